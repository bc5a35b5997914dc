/*
 * Runs the translator's main screen. It binds the language spinners, the input and result fields
 * and their action buttons, and turns a translate tap into a TranslateTask. That task first looks
 * the text up through TranslationDatabaseHelper, and otherwise fetches it with RemoteTranslator
 * and saves it. onCreate binds views and most click handlers once. onStart, which the platform
 * always runs after it, rebuilds the state for each visit: preferences, ads, the database helper,
 * the sorted language lists with up to three recent-language rows on top, the spinners with
 * restored selections, speech and push registration. Spinner positions index straight into the
 * sorted code lists, so each name list and its code list must stay aligned, and the translating,
 * speaking, exiting and hasInternet flags are shared by UI handlers, the background task, speech
 * callbacks and ad callbacks.
 */
package solvolin.translator;

import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;

import java.io.UnsupportedEncodingException;
import android.database.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import solvolin.translator.gcm.RegistrationCallback;
import solvolin.translator.gcm.ServerRegistrar;

public class TraductorActivity extends ActionBarActivity {
    
	/**
	 * Both social flags are read from the showGP and showLike preferences in onStart, and cleared
	 * for good in onActivityResult once the user has used that button. The social row is hidden
	 * whenever both are false. Being static, they and the other static fields here are shared by
	 * every instance of the activity.
	 */
	public static boolean showPlusOne;
	/**
	 * Built in onCreate from the package name and handed to the +1 button in onResume as the URL
	 * to +1.
	 */
	public static String marketUrl;
	public static boolean showFacebookLike;
	public static TraductorActivity instance;
    /**
     * Replaced with a new helper on every onStart and read by TranslateTask on its background
     * thread; being static, the last created helper stays reachable across instances.
     */
    static TranslationDatabaseHelper dbHelper = null;
    LinearLayout socialContainer;
    ProgressBar progressBar;
    private Spinner fromSpinner;
    private Spinner toSpinner;
    private Button translateButton;
    private EditText inputText;
    private TextView resultText;
    ImageView fromArrow;
    ImageView toArrow;
    MediaPlayer mediaPlayer;
    TranslateTask translateTask;
    PlusOneButton plusOneButton;
    GoogleApiClient apiClient;
    LikeView likeView;
    /**
     * languages and languageCodes come from two resource arrays paired by index, so
     * languageCodes[i] is the code of languages[i]; the sorting in onStart relies on this pairing.
     */
    String [] languages;
    private String[] languageCodes;
    /**
     * The plain lists keep resource order and are used only to map a sorted name back to its code.
     * The Sorted lists hold the spinner order, with recent-language rows inserted at the top, and
     * each sorted name list is kept the same length and order as its sorted code list.
     */
    ArrayList<String> toNames;
    ArrayList<String> fromNames;
    ArrayList<String> toNamesSorted;
    ArrayList<String> fromNamesSorted;
    ArrayList<String> toCodes;
    ArrayList<String> fromCodes;
    ArrayList<String> toCodesSorted;
    ArrayList<String> fromCodesSorted;
    private DrawerLayout drawerLayout;
    ListView drawerList;
    OptionsAdapter drawerAdapter;
    private ActionBarDrawerToggle drawerToggle;
    ImageButton micButton;
    ImageButton changeButton;
    ImageButton starsButton;
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * True while a translation or a clear animation is running. The delete buttons do nothing
     * while it is set, and the end of each TranslateTask and of each clear animation resets it.
     */
    private boolean translating;
    private String inputTextValue;
    private String resultTextValue;
    private TextToSpeech textToSpeech;
    /**
     * Set when speak() accepts the text; cleared by a second tap on a listen button or by the
     * engine's onDone callback.
     */
    private boolean speaking;
    /**
     * When true, the listen buttons open the voice data installer instead of speaking.
     */
    boolean needsTtsData;
    /**
     * Request code of the recognizer activity, matched by the switch in onActivityResult.
     */
    final int speechRequestCode = 2;
    /**
     * Written by TranslateTask on its background thread and read in onPostExecute and by the exit
     * prompt, which shows the Facebook interstitial only while this is true.
     */
    boolean hasInternet = true;
    /**
     * Becomes true at the first translate tap of this instance and is never reset, so the exit
     * prompt can tell whether any translation was asked for.
     */
    boolean translateRequested = false;
    /**
     * Makes the first translate tap of this instance show the AdMob interstitial before the stored
     * counter takes over.
     */
    boolean interstitialPending = true;
    int interstitialCount = 0;
    /**
     * Number of recent-language rows at the top of each spinner, from 0 to 3. Set in onStart and
     * saved together with the spinner position on exit.
     */
    int fromSuggestionCount;
    int toSuggestionCount;
    public static Tracker tracker;
    public static GoogleAnalytics analytics;
    /**
     * Read by both ad listeners; while it is true, an AdMob load failure shows no fallback ad.
     */
    public boolean exiting = false;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Static and assigned only in onStart, so the click handlers and registerForPush that read it
     * depend on onStart having run.
     */
    public static SharedPreferences preferences; 
    /**
     * When true, onStart stores default spinner positions: English as the source, and the device
     * language or Spanish as the target.
     */
    public boolean firstRun = false;
    /**
     * Static; holds the account name extra returned for request code 11.
     */
    public static String authAccount = "";
    
    
    
    /**
     * Starts loading an AdMob interstitial with the given request and attaches a listener that
     * logs each ad event to analytics. When loading fails while the screen is not leaving, the
     * Facebook interstitial built by loadFacebookAd is shown in its place. After the user closes
     * an ad, the same request is loaded again, so the next show() from the translate button has an
     * ad ready. onStart calls this on every start, passing the same request it uses for the
     * banner.
     */
    private void requestAd(final AdRequest adRequest) {
		
		trackEvent("AdMob","Asked");
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener(){

			@Override
			public void onAdFailedToLoad(int errorCode) {
				trackEvent("AdMob","Failed"); 
				// exiting is true from onStop until the next onStart, so a failure reported while
				// the screen is in the background shows nothing.
				if (!exiting){
						facebookInterstitial.show();
				}
				
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdOpened() {
				trackEvent("AdMob","Open");
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				trackEvent("AdMob","Loaded");
				super.onAdLoaded();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Reloads right after a close because an interstitial can be shown only once per
				// load.
				interstitialAd.loadAd(adRequest);
				trackEvent("AdMob","Closed");
			}

			@Override
			public void onAdLeftApplication() {
				trackEvent("AdMob","Left App");
				super.onAdLeftApplication();
			}
			
		});
	}
    
