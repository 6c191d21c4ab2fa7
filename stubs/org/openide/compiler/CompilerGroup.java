/*
 * Stand-in for the old NetBeans compiler API (org.openide.compiler), which NetBeans RELEASE180 no
 * longer has: a set of compilers that are run together. CompilerJob creates the group, adds its
 * compilers and calls start.
 */
package org.openide.compiler;

import java.util.ArrayList;
import java.util.List;

public abstract class CompilerGroup {

    private final List compilers = new ArrayList();

    /** Adds a compiler to this group. */
    public void add(Compiler c) throws IllegalArgumentException {
        compilers.add(c);
    }

    /** @return the compilers added so far, in the order of adding */
    protected Compiler[] getCompilers() {
        return (Compiler[]) compilers.toArray(new Compiler[compilers.size()]);
    }

    /** Runs the group's compilers. @return true when they succeeded */
    public abstract boolean start();
}
