/*
 * Plays bundled story audio files from the app's assets, with a playlist, player controls, a seek
 * bar, a sleep timer and a banner ad. The current story is held in songModel, and the MediaPlayer
 * in mp exists only while a story is loaded, because stop() releases it and sets it to null. Calls
 * must follow stop() then play() so that play() builds a new player for the newly chosen
 * songModel. A handler refreshes the seek bar and time text once a second, and a second handler
 * counts the sleep timer down once a minute. On destroy the liked list is saved to preferences.
 */
package com.velvazo.skazka.alisa.wonderland;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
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

public class Player extends Activity implements View.OnClickListener{
	public static boolean likeList;
	private TextView storyName = null;
	private TextView storyNumber = null;
	private TextView storyTime = null;
	private Button btPlay = null;
	
	private String key_id = "";
	
	private FrameLayout mPlayer = null;
	private FrameLayout songsAndPlayer;
	private LinearLayout admobView = null;
	private AdView adView = null;
	
	private int story_namber = 0;
	private int old_story_namber = -1;
	private int story_pos_inlist = 0;
	private ArrayList<View> allView = new ArrayList<View>();
	/**
	 * Null whenever nothing is loaded; play() resumes it if it exists and otherwise creates it
	 * from songModel.
	 */
	private MediaPlayer mp;
	/**
	 * Mirrors the play/pause button, so a tap on bt_play pauses when true and plays when false.
	 */
	private boolean playing = false;
	private boolean isLooping = false;
	private boolean likeSong = false;
	/**
	 * Index into shuffleSongsListArray of the story last chosen in random mode.
	 */
	private int posSuffle = 0;
	private SharedPreferences preferens;
	private ArrayList<Model> songsListArray, shuffleSongsListArray;
	private Model songModel;
	private ListView songsList;
	private ListPrefAdapter adapter;
	private SeekBar seekBar;
	/**
	 * Carries the once-a-second progress runnables posted by startPlayProgressUpdater.
	 */
	private final Handler handler = new Handler();
	private int distance;
	private SharedPreferences.Editor ed;
	private Animation animImg, animStars1, animStars2, animStars3;
	private ImageView songImg, stars1_img, stars2_img, stars3_img;
	private FrameLayout starsLayout;
	private TextView songText;
	private boolean randomSong = false;
	private LinearLayout storyBox;
	private ScrollView scrlollText;
	/**
	 * Non-null only while the sleep timer is counting down; onTimeSet and startTimer use it to
	 * avoid starting a second countdown.
	 */
	private Runnable updTime = null;
	private Button btLoop, btRndSong, btTime, btShowPlayer, btPlayList;
	private Button btLikeList;
	/**
	 * hour and min are the values last picked in the time dialog; min starts at 20, so the first
	 * dialog shows 00:20. timer is the remaining minutes before playback stops.
	 */
	int hour, min = 20, timer;
	private TextView tvTime;
	private ImageView sun;
	private final int TIME_DIALOG_ID = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.play_layout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// getPreferences gives a preferences file private to this activity; the editor is kept in
		// a field and committed in onDestroy.
		preferens = getPreferences(Context.MODE_PRIVATE);
		ed = preferens.edit();
		admobView = (LinearLayout)findViewById(R.id.adMob);
		// parsKeyID must run before setBunner, because the banner's ad unit id is read from
		// key_id.
		parsKeyID();
		setBunner();

		storyBox = (LinearLayout)findViewById(R.id.songBox);
		songsAndPlayer = (FrameLayout)findViewById(R.id.songlist_and_player);
		
		adapter = new ListPrefAdapter(this, preferens);

		songsList = (ListView) findViewById(R.id.songsList);
		songsList.setAdapter(adapter.getAdapter());
		songsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// A tapped item always gets a new player: stop() releases the old one before play() opens
		// the chosen story.
		songsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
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
		
		distance = (int)((getWindowManager().getDefaultDisplay().getHeight()/2)*0.5);
		
		animImg = AnimationUtils.loadAnimation(this, R.anim.start_play);
		animStars1 = AnimationUtils.loadAnimation(this, R.anim.stars_1);
		animStars2 = AnimationUtils.loadAnimation(this, R.anim.stars_2);
		animStars3 = AnimationUtils.loadAnimation(this, R.anim.stars_3);
		
