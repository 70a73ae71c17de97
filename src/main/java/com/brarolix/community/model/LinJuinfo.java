package com.brarolix.community.model;

import java.io.Serializable;

/**
 * A neighbour in the old neighbour lists; its callers read no field of it.
 */
public class LinJuinfo implements Serializable {
}
