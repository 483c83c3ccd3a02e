/*
 * Connects a TextView to emoji2 support by holding an EmojiTextViewHelper and passing the enable
 * and all-caps settings through to it.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public final class EmojiTextHelper {
    public final EmojiTextViewHelper emojiHelper;
    public final TextView textView;

    public EmojiTextHelper(TextView textView) {
        this.textView = textView;
        this.emojiHelper = new EmojiTextViewHelper(textView, false);
    }

    public final void readEmojiAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray obtainStyledAttributes = this.textView.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        boolean enabled;
        try {
            int i10 = R.styleable.AppCompatTextView_emojiCompatEnabled;
            // A missing attribute means enabled, so emoji support stays on unless a style turns it
            // off.
            enabled = obtainStyledAttributes.hasValue(i10) ? obtainStyledAttributes.getBoolean(i10, true) : true;
        } finally {
            // Recycled in finally, so the TypedArray is released even when reading throws;
            // setEnabled runs only after a successful read.
            obtainStyledAttributes.recycle();
        }
        setEnabled(enabled);
    }

    public final void setAllCapsEnabled(boolean enabled) {
        this.emojiHelper.setAllCaps(enabled);
    }

    public final void setEnabled(boolean enabled) {
        this.emojiHelper.setEnabled(enabled);
    }
}
