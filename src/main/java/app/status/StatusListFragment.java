/*
 * Lists statuses and drives loading, selection and the menu actions for them. onCreateView
 * inflates the layout, picks a grid or linear manager, creates StatusAdapter2 and registers
 * pull-to-refresh, and onViewCreated then starts the first load on a new thread. loadStatuses
 * reloads on a new thread as well, and updateEmptyView hides the spinner and toggles the empty
 * text. Selection lives in the adapter's selected flags and selectionCount. The fragment reports
 * changes to the host through OnStatusSelectedListener, which onAttach requires the context to
 * implement. The menu saves, deletes, shares or toggles the selection, and
 * prepareSharedElementTransition ties a row's zoom button to the exit transition.
 */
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

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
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
 * setOnRefreshListener, so onRefresh() below handles the swipe gesture.
 */
public class StatusListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so every instance of this class shares one RecyclerView reference. onDestroyView()
     * sets it back to null.
     */
    public static RecyclerView statusRecyclerView;
    /**
     * Created in onCreateView. loadStatuses, clearSelection, the menu and the span lookups all
     * read it, so they need onCreateView to have run first.
     */
    public StatusAdapter2 statusAdapter;
    public ProgressBar progressBar;
    /**
     * Each manager is created the first time its mode is used and then kept, so either one may
     * still be null. scrollToItem picks one by the current mode.
     */
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    /**
     * Non-null only between onAttach and onDetach.
     */
    public OnStatusSelectedListener listener;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Only "LIST" selects the linear manager. Any other mode, or getActivity() returning null,
     * falls to the grid. Each manager is created once and reused, and the adapter is attached again
     * after every switch.
     */
    public void setupLayoutManager() {
        if (getActivity() != null && StatusUtils.getLayoutMode(getActivity()).equals("LIST")) {
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(getContext());
            }
            statusRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(getContext(), 2);
            }
            // This lookup must match the one in onCreateView(). With 2 columns it returns 2 only
            // for the last position when the count is odd, so that item fills a whole row. Example:
            // 5 items give 2 for position 4. 4 items give 1 for position 3.
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (StatusListFragment.this.getActivity() != null) {
                        // The mode is read again on each call. The full-row rule stops applying as
                        // soon as the mode is no longer GRID, even before the manager is switched.
                        if (position == statusAdapter.getItemCount() - 1 && StatusUtils.getLayoutMode(StatusListFragment.this.getActivity()).equals("GRID")) {
                            if (statusAdapter.getItemCount() % 2 > 0)
                                return 2;
                            else
                                return 1;
                        } else
                            return 1;
                    }
                    return 1;
                }
            };
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
            statusRecyclerView.setLayoutManager(gridLayoutManager);
        }
        // Setting the same adapter again makes the RecyclerView recycle its current views and bind
        // every row again under the new manager.
        statusRecyclerView.setAdapter(statusAdapter);
    }

    /**
     * When firstLoad is true, this shows the spinner and turns off nested scrolling, so scrolling
     * the list does not move the app bar until updateEmptyView turns it back on for a non-empty
     * list.
     */
    public void loadStatuses(boolean firstLoad) {
        if (firstLoad) {
            progressBar.setVisibility(View.VISIBLE);
            statusRecyclerView.setNestedScrollingEnabled(false);
        }

        // viewMode 2 uses VideoLoadRunnable. Every other value uses LoadVideosRunnable, the same
        // runnable that onViewCreated starts.
        if (StatusUtils.viewMode == 2) {
            new Thread(new VideoLoadRunnable(this)).start();
        } else {
            new Thread(new LoadVideosRunnable(this)).start();
        }
        // A selection left from before is dropped when a load starts, and the host is told the
        // count is 0. No notifyItemRangeChanged is sent here, unlike in clearSelection().
        if (statusAdapter.selectionCount > 0) {
            statusAdapter.clearSelection();
            listener.onSelectionCountChanged(0);
        }
    }

    /**
     * Sets change_image_transform as the enter transition and installs an exit callback on the
     * activity. When names are mapped, the callback puts the zoomButton of the row at pos under
     * the first name and scrolls that row into view. The activity's postponed transition is
     * started on the normal path, when no holder is found, and after any exception. The method
     * returns early only when there is no activity.
     */
    public void prepareSharedElementTransition(int pos) {
        try {
            if(getActivity() == null) {
                return;
            }
            Activity activity = getActivity();
            activity.postponeEnterTransition();
            Transition transition = TransitionInflater.from
                    (getContext()).inflateTransition(R.transition.change_image_transform);
            setSharedElementEnterTransition(transition);
            getActivity().setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Returns null when the row at pos is not laid out, for example when it is
                    // scrolled off screen. In that case nothing is mapped.
                    RecyclerView.ViewHolder viewHolder = statusRecyclerView.findViewHolderForAdapterPosition(pos);
                    if (viewHolder == null || viewHolder.itemView == null) {
                        activity.startPostponedEnterTransition();
                    } else {
                        if (names.size() > 0) {
                            // The cast holds because this fragment only ever attaches
                            // StatusAdapter2.
                            sharedElements.put(names.get(0), ((StatusAdapter2.StatusViewHolder) viewHolder).zoomButton);
                            scrollToItem(pos, viewHolder.itemView.findViewById(R.id.status));
                        }
                    }
                }
            });
            activity.startPostponedEnterTransition();
        } catch (Exception ignored) {
            // Any failure still starts the postponed transition, so the entering screen is never
            // left waiting.
            if(getActivity() != null) {
                getActivity().startPostponedEnterTransition();
            }
        }
    }

    /**
     * The spinner is hidden even without an activity or view. The rest of the method runs only
     * when both exist.
     */
    public void updateEmptyView(boolean empty) {
        progressBar.setVisibility(View.INVISIBLE);
        if (getActivity() != null && getView() != null) {
            try {
                TextView txtViewNoStatuses = getView().findViewById(R.id.empty_video_status_text);
                if (empty) {
                    if (StatusUtils.viewMode == 2)
                        txtViewNoStatuses.setText(R.string.empty_gallery_text);
                    else
                        txtViewNoStatuses.setText(R.string.empty_status_text);

                    ((MainActivity) getActivity()).appBar.setExpanded(true, true);
                    // With an empty list the app bar is expanded and nested scrolling is off, so
                    // the list cannot collapse the app bar.
                    statusRecyclerView.setNestedScrollingEnabled(false);
                    txtViewNoStatuses.setVisibility(View.VISIBLE);
                } else {
                    txtViewNoStatuses.setVisibility(View.INVISIBLE);
                    statusRecyclerView.setNestedScrollingEnabled(true);
                }
            } catch (Exception e) {
                // If finding or updating the text view fails, nested scrolling is still turned
                // back on.
                statusRecyclerView.setNestedScrollingEnabled(true);
            }
        }
    }

    /**
     * Redraws every bound row after clearing, then reports the adapter's count after the clear to
     * the host.
     */
    public void clearSelection() {
        statusAdapter.clearSelection();
        statusAdapter.notifyItemRangeChanged(0, statusAdapter.getItemCount());
        listener.onSelectionCountChanged(statusAdapter.selectionCount);
    }

    /**
     * The host activity must implement this; onAttach enforces it. count is the adapter's
     * selectionCount after a change.
     */
    public interface OnStatusSelectedListener {
        void onSelectionCountChanged(int count);
    }

    /**
     * Builds the view and picks the first layout manager. The grid is used only when getActivity()
     * is non-null and the mode is "GRID". statusAdapter exists only after this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_status, container, false);
        statusRecyclerView = rootView.findViewById(R.id.status_recycler_view);
        progressBar = rootView.findViewById(R.id.video_status_progress_bar);


        // The grid is chosen here only for GRID, while setupLayoutManager treats only LIST as
        // linear. Any other value gives a linear list here but a grid there.
        if (getActivity() != null && StatusUtils.getLayoutMode(getActivity()).equals("GRID")) {
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (StatusListFragment.this.getActivity() != null) {
                        if (position == statusAdapter.getItemCount() - 1 && StatusUtils.getLayoutMode(StatusListFragment.this.getActivity()).equals("GRID")) {
                            if (statusAdapter.getItemCount() % 2 > 0)
                                return 2;
                            else
                                return 1;
                        } else
                            return 1;
                    }
                    return 1;
                }
            };
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
            statusRecyclerView.setLayoutManager(gridLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(getContext());
            statusRecyclerView.setLayoutManager(linearLayoutManager);
        }
        // The adapter is created after the manager. The span lookup reads statusAdapter only when
        // layout asks for spans, and by then the field is set.
        statusAdapter = new StatusAdapter2(this);
        statusRecyclerView.setAdapter(statusAdapter);
        // Tells the RecyclerView that adapter changes do not change its own size, so item updates
        // need not trigger a layout of the whole view.
        statusRecyclerView.setHasFixedSize(true);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_status);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green_action));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is static, so clearing it keeps the destroyed view tree from being held.
        // Methods that touch it need onCreateView to run again.
        statusRecyclerView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the five ids handled here and false for any other, leaving those to the
        // activity or other fragments.
        int itemId = item.getItemId();
        if (itemId == R.id.save_multiple) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.save_all_question);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.yes_text, new SaveDialogListener(this));
            builder.setNegativeButton(R.string.cancel_text, DismissVideoListener.instance);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return true;
        } else if (itemId == R.id.delete_multiple) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.delete_all_question);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.yes_text, new DeleteConfirmListener3(this))
                    .setNegativeButton(R.string.cancel_text, NoopDialogListener.instance);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return true;
        } else if (itemId == R.id.share_multiple) {
            StatusUtils.shareMultiple(statusAdapter.getSelectedStatuses(), getContext());
            return true;
        } else if (itemId == android.R.id.home) {
            clearSelection();
            return true;
        } else if (itemId == R.id.check_multiple) {
            // Acts as a toggle. If every item is selected, everything is cleared. Otherwise every
            // item is marked, and the count is set straight to getItemCount().
            if (statusAdapter.getItemCount() == statusAdapter.selectionCount) {
                clearSelection();
            } else {
                // Example: with 6 items and 2 selected, the counts differ, so all 6 are flagged
                // and the host receives 6. Pressing again finds 6 of 6 and calls clearSelection().
                for (int j = 0; j < statusAdapter.getItemCount(); j++) {
                    statusAdapter.getStatus(j).selected = true;
                }
                statusAdapter.selectionCount = statusAdapter.getItemCount();
                statusAdapter.notifyItemRangeChanged(0, statusAdapter.getItemCount());
                listener.onSelectionCountChanged(statusAdapter.selectionCount);
            }
            return true;
        }
        return false;
    }

    /**
     * Menu items change only while StatusUtils.isSelecting is true. viewMode 2 shows delete and
     * hides save. Any other mode does the opposite.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Outside selection mode, the menu items keep whatever visibility they had; nothing is
        // reset.
        if (StatusUtils.isSelecting) {
            if (StatusUtils.viewMode == 2) {
                menu.findItem(R.id.delete_multiple).setVisible(true);
                menu.findItem(R.id.save_multiple).setVisible(false);
            } else {
                menu.findItem(R.id.delete_multiple).setVisible(false);
                menu.findItem(R.id.save_multiple).setVisible(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts the first load directly rather than through loadStatuses. The selection is not
        // touched, and LoadVideosRunnable is used whatever viewMode is.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new LoadVideosRunnable(this)).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails at attach time with a
            // ClassCastException that includes the context's toString().
            listener = (OnStatusSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    public void scrollToItem(int pos, View view) {
        if (getActivity() != null && getContext() != null) {
            AppBarLayout appBar = getActivity().findViewById(R.id.appbar);
            ViewPager vp = getActivity().findViewById(R.id.container);
            FrameLayout ad = getActivity().findViewById(R.id.ad_view);
            // Zero when the app bar is fully expanded, since its bottom then equals its height.
            // The value grows as the bar scrolls up.
            int appbarHeight = appBar.getHeight() - appBar.getBottom();
            int scrollTo;
            int containerHeight;

            // Example with the app bar expanded: pager 1800, ad size 150, toolbar 168 and row 400
            // give scrollTo 1082 and containerHeight 1482. A row whose bottom is at 1482 or lower
            // is placed with its top 1082 pixels down, so its bottom sits at 1482. Any other row
            // gets a plain scrollToPosition.
            if (appbarHeight == 0) {
                scrollTo = vp.getHeight() - StatusUtils.getAdSize(getContext()).getHeightInPixels(getContext()) - ((MainActivity) getActivity()).getToolbarHeight() - view.getHeight();
                containerHeight = vp.getHeight() - StatusUtils.getAdSize(getContext()).getHeightInPixels(getContext()) - ((MainActivity) getActivity()).getToolbarHeight();
            } else {
                scrollTo = vp.getHeight() - ad.getHeight() - view.getHeight();
                containerHeight = vp.getHeight() - StatusUtils.getAdSize(getContext()).getHeightInPixels(getContext());
            }

            if (view.getBottom() >= containerHeight) {
                // GridLayoutManager extends LinearLayoutManager, so one call covers both modes.
                LinearLayoutManager manager = StatusUtils.getLayoutMode(getActivity()).equals("GRID") ? gridLayoutManager : linearLayoutManager;
                manager.scrollToPositionWithOffset(pos, scrollTo);
            } else {
                statusRecyclerView.scrollToPosition(pos);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the system would not call onPrepareOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onRefresh() {
        // Only posts HideProgressRunnable on this thread's looper after swipe_refresh_delay
        // milliseconds. No load is started here.
        Handler handler = new Handler();
        handler.postDelayed(new HideProgressRunnable(this), getResources().getInteger(R.integer.swipe_refresh_delay));
    }
}
