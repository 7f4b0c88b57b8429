/*
 * Plain row holder with no logic: values go in through the setters and come out through the
 * getters, and each String stays null until it is set.
 */
package com.evnovex.demo.changpiandian.download;

/**
 * A row of downloadmusic whose download is not finished.
 */
public class Downloading {
    private String songid;
    private String songname;
    private String downloaded;
    private String downloadurl;
    /**
     * An int, so an unset task id reads 0, not null.
     */
    private int taskid;

    public String getSongid() {
        return songid;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public void setDownloaded(String downloaded) {
        this.downloaded = downloaded;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }
}
