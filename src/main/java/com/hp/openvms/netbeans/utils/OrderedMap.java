/*
 * A map that keeps its keys in the order they were first put. Putting a key again replaces its
 * value and keeps its place.
 */
package com.hp.openvms.netbeans.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderedMap {

    private final List<Pair> pairs = new ArrayList<Pair>();

    /** @return the value the key held before, or null */
    public Object put(Object key, Object value) {
        for (Pair pair : pairs) {
            if (pair.key.equals(key)) {
                Object old = pair.value;
                pair.value = value;
                return old;
            }
        }
        pairs.add(new Pair(key, value));
        return null;
    }

    public int size() {
        return pairs.size();
    }

    /** @return an iterator over the map's Pairs, in insertion order */
    public Iterator iterator() {
        return pairs.iterator();
    }

    /** One key with its value. */
    public static class Pair {
        private final Object key;
        private Object value;

        Pair(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        public Object getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }
}
