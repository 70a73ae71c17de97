/*
 * Serializable holder for one int store id; it reads 0 until setStoreid stores another value.
 */
package com.brarolix.community.model;

import java.io.Serializable;

public class StoreInfo implements Serializable{

    /**
     * storeid
     */
    private int storeid;

    public void setStoreid(int storeid){
        this.storeid = storeid;
    }

    public int getStoreid(){
        return storeid;
    }
}
