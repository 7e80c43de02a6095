/*
 * Full-screen image viewer. It takes a list of statuses and a start page from the launching
 * intent, pages through them with one fragment per status, and offers save, share, repost or
 * delete for the page on screen. A banner ad is loaded on every open, and an interstitial may be
 * loaded depending on MainActivity.reenterIndex, which onDestroy increments. On close, any held
 * interstitial is shown first; after that, the current page and a copy of the list are returned as
 * the activity result. The pager sits in a static field that the menu, the delete listener and the
 * close methods read.
 */
package com.jalvelix.statusdownloader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.status.CancelDialogListener2;
import app.status.CheckStatusesTask;
import app.status.ImageAdListener;
import app.status.ImageAdLoadListener;
import app.status.ImageDeleteClickListener;
import app.status.ImageLoadHolder;
import app.status.ImageLoadListener;
import app.status.ImageLongClickListener;
import app.status.ImageStatusFragment;
import app.status.ImageTransitionCallback;
import app.status.StartTransitionPreDrawListener;
import app.status.StatusItem;
import app.status.StatusUtils;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageStatusDetailActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the list from the intent; the adapter receives that same list
     * object, so both see the same contents.
     */
    public ArrayList<StatusItem> statuses = new ArrayList<>();

    public ImagePagerAdapter adapter;

    /**
     * Static so that other classes, such as the delete listener, can read the current page; it
     * holds the pager of the most recently created instance.
     */
    public static StatusViewPager pager;
    public AppBarLayout appBar;

    public FrameLayout adContainer;

    public CoordinatorLayout snackbarAnchor;
    /**
     * While this is non-null, finish and finishAfterTransition show the ad instead of closing.
     */
    public InterstitialAd interstitialAd;

    static {
        // appcompat static setup
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_status_detail);
        AdView mAdView = new AdView(this);
        this.adContainer = this.findViewById(R.id.ad_view);
        mAdView.setAdUnitId(this.getString(R.string.admob_status_detail_banner_id));
        this.adContainer.addView(mAdView);
        mAdView.setAdSize(StatusUtils.getAdSize(this));

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest adRequest = adBuilder.build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new ImageAdLoadListener(this));

        // an interstitial is only loaded when the counter is a multiple of five
        if(MainActivity.reenterIndex % 5 == 0) {
            AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
            AdRequest interstitialRequest = interstitialBuilder.build();
            // If getting the ad unit id or starting the load throws, the field is cleared, so
            // closing goes ahead without an interstitial.
            try {
                String interstitialId = this.getString(R.string.admob_image_status_detail_interstitial_id);
                ImageAdListener adListener = new ImageAdListener(this);
                InterstitialAd.load(this, interstitialId, interstitialRequest, adListener);
            }
            catch(Exception e) {
                this.interstitialAd = null;
            }
        }

        // The list comes from the "data" extra and the start page from "position" (default 0); if
        // the extra is missing, the list is null and the adapter reports zero pages.
        ArrayList<StatusItem> statusList = this.getIntent().getParcelableArrayListExtra("data");
        this.statuses = statusList;
        int position = this.getIntent().getIntExtra("position", 0);
        this.adapter = new ImagePagerAdapter(this.getSupportFragmentManager(), statusList);
        StatusViewPager viewPager = this.findViewById(R.id.container);
        // The static field is set here because the menu callbacks and finish read the pager from
        // it.
        pager = viewPager;
        viewPager.setAdapter(this.adapter);
        // This is called after setAdapter, so the requested page exists; ViewPager clamps an index
        // outside the page range.
        pager.setCurrentItem(position);
        this.appBar = this.findViewById(R.id.appbar);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.snackbarAnchor = this.findViewById(R.id.snackbar_anchor);
        this.setSupportActionBar(toolbar);
        // Makes onPrepareOptionsMenu run again so the save/delete choice matches the start page.
        this.invalidateOptionsMenu();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Keeps ImageStatusFragment's static RecyclerView at the same position as the
                    // pager; any exception, such as a null list, is ignored.
                    ImageStatusFragment.recyclerView.scrollToPosition(position);
                }
                catch(Exception e) {
                    // the list behind may not be available
                }

                // On every page change, the save/delete choice is re-evaluated, the layout flags
                // are reapplied and the app bar is shown again.
                ImageStatusDetailActivity.this.invalidateOptionsMenu();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                appBar.setVisibility(View.VISIBLE);
            }
        });
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Holds the shared-element enter transition until a page image finishes loading or
            // fails; ImageDetailFragment.startPostponedEnter releases it.
            postponeEnterTransition();
        }

        // Lays out content as if the navigation bar were hidden, with stable insets, without
        // actually hiding the bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        this.appBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        // Returning true shows the menu; which items are visible is decided in
        // onPrepareOptionsMenu.
        inflater.inflate(R.menu.status_detail_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        if(itemId == R.id.save) {
            // Save runs CheckStatusesTask on a background thread with a one-element list holding
            // the current page's status.
            ArrayList statusList = new ArrayList();
            statusList.add(this.statuses.get(ImageStatusDetailActivity.pager.getCurrentItem()));
            new Thread(new CheckStatusesTask(this, statusList)).start();
            return true;
        }

        if(itemId == R.id.share) {
            // Share and repost both pass the current page's file path to StatusUtils and differ
            // only in which helper they call.
            String filePath = this.statuses.get(ImageStatusDetailActivity.pager.getCurrentItem()).path;
            StatusUtils.shareFile(filePath, this);
            return true;
        }

        if(itemId == R.id.delete) {
            // Delete only asks for confirmation here; the work happens in ImageDeleteClickListener
            // when the positive button is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.delete_status_question);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.delete_text, new ImageDeleteClickListener(this));
            builder.setNegativeButton(R.string.cancel_text, CancelDialogListener2.INSTANCE);
            builder.create().show();
            return true;
        }

        if(itemId == R.id.repost) {
            String filePath = this.statuses.get(ImageStatusDetailActivity.pager.getCurrentItem()).path;
            StatusUtils.shareStatus(filePath, this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of save and delete is visible: delete for a status that is already saved,
        // save otherwise.
        boolean saved = this.statuses.get(ImageStatusDetailActivity.pager.getCurrentItem()).saved;
        if(saved) {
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
    public void finish() {
        // While an ad is held, closing is deferred: the callbacks call finish() again, and the
        // shown and failed callbacks clear the field so that the second call reaches the result
        // branch.
        if(interstitialAd != null) {
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    ImageStatusDetailActivity.this.finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    ImageStatusDetailActivity.this.interstitialAd = null;
                    ImageStatusDetailActivity.this.finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    ImageStatusDetailActivity.this.interstitialAd = null;
                }
            };
            interstitialAd.setFullScreenContentCallback(callback);

            // The callback is set before show so that the dismiss and failure events of this
            // showing reach it.
            this.interstitialAd.show(this);
        }
        else {
            // The result carries the current page under "position" and a new ArrayList copy of the
            // statuses under "reenter_data".
            Intent returnIntent = new Intent();
            returnIntent.putExtra("position", pager.getCurrentItem());
            returnIntent.putParcelableArrayListExtra("reenter_data", new ArrayList(statuses));

            this.setResult(RESULT_OK, returnIntent);
            super.finish();
        }
    }

    /**
     * Follows the same ad deferral as finish, but the callbacks call finishAfterTransition again
     * so the close keeps its transition.
     */
    @Override
    public void finishAfterTransition() {
        if(interstitialAd != null) {
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    ImageStatusDetailActivity.this.finishAfterTransition();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    ImageStatusDetailActivity.this.interstitialAd = null;
                    ImageStatusDetailActivity.this.finishAfterTransition();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    ImageStatusDetailActivity.this.interstitialAd = null;
                }
            };
            interstitialAd.setFullScreenContentCallback(callback);

            this.interstitialAd.show(this);
        }
        else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("position", pager.getCurrentItem());
            returnIntent.putParcelableArrayListExtra("reenter_data", new ArrayList(statuses));

            this.setResult(RESULT_OK, returnIntent);

            // The callback is registered before super.finishAfterTransition so that it applies to
            // the return transition.
            this.setEnterSharedElementCallback(new ImageTransitionCallback(this));

            super.finishAfterTransition();
        }
    }

    /**
     * IllegalArgumentException and ArrayIndexOutOfBoundsException thrown during dispatch are
     * swallowed and the event is reported as not handled; other exceptions still propagate.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate checks this counter before loading an interstitial, so the next viewer opened
        // sees the new value.
        MainActivity.reenterIndex = MainActivity.reenterIndex + 1;
    }

    /**
     * Pager adapter that builds a new ImageDetailFragment for each page from the shared statuses
     * list.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<StatusItem> statuses;
        public final ImageStatusDetailActivity activity = ImageStatusDetailActivity.this;

        @Override
        public CharSequence getPageTitle(int position) {
            return this.statuses.get(position).fileName;
        }

        @Override
        public Fragment getItem(int position) {
            String fileName = this.statuses.get(position).fileName;
            String filePath = this.statuses.get(position).path;
            ImageStatusDetailActivity.ImageDetailFragment fragment = new ImageStatusDetailActivity.ImageDetailFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones that setArguments reads in ImageDetailFragment.
            bundle.putInt("section_number", position);
            bundle.putString("transition_name", fileName);
            bundle.putString("image_url", filePath);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero pages; otherwise the count is the list
            // size.
            return this.statuses == null ? 0 : (this.statuses.isEmpty() ? 0 : this.statuses.size());
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every object makes notifyDataSetChanged rebuild all
            // pages, so stale fragments are not kept after the list changes.
            return POSITION_NONE;
        }

        public ImagePagerAdapter(FragmentManager fm, ArrayList<StatusItem> statuses) {
            // With this behavior, only the page on screen is moved to the resumed state; the
            // neighbouring pages stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.statuses = statuses;
        }
    }

    /**
     * One page of the viewer: it loads the image with Glide into a zoomable view and releases the
     * activity's postponed enter transition once loading ends.
     */
    public static class ImageDetailFragment extends Fragment {
        public static final int DEFAULT_PAGE = 0;
        public String transitionName;
        public String imageUrl;
        public ImageView imageView;

        /**
         * Attaches PhotoView zooming to the image with a minimum scale of 1 and wires the matrix,
         * tap and long-press listeners; it runs after the load succeeds or fails.
         */
        public static void startEnterTransition(
                ImageStatusDetailActivity.ImageDetailFragment fragment, ImageView view) {
            PhotoViewAttacher imageAttacher = new PhotoViewAttacher(view);
            imageAttacher.setMinimumScale(1.0F);
            imageAttacher.setOnMatrixChangeListener(new ImageLoadHolder(fragment, view, imageAttacher));
            imageAttacher.setOnViewTapListener(new ImageLoadListener(fragment));
            imageAttacher.setOnLongClickListener(ImageLongClickListener.INSTANCE);
        }

        public static void startPostponedEnter(
                ImageStatusDetailActivity.ImageDetailFragment fragment, View view) {
            // Nothing happens while getActivity() returns null. A visible view passes the work to
            // StartTransitionPreDrawListener at its next pre-draw; otherwise the transition starts
            // at once.
            if (fragment.getActivity() != null) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    ViewTreeObserver observer = view.getViewTreeObserver();
                    StartTransitionPreDrawListener preDrawListener =
                            new StartTransitionPreDrawListener(fragment, view);
                    observer.addOnPreDrawListener(preDrawListener);
                } else {
                    fragment.getActivity().startPostponedEnterTransition();
                }
            }
        }

        /**
         * The transition name is the status file name taken from the arguments.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_image_status_detail, container, false);
            ImageView imageView = rootView.findViewById(R.id.detail_image_status);
            this.imageView = imageView;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setTransitionName(this.transitionName);
            }

            // GIFs are drawn as a still image, and DATA caching stores the original file data on
            // disk rather than transformed results.
            RequestBuilder<Drawable> baseRequest = Glide.with(this).load(this.imageUrl).set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
            RequestBuilder<Drawable> request = baseRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
            final ImageStatusDetailActivity.ImageDetailFragment imageDetailFragment = this;
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                // Success and failure run the same steps, so a failed load still releases the
                // postponed transition instead of leaving the screen waiting.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ImageDetailFragment.startEnterTransition(imageDetailFragment, imageDetailFragment.imageView);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ImageDetailFragment.startPostponedEnter(imageDetailFragment, imageDetailFragment.imageView);
                    }
                    // Returning false lets Glide go on and set the drawable on the target.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ImageDetailFragment.startEnterTransition(imageDetailFragment, imageDetailFragment.imageView);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ImageDetailFragment.startPostponedEnter(imageDetailFragment, imageDetailFragment.imageView);
                    }
                    return false;
                }
            };
            request.listener(requestListener);
            request.into(this.imageView);
            return rootView;
        }

        /**
         * The arguments are copied into fields as soon as they are set, so onCreateView can read
         * them; the bundle must not be null.
         */
        @Override
        public void setArguments(Bundle bundle) {
            super.setArguments(bundle);
            this.transitionName = bundle.getString("transition_name");
            this.imageUrl = bundle.getString("image_url");
        }
    }
}
