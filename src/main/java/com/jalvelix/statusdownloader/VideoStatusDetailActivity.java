package com.jalvelix.statusdownloader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import b.b.c.l;
import b.b.c.n;
import b.b.h.e1;
import b.n.b.c0;
import b.n.b.k0;
import b.n.b.m;

import c.b.a.g;
import c.b.a.l.s.r;
import c.b.a.l.u.c.b0;
import c.b.a.l.u.g.i;
import c.d.b.a.e0;
import c.d.b.a.g1;
import c.d.b.a.m2.g0;
import c.d.b.a.m2.p;
import c.d.b.a.m2.q;
import c.d.b.a.p0;
import c.d.b.a.r0;
import c.d.b.a.s0;
import c.d.b.a.t1;
import c.d.b.a.u1;
import c.d.b.a.w1;
import c.d.b.a.x1;
import c.d.b.a.y0;
import c.d.b.a.y1.c1;
import c.d.b.a.y1.d1;
import c.d.b.a.y1.x;
import c.d.b.b.a.h;
import c.d.b.b.a.j;
import c.d.b.b.a.k;
import app.status.StatusUtils;
import app.status.PostponedTransitionListener;
import app.status.StatusListFragment;
import app.status.VideoTouchListener;
import app.status.VerifyStatusesTask;
import app.status.CancelVideoDialogListener;
import app.status.StatusItem;
import app.status.VideoTransitionListener;
import app.status.VideoSharedElementCallback;
import app.status.NavBarPaddingCallback;
import app.status.VideoAdLoadCallback;
import app.status.VideoRetryDialogListener;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Detail screen that pages through the list passed in the "data" extra and returns the final page
 * and the list to the caller when it closes.
 */
public class VideoStatusDetailActivity extends l {

    public AppBarLayout appBar;
    public CoordinatorLayout snackbarAnchor;
    public StatusPagerAdapter adapter;
    public static StatusViewPager pager;
    public boolean adClosed = false;

    public boolean resumed = false;

    public ArrayList<StatusItem> statuses = new ArrayList<>();

    public c.d.b.b.a.y.a_2 interstitialAd;

    public FrameLayout adContainer;

    static {
        b.f.c_2<WeakReference<n>> delegates = n.d_3;
        // Set the shared compat flag
        e1.a = true;
    }

    /**
     * Shows a pending interstitial before leaving. The else branch runs only once interstitialAd
     * is null, so the exit result is set and the transition starts only after the ad is gone.
     */
    @Override
    public void finishAfterTransition() {

        if (interstitialAd != null) {

            // c() clears the field, so when a() or b() calls this method again it takes the else
            // branch instead of showing the ad a second time.
            interstitialAd.b(new k() {

                @Override
                public void c() {

                    interstitialAd = null;
                    adClosed = true;
                }

                @Override
                public void a() {
                    finishAfterTransition();
                }

                @Override
                public void b(c.d.b.b.a.a_2 adError) {
                    finishAfterTransition();
                }
            });

            interstitialAd.d(this);
        }
        else {
            Intent returnIntent = new Intent();
            // The caller reads "position" and "reenter_data" to line up with the page shown last.
            // The list is copied into a new ArrayList, but the items themselves are shared.
            returnIntent.putExtra("position", pager.getCurrentItem());
            returnIntent.putParcelableArrayListExtra("reenter_data", new ArrayList<>(statuses));
            setResult(RESULT_OK, returnIntent);

            s(new VideoSharedElementCallback(this));

            super.finishAfterTransition();
        }

    }

