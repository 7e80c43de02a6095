/*
 * Binds status files to RecyclerView rows, using a grid or a list layout according to the mode
 * StatusUtils.getLayoutMode reports for the fragment's activity. Items are held by an
 * AsyncListDiffer, and every lookup reads differ.getCurrentList(). Each row loads its thumbnail
 * with Glide and reflects the item's saved and selected flags. In list mode a row also gets a
 * relative date and its own save, delete, share and repost listeners. Selection lives on the items
 * themselves; getSelectedStatuses reads it back and clearSelection resets it.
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
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.jalvelix.statusdownloader.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * RecyclerView adapter over an async differ whose current items are differ.getCurrentList().
 * selectionCount counts the selected rows.
 */
public class StatusAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectionCount;
    public FrameLayout adContainer;
    public final StatusListFragment fragment;
    /**
     * Diffs new lists off the main thread with the item callback built in the constructor; its
     * current list is the adapter's only source of items.
     */
    public final AsyncListDiffer<StatusItem> differ;

    /**
     * Static twin of getStatus. The position must be inside differ.getCurrentList(), or get throws
     * IndexOutOfBoundsException.
     */
    public static StatusItem getStatusAt(StatusAdapter2 adapter, int position) {
        return adapter.differ.getCurrentList().get(position);
    }

    public final StatusItem getStatus(int position) {
        return this.differ.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        // Size of the differ's current list, which is 0 until a list has been submitted.
        return this.differ.getCurrentList().size();
    }

    @Override
    public long getItemId(int position) {
        // The ID depends only on the path, so toggling saved or selected keeps a row's ID;
        // areItemsTheSame compares the same hash.
        return this.differ.getCurrentList().get(position).path.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is looked up through holder.getAdapterPosition() rather than the position
        // argument.
        StatusItem status = this.getStatus(holder.getAdapterPosition());
        StatusAdapter2.StatusViewHolder viewHolder = (StatusAdapter2.StatusViewHolder)holder;
        viewHolder.fragment = this.fragment;
        // setTransitionName exists only from API 21, so older devices skip this; the name is the
        // item's file name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.zoomButton.setTransitionName(status.fileName);
        }

        // Thumbnail load with cross-fade and size override
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.fragment).load(status.path);
        // Asks Glide to show a quarter-size version first while the full request loads.
        requestBuilder.thumbnail(0.25F);
        // DATA caches the original file bytes on disk rather than the decoded, resized result.
        RequestBuilder<Drawable> cachedRequest = requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
        int crossFadeDelay = this.fragment.getResources().getInteger(R.integer.cross_fade_delay);
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
        // With cross-fade disabled, the new image fades in over what is already shown and the old
        // one does not fade out; the duration is the cross_fade_delay resource value.
        transitionOptions.crossFade(new DrawableCrossFadeFactory.Builder(crossFadeDelay).setCrossFadeEnabled(false).build());
        Objects.requireNonNull(cachedRequest);
        cachedRequest.transition(transitionOptions);
        // TARGET_FRAME is in microseconds, so for video files the thumbnail is the frame at 1 µs,
        // effectively the first frame; only Glide's video decoder reads this option.
        RequestBuilder<Drawable> frameRequest = cachedRequest.apply(new RequestOptions().set(VideoDecoder.TARGET_FRAME, 1L));
        int glideOverrideMini = this.fragment.getResources().getInteger(R.integer.glide_override_mini);
        // Both dimensions come from glide_override_mini, so Glide loads for a square target of
        // that many pixels instead of measuring the view.
        frameRequest.override(glideOverrideMini, glideOverrideMini).into(viewHolder.mediaImage);
        // Made visible on every bind, whatever the item's file type.
        viewHolder.playButton.setVisibility(View.VISIBLE);

        // Any exception from either state method falls back to the unsaved look, without the
        // scale-in animation.
        try {
            if (status.saved) {
                this.showSavedState(viewHolder);
            } else {
                this.showUnsavedState(viewHolder, true);
            }
        } catch (Exception e) {
            this.showUnsavedState(viewHolder, false);
        }

        if (status.selected) {
            StatusUtils.showViews(viewHolder.selectedCheckmark, viewHolder.mediaBackground, false);
        } else {
            StatusUtils.hideViews(viewHolder.selectedCheckmark, viewHolder.mediaBackground, false);
        }

        StatusUtils.fadeAnimation(viewHolder.cardView, 0.0F, 1.0F);
        // Only LIST mode fills the date and attaches the save, delete, share and repost listeners;
        // GRID mode and a null activity skip all of it.
        if (this.fragment.getActivity() != null && StatusUtils.getLayoutMode(this.fragment.getActivity()).equals("LIST")) {
            Date fileTime = new Date(status.dateModified);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

            try {
                // Formatting and then parsing with dd/MM/yyyy drops the time of day, which gives
                // local midnight for today and for the file's day. Example: at 10:30 on the 5th, a
                // file from 23:50 on the 4th is one day back, so the text is the yesterday string
                // with 23:50.
                Date current = dateFormat.parse(dateFormat.format(new Date()));
                Objects.requireNonNull(current);
                long currentTime = current.getTime();
                Date filetime = dateFormat.parse(dateFormat.format(fileTime));
                Objects.requireNonNull(filetime);
                // 86400000 ms is one day. A negative result or one above 3 falls through to the
                // absolute date.
                // Rounded, so a 23- or 25-hour day across a daylight-saving change still counts
                // as one.
                long diffDays = Math.round((currentTime - filetime.getTime()) / 86400000.0);
                switch((int)diffDays) {
                case 0:
                    viewHolder.dateText.setText(this.fragment.getString(R.string.today_text, hourFormat.format(fileTime)));
                    break;
                case 1:
                    viewHolder.dateText.setText(this.fragment.getString(R.string.yesterday_text, hourFormat.format(fileTime)));
                    break;
                case 2:
                    viewHolder.dateText.setText(this.fragment.getString(R.string.two_days_ago_text));
                    break;
                case 3:
                    viewHolder.dateText.setText(this.fragment.getString(R.string.three_days_ago));
                    break;
                default:
                    viewHolder.dateText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(fileTime));
                }
            } catch (ParseException | NullPointerException e) {
                viewHolder.dateText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(fileTime));
            }

            // New listeners on each bind capture this item and holder, so a recycled row acts on
            // the item last bound to it.
            viewHolder.saveButton.setOnClickListener(new ItemOperationListener(this, status, holder));
            viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, status, holder));
            viewHolder.shareButton.setOnClickListener(new ShareClickListener3(this, status));
            viewHolder.repostButton.setOnClickListener(new ShareClickListener2(this, status));
        }

    }

    /**
     * Walks the current list in order and returns a new list of the items whose selected flag is
     * set; the list is empty when nothing is selected.
     */
    public List<StatusItem> getSelectedStatuses() {
        List items = new ArrayList();

        for(int i = 0; i < this.getItemCount(); ++i) {
            if (this.getStatus(i).selected) {
                items.add(this.getStatus(i));
            }
        }

        return items;
    }

    /**
     * Unsets each selected item in place and notifies only those rows; for example, 2 selected out
     * of 10 give 2 notifyItemChanged calls. selectionCount is reset to 0 in every case.
     */
    public void clearSelection() {
        for(int i = 0; i < this.getItemCount(); ++i) {
            if (this.getStatus(i).selected) {
                this.getStatus(i).selected = false;
                this.notifyItemChanged(i);
            }
        }

        this.selectionCount = 0;
    }

    public StatusAdapter2(StatusListFragment fragment) {
        this.fragment = fragment;
        this.selectionCount = 0;
        DiffUtil.ItemCallback<StatusItem> callback = new DiffUtil.ItemCallback<StatusItem>() {
            @Override
            @SuppressLint({"DiffUtilEquals"})
            public boolean areContentsTheSame(StatusItem oldItem, StatusItem newItem) {
                // Contents differ whenever saved, selected, dateModified or path differ, so a
                // changed flag makes the differ rebind that row.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(StatusItem oldItem, StatusItem newItem) {
                // Identity is the path's hash code, the same value getItemId returns, so the
                // differ and the stable IDs agree.
                return oldItem.path.hashCode() == newItem.path.hashCode();
            }
        };
        this.differ = new AsyncListDiffer<>(this, callback);
        // RecyclerView allows changing stable IDs only while the adapter has no observers, so this
        // call must stay before the adapter is attached.
        this.setHasStableIds(true);
        // The ad container is looked up only when getActivity() is non-null at construction.
        // Otherwise adContainer stays null.
        if (fragment.getActivity() != null) {
            this.adContainer = fragment.getActivity().findViewById(R.id.ad_view);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * viewType is ignored. The mode is read only when a holder is created, so holders that already
     * exist keep their layout until RecyclerView creates new ones.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        StatusViewHolder holder;
        // The layout mode is read as each holder is created. GRID uses the grid layout, while any
        // other mode or a null getActivity() gets the list layout.
        if (this.fragment.getActivity() != null && StatusUtils.getLayoutMode(this.fragment.getActivity()).equals("GRID")) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_status_item, parent, false);
            holder = new StatusViewHolder(itemView);
            itemView.setTag(holder);
            return holder;
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_status_item, parent, false);
            holder = new StatusViewHolder(itemView);
            itemView.setTag(holder);
            return holder;
        }
    }

    /**
     * Shows the saved checkmark; in LIST mode it also hides save and reveals delete with a
     * scale-in, and INVISIBLE keeps the hidden button's space so the row does not shift.
     */
    public final void showSavedState(StatusAdapter2.StatusViewHolder holder) {
        holder.checkmark.setVisibility(View.VISIBLE);
        if (this.fragment.getActivity() != null && StatusUtils.getLayoutMode(this.fragment.getActivity()).equals("LIST")) {
            holder.saveButton.setVisibility(View.INVISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            StatusUtils.scaleIn(holder.deleteButton);
        }

    }

    /**
     * Inverse of showSavedState: the checkmark goes GONE, and in LIST mode save comes back while
     * delete is hidden. animate only controls the save button's scale-in.
     */
    public final void showUnsavedState(StatusAdapter2.StatusViewHolder holder, boolean animate) {
        holder.checkmark.setVisibility(View.GONE);
        if (this.fragment.getActivity() != null && StatusUtils.getLayoutMode(this.fragment.getActivity()).equals("LIST")) {
            holder.saveButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.INVISIBLE);
            if (animate) {
                StatusUtils.scaleIn(holder.saveButton);
            }
        }

    }

    /**
     * Inner rather than static, so each holder is tied to the adapter that created it, which the
     * adapter field exposes.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public StatusListFragment fragment;
        public final StatusAdapter2 adapter = StatusAdapter2.this;
        public final CardView cardView;
        public final ImageView zoomButton;
        public final ImageView mediaImage;
        public final ImageView mediaBackground;
        public final ImageView checkmark;
        public final ImageView playButton;
        public final ImageView selectedCheckmark;
        public final ImageView saveButton;
        public final ImageView deleteButton;
        public final ImageView shareButton;
        public final ImageView repostButton;
        public final TextView dateText;

        /**
         * Looks up each view once by ID and attaches long-click and click listeners that receive
         * this holder, so they stay valid as the holder is rebound.
         */
        public StatusViewHolder(View itemView) {
            super(itemView);
            this.zoomButton = itemView.findViewById(R.id.status_zoom);
            this.cardView = itemView.findViewById(R.id.status);
            this.mediaImage = itemView.findViewById(R.id.media_img_bck);
            this.mediaBackground = itemView.findViewById(R.id.media_img_bck_fundo);
            this.checkmark = itemView.findViewById(R.id.checkmark);
            this.playButton = itemView.findViewById(R.id.video_play_button);
            this.selectedCheckmark = itemView.findViewById(R.id.checkmark_selected);
            this.saveButton = itemView.findViewById(R.id.save);
            this.deleteButton = itemView.findViewById(R.id.delete);
            this.shareButton = itemView.findViewById(R.id.share);
            this.repostButton = itemView.findViewById(R.id.repost);
            this.dateText = itemView.findViewById(R.id.data_arquivo);
            itemView.setOnLongClickListener(new ItemLongClickListener(this));
            itemView.setOnClickListener(new ItemClickListener2(this));
        }
    }
}
