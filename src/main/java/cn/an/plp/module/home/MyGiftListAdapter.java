/*
 * Binds each `MyGift` to a list row. `convert` loads the gift image into `iv_gift`. It then shows
 * "name X num" in `tv_gif_info`, colouring the part after the name.
 */
package cn.an.plp.module.home;

import com.pingan.baselibs.utils.image.ImageLoader;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.R;
import com.dalretec.modellib.data.model.MyGift;

/**
 * 我的礼物列表
 */

public class MyGiftListAdapter extends BaseQuickAdapter<MyGift, BaseViewHolder> {


    public MyGiftListAdapter() {
        super(R.layout.item_my_gift);
    }

    @Override
    public void convert(BaseViewHolder helper, MyGift item) {
        ImageView ivGift = helper.getView(R.id.iv_gift);
        ImageLoader.load(item.image, ivGift);

        // For example, name "Rose" and num 3 give "Rose X 3".
        String text = String.format("%s X %s", item.name, item.num);
        SpannableString sp = new SpannableString(text);
        // The opaque red span runs from the end of the name to the end of the text. For "Rose X 3"
        // that is indices 4 to 8, which colours " X 3".
        sp.setSpan(new ForegroundColorSpan(0xffff0000), item.name.length(),
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_gif_info, sp);
    }
}
