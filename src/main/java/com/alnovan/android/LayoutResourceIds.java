/*
 * Groups int identifiers for layouts under names. Nine are blank finals assigned in the static
 * initializer, so other classes read them at run time. The rest are initialized inline and are
 * compile-time constants copied into any class that uses them, so those classes must be recompiled
 * when a value changes.
 */
package com.alnovan.android;

public final class LayoutResourceIds {
    /**
     * Each of these blank finals must be assigned exactly once in the static block below, or the
     * class will not compile.
     */
    public static final int preference;
    public static final int preference_category;
    public static final int preference_seekbar;
    public static final int preference_dialog_seekbar;
    public static final int preference_dialog_advanceselectlist_item;
    public static final int dialog_fragment_app_rater;

    public static final int activity_list_any;
    public static final int list_item_any;

    public static final int preference_endmarker;

    /**
     * Inline constant, unlike the preference group above, so it can serve as a switch case label.
     */
    public static final int main = 2130903067;

    /**
     * The abs__ and sherlock_ entries are inline constants as well; only the name-to-value pairing
     * matters, not their declaration order.
     */
    public static final int abs__action_bar_home = 2130903040;
    public static final int abs__action_bar_tab = 2130903041;
    public static final int abs__action_bar_tab_bar_view = 2130903042;
    public static final int abs__action_bar_title_item = 2130903043;
    public static final int abs__action_menu_item_layout = 2130903044;
    public static final int abs__action_menu_layout = 2130903045;
    public static final int abs__action_mode_bar = 2130903046;
    public static final int abs__action_mode_close_item = 2130903047;
    public static final int abs__activity_chooser_view = 2130903048;
    public static final int abs__activity_chooser_view_list_item = 2130903049;
    public static final int abs__dialog_title_holo = 2130903050;
    public static final int abs__list_menu_item_checkbox = 2130903051;
    public static final int abs__list_menu_item_icon = 2130903052;
    public static final int abs__list_menu_item_layout = 2130903053;
    public static final int abs__list_menu_item_radio = 2130903054;
    public static final int abs__popup_menu_item_layout = 2130903055;
    public static final int abs__screen_action_bar = 2130903056;
    public static final int abs__screen_action_bar_overlay = 2130903057;
    public static final int abs__screen_simple = 2130903058;
    public static final int abs__screen_simple_overlay_action_mode = 2130903059;
    public static final int abs__search_dropdown_item_icons_2line = 2130903060;
    public static final int abs__search_view = 2130903061;
    public static final int abs__simple_dropdown_hint = 2130903062;

    public static final int sherlock_spinner_item = 2130903075;
    public static final int sherlock_spinner_dropdown_item = 2130903074;

    static {
		preference = 2130903068;
		preference_category = 2130903069;
		preference_seekbar = 2130903073;
		preference_dialog_seekbar = 2130903071;
		preference_dialog_advanceselectlist_item = 2130903070;
		dialog_fragment_app_rater = 2130903065;
		activity_list_any = 2130903064;
		list_item_any = 2130903066;
		preference_endmarker = 2130903072;
	}
}
