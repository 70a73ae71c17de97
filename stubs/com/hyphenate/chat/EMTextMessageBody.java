// Stand-in for the Hyphenate chat SDK's EMTextMessageBody (com.hyphenate.chat): the text of a text
// message. Callers cut the text out of toString(), dropping its first five characters and its
// last one, so the string form is txt:"<text>".
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
