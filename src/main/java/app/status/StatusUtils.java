/*
 * Gathers static helpers for the status screens: short view animations, visibility toggles, share
 * intents built on a FileProvider, the stored layout preference and an adaptive banner size. No
 * state persists between calls except the two public static fields, which other classes read and
 * write directly.
 */
package app.status;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdSize;

import com.jalvelix.statusdownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StatusUtils {
  /**
   * Global mutable state shared by every caller; viewMode starts at 1, and UndoRestoreTask
   * branches on whether it equals 1.
   */
  public static boolean isSelecting;
  public static int viewMode = 1;

  public static void animateBackground(View v, int colorStart, int colorEnd) {
    // Animates through the view's setBackgroundColor setter; ArgbEvaluator blends each colour
    // channel, since plain int interpolation of packed ARGB values gives wrong intermediate
    // colours.
    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(
      v,
      "backgroundColor",
      colorStart,
      colorEnd
    ).setDuration(300);
    objectAnimator.setEvaluator(new ArgbEvaluator());
    objectAnimator.start();
  }

  public static void fadeAnimation(View v, float from, float to) {
    // A view animation: it changes only drawing alpha for 300 ms and leaves the view's visibility
    // and alpha property as they were.
    AlphaAnimation animation = new AlphaAnimation(from, to);
    animation.setDuration(300);
    v.startAnimation(animation);
  }

  public static void hideViews(View v1, View v2, boolean animating) {
    v1.setVisibility(View.INVISIBLE);
    v2.setVisibility(View.INVISIBLE);
    if (animating) StatusUtils.fadeAnimation(v2, 1.0f, 0.0f);
  }

  public static void shareFile(String file, Context context) {
    // The MIME type comes from the name suffix alone: anything ending in mp4 is shared as video,
    // everything else as image.
    String filetype = file.endsWith("mp4")
      ? "video/*"
      : "image/*";
    Intent intent = new Intent(Intent.ACTION_SEND);
    File filename = new File(file);
    intent.setType(filetype);
    // getUriForFile needs the authority of the app's FileProvider and throws
    // IllegalArgumentException for a file outside its configured paths; nothing in this method
    // catches it.
    intent.putExtra(
      Intent.EXTRA_STREAM,
      FileProvider.getUriForFile(context,
        "com.jalvelix.statusdownloader.fileprovider", filename)
      );
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      context.startActivity(Intent.createChooser(
        intent,
        context.getString(R.string.share_text)
      )
    );
  }

  public static void shareMultiple(List<StatusItem> statusesToShare, Context context) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    // The wildcard type plus EXTRA_MIME_TYPES lets targets that accept images or videos appear for
    // a mixed selection.
    shareIntent.setType("*/*");
    shareIntent.putExtra(
      Intent.EXTRA_MIME_TYPES,
      new String[] {
        "image/*",
        "video/*"
      }
    );
    ArrayList<Uri> statusUris = new ArrayList<>();
    for (int i = 0; i < statusesToShare.size(); i++) {
      // A file that FileProvider cannot map is skipped silently, so the chooser may open with
      // fewer streams than requested, or none.
      try {
        File filename = new File(statusesToShare.get(i).path);
        statusUris.add(FileProvider.getUriForFile(
          context,
          "com.jalvelix.statusdownloader.fileprovider"
        , filename));
      } catch (Exception ignored) {}
    }

    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, statusUris);
    context.startActivity(Intent.createChooser(
      shareIntent,
      context.getString(R.string.share_text)
    ));
  }

  public static void shareStatus(String status, Context context) {
    try {
      String filetype = status.endsWith("mp4") ? "video/*" : "image/*";
      Intent intent = new Intent(Intent.ACTION_SEND);
      // Replaced by the package of the activity that resolves the whatsapp scheme, when one is
      // found.
      String packageName = "";
      try {
        Intent whatsappIntent = new Intent(
          Intent.ACTION_VIEW,
          Uri.parse("whatsapp://send?text=")
        );

        // Resolve intent to check if WhatsApp is installed.
        ResolveInfo info = context.getPackageManager().resolveActivity(
          whatsappIntent,
          0
          );

          if (info != null) {
            packageName = info.activityInfo.applicationInfo.packageName;
          }

      } catch (Exception ignored) {
      }

      // Specify that this is a Whatsapp intent.
      intent.setPackage(packageName);
      intent.setType(filetype);
      intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(status));
      context.startActivity(intent);
    } catch (Exception e) {
      // Any failure, such as no activity accepting the targeted intent, falls back to the general
      // chooser in shareFile.
      shareFile(status, context);
    }
  }

  public static void scaleIn(View view) {
    // Grows from nothing to full size around the view's centre in 150 ms, half the length of the
    // fades.
    ScaleAnimation scaleAnimation = new ScaleAnimation(
      0.0f,
      1.0f,
      0.0f,
      1.0f,
      Animation.RELATIVE_TO_SELF,
      0.5f,
      Animation.RELATIVE_TO_SELF,
      0.5f
    );
    scaleAnimation.setDuration(150);
    view.startAnimation(scaleAnimation);
  }

  public static void showViews(View v1, View v2, boolean animating) {
    v1.setVisibility(View.VISIBLE);
    v2.setVisibility(View.VISIBLE);
    if (animating) {
      StatusUtils.fadeAnimation(v2, 0.0f, 1.0f);
      StatusUtils.scaleIn(v1);
    }
  }

  public static String getLayoutMode(Context context) {
    // File statusDownloader.pref, key layout; GRID comes back when nothing is stored, making the
    // grid the default.
    SharedPreferences preferences = context.getSharedPreferences(
      "statusDownloader.pref",
      Context.MODE_PRIVATE
    );
    // Get the variable which remembers different layouts.
    return preferences.getString("layout", "GRID");
  }

  // Computes an adaptive banner ad size for the current screen width.
  public static AdSize getAdSize(Context context) {
    // The context must be an Activity, because it is cast to reach the window manager.
    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
    DisplayMetrics displaymetrics = new DisplayMetrics();
    display.getMetrics(displaymetrics);
    int adWidthPixels = displaymetrics.widthPixels;
    float density = displaymetrics.density;
    // Width in dp, truncated: 1080 px at density 2.75 gives 392.7, stored as 392.
    int adWidth = (int) (adWidthPixels / density);

    // Determine the correct ad size.
    AdSize adSize = AdSize.BANNER;

    // Screen height in dp, or -1 when it cannot be determined.
    Resources resources;
    DisplayMetrics screenMetrics;
    Configuration configuration;
    int maxHeight;
    if (context != null
      && (resources = (context.getApplicationContext() != null
        ? context.getApplicationContext()
        : context).getResources()) != null
      && (screenMetrics = resources.getDisplayMetrics()) != null
      && (configuration = resources.getConfiguration()) != null) {
      int orientation = configuration.orientation;
      maxHeight = Math.round(
        (orientation == orientation ? screenMetrics.heightPixels : screenMetrics.widthPixels)
          / screenMetrics.density
      );
    } else {
      maxHeight = -1;
    }

    // When the height is unknown, AdSize.INVALID is used instead of a computed size.
    if (maxHeight == -1) {
      adSize = AdSize.INVALID;
    } else {
      // Capped at 15% of the screen height and never above 90 dp: an 800 dp screen gives min(90,
      // 120) = 90.
      int adaptiveHeight = Math.min(90, Math.round(maxHeight * 0.15f));
      int bandHeight;
      // Width bands: above 655 dp scale 90 by width/728, above 632 use 81, above 526 scale 60 by
      // width/468, above 432 use 68, otherwise scale 50 by width/320.
      if (adWidth > 655) {
        float ratio = adWidth / 728.0f;
        bandHeight = Math.round(ratio * 90.0f);
      } else if (adWidth > 632) {
        bandHeight = 81;
      } else if (adWidth > 526) {
        float ratio = adWidth / 468.0f;
        bandHeight = Math.round(ratio * 60.0f);
      } else if (adWidth > 432) {
        bandHeight = 68;
      } else {
        float ratio = adWidth / 320.0f;
        bandHeight = Math.round(ratio * 50.0f);
      }
      // Example: width 392 gives round(392/320*50) = 61, under the 90 cap and above the 50 floor,
      // so the size is 392x61.
      int adHeight = Math.max(Math.min(bandHeight, adaptiveHeight), 50);

      adSize = new AdSize(adWidth, adHeight);
    }

    return adSize;
  }
}
