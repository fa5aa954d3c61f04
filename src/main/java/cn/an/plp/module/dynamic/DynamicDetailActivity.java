package cn.an.plp.module.dynamic;

import android.view.View;
import android.widget.TextView;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.google.gson.Gson;
import com.pingan.baselibs.base.BaseActivity;

import cn.an.plp.R;

/**
 * A post of the feed: extras "data" (the feed as JSON) and "position" (the post's index).
 */
public class DynamicDetailActivity extends BaseActivity {

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void initView() {
        setBack();
        DynamicModel[] posts = new Gson().fromJson(getIntent().getStringExtra("data"), DynamicModel[].class);
        DynamicModel post = posts[getIntent().getIntExtra("position", 0)];
        ((TextView) findViewById(R.id.tv_name)).setText(post.getNickname());
        ((TextView) findViewById(R.id.tv_content)).setText(post.getContent());
    }

    @Override
    public void init() {
    }
}
