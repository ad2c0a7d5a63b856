package app.ui.bindings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.longtailvideo.jwplayer.R;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import ui.controls.ControlsVisibility;

/**
 * A abstract class with common functionality for all types of submenu {@link RadioGroup}
 */
public abstract class SubmenuRadioGroup<T> extends RadioGroup implements ControlsVisibility {
  /**
   * Maps each generated button id to its item
   */
  public HashMap<Integer, T> itemsById;

  /**
   * Maps each item to its generated button id, used to check the button of a given item
   */
  public HashMap<T, Integer> idsByItem;

  public SubmenuRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    initMaps();
  }

  /**
   * Returns the button text for an item; a null label is replaced by a random UUID in showItems.
   */
  public abstract String getLabel(T item);

  /**
   * Clears any items that were already added to the menu and shows the given one which is associated to the selected one and only that one will be checked.
   * @param items items shown in the submenu
   * @param selected item considered selected in the submenu
   */
  public final void showItems(List<T> items, T selected) {
    // Old buttons, maps and listener are cleared first, so ids from an earlier call do not linger.
    clearItems();
    LayoutInflater inflater = LayoutInflater.from(getContext());
    for (int i = 0; i < items.size(); i++) {
      T item = items.get(i);
      // Items must be non-null because equals is called on each; a null selected item leaves every
      // button unchecked.
      boolean isChecked = item.equals(selected);
      String label = getLabel(item);
      if (label == null) {
        label = UUID.randomUUID().toString();
      }
      // Example: index 2 with a label hash of 100 gives id 2 * 11 + 100 = 122. The sum can
      // overflow and wrap before abs is applied. Equal items share one idsByItem entry, and the
      // later id wins.
      int id = Math.abs((i * 11) + label.hashCode());
      RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.components_menu_radio_button, this, false);
      radioButton.setText(label);
      radioButton.setId(id);
      radioButton.setChecked(isChecked);
      itemsById.put(id, item);
      idsByItem.put(item, id);
      addView(radioButton);
    }
  }

  /**
   * Runs from the constructor, so an override runs before the subclass's own field initializers.
   */
  public void initMaps() {
    itemsById = new HashMap<>();
    idsByItem = new HashMap<>();
  }

  /**
   * Removes all the views and resets the item maps
   */
  public final void clearItems() {
    removeAllViews();
    itemsById.clear();
    idsByItem.clear();
    setOnCheckedChangeListener(null);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Moves accessibility focus to the first button when the menu is shown; nothing is sent for an
    // empty menu.
    if (visibility == View.VISIBLE && getChildCount() > 0) {
      getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
  }
}
