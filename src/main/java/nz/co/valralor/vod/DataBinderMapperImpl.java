/*
 * Maps an Android layout resource id and its inflated root view to the data-binding object
 * generated for that layout, and names the library mapper it depends on. A static table first
 * turns each of 29 resource ids into a private constant from 1 to 29. The single-view
 * getDataBinder switches on that constant, checks the root view's tag against the one tag string
 * expected for that layout, and constructs the matching binding class. The table is filled in a
 * static initializer, so it is complete before either getDataBinder overload can run.
 */
package nz.co.valralor.vod;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.valralor.android.tv.R;

import app.databinding.AlertDialogBindingImpl;
import app.databinding.BrowseBinding;
import app.databinding.ChannelLogoBinding;
import app.databinding.DashboardBindingImpl;
import app.databinding.DashboardMenuBindingImpl;
import app.databinding.DialogLayoutBindingImpl;
import app.databinding.EpisodeItemBindingImpl;
import app.databinding.FlexboxBinding;
import app.databinding.GenreItemBinding;
import app.databinding.HelpBinding;
import app.databinding.HomeBinding;
import app.databinding.HorizontalGridBindingImpl;
import app.databinding.ImageBindingImpl;
import app.databinding.LiveBannerBinding;
import app.databinding.LivestreamListBinding;
import app.databinding.LoginBinding;
import app.databinding.LoginKeyboardBindingImpl;
import app.databinding.OverlayBinding;
import app.databinding.PlayerBindingImpl;
import app.databinding.SearchBinding;
import app.databinding.SectionHeaderBinding;
import app.databinding.ShowDetailBinding;
import app.databinding.ShowRecyclerBinding;
import app.databinding.ShowTileBinding;
import app.databinding.SplashBindingImpl;
import app.databinding.SpinnerTitleBinding;
import app.databinding.TitleBarBindingImpl;
import app.databinding.ViewOnlyBindingImpl;
import app.databinding.WatchlistBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of the androidx data-binding DataBinderMapper; the framework calls its methods to get a
 * binding for a layout, and it holds no per-instance state.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each layout constant is a distinct positive int from 1 to 29; zero is left free because the
     * lookup table returns zero for an id it lacks, so a constant of zero would make its layout
     * look unknown.
     */
    private static final int LAYOUT_ACTIVITYDASHBOARDTV = 1;

    private static final int LAYOUT_ACTIVITYLIVEPLAYER = 2;

    private static final int LAYOUT_ACTIVITYSPLASHTV = 3;

    private static final int LAYOUT_DIALOGALERT = 4;

    private static final int LAYOUT_DIALOGALERTTV = 5;

    private static final int LAYOUT_FRAGMENTBROWSETV = 6;

    private static final int LAYOUT_FRAGMENTHELP = 7;

    private static final int LAYOUT_FRAGMENTHOME = 8;

    private static final int LAYOUT_FRAGMENTLIVESTREAMLIST = 9;

    private static final int LAYOUT_FRAGMENTLOGINTV = 10;

    private static final int LAYOUT_FRAGMENTSEARCHTV = 11;

    private static final int LAYOUT_FRAGMENTSHOWTV = 12;

    private static final int LAYOUT_FRAGMENTWATCHLISTTV = 13;

    private static final int LAYOUT_ITEMBROWSETAB = 14;

    private static final int LAYOUT_LAYOUTSPINNERWITHTEXT = 15;

    private static final int LAYOUT_TVKEYBOARD = 16;

    private static final int LAYOUT_VIEWBELTBROWSEALLTILE = 17;

    private static final int LAYOUT_VIEWBELTTV = 18;

    private static final int LAYOUT_VIEWDASHBOARDHERO = 19;

    private static final int LAYOUT_VIEWDASHBOARDPLACEHOLDER = 20;

    private static final int LAYOUT_VIEWDASHBOARDTOOLBAR = 21;

    private static final int LAYOUT_VIEWEPISODETILETV = 22;

    private static final int LAYOUT_VIEWLIVEBANNER = 23;

    private static final int LAYOUT_VIEWLIVECELL = 24;

    private static final int LAYOUT_VIEWROW = 25;

    private static final int LAYOUT_VIEWSECTIONHEADER = 26;

    private static final int LAYOUT_VIEWSHOWANIMATIONOVERLAY = 27;

    private static final int LAYOUT_VIEWSHOWHEROTV = 28;

    /**
     * Adding a layout needs three matching edits: a new constant here, a put in the static block,
     * and a case in the single-view getDataBinder; a put with no case makes that layout return
     * null.
     */
    private static final int LAYOUT_VIEWSHOWTILETV = 29;

    /**
     * Keys are R.layout resource ids and values are the constants above; the initial capacity of
     * 29 equals the number of puts below, so filling the table needs no regrowth.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

    static {
        // Runs once when the class is initialised, so the lookup is full before any instance
        // method reads it; a second put with the same key would replace the earlier value.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard_tv, LAYOUT_ACTIVITYDASHBOARDTV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_player, LAYOUT_ACTIVITYLIVEPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_tv, LAYOUT_ACTIVITYSPLASHTV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alert, LAYOUT_DIALOGALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alert_tv, LAYOUT_DIALOGALERTTV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browse_tv, LAYOUT_FRAGMENTBROWSETV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_livestream_list, LAYOUT_FRAGMENTLIVESTREAMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_tv, LAYOUT_FRAGMENTLOGINTV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_tv, LAYOUT_FRAGMENTSEARCHTV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_show_tv, LAYOUT_FRAGMENTSHOWTV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watchlist_tv, LAYOUT_FRAGMENTWATCHLISTTV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_tab, LAYOUT_ITEMBROWSETAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_spinner_with_text, LAYOUT_LAYOUTSPINNERWITHTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_keyboard, LAYOUT_TVKEYBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_belt_browse_all_tile, LAYOUT_VIEWBELTBROWSEALLTILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_belt_tv, LAYOUT_VIEWBELTTV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dashboard_hero, LAYOUT_VIEWDASHBOARDHERO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dashboard_placeholder, LAYOUT_VIEWDASHBOARDPLACEHOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dashboard_toolbar, LAYOUT_VIEWDASHBOARDTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_episode_tile_tv, LAYOUT_VIEWEPISODETILETV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_banner, LAYOUT_VIEWLIVEBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_cell, LAYOUT_VIEWLIVECELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_row, LAYOUT_VIEWROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_section_header, LAYOUT_VIEWSECTIONHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_show_animation_overlay, LAYOUT_VIEWSHOWANIMATIONOVERLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_show_hero_tv, LAYOUT_VIEWSHOWHEROTV);
        // The last of the 29 entries; the resource ids are assigned by the build and are not
        // ordered like the constants, so the table cannot be replaced by arithmetic on the id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_show_tile_tv, LAYOUT_VIEWSHOWTILETV);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Adds the androidx base-adapters mapper as a dependency, so the data-binding framework
        // can also consult that mapper's layouts beside the ones mapped here.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves one root view: returns a new binding when the id is known and the tag matches, null
     * when the id is not in the table, and throws in every other case.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so a layout from another module or
        // library yields 0. For example, R.layout.fragment_home gives 8, which is
        // LAYOUT_FRAGMENTHOME.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only a positive constant enters the switch; an unknown id skips the tag read entirely
        // and falls through to the null at the end, letting a caller try another mapper.
        if(localizedLayoutId > 0) {
            // The tag on the root view carries the layout name and a numeric suffix; it is
            // compared as a whole string, so a tag with a different suffix is rejected.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag means the view was not inflated from that
                // data-binding layout, so the mapper fails at once instead of guessing.
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a binding or throws, so no case falls through to the next
            // one and none reaches the null return below.
            switch(localizedLayoutId) {
                // Traced for the dashboard layout: id R.layout.activity_dashboard_tv becomes 1,
                // tag "layout/activity_dashboard_tv_0" builds DashboardBindingImpl, and any other
                // tag throws with the received tag in the message.
                case  LAYOUT_ACTIVITYDASHBOARDTV: {
                    if ("layout/activity_dashboard_tv_0".equals(tag)) {
                        return new DashboardBindingImpl(component, view);
                    }
                    // The message names the layout and echoes the received tag, so a mismatched or
                    // stale view shows which tag it actually carried.
                    throw new IllegalArgumentException("The tag for activity_dashboard_tv is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLIVEPLAYER: {
                    if ("layout/activity_live_player_0".equals(tag)) {
                        return new PlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_live_player is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASHTV: {
                    if ("layout/activity_splash_tv_0".equals(tag)) {
                        return new SplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash_tv is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGALERT: {
                    if ("layout/dialog_alert_0".equals(tag)) {
                        return new AlertDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_alert is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGALERTTV: {
                    if ("layout/dialog_alert_tv_0".equals(tag)) {
                        return new DialogLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_alert_tv is invalid. Received: " + tag);
                }
                // Binding class names are not derived from layout names in this switch;
                // fragment_browse_tv pairs with BrowseBinding, so a renamed class must be changed
                // here by hand.
                case  LAYOUT_FRAGMENTBROWSETV: {
                    if ("layout/fragment_browse_tv_0".equals(tag)) {
                        return new BrowseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_browse_tv is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHELP: {
                    if ("layout/fragment_help_0".equals(tag)) {
                        return new HelpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new HomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLIVESTREAMLIST: {
                    if ("layout/fragment_livestream_list_0".equals(tag)) {
                        return new LivestreamListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_livestream_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINTV: {
                    if ("layout/fragment_login_tv_0".equals(tag)) {
                        return new LoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_tv is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCHTV: {
                    if ("layout/fragment_search_tv_0".equals(tag)) {
                        return new SearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_tv is invalid. Received: " + tag);
                }
                // fragment_show_tv builds ShowRecyclerBinding, not a class named after the layout;
                // the pairing is fixed only by this case.
                case  LAYOUT_FRAGMENTSHOWTV: {
                    if ("layout/fragment_show_tv_0".equals(tag)) {
                        return new ShowRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_show_tv is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWATCHLISTTV: {
                    if ("layout/fragment_watchlist_tv_0".equals(tag)) {
                        return new WatchlistBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_watchlist_tv is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBROWSETAB: {
                    if ("layout/item_browse_tab_0".equals(tag)) {
                        return new GenreItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_browse_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSPINNERWITHTEXT: {
                    if ("layout/layout_spinner_with_text_0".equals(tag)) {
                        return new SpinnerTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_spinner_with_text is invalid. Received: " + tag);
                }
                case  LAYOUT_TVKEYBOARD: {
                    if ("layout/tv_keyboard_0".equals(tag)) {
                        return new LoginKeyboardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tv_keyboard is invalid. Received: " + tag);
                }
                // view_belt_browse_all_tile is bound by TitleBarBindingImpl; the tag string still
                // uses the layout name, since the tag comes from the layout file and not from the
                // binding class.
                case  LAYOUT_VIEWBELTBROWSEALLTILE: {
                    if ("layout/view_belt_browse_all_tile_0".equals(tag)) {
                        return new TitleBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_belt_browse_all_tile is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWBELTTV: {
                    if ("layout/view_belt_tv_0".equals(tag)) {
                        return new HorizontalGridBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_belt_tv is invalid. Received: " + tag);
                }
                // view_dashboard_hero builds ImageBindingImpl; several layouts here use Impl
                // classes while others use the plain binding type, and each case constructs
                // exactly the class it names.
                case  LAYOUT_VIEWDASHBOARDHERO: {
                    if ("layout/view_dashboard_hero_0".equals(tag)) {
                        return new ImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_dashboard_hero is invalid. Received: " + tag);
                }
                // view_dashboard_placeholder maps to ViewOnlyBindingImpl; as with every case, the
                // component argument is passed through unchanged to the constructor.
                case  LAYOUT_VIEWDASHBOARDPLACEHOLDER: {
                    if ("layout/view_dashboard_placeholder_0".equals(tag)) {
                        return new ViewOnlyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_dashboard_placeholder is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWDASHBOARDTOOLBAR: {
                    if ("layout/view_dashboard_toolbar_0".equals(tag)) {
                        return new DashboardMenuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_dashboard_toolbar is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWEPISODETILETV: {
                    if ("layout/view_episode_tile_tv_0".equals(tag)) {
                        return new EpisodeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_episode_tile_tv is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWLIVEBANNER: {
                    if ("layout/view_live_banner_0".equals(tag)) {
                        return new LiveBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_live_banner is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWLIVECELL: {
                    if ("layout/view_live_cell_0".equals(tag)) {
                        return new ChannelLogoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_live_cell is invalid. Received: " + tag);
                }
                // view_row builds FlexboxBinding; the tag must read "layout/view_row_0" exactly,
                // since equals is called on the literal and compares the whole tag.
                case  LAYOUT_VIEWROW: {
                    if ("layout/view_row_0".equals(tag)) {
                        return new FlexboxBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_row is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSECTIONHEADER: {
                    if ("layout/view_section_header_0".equals(tag)) {
                        return new SectionHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_section_header is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSHOWANIMATIONOVERLAY: {
                    if ("layout/view_show_animation_overlay_0".equals(tag)) {
                        return new OverlayBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_show_animation_overlay is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSHOWHEROTV: {
                    if ("layout/view_show_hero_tv_0".equals(tag)) {
                        return new ShowDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_show_hero_tv is invalid. Received: " + tag);
                }
                // Last case, constant 29; a new layout would need its own case added after this
                // one.
                case  LAYOUT_VIEWSHOWTILETV: {
                    if ("layout/view_show_tile_tv_0".equals(tag)) {
                        return new ShowTileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_show_tile_tv is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup returned 0, that is, the id is not one of the 29 layouts
        // listed in the static block.
        return null;
    }

    /**
     * The multi-view overload receives several root views for one layout; in this class it only
     * validates the first view's tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // An empty array returns null before the lookup, so views[0] below is never read from an
        // empty array.
        if(views.length == 0) {
            return null;
        }
        // Uses the same table as the single-view overload, so an id unknown there is unknown here
        // too and gives null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root view's tag is checked; the other views in the array are not
            // read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Same rule as the single-view case: a known layout whose first root has no tag
                // fails rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
        }
        // No case here builds a binding from several roots, so a known layout with a tagged first
        // view also returns null.
        return null;
    }

}
