/*
 * Base compiler type of the OpenVMS language modules. The job type handed to prepareJob is the
 * compiler cookie class that asked for the job; the two remote cookie classes are named here so
 * that the compilers can tell a remote compile or build from a local one.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.compiler.CompilerType;
import org.openide.compiler.ExternalCompiler;

public abstract class AlphaVMSCompilerType extends CompilerType {

    /** Job type of a compile on the remote OpenVMS server. */
    public static final Class REMOTE_COMPILE = RemoteCompileCookie.class;

    /** Job type of a build on the remote OpenVMS server. */
    public static final Class REMOTE_BUILD = RemoteBuildCookie.class;

    /**
     * Matches an OpenVMS compiler message such as
     * "%FORTRAN-F-OPENIN, error opening DKA0:[U.SRC]PROG.FOR as input": the whole text after the
     * message code is the description, and the OpenVMS file specification in it is the file.
     */
    private static final ExternalCompiler.ErrorExpression OPENVMS_ERROR_EXPRESSION =
        new ExternalCompiler.ErrorExpression("OpenVMS", // NOI18N
            "^%[A-Z0-9]+-[EFW]-[A-Z0-9]+, (.*?([A-Za-z0-9$_]+:\\[[^\\]]*\\][^ ]*).*|.*)$", // NOI18N
            2, -1, -1, 1);

    public ExternalCompiler.ErrorExpression getErrorExpression() {
        return OPENVMS_ERROR_EXPRESSION;
    }
}
