/*
 * One recorded clip: an int length and the path of its audio file, both plain fields with no
 * checks. This class does not fix the unit of length.
 */
package com.pelroria.dreamcircle.Model.Bean;

public class RecordAudioEntity {

    private int length;
    private String audioPath;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

}