		storyName  = (TextView)findViewById(R.id.storyName);
		storyTime = (TextView)findViewById(R.id.storyTime);
		seekBar = (SeekBar)findViewById(R.id.seekBar);
		// Returning false lets the SeekBar handle the touch itself; seekChange reads its progress
		// at each touch event.
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekChange(v);
				return false;
			}
		});
		starsLayout = (FrameLayout)findViewById(R.id.stars_layout);
		mPlayer = (FrameLayout)findViewById(R.id.player);
		
		songImg = (ImageView)findViewById(R.id.songImg);
		songText = (TextView)findViewById(R.id.storyName);
		

		// The activity opens on the playlist, with the player panels hidden.
		showPlayList();
		btPlay = (Button)findViewById(R.id.bt_play);
		Button btPrevius = (Button)findViewById(R.id.bt_previous);
		Button btNext = (Button)findViewById(R.id.bt_next);
		btLoop = (Button)findViewById(R.id.bt_loop_song);
		btRndSong = (Button)findViewById(R.id.bt_rnd_song);
		btTime = (Button)findViewById(R.id.bt_time);
		btShowPlayer = (Button)findViewById(R.id.bt_hide_show_player);
		btPlayList = (Button)findViewById(R.id.bt_play_list_show);
		
		stars1_img = (ImageView)findViewById(R.id.stars_1);
		stars2_img = (ImageView)findViewById(R.id.stars_2);
		stars3_img = (ImageView)findViewById(R.id.stars_3);
		
		btPlay.setOnClickListener(this);
		btPrevius.setOnClickListener(this);
		btNext.setOnClickListener(this);
		btTime.setOnClickListener(this);
		// The time button's short click only shows a hint; the long click opens the timer dialog.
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
		// The long click toggles the player panel, while the short click in onClick can only hide
		// it.
		btShowPlayer.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
            public boolean onLongClick(View v) {
				if (mPlayer.getVisibility() == View.VISIBLE){
					mPlayer.setVisibility(View.GONE);
				}
				else {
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
		
		// The list must not be empty, since get(0) below throws on an empty list.
		songsListArray = adapter.getAdapter().getSongsArray();
		
		shuffleSongsListArray = (ArrayList<Model>)songsListArray.clone();
		// перемешиваем копию, исходный порядок списка не меняется
		Collections.shuffle(shuffleSongsListArray);
		
		songModel = songsListArray.get(0);
		setText();
	}
	/**
     * Заново задаёт адаптер списка и перемешанный список сказок
     */
	private void refreshSongsAdapter(){
		songsList.setAdapter(adapter.getAdapter());
		songsList.invalidate();
		
		songsListArray = adapter.getAdapter().getSongsArray(); 
		shuffleSongsListArray.clear();
		shuffleSongsListArray = (ArrayList<Model>)songsListArray.clone();
		Collections.shuffle(shuffleSongsListArray);
		posSuffle = 0;
		//ведёт новое воспроизведение с самого начала
		songModel = songsListArray.get(0);
	}
	/**
	 * Shows "number. name" with a 1-based number, for example sNo 0 as "1. name". While a player
	 * exists, the stored duration text is replaced by elapsed/total time.
	 */
	private void setText(){
		storyName.setText(songModel.getsNo()+1+". "+songModel.getSongName());
		storyTime.setText(songModel.getSongTime());
		if (mp != null){
			double totalDuration = mp.getDuration();
			double elapsedDuration = mp.getCurrentPosition();
			// Seconds are padded to two digits: 65000 ms elapsed shows as "1:05".
			storyTime.setText(String.format("%d:%02d", 
				    TimeUnit.MILLISECONDS.toMinutes((long) elapsedDuration),
				    TimeUnit.MILLISECONDS.toSeconds((long) elapsedDuration) - 
				    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) elapsedDuration)))
				    +"/"+
				    String.format("%d:%02d", 
				    TimeUnit.MILLISECONDS.toMinutes((long) totalDuration),
				    TimeUnit.MILLISECONDS.toSeconds((long) totalDuration) - 
				    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) totalDuration))));		
		} else {
			storyTime.setText(songModel.getSongTime());				
		}

		// The picture is taken from the model's resource id on every refresh.
		songImg.setImageResource(songModel.getSongResID());
	}
	
	@Override
	public void onClick(View v) {
		// Editor.clear marks all stored keys for removal, and commit applies it before any puts,
		// so the commit in onDestroy keeps only likeSList.
		ed.clear();
		switch (v.getId()){
		case R.id.bt_play:
			// Starting playback also hides the playlist so the player is visible.
			if (playing){
				pause();				
			}
			else {
				play();
				playing = true;
				hidePlayList();
			}
			break;
			
		case R.id.bt_loop_song:
			// Turning loop on also turns random off, so at most one of the two modes is on at a
			// time.
			if (isLooping) {
				btLoop.setBackgroundResource(R.drawable.tb_loop_off);
			} else {
				btLoop.setBackgroundResource(R.drawable.tb_loop_on);
				btRndSong.setBackgroundResource(R.drawable.tb_rnd_off);
				randomSong = false;				
			}
			isLooping = !isLooping;
			Toast.makeText(this, "Повтор сказки", Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.bt_rnd_song:
			// Turning random on turns loop off and restarts the shuffle position.
			if (randomSong) {
				btRndSong.setBackgroundResource(R.drawable.tb_rnd_off);
			} else {
				btRndSong.setBackgroundResource(R.drawable.tb_rnd_on);
				btLoop.setBackgroundResource(R.drawable.tb_loop_off);
				isLooping = false;
				posSuffle = 0;
			}
			randomSong = !randomSong;
			Toast.makeText(this, "Случайное проигрывание", Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.bt_next:
			// Moves to the next story, wrapping from the last back to index 0. It only stops the
			// current story; playback waits for the play button.
			int indNext = songsListArray.indexOf(songModel);
			++indNext;
			if (indNext >= songsListArray.size()){
				songModel = songsListArray.get(0);
			}
			else {
				songModel = songsListArray.get(indNext);
			}
			stop();
			break;
			
		case R.id.bt_previous:
			// Moves to the previous story, wrapping from index 0 to the last. When indexOf returns
			// -1, the result is also the last item.
			int indPrev = songsListArray.indexOf(songModel);
			--indPrev;
			if (indPrev < 0){
				songModel = songsListArray.get(songsListArray.size()-1);
			}
			else {
				songModel = songsListArray.get(indPrev);
			}
			stop();
			break;
			
		case R.id.bt_play_list_show:
			Toast.makeText(this, "Необходимо длительное нажатие кнопки", Toast.LENGTH_SHORT).show();			
			break;
			
		case R.id.bt_time:
			Toast.makeText(this, "Необходимо длительное нажатие кнопки", Toast.LENGTH_SHORT).show();			
			break;
			
		// A short click can only hide the player; showing it again needs the long click.
		case R.id.bt_hide_show_player:
			if (mPlayer.getVisibility() == View.VISIBLE){
				mPlayer.setVisibility(View.GONE);
			}
			else {
				Toast.makeText(this, "Необходимо длительное нажатие кнопки", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Toggles between the playlist and the player panels, based on the list's current visibility.
	 */
	void hideShowPlayList(){
		if (songsList.getVisibility() == View.VISIBLE){
			hidePlayList();
		} else {
			showPlayList();
		}
	}
	private void hidePlayList(){
		storyBox.setVisibility(View.VISIBLE);
		mPlayer.setVisibility(View.VISIBLE);
		songsAndPlayer.setVisibility(View.VISIBLE);
		songsList.setVisibility(View.GONE);
	}
	private void showPlayList(){
		storyBox.setVisibility(View.GONE);
		mPlayer.setVisibility(View.GONE);
		songsAndPlayer.setVisibility(View.GONE);
		songsList.setVisibility(View.VISIBLE);
	}

	
	/**
	 * Divides by density relative to 160 dpi; at 320 dpi the factor is 2, so 100 px gives 50 dp.
	 */
	public float pxToDp(float px) {
        return px / ((float) getApplicationContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
	
	/**
	 * Picks the story to play after one finishes. When loop is on, songModel stays the same.
	 * Otherwise it takes the next index, wrapping to 0.
	 */
	private void setNextSong(){
		int indNext = songsListArray.indexOf(songModel);
		
		if (!isLooping){
			++indNext;
			if (indNext >= songsListArray.size()){
				songModel = songsListArray.get(0);
			}
			else {
				songModel = songsListArray.get(indNext);
			}				
		}
		
		// Random mode overrides the sequential choice. With 3 shuffled items and posSuffle 2, 2+1
		// >= 3, so it wraps to index 0; from posSuffle 0 it goes to index 1.
		if (randomSong) {
			if(posSuffle+1 >= shuffleSongsListArray.size()){
				posSuffle = 0;
				songModel = shuffleSongsListArray.get(0);
			}
			else {
				songModel = shuffleSongsListArray.get(++posSuffle);
			}
		}
	}

	/**
	 * Starts the animations and then either resumes the existing player or loads "<sNo>.mp3" from
	 * assets. Any exception is only logged, and the progress updater is started either way.
	 */
	public void play(){
		try {
			btPlay.setBackgroundResource(R.drawable.mp_pause);
			songImg.startAnimation(animImg);
			starsLayout.setVisibility(View.VISIBLE);
			stars1_img.startAnimation(animStars1);
			stars2_img.startAnimation(animStars2);
			stars3_img.startAnimation(animStars3);
		
			if (mp!=null){
				mp.start();
			} else {
				mp = new MediaPlayer();
				// The asset name is the story's sNo, so story 0 is read from "0.mp3".
				AssetFileDescriptor descriptor = getAssets().openFd(songModel.getsNo()+".mp3");
	
				mp.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(),descriptor.getLength());
		
				// The player keeps its own reference once setDataSource returns, so the descriptor
				// is closed right after.
				descriptor.close();
		
				// prepare() is synchronous, so the duration is known for the seek bar's max, which
				// is in milliseconds.
				mp.prepare();
				seekBar.setMax(mp.getDuration());
				mp.start();
				// When a story ends, it chooses the next one, releases the player and builds a new
				// one for the new songModel.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
				    public void onCompletion(MediaPlayer _mediaPlayer) {
						setNextSong();
	    				stop();
	    				play();
	    				playing = true;
					}
				});
			}
        }
		catch (Exception e) {
             Log.d("result", "key CAN NOT load mp3 ");
        }
        // Each call starts a chain of once-a-second updates that runs until mp becomes null.
        startPlayProgressUpdater();
	}
	
	/**
	 * Releases the player, so the next play() loads songModel from scratch. It then shows the
	 * stored duration and resets the seek bar.
	 */
	private void stop(){
		starsLayout.setVisibility(View.GONE);
		stars1_img.clearAnimation();
		stars2_img.clearAnimation();
		stars3_img.clearAnimation();

		if (mp!=null){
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
	 * Unlike stop(), it keeps the player and its position, so play() resumes with mp.start().
	 */
	private void pause(){
		starsLayout.setVisibility(View.GONE);
		stars1_img.clearAnimation();
		stars2_img.clearAnimation();
		stars3_img.clearAnimation();		

		setText();
		if (mp!=null){
			mp.pause();
			btPlay.setBackgroundResource(R.drawable.mp_play);
			playing = false;
		}
	}
	/**
	 * Sets the bar to the position in milliseconds and posts itself again one second later. Once
	 * mp is null it calls stop() instead and posts nothing, which ends the chain.
	 */
	public void startPlayProgressUpdater() {
        if(mp!=null){
        	seekBar.setProgress(mp.getCurrentPosition());
        	Runnable notification = new Runnable() {
        		public void run() {
        			startPlayProgressUpdater();
				}
			};
			handler.postDelayed(notification,1000);
        }
        else {
        	stop();
        }
        setText();
    }
	/**
	 * Seek bar progress is in milliseconds because its max was set from the player's duration.
	 */
	private void seekChange(View v){
	    if(mp!=null){
	        SeekBar sb = (SeekBar)v;
	        mp.seekTo(sb.getProgress());
	    }
	}
	
	/**
	 * The picked hours and minutes become the total minutes to stop; 1:30 gives timer 90, shown as
	 * "01:30".
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            hour = hourOfDay;
            min = minute;
            timer = hour*60 + min;
            btTime.setText(getDigitTime(timer));
            
            // If a countdown is already running, only timer is replaced and the running countdown
            // keeps using it.
            if (view.isShown() && updTime == null) {
            	startTimer();
            }
        }
    };
    
    /**
     * The dialog uses 24-hour mode and is prefilled with the last picked hour and min.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case TIME_DIALOG_ID:
            TimePickerDialog dialog = new TimePickerDialog(Player.this, timeSetListener, hour, min, true);
            dialog.setTitle("Время до остановки");
            return dialog;
        }
        return null;
    }
    
    // таймер остановки: каждую минуту уменьшает оставшееся время
    final Handler handler_time = new Handler();
    /**
     * Each run of updTime lowers timer by one and calls this again, which posts the next run 60
     * seconds later. With timer 2, playback stops about two minutes later, when timer reaches 0
     * and updTime is cleared.
     */
    public void startTimer(){
    	btTime.setText(getDigitTime(timer));
    	// The stop branch needs a running countdown, so a timer set to 0 with nothing running does
    	// nothing.
    	if (timer <= 0 && updTime != null){
    		stop();
        	updTime = null;
        	btTime.setText("00:00");
    	}
    	else if(updTime == null && timer > 0) {
    		updTime = new Runnable() {
        		public void run() {
            		--timer;
        	    	startTimer();   
        		}
        	};    		
    	}
    	// Posting only while timer is positive ends the countdown at 0.
    	if (timer > 0 && updTime != null){
    		handler_time.postDelayed(updTime, 60000);
    	}
    }
    /**
     * The input is in minutes: m holds the hours and s the remaining minutes, each padded to two
     * digits; 125 gives "02:05".
     */
    private String getDigitTime(int time){
		String digit = "";
		int m = time/60;
		int s = time-m*60;
		digit = (m > 9) ? String.valueOf(m) : "0"+String.valueOf(m);
		digit += ":";
		digit += (s > 9) ? String.valueOf(s) : "0"+String.valueOf(s);
		return digit;
    }
	
	/**
	 * Copies the static key from StartActivity at creation time.
	 */
	private void parsKeyID(){
		key_id = StartActivity.keyID;
	}
	
	/**
	 * Builds a banner only when a network is connected. The ad request is marked child-directed.
	 */
	private void setBunner(){
		if (checkInternetConnection()) {
			adView = new AdView(this);
			adView.setAdUnitId(key_id);
			adView.setAdSize(AdSize.SMART_BANNER);	
			admobView.removeAllViews();
			admobView.addView(adView);
			adView.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The container is made visible only after an ad has actually loaded.
					admobView.setVisibility(View.VISIBLE);
				}			
			});
			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "G");
			AdRequest adRequest = new AdRequest.Builder()	
				// ограничение рейтинга рекламы
		    	.addNetworkExtrasBundle(AdMobAdapter.class, extras)
		    	// реклама для детской аудитории
		    	.tagForChildDirectedTreatment(true)				.build();				
			
			adView.loadAd(adRequest);
		}
	}
		
	/**
	 * Returns false when there is no active network, because getActiveNetworkInfo returns null in
	 * that case.
	 */
	private boolean checkInternetConnection(){
		ConnectivityManager conn = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		return ((conn.getActiveNetworkInfo() != null) 
			&& (conn.getActiveNetworkInfo().isAvailable()) 
			&& (conn.getActiveNetworkInfo().isConnected()));
	}

	/**
	 * Saves the liked list, releases the player and removes every pending progress and timer
	 * runnable so none of them runs after destroy.
	 */
	@Override
	public void onDestroy(){

		ed.putString("likeSList", adapter.getStringFromLikeSongsArray());
		ed.commit();
		stop();
		handler.removeCallbacksAndMessages(null);
		handler_time.removeCallbacksAndMessages(null);
		if (adView != null) 
			adView.destroy();
		super.onDestroy();
	}
	
	/**
	 * Set for 1200 ms after the first back press that is not used to close the playlist.
	 */
	private boolean doubleBackToExitPressedOnce = false;
	/**
	 * If the playlist is open, back closes it. Otherwise the first press arms the exit and a
	 * second press within 1200 ms finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce){
			super.onBackPressed();
		} else {
			if (songsList.getVisibility() == View.VISIBLE){
				hidePlayList();
			}
			else {
				doubleBackToExitPressedOnce = true;
				Toast.makeText(this, "Нажмите ещё раз для выхода", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable(){
		            @Override
		            public void run() {
		            	doubleBackToExitPressedOnce = false;
		            }
		        }, 1200);
			}
		}
	}
}
