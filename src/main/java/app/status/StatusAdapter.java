/*
 * Binds status items to RecyclerView cards in a grid or a list layout, as chosen by the stored
 * layout preference. The items live in an AsyncListDiffer, and both the stable ids and the
 * same-item check come from each item's path hash, so a status keeps its id across list updates.
 * Binding loads a Glide thumbnail, shows the save or delete control from the saved flag and marks
 * selected items. In list mode it also writes a relative date and wires the per-card action
 * listeners. Selection state sits on the items themselves; getSelectedItems and clearSelection
 * scan the whole current list.
 */
package app.status;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.jalvelix.statusdownloader.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

// Adapter for status items.
public class StatusAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Supplies resources, the Glide lifecycle and the activity whose preferences pick the layout;
   * fixed for the adapter's lifetime.
   */
  public final ImageStatusFragment fragment;
  public FrameLayout adView;

  // The items to display in the RecyclerView.
  public final AsyncListDiffer<StatusItem> differ;
  /**
   * Starts at zero and is put back to zero by clearSelection, which also clears every item's
   * selected flag.
   */
  public int selectedCount;

  /**
   * Holds and updates the views
   * of a particular status item.
   */
  public class StatusViewHolder
    extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView mediaBackground;
    public final ImageView mediaImage;
    public final ImageView saveButton;
    public final ImageView checkmark;
    public final ImageView checkmarkSelected;
    public final ImageView shareButton;
    public final ImageView deleteButton;
    public final ImageView zoomButton;
    public final ImageView repostButton;
    public final TextView dateText;
    /**
     * Assigned on every bind rather than in the constructor, so it is null until onBindViewHolder
     * first runs for this holder.
     */
    public ImageStatusFragment fragment;
    public final StatusAdapter adapter = StatusAdapter.this;

    public StatusViewHolder(View itemView) {
      super(itemView);
      zoomButton = itemView.findViewById(R.id.status_zoom);
      card = itemView.findViewById(R.id.status);
      mediaImage = itemView.findViewById(R.id.media_img_bck);
      mediaBackground = itemView.findViewById(R.id.media_img_bck_fundo);

      checkmark = itemView.findViewById(R.id.checkmark);
      checkmarkSelected = itemView.findViewById(R.id.checkmark_selected);
      saveButton = itemView.findViewById(R.id.save);
      deleteButton = itemView.findViewById(R.id.delete);
      shareButton = itemView.findViewById(R.id.share);
      repostButton = itemView.findViewById(R.id.repost);
      dateText = itemView.findViewById(R.id.data_arquivo);

      // Both listeners receive the holder itself, so at click time they can read its adapter and
      // fragment fields.
      itemView.setOnLongClickListener(new SelectionLongClickListener(this));
      itemView.setOnClickListener(new ItemClickListener(this));
    }
  }

  /**
   * Static form of getItem; a position outside the current list throws IndexOutOfBoundsException.
   */
  public static StatusItem getItemAt(StatusAdapter adapter, int position) {
    return adapter.differ.getCurrentList().get(position);
  }

  @Override
  public int getItemCount() {
    return differ.getCurrentList().size();
  }

  @Override
  public long getItemId(int position) {
    // The id is the path's String hash, so the same path always yields the same id;
    // setHasStableIds relies on this and areItemsTheSame mirrors it.
    return differ.getCurrentList().get(position)
      .path
      .hashCode();
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView rv) {}

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // An unset preference counts as GRID, because getLayoutMode defaults to it, while a fragment
    // without an activity gets the list layout.
    View v;
    // Layout variable is responsible for choosing between list or grid layout.
    if (fragment.getActivity() != null && StatusUtils.getLayoutMode(fragment.getActivity()).equals("GRID")) {
      v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.grid_status_item, parent, false);
      StatusViewHolder viewHolder = new StatusViewHolder(v);
      // Each inflated view is tagged with its holder, so code that holds only the view can recover
      // it.
      v.setTag(viewHolder);
      return viewHolder;
    } else {
      v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_status_item, parent, false);
      StatusViewHolder viewHolder = new StatusViewHolder(v);
      v.setTag(viewHolder);
      return viewHolder;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final StatusItem item = this.getItem(holder.getAdapterPosition());
    StatusViewHolder viewHolder = (StatusViewHolder) holder;
    viewHolder.fragment = (fragment);

      // setTransitionName exists only from API 21, so older devices skip it; on newer ones each
      // zoom button is named after its file.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      viewHolder.zoomButton.setTransitionName(item.fileName);

    // Load the status thumbnail with a cross-fade.
    RequestBuilder<Drawable> requestBuilder = Glide.with(fragment).load(item.path);

    // Asks Glide for a quarter-size thumbnail of the same source to show while the full request
    // loads.
    requestBuilder.thumbnail(0.25f);

    // DATA writes the unmodified source bytes to the disk cache, so resized variants are decoded
    // from that copy.
    RequestBuilder<Drawable> cachedRequest = requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
    int crossFadeDelay = fragment.getResources().getInteger(R.integer.cross_fade_delay);
    DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
    // The fade length comes from the cross_fade_delay integer resource; with cross-fade disabled,
    // the previous image's alpha is not animated while the new one fades in.
    transitionOptions.crossFade(new DrawableCrossFadeFactory.Builder(crossFadeDelay).setCrossFadeEnabled(false).build());
    cachedRequest.transition(transitionOptions);

    int mediaSize = fragment.getResources()
      .getInteger(R.integer.glide_override_mini);

    // Decodes to a fixed square of glide_override_mini pixels on each side, whatever the card's
    // measured size.
    cachedRequest.override(mediaSize, mediaSize)
      .into(viewHolder.mediaImage);

    // Any exception while toggling the controls falls back to the save state without the scale-in
    // animation.
    try {
      if (item.saved) {
        showDeleteButton(viewHolder);
      } else {
        showSaveButton(viewHolder, true);
      }
    } catch (Exception ignored) {
      showSaveButton(viewHolder, false);
    }

    // Show the checkmark in case the item is selected.
    if (item.selected) {
      // animating false only flips visibility, so a rebind after scrolling shows the selection
      // state without replaying a fade.
      StatusUtils.showViews(
        viewHolder.checkmarkSelected,
        viewHolder.mediaBackground,
        false
      );
    } else {
      StatusUtils.hideViews(
        viewHolder.checkmarkSelected,
        viewHolder.mediaBackground,
        false
      );
    }

    // Fade in the view.
    StatusUtils.fadeAnimation(viewHolder.card, 0.0f, 1.0f);

    // Show the date of the status item in list mode.
    if (fragment.getActivity() != null && StatusUtils.getLayoutMode(fragment.getActivity()).equals("LIST")) {
      // Show the correct date format depending on the date.
      Date rawDate = new Date(item.dateModified);
      // dateFormat both prints and parses: formatting to day/month/year and parsing back drops the
      // time, leaving local midnight of that day.
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
      SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

      // In case some difficulties occur with the date, just show it the raw way.
      try {
        Date dateNow = dateFormat.parse(dateFormat.format(new Date()));
        // Example: now is 10 March 09:00 and the file is from 9 March 23:30; both become midnight,
        // the gap is 86,400,000 ms, the count is 1 and yesterday_text gets 23:30.
        long difference = Objects.requireNonNull(dateNow).getTime() - Objects.requireNonNull(dateFormat.parse(dateFormat.format(rawDate))).getTime();
        // Rounded, so a 23- or 25-hour day across a daylight-saving change still counts as one.
        int daysDifference = (int) Math.round(difference / (1000.0 * 60 * 60 * 24));

        // A negative count, from a date after today, and any count above 3 fall to the locale's
        // short date.
        switch (daysDifference) {
          case 0:
            viewHolder.dateText.setText(fragment.getString(
              R.string.today_text,
              timeFormat.format(rawDate)
            ));
            break;
          case 1:
            viewHolder.dateText.setText(fragment.getString(
              R.string.yesterday_text,
              timeFormat.format(rawDate)
            ));
            break;
          case 2:
            viewHolder.dateText.setText(fragment.getString(R.string.two_days_ago_text));
            break;
          case 3:
            viewHolder.dateText.setText(fragment.getString(R.string.three_days_ago));
            break;
          default:
            viewHolder.dateText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(rawDate));
        }
      } catch (ParseException | NullPointerException e) {
        // requireNonNull turns a null parse result into a NullPointerException, which lands here
        // together with ParseException.
        viewHolder.dateText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(rawDate));
      }
      // These four button listeners are set only in list mode, and each is rebuilt per bind so it
      // captures the current item and holder.
      viewHolder.saveButton.setOnClickListener(new MultiSelectClickListener(this, item, holder));
      viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, holder));
      viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, item));
      viewHolder.repostButton.setOnClickListener(new StatusSaveClickListener(this, item));
    }
  }

  // Toggles the visibility of the button to delete the file.
  public final void showDeleteButton(StatusViewHolder status) {
    // The checkmark shows in both layouts; the save/delete swap and its scale-in apply only in
    // list mode.
    status.checkmark.setVisibility(View.VISIBLE);
    if (fragment.getActivity() != null && StatusUtils.getLayoutMode(fragment.getActivity()).equals("LIST")) {
      status.saveButton.setVisibility(View.INVISIBLE);
      status.deleteButton.setVisibility(View.VISIBLE);
      StatusUtils.scaleIn(status.deleteButton);
    }
  }

  // Toggles the visibility of the button to save the file.
  public final void showSaveButton(StatusViewHolder status, boolean animating) {
    // GONE frees the checkmark's layout space, unlike the INVISIBLE buttons; the scale-in runs
    // only when animating is true, which the bind error path turns off.
    status.checkmark.setVisibility(View.GONE);
    if (fragment.getActivity() != null && StatusUtils.getLayoutMode(fragment.getActivity()).equals("LIST")) {
      status.saveButton.setVisibility(View.VISIBLE);
      status.deleteButton.setVisibility(View.INVISIBLE);
      if (animating) {
        StatusUtils.scaleIn(status.saveButton);
      }
    }
  }

  public final StatusItem getItem(int position) {
    // No range check: positions outside the current list throw IndexOutOfBoundsException.
    return differ.getCurrentList().get(position);
  }

  /**
   * Returns the currently selected items.
   */
  public List<StatusItem> getSelectedItems() {
    // Scans every position in list order and returns a new list, empty when nothing is selected.
    List<StatusItem> selectedItems = new ArrayList<>();
    for (int i = 0; i < getItemCount(); i++) {
      if (getItem(i).selected) {
        selectedItems.add(getItem(i));
      }
    }
    return selectedItems;
  }

  public void clearSelection() {
    // Only items that were selected get their flag cleared and a change notification, so
    // unselected cards are not rebound.
    for (int i = 0; i < getItemCount(); i++) {
      if (getItem(i).selected) {
        getItem(i).selected = false;
        notifyItemChanged(i);
      }
    }
    selectedCount = 0;
  }

  public StatusAdapter(ImageStatusFragment fragment) {
    this.fragment = fragment;
    selectedCount = 0;
    // areItemsTheSame matches items by path hash, then areContentsTheSame decides through
    // StatusItem.equals whether a matched card needs rebinding.
    DiffUtil.ItemCallback<StatusItem>
      callback = new DiffUtil.ItemCallback<StatusItem>() {
        @Override
        @SuppressLint("DiffUtilEquals")
        public boolean areContentsTheSame(
          StatusItem oldItem,
          StatusItem newItem
        ) {
          return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(
          StatusItem oldItem,
          StatusItem newItem
        ) {
          // Same-item check compares path hashes, consistent with the values returned by
          // getItemId(int).
          return oldItem.path.hashCode() == newItem.path.hashCode();
        }
      };

    differ = new AsyncListDiffer<>(this, callback);
    // Stable ids keep each card's views and change animations tied to its path across updates.
    setHasStableIds(true);

    // adView stays null if getActivity() is null at construction.
    if(fragment.getActivity() == null)
      return;

    adView = fragment.getActivity().findViewById(R.id.ad_view);
  }
}
