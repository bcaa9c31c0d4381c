/*
 * A chat input bar that switches between the soft keyboard, an emoji panel, a menu panel and a
 * voice-record button. FLAG holds which bottom panel is shown or waiting; when a panel is
 * requested while the keyboard is open, the keyboard is hidden first and the keyboard-hide
 * callback opens the panel. Emoji pages come from the FaceConversionUtil singleton as one fragment
 * each, and their pick and delete callbacks edit ed_content. The hosting context has to be a
 * BaseActivity, and the inflated children have to carry the ids looked up in initView.
 */
package view;

import activity.BaseActivity;

import adapter.FragmentAdapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.net.ixdevia.R;

import fragment.BaseBottomFaceFragment;
import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import library.AndroidUtil;
import library.FaceConversionUtil;
import library.ScreenUtils;
import library.SoftKeyBoardListener;

import models.ChatEmoji;

import view.viewpagerindicator.CirclePageIndicator;

/**
 * Description：<表情布局>
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener,
        BaseBottomFaceFragment.OnCorpusSelectedListener{

    private ViewPager face_pager; // 表情ViewPager布局
    private ViewPager menu_pager; // 菜单Item布局
    private CirclePageIndicator face_indicator; // 指示器
    private RelativeLayout face_layout; // 表情布局
    private RelativeLayout menu_layout; // Item布局

    private EditText ed_content; // 聊天内容
    private ImageView iv_expression, iv_voice, iv_add; // 表情、语音、添加
    private TextView tv_sendmsg; // 发送消息
    private FrameLayout bottom_layout;

    private AudioRecordButton down_talk; // 录音按钮

    /**
     * One-shot flag so the menu pager's height is copied from the face pager only once.
     */
    private boolean hasResetHeight;

    /**
     * NONE, EMOJI and ADDITEM serve as constants for FLAG; NONE means no bottom panel is wanted.
     */
    private int NONE = 0; // 无操作
    private int EMOJI = 1; // 表情
    private int ADDITEM = 2; // Item
    private int FLAG = NONE; // 当前状态标志

    private ChatContentLisenter chatContentLisenter;
    private ChatFocusChangeLisenter chatFocusChangeLisenter;

    /**
     * Implemented by the hosting activity to hear when the emoji or add button is tapped; the
     * check in onClick skips activities that don't implement it.
     */
    public interface OnBottomLayoutListener{
        void onBottomLayoutShow();
    }

    private BaseActivity baseActivity;
    private List<List<ChatEmoji>> emojis;
    private List<BaseFragment> faceFragments;

    public FaceRelativeLayout(Context context) {
        super(context);
        chatContentLisenter = new ChatContentLisenter();
        chatFocusChangeLisenter = new ChatFocusChangeLisenter();

        // The cast throws ClassCastException when the context is not a BaseActivity, for example a
        // wrapped context.
        baseActivity = (BaseActivity)context;
        emojis = new ArrayList<>();
        faceFragments = new ArrayList<>();
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        chatContentLisenter = new ChatContentLisenter();
        chatFocusChangeLisenter = new ChatFocusChangeLisenter();

        baseActivity = (BaseActivity)context;
        emojis = new ArrayList<>();
        faceFragments = new ArrayList<>();
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        chatContentLisenter = new ChatContentLisenter();
        chatFocusChangeLisenter = new ChatFocusChangeLisenter();

        baseActivity = (BaseActivity)context;
        emojis = new ArrayList<>();
        faceFragments = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The singleton is prepared first because initViewPager reads its emojiLists; initListener
        // comes after initView because it attaches to the views found there.
        FaceConversionUtil.getInstace().getFileText(baseActivity);
        initView();
        initViewPager();
        initListener();
    }

    // 初始化控件
    private void initView() {
        iv_voice = (ImageView) findViewById(R.id.iv_voice); // 录音
        ed_content = (EditText) findViewById(R.id.ed_content); // 聊天内容
        iv_expression = (ImageView) findViewById(R.id.iv_expression); // 表情
        iv_add = (ImageView) findViewById(R.id.iv_add); // 添加
        bottom_layout = (FrameLayout) findViewById(R.id.bottom_layout); // 布局
        face_pager = (ViewPager) findViewById(R.id.face_pager); // 表情布局
        menu_pager = (ViewPager) findViewById(R.id.menu_pager); // 菜单item布局
        face_indicator = (CirclePageIndicator) findViewById(R.id.face_indicator); // 表情指示器
        face_layout = (RelativeLayout) findViewById(R.id.face_layout); // 表情RelativeLayout
        menu_layout = (RelativeLayout) findViewById(R.id.menu_layout); // 菜单RelativeLayout
        tv_sendmsg = (TextView) findViewById(R.id.tv_sendmsg); // 发送消息
        down_talk = (AudioRecordButton) findViewById(R.id.down_talk); // 底部录音
    }

    /**
     * Taps on the buttons and the text field all go to onClick; text changes toggle send/add, and
     * focus changes reopen the keyboard.
     */
    private void initListener() {
        iv_expression.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        ed_content.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        ed_content.addTextChangedListener(chatContentLisenter);
        ed_content.setOnFocusChangeListener(chatFocusChangeLisenter);

        SoftKeyBoardListener.setListener(baseActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Whenever the keyboard appears the bottom panel is closed, but FLAG is left as it
                // is.
                closeAnimation(bottom_layout);
            }

            @Override
            public void keyBoardHide(int height) {

                // A panel requested while the keyboard was open is shown now that it has gone;
                // FLAG EMOJI also switches the emoji button to the keyboard icon.
                if (FLAG != NONE) {

                    if (FLAG == EMOJI) {
                        showEmojiView();
                        iv_expression.setImageResource(R.drawable.iv_keyboard);
                    } else if (FLAG == ADDITEM) {
                        showMenuView();
                    }
                }
            }
        });
    }

    /** 初始化VIewPager界面 */
    public void initViewPager() {

        menu_layout.setVisibility(View.GONE);
        face_layout.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.VISIBLE);

        // Each inner list is one page of emoji; the field is replaced by the singleton's list.
        emojis = FaceConversionUtil.getInstace().emojiLists; // 表情分页

        for (int i = 0; i < emojis.size(); i++) {
            // Each page gets its own fragment and a copy of that page's list, and this layout is
            // registered as the listener for its picks and deletes.
            BaseBottomFaceFragment baseFragment = BaseBottomFaceFragment.getInstance();
            ArrayList<ChatEmoji> emojis1 = new ArrayList<ChatEmoji>();
            emojis1.addAll(emojis.get(i));
            baseFragment.setOnCorpusSelectedListener(this);
            baseFragment = BaseBottomFaceFragment.getData(emojis1,baseFragment);
            faceFragments.add(baseFragment);
        }

        // The adapter is set on face_pager before the indicator is bound to that pager.
        FragmentAdapter viewPagerAdapterBase = new FragmentAdapter<>(baseActivity.getSupportFragmentManager(),faceFragments);
        face_pager.setAdapter(viewPagerAdapterBase);
        face_indicator.setViewPager(face_pager);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The face pager has a height only after a layout pass, so the first measures skip this;
        // once it does, the menu pager gets the same height so switching panels keeps the bar the
        // same size.
        if (face_pager.getHeight() > 0 && !hasResetHeight) {
            LayoutParams layoutParams = (LayoutParams) menu_pager.getLayoutParams();
            layoutParams.height = face_pager.getHeight();
            menu_pager.setLayoutParams(layoutParams);
            hasResetHeight = true;
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_expression) {
            showFaceLayout();
            // isAssignableFrom on the runtime class works as an instanceof test for the listener
            // interface.
            if(OnBottomLayoutListener.class.isAssignableFrom(baseActivity.getClass())){
                OnBottomLayoutListener listener = (OnBottomLayoutListener) baseActivity;
                listener.onBottomLayoutShow();
            }
        } else if (v.getId() == R.id.iv_add) {
            showMenuItemLayout();
            if(OnBottomLayoutListener.class.isAssignableFrom(baseActivity.getClass())){
                OnBottomLayoutListener listener = (OnBottomLayoutListener) baseActivity;
                listener.onBottomLayoutShow();
            }
        } else if (v.getId() == R.id.ed_content) {
            // Tapping the text field drops any panel and brings the keyboard back.
            FLAG = NONE;
            closeAnimation(bottom_layout);
            iv_expression.setImageResource(R.drawable.iv_face);
            AndroidUtil.showKeyboard(baseActivity, ed_content);
        } else if (v.getId() == R.id.iv_voice) {
            showVoiceLayout();
        }
    }

    //  显示表情布局
    private void showFaceLayout() {

        // Choosing emoji always returns to text mode, so the record button is hidden and the text
        // field shown.
        doAnimatorVisible(down_talk, View.ALPHA, false);
        doAnimatorVisible(ed_content, View.ALPHA, true);

        // Panel already visible: from NONE or the menu it switches to emoji; from emoji it closes
        // the panel and goes back to the keyboard.
        if (bottom_layout.getVisibility() == View.VISIBLE) {
            if (FLAG == NONE || FLAG == ADDITEM) {
                // 切换到表情布局
                FLAG = EMOJI;
                showEmojiView();
                iv_expression.setImageResource(R.drawable.iv_keyboard);
            } else {
                // 表情布局显示切换到键盘
                bottom_layout.setVisibility(GONE);
                AndroidUtil.showKeyboard(baseActivity, ed_content);
                FLAG = NONE;
                iv_expression.setImageResource(R.drawable.iv_face);
            }

        } else {
            FLAG = EMOJI;
            // A positive keyboard height means the keyboard is up; hiding it lets keyBoardHide
            // open the panel, since FLAG is already EMOJI.
            int height = ScreenUtils.getSoftKeyboardHeight(baseActivity);
            if (height > 0) {
                AndroidUtil.hideKeyboard(baseActivity);
            } else {
                // With no keyboard there is no hide callback, so the panel is opened directly
                // after a 50 ms delay on this thread's handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEmojiView();
                        iv_expression.setImageResource(R.drawable.iv_keyboard);
                    }
                }, 50);
            }
        }
        // Leaving voice mode, the voice button returns to its voice icon.
        iv_voice.setImageResource(R.drawable.iv_voice);
    }

    // 显示菜单布局
    private void showMenuItemLayout() {
        doAnimatorVisible(down_talk, View.ALPHA, false);
        doAnimatorVisible(ed_content, View.ALPHA, true);

        if (bottom_layout.getVisibility() == View.VISIBLE) {
            // With the panel visible and FLAG NONE or EMOJI, it switches to the menu; from the
            // menu it goes back to the keyboard.
            if (FLAG == NONE || FLAG == EMOJI) {
                // 表情布局显示切换到菜单
                FLAG = ADDITEM;
                showMenuView();
                iv_expression.setImageResource(R.drawable.iv_face);
            } else if (FLAG == ADDITEM) {
                // 菜单显示切换到键盘
                FLAG = NONE;
                bottom_layout.setVisibility(GONE);
                AndroidUtil.showKeyboard(baseActivity, ed_content);
            }
        } else {
            // Same as the emoji path: hide the keyboard and let keyBoardHide show the menu, or
            // show it after 30 ms when no keyboard is up.
            FLAG = ADDITEM;
            int height = ScreenUtils.getSoftKeyboardHeight(baseActivity);
            if (height > 0) {
                AndroidUtil.hideKeyboard(baseActivity);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMenuView();
                    }
                }, 30);
            }
        }
        iv_voice.setImageResource(R.drawable.iv_voice);
        // The emoji button always ends on the face icon here, since the emoji panel is not shown.
        iv_expression.setImageResource(R.drawable.iv_face);
    }

    // 显示语音布局
    private void showVoiceLayout() {

        // Voice mode and any bottom panel are mutually exclusive, so the keyboard and panel are
        // both dismissed and FLAG reset.
        AndroidUtil.hideKeyboard(baseActivity);
        FLAG = NONE;
        bottom_layout.setVisibility(GONE);

        // ed_content's visibility is the toggle state: visible means text mode, so this switches
        // to the record button; otherwise it returns to text.
        if (ed_content.getVisibility() == View.VISIBLE) {
            doAnimatorVisible(ed_content, View.ALPHA, false);
            doAnimatorVisible(down_talk, View.ALPHA, true);
            iv_voice.setImageResource(R.drawable.iv_keyboard);
        } else {
            doAnimatorVisible(ed_content, View.ALPHA, true);
            doAnimatorVisible(down_talk, View.ALPHA, false);
            iv_voice.setImageResource(R.drawable.iv_voice);
            // Requesting focus can also fire the focus listener, which shows the keyboard and
            // hides the panel.
            ed_content.requestFocus();
            AndroidUtil.showKeyboard(baseActivity, ed_content);
        }
        iv_expression.setImageResource(R.drawable.iv_face);
    }


    @Override
    public void onCorpusSelected(ChatEmoji emoji) {
        // The span is sized to the field's text size in pixels, truncated to int, and appended at
        // the end of the text rather than at the cursor.
        SpannableString spannableString = FaceConversionUtil.getInstace().addFace(baseActivity, emoji.getId(),
                emoji.getCharacter(), (int)ed_content.getTextSize());
        ed_content.append(spannableString);
    }

    @Override
    public void onCorpusDeleted() {
        // A -1 or 0 selection start deletes nothing.
        int selection = ed_content.getSelectionStart();
        String text = ed_content.getText().toString();
        if (selection > 0) {
            // 光标前一个字符
            String text2 = text.substring(selection - 1, selection);
            if ("]".equals(text2)) {
                // A ']' before the cursor is taken as the end of a bracketed emoji code: in
                // "ab[x]" with the cursor at 5, '[' is found at 2 and characters 2 to 5 are
                // removed, leaving "ab".
                int start = text.lastIndexOf("[", selection - 1);
                int end = selection;
                if (start >= 0) {
                    ed_content.getText().delete(start, end);
                    return;
                }
            }
            // With no ']' before the cursor, or no '[' before it, a single character is removed.
            ed_content.getText().delete(selection - 1, selection);
        }
    }

    // 属性动画
    private void doAnimatorVisible(View view, Property<View,Float> property, boolean visible) {
        // Visibility changes at once while the animator runs, so a hidden view vanishes
        // immediately but its property is left at 0, and the next show animates it back up to 1.
        if (visible) {
            ObjectAnimator.ofFloat(view, property, 1f).start();
            view.setVisibility(View.VISIBLE);
        }else {
            ObjectAnimator.ofFloat(view, property, 0f).start();
            view.setVisibility(View.GONE);
        }
    }

    // 显示表情
    private void showEmojiView() {
        openAnimation(face_layout);
        bottom_layout.setVisibility(View.VISIBLE);
        menu_layout.setVisibility(View.GONE);
    }

    // 显示Item
    private void showMenuView() {
        openAnimation(menu_layout);
        bottom_layout.setVisibility(View.VISIBLE);
        face_layout.setVisibility(View.GONE);
    }

    /**
     * The animation is attached to the view, which runs it as it becomes visible.
     */
    private void openAnimation(View view) {
        view.setAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.dialog_bottom_in));
        view.setVisibility(View.VISIBLE);
    }

    private void closeAnimation(View view) {
        view.setAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.dialog_bottom_out));
        view.setVisibility(View.GONE);
    }

    private class ChatFocusChangeLisenter implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus mirrors a tap on the field: no panel, face icon, keyboard shown.
            if (hasFocus) {
                FLAG = NONE;
                bottom_layout.setVisibility(View.GONE);
                iv_expression.setImageResource(R.drawable.iv_face);
                AndroidUtil.showKeyboard(baseActivity, ed_content);
            }
        }
    }

    private class ChatContentLisenter implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the send button (scaled in on X) in place of the add button;
            // clearing the field swaps them back. This runs on every edit, including emoji
            // appends.
            if (null != s && s.length() > 0) {
                doAnimatorVisible(tv_sendmsg, View.SCALE_X, true);
                doAnimatorVisible(iv_add, View.ALPHA, false);
            } else {
                doAnimatorVisible(iv_add, View.ALPHA, true);
                doAnimatorVisible(tv_sendmsg, View.SCALE_X, false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
