/*
 * Start screen of the app. onCreate stamps the current time, appends the package name to the store
 * URL, reloads the exit counter and first-start flag, queries the install referrer, starts the ad
 * SDK and loads an interstitial, plays a bell sound and wires four animated buttons. onResume
 * shows the interstitial once it has loaded, and restarts the sound only after onPause has
 * released the player. Exits through the exit button or the back key bump a persisted counter, and
 * from the fifth exit with a network connection a rating dialog is shown instead of closing.
 */
package com.velvazo.skazka.alisa.wonderland;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class StartActivity extends Activity implements View.OnClickListener {

	/**
	 * Created by playMusic and released and nulled in onPause; null is what tells onResume to
	 * start the sound again.
	 */
	private MediaPlayer mp;
ImageView mandala;
private Animation anim,flow_img;
private ImageView imgPicture,imgHelp;
private Button btHelp;
public static boolean story = true;
public static int width =240;

	private static final int EXIT_DIALOG = 101;
    private static final int ABOUT_TEST = 102;
    
	 public static String keyID = "ca-app-pub-0000000000000000/0000000000";
	    
	    private String key_id = keyID;
	    private String KEY = "key_pref";
	    private String TIME = "time_pref";
	    
	    /**
	     * 48 * 60 * 60 * 1000 = 172,800,000 milliseconds, that is 48 hours.
	     */
	    private long PAUSE_TIME = 48 * 60 * 60 * 1000;
	    
	    /**
	     * current_time is set once in onCreate and is written to preferences only by putPrefKeyID.
	     */
	    private long current_time = 0, last_time = 0;
        
	    
       //  создаем банер  
     AdView adView;
     private InterstitialAd interstitial;
     InstallReferrerClient referrerClient;

     /**
      * Counts exits and is saved under the voit_me key. -1 marks that the user chose to open the
      * store page, and exit handling then finishes without counting further.
      */
     private int exit_count = 0;
     private String voit_me = "voit_me";
     /**
      * Completed in onCreate by appending the package name, so it is the full store link only
      * after that point.
      */
     private String url = "https://play.google.com/store/apps/details?id=";
     private boolean showme = true;
     private boolean ferst_start = true;

	 SharedPreferences preferens;
     public final String MY_APP_ID = "ca-app-pub-0000000000000000~0000000000";
     public final String MY_PUBLISHER_ID = "ca-app-pub-0000000000000000/0000000000";

           
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        current_time = System.currentTimeMillis();        
        // This must run before the share button or the rating dialog reads url.
        url = url + getPackageName();
        //загружаем параметры выхода
        getPref();

        // The client is a field so that onDestroy can close the connection it opens here.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            // getInstallReferrer can throw RemoteException, which is caught below
                            // and only printed.
                            final ReferrerDetails response = referrerClient.getInstallReferrer();
                            final String referrerUrl = response.getInstallReferrer();
                            final long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            final long appInstallTime = response.getInstallBeginTimestampSeconds();
                            final boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                            // A successful read closes the connection at once; otherwise
                            // onDestroy closes it.
                            referrerClient.endConnection();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });

      // The SDK is initialised with the app ID before the interstitial below is created and asked
      // to load.
      MobileAds.initialize(this,
        MY_APP_ID);
        
        Bundle extras = new Bundle();
        // These extras go to the AdMob adapter together with the child-directed tag, which limits
        // served ads to the G rating.
        extras.putString("max_ad_content_rating", "G");

       // создаем новый запрос            
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(MY_PUBLISHER_ID);

        AdRequest adRequestInt = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();
            
        // Загружаем баннер с заданными критериями
        interstitial.loadAd(adRequestInt);
        
     // onCreate starts the sound here, so mp is already non-null when the first onResume runs and
     // the sound is not started twice.
     playMusic();

      // создаем объект
      
      Button btStart = (Button) findViewById (R.id.bt_start);
      Button btStartGL = (Button) findViewById (R.id.bt_startGL);
      Button btShare = (Button) findViewById (R.id.bt_share);
      Button btExit = (Button) findViewById (R.id.bt_exit);

      // устанавливаем слушатель
      btStart.setOnClickListener (this);
      btStartGL.setOnClickListener (this);
      btShare.setOnClickListener (this);
      btExit.setOnClickListener (this);
      
    	// загружаем анимацию
      anim = AnimationUtils.loadAnimation(this, R.anim.danse_buttons);
      btStart.startAnimation(anim);
      // anim is reloaded so each button gets its own Animation instance with its own resource.
      anim = AnimationUtils.loadAnimation(this, R.anim.danse_buttonsgl);
      btStartGL.startAnimation(anim);
   }
    // копирует тексты из assets во внутренние файлы в виде Base64
    private void asynckWork(final Context context){
    	  	
    	// The copy runs on a new thread, so the calling thread does not wait for the assets to be
    	// read.
    	Runnable myRunnable = new Runnable(){

            public void run(){
          	StringBuilder stringBuilder = new StringBuilder();
          	// Reads assets txt/32.txt through txt/65.txt, 34 files, each into its own output file.
          	for(int i = 32; i<66; i++){    		
               BufferedReader reader = null;
               try{              
               reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("txt/" + i + ".txt")));
           		String sn = null;
           		while ((sn = reader.readLine()) != null) {
           			stringBuilder.append(sn + "\n");
           		}
           		// The output name is "101" followed by i in binary: for i = 33 that gives
           		// "100001", so the file is "101100001". MODE_PRIVATE overwrites any earlier file
           		// of that name.
           		FileOutputStream stream = openFileOutput("101" + Integer.toString(i, 2), MODE_PRIVATE);
           		OutputStreamWriter outputWriter = new OutputStreamWriter(stream);
           			// The file content is the Base64 form of the text's UTF-8 bytes, placed
           			// between two fixed marker strings.
           			outputWriter.write("wWVjeJRI" + Base64.encodeToString(stringBuilder.toString().getBytes("UTF-8"), Base64.DEFAULT) + "bPEjHvGOd;");
           		outputWriter.close();
           		// Emptying the builder keeps one file's text out of the next file.
           		stringBuilder.setLength(0);
               }
               catch (IOException e)
               {
               }
               finally{
                   if (reader != null)
                        try {
                            reader.close();
                        } 
                       catch (IOException e) {
                       }
               }
 
             }
          	
        }};

        Thread mythread = new Thread(myRunnable);
        mythread.start();
    }
    
    private void playMusic(){
    		
    		// Any earlier player is released before a new one is made, so only one player holds
    		// the audio resources.
    		if (mp != null) mp.release();
    		mp = new MediaPlayer();
    			    		       		
	    	AssetManager  assetManager = getAssets();
	        try {    	        		        	
	        	// The bell sound is read from the bells.aac asset through a file descriptor with
	        	// offset and length. Opening or preparing can throw IOException, which is only
	        	// printed, and the sound then does not play.
	        	AssetFileDescriptor afd = assetManager.openFd("bells.aac");
	            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());	                 
	            afd.close();
	            mp.prepare();
	            // Plays at 30% volume on both channels, and only once because looping is off.
	            mp.setVolume(0.3f, 0.3f);
	        	mp.start();
	            mp.setLooping(false);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
    }
    
    protected void onResume() {
        super.onResume();
    	 // запускаем фоновую музыку
    	if (mp==null){
		// mp is null only after onPause, so returning to the screen starts the sound again.
		playMusic();}
    	//так запускаем рекламу EW
       	if (interstitial.isLoaded()) {
            // Shows the interstitial on each resume once it has loaded; until then nothing is
            // shown.
            interstitial.show();
        }
    }
    
    
   
    protected void onPause() {
    	super.onPause();
        //останавливаем музыку, пока наш проект уходит в фон
    	if (mp!=null){
		mp.stop();
	    mp.release();
	    mp = null;
    	}
        
    }

    protected void onDestroy() {
    	referrerClient.endConnection();
    	super.onDestroy();
    }
    
    /**
     * Returns true only when an active network exists and is both available and connected.
     * getActiveNetworkInfo is called again for each check.
     */
    private boolean checkInternetConnection() {
		
		// получаем менеджер подключенных сетей
		ConnectivityManager connectivityManager = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// если клиент может получить доступ к сети
		return connectivityManager.getActiveNetworkInfo() != null &&
			   connectivityManager.getActiveNetworkInfo().isAvailable() &&
			   connectivityManager.getActiveNetworkInfo().isConnected();
	}

    
    private void getPref() {
    	preferens = getPreferences(MODE_PRIVATE);
        //достаем наши данные
        exit_count = preferens.getInt(voit_me, 0);
     	ferst_start = preferens.getBoolean("ferst_start", true);  
	}

    private void setPref() {
		preferens =		getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor e= preferens.edit();
        // clear() removes every key in the activity preferences, including TIME and KEY from
        // putPrefKeyID, before the exit counter and flag are written back.
        e.clear();
        
        e.putInt(voit_me, exit_count);
        e.putBoolean("ferst_start", ferst_start);
        // commit() writes synchronously, so the counter is on disk before finish() runs.
        e.commit();
	}
    
    public void putPrefKeyID() {
    	preferens = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor e= preferens.edit();        
        // The same clear() also removes the exit counter and first-start flag, so after this call
        // getPref falls back to 0 and true.
        e.clear();
        e.putLong(TIME, current_time);
        e.putString(KEY, keyID);
        e.commit();
  }

    @Override
    public void onClick(View v)
    {
      switch (v.getId())
      {
        case R.id.bt_start:
        	startActivity(new Intent(this, Player.class));
          break;
        case R.id.bt_startGL:
              	startActivity(new Intent(this, PlayerGL.class));
        	  break;
        case R.id.bt_share:
        	 //метод для публикации
            if (checkInternetConnection()){
			Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            
            String str = "Приключения Алисы в Стране Чудес! Качайте совершенно бесплатно!" + url;
            
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Приключения Алисы в Стране Чудес");
            sendIntent.putExtra(Intent.EXTRA_TEXT, str);   
            StartActivity.this.startActivity(Intent.createChooser(sendIntent, "Поделиться ..."));
            }else Toast.makeText(this, "Необходимо подключение к интенету", Toast.LENGTH_LONG).show();	    	
            break;
  // Example: with a stored count of 4, this exit makes it 5. If the device is online the rating
  // dialog opens, otherwise the activity finishes. A count of -1 skips counting and just finishes.
  case R.id.bt_exit:
	  //включаем счетчик выходов
	  if (exit_count >= 0) {	//предстрахуемся	
			exit_count = exit_count + 1; 
			setPref();
	        if (checkInternetConnection() && (exit_count > 4)) {
	        	showDialog( EXIT_DIALOG);	        	        	 	
    		}
	        else finish();
		} else finish(); 
	  break; 
      }
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same counting rules as the exit button.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (exit_count >= 0) {
				//предстрахуемся	
				exit_count = exit_count +1; 
				setPref();
	            if (checkInternetConnection() && exit_count > 4) showDialog( EXIT_DIALOG);
	            else finish();
			} else finish(); 
			// Back is fully handled here by finishing or showing the dialog, and super is not
			// called for it.
			return false;
		} else {
			return super.onKeyDown( keyCode, event );
		}
	}

    @Override
	protected Dialog onCreateDialog(int id) {
		
		switch ( id ) {
		
			// Through showDialog this dialog is built once and then reused by the activity.
			// Because it is not cancelable, only its two buttons can close it.
			case EXIT_DIALOG:
				AlertDialog.Builder builder =  new AlertDialog.Builder( this );
				builder.setCancelable(false)
					   .setPositiveButton( R.string.voit_yes, new DialogInterface.OnClickListener() {
					    	   public void onClick( DialogInterface dialog, int id ) {
								
								   dialog.cancel();
								   // -1 is saved so later exits skip the counter and the dialog.
								   // The activity stays open while the store page is viewed.
								   exit_count =-1;
								   setPref();
								
								   //open market
								   Intent intent = new Intent( Intent.ACTION_VIEW );
								   // url already has the package name added in onCreate, so this
								   // opens the app's store listing.
								   Uri uri = Uri.parse( url);
								   intent.setData( uri);
								   startActivity( intent);	  						   	    					     
							   }
					   })
					   .setNegativeButton( R.string.voit_later, new DialogInterface.OnClickListener() {
				   	               public void onClick( DialogInterface dialog, int id ) {				   	            	   
				   	            		dialog.cancel();
				   	            		// Resetting to 0 means the dialog returns only after five
				   	            		// more exits.
				   	            		exit_count = 0;
				   	            		setPref();
						   	            finish();      				 
				   	               }
				   	         });						
				
				LayoutInflater inflater = getLayoutInflater();														
				// The inflated layout is placed in a new FrameLayout, which is passed to inflate
				// so its layout parameters resolve, with attachToRoot false.
				FrameLayout frameLayout = new FrameLayout( this );
								
				View view = inflater.inflate( R.layout.exit_dialog_layout, frameLayout, false );
				
				frameLayout.addView( view );
				builder.setView( frameLayout );
				return builder.create();
			
			default:
			return null;
		}
	}
}
