/*
 * Runs a voice live room with eight mic seats, either for the anchor who opens it or for a
 * listener who enters it. The anchor fills in the start form, and createRoom, createRoomFlow and
 * enterLiveRoom then create the server room and the RTC room and join a channel that pushes to the
 * room's push URL. A listener plays the pull stream through a KSYTextureView, and tapping a free
 * seat runs joinSeat, which asks the anchor to accept, joins the RTC channel and then takes the
 * seat on the server with applyForSeat. The inChannel flag is shared by most methods: it picks
 * whether audio comes from the RTC speaker or from the player, whether leaving needs server calls,
 * and whether reconnect commands apply. Team messages and custom notifications reach
 * onTeamMessages and dispatchCustomMsg, and most of them end in loadRoomInfo, which pulls seats,
 * counters and red packets from the server again.
 */
package com.dalretec.rabbitapp.module.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.demo.NIMInitManager;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.widget.JoinRoomAnimView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AVolumeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageModel;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CustomCmdMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveCloseMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RoomChangeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.giftanim.utils.GiftAnimUtil;
import com.netease.nim.uikit.rabbit.giftanim.widget.BarrageView;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.pingan.baselibs.AppContext;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.CountDownManager;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.KeyboardUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.dalretec.apppublicmodule.PublicHelper;
import com.dalretec.apppublicmodule.bridge.AppBridge;
import com.dalretec.apppublicmodule.bridge.AppBridgeProvider;
import com.dalretec.apppublicmodule.gift.GiftShopDialog;
import com.dalretec.apppublicmodule.gift.SvgaGiftAnimView;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.api.RoomApi;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.data.model.GiftInMsg;
import com.dalretec.modellib.data.model.GiftModel;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.SendMsgBtnInfo;
import com.dalretec.modellib.data.model.SendMsgInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.SendMsgResp;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.FriendItem;
import com.dalretec.modellib.data.model.live.AnchorInfo;
import com.dalretec.modellib.data.model.live.CloseResult;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.data.model.live.RoomCreateResult;
import com.dalretec.modellib.data.model.live.audio.SeatInfo;
import com.dalretec.modellib.data.model.live.audio.VolumeInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ApiErrorHelper;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.callback.ApiObserver;
import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.call.CallLauncher;
import com.dalretec.rabbitapp.module.audio.contract.AudioRoomView;
import com.dalretec.rabbitapp.module.live.LiveCallManager;
import com.dalretec.rabbitapp.module.live.activity.TActivity;
import com.dalretec.rabbitapp.module.live.adapter.MsgAdapter;
import cn.an.plp.module.live.dialog.LiveIncomingDialog;
import cn.an.plp.module.live.dialog.LiveRankDialog;
import com.dalretec.rabbitapp.module.live.dialog.LiveShareDialog;
import com.dalretec.rabbitapp.module.live.view.MarqueeView;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;
import com.dalretec.rabbitapp.ActivityNavigator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Seat taps come in through the adapter's item-child listener, stream events through the player
 * listeners, phone calls through the incoming-call listener, the combo button's timer through the
 * countdown listener, and presenter callbacks such as onWarn through AudioRoomView.
 */
