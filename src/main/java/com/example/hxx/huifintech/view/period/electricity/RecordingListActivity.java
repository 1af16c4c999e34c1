/*
 * Lists an order's recorded answers, plays them one at a time, and lets the user retake one,
 * abandon the process or submit the recordings for review. getPresenter creates the presenter,
 * which must exist before initData asks it for the list by an order id read from shared
 * preferences. The presenter answers through setRecordingListData and
 * setSubmitElectricityNuclearData, which post message 1 or 2 to the handler; message 1 builds the
 * adapter and message 2 shows a toast and opens the success page. One MediaPlayer field is shared
 * by all rows; mIsPlaying and mPosition record whether it is busy and for which row, and
 * stopPlayer releases it.
 */
package com.example.hxx.huifintech.view.period.electricity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.DPorPXorSPUtil;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.res.GeneralSubmitRes;
import com.example.common_lib.entity.res.RecordingListRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.RecordingListPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.RecordingListViewInf;
import com.example.hxx.huifintech.core.util.RecycleViewDivider;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.QuickAdapter;

import java.io.IOException;
import java.util.List;

@Route(path = "/app/RecordingListActivity")
public class RecordingListActivity extends UIPageActivity implements RecordingListViewInf{

    private RecordingListPresenter recordingListPresenter;
    private RecyclerView recyclerView;
    private QuickAdapter<RecordingListRes.DataBean> recordingListAdapter;
    private ImageView submitImg;
    private ImageView backImg;
    private MediaPlayer mediaPlayer;
    private boolean mIsPlaying = false;//是否在播放
    /**
     * Starts at 1, not an invalid index; clicking row 1 first takes the same-row branch, where
     * mIsPlaying is false, so it plays just as a new row would.
     */
    private int mPosition = 1;
    private String orderId;
    private RelativeLayout submitLayout;
    private List<RecordingListRes.DataBean> listData;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // listData must be set before this message is sent; setRecordingListData assigns
                // it first. The submit area is shown only once a non-empty list has arrived.
                case 1:
                    /**
                     * recyclerView适配器list
                     */
                    recordingListAdapter  = new QuickAdapter<RecordingListRes.DataBean>( listData ) {
                        @Override
                        public void convert(VH holder, RecordingListRes.DataBean data, int position) {
                            setPlayerList(holder, data, position);
                        }

                        @Override
                        public int getLayoutId(int position) {
                            return R.layout.recording_list_item;
                        }
                    };
                    recyclerView.setAdapter(recordingListAdapter);
                    submitLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ToastUtil.showShort(getContext(), R.string.order_submitted_successfully);
                    ARouter.getInstance().build("/app/SucceedActivity").greenChannel().navigation(getContext());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.huifintech_electricity_title));
        setContentViewItem(R.layout.activity_recording_list);
        init();
    }

    private void init(){
        recyclerView = this.findViewById(R.id.recycler_view);
        /**
         * 提交
         */
        submitImg = this.findViewById(R.id.submit_img);
        backImg = this.findViewById(R.id.title_back_overall_img);
        backImg.setOnClickListener(this);
        submitImg.setOnClickListener(this);

        submitLayout = this.findViewById(R.id.submit_layout);

        /**
         * recyclerView
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL,
                DPorPXorSPUtil.dip2px(this, 2), getResources().getColor(R.color.gray_line)));
        initData();
    }

    private void initData(){
        SharedPreferences sp = this.getContext().getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE);
        // When no order id was stored, the literal "orderIdNull" is sent to the presenter
        // unchanged.
        orderId = sp.getString("orderId", "orderIdNull");
        recordingListPresenter.getRecordingListData(this, orderId);
    }



    /**
     * 播放语音
     */
    private void doPlay(RecordingListRes.DataBean data, ImageView img, int position){
        // Every call builds a new player and overwrites the field. The row click handler releases
        // the old one first when it is still playing or preparing.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(data.getAnswerurl());
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(false);
            //添加播放结束监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Completion releases the player and clears the flag, so the next click on the
                    // same row goes through doPlay and plays from the start.
                    mIsPlaying = false;
                    stopPlayer();
                    Log.e("state", "播放完毕");
                    img.setImageResource(R.drawable.recording_play_anew);
                }
            });
            //播放出现异常，结束播放
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    mIsPlaying = false;
                    stopPlayer();
                    img.setImageResource(R.drawable.recording_play_anew);
                    Log.e("state", "播放失败");
                    // Returning true marks the error as handled, so the completion listener isn't
                    // also called for this failure.
                    return true;
                }
            });
            //异步准备后再播放
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

            //播放状态变为true
            mIsPlaying = true;
            // The flag and icon change before preparation finishes, so "playing" also covers the
            // preparing phase, and a click during it counts as stopping or switching.
            img.setImageResource(R.drawable.audio_playback);
            mPosition = position;
        } catch (IOException e) {
            // setDataSource failed: the new player is released and the icon reset, and mPosition
            // keeps its old row because the assignment above is never reached.
            e.printStackTrace();
            stopPlayer();
            img.setImageResource(R.drawable.recording_play_anew);
        }
    }

    /**
     * 绑定列表项：播放与重录
     * @param holder
     * @param data
     * @param position
     */
    private void setPlayerList(final QuickAdapter.VH holder, final RecordingListRes.DataBean data, final int position){
        holder.setText(R.id.recording_one, data.getSummary());//描述
        holder.setText(R.id.time_txt, data.getCreatetime());//时间

        final ImageView imageView = holder.itemView.findViewById(R.id.recording_list_anew_img);
        // Every bind resets the icon to the idle image, which is what lets notifyItemChanged on
        // the old row clear its playing icon. Example: row 0 playing, click row 2: row 0 is
        // rebound and its player released, then row 2 plays and mPosition becomes 2.
        imageView.setImageResource(R.drawable.recording_play_anew);

        /**
         * 播放
         */
        holder.itemView.findViewById(R.id.replay_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a different row, a row that is still playing or preparing is rebound first
                // (setPlayerList resets its icon) and then released. For the same row a click
                // toggles between play and stop.
                if (mPosition != position) {
                    //切换一个新的地址播放
                    if (mediaPlayer != null && mIsPlaying) {
                        //先把正在播放语音的list记录变为默认状态
                        recordingListAdapter.notifyItemChanged(mPosition);
                        //在关闭当前播放
                        stopPlayer();
                    }
                    doPlay(data, imageView, position);
                } else {
                    //播放当前选中语音
                    if (!mIsPlaying) {
                        doPlay(data, imageView, position);
                    } else {
                        stopPlayer();
                        imageView.setImageResource(R.drawable.recording_play_anew);
                    }
                }
            }
        });

        /**
         * 重录
         */
        holder.itemView.findViewById(R.id.recording_list_retake_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 is the retake case of the shared confirmation dialog; the row position
                // goes with it.
                onFinishRecording(2, position);
            }
        });
    }

    //终止或重录确认对话框
    private void onFinishRecording(final int type, final int position) {
        // The helper returns the inflated view at index 0 and the dialog at index 1, as the casts
        // below rely on.
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.common_dialog, 300, false);
        View view = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];
        TextView titleTxt = view.findViewById(R.id.title_main_heading);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.confirm_btn);
        // Type 1 is abandoning the whole recording; any other value is treated as a retake.
        if(type == 1){
            titleTxt.setText("您确定要终止录音吗？");
        }else{
            titleTxt.setText("您确定要重录此录音吗？");
        }
        /**
         * 取消按钮
         */
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        /**
         * 确定按钮
         */
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Playback stops before leaving either way. Abandoning opens the main page with
                // "succeed" = 3 and finishes; a retake opens the recording page with this page's
                // own courseOrderId and the row position as a string, and keeps this page open.
                stopPlayer();
                if(type == 1){
                    ARouter.getInstance().build("/app/MainActivity").withInt("succeed", 3).greenChannel().navigation(getContext());
                    finish();
                }else{
                    ARouter.getInstance().build("/app/BrainpowerElectricityActivity").withString("courseOrderId",
                            getIntent().getStringExtra("courseOrderId")).withString("RecordingListActivity", ""+position)
                            .greenChannel().navigation(getContext());
                }
            }
        });
    }

    /**
     * 提交电核
     */
    private void setDialog(){
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.submit_electricity_dialog, 300, false);
        View view = (View)objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The version tag is "aos:" followed by the version code; version code 12 gives
                // "aos:12".
                recordingListPresenter.getSubmitElectricityNuclearData(RecordingListActivity.this,
                        orderId, "aos:"+VersionUtil.getVersionCode(RecordingListActivity.this.getContext()));
            }
        });
    }

    /**
     * 停止播放
     */
    private void stopPlayer(){
        // Can be called when no player exists; it then only clears the flag.
        mIsPlaying = false;
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases any player still playing or preparing before the page goes away.
        stopPlayer();
        super.onDestroy();
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        // recordingListPresenter stays null until this runs, and initData dereferences it.
        recordingListPresenter = new RecordingListPresenter();
        basePresenterList.add(recordingListPresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_back_overall_img) {
            // The title back view opens the abandon confirmation rather than leaving directly.
            onFinishRecording(1, 0);
        } else if (viewId == R.id.submit_img) {
            setDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这里处理返回键事件
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            // Every key returns false without calling super, so the default back handling never
            // starts and the back key only opens the abandon dialog.
            onFinishRecording(1, 0);
        }
        return false;
    }

    @Override
    public void setRecordingListData(List<RecordingListRes.DataBean> data) {
        // A null or empty list sends no message, so nothing is listed and the submit area stays as
        // the layout defines it.
        if(data != null && data.size()>0){
            listData = data;
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void setSubmitElectricityNuclearData(GeneralSubmitRes data) {
        // Any non-null response is taken as a successful submission.
        if(data != null){
            handler.sendEmptyMessage(2);
        }
    }
}
