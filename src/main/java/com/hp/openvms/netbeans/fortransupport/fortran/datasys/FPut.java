/*
 * Names, display names and help texts of the two remote file properties: where the file resides,
 * and its absolute path.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

class FPut {
    static final String FIELD_PP_FILE_RESIDENCE = "File Residence"; // NOI18N
    static final String FIELD_PP_FILE_RESIDENCE_DIS_NAME = "File Residence";
    static final String FIELD_PP_FILE_RESIDENCE_HELP = "Determine if the file should reside in local disk, server or both";

    static final String FIELD_PP_FILE_PATH = "Remote File Path"; // NOI18N
    static final String FIELD_PP_FILE_PATH_DIS_NAME = "Remote File Path";
    static final String FIELD_PP_FILE_PATH_HELP = "Absolute path of the file";
}
