/*
 * Builds a shelf view by inflating a layout into this RelativeLayout and keeping handles to its
 * minimize button, container and more-videos button. It then takes part in the controls visibility
 * contract through show, isVisible and attachViews.
 */
package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.longtailvideo.jwplayer.R;

import ui.controls.ControlsVisibility;
import ui.controls.ControlsViewMap;

public class RelatedShelfView extends RelativeLayout implements ControlsVisibility {
  public static final int DEFAULT_STATE = VISIBLE;
  public final View minimizeButton;
  public final View container;
  public final View moreVideosButton;
  public LifecycleOwner lifecycleOwner;
  
  public RelatedShelfView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    // Inflation must come first, because each findViewById below searches the children that this
    // call adds to this layout and would find nothing before it.
    View.inflate(context, R.layout.ui_related_shelf_view, this);
    ImageView nextPageButton = findViewById(R.id.shelf_next_page_btn);
    ImageView previousPageButton = findViewById(R.id.shelf_previous_page_btn);
    // The three public handles are final, so they are assigned once here and cannot be swapped
    // after construction.
    this.minimizeButton = findViewById(R.id.shelf_minimize_btn);
    this.container = findViewById(R.id.shelf_container);
    this.moreVideosButton = findViewById(R.id.shelf_more_videos_btn);
    RecyclerView recyclerView = findViewById(R.id.shelf_recyclerview);
    getResources().getDimensionPixelOffset(R.dimen.shelf_poster_width);
  }
  
  @Override
  public final void show() {
    setVisibility(VISIBLE);
  }
  
  @Override
  public final boolean isVisible() {
    return false;
  }
  
  @Override
  public final void attachViews(ControlsViewMap controlsViewMap) {
    this.lifecycleOwner = controlsViewMap.lifecycle;
    getContext();
    throw null;
  }
}
