/*
 * Robolectric tests of the voice check pages, run against the base test's backend server. Before
 * each test, order() seeds order O1 for user U1, logs in, puts O1 in the process_piece_orderId
 * preferences, grants recording and storage permissions, and registers question audio with
 * ShadowMediaPlayer. record and answer then take one question at a time: wait for the question
 * audio to end, tap record, write bytes into the recording file, advance 15 seconds and wait for
 * the upload. The tests cover the full flow to SucceedActivity, failing question audio, closing
 * mid-recording, replaying two answers and saving the QR code.
 */
package com.example.hxx.huifintech.start;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.AppTest;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.datadatum.SucceedActivity;
import com.example.hxx.huifintech.view.period.electricity.BrainpowerElectricityActivity;
import com.example.hxx.huifintech.view.period.electricity.RecordingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice check: questions (10041), recording and uploading each answer (10042), the list of
 * answers (10043) and the submit (10044).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCheckTest extends AppTest {

    @Before
    public void order() {
        JSONObject order = new JSONObject();
        order.put("orderId", "O1");
        order.put("userId", "U1");
        server.store.orders.put("O1", order);
        login("U1", "13800138000");
        // commit() writes at once, unlike apply(), so the order id is in place before any page is
        // launched.
        context().getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE).edit().putString("orderId", "O1").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One entry per question, seqid 1 to 3. MediaInfo(500, 0) means a 500 ms duration with no
        // preparation delay, and each URL must be exactly the one the page asks for.
        for (int seqid = 1; seqid <= 3; seqid++) {
            // the stand-in serves each question as a half-second WAV
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/question-" + seqid + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    /**
     * Waits for the question's audio to end, records an answer (auto-stopped after 15 s) and
     * waits for its upload.
     */
    private void answer(final BrainpowerElectricityActivity page, String question) throws IOException {
        record(page, question);
        // Fifteen seconds of main-looper time reaches the automatic stop, which ends the recording
        // and sends the upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor("upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "准备播放".equals(text(page, R.id.recording_state_txt));
            }
        });
    }

    /**
     * Waits for the question's audio to end and starts recording an answer.
     */
    private void record(final BrainpowerElectricityActivity page, String question) throws IOException {
        final View record = page.findViewById(R.id.recording_play_img);
        waitFor("question audio", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper by 100 ms, so the 500 ms question audio ends
                // after a few polls; the record button shows only then.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return record.getVisibility() == View.VISIBLE;
            }
        });
        // endsWith allows text in front of the question in issue_txt.
        assertTrue(text(page, R.id.issue_txt).endsWith(question));
        record.performClick();
        waitFor("recording", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "正在录音".equals(text(page, R.id.recording_state_txt));
            }
        });
        // the shadow recorder writes nothing: put the "recorded" sound into its file
        for (File file : new File(Environment.getExternalStorageDirectory(), "recording").listFiles()) {
            FileOutputStream out = new FileOutputStream(file);
            // The bytes begin with the AMR file header, so the file reads as an AMR recording.
            out.write("#!AMR\n answer".getBytes("UTF-8"));
            out.close();
        }
    }

    @Test
    public void answerEveryQuestionThenSubmit() throws IOException {
        BrainpowerElectricityActivity page = launch(BrainpowerElectricityActivity.class, null);
        // A dialog shown on opening the page must be confirmed before the first question plays.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        String[] questions = {"请问您的姓名是什么？", "请问您申请分期的是哪个学校的什么课程？", "请问您是否本人自愿申请学费分期？"};
        for (String question : questions) {
            answer(page, question);
            // Tapping the record image again after an upload moves to the next question; after the
            // third, it ends the page.
            page.findViewById(R.id.recording_play_img).performClick();
        }
        assertTrue(page.isFinishing());
        assertEquals(3, server.store.orders.get("O1").getJSONObject("voiceAnswers").size());

        final RecordingListActivity list = waitForStart(RecordingListActivity.class);
        waitFor("answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // submit_layout turns visible once the answer list has loaded, which marks the
                // page as ready.
                return list.findViewById(R.id.submit_layout).getVisibility() == View.VISIBLE;
            }
        });
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(3, rows.getAdapter().getItemCount());

        list.findViewById(R.id.submit_img).performClick();
        Dialog submit = ShadowDialog.getLatestDialog();
        submit.findViewById(R.id.confirm_btn).performClick();
        started(SucceedActivity.class);
        assertEquals("提交成功", lastToast());
        // The submit sets voiceChecked on the order, the flag that 10054 reads before accepting
        // the final submit.
        assertTrue(server.store.orders.get("O1").getBooleanValue("voiceChecked"));
    }

    @Test
    public void questionAudioThatFailsToLoadStillLetsTheAnswerBeRecorded() throws IOException {
        // Preparing the first question's audio now throws IOException; the answer must still be
        // recorded and uploaded, giving one stored answer.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.baseUrl() + "files/question-1.wav"),
                new IOException("network error"));
        BrainpowerElectricityActivity page = launch(BrainpowerElectricityActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

        answer(page, "请问您的姓名是什么？");
        assertEquals(1, server.store.orders.get("O1").getJSONObject("voiceAnswers").size());
    }

    @Test
    public void closingThePageWhileRecordingEndsTheRecording() throws IOException {
        // Built through a controller rather than launch, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<BrainpowerElectricityActivity> controller = Robolectric.buildActivity(BrainpowerElectricityActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        record(controller.get(), "请问您的姓名是什么？");

        controller.pause().stop().destroy();
        // Idling past the 15 s stop checks that the destroyed page leaves no recording folder,
        // even after the automatic stop would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "recording").exists());
    }

    @Test
    public void anotherAnswerStopsTheOneStillPreparing() {
        JSONObject answers = new JSONObject();
        for (int seqid = 1; seqid <= 2; seqid++) {
            String url = server.baseUrl() + "files/answer-O1-" + seqid + ".amr";
            // the answers take a second to prepare
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 1000));
            JSONObject answer = new JSONObject();
            answer.put("seqid", seqid);
            answer.put("summary", "Q" + seqid);
            answer.put("answerurl", url);
            answers.put(String.valueOf(seqid), answer);
        }
        server.store.orders.get("O1").put("voiceAnswers", answers);
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects the players in order of creation, so index 0 belongs to the first row and index
        // 1 to the second.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        final RecordingListActivity list = launch(RecordingListActivity.class, null);
        waitFor("answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.submit_layout).getVisibility() == View.VISIBLE;
            }
        });
        RecyclerView rows = list.findViewById(R.id.recycler_view);

        rows.getChildAt(0).findViewById(R.id.replay_layout).performClick();
        rows.getChildAt(1).findViewById(R.id.replay_layout).performClick();
        // Two seconds covers the second player's one-second preparation, after which it plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // END is the state of a released player, so the first player was released rather than left
        // preparing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void submittedPageSavesTheQrCodeToTheGallery() {
        SucceedActivity page = launch(SucceedActivity.class, null);
        page.findViewById(R.id.eventually_submit).performClick();
        // Exactly one non-empty file in the public Pictures folder shows that the QR code image
        // was written once.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.eventually_submit).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.back_main_btn).getVisibility());
    }
}
