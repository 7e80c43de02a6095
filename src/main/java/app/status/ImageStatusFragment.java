/*
 * Shows image statuses: onCreateView() builds the RecyclerView, adapter and swipe-to-refresh, and
 * onViewCreated() starts the first background load. The RecyclerView is held in a static field
 * that onDestroyView() clears, so all view work must happen between those two calls. Selection
 * state lives in the adapter, in selectedCount and each item's selected flag, and every change is
 * reported to the host through SelectionListener, which onAttach() requires. The options menu acts
 * on that selection by saving, moving to trash, sharing, selecting all or clearing it, and
 * delete-result runnables call updateEmptyState() back on the UI thread.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvelix.statusdownloader.MainActivity;
import com.jalvelix.statusdownloader.R;

import java.util.List;
import java.util.Map;

/**
 * Shows image statuses in a RecyclerView, either as a two-column grid or as a list. Handles the
 * multi-select menu actions, and onRefresh() handles swipe-to-refresh.
 */
public class ImageStatusFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * This field is static, so every instance shares it. onDestroyView() sets it to null, so any
     * method here that uses it after onDestroyView() and before onCreateView() runs again throws a
     * NullPointerException.
     */
    public static RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public StatusAdapter adapter;
    /**
     * updateLayoutManager() creates each manager at most once and then reuses it, but
     * onCreateView() builds a new one each time it runs.
     */
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    public ProgressBar progressBar;

    /**
     * Set to the host context in onAttach() and cleared in onDetach(); every selection change is
     * reported through it.
     */
    public SelectionListener listener;

    public interface SelectionListener {
        void onSelectionCountChanged(int count);
    }

    /**
     * Applies the layout manager for the current layout mode, creating each manager only once and
     * reusing it. Any mode other than "LIST", or a null getActivity(), takes the grid branch.
     */
    public void updateLayoutManager() {
        RecyclerView recyclerView;
        if (getActivity() != null && StatusUtils.getLayoutMode(getActivity()).equals("LIST")) {
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(getContext());
            }
            recyclerView = ImageStatusFragment.recyclerView;
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(getContext(), 2);
            }
            // A new lookup is built on each call and replaces the one already set on
            // gridLayoutManager. It reads the adapter and the layout mode when layout runs, not
            // now.
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The last item takes the full row when the item count is odd
                    if (ImageStatusFragment.this.getActivity() == null) return 1;
                    // Example: with 5 items, positions 0 to 3 fill two rows and position 4 spans
                    // both columns; with 4 items every span is 1. Because of the GRID check, the
                    // last item is never widened when this branch runs for a mode other than GRID.
                    if (position == adapter.getItemCount() - 1
                            && StatusUtils.getLayoutMode(ImageStatusFragment.this.getActivity()).equals("GRID")
                            && adapter.getItemCount() % 2 > 0) {
                        return 2;
                    } else return 1;
                }
            };
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
            recyclerView = ImageStatusFragment.recyclerView;
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * When animate is true, shows the progress bar and stops nested scrolling. Then starts a
     * background load chosen by viewMode and clears any selection at once, without waiting for the
     * load to finish.
     */
    public void loadItems(boolean animate) {
        if (animate) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setNestedScrollingEnabled(false);
        }

        // viewMode 2 loads through ImageLoadRunnable, which reads the image statuses and hands
        // them to RefreshRunnable; any other value uses LoadImagesRunnable.
        if (StatusUtils.viewMode == 2) {
            new Thread(new ImageLoadRunnable(this)).start();
        } else {
            new Thread(new LoadImagesRunnable(this)).start();
        }

        // The listener hears a count of 0 only if something was selected. Rows are not rebound
        // here, unlike in clearSelection().
        if (adapter.selectedCount > 0) {
            adapter.clearSelection();
            listener.onSelectionCountChanged(0);
        }
    }

    /**
     * Postpones the enter transition and registers a callback that maps the first shared name to
     * the zoom button of the holder at position. The transition is started again at the end, and
     * also on any exception when getActivity() is not null, so it is not left postponed.
     */
    public void startSharedElementTransition(int position) {
        try {
            if (getActivity() == null) return;
            Activity activity = getActivity();
            activity.postponeEnterTransition();
            Transition changeImageTransform = TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.change_image_transform);
            setSharedElementEnterTransition(changeImageTransform);
            getActivity().setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // The holder is looked up when the framework maps the elements, not when the
                    // callback is registered, so a row that has left the screen by then gives
                    // null.
                    RecyclerView.ViewHolder selectedViewHolder = recyclerView
                            .findViewHolderForAdapterPosition(position);
                    if (selectedViewHolder != null && selectedViewHolder.itemView != null) {
                        if (names.size() > 0) {
                            // Only the first name is mapped, and it goes to the zoom button. The
                            // list then scrolls so that row's status view stays in view.
                            sharedElements.put(names.get(0), ((StatusAdapter.StatusViewHolder) selectedViewHolder).zoomButton);
                            scrollToItem(position, selectedViewHolder.itemView.findViewById(R.id.status));
                        }
                    } else {
                        activity.startPostponedEnterTransition();
                    }
                }
            });
            // The transition starts right after the callback is set, so the postpone above lasts
            // only for this setup.
            activity.startPostponedEnterTransition();
        } catch (Exception ignored) {
            if (getActivity() != null) {
                getActivity().startPostponedEnterTransition();
            }
        }
    }

    /**
     * Always hides the progress bar. showViews true means the list is empty: the empty text is
     * shown, the app bar is expanded and nested scrolling is turned off. False hides the text and
     * turns nested scrolling back on.
     */
    public void updateEmptyState(boolean showViews) {
        progressBar.setVisibility(View.INVISIBLE);
        try {
            if (getActivity() != null && getView() != null) {
                TextView emptyView = getView().findViewById(R.id.empty_image_status_text);
                if (showViews) {
                    if (StatusUtils.viewMode == 2) {
                        emptyView.setText(R.string.empty_gallery_text);
                    } else {
                        emptyView.setText(R.string.empty_status_text);
                    }
                    ((MainActivity) getActivity()).appBar.setExpanded(true, true);
                    recyclerView.setNestedScrollingEnabled(false);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.INVISIBLE);
                    recyclerView.setNestedScrollingEnabled(true);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a host that is not MainActivity failing the cast, still turns
            // nested scrolling back on.
            recyclerView.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Unlike the adapter call on its own, this rebinds every row so the checkmarks disappear, then
     * reports the adapter's resulting count to the listener.
     */
    public void clearSelection() {
        adapter.clearSelection();
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        listener.onSelectionCountChanged(adapter.selectedCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_status, container, false);

        // Writes the shared static field, so whichever instance ran onCreateView() last owns it.
        recyclerView = rootView.findViewById(R.id.status_recycler_view);
        progressBar = rootView.findViewById(R.id.image_status_progress_bar);

        // The grid is built only when the mode is exactly "GRID"; otherwise, including when
        // getActivity() is null, a list is used.
        if (getActivity() != null && StatusUtils.getLayoutMode(getActivity()).equals("GRID")) {
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The last item takes the full row when the item count is odd
                    if (ImageStatusFragment.this.getActivity() == null) return 1;
                    if (position == adapter.getItemCount() - 1
                            && StatusUtils.getLayoutMode(ImageStatusFragment.this.getActivity()).equals("GRID")
                            && adapter.getItemCount() % 2 > 0) {
                        return 2;
                    } else return 1;
                }
            };
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // The adapter is created after the layout manager. This works because the span lookup
        // reads adapter only when layout runs, after this assignment.
        adapter = new StatusAdapter(ImageStatusFragment.this);
        recyclerView.setAdapter(adapter);
        // setHasFixedSize(true) tells RecyclerView that item changes never alter its own size, so
        // it can skip measuring itself again.
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_status);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green_action));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView stays null until onCreateView() assigns it again.
        recyclerView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here until the next attach, the listener calls in loadItems(), clearSelection() and
        // the menu handlers would hit null, so they must not run after detach.
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Save and delete both ask for confirmation first; their yes buttons hand the work to
        // SaveConfirmListener and MoveAllToTrashListener.
        if (itemId == R.id.save_multiple) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.save_all_question);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.yes_text, new SaveConfirmListener(this));
            builder.setNegativeButton(R.string.cancel_text, DismissRecyclerListener.instance);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return true;
        } else if (itemId == R.id.delete_multiple) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.delete_all_question);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.yes_text,
                    new MoveAllToTrashListener(this));
            builder.setNegativeButton(R.string.cancel_text, NoopCancelListener.instance);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return true;
        } else if (itemId == R.id.share_multiple) {
            // Share acts on the selected items at once, with no dialog.
            StatusUtils.shareMultiple(adapter.getSelectedItems(), getContext());
            return true;
        } else if (itemId == android.R.id.home) {
            clearSelection();
            return true;
        } else if (itemId == R.id.check_multiple) {
            // check_multiple toggles: if every item is already selected it clears them all,
            // otherwise it marks each item selected. Example: 6 items with 2 selected become 6
            // selected, and the listener gets 6.
            if (adapter.getItemCount() == adapter.selectedCount) {
                clearSelection();
            } else {
                for (int j = 0; j < adapter.getItemCount(); j++) {
                    adapter.getItem(j).selected = true;
                }
                // The count is set directly rather than added up, so it equals the item count even
                // when some items were already selected.
                adapter.selectedCount = adapter.getItemCount();
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                listener.onSelectionCountChanged(adapter.selectedCount);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Items change only while StatusUtils.isSelecting is true; otherwise they keep their
        // current visibility. viewMode 2 offers delete, and every other mode offers save.
        if (!StatusUtils.isSelecting) return;
        if (StatusUtils.viewMode == 2) {
            menu.findItem(R.id.delete_multiple).setVisible(true);
            menu.findItem(R.id.save_multiple).setVisible(false);
        } else {
            menu.findItem(R.id.delete_multiple).setVisible(false);
            menu.findItem(R.id.save_multiple).setVisible(true);
        }
    }

    /**
     * The first load always uses LoadImagesRunnable, whatever viewMode is, while loadItems()
     * chooses by viewMode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new LoadImagesRunnable(this)).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement SelectionListener; a failed cast is thrown again
            // with the context's text in the message.
            listener = (SelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Scrolls the list so the row at position is in view. If the button's bottom edge reaches the
     * band near the container's bottom, the row is placed topOffset pixels from the top; otherwise
     * a plain scroll is enough.
     */
    public void scrollToItem(int position, View button) {
        if (getActivity() == null || getContext() == null) return;
        AppBarLayout appBarLayout = getActivity().findViewById(R.id.appbar);
        ViewPager viewPager = getActivity().findViewById(R.id.container);
        FrameLayout adView = getActivity().findViewById(R.id.ad_view);

        // This is 0 when the app bar's bottom equals its height, which is the case when it is
        // fully shown; any other value takes the second branch.
        int appBarPosition = appBarLayout.getHeight() - appBarLayout.getBottom();
        int containerY = viewPager.getHeight();

        int topOffset;
        int bottomOffset;
        int bottomCorner;

        if (appBarPosition == 0) {
            // In this branch the ad height comes from StatusUtils.getAdSize() and the toolbar
            // height is also subtracted. Example: container 1600, ad 150, toolbar 168 and button
            // 300 give a topOffset of 982, a bottomOffset of 1450 and a threshold of 1450 - 168 =
            // 1282.
            topOffset = containerY - StatusUtils.getAdSize(getContext()).getHeightInPixels(getContext()) -
                    ((MainActivity) getActivity()).getToolbarHeight() - button.getHeight();
            bottomOffset = viewPager.getHeight() - StatusUtils.getAdSize(getContext()).getHeightInPixels(getContext());
            bottomCorner = ((MainActivity) getActivity()).getToolbarHeight();
        } else {
            topOffset = containerY - adView.getHeight() - button.getHeight();
            bottomOffset = viewPager.getHeight();
            bottomCorner = StatusUtils.getAdSize(getContext()).getHeightInPixels(getContext());
        }

        // Continuing the example: a button bottom of 1300 is past 1282, so the offset scroll runs,
        // while a bottom of 900 only calls scrollToPosition.
        if (button.getBottom() >= bottomOffset - bottomCorner) {
            // GridLayoutManager extends LinearLayoutManager, so either manager fits this variable;
            // the choice follows the current layout mode.
            LinearLayoutManager layoutManager = StatusUtils.getLayoutMode(getActivity()).equals("GRID") ?
                    gridLayoutManager :
                    linearLayoutManager;
            layoutManager.scrollToPositionWithOffset(position, topOffset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the options menu callbacks above are not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onRefresh() {
        // Handler() with no argument posts to the calling thread's looper, which is the UI thread
        // for refresh callbacks. HideAdRunnable runs after swipe_refresh_delay milliseconds.
        new Handler().postDelayed(new HideAdRunnable(this),
                getResources().getInteger(R.integer.swipe_refresh_delay)
        );
    }
}
