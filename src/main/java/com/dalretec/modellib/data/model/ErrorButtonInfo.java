package com.dalretec.modellib.data.model;

/**
 * The server's error dialog: its text and one button whose tag the app's router opens.
 */
public class ErrorButtonInfo {
    public String content;
    public Button button;

    public static class Button {
        public String text;
        public String tag;
    }
}
