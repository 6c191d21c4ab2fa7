/*
 * Test DialogDisplayer that records each notify message in order and answers OK, so code that
 * warns the user never blocks.
 */
package com.hp.openvms.netbeans.fortransupport.fortran;

import java.util.ArrayList;
import java.util.List;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/** The tests' dialog displayer: records each message instead of showing it. */
public class RecordingDialogs extends DialogDisplayer {

    final List<String> messages = new ArrayList<String>();

    public Object notify(NotifyDescriptor descriptor) {
        messages.add(String.valueOf(descriptor.getMessage()));
        return NotifyDescriptor.OK_OPTION;
    }

    public java.awt.Dialog createDialog(DialogDescriptor descriptor) {
        // Full dialogs are not supported, so any test that opens one fails.
        throw new UnsupportedOperationException();
    }
}
