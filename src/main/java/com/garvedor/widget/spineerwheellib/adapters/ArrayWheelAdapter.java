/*
 * Offers an array's elements as wheel items by position; a null array gives no items.
 */
package com.garvedor.widget.spineerwheellib.adapters;

import android.content.Context;

/**
 * Wheel items from an array, each shown by its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes out of range give null, and a null element shows as an empty string.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
