// Stand-in for XHttp2 (com.xuexiang.xhttp2): type helpers.
package com.xuexiang.xhttp2.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class TypeUtils {
    private TypeUtils() {
    }

    public static <T> ListType<T> getListType(Class<T> c) {
        return new ListType<>(c);
    }

    // List<T>; the type parameter lets Kotlin callers of XHttp's execute(ListType) infer List<T>.
    public static final class ListType<T> implements ParameterizedType {
        private final Class<T> item;

        ListType(Class<T> item) {
            this.item = item;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{item};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
