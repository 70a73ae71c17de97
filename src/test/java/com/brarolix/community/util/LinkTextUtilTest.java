package com.brarolix.community.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/** The links found in a comment: an @mention names the user without its @; a web address opens as a link. */
public class LinkTextUtilTest {

    @Test
    public void aMentionAtTheEndOfACommentNamesTheUser() {
        LinkTextUtil.LinkMatch mention = LinkTextUtil.findMatches("谢谢 @李阿姨").get(0);
        assertEquals("李阿姨", mention.getLinkText());
    }

    @Test
    public void aSecureWebAddressIsALinkAndPlainWordsAreNot() {
        List<LinkTextUtil.LinkMatch> links = LinkTextUtil.findMatches("Stop: now. 看 https://example.com/a 吧");
        assertEquals(1, links.size());
        assertEquals(3, links.get(0).getKind());
    }
}
