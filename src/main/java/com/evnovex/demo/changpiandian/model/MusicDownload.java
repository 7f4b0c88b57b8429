/*
 * Describes one song as a single flat object, with no message, errorcode or list around it, and
 * adds a filePath field alongside the song fields. Each method only reads or writes its own field,
 * so a fresh instance has null Strings, and 0 for SellCount and SongPrice, until the setters run.
 * Compared with Collections_song.DataBean it adds filePath and AlbumId and lacks TypesOfMusic and
 * WhetherToSell, so copying between the two must be done field by field.
 */
package com.evnovex.demo.changpiandian.model;

public class MusicDownload {
    /**
     * The only field named in lower camel case; every other field starts with a capital. Any
     * key-to-field mapping therefore sees it as "filePath", not "FilePath" as in MusicMedia.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSongId() {
        return SongId;
    }

    public void setSongId(String SongId) {
        this.SongId = SongId;
    }

    public String getCoverPhotoUrl() {
        return CoverPhotoUrl;
    }

    public void setCoverPhotoUrl(String CoverPhotoUrl) {
        this.CoverPhotoUrl = CoverPhotoUrl;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getSongLrc() {
        return SongLrc;
    }

    public void setSongLrc(String SongLrc) {
        this.SongLrc = SongLrc;
    }

    /**
     * Returns 0 both for a song never given a count and for one whose count really is zero.
     */
    public int getSellCount() {
        return SellCount;
    }

    public void setSellCount(int SellCount) {
        this.SellCount = SellCount;
    }

    public int getSongPrice() {
        return SongPrice;
    }

    public void setSongPrice(int SongPrice) {
        this.SongPrice = SongPrice;
    }

    public String getMediumSongUrl() {
        return MediumSongUrl;
    }

    public void setMediumSongUrl(String MediumSongUrl) {
        this.MediumSongUrl = MediumSongUrl;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getSongIntroduction() {
        return SongIntroduction;
    }

    public void setSongIntroduction(String SongIntroduction) {
        this.SongIntroduction = SongIntroduction;
    }

    public String getCollectFlag() {
        return CollectFlag;
    }

    public void setCollectFlag(String CollectFlag) {
        this.CollectFlag = CollectFlag;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(String AlbumId) {
        this.AlbumId = AlbumId;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String AlbumName) {
        this.AlbumName = AlbumName;
    }

    public String getSongUrl() {
        return SongUrl;
    }

    public void setSongUrl(String SongUrl) {
        this.SongUrl = SongUrl;
    }

    public String getHighSongUrl() {
        return HighSongUrl;
    }

    public void setHighSongUrl(String HighSongUrl) {
        this.HighSongUrl = HighSongUrl;
    }

    public String getSongName() {
        return SongName;
    }

    public void setSongName(String SongName) {
        this.SongName = SongName;
    }

    public String getBuyFlag() {
        return BuyFlag;
    }

    /**
     * The parameter name differs from the field only in case, so the bare assignment writes the
     * field. The other setters use this. because their parameters share the field's exact name.
     */
    public void setBuyFlag(String buyFlag) {
        BuyFlag = buyFlag;
    }

    /**
     * SongId : string
     * CoverPhotoUrl : string
     * UserName : string
     * SongLrc : string
     * SellCount : 0
     * SongPrice : 0
     * MediumSongUrl : string
     * CreateDate : string
     * SongIntroduction : string
     * CollectFlag : string
     * UserId : string
     * AlbumId : string
     * AlbumName : string
     * SongUrl : string
     * HighSongUrl : string
     * SongName : string
     * BuyFlag : string
     */

    private String SongId;
    private String CoverPhotoUrl;
    private String UserName;
    private String SongLrc;
    private int SellCount;
    private int SongPrice;
    private String MediumSongUrl;
    private String CreateDate;
    private String SongIntroduction;
    private String CollectFlag;
    private String UserId;
    /**
     * AlbumId is absent from Collections_song.DataBean, so an object filled from that record
     * leaves it null.
     */
    private String AlbumId;
    private String AlbumName;
    private String SongUrl;
    private String HighSongUrl;
    private String SongName;
    private String BuyFlag;
}
