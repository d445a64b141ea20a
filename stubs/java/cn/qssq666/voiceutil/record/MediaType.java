/*
 * Stand-in for voiceutil (cn.qssq666.voiceutil), which no registry here serves.
 */
package cn.qssq666.voiceutil.record;

public enum MediaType {
    AAC, WAV, MP3, WAV_TO_MP3, AMR
}
