/*
 * Renders a RecyclerView of policy items, one row per PolicyItem, each with a title, up to three
 * option summaries and a three-button permission radio group. On each bind the item's children
 * list is rebuilt from the options that have a summary. The count and flags of those children
 * decide which radio buttons show and which one is checked. A row tap toggles the item's expanded
 * flag and rebinds the row. A radio change goes to OnPermissionCheckedListener with the row
 * position and the checked button id, and a summary tap opens a details dialog for that child.
 * Because bind mutates the PolicyItem's own children list, other readers of that list see the
 * rebuilt contents.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.adapter;

import app.permissions.dialog.PermissionDialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PolicyItem;

import java.util.List;

/**
 * Binds one PolicyItem per row. Each row shows up to three children (the options that have a
 * summary) and a radio group whose checked button is derived from the children's allowed flags.
 */
public class AppListingAdapter extends RecyclerView.Adapter<AppListingAdapter.AppViewHolder> {

    /**
     * Held by reference, as passed in. Positions given to the listeners index into this list, so
     * changes to it need the matching notify call on the adapter.
     */
    private List<PolicyItem> items;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private OnPermissionCheckedListener checkListener;
    /**
     * Used for string resources and as the context of the details dialogs opened from child
     * summaries.
     */
    private Context context;

    public AppListingAdapter(Context context, List<PolicyItem> items, OnItemClickListener itemClickListener, OnPermissionCheckedListener checkListener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.checkListener = checkListener;
        this.context = context;
    }

    /**
     * Derives the whole row from the item on every call, in this order: reset the views, rebuild
     * the children, pick the visible radios and the checked one, fill the summaries, then attach
     * the listeners.
     */
    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Holders are recycled, so details and radios left visible by a previous row are hidden
        // before this row decides what to show.
        holder.detailsInfo1.setVisibility(View.GONE);
        holder.detailsInfo2.setVisibility(View.GONE);
        holder.detailsInfo3.setVisibility(View.GONE);
        PolicyItem item = items.get(holder.getAdapterPosition());
        // Children are rebuilt from the options on every bind. Without this clear, each rebind
        // would append the same options again; for example, three summarised options would become
        // six after a second bind.
        item.getChildren().clear();
        holder.allowAllRadio.setVisibility(View.GONE);
        holder.allowOnlyUsingRadio.setVisibility(View.GONE);
        holder.denyRadio.setVisibility(View.GONE);
        // Detached before the setChecked calls below, so restoring the checked state from the
        // model does not report a change to checkListener. It is reattached at the end of the
        // bind.
        holder.permissionRadioGroup.setOnCheckedChangeListener(null);
        holder.updateDetailsVisibility(item);
        holder.appNameText.setText(item.getTitle());

        // Only options that carry a summary are shown as children
        for (int i = 0; i < item.getOptions().size(); i++) {
            if (item.getOptions().get(i).getSummary() != null) {
                item.getChildren().add(item.getOptions().get(i));
            }
        }

