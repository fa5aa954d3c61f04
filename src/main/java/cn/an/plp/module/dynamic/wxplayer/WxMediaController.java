/*
 * A MediaController whose setTitle stores the title as the content description and whose release
 * only hides the controls.
 */
package cn.an.plp.module.dynamic.wxplayer;

import android.app.Activity;
import android.widget.MediaController;

/**
 * The player's controls, titled with the video's name.
 */
public class WxMediaController extends MediaController {

    public WxMediaController(Activity activity) {
        super(activity);
    }

    public void setTitle(String title) {
        setContentDescription(title);
    }

    public void release() {
        hide();
    }
}
