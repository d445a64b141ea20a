/*
 * Stand-in for ImageSelector (com.jaiky.imagespickers), which no registry here serves: the
 * picker's settings, with only the builder calls this app makes. Colours and the camera entry
 * belong to the original's own screen and are not kept.
 */
package com.jaiky.imagespickers;

public class ImageConfig {

    final ImageLoader imageLoader;
    final boolean crop;
    final int outputX, outputY;
    final String filePath;
    final int requestCode;

    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        crop = builder.crop;
        outputX = builder.outputX;
        outputY = builder.outputY;
        filePath = builder.filePath;
        requestCode = builder.requestCode;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        private boolean crop;
        private int outputX, outputY;
        private String filePath = "/imageselector";
        private int requestCode;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        /**
         * One image only, which is all this stand-in picks.
         */
        public Builder singleSelect() {
            return this;
        }

        /**
         * Cut the picked image to a square of outputX x outputY (the aspect is taken as 1:1).
         */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            this.crop = true;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        /**
         * The folder, under external storage, for cropped images.
         */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
