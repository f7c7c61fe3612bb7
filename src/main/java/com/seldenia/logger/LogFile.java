/*
 * Appends timestamped entries to the single log file whose path and size limit are held in Logg's
 * static fields, creating the folder and file on first use. Each write reopens the file, empties
 * it if it has grown past the limit, and appends one GB2312-encoded line.
 */
package com.seldenia.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFile {
    /**
     * 获得当前的时间戳
     * 
     * @return 按"yy-MM-dd HH:mm:ss.SSS"格式化的当前时间
     */
    private static String getCurTime() {
        // A new formatter is built on each call; the output has a two-digit year and millisecond
        // precision.
        SimpleDateFormat curTime = new SimpleDateFormat(
                "yy-MM-dd HH:mm:ss.SSS");
        Date CurDate = new Date(System.currentTimeMillis());// 获取当前时间
        return curTime.format(CurDate);
    }

    /**
     * 追加内容到日志文件尾部
     * 
     * @param tag
     *            日志标记
     * @param message
     *            日志信息
     */
    public static void writeLogAppend(String tag, String message) {
        File file = new File(Logg.FILE_PATH);
        if (!file.exists()) {
            // The folder is the path up to its last slash, e.g. ".../data/mobileportal" for the
            // default log.txt path.
            String folderPath = Logg.FILE_PATH.substring(0,
                    Logg.FILE_PATH.lastIndexOf("/"));
            File folderFile = new File(folderPath);
            // 创建日志文件所在的文件夹
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
            // 创建日志文件
            try {
                // A creation failure is only printed; the RandomAccessFile opened below in "rw"
                // mode still attempts to create the file.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        RandomAccessFile raf = null;
        try {
            // 打开一个写文件器，构造函数中的第二个参数"rw"表示以读写方式打开文件
            raf = new RandomAccessFile(Logg.FILE_PATH, "rw");
            // 文件长度，字节数
            long fileLength = raf.length();
            // 超过最大长度时清空文件，否则写文件尾部
            if (fileLength > Logg.FILE_MAX_LENGTH) {
                // The check is strictly greater-than. With the 10,485,760-byte default, a file of
                // exactly that size is kept and the next entry is appended after it; at 10,485,761
                // bytes the file is emptied and the entry is written at offset 0.
                raf.setLength(0);
                fileLength = raf.length();
            }
            raf.seek(fileLength);
            // Each entry starts with a newline, so the file begins with an empty line and the last
            // entry has no trailing newline.
            String content = String.format("\n%s %s %s", getCurTime(), tag,
                    message);
            // Characters that GB2312 cannot represent are replaced by the charset's substitute
            // byte.
            raf.write(content.getBytes("gb2312"));
            raf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The file is closed again in finally so it is released even when seek or write
            // throws.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
