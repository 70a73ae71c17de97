/*
 * Contract for objects whose setLimit and reset return a Chainable, so the calls can be chained.
 */
package com.brarolix.community.interfaces;

public interface Chainable {
    Chainable setLimit(int limit);

    Chainable reset();
}
