/*
 * RecyclerView that sets its layout manager from XML attributes and swaps itself with an
 * empty-state view when its adapter has no items. setAdapter moves a data observer onto the new
 * adapter, and every change, insert or removal reruns updateEmptyState, which toggles the list,
 * the empty view and an optional secondary view. The empty view's title, description, button,
 * image and loader are filled from the values stored by setEmptyContent, with a zoom-in animation
 * each time they are refreshed. setEmptyView must be given a view holding the expected child ids
 * before any empty state appears.
 */
package com.lorronia.permissiongroupmanager.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorronia.permissiongroupmanager.R;

public class CustomRecyclerView extends RecyclerView {
    /**
     * This constructor reads no attributes, so the caller must set the layout manager.
     */
    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Assigned in updateEmptyViews to the empty view's btnEmpty child.
     */
    AppCompatButton emptyButton;
    private View emptyView,secondaryView;
    private String emptyTitle,emptyDescription,emptyButtonText;
    private int emptyImageRes;
    private boolean showLoader;
    OnClickListener emptyClickListener;

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView);
        // orientation 1 means horizontal, anything else vertical
        int orientation = typedArray.getInt(R.styleable.CustomRecyclerView_layoutManagerOrientation, 0);
        // For the type, 0 means linear, 1 grid and 2 staggered grid, and any other value falls back
        // to linear. The span count, default 3, is used only by the grids.
        int layoutManagerType = typedArray.getInt(R.styleable.CustomRecyclerView_layoutManagerType, 0);
        int columnSpanCount = typedArray.getInt(R.styleable.CustomRecyclerView_columnSpanCount, 3);
        // Skipped in the layout editor preview, where no layout manager is set.
        if (!isInEditMode()) {
            LayoutManager layoutManager;
            switch (layoutManagerType) {
                case 1:
                    // Example: type 1, orientation 1 and span 3 give a horizontal grid three rows
                    // high that scrolls sideways.
                    layoutManager = new GridLayoutManager(context, columnSpanCount, orientation==1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL,false);
                    break;
                case 2:
                    layoutManager = new StaggeredGridLayoutManager(columnSpanCount,orientation==1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                    break;
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(context, orientation==1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL,false);
                    break;
            }
            setLayoutManager(layoutManager);
            typedArray.recycle();
        }
    }

    /**
     * Only the callbacks that can change the item count are overridden; range changes and moves
     * leave the empty state as it was.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so changes in the old adapter no
        // longer toggle this view.
        Adapter oldAdapter=getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Runs even for a null adapter, but updateEmptyState does nothing without one, so the
        // previous visibility is kept.
        updateEmptyState();
    }


    /**
     * Clears the title, description, button text and image, keeping only the loader flag, which
     * gives a plain loading state.
     */
    public void setEmptyData( boolean showLoader) {
        setEmptyContent("","","",0,showLoader,null);
    }

    public void setEmptyTitle(String title,boolean showLoader) {
        setEmptyContent(title,"","",0,showLoader,null);
    }

    /**
     * Without an empty view, updateEmptyState does nothing and the list stays visible whatever its
     * count.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }


    /**
     * Example: with 0 items the empty view shows while the secondary view and the list hide; with
     * 1 or more it is the reverse. The empty view's children are refreshed in both cases.
     */
    void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
           boolean showEmpty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
            if (secondaryView!=null) {
                secondaryView.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
            }
            // Setting the list itself to GONE lets the empty view take its place in the layout.
            setVisibility(showEmpty ? GONE : VISIBLE);
            updateEmptyViews();
        }
    }

    public void setEmptyContent(String emptyTitle, String emptyDescription, String emptyButtonText, int emptyImageRes, boolean showLoader, OnClickListener clickListener){
        this.emptyTitle=emptyTitle;
        this.emptyDescription=emptyDescription;
        this.emptyButtonText=emptyButtonText;
        this.emptyImageRes=emptyImageRes;
        this.showLoader=showLoader;
        this.emptyClickListener=clickListener;
        // Applied at once only while the empty view is showing; otherwise the values are stored
        // for the next updateEmptyState.
        if (emptyView!=null && emptyView.getVisibility()==VISIBLE) {
            updateEmptyViews();
        }
    }

    /**
     * Requires emptyView to be set, which both callers check. Each part hides when its value is
     * empty: blank strings hide the texts and the button, an image id of 0 or less hides the
     * image, and the loader follows showLoader.
     */
    private void updateEmptyViews() {
        AppCompatTextView tvEmptyTitle=emptyView.findViewById(R.id.tvEmptyTitle);
        AppCompatTextView tvEmptyDescription=emptyView.findViewById(R.id.tvEmptyDescription);
        ImageView ivEmptyImage=emptyView.findViewById(R.id.ivEmptyImage);
        emptyButton=emptyView.findViewById(R.id.btnEmpty);
        ProgressBar pbLoader=emptyView.findViewById(R.id.pbLoader);

        // Separate Animation instances let each child run its own copy of zoom_in.
        Animation animationEmptyTitle= AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation animationEmptyDescription=AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation animationEmptyImage=AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation animationEmptyButton=AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);


        tvEmptyDescription.setVisibility(TextUtils.isEmpty(emptyDescription)?GONE:VISIBLE);
        tvEmptyTitle.setVisibility(TextUtils.isEmpty(emptyTitle)?GONE:VISIBLE);
        emptyButton.setVisibility(TextUtils.isEmpty(emptyButtonText)?GONE:VISIBLE);
        ivEmptyImage.setVisibility(emptyImageRes<=0?GONE:VISIBLE);
        pbLoader.setVisibility(showLoader?VISIBLE:GONE);

        // Animations start even on hidden children; the catch keeps a failure here from stopping
        // the text updates below.
        try {
            tvEmptyTitle.startAnimation(animationEmptyTitle);
            tvEmptyDescription.startAnimation(animationEmptyDescription);
            emptyButton.startAnimation(animationEmptyButton);
            if (ivEmptyImage.getVisibility()==VISIBLE) {
                ivEmptyImage.setImageResource(emptyImageRes);
                ivEmptyImage.startAnimation(animationEmptyImage);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        tvEmptyTitle.setText(emptyTitle);
        tvEmptyDescription.setText(emptyDescription);
        emptyButton.setText(emptyButtonText);
        if (ivEmptyImage.getVisibility()==VISIBLE) {
            ivEmptyImage.setImageResource(emptyImageRes);
            ivEmptyImage.startAnimation(animationEmptyImage);
        }
        // Clicks are forwarded to whatever listener setEmptyContent stored most recently.
        emptyButton.setOnClickListener(view -> emptyClickListener.onClick(view));
    }

}
