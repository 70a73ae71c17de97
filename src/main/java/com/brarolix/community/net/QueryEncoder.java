/*
 * Turns a parameter map into a URL-encoded query string in the bracket style used for nested form
 * data. encode walks the top-level entries, sending lists to encodeList, which writes key[]=value
 * for each item, and maps to encodeNested, which writes prefix[key]=value and recurses through
 * encodeNestedMap for deeper maps. Every helper ends each pair with '&', and only encode trims the
 * last one, so nested results concatenate directly. Pairs follow the map's own iteration order.
 */
package com.brarolix.community.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class QueryEncoder {

    /**
     * Keys and scalar values go through URLEncoder, so a space becomes '+'. Example: {a="x y",
     * b=[1,2]} builds a=x+y& then b[]=1&b[]=2&, which is trimmed to a=x+y&b[]=1&b[]=2 when the map
     * iterates in that order.
     */
    @SuppressWarnings("unchecked")
    public static String encode(Map<String, Object> parasMap) throws UnsupportedEncodingException {
        StringBuffer queryStrBuffer = new StringBuffer();
        for (Map.Entry<String, Object> entry : parasMap.entrySet()) {
            // String, Number and Boolean values all take the same key=value& form, with
            // non-strings converted through String.valueOf.
            if (entry.getValue() instanceof String) {
                //key encode with UTF-8
                queryStrBuffer.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=");
                //value encode with UTF-8
                queryStrBuffer.append(URLEncoder.encode((String) entry.getValue(), "UTF-8") + "&");
            } else if (entry.getValue() instanceof Number) {
                //key encode with UTF-8
                queryStrBuffer.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=");
                //value encode with UTF-8
                queryStrBuffer.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8") + "&");
            } else if (entry.getValue() instanceof Boolean) {
                //key encode with UTF-8
                queryStrBuffer.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=");
                //value encode with UTF-8
                queryStrBuffer.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8") + "&");
            } else if (entry.getValue() instanceof List<?>) {
                // The key is encoded once here and passed on as the prefix; encodeList does not
                // encode it again.
                queryStrBuffer.append(encodeList((List<Object>) entry.getValue(), URLEncoder.encode(entry.getKey(), "UTF-8")));
            } else if (entry.getValue() != null) {
                // Null values are skipped. Any other non-null value that is not a scalar or a list
                // is cast to Map, and a ClassCastException propagates for other types.
                queryStrBuffer.append(encodeNested((Map<String, Object>) entry.getValue(), URLEncoder.encode(entry.getKey(), "utf-8")));
            }
        }
        // Drops the trailing '&' left by the last pair; an empty map, or one whose entries all
        // produce nothing, returns an empty string.
        if (queryStrBuffer.length() > 0) {
            queryStrBuffer.deleteCharAt(queryStrBuffer.length() - 1);
        }
        return queryStrBuffer.toString();
    }

    /**
     * encode for map
     */

    @SuppressWarnings("unchecked")
    private static String encodeNested(Map<String, Object> parasMap, String prefix) throws UnsupportedEncodingException {
        // Example: prefix u and entry n="k" append u[n]=k&; the brackets are written literally and
        // only the key inside them is encoded.
        StringBuffer queryStrBuffer = new StringBuffer();
        for (Map.Entry<String, Object> entry : parasMap.entrySet()) {
            if (entry.getValue() instanceof String) {
                queryStrBuffer.append(prefix);
                //key encode with UTF-8
                queryStrBuffer.append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]="));
                //value encode with UTF-8
                queryStrBuffer.append(String.format("%s%s", URLEncoder.encode((String) entry.getValue(), "UTF-8"), "&"));
            } else if (entry.getValue() instanceof Number) {
                queryStrBuffer.append(prefix);
                //key encode with UTF-8
                queryStrBuffer.append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]="));
                //value encode with UTF-8
                queryStrBuffer.append(String.format("%s%s", URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"), "&"));
            } else if (entry.getValue() instanceof Boolean) {
                queryStrBuffer.append(prefix);
                //key encode with UTF-8
                queryStrBuffer.append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]="));
                //value encode with UTF-8
                queryStrBuffer.append(String.format("%s%s", URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"), "&"));
            } else if (entry.getValue() instanceof List) {
                // A list inside a map gets prefix[key] as its prefix, so {u={tags=[a]}} yields
                // u[tags][]=a&.
                StringBuffer innerPrefix = new StringBuffer();
                innerPrefix.append(prefix).append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]"));
                queryStrBuffer.append(encodeList((List<Object>) entry.getValue(), innerPrefix.toString()));

            } else if (entry.getValue() != null) {
                // A deeper map extends the prefix the same way and recurses, adding one bracketed
                // key per level, as in u[v][w]=x&.
                StringBuffer innerPrefix = new StringBuffer();
                innerPrefix.append(prefix).append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]"));
                queryStrBuffer.append(encodeNestedMap((Map<String, Object>) entry.getValue(), innerPrefix.toString()));
            }
        }
        return queryStrBuffer.toString();
    }


    /**
     * Applies the same rules as encodeNested to maps two or more levels down and calls itself once
     * for each further level.
     */
    @SuppressWarnings("unchecked")
    private static String encodeNestedMap(Map<String, Object> parasMap, String prefix) throws UnsupportedEncodingException {
        StringBuffer queryStrBuffer = new StringBuffer();
        for (Map.Entry<String, Object> entry : parasMap.entrySet()) {
            if (entry.getValue() instanceof String) {

                queryStrBuffer.append(prefix);
                //key encode with UTF-8
                queryStrBuffer.append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]="));
                //value encode with UTF-8
                queryStrBuffer.append(String.format("%s%s", URLEncoder.encode((String) entry.getValue(), "UTF-8"), "&"));
            } else if (entry.getValue() instanceof Number) {
                queryStrBuffer.append(prefix);
                //key encode with UTF-8
                queryStrBuffer.append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]="));
                //value encode with UTF-8
                queryStrBuffer.append(String.format("%s%s", URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"), "&"));
            } else if (entry.getValue() instanceof Boolean) {
                queryStrBuffer.append(prefix);
                //key encode with UTF-8
                queryStrBuffer.append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]="));
                //value encode with UTF-8
                queryStrBuffer.append(String.format("%s%s", URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"), "&"));
            } else if (entry.getValue() instanceof List) {
                StringBuffer innerPrefix = new StringBuffer();
                innerPrefix.append(prefix).append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]"));
                queryStrBuffer.append(encodeList((List<Object>) entry.getValue(), innerPrefix.toString()));
            } else if (entry.getValue() != null) {
                StringBuffer innerPrefix = new StringBuffer();
                innerPrefix.append(prefix).append(String.format("%s%s%s", "[", URLEncoder.encode(entry.getKey(), "UTF-8"), "]"));
                queryStrBuffer.append(encodeNestedMap((Map<String, Object>) entry.getValue(), innerPrefix.toString()));
            }
        }
        return queryStrBuffer.toString();
    }


    /**
     * encode for List
     */
    private static String encodeList(List<Object> list, String prefix) {
        StringBuffer formEncodingStrBuffer = new StringBuffer();
        // A null list counts as empty and contributes nothing; the prefix is used exactly as
        // given.
        int listLength = list == null ? 0 : list.size();
        for (int i = 0; i < listLength; i++) {
            // Items that are null or of any other type, including nested lists or maps, are
            // skipped with no output.
            if (list.get(i) instanceof String) {
                formEncodingStrBuffer.append(String.format("%s[]=", prefix));
                try {
                    formEncodingStrBuffer.append(String.format("%s%s", URLEncoder.encode(String.valueOf(list.get(i)), "UTF-8"), "&"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    formEncodingStrBuffer.append("&");
                }
            } else if (list.get(i) instanceof Number) {
                formEncodingStrBuffer.append(String.format("%s[]=", prefix));
                try {
                    formEncodingStrBuffer.append(String.format("%s%s", URLEncoder.encode(String.valueOf(list.get(i)), "UTF-8"), "&"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    formEncodingStrBuffer.append("&");
                }
            } else if (list.get(i) instanceof Boolean) {
                formEncodingStrBuffer.append(String.format("%s[]=", prefix));
                try {
                    formEncodingStrBuffer.append(String.format("%s%s", URLEncoder.encode(String.valueOf(list.get(i)), "UTF-8"), "&"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    formEncodingStrBuffer.append("&");
                }
            }
        }
        return formEncodingStrBuffer.toString();

    }
}
