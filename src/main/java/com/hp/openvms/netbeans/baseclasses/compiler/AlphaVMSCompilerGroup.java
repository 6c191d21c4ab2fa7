/*
 * Base compiler group of the OpenVMS language modules; each module's group composes the DCL
 * commands for its compilers in createProcess.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.openide.compiler.ExternalCompilerGroup;

public abstract class AlphaVMSCompilerGroup extends ExternalCompilerGroup {

    /** Marks a subclass as a concrete group of a language module. */
    public abstract void makeAbstract();
}
