package com.google.accompanist.drawablepainter;

/**
 * Helper class that serves as a central repository of declared resources
 */
public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static final int accessibility_custom_action_0 = 2131427349;
        public static final int accessibility_custom_action_1 = 2131427350;
        public static final int accessibility_custom_action_2 = 2131427361;
        public static final int accessibility_custom_action_3 = 2131427372;
        public static final int accessibility_custom_action_4 = 2131427375;
        public static final int accessibility_custom_action_5 = 2131427376;
        public static final int accessibility_custom_action_6 = 2131427377;
        public static final int accessibility_custom_action_7 = 2131427378;
        public static final int accessibility_custom_action_8 = 2131427379;
        public static final int accessibility_custom_action_9 = 2131427380;
        public static final int accessibility_custom_action_10 = 2131427351;
        public static final int accessibility_custom_action_11 = 2131427352;
        public static final int accessibility_custom_action_12 = 2131427353;
        public static final int accessibility_custom_action_13 = 2131427354;
        public static final int accessibility_custom_action_14 = 2131427355;
        public static final int accessibility_custom_action_15 = 2131427356;
        public static final int accessibility_custom_action_16 = 2131427357;
        public static final int accessibility_custom_action_17 = 2131427358;
        public static final int accessibility_custom_action_18 = 2131427359;
        public static final int accessibility_custom_action_19 = 2131427360;
        public static final int accessibility_custom_action_20 = 2131427362;
        public static final int accessibility_custom_action_21 = 2131427363;
        public static final int accessibility_custom_action_22 = 2131427364;
        public static final int accessibility_custom_action_23 = 2131427365;
        public static final int accessibility_custom_action_24 = 2131427366;
        public static final int accessibility_custom_action_25 = 2131427367;
        public static final int accessibility_custom_action_26 = 2131427368;
        public static final int accessibility_custom_action_27 = 2131427369;
        public static final int accessibility_custom_action_28 = 2131427370;
        public static final int accessibility_custom_action_29 = 2131427371;
        public static final int accessibility_custom_action_30 = 2131427373;
        public static final int accessibility_custom_action_31 = 2131427374;
        public static final int androidx_compose_ui_view_composition_context = 2131427419;
        public static final int compose_view_saveable_id_tag = 2131427667;
        public static final int consume_window_insets_tag = 2131427671;
        public static final int hide_in_inspector_tag = 2131427957;
        public static final int inspection_slot_table_set = 2131427984;
        public static final int wrapped_composition_tag = 2131428636;
    }

    public static final class string {

        private string() {
        }

        public static final int close_drawer = 2131886197;
        public static final int close_sheet = 2131886198;
        public static final int default_error_message = 2131886292;
        public static final int default_popup_window_title = 2131886296;
        public static final int dropdown_menu = 2131886338;
        public static final int in_progress = 2131886476;
        public static final int indeterminate = 2131886477;
        public static final int navigation_menu = 2131886730;
        public static final int not_selected = 2131886733;
        public static final int off = 2131886762;
        public static final int on = 2131886773;
        public static final int range_end = 2131886796;
        public static final int range_start = 2131886797;
        public static final int selected = 2131886821;
        public static final int switch_role = 2131886881;
        public static final int tab = 2131886882;
        public static final int template_percent = 2131886887;
    }

    public static final class style {

        private style() {
        }

        public static final int DialogWindowTheme = 2131952068;
        public static final int FloatingDialogTheme = 2131952106;
        public static final int FloatingDialogWindowTheme = 2131952107;
    }

    public static final class color {

        private color() {
        }

        public static final int vector_tint_color = 2131100098;
        public static final int vector_tint_theme_color = 2131100099;
    }
}
