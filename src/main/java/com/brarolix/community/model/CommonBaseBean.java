package com.brarolix.community.model;

import java.io.Serializable;

/**
 * An element of CommonContainOutsideBean's data list; its callers read no field of it.
 */
public class CommonBaseBean implements Serializable {
}
