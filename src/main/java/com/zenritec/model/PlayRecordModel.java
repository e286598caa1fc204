/*
 * Record of a played volume: its name, URL, cover, series, ISBN, sound id and numeric id. The five
 * constructors each set a different subset of these. Fields a constructor leaves out stay null, or
 * 0 in the case of volumeId.
 */
package com.zenritec.model;

public class PlayRecordModel {
    public String isbn;
    public int volumeId;
    public String volumeName;
    public String volumeUrl;
    public String cover;
    public String seriesName;
    public String soundId;

    /**
     * This is the only constructor that sets the series name, ISBN and sound id; volumeId stays 0.
     */
    public PlayRecordModel(String volumeName,String volumeUrl,String cover,String seriesName,String isbn,String soundId) {
        super();
        this.volumeName = volumeName;
        this.volumeUrl = volumeUrl;
        this.cover = cover;
        this.seriesName = seriesName;
        this.isbn = isbn;
        this.soundId = soundId;
    }

    public PlayRecordModel(int volumeId, String volumeName, String volumeUrl, String cover) {
        this.volumeId = volumeId;
        this.volumeName = volumeName;
        this.volumeUrl = volumeUrl;
        this.cover = cover;
    }

    public PlayRecordModel(String volumeName,String volumeUrl,String cover) {
        super();
        this.volumeName = volumeName;
        this.volumeUrl = volumeUrl;
        this.cover=cover;
    }



    /**
     * The smallest form: cover, series, ISBN and sound id stay null, and volumeId stays 0.
     */
    public PlayRecordModel(String volumeName,String volumeUrl) {
        super();
        this.volumeName = volumeName;
        this.volumeUrl = volumeUrl;
    }

    /**
     * Like the four-argument id form, but without the cover, which stays null.
     */
    public PlayRecordModel(int volumeId, String volumeName, String volumeUrl) {
        super();
        this.volumeId = volumeId;
        this.volumeName = volumeName;
        this.volumeUrl = volumeUrl;
    }

    /**
     * Shows only the id, name and URL.
     */
    @Override
    public String toString() {
        return "PlayRecordModel [volumeId=" + volumeId + ", volumeName=" + volumeName + ", volumeUrl=" + volumeUrl + "]";
    }


}
