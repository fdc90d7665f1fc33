/*
 * Tests the music screen, which reads its tracks from the static lists
 * MusicActivity.myMusicNameList and myMusicPathList and plays them through a private MediaPlayer.
 * openWithTracks fills both lists before the activity is set up, and assertPlaying checks the
 * title, the player's data source and its playing state together. Because the lists are static,
 * clearLists runs before and after every test, and the choreographer is paused so the disc
 * animation only advances with the clock. Speech and call events are injected through Robolectric
 * shadows, and the scan test runs the real file service against a temporary directory tree.
 */
package com.ew.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.ew.carlife.activity.MusicActivity;
import com.ew.carlife.usb.service.FindMusicFileService;
import com.iflytek.mscv5plusdemo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicTest extends TestSupport {
    private static final String[] NAMES = { "晴天", "稻香", "七里香" };

    private ActivityController<MusicActivity> mController;
    private MusicActivity mMusic;

    @Before
    public void pauseFrames() {
        // Frames come only as the clock moves, so the endless disc animation cannot keep the
        // looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // Each frame waits 16 ms of simulated time, so idle(1000) runs about 62 frames rather than
        // an unbounded number.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @Before
    @After
    public void clearLists() {
        MusicActivity.myMusicNameList.clear();
        MusicActivity.myMusicPathList.clear();
    }

    private void openWithTracks() {
        // Clip recording is set up before the screen is built, so its playback is observed from
        // the start.
        recordPlayedClips();
        for (String name : NAMES) {
            MusicActivity.myMusicNameList.add(name);
            MusicActivity.myMusicPathList.add("/sdcard/music/" + name + ".mp3");
        }
        mController = Robolectric.buildActivity(MusicActivity.class).setup();
        mMusic = mController.get();
    }

    private MediaPlayer player() throws Exception {
        // The player is read from a private field, so renaming that field breaks every playback
        // assertion.
        return (MediaPlayer) field(mMusic, "myMediaPlayer");
    }

    private void assertPlaying(String name) throws Exception {
        assertEquals(name, textOf(mMusic, R.id.title_name));
        assertEquals(DataSource.toDataSource("/sdcard/music/" + name + ".mp3"), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
    }

    @Test
    public void playsWrapsAtBothEndsTogglesAndMovesOnAtTheEnd() throws Exception {
        openWithTracks();
        assertPlaying("晴天");
        // Going back from the first of three tracks wraps round to the third, and going forward
        // from there wraps back to the first.
        click(mMusic, R.id.last);
        assertPlaying("七里香");
        click(mMusic, R.id.next);
        assertPlaying("晴天");
        ((ListView) mMusic.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        assertPlaying("稻香");

        // Pausing swaps the button to the pause drawable and takes the animation off the disc;
        // resuming restores both.
        click(mMusic, R.id.start);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.btn_music_pause, resIdOf(mMusic.findViewById(R.id.start).getBackground()));
        assertNull(mMusic.findViewById(R.id.iv_cd).getAnimation());
        click(mMusic, R.id.start);
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.btn_music_playing, resIdOf(mMusic.findViewById(R.id.start).getBackground()));
        assertNotNull(mMusic.findViewById(R.id.iv_cd).getAnimation());

        // After one second of simulated time the player has moved from the second track to the
        // third.
        idle(1000);
        assertPlaying("七里香");
    }

    @Test
    public void voiceSearchPlaysTheNamedTrackOrSaysItHasNoneOrWhyItFailed() throws Exception {
        openWithTracks();
        click(mMusic, R.id.search);
        // Starting a search pauses playback while listening.
        assertFalse(player().isPlaying());
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The trailing full stop in the recognised text still matches the track name.
        recognizer.triggerOnResults(results("稻香。"));
        assertPlaying("稻香");

        // Music the user paused stays paused when a later search finds nothing.
        click(mMusic, R.id.start);
        click(mMusic, R.id.search);
        recognizer.triggerOnResults(results("夜曲。"));
        // idle(0) runs the posted work from the result before the player is checked.
        idle(0);
        assertFalse(player().isPlaying());

        click(mMusic, R.id.start);
        click(mMusic, R.id.search);
        recognizer.triggerOnResults(results("夜曲。"));
        idle(0);
        // While music was playing, a failed search shows the not-found message and playback
        // resumes on the same track.
        assertEquals("没有找到此歌曲", latestToast());
        assertPlaying("稻香");

        click(mMusic, R.id.search);
        // A recogniser error shows its own message and, like a failed search, resumes the track.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        idle(0);
        assertEquals("网络问题", latestToast());
        assertPlaying("稻香");
    }

    @Test
    public void aCallPausesTheMusicItsEndResumesOnlyWhatItPausedAndClosingStopsListening() throws Exception {
        openWithTracks();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing pauses the track, and the return to idle restarts only the track that the call
        // paused.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player().isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertPlaying("晴天");

        // After the user pauses, the end of another call leaves the music paused.
        click(mMusic, R.id.start);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(player().isPlaying());

        mController.pause().stop().destroy();
        // After destroy no phone events are being listened for.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }

    @Test
    public void aTrackThatCannotBeReadShowsThePausedStateAndSaysSo() throws Exception {
        // Only the second track's path throws when set as the data source, so the first track
        // opens normally.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/music/稻香.mp3"), new IOException("missing"));
        openWithTracks();
        click(mMusic, R.id.next);
        // The title still moves to the unreadable track while the controls show the paused state.
        assertEquals("稻香", textOf(mMusic, R.id.title_name));
        assertFalse(player().isPlaying());
        assertNull(mMusic.findViewById(R.id.iv_cd).getAnimation());
        assertEquals(R.drawable.btn_music_pause, resIdOf(mMusic.findViewById(R.id.start).getBackground()));
        assertEquals("无法播放此歌曲", latestToast());
    }

    @Test
    public void withNoMp3TheAlertShowsAndItsButtonClosesTheScreen() {
        // The lists are empty here because clearLists ran, so opening the screen shows the
        // no-music dialog.
        mMusic = Robolectric.buildActivity(MusicActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(R.id.btn_no);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(mMusic.isFinishing());
    }

    @Test
    public void theScanFillsBothListsInStep() throws Exception {
        File sdcard = new File("/sdcard");
        // made records whether /sdcard had to be created, so the cleanup can remove the whole root
        // rather than only the test directory.
        boolean made = !sdcard.exists();
        File dir = new File(sdcard, "carlife-scan-test");
        File[] data = { new File(sdcard, "s_1"), new File(sdcard, "s_2_InputMethod") };
        // Existence of these two files is noted up front; the scan must leave both present, and
        // only the ones it created are deleted.
        boolean[] had = { data[0].exists(), data[1].exists() };
        try {
            new File(dir, "a/b").mkdirs();
            // Tracks sit at three depths, and a .txt file sits among them, so recursion and the
            // .mp3 filter are both exercised.
            for (String path : new String[] { "a/晴天.mp3", "a/b/稻香.mp3", "七里香.mp3", "a/notes.txt" }) {
                new File(dir, path).createNewFile();
            }
            Robolectric.buildService(FindMusicFileService.class).create().startCommand(0, 1);
            // The service fills the lists from another thread, so the loop polls for up to 20 s
            // and then waits 200 ms more for late entries.
            long end = System.currentTimeMillis() + 20000;
            while (MusicActivity.myMusicNameList.size() < 3 && System.currentTimeMillis() < end) {
                Thread.sleep(200);
            }
            Thread.sleep(200);
            ArrayList<String> names = new ArrayList<String>(MusicActivity.myMusicNameList);
            // Both sides are sorted because scan order depends on the file system.
            java.util.Collections.sort(names);
            ArrayList<String> expected = new ArrayList<String>(Arrays.asList(NAMES));
            java.util.Collections.sort(expected);
            assertEquals(expected, names);
            // Paths are checked by index against names, proving the two lists were appended in
            // step.
            for (int i = 0; i < 3; i++) {
                String path = MusicActivity.myMusicPathList.get(i);
                assertTrue(path.startsWith(dir.getPath()));
                assertTrue(path.endsWith("/" + MusicActivity.myMusicNameList.get(i) + ".mp3"));
            }
            assertTrue(data[0].exists() && data[1].exists());
        } finally {
            deleteAll(made ? sdcard : dir);
            for (int i = 0; i < data.length; i++) {
                if (!had[i]) {
                    data[i].delete();
                }
            }
        }
    }

    /**
     * Deletes children depth-first, because File.delete cannot remove a non-empty directory;
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * Wraps the given texts in a Bundle under the key the recogniser uses for its result list.
     */
    static Bundle results(String... texts) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList(texts)));
        return bundle;
    }
}
