/*
 * Runs one round of the photo quiz. It takes the current photo from the game state manager, loads
 * its four pictures from assets in the background, fills a letter keyboard and a row of solution
 * slots, and sizes the photo grid to fit between the action bar and the keyboard. Key taps fill
 * slots, and slot callbacks enable or disable the keyboard. A correct fill marks the photo solved
 * and opens a reward dialog, whose next button shows an interstitial or starts a fresh Quiz. Two
 * paid helpers record their indices in the manager so initKeys can replay them when the screen is
 * rebuilt, and timers run from onStart to onStop bounce the helper buttons.
 */
package de.raltatia.whatsinthefoto.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.flurry.android.FlurryAgent;
import com.gamesforfriends.graphic.diming.BackgroundDimingTouchAdapter;
import com.gamesforfriends.logging.GLog;
import com.gamesforfriends.system.Recycler;
import com.google.gson.Gson;
import com.kakao.KakaoLink;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.vungle.sdk.VunglePub;

import de.raltatia.whatsinthefoto.RemoteConfig;
import de.raltatia.whatsinthefoto.ads.Interstitials;
import de.raltatia.whatsinthefoto.animator.AnimatorAdapter;
import de.raltatia.whatsinthefoto.cps.CPSManager;
import de.raltatia.whatsinthefoto.entity.Photo;
import de.raltatia.whatsinthefoto.fragment.JokerDialog;
import de.raltatia.whatsinthefoto.fragment.RewardDialog;
import de.raltatia.whatsinthefoto.manager.Features;
import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.manager.NoUnresolvedPhotoAvailableException;
import de.raltatia.whatsinthefoto.manager.SoundManager;
import de.raltatia.whatsinthefoto.us.R;
import de.raltatia.whatsinthefoto.util.Jumper;
import de.raltatia.whatsinthefoto.widget.ActionBar;
import de.raltatia.whatsinthefoto.widget.KeyboardView;
import de.raltatia.whatsinthefoto.widget.SlotLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Registers itself in onCreate as the listener for coin changes, slot events, key taps and the
 * reward dialog, so all game feedback comes back into this activity's callbacks.
 */
public class Quiz extends AbstractActivity implements GameStateManager.GameStateListener, SlotLayout.SlotListener, KeyboardView.OnKeyClickListener, RewardDialog.RewardDialogListener {
    /**
     * Request code passed when an interstitial is shown; onActivityResult does not check it and
     * forwards every result to the Facebook helper, while the ad's dismissal is handled through
     * the Interstitials listener instead.
     */
    private static final int REQUEST_INTERSTITIAL = 1001;

    /**
     * Singleton shared across rounds; it holds level, coins, the chosen photo and the indices used
     * by both helpers.
     */
    private GameStateManager gManager;
    /**
     * Stays null when no unresolved photo is available; loadInterstitial tests this before using
     * it.
     */
    private Photo photo;
    private Interstitials interstitials;

    private SoundManager sound;
    private ActionBar actionBar;
    private RelativeLayout rlWrapperPhotos;
    private ImageView[] ivPhotos;
    private FrameLayout flWrapperZoom;
    private ImageView ivZoom;
    private TextView tvCopyright;
    private SlotLayout slSlotbar;
    private View vSlotbarWrapper;
    private View vJokerRemove;
    private View vJokerReveal;
    private ObjectAnimator bounceRemove;
    private ObjectAnimator bounceReveal;
    private KeyboardView kvKeyboard;
    /**
     * Both timers are created anew in every onStart because a cancelled java.util.Timer cannot
     * schedule tasks again.
     */
    private Timer timerRemove;
    private Timer timerReveal;
    private UiLifecycleHelper fbHelper;
    private Chartboost chartboost;
    /**
     * Read from the timer threads so ticks that arrive after onStop do not start an animation.
     */
    private boolean stopped = false;

    /**
     * Opens the feed dialog only once the session reaches OPENED and ignores every other state;
     * doFacebookShare uses it directly and also relays to it from its read-request callback.
     */
    private Session.StatusCallback fbCallbackDialog = new Session.StatusCallback() {
        public void call(Session session, SessionState state, Exception exception) {
            if (state.equals(SessionState.OPENED)) {
                showFbDialog();
            }
        }
    };

