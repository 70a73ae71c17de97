/*
 * Declares an empty class with no fields or methods.
 */
package com.brarolix.community.util.lock;

public class LockStub {
}
