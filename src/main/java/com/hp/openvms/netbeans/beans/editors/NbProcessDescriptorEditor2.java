/*
 * Property editor for the compiler command: the process name and its argument template, edited
 * as one line whose first word is the process name.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

import org.openide.execution.NbProcessDescriptor;

public class NbProcessDescriptorEditor2 extends PropertyEditorSupport {

    public String getAsText() {
        NbProcessDescriptor desc = (NbProcessDescriptor) getValue();
        return desc == null ? "" : (desc.getProcessName() + " " + desc.getArguments()).trim();
    }

    public void setAsText(String text) {
        String line = text.trim();
        int space = line.indexOf(' ');
        NbProcessDescriptor old = (NbProcessDescriptor) getValue();
        String info = old == null ? "" : old.getInfo();
        setValue(space < 0 ? new NbProcessDescriptor(line, "", info)
                : new NbProcessDescriptor(line.substring(0, space), line.substring(space + 1).trim(), info));
    }
}
