/*
 * Runs a club team chat room screen. init reads a ClubInitInfo JSON from the intent's "data"
 * extra, builds the message list panel, the @-mention manager and the input panel for that room
 * id, then starts a presenter that loads club info, session data and chat config and answers
 * through the show* callbacks. Sending is two-step: the input callbacks check membership and
 * network and ask the presenter for approval, and only sendMsgRequestSuccess sends through NIM and
 * appends the message to the list. Membership comes from a team query that starts once history has
 * loaded. Custom broadcast messages go to GlobalAnimView. Dialog results share the selectedUser
 * field with the report and blacklist dialogs.
 */
package cn.an.plp.module.club.activity;

import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.NetworkUtil;
import util.GiftListenerManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.dialog.ErrorCode207Dialog;
import com.dalretec.apppublicmodule.gift.GiftShopDialog;
import cn.an.plp.module.club.ClubInputPanel;
import cn.an.plp.module.live.dialog.LiveRankDialog;
import cn.an.plp.mvp.presenter.ClubAvActivityPresenter;
import cn.tillusory.tiui.R;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubOwnerInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;

import com.dalretec.apppublicmodule.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dalretec.modellib.api.MediaApi;

import menu.ManagerMenuDialog;

import com.dalretec.rabbitapp.ActivityNavigator;

import app.view.ChatView;

import com.pingan.baselibs.utils.image.ImageLoader;

import com.pingan.baselibs.utils.IconConfigManager;
import manager.RoomInitializer;
import com.pingan.baselibs.utils.AnalyticsUtil;

/**
 * Acts as the message container's module proxy, the input panel's callback, the presenter's view,
 * a gift countdown listener, a dialog result listener and the mention manager's jump listener, so
 * most of its methods are called from those components rather than from its own code.
 */
public class ClubAvActivity extends BaseTeamActivity implements ModuleProxy, ClubInputPanel.InputCallBack, ChatView, GiftListenerManager.GiftListener, BaseDialogFragment.ResultListener, AitManager.AitJumpListener {

