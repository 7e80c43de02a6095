/*
 * Pages through a list of video statuses passed in the launching intent under "data", opening at
 * "position". Each item gets one StatusDetailFragment, which loops the video in an ExoPlayer and
 * shows a Glide frame as placeholder and artwork. The shared-element enter transition is postponed
 * in onCreate and released by the current fragment once its frame loads or fails. A banner ad
 * always loads, while an interstitial is requested only when MainActivity.reenterIndex is a
 * multiple of five, and onDestroy advances that counter. Both exit paths, finish and
 * finishAfterTransition, show a loaded interstitial first and then return the current position and
 * the list as the result.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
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

public class VideoStatusDetailActivity extends AppCompatActivity {

    public AppBarLayout appBar;
    public CoordinatorLayout snackbarAnchor;
    public StatusPagerAdapter adapter;
    /**
     * Static, so other classes reach the pager of the most recently created instance; every menu
     * action and exit path reads its current item as the index into statuses.
     */
    public static StatusViewPager pager;
    /**
     * Fragments check this in onResume and skip resuming playback while it is true; it starts
     * false and is set when the interstitial from finishAfterTransition appears.
     */
    public boolean adClosed = false;

    /**
     * Fragments resume playback in onResume only while this is true and adClosed is false; it
     * starts false.
     */
    public boolean resumed = false;

    /**
     * Replaced in onCreate by the intent's list; the pager adapter keeps that same reference, so
     * one position indexes both alike.
     */
    public ArrayList<StatusItem> statuses = new ArrayList<>();

    /**
     * When non-null at exit, finish and finishAfterTransition show it and defer leaving until its
     * callbacks run.
     */
    public InterstitialAd interstitialAd;

    public FrameLayout adContainer;

    static {
        // Set the shared compat flag
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void finishAfterTransition() {

        if (interstitialAd != null) {

            // The shown and failed callbacks clear the field, so when the dismissed or failed
            // callback calls this method again it takes the else branch instead of showing the ad
            // a second time.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdShowedFullScreenContent() {

                    interstitialAd = null;
                    // From here on, fragments that resume do not restart playback.
                    adClosed = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    finishAfterTransition();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                    finishAfterTransition();
                }
            });

            interstitialAd.show(this);
        }
        else {
            // The caller receives the index shown last under "position" and a copy of the list
            // under "reenter_data".
            Intent returnIntent = new Intent();
            returnIntent.putExtra("position", pager.getCurrentItem());
            returnIntent.putParcelableArrayListExtra("reenter_data", new ArrayList<>(statuses));
            setResult(RESULT_OK, returnIntent);

            // During a return transition Android consults the finishing activity's enter
            // shared-element callback, so it is set just before the transition starts.
            setEnterSharedElementCallback(new VideoSharedElementCallback(this));

            super.finishAfterTransition();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status_detail);

        // Load banner ad
        AdView adView = new AdView(this);
        // The ad view is placed in the layout container first, then given its size, request and
        // listener.
        adContainer = findViewById(R.id.ad_view);
        adView.setAdUnitId(getString(R.string.admob_status_detail_banner_id));
        adContainer.addView(adView);
        adView.setAdSize(StatusUtils.getAdSize(this));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());

        adView.setAdListener(new NavBarPaddingCallback(this));

        // Load interstitial
        if ((MainActivity.reenterIndex % 5) == 0) {
            AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
            AdRequest adRequest = interstitialBuilder.build();

            try {
                InterstitialAd.load(this, getString(R.string.admob_video_status_detail_interstitial_id), adRequest,
                        new VideoAdLoadCallback(this));
            }
            catch (Exception e) {
                // Any failure to start the load leaves no ad, so exit goes straight to returning
                // the result.
                interstitialAd = null;
            }
        }

        // Must be read before the adapter is built, since the adapter holds this list for its page
        // count and items.
        statuses = getIntent().getParcelableArrayListExtra("data");

        // Defaults to the first page when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);

        adapter = new StatusPagerAdapter(getSupportFragmentManager(), statuses);

        // Set up the ViewPager with the sections adapter.
        pager = findViewById(R.id.container);
        pager.setAdapter(adapter);
        // setCurrentItem needs an adapter to take effect; the page change listener is added
        // afterwards, so this initial selection does not reach it.
        pager.setCurrentItem(position);

        appBar = findViewById(R.id.appbar);

        // Initialise the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        snackbarAnchor = findViewById(R.id.snackbar_anchor);

        setSupportActionBar(toolbar);
        // Rebuilds the menu so onPrepareOptionsMenu shows save or delete for the starting item.
        invalidateOptionsMenu();


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Called when a new page is selected
            @Override
            public void onPageSelected(int position) {

                try {
                    // Keeps the status list's scroll position in step with the pager; any
                    // exception, such as when the list view is not available, is ignored.
                    StatusListFragment.statusRecyclerView.scrollToPosition(position);
                } catch (Exception ignored) {}

                // The new item may differ in saved state, so the save and delete items are
                // recomputed.
                invalidateOptionsMenu();

                // Reapplies the same layout flags and app bar visibility that onCreate sets at its
                // end.
                VideoStatusDetailActivity.this.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                appBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if(pager.getAdapter() != null) {
                PagerAdapter selectorAdapter = pager.getAdapter();
                // instantiateItem returns the fragment already held for the current page or
                // creates it, so the transition listener is tied to the page shown first.
                StatusDetailFragment currentFragment = (StatusDetailFragment) selectorAdapter
                        .instantiateItem(pager, pager.getCurrentItem());

                getWindow().getSharedElementEnterTransition().addListener
                        (new VideoTransitionListener(this, currentFragment));

            }

            // Holds the enter transition until the current fragment calls startPostponedTransition
            // after its Glide load succeeds or fails.
            postponeEnterTransition();
        }

        // Lets content lay out behind the navigation bar while keeping a stable layout.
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

            // The save task takes a list, so the current item is wrapped in a one-element list and
            // the task runs on a new thread.
            ArrayList<StatusItem> statuses = new ArrayList<>();
            statuses.add(this.statuses.get(pager.getCurrentItem()));

            new Thread(new VerifyStatusesTask(this, statuses)).start();
            return true;
        } else if (id == R.id.share) {

            String filename = statuses.get(pager.getCurrentItem()).path;
            StatusUtils.shareFile(filename, this);
            return true;
        } else if (id == R.id.delete) {

            // Delete asks for confirmation first; the positive button hands off to
            // VideoRetryDialogListener and the negative one to a shared cancel listener.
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

            // Repost passes the same file path as share, but to StatusUtils.shareStatus.
            String filename = statuses.get(pager.getCurrentItem()).path;
            StatusUtils.shareStatus(filename, this);
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Exactly one of save and delete is visible: saved items offer delete, unsaved ones offer
        // save.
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

        // Exceptions of these two kinds from the view hierarchy are swallowed and the event is
        // reported as not consumed.
        try {
            return super.dispatchTouchEvent(ev);

        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }

    }

    /**
     * Same ad-first rule as finishAfterTransition, but without setting a shared element callback.
     * After the ad, onAdShowedFullScreenContent() only clears the field and does not set adClosed.
     */
    @Override
    public void finish() {

        if (interstitialAd != null) {

            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdShowedFullScreenContent() {

                    interstitialAd = null;

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                    finish();
                }
            });

            interstitialAd.show(this);
        }
        else {
            // Same result extras as finishAfterTransition, so the caller reads position and
            // reenter_data either way.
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
        // Counts closed detail screens; onCreate requests an interstitial only when this is a
        // multiple of five.
        MainActivity.reenterIndex++;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * One page: a placeholder image whose transition name is the item's fileName, under a looping
     * ExoPlayer that plays the item's path.
     */
    public static class StatusDetailFragment extends Fragment {
        /**
         * Argument keys shared with StatusPagerAdapter.getItem.
         */
        private static final String IMAGE_URL = "image_url";

        private static final String SECTION_NUMBER = "section_number";

        private static final String TRANSITION_NAME = "transition_name";

        public ImageView placeholder;
        /**
         * Created in onCreateView when a context is available; released and nulled in
         * onDestroyView.
         */
        public SimpleExoPlayer player;
        public PlayerView playerView;

        /**
         * Filled by setArguments, which runs before onCreateView, so both are ready when the view
         * is built.
         */
        public String transitionName, imageUrl;

        public StatusDetailFragment() {
        }

        /**
         * Does nothing when getActivity() returns null. A visible view is given one pre-draw pass
         * first so the transition starts from a drawn frame.
         */
        public static void startPostponedTransition(StatusDetailFragment fragment, View view) {
            if (fragment.getActivity() != null) {
                // Wait for a visible view to be drawn, otherwise start the transition right away
                if (view != null && view.getVisibility() == View.VISIBLE ) {
                    view.getViewTreeObserver().addOnPreDrawListener(
                            new PostponedTransitionListener(fragment, view));
                } else {
                    fragment.getActivity().startPostponedEnterTransition();
                }
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_video_status_detail,
                    container, false);

            playerView =  rootView.findViewById(R.id.video_view);

            placeholder = rootView.findViewById(R.id.video_placeholder);

            // show placeholder initially
            placeholder.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The placeholder takes the shared-element name so the enter transition can target
                // it.
                placeholder.setTransitionName(transitionName);
            }

            // The player is built only when getContext() is non-null. Otherwise player stays null,
            // and the pause, resume and release code skips it.
            if(getContext() != null) {

                // Initialise the video player
                SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(getContext());
                player = playerBuilder.build();
                playerView.setPlayer(player);

                // Set the url of the video to be played
                MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                // A null path gives the media item a null URI instead of reaching Uri.parse.
                mediaItemBuilder.setUri(imageUrl == null ? null : Uri.parse(imageUrl));
                MediaItem mediaItem = mediaItemBuilder.build();

                // prepare the player
                player.setMediaItems(Collections.singletonList(mediaItem), true);
                player.prepare();

                player.setRepeatMode(Player.REPEAT_MODE_ALL);

                // The touch listener is given this fragment, and with it access to its player and
                // views.
                playerView.setOnTouchListener(new VideoTouchListener(this));

            }

            // Load a thumbnail for the video to be used while busy buffering
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(this)
                    .load(imageUrl)
                    .set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
            thumbnailRequest.thumbnail(0.25f);
            // DATA caches the original source bytes on disk rather than the decoded, resized
            // result.
            BaseRequestOptions<RequestBuilder<Drawable>> glideRequest = thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.DATA);

            // The same resource value is used for width and height, so the request is sized as a
            // square of this many pixels.
            int overrideValue = getResources().getInteger(R.integer.glide_override_full);

            RequestBuilder<Drawable> finalRequest = glideRequest.override(overrideValue, overrideValue)
                    .apply(new RequestOptions().set(VideoDecoder.TARGET_FRAME, 1L));

            RequestListener<Drawable> loadListener = new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    // Then show it
                    playerView.setDefaultArtwork(resource);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Released on success and on failure alike, so the activity's postponed
                        // enter transition does not wait on this load forever.
                        startPostponedTransition(StatusDetailFragment.this, placeholder);
                    }

                    // Returning false lets Glide still put the drawable into the placeholder
                    // target.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startPostponedTransition(StatusDetailFragment.this, placeholder);
                    }

                    // Returning false leaves Glide's normal failure handling for the target in
                    // place.
                    return false;
                }
            };

            finalRequest.listener(loadListener);
            finalRequest.into(placeholder);


            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            // Release the video player
            if (player != null) {
                // Released with the view, since a new player is built each time onCreateView runs.
                player.release();
                player = null;
            }
        }

        @Override
        public void onPause() {
            super.onPause();

            // Pause the video player
            if (player != null) {
                // Paused rather than released, so onResume can restart the same player.
                player.setPlayWhenReady(false);
            }
        }

        @Override
        public void onResume() {
            super.onResume();

            // Nothing to do once detached from the activity.
            if (getActivity() == null) {
                return;
            }

            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches onResume,
            // so only it starts playing, and only while the activity is marked resumed and no
            // interstitial has been shown.
            if (((VideoStatusDetailActivity) getActivity()).resumed && !((VideoStatusDetailActivity) getActivity()).adClosed) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            }
        }

        // Read the transition name and video url from the arguments
        @Override
        public void setArguments(Bundle arguments) {
            super.setArguments(arguments);

            // Read as soon as arguments are set; a bundle without these keys leaves both fields
            // null.
            transitionName = arguments.getString(TRANSITION_NAME);
            imageUrl = arguments.getString(IMAGE_URL);
        }

    } // Close the inner fragment



    /**
     * Derive a custom pagerAdapter to use on the statusviewpager
     */
    public class StatusPagerAdapter extends FragmentStatePagerAdapter {

        public final ArrayList<StatusItem> items;
        /**
         * Reference to the enclosing activity.
         */
        public final VideoStatusDetailActivity activity = VideoStatusDetailActivity.this;

        public StatusPagerAdapter(FragmentManager fm, ArrayList<StatusItem> items) {
            // Only the current page's fragment is moved to resumed, which limits playback to the
            // page on screen.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {

            // The item's fileName becomes the transition name and its path the video URL.
            String transitionName = items.get(position).fileName;
            String imageUrl = items.get(position).path;

            StatusDetailFragment fragment = new StatusDetailFragment();
            Bundle bundle = new Bundle();

            bundle.putInt(StatusDetailFragment.SECTION_NUMBER, position);
            bundle.putString(StatusDetailFragment.TRANSITION_NAME, transitionName);
            bundle.putString(StatusDetailFragment.IMAGE_URL, imageUrl);

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild each existing
            // page fragment instead of keeping it.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {

            // A null list counts as empty, giving zero pages; otherwise the count is the list
            // size.
            if (items == null) {
                return 0;
            } else {
                return (items.isEmpty()) ? 0 : items.size();
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles reuse the item's fileName.
            return items.get(position).fileName;
        }
    } // Close the pagerAdapter

}
