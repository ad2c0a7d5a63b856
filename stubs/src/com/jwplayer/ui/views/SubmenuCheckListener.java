package com.jwplayer.ui.views;

import android.widget.RadioGroup;

import app.ui.bindings.SubmenuRadioGroup;

/** Stand-in for the player SDK's listener of a submenu's buttons: it keeps the item checked last. */
public class SubmenuCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SubmenuRadioGroup<?> menu;
    public Object checkedItem;

    public SubmenuCheckListener(SubmenuRadioGroup<?> menu) {
        this.menu = menu;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        checkedItem = menu.itemsById.get(checkedId);
    }
}
