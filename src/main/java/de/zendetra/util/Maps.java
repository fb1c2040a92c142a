/*
 * Builds String-keyed maps from lists, with each element's key supplied by an IdGenerator.
 */
package de.zendetra.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Maps {

    private Maps() {
    }

    /**
     * Returns a new synchronized HashMap, or null for a null list. Elements with equal ids
     * overwrite one another, so the last one in list order wins.
     */
    public static <E> Map<String, E> toMap(final List<E> data, final IdGenerator<E> generator) {
        if (data != null) {
            final Map<String, E> map = Collections
                    .synchronizedMap(new HashMap<String, E>());
            for (final E o : data) {
                map.put(generator.getId(o), o);
            }
            return map;
        } else {
            return null;
        }
    }

    public static <E> void fill(final List<E> data, final Map<String, E> mapTo,
            final IdGenerator<E> generator) {
        // The target map is always cleared first, so a null list leaves it empty rather than
        // unchanged.
        mapTo.clear();

        if (data != null) {
            for (final E o : data) {
                mapTo.put(generator.getId(o), o);
            }
        }
    }

    public static interface IdGenerator<E> {
        String getId(E e);
    }
}
