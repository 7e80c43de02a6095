package com.jalvelix.statusdownloader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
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

import b.b.c.l;
import b.b.c.n;
import b.b.h.e1;
import b.n.b.k0;
import b.n.b.m;

import c.b.a.g;
import c.b.a.l.s.r;
import c.b.a.l.u.g.i;
import c.d.b.b.a.h;
import c.d.b.b.a.j;
import c.d.b.b.a.k;

import app.status.CancelDialogListener2;
import app.status.CheckStatusesTask;
import app.status.ImageAdListener;
import app.status.ImageAdLoadListener;
import app.status.ImageDeleteClickListener;
import app.status.ImageLoadHolder;
import app.status.ImageStatusFragment;
import app.status.ImageTransitionCallback;
import app.status.StartTransitionPreDrawListener;
import app.status.StatusItem;
import app.status.StatusUtils;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Pages through the image statuses passed in the "data" extra, starting at the "position" extra.
 * On close it returns the current index and the list as "reenter_data".
 */
public class ImageStatusDetailActivity extends l {

    public ArrayList<StatusItem> statuses = new ArrayList<>();

    public ImagePagerAdapter adapter;

    /**
     * Static so that ImageDeleteClickListener can read the current page; each onCreate replaces it
     * with the newest pager.
     */
    public static StatusViewPager pager;
    public AppBarLayout appBar;

    public FrameLayout adContainer;

    public CoordinatorLayout snackbarAnchor;
    public c.d.b.b.a.y.a_2 interstitialAd;

    static {
        // appcompat static setup
        b.f.c_2<WeakReference<n>> activeDelegates = n.d_3;
        e1.a = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_status_detail);
        j mAdView = new h(this);
        this.adContainer = this.findViewById(R.id.ad_view);
        mAdView.setAdUnitId(this.getString(R.string.admob_status_detail_banner_id));
        this.adContainer.addView(mAdView);
        mAdView.setAdSize(StatusUtils.getAdSize(this));

        c.d.b.b.a.e.a_2 adBuilder = new c.d.b.b.a.e.a_2();
        c.d.b.b.a.e adRequest = new c.d.b.b.a.e(adBuilder);
        mAdView.a(adRequest);
        mAdView.setAdListener(new ImageAdLoadListener(this));

        // an interstitial is only loaded when the counter is a multiple of five
        if(MainActivity.reenterIndex % 5 == 0) {
            c.d.b.b.a.e.a_2 interstitialBuilder = new c.d.b.b.a.e.a_2();
            c.d.b.b.a.e interstitialRequest = new c.d.b.b.a.e(interstitialBuilder);
            try {
                String interstitialId = this.getString(R.string.admob_image_status_detail_interstitial_id);
                ImageAdListener adListener = new ImageAdListener(this);
                c.d.b.b.a.y.a_2.a(this, interstitialId, interstitialRequest, adListener);
            }
            catch(Exception e) {
                // If the load call throws, interstitialAd stays null and finish() returns the
                // result straight away.
                this.interstitialAd = null;
            }
        }

