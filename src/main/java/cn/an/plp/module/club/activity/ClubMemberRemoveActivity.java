/*
 * Lets the user pick members from a list passed in as JSON and remove them after a confirmation
 * dialog. init parses the "data" extra into the adapter and creates the selection list and the
 * presenter. Row toggles, the select-all button and the success callback each keep every member's
 * selected flag, selectedMembers and allSelected in step, and updateSelectionUi redraws the button
 * and the count from that state. The send button joins the chosen user ids with commas and, after
 * OK, hands them with a room id to the presenter. Tapping a row's body opens that user's profile
 * instead of selecting it.
 */
package cn.an.plp.module.club.activity;

import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.module.club.adapter.ClubRemoveAdapter;
import cn.an.plp.mvp.presenter.ClubMemberRemovePresenter;
import com.netease.nim.demo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

import java.util.ArrayList;
import java.util.List;

import app.view.SimpleActionView;

import com.dalretec.rabbitapp.ActivityNavigator;

public class ClubMemberRemoveActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SimpleActionView {
    public ClubRemoveAdapter adapter;
    /**
     * Holds the same instances as the adapter's data whose selected flag is set. It is created in
     * init, so it is null before then.
     */
    public List<ClubMemberInfo> selectedMembers;
    public ClubMemberRemovePresenter presenter;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    /**
     * Mirrors the last value passed to updateSelectionUi; the tv_all handler inverts it to decide
     * whether to select or clear everything.
     */
    public boolean allSelected;

    @Override
    public void initView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_member_remove;
    }

    /**
     * Needs selectedMembers to exist, so it only works after init. The tips text shows the
     * selected count and is blanked rather than showing zero.
     */
    public final void updateSelectionUi(boolean allSelected) {
        this.allSelected = allSelected;
        tv_all.setBackgroundResource(allSelected ? R.drawable.bg_tv_all_selected : cn.tillusory.tiui.R.drawable.common_bg_pink_round30_sp);
        tv_all.setTextColor(ContextCompat.getColor(this, allSelected ? R.color.black_999999 : R.color.white));
        tv_tips.setText(selectedMembers.size() == 0 ? "" : String.format("已选择%s人", selectedMembers.size()));
    }

    @OnClick({R.id.tv_all, R.id.tv_send})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_all: {
                // Toggles from the stored flag, so a partly selected list becomes fully selected
                // on the first tap.
                selectAll(!allSelected);
                break;
            }
            case R.id.tv_send: {
                StringBuilder ids = new StringBuilder();
                String tid = null;
                // Only entries that are non-null with their selected flag set contribute. For
                // members with ids 7 and 9 selected, ids becomes "7,9".
                for (int i = 0; i < selectedMembers.size(); i++) {
                    if (selectedMembers.get(i) == null) {
                        continue;
                    }
                    if (selectedMembers.get(i).selected) {
                        if (i > 0) {
                            ids.append(",");
                        }
                        ids.append(selectedMembers.get(i).userid);
                        // Overwritten on each match, so the room id sent is that of the last
                        // selected member walked.
                        tid = selectedMembers.get(i).roomid;
                    }
                }
                // With nothing selected the button does nothing and no dialog appears.
                if (TextUtils.isEmpty(ids.toString())) {
                    return;
                }

                //弹出对话框
                final String finalTeamId = tid;
                EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        // Runs only on OK. Cancel does nothing, and the list changes only in
                        // onActionDone.
                        presenter.removeMembers(finalTeamId, ids.toString());
                    }
                };

                EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定移除当前选中成员吗？", false, listener).show();
                break;
            }
        }
    }

    @Override
    public void init() {
        setBack();
        setTitle("移除成员");
        String data = getIntent().getStringExtra("data");
        // The member list arrives as a JSON string in the "data" extra.
        List<ClubMemberInfo> list = JsonUtil.fromJsonList(data, ClubMemberInfo.class);
        adapter = new ClubRemoveAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        adapter.setNewData(list);
        // Starts empty, whatever selected flags the parsed members carry.
        selectedMembers = new ArrayList<>();
        presenter = new ClubMemberRemovePresenter(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is null if the screen is destroyed before init. Detaching stops
        // callbacks from reaching a finished activity.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public boolean showTitleBar() {
        return super.showTitleBar();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // the item's selection toggle
            case R.id.iv_select:
                ClubMemberInfo member = (ClubMemberInfo) adapter.getItem(position);
                if (member == null) {
                    break;
                }
                // The flag and the selection list are changed together, so selectedMembers keeps
                // holding exactly the adapter's instances that are marked.
                member.selected = !member.selected;
                if (member.selected) {
                    selectedMembers.add(member);
                } else {
                    selectedMembers.remove(member);
                }
                // All-selected means the counts match. For example, 3 selected out of 3 rows turns
                // the button into its selected look, and dropping one turns it back.
                updateSelectionUi(selectedMembers.size() == adapter.getData().size());
                // Only this row is redrawn, which is enough because only this member's flag
                // changed.
                adapter.notifyItemChanged(position);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClubMemberInfo user = (ClubMemberInfo) adapter.getItem(position);
        // Rows without a user id are ignored rather than opening an empty profile.
        if (user == null || TextUtils.isEmpty(user.userid)) {
            return;
        }
        ActivityNavigator.openUserInfo(this, user.userid);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onActionDone() {
        ToastUtil.showToast("移除所选成员成功");
        // selectedMembers holds the adapter's own instances, so exactly the selected rows are
        // dropped from the list.
        adapter.getData().removeAll(selectedMembers);
        adapter.notifyDataSetChanged();
        // The removed members leave the selection too, so none is sent again.
        selectedMembers.clear();
        updateSelectionUi(false);
    }

    /**
     * Clears selectedMembers before refilling it, so repeated calls never add duplicates. Does
     * nothing before init has created the adapter.
     */
    public final void selectAll(boolean selected) {
        if (adapter == null) {
            return;
        }
        List<ClubMemberInfo> data = adapter.getData();
        // The list is rebuilt from the adapter's data, so its order matches the displayed rows.
        selectedMembers.clear();
        if (selected) {
            selectedMembers.addAll(data);
        }
        // Every row's flag is forced to the same value before one full redraw of the list.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).selected = selected;
        }
        adapter.notifyDataSetChanged();
        updateSelectionUi(selected);
    }
}
