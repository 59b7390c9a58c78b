/*
 * Factory that builds each instance by calling Class.newInstance on the given class, so that class
 * needs an accessible no-argument constructor; each create call returns a new object.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.decoder;

import androidx.annotation.NonNull;

public class ReflectiveFactory<T> implements Factory<T> {

    private Class<? extends T> clazz;

    public ReflectiveFactory(@NonNull Class<? extends T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return this.clazz.newInstance();
    }
}
