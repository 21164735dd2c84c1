package com.obraren.tool.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GenericTypeUtils {

    /**
     * One step of a path through nested type arguments: at nesting level {@code level}, take the
     * type argument at {@code index}.
     */
    public static class TypeIndex {
        final int level;
        final int index;

        public TypeIndex(int level, int index) {
            this.level = level;
            this.index = index;
        }
    }

    /**
     * Walks the type arguments of the object's generic interface at interfaceIndex along path, its
     * steps taken by level, and returns the class found at its end: for {@code IResponse<List<Item>>} and the
     * path (0, 0), (1, 0) that is Item.
     */
    public static Class resolveClass(Object object, int interfaceIndex, List<TypeIndex> path) {
        Type type = object.getClass().getGenericInterfaces()[interfaceIndex];
        List<TypeIndex> steps = new ArrayList<>(path);
        // A sorted copy, so the caller's list keeps its order and the steps may be given in any
        // order.
        steps.sort(Comparator.comparingInt(step -> step.level));
        for (TypeIndex step : steps) {
            // Each step goes down one level. A type that is not parameterized at this point throws
            // ClassCastException.
            type = ((ParameterizedType) type).getActualTypeArguments()[step.index];
        }
        if (type instanceof ParameterizedType) {
            // A result that is still generic gives its raw class, e.g. List for List<Item>.
            type = ((ParameterizedType) type).getRawType();
        }
        return (Class) type;
    }
}