        // With three children, all allowed checks allow-all and none allowed checks deny. A mix
        // such as allowed, denied, allowed checks only-while-using.
        if (item.getChildren().size() == 3) {
            holder.allowAllRadio.setVisibility(View.VISIBLE);
            holder.allowOnlyUsingRadio.setVisibility(View.VISIBLE);
            holder.denyRadio.setVisibility(View.VISIBLE);
            if (item.getChildren().get(0).isAllowed() && item.getChildren().get(1).isAllowed() && item.getChildren().get(2).isAllowed()) {
                holder.allowAllRadio.setChecked(true);
            } else if (!item.getChildren().get(0).isAllowed() && !item.getChildren().get(1).isAllowed() && !item.getChildren().get(2).isAllowed()) {
                holder.denyRadio.setChecked(true);
            } else
                holder.allowOnlyUsingRadio.setChecked(true);
        } else if (item.getChildren().size() > 1) {
            // Any count of two or more other than exactly three lands here, and only the first two
            // children decide the state. With four children, the third and fourth are ignored for
            // the radios.
            holder.allowOnlyUsingRadio.setVisibility(View.VISIBLE);
            holder.denyRadio.setVisibility(View.VISIBLE);
            holder.allowAllRadio.setVisibility(View.GONE);
            // Shows "allow all" only for a pair that is not location. The pair counts as location
            // if it is fine and coarse location, in either order. For a location pair, any set
            // flag checks "only while using".
            if (!((item.getChildren().get(0).getTitle().equalsIgnoreCase("ACCESS_FINE_LOCATION") ||
                    item.getChildren().get(1).getTitle().equalsIgnoreCase("ACCESS_FINE_LOCATION")) && (item.getChildren().get(0).getTitle().equalsIgnoreCase("ACCESS_COARSE_LOCATION") ||
                    item.getChildren().get(1).getTitle().equalsIgnoreCase("ACCESS_COARSE_LOCATION")))) {
                holder.allowAllRadio.setVisibility(View.VISIBLE);
                if (item.getChildren().get(0).isAllowed() && item.getChildren().get(1).isAllowed())
                    holder.allowAllRadio.setChecked(true);
                else if (!item.getChildren().get(0).isAllowed() && !item.getChildren().get(1).isAllowed())
                    holder.denyRadio.setChecked(true);
                else
                    holder.allowOnlyUsingRadio.setChecked(true);
            } else {
                if (!item.getChildren().get(0).isAllowed() && !item.getChildren().get(1).isAllowed())
                    holder.denyRadio.setChecked(true);
                else {
                    holder.allowOnlyUsingRadio.setChecked(true);
                }
            }
        } else if (item.getChildren().size() == 1) {
            // A single child shows only-while-using only when it is a location permission.
            // Otherwise the allow-all button is relabelled with the plain allow string and stands
            // for allow.
            holder.allowOnlyUsingRadio.setVisibility(View.GONE);
            holder.denyRadio.setVisibility(View.VISIBLE);
            holder.allowAllRadio.setVisibility(View.GONE);
            if (!item.getChildren().get(0).getTitle().equalsIgnoreCase("ACCESS_FINE_LOCATION") &&
                    !(item.getChildren().get(0).getTitle().equalsIgnoreCase("ACCESS_COARSE_LOCATION"))) {
                holder.allowAllRadio.setVisibility(View.VISIBLE);
                holder.allowAllRadio.setText(context.getResources().getString(R.string.allow));
                if (item.getChildren().get(0).isAllowed()) {
                    holder.allowAllRadio.setChecked(true);
                } else holder.denyRadio.setChecked(true);
            } else {
                holder.allowOnlyUsingRadio.setVisibility(View.VISIBLE);
                if (item.getChildren().get(0).isAllowed())
                    holder.allowOnlyUsingRadio.setChecked(true);
                else
                    holder.denyRadio.setChecked(true);
            }
        }

        // With no summarised options, no radio branch ran, so all three radios stay hidden along
        // with the details.
        if (item.getChildren().size() == 0) {
            holder.detailsInfo1.setVisibility(View.GONE);
            holder.detailsInfo2.setVisibility(View.GONE);
            holder.detailsInfo3.setVisibility(View.GONE);
        }

        // Fills one details slot per child index, so at most three summaries show. Each click
        // lambda reads the item's children list when tapped, not at bind time.
        for (int i = 0; i < item.getChildren().size(); i++) {
            if (i == 0) {
                holder.detailsInfo1.setVisibility(View.VISIBLE);
                holder.childText1.setText(item.getChildren().get(0).getSummary());
                holder.childText1.setOnClickListener(view -> PermissionDialogs.showPermissionDetailsDialog(context, item.getChildren().get(0)));
            }
            if (i == 1) {
                holder.detailsInfo2.setVisibility(View.VISIBLE);
                holder.childText2.setText(item.getChildren().get(1).getSummary());
                holder.childText2.setOnClickListener(view -> PermissionDialogs.showPermissionDetailsDialog(context, item.getChildren().get(1)));
            }
            if (i == 2) {
                holder.detailsInfo3.setVisibility(View.VISIBLE);
                holder.childText3.setText(item.getChildren().get(2).getSummary());
                holder.childText3.setOnClickListener(view -> PermissionDialogs.showPermissionDetailsDialog(context, item.getChildren().get(2)));
            }
        }
        // Replaces the holder's row click listener. A tap flips the item's expanded flag, which
        // updateDetailsVisibility shows, then rebinds the row at the bind-time
        // position.
        holder.itemView.setOnClickListener(view -> {
            item.setExpanded(!item.isExpanded());
            notifyItemChanged(position);
        });

