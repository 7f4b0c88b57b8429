/*
 * Combines the remote song fields with local paths (FilePath, LrcLocalPath, PhotoLocalPath) and
 * download progress in one flat object. All members are plain getters and setters over private
 * fields. Nothing derives one field from another, so a local path and its remote URL can disagree
 * without this class noticing. Downloaded, Allsize and Downloadstatu are Strings, so any
 * arithmetic or state check happens in the caller after parsing or comparing text.
 */
package com.evnovex.demo.changpiandian.model;

/**
 * Unlike the other song records here, it keeps SingerId and SingerName and has no UserName,
 * UserId, SellCount or CreateDate. Values copied from those records must skip or remap the fields
 * missing here.
 */
public class MusicMedia {
    public String getSongIntroduction() {
        return SongIntroduction;
    }

    public void setSongIntroduction(String songIntroduction) {
        SongIntroduction = songIntroduction;
    }

    public int getSongPrice() {
        return SongPrice;
    }

    public void setSongPrice(int songPrice) {
        SongPrice = songPrice;
    }

    public String getCollectFlag() {
        return CollectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        CollectFlag = collectFlag;
    }

    public String getTypesOfMusic() {
        return TypesOfMusic;
    }

    public void setTypesOfMusic(String typesOfMusic) {
        TypesOfMusic = typesOfMusic;
    }

    public String getPhotoLocalPath() {
        return PhotoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        PhotoLocalPath = photoLocalPath;
    }

    public String getWhetherToSell() {
        return WhetherToSell;
    }

    public void setWhetherToSell(String whetherToSell) {
        WhetherToSell = whetherToSell;
    }

    public String getSingerName() {
        return SingerName;
    }

    public void setSingerName(String singerName) {
        SingerName = singerName;
    }

    public String getSingerId() {
        return SingerId;
    }

    public void setSingerId(String singerId) {
        SingerId = singerId;
    }

    /**
     * The setters take lower camel parameters and assign the capitalised fields without this.,
     * which works only because the two names differ in case.
     */
    private String FilePath;
    private String LrcLocalPath; //本地歌词文件路径
    /**
     * Both sizes are Strings, and compared as text "9" sorts after "10". Parse them to numbers
     * before computing a fraction; for example, 512 of 2048 is 25 percent.
     */
    private String Downloaded; //已下载空间大小
    private String Allsize;   //保存空间大小
    /**
     * Downloadstatu is free text with no values defined in this class. It does not change when
     * Downloaded reaches Allsize, since no method links them.
     */
    private String Downloadstatu;
    private String SongId;
    private String SingerId;
    private String SingerName;
    private String CoverPhotoUrl;
    /**
     * PhotoLocalPath sits beside CoverPhotoUrl, and LrcLocalPath beside SongLrc. Nothing fills the
     * local value from the remote one, so either may be null while the other is set.
     */
    private String PhotoLocalPath;
    private String SongLrc;
    private String MediumSongUrl;
    private String AlbumId;
    private String AlbumName;
    private String SongUrl;
    private String HighSongUrl;
    private String SongName;
    private String BuyFlag;
    /**
     * The only numeric field; an unset price reads 0, the same as a price that really is 0.
     */
    private int SongPrice;
    private String WhetherToSell;
    private String TypesOfMusic;
    private String CollectFlag;
    private String SongIntroduction;

    public String getSongLrc() {
        return SongLrc;
    }

    public void setSongLrc(String songLrc) {
        SongLrc = songLrc;
    }

    public String getMediumSongUrl() {
        return MediumSongUrl;
    }

    public void setMediumSongUrl(String mediumSongUrl) {
        MediumSongUrl = mediumSongUrl;
    }

    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getSongUrl() {
        return SongUrl;
    }

    public void setSongUrl(String songUrl) {
        SongUrl = songUrl;
    }

    public String getHighSongUrl() {
        return HighSongUrl;
    }

    public void setHighSongUrl(String highSongUrl) {
        HighSongUrl = highSongUrl;
    }

    public String getSongName() {
        return SongName;
    }

    public void setSongName(String songName) {
        SongName = songName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getLrcLocalPath() {
        return LrcLocalPath;
    }

    public void setLrcLocalPath(String lrcLocalPath) {
        LrcLocalPath = lrcLocalPath;
    }

    public String getDownloaded() {
        return Downloaded;
    }

    public void setDownloaded(String downloaded) {
        Downloaded = downloaded;
    }

    public String getAllsize() {
        return Allsize;
    }

    public void setAllsize(String allsize) {
        Allsize = allsize;
    }

    public String getDownloadstatu() {
        return Downloadstatu;
    }

    public void setDownloadstatu(String downloadstatu) {
        Downloadstatu = downloadstatu;
    }

    public String getBuyFlag() {
        return BuyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        BuyFlag = buyFlag;
    }

    public String getSongId() {
        return SongId;
    }

    public void setSongId(String songId) {
        SongId = songId;
    }

    public String getCoverPhotoUrl() {
        return CoverPhotoUrl;
    }

    public void setCoverPhotoUrl(String coverPhotoUrl) {
        CoverPhotoUrl = coverPhotoUrl;
    }
}
