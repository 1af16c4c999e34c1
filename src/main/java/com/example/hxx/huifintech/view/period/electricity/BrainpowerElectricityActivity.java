/*
 * Guides a user through a list of questions: it plays each question's audio, records a spoken
 * answer as an AMR file on external storage, and uploads that file Base64-encoded through the
 * presenter. Taps and view changes run on the main thread. Recorder start and stop, and playback
 * setup, run one at a time on a single-thread executor, which reports back by sending numbered
 * messages to the main-thread handler. The recorder, player, recording file and isRecording flag
 * are shared by both sides. The main button's tag holds the current step, and an intent extra
 * switches to re-recording one chosen question.
 */
package com.example.hxx.huifintech.view.period.electricity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.DeleteFileUtil;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.NetworkUtil;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.GetAppAllQuestionRes;
import com.example.common_lib.entity.res.SubmitRecordingRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BrainpowerElectricityPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.BrainpowerElectricityViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@Route(path = "/app/BrainpowerElectricityActivity")
public class BrainpowerElectricityActivity extends UIPageActivity implements View.OnClickListener, BrainpowerElectricityViewInf {
    private TextView recordingStateTxt, answerTxt, issueTxt;
    /**
     * Counts up while recording. During replay it also shows a countdown, and playRecorder parses
     * its "mm:ss" text to get the replay length.
     */
    private Chronometer timeTxt;

    //播放录音和暂停
    private ImageView recordingPlayImg;
    private RelativeLayout recordingPlayRetakeLayout;//重录
    private RelativeLayout recordingPlayAnewLayout;//重播
    private ImageView recordingPlayAnewImg;
    private RelativeLayout recordingCancelLayout;//取消录音
    /**
     * Created in initData as a single-thread executor, so recorder start, recorder stop, question
     * audio and replay tasks run strictly one after another, in the order they were submitted.
     */
    private ExecutorService mExecutorService;
    /**
     * Created by doStart and released through releaseRecorder on the executor thread; onDestroy
     * releases it again from the main thread if it is still set.
     */
    private MediaRecorder mMediaRecorder;
    private BrainpowerElectricityPresenter brainpowerElectricityPresenter;
    /**
     * The current answer recording, named by the millisecond clock when doStart runs. recorderFial
     * sets it to null. deleteFile does nothing while it is null.
     */
    private File mRecorderFile;
    /**
     * Main-looper handler used by code on the executor thread for plain Runnables, such as the UI
     * reset in recorderFial.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //录音回放
    private MediaPlayer mediaPlayer;
    /**
     * Set just after prepareAsync in doPlay and cleared on completion, error or stopPlayer.
     * playRecorder reads it to decide whether a tap starts or stops replay.
     */
    private boolean mIsPlaying = false;
    //计算录音时间
    private long startRecorderTime;
    private long stopTapTime;
    private long maxRecorderTime;
    private long stopRecorderTime;
    //录音时间开关
    private boolean isRecording = false;
    //题目list
    private List<GetAppAllQuestionRes.DataBean> issueData;
    //当前题目序号
    private int questionIndex = 0;
    //录音倒计时
    private CountDownTimer countTimer = null;
    /**
     * Chronometer text saved when replay starts and restored by message 5 when replay ends or is
     * stopped.
     */
    private String recordedTimeText = null;
    /**
     * String index taken from the intent extra. When it is non-null, the screen re-records that
     * single question, and each use parses it with Integer.parseInt.
     */
    private String position;//查看录音传递的标志
    /**
     * Read from shared preferences and falls back to "orderIdNull" when absent. It is sent with
     * both the question request and every upload.
     */
    private String courseOrderId;

