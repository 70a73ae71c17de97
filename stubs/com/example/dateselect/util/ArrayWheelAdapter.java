// Stand-in for the wheel adapter com.example.dateselect.util.ArrayWheelAdapter (a placeholder
// package no registry serves): the items a WheelView shows, from an array.
package com.example.dateselect.util;

public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /** The item's text, or null outside the array. */
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.valueOf(items[index]);
    }
}
