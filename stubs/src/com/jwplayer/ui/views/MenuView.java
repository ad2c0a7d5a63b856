package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.playback.ControlsMenuBase;
import player.PlayerUiElement;

/**
 * Stand-in for the player SDK's settings menu view: its view model {@code b}, the quality and
 * playback rate submenus' view models {@code c} and {@code f}, the title {@code o}, the submenus'
 * names {@code i}, {@code j}, {@code l}, {@code k}, its entries {@code C} with the submenus offered
 * {@code z}, and the quality {@code x} and rate {@code y} chosen. Its screens are not drawn: it keeps
 * which one is open.
 */
public class MenuView extends ConstraintLayout {
    public static final int D = 0;
    public ControlsMenuBase b;
    public ControlsMenuBase c;
    public ControlsMenuBase f;
    public final TextView o;
    public String i = "Quality";
    public String j = "Captions";
    public String k = "Audio";
    public String l = "Playback speed";
    public final List<SubmenuEntry> C = new ArrayList<>();
    public HashMap z = new HashMap();
    public String x;
    public String y;
    /** The screen open: the top level, a submenu, or audio and captions. */
    public String screen = "top";

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        o = new TextView(context);
        addView(o);
    }

    /** Leaves the screen open, before a submenu opens. */
    public void c() {
        screen = "submenu";
    }

    /** Goes back to the top level. */
    public void d() {
        screen = "top";
        o.setText("");
    }

    /** Opens audio and captions. */
    public void e() {
        screen = "audio_captions";
        o.setText(k + " / " + j);
    }

    /** Takes the entries {@code C} with the submenus offered {@code z}. */
    public void f() {
        screen = "top";
    }

    /** An entry of the menu: a submenu and its name. */
    public static class SubmenuEntry {
        public final PlayerUiElement element;
        public final String name;

        public SubmenuEntry(PlayerUiElement element, String name) {
            this.element = element;
            this.name = name;
        }
    }
}
