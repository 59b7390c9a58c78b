/*
 * Creates instances of T; create may fail with the reflective instantiation exceptions.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.decoder;

public interface Factory<T> {

    T create() throws IllegalAccessException, InstantiationException;
}
