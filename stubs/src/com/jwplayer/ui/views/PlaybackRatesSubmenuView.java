package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import app.playback.PlaybackRateMenu;

/**
 * Stand-in for the player SDK's submenu view of the playback rates: a submenu of radio buttons, one
 * a rate, and its view model {@code e}.
 */
public class PlaybackRatesSubmenuView extends SubmenuView<String> {
    public static final int h = 0;
    public PlaybackRateMenu e;

    public PlaybackRatesSubmenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the rates, the current one checked. */
    public void c(List<String> rates, String current) {
        showItems(rates, current);
    }

    /** Removes the rates. */
    public void e() {
        clearItems();
    }

    @Override
    public String getLabel(String item) {
        return item + "x";
    }
}
