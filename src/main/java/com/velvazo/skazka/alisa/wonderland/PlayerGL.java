/*
 * Plays a list of bundled MP3 fairy tales chosen from a song list, with play/pause, previous/next,
 * loop, shuffle, a sleep timer and a banner ad. The list adapter supplies songsListArray, and
 * songModel marks the current entry. play() builds a MediaPlayer for that entry, or resumes the
 * existing one. stop() releases the player and sets it to null, so the next play() loads whatever
 * songModel points to. Two handlers drive repeating work: one updates the seek bar and time text
 * each second, and the other counts the sleep timer down by one minute per tick.
 */
package com.velvazo.skazka.alisa.wonderland;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class PlayerGL extends Activity implements View.OnClickListener {

	/**
	 * Preferences private to this activity; the adapter reads them and onDestroy writes the
	 * liked-songs list back.
	 */
	private SharedPreferences preferens;
	private SharedPreferences.Editor ed;
	private TextView storyName = null;
	private TextView storyNumber = null;
	private TextView storyTime = null;
	private Button btPlay = null;
	private String key_id = "";
	private LinearLayout admobView = null;
	private AdView adView = null;
	private FrameLayout starsLayout;
	private LinearLayout storyBox;
	private FrameLayout songsAndPlayer;

	private Animation animImg, animStars1, animStars2, animStars3;

	private int distance;
	private boolean doubleBackToExitPressedOnce = false;

	/**
	 * Playback order for next/previous; shuffleSongsListArray is a shuffled copy walked by
	 * posSuffle when shuffle mode is on.
	 */
	private ArrayList<Model> songsListArray;
	private ArrayList<Model> shuffleSongsListArray;
	private Model songModel;
	private int posSuffle = 0;
	private ListPrefAdapterGL adapter;
	private ListView songsList;
	private SeekBar seekBar;
	private FrameLayout mPlayer;
	private TextView songText;
	private Button btLoop, btRndSong, btTime, btPlayList, btShowPlayer;
	private ScrollView scrlollText;
	private ImageView stars1_img, stars2_img, stars3_img, songImg, sun;
	private MediaPlayer mp;
	private boolean playing = false, isLooping = false, randomSong = false,
			likeSong = false;
	private final Handler handler = new Handler();
	private Runnable updTime = null;
	private final Handler handler_time = new Handler();

	/**
	 * Sleep-timer state in minutes: the picker opens at hour:min (0:20 by default), and timer
	 * holds the minutes left.
	 */
	int min = 20, hour;
	private final int TIME_DIALOG_ID = 0;
	private TextView tvTime;
	int timer;
	public static boolean likeList = false;
	private Button btLikeList;


	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		// Converts the picked time to minutes, for example 1:15 gives 75, and starts a countdown
		// only if none is running; otherwise the running countdown simply continues from the new
		// value.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			min = minute;
			timer = hour * 60 + min;
			btTime.setText(getDigitTime(timer));
			if (view.isShown() && updTime == null) {
				startTimer();
			}

		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_layout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		preferens = getPreferences(MODE_PRIVATE);
		ed = preferens.edit();

		admobView = (LinearLayout) findViewById(R.id.adMob);
		parsKeyID();
		setBunner();

		storyBox = (LinearLayout) findViewById(R.id.songBox);
		songsAndPlayer = (FrameLayout) findViewById(R.id.songlist_and_player);

		adapter = new ListPrefAdapterGL(this, preferens);
		songsList = (ListView) findViewById(R.id.songsList);
		songsList.setAdapter(adapter.getAdapter());
		songsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Choosing a story reloads the list from the adapter, toggles the list out of view, and
		// restarts playback from the chosen entry; stop() must come first so play() builds a new
		// player for it.
		songsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				songsListArray = adapter.getAdapter().getSongsArray();
				songModel = (Model) parent.getItemAtPosition(position);
				hideShowPlayList();
				stop();
				play();
				playing = true;
			}
		});

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		animImg = AnimationUtils.loadAnimation(this, R.anim.start_play);

		double heightScreen = getWindowManager().getDefaultDisplay()
				.getHeight();

		// Half of half the screen height, for example 1920 px gives 480.
		distance = (int) ((heightScreen / 2) * 0.5);

		animImg = AnimationUtils.loadAnimation(this, R.anim.start_play);
		animStars1 = AnimationUtils.loadAnimation(this, R.anim.stars_1);
		animStars2 = AnimationUtils.loadAnimation(this, R.anim.stars_2);
		animStars3 = AnimationUtils.loadAnimation(this, R.anim.stars_3);

		storyName = (TextView) findViewById(R.id.storyName);
		storyTime = (TextView) findViewById(R.id.storyTime);

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// Returns false so the seek bar still handles the touch itself; the player is moved to the
		// bar's progress in milliseconds.
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				seekChange(v);
				return false;
			}
		});

		FrameLayout fon = (FrameLayout) findViewById(R.id.fon);
		fon.setBackgroundResource(R.drawable.fon_gl);

		starsLayout = (FrameLayout) findViewById(R.id.stars_layout);
		mPlayer = (FrameLayout) findViewById(R.id.player);

		songImg = (ImageView) findViewById(R.id.songImg);
		songText = (TextView) findViewById(R.id.storyName);

		showPlayList();

		btPlay = (Button) findViewById(R.id.bt_play);
		Button btPrevious = (Button) findViewById(R.id.bt_previous);
		Button btNext = (Button) findViewById(R.id.bt_next);

		btLoop = (Button) findViewById(R.id.bt_loop_song);
		btRndSong = (Button) findViewById(R.id.bt_rnd_song);
		btTime = (Button) findViewById(R.id.bt_time);
		btShowPlayer = (Button) findViewById(R.id.bt_hide_show_player);
		btPlayList = (Button) findViewById(R.id.bt_play_list_show);

		stars1_img = (ImageView) findViewById(R.id.stars_1);
		stars2_img = (ImageView) findViewById(R.id.stars_2);
		stars3_img = (ImageView) findViewById(R.id.stars_3);

		btPlay.setOnClickListener(this);
		btPrevious.setOnClickListener(this);
		btNext.setOnClickListener(this);

		btTime.setOnClickListener(this);
		btTime.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showDialog(TIME_DIALOG_ID);
				return true;
			}
		});

		btLoop.setOnClickListener(this);
		btRndSong.setOnClickListener(this);

		btShowPlayer.setOnClickListener(this);
		btShowPlayer.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mPlayer.getVisibility() == View.VISIBLE) {
					mPlayer.setVisibility(View.GONE);
				} else {
					mPlayer.setVisibility(View.VISIBLE);
				}

				return true;
			}
		});

		btPlayList.setOnClickListener(this);
		btPlayList.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				hideShowPlayList();
				return true;
			}
		});

		// Needs at least one song, because get(0) throws on an empty list.
		songsListArray = adapter.getAdapter().getSongsArray();
		shuffleSongsListArray = (ArrayList<Model>) songsListArray.clone();
		Collections.shuffle(shuffleSongsListArray);
		songModel = songsListArray.get(0);
		setText();

	}

	/**
	 * Rebinds the list, rebuilds and reshuffles the shuffle copy, restarts the shuffle walk at 0,
	 * and selects the first song.
	 */
	private void refreshSongsAdapter() {
		songsList.setAdapter(adapter.getAdapter());
		songsList.invalidate();

		songsListArray = adapter.getAdapter().getSongsArray();

		shuffleSongsListArray.clear();
		shuffleSongsListArray = (ArrayList<Model>) songsListArray.clone();
		Collections.shuffle(shuffleSongsListArray);
		posSuffle = 0;

		songModel = songsListArray.get(0);
	}

	private void setText() {
		// sNo is zero-based, so the entry with sNo 0 shows as "1. name".
		storyName.setText((songModel.getsNo() + 1) + ". "
				+ songModel.getSongName());
		storyTime.setText(songModel.getSongTime());
		// With no player, the entry's stored length is shown; with one, the text shows
		// position/total.
		if (mp != null) {

			// The player reports milliseconds, shown as minutes:seconds with the seconds padded to
			// two digits. For example, 125000 ms gives "2:05".
			double timeTotal = mp.getDuration();
			double timeCurent = mp.getCurrentPosition();
			storyTime.setText(String.format("%d:%02d", TimeUnit.MILLISECONDS
					.toMinutes((long) timeCurent), TimeUnit.MILLISECONDS
					.toSeconds((long) timeCurent)
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
							.toMinutes((long) timeCurent)))
					+ "/"
					+ String.format("%d:%02d", TimeUnit.MILLISECONDS
							.toMinutes((long) timeTotal), TimeUnit.MILLISECONDS
							.toSeconds((long) timeTotal)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes((long) timeTotal))));
		} else {
			storyTime.setText(songModel.getSongTime());
		}
		songImg.setImageResource(songModel.getSongResID());
	}

	/**
	 * Play toggles between pause and play; previous and next only change songModel and call
	 * stop(), so the new story loads on the next play().
	 */
	public void onClick(View v) {
		ed.clear();
		switch (v.getId()) {
		case R.id.bt_play:
			if (playing == true) {
				pause();
			} else {
				play();
				playing = true;
				hidePlayList();
			}
			break;
		case R.id.bt_previous:

			// Wraps around: with five stories, stepping back from index 0 selects index 4.
			int posOld = songsListArray.indexOf(songModel) - 1;
			if (posOld < 0) {
				songModel = songsListArray.get(songsListArray.size() - 1);
			} else {
				songModel = songsListArray.get(posOld);
			}
			stop();
			break;
		case R.id.bt_next:
			// Wraps around: stepping forward from the last index selects index 0.
			int posNew = songsListArray.indexOf(songModel) + 1;
			if (posNew >= songsListArray.size()) {
				songModel = songsListArray.get(0);
			} else {
				songModel = songsListArray.get(posNew);
			}
			stop();
			break;
		case R.id.bt_loop_song:
			// Loop and shuffle exclude each other: turning loop on turns shuffle off.
			if (isLooping == true) {
				btLoop.setBackgroundResource(R.drawable.tb_loop_off);
			} else {
				btLoop.setBackgroundResource(R.drawable.tb_loop_on);
				btRndSong.setBackgroundResource(R.drawable.tb_rnd_off);
				randomSong = false;
			}
			isLooping = !isLooping;
			Toast.makeText(this, "Повтор сказки",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.bt_rnd_song:
			// Turning shuffle on turns loop off and restarts the shuffled walk from its first
			// entry.
			if (randomSong == true) {
				btRndSong.setBackgroundResource(R.drawable.tb_rnd_off);
			} else {
				btRndSong.setBackgroundResource(R.drawable.tb_rnd_on);
				btLoop.setBackgroundResource(R.drawable.tb_loop_off);
				isLooping = false;
				posSuffle = 0;
			}
			randomSong = !randomSong;
			Toast.makeText(this, "Случайное проигрывание",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.bt_time:
			Toast.makeText(this,
					"Необходимо длительное нажатие кнопки", Toast.LENGTH_SHORT).show();
			break;
		case R.id.bt_hide_show_player:
			// A short press can only hide the player; showing it again needs the long press.
			if (mPlayer.getVisibility() == View.VISIBLE) {
				mPlayer.setVisibility(View.GONE);
			} else {
				Toast.makeText(this,
						"Необходимо длительное нажатие кнопки",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.bt_play_list_show:
			Toast.makeText(this,
					"Необходимо длительное нажатие кнопки", Toast.LENGTH_SHORT).show();
			break;

		}
	}

	void hideShowPlayList() {
		if (songsList.getVisibility() == View.VISIBLE) {
			hidePlayList();
		} else {
			showPlayList();
		}
	}

	/**
	 * Shows the story box and player controls in place of the song list; showPlayList does the
	 * reverse.
	 */
	private void hidePlayList() {
		storyBox.setVisibility(View.VISIBLE);
		mPlayer.setVisibility(View.VISIBLE);
		songsAndPlayer.setVisibility(View.VISIBLE);

		songsList.setVisibility(View.GONE);
	}

	private void showPlayList() {
		storyBox.setVisibility(View.GONE);
		mPlayer.setVisibility(View.GONE);
		songsAndPlayer.setVisibility(View.GONE);

		songsList.setVisibility(View.VISIBLE);
	}

	/**
	 * Divides by density relative to 160 dpi: at 480 dpi the factor is 3, so 90 px gives 30 dp.
	 */
	public float pxToDp(float px) {
		Resources resources = getApplicationContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	/**
	 * Chooses the story to play after one finishes. Looping keeps the same story; otherwise it
	 * moves to the next index and wraps to 0. When shuffle is on, the next shuffled entry replaces
	 * that choice, going back to entry 0 after the last.
	 */
	private void setNextSong() {
		int posNew = songsListArray.indexOf(songModel);

		if (isLooping == false) {
			posNew = posNew + 1;
			if (posNew >= songsListArray.size()) {
				songModel = songsListArray.get(0);
			} else {
				songModel = songsListArray.get(posNew);
			}
		}

		if (randomSong == true) {
			// With three shuffled entries and posSuffle 2, the walk wraps to 0.
			if ((posSuffle + 1) < shuffleSongsListArray.size()) {
				posSuffle++;
				songModel = shuffleSongsListArray.get(posSuffle);
			} else {
				posSuffle = 0;
				songModel = shuffleSongsListArray.get(posSuffle);
			}

		}
	}

	/**
	 * Resumes a paused player, or loads assets/gl/<sNo>.mp3 into a new one. The seek bar's maximum
	 * becomes the duration in milliseconds, so bar progress and player position share units.
	 */
	public void play() {
		try {
			btPlay.setBackgroundResource(R.drawable.mp_pause);
			songImg.startAnimation(animImg);
			starsLayout.setVisibility(View.VISIBLE);
			stars1_img.startAnimation(animStars1);
			stars2_img.startAnimation(animStars2);
			stars3_img.startAnimation(animStars3);

			if (mp != null) {

				mp.start();
			} else {
				mp = new MediaPlayer();
				AssetFileDescriptor afd = getAssets().openFd(
						"gl/" + songModel.getsNo() + ".mp3");
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());
				afd.close();
				mp.prepare();
				seekBar.setMax(mp.getDuration());

				mp.start();
				mp.setOnCompletionListener(new OnCompletionListener() {

					// At the end of a story, chooses the next one, releases this player and starts
					// a fresh one, which continues playback without user input.
					@Override
					public void onCompletion(MediaPlayer mp) {
						setNextSong();
						stop();
						play();
						playing = true;
					}
				});
			}

		} catch (Exception e) {
			Log.d("result", "key CAN NOT load mp3 ");
		}
		startPlayProgressUpdater();

	}

	/**
	 * Releasing and nulling the player is what makes the next play() reload from songModel; the
	 * play button and flag are reset only when a player existed.
	 */
	private void stop() {
		starsLayout.setVisibility(View.GONE);
		stars1_img.clearAnimation();
		stars2_img.clearAnimation();
		stars3_img.clearAnimation();
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
			btPlay.setBackgroundResource(R.drawable.mp_play);
			playing = false;

		}
		setText();
		seekBar.setProgress(0);
	}

	/**
	 * Unlike stop(), keeps the player and its position so play() can resume.
	 */
	private void pause() {

		starsLayout.setVisibility(View.GONE);
		stars1_img.clearAnimation();
		stars2_img.clearAnimation();
		stars3_img.clearAnimation();

		setText();
		if (mp != null) {
			mp.pause();
			btPlay.setBackgroundResource(R.drawable.mp_play);
			playing = false;
		}
	}

	/**
	 * Reposts itself every 1000 ms while a player exists, updating the bar and the time text; once
	 * the player is null the chain ends with stop().
	 */
	public void startPlayProgressUpdater() {
		if (mp != null) {
			seekBar.setProgress(mp.getCurrentPosition());
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);
		} else {
			stop();
		}
		setText();
	}

	private void seekChange(View v) {
		if (mp != null) {
			SeekBar sb = (SeekBar) v;
			mp.seekTo(sb.getProgress());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == TIME_DIALOG_ID) {
			TimePickerDialog tpd = new TimePickerDialog(this, timeSetListener,
					hour, min, true);
			tpd.setTitle("Время до остановки");
			return tpd;
		}

		return null;
	}

	/**
	 * Called once from the picker, then by each tick. When the count reaches 0 with a countdown
	 * running, playback stops and the label reads 00:00. Otherwise the tick is created if needed
	 * and rescheduled while minutes remain.
	 */
	public void startTimer() {
		btTime.setText(getDigitTime(timer));
		if (timer <= 0 && updTime != null) {
			stop();
			updTime = null;
			btTime.setText("00:00");
		} else if (updTime == null && timer > 0) {
			updTime = new Runnable() {
				public void run() {
					// One minute has passed, so the count drops by one and the schedule is checked
					// again.
					timer--;
					startTimer();
				}
			};
		}
		// counts down one minute per tick
		if (timer > 0 && updTime != null) {
			handler_time.postDelayed(updTime, 1000 * 60);
		}
	}

	/**
	 * Formats minutes as two-digit hours:minutes, for example 75 gives "01:15"; hours above 99
	 * show as more digits.
	 */
	private String getDigitTime(int time) {
		int hTimer = time / 60;
		int mTimer = time - hTimer * 60;

		String hh = (hTimer <= 9) ? ("0" + hTimer) : String.valueOf(hTimer);
		String mm = (mTimer <= 9) ? ("0" + mTimer) : String.valueOf(mTimer);
		return hh + ":" + mm;
	}

	private void parsKeyID() {
		key_id = StartActivity.keyID;
	}

	/**
	 * Builds the banner only when a network is connected; its container becomes visible only after
	 * an ad loads. The request is tagged child-directed and asks for G-rated content.
	 */
	private void setBunner() {

		if (checkInternetConnection() == true) {
			adView = new AdView(this);
			adView.setAdUnitId(key_id);
			adView.setAdSize(AdSize.SMART_BANNER);
			admobView.removeAllViews();
			admobView.addView(adView);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					admobView.setVisibility(View.VISIBLE);
				}
			});

			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "G");
			AdRequest adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.tagForChildDirectedTreatment(true).build();
			adView.loadAd(adRequest);
		}
	}

	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// All three checks must pass: a network exists, it is available, and it is connected.
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onDestroy() {
		// Saves the liked-songs list before teardown, and clears both handlers so no progress or
		// timer tick runs after the activity is gone.
		ed.putString("likeSListGL", adapter.getStringFromLikeSongsArray());
		ed.commit();
		stop();
		handler.removeCallbacksAndMessages(null);
		handler_time.removeCallbacksAndMessages(null);
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		if (songsList.getVisibility() == View.VISIBLE) {
			hidePlayList();
		} else {
			doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Нажмите ещё раз для выхода", Toast.LENGTH_SHORT)
					.show();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 1200);

		}
	}

}