        ArrayList<StatusItem> statusList = this.getIntent().getParcelableArrayListExtra("data");
        // The activity and the adapter hold the same list object, so changes made through statuses
        // are seen by the pager.
        this.statuses = statusList;
        // Falls back to the first page when the extra is absent.
        int position = this.getIntent().getIntExtra("position", 0);
        this.adapter = new ImagePagerAdapter(this.p(), statusList);
        StatusViewPager viewPager = this.findViewById(R.id.container);
        // Assigned before the listener is added, since the handlers read the static field.
        pager = viewPager;
        viewPager.setAdapter(this.adapter);
        pager.setCurrentItem(position);
        this.appBar = this.findViewById(R.id.appbar);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.snackbarAnchor = this.findViewById(R.id.snackbar_anchor);
        this.A(toolbar);
        this.invalidateOptionsMenu();
        // Only the third method does work: it scrolls ImageStatusFragment's list to the same
        // index, rebuilds the menu for the new item and shows the app bar again.
        pager.b(new ViewPager.i() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void b(int position) {
            }

            @Override
            public void c(int position) {
                try {
                    ImageStatusFragment.recyclerView.i0(position);
                }
                catch(Exception e) {
                    // the list behind may not be available
                }

                // Rebuilding the menu runs onPrepareOptionsMenu again, which swaps save and delete
                // to match the new page's saved flag.
                ImageStatusDetailActivity.this.invalidateOptionsMenu();
                ImageStatusDetailActivity imageStatusDetail = ImageStatusDetailActivity.this;

                StatusViewPager pager = ImageStatusDetailActivity.pager;
                imageStatusDetail.getWindow().getDecorView().setSystemUiVisibility(768);
                imageStatusDetail.appBar.setVisibility(0);
            }
        });
        // The enter transition waits for the image; ImageDetailFragment resumes it whether the
        // load succeeds or fails.
        if(Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
        }

        getWindow().getDecorView().setSystemUiVisibility(768);

        this.appBar.setVisibility(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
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
            ArrayList statusList = new ArrayList();
            // Only the current page's item is handled, on a new thread.
            statusList.add(this.statuses.get(ImageStatusDetailActivity.pager.getCurrentItem()));
            new Thread(new CheckStatusesTask(this, statusList)).start();
            return true;
        }

        if(itemId == R.id.share) {
            String filePath = this.statuses.get(ImageStatusDetailActivity.pager.getCurrentItem()).path;
            StatusUtils.shareFile(filePath, this);
            return true;
        }

        // Delete is only visible for saved items, as set in onPrepareOptionsMenu.
        if(itemId == R.id.delete) {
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
        // Save and delete are never shown together: saved items offer delete, all others offer
        // save.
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
        // While an ad is held, closing is deferred: the callbacks call finish() again, and c()
        // clears the field so that the second call reaches the result branch.
        c.d.b.b.a.y.a_2 ad = this.interstitialAd;
        if(ad != null) {
            ImageStatusDetailActivity detail0 = ImageStatusDetailActivity.this;
            k callback = new k() {
                @Override
                public void a() {
                    ImageStatusDetailActivity.this.finish();
                }

                @Override
                public void b(c.d.b.b.a.a_2 adError) {
                    ImageStatusDetailActivity.this.finish();
                }

                @Override
                public void c() {
                    ImageStatusDetailActivity.this.interstitialAd = null;
                }
            };
            ad.b(callback);

            this.interstitialAd.d(detail0);
        }
        else {
            Intent returnIntent = new Intent();
            // The caller gets the index of the page on screen now and a copy of the list.
            returnIntent.putExtra("position", pager.getCurrentItem());
            ArrayList statusList = this.statuses;
            returnIntent.putParcelableArrayListExtra("reenter_data", new ArrayList(statusList));

            this.setResult(-1, returnIntent);
            super.finish();
        }
    }

    @Override
    public void finishAfterTransition() {
        // This defers closing the same way as finish(): the ad path calls this method again, and
        // only the path with a cleared field sets the result.
        c.d.b.b.a.y.a_2 ad = this.interstitialAd;
        if(ad != null) {
            ImageStatusDetailActivity detail0 = ImageStatusDetailActivity.this;
            k callback = new k() {
                @Override
                public void a() {
                    ImageStatusDetailActivity.this.finishAfterTransition();
                }

                @Override
                public void b(c.d.b.b.a.a_2 adError) {
                    ImageStatusDetailActivity.this.finishAfterTransition();
                }

                @Override
                public void c() {
                    ImageStatusDetailActivity.this.interstitialAd = null;
                }
            };
            ad.b(callback);

            this.interstitialAd.d(detail0);
        }
        else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("position", pager.getCurrentItem());
            ArrayList statusList = this.statuses;
            returnIntent.putParcelableArrayListExtra("reenter_data", new ArrayList(statusList));

            this.setResult(-1, returnIntent);

            this.s(new ImageTransitionCallback(this));

            super.finishAfterTransition();
        }
    }

    /**
     * A touch that throws either exception is dropped and reported as unhandled, so the activity
     * keeps running.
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
        // Counter read by the every-fifth check in onCreate; values such as 0, 5 and 10 load an
        // interstitial.
        MainActivity.reenterIndex = MainActivity.reenterIndex + 1;
    }

    /**
     * Builds a new fragment for every page, with the file name as its title.
     */
    public class ImagePagerAdapter extends k0 {
        public final ArrayList<StatusItem> statuses;

        @Override
        public CharSequence e(int position) {
            return this.statuses.get(position).fileName;
        }

        @Override
        public m m(int position) {
            String fileName = this.statuses.get(position).fileName;
            String filePath = this.statuses.get(position).path;
            ImageStatusDetailActivity.ImageDetailFragment fragment = new ImageStatusDetailActivity.ImageDetailFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones that y0 reads in ImageDetailFragment.
            bundle.putInt("section_number", position);
            bundle.putString("transition_name", fileName);
            bundle.putString("image_url", filePath);
            fragment.y0(bundle);
            return fragment;
        }

        @Override
        public int c() {
            // A null or empty list gives zero pages.
            return this.statuses == null ? 0 : (this.statuses.isEmpty() ? 0 : this.statuses.size());
        }

        @Override
        public int d(Object object) {
            return -2;
        }

        public ImagePagerAdapter(b.n.b.c0 fm, ArrayList<StatusItem> statuses) {
            super(fm, 1);
            this.statuses = statuses;
        }
    }

    /**
     * Shows one image and resumes the postponed enter transition once the image request finishes,
     * whether it succeeds or fails.
     */
    public static class ImageDetailFragment extends m {
        public static final int DEFAULT_PAGE = 0;
        public String transitionName;
        public String imageUrl;
        public ImageView imageView;

        public static void startEnterTransition(
                ImageStatusDetailActivity.ImageDetailFragment fragment, ImageView view) {
            c.c.a.a.j imageAttacher = new c.c.a.a.j(view);
            b.q.b0.a_2.h(1.0F, imageAttacher.g, imageAttacher.h);
            imageAttacher.f = 1.0F;
            imageAttacher.s = new ImageLoadHolder(fragment, view, imageAttacher);
        }

        public static void startPostponedEnter(
                ImageStatusDetailActivity.ImageDetailFragment fragment, View view) {
            // Nothing happens while g() returns null. A visible view passes the work to
            // StartTransitionPreDrawListener at its next pre-draw; otherwise the transition starts
            // at once.
            if (fragment.g() != null) {
                if (view != null && view.getVisibility() == 0) {
                    ViewTreeObserver observer = view.getViewTreeObserver();
                    StartTransitionPreDrawListener preDrawListener =
                            new StartTransitionPreDrawListener(fragment, view);
                    observer.addOnPreDrawListener(preDrawListener);
                } else {
                    fragment.g().startPostponedEnterTransition();
                }
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_image_status_detail, container, false);
            ImageView imageView = rootView.findViewById(R.id.detail_image_status);
            this.imageView = imageView;
            if(Build.VERSION.SDK_INT >= 21) {
                imageView.setTransitionName(this.transitionName);
            }

            g baseRequest = (g) c.b.a.b_2.d(this).l(this.imageUrl).j(i.b, Boolean.TRUE);
            g request = (g) baseRequest.d(c.b.a.l.s.k.c_4);
            final ImageStatusDetailActivity.ImageDetailFragment imageDetailFragment = this;
            c.b.a.p.d requestListener = new c.b.a.p.d() {
                @Override
                public boolean a(Object resource, Object model, c.b.a.p.i.h target, c.b.a.l.a_2 dataSource, boolean isFirstResource) {
                    // Success and failure run the same steps, so the postponed transition resumes
                    // even when the image cannot load.
                    ImageDetailFragment.startEnterTransition(imageDetailFragment, imageDetailFragment.imageView);
                    if(Build.VERSION.SDK_INT >= 21) {
                        ImageDetailFragment.startPostponedEnter(imageDetailFragment, imageDetailFragment.imageView);
                    }
                    return false;
                }

                @Override
                public boolean b(r exception, Object model, c.b.a.p.i.h target, boolean isFirstResource) {
                    ImageDetailFragment.startEnterTransition(imageDetailFragment, imageDetailFragment.imageView);
                    if(Build.VERSION.SDK_INT >= 21) {
                        ImageDetailFragment.startPostponedEnter(imageDetailFragment, imageDetailFragment.imageView);
                    }
                    return false;
                }
            };
            request.J = null;
            ArrayList listeners = new ArrayList();
            request.J = listeners;
            listeners.add(requestListener);
            request.u(this.imageView);
            return rootView;
        }

        @Override
        public void y0(Bundle bundle) {
            super.y0(bundle);
            this.transitionName = bundle.getString("transition_name");
            this.imageUrl = bundle.getString("image_url");
        }
    }
}