    /**
     * Created with no Looper argument while the activity is being constructed, so it runs on the
     * main thread. Background tasks post numbered messages here to change views. 1 starts the
     * chronometer, 2 stops recording, 3 shows the question text, 4 means the upload succeeded, 5
     * means playback ended, 6 means playing, 7 and 8 start and end the loading animation, 9
     * uploads, 10 resets after a failure, 11 to 14 report question audio state (12, a failed
     * question audio, is followed by 11 so that the answer can still be recorded).
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://开始录音
                    // The base ends up one second in the past, so the display starts at 00:01
                    // rather than 00:00. The first setBase is overwritten at once by the second.
                    timeTxt.setBase(SystemClock.elapsedRealtime());
                    timeTxt.setBase(SystemClock.elapsedRealtime() - 1000);
                    timeTxt.start();
                    recordingPlayImg.setImageResource(R.drawable.is_recording);
                    // Tag "3" is not "1", so the next tap on the button takes the stop-recording
                    // branch in onClick.
                    recordingPlayImg.setTag(R.id.tag_1, "3");
                    recordingStateTxt.setText("正在录音");
                    // Ends the loading animation that doStart started with message 7.
                    handler.sendEmptyMessage(8);
                    break;
                case 2://停止录音
                    // Normally reached through the 15-second delayed message queued by
                    // startRecorder. isRecording is cleared on the main thread before the stop
                    // task is queued, so a tap after this is handled as a start.
                    isRecording = false;
                    timeTxt.stop();
                    stopRecorder();
                    break;
                case 3:
                    if (null != position) {//从录音列表进入
                        recordingPlayImg.setImageResource(R.drawable.prepare_recording);
                        // position is a zero-based index and the label shows index plus one; for
                        // example "2" shows question 3 with its answer template.
                        issueTxt.setText(getString(R.string.Q) + (Integer.parseInt(position) + 1) + getString(R.string.dwukropek) + issueData.get(Integer.parseInt(position)).getQuestion());
                        answerTxt.setText(getString(R.string.A) + (Integer.parseInt(position) + 1) + getString(R.string.dwukropek) + issueData.get(Integer.parseInt(position)).getAnswertemplet());
                    } else {
                        // Normal flow shows the question at questionIndex.
                        updateProblems();
                    }
                    break;
                case 5:
                    recordingPlayAnewImg.setImageResource(R.drawable.recording_play_anew);//播放图标
                    recordingStateTxt.setText(getResources().getString(R.string.ready_to_play));
                    // Cancels the replay countdown so its ticks do not overwrite the restored
                    // duration text.
                    if (countTimer != null) {
                        countTimer.cancel();
                    }
                    timeTxt.setText(recordedTimeText);
                    break;
                case 6://播放状态
                    recordingPlayAnewImg.setImageResource(R.drawable.audio_playback);
                    recordingStateTxt.setText(getResources().getString(R.string.be_playing));
                    break;
                case 4:
                    // Upload succeeded: retake and replay are shown. Tag "1" is the only value
                    // that makes the next tap move on to the next question.
                    recordingStateTxt.setText("准备播放");
                    recordingPlayAnewLayout.setVisibility(View.VISIBLE);
                    recordingPlayRetakeLayout.setVisibility(View.VISIBLE);
                    recordingPlayImg.setImageResource(R.drawable.recording_play_next);
                    recordingPlayImg.setTag(R.id.tag_1, "1");
                    break;
                case 7://载入动画
                    loadStart();
                    break;
                case 8://载入完毕
                    loadEnd();
                    break;
                case 9:
                    Bundle bd = msg.getData();
                    // The Bundle comes from doStop. The upload is started here on the main thread,
                    // and its result comes back through setUploadAppMediaResourceData or
                    // setUploadAppMediaResourceBackFailure.
                    brainpowerElectricityPresenter.getUploadAppMediaResourceData(BrainpowerElectricityActivity.this, bd.getString("questionId"), courseOrderId, bd.getString("fileString"));
                    break;
                case 10://网络请求失败
                    // Both a failed question load and a failed upload return the screen to the
                    // ready-to-record state.
                    againRecording();
                    break;
                case 11:
                    recordingStateTxt.setText(R.string.prepare_recording);
                    recordingPlayImg.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    ToastUtil.showLong(getContext(),"播放问题失败");
                    // A question whose audio fails still lets the user answer: the toast is
                    // followed by the normal ready-to-record state.
                    handler.sendEmptyMessage(11);
                    break;
                case 13:
                    recordingStateTxt.setText("问题播放中");
                    break;
                case 14:
                    recordingStateTxt.setText("准备录音");
                    break;
            }
        }
    };

    /**
     * 重置重新录制
     */
    private void againRecording() {
        // Cancels any replay countdown, resets the chronometer and hides retake and replay. Tag
        // "2" makes the next tap start a new recording. The old file is left in place until the
        // next doStart clears the folder.
        if (countTimer != null) {
            countTimer.cancel();
        }
        timeTxt.setBase(SystemClock.elapsedRealtime());
        recordingPlayRetakeLayout.setVisibility(View.INVISIBLE);
        recordingPlayAnewLayout.setVisibility(View.INVISIBLE);
        recordingPlayAnewImg.setImageResource(R.drawable.recording_play_anew);
        recordingPlayImg.setImageResource(R.drawable.prepare_recording);
        recordingPlayImg.setTag(R.id.tag_1, "2");
        recordingStateTxt.setText(getResources().getString(R.string.prepare_recording));
        stopPlayer();
    }


