package com.velvazo.skazka.alisa.wonderland;

/**
 * Holds one story's number, name, duration, text and image resource id, all fixed at construction,
 * plus a like flag, which is the only field that can change.
 */
public class Model {

    private int songNumber; // sequence number of the song, starting at 0
    private String songName;
    private String songTime;
    private String songText;
    private int songResID;// image resource id
    private boolean isLikeSong;

    public Model(int songNumber, String songName, String songTime, String songText, int songResID, boolean isLikeSong) {
        this.songNumber = songNumber;
        this.songName = songName;
        this.songTime = songTime;
        this.songText = songText;
        this.songResID = songResID;
        this.isLikeSong = isLikeSong;
    }

    public int getsNo() {
        return songNumber;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongTime() {
        return songTime;
    }

    public String getSongText() {
        return songText;
    }

    public int getSongResID() {
        return songResID;
    }

    public boolean isLikeSong() {
        return isLikeSong;
    }

    /**
     * Flips the flag in place; because the list builders share Model objects between the full and
     * liked lists, the change shows in both.
     */
    public void swichLikeSong() {
        this.isLikeSong = !isLikeSong;
    }
}
