package com.garvedor.callname.app.organization.datedialog;

/**
 * A WheelAdapter over the whole numbers from a minimum to a maximum, each shown as plain decimal
 * text; item 0 is the minimum.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Changes the last value; a wheel showing this adapter picks the new count up on its next
     * layout or setAdapter.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // A maximum below the minimum gives an empty wheel rather than a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
    }
}
