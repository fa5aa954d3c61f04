/*
 * Edits one club text field of the party named by the "PARTY_ID" extra, starting from the "data"
 * extra. An intent "type" of 1 gives a 45dp box with its own hint and title. Any other value gives
 * a 160dp box and the other title. On save, type 1 text goes to the presenter as the second
 * argument and type 2 text as the third. Success shows a toast and closes the screen.
 */
package cn.an.plp.module.club.activity;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.ToastUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.an.plp.mvp.presenter.ClubTextEditPresenter;

import com.netease.nim.demo.R;
import com.pingan.baselibs.base.BaseActivity;

import app.view.SimpleRefreshView;

public class ClubTextEditActivity extends BaseActivity implements SimpleRefreshView {
    public ClubTextEditPresenter presenter;
    /**
     * Defaults to 0 when the extra is missing. That value still builds the tall layout, but the
     * save button then sends nothing.
     */
    public int type;
    public String content;
    public String partyId;
    @BindView(R.id.et_content)
    public EditText et_content;

    @Override
    public void init() {
        type = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("data");
        partyId = getIntent().getStringExtra("PARTY_ID");
        // The height is set before the text, so pre-filled content is laid out in the box size for
        // its type.
        int height = DisplayUtil.dp2px(type == 1 ? 45.0F : 160.0F);
        String hint = type == 1 ? "请填写俱乐部昵称" : "说点什么吧...";
        String title = type == 1 ? "俱乐部昵称" : "俱乐部公告";
        et_content.getLayoutParams().height = height;
        et_content.setHint(hint);
        et_content.setText(content);
        setTitle(title);

        presenter = new ClubTextEditPresenter(this);
    }

    @Override
    public void initView() {
        setBack();
        setTitleRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped so that only one save request goes out.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                String text = et_content.getText().toString();
                if (type == 1) {
                    // Only type 1 rejects empty input. Type 2 may save an empty text.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.showToast("昵称不能为空");
                        return;
                    }
                    presenter.save(partyId, text, null);
                } else if (type == 2) {
                    presenter.save(partyId, null, text);
                }
            }
        });
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onRefreshDone() {
        ToastUtil.showToast("保存成功");
        // The screen closes only on success. After a failure message it stays open, so the user
        // can edit and retry.
        finish();
    }

    @Override
    public boolean showTitleBar() {
        return super.showTitleBar();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_text_edit;
    }
}
