/*
 * Refreshes a Fortran file's node when a setting it inherits changes, unless the file holds its
 * own value for that setting. Each instance watches one source property name and refreshes one
 * target property name, both fixed at construction, and it ignores events for any other name. For
 * most names, a null attribute on the file leads to writing null back and firing a node change
 * that carries the event's new value; a file that has its own value is left alone. A buildOption
 * event instead toggles which of two property sets the node shows. If the attribute cannot be
 * written, a dialog names the file.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.MessageFormat;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.execution.NbProcessDescriptor;
import org.openide.nodes.Node;

class FortranCompilerSupportPropertyListener implements PropertyChangeListener {
    /**
     * Event property name this listener responds to; events with any other name return at once.
     */
    private final String sourceProperty;
    /**
     * File attribute and node property refreshed when the source changes; it may differ from
     * sourceProperty, so one source event can update a differently named setting.
     */
    private final String property;
    private final FortranCompilerSupport compilerSupport;

    /** Creates a new instance of FortranCompilerSupportPropertyListener */
    FortranCompilerSupportPropertyListener(
            FortranCompilerSupport compilerSupport,
            final String sourceProperty,
            final String property) {
        this.compilerSupport = compilerSupport;
        this.sourceProperty = sourceProperty;
        this.property = property;
    }
    
    public void propertyChange(PropertyChangeEvent event) {
        // After this check the event name always equals sourceProperty, so the branches below only
        // pick how that name is handled.
        if (!event.getPropertyName().equals(sourceProperty))
            return;

        if(event.getPropertyName().equals("outputSwitch")) {
            Node node = compilerSupport.entry.getDataObject().getNodeDelegate();
            // A null attribute means the file has no value of its own, and only then is the node
            // told about the change; for example, an outputSwitch event on a file whose attribute
            // is TRUE does nothing.
            Boolean val = (Boolean)compilerSupport.entry.getFile().getAttribute(property);
            if(val == null) {
                try {
                    compilerSupport.entry.getFile().setAttribute(property, null);
                    // Only a FortranDataNode is notified, with old value null and the event's new
                    // value; other node types get no event.
                    if(node instanceof FortranDataNode)
                        ((FortranDataNode)node).firePropertyChange2(property, null, event.getNewValue());
                }
                catch (IOException ex) {
                    // The message pattern's first argument receives the file's name with
                    // extension.
                    final String msg = MessageFormat.format(compilerSupport.getString("MSG_CANT_WRITE_ATTR_FILE"),
                            compilerSupport.entry.getFile().getNameExt());
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                    // The stack trace prints only when the system property
                    // netbeans.debug.exceptions is set to true.
                    if (Boolean.getBoolean("netbeans.debug.exceptions")) ex.printStackTrace();  // NOI18N
                }
            }
            return;
        }
        else if(event.getPropertyName().equals("extend_source")) {
            Node node = compilerSupport.entry.getDataObject().getNodeDelegate();
            Boolean val = (Boolean)compilerSupport.entry.getFile().getAttribute(property);
            if(val == null) {
                try {
                    compilerSupport.entry.getFile().setAttribute(property, null);
                    if(node instanceof FortranDataNode)
                        ((FortranDataNode)node).firePropertyChange2(property, null, event.getNewValue());
                }
                catch (IOException ex) {
                    final String msg = MessageFormat.format(compilerSupport.getString("MSG_CANT_WRITE_ATTR_FILE"),
                            compilerSupport.entry.getFile().getNameExt());
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                    if (Boolean.getBoolean("netbeans.debug.exceptions")) ex.printStackTrace();  // NOI18N
                }
            }
            return;
        }
        else if(event.getPropertyName().equals("externalCompiler")) {
            // Reads the attribute under the fixed name externalCompiler, then writes and fires
            // under property.
            NbProcessDescriptor val = (NbProcessDescriptor)compilerSupport.entry.getFile().getAttribute("externalCompiler");
            if(val == null) {
                try {
                    Node node = compilerSupport.entry.getDataObject().getNodeDelegate();
                    compilerSupport.entry.getFile().setAttribute(property, null);
                    if(node instanceof FortranDataNode)
                        ((FortranDataNode)node).firePropertyChange2(property, null, event.getNewValue());
                }
                catch (IOException ex) {
                    final String msg = MessageFormat.format(compilerSupport.getString("MSG_CANT_WRITE_ATTR_FILE"),
                            compilerSupport.entry.getFile().getNameExt());
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                    if (Boolean.getBoolean("netbeans.debug.exceptions")) ex.printStackTrace();  // NOI18N
                }
            }
            return;
        }
        else if(event.getPropertyName().equals("buildOption")) {
            Node node = compilerSupport.entry.getDataObject().getNodeDelegate();
            // The node must have at least three property sets: TRUE hides set 1 and shows set 2,
            // and FALSE shows set 1 and hides set 2.
            Node.PropertySet ps[] = node.getPropertySets();
            Boolean buildProperty = (Boolean) event.getNewValue();
            if(buildProperty.equals(Boolean.TRUE)) {
                ps[1].setHidden(true);
                ps[2].setHidden(false);
            }
            else {
                ps[1].setHidden(false);
                ps[2].setHidden(true);
            }
            if(node instanceof FortranDataNode)
                ((FortranDataNode)node).firePropertySetChange2(null, ps);
            return;
        }
        else if(event.getPropertyName().equals("buildDirectory") ||
                event.getPropertyName().equals("makefileCompiler")) {
            Node node = compilerSupport.entry.getDataObject().getNodeDelegate();
            Object val = compilerSupport.entry.getFile().getAttribute(property);
            // An empty-string attribute also counts as unset, but only for makefileCompiler; for
            // buildDirectory an attribute of "" is kept as the file's own value and nothing is
            // refreshed.
            if(val == null || (val.equals("") && event.getPropertyName().equals("makefileCompiler"))) {
                try {
                    compilerSupport.entry.getFile().setAttribute(property, null);
                    if(node instanceof FortranDataNode)
                        ((FortranDataNode)node).firePropertyChange2(property, null, event.getNewValue());
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    final String msg = MessageFormat.format(compilerSupport.getString("MSG_CANT_WRITE_ATTR_FILE"),
                            compilerSupport.entry.getFile().getNameExt());
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                    if (Boolean.getBoolean("netbeans.debug.exceptions")) ex.printStackTrace();  // NOI18N
                }
            }
            return;
        }
        // Any other watched name is treated as a String setting under the same rule: refresh only
        // when the file has no attribute of its own.
        if(event.getPropertyName().equals(sourceProperty)) {
            final Node node = compilerSupport.entry.getDataObject().getNodeDelegate();
            final String val = (String)compilerSupport.entry.getFile().getAttribute(property);
            if(val == null) {
                try {
                    compilerSupport.entry.getFile().setAttribute(property, null);
                    if(node instanceof FortranDataNode)
                        ((FortranDataNode)node).firePropertyChange2(property, null, event.getNewValue());
                }
                catch (IOException ex) {
                    final String msg = MessageFormat.format(compilerSupport.getString("MSG_CANT_WRITE_ATTR_FILE"),
                            compilerSupport.entry.getFile().getNameExt());
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                    if (Boolean.getBoolean("netbeans.debug.exceptions")) ex.printStackTrace();  // NOI18N
                }
            }
        }
    }
}
