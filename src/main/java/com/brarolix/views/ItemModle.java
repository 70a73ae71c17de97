/*
 * Plain holder pairing a name string with an image resource id.
 */
package com.brarolix.views;

public class ItemModle {
   public String name;
   public int imgId;
}
