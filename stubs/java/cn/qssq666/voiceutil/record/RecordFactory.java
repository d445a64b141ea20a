/*
 * Stand-in for voiceutil (cn.qssq666.voiceutil), which no registry here serves. Each recorder
 * records through the platform's MediaRecorder into a file named for its kind.
 */
package cn.qssq666.voiceutil.record;

import android.media.MediaRecorder;

import cn.qssq666.voiceutil.utils.MediaDirectoryUtils;

public class RecordFactory {

    public static RecordManagerI getAAcRocrdInstance() {
        return new PlatformRecorder(MediaDirectoryUtils.getTempAACFileName(), MediaRecorder.OutputFormat.AAC_ADTS, MediaRecorder.AudioEncoder.AAC);
    }

    public static RecordManagerI getWavRecordInstance() {
        return new PlatformRecorder(MediaDirectoryUtils.getTempCacheWavFileName(), MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.AudioEncoder.AMR_NB);
    }

    /**
     * The platform has no MP3 encoder: the clip is AAC in an MPEG-4 file with the .mp3 name.
     */
    public static RecordManagerI getMp3RecordInstance() {
        return new PlatformRecorder(MediaDirectoryUtils.getTempMp3FileName(), MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC);
    }

    public static RecordManagerI getWavRecordMp3OutInstance() {
        return getMp3RecordInstance();
    }

    public static RecordManagerI getAmrRocrdInstance() {
        return new PlatformRecorder(MediaDirectoryUtils.getTempAmrFileName(), MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.AudioEncoder.AMR_NB);
    }
}
