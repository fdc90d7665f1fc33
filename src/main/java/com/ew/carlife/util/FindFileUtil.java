/*
 * Walks a directory tree depth-first, recursing into each subdirectory, and appends every file
 * whose name ends with the given suffix to two caller-owned lists: its absolute path to one and
 * its shortened name to the other, so the two lists stay index-aligned.
 */
package com.ew.carlife.util;

import android.util.Log;

import java.io.File;
import java.util.List;

public class FindFileUtil {
    /**
     * MP3文件扫描
     * @param strPath     我们需要查询的目录
     * @param fileType    我们查询的文件类型：mp3・mp4・wma等
     * @param myList      全局list变量
     * @param myNameList  全局list变量
     */
    public static void findMp3FileList(String strPath, String fileType, List<String> myList, List<String> myNameList) {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                findMp3FileList(files[i].getAbsolutePath(), fileType, myList, myNameList);
            } else {
                String strFileName = files[i].getName();
                if (strFileName.endsWith(fileType)) {
                    //将我们需要的文件放入list当中
                    Log.i("rocfileFind", strFileName);
                    myList.add(files[i].getAbsolutePath());
                    // Drops four characters to remove a dot plus a three-letter extension, e.g.
                    // "song.mp3" gives "song".
                    myNameList.add(strFileName.substring(0, strFileName.length() - 4));
                }
            }
        }
    }
}
