/*
 * Checks CountFormatter.formatCount at the edges of its ranges: plain, one decimal of 万, and whole
 * 万.
 */
package com.brarolix.community.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The comment and like counts of feed rows: plain below 10,000, in 万 above. */
public class CountFormatterTest {

    @Test
    public void countsBelowTenThousandStayPlain() {
        assertEquals("9999", CountFormatter.formatCount(9999));
    }

    @Test
    public void wholeWanDropsTheDecimal() {
        assertEquals("1万", CountFormatter.formatCount(10000));
        assertEquals("3万", CountFormatter.formatCount(30000));
        // 19999 is 1.9999万, which rounds to 2 and so loses its decimal, while 12345 keeps 1.2.
        assertEquals("2万", CountFormatter.formatCount(19999));
        assertEquals("10万", CountFormatter.formatCount(100000));
    }

    @Test
    public void belowOneHundredThousandKeepsOneDecimal() {
        assertEquals("1.2万", CountFormatter.formatCount(12345));
    }

    @Test
    public void aboveOneHundredThousandTruncatesToWholeWan() {
        // 123456 is 12.3456万, shown as the whole 12万 with no decimal.
        assertEquals("12万", CountFormatter.formatCount(123456));
    }
}