    protected final String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        sound = SoundManager.getInstance(this);

        // Created with no status callback; the helper is driven by forwarding onCreate, onResume,
        // onPause, onDestroy and onActivityResult to it.
        fbHelper = new UiLifecycleHelper(this, null);
        fbHelper.onCreate(savedInstanceState);

        gManager = GameStateManager.getInstance(this);
        // Needed so that coin changes made by the helpers reach onNumberOfCoinsChanged and update
        // the action bar.
        gManager.setGameStateListener(this);

        actionBar = (ActionBar) findViewById(R.id.actionBar);
        actionBar.setOnClickListener(this);
        actionBar.setLevel(gManager.getLevel());
        actionBar.setCoins(gManager.getNumberOfCoins());

        rlWrapperPhotos = (RelativeLayout) findViewById(R.id.rlWrapperPhotos);
        ivPhotos = new ImageView[4];
        ivPhotos[0] = (ImageView) rlWrapperPhotos.findViewById(R.id.ivPhoto1);
        ivPhotos[0].setOnClickListener(this);
        ivPhotos[1] = (ImageView) rlWrapperPhotos.findViewById(R.id.ivPhoto2);
        ivPhotos[1].setOnClickListener(this);
        ivPhotos[2] = (ImageView) rlWrapperPhotos.findViewById(R.id.ivPhoto3);
        ivPhotos[2].setOnClickListener(this);
        ivPhotos[3] = (ImageView) rlWrapperPhotos.findViewById(R.id.ivPhoto4);
        ivPhotos[3].setOnClickListener(this);

        flWrapperZoom = (FrameLayout) findViewById(R.id.flWrapperZoom);
        ivZoom = (ImageView) findViewById(R.id.ivZoom);
        tvCopyright = (TextView) findViewById(R.id.tvCopyright);

        slSlotbar = (SlotLayout) findViewById(R.id.slSlotbar);
        slSlotbar.setSlotListener(this);
        vSlotbarWrapper = findViewById(R.id.rlSlotbarWrapper);

        vJokerRemove = findViewById(R.id.ivJokerRemove);
        vJokerRemove.setOnClickListener(this);
        vJokerRemove.setOnTouchListener(new BackgroundDimingTouchAdapter());
        // Moves the button 100 px up and back with a bounce over 400 ms, and the start listener
        // plays the jump sound on each run started by the timers.
        bounceRemove = ObjectAnimator.ofFloat(vJokerRemove, "translationY", 0, -100, 0);
        bounceRemove.setInterpolator(new BounceInterpolator());
        bounceRemove.setDuration(400);
        bounceRemove.setRepeatMode(ObjectAnimator.RESTART);
        bounceRemove.addListener(new AnimatorAdapter() {
            public void onAnimationStart(Animator animation) {
                sound.jump();
            }
        });
        vJokerReveal = findViewById(R.id.ivJokerReveal);
        vJokerReveal.setOnClickListener(this);
        vJokerReveal.setOnTouchListener(new BackgroundDimingTouchAdapter());
        bounceReveal = ObjectAnimator.ofFloat(vJokerReveal, "translationY", 0, -100, 0);
        bounceReveal.setInterpolator(new BounceInterpolator());
        bounceReveal.setDuration(400);
        bounceReveal.setRepeatMode(ObjectAnimator.RESTART);
        bounceReveal.addListener(new AnimatorAdapter() {
            public void onAnimationStart(Animator animation) {
                sound.jump();
            }
        });

        kvKeyboard = (KeyboardView) findViewById(R.id.kvKeyboard);
        kvKeyboard.setOnKeyClickListener(this);

