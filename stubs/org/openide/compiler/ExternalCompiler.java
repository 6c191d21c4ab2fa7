/*
 * Stand-in for the old NetBeans compiler API (org.openide.compiler), which NetBeans RELEASE180 no
 * longer has: a compiler of one file that runs an external process, described by an
 * NbProcessDescriptor, and reads its messages with an ErrorExpression.
 */
package org.openide.compiler;

import java.io.File;
import java.util.Arrays;

import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class ExternalCompiler extends Compiler {

    private final FileObject fo;
    private final NbProcessDescriptor nbDescriptor;
    private final ErrorExpression errorExpression;

    public ExternalCompiler(FileObject fo, NbProcessDescriptor nbDescriptor, ErrorExpression errorExpression) {
        this.fo = fo;
        this.nbDescriptor = nbDescriptor;
        this.errorExpression = errorExpression;
    }

    /** @return the file's path on disk, or its resource path when it is not on disk */
    public String getFileName() {
        File f = FileUtil.toFile(fo);
        return f != null ? f.getAbsolutePath() : fo.getPath();
    }

    public NbProcessDescriptor getDescriptor() {
        return nbDescriptor;
    }

    public ErrorExpression getErrorExpression() {
        return errorExpression;
    }

    public Class compilerGroupClass() {
        return ExternalCompilerGroup.class;
    }

    /** One group runs one descriptor, so the descriptor is part of the key. */
    public Object compilerGroupKey() {
        return Arrays.asList(new Object[] { super.compilerGroupKey(), nbDescriptor });
    }

    public boolean equals(Object o) {
        if (!(o instanceof ExternalCompiler)) return false;
        ExternalCompiler other = (ExternalCompiler) o;
        return fo.equals(other.fo) &&
                (nbDescriptor == null ? other.nbDescriptor == null : nbDescriptor.equals(other.nbDescriptor));
    }

    public int hashCode() {
        return fo.hashCode();
    }

    /**
     * Regular expression for one message line of the compiler, with the numbers of its groups that
     * hold the file, line, column and description (a number outside the groups means none).
     */
    public static class ErrorExpression implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        private final String name;
        private final String errorExpression;
        private final int filePos;
        private final int linePos;
        private final int columnPos;
        private final int descriptionPos;

        public ErrorExpression(String name, String errorExpression, int filePos, int linePos,
                int columnPos, int descriptionPos) {
            this.name = name;
            this.errorExpression = errorExpression;
            this.filePos = filePos;
            this.linePos = linePos;
            this.columnPos = columnPos;
            this.descriptionPos = descriptionPos;
        }

        public String getName() {
            return name;
        }

        public String getErrorExpression() {
            return errorExpression;
        }

        public int getFilePos() {
            return filePos;
        }

        public int getLinePos() {
            return linePos;
        }

        public int getColumnPos() {
            return columnPos;
        }

        public int getDescriptionPos() {
            return descriptionPos;
        }
    }
}
