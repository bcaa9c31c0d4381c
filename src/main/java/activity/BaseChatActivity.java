/*
 * Runs a one-to-one chat screen. It loads a page of locally stored messages for one partner, shows
 * them in a list anchored to the bottom, and lets the user send text, voice, picture and map
 * messages. Every outgoing message takes the same path: a DBMessage is built and appended to the
 * list, the conversation-list row is rewritten, the message is saved locally, and a background
 * upload or send starts. The server callback then marks the message sent (status 1) or failed
 * (status 3), refreshes its row, posts a String on EventBus and updates the local row by id. The
 * partner's id, name and head image sit in static fields set in initBody and read by every send
 * path and by the incoming-message filter. Subclasses can veto sends and hear their results
 * through onHandlerMessageListener, and can handle the gift button through onFoloatButtonListener.
 */
package activity;

import adapter.BaseMessageRecycleAdapter;
import adapter.FragmentAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import api.FilePathCallback;
import api.GenericCallback;
import api.HttpHelper;
import api.StringCallback;

import businessLogic.BaseMessageLogic;

import cn.net.ixdevia.R;

import com.raizlabs.android.dbflow.data.Blob;

import configuration.Config;

import constant.Constant;

import dbmodels.DBMessage;
import dbmodels.DBMessageList;
import dbmodels.MessageResult;

import fragment.BaseBottomMenueFragment;
import fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import library.AndroidUtil;
import library.DateHelper;
import library.FileHelper;
import library.ImageHelper;
import library.MediaHelper;
import library.MessageHelper;
import library.OssFileHelper;
import library.PermissionsHelper;
import library.ScreenUtils;
import library.SoftKeyBoardListener;
import library.ToastHelper;

import models.BaseNewsBottomItem;
import models.BaseUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.IPresenter;
import presenter.PermissionPresenter;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import view.AudioManager;
import view.AudioRecordButton;
import view.FaceRelativeLayout;
import view.viewpagerindicator.CirclePageIndicator;

/**
 * Besides click handling, the activity is the callback target for the bottom menu fragment
 * (multiFunction), permission results (OnRequestPermissions), the message adapter
 * (onBindDataSuccess) and the face panel (onBottomLayoutShow).
 */
public abstract class BaseChatActivity extends BaseActivity implements View.OnClickListener, BaseBottomMenueFragment.CallBack, PermissionPresenter.OnRequestPermissionsListener, BaseMessageRecycleAdapter.onClickListener, FaceRelativeLayout.OnBottomLayoutListener {
    private LinearLayout loadLayout, llRootView;
    private ProgressBar loadInfo;

    //常量
    private static final int pageSize = 20; //默认是一页显示20条聊天信息
    /**
     * Request codes matched in onActivityResult. The camera capture does not use a constant here:
     * it uses the literal 546 both when it opens the camera and when it checks the result.
     */
    private static final int SEND_PHOTO = 101;
    private static final int PHOTO_IMAGE_FOLDER = 102;
    private static final int SEND_MAP = 103;


    //View
    private ViewPager menu_pager, face_pager;
    private EditText ed_content;
    private RelativeLayout menu_layout, face_layout;
    private FrameLayout bottom_layout;
    private TextView tv_sendmsg;
    protected ImageView giftButton;

    private List<BaseFragment> menuFragment;

    private CirclePageIndicator menu_indicator;

    //拍照保存的图片文件
    private File picture;

    /**
     * Built in initAdapter with stackFromEnd set, so a short conversation is drawn against the
     * bottom edge, next to the input row.
     */
    LinearLayoutManager linearLayoutManager;

    //传递过来的参数变量
    protected Bundle bundle;
    protected DBMessageList chatUser; //当前的聊天用户的数据实体，所有的数据从这里面拿，如果为空，从userid userName中拿
    /**
     * These three are static, so they are shared by every instance of every subclass. Whichever
     * instance last ran initBody decides the partner that all send paths, saveLastMessageList and
     * onHeadEvent use.
     */
    protected static String head_image_path = "";
    protected static String user_name = "";
    protected static long user_id;

    //记录数据的变量
    protected List<DBMessage> messageList = new ArrayList<>();
    /**
     * Last map snapshot path from the map picker result, passed straight on to sendMapMessage.
     */
    private String path;
    private String address;

    /**
     * Set in iniitialize; every send path reads the logged-in user's id, name and head image from
     * it.
     */
    BaseUser baseUser;
    /**
     * Fed by the first-page load, by up-fetch (which prepends) and by addNewData (which appends).
     * saveLastMessageList and the show_time rule always read its last item.
     */
    public BaseMessageRecycleAdapter chatAdapter;
    /**
     * Also used as the cursor for the first load while it is still 0. The up-fetch listener only
     * queries when the value is above 0, so an empty first page means older messages are never
     * requested.
     */
    long top_sort_id = 0; //记录消息的最顶部（值最小）的id号


    //控件UI
    private ImageView return_btn;
    protected TextView tv_top;
    public RecyclerView chat_listview;
    public RelativeLayout rlContentView;
    protected RelativeLayout ixdevia_head_bar;
    protected LinearLayout llTopContainer;


    //多线程变量定义
    private AsyncTaskGetLoacalMessage asyncTaskMessage = null;

    //instantiate objects
    private AudioRecordButton down_talk;

    //按下语音录制按钮时
    private VoiceOnFishLisenter voiceOnFishLisenter = new VoiceOnFishLisenter();
    private ImageView iv_expression;

    //地图的参数
    private double mlongitude;
    private double mlatitude;

    /**
     * True while a permission request raised from the menu or voice button is pending;
     * OnRequestPermissions only resumes the action when it is set, and clears it once the camera
     * or album is opened.
     */
    private boolean manual;
    /**
     * Tells OnRequestPermissions whether a pending grant should reopen the camera or the photo
     * album; multiFunction always sets these two flags to opposite values.
     */
    private boolean cameraStorage = false;
    private boolean pictureStorage = false;

    /**
     * totalImageCount counts picture messages added since the last batch finished;
     * uploadImageCount counts how many of them have had a send result. updateImageData refreshes
     * the trailing rows by this count and resets both counters to 0 once they are equal.
     */
    private int totalImageCount;
    private int uploadImageCount;
    /**
     * Paths of picked images that were sent as they are, without a compressed copy. These files
     * belong to the user and are not deleted after sending.
     */
    private final List<String> keptImagePaths = new ArrayList<>();


    /**
     * The second setSoftInputMode call replaces the first, so the effective mode is resize plus
     * keyboard hidden at start. The returned layout id is the one that initView looks its views up
     * in.
     */
    @Override
    protected int getChildrenView() {
        //本Activity里面有好几个文本框，都需要使用软键盘，那么就需要在这里进行整体的软键盘设置
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //当在activity中有多个EditText需要输入时，这几个EditText共享同一软键盘，此时设置
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.ixdevia_chat_layout;
    }

    /**
     * 重载方法
     */
    @Override
    protected void initBody() {
        // initView must come first, because initAdapter configures chat_listview and initListenenr
        // (called from iniitialize) uses views found there. The EventBus registration made next is
        // undone in onDestroy.
        initView();
        initAdapter();
        EventBus.getDefault().register(this);
        bundle = getIntent().getExtras();
        // Without extras, neither the partner fields nor iniitialize are set up. The menu,
        // listeners and baseUser stay unset, and no messages are loaded.
        if (bundle != null) {
            chatUser = (DBMessageList) bundle.getSerializable("dbMessageList");
            // A serialized conversation row takes priority; only when it is absent are the
            // separate user_id, user_name and head_image_path extras read.
            if (chatUser != null) {
                user_id = chatUser.target_user_id;
                user_name = chatUser.target_user_name;
                head_image_path = chatUser.target_head_image_path;
            } else {
                user_id = bundle.getLong("user_id");
                user_name = bundle.getString("user_name");
                head_image_path = bundle.getString("head_image_path");
            }
            tv_top.setText(user_name);
            // Must run after the static partner fields are assigned, because the first-page load
            // it starts queries by user_id.
            iniitialize();
        }
    }

