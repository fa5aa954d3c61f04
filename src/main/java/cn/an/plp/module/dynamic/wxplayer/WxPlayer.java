package cn.an.plp.module.dynamic.wxplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The inline video player of a post.
 */
public class WxPlayer extends VideoView {

    public WxPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
