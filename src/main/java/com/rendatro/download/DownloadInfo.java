/*
 * Holds one download's name, URL, total and downloaded byte counts, file paths, package name and
 * creation time.
 */
package com.rendatro.download;

public class DownloadInfo {
	
	protected String fileName;                 
    protected String downloadUrl;                 
    protected int fileLength;
    protected int downloadedLength;
    protected String savePath;
    protected String tmpSavePath;
    protected String packageName;
    protected long  createTime;
    
}
