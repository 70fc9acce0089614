/*
 * Tests the start screen: each test launches StartActivity with a chosen network state and saved
 * exit count, then checks the intents it starts, the toasts and dialogs it shows, the exit count
 * it writes back and the bells sound it plays. The count lives under voit_me in the preferences
 * file StartActivity; exits() seeds it before creation and savedExits() reads it back through the
 * activity. The count decides when the rate dialog appears. The @Before method makes each sound 2
 * s long and records every media player made.
 */
package com.velvazo.skazka.alisa.wonderland;

import static com.velvazo.skazka.alisa.wonderland.Host.asset;
import static com.velvazo.skazka.alisa.wonderland.Host.idle;
import static com.velvazo.skazka.alisa.wonderland.Host.online;
import static com.velvazo.skazka.alisa.wonderland.Host.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Sharing must end its text with this page, and rating must open it as the view intent's data.
     */
    private static final String STORE_PAGE =
            "https://play.google.com/store/apps/details?id=com.velvazo.skazka.alisa.wonderland";
    private ActivityController<StartActivity> controller;
    private StartActivity activity;

    @Before
    public void sounds() {
        Host.sounds(2000);
    }

    /**
     * Network and count are set before setup() so the new activity starts from them; controller
     * and activity are replaced on each call, so a test may launch twice.
     */
    private StartActivity launch(boolean connected, int exits) {
        online(connected);
        exits(exits);
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        return activity = controller.get();
    }

    private void exits(int count) {
        // commit() writes synchronously, so the value is in place when the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("StartActivity", Context.MODE_PRIVATE)
                .edit().putInt("voit_me", count).commit();
    }

    private int savedExits() {
        return activity.getPreferences(Context.MODE_PRIVATE).getInt("voit_me", 0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void back() {
        // Back is delivered as a key-down event through onKeyDown rather than through
        // onBackPressed.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startScreenShowsItsButtonsAndRingsTheBells() throws Exception {
        launch(false, 0);
        for (int id : new int[]{R.id.bt_start, R.id.bt_startGL, R.id.bt_share, R.id.bt_exit}) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown());
            assertFalse(button.getText().toString().isEmpty());
        }
        // Both book buttons carry an animation, and the bells asset is playing as soon as the
        // screen is up.
        assertNotNull(activity.findViewById(R.id.bt_start).getAnimation());
        assertNotNull(activity.findViewById(R.id.bt_startGL).getAnimation());
        assertEquals(asset("bells.aac"), player().getDataSource());
        assertEquals(State.STARTED, player().getState());
    }

    @Test
    public void bookButtonsOpenTheirPlayers() {
        launch(false, 0);
        // getNextStartedActivity takes each intent off the queue, so the second check sees only
        // the second click's intent.
        click(R.id.bt_start);
        assertEquals(Player.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.bt_startGL);
        assertEquals(PlayerGL.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheStorePageOnlineAndWarnsOffline() {
        launch(true, 0);
        // Online, sharing opens a chooser around a plain-text ACTION_SEND.
        click(R.id.bt_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));

        online(false);
        // Offline, no activity starts and a toast asks for an internet connection.
        click(R.id.bt_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Необходимо подключение к интенету", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitIsCountedAndFinishes() {
        launch(true, 0);
        // An exit from a count of 0 saves 1 and finishes with no dialog; back from 1 does the same
        // and saves 2.
        click(R.id.bt_exit);
        assertTrue(activity.isFinishing());
        assertEquals(1, savedExits());
        assertNull(ShadowDialog.getLatestDialog());

        launch(true, 1);
        back();
        assertTrue(activity.isFinishing());
        assertEquals(2, savedExits());
    }

    @Test
    public void rateDialogShowsOnlyOnlineFromTheFifthExit() {
        // At a saved count of 4, an exit raises it to 5: offline the activity just finishes,
        // online it stays open and shows the rate dialog with 5 already saved.
        launch(false, 4);
        back();
        assertTrue(activity.isFinishing());
        assertEquals(5, savedExits());
        assertNull(ShadowDialog.getLatestDialog());

        launch(true, 4);
        click(R.id.bt_exit);
        assertFalse(activity.isFinishing());
        assertEquals(5, savedExits());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reaches the rate dialog with a fifth exit online, presses the given button, then runs the
     * looper's due tasks so the click takes effect.
     */
    private void answer(int button) {
        launch(true, 4);
        back();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    @Test
    public void rateOpensTheStorePageAndTheDialogNeverReturns() {
        // Rate opens the store page, saves -1 and leaves the activity open.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        assertEquals(-1, savedExits());
        assertFalse(activity.isFinishing());

        // The old dialog is cleared so the check below sees only the new activity's dialogs; with
        // -1 saved and still online, an exit finishes at once with no dialog.
        ShadowDialog.reset();
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
        click(R.id.bt_exit);
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterResetsTheCountAndFinishes() {
        // Later saves 0, so counting starts again, and the activity finishes without starting
        // anything.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, savedExits());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bellsStopOnPauseAndPlayAgainOnResume() throws Exception {
        launch(false, 0);
        // Pause releases the bells player (END); resume makes a new one, which player() returns as
        // the newest, playing bells.aac again.
        controller.pause();
        assertEquals(State.END, player().getState());
        controller.resume();
        assertEquals(State.STARTED, player().getState());
        assertEquals(asset("bells.aac"), player().getDataSource());
    }
}
