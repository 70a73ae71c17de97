/*
 * Pairs one Comment with one Userinfo; both fields start as null.
 */
package com.brarolix.model;

public class CommentModle {
    public Comment comment;
    public Userinfo userinfo;
}
