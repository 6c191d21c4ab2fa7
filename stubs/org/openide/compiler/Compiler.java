/*
 * Stand-in for the old NetBeans compiler API (org.openide.compiler), which NetBeans RELEASE180 no
 * longer has: the compiler of one unit of work. A CompilerJob puts compilers with equal
 * compilerGroupKey into one instance of their compilerGroupClass; equal compilers are added once.
 */
package org.openide.compiler;

public abstract class Compiler {

    /** @return the CompilerGroup subclass (public, with a no-argument constructor) that runs this compiler */
    public abstract Class compilerGroupClass();

    /** Compilers with equal keys go into the same group; by default the group class is the key. */
    public Object compilerGroupKey() {
        return compilerGroupClass();
    }
}
