/*
 * A bottom-anchored dialog for picking a gift from a grid and a count from 1 to 999, then handing
 * both to the caller's OnSelectListener. The gift list and the diamond balance must be given
 * before the dialog is first shown, because onCreate builds the adapter and labels from them once.
 * The adapter reports selection changes back through onSelectedGift, which keeps giftId. Holding
 * the add or reduce button starts a worker thread that changes the shared volatile count and posts
 * to a Handler, which redraws the count label. refreshDiamonds later updates the balance label and
 * the stored GiftsGives object.
 */
package view;

import adapter.BaseChatGiftAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.net.ixdevia.R;

import java.util.ArrayList;

import library.SharedPreferencesHelper;

import models.ChatGiftList;
import models.GiftsGives;

/**
 * 礼物选择弹窗
 */

public class PopupGiftsSelectView extends Dialog implements View.OnClickListener, BaseChatGiftAdapter.onSelectListener{
    private Activity activity;
    private OnSelectListener onSelectListener;
    private BaseChatGiftAdapter chatGiftAdapter;
    private GridView gridview;
    private ArrayList<ChatGiftList> chatGiftList;
    private int diamonds;//用于储存用户当前还有多少钻石
    public static final String diamondsKey="diamonds";//用户diamond 的key
    public PopupGiftsSelectView(Activity context, OnSelectListener onSelectListener) {
        super(context, R.style.dialogNoBg);
        this.activity = context;
        this.onSelectListener = onSelectListener;
    }
    public interface OnSelectListener {
        public void onGiftSend(int gift_id,int send_gifts_number);
    }
    /**
     * Gift count to send, kept between 1 and 999. It is volatile because press threads write it
     * while the main thread reads it.
     */
    volatile int currentGift = 1;

    /**
     * Must be called before the dialog is first shown: initView passes this list to the adapter
     * and reads its size, so a null list fails there.
     */
    public void setChatGiftList(ArrayList<ChatGiftList> list) {
        this.chatGiftList = list;
    }

    /**
     * Read only once, in initView; later balance changes go through refreshDiamonds.
     */
    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public TextView tvSend;
    public TextView tvAdd;
    public TextView tvReduce;
    public TextView tvCurrentCount;
    public TextView tvTotalZuan;
    /**
     * Runs once from onCreate and builds the full-width bottom window, the gift grid and the count
     * controls.
     */
    private void initView() {
        View view = View.inflate(activity, R.layout.base_chat_git_layout, null);
        setContentView(view);
        gridview = (GridView) view.findViewById(R.id.gridview);
        tvSend = (TextView) view.findViewById(R.id.tvSend);
        tvAdd = (TextView) view.findViewById(R.id.tvAdd);
        tvReduce = (TextView) view.findViewById(R.id.tvReduce);
        tvCurrentCount = (TextView) view.findViewById(R.id.tvCurrentCount);
        tvTotalZuan = (TextView) view.findViewById(R.id.tvTotalZuan);
        tvSend.setOnClickListener(this);
        tvReduce.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setWindowAnimations(R.style.BottomAnimStyle);
        chatGiftAdapter = new BaseChatGiftAdapter(activity, chatGiftList, this);
        chatGiftAdapter.setSelectedList(chatGiftList.size());
        gridview.setAdapter(chatGiftAdapter);
        tvTotalZuan.setText(String.valueOf(diamonds));


        // Pressing starts a background thread that steps once immediately and then every 300 ms
        // until ACTION_UP or ACTION_CANCEL clears onLongClicked or a newer press replaces it.
        // Holding for 1 s gives 4 steps. The thread stops at
        // 999 even if the button is still held. The view is updated only through handler.
        tvAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onLongClicked = true;
                    // Each press makes a new thread and stores it in pressThread, so an earlier
                    // thread sees it is no longer current and exits at its next loop check.
                    pressThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            while (onLongClicked && pressThread == this) {
                                if (currentGift + 1 > 999) {
                                    return;
                                }
                                ++currentGift;
                                // The worker never touches views; message 1 asks the handler to
                                // redraw the count on its own thread.
                                handler.sendEmptyMessage(1);
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    pressThread.start();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    onLongClicked = false;
                }
                // Returning true consumes the whole gesture in this listener.
                return true;

            }
        });
        tvReduce.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onLongClicked = true;
                pressThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        while (onLongClicked && pressThread == this) {
                            // Example: at 2, one step gives 1, then 1 - 1 < 1 ends the thread.
                            if (currentGift - 1 < 1) {
                                return;
                            }
                            --currentGift;
                            handler.sendEmptyMessage(1);
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                pressThread.start();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                onLongClicked = false;
            }
            return true;

        });




        // The no-argument Handler binds to the looper of the thread running onCreate. Press
        // threads only post after a touch, and touches can only arrive after this assignment.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    tvCurrentCount.setText(String.valueOf(currentGift));
                }
            }
        };
    }

    /**
     * Id of the selected gift; 0 until a gift is selected and again after the selection is
     * cleared.
     */
    private int giftId;

    /**
     * 在送礼物后，向SharedPreferences 更新用户最新的钻石数量
     *
     * @param newDiamonds 用户最新的钻石数量
     */
    public void refreshDiamonds(int newDiamonds) {
        // Needs the dialog to have been created, since tvTotalZuan is set only in initView. The
        // stored GiftsGives object is updated only when one exists under diamondsKey; otherwise
        // only the label changes.
        tvTotalZuan.setText(String.valueOf(newDiamonds));
        GiftsGives gifs=(GiftsGives)SharedPreferencesHelper.getObject(activity,diamondsKey);
        if(gifs!=null){
            gifs.setDiamonds(newDiamonds);
            SharedPreferencesHelper.setObject(activity,gifs,diamondsKey);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSend) {

            // Passes the selection and count as they stand, so giftId may be 0.
            onSelectListener.onGiftSend(giftId, currentGift);

        } else if (v.getId() == R.id.tvReduce) {
            reduce();
        } else if (v.getId() == R.id.tvAdd) {
            add();
        }
    }

    private void add() {
        // Same bounds as the press threads: at 999 this does nothing.
        if (currentGift + 1 > 999) {
            return;
        }
        ++currentGift;
        tvCurrentCount.setText("" + currentGift);
    }

    private void reduce() {
        if (currentGift - 1 < 1) {
            return;
        }
        --currentGift;
        tvCurrentCount.setText("" + currentGift);
    }

    volatile boolean onLongClicked = false;
    /**
     * The thread started by the latest press; each loop compares itself to it by identity.
     */
    private volatile Thread pressThread;
    Handler handler;

    @Override
    public void onSelectedGift(int position, boolean isSelect) {
        if(isSelect){
            giftId=chatGiftList.get(position).getGift_id();
        }else{
            giftId=0;
        }

    }


}
