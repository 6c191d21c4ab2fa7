/*
 * Stand-in for the old NetBeans compiler API (org.openide.loaders.CompilerSupport), which NetBeans
 * RELEASE180 no longer has: the compiler cookie of one MultiDataObject.Entry. It asks the entry's
 * compiler type to prepare the job for the entry's data object, passing the cookie class it was
 * made for (CompilerCookie.Compile.class, ...).
 */
package org.openide.loaders;

import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerType;
import org.openide.cookies.CompilerCookie;
import org.openide.util.Lookup;

public class CompilerSupport implements CompilerCookie {

    /** File attribute that holds the CompilerType of an entry. */
    private static final String EA_COMPILER_TYPE = "compilerType"; // NOI18N

    private final MultiDataObject.Entry entry;
    private final Class cookie;

    /**
     * @param entry the entry whose data object is compiled
     * @param cookie the cookie class this support stands for, handed to CompilerType.prepareJob
     */
    protected CompilerSupport(MultiDataObject.Entry entry, Class cookie) {
        this.entry = entry;
        this.cookie = cookie;
    }

    /** @return the compiler type stored on the entry's file, or null when none is */
    public static CompilerType getCompilerType(MultiDataObject.Entry entry) {
        Object type = entry.getFile().getAttribute(EA_COMPILER_TYPE);
        return (type instanceof CompilerType) ? (CompilerType) type : null;
    }

    /** @return the entry's compiler type, or defaultCompilerType when it has none */
    protected CompilerType getCompilerType() {
        CompilerType type = getCompilerType(entry);
        return (type != null) ? type : defaultCompilerType();
    }

    /** @return the compiler type registered in the default lookup */
    protected CompilerType defaultCompilerType() {
        return (CompilerType) Lookup.getDefault().lookup(CompilerType.class);
    }

    public void addToJob(CompilerJob job) {
        getCompilerType().prepareJob(job, cookie, entry.getDataObject());
    }
}
