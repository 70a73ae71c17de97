// Stand-in for the Hyphenate chat SDK's EMCursorResult (com.hyphenate.chat): one page of a paged
// fetch and the cursor to pass for the next page.
package com.hyphenate.chat;

import java.util.List;

public class EMCursorResult<T> {

    private final List<T> data;
    private final String cursor;

    EMCursorResult(List<T> data, String cursor) {
        this.data = data;
        this.cursor = cursor;
    }

    public List<T> getData() {
        return data;
    }

    public String getCursor() {
        return cursor;
    }
}
