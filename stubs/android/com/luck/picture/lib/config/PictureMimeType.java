// Stand-in for PictureSelector 2.x (com.luck.picture.lib, a customised copy), which no registry serves.
package com.luck.picture.lib.config;

/**
 * What the picker lists (ofAll/ofImage/ofVideo, passed to openGallery) and the kind of a chosen
 * file read from its mime type.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /**
     * @param pictureType a mime type such as "image/jpeg" or "video/mp4" (LocalMedia.getPictureType)
     * @return 1 image, 2 video, 3 audio
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