    /**
     * 删除文件
     */
    private void deleteFile() {
        // Removes the whole recording folder, not only the current file, but only while
        // mRecorderFile is set.
        if (mRecorderFile != null) {
            DeleteFileUtil.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording/");
        }
    }

    /**
     * 回放
     */
    private void doPlay(File file) {
        // Runs on the executor thread. A fresh MediaPlayer is created for each replay.
        // prepareAsync returns at once and playback begins in onPrepared, so mIsPlaying and
        // message 6 are set slightly before any sound plays.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion and error both release the player and send message 5, which puts
                    // back the play icon and the saved duration.
                    mIsPlaying = false;
                    stopPlayer();
                    Log.e("state", "播放完毕");
                    handler.sendEmptyMessage(5);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mIsPlaying = false;
                    stopPlayer();
                    handler.sendEmptyMessage(5);
                    Log.e("state", "播放失败");
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
            mIsPlaying = true;
            handler.sendEmptyMessage(6);
        } catch (Exception e) {
            // A failure while setting up the player, such as an unreadable file, ends in the same
            // state as a finished replay.
            e.printStackTrace();
            stopPlayer();
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * 播放问题音频
     */
    private void doPlayIssue(String urlStr) {
        // Streams the question audio from its URL into the same mediaPlayer field used for replay.
        // Unlike doPlay, it never touches mIsPlaying. Completion sends 11, and any failure sends
        // 12, which toasts and then sends 11.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(urlStr);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayerIssue();
                    Log.e("state", "播放完毕");
                    handler.sendEmptyMessage(11);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlayerIssue();
                    handler.sendEmptyMessage(12);
                    Log.e("state", "播放失败");
                    return true;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayerIssue();
            handler.sendEmptyMessage(12);
        }
    }

