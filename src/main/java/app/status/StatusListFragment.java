package app.status;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvelix.statusdownloader.MainActivity;
import com.jalvelix.statusdownloader.R;

import java.util.List;
import java.util.Map;

/**
 * Shows the statuses in a RecyclerView as a one-column list or a two-column grid, picked by
 * StatusUtils.getLayoutMode. Loading runs on background threads. The fragment passes itself to
 * setOnRefreshListener, so a() below handles the swipe gesture.
 */
public class StatusListFragment extends b.n.b.m implements SwipeRefreshLayout.h {

    /**
     * Static, so every instance of this class shares one RecyclerView reference. T() sets it back
     * to null.
     */
    public static RecyclerView statusRecyclerView;
    public StatusAdapter2 statusAdapter;
    public ProgressBar progressBar;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public OnStatusSelectedListener listener;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Only "LIST" selects the linear manager. Any other mode, or g() returning null, falls to the
     * grid. Each manager is created once and reused, and the adapter is attached again after every
     * switch.
     */
    public void setupLayoutManager() {
        if (g() != null && StatusUtils.getLayoutMode(g()).equals("LIST")) {
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(j());
            }
            statusRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(j(), 2);
            }
            // This lookup must match the one in S(). With 2 columns it returns 2 only for the last
            // position when the count is odd, so that item fills a whole row. Example: 5 items
            // give 2 for position 4. 4 items give 1 for position 3.
            gridLayoutManager.M = new GridLayoutManager.c_2() {
                @Override
                public int c(int position) {
                    if (StatusListFragment.this.g() != null) {
                        // The mode is read again on every call, not captured when the lookup is
                        // built.
                        if (position == statusAdapter.a() - 1 && StatusUtils.getLayoutMode(StatusListFragment.this.g()).equals("GRID")) {
                            if (statusAdapter.a() % 2 > 0)
                                return 2;
                            else
                                return 1;
                        } else
                            return 1;
                    }
                    return 1;
                }
            };
            statusRecyclerView.setLayoutManager(gridLayoutManager);
        }
        statusRecyclerView.setAdapter(statusAdapter);
    }

    /**
     * On a first load the progress bar shows and nested scrolling stays off until updateEmptyView
     * runs. viewMode 2 picks VideoLoadRunnable, any other mode LoadVideosRunnable. Any selection
     * is cleared while the load is still running, and the listener is told the count is 0.
     */
    public void loadStatuses(boolean firstLoad) {
        if (firstLoad) {
            progressBar.setVisibility(View.VISIBLE);
            statusRecyclerView.setNestedScrollingEnabled(false);
        }

        if (StatusUtils.viewMode == 2) {
            new Thread(new VideoLoadRunnable(this)).start();
        } else {
            new Thread(new LoadVideosRunnable(this)).start();
        }
        if (statusAdapter.selectionCount > 0) {
            statusAdapter.clearSelection();
            listener.onSelectionCountChanged(0);
        }
    }

    /**
     * Postpones the activity's enter transition and maps the first shared name to the zoom button
     * of the item at pos. Every path, including the catch, restarts the postponed transition, so
     * the activity never stays frozen waiting for it.
     */
    public void prepareSharedElementTransition(int pos) {
        try {
            if(g() == null) {
                return;
            }
            Activity activity = g();
            activity.postponeEnterTransition();
            Transition transition = TransitionInflater.from
                    (j()).inflateTransition(R.transition.change_image_transform);
            f().l = transition;
            g().t(new b.i.b.p() {
                @Override
                public void a(List<String> names, Map<String, View> sharedElements) {
                    RecyclerView.a0 viewHolder = statusRecyclerView.G(pos);
                    // No holder or view at pos, for example when the item is not laid out: the
                    // transition is released with no shared element.
                    if (viewHolder == null || viewHolder.b_4 == null) {
                        activity.startPostponedEnterTransition();
                    } else {
                        // An empty name list leaves the map untouched. Only the first name is
                        // used.
                        if (names.size() > 0) {
                            sharedElements.put(names.get(0), ((StatusAdapter2.StatusViewHolder) viewHolder).zoomButton);
                            scrollToItem(pos, viewHolder.b_4.findViewById(R.id.status));
                        }
                    }
                }
            });
            activity.startPostponedEnterTransition();
        } catch (Exception ignored) {
            if(g() != null) {
                g().startPostponedEnterTransition();
            }
        }
    }

    /**
     * Always hides the progress bar first. The empty text depends on viewMode. Nested scrolling is
     * off while the list is empty and on otherwise. Any exception switches it back on so the list
     * can still scroll.
     */
    public void updateEmptyView(boolean empty) {
        progressBar.setVisibility(View.INVISIBLE);
        if (g() != null && K != null) {
            try {
                TextView txtViewNoStatuses = K.findViewById(R.id.empty_video_status_text);
                if (empty) {
                    if (StatusUtils.viewMode == 2)
                        txtViewNoStatuses.setText(R.string.empty_gallery_text);
                    else
                        txtViewNoStatuses.setText(R.string.empty_status_text);

                    ((MainActivity) g()).appBar.b(true, true, true);
                    statusRecyclerView.setNestedScrollingEnabled(false);
                    txtViewNoStatuses.setVisibility(View.VISIBLE);
                } else {
                    txtViewNoStatuses.setVisibility(View.INVISIBLE);
                    statusRecyclerView.setNestedScrollingEnabled(true);
                }
            } catch (Exception e) {
                statusRecyclerView.setNestedScrollingEnabled(true);
            }
        }
    }

    /**
     * Redraws every item, then reports the adapter's selection count after clearing.
     */
    public void clearSelection() {
        statusAdapter.clearSelection();
        statusAdapter.e(0, statusAdapter.a());
        listener.onSelectionCountChanged(statusAdapter.selectionCount);
    }

    public interface OnStatusSelectedListener {
        void onSelectionCountChanged(int count);
    }

    /**
     * Builds the view and picks the first layout manager. The grid is used only when g() is
     * non-null and the mode is "GRID". statusAdapter exists only after this runs.
     */
    @Override
    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_status, container, false);
        statusRecyclerView = rootView.findViewById(R.id.status_recycler_view);
        progressBar = rootView.findViewById(R.id.video_status_progress_bar);


        if (g() != null && StatusUtils.getLayoutMode(g()).equals("GRID")) {
            gridLayoutManager = new GridLayoutManager(j(), 2);
            gridLayoutManager.M = new GridLayoutManager.c_2() {
                @Override
                public int c(int position) {
                    if (StatusListFragment.this.g() != null) {
                        if (position == statusAdapter.a() - 1 && StatusUtils.getLayoutMode(StatusListFragment.this.g()).equals("GRID")) {
                            if (statusAdapter.a() % 2 > 0)
                                return 2;
                            else
                                return 1;
                        } else
                            return 1;
                    }
                    return 1;
                }
            };
            statusRecyclerView.setLayoutManager(gridLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(j());
            statusRecyclerView.setLayoutManager(linearLayoutManager);
        }
        statusAdapter = new StatusAdapter2(this);
        statusRecyclerView.setAdapter(statusAdapter);
        statusRecyclerView.setHasFixedSize(true);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_status);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(y().getColor(R.color.green_action));
        return rootView;
    }

    /**
     * Drops the static RecyclerView reference so it does not outlive this view.
     */
    @Override
    public void T() {
        I = true;
        statusRecyclerView = null;
    }

    @Override
    public void V() {
        I = true;
        listener = null;
    }

    /**
     * Returns true for each handled item and false otherwise. The save and delete actions only
     * open a confirmation dialog, and the yes button's listener does the work.
     */
    @Override
    public boolean b0(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.save_multiple) {
            AlertDialog.Builder builder = new AlertDialog.Builder(j());
            builder.setMessage(R.string.save_all_question);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.yes_text, new SaveDialogListener(this));
            builder.setNegativeButton(R.string.cancel_text, DismissVideoListener.instance);
            AlertDialog alert11 = builder.create();
            alert11.show();
            return true;
        } else if (i == R.id.delete_multiple) {
            AlertDialog.Builder builder = new AlertDialog.Builder(j());
            builder.setMessage(R.string.delete_all_question);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.yes_text, new DeleteConfirmListener3(this))
                    .setNegativeButton(R.string.cancel_text, NoopDialogListener.instance);
            AlertDialog alert11 = builder.create();
            alert11.show();
            return true;
        } else if (i == R.id.share_multiple) {
            StatusUtils.shareMultiple(statusAdapter.getSelectedStatuses(), j());
            return true;
        } else if (i == android.R.id.home) {
            clearSelection();
            return true;
        } else if (i == R.id.check_multiple) {
            // Acts as a toggle. If every item is selected, everything is cleared. Otherwise every
            // item is marked, and the count is set straight to a().
            if (statusAdapter.a() == statusAdapter.selectionCount) {
                clearSelection();
            } else {
                for (int j = 0; j < statusAdapter.a(); j++) {
                    statusAdapter.getStatus(j).selected = true;
                }
                statusAdapter.selectionCount = statusAdapter.a();
                statusAdapter.e(0, statusAdapter.a());
                listener.onSelectionCountChanged(statusAdapter.selectionCount);
            }
            return true;
        }
        return false;
    }

    /**
     * Menu items change only while StatusUtils.isLoading is true. viewMode 2 shows delete and
     * hides save. Any other mode does the opposite.
     */
    @Override
    public void f0(Menu menu) {
        if (StatusUtils.isLoading) {
            if (StatusUtils.viewMode == 2) {
                menu.findItem(R.id.delete_multiple).setVisible(true);
                menu.findItem(R.id.save_multiple).setVisible(false);
            } else {
                menu.findItem(R.id.delete_multiple).setVisible(false);
                menu.findItem(R.id.save_multiple).setVisible(true);
            }
        }
    }

    /**
     * The first load always uses LoadVideosRunnable, whatever viewMode is.
     */
    @Override
    public void m0(View view, Bundle savedInstanceState) {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new LoadVideosRunnable(this)).start();
    }

    /**
     * The context must implement OnStatusSelectedListener. If it does not, a ClassCastException is
     * thrown.
     */
    @Override
    public void L(Context context) {
        super.L(context);
        try {
            listener = (OnStatusSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Scrolls so the item at pos is fully visible above the ad and toolbar. Example with
     * appbarHeight 0, pager 1800, ad 150, toolbar 160, item 400: scrollTo = 1090 and
     * containerHeight = 1490.
     */
    public void scrollToItem(int pos, View view) {
        if (g() != null && j() != null) {
            AppBarLayout appBar = g().findViewById(R.id.appbar);
            ViewPager vp = g().findViewById(R.id.container);
            FrameLayout ad = g().findViewById(R.id.ad_view);
            int appbarHeight = appBar.getHeight() - appBar.getBottom();
            int scrollTo;
            int containerHeight;

            if (appbarHeight == 0) {
                scrollTo = vp.getHeight() - StatusUtils.getAdSize(j()).a(j()) - ((MainActivity) g()).getToolbarHeight() - view.getHeight();
                containerHeight = vp.getHeight() - StatusUtils.getAdSize(j()).a(j()) - ((MainActivity) g()).getToolbarHeight();
            } else {
                scrollTo = vp.getHeight() - ad.getHeight() - view.getHeight();
                containerHeight = vp.getHeight() - StatusUtils.getAdSize(j()).a(j());
            }

            // The item's bottom at or past the visible height means it would be cut off, so the
            // scroll goes with the offset. Otherwise pos is scrolled to directly.
            if (view.getBottom() >= containerHeight) {
                // The grid manager fits this variable because GridLayoutManager extends
                // LinearLayoutManager.
                LinearLayoutManager manager = StatusUtils.getLayoutMode(g()).equals("GRID") ? gridLayoutManager : linearLayoutManager;
                manager.C1(pos, scrollTo);
            } else {
                statusRecyclerView.i0(pos);
            }
        }
    }

    @Override
    public void O(Bundle savedInstanceState) {
        super.O(savedInstanceState);
        A0(true);
    }

    @Override
    public void a() {
        // Handler() binds to the calling thread's looper. The delay is in milliseconds.
        Handler handler = new Handler();
        handler.postDelayed(new HideProgressRunnable(this), y().getInteger(R.integer.swipe_refresh_delay));
    }
}
