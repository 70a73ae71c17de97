/*
 * Empty Serializable type that declares no fields or methods.
 */
package com.brarolix.model;

import java.io.Serializable;

public class CommunityIndexListData implements Serializable {
}
