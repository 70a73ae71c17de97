/*
 * Holds two int ids for shared data, an index id and an author id, each 0 until set and returned
 * as stored.
 */
package com.brarolix.community.model;

import java.io.Serializable;

public class ShareBackupBean implements Serializable {

    private int dataIndexId;
    private int dataAuthorId;

    public int getDataIndexId() {
        return dataIndexId;
    }

    public void setDataIndexId(int dataIndexId) {
        this.dataIndexId = dataIndexId;
    }

    public int getDataAuthorId() {
        return dataAuthorId;
    }

    public void setDataAuthorId(int dataAuthorId) {
        this.dataAuthorId = dataAuthorId;
    }
}
