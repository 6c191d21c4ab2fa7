/*
 * Constant MIME type strings for the Fortran source and DCL file kinds.
 */
package com.hp.openvms.netbeans.fortransupport;

public class MIMENames {

    public static final String HP_FORTRAN_MIME_TYPE = "text/x-openvms-fortran";
    public static final String HP_DCL_MIME_TYPE = "text/cpq_dcl";
}
