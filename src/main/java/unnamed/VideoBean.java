/*
 * Plain holder for one video's path, name, duration, size and thumbnail, which VideoInfoAdapter
 * reads to fill a list row. Duration and size are kept as strings, so any formatting happens
 * before they are set.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 视频信息实体类
 */
public class VideoBean {

    public String videoPath;//视频路径
    public String videoName;//视频名称
    public String videoDuration;//视频时长
    public String videoSize;//视频大小
    /**
     * Held in memory as a decoded Bitmap for as long as this bean is referenced.
     */
    public Bitmap thumbnail;//视频缩略图

    public VideoBean() {
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public String toString() {
        // Lists fields in a different order than they are declared and prints the bitmap through
        // its own toString, not its pixels.
        return "VideoBean{" +
                "videoName='" + videoName + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", thumbnailImg=" + thumbnail +
                '}';
    }
}