    /**
     * On API 21 and above, the enter transition is postponed here and started later by the
     * fragment's thumbnail listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status_detail);

        // Load banner ad
        j adView = new h(this);
        adContainer = findViewById(R.id.ad_view);
        adView.setAdUnitId(getString(R.string.admob_status_detail_banner_id));
        adContainer.addView(adView);
        adView.setAdSize(StatusUtils.getAdSize(this));

        c.d.b.b.a.e.a_2 adRequestBuilder = new c.d.b.b.a.e.a_2();
        adView.a(new c.d.b.b.a.e(adRequestBuilder));

        adView.setAdListener(new NavBarPaddingCallback(this));

        // Load interstitial
        if ((MainActivity.reenterIndex % 5) == 0) {
            // onDestroy raises reenterIndex by one per detail screen, so an interstitial is
            // requested only when the counter is a multiple of 5: at 0, 5, 10 and so on.
            c.d.b.b.a.e.a_2 adRequestBuilder2 = new c.d.b.b.a.e.a_2();
            c.d.b.b.a.e adRequest = new c.d.b.b.a.e(adRequestBuilder2);

            try {
                c.d.b.b.a.y.a_2.a(this, getString(R.string.admob_video_status_detail_interstitial_id), adRequest,
                        new VideoAdLoadCallback(this));
            }
            catch (Exception e) {
                // A failure while starting the load leaves no ad, so finish() and
                // finishAfterTransition() close the screen directly.
                interstitialAd = null;
            }
        }

        // May be null if the extra is missing. The adapter then reports zero pages.
        statuses = getIntent().getParcelableArrayListExtra("data");

        int position = getIntent().getIntExtra("position", 0);

        adapter = new StatusPagerAdapter(p(), statuses);

        // Set up the ViewPager with the sections adapter.
        pager = findViewById(R.id.container);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);

        appBar = findViewById(R.id.appbar);

        // Initialise the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        snackbarAnchor = findViewById(R.id.snackbar_anchor);

        A(toolbar);
        invalidateOptionsMenu();


        // Each page change rebuilds the menu so that save and delete match the new item's saved
        // flag.
        pager.b(new ViewPager.i() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Called when a new page is selected
            @Override
            public void c(int position) {

                // Any failure here is swallowed so the menu and app bar updates below still run.
                try {
                    StatusListFragment.statusRecyclerView.i0(position);
                } catch (Exception ignored) {}

                invalidateOptionsMenu();

                // Re-applied on every page change and again at the end of onCreate, with the app
                // bar forced visible each time.
                VideoStatusDetailActivity.this.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                appBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void b(int state) {

            }
        });

        if (Build.VERSION.SDK_INT >= 21) {

            if(pager.getAdapter() != null) {
                // The fragment for the current item is fetched now so the transition listener is
                // tied to the page that opened.
                b.b0.a.a_2 selectorAdapter = pager.getAdapter();
                StatusDetailFragment currentFragment = (StatusDetailFragment) selectorAdapter
                        .f(pager, pager.getCurrentItem());

                getWindow().getSharedElementEnterTransition().addListener
                        (new VideoTransitionListener(this, currentFragment));

            }

            // Held until startPostponedTransition runs from the fragment's thumbnail listener,
            // which fires on both success and failure.
            postponeEnterTransition();
        }

        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        appBar.setVisibility(View.VISIBLE);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //Handle the clicks
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.save) {

            // Only the current item is wrapped in its own list and checked on a separate thread,
            // off the UI thread.
            ArrayList<StatusItem> statuses = new ArrayList<>();
            statuses.add(this.statuses.get(pager.getCurrentItem()));

            new Thread(new VerifyStatusesTask(this, statuses)).start();
            return true;
        } else if (id == R.id.share) {

            String filename = statuses.get(pager.getCurrentItem()).path;
            StatusUtils.shareFile(filename, this);
            return true;
        } else if (id == R.id.delete) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.delete_status_question);
            builder.setCancelable(true);

            builder.setPositiveButton(
                    R.string.delete_text,
                    new VideoRetryDialogListener(this));

            builder.setNegativeButton(
                    R.string.cancel_text,
                    CancelVideoDialogListener.INSTANCE);

            AlertDialog dialog = builder.create();
            dialog.show();

            return true;
        } else if (id == R.id.repost) {

            String filename = statuses.get(pager.getCurrentItem()).path;
            StatusUtils.shareStatus(filename, this);
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Exactly one of save and delete is visible: delete for an item already saved, save
        // otherwise.
        if (statuses.get(pager.getCurrentItem()).saved) {
            menu.findItem(R.id.delete).setVisible(true);
            menu.findItem(R.id.save).setVisible(false);
        }

        else {
            menu.findItem(R.id.save).setVisible(true);
            menu.findItem(R.id.delete).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.status_detail_actions, menu);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // These exceptions are swallowed and the event is reported as unhandled, so a bad touch
        // event does not end the activity.
        try {
            return super.dispatchTouchEvent(ev);

        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }

    }

    /**
     * Same ad-first rule as finishAfterTransition, but without setting a shared element callback.
     * After the ad, c() only clears the field and does not set adClosed.
     */
    @Override
    public void finish() {

        if (interstitialAd != null) {

            interstitialAd.b(new k() {

                @Override
                public void c() {

                    interstitialAd = null;

                }

                @Override
                public void a() {
                    finish();
                }

                @Override
                public void b(c.d.b.b.a.a_2 adError) {
                    finish();
                }
            });

            interstitialAd.d(this);
        }
        else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("position", pager.getCurrentItem());
            returnIntent.putParcelableArrayListExtra("reenter_data", new ArrayList<>(statuses));
            setResult(RESULT_OK, returnIntent);
            super.finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counts closed detail screens and drives the every-fifth interstitial check in onCreate.
        MainActivity.reenterIndex++;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * One page of the pager. It plays the video at the path given in IMAGE_URL and shows a
     * thumbnail until playback has a frame.
     */
    public static class StatusDetailFragment extends m {
        private static final String IMAGE_URL = "image_url";

        private static final String SECTION_NUMBER = "section_number";

        private static final String TRANSITION_NAME = "transition_name";

        public ImageView placeholder;
        public t1 player;
        public PlayerView playerView;

        public String transitionName, imageUrl;

        public StatusDetailFragment() {
        }

        /**
         * Does nothing when g() returns null. A visible view is given one pre-draw pass first so
         * the transition starts from a drawn frame.
         */
        public static void startPostponedTransition(StatusDetailFragment fragment, View view) {
            if (fragment.g() != null) {
                // Wait for a visible view to be drawn, otherwise start the transition right away
                if (view != null && view.getVisibility() == View.VISIBLE ) {
                    view.getViewTreeObserver().addOnPreDrawListener(
                            new PostponedTransitionListener(fragment, view));
                } else {
                    fragment.g().startPostponedEnterTransition();
                }
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public View S(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_video_status_detail,
                    container, false);

            playerView =  rootView.findViewById(R.id.video_view);

            placeholder = rootView.findViewById(R.id.video_placeholder);

            // show placeholder initially
            placeholder.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= 21) {
                placeholder.setTransitionName(transitionName);
            }

            // The player is built only when j() is non-null. Otherwise player stays null, and the
            // pause, resume and release code skips it.
            if(j() != null) {

                // Initialise the video player
                t1.b_2 playerBuilder = new t1.b_2(j());
                c.d.b.a.m2.f.r(!playerBuilder.q_2);
                playerBuilder.q_2 = true;
                player = new t1(playerBuilder);
                playerView.setPlayer(player);

                // Set the url of the video to be played
                y0.c_2 mediaItemBuilder = new y0.c_2();
                // A null URL leaves the media item without a URI.
                mediaItemBuilder.b = imageUrl == null ? null : Uri.parse(imageUrl);
                y0 mediaItem = mediaItemBuilder.a();

                // prepare the player
                player.Z();
                p0 internalPlayer = player.d;
                internalPlayer.R(Collections.singletonList(mediaItem), true);
                player.c();

                player.Z();
                player.d.t(2);

                playerView.setOnTouchListener(new VideoTouchListener(this));

            }

            // Load a thumbnail for the video to be used while busy buffering
            g thumbnailRequest = (g) c.b.a.b_2.d(this)
                    .l(imageUrl)
                    .j(i.b, Boolean.TRUE);
            // The thumbnail request carries a quarter-size thumbnail and the glide_override_full
            // size for both width and height.
            thumbnailRequest.w(0.25f);
            c.b.a.p.a_2 glideRequest = (g) thumbnailRequest.d(c.b.a.l.s.k.c_4);

            int overrideValue = y().getInteger(R.integer.glide_override_full);

            g finalRequest = ((g) glideRequest.g(overrideValue, overrideValue))
                    .a(new c.b.a.p.e().j(b0.a, 1L));

            // Both outcomes start the postponed transition, so a thumbnail that fails to load does
            // not hold the enter transition forever.
            c.b.a.p.d loadListener = new c.b.a.p.d() {
                @Override
                public boolean a(Object resource, Object model, c.b.a.p.i.h target, c.b.a.l.a_2 dataSource, boolean isFirstResource) {

                    // Then show it
                    playerView.setDefaultArtwork((Drawable) resource);

                    if (Build.VERSION.SDK_INT >= 21) {
                        startPostponedTransition(StatusDetailFragment.this, placeholder);
                    }

                    // Returning false lets Glide still put the drawable into the target ImageView.
                    return false;
                }

                @Override
                public boolean b(r e, Object model, c.b.a.p.i.h target, boolean isFirstResource) {

                    if (Build.VERSION.SDK_INT >= 21) {
                        startPostponedTransition(StatusDetailFragment.this, placeholder);
                    }

                    return false;
                }
            };

            // Replaces any listeners already on the request with a list holding only loadListener.
            finalRequest.J = null;
            ArrayList<c.b.a.p.d> listeners = new ArrayList<>();
            finalRequest.J = listeners;
            listeners.add(loadListener);
            finalRequest.u(placeholder);


            return rootView;
        }

        /**
         * Releases the player when the view goes away and ends with player = null, so later pause
         * and resume calls do nothing.
         */
        @Override
        public void T() {
            I = true;

            // Release the video player
            if (player != null) {
                player.Z();
                if (g0.a < 21) {
                    AudioTrack audioTrack = player.r;
                    if (audioTrack != null) {
                        audioTrack.release();
                        player.r = null;
                    }
                }
                player.l.a(false);

                u1 streamVolumeManager = player.n_2;
                u1.c_2 volumeReceiver = streamVolumeManager.e;
                if (volumeReceiver != null) {
                    try {
                        // A failed unregister is logged and the receiver field is cleared anyway,
                        // so it is never unregistered twice.
                        streamVolumeManager.a.unregisterReceiver(volumeReceiver);
                    } catch (RuntimeException e) {
                        q.c("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                    }
                    streamVolumeManager.e = null;
                }

                w1 firstLock = player.o_2;
                firstLock.d = false;
                firstLock.a();
                x1 secondLock = player.p_2;
                secondLock.d = false;
                secondLock.a();

                e0 focusHelper = player.m;
                focusHelper.c_4 = null;
                focusHelper.a();

                p0 internalPlayer = player.d;
                String playerHash = Integer.toHexString(System.identityHashCode(internalPlayer));
                String deviceInfo = g0.e;
                String modules;
                synchronized (s0.class) {
                    modules = s0.b;
                }
                Log.i("ExoPlayerImpl", "Release " + playerHash + " [" + "ExoPlayerLib/2.13.2" + "] ["
                        + deviceInfo + "] [" + modules + "]");

                // Ask the playback thread to stop and wait for it up to its timeout
                r0 playbackThread = internalPlayer.g;
                // Skipped and treated as released when the playback thread is already flagged or
                // no longer alive.
                boolean released;
                synchronized (playbackThread) {
                    if (!playbackThread.B && playbackThread.k_2.isAlive()) {
                        playbackThread.j.d(7);
                        long remaining = playbackThread.x;
                        long deadline = playbackThread.s.a() + remaining;
                        boolean interrupted = false;
                        // remaining is recomputed from a fixed deadline, so early wake-ups never
                        // stretch the total wait beyond playbackThread.x.
                        while (!playbackThread.B && remaining > 0L) {
                            try {
                                playbackThread.wait(remaining);
                            } catch (InterruptedException e) {
                                interrupted = true;
                            }
                            remaining = deadline - playbackThread.s.a();
                        }
                        // The interrupt is caught so the wait keeps going until the deadline, then
                        // re-asserted here so callers still see it.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        released = playbackThread.B;
                    } else {
                        released = true;
                    }
                }

                // If the playback thread did not confirm in time, listeners get event 11 before
                // they are cleared below.
                if (!released) {
                    p playerListeners = internalPlayer.h;
                    playerListeners.b(11, c.d.b.a.q.a);
                    playerListeners.a();
                }
                internalPlayer.h.c();
                internalPlayer.e.a.removeCallbacksAndMessages(null);
                c1 internalCollector = internalPlayer.m;
                if (internalCollector != null) {
                    internalPlayer.o.b(internalCollector);
                }
                g1 playbackInfo = internalPlayer.x.g(1);
                internalPlayer.x = playbackInfo;
                g1 resetInfo = playbackInfo.a(playbackInfo.c_4);
                internalPlayer.x = resetInfo;
                resetInfo.q_2 = resetInfo.s;
                internalPlayer.x.r = 0L;

                c1 collector = player.k;
                d1.a_2 eventTime = collector.W();
                collector.h.put(1036, eventTime);
                p collectorListeners = collector.i;
                x releaseEvent = new x(eventTime);
                collectorListeners.b.a.obtainMessage(1, 1036, 0, releaseEvent).sendToTarget();

                player.Q();
                Surface surface = player.s;
                if (surface != null) {
                    if (player.t) {
                        surface.release();
                    }
                    player.s = null;
                }
                if (player.I) {
                    throw new NullPointerException();
                }
                player.D = Collections.emptyList();
                player = null;
            }
        }

        @Override
        public void d0() {
            I = true;

            // Pause the video player
            if (player != null) {
                player.e(false);
            }
        }

        @Override
        public void i0() {
            I = true;

            if (g() == null) {
                return;
            }

            // Playback resumes only while the activity's resumed flag is set and adClosed is
            // false.
            if (((VideoStatusDetailActivity) g()).resumed && !((VideoStatusDetailActivity) g()).adClosed) {
                if (player != null) {
                    player.e(true);
                }
            }
        }

        // Read the transition name and video url from the arguments
        @Override
        public void y0(Bundle arguments) {
            // Called from the adapter with the bundle it builds. A null bundle fails at the first
            // getString.
            super.y0(arguments);

            transitionName = arguments.getString(TRANSITION_NAME);
            imageUrl = arguments.getString(IMAGE_URL);
        }

    } // Close the inner fragment



    /**
     * Derive a custom pagerAdapter to use on the statusviewpager
     */
    public class StatusPagerAdapter extends k0 {

        /**
         * The same list instance as the activity's statuses at construction time.
         */
        public final ArrayList<StatusItem> items;

        public StatusPagerAdapter(c0 fm, ArrayList<StatusItem> items) {
            super(fm, 1);

            this.items = items;
        }

        @Override
        public m m(int position) {

            String transitionName = items.get(position).fileName;
            String imageUrl = items.get(position).path;

            StatusDetailFragment fragment = new StatusDetailFragment();
            Bundle bundle = new Bundle();

            bundle.putInt(StatusDetailFragment.SECTION_NUMBER, position);
            bundle.putString(StatusDetailFragment.TRANSITION_NAME, transitionName);
            bundle.putString(StatusDetailFragment.IMAGE_URL, imageUrl);

            fragment.y0(bundle);

            return fragment;
        }

        @Override
        public int d(Object object) {
            return -2;
        }

        @Override
        public int c() {

            // Null or empty lists both give zero pages.
            if (items == null) {
                return 0;
            } else {
                return (items.isEmpty()) ? 0 : items.size();
            }
        }


        @Override
        public CharSequence e(int position) {
            return items.get(position).fileName;
        }
    } // Close the pagerAdapter

}
