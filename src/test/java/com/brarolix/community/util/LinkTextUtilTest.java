package com.brarolix.community.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The links found in a comment: an @mention names the user without its @. */
public class LinkTextUtilTest {

    @Test
    public void aMentionAtTheEndOfACommentNamesTheUser() {
        LinkTextUtil.LinkMatch mention = LinkTextUtil.findMatches("谢谢 @李阿姨").get(0);
        assertEquals("李阿姨", mention.getLinkText());
    }
}
