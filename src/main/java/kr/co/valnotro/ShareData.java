package kr.co.valnotro;

import java.io.File;

/**
 * One downloaded file handed to an external picker (SelectFolderActivity eSelectFile): the local
 * file and the name it is reported under.
 */
class ShareData {
    private File file;
    private String fileName;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