    /**
     * 开始录音
     */
    private boolean doStart() {
        // Runs on the executor thread. Loading is shown first, and every failure path hides it
        // again with message 8 and returns false, so that startRecorder can mark the failure.
        handler.sendEmptyMessage(7);
        try {
            // Clears earlier recordings before the new file is created.
            deleteFile();
            mMediaRecorder = new MediaRecorder();
            //判断当前文件夹路径是否存在
            mRecorderFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording/" + System.currentTimeMillis() + ".amr");
            if (!mRecorderFile.getParentFile().exists()) {
                mRecorderFile.getParentFile().mkdirs();
            }
            mRecorderFile.createNewFile();
            //配置MediaRecorder相关录制参数
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioSamplingRate(8000);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setAudioEncodingBitRate(96000);
            mMediaRecorder.setOutputFile(mRecorderFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // The flag and start time are set only after start() succeeds, so a failed start
            // leaves isRecording false.
            isRecording = true;
            startRecorderTime = System.currentTimeMillis();
            handler.sendEmptyMessage(1);
            return true;
        } catch (Exception e) {
            Log.e("state", "录音失败，请重试");
            handler.sendEmptyMessage(8);
            return false;
        }
    }

    /**
     * 停止录音并上传
     */
    private boolean doStop() {
        // Runs on the executor thread. stop() throws if the recorder never started properly. That
        // path only hides loading, and the method returns true on both paths.
        try {
            mMediaRecorder.stop();
            stopRecorderTime = System.currentTimeMillis();
            // The cast applies before the integer division, so 3450 ms gives 3 seconds. The value
            // is only logged.
            final int time = (int) (stopRecorderTime - startRecorderTime) / 1000;
            String questionId = null;
            // In re-record mode the question id comes from position; otherwise it comes from
            // questionIndex.
            if (null != position) {//重录
                questionId = String.valueOf(issueData.get(Integer.parseInt(position)).getSeqid());
            } else {
                questionId = String.valueOf(issueData.get(questionIndex).getSeqid());
            }
            String fileString = null;
            try {
                fileString = encodeBase64File(mRecorderFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The upload is not started on this thread. The id and data travel in message 9 to the
            // main-thread handler, which calls the presenter.
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("questionId", questionId);
            // fileString stays null if the file could not be read or encoded, and that null is passed
            // on to the upload.
            bundle.putString("fileString", fileString);
            message.setData(bundle);
            message.what = 9;
            handler.sendMessage(message);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("state", "录制成功：" + time + "秒");
                }
            });
        } catch (Exception e) {
            handler.sendEmptyMessage(8);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 将音频文件转化为String类型
     */
    public static String encodeBase64File(String absolutePath) throws IOException {
        // Reads the whole file into one buffer sized by file.length, so memory use grows with the
        // recording. Base64.DEFAULT breaks the output into lines, and every 3 input bytes become 4
        // characters; for example, 300 bytes give 400 characters plus line breaks.
        File file = new File(absolutePath);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /*加载页面数据*/
    private void init() {
        (findViewById(R.id.title_back_overall_img)).setOnClickListener(this);
        recordingStateTxt = findViewById(R.id.recording_state_txt);
        timeTxt = findViewById(R.id.time_txt);
        issueTxt = findViewById(R.id.issue_txt);
        answerTxt = findViewById(R.id.answer_txt);
        recordingPlayImg = findViewById(R.id.recording_play_img);
        recordingPlayImg.setOnClickListener(this);
        recordingPlayRetakeLayout = findViewById(R.id.recording_play_retake_layout);
        recordingPlayRetakeLayout.setOnClickListener(this);
        recordingPlayAnewLayout = findViewById(R.id.recording_play_anew_layout);
        recordingPlayAnewLayout.setOnClickListener(this);
        recordingCancelLayout = findViewById(R.id.recording_cancel_layout);
        recordingCancelLayout.setOnClickListener(this);
        recordingPlayAnewImg = findViewById(R.id.recording_play_anew_img);
        // Runs only after every view is looked up, because initData may change their visibility.
        initData();
    }

    private void initData() {
        // Start state. Any tag other than "1" makes a tap toggle recording.
        recordingPlayImg.setTag(R.id.tag_1, "0");
        mExecutorService = Executors.newSingleThreadExecutor();
        position = getIntent().getStringExtra("RecordingListActivity");
        courseOrderId = getContext().getSharedPreferences("process_piece_orderId", Activity.MODE_PRIVATE).getString("orderId", "orderIdNull");
        // Normal flow shows the intro dialog first, and questions load only after confirm and
        // permission grant. Re-record flow shows the button and cancel option at once and loads
        // the questions without a permission request.
        if (null == position) {
            setDialog();
        } else {
            recordingPlayImg.setVisibility(View.VISIBLE);
            recordingCancelLayout.setVisibility(View.VISIBLE);
            brainpowerElectricityPresenter.getElectricalEnergyIssueData(this, courseOrderId);
        }
    }

    private void initPermissions() {
        // Runtime permissions exist from API 23. Below that they are granted at install, so the
        // else branch loads the questions directly.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                            // Permission granted: loading the questions leads to
                            // setElectricalEnergyIssueData.
                            brainpowerElectricityPresenter.getElectricalEnergyIssueData(BrainpowerElectricityActivity.this, courseOrderId);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // If a permission is denied for good, the app settings page opens with
                            // request code 100, and onActivityResult runs this check again on
                            // return. Otherwise the request is made again at once, and this
                            // repeats until the user grants or permanently denies.
                            if (AndPermission.hasAlwaysDeniedPermission(BrainpowerElectricityActivity.this, permissions)) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ToastUtil.showLong(BrainpowerElectricityActivity.this, "请勾选" + PermissionsUtils.transformText(permissions) + "权限");
                                startActivityForResult(intent, 100);
                            } else {
                                initPermissions();
                            }
                        }
                    })
                    .start();
        } else {
            brainpowerElectricityPresenter.getElectricalEnergyIssueData(BrainpowerElectricityActivity.this, courseOrderId);
        }
    }

    /**
     * 结束录音提示
     */
    private void onFinishRecording() {
        // GeneralDiaLogUtils returns the inflated view at index 0 and the dialog at index 1, as
        // the casts below require.
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.common_dialog, 300, false);
        final View view = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];
        TextView titleTxt = view.findViewById(R.id.title_main_heading);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.confirm_btn);
        titleTxt.setText("您确定要终止录音吗");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog, so a recording in progress and its pending
                // auto-stop carry on.
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Drops the pending auto-stop before leaving. onDestroy then stops the recorder
                // and deletes the files.
                handler.removeMessages(2);
                // greenChannel skips ARouter interceptors. MainActivity receives succeed = 3.
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .withInt("succeed", 3)
                        .greenChannel().navigation(getContext());
                finish();
            }
        });
    }

    /**
     * 播放问题
     */
    private void playIssue(final int position) {
        // Queued on the executor, so question audio starts only after any earlier recorder or
        // replay task has finished. The parameter hides the position field.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // A question without an audio URL goes straight to "ready to record".
                if (null != issueData && TextUtil.noEmpty(issueData.get(position).getQuestionurl())) {
                    doPlayIssue(issueData.get(position).getQuestionurl());
                } else {
                    handler.sendEmptyMessage(11);
                }

            }
        });
    }

    /**
     * Called on the executor thread after doStart fails. Tag "4" is not "1" and isRecording stays
     * false, so the next tap tries to record again. View changes are posted to the main looper
     * because this runs off the main thread.
     */
    private void recorderFial() {
        mRecorderFile = null;
        deleteFile();
        recordingPlayImg.setTag(R.id.tag_1, "4");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadEnd();
                ToastUtil.showShort(getContext(), "录音时间需大于两秒，请点击按钮重新录音");
                Log.e("state", "录音失败请重新录音");
                recordingStateTxt.setText("录音失败");
                timeTxt.stop();
                timeTxt.setBase(SystemClock.elapsedRealtime());
                recordingPlayImg.setImageResource(R.drawable.prepare_recording);
            }
        });
    }

    private void releaseRecorder() {
        // Nulling the field after release lets this be called both before every start and after
        // every stop without releasing twice.
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 首次录音dialog
     */
    private void setDialog() {
        // Intro dialog for the normal flow. Cancel closes the screen, and confirm starts the
        // permission request that leads to loading the questions.
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.electricity_dialog, 300, false);
        final View view = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                initPermissions();
            }
        });
    }

    private void startRecorder() {
        Log.e("state", "正在说话");
        // Releases any earlier recorder before starting. A successful start schedules message 2
        // after 15000 ms, which caps an answer at 15 seconds unless a tap removes it. A failed
        // start removes any pending auto-stop.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                releaseRecorder();
                boolean isSuccess = doStart();
                if (!isSuccess) {
                    handler.removeMessages(2);
                    recorderFial();
                } else {
                    handler.sendEmptyMessageDelayed(2, 15000);
                }
            }
        });
    }

    /*停止并释放播放器*/
    private void stopPlayer() {
        // Clears mIsPlaying as well, so the next playRecorder call starts a replay instead of
        // stopping one.
        mIsPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stopPlayerIssue() {
        // Same release as stopPlayer, but leaves mIsPlaying alone because question audio never
        // sets it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /*停止录音*/
    private void stopRecorder() {
        Log.e("state", "停止录音");
        // Queued behind any start task still running. releaseRecorder runs after doStop whatever
        // its result, so the next recording always gets a fresh MediaRecorder.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = doStop();
                if (!isSuccess) {
                    recorderFial();
                }
                releaseRecorder();
            }
        });
    }

    /*更新问题和答案*/
    @SuppressLint("SetTextI18n")
    private void updateProblems() {
        // The bound check keeps this from throwing once every question has been answered.
        // issueData must already be set, which is true because message 3 is sent only after it is
        // assigned.
        if (questionIndex < issueData.size()) {
            issueTxt.setText(getString(R.string.Q) + (questionIndex + 1) + getString(R.string.dwukropek) + issueData.get(questionIndex).getQuestion());
            answerTxt.setText(getString(R.string.A) + (questionIndex + 1) + getString(R.string.dwukropek) + issueData.get(questionIndex).getAnswertemplet());
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        brainpowerElectricityPresenter = new BrainpowerElectricityPresenter();
        basePresenterList.add(brainpowerElectricityPresenter);
        return basePresenterList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when the app settings page is opened from initPermissions.
        if (requestCode == 100) {
            initPermissions();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_overall_img:
                onFinishRecording();
                break;
            case R.id.recording_play_img://播放录音、暂停
                // Any tap on the main button hides cancel. It also removes the pending auto-stop,
                // so the 15-second timer cannot fire during a manual stop or step change.
                recordingCancelLayout.setVisibility(View.INVISIBLE);
                handler.removeMessages(2);
                if (null != recordingPlayImg.getTag(R.id.tag_1) && recordingPlayImg.getTag(R.id.tag_1).toString().equals("1")) {//上传成功，进入下一题
                    questionIndex += 1;
                    if (null != countTimer) {
                        countTimer.cancel();
                    }
                    timeTxt.setBase(SystemClock.elapsedRealtime());
                    stopPlayer();
                    // Tag "5" is not "1", so a second tap while the next question loads does not
                    // skip ahead again.
                    recordingPlayImg.setTag(R.id.tag_1, "5");
                    if (null != position) {//从录音列表进入
                        // Re-record mode answers only one question, so it goes back to the list.
                        ARouter.getInstance()
                                .build("/app/RecordingListActivity")
                                .greenChannel().navigation(getContext());
                        finish();
                    } else {
                        // questionIndex has already been increased. Once it reaches the list
                        // size, every question has been answered and the page hands over to the
                        // recording list.
                        if (questionIndex < issueData.size()) {//当前题目 未滚动到最后一个
                            // The button stays hidden until the question audio ends or fails, when
                            // message 11 shows it again.
                            recordingPlayImg.setVisibility(View.GONE);
                            updateProblems();
                            recordingPlayImg.setImageResource(R.drawable.prepare_recording);
                            recordingPlayRetakeLayout.setVisibility(View.INVISIBLE);
                            recordingPlayAnewLayout.setVisibility(View.INVISIBLE);
                            recordingPlayAnewImg.setImageResource(R.drawable.recording_play_anew);
                            recordingStateTxt.setText("问题播放中");
                            stopPlayer();
                            playIssue(questionIndex);
                        } else {
                            ARouter.getInstance()
                                    .build("/app/RecordingListActivity")
                                    .greenChannel().navigation(getContext());//录音列表
                            finish();
                        }
                    }
                } else {
                    if (isRecording) {//正在录音 点击停止
                        // Elapsed whole seconds are truncated; for example, a tap at 1999 ms gives
                        // 1 and is rejected so the recording keeps going, while 2000 ms gives 2
                        // and stops it.
                        stopTapTime = System.currentTimeMillis();
                        final int recordedSeconds = (int) (stopTapTime - startRecorderTime) / 1000;
                        if (recordedSeconds < 2) {
                            isRecording = true;
                            ToastUtil.showShort(getContext(), R.string.recording_min_two);
                            return;
                        }
                        isRecording = false;
                        timeTxt.stop();
                        stopRecorder();
                    } else {//未在录音，点击开始录音
                        startRecorder();
                    }
                }
                break;
            case R.id.recording_play_retake_layout://重录
                // Retake resets the UI. The new recording starts only on the next tap of the main
                // button.
                handler.removeMessages(2);
                againRecording();
                break;
            case R.id.recording_play_anew_layout://重播
                handler.removeMessages(2);
                // Replay toggles: a tap during playback stops it.
                playRecorder();
                break;
            case R.id.recording_cancel_layout://取消录音
                // Cancel closes the screen without navigating elsewhere.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.huifintech_electricity_title));
        setContentViewItem(R.layout.activity_brainpower_electricity);
        // init must follow setContentViewItem because it looks up views in that layout.
        init();
    }

    @Override
    protected void onDestroy() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        // The pending auto-stop would submit to the executor after it is shut down.
        handler.removeMessages(2);
        // Resets the chronometer so a pending tick does not run on a closing screen.
        timeTxt.setBase(SystemClock.elapsedRealtime());
        stopPlayer();
        // The stop task is queued before the executor is shut down, and it ends before the
        // recording is deleted and the recorder released here.
        stopRecorder();
        super.onDestroy();
        mExecutorService.shutdown();
        // Waits at most two seconds for queued tasks. If time runs out, teardown continues anyway.
        try {
            mExecutorService.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        deleteFile();
        // Interrupts anything still running. releaseRecorder then frees the recorder from this
        // thread if the stop task did not get to it.
        mExecutorService.shutdownNow();
        releaseRecorder();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the same confirm-to-leave dialog as the title back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    onFinishRecording();
                }
                break;
            }
        }
        return false;
    }

    /*开始播放录音*/
    public void playRecorder() {
        // Only the seconds field of the chronometer text is read; for example, "00:07" gives 7,
        // and a 6500 ms countdown then ticks each second. The first tick shows 6, the label counts
        // down to 0, and onFinish restores "00:07".
        if (!mIsPlaying) {
            //获取播放时间
            final String playTime = recordedTimeText = timeTxt.getText().toString();
            int time = Integer.parseInt(timeTxt.getText().toString().split(":")[1]);
            countTimer = new CountDownTimer((time * 1000 - 500), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {//每隔countDownInterval秒执行一次onTick()
                    if (!isFinishing()) {
                        // Two-digit values get the two_zero prefix and one-digit values get the
                        // three_zero prefix, so the label keeps one width.
                        String num = String.valueOf((int) millisUntilFinished / 1000);
                        if (num.length() == 2) {
                            timeTxt.setText(getString(R.string.two_zero) + num);
                        } else {
                            timeTxt.setText(getString(R.string.three_zero) + num);
                        }
                    }
                }

                @Override
                public void onFinish() {//计时完毕时触发
                    timeTxt.setText(playTime);
                }
            };
            // Playback is queued on the executor while the countdown starts right away on the main
            // thread, so audio and countdown begin close together but not exactly at once.
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    doPlay(mRecorderFile);
                }
            });
            if (countTimer != null) {
                countTimer.start();
            }
        } else {
            // A tap during replay releases the player and restores the idle replay state through
            // message 5.
            stopPlayer();
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void setElectricalEnergyIssueData(List<GetAppAllQuestionRes.DataBean> electricalEnergyIssueData) {
        // A null or empty list is ignored and the screen stays as it is. Message 3 is queued after
        // 13 or 14, so the question text is set after the status line.
        if (electricalEnergyIssueData != null && electricalEnergyIssueData.size() > 0) {
            this.issueData = electricalEnergyIssueData;
            if (position == null) {
                // Normal flow: show "question playing" and play the first question's audio.
                handler.sendEmptyMessage(13);
                playIssue(0);
            } else {
                handler.sendEmptyMessage(14);
            }
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void setFailure() {
        super.showFailure();
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            // Both branches send the same reset, whether or not the network is available.
            handler.sendEmptyMessage(10);
        } else {
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void setUploadAppMediaResourceBackFailure() {
        // A failed upload resets to ready-to-record with tag "2", so the answer can be recorded
        // again.
        handler.sendEmptyMessage(10);
    }

    @Override
    public void setUploadAppMediaResourceData(SubmitRecordingRes uploadAppMediaResourceData) {
        // A null upload result leaves the screen in its current state, without the next-question
        // step.
        if (uploadAppMediaResourceData != null) {
            handler.sendEmptyMessage(4);
        }
    }

}
