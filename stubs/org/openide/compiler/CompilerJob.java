/*
 * Stand-in for the old NetBeans compiler API (org.openide.compiler), which NetBeans RELEASE180 no
 * longer has: collects compilers, groups them by compilerGroupKey into new instances of their
 * compilerGroupClass and runs the groups.
 */
package org.openide.compiler;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CompilerJob {

    /** Equal compilers (equals/hashCode) are kept once. */
    private final Set compilers = new LinkedHashSet();

    public void add(Compiler c) {
        compilers.add(c);
    }

    /**
     * Builds the groups and runs each one, in the order their first compiler was added.
     * @return true when every group succeeded
     */
    public boolean start() {
        Map groups = new LinkedHashMap();
        for (Iterator it = compilers.iterator(); it.hasNext(); ) {
            Compiler c = (Compiler) it.next();
            Object key = c.compilerGroupKey();
            CompilerGroup group = (CompilerGroup) groups.get(key);
            if (group == null) {
                try {
                    group = (CompilerGroup) c.compilerGroupClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create compiler group " + c.compilerGroupClass().getName(), e);
                }
                groups.put(key, group);
            }
            group.add(c);
        }
        boolean success = true;
        for (Iterator it = groups.values().iterator(); it.hasNext(); ) {
            if (!((CompilerGroup) it.next()).start()) {
                success = false;
            }
        }
        return success;
    }
}
