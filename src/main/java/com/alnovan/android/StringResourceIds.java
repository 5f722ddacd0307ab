/*
 * Maps names to int identifiers for string values. Most are inline compile-time constants copied
 * into the classes that use them. rate_title, rate_msg, rate_now, rate_later and empty are blank
 * finals set in the static initializer and read at run time, so they cannot serve as switch case
 * labels.
 */
package com.alnovan.android;

public final class StringResourceIds {
    /**
     * Inline constants: a changed value reaches already compiled callers only after they are
     * rebuilt.
     */
    public static final int hello = 2131361807;
    public static final int app_name = 2131361808;

    public static final int dialog_yes = 2131361809;
    public static final int dialog_no = 2131361810;
    public static final int dialog_exit_message = 2131361811;

    public static final int tracker_list_empty = 2131361812;
    public static final int settings = 2131361813;

    public static final int preference_category1 = 2131361814;
    public static final int preference_category2 = 2131361815;

    public static final int preference_title = 2131361816;
    public static final int preference_summary = 2131361817;
    public static final int preference_dialog_title = 2131361818;

    public static final int checkbox_preference_title = 2131361819;
    public static final int checkbox_preference_summary = 2131361820;

    public static final int list_preference_title = 2131361821;
    public static final int list_preference_summary = 2131361822;

    public static final int list_preference_dialog_title = 2131361823;

    public static final int list_preference_entryvalues_default = 2131361824;

    public static final int more_apps = 2131361825;
    public static final int more_apps_uri = 2131361826;

    public static final int faq = 2131361827;
    public static final int disclaimer = 2131361828;

    /**
     * Declared without a value and assigned only in the static block below, which must set each
     * exactly once. The rate_ names also exist in ViewResourceIds with different numbers, so the
     * qualifying class decides which one is used.
     */
    public static final int rate_title;
    public static final int rate_msg;
    public static final int rate_now;
    public static final int rate_later;

    public static final int empty;

    static {
		rate_title = 2131361829;
		rate_msg = 2131361830;
		rate_now = 2131361831;
		rate_later = 2131361832;
		empty = 2131361833;
	}


    /**
     * abs__share_action_provider_share_with and abs__shareactionprovider_share_with are two
     * distinct constants with different values, so the exact spelling decides which one a caller
     * gets.
     */
    public static final int abs__action_bar_home_description = 2131361792;
    public static final int abs__action_bar_up_description = 2131361793;
    public static final int abs__action_menu_overflow_description = 2131361794;
    public static final int abs__action_mode_done = 2131361795;
    public static final int abs__share_action_provider_share_with = 2131361798;
    public static final int abs__activity_chooser_view_see_all = 2131361796;
    public static final int abs__activity_chooser_view_dialog_title_default = 2131361797;
    public static final int abs__activitychooserview_choose_application = 2131361799;
    public static final int abs__shareactionprovider_share_with = 2131361800;
    public static final int abs__shareactionprovider_share_with_application = 2131361801;
    public static final int abs__searchview_description_search = 2131361802;
    public static final int abs__searchview_description_query = 2131361803;
    public static final int abs__searchview_description_clear = 2131361804;
    public static final int abs__searchview_description_submit = 2131361805;
    public static final int abs__searchview_description_voice = 2131361806;
}