public class AudioRoomActivity extends TActivity
        implements BaseQuickAdapter.OnItemChildClickListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, NIMInitManager.InComingCallListener, CountDownManager.CountDownListener,
        AudioRoomView
{
    /**
     * Boolean intent key read by initData. When it is true, init expects the "data" extra to be a
     * LiveInitResult.LiveInitInfo; otherwise it expects a LiveRoomResult.LiveRoomInfo.
     */
    public static final String EXTRA_IS_CREATOR = "isCreator";
    @BindView(R.id.iv_bg_room)
    ImageView ivBgRoom;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_seat)
    RecyclerView rv_seat;
    @BindView(R.id.ll_input)
    LinearLayout llInputView;
    @BindView(R.id.ll_bottom_option)
    LinearLayout llOption;
    @BindView(R.id.et_message)
    EditText messageEditText;
    @BindView(R.id.btn_send)
    View sendMessageButtonInInputBar;
    @BindView(R.id.iv_barrage_switch)
    ImageView barrageSwitch;
    @BindView(R.id.msg_list)
    RecyclerView msg_list;
    @BindView(R.id.barrageView)
    BarrageView barrageView;
    @BindView(R.id.rl_gift_parent)
    View animParent;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.btn_combo)
    View btn_combo;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.iv_gift_select)
    ImageView giftIv;
    @BindView(R.id.start_layout)
    View startView;
    @BindView(R.id.tv_edit_hint)
    TextView tvInput;
    /**
     * The list order sets the share index: WeChat 0, WeChat Moments 1, QQ 2, QZone 3, the same
     * values that onClick stores in sharePlatform and selectShareTarget compares.
     */
    @BindViews({R.id.iv_share_wx, R.id.iv_share_wxc, R.id.iv_share_qq, R.id.iv_share_qzone})
    List<ImageView> shareViews;
    @BindView(R.id.iv_anchor_head)
    ImageView ivAnchorHead;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.marquee)
    MarqueeView marquee;
    @BindView(R.id.iv_live_voice)
    ImageView ivLiveVoice;
    @BindView(R.id.rl_room_info)
    RelativeLayout rlRoomInfo;
    @BindView(R.id.rl_redpacket)
    RelativeLayout rlRedPackets;
    @BindView(R.id.tv_redpacket_num)
    TextView redPacketNum;
    @BindView(R.id.iv_live_audio)
    ImageView ivLiveAudio;
    @BindView(R.id.agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_location)
    TextView tvLocation;


    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.et_title)
    TextView etTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_audience_count)
    TextView tv_audience_count;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.v_svga)
    SvgaGiftAnimView svgaGiftAnimView;
    @BindView(R.id.joinAnimView)
    JoinRoomAnimView joinRoomAnimView;
    @BindView(R.id.v_anchor_wave)
    WaveView vAnchorWave;

    /**
     * Seat number saved after a successful takeSeat; reconnectChannel reuses it so the user gets
     * back the same seat after moving to another channel.
     */
    private int seatPosition;
    private AudioRoomPresenter presenter;
    /**
     * Created only on the listener path by startPlayer, so it stays null for an anchor. Its view
     * tag holds the listener's mute state that switchAudio reads and writes.
     */
    private KSYTextureView player;
    private boolean inputVisible = false;
    /**
     * Passed to the server with every chat message, and it chooses the hint text and the switch
     * icon.
     */
    private boolean barrageEnabled = false;
    private boolean isCreator;
    /**
     * True while the input bar sends warnings instead of chat; onWarn sets it and hideInputMethod
     * clears it.
     */
    private boolean isWarn=false;
    /**
     * Chat id of the joined RTC channel as text; takeSeat, leaveSeat and disconnectUser all send
     * it to the server.
     */
    private String channelId;
    /**
     * Channel that joinSeat's busy branch and the Living_Reconnect handler leave; reconnectChannel
     * sets it to the channel it moves to.
     */
    private String reconnectUid;
    private UserInfo mUserInfo;
    /**
     * True once this client has joined the RTC channel, either as anchor or with a seat; it is
     * cleared again when the seat is left or the join comes back busy.
     */
    private boolean inChannel;
    /**
     * Starts empty in initData, then init fills it from the listener's intent data or
     * createRoomFlow fills it from the create result; almost every server call reads its ids.
     */
    private LiveCommonInfo roomInfo;
    private LoadingDialog loadingDialog;
    private SeatAdapter seatAdapter;
    private MsgAdapter msgAdapter;
    /**
     * Kept in interleaved order (odd seat numbers first), and the SeatInfo objects in it are the
     * same ones put into the adapter.
     */
    private List<SeatInfo> seatList;
    private GiftAnimUtil giftAnimUtil;
    /**
     * Multiplier for the next combo gift; setComboBtnVisibility resets it from the stored gift and
     * sendGift raises it by one per tap.
     */
    private int combo = 1;
    private GiftChatMsg lastComboGift;
    /**
     * Makes the "entered the room" notice go out only once, after the first successful
     * loadRoomInfo.
     */
    private boolean hasEnterNotice = false;

    private LiveShareInfo shareInfo;
    private int sharePlatform = -1; //选中分享的平台
    /**
     * Queue of unopened red packets; openRedPacket always takes the one at index 0.
     */
    private List<UserUpdateResp.Redpacket> redPackets; //红包列表
    /**
     * Seat id of the seat that was last taken or tapped; the disconnect action and
     * reconnectChannel use it.
     */
    private String selectedSeatId;
    /**
     * Set when the incoming-call dialog returns action 1, so that onDestroy reports the call state
     * to the server.
     */
    private boolean hangUpPending = false;

    /**
     * Set by closeActivity after the RTC room is left, so that onDestroy does not disable RTC a
     * second time.
     */
    private boolean roomClosed;

    /**
     * Badge icons from the last room refresh; getMsgUserInfo attaches them to every message this
     * user sends.
     */
    private List<String> icons;
    private int roleCode;
    /**
     * Role from the last room refresh; getTmpRole turns it into the role handed to the info and
     * rank dialogs.
     */
    private int liveRole;
    /**
     * Warning text from the presenter; sendWarnText sends it together with the message the user
     * types.
     */
    private String warnText;
    private String pendingText;


    @Override
    protected int getLayoutId() {
        return R.layout.view_audio_room_info_layout;
    }

    /**
     * initView has to run before init, because init calls initData and then initSeats, which fills
     * the seatAdapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        init();
    }

    public void initView() {
        seatAdapter = new SeatAdapter();
        // The gift combo animation is drawn inside animParent.
        giftAnimUtil = new GiftAnimUtil(this, animParent);
        //取消item更新动画
        ((SimpleItemAnimator) rv_seat.getItemAnimator()).setSupportsChangeAnimations(false);
        //每行四座
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // With four columns and interleaveSeats, the first row shows seats 1, 3, 5, 7 and the
        // second row seats 2, 4, 6, 8.
        rv_seat.setLayoutManager(layoutManager);
        rv_seat.setAdapter(seatAdapter);
        msg_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        msgAdapter = new MsgAdapter();
        // Message badge icons are set only when a logged-in user exists; otherwise the adapter
        // keeps its own default.
        if (loginUser != null)
            msgAdapter.setIcons(loginUser.getIcons());
        msg_list.setAdapter(msgAdapter);
        // Taps on child views of a seat item go to onItemChildClick.
        seatAdapter.setOnItemChildClickListener(this);
        tvLocation.setVisibility(View.GONE);
        setupMessageInput();
    }

    public void init() {
        // initData runs first because the branch below depends on isCreator, mUserInfo and the
        // presenter that it sets.
        initData();
        String blurPath;
        if (isCreator) {
            LiveInitResult.LiveInitInfo initInfo = (LiveInitResult.LiveInitInfo) getIntent().getSerializableExtra("data");
            // Without valid intent data the activity closes at once, and the return skips the
            // background image and the observer registration below.
            if (initInfo == null) {
                ToastUtil.showToast("进入房间，初始化失败！");
                finish();
                return;
            }
            showStartLayout();
            // The room background is the anchor's avatar URL with a blur path segment appended,
            // and it is loaded once both branches are done.
            blurPath = String.format("%s/blur,r_25,s_25", mUserInfo.getAvatar());
            ImageLoader.loadAvatar(mUserInfo.getAvatar(), ivAnchorHead);
            iv_gender.setImageResource(mUserInfo.getGender() == 1 ? R.drawable.bg_pop_male : R.drawable.bg_pop_female);
            tv_age.setText(String.valueOf(mUserInfo.getAge()));
            tv_nick.setText(mUserInfo.getNickname());
            // RTC parameters are set here, before the anchor presses start, because createRoomFlow
            // and enterLiveRoom need RTC to be enabled.
            configureRtcParams();
        } else {
            LiveRoomResult.LiveRoomInfo info = (LiveRoomResult.LiveRoomInfo) getIntent().getSerializableExtra("data");
            if (info == null) {
                ToastUtil.showToast("进入房间，初始化失败！");
                finish();
                return;
            }
            // roomInfo is replaced by the common form of the listener's room data, and every later
            // server call reads its ids.
            roomInfo = LiveRoomResult.toCommonInfo(info);
            blurPath = String.format("%s/blur,r_25,s_25", info.avatar);
            // Gender and age of the anchor are fetched separately; on error the views keep their
            // defaults.
            MediaApi.searchUser(info.userid)
                    .subscribe(new ApiCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo data) {
                            super.onSuccess(data);
                            if (data == null) return;
                            iv_gender.setImageResource(data.getGender() == 1 ? R.drawable.bg_pop_male : R.drawable.bg_pop_female);
                            tv_age.setText(String.valueOf(data.getAge()));
                        }

                        @Override
                        public void onError(String errMsg) {

                        }
                    });

            ImageLoader.loadAvatar(info.avatar, ivAnchorHead);
            tv_nick.setText(info.nickname);
            startView.setVisibility(View.GONE);
            rlRoomInfo.setVisibility(View.GONE);
            // When the current user owns the room, the anchor is coming back: it needs the mic
            // permission and rejoins the RTC channel as anchor instead of playing the stream.
            if (mUserInfo.getUserId().equals(info.userid)) //主播重连
            {
                PermissionUtils.request(this, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        configureRtcParams();
                        loadingDialog.show();
                        LiveCallManager.getInstance().rejoinAsAnchor(roomInfo.teamId, roomInfo.channelName, new LiveCallManager.ChannelCallback() {
                            @Override
                            public void onJoined(AVChatData chatData) {
                                if (chatData != null) channelId = String.valueOf(chatData.getChatId());

                                // Every other client gets this command in dispatchCustomMsg and
                                // either reconnects its channel or reloads its stream.
                                NimCustomMsgManager.sendCustomNotification(roomInfo.teamId, new CustomCmdMsg("Living_Reconnect").toJson(true), SessionTypeEnum.Team);
                                inChannel = true;
                                // From here on this client counts as the creator, so leaving
                                // closes the room on the server and speaker reports go out as
                                // master reports.
                                isCreator = true;
                                joinTeam(roomInfo.teamId);
                                initTeamObservers();
                                showLiveRoom();
                            }

                            @Override
                            public void onFailed(int errorCode) {
                                // On failure only the loading dialog is closed; the room view
                                // stays hidden.
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }, new String[][]{new String[]{Manifest.permission.RECORD_AUDIO}});
            } else {
                //非主播开始拉流
                joinTeam(roomInfo.teamId);
                initTeamObservers();
                // The room view is shown only when the stream is ready, in onPrepared.
                startPlayer(info);
            }
        }

        ImageLoader.load(blurPath, ivBgRoom);
        ivLiveAudio.setVisibility(View.VISIBLE);
        // Turned off again in onDestroy.
        registerTeamUpdateObserver(true);
        // This listener gets incoming calls while the room is open; onDestroy clears it.
        NIMInitManager.getInstance().setComingCallListener(this);
    }

    private void initData() {
        isCreator = getIntent().getBooleanExtra(EXTRA_IS_CREATOR, false);
        roomInfo = new LiveCommonInfo();
        loadingDialog = new LoadingDialog(this);
        mUserInfo = MediaApi.getCurrentUser();
        presenter = new AudioRoomPresenter(this);
        // The presenter reports back through the AudioRoomView callbacks, such as onWarn.
        presenter.attachView(this);
        // Needs the seatAdapter from initView; it shows the eight empty seats before any server
        // data arrives.
        initSeats();
    }

    /**
     * 开始拉流
     *
     * @param roomInfo
     */
    private void startPlayer(LiveRoomResult.LiveRoomInfo roomInfo) {
        // The player is created without being added to the layout, which is enough here because
        // the room only carries audio.
        player = new KSYTextureView(this);
        // Tag 0 means audible; switchAudio reads and flips this tag.
        player.setTag(0);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        try {
            player.setDataSource(roomInfo.pullUrl);
            // Preparing is asynchronous: onPrepared calls showLiveRoom. An IOException is only
            // printed, which leaves the room view hidden.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the shared start form into the voice room form and keeps the room panel hidden until
     * the room is live.
     */
    private void showStartLayout() {
        tvTitle.setText(R.string.str_audio_room_title);
        etTitle.setHint(R.string.str_audio_start_hint);
        btnStart.setText(R.string.str_creat_audio_room);
        tvAgreement.setText(R.string.str_audio_agreement_hint);
        ivLiveVoice.setVisibility(View.VISIBLE);
        startView.setVisibility(View.VISIBLE);
        rlRoomInfo.setVisibility(View.GONE);
    }


    /**
     * 设置座位集合，共八座
     */
    private void initSeats() {
        // Eight placeholder seats numbered 1 to 8 with otherwise default fields, shown until
        // loadRoomInfo brings real seats.
        seatList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            SeatInfo seatInfo = new SeatInfo();
            seatInfo.seatNo = i + 1;
            seatList.add(seatInfo);
        }
        // Same order as the server seats get in updateSeats, so positions stay the same across
        // refreshes.
        seatList = interleaveSeats(seatList);
        seatAdapter.setNewData(seatList);
    }

    /**
     * 将奇数和偶数座位重新排列
     *
     * @param seatList 座位集合
     * @return
     */
    private List<SeatInfo> interleaveSeats(List<SeatInfo> seatList) {
        // Returns null on null or empty input. Numbers are split by parity and the order within
        // each group is kept, so seats numbered 1 to 8 come back as 1, 3, 5, 7, 2, 4, 6, 8.
        if (seatList == null || seatList.isEmpty()) return null;
        List<SeatInfo> evenSeats = new ArrayList<>();
        List<SeatInfo> oddSeats = new ArrayList<>();
        for (int i = 0; i < seatList.size(); i++) {
            SeatInfo seatInfo = seatList.get(i);
            if (seatInfo.seatNo % 2 == 0) {
                evenSeats.add(seatInfo);
            } else
                oddSeats.add(seatInfo);
        }
        // The odd list, with the even seats appended, is the result; the input list itself is not
        // changed.
        oddSeats.addAll(evenSeats);
        return oddSeats;
    }

    /**
     * Called before every path that joins or creates an RTC channel: anchor start, anchor rejoin,
     * seat join and reconnect. RTC has to be enabled before the parameters are applied.
     */
    private void configureRtcParams() {
        AVChatManager.getInstance().enableRtc();
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true); //设置直播模式
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
        // Speaker reporting turns on the onReportSpeaker callbacks that drive the volume waves.
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true); //音量上报
        AVChatManager.getInstance().setParameters(parameters);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores taps on positions without an item and quick repeated taps, which would otherwise
        // send the same seat request twice.
        if (adapter == null || adapter.getItem(position) == null || DoubleUtils.isFastDoubleClick())
            return;
        SeatInfo seatInfo = (SeatInfo) adapter.getItem(position);
        // Status 0: the anchor changes the seat to status 1 on the server, while a listener asks
        // for the seat.
        if (seatInfo.status == 0) {
            if (isCreator)
                setSeatStatus(seatInfo.seatNo, 1);
            else {
                // A client already in the channel only needs the server to move its seat.
                // Otherwise it needs the mic permission, RTC parameters and joinSeat, which asks
                // the anchor before joining.
                if (inChannel) //已经连麦了
                {
                    applyForSeat(seatInfo.seatNo, seatInfo.seatId);
                } else {
                    PermissionUtils.request(this, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onRequestSuccess() {
                            configureRtcParams();
                            joinSeat(seatInfo.seatNo, seatInfo.seatId);
                        }
                    }, new String[][]{new String[]{Manifest.permission.RECORD_AUDIO}});
                }
            }
        } else if (seatInfo.status == 1) {
            // Status 1 on the user's own seat means leaving the seat: it leaves the channel, then
            // goes back to the stream and tells the server.
            if (mUserInfo.getUserId().equals(seatInfo.userid)) {
                LiveCallManager.getInstance().leaveSeat(this, "voice", roomInfo.teamId, new LiveCallManager.ReconnectCallback() {
                    @Override
                    public void onFinish() {
                        ivLiveVoice.setVisibility(View.GONE);
                        inChannel = false;
                        // Switching back to listening reloads the pull stream that applyForSeat
                        // paused.
                        player.reload(roomInfo.pullUrl, true);
                        // With inChannel now false, this call puts the player's stored volume
                        // state back and updates the icon.
                        switchAudio(false);
                        loadRoomInfo();
                        ApiClient.leaveSeat(channelId, roomInfo.userid, mUserInfo.getUserId(), "voice")
                                .subscribe(new ApiCallback<ApiResponse>() {
                                    @Override
                                    public void onError(String errMsg) {

                                    }
                                });
                    }
                });
            } else {
                // Status 1 on someone else's seat: the seat id is kept for the disconnect action
                // (result 106) and their info dialog opens.
                selectedSeatId = seatInfo.seatId;
                PersonalInfoDialog.showInfoDialog(this, roomInfo.roomId, seatInfo.userid, getTmpRole(), true, dialogResultListener);
            }
        } else if (seatInfo.status == 3) {
            // Status 3: only the anchor can change it, to status 2; everyone else gets a toast.
            if (isCreator)
                setSeatStatus(seatInfo.seatNo, 2);
            else {
                ToastUtil.showToast("该位置已被主播锁定，请选择其它位置");
            }
        }
    }

    /**
     * Handles results of the info and rank dialogs. Without "userinfo" only result 105 (start a
     * call) is handled; with it the JSON is parsed into the target user, then 101 opens the gift
     * shop, 102 reports, 104 removes the manager role and 106 disconnects a seated user.
     */
    private BaseDialogFragment.ResultListener dialogResultListener =
            new BaseDialogFragment.ResultListener() {
                @Override
                public void onDialogResult(int resultCode, Intent intent) {
                    if (intent == null) return;
                    String userJson = intent.getStringExtra("userinfo");
                    if (TextUtils.isEmpty(userJson)) {
                        //发起通话
                        if (resultCode == 105) {
                            String friendid = intent.getStringExtra("friendid");
                            // The anchor can't call out of a live room; it only sees a tip.
                            if (isCreator) {
                                ToastUtil.showToast(getString(R.string.str_live_incoming_tips));
                                return;
                            }
                            EasyAlertDialogHelper.createOkCancelDiolag(AudioRoomActivity.this, null,
                                    getString(R.string.str_live_start_call_tips), true,
                                    new EasyAlertDialogHelper.OnDialogActionListener() {
                                        @Override
                                        public void doOkAction() {
                                            CallLauncher.startCall(AudioRoomActivity.this, friendid, AVChatType.VIDEO);
                                            // The video call starts first, then the room is left
                                            // without the exit prompt, through closeActivity.
                                            confirmExit(false);
                                        }

                                        @Override
                                        public void doCancelAction() {
                                        }
                                    }).show();
                        }
                        return;
                    }
                    UserInfo userInfo;
                    // Malformed user JSON ends the handling quietly.
                    if ((userInfo = JsonUtil.fromJson(userJson, UserInfo.class)) == null) {
                        return;
                    }

                    // Set before any branch runs, because presenter.reportUser and
                    // presenter.cancelManager act on this stored user.
                    presenter.setTargetUser(userInfo);

                    if (resultCode == 101) {
                        GiftShopDialog.show(AudioRoomActivity.this, roomInfo.teamId,
                                userJson, 0, 1,
                                giftDialogListener, null);
                    }
                    // 举报
                    else if (resultCode == 102) {
                        presenter.reportUser();
                    }
                    // 取消管理员角色
                    else if (resultCode == 104) {
                        presenter.cancelManager(liveRole);
                    }
                    // 取消连麦
                    else if (resultCode == 106) {

                        EasyAlertDialogHelper.createOkCancelDiolag(AudioRoomActivity.this, null,
                                String.format("确定要将连麦用户%s断开？", userInfo.getNickname()), true,
                                new EasyAlertDialogHelper.OnDialogActionListener() {
                                    @Override
                                    public void doOkAction() {
                                        // selectedSeatId comes from the seat tap that opened this
                                        // dialog; after the server accepts, the seats are loaded
                                        // again.
                                        ApiClient.disconnectUser(roomInfo.roomId, selectedSeatId, channelId, roomInfo.ID, userInfo.getUserId())
                                                .subscribe(new ApiCallback<ApiResponse>() {
                                                    @Override
                                                    public void onError(String errMsg) {
                                                        ToastUtil.showToast(errMsg);
                                                    }

                                                    @Override
                                                    public void onSuccess(ApiResponse data) {
                                                        super.onSuccess(data);
                                                        loadRoomInfo();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void doCancelAction() {

                                    }
                                }).show();
                    }
                }
            };

    /**
     * 主播设置麦位状态
     *
     * @param seatPos   座位号
     * @param seatState 目标状态
     */
    private void setSeatStatus(int seatPos, int seatState) {
        // Sends the anchor's new seat state for the room's ID and reloads the room on success, so
        // the seats show the server's view and not a local guess.
        ApiClient.setSeatStatus(roomInfo.ID, seatPos, seatState)
                .subscribe(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.showToast(errMsg);
                    }

                    @Override
                    public void onSuccess(ApiResponse data) {
                        super.onSuccess(data);
                        loadRoomInfo();
                    }
                });
    }

    /**
     * 加入房间申请连麦
     *
     * @param seatPos
     * @param seatId
     */
    private void joinSeat(int seatPos, String seatId) {
        // The dialog stays up through the anchor's answer and the channel join. applyForSeat
        // closes it on success, and each failure branch closes it too.
        loadingDialog.show();
        LiveCallManager.getInstance().requestJoin("voice", roomInfo.userid, mUserInfo.getUserId(), seatPos, new LiveCallManager.JoinCallback() {
            @Override
            public void onAccepted() {
                // Only after the anchor accepts does the client join the RTC channel; the
                // channel's chat id must be known before takeSeat uses it.
                LiveCallManager.getInstance().joinChannel(roomInfo.teamId, roomInfo.channelName, new LiveCallManager.ChannelCallback() {
                    @Override
                    public void onJoined(AVChatData chatData) {
                        if (chatData != null) channelId = String.valueOf(chatData.getChatId());
                        applyForSeat(seatPos, seatId);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onBusy() {
                loadingDialog.dismiss();
                // When a join comes back busy during a reconnect, reconnectUid is set and the
                // client leaves that channel too, dropping inChannel. On a first join reconnectUid
                // is empty, so nothing else happens.
                if (TextUtils.isEmpty(reconnectUid)) return;
                LiveCallManager.getInstance().leaveChannel("voice", reconnectUid, new LiveCallManager.ReconnectCallback() {
                    @Override
                    public void onFinish() {
                        inChannel = false;
                    }
                });
            }

            @Override
            public void onRefused() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 服务器申请座位
     *
     * @param seatPos 座位号
     * @param seatId
     */
    private void applyForSeat(int seatPos, String seatId) {
        // Takes the seat on the server. On success it saves the seat number and id for
        // reconnectChannel and reloads the room.
        loadingDialog.show();
        ApiClient.takeSeat("voice", channelId, seatPos, roomInfo.userid,
                mUserInfo.getUserId(), seatId)
                .subscribe(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.showToast(errMsg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ApiResponse data) {
                        super.onSuccess(data);
                        seatPosition = seatPos;
                        selectedSeatId = seatId;
                        loadRoomInfo();
                        loadingDialog.dismiss();
                        // If the client was already in the channel, this call only moved the seat,
                        // so the audio setup below is skipped.
                        if (inChannel) {
                            return;
                        }
                        ivLiveVoice.setVisibility(View.VISIBLE);
                        AVChatManager.getInstance().setSpeaker(true); //声音从扬声器输出
                        // A seated user hears the room through RTC, so the pull stream is paused.
                        player.pause();
                        inChannel = true;
                        // inChannel is now true, so this only reapplies the speaker state that was
                        // just turned on and shows the open icon.
                        switchAudio(false);

                    }
                });
    }

    /**
     * One handler for every button in the room and the start form; most cases drop quick repeated
     * taps.
     */
    @OnClick({R.id.iv_share, R.id.iv_gift, R.id.iv_share_wx, R.id.iv_share_wxc, R.id.iv_share_qq,
            R.id.iv_share_qzone, R.id.agreement, R.id.btn_combo, R.id.btn_send, R.id.btn_start,
            R.id.tv_point, R.id.iv_anchor_head, R.id.iv_barrage_switch,
            R.id.iv_bg_redpacket, R.id.iv_close, R.id.iv_redpacket, R.id.v_empty_click,
            R.id.tv_audience_count, R.id.tv_edit_hint,R.id.iv_live_audio,R.id.iv_live_voice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                if (DoubleUtils.isFastDoubleClick()) return;
                LiveShareDialog.show(AudioRoomActivity.this, shareInfo);
                break;
            // Choosing a platform only marks it; the share itself runs in createRoomFlow once the
            // room exists.
            case R.id.iv_share_wx:
                selectShareTarget(0);
                sharePlatform = 0;
                break;
            case R.id.iv_share_wxc:
                selectShareTarget(1);
                sharePlatform = 1;
                break;
            case R.id.iv_share_qq:
                selectShareTarget(2);
                sharePlatform = 2;
                break;
            case R.id.iv_share_qzone:
                selectShareTarget(3);
                sharePlatform = 3;
                break;
            case R.id.tv_edit_hint:
                showInputBar();
                break;
            case R.id.btn_combo:
                sendGift();
                break;
            case R.id.btn_send:
                if (DoubleUtils.isFastDoubleClick()) return;
                onTextMessageSendButtonPressed(messageEditText.getText().toString());
                break;
            case R.id.btn_start: //主播开播
                if (DoubleUtils.isFastDoubleClick()) return;
                createRoom();
                break;
            case R.id.iv_anchor_head:
                if (DoubleUtils.isFastDoubleClick()) return;
                int tmpRole = getTmpRole();
                if (roomInfo != null && !TextUtils.isEmpty(roomInfo.userid))
                    PersonalInfoDialog.showInfoDialog(AudioRoomActivity.this, roomInfo.userid, tmpRole, dialogResultListener);
                break;
            case R.id.tv_point:
                if (DoubleUtils.isFastDoubleClick()) return;
                // The role is written into roomInfo first because the rank dialog reads it from
                // there.
                roomInfo.role = getTmpRole();
                LiveRankDialog.showRankDialog(AudioRoomActivity.this, 1, roomInfo, dialogResultListener);
                break;
            case R.id.iv_gift:
                if (DoubleUtils.isFastDoubleClick()) return;
                openGiftShop();
                break;
            case R.id.v_empty_click:
                if (inputVisible) {
                    hideInputMethod();
                }
                break;
            case R.id.iv_barrage_switch:
                if (DoubleUtils.isFastDoubleClick()) return;
                barrageEnabled = !barrageEnabled;
                updateBarrageHint();
                break;
            case R.id.iv_redpacket:
                if (DoubleUtils.isFastDoubleClick()) return;
                // The dialog gets the room's default amount, count and text; a red packet that is
                // sent is put in the local queue.
                SendRedPacketDialog.start(AudioRoomActivity.this, roomInfo.teamId, roomInfo.redpacketMoney, roomInfo.redpacketNum,
                        roomInfo.redpacketDesc, new BaseDialogFragment.ResultListener() {
                            @Override
                            public void onDialogResult(int action, Intent intent) {
                                if (intent != null) {
                                    RedPacketInfo data = (RedPacketInfo) intent.getSerializableExtra("data");
                                    addRedPacket(data.redpacket);
                                }
                            }
                        });
                break;
            case R.id.iv_bg_redpacket:
                openRedPacket();
                break;
            case R.id.iv_close:
                if (DoubleUtils.isFastDoubleClick()) return;
                confirmExit(true);
                break;
            case R.id.tv_audience_count:
                // Rank dialog type 2 opens from the audience count, type 1 from the starlight
                // points.
                LiveRankDialog.showRankDialog(AudioRoomActivity.this, 2, roomInfo, dialogResultListener);
                break;
            case R.id.iv_live_audio:
                Log.e("setOutVolume", String.valueOf("iv_live_audio"));
                // Toggles the output: the RTC speaker when in the channel, the player volume
                // otherwise.
                switchAudio(true);
                break;
            case R.id.iv_live_voice:
                //静麦
                boolean muted = !AVChatManager.getInstance().isLocalAudioMuted();
                // Mutes the local mic when it is open and opens it when muted; the icon follows
                // the new state.
                AVChatManager.getInstance().muteLocalAudio(muted);
                ivLiveVoice.setImageResource(muted ?
                        R.drawable.ic_voice_close : R.drawable.ic_voice_open);
                break;
            case R.id.agreement:
                if (DoubleUtils.isFastDoubleClick()) return;
                // Opens the user agreement and privacy terms in the app's web page.
                ActivityNavigator.openWeb(this, "https://help.example/policy.html",
                        "用户协议及隐私条款", false);
                break;
        }
    }

    /**
     * With fromUser false the current state is kept and only the icon is refreshed; with fromUser
     * true it is flipped. In the channel with the speaker on, fromUser true gives enabled = true
     * != true = false and the speaker turns off.
     */
    private void switchAudio(boolean fromUser) {
        boolean enabled;
        if (inChannel) {
            enabled = fromUser != AVChatManager.getInstance().speakerEnabled();
            AVChatManager.getInstance().setSpeaker(enabled);
            Log.e("setOutVolume", String.valueOf(enabled));
        } else {
            // tag 为 0 表示当前有声音
            boolean wasEnabled = player.getTag() == null || ((Integer) player.getTag()).intValue() == 0;
            enabled = fromUser != wasEnabled;
            float vol = enabled ? 1.0f : 0.0f;
            // Volume is either full or zero, and the tag stores the new state for the next call.
            player.setVolume(vol, vol);
            player.setTag(enabled ? 0 : 1);
        }

        ivLiveAudio.setImageResource(!enabled ?
                R.drawable.ic_audio_close : R.drawable.ic_audio_open);
    }


    private void openGiftShop() {
        // A listener's gift goes to the anchor, built from roomInfo; for the anchor the receiver
        // JSON stays null.
        String userJson = null;
        if (!isCreator && roomInfo != null) {
            UserInfo anchor = new UserInfo();
            anchor.setUserId(roomInfo.userid);
            anchor.setAvatar(roomInfo.avatar);
            anchor.setNickname(roomInfo.nickname);
            userJson = JsonUtil.toJson(anchor);
        }

        GiftShopDialog.show(AudioRoomActivity.this, roomInfo.teamId,
                userJson, 0, 1,
                giftDialogListener, null);
    }

    /**
     * While the gift shop is open, this activity stops listening to the combo countdown and hides
     * the combo button; on close it starts listening again and shows the button for the stored
     * last gift, if there is one.
     */
    private GiftShopDialog.GiftDialogListener giftDialogListener = new GiftShopDialog.GiftDialogListener() {
        @Override
        public void onShowDialog() {
            CountDownManager.getInstance().removeListener(AudioRoomActivity.this);
            setComboBtnVisibility(null, View.GONE);
        }

        @Override
        public void onGiftDisMiss() {
            CountDownManager.getInstance().addListener(AudioRoomActivity.this);
            String lastGiftInfo = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, "");
            // An empty or unreadable stored value gives null, and setComboBtnVisibility then hides
            // the button.
            lastComboGift = JsonUtil.fromJson(lastGiftInfo, GiftChatMsg.class);
            setComboBtnVisibility(lastComboGift, View.VISIBLE);
        }

        @Override
        public void onGiftSendClicked(GiftShopDialog dialog, String giftObj) {
        }
    };

    public void addRedPacket(UserUpdateResp.Redpacket redpacketInfo) {
        // The list is created on the first packet, then the badge and count are updated.
        if (redPackets == null) redPackets = new ArrayList<>();
        redPackets.add(redpacketInfo);
        refreshRedPacketView();
    }

    private void openRedPacket() {
        // Opens the oldest packet, at index 0.
        if (redPackets == null) return;
        //当前点击拆红包的数据
        final UserUpdateResp.Redpacket redpacket = redPackets.get(0);
        if (redpacket == null) {
            ToastUtil.showToast("打开红包异常");
            return;
        }

        MediaApi.openRedPacket(redpacket.redpacketId)
                .subscribe(new ApiCallback<RedpacketMoney>() {
                    @Override
                    public void onSuccess(RedpacketMoney data) {
                        // The amount from the server is copied into the packet before the result
                        // screen shows it; the packet then leaves the queue.
                        redpacket.money = data.money;
                        ActivityNavigator.showRedPacketResult(AppContext.getContext(), redpacket, true);
                        redPackets.remove(0);
                        refreshRedPacketView();
                        //仅在本地公屏显示
                        sendSystemText(String.format("抢到了%s，谢谢老板", data.money));
                    }

                    @Override
                    public void onError(String errMsg) {
                        ActivityNavigator.showRedPacketFailed(AppContext.getContext(), redpacket, errMsg);
                    }
                });
    }

    private void refreshRedPacketView() {
        // Shows the packet area only while packets are waiting. loadRoomInfo sets the visibility
        // from redpacketEnabled first and this call then overrides it: with redpacketEnabled 1 and
        // an empty list the area ends up hidden.
        boolean hasRedpacket = redPackets != null && redPackets.size() > 0;
        rlRedPackets.setVisibility(hasRedpacket ? View.VISIBLE : View.GONE);
        redPacketNum.setText(String.valueOf(redPackets == null ? 0 : redPackets.size()));
    }

    private void setComboBtnVisibility(GiftChatMsg giftInfo, int visibility) {
        // A null gift always hides the button.
        if (giftInfo == null) {
            btn_combo.setVisibility(View.GONE);
            if (giftInfo != null)
                NimCustomMsgManager.sendComboEndMsg();
        } else {
            // The counter restarts from the stored gift's multiplier, so the next combo tap sends
            // that value plus one.
            combo = giftInfo.multi_amount;

            if (visibility == View.VISIBLE) {
                // The gift image is loaded only when the button is being shown.
                ImageLoader.load(giftInfo.info.gift.src, giftIv);

            }
            btn_combo.setVisibility(visibility);
        }
    }


    private void shareLiveRoom(LiveShareInfo info) {
        // Builds a type-2 share from the server's share info. Index 0 or 1 shares to WeChat
        // through a local image file; 2 or 3 share to QQ with the URL as it is.
        if (info == null) return;
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.type = 2;
        shareInfo.shareType = sharePlatform;
        shareInfo.img = info.image;
        shareInfo.content = info.desc;
        shareInfo.targetUrl = info.url;
        shareInfo.title = info.title;
        switch (sharePlatform) {
            case 0:
            case 1:
                // shareToWx needs a local image file. The file name is the URL-safe Base64 of the
                // image URL without line breaks (no '/'), so each URL maps to one file, and an
                // existing file is reused instead of downloaded again.
                String encodeStr = Base64.encodeToString(shareInfo.img.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), encodeStr);
                String filePath = file.getAbsolutePath();
                // A file from an earlier share of the same image URL is reused without downloading
                // again.
                if (file.exists()) {
                    shareWithPath(shareInfo, filePath);
                    return;
                }
                ApiClient.download(shareInfo.img, filePath)
                        .subscribe(new ApiObserver<ResponseBody>() {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // The share starts only after the download has fully finished, so
                                // the file is complete.
                                shareWithPath(shareInfo, filePath);
                            }

                            @Override
                            public void onError(String errMsg) {
                                ToastUtil.showToastRes(R.string.load_share_data_failed);
                            }
                        });
                break;
            case 2:
            case 3:
                ActivityNavigator.shareToQq(this, shareInfo, 0);
                break;
        }
    }

    private void shareWithPath(ShareInfo shareInfo, String filePath) {
        // shareToWx gets the local file path in place of the image URL.
        shareInfo.img = filePath;
        ActivityNavigator.shareToWx(AudioRoomActivity.this, shareInfo, 0);
    }

    /**
     * 选中分享平台
     *
     * @param selectedIndex
     */
    private void selectShareTarget(int selectedIndex) {
        // Keeps exactly one platform marked: the given index is selected and the other three are
        // cleared.
        for (int i = 0; i < shareViews.size(); i++) {
            if (selectedIndex == i) {
                shareViews.get(i).setSelected(true);
            } else {
                shareViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * 创建房间
     */
    private void createRoom() {
        // Sends the title from the start form with room type "voice"; the dialog stays open until
        // createRoomFlow has finished or failed.
        loadingDialog.show();
        ApiClient.createRoom(etTitle.getText().toString(), "voice")
                .subscribe(new ApiCallback<RoomCreateResult>() {
                    @Override
                    public void onSuccess(RoomCreateResult response) {
                        if (response != null && response.roomInfo != null) {
                            createRoomFlow(response.roomInfo);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.showToast(errMsg);
                        loadingDialog.dismiss();
                    }
                });
    }

    private void createRoomFlow(RoomCreateResult.RoomInfo roomCreateInfo) {
        // Without a team id or push URL the room can't go live, so the dialog closes and start can
        // be pressed again.
        if (TextUtils.isEmpty(roomCreateInfo.teamId) || TextUtils.isEmpty(roomCreateInfo.pushUrl)) {
            ToastUtil.showToast("开启直播失败");
            loadingDialog.dismiss();
            btnStart.setClickable(true);
            return;
        }

        // The share runs only when a platform was chosen on the start form; sharePlatform starts
        // at -1.
        if (sharePlatform >= 0) {
            shareLiveRoom(roomCreateInfo.shareInfo);
        }

        // roomInfo now describes the new room, and the anchor's own identity is filled in because
        // the create result lacks it.
        roomInfo = RoomCreateResult.RoomInfo.toCommonInfo(roomCreateInfo);

        UserInfo userInfo = MediaApi.getCurrentUser();
        roomInfo.avatar = userInfo.getAvatar();
        roomInfo.nickname = userInfo.getNickname();
        roomInfo.username = userInfo.getUsername();
        roomInfo.userid = userInfo.getUserId();

        // The RTC room is named after the team id. Code 417 goes on to enterLiveRoom just like
        // success; 408 and other codes end the attempt with a toast and re-enable start.
        AVChatManager.getInstance().createRoom(roomInfo.teamId, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo aggregateChannel) {
                enterLiveRoom(roomCreateInfo.pushUrl);
            }

            @Override
            public void onFailed(int code) {
                if (code == 417) {
                    enterLiveRoom(roomCreateInfo.pushUrl);
                } else if (code == 408) {
                    loadingDialog.dismiss();
                    btnStart.setClickable(true);
                    ToastUtil.showToast(String.format("开启超时，请重新登录再试!"));
                } else {
                    loadingDialog.dismiss();
                    btnStart.setClickable(true);
                    ToastUtil.showToast(String.format("开始直播出错，error：%s", code));
                }
            }

            @Override
            public void onException(Throwable exception) {
                loadingDialog.dismiss();
                btnStart.setClickable(true);
                ToastUtil.showToast(String.format("开始直播异常: %s", exception.getMessage()));
            }
        });
    }

    /**
     * @param url 直播推流地址
     */
    private void enterLiveRoom(String url) {
        // Stops when the activity has been destroyed during the async create, so the channel is
        // not joined for a screen that is gone.
        if (destroyed) return;
        // The push URL must be set before createChannel so that the channel streams to it.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, url);
        LiveCallManager.getInstance().createChannel(roomInfo.teamId, true, new LiveCallManager.ChannelCallback() {
            @Override
            public void onJoined(AVChatData chatData) {
                // Sent when the anchor goes live, so clients still in the room reconnect or reload
                // their stream.
                NimCustomMsgManager.sendCustomNotification(roomInfo.teamId, new CustomCmdMsg("Living_Reconnect").toJson(true), SessionTypeEnum.Team);
                if (chatData != null) channelId = String.valueOf(chatData.getChatId());
                inChannel = true;
                AVChatManager.getInstance().setSpeaker(true);
                // Shows the speaker icon as open to match setSpeaker(true) above.
                switchAudio(false);
                joinTeam(roomInfo.teamId);
                initTeamObservers();
                showLiveRoom();
            }

            @Override
            public void onFailed(int errorCode) {
                loadingDialog.dismiss();
                btnStart.setClickable(true);
                ToastUtil.showToast(String.format("进入直播间失败，error:%s", errorCode));
            }
        });
    }

    /**
     * 显示直播间窗体
     */
    private void showLiveRoom() {
        // Final step of all three entry paths (anchor start, anchor rejoin, listener stream
        // ready): switches from the start form to the room, starts watching the keyboard and hands
        // roomInfo to the presenter.
        startView.setVisibility(View.GONE);
        rlRoomInfo.setVisibility(View.VISIBLE);
        listenKeyboard();
        loadingDialog.dismiss();
        presenter.setRoomInfo(roomInfo);
        // A room notice, if any, is shown as the first tip line in the chat list.
        if (!TextUtils.isEmpty(roomInfo.notice)) {
            TipsTextMsg textMsg = new TipsTextMsg();
            textMsg.msg = roomInfo.notice;
            appendMessage(textMsg);
        }
    }

    private void appendMessage(BaseCustomMsg message) {
        if (message == null) return;
        msgAdapter.addData(message);
        // Always scrolls to the newest message.
        msg_list.scrollToPosition(msgAdapter.getData().size() - 1);
    }

    private void sendEnterNotice() {
        hasEnterNotice = true;
        // sendSystemText adds the line to this user's own list and returns it; its JSON then goes
        // to the team so everyone else sees it too.
        NimCustomMsgManager.sendCustomNotification(roomInfo.teamId, sendSystemText("进入了直播间").toJson(true), SessionTypeEnum.Team);
    }

    @Override
    protected void loadRoomInfo() {
        // Reloads everything the server keeps about the room; seat changes, user leaves and many
        // commands end here.
        ApiClient.getRoomInfo(roomInfo.roomId, roomInfo.ID, "voice")
                .subscribe(new ApiCallback<LiveRoomResult>() {
                    @Override
                    public void onSuccess(LiveRoomResult data) {
                        super.onSuccess(data);
                        // Stops if the response or the seat adapter is missing, leaving the screen
                        // as it was.
                        if (data == null || data.data == null || seatAdapter == null || seatAdapter.getData() == null)
                            return;
                        icons = data.data.icons;
                        shareInfo = data.data.shareInfo;
                        tv_audience_count.setText(String.format("观众 %s", data.data.audienceCount));
                        AnchorInfo anchorInfo = data.data.anchor;
                        if (anchorInfo != null) {
                            tv_point.setText(String.format("星光 %s", anchorInfo.getStarlight()));
                            if (!TextUtils.isEmpty(anchorInfo.getLevelIcon())) {
                                iv_level.setVisibility(View.VISIBLE);
                                ImageLoader.load(anchorInfo.getLevelIcon(), iv_level);
                            } else {
                                iv_level.setVisibility(View.GONE);
                            }
                        } else {
                            iv_level.setVisibility(View.GONE);
                        }
                        liveRole = data.data.role;
                        // The server's list replaces the local red packet queue, including packets
                        // added by addRedPacket.
                        redPackets = data.data.redpackets;
                        rlRedPackets.setVisibility(data.data.redpacketEnabled == 1 ? View.VISIBLE : View.GONE);
                        refreshRedPacketView();
                        updateSeats(data);

                        // Sent on the first success only, so the user has joined before announcing
                        // it.
                        if (!hasEnterNotice) sendEnterNotice();
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.showToast(errMsg);
                    }
                });
    }

    private void updateSeats(LiveRoomResult data) {
        // A non-empty server list replaces seatList in interleaved order; an empty one keeps the
        // current seats and only clears their mic info.
        List<SeatInfo> seatInfos = data.data.seats;
        if (seatInfos != null && !seatInfos.isEmpty())
            seatList = interleaveSeats(seatInfos);
        else clearSeatMicState();
        // Seats are copied by position and only for positions the adapter already has; with eight
        // server seats all eight are replaced.
        for (int i = 0; i < seatList.size(); i++) {
            if (seatAdapter.getData().size() <= i) {
                break;
            }
            seatAdapter.setData(i, seatList.get(i));
        }
    }

    /**
     * is equals
     *
     * @param seatList1
     * @param seatList2
     * @return
     */
    public static boolean isSameSeatList(List<SeatInfo> seatList1, List<SeatInfo> seatList2) {
        // Lists count as equal when they are the same reference, or have the same size and equal
        // elements at each index under SeatInfo.equals. A null entry matches only a null entry,
        // and one null list against a non-null list gives false.
        if (seatList1 == seatList2)
            return true;
        if (seatList1 == null || seatList2 == null)
            return false;
        if (seatList1.size() != seatList2.size())
            return false;

        int i = 0;
        for (SeatInfo item : seatList1) {
            if (item == null && seatList2.get(i) == null) {
                i++;
                continue;
            }
            if (item == null || seatList2.get(i) == null) return false;
            if (item != null && !item.equals(seatList2.get(i)))
                return false;
            i++;

        }
        return true;
    }

    private void clearSeatMicState() {
        // Clears only micInfo and keeps each seat's other fields.
        for (int i = 0; i < seatList.size(); i++) {
            seatList.get(i).micInfo = null;
        }
    }

    public void addBarrageModel(BarrageModel barrageModel) {
        if (barrageModel != null) {
            // Null barrage models are dropped; each one starts the barrage view.
            barrageView.setDataAndStart(barrageModel);
        }
    }

    public void onTeamJoin(TeamJoinMsg teamJoinMsg) {
        if (teamJoinMsg != null) {
            joinRoomAnimView.joinNewUser(teamJoinMsg, 1);
        }
    }


    /**
     * A master report stops after its first entry and only moves the anchor's wave. A users report
     * checks every entry against every seat's userid and stores the volume on each matching seat.
     */
    public void handleVolumeReport(AVolumeMsg volumeMsg, boolean isMaster) {
        List<VolumeInfo> reports = volumeMsg.usersReport;
        if (reports == null || reports.isEmpty() || seatAdapter == null) return;
        for (int i = 0; i < reports.size(); i++) {
            VolumeInfo volumeInfo = reports.get(i);
            if (isMaster) {
                vAnchorWave.updateVolume(volumeInfo.volume);
                break;
            }
            for (int j = 0; j < seatList.size() ; j++) {
                SeatInfo seatInfo = seatList.get(j);
                if (volumeInfo.userid.equals(seatInfo.userid)) {
                    // Skips a seat position that the adapter does not have or that holds null.
                    if (j >= seatAdapter.getData().size() || seatAdapter.getData().get(j) == null)
                        continue;
                    seatInfo.volume = volumeInfo.volume;
                    seatAdapter.getData().set(j, seatInfo);
                    // Payload 1 asks the adapter for a partial update of that seat instead of a
                    // full rebind.
                    seatAdapter.notifyItemChanged(j, 1);
                }
            }
        }
    }

    @Override
    protected void onTeamMessages(List<IMMessage> messages) {
        super.onTeamMessages(messages);
        if (messages == null || messages.isEmpty()) return;
        for (IMMessage message : messages) {
            // Messages from other sessions, or from another team, are skipped.
            if (!isMyMessage(message)) continue;
            if (giftAnimUtil != null && message != null && message.getAttachment() != null &&
                    message.getAttachment() instanceof GiftChatMsg) {
                GiftChatMsg msg = (GiftChatMsg) message.getAttachment();
                if (msg == null) return;
                MsgUserInfo fromUser = msg.info.msgUserInfo;
                MsgUserInfo toUser = msg.info.toUser;
                // A gift with neither sender nor receiver ends the handling.
                if (fromUser == null && toUser == null) return;
                // Gifts with a special_zip play the SVGA animation. All others join the combo
                // animation; one with no receiver went to the anchor.
                if (!TextUtils.isEmpty(msg.info.gift.special_zip)) {
                    svgaGiftAnimView.play(msg.info);
                } else {
                    if (giftAnimUtil != null)
                        giftAnimUtil.addComboData(fromUser, toUser != null ? toUser.nickname : roomInfo.nickname, msg);
                }
                // Every gift of this team also appears as a line in the chat list.
                appendMessage(msg);
            }

        }
    }

    public boolean isMyMessage(IMMessage message) {
        // True only for a team message whose session id equals this room's team id.
        return message.getSessionType() == SessionTypeEnum.Team
                && message.getSessionId() != null
                && message.getSessionId().equals(roomInfo.teamId);
    }

    @Override
    protected boolean dispatchCustomMsg(BaseCustomMsg message) {
        if (message != null) {
            if (message instanceof GiftBarrageMsg) {
                addBarrageModel(((GiftBarrageMsg) message).barrage);
                return true;
            } else if (message instanceof BarrageMsg) {
                addBarrageModel(((BarrageMsg) message).barrage);
                return true;
            } else if (message instanceof TeamJoinMsg) {
                onTeamJoin((TeamJoinMsg) message);
                // Team joins only play the join animation and return false.
                return false;
            } else if (message instanceof LiveTextMsg) {
                LiveTextMsg textMsg = (LiveTextMsg) message;
                // Chat text is shown only when it is addressed to this room's team.
                if (roomInfo != null && roomInfo.teamId.equals(textMsg.to))
                    appendMessage(textMsg);
                return true;
            } else if (message instanceof LiveCloseMsg) {
                LiveCloseMsg closeMsg = (LiveCloseMsg) message;
                if (!TextUtils.isEmpty(closeMsg.msg))
                    ToastUtil.showToast(closeMsg.msg);
                // A room close ends the room without a prompt; closeActivity leaves the channel
                // and seat as needed.
                confirmExit(false);
                return true;
            } else if ("JOIN_CONNECTION".equals(message.cmd)) {
                loadRoomInfo();
                return true;
            } else if ("LIVE_INTERACTIVE".equals(message.cmd)) {
                // The client leaves the channel named by the team id, then loads the room again to
                // show the new seats.
                LiveCallManager.getInstance().leaveChannel("voice", roomInfo.teamId, new LiveCallManager.ReconnectCallback() {
                    @Override
                    public void onFinish() {
                        loadRoomInfo();
                    }
                });
                return true;
            } else if ("living_SpeakingUsersReport".equals(message.cmd)) {
                handleVolumeReport((AVolumeMsg) message,false);
                return true;
            } else if ("living_SpeakingMasterReport".equals(message.cmd)) {
                handleVolumeReport((AVolumeMsg) message,true);
                return true;
            } else if ("MSGROOMNAME".equals(message.cmd)) {
                RoomChangeMsg changeMsg = (RoomChangeMsg) message;
                // Moves the seated user to the channel named in the message. When not in a channel
                // it returns false and falls through to the final false.
                if (reconnectChannel(roomInfo.teamId, changeMsg.msgRoomName))
                    return true;
            } else if ("Living_Reconnect".equals(message.cmd)) {
                // A seated user reconnects its RTC channel; a listener only reloads the pull
                // stream.
                if (inChannel)
                    reconnectChannel(reconnectUid, roomInfo.teamId);
                else if (player != null) player.reload(roomInfo.pullUrl, true);
                return true;
            } else if ("LIVE_WARNING".equals(message.cmd)) {
                // The warning is shown, but the method still reports the message as not handled.
                showWarnMarquee((LiveWarnMsg) message);
            }
        }
        return false;
    }

    public void showWarnMarquee(LiveWarnMsg liveWarnMsg) {
        if(marquee!=null&&liveWarnMsg!=null){
            // Background and text colors come from the message as color strings; the background is
            // a rounded shape.
            int bgColor=Color.parseColor(liveWarnMsg.bgcolor);
            GradientDrawable drawable=new GradientDrawable();
            drawable.setColor(bgColor);
            drawable.setCornerRadius(50);
            // Opacity in the range 0 to 1 is turned into alpha as 1 minus opacity, so 0.3 gives
            // 0.7; values outside the range give a fully opaque marquee.
            if(liveWarnMsg.opacity>=0.0f&&liveWarnMsg.opacity<=1.0f)
                marquee.setAlpha(1.0f-liveWarnMsg.opacity);
            else  marquee.setAlpha(1.0f);
            marquee.setBackground(drawable);
            marquee.setTextColor(Color.parseColor(liveWarnMsg.color));
            marquee.setContent(liveWarnMsg.msg);
        }
    }

    /**
     * 重新连麦
     *
     * @param uid           先退出的频道
     * @param targetChannel 重连后记录的频道
     */
    private boolean reconnectChannel(String uid, String targetChannel) {
        // Works only while in a channel. It returns true as soon as the leave has started, before
        // the rejoin finishes.
        if (!inChannel) return false;
        LiveCallManager.getInstance().leaveChannel("voice", uid, new LiveCallManager.ReconnectCallback() {
            @Override
            public void onFinish() {
                // RTC parameters are set again before rejoining, as for a first join.
                configureRtcParams();
                ApiClient.leaveSeat(channelId, roomInfo.userid, mUserInfo.getUserId(), "voice")
                        .subscribe(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse data) {
                                super.onSuccess(data);
                                // The new channel is stored only after the server has freed the
                                // seat, then the same seat is requested again through the anchor.
                                reconnectUid = targetChannel;
                                joinSeat(seatPosition, selectedSeatId);
                            }

                            @Override
                            public void onError(String errMsg) {

                            }
                        });
            }
        });
        return true;
    }

    @Override
    public void onIncomingCall(final AVChatData data) {
        LiveIncomingDialog.show(AudioRoomActivity.this, data, new BaseDialogFragment.ResultListener() {
            @Override
            public void onDialogResult(int action, Intent intent) {
                // Action 1 flags the call for a state update in onDestroy; action 2 opens the call
                // screen with the call data.
                if (action == 1) {
                    hangUpPending = true;
                } else if (action == 2) {
                    AVChatProfile.getInstance().launchActivity(data, 0, true);
                }
            }
        });
    }

    //被踢出群
    @Override
    public void onKickOut(IMMessage message) {
        if (message == null) return;
        MsgAttachment attachment = message.getAttachment();
        // Only member-change attachments can carry the list of removed users.
        if (attachment == null || !(attachment instanceof MemberChangeAttachment))
            return;
        MemberChangeAttachment changeAttachment = (MemberChangeAttachment) attachment;
        List<String> targets = changeAttachment.getTargets();
        // The room closes only when the current user is among the targets and the message belongs
        // to this room's team.
        if (targets != null && targets.contains(MediaApi.getCurrentUser().getUserId()) && message.getSessionId().equals(roomInfo.teamId)) {
            confirmExit(false);
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        // Any user leaving the channel makes the seats load again.
        loadRoomInfo();
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedAudioLevel) {
        for (Map.Entry<String, Integer> entry : speakers.entrySet()) {
            // Levels under 250, or missing levels, are ignored.
            if(entry.getValue()==null||entry.getValue()<250) continue;
            VolumeInfo info=new VolumeInfo();
            info.userid=entry.getKey();
            info.volume=entry.getValue();
            List<VolumeInfo> reports=new ArrayList<>();
            reports.add(info);
            // The anchor sends master reports and everyone else user reports, so receivers know
            // which view to animate.
            AVolumeMsg volumeMsg=new AVolumeMsg(isCreator?"living_SpeakingMasterReport"
            :"living_SpeakingUsersReport");
            volumeMsg.from=mUserInfo.getUserId();
            volumeMsg.to=roomInfo.teamId;
            volumeMsg.usersReport=reports;
            // Only the current user's own level is sent to the team and drawn locally, and the
            // loop stops there. For example, with levels me 300 and another user 500, only me 300
            // is sent; with me 200 nothing goes out.
            if(mUserInfo.getUserId().equals(entry.getKey())){
                Log.e("onReportSpeaker",entry.toString());
                NimCustomMsgManager.sendCustomNotification(roomInfo.teamId, volumeMsg.toJson(true), SessionTypeEnum.Team);
                handleVolumeReport(volumeMsg,isCreator);
                break;
            }
        }
    }

    @Override
    public void onCountDownTicks(long seconds) {
        // Shows the seconds left on the combo button.
        timeTv.setText(String.valueOf(seconds));
    }

    @Override
    public void onCountDownFinish() {
        // When the countdown ends or is stopped, the button is hidden, a combo-end message is sent
        // if a combo gift exists, and the stored gift is removed so the next shop close shows no
        // button.
        btn_combo.setVisibility(View.GONE);
        if (lastComboGift != null)
            NimCustomMsgManager.sendComboEndMsg();
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    @Override
    public void onCountDownStop() {
        btn_combo.setVisibility(View.GONE);
        if (lastComboGift != null)
            NimCustomMsgManager.sendComboEndMsg();
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    /**
     * 连击礼物
     */
    private void sendGift() {
        // Each tap sends the stored combo gift again with one more multiplier; a stored
        // multi_amount of 1 makes the first tap send 2.
        if (lastComboGift == null) {
            return;
        }

        combo = combo + 1;

        GiftModel giftObj = GiftInMsg.toGiftModel(lastComboGift.info.gift);
        giftObj.realmSet$multi_amount(combo);
        // The receivers stored with the last gift must exist; with none stored nothing is sent.
        List<FriendItem> comboReceiver = JsonUtil.fromJsonList(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LAST_TEAM_USER, ""), FriendItem.class);
        if (comboReceiver == null || comboReceiver.isEmpty())
            return;

        NimCustomMsgManager.sendGiftMessage(this, roomInfo.teamId, JsonUtil.toJson(lastComboGift.info.toUser),
                giftObj, 1, 1, new AppBridge.StringCallback() {
                    @Override
                    public void onCallBack(String giftJson) {
                        // An empty result means the send failed; otherwise the returned gift JSON
                        // becomes the stored combo gift and the countdown starts again.
                        if (TextUtils.isEmpty(giftJson)) {
                            ToastUtil.showToast("发送失败");
                            return;
                        }
                        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LAST_COMBO_GIFT
                                , giftJson);
                        CountDownManager.getInstance().start();
                    }
                });
    }


    @SuppressLint("ClickableViewAccessibility")
    public void setupMessageInput() {
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes clear the hint and decide again whether the send button shows.
                messageEditText.setHint("");
                checkSendButtonEnable(messageEditText);
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            // Where and how long the last change was, kept so afterTextChanged can turn only the
            // new text into emoticons.
            int start = 0;
            int count = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable(messageEditText);
                MoonUtil.replaceEmoticons(AudioRoomActivity.this, s, start, count);

                int editEnd = messageEditText.getSelectionEnd();

                // 先去掉监听器，否则会出现栈溢出
                messageEditText.removeTextChangedListener(this);

                // Removes one character before the cursor at a time until StringUtil.counterChars
                // reports 5000 or less, or the cursor reaches the start; the cursor is then put
                // where the deleting stopped.
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }

                messageEditText.setSelection(editEnd);

                // 恢复监听器
                messageEditText.addTextChangedListener(this);
            }
        });
    }

    @Override
    public void onWarn(String warnText) {
        this.warnText=warnText;
        if(TextUtils.isEmpty(this.warnText)) return;
        isWarn=true;
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputBar();
            }
        },100);
    }


    private void sendWarnText(String msg) {
        // Sends the stored warning text with the typed message; the input box is cleared whether
        // the call fails or succeeds.
        ApiClient.sendWarning(roomInfo.ID, roomInfo.roomId, warnText, msg)
                .subscribe(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.showToast(errMsg);
                        restoreText(true);
                    }

                    @Override
                    public void onSuccess(ApiResponse data) {
                        super.onSuccess(data);
                        ToastUtil.showToast(getString(R.string.str_live_warn_success));
                        restoreText(true);
                    }
                });
    }

    /**
     * The message is appended locally and returned. Nothing is sent to the team from here.
     */
    private LiveTextMsg sendSystemText(String msg) {
        LiveTextMsg textMsg = new LiveTextMsg();
        textMsg.to = roomInfo.teamId;
        textMsg.msg = msg;

        // The sender is the current user with the latest room icons.
        MsgUserInfo fromUser = getMsgUserInfo();
        textMsg.from = fromUser.userid;
        textMsg.fromUser = fromUser;
        appendMessage(textMsg);
        return textMsg;
    }

    private MsgUserInfo getMsgUserInfo() {
        // icons is null until the first room refresh succeeds.
        MsgUserInfo fromUser = MsgUserInfo.from(mUserInfo);
        fromUser.icons = icons;
        return fromUser;
    }

    public boolean sendTextMessage(final LiveTextMsg msg) {
        // Nothing is sent without a team id or a message; otherwise it returns true as soon as the
        // request is sent, before the server answers.
        if (TextUtils.isEmpty(roomInfo.teamId) || msg == null) {
            return false;
        }
        // The server checks the text first and gets the barrage flag and the current time in
        // seconds.
        ApiClient.sendLiveText(roomInfo.teamId, msg.msg, barrageEnabled,
                String.valueOf(System.currentTimeMillis() / 1000))
                .toObservable().subscribe(new ApiObserver<SendMsgResp>() {
            @Override
            public void onError(String errMsg) {
                ToastUtil.showToast(errMsg);
            }

            @Override
            public void onError(Throwable thr) {
                if (thr instanceof ApiError) {
                    ApiError error = ((ApiError) thr);
                    // Code 701 shows the message only in the sender's own list and clears the
                    // input; 501 opens the not-enough-gold prompt; other codes show the server's
                    // message.
                    if (error.getCode() == 701) {
                        appendMessage(msg);
                        restoreText(true);
                    } else if (error.getCode() == 501) {
                        PublicHelper.showGoldNotEnough(AudioRoomActivity.this, getString(R.string.gold_not_enough));
                    } else {
                        ToastUtil.showToast(error.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApiErrorHelper.getErrorMessage(thr));
                }
            }

            @Override
            public void onNext(SendMsgResp msgResult) {
                if (msgResult != null) {
                    // Status 0 blocks the message and shows the server's hint instead. Otherwise
                    // the server's returned text replaces the typed text before it goes to the
                    // team, and empty returned text sends nothing.
                    if (msgResult.getSendMsgInfo() != null && msgResult.getSendMsgInfo().getStatus() == 0) {
                        showChatHintDialog(msgResult.getSendMsgInfo());
                    } else {
                        if (TextUtils.isEmpty(msgResult.getMsg())) return;
                        msg.msg = msgResult.getMsg();
                        sendLiveText(msg);
                    }
                }
            }
        });
        return true;
    }

    /**
     * 提交聊天内容后判断是否允许发言
     * @param info
     */
    private void showChatHintDialog(SendMsgInfo info) {
        // The hint appears only when the server sent a button; the button runs its tag through the
        // app bridge and closes the dialog.
        SendMsgBtnInfo btnInfo = info.getButton();
        if(btnInfo!=null){
            HintDialog dialog=new HintDialog(this);
            dialog.setContent(info.getMsg())
                    .setOption(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppBridge bridge = AppBridgeProvider.get();
                            if (bridge != null) {
                                bridge.handleTag(AudioRoomActivity.this, btnInfo.realmGet$tag());
                                dialog.dismiss();
                            }
                        }
                    },btnInfo.getText()).show();
        }
    }

    private void sendLiveText(LiveTextMsg msg) {
        // Goes to the team as a custom notification, is added to the sender's own list and the
        // input is cleared.
        NimCustomMsgManager.sendCustomNotification(roomInfo.teamId, msg.toJson(true), SessionTypeEnum.Team);
        appendMessage(msg);
        restoreText(true);
    }

    private void restoreText(boolean clear) {
        if (clear)
            messageEditText.setText("");
        // After clearing, the send button is checked again, which hides it.
        checkSendButtonEnable(messageEditText);
    }

    private void listenKeyboard() {
        // Raises the input bar by the keyboard height while the keyboard is up; when it goes down
        // the bottom options come back. This starts only once showLiveRoom has run.
        KeyboardUtil.observe(this, new KeyboardUtil.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                inputVisible = true;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llInputView.getLayoutParams();
                params.setMargins(0, 0, 0, height);
                llInputView.setLayoutParams(params);
            }

            @Override
            public void onKeyboardHide(int height) {
                inputVisible = false;
                llInputView.setVisibility(View.GONE);
                llOption.setVisibility(View.VISIBLE);
            }
        });
    }

    public int getTmpRole() {
        // Manager and anchor roles stay as they are; any other value becomes audience.
        return liveRole == LiveRoleEnum.Manager.value || liveRole == LiveRoleEnum.Anchor.value ?
                liveRole : LiveRoleEnum.Audience.value;
    }

    private void updateBarrageHint() {
        messageEditText.setHint(barrageEnabled ? "直播间弹幕 2金币/条" : "和大家说点什么吧");
        barrageSwitch.setImageResource(barrageEnabled ? R.drawable.ic_live_barrage_p : R.drawable.ic_live_barrage_n);
    }

    private void hideInputMethod() {
        // Closing the keyboard also leaves warning mode, so the next opening of the input bar is
        // normal chat.
        isWarn=false;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }


    private void showInputBar() {
        messageEditText.requestFocus();
        llInputView.setVisibility(View.VISIBLE);
        llOption.setVisibility(View.GONE);
        // In warning mode the barrage switch is hidden and the hint asks for the warning text.
        barrageSwitch.setVisibility(isWarn?View.GONE:View.VISIBLE);
        messageEditText.setHint(isWarn?"请输入警告消息内容": barrageEnabled ? "聊天室弹幕 2金币/条" : "和大家说点什么吧");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageEditText, 0);
    }

    private void checkSendButtonEnable(EditText editText) {
        String textMessage = editText.getText().toString();
        // The send button shows only when the text has something besides blanks and the box has
        // focus.
        if (TextUtils.isEmpty(StringUtil.removeBlanks(textMessage)) || !editText.hasFocus()) {
            sendMessageButtonInInputBar.setVisibility(View.GONE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        }
    }

    public void onTextMessageSendButtonPressed(String msg) {
        // Empty text gets a toast and nothing is sent.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(this, "不要输入空消息！", Toast.LENGTH_SHORT).show();
            return;
        }
        // In warn mode the text goes to the server as a warning. Otherwise sendTextMessage has the
        // server check it, then sends it to the team.
        if(isWarn){
            sendWarnText(msg);
        }else {
            LiveTextMsg textMsg = new LiveTextMsg();
            textMsg.to = roomInfo.teamId;
            textMsg.msg = msg;
            textMsg.fromUser = getMsgUserInfo();
            textMsg.from = textMsg.fromUser.userid;
            sendTextMessage(textMsg);
        }
        // The keyboard closes and warning mode ends after each send.
        hideInputMethod();
    }

    @Override
    protected void backAndFinish() {
        confirmExit(true);
    }

    private void confirmExit(boolean fromUser) {
        // A user-started exit asks first only while in a channel; without a channel the screen
        // just finishes. Exits not started by the user skip the prompt.
        if (fromUser) {
            if (inChannel) {
                EasyAlertDialogHelper.createOkCancelDiolag(AudioRoomActivity.this, null,
                        "确定要关闭当前语音房间吗？", true,
                        new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doOkAction() {
                                closeActivity();
                            }

                            @Override
                            public void doCancelAction() {

                            }
                        }).show();
            } else {
                finish();
            }
        } else {
            closeActivity();
        }
    }

    private void closeActivity() {
        // Only a client in the channel has server state to release: the anchor closes the room and
        // a seated listener frees its seat; errors are ignored. Either way the activity finishes.
        if (inChannel) {
            LiveCallManager.getInstance().leaveRoom("voice", roomInfo == null ? null : roomInfo.teamId);
            // Marked before the server calls so onDestroy won't disable RTC after the room has
            // been left.
            roomClosed = true;
            if (isCreator) {
                ApiClient.closeRoom(roomInfo.roomId, roomInfo.ID).subscribe(new ApiCallback<CloseResult>() {
                    @Override
                    public void onError(String errMsg) {

                    }
                });
            } else
                ApiClient.leaveSeat(channelId, roomInfo.userid, mUserInfo.getUserId(), "voice").subscribe(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onError(String errMsg) {

                    }
                });
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in init.
        registerTeamUpdateObserver(false);
        NIMInitManager.getInstance().setComingCallListener(null);
        // A call taken during the room is reported to the server when the room goes away.
        if (hangUpPending) {
            RoomApi.updateCallState(null, 1, null)
                    .subscribe(new ApiCallback<ApiResponse>() {
                        @Override
                        public void onError(String errMsg) {

                        }
                    });
        }
        if (!roomClosed)
            AVChatManager.getInstance().disableRtc();
        // Only a listener has a player to release.
        if (!isCreator && player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The listener's room view appears once the stream can play.
        showLiveRoom();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }


    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * This and the callbacks below it are left empty, so the activity ignores these RTC and audio
     * events; the two frame filters just return false.
     */
    @Override
    public void onAudioDeviceChanged(int device) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long currentPos, long totalDuration) {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {

    }

    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onFirstVideoFrameRendered(String user) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer(int code) {

    }



}
