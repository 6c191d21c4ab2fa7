/*
 * Exposes the analysis data compiler setting as an editable string property stored in
 * FortranCompilerSupport. Each write calls setAnalysisData and then flagProperty with the flagged
 * label. Restoring the default clears the value, writes back the resulting value, and reports it
 * through changeResetProp under the "analysisData" key.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * A property support for the analysis data setting.
 *
 */
class AnalysisDataPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport support;

    public AnalysisDataPropertySupport(FortranCompilerSupport support) {
        // getFlaggedName produces the label, and setValue recomputes it the same way so
        // flagProperty gets a matching name.
        super("analysisData", String.class,
                support.getFlaggedName(support.getString("PROP_ANALYSIS_DATA"), "analysisData"), support.getString("HINT_ANALYSIS_DATA"));
        this.support = support;
        support.setDefaultFunction(this, "analysisData", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
        return support.getAnalysisData();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Only String or null gets through; other types raise IllegalArgumentException, and a
        // failed store turns its IOException into InvocationTargetException.
        if ((val instanceof String) || (val == null)) {
            try {
            support.setAnalysisData((String) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_ANALYSIS_DATA"), "analysisData"), "analysisData");
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean supportsDefaultValue() {
        return false;
    }

    @Override
    public void restoreDefaultValue() throws InvocationTargetException {
        // After the null reset, the value then reported by getAnalysisData is written back
        // explicitly, flagging the property again before changeResetProp is told the final value.
        setValue(null);//Restore to global settings.
        setValue(support.getAnalysisData());
        support.changeResetProp("analysisData", getValue());
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new StringEditor2();
    }
}