        // Attached after all setChecked calls, so only later user changes are reported. The
        // position is read when the change happens rather than fixed at bind time.
        holder.permissionRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> checkListener.onCheckChanged(holder.getAdapterPosition(), checkedId));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself while the
        // parent still supplies the layout params.
        View view = inflater.inflate(R.layout.item_applisting_recyclerview, parent, false);
        return new AppViewHolder(view, itemClickListener, checkListener);
    }


    /**
     * Caches the row's views once per holder and, until a bind replaces them, forwards taps on the
     * row and the child texts to OnItemClickListener.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder implements RecyclerView.OnClickListener {

        OnItemClickListener itemClickListener;

        LinearLayout detailsLayout;
        AppCompatImageView arrowImage;
        AppCompatTextView appNameText;
        AppCompatTextView childText1, childText2, childText3;
        LinearLayout detailsInfo1, detailsInfo2, detailsInfo3;
        RadioGroup permissionRadioGroup;
        AppCompatRadioButton allowAllRadio, allowOnlyUsingRadio, denyRadio;

        AppViewHolder(View view, OnItemClickListener itemClickListener, OnPermissionCheckedListener checkListener) {
            super(view);
            this.itemClickListener = itemClickListener;
            detailsLayout = view.findViewById(R.id.llDetails);
            arrowImage = view.findViewById(R.id.ivDownRecycler);
            appNameText = view.findViewById(R.id.tvAppNameRecycler);
            childText1 = view.findViewById(R.id.tvListChild1);
            childText2 = view.findViewById(R.id.tvListChild2);
            childText3 = view.findViewById(R.id.tvListChild3);
            detailsInfo1 = view.findViewById(R.id.llDetailsInfo1);
            detailsInfo2 = view.findViewById(R.id.llDetailsInfo2);
            detailsInfo3 = view.findViewById(R.id.llDetailsInfo3);
            permissionRadioGroup = view.findViewById(R.id.rgMain);
            allowAllRadio = view.findViewById(R.id.rbAllowAllTheTime);
            allowOnlyUsingRadio = view.findViewById(R.id.rbAllowOnlyUsingApp);
            denyRadio = view.findViewById(R.id.rbDeny);
            // These forwarding listeners last only until a bind sets its own. The row listener is
            // replaced on every bind, and each child text's listener is replaced once its slot is
            // filled.
            childText1.setOnClickListener(this);
            childText2.setOnClickListener(this);
            childText3.setOnClickListener(this);
            view.setOnClickListener(this);
            // Same reporting as the listener attached at the end of each bind, which replaces this
            // one.
            permissionRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> checkListener.onCheckChanged(getAdapterPosition(), checkedId));
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, so the receiver may get -1.
            this.itemClickListener.onItemClicked(getAdapterPosition());
        }

        /**
         * The expanded flag: true shows the details and the up arrow.
         */
        private void updateDetailsVisibility(PolicyItem item) {
            if (item.isExpanded()) {
                detailsLayout.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.ic_arrow_up);
            } else {
                detailsLayout.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.ic_arrow_down);
            }
        }

    }

    /**
     * Receives the adapter position of a tapped row or child text, but only while the holder's own
     * forwarding listener is still in place on that view.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public interface OnPermissionCheckedListener {
        /**
         * checkedId is the RadioGroup's checked button id, which is -1 when the selection is
         * cleared.
         */
        void onCheckChanged(int position, int checkedId);
    }
}