    /**
     * Creates the speech engine for the given language code. Only when the engine reports SUCCESS
     * does it set the locale mapped by LocaleMapper, a higher pitch and a slower rate, where 1.0
     * is normal for both. The progress listener is attached in either case. onDone posts the reset
     * of speaking to the UI thread, because the engine may report progress from another thread and
     * the listen handlers read the flag on the UI thread. onStart calls this last with the
     * selected target code, and onStop shuts the engine down.
     */
    private void initTextToSpeech(final String languageCode) {

    	textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {

    		@Override
    		public void onInit(int status) {

    			if (status == TextToSpeech.SUCCESS) {
    				textToSpeech.setLanguage(LocaleMapper.getLocaleForCode(languageCode));

    				textToSpeech.setPitch(1.5f);
    				textToSpeech.setSpeechRate(0.8f);
    			}
    			textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

    				@Override
    				public void onStart(String utteranceId) {
    				}

    				@Override
    				public void onError(String utteranceId) {
    				}

    				@Override
    				public void onDone(String utteranceId) {

    					TraductorActivity.this.runOnUiThread(new Runnable() {

    						@Override
    						public void run() {

    							speaking = false;
    						}
    					});
    				}
    			});
    		}
    	});
    } 

    /**
     * Returns true when at least one entry from getAllNetworkInfo is CONNECTED, and false for an
     * empty list or when none is. It takes the context as an argument and touches no views, so
     * TranslateTask calls it from its background thread with the application context.
     */
    public static boolean isNetworkAvailable(Context context) {

    	boolean status = false;

    	ConnectivityManager cm = (ConnectivityManager) context
    			.getSystemService(Context.CONNECTIVITY_SERVICE);

    	NetworkInfo[] netInfo = cm.getAllNetworkInfo();

    	// Any connected entry from getAllNetworkInfo counts.
    	for (int i = 0; i < netInfo.length; i++) {
    		if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
    			status = true;
    		}
    	}
    	return status;
    }
    /**
     * Returns true only when Google Play services report SUCCESS. A user-recoverable error just
     * returns false. Any other error logs that the device is unsupported and finishes the activity
     * before returning false.
     */
    private boolean checkPlayServices() {
    	int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
    	if (resultCode != ConnectionResult.SUCCESS) {
    		if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
    			return false;
    		} else {
    			Log.i("GCM", "This device is not supported.");
    			finish();
    		}
    		return false;
    	}
    	return true;
    }
    /**
     * Creates the Facebook interstitial from the facebook_inter resource and starts loading it, so
     * it is ready as the fallback for a failed AdMob load and for the exit prompt. Errors are only
     * logged to analytics. onCreate calls this once, and onDestroy destroys the ad.
     */
    private void loadFacebookAd() {
    	
    	facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_inter));
    	facebookInterstitial.setAdListener(new InterstitialAdListener() {	
			
			@Override
			public void onAdLoaded(Ad ad) {}			
			@Override
			public void onError(Ad ad, AdError error) {
				trackEvent("FB Ads", "Error: " + error);
			}			
			@Override
			public void onInterstitialDisplayed(Ad ad) {}			
			@Override
			public void onAdClicked(Ad ad) {}			
			@Override
			public void onInterstitialDismissed(Ad ad) {
				// exiting is set by onStop, onDestroy and the exit prompt and cleared by onStart,
				// and only while it is set does this callback finish the activity.
				if(exiting){
					finish();
				}
			}
		});
    	facebookInterstitial.loadAd();
    }

    /**
     * Registers for push messages in two stages: GcmRegistrar produces a token, and a non-empty
     * token is handed to ServerRegistrar. Only a server response that parses to the integer 1
     * saves registerUser as false, which makes later calls skip registration. Any other response,
     * a parse exception or either error callback leaves it true, so the next onStart tries again.
     * It reads the static preferences, so it must run after onStart has loaded them, as it does.
     */
    public void registerForPush(){
    	if (checkPlayServices() && preferences.getBoolean("registerUser", true)) {
    		solvolin.translator.gcm.GcmRegistrar.getInstance(this).register(
    				new RegistrationCallback() {

    					@Override
    					public void onSuccess(String token) {

    						if (token != null && !token.isEmpty()) {
    							final ServerRegistrar serverRegistrar = ServerRegistrar
    									.getInstance(getApplicationContext());
    							serverRegistrar.register(token,
    									new RegistrationCallback() {

    								@Override
    								public void onSuccess(String serverResponse) {

    									try {
    										if (serverResponse != null
    												&& Integer.parseInt(serverResponse) == 1) {
    											SharedPreferences.Editor editor = preferences
    													.edit();
    											editor.putBoolean(
    													"registerUser", false);
    											editor.apply();
    										}
    									} catch (Exception e) {

    									}
    								}

    								@Override
    								public void onError(String errorMessage) {
    								}
    							});
    						}
    					}

    					@Override
    					public void onError(String errorMessage) {
    					}
    				});
    	} else {
    		Log.i("GCM", "No valid Google Play Services APK found.");
    	}

    }

	/**
	 * Sends one analytics event with the given category and action through the static tracker,
	 * which exists only after onCreate has built it; every handler here logs through this.
	 */
	void trackEvent(String category, String action){
    	tracker.send(new HitBuilders.EventBuilder()
	            .setAction(action)
	            .setCategory(category)
	            .build());
    	
    }
    
    /**
     * Handles the results of activities this screen started. Request code 11 stores the returned
     * account name. Any Facebook request code hides the like button permanently by saving showLike
     * as false. A successful request 0, the +1 intent launched from onResume, does the same for
     * the +1 button through showGP. In either case the social row goes away once neither button is
     * left. The switch then saves plusOne for a successful request 0 and handles the speech
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
        	authAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);	
        }
        if (FacebookSdk.isFacebookRequestCode(requestCode)){
        	SharedPreferences.Editor editor = preferences.edit();
        	editor.putBoolean("showLike", false); 
			editor.apply();
			trackEvent("Social","Facebook");
			showFacebookLike = false;
			likeView.setVisibility(View.GONE);
        	if (!showPlusOne){socialContainer.setVisibility(View.GONE);}
        }else
			if(requestCode == 0 && resultCode == RESULT_OK){
				SharedPreferences.Editor editor = preferences.edit();
            	editor.putBoolean("showGP", false); 
    			editor.apply();
    			trackEvent("Social","PlusOne");
				showPlusOne = false;
				plusOneButton.setVisibility(View.GONE);
	        	if (!showFacebookLike){socialContainer.setVisibility(View.GONE);}
			}
				
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                	SharedPreferences.Editor editor = preferences.edit();
                	editor.putBoolean("plusOne", false); 
        			editor.apply();
                }
                break;

        	case speechRequestCode:     			
        		if (data != null) {
        			trackEvent("SpeechTranslate","Translation");
        			// The recognizer returns up to five matches, and only the first one, in the
        			// recognizer's order, is used. Its first character is upper-cased and the rest
        			// lower-cased, so "hello World" becomes "Hello world". performClick then
        			// starts a translation exactly as a tap would.
        			ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        			String textForTranslate = textMatchList.get(0);
        			textForTranslate = Character.toUpperCase(textForTranslate.charAt(0)) + textForTranslate.subSequence(1, textForTranslate.length()).toString().toLowerCase();
        			inputText.setText(textForTranslate, BufferType.NORMAL);
        			translateButton.performClick();
        		}
        		break;


        }
    }

    /**
     * Back closes an open drawer first. Only with the drawer closed does it show an exit prompt
     * with three buttons: cancel, a store search for more apps, and exit.
     */
    @Override
    public void onBackPressed() {

    	if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
    		drawerLayout.closeDrawer(Gravity.LEFT);
    	} else {

    		final Dialog dialog = new Dialog(this);
    		// Each branch requests FEATURE_NO_TITLE, which has to happen before setContentView is
    		// called on the dialog further down.
    		if ((Build.VERSION.RELEASE.startsWith("1."))|| (Build.VERSION.RELEASE.startsWith("2.0") || (Build.VERSION.RELEASE.startsWith("2.1")))){
    			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		}else if(getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW || getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM){
    			WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    			Display d = w.getDefaultDisplay();
    			int orientation = d.getRotation();
    			if (orientation == 90 || orientation == 270) {
    				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    			} else {
    				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    			}
    		}else{
    			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		}

    			LinearLayout promptLayout = (LinearLayout) LayoutInflater
    					.from(this).inflate(R.layout.exit_prompt_layout, null);

    			TextView promptMessage = (TextView) promptLayout.findViewById(R.id.promptMessage);
    			promptMessage.setText(getString(R.string.prompt_msg));

    			Button cancelButton = (Button) promptLayout.findViewById(R.id.promptCancel);
    			cancelButton.setText(getString(R.string.rate_cancel));
    			cancelButton.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					trackEvent("ExitPrompt","Cancel");
    					dialog.dismiss();

    				}
    			});

    			Button moreAppsButton = (Button) promptLayout.findViewById(R.id.promptMiddle);
    			moreAppsButton.setText(getString(R.string.prompt_middle_option));
    			// The middle button opens a store search page and closes the prompt without
    			// leaving the app.
    			moreAppsButton.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					trackEvent("ExitPrompt","MasApps");
    					Uri uri = Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps");

    					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

    					startActivity(intent);
    					dialog.dismiss();
    				}
    			});

    			Button exitButton = (Button) promptLayout.findViewById(R.id.promptQuit);
    			exitButton.setText(getString(R.string.rate));
    			// The exit button saves both spinner positions together with the suggestion counts
    			// in force now, so onStart can shift the positions if the number of suggestion
    			// rows differs next time.
    			exitButton.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					trackEvent("ExitPrompt","Exit");

    					SharedPreferences.Editor editor = preferences.edit();
    					editor.putInt("fromSpinnerSelection", fromSpinner.getSelectedItemPosition());
    					editor.putInt("fromSpinnerSuggestions", fromSuggestionCount);

    					editor.putInt("toSpinnerSelection", toSpinner.getSelectedItemPosition());
    					editor.putInt("toSpinnerSuggestions",toSuggestionCount);


    					editor.apply();
    					// The Facebook interstitial is shown on exit only when the last
    					// translation found a connection and at least one translation was asked
    					// for in this instance. exiting is set first so that the ad's dismiss
    					// callback finishes the activity.
    					if (hasInternet && translateRequested) {
    						exiting = true;
    						facebookInterstitial.show();
    					}else{
								finish();
    					}

    					finish();
    					dialog.dismiss();

    				}
    			});

    			dialog.setContentView(promptLayout);

    			dialog.show();

    		
    	}

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    	// Landscape hides the social row and portrait shows it, unless both its buttons are hidden.
    	if(newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE){
    		socialContainer.setVisibility(View.GONE);
    	}else if(newConfig.orientation== Configuration.ORIENTATION_PORTRAIT && (showFacebookLike || showPlusOne)){
    		socialContainer.setVisibility(View.VISIBLE);
    	}
    	adView.dispatchConfigurationChanged(newConfig);
    	super.onConfigurationChanged(newConfig);
    	drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the parts of the screen that last as long as this activity instance: analytics, the
     * Facebook SDK, both interstitial objects, the view references, and the handlers for the
     * stars, arrows, copy, paste, listen, delete and share buttons. Analytics is set up before
     * anything that could call trackEvent. Work that needs preferences, the database or the
     * language lists is left to onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {       

    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.activity_main);
    	
    	instance = this;
    	// Used by the +1 button in onResume; the stars button below opens the store app with a
    	// market URI instead.
    	marketUrl = "https://market.android.com/details?id=" + getPackageName();
    	adView = (AdView)findViewById(R.id.adView);
    	
    	analytics = GoogleAnalytics.getInstance(this);
    	// The tracker is static, so once this line has run, trackEvent works from every handler
    	// and callback.
    	tracker = analytics.newTracker(getResources().getString(R.string.analyticsAccount));
    	tracker.enableExceptionReporting(true);
    	tracker.enableAdvertisingIdCollection(true);
    	tracker.enableAutoActivityTracking(true);
    	tracker.enableAdvertisingIdCollection(true);
    	tracker.setScreenName("Main screen");    
    	
    	FacebookSdk.sdkInitialize(this);

    	likeView = (LikeView)findViewById(R.id.like_view);

    	// Only the unit id is set here; loading starts in requestAd from onStart.
    	interstitialAd = new InterstitialAd(this);
    	interstitialAd.setAdUnitId(getResources().getString(R.string.intersticial_ad_unit_id));

    	
    	// The Facebook ad must exist before requestAd runs in onStart, since the AdMob failure
    	// callback shows it.
    	loadFacebookAd();
    	
		AdsInitializer.setup(TraductorActivity.this);
    	
    	starsButton = (ImageButton)findViewById(R.id.app_stars);

    	starsButton.setOnClickListener(new View.OnClickListener() {			

    		@Override
    		public void onClick(View v) {
    			trackEvent("Stars","Click");
    			Intent goToMarket = new Intent(Intent.ACTION_VIEW)
    			.setData(Uri.parse("market://details?id=" + getPackageName()));
    			startActivity(goToMarket);	
    		}
    	});


    	plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
    	socialContainer = (LinearLayout) findViewById(R.id.socialContainer);


    	progressBar = (ProgressBar) findViewById(R.id.progressBar);         
    	
    	// Get l10n resources
    	languages = getResources().getStringArray(R.array.languages);
    	languageCodes = getResources().getStringArray(R.array.languages_codes);

    	fromSpinner = (Spinner) findViewById(R.id.fromSpinner);
    	toSpinner = (Spinner) findViewById(R.id.toSpinner);

    	fromArrow = (ImageView) findViewById(R.id.imageView);
    	// Tapping either arrow opens its spinner's drop-down, as if the spinner itself were
    	// tapped.
    	fromArrow.setOnClickListener(new View.OnClickListener() {    	
    		@Override
    		public void onClick(View v) {
    			fromSpinner.performClick();

    		}
    	});
    	toArrow = (ImageView) findViewById(R.id.imageView2);
    	toArrow.setOnClickListener(new View.OnClickListener() {         
    		@Override
    		public void onClick(View v) {
    			toSpinner.performClick();

    		}
    	});
    	inputText = (EditText) findViewById(R.id.inputText);   
    	resultText = (TextView) findViewById(R.id.resultText);
    	ImageButton shareButton = (ImageButton) findViewById(R.id.action_sharee);
    	ImageButton shareButtonTo = (ImageButton) findViewById(R.id.action_shareeTo);
    	ImageButton copyButton = (ImageButton) findViewById(R.id.action_copy);
    	ImageButton pasteButton = (ImageButton) findViewById(R.id.action_pasteTo);
    	ImageButton listenButton = (ImageButton) findViewById(R.id.action_listen);
    	ImageButton listenButtonTo = (ImageButton) findViewById(R.id.action_listenTo);
    	ImageButton deleteButton = (ImageButton) findViewById(R.id.action_delete);
    	ImageButton deleteButtonTo = (ImageButton) findViewById(R.id.action_deleteTo);
    	drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
    	drawerList = (ListView) findViewById(R.id.drawerList);
    	micButton = (ImageButton) findViewById(R.id.micButton);
    	changeButton = (ImageButton) findViewById(R.id.changeButton);
    	translateButton = (Button) findViewById(R.id.translateButton);

    	// Copies the result to the clipboard only when it is not empty, then shows a confirmation
    	// toast. Below Honeycomb it uses the older text ClipboardManager; from Honeycomb on it
    	// sets a plain-text ClipData.
    	copyButton.setOnClickListener(new ImageButton.OnClickListener(){

    		@Override
    		public void onClick(View v) {
    			trackEvent("Button","Copy");
    			if (resultText.getText().length() > 0 ) {
    				resultTextValue = resultText.getText().toString();
    				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
    					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    					clipboard.setText(resultTextValue);
    				} else {
    					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    					android.content.ClipData clip = android.content.ClipData.newPlainText("text", resultTextValue);
    					clipboard.setPrimaryClip(clip);
    				}

    				Toast.makeText(getApplicationContext(), R.string.toast_copy, Toast.LENGTH_LONG).show();

    			}
    		}
    	});

    	// Appends the first clipboard item to the existing input rather than replacing it; nothing
    	// happens when the clipboard holds no clip.
    	pasteButton.setOnClickListener(new ImageButton.OnClickListener(){

    		@Override
    		public void onClick(View v) {
    			trackEvent("Button","Paste");
    			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

    			if (clipboard.hasPrimaryClip()) {

    				android.content.ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
    				// String.valueOf turns a missing item text into the four letters null, which
    				// are then appended.
    				String pasteData = String.valueOf(item.getText());
    				inputText.setText(inputText.getText().toString() + pasteData);
    			}
    		}

    	});




    	// Reads the result aloud in the target language. A tap is ignored while the result is
    	// empty.
    	listenButton.setOnClickListener(new ImageButton.OnClickListener(){

    		@Override
    		public void onClick(View v) {
    			trackEvent("Escuchar","Traducir");
    			if (resultText.getText().length() > 0) {
    				// This button reads the result text in the target language, and
    				// listenButtonTo reads the input in the source language.
    				String spokenText = resultText.getText().toString();
    				// The code comes from toCodesSorted at the spinner's position. This lines up
    				// because the adapter was built from toNamesSorted, which is kept in the same
    				// order, suggestion rows included.
    				textToSpeech.setLanguage(LocaleMapper.getLocaleForCode(toCodesSorted.get(toSpinner.getSelectedItemPosition())));
    				Log.d("Got", spokenText);
    				Log.d("Got", toCodesSorted.get(toSpinner.getSelectedItemPosition()));

    				if (!needsTtsData) {

    					// Stopping anything already playing and then checking speaking makes the
    					// button a toggle: a tap during playback stops it, and the next tap speaks
    					// again.
    					if (textToSpeech.isSpeaking())
    						textToSpeech.stop();

    					if (!spokenText.equals("")) {

    						if (speaking) {
    							textToSpeech.stop();
    							speaking = false;
    						} else {
    							HashMap<String, String> params = new HashMap<String, String>();
    							// An utterance id is needed for the progress listener to report
    							// onDone, which is what clears speaking.
    							params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, getPackageName());

    							// speaking is set only when the engine accepts the text, so a
    							// refused request leaves the button ready to try again.
    							if (TextToSpeech.SUCCESS == textToSpeech
    									.speak(spokenText,
    											TextToSpeech.QUEUE_ADD, params)) {
    								speaking = true;
    							}

    						}
    					}

    				} else {
    					// Ask the engine to install missing voice data
    					Intent installIntent = new Intent();
    					installIntent
    					.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
    					startActivity(installIntent);

    					/* Determine which languages are available. */

    					Locale locales[] = Locale.getAvailableLocales();
    					List<Locale> localeList = new ArrayList<Locale>();
    					for (Locale locale : locales) {
    						int res = textToSpeech.isLanguageAvailable(locale);
    						if (res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
    							localeList.add(locale);
    						}
    					}
    				}
    			}
    		}
    	});

			// Mirrors the listen handler for the input, using fromCodesSorted and the source
			// spinner. Both buttons share the speaking flag, so a tap here while the result is
			// being read only stops playback.
			listenButtonTo.setOnClickListener(new ImageButton.OnClickListener(){

    		@Override
    		public void onClick(View v) {
    			trackEvent("Escuchar","Traducir");
    			if (inputText.getText().length() > 0) {
    				String spokenText = inputText.getText().toString();
    				textToSpeech.setLanguage(LocaleMapper.getLocaleForCode(fromCodesSorted.get(fromSpinner.getSelectedItemPosition())));
    				Log.d("Got", spokenText);
    				Log.d("Got", fromCodesSorted.get(fromSpinner.getSelectedItemPosition()));

    				if (!needsTtsData) {

    					if (textToSpeech.isSpeaking())
    						textToSpeech.stop();

    					if (!spokenText.equals("")) {

    						if (speaking) {
    							textToSpeech.stop();
    							speaking = false;
    						} else {
    							HashMap<String, String> params = new HashMap<String, String>();
    							params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, getPackageName());

    							if (TextToSpeech.SUCCESS == textToSpeech
    									.speak(spokenText,
    											TextToSpeech.QUEUE_ADD, params)) {
    								speaking = true;
    							}

    						}
    					}

    				} else {
    					// Ask the engine to install missing voice data
    					Intent installIntent = new Intent();
    					installIntent
    					.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
    					startActivity(installIntent);


    					Locale locales[] = Locale.getAvailableLocales();
    					List<Locale> localeList = new ArrayList<Locale>();
    					for (Locale locale : locales) {
    						int res = textToSpeech.isLanguageAvailable(locale);
    						if (res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
    							localeList.add(locale);
    						}
    					}
    				}
    			}
    		}
    	});
    	// Clears the result by fading its text from black to white and emptying it when the
    	// animation ends. The color is then set to white, which is the start color of the fade-in
    	// that onPostExecute runs. translating blocks a second clear, or a clear during a
    	// translation, until onAnimationEnd resets it.
    	deleteButton.setOnClickListener(new ImageButton.OnClickListener(){

    		@Override
    		public void onClick(View v) {
    			trackEvent("Button","Borrar");
    			if(!translating){
    				translating = true;
    				Integer colorFrom = Color.parseColor("#000000");
    				Integer colorTo = Color.parseColor("#FFFFFF");
    				ValueAnimator colorAnimation = ValueAnimator.ofObject(
    						new ArgbEvaluator(), colorFrom, colorTo);
    				colorAnimation.addListener(new Animator.AnimatorListener() {                
    					@Override
    					public void onAnimationStart(Animator animation) {                  
    					}
    					@Override
    					public void onAnimationRepeat(Animator animation) {
    					}                
    					@Override
    					public void onAnimationEnd(Animator animation) {
    						resultText.setText("", BufferType.NORMAL);
    						resultText.setTextColor(Color.parseColor("#FFFFFF"));
    						translating = false;
    					}
    					@Override
    					public void onAnimationCancel(Animator animation) {                 
    					}
    				});

    				colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    					@Override
    					public void onAnimationUpdate(ValueAnimator valueAnimator) {              
    						resultText.setTextColor((Integer) valueAnimator.getAnimatedValue());
    					}               
    				});
    				colorAnimation.start();
    			}
    		}
    	});

    	// Same fade for the input; at the end the text color goes back to black, so text typed
    	// afterwards shows in black.
    	deleteButtonTo.setOnClickListener(new ImageButton.OnClickListener(){

    		@Override
    		public void onClick(View v) {
    			trackEvent("Button","Borrar");
    			if(!translating){
    				translating = true;
    				Integer colorFrom = Color.parseColor("#000000");
    				Integer colorTo = Color.parseColor("#FFFFFF");
    				ValueAnimator colorAnimation = ValueAnimator.ofObject(
    						new ArgbEvaluator(), colorFrom, colorTo);
    				colorAnimation.addListener(new Animator.AnimatorListener() {                
    					@Override
    					public void onAnimationStart(Animator animation) {                  
    					}
    					@Override
    					public void onAnimationRepeat(Animator animation) {
    					}                
    					@Override
    					public void onAnimationEnd(Animator animation) {
    						inputText.setText("", BufferType.NORMAL);
    						inputText.setTextColor(Color.parseColor("#000000"));
    						translating = false;
    					}
    					@Override
    					public void onAnimationCancel(Animator animation) {                 
    					}
    				});

    				colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    					@Override
    					public void onAnimationUpdate(ValueAnimator valueAnimator) {              
    						inputText.setTextColor((Integer) valueAnimator.getAnimatedValue());
    					}               
    				});
    				colorAnimation.start();
    			}
    		}
    	});

    	// Sends the result as plain text through ACTION_SEND, but only when it is longer than one
    	// character; a single-character result is not shared.
    	shareButton.setOnClickListener(new ImageButton.OnClickListener(){

    		@Override
    		public void onClick(View v) {
    			trackEvent("Button","Compartir");
    			if (resultText.getText().length() > 1) {
    				inputTextValue = inputText.getText().toString();
    				resultTextValue = resultText.getText().toString();

    				Intent share = new Intent();
    				share.setAction(Intent.ACTION_SEND);
    				share.putExtra(Intent.EXTRA_TEXT, resultTextValue);
    				share.setType("text/plain");
    				startActivity(share);
    			}
    		}
    	});

    	// Input counterpart of the share button, with the same more-than-one-character rule.
    	shareButtonTo.setOnClickListener(new ImageButton.OnClickListener(){

    		@Override
    		public void onClick(View v) {
    			trackEvent("Button","Compartir");
    			if (inputText.getText().length() > 1) {
    				inputTextValue = inputText.getText().toString();
    				resultTextValue = resultText.getText().toString();

    				Intent share = new Intent();
    				share.setAction(Intent.ACTION_SEND);
    				share.putExtra(Intent.EXTRA_TEXT, inputTextValue);
    				share.setType("text/plain");
    				startActivity(share);
    			}
    		}
    	});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

    	getMenuInflater().inflate(R.menu.menu_main, menu);
    	return true;
    }

    /**
     * Closes the current database helper and sets exiting, so an AdMob failure reported during
     * teardown does not show the fallback ad. The Facebook ad is destroyed only if onCreate got
     * far enough to build it.
     */
    @Override
    protected void onDestroy() {
		dbHelper.closeDatabase();
		exiting = true;
		if (facebookInterstitial !=null){facebookInterstitial.destroy();}
    	super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

    	// The drawer toggle handles the home button first, opening or closing the drawer.
    	if (drawerToggle.onOptionsItemSelected(item)) {
    		return true;
    	}
    	// Handle action buttons
    	switch (item.getItemId()) {
    	// Settings and privacy open their screens with a custom enter and exit animation and
    	// report the item as handled.
    	case R.id.menu_ajustes:
    		trackEvent("OverflowMenu","Ajustes");
    		Intent intent = new Intent(this, configActivity.class);
    		startActivity(intent);
    		overridePendingTransition(R.anim.animation2, R.anim.animation1);

    		return true;

    	case R.id.menu_privacidad:
    		trackEvent("OverflowMenu","Privacidad");
    		Intent intent_privacy = new Intent(this, PrivacyActivity.class);
    		startActivity(intent_privacy);
    		overridePendingTransition(R.anim.animation2, R.anim.animation1);
    		return true;
    	case R.id.menu_comentarios:
		trackEvent("OverflowMenu","EnviarComentario");
    	// Builds a mail to the address in the email resource, with a fixed subject and an empty
    	// body. After starting it, the method returns the superclass result, as it does for
    	// unknown items.
    	Intent intent_mail = new Intent(android.content.Intent.ACTION_SENDTO); 
		intent_mail.setType("text/plain"); 
		intent_mail.putExtra(android.content.Intent.EXTRA_SUBJECT, "Form from app"); 
		intent_mail.putExtra(android.content.Intent.EXTRA_TEXT, ""); 
		intent_mail.setData(Uri.parse("mailto:" + getResources().getString(R.string.email)));
		intent_mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent_mail);
		break;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
    	return super.onOptionsItemSelected(item);
    }

    /**
     * Deactivation is reported only while the like button is shown, matching the activateApp call
     * in onResume under the same flag.
     */
    @Override
    protected void onPause() {
    	super.onPause();
    	if(showFacebookLike)
    		AppEventsLogger.deactivateApp(TraductorActivity.this, getResources().getString(R.string.facebook_app_id));
    }

    /**
     * onPostCreate runs after onStart, which has created drawerToggle, so syncState here finds it
     * and matches the indicator to the drawer's state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

    	super.onPostCreate(savedInstanceState);
    	// Sync the toggle state after onRestoreInstanceState has occurred.
    	drawerToggle.syncState();

    }

    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// The +1 button is set up only when Play services are available.
    	if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS){
    		 plusOneButton.initialize(marketUrl, new PlusOneButton.OnPlusOneClickListener() {
                 @Override
                 public void onPlusOneClick(Intent intent) {
                     // The first tap may only connect apiClient, which onStart built only while
                     // the +1 button is shown. Once connected, a tap launches the +1 intent with
                     // request code 0, and onActivityResult handles its result.
                     if (!apiClient.isConnected()) {
                         apiClient.connect();
                     } else {
                         startActivityForResult(intent, 0);
                     }
                 }
             });
    	}

    	if(showFacebookLike){
    		AppEventsLogger.activateApp(TraductorActivity.this, getResources().getString(R.string.facebook_app_id));
    	}
    }

    /**
     * Rebuilds all state for a visit, in an order that later steps depend on: ads, then
     * preferences and the flags read from them, the social buttons, the database helper, the
     * sorted language lists with recent-language rows, the drawer, the remaining click handlers,
     * the spinner adapters with restored selections, speech, and push registration. Handlers set
     * here replace the ones from the previous start.
     */
    @Override
    protected void onStart() {
    	super.onStart();
    	// onStop set exiting; back on screen, a failed ad may fall back to Facebook again.
    	exiting = false;

		// One request object serves both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);
		
		requestAd(adRequest);

    	// Every later read of preferences, in this method and in the click handlers, depends on
    	// this assignment.
    	preferences = getSharedPreferences("myPreferences",MODE_PRIVATE);   	
    	showPlusOne = preferences.getBoolean("showGP", true);
    	showFacebookLike = preferences.getBoolean("showLike", true);
    	interstitialCount = preferences.getInt("interstitialCount", 0);

    	trackEvent("Traductor","Load");

    	translating = false;



    	if (showFacebookLike){
    		likeView.setForegroundColor(Color.YELLOW);
    		likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
    		likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
    		likeView.setHorizontalAlignment(LikeView.HorizontalAlignment.CENTER);
    		likeView.setObjectIdAndType(getResources().getString(R.string.facebookPage), LikeView.ObjectType.PAGE);
    	}else{
    		likeView.setVisibility(View.GONE);
    	}

    	if (showPlusOne){
	        // A new Plus client is built and connected on each start while the +1 button is shown;
	        // onStop disconnects it under the same flag.
	        apiClient = new GoogleApiClient.Builder(this)
	        	.addApi(Plus.API).build();
	        apiClient.connect();
    	} else{
    		plusOneButton.setVisibility(View.GONE);
    	}

    	if (!showFacebookLike && !showPlusOne){
    		socialContainer.setVisibility(View.GONE);
    	}

    	mediaPlayer = new MediaPlayer();

    	// A new helper on every start replaces the static one, which is closed first, and
    	// onDestroy closes whichever one is current.
    	if (dbHelper != null){dbHelper.close();}
    	dbHelper = new TranslationDatabaseHelper(this);
    	dbHelper.ensureDatabase();

    	// Each name list starts as a copy of the resource names. The plain copy keeps resource
    	// order, so a sorted name can be mapped back to its code by index.
    	toNamesSorted = new ArrayList<String>();
    	toNames = new ArrayList<String>();
    	for(int i=0;i<languages.length;i++){
    		toNames.add(languages[i]);
    		toNamesSorted.add(languages[i]);
    	}

    	fromNamesSorted = new ArrayList<String>();
    	fromNames = new ArrayList<String>();
    	for(int i=0;i<languages.length;i++){
    		fromNames.add(languages[i]);
    		fromNamesSorted.add(languages[i]);
    	}

    	// The sorted code lists are filled below, once the names have been sorted.
    	toCodesSorted = new ArrayList<String>();
    	toCodes = new ArrayList<String>();
    	for(int i=0;i<languageCodes.length;i++){
    		toCodes.add(languageCodes[i]);
    	}

    	fromCodesSorted = new ArrayList<String>();
    	fromCodes = new ArrayList<String>();
    	for(int i=0;i<languageCodes.length;i++){
    		fromCodes.add(languageCodes[i]);
    	}

    	// Using Java Collator for sort
    	Collator collator = Collator.getInstance(Locale.getDefault());
    	Collections.sort(toNamesSorted, collator);    	
    	Collections.sort(fromNamesSorted, collator);

    	// Rebuilds each code list in sorted-name order: for every sorted name, its index in the
    	// plain list picks the code at that index. With names German and English and codes de and
    	// en, sorting gives English, German and the codes en, de. If two languages had the same
    	// name, both sorted rows would get the code of the first.
    	for(int i=0;i<toCodes.size();i++){
    		toCodesSorted.add(toCodes.get(toNames.indexOf(toNamesSorted.get(i))));       
    	}
    	for(int i=0;i<fromCodes.size();i++){
    		fromCodesSorted.add(fromCodes.get(fromNames.indexOf(fromNamesSorted.get(i))));       
    	}

    	// Add recently used languages to the list and save it to detect new suggestions

    	try {
    		// The suggestion codes are read from the code_from and code_to columns, in the order
    		// getColumnValues returns them.
    		dbHelper.openDatabase();

    		ArrayList<String> fromSuggestions = dbHelper.getColumnValues("code_from");

    		// The number of rows inserted at the top, at most three of the stored codes. The count
    		// is also passed to SuggestionAdapter and saved on exit so the restored selection can
    		// be shifted.
    		fromSuggestionCount = Math.min(fromSuggestions.size(), 3);
    		// Both branches insert the first fromSuggestionCount stored codes at the top. Each
    		// name is found through the code's position in the lists as they stand at that moment,
    		// and is inserted at the same row as its code, which keeps names and codes aligned.
    		// With stored codes fr and de, fr goes to row 0 and de to row 1, and the full sorted
    		// list follows, so those languages appear twice.
    		if (fromSuggestionCount<3){
    			for (int i=0; i<fromSuggestions.size(); i++) {

						fromNamesSorted.add(i, fromNamesSorted.get(fromCodesSorted.indexOf(fromSuggestions.get(i))));
					        fromCodesSorted.add(i, fromSuggestions.get(i));

    			}
    		}else{
    			for (int i=0; i<3; i++) {

    				fromNamesSorted.add(i, fromNamesSorted.get(fromCodesSorted.indexOf(fromSuggestions.get(i))));
    				fromCodesSorted.add(i, fromSuggestions.get(i));
    			}
    		}

    		// The target spinner gets the same treatment from the code_to column.
    		ArrayList<String> toSuggestions = dbHelper.getColumnValues("code_to");

    		toSuggestionCount = Math.min(toSuggestions.size(), 3);
    		if (toSuggestionCount<3){
    			for (int i=0; i<toSuggestions.size(); i++) {
	                	    toNamesSorted.add(i, toNamesSorted.get(toCodesSorted.indexOf(toSuggestions.get(i))));
	                	    toCodesSorted.add(i, toSuggestions.get(i));
    			}
    		}else{
    			for (int i=0; i<3; i++) {

    				toNamesSorted.add(i, toNamesSorted.get(toCodesSorted.indexOf(toSuggestions.get(i))));
    				toCodesSorted.add(i, toSuggestions.get(i));
    			}
    		}

    	} catch (SQLException e) {}


    	// Logs drawer opens and hides the soft keyboard on every drawer state change, so the
    	// keyboard does not stay up over a drawer being dragged.
    	drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
    			R.string.desc_opennav, R.string.desc_closenav) {
    		public void onDrawerClosed(View view) {
    			super.onDrawerClosed(view);
    		}



    		public void onDrawerOpened(View drawerView) {
    			super.onDrawerOpened(drawerView);
    			trackEvent("Navigation","Open");

    			}

			@Override
			public void onDrawerStateChanged(int newState) {
			    super.onDrawerStateChanged(newState);
			    InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(inputText
							.getWindowToken(), 0);
			}

    	};

    	drawerLayout.setDrawerListener(drawerToggle);
    	getSupportActionBar().setHomeButtonEnabled(true);
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    	// Set the drawer list adapter
    	drawerAdapter = new OptionsAdapter(this);        
    	drawerList.setAdapter(drawerAdapter);
    	// Each of the four rows logs its own event and opens its URI in a viewing activity. The
    	// drawer is then closed whichever row was tapped; any other position only closes it.
    	drawerList.setOnItemClickListener(new ListView.OnItemClickListener() {

    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,
    				long id) {
    			switch(position){

    			case 0: 
    				trackEvent("Navigation","CursoIngles");
    				Uri uri0 = Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps");
    				Intent intent0 = new Intent(Intent.ACTION_VIEW, uri0);
    				startActivity(intent0);
    				break;
    			case 1:
    				trackEvent("Navigation","Buscamob");
    				Uri uri1 = Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps");
    				Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
    				startActivity(intent1);
    				break;
    			case 2:
    				trackEvent("Nagivation","JuegosHTML5");
    				Uri uri2 = Uri.parse("#");
    				Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
    				startActivity(intent2);
    				break;
    			case 3:
    				trackEvent("Navigation","MasApps");
    				Uri uri3 = Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps");
    				Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
    				startActivity(intent3);
    				break;
    			}

    			if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
    				drawerLayout.closeDrawer(Gravity.LEFT);
    			} 
    		}

    	});

    	/*
    	 * Speech recognition
    	 */
    	micButton.setOnClickListener(new View.OnClickListener() {
    		// Starts free-form recognition for up to five results under speechRequestCode, and
    		// onActivityResult puts the first result into the input. Here this is the anonymous
    		// listener, whose class sits in the activity's package, so the calling package is
    		// still this app's.
    		public void onClick(View v) {
    			trackEvent("Button","Microfono");
    			Intent intent = new Intent(
    					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    			intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass()
    					.getPackage().getName());



    			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
    					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

    			intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);

    			// A stored languagePreference, when there is one, becomes the recognition
    			// language.
    			if(preferences.getString(
    					"languagePreference", "null")!= "null"){

    				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
    						preferences.getString(
    								"languagePreference", "null"));}

    			startActivityForResult(intent, speechRequestCode);
    		}
    	});

    	// On tablets the translate button is enlarged to 125 by 125. Layout parameters are in
    	// pixels, so its size on screen depends on density.
    	if (getResources().getBoolean(R.bool.isTablet)) {
    		translateButton.getLayoutParams().width = 125;
    		translateButton.getLayoutParams().height = 125;
    		translateButton.requestLayout();
    	}

    	// Creates a fresh TranslateTask on every tap, since an AsyncTask can be executed only
    	// once. Then the interstitial logic: the first tap of this instance shows it; later taps
    	// raise the stored intersticialCount by one, and a tap that finds it at two or more resets
    	// it to zero and shows the ad. From a stored count of 0, tap 1 shows, taps 2 and 3 store 1
    	// and 2, tap 4 resets and shows, and then every third tap shows.
    	translateButton.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			trackEvent("Button","Traducir");
    			translateTask = new TranslateTask();
    			translateTask.execute();
    			translateRequested = true;
    			if (preferences.getInt("intersticialCount", 0)>= 2){
    				SharedPreferences.Editor editor = preferences.edit();
    				editor.putInt("intersticialCount",0);
    				editor.apply();
    				interstitialAd.show();
    				if(interstitialPending){interstitialPending = false;}
    			} else if(interstitialPending){
    				interstitialAd.show();
    				interstitialPending=false;
    			}
    			else{
    				SharedPreferences.Editor editor = preferences.edit();
    				editor.putInt("intersticialCount",preferences.getInt("intersticialCount", 0)+1);
    				editor.apply();
    			}
    		}
    	});

    	// Swaps input and result only when there is a result, then swaps the two languages by
    	// name.
    	changeButton.setOnClickListener(new ImageButton.OnClickListener(){

    		@Override
    		public void onClick(View v) {
    			trackEvent("Button","Intercambiar");
    			if (resultText.getText().length() > 0 ) {
    				String resultTextHolder = inputText.getText().toString();                
    				inputText.setText(resultText.getText().toString());
    				resultText.setText(resultTextHolder);
    			}

    			String fromSpinnerHolder = fromSpinner.getSelectedItem().toString();

    			// indexOf searches the sorted names from the top, suggestion rows included, so a
    			// language that is also a suggestion lands on its suggestion row.
    			fromSpinner.setSelection(fromNamesSorted.indexOf(toSpinner.getSelectedItem().toString()));
    			toSpinner.setSelection(toNamesSorted.indexOf(fromSpinnerHolder));
    		}
    	});

    	// The adapters get the sorted names, recent rows first, and the count of those rows. Their
    	// positions are the indexes into the sorted code lists.
    	SuggestionAdapter fromSpinnerAdapter = new SuggestionAdapter(
    			this, R.layout.spinner_view_left,
    			fromNamesSorted.toArray(new String[fromNamesSorted.size()]),
    			fromSuggestionCount);

    	SuggestionAdapter toSpinnerAdapter = new SuggestionAdapter(
    			this, R.layout.spinner_view_right,
    			toNamesSorted.toArray(new String[toNamesSorted.size()]),
    			toSuggestionCount);

    	//initialize values for first run of the app
    	if (firstRun){

    		SharedPreferences.Editor editor = preferences.edit();
    		// The defaults are stored with a suggestion count of 0, and the positions are indexes
    		// into the current sorted lists.
    		editor.putInt("fromSpinnerSelection",fromCodesSorted.indexOf("en"));
    		editor.putInt("fromSpinnerSuggestions", 0);

    		// If locale is supported, translate to that language, otherwise translate to Spanish.
			String locale = "es"; // Default language.
    		if(toCodesSorted.indexOf(Locale.getDefault().getLanguage())!=-1 && !Locale.getDefault().getLanguage().equals("en")) {
				locale = Locale.getDefault().getLanguage();
    		}
    		editor.putInt("toSpinnerSelection", toCodesSorted.indexOf(locale));
    		editor.putInt("toSpinnerSuggestions", 0);
    		editor.apply();
    		firstRun = false;
    	}
    	fromSpinner.setAdapter(fromSpinnerAdapter);

    	// Restores the saved position, correcting for a change in the number of suggestion rows.
    	// Positions past the suggestions shift by the new count minus the saved count. For
    	// example, position 5 saved with 2 suggestions becomes 6 with 3 suggestions, which is the
    	// same language one row lower. With nothing saved, the default position already counts
    	// the current rows, so it is not shifted. Lower positions are kept as they are. When the
    	// adapter gives no item for the position, the spinner keeps its default selection.
    	if(preferences.getInt("fromSpinnerSelection", fromCodesSorted.indexOf("en"))>= fromSuggestionCount){
    		if(fromSpinner.getItemAtPosition(preferences.getInt("fromSpinnerSelection", fromCodesSorted.indexOf("en")) + fromSuggestionCount -
    				preferences.getInt("fromSpinnerSuggestions", fromSuggestionCount)) != null){

    			fromSpinner.setSelection(preferences.getInt("fromSpinnerSelection", fromCodesSorted.indexOf("en")) + fromSuggestionCount -
    					preferences.getInt("fromSpinnerSuggestions", fromSuggestionCount));
    		}
    	}else{
    		if(fromSpinner.getItemAtPosition(preferences.getInt("fromSpinnerSelection", fromCodesSorted.indexOf("en")))!=null){
    			fromSpinner.setSelection(preferences.getInt("fromSpinnerSelection",fromCodesSorted.indexOf("en")));
    		}
    	}
    	toSpinner.setAdapter(toSpinnerAdapter);


    	// If locale is supported, translate to that language, otherwise translate to Spanish.
    	String locale = "es"; // Default language.
		if(toCodesSorted.indexOf(Locale.getDefault().getLanguage())!=-1 && !Locale.getDefault().getLanguage().equals("en")) {
			locale = Locale.getDefault().getLanguage();
    	}

    	// Same shift for the target spinner: a position 4 saved with 3 suggestion rows becomes 2
    	// when only 1 row remains, which is the same language two rows higher.
    	if(preferences.getInt("toSpinnerSelection",toCodesSorted.indexOf(locale))>= toSuggestionCount){
    		if(toSpinner.getItemAtPosition(preferences.getInt("toSpinnerSelection", toCodesSorted.indexOf(locale)) + toSuggestionCount
    				- preferences.getInt("toSpinnerSuggestions", toSuggestionCount))!=null){
    			toSpinner.setSelection( preferences.getInt("toSpinnerSelection", toCodesSorted.indexOf(locale)) + toSuggestionCount
    					- preferences.getInt("toSpinnerSuggestions", toSuggestionCount));
    		}
    	}else{
    		if(toSpinner.getItemAtPosition(preferences.getInt("toSpinnerSelection", toCodesSorted.indexOf(locale)))!=null){
    			toSpinner.setSelection(preferences.getInt("toSpinnerSelection", toCodesSorted.indexOf(locale)));
    		}
    	}

    	// The engine starts in the restored target language; each listen tap sets its language
    	// again anyway.
    	initTextToSpeech(toCodesSorted.get(toSpinner.getSelectedItemPosition()));

    	// The sender id and server URL are stored before registerForPush runs.
    	solvolin.translator.gcm.GcmPreferences
    	.setSenderId(this, getResources().getString(R.string.senderId));
    	solvolin.translator.gcm.GcmPreferences
    	.setServerUrl(this, getResources().getString(R.string.serverUrl));

    	registerForPush();  
    	int status = GooglePlayServicesUtil
    			.isGooglePlayServicesAvailable(getBaseContext());

    	// When Play services are not available, the library's error dialog for that status is
    	// shown.
    	if (status == ConnectionResult.SUCCESS) {
    		try {
    			AccountPicker.newChooseAccountIntent(null, null,
    					new String[] { "com.google" }, false, null, null,
    					null, null);
    		} catch (ActivityNotFoundException e) {

    		}
    	} else {
    		Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
    				this, 10);
    		dialog.show();
    	}
    }
    @Override
    protected void onStop(){
    	super.onStop();
    	// Disconnects the Plus client that onStart connected under the same flag.
    	if (showPlusOne){
    		apiClient.disconnect();
    	}
    	// onStart makes a new player and speech engine, so these are let go here.
    	mediaPlayer.release();
    	textToSpeech.shutdown();
    	exiting = true;
    }



    /**
     * Translates the current input off the UI thread. The constructor takes a snapshot of the
     * input, both spinner names and positions, and the shown result on the UI thread, and
     * doInBackground works from that snapshot. The background step leaves its outcome in
     * translatedText and in the sameLanguage, fromDatabase, errorOccurred and hasInternet flags.
     * onPostExecute reads these on the UI thread to update the screen.
     */
    public class TranslateTask extends AsyncTask<Void, Void, Void> {			
    	String translatedText = "";
    	boolean sameLanguage = false;
    	boolean fromDatabase = false;
    	boolean errorOccurred= false;
    	private String sourceText;
    	private String fromLanguage;
    	private int fromPosition;
    	private String toLanguage;
    	private int toPosition;
    	private CharSequence originalText;

    	/**
    	 * Must be created on the UI thread, since it reads the spinners and text views; the
    	 * translate handler does so.
    	 */
    	public TranslateTask(){
    		super();
    		sourceText = String.valueOf(inputText.getText());
    		fromLanguage = String.valueOf(fromSpinner.getSelectedItem());
    		fromPosition = fromSpinner.getSelectedItemPosition();
    		toLanguage = toSpinner.getSelectedItem().toString();
    		toPosition = toSpinner.getSelectedItemPosition();
    		originalText = resultText.getText();
    	}
    	/**
    	 * Empty input does nothing. When both spinners show the same name, no lookup happens.
    	 * Otherwise the database is asked first with the codes at the captured positions, and a
    	 * hit is used with no network at all. On a miss without a connection, hasInternet becomes
    	 * false. With a connection, the URL from TranslateApi is fetched through RemoteTranslator;
    	 * a null answer shows the errorURL toast from the UI thread and sets errorOccurred.
    	 */
    	protected Void doInBackground(Void... params) {
    		if (sourceText.length() > 0) {
    			// Names are compared, so a suggestion row and the full-list row of the same
    			// language count as the same language.
    			if(!(fromLanguage.equals(toLanguage))){

    				try {
    					dbHelper.openDatabase();
    					// Get the translation from the database
    					String databaseEntry = dbHelper.findTranslation(fromCodesSorted.get(fromPosition),
    									toCodesSorted.get(toPosition),
    									sourceText);

    					if (databaseEntry != null) { //Check database

    						translatedText = databaseEntry;
    						fromDatabase = true;
    						hasInternet = true;
    						

    					} else {

    						if (!(isNetworkAvailable(getApplicationContext()))) {

    							hasInternet = false;

    						} else {

    							hasInternet = true;
    							fromDatabase = false;
    							// Only the first element of the array from buildTranslateUrl is
    							// used as the request URL; an encoding failure there lands in the
    							// catch below.
    							String url = TranslateApi.buildTranslateUrl(sourceText,
                      					fromCodesSorted.get(fromPosition),
											toCodesSorted.get(toPosition))[0];
                      RemoteTranslator rt = new RemoteTranslator();
    							String translation = rt.fetchTranslation(url);

    							if(translation!=null){ 
    								translatedText = translation;
    							}else{ 
    								runOnUiThread(new Runnable() {
    									@Override
    									public void run() {
    										Toast.makeText(getApplicationContext(),getResources().getString(R.string.errorURL), Toast.LENGTH_LONG).show();
    									}
    								});
    								errorOccurred = true;
    							}



    							// A fetched translation is stored only when the fetch worked and
    							// the input differs from the result shown when the task was
    							// created. If the result already equals the input, as after a
    							// same-language run, the new translation is not saved.
    							if (!(sourceText.equals(originalText.toString())) && !errorOccurred) {
    									dbHelper.saveTranslation(fromCodesSorted.get(fromPosition),
    											toCodesSorted.get(toPosition),

						                    sourceText,
						                    translatedText);

    							}

    							dbHelper.close();
    						}
    					}
    				} catch (SQLException e) {
    					Log.e("SQL Helper", "Cant open database");
    				} catch (UnsupportedEncodingException e) {
    					e.printStackTrace();
    				}
    			}else {
    				// Like a cached entry, this needs no network, so an earlier offline run must not
    				// show the no-internet toast.
    				sameLanguage = true;
    				hasInternet = true;
    			}

    		}

    		return null;

    	}

    	/**
    	 * Runs on the UI thread. Without a connection, it shows the no-internet toast. If the
    	 * input still has text, it logs where the text came from, plays a short sound, hides the
    	 * progress bar, and fades the result from white to black while setting it. The result is
    	 * the input itself for the same language, otherwise translatedText with sentence starts
    	 * capitalized.
    	 */
    	protected void onPostExecute(Void param) {
    		super.onPostExecute(param);	
    		if (!(hasInternet)){
    			Toast.makeText(getApplicationContext(), R.string.no_internet_msg, Toast.LENGTH_LONG).show();
    			progressBar.setVisibility(View.INVISIBLE);
    			translating = false;

    		}

    		else if (inputText.getText().length() > 0){


    			// Only fromDatabase changes the label, so same-language results and failed fetches
    			// are logged as From API.
    			String trackString="From API";
    			if(fromDatabase){
    			trackString = "From DB";
    			}
    			trackEvent("Translate",trackString);
    			if (sameLanguage) {

    				// Each sound gets its own prepared player from create, and its completion
    				// listener releases it once it has played.
    				MediaPlayer mp = MediaPlayer.create(
    						TraductorActivity.this, R.raw.plop2);
    				progressBar.setVisibility(View.INVISIBLE);
    				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    					@Override
    					public void onCompletion(MediaPlayer player) {
    						player.release();
    					}
    				});
    				mp.start();

    				Integer colorFrom = Color.parseColor("#FFFFFF");
    				Integer colorTo = Color.parseColor("#000000");
    				ValueAnimator colorAnimation = ValueAnimator.ofObject(
    						new ArgbEvaluator(), colorFrom, colorTo);

    				colorAnimation
    				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

    					@Override
    					public void onAnimationUpdate(
    							ValueAnimator valueAnimator) {
    						resultText.setTextColor((Integer) valueAnimator
    								.getAnimatedValue());
    					}

    				});
    				colorAnimation.start();

    				resultText.setText(inputText.getText());
    				translating = false;

    			} else {


    				MediaPlayer mp = MediaPlayer.create(
    						TraductorActivity.this, R.raw.plop2);
    				progressBar.setVisibility(View.INVISIBLE);
    				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    					@Override
    					public void onCompletion(MediaPlayer player) {
    						player.release();
    					}
    				});
    				mp.start();


    				Integer colorFrom = Color.parseColor("#FFFFFF");
    				Integer colorTo = Color.parseColor("#000000");
    				ValueAnimator colorAnimation = ValueAnimator.ofObject(
    						new ArgbEvaluator(), colorFrom, colorTo);

    				colorAnimation
    				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

    					@Override
    					public void onAnimationUpdate(
    							ValueAnimator valueAnimator) {
    						resultText.setTextColor((Integer) valueAnimator
    								.getAnimatedValue());
    					}

    				});
    				colorAnimation.start();
    				// Capitalize the first letter of each sentence
    				try {								 
    					// Upper-cases the first non-whitespace character of the text and the first
    					// one after each period, so "hi. you are.ok" becomes "Hi. You are.Ok".
    					// Only a period starts a new sentence, so text after ! or ? keeps its
    					// case.
    					StringBuilder textToCapitalize = new StringBuilder(translatedText);
    					boolean shouldCapitalizeNow = true;
    					for (int i = 0; i < textToCapitalize.length(); i++) {
    						char currentChar = textToCapitalize.charAt(i);

    						if (currentChar == '.') {
    							shouldCapitalizeNow = true;
    						} else if (shouldCapitalizeNow && !Character.isWhitespace(currentChar)) {
    							textToCapitalize.setCharAt(i, Character.toUpperCase(currentChar));
    							shouldCapitalizeNow = false;
    						}
    					}
    					translatedText = textToCapitalize.toString();
    				} catch (StringIndexOutOfBoundsException exception) {
    				}

    				resultText.setText(translatedText, BufferType.NORMAL);
    				translating = false;
    			}

    		} else {
    			// The input was emptied while the task ran: nothing is shown, but the progress bar
    			// is hidden and the delete buttons are freed.
    			progressBar.setVisibility(View.INVISIBLE);
    			translating = false;
    		}

    	}
    	/**
    	 * Runs on the UI thread before the background step, and acts only when there is input. It
    	 * hides the keyboard, sets translating so the delete buttons wait, resets sameLanguage,
    	 * fades an existing result from black to white, and shows the progress bar. Each branch of
    	 * onPostExecute hides the bar and clears translating again.
    	 */
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();    		
    		if (inputText.getText().length() > 0 ) {
    			InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
    					.getSystemService(Context.INPUT_METHOD_SERVICE);
    			inputManager.hideSoftInputFromWindow(inputText
    					.getWindowToken(), 0);
    			translating = true;
    			sameLanguage = false;
    			if (resultText.getText().length() > 0) {

    				Integer colorTo = Color.parseColor("#FFFFFF");
    				Integer colorFrom = Color.parseColor("#000000");
    				ValueAnimator colorAnimation = ValueAnimator.ofObject(
    						new ArgbEvaluator(), colorFrom, colorTo);
    				colorAnimation
    				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

    					@Override
    					public void onAnimationUpdate(
    							ValueAnimator valueAnimator) {
    						resultText.setTextColor((Integer) valueAnimator
    								.getAnimatedValue());
    					}

    				});
    				colorAnimation.start();
    			}
    			progressBar.setVisibility(View.VISIBLE);
    		}
    	}
    }
}
