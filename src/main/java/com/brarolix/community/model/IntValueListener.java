/*
 * Callback that receives a single int value from whatever notifies it.
 */
package com.brarolix.community.model;

public interface IntValueListener {
    void onValue(int value);
}
