// Stand-in for emojicon's EmojiconEditText (com.rockerhieu.emojicon, not served by any registry): an
// EditText; emoji are Unicode text, put in and taken out by EmojiconsFragment.input/backspace.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
