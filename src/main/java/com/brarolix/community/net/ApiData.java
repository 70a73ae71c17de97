/*
 * Plain generic holder with a getter and setter for each of seven fields; nothing validates or
 * converts values, the numeric fields start at zero, and name, desc, path and payload stay null
 * until set.
 */
package com.brarolix.community.net;

public class ApiData<T> {
    private int type;
    private String name;
    private String desc;
    private long time;
    private String path;
    private int level;
    /**
     * payload is the one field whose type the caller picks through T, so its meaning depends on
     * how ApiData is parameterized.
     */
    private T payload;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }
}