        // The helper buttons take the keyboard key side length so they match the keys in size.
        int sideLength = kvKeyboard.getSideLength();
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) vJokerRemove.getLayoutParams();
        layout.width = sideLength;
        layout.height = sideLength;
        layout = (RelativeLayout.LayoutParams) vJokerReveal.getLayoutParams();
        layout.width = sideLength;
        layout.height = sideLength;

        View vFacebook = findViewById(R.id.ivFacebook);
        vFacebook.setOnClickListener(this);
        vFacebook.setOnTouchListener(new BackgroundDimingTouchAdapter());
        View vKakaoTalk = findViewById(R.id.ivKakoTalk);
        // When KakaoTalk is disabled the button is set to GONE, so it takes no space and gets no
        // listeners.
        if (Features.getInstance().isKakaoTalkEnabled()) {
            vKakaoTalk.setOnClickListener(this);
            vKakaoTalk.setOnTouchListener(new BackgroundDimingTouchAdapter());
        } else {
            vKakaoTalk.setVisibility(View.GONE);
        }

        // The Facebook button is sized like one solution slot instead of a keyboard key.
        sideLength = slSlotbar.getSideLengthSlot();
        layout = (RelativeLayout.LayoutParams) vFacebook.getLayoutParams();
        layout.width = sideLength;
        layout.height = sideLength;

        // If no unresolved photo exists the error is logged and Main is started, but onCreate goes
        // on: layout still runs and photo stays null.
        try {
            photo = gManager.getPhoto();
            initKeys();
        } catch (NoUnresolvedPhotoAvailableException ex) {
            GLog.e(tag, "", ex);
            new Jumper().from(this).to(Main.class).jump();
        }
        // Layout uses only screen, keyboard and slot sizes, so it does not depend on whether a
        // photo was found.
        initLayoutNew();

        chartboost = Chartboost.sharedChartboost();
        chartboost.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", null);

        loadInterstitial();
    }

    /**
     * Prepares an ad only on levels that are a multiple of the remote interval; with interval 3,
     * levels 3, 6 and 9 load one and the others do not.
     */
    private void loadInterstitial() {
        RemoteConfig.ConfigData config = getApplicationContext().getConfig();

        if (photo != null && config.isAdInterstitialEnabled() && gManager.getLevel() % config.getAdInterstitialInterval() == 0) {
            interstitials = new Interstitials();
            interstitials.setListener(new Interstitials.InterstitialListener() {
                @Override
                public void onDismissed() {
                    // Dismissing the ad starts the next round, so the reward dialog does not call
                    // next itself in that case.
                    next();
                }
            });

            bindComponentToLifecycle(interstitials);

            interstitials.loadInterstitials(this);
        }
    }

    /**
     * Starts a new Quiz, which runs onCreate again and asks the manager for a photo once more.
     */
    private void next() {
        new Jumper().from(this).to(Quiz.class).jump();
    }

    /**
     * Sizes the square photo grid and places the slot bar. Example: width 720, gap 20, action bar
     * 100, stitch 10 give a grid of 680 ending at 810. With height 1280 and two key rows of
     * 100+10, the keyboard top is 1060 and the slot top is 960, so the slot is centred at 895.
     * With height 1100 the slot top is 780, which is below 810, so the grid shrinks to 630.
     */
    private void initLayoutNew() {
        Resources res = getResources();

        // basic values
        int actionBarHeight = res.getDimensionPixelSize(R.dimen.actionBarHeight);
        int stitchHeight = res.getDimensionPixelSize(R.dimen.stitchHeight);
        int marginBig = res.getDimensionPixelOffset(R.dimen.gapBig);
        DisplayMetrics displayMetrics = res.getDisplayMetrics();

        // calculate side length for photo wrapper
        int photoWrapperSideLength = displayMetrics.widthPixels - 2 * marginBig; // margin right and left
        // Bottom edge of the stitch under the action bar, where the grid area starts.
        int bottomStitch = actionBarHeight + stitchHeight;
        int bottomPhotoWrapper = bottomStitch + marginBig + photoWrapperSideLength;

        // calculate top position for slotbar wrapper
        int keyboardTop = displayMetrics.heightPixels - (kvKeyboard.getSideLength() + kvKeyboard.getMarginVertical()) * kvKeyboard.getRowCount();
        int slotHeight = slSlotbar.getSideLengthSlot();
        int slotTop = keyboardTop - marginBig - slotHeight;
        // When the slot bar would overlap a full-width grid, the grid is shrunk so it ends one gap
        // above the slot bar, and the slot bar keeps its position.
        if (slotTop < bottomPhotoWrapper) {
            photoWrapperSideLength = slotTop - bottomStitch - 2 * marginBig;
        } else {
            // Otherwise the slot bar's centre is moved to the middle of the gap between the grid
            // and the keyboard.
            slotTop = (int) (keyboardTop - (keyboardTop - bottomPhotoWrapper) / 2d - slotHeight / 2d);
        }

        // update photo wrapper
        RelativeLayout.LayoutParams layoutPhotoWrapper = (RelativeLayout.LayoutParams) rlWrapperPhotos.getLayoutParams();
        layoutPhotoWrapper.width = photoWrapperSideLength;
        layoutPhotoWrapper.height = photoWrapperSideLength;

        // update photo views
        int photoSideLength = photoWrapperSideLength / 2;
        int photoPadding = (int) (0.07d * photoSideLength + 0.5d);
        for (int i = 0; i < ivPhotos.length; i++) {
            RelativeLayout.LayoutParams layoutPhoto = (RelativeLayout.LayoutParams) ivPhotos[i].getLayoutParams();
            layoutPhoto.width = photoSideLength;
            layoutPhoto.height = photoSideLength;
            ivPhotos[i].setPadding(photoPadding, photoPadding, photoPadding, photoPadding);
        }

        // set slotbar top position
        RelativeLayout.LayoutParams layoutSlotbarWrapper = (RelativeLayout.LayoutParams) vSlotbarWrapper.getLayoutParams();
        layoutSlotbarWrapper.topMargin = slotTop;
    }

    /**
     * At most two uses per photo. The first hides half of the wrong letters, rounded down, and the
     * second hides all that remain. Example: 12 keys and solution CAT leave 9 wrong, so the first
     * use hides 4 and the second hides the other 5.
     */
    public void doJokerDelete() {
        // hardcoded number of deletes is 2
        if (gManager.getCountDeleteJokersUsed() == 2) return;
        gManager.incrementDeleteJokersUsed();

        ArrayList<Integer> jokerIndices = gManager.getDeleteJokerIndices();
        ArrayList<String> keys = kvKeyboard.getKeys();
        // Works on a copy so the keyboard's own list is not changed; Vector.remove(Object) drops
        // one occurrence per call, so a letter that appears twice in the solution is subtracted
        // twice.
        Vector<String> wrongKeys = new Vector<String>(keys);

        // remove all already removed and key from solution
        int i;
        if (jokerIndices != null) {
            for (i = jokerIndices.size() - 1; i >= 0; i--) {
                wrongKeys.remove(keys.get(jokerIndices.get(i)));
            }
        }
        String solution = photo.getSolution();
        for (i = 0; i < solution.length(); i++) {
            wrongKeys.remove(String.valueOf(solution.charAt(i)));
        }
        Collections.shuffle(wrongKeys);

        int run;
        // The counter was already incremented above, so a value above 1 means this is the second
        // use.
        if (gManager.getCountDeleteJokersUsed() > 1) {
            run = wrongKeys.size();
        } else {
            run = wrongKeys.size() / 2;
        }

        int index;
        for (i = 0; i < run; i++) {
            // An index of -1 means the letter is not visible because it sits in a slot; after
            // clearing an unlocked slot, i is stepped back so the same letter is looked up and
            // hidden again.
            index = kvKeyboard.getVisibleKeyIndex(wrongKeys.get(i));
            if (index > -1) {
                gManager.addDeleteJokerIndex(index);
                kvKeyboard.hideKey(index);
            } else if (slSlotbar.clearUnlockedSlot(wrongKeys.get(i))) {
                // unlocked keys get removed automatically and redistribute wrong keys
                i--;
            }
        }

        // Coins are charged only when there was something to remove.
        if (run > 0) {
            gManager.removeCoins(JokerDialog.COST_DELETE);
        }

        sound.joker();
    }

    /**
     * Picks a random unlocked slot, finds its correct letter, and locks it in. If that letter is
     * not visible it must be sitting in an unlocked slot, so that slot is cleared first. The slot
     * index, not the key index, is stored so initKeys can replay the lock for the same solution.
     */
    public void doJokerShow() {
        // get random correct solution keys which aren't already locked by show joker
        ArrayList<Integer> unlockedIndices = slSlotbar.getUnlockedSlotIndices();
        Collections.shuffle(unlockedIndices);

        int slotIndex = unlockedIndices.get(0);
        String correctKey = String.valueOf(photo.getSolution().charAt(slotIndex));
        int keyIndex = kvKeyboard.getVisibleKeyIndex(correctKey);
        if (keyIndex == -1) {
            slSlotbar.clearUnlockedSlot(correctKey);
            keyIndex = kvKeyboard.getVisibleKeyIndex(correctKey);
        }

        kvKeyboard.hideKey(keyIndex);
        gManager.addShowJokerIndex(slotIndex);
        slSlotbar.lockSlot(slotIndex, correctKey);
        gManager.removeCoins(JokerDialog.COST_SHOW);

        sound.joker();
    }

    /**
     * Both bounces repeat every 10 s; the remove bounce starts 200 ms after the reveal bounce so
     * the two buttons jump one after the other.
     */
    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;

        chartboost.onStart(this);

        timerReveal = new Timer();
        timerReveal.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (!stopped) {
                    // TimerTask runs on a background thread, so the animation start is posted
                    // through a view to reach the UI thread.
                    actionBar.post(new Runnable() {
                        public void run() {
                            bounceReveal.start();
                        }
                    });
                }
            }
        }, 10000L, 10000L);
        timerRemove = new Timer();
        timerRemove.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (!stopped) {
                    actionBar.post(new Runnable() {
                        public void run() {
                            bounceRemove.start();
                        }
                    });
                }
            }
        }, 10200L, 10000L);

        CPSManager.getInstance(this).showCanceledCPSAppDialog();
    }

    @Override
    public void onBackPressed() {
        // The ad SDK gets the first chance to consume Back; the activity handles it only when the
        // SDK returns false.
        if (!chartboost.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        VunglePub.onResume();

        fbHelper.onResume();
        // Runs on each resume on the Facebook executor thread; any exception is only logged, so it
        // never blocks or crashes the screen.
        publishFacebookInstall(getString(R.string.facebookAppId));
    }

    @Override
    protected void onPause() {
        super.onPause();

        VunglePub.onPause();

        fbHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        chartboost.onStop(this);

        // Set before the timers are cancelled so a task already running skips its post.
        stopped = true;
        timerReveal.cancel();
        timerReveal.purge();
        timerRemove.cancel();
        timerRemove.purge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        chartboost.onDestroy(this);

        fbHelper.onDestroy();
        // Hands the four photo views and the zoom view to Recycler as the activity is torn down.
        Recycler.recycle(ivPhotos[0]);
        Recycler.recycle(ivPhotos[1]);
        Recycler.recycle(ivPhotos[2]);
        Recycler.recycle(ivPhotos[3]);
        Recycler.recycle(ivZoom);
    }

    private void goToShop() {
        new Jumper().from(this).to(Shop.class).jump();

    }

    /**
     * Shows the interstitial when one is loaded, and its dismissal then calls next; otherwise the
     * next round starts at once.
     */
    @Override
    public void onRewardNextClicked() {
        if (interstitials != null && interstitials.hasInterstitial()) {
            interstitials.showInterstitialIfReady(this, REQUEST_INTERSTITIAL);
        } else {
            next();
        }
    }

    public void onClick(View v) {
        super.onClick(v);

        // Carries the helper type for the analytics event sent before each confirmation dialog.
        HashMap<String, String> params = new HashMap<String, String>();

        if (v.getId() == R.id.abHome) {
            onBackPressed();
        } else if (v.getId() == R.id.tvCoins) {
            new Jumper().from(this).to(Shop.class).jump();
        } else if (v.getId() == R.id.ivPhoto1 || v.getId() == R.id.ivPhoto2 || v.getId() == R.id.ivPhoto3 || v.getId() == R.id.ivPhoto4) {
            toggleZoom((ImageView) v);
        } else if (v.getId() == R.id.flWrapperZoom) {
            toggleZoom(null);
        } else if (v.getId() == R.id.ivFacebook) {
            doFacebookShare();
        } else if (v.getId() == R.id.ivKakoTalk) {
            doKakaoShare();
        } else if (v.getId() == R.id.ivJokerRemove) {
            params.put("type", "remove");
            FlurryAgent.logEvent("tryusejoker", params);
            // Confirmation names the cost; the coin check happens only after OK. With too few
            // coins, a dialog that cannot be cancelled offers only a way to the shop.
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.confirmTextJokerRemove, JokerDialog.COST_DELETE))
                    .setNegativeButton(R.string.btnCancel, null)
                    .setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (gManager.getNumberOfCoins() < JokerDialog.COST_DELETE) {
                                new AlertDialog.Builder(Quiz.this)
                                        .setMessage(R.string.shopInfo)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                goToShop();
                                            }
                                        })
                                        .show();
                            } else {
                                doJokerDelete();
                            }
                        }
                    })
                    .show();
        } else if (v.getId() == R.id.ivJokerReveal) {
            params.put("type", "reveal");
            FlurryAgent.logEvent("tryusejoker", params);
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.confirmTextJokerReveal, JokerDialog.COST_SHOW))
                    .setNegativeButton(R.string.btnCancel, null)
                    .setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (gManager.getNumberOfCoins() < JokerDialog.COST_SHOW) {
                                new AlertDialog.Builder(Quiz.this)
                                        .setMessage(R.string.shopInfo)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                goToShop();
                                            }
                                        })
                                        .show();
                            } else {
                                doJokerShow();
                            }
                        }
                    })
                    .show();
        }
    }

    private void toggleZoom(ImageView iv) {
        AnimatorSet set;
        if (flWrapperZoom.getVisibility() == View.VISIBLE) {
            set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(flWrapperZoom, "scaleX", 1, 0),
                    ObjectAnimator.ofFloat(flWrapperZoom, "scaleY", 1, 0)
            );
            set.addListener(new AnimatorAdapter() {
                public void onAnimationEnd(Animator animation) {
                    ivZoom.setImageDrawable(null);
                    flWrapperZoom.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            ivZoom.setImageDrawable(iv.getDrawable());
            tvCopyright.setText((String) iv.getTag());
            set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(flWrapperZoom, "scaleX", 0, 1),
                    ObjectAnimator.ofFloat(flWrapperZoom, "scaleY", 0, 1),
                    ObjectAnimator.ofInt(flWrapperZoom, "visibility", View.VISIBLE)
            );
        }
        set.start();
    }

    /**
     * Order matters: keys are generated, images start loading, slots and keys are set, saved
     * removals are hidden, and saved reveals are locked. Finally the letters are checked, and if
     * the solution cannot be built the keys are regenerated and both helpers' saved state is
     * reset.
     */
    private void initKeys() {
        String keys = gManager.generateKeys(photo);

        GLog.v(tag, "photo: " + new Gson().toJson(photo));

        // first init images
        new ImageLoaderTask().execute();

        // now we can set up solution slots
        slSlotbar.setSolution(photo.getSolution());

        // now set keys
        kvKeyboard.setKeys(keys);

        // init joker removes
        if (gManager.getDeleteJokerIndices() != null) {
            for (Integer index : gManager.getDeleteJokerIndices()) {
                kvKeyboard.hideKey(index);
            }
        }

        // init joker shows
        if (gManager.getShowJokerIndices() != null) {
            String solution = photo.getSolution();
            int lenSolution = solution.length();
            for (Integer index : gManager.getShowJokerIndices()) {
                // there is a situation possible where show joker slot index > new photo solution length
                // in that case we have to break this loop
                if (index < lenSolution) {
                    String correctKey = String.valueOf(solution.charAt(index));
                    slSlotbar.lockSlot(index, correctKey);
                    kvKeyboard.hideKey(kvKeyboard.getVisibleKeyIndex(correctKey));
                } else {
                    break;
                }
            }
        }

        // finally check if can be solved with this letters
        // if not we can only regenerate keys
        if (!isSolutionPossible()) {
            // The keys and the slot bar are set up again together so the keyboard and slots
            // describe the same fresh state.
            keys = gManager.generateKeys(photo, true);
            kvKeyboard.setKeys(keys);
            slSlotbar.setSolution(photo.getSolution());

            // last clear delete and show joker
            gManager.getDeleteJokerIndices().clear();
            gManager.getShowJokerIndices().clear();
            gManager.resetDeleteJokers();
        }
    }

    // we have to validate if it's possible to solve photo
    // only problem here is that there can be two same letters in solution
    private boolean isSolutionPossible() {
        HashMap<Character, Integer> availableLetters = new HashMap<Character, Integer>();
        HashMap<Character, Integer> solutionLetters = new HashMap<Character, Integer>();

        // first collect available letters
        String letters = kvKeyboard.getVisibleKeys();
        int i;
        for (i = 0; i < letters.length(); i++) {
            Character c = letters.charAt(i);
            if (!availableLetters.containsKey(c)) {
                availableLetters.put(c, 1);
            } else {
                availableLetters.put(c, availableLetters.get(c) + 1);
            }
        }

        // also include solution slots which are already filled with letters
        letters = slSlotbar.getFilledLetters();
        for (i = 0; i < letters.length(); i++) {
            Character c = letters.charAt(i);
            if (!availableLetters.containsKey(c)) {
                availableLetters.put(c, 1);
            } else {
                availableLetters.put(c, availableLetters.get(c) + 1);
            }
        }

        // next together all needed letters
        String solution = photo.getSolution();
        for (i = 0; i < solution.length(); i++) {
            Character c = solution.charAt(i);
            if (!solutionLetters.containsKey(c)) {
                solutionLetters.put(c, 1);
            } else {
                solutionLetters.put(c, solutionLetters.get(c) + 1);
            }
        }

        // now compare result
        for (Map.Entry<Character, Integer> solutionLetter : solutionLetters.entrySet()) {
            Character letter = solutionLetter.getKey();
            if (!availableLetters.containsKey(letter) || availableLetters.get(letter) < solutionLetter.getValue()) {
                return false;
            }
        }

        return true;
    }

    /**
     * The slot is filled before the key is hidden; the index identifies the exact key, because the
     * same letter can appear on several keys.
     */
    public void onKeyClick(String key, int index) {
        slSlotbar.fillNextSlot(key);
        kvKeyboard.hideKey(index);
    }

    /**
     * The letter goes back to the keyboard, which is enabled again because a full wrong answer had
     * disabled it.
     */
    public void onSlotCleared(String key, int index) {
        kvKeyboard.showKey(key);
        kvKeyboard.setEnabled(true);
    }

    /**
     * Disables input, records the photo as solved in the manager, then opens the reward dialog.
     */
    public void onSlotFilledCorrect() {
        kvKeyboard.setEnabled(false);
        gManager.markPhotoAsSolved(photo.getId());
        showRewardLayer();
    }

    /**
     * Input stays off until the player clears a slot, which triggers onSlotCleared.
     */
    public void onSlotFilledIncorrect() {
        kvKeyboard.setEnabled(false);
    }

    /**
     * Stops the bouncing timers while the reward is shown, and uses the merged solution for
     * display unless it is null or empty.
     */
    private void showRewardLayer() {
        timerReveal.cancel();
        timerReveal.purge();
        timerRemove.cancel();
        timerRemove.purge();

        String rewardSolution = photo.getMergedSolution();
        if (rewardSolution == null || rewardSolution.length() == 0) {
            rewardSolution = photo.getSolution();
        }

        RewardDialog dialog = RewardDialog.newInstance(rewardSolution);
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Called by the game state manager whenever the coin balance changes, including helper
     * charges.
     */
    public void onNumberOfCoinsChanged(int numberOfCoins) {
        actionBar.setCoins(numberOfCoins);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fbHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void publishFacebookInstall(final String applicationId) {
        final Context applicationContext = this.getApplicationContext();
        Settings.getExecutor().execute(new Runnable() {
            public void run() {
                try {
                    Settings.publishInstallAndWait(applicationContext, applicationId);
                } catch (Exception e) {
                    Log.w("facebook", "error while publishing install" + e);
                }
            }
        });
    }

    /**
     * An opened or closed session is reopened as the active session with the login UI allowed. Any
     * other session is opened for reading with a callback that relays only OPENED to
     * fbCallbackDialog. If that request is rejected, the token is cleared so the next attempt
     * starts fresh.
     */
    private void doFacebookShare() {
        Session session = Session.getActiveSession();
        if (session.isOpened() || session.isClosed()) {
            Session.openActiveSession(this, true, fbCallbackDialog);
        } else {
            try {
                session.openForRead(new Session.OpenRequest(this).setCallback(new Session.StatusCallback() {
                    public void call(Session session, SessionState state, Exception exception) {
                        GLog.v(tag, "anonym state: " + state);
                        if (state.equals(SessionState.OPENED)) {
                            fbCallbackDialog.call(session, state, exception);
                        }
                    }
                }));
            } catch (UnsupportedOperationException e) {
                GLog.e(tag, "", e);
                session.closeAndClearTokenInformation();
            }
        }
    }

    private void showFbDialog() {
        // init parameters
        Bundle params = new Bundle();
        params.putString("name", getString(R.string.fbShareTitle));
        params.putString("description", createShareText());
        params.putString("link", getString(R.string.fbShareLink));
        // The picture name is built from the photo id and the first image's suffix, the same
        // pattern ImageLoaderTask uses for asset 1.
        params.putString("picture", getString(R.string.fbSharePicture, "_" + photo.getId() + "_1.jpg"));
        params.putString("caption", getString(R.string.appName));

        WebDialog feedDialog = new WebDialog.FeedDialogBuilder(Quiz.this, Session.getActiveSession(), params).setOnCompleteListener(new WebDialog.OnCompleteListener() {
            public void onComplete(Bundle values, FacebookException error) {
                // On error the user sees a toast and the token is cleared; only a completed share
                // is logged as an analytics event.
                if (error != null) {
                    Toast.makeText(Quiz.this, R.string.unknownError, Toast.LENGTH_LONG).show();
                    Session.getActiveSession().closeAndClearTokenInformation();
                } else {
                    FlurryAgent.logEvent("didFacebookShare");
                }
            }
        }).build();
        feedDialog.show();
    }

    /**
     * Shows a toast when the KakaoTalk intent is unavailable. Otherwise it sends a link built from
     * the photo id, the share text, this package's name and version, and the app name, using
     * UTF-8; a missing package name is only logged.
     */
    private void doKakaoShare() {
        KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
        if (!kakaoLink.isAvailableIntent()) {
            Toast.makeText(this, R.string.kakaoNotAvailable, Toast.LENGTH_LONG).show();
        } else {
            try {
                kakaoLink.openKakaoLink(
                        this,
                        getString(R.string.kakaoShareLink, photo.getId()),
                        createShareText(),
                        getPackageName(),
                        getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                        getString(R.string.appName),
                        "UTF-8"
                );
            } catch (PackageManager.NameNotFoundException ex) {
                Log.w(tag, "package name not found", ex);
            }
        }
    }

    /**
     * Hides the answer as one underscore per letter and adds the length and every keyboard key.
     * Example: CAT gives "_ _ _" and "3". getKeys returns the full key list, so letters hidden by
     * helpers or taps are included too.
     */
    private String createShareText() {
        String[] lines = new String[photo.getSolution().length()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = "_";
        }
        return getString(
                R.string.fbShareText,
                TextUtils.join(" ", lines),
                String.valueOf(lines.length),
                TextUtils.join(" ", kvKeyboard.getKeys())
        );
    }

    /**
     * Decodes the four asset images off the UI thread. A file that fails to open stays null in the
     * array, and try-with-resources closes each stream.
     */
    private class ImageLoaderTask extends AsyncTask<Void, Void, Bitmap[]> {
        protected Bitmap[] doInBackground(Void... params) {
            Bitmap[] bitmaps = new Bitmap[4];
            for (int i = 0; i < 4; i++) {
                try (InputStream stream = Quiz.this.getAssets().open("_" + photo.getId() + "_" + (i + 1) + ".jpg")) {
                    bitmaps[i] = BitmapFactory.decodeStream(stream);
                } catch (IOException e) {
                    GLog.e(tag, "", e);
                }
            }
            return bitmaps;
        }

        protected void onPostExecute(Bitmap[] result) {
            for (int i = 0; i < result.length; i++) {
                ivPhotos[i].setImageBitmap(result[i]);
                ivPhotos[i].setTag(photo.getCopyrights()[i]);
            }
        }
    }
}
