package com.rendatro.bean;

/**
 * One banner image. The server sends only fileUrl; id, title and content are filled in by the app.
 */
public class ADInfo {
    private String id;
    private String title;
    private String content;
    private String fileUrl;

    public String getContent() {
        return content;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
