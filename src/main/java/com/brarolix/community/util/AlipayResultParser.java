/*
 * Splits the text on ';' and keeps the braced value of the resultStatus field. Other fields are
 * skipped.
 */
package com.brarolix.community.util;

/**
 * Reads the fields of the text Alipay's PayTask.pay answers, "resultStatus={..};memo={..};result={..}".
 */
public class AlipayResultParser {

    private String resultStatus;

    public AlipayResultParser(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            if ("resultStatus".equals(part.substring(0, open))) {
                // From "resultStatus={abc}", open is 12, so the value is "abc". It stays null when
                // the input is null or the field is absent.
                resultStatus = part.substring(open + 2, part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
