package com.easemob.applib.model;

/**
 * The chat settings the SDK helper works with.
 */
public abstract class HXSDKModel {

    /** Whether a new chat message may post a notification. */
    public abstract boolean getSettingMsgNotification();
}
