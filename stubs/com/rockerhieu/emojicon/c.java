// Stand-in for emojicon's obfuscated name `c` (com.rockerhieu.emojicon, not served by any registry):
// CommentFeedAty implements `c.a`, which is EmojiconGridFragment.OnEmojiconClickedListener.
package com.rockerhieu.emojicon;

public final class c {

    public interface a extends EmojiconGridFragment.OnEmojiconClickedListener {
    }

    private c() {
    }
}
