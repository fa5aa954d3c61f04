/*
 * Shows photos in a horizontal list, one page per swipe. initView parses the "photoList" JSON
 * extra into Plist items and hands them to a PhotoViewAdapter. It then attaches a PagerSnapHelper
 * so that flings stop on a single page, and jumps to the "position" extra, which defaults to the
 * first page.
 */
package cn.an.plp.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import cn.an.plp.module.dynamic.VerticalRecyclerView;
import cn.an.plp.module.mine.adapter.PhotoViewAdapter;

import com.dalretec.modellib.data.model.Plist;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;

/**
 * A user's photos, one a page, from the extras "photoList" (JSON) and "position".
 */
public class PhotoViewActivity extends BaseActivity {
    public TextView tv_title_back;
    public TextView tv_title_name;
    public TextView tv_report;
    public VerticalRecyclerView recyclerView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        PhotoViewAdapter adapter = new PhotoViewAdapter();
        adapter.setNewData(JsonUtil.fromJsonList(getIntent().getStringExtra("photoList"), Plist.class));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The snap helper makes each fling settle with exactly one photo filling the view.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // Jumps without animation, so the chosen photo shows at once with no scroll through the
        // earlier ones.
        recyclerView.scrollToPosition(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void init() {
    }

    public void onViewClicked(View view) {
        // Any tap bound to this method closes the screen.
        finish();
    }
}
