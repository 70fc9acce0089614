/*
 * Runs every test twice, once per story player activity, each run fed by one row of players(): the
 * activity class, its story names, the asset folder of its sounds, the drawable prefix of its
 * pictures and the preference key of its like flags. Each test builds a fresh activity through
 * open(), drives its views with clicks and long clicks, and moves the main looper's clock with
 * idle() so playback, countdowns and back-press windows run. The @Before method makes every sound
 * last 3 s and records each media player made, so player() returns the one the activity made last.
 */
package com.velvazo.skazka.alisa.wonderland;

import static com.velvazo.skazka.alisa.wonderland.Host.asset;
import static com.velvazo.skazka.alisa.wonderland.Host.idle;
import static com.velvazo.skazka.alisa.wonderland.Host.online;
import static com.velvazo.skazka.alisa.wonderland.Host.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The jobs of both players, which are separate code. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Toast expected when a button that acts only on a long press gets a short click.
     */
    private static final String LONG_PRESS = "Необходимо длительное нажатие кнопки";

    /**
     * Each run is labelled with its activity class; for example, story index 2 in the second row
     * plays gl/2.mp3 and shows drawable g3.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> players() {
        return Arrays.asList(new Object[][]{
                {Player.class, R.array.story_name, "", "i", "likeSList"},
                {PlayerGL.class, R.array.story_name_glassland, "gl/", "g", "likeSListGL"}});
    }

    private final Class<? extends Activity> type;
    private final String[] names;
    /**
     * folder is put before asset names such as 0.mp3, picture before a 1-based story number to
     * name a drawable, and likeKey names the preference holding the comma-separated like flags.
     */
    private final String folder, picture, likeKey;
    /**
     * Set by open() and read by every helper below, so helpers can only be used after open().
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public PlayerTest(Class<? extends Activity> type, int names, String folder, String picture, String likeKey) {
        this.type = type;
        // The names are read once from the app's resources; list counts, titles and like flags are
        // all checked against their length and order.
        this.names = RuntimeEnvironment.getApplication().getResources().getStringArray(names);
        this.folder = folder;
        this.picture = picture;
        this.likeKey = likeKey;
    }

    @Before
    public void sounds() {
        // Also clears Host.players, so player() cannot return a player from an earlier test; a
        // 3000 ms sound shows as 0:03.
        Host.sounds(3000);
    }

    @After
    public void allStories() {
        // likeList is static and outlives the activity, so a test that turns on the liked-only
        // list would otherwise carry it into the next test.
        Player.likeList = false;
    }

    private void open() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        controller = Robolectric.buildActivity(type).setup();
        activity = controller.get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private void longClick(int id) {
        view(id).performLongClick();
    }

    private String title() {
        return ((TextView) view(R.id.storyName)).getText().toString();
    }

    private String time() {
        return ((TextView) view(R.id.storyTime)).getText().toString();
    }

    /**
     * Toggle and play/pause states show only as background drawables, so tests compare the
     * resource id each background was made from with R.drawable ids.
     */
    private int background(int id) {
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    @Test
    public void listShowsEveryStoryAndATapPlaysIt() throws Exception {
        open();
        ListView list = view(R.id.songsList);
        assertEquals(names.length, list.getAdapter().getCount());
        // The last row is numbered names.length, one above its index.
        View row = list.getAdapter().getView(names.length - 1, null, list);
        assertEquals(String.valueOf(names.length), ((TextView) row.findViewById(R.id.story_number)).getText());
        assertEquals(names[names.length - 1], ((TextView) row.findViewById(R.id.story_name)).getText());
        assertEquals("0:03", ((TextView) row.findViewById(R.id.story_time)).getText());

        // Position 2 is the third story: its sound is the 0-based file 2.mp3, while the title and
        // the picture use the 1-based number 3, e.g. drawable i3 for Player.
        shadowOf(list).performItemClick(2);
        assertEquals(asset(folder + "2.mp3"), player().getDataSource());
        assertEquals(State.STARTED, player().getState());
        assertEquals("3. " + names[2], title());
        assertEquals(activity.getResources().getIdentifier(picture + 3, "drawable", activity.getPackageName()),
                shadowOf(((ImageView) view(R.id.songImg)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, visibility(R.id.player));
        assertEquals(View.GONE, visibility(R.id.songsList));
    }

    @Test
    public void playPausesAndTheTimeAndSeekBarFollowThePlayer() {
        // Overrides the 3 s length so minutes show: 65000 ms reads as 1:05.
        Host.sounds(65000);
        open();
        click(R.id.bt_play);
        assertEquals(State.STARTED, player().getState());
        assertEquals(R.drawable.mp_pause, background(R.id.bt_play));
        // After 7500 ms the clock shows 0:07, so elapsed time is cut to whole seconds; the seek
        // bar counts milliseconds.
        idle(7500);
        assertEquals("0:07/1:05", time());
        SeekBar seekBar = view(R.id.seekBar);
        assertEquals(7, seekBar.getProgress() / 1000);

        // The bar is set to 30000 ms and a touch-down is dispatched; one idle second later the
        // time reads 0:31, so the player was moved to the bar's position.
        seekBar.setProgress(30000);
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(1000);
        click(R.id.bt_play);
        assertEquals(State.PAUSED, player().getState());
        assertEquals(R.drawable.mp_play, background(R.id.bt_play));
        assertEquals("0:31/1:05", time());
        // While paused, five more seconds leave the shown time unchanged.
        idle(5000);
        assertEquals("0:31/1:05", time());
    }

    @Test
    public void nextAndPreviousWrapAroundAndStopPlayback() {
        open();
        click(R.id.bt_play);
        // From the first story, previous wraps to the last one, releases the playing player (END)
        // and puts back the play icon.
        click(R.id.bt_previous);
        assertEquals(State.END, player().getState());
        assertEquals(R.drawable.mp_play, background(R.id.bt_play));
        assertEquals(names.length + ". " + names[names.length - 1], title());
        click(R.id.bt_next);
        assertEquals("1. " + names[0], title());
        click(R.id.bt_next);
        assertEquals("2. " + names[1], title());
    }

    @Test
    public void loopAndRandomExcludeEachOther() {
        open();
        // At most one of loop and random is on: turning one on switches the other off, and a
        // second click on loop switches it off.
        click(R.id.bt_loop_song);
        assertEquals(R.drawable.tb_loop_on, background(R.id.bt_loop_song));
        click(R.id.bt_rnd_song);
        assertEquals(R.drawable.tb_rnd_on, background(R.id.bt_rnd_song));
        assertEquals(R.drawable.tb_loop_off, background(R.id.bt_loop_song));
        click(R.id.bt_loop_song);
        assertEquals(R.drawable.tb_rnd_off, background(R.id.bt_rnd_song));
        click(R.id.bt_loop_song);
        assertEquals(R.drawable.tb_loop_off, background(R.id.bt_loop_song));
    }

    @Test
    public void anEndedStoryIsFollowedByTheModesChoice() throws Exception {
        // Playback starts at the first story; when its 3 s sound ends, the next story, file 1.mp3,
        // starts by itself.
        open();
        click(R.id.bt_play);
        idle(3000);
        assertEquals("2. " + names[1], title());
        assertEquals(asset(folder + "1.mp3"), player().getDataSource());
        assertEquals(State.STARTED, player().getState());

        click(R.id.bt_loop_song);
        idle(3000);
        assertEquals("2. " + names[1], title());
        assertEquals(State.STARTED, player().getState());

        // Random turns loop off; over names.length endings every title must differ, and the
        // sequence must differ from plain order.
        click(R.id.bt_rnd_song);
        List<String> played = new ArrayList<>();
        List<String> inOrder = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            idle(3000);
            played.add(title());
            // Plain order from index 1 wraps through index 0: for i = 0 the index is (0 + 2) % n =
            // 2, title "3. " + names[2]; for i = n - 2 it is 0, title "1. " + names[0].
            inOrder.add((i + 2) % names.length + 1 + ". " + names[(i + 2) % names.length]);
        }
        assertEquals(names.length, new HashSet<>(played).size());
        assertNotEquals(inOrder, played);
        assertEquals(State.STARTED, player().getState());
        click(R.id.bt_play);
        assertEquals(State.PAUSED, player().getState());
    }

    @Test
    public void sleepTimerCountsDownAndStopsPlayback() {
        open();
        Button time = view(R.id.bt_time);
        click(R.id.bt_time);
        assertEquals(LONG_PRESS, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Picking 0 minutes shows 00:00, picking 2 shows 00:02, and each 60000 ms of play then
        // takes one minute off until 00:00 releases the player.
        pickSleepTime(0);
        assertEquals("00:00", time.getText().toString());
        pickSleepTime(2);
        assertEquals("00:02", time.getText().toString());
        click(R.id.bt_play);
        idle(60000);
        assertEquals("00:01", time.getText().toString());
        assertEquals(State.STARTED, player().getState());
        idle(60000);
        assertEquals("00:00", time.getText().toString());
        assertEquals(State.END, player().getState());
        assertEquals(R.drawable.mp_play, background(R.id.bt_play));

        // a countdown left running when the screen closes goes with it
        pickSleepTime(2);
        controller.pause().stop().destroy();
        idle(60000);
        assertEquals("00:02", time.getText().toString());
    }

    /**
     * Opens the picker by long press, sets 0 hours and the given minutes, confirms, then runs the
     * looper's due tasks so the label is updated before the caller reads it.
     */
    private void pickSleepTime(int minutes) {
        longClick(R.id.bt_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(0, minutes);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void buttonsShowAndHideTheListAndThePlayer() {
        open();
        // The list button acts only on a long press, which hides the list and shows the story box
        // and the player.
        click(R.id.bt_play_list_show);
        assertEquals(LONG_PRESS, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.songsList));
        longClick(R.id.bt_play_list_show);
        assertEquals(View.GONE, visibility(R.id.songsList));
        assertEquals(View.VISIBLE, visibility(R.id.songBox));
        assertEquals(View.VISIBLE, visibility(R.id.player));

        // Clears earlier toasts so the null check below sees only what the next click shows.
        ShadowToast.reset();
        // The first short click hides the player without a toast; later short clicks only toast,
        // and long presses toggle the panel.
        click(R.id.bt_hide_show_player);
        assertEquals(View.GONE, visibility(R.id.player));
        assertNull(ShadowToast.getTextOfLatestToast());
        click(R.id.bt_hide_show_player);
        assertEquals(LONG_PRESS, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.player));
        longClick(R.id.bt_hide_show_player);
        assertEquals(View.VISIBLE, visibility(R.id.player));
        longClick(R.id.bt_hide_show_player);
        assertEquals(View.GONE, visibility(R.id.player));

        longClick(R.id.bt_play_list_show);
        assertEquals(View.VISIBLE, visibility(R.id.songsList));
    }

    @Test
    public void backClosesTheListThenLeavesOnTwoPressesWithin1200ms() {
        // The first back closes the list without a toast; only later presses count toward leaving.
        open();
        activity.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.songsList));
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals("Нажмите ещё раз для выхода", ShadowToast.getTextOfLatestToast());
        // 1300 ms is past the 1200 ms window, so this press does not finish the activity; the next
        // one, 1100 ms later, is inside the window and does.
        idle(1300);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(1100);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likeFlagsAreReadBackAndSavedOnLeaving() {
        // One "0" or "1" per story in story order, joined by commas; here indices 1 and n - 1 are
        // liked, e.g. "0,1,0,1" for four stories.
        String[] flags = new String[names.length];
        Arrays.fill(flags, "0");
        flags[1] = "1";
        flags[names.length - 1] = "1";
        String saved = String.join(",", flags);
        saveLikes(saved);

        Player.likeList = true;
        open();
        ListView list = view(R.id.songsList);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // The second liked row keeps the last story's own number, names.length, not its row
        // position.
        assertEquals(String.valueOf(names.length), ((TextView) row.findViewById(R.id.story_number)).getText());

        click(R.id.bt_play);
        controller.pause().stop().destroy();
        // Closing the activity writes the flags back under the same key, unchanged.
        assertEquals(saved, activity.getPreferences(Context.MODE_PRIVATE).getString(likeKey, null));
    }

    private void saveLikes(String flags) {
        // The file named after the activity class is the one Activity.getPreferences reads;
        // commit() writes synchronously, so the flags are there when the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences(type.getSimpleName(), Context.MODE_PRIVATE)
                .edit().putString(likeKey, flags).commit();
    }

    @Test
    public void aShorterSavedLikeListLeavesTheNewerStoriesUnliked() {
        // With only two flags saved, story 2 is the one liked story and every later story counts
        // as unliked; the liked-only player opens on it.
        saveLikes("0,1");
        Player.likeList = true;
        open();
        ListView list = view(R.id.songsList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2. " + names[1], title());
    }

    @Test
    public void bannerIsPutUpOnlyOnline() {
        // A banner is added only when the activity is set up online; the second, offline activity
        // gets an empty container.
        online(true);
        open();
        LinearLayout adMob = view(R.id.adMob);
        assertEquals(1, adMob.getChildCount());
        assertTrue(adMob.getChildAt(0) instanceof AdView);

        online(false);
        open();
        assertEquals(0, ((LinearLayout) view(R.id.adMob)).getChildCount());
    }
}
