/*
 * Base for the app's screens: onCreate sets the layout, binds views, plays the enter animation,
 * prepares ad storage and the interstitial, then calls the subclass's initialize and
 * requestDataApi hooks in that order. The interstitial and the full-ad counters are static, so
 * every activity built on this class shares them and they outlive any one instance. initFullAds
 * replaces the shared ad, and showAdsFull loads and shows it on demand. Placement ids are looked
 * up per screen from StorageAds, and the remaining helpers cover rating, store links, feedback
 * mail, sharing and permission checks.
 */
package com.brivirix.watch.cinema.view.act;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.app.FilmApp;
import com.brivirix.watch.cinema.data.AdsScreen;
import com.brivirix.watch.cinema.data.StorageAds;
import com.brivirix.watch.cinema.entity.SCREEN;
import com.brivirix.watch.cinema.listener.AdsCallback;
import com.brivirix.watch.cinema.utilities.PermissionUtil;
import com.brivirix.watch.cinema.utilities.PrefsUtils;
import com.brivirix.watch.cinema.utilities.ToastUtil;
import com.brivirix.watch.cinema.utilities.Util;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

  /**
   * Built by showRateDialog and dismissed in onDestroy; null until the dialog is first built.
   */
  public Dialog mRateDialog;
  /**
   * Static and shared by all instances; initFullAds destroys the previous ad before creating a new
   * one, so the field holds at most one ad.
   */
  public static InterstitialAd interstitialAd;

  public StorageAds storageAds;
  /**
   * Static counters, so counts carry over between activity instances; CategoryActivity uses the
   * category counter to space out interstitials.
   */
  public static int mAdsFullCategoryCounter;
  public static int mAdsFullSearchCounter;
  public static int mAdsFullDetailCounter;

  /**
   * Does nothing when ads are turned off in preferences or the id is null or empty, and any
   * earlier ad then stays in place. Otherwise the old ad is destroyed first and a new, unloaded ad
   * is created; loading only happens later in showAdsFull.
   */
  public void initFullAds(String placementId) {
    if (!PrefsUtils.getBooleanPreference(this, "PREF_ADS_ENABLE", true)) return;
    if (placementId == null || placementId.isEmpty() ) return;
    if (interstitialAd != null) {
      interstitialAd.destroy();
      interstitialAd = null;
    }
    interstitialAd = new InterstitialAd(this, placementId);
  }

  /**
   * Subclasses return true to get a fullscreen window with no title; onCreate checks this before
   * setContentView because the window feature must be requested before content is set.
   */
  @Override
  public boolean isFullscreenSet() {
    return false;
  }

  private void initSetting() {
    // Replaces the calling thread's StrictMode policy with one that permits every operation;
    // onCreate runs this on the main thread.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isFullscreenSet()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN
      );
    }
    setContentView(contentView());

    // Binding needs the content view set just above, since views are looked up in it.
    ButterKnife.bind(this);
    initSetting();
    transitionScreen(true);
    // Must exist before adsFullPlacementId runs, because the placement lookups read from it.
    storageAds = new StorageAds(this);
    initFullAds(adsFullPlacementId());
    // initialize runs before requestDataApi so a subclass can set up the state its request uses.
    initialize();
    requestDataApi();
  }

  @Override
  public void onDestroy() {
    // Dismissed before super so the dialog window is not left attached to a finishing activity.
    if (mRateDialog != null) mRateDialog.dismiss();
    super.onDestroy();
  }

  /**
   * Maps a screen to its stored interstitial placement id. DETAIL and PLAY share one entry, and
   * any other screen, such as SEARCH_RS, yields the empty string, which initFullAds treats as no
   * ad.
   */
  public String fullPlacementId(SCREEN screen) {
    String result = "";
    switch (screen) {
      case HOME:
        result = storageAds.loadAdsByScreen(AdsScreen.ADS_HOME_FULL);
        break;
      case CATEGORY:
        result = storageAds.loadAdsByScreen(AdsScreen.ADS_CATEGORY_FULL);
        break;
      case DETAIL:
      case PLAY:
        result = storageAds.loadAdsByScreen(AdsScreen.ADS_DETAIL_FULL);
      default:
        break;
    }
    return result;
  }

  /**
   * Same lookup for banners, covering only CATEGORY and SEARCH_RS; other screens get the empty
   * string.
   */
  public String bannerPlacementId(SCREEN screen) {
    String result = "";
    switch (screen) {
      case CATEGORY:
        result = storageAds.loadAdsByScreen(AdsScreen.ADS_CATEGORY_BANNER);
        break;
      case SEARCH_RS:
        result = storageAds.loadAdsByScreen(AdsScreen.ADS_SEARCH_RS_BANNER);
        break;
      default:
        break;
    }
    return result;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Applied after the back step so closing slides the opposite way from opening.
    transitionScreen(false);
  }


  /**
   * Shows the rate dialog only when the user has not rated yet and a network is available; when
   * the stored first-time flag is set, this call skips the dialog.
   */
  public void showRateDialog() {
    boolean isFirstTime = PrefsUtils.getBooleanPreference(this, "PREF_IS_FIRST_TIME", false);
    if (isFirstTime) {
      PrefsUtils.setBooleanPreference(this, "PREF_IS_FIRST_TIME", true);
      return;
    }
    boolean hasRated = PrefsUtils.getBooleanPreference(this, "PREF_HAS_RATED", false);
    if (!hasRated && Util.isNetworkAvailable(this)) {
      mRateDialog = new Dialog(this, R.style.EmotionDialog);
      mRateDialog.setContentView(R.layout.dialog_rate);
      mRateDialog.findViewById(R.id.tv_later).setOnClickListener(v -> {
        if (mRateDialog.isShowing()) mRateDialog.dismiss();
      });
      // Opens the store page for this app's package and records that the user rated, so later
      // calls skip the dialog.
      mRateDialog.findViewById(R.id.tv_rate).setOnClickListener(v -> {
        openAppWithPkgId(this, FilmApp.getInstance().getApplicationContext().getPackageName());
        PrefsUtils.setBooleanPreference(this, "PREF_HAS_RATED", true);
        if (mRateDialog.isShowing()) mRateDialog.dismiss();
      });
      mRateDialog.show();
    }
  }

  /**
   * true selects the left-in/left-out pair, used from onCreate; false selects the right pair, used
   * on back.
   */
  public void transitionScreen(boolean isEnter) {
    int idIn;
    int idOut;
    if (isEnter) {
      idIn = R.anim.trans_left_in;
      idOut = R.anim.trans_left_out;
    } else {
      idIn = R.anim.trans_right_in;
      idOut = R.anim.trans_right_out;
    }
    overridePendingTransition(idIn, idOut);
  }

  /**
   * Tries the store app's market scheme first; if no activity handles it, opens the store's web
   * page for the same package id instead.
   */
  public static void openAppWithPkgId(Context context, String pkgId) {
    Uri uri = Uri.parse("market://details?id=" + pkgId);
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    // MULTIPLE_TASK with NEW_DOCUMENT opens the store in its own task, and NO_HISTORY keeps it off
    // the back stack once the user leaves it.
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    try {
      context.startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?id=" + pkgId)));
    }
  }

  /**
   * Builds a mail intent whose body carries the app version and device details. If the package
   * lookup fails, the body stays null and the mail opens with no text. The subject is the
   * lb_feedback string formatted with this app's package name.
   */
  public static void sendFeedback(Context context) {
    String body = null;
    try {
      body = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      body = "\n\n-----------------------------\nPlease don't remove this information\n Device OS: Android \n Device OS version: " +
          Build.VERSION.RELEASE + "\n App Version: " + body + "\n Device Brand: " + Build.BRAND +
          "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("message/rfc822");
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
    intent.putExtra(Intent.EXTRA_SUBJECT,
        String.format(context.getString(R.string.lb_feedback), FilmApp.getInstance().getApplicationContext().getPackageName()));
    intent.putExtra(Intent.EXTRA_TEXT, body);
    // The message/rfc822 type limits the chooser to apps that handle mail.
    context.startActivity(Intent.createChooser(intent, ""));
  }

  /**
   * Shares the link as plain text with the app name as subject, through a chooser titled from
   * menu_share.
   */
  public static void shareAction(Context context, String link) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                             | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
    // addFlags keeps the flags set above, whereas the earlier setFlags replaced any that were
    // there.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    shareIntent.putExtra(Intent.EXTRA_TEXT, link);
    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.menu_share)));
  }

  /**
   * Loads the interstitial on demand. The callback gets true once the ad is loaded and shown, and
   * false on an ad error, when ads are disabled or when there is no interstitial.
   */
  public void showAdsFull(AdsCallback adsCallback) {
    // Each early exit still reports false, so callers can react the same way they do on an ad
    // error, for example by hiding a loading view.
    if (!PrefsUtils.getBooleanPreference(this, "PREF_ADS_ENABLE", true)) {
      adsCallback.onAdsEvent(false);
      return;
    }
    if (interstitialAd == null) {
      adsCallback.onAdsEvent(false);
      return;
    }
    InterstitialAdListener listener = new InterstitialAdListener() {
      @Override
      public void onInterstitialDisplayed(Ad ad) {

      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
      }

      @Override
      public void onError(Ad ad, AdError adError) {
        adsCallback.onAdsEvent(false);
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Shown as soon as loading finishes, so each call starts a fresh network load before
        // anything appears; dismissal is not reported to the callback.
        interstitialAd.show();
        adsCallback.onAdsEvent(true);
      }

      @Override
      public void onAdClicked(Ad ad) {
      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }
    };
    // The listener travels in the load config, so each call brings its own listener bound to that
    // call's callback.
    InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                                                                         .withAdListener(listener)
                                                                         .build();
    interstitialAd.loadAd(loadAdConfig);
  }

  /**
   * Returns true when the permission is already held. Otherwise it requests the permission, shows
   * a toast and returns false at once without waiting for the answer, so the caller must try again
   * later.
   */
  public boolean hasGrantPermissions() {
    if (!PermissionUtil.hasPermission(this)) {
      PermissionUtil.requestPermission(this);
      ToastUtil.showToast(this, getString(R.string.toast_need_permission), Toast.LENGTH_SHORT);
      return false;
    }
    return true;
  }
}
