/*
 * Maps names to int identifiers for views and display options. Values given inline are
 * compile-time constants copied into callers when they are compiled. The selected_data, entry,
 * min_value, max_value, seekbar, value, ad_view, rate_ and item fields are blank finals assigned
 * in the static initializer and resolved at run time. Several names, such as faq, settings,
 * more_apps, disclaimer and the rate_ group, also appear in StringResourceIds with other values. A
 * static import of both classes makes those simple names ambiguous and fails to compile, so
 * callers must qualify them.
 */
package com.alnovan.android;

public final class ViewResourceIds {
	/**
	 * These inline constants can be used as switch case labels; the static-block fields further
	 * down cannot.
	 */
	public static final int normal = 2131034113;
	public static final int wrap_content = 2131034112;
	public static final int listMode = 2131034114;
	public static final int tabMode = 2131034115;
	public static final int useLogo = 2131034116;
	public static final int showHome = 2131034117;
	public static final int homeAsUp = 2131034118;
	public static final int disableHome = 2131034121;
    public static final int showCustom = 2131034120;
    public static final int showTitle = 2131034119;

	/**
	 * Blank finals given values only in the static block at the end; reading one from another
	 * class first triggers this class's initialization.
	 */
	public static final int selected_data_container;
	public static final int selected_data_image;
	public static final int selected_data;
	public static final int selected_data_note;

    public static final int entry_image;
    public static final int entry;
    public static final int entry_note;
	
	/**
	 * Four blank finals; their assignments below run in a different order from these declarations,
	 * which does not change their values.
	 */
	public static final int min_value;
	public static final int max_value;
	public static final int seekbar;
	public static final int value;

	public static final int ad_view;

    /**
     * Inline constants again, unlike the ad_view and rate_ groups around them.
     */
    public static final int tv_test = 2131034190;
    public static final int ll_root = 2131034184;
	
	/**
	 * Same names as the rate_ fields in StringResourceIds but different numbers, so the class
	 * qualifier decides which one is used.
	 */
	public static final int rate_title;
	public static final int rate_msg;
	public static final int rate_now;
	public static final int rate_later;
	public static final int item;
	
	/**
	 * faq, settings, more_apps and disclaimer also exist in StringResourceIds with different
	 * values.
	 */
	public static final int faq = 2131034206;
	public static final int more_apps = 2131034208;
	public static final int settings = 2131034207;
	public static final int disclaimer = 2131034209;

	/**
	 * Inline constants, unlike the similarly named seekbar field above, which is set in the static
	 * block.
	 */
	public static final int seek_bar_unit_right = 2131034202;
	public static final int seek_bar_value = 2131034203;
	public static final int seek_bar_unit_left = 2131034204;
	public static final int seek_bar_container = 2131034205;

	public static final int edit_query = 2131034151;

	/**
	 * The abs__ identifiers are inline compile-time constants, so changing any of them requires
	 * recompiling every class that uses it.
	 */
	public static final int abs__action_bar = 2131034146;
	public static final int abs__action_bar_container = 2131034145;
	public static final int abs__action_bar_subtitle = 2131034129;
	public static final int abs__action_bar_title = 2131034128;
	public static final int abs__action_context_bar = 2131034147;
	public static final int abs__action_menu_divider = 2131034124;
	public static final int abs__action_menu_presenter = 2131034125;
	public static final int abs__action_mode_bar = 2131034150;
	public static final int abs__action_mode_bar_stub = 2131034149;
	public static final int abs__action_mode_close_button = 2131034132;
	public static final int abs__activity_chooser_view_content = 2131034133;
	public static final int abs__checkbox = 2131034142;
	public static final int abs__content = 2131034141;
	public static final int abs__default_activity_button = 2131034136;
	public static final int abs__expand_activities_button = 2131034134;
	public static final int abs__home = 2131034122;
	public static final int abs__icon = 2131034138;
	public static final int abs__image = 2131034135;
	public static final int abs__imageButton = 2131034130;
	public static final int abs__list_item = 2131034137;
	public static final int abs__progress_circular = 2131034126;
	public static final int abs__progress_horizontal = 2131034127;
	public static final int abs__radio = 2131034144;
	public static final int abs__search_badge = 2131034153;
	public static final int abs__search_bar = 2131034152;
	public static final int abs__search_button = 2131034154;
	public static final int abs__search_close_btn = 2131034159;
	public static final int abs__search_edit_frame = 2131034155;
	public static final int abs__search_go_btn = 2131034161;
	public static final int abs__search_mag_icon = 2131034156;
	public static final int abs__search_plate = 2131034157;
	public static final int abs__search_src_text = 2131034158;
	public static final int abs__search_voice_btn = 2131034162;
	public static final int abs__shortcut = 2131034143;
	public static final int abs__split_action_bar = 2131034148;
	public static final int abs__submit_area = 2131034160;
	public static final int abs__textButton = 2131034131;
	public static final int abs__title = 2131034139;
	public static final int abs__titleDivider = 2131034140;
	public static final int abs__up = 2131034123;

	static {
		selected_data_container = 2131034191;
		selected_data_image = 2131034192;
		selected_data = 2131034193;
		selected_data_note = 2131034194;

		entry_image = 2131034195;
		entry = 2131034196;
		entry_note = 2131034197;

		min_value = 2131034199;
		max_value = 2131034200;
		seekbar = 2131034201;
		value = 2131034198;
		ad_view = 2131034164;
		rate_title = 2131034185;
		rate_msg = 2131034186;
		rate_now = 2131034187;
		rate_later = 2131034188;
		item = 2131034189;
	}
}
