package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * The keys the key service opens doors with (/app/property/get-keys): keyType 1 is a Bluetooth
 * key list (used when keyStatus is 1), keyType 2 a shake-to-open key signed with keySign.
 */
public class KeyListModel implements Serializable {

    private int keyType;
    private int keyStatus;
    private String keySign;
    private List<KeyListBean> keyList;

    public int getKeyType() {
        return keyType;
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    public String getKeySign() {
        return keySign;
    }

    public List<KeyListBean> getKeyList() {
        return keyList;
    }

    /**
     * The same door as KeyFreeModel.KeyListBean.
     */
    public static class KeyListBean extends KeyFreeModel.KeyListBean {
    }
}
