// Stand-in for emojicon's obfuscated name `h` (com.rockerhieu.emojicon, not served by any registry),
// which is EmojiconsFragment as CommentFeedAty calls it: a(boolean) = newInstance,
// a(EditText) = backspace, a(EditText, Emojicon) = input, b = OnEmojiconBackspaceClickedListener.
package com.rockerhieu.emojicon;

import android.widget.EditText;

import com.rockerhieu.emojicon.emoji.Emojicon;

public final class h {

    public interface b extends EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    }

    private h() {
    }

    public static EmojiconsFragment a(boolean useSystemDefault) {
        return EmojiconsFragment.newInstance(useSystemDefault);
    }

    public static void a(EditText editText) {
        EmojiconsFragment.backspace(editText);
    }

    public static void a(EditText editText, Emojicon emojicon) {
        EmojiconsFragment.input(editText, emojicon);
    }
}
