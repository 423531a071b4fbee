/*
 * Lists PermissionGroup items in a RecyclerView, one GroupListViewHolder per row, all sharing the
 * adapter's single PublishSubject. The row layout is chosen by the "REMOVE_ADS_KEY" preference,
 * and setGroups swaps in a new list and forces a full rebind.
 */
package com.lorronia.permissiongroupmanager.screens.home.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PermissionGroup;

import rx.subjects.PublishSubject;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListViewHolder> {
    private Context context;
    private final PublishSubject<PermissionGroup> relay = PublishSubject.create();
    private List<PermissionGroup> groups;

    public GroupListAdapter(Context context, List<PermissionGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public GroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The preference is read only here, when a holder is created, so holders made before it
        // changes keep their old layout until RecyclerView creates new ones; viewType is not used.
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_list, parent, false);
            return new GroupListViewHolder(context, itemView, relay);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_list_before_adfree, parent, false);
            return new GroupListViewHolder(context, itemView, relay);
        }
    }


    @Override
    public void onBindViewHolder(GroupListViewHolder holder, int position) {
        holder.bindGroup(groups.get(position));
        // Tagging the item view with its holder lets code that has only the view get the holder
        // back through getTag().
        holder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setGroups(List<PermissionGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }
}