    @BindView(R.id.rlRoot)
    public View rlRoot;
    @BindView(R.id.bottom_rl)
    public ViewGroup bottom_rl;
    @BindView(R.id.message_list_view)
    public RecyclerView messageListView;
    @BindView(R.id.input_panel)
    public ClubInputPanel inputPanel;
    @BindView(R.id.tv_manager_tips)
    public TextView tv_manager_tips;
    @BindView(R.id.container)
    public ViewGroup container;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.iv_level)
    public ImageView iv_level;
    @BindView(R.id.iv_host)
    public ImageView iv_host;
    @BindView(R.id.rl_apply)
    public RelativeLayout rl_apply;
    @BindView(R.id.globalAnimView)
    public GlobalAnimView globalAnimView;


    /**
     * Parsed once in init; when it is null the activity finishes right away. Its roomId is the
     * team session id for every NIM, presenter and navigation call below.
     */
    public ClubInitInfo clubInitInfo;

    /**
     * Created in init for the room; its mention list is attached to outgoing text and is reset
     * after each accepted send or local save.
     */
    public AitManager aitManager;

    /**
     * Built on the first init and reloaded when it already exists, so the list view is not bound
     * twice.
     */
    public MessageListPanelEx messageListPanel;

    public ClubAvActivityPresenter presenter;

    public IMMessage anchorMessage;

    public UserInfo currentUser;

    /**
     * Set when the gift shop is dismissed, and cleared when a new gift dialog opens or the combo
     * countdown finishes.
     */
    public GiftChatMsg pendingGiftMsg;

    public String tipText;

    public LoadingDialog loadingDialog;

    /**
     * Computed in showClubInfo by comparing user ids; it gates the apply row and the manager tips.
     */
    public boolean isOwner;

    public ClubOwnerInfo ownerInfo;

    public InitConfig initConfig;

    /**
     * Set from a dialog result before the report or blacklist dialogs run; those dialogs read it
     * later, when the user taps.
     */
    public UserInfo selectedUser;

    /**
     * Stays false until showTeamInfo reports that the user is in the team; every send path refuses
     * to send while it is false.
     */
    public boolean isTeamMember = false;

    /**
     * ***************************************  life cycle ***************************
     */
    @Override
    public int getContentViewId() {
        // Runs before the layout id is returned, so the transparent status bar and light text are
        // in place when the base class inflates the view.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTransparent(this);
        return R.layout.activity_club_av;
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A parse failure is only logged, so it falls through to the null check below.
        try {
            clubInitInfo = JsonUtil.fromJson(getIntent().getStringExtra("data"), ClubInitInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ends setup early, so none of the presenter, panels or mention manager are created in
        // this case.
        if (clubInitInfo == null) {
            ToastUtil.showToast("获取初始化群信息失败！");
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this);
        // Binds the room id as a Team session, with this activity as the proxy that receives send
        // and long-click requests from the list.
        final Container container = new Container(this, clubInitInfo.roomId, SessionTypeEnum.Team, this);

        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rlRoot, anchorMessage, false, false);
        } else {
            messageListPanel.reload(container, anchorMessage);
        }

        // Wired both ways: the panel queries the mention manager, and the manager notifies the
        // panel of text changes.
        aitManager = new AitManager(this, clubInitInfo.roomId, false, this);
        inputPanel.setAitManager(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        inputPanel.setInputCallBack(this);
        inputPanel.bindClubInfo(clubInitInfo, false);
        RoomInitializer.init();
        // Must be read before presenter callbacks and sendChatTips, because showClubInfo and
        // playJoinAnim dereference the current user.
        currentUser = MediaApi.getCurrentUser();
        // Created after the panels because its callbacks write to messageListPanel and inputPanel
        // straight away.
        presenter = new ClubAvActivityPresenter(this);
        presenter.init();
        presenter.loadClubInfo(clubInitInfo.roomId);
        presenter.loadClubSession(clubInitInfo.roomId);
        sendChatTips();
    }

    /**
     * Asks the presenter for chat config, whose answer arrives in showChatInitConfig. If the room
     * has chat tips, it builds a local incoming message from the room id, with unread counting
     * off, and puts it into the list through onMsgSend without sending it anywhere. It then tries
     * the join animation.
     */
    public void sendChatTips() {
        presenter.loadChatConfig();

        if (!TextUtils.isEmpty(clubInitInfo.chatTips)) {
            TipsTextMsg textMsg = new TipsTextMsg();
            textMsg.msg = clubInitInfo.chatTips;
            // Built as a P2P message to the own account, then marked incoming from the room id
            // with success status, so it shows in the list as a received item.
            IMMessage message = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, textMsg);
            message.setDirect(MsgDirectionEnum.In);
            message.setFromAccount(clubInitInfo.roomId);
            message.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            messageListPanel.onMsgSend(message);
        }
        playJoinAnim();
    }

    /**
     * Hooks into the gift shop: on dismiss, the activity registers for gift countdown events and
     * keeps the unsent combo message. onDestroy removes that registration.
     */
    public GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg pendingGiftMsg) {
            GiftListenerManager.getInstance().addListener(ClubAvActivity.this);
            ClubAvActivity.this.pendingGiftMsg = pendingGiftMsg;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        if (globalAnimView != null) {
            globalAnimView.initShellAnim();
        }
        if (clubInitInfo != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(clubInitInfo.roomId, SessionTypeEnum.Team);
        }
        AnalyticsUtil.onEvent(this, "av_team");
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        AnalyticsUtil.onEvent(this, "none");
    }

    @Override
    public void onBackPressed() {
        // The input panel handles back first, for example to close an open panel, and the activity
        // closes only when the panel did not consume it.
        if (!inputPanel.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Each part is null-checked because init may have finished early, before the presenter
        // or panels were set up.
        if (presenter != null) {
            presenter.detachView();
        }
        if (globalAnimView != null) {
            globalAnimView.destroy();
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (null != inputPanel) {
            inputPanel.onDestroy();
        }
        // Runs even when the listener was never added, which happens if the gift shop was never
        // dismissed.
        GiftListenerManager.getInstance().removeListener(this);
        super.onDestroy();
    }


    /**
     * ********************** message load ********************
     */
    @Override
    public void onHistoryLoaded() {
        presenter.queryTeam(clubInitInfo.roomId);
    }

    /**
     * **************************** GlobalAnimView ***********************************
     */
    @Override
    public void showCustomMsg(BaseCustomMsg message) {
        if (isFinishing()) {
            return;
        }
        if (message instanceof GiftPrizeMsg) {
            globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) message);
        } else if (message instanceof GiftBarrageMsg) {
            globalAnimView.addBarrageAnim(((GiftBarrageMsg) message).barrage);
        } else if (message instanceof BarrageMsg) {
            globalAnimView.addBarrageAnim(((BarrageMsg) message).barrage);
        } else if (message instanceof TeamKickOutMsg) {
            TeamKickOutMsg msg = (TeamKickOutMsg) message;
            // The user leaves the room only when their own id is in the kicked list; other users'
            // kicks are ignored here.
            if (msg.userids != null && msg.userids.contains(currentUser.realmGet$userid())) {
                ToastUtil.showToast(msg.msg);
                finish();
            }
        } else if (message instanceof ClubAutoBrokenMsg) {
            ClubAutoBrokenMsg msg = (ClubAutoBrokenMsg) message;
            tipText = "";
            // Code "200" shows a toast and "201" uses showMessage. Any other code opens an error
            // dialog with the single button from the message, and shows nothing when that button
            // is null.
            if (String.valueOf(200).equals(msg.code)) {
                ToastUtil.showToast(msg.content);
            } else if (String.valueOf(201).equals(msg.code)) {
                ToastUtil.showMessage(msg.content);
            } else {
                if (msg.button != null) {
                    ErrorDialogInfo errorDialogInfo = new ErrorDialogInfo();
                    errorDialogInfo.content = msg.content;
                    errorDialogInfo.button = new ArrayList<>();
                    errorDialogInfo.button.add(msg.button);
                    new ErrorCode207Dialog().setErrorInfo(errorDialogInfo).show(getSupportFragmentManager(), null);
                }
            }
        } else if ("endmicrophone".equals(message.cmd)) {
            // The cmd check alone decides the cast, so a message with this cmd must be a
            // ClubCloseMicMsg. Its toast appears only when its room id equals this room's.
            ClubCloseMicMsg msg = (ClubCloseMicMsg) message;
            if (clubInitInfo != null && !TextUtils.isEmpty(clubInitInfo.roomId) && clubInitInfo.roomId.equals(msg.roomId))
                ToastUtil.showToast(msg.msg);
        } else if ("location_lock".equals(message.cmd)) {

        }
    }

    @Override
    public void showCustomMsgSent(BaseCustomMsg msg) {
        TeamJoinMsg teamJoinMsg = (TeamJoinMsg) msg;
        teamJoinMsg.scene_type = 2;
        globalAnimView.joinRoomAnim(teamJoinMsg);
    }

    /**
     * The join animation plays only for users at level 6 or above: wealth (tuhao) level when
     * gender is 1, charm level otherwise. The wealth field is filled only in the gender 1 branch;
     * id, nickname and gender are filled for everyone who passes, charm whenever the user has it.
     */
    public final void playJoinAnim() {
        if (currentUser != null) {
            boolean allow_show;
            TeamJoinMsg joinMsg = new TeamJoinMsg();
            NimMsgUserInfo userinfo = new NimMsgUserInfo();
            // Example: gender 1 with wealth level 5 returns with no animation. Gender 2 with charm
            // level 7 plays it, with charm "7" and wealth left unset.
            if (currentUser.realmGet$gender() == 1) {
                allow_show = currentUser.realmGet$tuhao() != null && currentUser.realmGet$tuhao().realmGet$level() >= 6;
                if (!allow_show)
                    return;
                userinfo.wealth = String.valueOf(currentUser.realmGet$tuhao().realmGet$level());
            } else {
                allow_show = currentUser.realmGet$charm() != null && currentUser.realmGet$charm().realmGet$level() >= 6;
                if (!allow_show)
                    return;
            }
            if (currentUser.realmGet$charm() != null)
                userinfo.charm = String.valueOf(currentUser.realmGet$charm().realmGet$level());
            userinfo.userid = currentUser.realmGet$userid();
            userinfo.nickname = currentUser.realmGet$nickname();
            userinfo.gender = currentUser.realmGet$gender();
            joinMsg.userinfo = userinfo;
            globalAnimView.joinRoomAnim(joinMsg);
        }
    }


    /**
     * ************* presenter 回调 *********************
     */
    @Override
    public void showClubNotice(ClubNoticeInfo info) {

    }

    @Override
    public void showClubInfo(ClubInfo info) {
        isOwner = currentUser.realmGet$userid().equals(info.clubInfo.userid);
        rl_apply.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        showManagerTips("1".equals(clubInitInfo.new_audit));
    }

    @Override
    public void showClubSession(ClubSessionData sessionData) {
        // The owner info is stored even when null; the avatar loads only when it is present.
        this.ownerInfo = sessionData.ownerInfo;
        if (ownerInfo != null)
            ImageLoader.loadAvatar(ownerInfo.avatar, iv_host);

        if (sessionData.level_info != null) {
            IconInfo iconInfo = IconConfigManager.getInstance().getIcon(sessionData.level_info.level_icon);
            if (iconInfo != null) {
                ImageLoader.displayImageScaled(iconInfo.realmGet$url(), iv_level, ImageView.ScaleType.FIT_CENTER);
            }
            // An empty grade is shown as "0" inside the format string.
            tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(sessionData.level_info.grade) ? "0" : sessionData.level_info.grade));
        }
    }

    @Override
    public void showChatMessages(List<IMMessage> messages) {
        if (messageListPanel == null) return;
        boolean isMyIncomingMessages = false;
        List<IMMessage> messageList = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message != null && message.getAttachment() != null) {
                MsgAttachment attachment = message.getAttachment();
                if (messageListPanel.isMyMessage(message)) {
                    if (attachment instanceof GiftChatMsg) {
                        GiftChatMsg chatMsg = (GiftChatMsg) attachment;
                        globalAnimView.showGiftAnim(chatMsg);
                    } else if (attachment instanceof CommonTextMsg) {
                        if ("LIVE_DICE".equals(((CommonTextMsg) attachment).text_ext)) {
                            Map<String, Object> map = message.getLocalExtension();
                            // The local extension can be absent, so a new map is made; any
                            // existing entries are kept alongside the tag.
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            map.put("tag_dice", "tag_dice");
                            message.setLocalExtension(map);
                        }
                    }
                }
            }

            if (messageListPanel.isMyMessage(message)) {
                messageList.add(message);
                isMyIncomingMessages = true;
            }
        }
        messageListPanel.onIncomingMessage(messageList, isMyIncomingMessages);
    }

    @Override
    public void showGiftDialog(MsgUserInfo user) {
        GiftShopDialog.show(this, clubInitInfo.roomId, JsonUtil.toJson(user), 3, 1, null, "room");
        pendingGiftMsg = null;
    }


    @Override
    public void showChatInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    /**
     * *********************** msg send *************************
     */
    @Override
    public void sendDiceMsgSuccess() {
        // After a successful dice send the dice control resets after 3000 ms, while a failed send
        // resets it immediately.
        inputPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.resetDice();
            }
        }, 3000L);
    }

    @Override
    public void sendDiceMsgFail() {
        inputPanel.resetDice();
    }

    @Override
    public void sendMsgHint(SendMsgMessages sendMsgMessages) {
        // Copies chat_screen and chat_top onto the init info and pushes the updated info to the
        // input panel; nothing happens if either object is null.
        if (sendMsgMessages != null && clubInitInfo != null) {
            clubInitInfo.chat_screen = sendMsgMessages.chat_screen;
            clubInitInfo.chat_top = sendMsgMessages.chat_top;
            inputPanel.updateClubInfo(clubInitInfo);
        }
    }

    @Override
    public void sendMsgRequestSuccess(IMMessage message) {
        message.setConfig(new CustomMessageConfig());
        presenter.sendMsgByNim(message);
        messageListPanel.onMsgSend(message);
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    @Override
    public void sendMsgRequestFail() {

    }

    @Override
    public void sendFailWithBlackList(int code, IMMessage msg) {
        if (messageListPanel == null)
            return;
        // Only code 7101 is handled. The message is marked successful in local storage, the list
        // is refreshed, and a local tip with unread counting off is saved after it. Any other code
        // changes nothing.
        if (code == 7101) {
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageListPanel.refreshMessageList();

            // add black tip
            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(getString(com.netease.nim.demo.R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }

    }

    /**
     * Acts only for a message from this room: it builds a result intent with type 3, the sender id
     * and their team display name, and passes it to the mention manager under request code 0x10
     * with RESULT_OK.
     */
    public void aitUser(IMMessage message) {
        if (isFinishing())
            return;
        if (!TextUtils.isEmpty(clubInitInfo.roomId) && message != null && clubInitInfo.roomId.equals(message.getSessionId())) {
            Intent intent = new Intent();
            intent.putExtra("type", 3);
            intent.putExtra("userid", message.getFromAccount());
            intent.putExtra("nick", TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
            if (aitManager != null)
                aitManager.onActivityResult(0x10, Activity.RESULT_OK, intent);
        }
    }

    /**
     * *************************  AitManager  *************************
     */
    @Override
    public void goAitActivity() {
        // Request code 10 is the one onActivityResult forwards to the mention manager.
        startActivityForResult(new Intent(this, ClubMemberActivity.class).putExtra("data", getRoomId()), 10);
    }

    @Override
    public void showAsLocalMsg(IMMessage message) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        if (aitManager != null) {
            aitManager.reset();
        }
        messageListPanel.scrollToBottom();
    }

    @Override
    public void tipRoomNotice(String json) {
    }

    /**
     * ******************************************* InputPanel *******************************************
     */

    @Override
    public void sendTextMsg(String text, int msgType) {
        // Membership is checked before network. msgType 3 sends no text and no mentions, and every
        // other type sends the text with the current mention list. The outcome comes back through
        // sendMsgRequestSuccess or sendMsgRequestFail.
        if (!isTeamMember) {
            ToastUtil.showToastRes(com.netease.nim.demo.R.string.team_send_message_not_allow);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(com.netease.yunxin.nertc.nertcvideocall.R.string.network_is_not_available));
            return;
        }

        List<AitUserInfo> aitUserInfos;
        if (3 == msgType) {
            aitUserInfos = null;
            presenter.sendMsgRequest(clubInitInfo.roomId, msgType, aitUserInfos, null);
        } else {
            aitUserInfos = aitManager != null ? aitManager.getAllAitUserInfo() : null;
            presenter.sendMsgRequest(clubInitInfo.roomId, msgType, aitUserInfos, text);
        }
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isTeamMember) {
            ToastUtil.showToastRes(com.netease.nim.demo.R.string.team_send_message_not_allow);
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(com.netease.yunxin.nertc.nertcvideocall.R.string.network_is_not_available));
            return false;
        }
        String content = message.getContent();
        List<AitUserInfo> aitUserInfos = aitManager != null ? aitManager.getAllAitUserInfo() : null;
        presenter.sendMsgRequest(clubInitInfo.roomId, 0, aitUserInfos, content);
        return false;
    }

    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitUserInfos) {
        if (!isTeamMember) {
            ToastUtil.showToastRes(com.netease.nim.demo.R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(com.netease.yunxin.nertc.nertcvideocall.R.string.network_is_not_available));
            return false;
        }
        String content = message.getContent();
        presenter.sendMsgRequest(clubInitInfo.roomId, 0, aitUserInfos, content);
        return false;
    }

    @Override
    public void takeSnapshot() {
    }


    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }


    @OnClick({R.id.iv_close, R.id.tv_manager_tips, R.id.tv_apply, R.id.tv_level})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_manager_tips:
                ActivityNavigator.startClubManager(this, clubInitInfo.roomId);
                break;
            // Opening the apply list also hides the manager tips for the rest of the visit.
            case R.id.tv_apply:
                ActivityNavigator.startApplyList(this, clubInitInfo.roomId);
                showManagerTips(false);
                break;
            case R.id.tv_level:
                // The rank dialog opens for this room in the audience role, with 6 as its type
                // argument and this activity as its result listener.
                LiveCommonInfo commonInfo = new LiveCommonInfo();
                commonInfo.msgroomId = clubInitInfo.roomId;
                commonInfo.role = LiveRoleEnum.Audience.value;
                LiveRankDialog.showRankDialog(this, 6, commonInfo, this);
                break;
        }
    }

    @Override
    public String getRoomId() {
        // Returns an empty string instead of null, so callers made before or without init still
        // get a value.
        return clubInitInfo == null ? "" : clubInitInfo.roomId;
    }

    @Override
    public void showManagerTips(boolean show) {
        // Tips show only for the owner; INVISIBLE rather than GONE keeps the view's space in the
        // layout.
        tv_manager_tips.setVisibility(isOwner && show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showTeamInfo(Team data) {
        // Messages are observed only for members; for a non-member no observation starts and
        // sending stays refused.
        isTeamMember = data.isMyTeam();
        if (isTeamMember) {
            presenter.observeMessages(true);
        }
    }

    @Override
    public void showPersonalInfo(String userid) {
        // Opens the user card with scene 3; the choices the user makes come back through
        // onDialogResult.
        new PersonalInfoDialog().setFriendId(userid).setMessageId(clubInitInfo.roomId).setScene(3).setResultListener(this).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRoomNotice(String notice) {

    }

    @Override
    public void showInputHint(String content) {
        inputPanel.editText.setHint(content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored. Only request 10 with RESULT_OK, while a mention manager
        // exists, is forwarded, after which the message input is reopened.
        if (data == null) {
            return;
        }
        if (aitManager != null) {
            if (requestCode == 10) {
                if (resultCode == Activity.RESULT_OK) {
                    aitManager.onActivityResult(requestCode, resultCode, data);
                    inputPanel.showMsgInput();
                    return;
                }
            }
        }
    }

    @Override
    public void keyBoardHide(int height) {
        // The bottom margin is the keyboard height plus 50 dp, and hiding returns it to 50 dp.
        // Example: an 800 px keyboard at density 3 gives 800 + 150 = 950 px.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.setMargins(0, 0, 0, DisplayUtil.dp2px(50.0F));
        container.setLayoutParams(lp);
    }

    @Override
    public void keyBoardShow(int height) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.setMargins(0, 0, 0, height + DisplayUtil.dp2px(50.0F));
        container.setLayoutParams(lp);
        // Scrolls after the resize so the newest message stays visible above the keyboard.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.hideInputMethod();
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void onCountDownTicks(long ticks) {

    }

    @Override
    public void onCountDownFinish() {
        // Ends the gift combo: the pending message is dropped and the stored last combo gift key
        // is removed.
        pendingGiftMsg = null;
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        String userInfoString = data.getStringExtra("userinfo");
        if (TextUtils.isEmpty(userInfoString)) {
            return;
        }
        if (requestCode == 101) {
            showGiftDialog(JsonUtil.fromJson(userInfoString, MsgUserInfo.class));
        } else {
            selectedUser = JsonUtil.fromJson(userInfoString, UserInfo.class);
            if (selectedUser == null) {
                return;
            }
            if (requestCode == 102) {
                reportUser();
            } else if (requestCode == 104) {
                List<ManagerMenuItemInfo> menuList = JsonUtil.fromJsonList(data.getStringExtra("data"), ManagerMenuItemInfo.class);
                if (menuList == null) {
                    return;
                }
                new ManagerMenuDialog(this).setData(selectedUser, menuList).show();
            }
        }
    }

    public final void reportUser() {
        // The sheet's second item depends on blocked == 1: when it is 1 the tap removes the block,
        // otherwise it adds one after a confirm dialog. The flag is captured when the sheet is
        // built.
        if (selectedUser == null)
            return;
        boolean black = selectedUser.realmGet$blocked() == 1;
        new ActionSheetDialog(this).builder().addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(int which) {
                showReportDialog();
            }
        }).addSheetItem(black ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(int which) {
                toBlackList(black);
            }
        }).show();
    }

    public final void toBlackList(boolean isBlack) {
        // Removing a block goes straight to the presenter, while adding one needs confirmation
        // first.
        if (isBlack) {
            presenter.removeFromBlackList(selectedUser.realmGet$userid());
        } else {
            showConfirmDialog();
        }
    }

    public final void showConfirmDialog() {
        new AlertDialog.Builder(ClubAvActivity.this).setMessage("确认拉黑吗？").setCancelable(true).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads selectedUser when the button is tapped, so a later dialog result that
                // changes the field also changes which user is blocked.
                presenter.addToBlackList(selectedUser.realmGet$userid());
                dialog.dismiss();
            }
        }).show();
    }

    public final void showReportDialog() {
        // Lists the reasons from ReportReason.get; the chosen reason's type is sent with the
        // selected user's id, and a null item sends nothing.
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(ClubAvActivity.this, android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(ClubAvActivity.this).setTitle(R.string.tip_off).setNegativeButton(android.R.string.cancel, null).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReportReason bean = adapter.getItem(which);
                if (bean != null) {
                    presenter.report(selectedUser.realmGet$userid(), bean.type);
                }
                dialog.dismiss();
            }
        }).show();
    }
}
