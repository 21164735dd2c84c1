/*
 * Describes a generic type built at runtime from a raw class and argument types, such as
 * List<Item>. It has no owner type, and it keeps the argument array exactly as passed.
 */
package com.obraren.tool.network.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Class<?> rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public String toString() {
        // For example, List with argument Item prints as java.util.List<class Item>, with Item's
        // full name, because each Class argument prints with a class prefix.
        return rawType.getName() + Arrays.toString(typeArguments).replace('[', '<').replace(']', '>');
    }
}
