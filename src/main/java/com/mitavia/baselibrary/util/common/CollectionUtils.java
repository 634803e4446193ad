package com.mitavia.baselibrary.util.common;

import java.util.Collection;

/**
 * 集合工具
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
