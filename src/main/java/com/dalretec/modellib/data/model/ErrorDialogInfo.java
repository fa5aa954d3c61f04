/*
 * Holds an error dialog's text and its buttons, each with text and tag.
 */
package com.dalretec.modellib.data.model;

import java.util.List;

public class ErrorDialogInfo {
    public String content;
    public List<ErrorButtonInfo.Button> button;
}
