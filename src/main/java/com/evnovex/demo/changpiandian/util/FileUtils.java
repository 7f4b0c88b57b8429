package com.evnovex.demo.changpiandian.util;

import java.io.File;

public class FileUtils {

    /**
     * The names of the entries of a folder; empty when it cannot be read.
     */
    public static String[] getFileList(String dirPath) {
        String[] names = new File(dirPath).list();
        return names == null ? new String[0] : names;
    }
}