    /**
     * @Description 初始化聊天界面
     * @Params
     */
    private void initAdapter() {
        // Up-fetch lets the adapter call the listener below when the user scrolls up to the top of
        // the list.
        chatAdapter = new BaseMessageRecycleAdapter(messageList);
        chatAdapter.setUpFetchEnable(true);
        chatAdapter.setStartUpFetchPosition(1);
        //防止RecyclerView中的Item在加载更多的时候出现突然闪，刷新之类的变化，取消默认动画
        ((SimpleItemAnimator) chat_listview.getItemAnimator()).setSupportsChangeAnimations(false);
        chat_listview.getItemAnimator().setChangeDuration(0);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Rows stack from the bottom, like a chat, instead of from the top.
        linearLayoutManager.setStackFromEnd(true);
        chat_listview.setLayoutManager(linearLayoutManager);
        // Up-fetch waits 300 ms, then asks for pageSize rows older than top_sort_id. The query
        // result is treated as newest-first: its last element becomes the new cursor, and the list
        // is then reversed so it can be prepended oldest-first. For example, if the result has ids
        // 40 down to 21, top_sort_id becomes 21 and rows 21 to 40 are inserted above the current
        // top.
        chatAdapter.setUpFetchListener(() -> chat_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (top_sort_id > 0) {
                    List<DBMessage> dbMessages = MessageHelper.getChatItems(pageSize, user_id, baseUser.getUser_id(BaseChatActivity.this), top_sort_id);
                    if (dbMessages.size() > 0) {
                        top_sort_id = dbMessages.get(dbMessages.size() - 1).id;
                        Collections.reverse(dbMessages);
                        List<DBMessage> newList = updateHead(dbMessages);
                        messageList.addAll(0, newList);
                        chatAdapter.addData(0, newList);
                    }
                }
                // Cleared on every run, even when nothing was loaded, so the next scroll to the
                // top can trigger another fetch.
                chatAdapter.setUpFetching(false);
            }
        }, 300));
        // The adapter is bound to the list before being set as its adapter, so the up-fetch and
        // scroll behaviour have a RecyclerView to act on.
        chatAdapter.bindToRecyclerView(chat_listview);
        chat_listview.setAdapter(chatAdapter);
    }

    /**
     * @Description 初始化View
     * @Params
     */
    private void initView() {
        chat_listview = (RecyclerView) findViewById(R.id.chat_listview);
        rlContentView = (RelativeLayout) findViewById(R.id.rlContentView);
        ed_content = (EditText) findViewById(R.id.ed_content); // 编辑文本框
        tv_top = (TextView) findViewById(R.id.ixdevia_top_text); //标题名称
        down_talk = (AudioRecordButton) findViewById(R.id.down_talk); // 按住说话
        tv_sendmsg = (TextView) findViewById(R.id.tv_sendmsg); //发送消息按钮

        //bottom
        menu_pager = (ViewPager) findViewById(R.id.menu_pager); // 下面的横向ViewPager
        menu_indicator = (CirclePageIndicator) findViewById(R.id.menu_indicator);// 小圆点
        face_pager = (ViewPager) findViewById(R.id.face_pager); // 表情
        menu_layout = (RelativeLayout) findViewById(R.id.menu_layout);
        bottom_layout = (FrameLayout) findViewById(R.id.bottom_layout); // 最底部
        face_layout = (RelativeLayout) findViewById(R.id.face_layout);

        //Top
        iv_expression = (ImageView) findViewById(R.id.iv_expression); // 表情图标
        return_btn = (ImageView) findViewById(R.id.ixdevia_return);
        ixdevia_head_bar = (RelativeLayout) findViewById(R.id.ixdevia_head_bar);
        giftButton = (ImageView) findViewById(R.id.giftButton);

        llRootView = (LinearLayout) findViewById(R.id.llRootView);
        llTopContainer = (LinearLayout) findViewById(R.id.llTopContainer);

        // Touching the root layout hides the soft keyboard.
        llRootView.setOnTouchListener(AndroidUtil.setHideSoftListener(this));

        // When the keyboard opens, the list scrolls to its end, so the newest message stays
        // visible above the input row.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                chat_listview.smoothScrollToPosition(chatAdapter.getItemCount());
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        //初始化权限管理者（3：存储，4：相机，6：录音）
        int[] permissionGroups = new int[]{3, 4, 6};
        // Only one presenter exists. Every permission request in this class casts presenters[0] to
        // PermissionPresenter and passes one of the group numbers listed above.
        presenters = new IPresenter[1];
        presenters[0] = new PermissionPresenter(this, permissionGroups, true);

    }

    private void iniitialize() {
        loadLayout = new LinearLayout(BaseChatActivity.this);
        loadLayout.setGravity(Gravity.CENTER);
        loadInfo = new ProgressBar(BaseChatActivity.this, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loadLayout.addView(loadInfo, layoutParams);

        // Must be set before any send or load, since those paths call baseUser methods directly.
        baseUser = BaseUser.getInstance(); // 获取当前登录人的信息，从单例模式中获取
        menuFragment = new ArrayList<>(); // 初始化聊天界面的菜单Fragment

        // There is a single menu page; its callback is this activity, so taps on its items arrive
        // in multiFunction.
        BaseBottomMenueFragment menuFragment1 = new BaseBottomMenueFragment();
        menuFragment1.setCallBack(this);
        menuFragment.add(menuFragment1); //把Fragement添加到list中

        // 定义Adapter
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), menuFragment);
        // 设置Adapter
        menu_pager.setAdapter(fragmentAdapter);
        // 设置小圆点绑定到ViewPager
        menu_indicator.setViewPager(menu_pager);
        // 设置事件监听
        initListenenr();

        // Cancels a load that is still running before a new one starts, so two first-page results
        // cannot both be appended.
        if (asyncTaskMessage != null) {
            asyncTaskMessage.cancel(true);
            asyncTaskMessage = null;
        }

        //异步任务，去拿到本地数据库中的第一页数据
        asyncTaskMessage = new AsyncTaskGetLoacalMessage();
        // Runs AsyncTaskGetLoacalMessage, which replaces messageList and fills the adapter in
        // onPostExecute.
        asyncTaskMessage.execute();
    }

    /**
     * Runs on every focus change, gained or lost. Returning from the camera, album or map picker
     * therefore collapses the menu, face and bottom panels again. menu_pager is given face_pager's
     * measured height here so that both panels are the same size.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) { // 当这个方法被调用时，实际上就说名了这个窗口是可操作状态了
        super.onWindowFocusChanged(hasFocus);
        // 要求 ViewPager的'menu_pager'的Layout传递 参数,和他的高度一样
        ViewGroup.LayoutParams params = menu_pager.getLayoutParams();
        params.height = face_pager.getHeight();
        menu_pager.setLayoutParams(params);
        menu_layout.setVisibility(View.GONE);
        face_layout.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.GONE);
    }

    /**
     * @Description 事件监听器
     * @Params
     */
    private void initListenenr() {
        // Touching the list or the content area hides the keyboard and the bottom panel (see
        // getOnTouchListener); the listener does not consume the touch, so scrolling still works.
        chat_listview.setOnTouchListener(getOnTouchListener());
        rlContentView.setOnTouchListener(getOnTouchListener());
        down_talk.setOnFinishedRecordListener(voiceOnFishLisenter);
        tv_sendmsg.setOnClickListener(this);
        return_btn.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        // A long press starts recording only when both the audio and the storage permissions are
        // held. Otherwise permission group 6 is requested. manual is left as it is here, and
        // OnRequestPermissions only starts recording after the grant if manual is true.
        down_talk.setOnLongClickListener(v -> {
            boolean hasPermission = PermissionsHelper.hasPermissions(BaseChatActivity.this, Constant.Permission.AudioPERMISSIONS);
            boolean hasStoragePermission = PermissionsHelper.hasPermissions(BaseChatActivity.this, Constant.Permission.StoragePERMISSIONS);
            if (!hasPermission || !hasStoragePermission) {
                ((PermissionPresenter) presenters[0]).requestPermission(6);
            } else {
                if (AudioManager.isHasPermission()) {
                    //如果当前页面实现了该接口，才去校验，否则不必
                    if (onHandlerMessageListener.class.isAssignableFrom(getClass())) {
                        if (!((onHandlerMessageListener) BaseChatActivity.this).onBeforeSendContent()) {
                            return false;
                        }
                    }
                    down_talk.startRecord();
                }
            }
            // Every branch returns false, so the long click is never reported as consumed.
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard and the bottom panel are closed before finish, so neither stays open during
        // the exit.
        if (v.getId() == R.id.ixdevia_return) {
            AndroidUtil.hideKeyboard(BaseChatActivity.this);
            hideBottomLayout();
            finish(); // 结束当前Activity
        } else if (v.getId() == R.id.tv_sendmsg) {
            //如果当前页面实现了该接口，才去校验，否则不必
            if (onHandlerMessageListener.class.isAssignableFrom(getClass())) {
                if (!((onHandlerMessageListener) BaseChatActivity.this).onBeforeSendContent()) {
                    return;
                }
            }
            sendText(); //发送消息
        } else if (v.getId() == R.id.giftButton) {
            // The gift tap is forwarded only to subclasses that implement onFoloatButtonListener;
            // for any other class it is ignored.
            if (onFoloatButtonListener.class.isAssignableFrom(getClass())) {
                ((onFoloatButtonListener) this).onClickGift();
            }
        }
    }

    private void sendText() {
        // TextUtils.isEmpty only rejects zero-length text, so text made only of spaces is still
        // sent.
        if (!TextUtils.isEmpty(ed_content.getText())) {
            //在本地先插入界面
            DBMessage mDBMessage = new DBMessage();
            mDBMessage.sub_title = ed_content.getText().toString(); // 从文本框中获取内容
            mDBMessage.receiver_user_id = BaseChatActivity.user_id; //获取聊天好友的id
            mDBMessage.sender_user_id = baseUser.getUser_id(BaseChatActivity.this); //获取本人登陆的id

            //messageList中的属性
            mDBMessage.target_user_id = BaseChatActivity.user_id; //聊天好友的用户Id
            // chat_type_id values follow the mapping in saveLastMessageList: 1 text, 2 voice, 3
            // picture, 4 location.
            mDBMessage.message_type_group_id = 1; //messageList中的属性
            mDBMessage.message_type_id = 1; // messagelist中的属性
            mDBMessage.login_user_id = baseUser.getUser_id(BaseChatActivity.this); // 本人登陆的ID
            mDBMessage.sender_head_image_path = baseUser.getHead_image_path(BaseChatActivity.this);
            mDBMessage.sender_user_name = baseUser.getUser_name(BaseChatActivity.this);
            mDBMessage.title = BaseChatActivity.user_name; // 目标好友的名字
            // failed stays true and message_status stays 2 (sending) until updateMessageSuccess or
            // updateMessageFail changes them in the send callback.
            mDBMessage.failed = true; //在没有收到服务器的回执之前，先显示为真
            mDBMessage.chat_type_id = 1; //发送的文本

            mDBMessage.message_status = 2; //记录消息的状态-1：成功，2：发送中，3：失败
            Long currentTime = System.currentTimeMillis();

            // show_time is set when the previous row is at least 5 whole minutes older. That row's
            // time is parsed at minute precision. For example, a previous row at 10:02 and a send
            // at 10:06:59 give 299 seconds, which is 4 minutes, so no time is shown; at 10:07:00
            // the result is 5 and the time is shown. A previous row with an empty date leaves the
            // full epoch milliseconds, so the time is shown. The same rule is repeated in every
            // other send path.
            if (chatAdapter.getData().size() > 0) {
                DBMessage dbMessages = chatAdapter.getItem(chatAdapter.getData().size() - 1);
                long sayTime;
                if (TextUtils.isEmpty(dbMessages.date_created)) {
                    sayTime = currentTime;
                } else {
                    sayTime = DateHelper.stringToDate("yyyy-MM-dd HH:mm", dbMessages.date_created).getTime();
                    sayTime = currentTime - sayTime;
                }
                long delminute = sayTime / 60 / 1000;

                if (delminute >= 5) {
                    mDBMessage.show_time = true;
                } else {
                    mDBMessage.show_time = false;
                }
            } else {
                mDBMessage.show_time = true;
            }

            // Set after the show_time check, so the rule compares against the previous row and not
            // against this one.
            mDBMessage.date_created = DateHelper.longToDate(currentTime); //时间
            //界面先现实出来，然后再进行发送消息
            addNewData(mDBMessage);
            ed_content.setText("");// 清空文本框

            //保存在本地，解决重启之后无状态
            saveLastMessageList();

            //本地保存
            long id = MessageHelper.saveSendMessage(mDBMessage);
            // The task receives the message together with its local row id, so updateLastItem can
            // later write the send result into that same row.
            TextSendAsyncTask task = new TextSendAsyncTask();
            task.execute(mDBMessage, id);
        } else {
            // With no text, only a warning toast appears; nothing is added or saved.
            ToastHelper.warning(BaseChatActivity.this, getString(R.string.ixdevia_toast_content));
            ed_content.setText(""); //没有输入，提醒输入，不做任何操作，还是清空本文文本框
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview screen opened after a camera capture returns the chosen path under
        // image_url, and that path is sent as a picture message.
        if (requestCode == SEND_PHOTO) {
            //点击右边的缩小图片的时候
            if (resultCode == Activity.RESULT_OK && data != null) {
                String url = data.getStringExtra("image_url");
                sendPictureMessage(url);
            }
        } else if (requestCode == PHOTO_IMAGE_FOLDER) {
            //选取相册多张图片
            if (resultCode == Activity.RESULT_OK) {
                try {
                    ArrayList<String> imageFolderList = data.getStringArrayListExtra("image_folder");
                    if (imageFolderList != null && imageFolderList.size() > 0) {
                        for (int i = 0; i < imageFolderList.size(); i++) {
                            sendPictureMessage(imageFolderList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SEND_MAP) {

            // A result without data is ignored. A missing latitude or longitude defaults to 0.
            if (resultCode == Activity.RESULT_OK && data != null) {
                path = data.getStringExtra("map_path");
                mlatitude = data.getDoubleExtra("mlatitude", 0); //获取纬度
                mlongitude = data.getDoubleExtra("mlongitude", 0); //获取经度
                address = data.getStringExtra("address");
                sendMapMessage(path, mlongitude, mlatitude, address);
            }
        } else if (requestCode == 546) {
            //拍照返回
            if (resultCode != 0) {
                Intent intent = new Intent(this, BaseImgViewerActivity.class);
                intent.putExtra("image_url", picture.getPath());
                startActivityForResult(intent, SEND_PHOTO);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //在Activity中对Button键的监听
        // Only the first Back event counts; held-key repeats go straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Android提供了一个InputmManager管理输入法相关的内容，是一个系统级别的服务
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 是否是Activity窗口正常显示的一种模式，此处就是此种模式
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                // 隐藏输入法
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                return true;
            } else if (bottom_layout.getVisibility() == View.VISIBLE) {
                bottom_layout.setVisibility(View.GONE);
                iv_expression.setImageResource(R.drawable.iv_face);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
        //如果点击的不是返回键，不会执行上面的逻辑
    }

    /**
     * @Description 多功能指定操作事件
     * @Params
     */
    @Override
    public void multiFunction(BaseNewsBottomItem model) {
        // Item 2 is the camera. In each of the three branches where a permission is missing,
        // manual and cameraStorage are set, so the camera opens once OnRequestPermissions sees
        // both permissions granted. Group 4 is requested whenever the camera permission is
        // missing; group 3 is requested only when storage alone is missing.
        if (model.getId() == 2) {
            //拍照
            boolean hasCameraPermission = PermissionsHelper.hasPermissions(BaseChatActivity.this, Constant.Permission.CameraPERMISSIONS);
            boolean hasStoragePermission = PermissionsHelper.hasPermissions(BaseChatActivity.this, Constant.Permission.StoragePERMISSIONS);
            if (!hasCameraPermission && !hasStoragePermission) {
                ((PermissionPresenter) presenters[0]).requestPermission(4);
                manual = true;
                cameraStorage = true;
                pictureStorage = false;
            } else if (hasCameraPermission && !hasStoragePermission) {
                ((PermissionPresenter) presenters[0]).requestPermission(3);
                manual = true;
                cameraStorage = true;
                pictureStorage = false;
            } else if (!hasCameraPermission && hasStoragePermission) {
                ((PermissionPresenter) presenters[0]).requestPermission(4);
                manual = true;
                cameraStorage = true;
                pictureStorage = false;
            } else {
                // The returned File is kept in picture; the 546 result branch and
                // onSaveInstanceState depend on it.
                picture = ImageHelper.openCamera(BaseChatActivity.this, 546);
                manual = false;
            }
        } else if (model.getId() == 3) {
            //相册
            boolean hasPermission = PermissionsHelper.hasPermissions(BaseChatActivity.this, Constant.Permission.StoragePERMISSIONS);
            if (!hasPermission) {
                ((PermissionPresenter) presenters[0]).requestPermission(3);
                manual = true;
                cameraStorage = false;
                pictureStorage = true;
            } else {
                startActivityForResult(new Intent(this, BasePhotoAlbumActivity.class), PHOTO_IMAGE_FOLDER);
            }
        }
    }

    /**
     * Returns false, so the touched view still handles the event after the keyboard and the bottom
     * panel are closed.
     */
    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AndroidUtil.hideKeyboard(BaseChatActivity.this);
                hideBottomLayout();
                return false;
            }
        };
    }

    /**
     * The panel slides out with the dialog_bottom_out animation, and the expression icon returns
     * to the face image.
     */
    private void hideBottomLayout() {
        //语音友好界面如果点击空白区域
        if (bottom_layout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_out);
            bottom_layout.setAnimation(animation);
            bottom_layout.setVisibility(View.GONE);
            iv_expression.setImageResource(R.drawable.iv_face);
        }
    }


    /***
     * 更新消息的头像：发送者用当前登录者的头像，对方头像统一取最后一条消息的头像
     */
    final List<DBMessage> updateHead(List<DBMessage> list) {
        // Changes the given messages in place and returns them in a new list. Every sender head
        // becomes the logged-in user's, and every target head is copied from the last element,
        // which after reversal is the newest. An empty list throws on get, so both callers first
        // check that the size is above 0.
        List<DBMessage> newList = new ArrayList<>();
        DBMessage targetMessage = list.get(list.size() - 1);
        for (int i = 0; i < list.size(); i++) {
            DBMessage model = list.get(i);
            model.sender_head_image_path = baseUser.getHead_image_path(BaseChatActivity.this);
            model.target_head_image_path = targetMessage.target_head_image_path;
            newList.add(model);
        }
        return newList;
    }

    /**
     * @Description 发送地图
     * @Params
     */
    private void sendMapMessage(String path, double longitude, double latitude, String address) {
        //先将地图信息保存到本地
        final DBMessage mDBMessage = new DBMessage();
        // Coordinates are stored as strings by concatenation; MapSendAsyncTask sends these same
        // strings.
        mDBMessage.location_latitude = "" + latitude;
        mDBMessage.location_longitude = "" + longitude;
        mDBMessage.location_address = address;
        mDBMessage.location_map_path = path;
        mDBMessage.receiver_user_id = user_id;
        mDBMessage.sender_user_id = baseUser.getUser_id(BaseChatActivity.this);
        mDBMessage.target_user_id = user_id;
        mDBMessage.login_user_id = baseUser.getUser_id(BaseChatActivity.this);
        mDBMessage.sender_head_image_path = baseUser.getHead_image_path(BaseChatActivity.this);
        mDBMessage.sender_user_name = baseUser.getUser_name(BaseChatActivity.this);
        mDBMessage.message_type_group_id = 1;
        mDBMessage.title = user_name;
        mDBMessage.chat_type_id = 4;
        mDBMessage.message_type_id = 1;

        File oFile = null;
        // The snapshot is scaled to the screen width minus 110 pixels, with a height of 60% of
        // that. A 1080-pixel-wide screen gives 970 by 582.
        int screenWidth = ScreenUtils.getScreenWidth(BaseChatActivity.this);
        int photoWidth = screenWidth - 110;
        int photoHeight = (int) (photoWidth * 0.6);

        // The scaled bitmap goes through a temporary file only so its bytes can be read into
        // location_map_data; the file is deleted right after.
        Bitmap bitmap = ImageHelper.decodeScaleImage(path, photoWidth, photoHeight);
        oFile = ImageHelper.getBitmapToFile(bitmap, System.currentTimeMillis() + "");
        byte[] b = FileHelper.getBytes(oFile.getPath());
        mDBMessage.location_map_data = new Blob(b);
        if (oFile.exists()) {
            oFile.delete();
        }

        Long currentTime = System.currentTimeMillis();

        // Same five-minute show_time rule as in sendText.
        if (chatAdapter.getData().size() > 0) {
            DBMessage dbMessages = chatAdapter.getItem(chatAdapter.getData().size() - 1);
            long sayTime;
            if (TextUtils.isEmpty(dbMessages.date_created)) {
                sayTime = currentTime;
            } else {
                sayTime = DateHelper.stringToDate("yyyy-MM-dd HH:mm", dbMessages.date_created).getTime();
                sayTime = currentTime - sayTime;
            }
            long delminute = sayTime / 60 / 1000;

            if (delminute >= 5) {
                mDBMessage.show_time = true;
            } else {
                mDBMessage.show_time = false;
            }
        } else {
            mDBMessage.show_time = true;
        }

        mDBMessage.target_head_image_path = BaseChatActivity.head_image_path;
        mDBMessage.date_created = DateHelper.longToDate(currentTime); //时间
        mDBMessage.message_status = 2;
        mDBMessage.failed = true;
        addNewData(mDBMessage);

        //保存在本地，解决重启之后无状态
        saveLastMessageList();

        long id = MessageHelper.saveSendMessage(mDBMessage);
        // MapSendAsyncTask decodes the original snapshot path again, at 200 by 200, for the
        // upload; each map send gets its own new cached thread pool.
        new MapSendAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), mDBMessage, id);
    }

    private void sendPictureMessage(String url) {
        //如果当前页面实现了该接口，才去校验，否则不必
        if (onHandlerMessageListener.class.isAssignableFrom(getClass())) {
            if (!((onHandlerMessageListener) BaseChatActivity.this).onBeforeSendContent()) {
                return;
            }
        }
        final DBMessage mDBMessage = new DBMessage();
        mDBMessage.receiver_user_id = user_id;
        mDBMessage.sender_user_id = baseUser.getUser_id(BaseChatActivity.this);
        mDBMessage.target_user_id = user_id;
        mDBMessage.login_user_id = baseUser.getUser_id(BaseChatActivity.this);
        mDBMessage.sender_head_image_path = baseUser.getHead_image_path(BaseChatActivity.this);
        mDBMessage.sender_user_name = baseUser.getUser_name(BaseChatActivity.this);
        mDBMessage.message_type_group_id = 1;
        mDBMessage.message_type_id = 1;
        mDBMessage.title = user_name;
        mDBMessage.chat_type_id = 3;
        // Luban leaves a file as it is when the filter returns false (GIFs or an empty path) or
        // when it is under the 100 KB ignoreBy threshold. In those cases onSuccess receives the
        // original file.
        Luban.with(BaseChatActivity.this).load(new File(url)).ignoreBy(100).filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"))).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int index, File file) {
                byte[] b = FileHelper.getBytes(file.getPath());
                mDBMessage.photo_data = new Blob(b);
                mDBMessage.photo_path = file.getAbsolutePath();
                // An unchanged path means the user's own file came back instead of a compressed
                // copy; it is recorded so sendImageMessage will not delete it.
                if (file.getAbsolutePath().equals(new File(url).getAbsolutePath())) {
                    keptImagePaths.add(file.getAbsolutePath());
                }

                // The time, show_time rule and list insertion happen only after compression
                // succeeds, so the row appears when compression ends, not when the image was
                // picked.
                Long currentTime = System.currentTimeMillis();


                if (chatAdapter.getData().size() > 0) {
                    DBMessage dbMessages = chatAdapter.getItem(chatAdapter.getData().size() - 1);
                    long sayTime;
                    if (TextUtils.isEmpty(dbMessages.date_created)) {
                        sayTime = currentTime;
                    } else {
                        sayTime = DateHelper.stringToDate("yyyy-MM-dd HH:mm", dbMessages.date_created).getTime();
                        sayTime = currentTime - sayTime;
                    }
                    long delminute = sayTime / 60 / 1000;

                    if (delminute >= 5) {
                        mDBMessage.show_time = true;
                    } else {
                        mDBMessage.show_time = false;
                    }
                } else {
                    mDBMessage.show_time = true;
                }

                mDBMessage.target_head_image_path = BaseChatActivity.head_image_path;
                mDBMessage.date_created = DateHelper.longToDate(currentTime); //时间
                mDBMessage.message_status = 2;
                mDBMessage.failed = true;
                addNewData(mDBMessage);
                // Counted after the row is added, so updateImageData's range of rows ending at the
                // list end covers this row.
                totalImageCount++;
                //保存在本地，解决重启之后无状态
                saveLastMessageList();

                long id = MessageHelper.saveSendMessage(mDBMessage);


                // Config.Oss picks the upload route; both routes end in sendImageMessage with the
                // upload result.
                if (Config.Oss) {
                    ImageSendUseOss(file, mDBMessage, id);
                } else {
                    ImageSendAsyncTask(file, id, mDBMessage);
                }
            }

            @Override
            public void onError(int index, Throwable e) {
                // On a compression failure, only a toast appears; no row is added and nothing is
                // saved.
                ToastHelper.failed(BaseChatActivity.this, "Image compression failed");
            }
        }).launch();
    }

    @Override
    public void OnRequestPermissions(int requestCode, int result, int Permissions) {
        super.OnRequestPermissions(requestCode, result, Permissions);
        // Only acts on results for requests raised by this class's own code (manual) and only when
        // result is 0.
        if (manual && result == 0) {
            //主动申请权限
            if (requestCode == 6) {
                if (AudioManager.isHasPermission()) {
                    down_talk.startRecord();
                }
            } else if (requestCode == 4 || cameraStorage) {
                if (PermissionsHelper.hasPermissions(BaseChatActivity.this, Constant.Permission.StoragePERMISSIONS)
                        && PermissionsHelper.hasPermissions(BaseChatActivity.this, Constant.Permission.CameraPERMISSIONS)) {
                    picture = ImageHelper.openCamera(BaseChatActivity.this, 546);
                    manual = false;
                }
            } else if (requestCode == 3 || pictureStorage) {
                // The album branch does not check the permission again before opening the album.
                startActivityForResult(new Intent(this, BasePhotoAlbumActivity.class), PHOTO_IMAGE_FOLDER);
                manual = false;
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState){
        // The camera output path is saved so that the 546 result can still find the file if the
        // activity is recreated while the camera app is open.
        if(picture != null)
            outState.putString("image_path", picture.getPath());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // A path is restored only when picture was not already set on this instance.
        if(picture == null){
            String path = savedInstanceState.getString("image_path");
            if(path != null)
                picture = new File(path);
        }
    }

    /**
     * @Description TopBar
     * @Params
     */
    @Override
    protected void initHead() {
    }


    public void saveLastMessageList() {
        // Builds the conversation-list row from the adapter's last item. That is why every send
        // path calls it after adding or updating the message. With an empty adapter nothing is
        // saved.
        if (chatAdapter.getData().size() > 0) {
            DBMessage lastDBMessage = chatAdapter.getItem(chatAdapter.getData().size() - 1);
            DBMessageList dbMessageList = new DBMessageList();
            dbMessageList.login_user_id = baseUser.getUser_id(BaseChatActivity.this); //登陆者的ID
            dbMessageList.date_created = lastDBMessage.date_created; // 消息发送的时间
            dbMessageList.message_id = lastDBMessage.message_id; //消息体自身的ID
            dbMessageList.message_type_group_id = lastDBMessage.message_type_group_id;
            // A message_type_id of 0 is stored as 1.
            dbMessageList.message_type_id = lastDBMessage.message_type_id == 0 ? 1 : lastDBMessage.message_type_id;
            dbMessageList.receiver_user_id = lastDBMessage.receiver_user_id; //接受者
            dbMessageList.redirect_id = lastDBMessage.redirect_id; //目标ID

            dbMessageList.sender_user_id = lastDBMessage.sender_user_id; // 发送者的ID

            //判断内容是文字,语音,图片,地图
            if (1 == lastDBMessage.chat_type_id) {
                dbMessageList.sub_title = lastDBMessage.sub_title;
            } else if (2 == lastDBMessage.chat_type_id) {
                dbMessageList.sub_title = getString(R.string.ixdevia_message_voice);
            } else if (3 == lastDBMessage.chat_type_id) {
                dbMessageList.sub_title = getString(R.string.ixdevia_message_picture);
            } else if (4 == lastDBMessage.chat_type_id) {
                dbMessageList.sub_title = getString(R.string.ixdevia_message_location);
            } else {
                dbMessageList.sub_title = lastDBMessage.sub_title;
            }

            // Falls back to the static partner head image when the last message has none.
            dbMessageList.target_head_image_path = !TextUtils.isEmpty(lastDBMessage.target_head_image_path) && lastDBMessage.target_head_image_path != null ? lastDBMessage.target_head_image_path : head_image_path; // 消息的对象的的头像
            dbMessageList.target_user_id = user_id; // 对方的ID
            dbMessageList.title = dbMessageList.target_user_name = user_name; // 聊天的对象的名字
            // The row is always saved with zero unread messages.
            dbMessageList.unread_count = 0; // 未读的消息数量
            dbMessageList.ext = lastDBMessage.ext;
            MessageHelper.saveMessageList(dbMessageList);//保存在DBMessagelist中
        }
    }

    /**
     * @Description 图片上传到文件服务器
     * @Params
     */
    private void ImageSendAsyncTask(File file, long id, DBMessage mDBMessage) {
        // Only the success path of the upload callback is handled here. The returned path goes to
        // sendImageMessage, where an empty string marks the message failed.
        HttpHelper.uploadFile(this, Constant.Token.Login, file, new FilePathCallback() {
            @Override
            public void onSuccess(String path) {
                sendImageMessage(path, file, mDBMessage, id);
            }
        });
    }

    /**
     * @param
     * @Description OSS云存储图片上传
     * @Params
     */
    private void ImageSendUseOss(File file, DBMessage mDBMessage, long id) {
        // Type 1 is used for image uploads and type 2 for voice uploads. A non-empty result is
        // given a leading slash before it is sent.
        OssFileHelper.uploadOssFile(getApplicationContext(), file.toString(),
                1, new StringCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // With an empty path, a toast is shown and the message is marked failed in
                        // the list and in the local row.
                        if (TextUtils.isEmpty(path)) {
                            ToastHelper.warning(BaseChatActivity.this, "Upload failed");
                            sendImageMessage("", file, mDBMessage, id);
                        } else {
                            sendImageMessage("/" + path, file, mDBMessage, id);
                        }
                    }

                    @Override
                    public void onFail() {
                        ToastHelper.failed(BaseChatActivity.this, "Upload failed");
                        sendImageMessage("", file, mDBMessage, id);
                    }
                });
    }

    /**
     * @Description 发送图片
     * @Params
     */
    private void sendImageMessage(String url, File file, DBMessage mDBMessage, long id) {
        // An empty url means the upload failed. The message is then marked failed without
        // contacting the server, and subclass fail callbacks are not called.
        if (!("".equals(url))) {
            // The file is decoded only to report its pixel width and height; photo_size is the
            // file length in bytes.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            HashMap<String, Object> params = new HashMap<>();
            params.put("receiver_user_id", "" + user_id);
            params.put("receiver_user_name", "" + user_name);
            params.put("receiver_head_image_path", "" + head_image_path);
            params.put("sender_user_name", BaseUser.getInstance().getUser_name(BaseChatActivity.this));
            params.put("sender_head_image_path", BaseUser.getInstance().getHead_image_path(BaseChatActivity.this));
            params.put("path", url);
            mDBMessage.photo_size = (int) file.length();
            params.put("photo_size", "" + mDBMessage.photo_size);
            params.put("photo_width", "" + bitmap.getWidth());
            params.put("photo_height", "" + bitmap.getHeight());
            GenericCallback callback = new GenericCallback() {
                @Override
                public void onSuccess(Object response) {
                    MessageResult result = (MessageResult) response;
                    mDBMessage.photo_path = result.getPhoto_path();
                    updateMessageSuccess(result, mDBMessage);
                    updateImageData(mDBMessage, id, "sendMessageSuccess");
                    //如果当前页面实现了该接口，才去执行，否则不必执行
                    if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                        ((onHandlerMessageListener) BaseChatActivity.this).onSendContentSuccess(result.getExt());
                    }

                }

                @Override
                public void onFail(int code, String errorMsg) {
                    // On a server failure, photo_path keeps the uploaded url in place of the local
                    // path.
                    mDBMessage.photo_path = url;
                    updateMessageFail(mDBMessage);
                    updateImageData(mDBMessage, id, "sendMessageFial");
                    //如果当前页面实现了该接口，才去执行，否则不必执行
                    if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                        ((onHandlerMessageListener) BaseChatActivity.this).onSendContentFail(code, errorMsg);
                    }
                }
            };
            BaseMessageLogic.api_message_send_photo(BaseChatActivity.this, params, MessageResult.class, callback);
        } else {
            updateMessageFail(mDBMessage);
            updateImageData(mDBMessage, id, "sendMessageFial");
        }
        //保存压缩图数据后删除临时文件
        if (file.exists()) {
            byte[] b = FileHelper.getBytes(file.getPath());
            mDBMessage.zoom_photo_data = new Blob(b);
            mDBMessage.photo_size = b.length;
            if (!keptImagePaths.remove(file.getAbsolutePath())) {
                file.delete();
            }
        }
    }

    /**
     * Sends an existing row again. It is set back to sending, re-timed against the current last
     * row, redrawn at its position, written to the conversation list and saved locally before the
     * send starts.
     */
    public void sendItem(final DBMessage dbMessage, final int position) {
        dbMessage.message_status = 2;
        Long currentTime = System.currentTimeMillis();
        // Same five-minute show_time rule as in sendText.
        if (chatAdapter.getData().size() > 0) {
            DBMessage dbMessages = chatAdapter.getItem(chatAdapter.getData().size() - 1);
            long sayTime;
            if (TextUtils.isEmpty(dbMessages.date_created)) {
                sayTime = currentTime;
            } else {
                sayTime = DateHelper.stringToDate("yyyy-MM-dd HH:mm", dbMessages.date_created).getTime();
                sayTime = currentTime - sayTime;
            }
            long delminute = sayTime / 60 / 1000;

            if (delminute >= 5) {
                dbMessage.show_time = true;
            } else {
                dbMessage.show_time = false;
            }
        } else {
            dbMessage.show_time = true;
        }
        dbMessage.date_created = DateHelper.longToDate(currentTime); //时间
        chatAdapter.notifyItemChanged(position);
        //保存在本地，解决重启之后无状态
        saveLastMessageList();
        ItemSendAsyncTask task = new ItemSendAsyncTask();
        //本地保存
        long id = MessageHelper.saveSendMessage(dbMessage);
        // ItemSendAsyncTask moves the row to the end of the list when the result arrives.
        task.execute(dbMessage, id, position);
    }

    /**
     * 语音上传
     *
     * @param dbMessage
     */
    private void UploadVoiceUseOss(File file, DBMessage dbMessage, long id) {
        OssFileHelper.uploadOssFile(getApplicationContext(), file.toString(),
                2, new StringCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // An empty path is treated like an upload failure. The local recording is
                        // deleted only after an upload with a non-empty result.
                        if (TextUtils.isEmpty(path)) {
                            ToastHelper.warning(BaseChatActivity.this, "Upload fail");
                            sendVoiceMessage("", dbMessage, id);
                        } else {
                            sendVoiceMessage("/" + path, dbMessage, id);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        ToastHelper.failed(BaseChatActivity.this, "Upload fail");
                        sendVoiceMessage("", dbMessage, id);
                    }
                });
    }

    /**
     * @Description 发送语音
     * @Params
     */
    private void sendVoiceMessage(String url, final DBMessage dbMessage, long id) {
        // An empty url marks the voice message failed without a server call and without subclass
        // callbacks.
        if (!("".equals(url))) {
            HashMap<String, Object> params = new HashMap<>();
            // Unlike the text and picture paths, the receiver id and voice length are passed as
            // numbers, not strings.
            params.put("receiver_user_id", BaseChatActivity.user_id);
            params.put("path", url);
            params.put("voice_length", dbMessage.voice_length);
            BaseMessageLogic.api_message_send_voice(BaseChatActivity.this, params, MessageResult.class, new GenericCallback() {

                @Override
                public void onSuccess(Object response) {
                    MessageResult result = (MessageResult) response;
                    dbMessage.voice_path = result.getVoice_path();
                    updateMessageSuccess(result, dbMessage);
                    updateLastItem(dbMessage, id, "sendMessageSuccess");
                    //如果当前页面实现了该接口，才去执行，否则不必执行
                    if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                        ((onHandlerMessageListener) BaseChatActivity.this).onSendContentSuccess(result.getExt());
                    }
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    updateMessageFail(dbMessage);
                    updateLastItem(dbMessage, id, "sendMessageFial");
                    //如果当前页面实现了该接口，才去执行，否则不必执行
                    if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                        ((onHandlerMessageListener) BaseChatActivity.this).onSendContentFail(code, errorMsg);
                    }
                }
            });
        } else {
            updateMessageFail(dbMessage);
            updateLastItem(dbMessage, id, "sendMessageFial");
        }

    }

    /**
     * @Description 发送成功，更新消息体
     * @Params
     */
    private void updateMessageSuccess(MessageResult model, DBMessage mDBMessage) {
        //此时服务器已经完全收到消息， 需要更新聊天消息列表和最后一条消息状态
        mDBMessage.message_id = model.getMessage_id(); //消息记录的ID
        mDBMessage.message_type_id = model.getMessage_type_id();
        mDBMessage.message_type_group_id = model.getMessage_type_group_id();
        mDBMessage.target_head_image_path = model.getTarget_head_image_path();
        mDBMessage.target_user_name = model.getTarget_user_name();
        mDBMessage.target_user_id = model.getReceiver_user_id();
        mDBMessage.failed = false;
        mDBMessage.message_status = 1;
        mDBMessage.ext = model.getExt();
    }

    /**
     * @Description 发送失败，更新消息体
     * @Params
     */
    private void updateMessageFail(DBMessage mDBMessage) {
        // status 3 is failed; the failure paths call this before updateImageData, updateLastItem
        // or refreshItemData.
        mDBMessage.failed = true;
        mDBMessage.message_status = 3;
    }

    private void updateImageData(final DBMessage mDBMessage, long id, final String value) {
        // Redraws the last totalImageCount rows instead of looking the message up. For example, if
        // three pictures are added, each result redraws the last three rows; the third makes
        // uploadImageCount equal 3, and both counters go back to 0.
        saveLastMessageList();
        chatAdapter.notifyItemRangeChanged(chatAdapter.getItemCount() - totalImageCount, totalImageCount);
        uploadImageCount++;
        if (uploadImageCount == totalImageCount) {
            totalImageCount = 0;
            uploadImageCount = 0;

        }
        // The String event also reaches this activity's own onHeadEvent, which subscribes to
        // Object but ignores anything that is not a DBMessage.
        EventBus.getDefault().post(value);
        MessageHelper.updateMessage(mDBMessage, id);
    }

    /**
     * @Description 添加一条新消息并滚动到底部
     * @Params
     */
    public void addNewData(DBMessage message) {
        // Both messageList and the adapter are appended, so both keep the new message.
        messageList.add(message);
        chatAdapter.addData(message);
        chat_listview.smoothScrollToPosition(chatAdapter.getItemCount());
    }


    /***
     * @Description 更新对象
     */
    private void updateLastItem(final DBMessage mDBMessage, long id, final String value) {
        // The conversation row is saved first, so if this message is still last, the row shows its
        // new status.
        saveLastMessageList();
        // The row of the updated message is looked up, since other messages may have arrived
        // after it.
        int index = chatAdapter.getData().indexOf(mDBMessage);
        if (index >= 0) {
            chatAdapter.notifyItemChanged(index);
        }
        EventBus.getDefault().post(value);
        MessageHelper.updateMessage(mDBMessage, id);
    }

    /**
     * @Description 更新未读消息
     * @Params
     */
    private void updateMessage() {
        // Clears unread messages for the partner of the newest row; with an empty list nothing is
        // updated.
        if (chatAdapter.getData().size() > 0) {
            DBMessage lastDBMessage = chatAdapter.getItem(chatAdapter.getData().size() - 1);
            MessageHelper.updateUnReadMessage(baseUser.getUser_id(BaseChatActivity.this), lastDBMessage.target_user_id);
        }
    }

    /**
     * @Description 通过EventBus来管理类去传递消息，在UI主线程接收消息
     * @Params
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadEvent(Object event) { //在UI线程接收消息
        // An incoming message is added only when it belongs to the current partner and the
        // logged-in user and its message_type_id is 1. It is then also written to the conversation
        // row.
        if (event instanceof DBMessage) {
            DBMessage message = (DBMessage) event;
            if (user_id == message.target_user_id
                    && message.login_user_id == baseUser.getUser_id(BaseChatActivity.this)) {
                if (message.message_type_id == 1) {
                    addNewData(message);
                    saveLastMessageList();
                }
            }
        }
    }

    @Override
    public void onBottomLayoutShow() {
        //表情和更多菜单
        chat_listview.smoothScrollToPosition(chatAdapter.getItemCount());
    }

    @Override
    public void onBindDataSuccess() {
        //页面绑定数据成功后，开始滚动到底部
        chat_listview.smoothScrollToPosition(chatAdapter.getItemCount());
    }

    /**
     * @Description 语音文件上传到文件服务器
     * @Params
     * @Return
     */
    private class UploadVoiceAsyncTask extends AsyncTask<Object, Void, Void> {

        /**
         * Filled in doInBackground so the upload callback can reach the message and its local row
         * id.
         */
        DBMessage dbMessage;
        long id;

        @Override
        protected Void doInBackground(Object... params) {
            //上传路径
            dbMessage = (DBMessage) params[0];
            id = (long) params[1];
            // The callback passes the server path on to sendVoiceMessage, then deletes the local
            // recording. voice_data already holds the recording's bytes.
            HttpHelper.uploadVoice(BaseChatActivity.this, new File(dbMessage.voice_path), new FilePathCallback() {
                @Override
                public void onSuccess(String result) {
                    sendVoiceMessage(result, dbMessage, id);
                    File file = new File(dbMessage.voice_path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            });
            return null;
        }
    }

    /**
     * @Description 获取在本地数据库中的第一页的聊天数据
     * @Params
     */
    private class AsyncTaskGetLoacalMessage extends AsyncTask<Void, Void, List<DBMessage>> {
        /**
         * Replaces the messageList field with the query result; top_sort_id is still 0 for the
         * first page.
         */
        @Override
        protected List<DBMessage> doInBackground(Void... voids) {
            //获取本地的聊天信息
            messageList = MessageHelper.getChatItems(pageSize, user_id, baseUser.getUser_id(BaseChatActivity.this), top_sort_id);
            return messageList;
        }

        @Override
        protected void onPostExecute(List<DBMessage> models) {

            // Reversed so the oldest row comes first. Its id then becomes top_sort_id, the cursor
            // for the first up-fetch.
            if (messageList.size() > 0) {
                Collections.reverse(messageList);
                messageList = updateHead(messageList);
            }

            if (messageList.size() > 0) {
                top_sort_id = messageList.get(0).id;
            }
            // Appends the page to the adapter, scrolls to the end and clears the partner's unread
            // count. A subclass that implements the listener is told once the page is in place.
            chatAdapter.addData(messageList);
            chat_listview.smoothScrollToPosition(chatAdapter.getItemCount());
            updateMessage();
            //如果当前页面实现了该接口，才去执行，否则不必执行
            if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                ((onHandlerMessageListener) BaseChatActivity.this).onGetMessageSuccess();
            }

        }
    }

    /**
     * 录音结束事件监听类，上传语音
     *
     * @Description
     */
    private class VoiceOnFishLisenter implements AudioRecordButton.OnFinishedRecordListener {

        /**
         * Runs when a recording ends. The file's bytes are stored in voice_data before any upload,
         * and the row is shown at once with status 2 and failed set.
         */
        @Override
        public void onFinishedRecord(String path, int length) {

            //先将语音信息保存到本地
            final DBMessage mDBMessage = new DBMessage();
            mDBMessage.receiver_user_id = user_id;
            mDBMessage.target_user_id = user_id;
            mDBMessage.login_user_id = baseUser.getUser_id(BaseChatActivity.this);
            mDBMessage.sender_user_name = baseUser.getUser_name(BaseChatActivity.this);
            mDBMessage.title = user_name;
            mDBMessage.sender_user_id = baseUser.getUser_id(BaseChatActivity.this);
            mDBMessage.sender_head_image_path = baseUser.getHead_image_path(BaseChatActivity.this);
            mDBMessage.chat_type_id = 2;
            mDBMessage.message_type_group_id = 1;
            mDBMessage.message_type_id = 1;

            mDBMessage.voice_path = path;
            //流的方式
            byte[] b = FileHelper.getBytes(path);
            mDBMessage.voice_data = new Blob(b);

            mDBMessage.voice_length = length;
            mDBMessage.message_status = 2;
            Long currentTime = System.currentTimeMillis();

            // Same five-minute show_time rule as in sendText.
            if (chatAdapter.getData().size() > 0) {
                DBMessage dbMessages = chatAdapter.getItem(chatAdapter.getData().size() - 1);
                long sayTime;
                if (TextUtils.isEmpty(dbMessages.date_created)) {
                    sayTime = currentTime;
                } else {
                    sayTime = DateHelper.stringToDate("yyyy-MM-dd HH:mm", dbMessages.date_created).getTime();
                    sayTime = currentTime - sayTime;
                }
                long delminute = sayTime / 60 / 1000;

                if (delminute >= 5) {
                    mDBMessage.show_time = true;
                } else {
                    mDBMessage.show_time = false;
                }
            } else {
                mDBMessage.show_time = true;
            }

            mDBMessage.date_created = DateHelper.longToDate(currentTime);
            mDBMessage.failed = true;
            mDBMessage.target_head_image_path = BaseChatActivity.head_image_path;
            addNewData(mDBMessage); // 立即显示出来，而不是在发送之后显示出来

            //保存在本地，解决重启之后无状态
            saveLastMessageList();

            //对本地刚添加进去的数据进行更新
            long id = MessageHelper.saveSendMessage(mDBMessage);
            // Config.Oss picks the upload route; either route ends in sendVoiceMessage with the
            // uploaded path or an empty string.
            if (Config.Oss) {
                UploadVoiceUseOss(new File(mDBMessage.voice_path), mDBMessage, id);
            } else {
                //异步的去上传文件
                UploadVoiceAsyncTask task = new UploadVoiceAsyncTask();
                task.executeOnExecutor(Executors.newCachedThreadPool(), mDBMessage, id);
            }

        }

    }

    /**
     * @Description 直接发送
     * @Params
     */
    private class ItemSendAsyncTask extends AsyncTask<Object, Void, Void> {
        /**
         * position is read from the arguments, but refreshItemData finds the row by indexOf.
         */
        private DBMessage dbMessage;
        private long id;
        private int position;

        @Override
        protected Void doInBackground(Object... params) {
            dbMessage = (DBMessage) params[0];
            id = (long) params[1];
            position = (int) params[2];
            HashMap<String, Object> params2 = new HashMap();
            params2.put("receiver_user_id", "" + user_id);
            params2.put("receiver_user_name", user_name);
            params2.put("receiver_head_image_path", head_image_path);
            params2.put("sender_user_name", BaseUser.getInstance().getUser_name(BaseChatActivity.this));
            params2.put("sender_head_image_path", BaseUser.getInstance().getHead_image_path(BaseChatActivity.this));
            // Sends the row's existing text together with its ext value.
            params2.put("text", dbMessage.sub_title);
            params2.put("ext", dbMessage.ext);
            BaseMessageLogic.api_message_send_item(BaseChatActivity.this, params2, MessageResult.class, new GenericCallback() {
                @Override
                public void onSuccess(Object response) {
                    MessageResult result = (MessageResult) response;
                    updateMessageSuccess(result, dbMessage);
                    // On success, the title and sub_title from the server replace the local
                    // values.
                    dbMessage.title = result.getTitle();
                    dbMessage.sub_title = result.getSub_title();
                    refreshItemData("sendMessageSuccess");

                    //如果当前页面实现了该接口，才去执行，否则不必执行
                    if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                        ((onHandlerMessageListener) BaseChatActivity.this).onSendContentSuccess(result.getExt());
                    }

                }

                @Override
                public void onFail(int code, String errorMsg) {
                    updateMessageFail(dbMessage);
                    refreshItemData("sendMessageFial");

                    //如果当前页面实现了该接口，才去执行，否则不必执行
                    if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                        ((onHandlerMessageListener) BaseChatActivity.this).onSendContentFail(code, errorMsg);
                    }

                }
            });
            return null;
        }

        private void refreshItemData(final String value) {

            // The message is taken out of its current row and appended at the end, so a resent
            // message moves to the bottom. The scroll waits 500 ms so the new row is laid out
            // first.
            int index = chatAdapter.getData().indexOf(dbMessage);
            if (index >= 0) {
                chatAdapter.remove(index);
            }

            chatAdapter.addData(dbMessage);

            //延时滚动到底部，等待列表刷新完成
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chat_listview.smoothScrollToPosition(chatAdapter.getItemCount());
                }
            }, 500);

            EventBus.getDefault().post(value);
            MessageHelper.updateMessage(dbMessage, id);
        }

    }

    /***
     * @Description 文本发送类
     */
    private class TextSendAsyncTask extends AsyncTask<Object, Void, Void> {

        private DBMessage dbMessage;
        private long id;

        @Override
        protected Void doInBackground(Object... params) {
            //这是在子线程里面的
            dbMessage = (DBMessage) params[0];
            id = (long) params[1];
            //调用网络API，实现文本的上传与发送
            HashMap<String, Object> params2 = new HashMap();
            // Partner values are concatenated into strings, so a null name or head path is sent as
            // the text "null".
            params2.put("receiver_user_id", "" + user_id);
            params2.put("receiver_user_name", "" + user_name);
            params2.put("receiver_head_image_path", "" + head_image_path);
            params2.put("text", dbMessage.sub_title);
            params2.put("sender_user_name", BaseUser.getInstance().getUser_name(BaseChatActivity.this));
            params2.put("sender_head_image_path", BaseUser.getInstance().getHead_image_path(BaseChatActivity.this));

            BaseMessageLogic.api_message_send_text(BaseChatActivity.this, params2, MessageResult.class, new GenericCallback() {
                @Override
                public void onSuccess(Object response) {
                    MessageResult result = (MessageResult) response;
                    updateMessageSuccess(result, dbMessage);
                    // updateLastItem finds the row by indexOf, because other messages may have
                    // been added after this one.
                    updateLastItem(dbMessage, id, "sendMessageSuccess");

                    //如果当前页面实现了该接口，才去执行，否则不必执行
                    if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                        ((onHandlerMessageListener) BaseChatActivity.this).onSendContentSuccess(result.getExt());
                    }
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    updateMessageFail(dbMessage);
                    updateLastItem(dbMessage, id, "sendMessageFial");

                    //如果当前页面实现了该接口，才去执行，否则不必执行
                    if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                        ((onHandlerMessageListener) BaseChatActivity.this).onSendContentFail(code, errorMsg);
                    }
                }
            });
            return null;
        }
    }

    /**
     * @Description 地图的发送类任务
     */
    private class MapSendAsyncTask extends AsyncTask<Object, Void, Void> { //使用异步类来执行操作

        private File file;
        private DBMessage dbMessage;
        /**
         * Starts at 0 and is replaced by the local row id passed in from sendMapMessage.
         */
        private long id = 0;

        @Override
        protected Void doInBackground(Object... params) { //使用异步后台进行任务处理 不过传进来的参数是 第一个是DBMessage 第2个是ID
            dbMessage = (DBMessage) params[0];
            id = (long) params[1];
            // Decodes the snapshot again at 200 by 200 into a temporary file; that file, not the
            // larger preview, is what gets uploaded.
            file = ImageHelper.getBitmapToFile(ImageHelper.decodeScaleImage(dbMessage.location_map_path, 200, 200), System.currentTimeMillis() + "");
            HttpHelper.uploadFile(BaseChatActivity.this, Constant.Token.Login, file, new FilePathCallback() {
                @Override
                public void onSuccess(String result) {
                    // An empty upload result marks the message failed without contacting the
                    // server.
                    if (!("".equals(result))) {
                        HashMap<String, Object> params = new HashMap<String, Object>(); // 构建Hash结构的 参数键值对
                        params.put("receiver_user_id", user_id); //聊天对方的ID
                        params.put("path", result);
                        params.put("latitude", "" + dbMessage.location_latitude);
                        params.put("longitude", "" + dbMessage.location_longitude);
                        params.put("location", dbMessage.location_address);
                        BaseMessageLogic.api_message_send_location(BaseChatActivity.this, params, MessageResult.class, new GenericCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                MessageResult result = (MessageResult) response;
                                // On success, the server's map path and coordinates replace the
                                // local values before the row is updated.
                                dbMessage.location_map_path = result.getLocation_map_path();
                                dbMessage.location_longitude = result.getLocation_longitude();
                                dbMessage.location_latitude = result.getLocation_latitude();
                                updateMessageSuccess(result, dbMessage);
                                updateLastItem(dbMessage, id, "sendMessageSuccess");

                                //如果当前页面实现了该接口，才去执行，否则不必执行
                                if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                                    ((onHandlerMessageListener) BaseChatActivity.this).onSendContentSuccess(result.getExt());
                                }

                            }

                            @Override
                            public void onFail(int code, String errorMsg) {
                                updateMessageFail(dbMessage);
                                updateLastItem(dbMessage, id, "sendMessageFial");
                                //如果当前页面实现了该接口，才去执行，否则不必执行
                                if (onHandlerMessageListener.class.isAssignableFrom(BaseChatActivity.this.getClass())) {
                                    ((onHandlerMessageListener) BaseChatActivity.this).onSendContentFail(code, errorMsg);
                                }

                            }
                        });
                    } else {
                        updateMessageFail(dbMessage);
                        updateLastItem(dbMessage, id, "sendMessageFial");
                    }

                    // Runs right after the location request is issued, not in its callbacks.
                    // location_map_data is replaced with the 200 by 200 bytes, and the temporary
                    // file is deleted.
                    if (file.exists()) {
                        byte[] b = FileHelper.getBytes(file.getPath());
                        dbMessage.location_map_data = new Blob(b);
                        file.delete();
                    }
                }
            });
            return null;
        }
    }


    @Override
    public void onDestroy() {  //设置Activity 被销毁时，把音频的播放模块内部播放资源释放
        // Releases the shared media player and removes the EventBus registration made in initBody.
        super.onDestroy();
        MediaHelper.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息发送相关的回调接口，由子类按需实现
     */
    public interface onHandlerMessageListener {

        /**
         * Returning false cancels a text send, the start of a voice recording or a single picture;
         * map sends and resends through sendItem do not ask.
         */
        public boolean onBeforeSendContent(); //消息发送之前的校验

        /**
         * Receives the ext value from the server result after a text, resend, voice, picture or
         * location send succeeds.
         */
        public void onSendContentSuccess(String mExt); //消息发送成功之后的回调

        /**
         * Called only when the server rejects a send; upload failures and empty upload paths do
         * not reach it.
         */
        public void onSendContentFail(int code, String msg); //消息发送失败的回调

        /**
         * Called from the first-page load once its messages are in the adapter.
         */
        public void onGetMessageSuccess(); //获取聊天消息成功之后的回调
    }

    /**
     * 礼物按钮的回调接口，由子类按需实现
     */
    public interface onFoloatButtonListener {
        //点击礼物图标的时候触发
        public void onClickGift();


    }
}
