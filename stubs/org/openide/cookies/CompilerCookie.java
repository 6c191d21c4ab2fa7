/*
 * Stand-in for the old NetBeans compiler API (org.openide.cookies.CompilerCookie), which NetBeans
 * RELEASE180 no longer has: the cookie of an object that can put its compilers into a CompilerJob.
 * Compile, Build and Clean say which of these the cookie does.
 */
package org.openide.cookies;

import org.openide.compiler.CompilerJob;
import org.openide.nodes.Node;

public interface CompilerCookie extends Node.Cookie {

    /** Adds the compilers of this object to the job. */
    public void addToJob(CompilerJob job);

    public interface Compile extends CompilerCookie {
    }

    public interface Build extends CompilerCookie {
    }

    public interface Clean extends CompilerCookie {
    }
}
