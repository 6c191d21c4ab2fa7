/*
 * Supplies JavaBeans metadata for FortranCompilerType so a property sheet can label, edit and hide
 * its compiler settings. getBeanDescriptor names the bean, getPropertyDescriptors builds the
 * property list with localized labels, optional editor classes and named attributes,
 * getAdditionalBeanInfo merges in the metadata the Introspector derives for AlphaVMSCompilerType,
 * and getIcon supplies one image. Every label and hint is a resource key resolved by
 * FortranCompilerType.getString.
 */
package com.hp.openvms.netbeans.fortransupport.fortran;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifierEditor;
import com.hp.openvms.netbeans.beans.editors.NbProcessDescriptorEditor2;
import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.netbeans.modules.distributed.propertyeditors.FileEditor;
import org.openide.ErrorManager;

/**
 * Extends SimpleBeanInfo, so the members not overridden here, such as method and event
 * descriptors, return null and the Introspector falls back to reflection for them.
 */
public class FortranCompilerTypeBeanInfo extends SimpleBeanInfo {

    /**
     * Returns a one-element array holding the BeanInfo the Introspector computes for
     * AlphaVMSCompilerType; under the BeanInfo contract the Introspector merges it with this
     * class's own descriptors, and the ones defined here take precedence when both describe the
     * same feature.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            return new BeanInfo[] {
                Introspector.getBeanInfo (AlphaVMSCompilerType.class)
            };
        }
        catch (IntrospectionException ie) {
            // Boolean.getBoolean is true only when the system property is set to the text "true"
            // (case-insensitive), so by default the failure is silent; the null result means
            // nothing is merged and only this class's own descriptors apply.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                ie.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a new descriptor on every call.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor desc = new BeanDescriptor(FortranCompilerType.class);
        // Display name and hint come from resource keys looked up through
        // FortranCompilerType.getString; renaming a key here requires the same change in its
        // resources.
        desc.setDisplayName(FortranCompilerType.getString("LBL_CompilerType")); // NOI18N
        desc.setShortDescription(FortranCompilerType.getString("HINT_CompilerType")); // NOI18N
        return desc;
    }

    /**
     * The PropertyDescriptor(name, class) constructor finds the read and write methods by the
     * standard naming rule, e.g. "buildDirectory" needs getBuildDirectory (or isBuildDirectory for
     * a boolean) and setBuildDirectory on FortranCompilerType. If any one property lacks them the
     * constructor throws IntrospectionException and the whole method returns null, so renaming a
     * single accessor loses the custom sheet for every property.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each descriptor in the returned array carries the attribute context "project" and
            // the same helpID; setValue stores them as free-form named attributes that only code
            // asking for those names will read.
            PropertyDescriptor buildDirectory = new PropertyDescriptor("buildDirectory", FortranCompilerType.class); // NOI18N
            buildDirectory.setDisplayName(FortranCompilerType.getString("PROP_BUILD_DIRECTORY")); // NOI18N
            buildDirectory.setShortDescription(FortranCompilerType.getString("HINT_BUILD_DIRECTORY")); // NOI18N
            // buildDirectory and makefileCompiler share the FileEditor class and differ only in
            // the "files" attribute, FALSE here and TRUE below, which reaches the editor as a hint
            // through the descriptor.
            buildDirectory.setPropertyEditorClass(FileEditor.class); // NOI18N
            buildDirectory.setValue ("files", Boolean.FALSE); // NOI18N
            buildDirectory.setValue ("context", "project"); // NOI18N
            buildDirectory.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor makeFileCompiler = new PropertyDescriptor("makefileCompiler", FortranCompilerType.class); // NOI18N
            makeFileCompiler.setDisplayName(FortranCompilerType.getString("PROP_MAKEFILE_COMPILER")); // NOI18N
            makeFileCompiler.setShortDescription(FortranCompilerType.getString("HINT_MAKEFILE_COMPILER")); // NOI18N
            makeFileCompiler.setPropertyEditorClass(FileEditor.class); // NOI18N
            // TRUE here versus FALSE for buildDirectory is the one setting that distinguishes how
            // the two file-editor properties are presented.
            makeFileCompiler.setValue ("files", Boolean.TRUE); // NOI18N
            makeFileCompiler.setValue ("context", "project"); // NOI18N
            makeFileCompiler.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            // From here most descriptors are marked hidden: they remain in the array, so the
            // Introspector still records their accessors, but a sheet honouring the hidden flag
            // leaves them out. Among the returned descriptors only buildDirectory,
            // makefileCompiler, buildOption, externalCompiler, buildCommand, globalQualifier and
            // localQualifier stay visible.
            PropertyDescriptor objectDir = new PropertyDescriptor("objectDirectory", FortranCompilerType.class); // NOI18N
            objectDir.setDisplayName(FortranCompilerType.getString("PROP_OBJECT_DIRECTORY")); // NOI18N
            objectDir.setShortDescription(FortranCompilerType.getString("HINT_OBJECT_DIRECTORY")); // NOI18N
            objectDir.setPropertyEditorClass(StringEditor2.class); // NOI18N
            objectDir.setValue ("context", "project"); // NOI18N
            objectDir.setHidden(true);
            objectDir.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            // f77 sets no editor class, so the property sheet has to find an editor from the
            // property's type; integerSize and buildOption are set up the same way.
            PropertyDescriptor f77 = new PropertyDescriptor("f77", FortranCompilerType.class); // NOI18N
            f77.setDisplayName(FortranCompilerType.getString("PROP_F77")); // NOI18N
            f77.setShortDescription(FortranCompilerType.getString("HINT_F77")); // NOI18N
            f77.setValue ("context", "project"); // NOI18N
            f77.setHidden(true);
            f77.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor include = new PropertyDescriptor("include", FortranCompilerType.class); // NOI18N
            include.setDisplayName(FortranCompilerType.getString("PROP_INCLUDE")); // NOI18N
            include.setShortDescription(FortranCompilerType.getString("HINT_INCLUDE")); // NOI18N
            // include is the only property using the list-qualifier editor.
            include.setPropertyEditorClass(AlphaVMSListQualifierEditor.class); // NOI18N
            include.setValue ("context", "project"); // NOI18N
            include.setHidden(true);
            include.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor library = new PropertyDescriptor("library", FortranCompilerType.class); // NOI18N
            library.setDisplayName(FortranCompilerType.getString("PROP_LIBRARY")); // NOI18N
            library.setShortDescription(FortranCompilerType.getString("HINT_LIBRARY")); // NOI18N
            library.setPropertyEditorClass(StringEditor2.class); // NOI18N
            library.setValue ("context", "project"); // NOI18N
            library.setHidden(true);
            library.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            // analysisData, debug, float, optimize, module and otherOptions repeat the same hidden
            // StringEditor2 pattern and differ only in property name and resource keys.
            PropertyDescriptor analysisData = new PropertyDescriptor("analysisData", FortranCompilerType.class); // NOI18N
            analysisData.setDisplayName(FortranCompilerType.getString("PROP_ANALYSIS_DATA")); // NOI18N
            analysisData.setShortDescription(FortranCompilerType.getString("HINT_ANALYSIS_DATA")); // NOI18N
            analysisData.setPropertyEditorClass(StringEditor2.class); // NOI18N
            analysisData.setValue ("context", "project"); // NOI18N
            analysisData.setHidden(true);
            analysisData.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor debug = new PropertyDescriptor("debug", FortranCompilerType.class); // NOI18N
            debug.setDisplayName(FortranCompilerType.getString("PROP_DEBUG")); // NOI18N
            debug.setShortDescription(FortranCompilerType.getString("HINT_DEBUG")); // NOI18N
            debug.setPropertyEditorClass(StringEditor2.class); // NOI18N
            debug.setValue ("context", "project"); // NOI18N
            debug.setHidden(true);
            debug.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor integerSize = new PropertyDescriptor("integerSize", FortranCompilerType.class); // NOI18N
            integerSize.setDisplayName(FortranCompilerType.getString("PROP_INTEGER_SIZE")); // NOI18N
            integerSize.setShortDescription(FortranCompilerType.getString("HINT_INTEGER_SIZE")); // NOI18N
            integerSize.setValue ("context", "project"); // NOI18N
            integerSize.setHidden(true);
            integerSize.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            // The local is named float_val because float is a Java keyword, but the property name
            // passed is "float", so the class must offer getFloat and setFloat.
            PropertyDescriptor float_val = new PropertyDescriptor("float", FortranCompilerType.class); // NOI18N
            float_val.setDisplayName(FortranCompilerType.getString("PROP_FLOAT_VAL")); // NOI18N
            float_val.setShortDescription(FortranCompilerType.getString("HINT_FLOAT_VAL")); // NOI18N
            float_val.setPropertyEditorClass(StringEditor2.class); // NOI18N
            float_val.setValue ("context", "project"); // NOI18N
            float_val.setHidden(true);
            float_val.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor optimize = new PropertyDescriptor("optimize", FortranCompilerType.class); // NOI18N
            optimize.setDisplayName(FortranCompilerType.getString("PROP_OPTIMIZE")); // NOI18N
            optimize.setShortDescription(FortranCompilerType.getString("HINT_OPTIMIZE")); // NOI18N
            optimize.setPropertyEditorClass(StringEditor2.class); // NOI18N
            optimize.setValue ("context", "project"); // NOI18N
            optimize.setHidden(true);
            optimize.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor module = new PropertyDescriptor("module", FortranCompilerType.class); // NOI18N
            module.setDisplayName(FortranCompilerType.getString("PROP_MODULE")); // NOI18N
            module.setShortDescription(FortranCompilerType.getString("HINT_MODULE")); // NOI18N
            module.setPropertyEditorClass(StringEditor2.class); // NOI18N
            module.setValue ("context", "project"); // NOI18N
            module.setHidden(true);
            module.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            // buildOption stays visible and has no editor class of its own, so its editor depends
            // on the property's type.
            PropertyDescriptor buildOption = new PropertyDescriptor("buildOption", FortranCompilerType.class); // NOI18N
            buildOption.setDisplayName(FortranCompilerType.getString("PROP_BUILD_OPTION")); // NOI18N
            buildOption.setShortDescription(FortranCompilerType.getString("HINT_BUILD_OPTION")); // NOI18N
            buildOption.setValue ("context", "project"); // NOI18N
            buildOption.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor otherOptions = new PropertyDescriptor("otherOptions", FortranCompilerType.class); // NOI18N
            otherOptions.setDisplayName(FortranCompilerType.getString("PROP_OTHER_OPTIONS")); // NOI18N
            otherOptions.setShortDescription(FortranCompilerType.getString("HINT_OTHER_OPTIONS")); // NOI18N
            otherOptions.setPropertyEditorClass(StringEditor2.class); // NOI18N
            otherOptions.setValue ("context", "project"); // NOI18N
            otherOptions.setHidden(true);
            otherOptions.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            // The constructor capitalizes only the first letter, so this property needs
            // getSource_form and setSource_form. It also carries "free" TRUE and "fixed" FALSE
            // attributes, which are read only by code that asks for those names.
            PropertyDescriptor source_form = new PropertyDescriptor("source_form", FortranCompilerType.class); // NOI18N
            source_form.setDisplayName(FortranCompilerType.getString("PROP_SOURCE_FORM")); // NOI18N
            source_form.setShortDescription(FortranCompilerType.getString("HINT_SOURCE_FORM")); // NOI18N
            source_form.setPropertyEditorClass(StringEditor2.class); // NOI18N
            source_form.setValue ("free", Boolean.TRUE); // NOI18N
            source_form.setValue ("fixed", Boolean.FALSE); // NOI18N
            source_form.setValue ("context", "project"); // NOI18N
            source_form.setHidden(true);
            source_form.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor useOutputSwitch = new PropertyDescriptor("outputSwitch", FortranCompilerType.class); // NOI18N
            useOutputSwitch.setDisplayName(FortranCompilerType.getString("PROP_OUTPUT_SWITCH")); // NOI18N
            useOutputSwitch.setShortDescription(FortranCompilerType.getString("HINT_OUTPUT_SWITCH")); // NOI18N
            useOutputSwitch.setValue ("context", "project"); // NOI18N
            useOutputSwitch.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            PropertyDescriptor externalCompiler = new PropertyDescriptor("externalCompiler", FortranCompilerType.class); // NOI18N
            externalCompiler.setDisplayName(FortranCompilerType.getString("PROP_EXTERNAL_COMPILER")); // NOI18N
            externalCompiler.setShortDescription(FortranCompilerType.getString("HINT_EXTERNAL_COMPILER")); // NOI18N
            externalCompiler.setValue ("context", "project"); // NOI18N
            externalCompiler.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N
            // externalCompiler is the only property using NbProcessDescriptorEditor2; setting the
            // editor after the attributes makes no difference, as each setter touches separate
            // descriptor state.
            externalCompiler.setPropertyEditorClass(NbProcessDescriptorEditor2.class); // NOI18N

            PropertyDescriptor buildCommand = new PropertyDescriptor("buildCommand", FortranCompilerType.class); // NOI18N
            buildCommand.setDisplayName(FortranCompilerType.getString("PROP_BUILD_COMMAND")); // NOI18N
            buildCommand.setShortDescription(FortranCompilerType.getString("HINT_BUILD_COMMAND")); // NOI18N
            buildCommand.setPropertyEditorClass(StringEditor2.class); // NOI18N
            buildCommand.setValue ("context", "project"); // NOI18N
            buildCommand.setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N

            // The two qualifier properties use keys of the form GLOBAL_QUALIFIER_PROP and
            // GLOBAL_QUALIFIER_HINT rather than the PROP_ and HINT_ prefixes above, so resource
            // entries must match these exact strings.
            PropertyDescriptor globalQualifier = new PropertyDescriptor("globalQualifier", FortranCompilerType.class); // NOI18N
            globalQualifier.setDisplayName(FortranCompilerType.getString("GLOBAL_QUALIFIER_PROP")); // NOI18N
            globalQualifier.setShortDescription(FortranCompilerType.getString("GLOBAL_QUALIFIER_HINT")); // NOI18N
            globalQualifier.setPropertyEditorClass(StringEditor2.class);
            globalQualifier.setValue("context", "project");
            globalQualifier.setValue("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings");


            PropertyDescriptor localQualifier = new PropertyDescriptor("localQualifier", FortranCompilerType.class); // NOI18N
            localQualifier.setDisplayName(FortranCompilerType.getString("LOCAL_QUALIFIER_PROP")); // NOI18N
            localQualifier.setShortDescription(FortranCompilerType.getString("LOCAL_QUALIFIER_HINT")); // NOI18N
            localQualifier.setPropertyEditorClass(StringEditor2.class);
            localQualifier.setValue("context", "project");
            localQualifier.setValue("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings");

            // This array, not the construction order, decides which descriptors reach the
            // Introspector and in what order they are listed; a descriptor built above but left
            // out of it has no effect.
            return new PropertyDescriptor[] {
                buildDirectory,
                f77,
                objectDir,
                include,
                library,
                analysisData,
                integerSize,
                float_val,
                optimize,
                debug,
                module,
                otherOptions,
                source_form,
                buildOption,
                externalCompiler,
                buildCommand,
                makeFileCompiler,
                globalQualifier,
                localQualifier
            };
        }
        catch (IntrospectionException ie) {
            // ErrorManager.getDefault().notify hands the exception to the platform's error
            // reporting; the null result makes the Introspector describe the properties by
            // reflection, without these labels, editors, attributes or hidden flags.
            ErrorManager.getDefault().notify(ie);
            return null;
        }
    }

    /**
     * The type argument, which selects among colour or mono and 16 or 32 pixel icons, is ignored,
     * so the same image is returned for every kind.
     */
    @Override
    public Image getIcon(int type) {
        // SimpleBeanInfo.loadImage returns null when the resource cannot be read, so a missing
        // image leaves icon null and the load is retried on each call.
        if (icon == null)
            icon = loadImage("/com/hp/openvms/netbeans/fortransupport/fortran/resources/AlphaVMSCompilerIcon.gif");
        return icon;
    }

    /**
     * Static, so the one loaded image is shared by every instance of this BeanInfo.
     */
    private static Image icon;
}
