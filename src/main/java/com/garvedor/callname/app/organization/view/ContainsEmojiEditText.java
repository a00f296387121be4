package com.garvedor.callname.app.organization.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.garvedor.callname.R;

/**
 * An EditText that refuses emoji: typed or pasted emoji are dropped, with a toast.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    /**
     * Keeps the filters set from the layout (e.g. maxLength) and adds the emoji filter after them.
     */
    private void addEmojiFilter() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableStringBuilder kept = null;
                int i = start;
                while (i < end) {
                    int codePoint = Character.codePointAt(source, i);
                    int next = i + Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        if (kept == null) {
                            kept = new SpannableStringBuilder(source, start, i);
                        }
                    } else if (kept != null) {
                        kept.append(source, i, next);
                    }
                    i = next;
                }
                if (kept == null) {
                    // nothing refused: accept the input as it is
                    return null;
                }
                Toast.makeText(getContext(), R.string.emoji_not_supported, Toast.LENGTH_SHORT).show();
                return kept;
            }
        };
        setFilters(filters);
    }

    /**
     * Emoji blocks, pictographic symbols and the joiners, selectors and tags that build emoji
     * sequences. CJK text and ordinary punctuation pass.
     */
    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F)
                || codePoint == 0x200D
                || codePoint == 0x20E3;
    }
}
