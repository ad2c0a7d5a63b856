/*
 * Abstract base binding that holds two included bindings, a keyboard panel and a navigation bar,
 * plus a FrameLayout container between them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class KeyboardLayoutBinding extends ViewDataBinding {

  public final OverlayBaseBinding keyboardPanel;
  public final FrameLayout frameContainer;
  public final MenuBinding navigationBar;

  public KeyboardLayoutBinding(Object bindingComponent, View root, OverlayBaseBinding keyboardPanel, FrameLayout frameContainer, MenuBinding navigationBar) {
    // Passes 2 as the local observable field count, where the other base bindings here pass 0.
    super(bindingComponent, root, 2);
    this.keyboardPanel = keyboardPanel;
    this.frameContainer = frameContainer;
    this.navigationBar = navigationBar;
  }
}
