package cn.an.plp.module.blogs;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.image.ImageLoader;

import java.util.List;

import cn.an.plp.R;

/**
 * A post's pictures: a grid of columns cells, or with one column one large picture (the full-size
 * picture of the master map when there is one; a video's cover).
 */
public class BlogPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final String videoUrl;
    private final int columns;
    private List<String> masterMap;

    public BlogPicAdapter(String videoUrl, int columns, List<String> pictures) {
        super(R.layout.item_blog_pic, pictures);
        this.videoUrl = videoUrl;
        this.columns = columns;
    }

    public void setMasterMap(List<String> masterMap) {
        this.masterMap = masterMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.iv_pic);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.height = DisplayUtil.dp2px(columns == 1 ? 200 : 100);
        image.setLayoutParams(params);
        int position = helper.getAdapterPosition();
        boolean master = masterMap != null && position < masterMap.size() && !item.equals(videoUrl);
        ImageLoader.load(master ? masterMap.get(position) : item, image);
    }
}
