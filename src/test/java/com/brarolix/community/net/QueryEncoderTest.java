/*
 * Checks QueryEncoder.encode on insertion-ordered maps, so the expected strings can rely on key
 * order. Nested maps become key[child]=value, and lists repeat key[]=value once for each item.
 * Values are URL-encoded as UTF-8, with a space written as plus.
 */
package com.brarolix.community.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** GET queries: PHP-style keys for nested maps and lists, UTF-8 URL-encoded values. */
public class QueryEncoderTest {

    @Test
    public void nestedMapAndListBecomeBracketKeys() throws Exception {
        Map<String, Object> receiveInfo = new LinkedHashMap<>();
        receiveInfo.put("name", "张 三");
        receiveInfo.put("phone", 138);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("user_id", 7);
        params.put("receive_info", receiveInfo);
        params.put("img_list", Arrays.<Object>asList("a.jpg", "b c.jpg"));
        // Numbers and booleans are written in their string form, as 7, 138 and false.
        params.put("anonymous", false);

        assertEquals("user_id=7"
                        + "&receive_info[name]=%E5%BC%A0+%E4%B8%89&receive_info[phone]=138"
                        + "&img_list[]=a.jpg&img_list[]=b+c.jpg"
                        + "&anonymous=false",
                QueryEncoder.encode(params));
    }

    @Test
    public void deeperNestingKeepsEveryLevelsKey() throws Exception {
        Map<String, Object> size = new LinkedHashMap<>();
        size.put("w", 2);
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("ids", Arrays.<Object>asList(1, 2));
        attrs.put("size", size);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("attrs", attrs);

        // Keys build up one level at a time: attrs, then ids or size, then the list marker or w,
        // which gives attrs[size][w]=2.
        assertEquals("attrs[ids][]=1&attrs[ids][]=2&attrs[size][w]=2", QueryEncoder.encode(params));
    }
}
