/*
 * Maps each named string entry to a fixed int identifier, with no methods and no state beyond
 * these constants, so other code simply reads a field by name. Every field is a public static
 * final int set from a literal, which makes it a compile-time constant: the Java compiler copies
 * the number into each class that reads it, so editing a literal here takes effect there only
 * after those classes are recompiled. Values are distinct and rise strictly in declaration order,
 * from 2131689475 to 2131689868, but with gaps, so neighbouring fields do not always differ by
 * one.
 */
package app.res;

/**
 * Being final, the class cannot be extended; no constructor is written, so Java supplies a public
 * no-argument one, yet an instance holds nothing of its own and every field is read through the
 * class name.
 */
public final class StringRes {

    /**
     * Smallest value in the class; since 2147483647 - 2131689475 = 15794172, adding more than
     * 15794172 to this field overflows int and wraps to a negative number.
     */
    public static final int abc_action_bar_home_description = 2131689475;

    /**
     * All values in this class lie above the CommonRes range of 2131492864 to 2131492893, so
     * fields from both classes can share one switch without producing a duplicate case label.
     */
    public static final int abc_action_bar_up_description = 2131689476;

    public static final int abc_action_menu_overflow_description = 2131689477;

    public static final int abc_action_mode_done = 2131689478;

    public static final int abc_activity_chooser_view_see_all = 2131689479;

    public static final int abc_activitychooserview_choose_application = 2131689480;

    public static final int abc_capital_off = 2131689481;

    public static final int abc_capital_on = 2131689482;

    public static final int abc_menu_alt_shortcut_label = 2131689483;

    public static final int abc_menu_ctrl_shortcut_label = 2131689484;

    public static final int abc_menu_delete_shortcut_label = 2131689485;

    public static final int abc_menu_enter_shortcut_label = 2131689486;

    public static final int abc_menu_function_shortcut_label = 2131689487;

    public static final int abc_menu_meta_shortcut_label = 2131689488;

    public static final int abc_menu_shift_shortcut_label = 2131689489;

    public static final int abc_menu_space_shortcut_label = 2131689490;

    public static final int abc_menu_sym_shortcut_label = 2131689491;

    public static final int abc_prepend_shortcut_label = 2131689492;

    public static final int abc_search_hint = 2131689493;

    public static final int abc_searchview_description_clear = 2131689494;

    public static final int abc_searchview_description_query = 2131689495;

    public static final int abc_searchview_description_search = 2131689496;

    public static final int abc_searchview_description_submit = 2131689497;

    public static final int abc_searchview_description_voice = 2131689498;

    public static final int abc_shareactionprovider_share_with = 2131689499;

    public static final int abc_shareactionprovider_share_with_application = 2131689500;

    public static final int abc_toolbar_collapse_description = 2131689501;

    /**
     * action_text_cancel through action_text_submit run without a gap from 2131689502 to
     * 2131689506, five values for five fields.
     */
    public static final int action_text_cancel = 2131689502;

    public static final int action_text_connect = 2131689503;

    public static final int action_text_disconnect = 2131689504;

    public static final int action_text_show_ad = 2131689505;

    public static final int action_text_submit = 2131689506;

    public static final int ad = 2131689507;

    /**
     * Value 2131689508 is skipped between ad and this field, one of many gaps, so stepping from a
     * field to the next by adding 1 does not always reach a declared value.
     */
    public static final int admob_inter_1 = 2131689509;

    public static final int admob_inter_2 = 2131689510;

    public static final int admob_native = 2131689511;

    public static final int admob_reward = 2131689512;

    public static final int agree = 2131689513;

    /**
     * 2131689514 is skipped after agree, so app_filter_alert equals agree + 2, not agree + 1.
     */
    public static final int app_filter_alert = 2131689515;

    public static final int app_filter_title = 2131689516;

    public static final int app_name = 2131689517;

    public static final int appbar_scrolling_view_behavior = 2131689518;

    /**
     * Follows appbar_scrolling_view_behavior (2131689518) with 2131689520, leaving 2131689519
     * without a field.
     */
    public static final int bottom_sheet_behavior = 2131689520;

    public static final int bottomsheet_action_expand_halfway = 2131689521;

    public static final int cancel = 2131689522;

    public static final int character_counter_content_description = 2131689526;

    public static final int character_counter_overflowed_content_description = 2131689527;

    public static final int character_counter_pattern = 2131689528;

    public static final int chip_text = 2131689529;

    public static final int clear_text_end_icon_content_description = 2131689530;

    /**
     * Jumps from 2131689530 to 2131689555, the widest gap so far: the 24 values between
     * clear_text_end_icon_content_description and this field belong to no field here.
     */
    public static final int common_google_play_services_unknown_issue = 2131689555;

    public static final int crash_alert = 2131689559;

    public static final int delay = 2131689561;

    /**
     * delay is 2131689561 and duration is 2131689564, so the two values 2131689562 and 2131689563
     * between them have no field.
     */
    public static final int duration = 2131689564;

    public static final int empty = 2131689565;

    public static final int emptyResult = 2131689566;

    /**
     * The eight err_ fields run without gaps from 2131689567 to 2131689574, so within that run an
     * index i from 0 to 7 gives err_assem_failed + i; i = 7 yields 2131689574, which is
     * err_unreachable, and i = 8 already lands on error_icon_content_description.
     */
    public static final int err_assem_failed = 2131689567;

    public static final int err_auth_failed = 2131689568;

    public static final int err_certificate_unavailable = 2131689569;

    public static final int err_generic = 2131689570;

    public static final int err_lookup_failed = 2131689571;

    public static final int err_password_missing = 2131689572;

    public static final int err_peer_auth_failed = 2131689573;

    public static final int err_unreachable = 2131689574;

    public static final int error_icon_content_description = 2131689575;

    public static final int evaluation = 2131689576;

    public static final int exposed_dropdown_menu_content_description = 2131689577;

    public static final int fab_transformation_scrim_behavior = 2131689578;

    public static final int fab_transformation_sheet_behavior = 2131689579;

    public static final int facebook_inter = 2131689581;

    public static final int facebook_native = 2131689582;

    /**
     * Follows 2131689582 after a gap of four values, 2131689583 to 2131689586.
     */
    public static final int geo_auto_caption = 2131689587;

    public static final int geo_auto_title = 2131689588;

    public static final int geo_auto_title_fmt = 2131689589;

    public static final int geo_menu = 2131689590;

    public static final int hello_blank_fragment = 2131689596;

    public static final int hide_bottom_view_on_scroll_behavior = 2131689598;

    public static final int hint_feedback_contact = 2131689599;

    public static final int hint_feedback_content = 2131689600;

    public static final int hint_star = 2131689601;

    public static final int icon_content_description = 2131689602;

    public static final int item_lang_chinese = 2131689603;

    public static final int item_lang_english = 2131689604;

    public static final int item_lang_system = 2131689605;

    public static final int item_view_role_description = 2131689606;

    /**
     * Since no two fields in this class share a value and each is a constant expression, any of
     * them can serve together as case labels in one switch; giving two fields the same literal
     * would make such a switch fail to compile.
     */
    public static final int loading = 2131689607;

    public static final int login_register = 2131689608;

    public static final int logout = 2131689609;

    public static final int material_clock_display_divider = 2131689610;

    public static final int material_clock_toggle_content_description = 2131689611;

    public static final int material_hour_selection = 2131689612;

    public static final int material_hour_suffix = 2131689613;

    public static final int material_minute_selection = 2131689614;

    public static final int material_minute_suffix = 2131689615;

    public static final int material_slider_range_end = 2131689616;

    public static final int material_slider_range_start = 2131689617;

    /**
     * The material_timepicker_ fields fill 2131689618 to 2131689624, so 2131689624 - 2131689618 +
     * 1 = 7 values, one per field, with none skipped.
     */
    public static final int material_timepicker_am = 2131689618;

    public static final int material_timepicker_clock_mode_description = 2131689619;

    public static final int material_timepicker_hour = 2131689620;

    public static final int material_timepicker_minute = 2131689621;

    public static final int material_timepicker_pm = 2131689622;

    public static final int material_timepicker_select_time = 2131689623;

    public static final int material_timepicker_text_input_mode_description = 2131689624;

    /**
     * One value, 2131689625, is skipped before mock_during; mock_during, mock_speed and mock_zone
     * then take three consecutive values ending at 2131689628.
     */
    public static final int mock_during = 2131689626;

    public static final int mock_speed = 2131689627;

    public static final int mock_zone = 2131689628;

    /**
     * Two values, 2131689629 and 2131689630, are skipped before the mtrl_ run, which then
     * continues without gaps up to mtrl_picker_toggle_to_year_selection at 2131689665, 35 values
     * in all.
     */
    public static final int mtrl_badge_numberless_content_description = 2131689631;

    public static final int mtrl_chip_close_icon_content_description = 2131689632;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131689633;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131689634;

    public static final int mtrl_picker_a11y_next_month = 2131689635;

    public static final int mtrl_picker_a11y_prev_month = 2131689636;

    public static final int mtrl_picker_announce_current_selection = 2131689637;

    public static final int mtrl_picker_cancel = 2131689638;

    public static final int mtrl_picker_confirm = 2131689639;

    public static final int mtrl_picker_date_header_selected = 2131689640;

    public static final int mtrl_picker_date_header_title = 2131689641;

    public static final int mtrl_picker_date_header_unselected = 2131689642;

    public static final int mtrl_picker_day_of_week_column_header = 2131689643;

    public static final int mtrl_picker_invalid_format = 2131689644;

    public static final int mtrl_picker_invalid_format_example = 2131689645;

    public static final int mtrl_picker_invalid_format_use = 2131689646;

    public static final int mtrl_picker_invalid_range = 2131689647;

    public static final int mtrl_picker_navigate_to_year_description = 2131689648;

    public static final int mtrl_picker_out_of_range = 2131689649;

    public static final int mtrl_picker_range_header_only_end_selected = 2131689650;

    public static final int mtrl_picker_range_header_only_start_selected = 2131689651;

    public static final int mtrl_picker_range_header_selected = 2131689652;

    public static final int mtrl_picker_range_header_title = 2131689653;

    public static final int mtrl_picker_range_header_unselected = 2131689654;

    public static final int mtrl_picker_save = 2131689655;

    public static final int mtrl_picker_text_input_date_hint = 2131689656;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131689657;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131689658;

    public static final int mtrl_picker_text_input_day_abbr = 2131689659;

    public static final int mtrl_picker_text_input_month_abbr = 2131689660;

    public static final int mtrl_picker_text_input_year_abbr = 2131689661;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131689662;

    public static final int mtrl_picker_toggle_to_day_selection = 2131689663;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131689664;

    public static final int mtrl_picker_toggle_to_year_selection = 2131689665;

    /**
     * nav_drawer_close (2131689666) is one below nav_drawer_open (2131689667), so ordering these
     * two by value puts close first, which follows the alphabetical order of their names and not
     * an open-then-close sequence.
     */
    public static final int nav_drawer_close = 2131689666;

    public static final int nav_drawer_open = 2131689667;

    /**
     * The seven nav_item_ fields take 2131689668 to 2131689674 without gaps, so nav_item_about + 6
     * equals nav_item_share.
     */
    public static final int nav_item_about = 2131689668;

    public static final int nav_item_feedback = 2131689669;

    public static final int nav_item_filter_app = 2131689670;

    public static final int nav_item_lang = 2131689671;

    public static final int nav_item_location = 2131689672;

    public static final int nav_item_rank = 2131689673;

    public static final int nav_item_share = 2131689674;

    public static final int no_permission_toast = 2131689675;

    public static final int no_thank_you = 2131689676;

    public static final int offline_notification_text = 2131689677;

    public static final int offline_notification_title = 2131689678;

    public static final int offline_opt_in_confirm = 2131689679;

    public static final int offline_opt_in_confirmation = 2131689680;

    public static final int offline_opt_in_decline = 2131689681;

    public static final int offline_opt_in_message = 2131689682;

    public static final int offline_opt_in_title = 2131689683;

    /**
     * 2131689684 is skipped after offline_opt_in_title, so password_toggle_content_description
     * equals that field + 2.
     */
    public static final int password_toggle_content_description = 2131689685;

    public static final int path_password_eye = 2131689686;

    public static final int path_password_eye_mask_strike_through = 2131689687;

    public static final int path_password_eye_mask_visible = 2131689688;

    public static final int path_password_strike_through = 2131689689;

    /**
     * privacy2 and privacy_2 are separate fields holding different values, 2131689690 and
     * 2131689691; reading one in place of the other yields a different identifier.
     */
    public static final int privacy2 = 2131689690;

    public static final int privacy_2 = 2131689691;

    public static final int privacy_text1 = 2131689692;

    public static final int privacy_text2 = 2131689693;

    /**
     * s1 through s7 are consecutive, 2131689697 to 2131689703, so for k from 1 to 7 the value of
     * sk equals s1 + k - 1; for k = 4 that gives 2131689697 + 3 = 2131689700, which is s4.
     */
    public static final int s1 = 2131689697;

    public static final int s2 = 2131689698;

    public static final int s3 = 2131689699;

    public static final int s4 = 2131689700;

    public static final int s5 = 2131689701;

    public static final int s6 = 2131689702;

    public static final int s7 = 2131689703;

    /**
     * search_menu_title is s7 + 1 (2131689704), so a count from s1 that runs one step past s7
     * reaches this field rather than an eighth sN field.
     */
    public static final int search_menu_title = 2131689704;

    public static final int server = 2131689705;

    public static final int share_to = 2131689706;

    public static final int signed_failure_fmt = 2131689707;

    public static final int signed_in_fmt = 2131689708;

    /**
     * 2131689709 is skipped after signed_in_fmt, so star_4_8 equals signed_in_fmt + 2.
     */
    public static final int star_4_8 = 2131689710;

    public static final int status_bar_notification_info_overflow = 2131689711;

    /**
     * Single-value gaps fall before sub_title (2131689712), before text_ad (2131689714) and before
     * tips (2131689719).
     */
    public static final int sub_title = 2131689713;

    public static final int text_ad = 2131689715;

    public static final int text_loading = 2131689716;

    public static final int text_privacy = 2131689717;

    public static final int text_terms = 2131689718;

    public static final int tips = 2131689720;

    public static final int title_about = 2131689721;

    public static final int title_app_filter = 2131689722;

    public static final int title_feedback = 2131689723;

    public static final int title_feedback_contact = 2131689724;

    public static final int title_feedback_content = 2131689725;

    public static final int title_feedback_subject = 2131689726;

    public static final int title_lang = 2131689727;

    public static final int title_location = 2131689728;

    public static final int toast_feedback_contact = 2131689729;

    public static final int toast_feedback_content = 2131689730;

    public static final int toast_feedback_submit = 2131689731;

    /**
     * The tt_ run starts here at 2131689732 and continues without gaps to tt_request_pb_error at
     * 2131689819, 88 values; after that, 2131689820 to 2131689822 are skipped before
     * tt_reward_feedback.
     */
    public static final int tt_00_00 = 2131689732;

    public static final int tt_ad = 2131689733;

    public static final int tt_ad_clicked_text = 2131689734;

    public static final int tt_ad_close_text = 2131689735;

    public static final int tt_ad_data_error = 2131689736;

    public static final int tt_ad_is_closed = 2131689737;

    public static final int tt_ad_logo_txt = 2131689738;

    public static final int tt_ad_showed_text = 2131689739;

    public static final int tt_adslot_empty = 2131689740;

    public static final int tt_adslot_id_error = 2131689741;

    public static final int tt_adslot_size_empty = 2131689742;

    public static final int tt_adtype_not_match_rit = 2131689743;

    public static final int tt_app_empty = 2131689744;

    public static final int tt_app_name = 2131689745;

    public static final int tt_auto_play_cancel_text = 2131689746;

    public static final int tt_banner_ad_load_image_error = 2131689747;

    /**
     * tt_cancel (2131689748) is a value apart from cancel (2131689522), action_text_cancel
     * (2131689502) and tt_label_cancel (2131689790), so each of these must be referenced through
     * its own field.
     */
    public static final int tt_cancel = 2131689748;

    public static final int tt_choose_language = 2131689749;

    public static final int tt_click_to_replay = 2131689750;

    public static final int tt_comment_num = 2131689751;

    public static final int tt_comment_num_backup = 2131689752;

    public static final int tt_comment_score = 2131689753;

    public static final int tt_confirm_download = 2131689754;

    public static final int tt_confirm_download_have_app_name = 2131689755;

    public static final int tt_content_type = 2131689756;

    public static final int tt_count_down_view = 2131689757;

    public static final int tt_dislike_header_tv_back = 2131689758;

    public static final int tt_dislike_header_tv_title = 2131689759;

    /**
     * The tt_error_ fields hold 2131689760 to 2131689781, 22 consecutive values, and
     * tt_error_verify_reward at the top is followed directly by tt_feedback_experience_text at
     * 2131689782.
     */
    public static final int tt_error_access_method_pass = 2131689760;

    public static final int tt_error_ad_able_false_msg = 2131689761;

    public static final int tt_error_ad_sec_false_msg = 2131689762;

    public static final int tt_error_ad_type = 2131689763;

    public static final int tt_error_adtype_differ = 2131689764;

    public static final int tt_error_apk_sign_check_error = 2131689765;

    public static final int tt_error_code_adcount_error = 2131689766;

    public static final int tt_error_code_click_event_error = 2131689767;

    public static final int tt_error_image_size = 2131689768;

    public static final int tt_error_media_id = 2131689769;

    public static final int tt_error_media_type = 2131689770;

    public static final int tt_error_new_register_limit = 2131689771;

    public static final int tt_error_origin_ad_error = 2131689772;

    public static final int tt_error_package_name = 2131689773;

    public static final int tt_error_redirect = 2131689774;

    public static final int tt_error_request_invalid = 2131689775;

    public static final int tt_error_slot_id_app_id_differ = 2131689776;

    public static final int tt_error_splash_ad_type = 2131689777;

    public static final int tt_error_union_os_error = 2131689778;

    public static final int tt_error_union_sdk_too_old = 2131689779;

    public static final int tt_error_unknow = 2131689780;

    public static final int tt_error_verify_reward = 2131689781;

    public static final int tt_feedback_experience_text = 2131689782;

    public static final int tt_feedback_submit_text = 2131689783;

    public static final int tt_feedback_thank_text = 2131689784;

    public static final int tt_frequent_call_erroe = 2131689785;

    public static final int tt_full_screen_skip_tx = 2131689786;

    public static final int tt_get_reward = 2131689787;

    public static final int tt_init_setting_config_not_complete = 2131689788;

    public static final int tt_insert_ad_load_image_error = 2131689789;

    public static final int tt_label_cancel = 2131689790;

    public static final int tt_label_ok = 2131689791;

    public static final int tt_lack_android_manifest_configuration = 2131689792;

    public static final int tt_load_creative_icon_error = 2131689793;

    public static final int tt_load_creative_icon_response_error = 2131689794;

    public static final int tt_load_failed_text = 2131689795;

    public static final int tt_load_success_text = 2131689796;

    public static final int tt_msgPlayable = 2131689797;

    public static final int tt_negtiveBtnBtnText = 2131689798;

    public static final int tt_negtive_txt = 2131689799;

    public static final int tt_net_error = 2131689800;

    public static final int tt_no_ad = 2131689801;

    public static final int tt_no_ad_parse = 2131689802;

    public static final int tt_no_network = 2131689803;

    public static final int tt_parse_fail = 2131689804;

    public static final int tt_permission_denied = 2131689805;

    public static final int tt_playable_btn_play = 2131689806;

    public static final int tt_postiveBtnText = 2131689807;

    public static final int tt_postiveBtnTextPlayable = 2131689808;

    public static final int tt_postive_txt = 2131689809;

    public static final int tt_reder_ad_load_timeout = 2131689810;

    public static final int tt_render_diff_template_invalid = 2131689811;

    public static final int tt_render_fail_meta_invalid = 2131689812;

    public static final int tt_render_fail_template_parse_error = 2131689813;

    public static final int tt_render_fail_timeout = 2131689814;

    public static final int tt_render_fail_unknown = 2131689815;

    public static final int tt_render_main_template_invalid = 2131689816;

    public static final int tt_render_render_parse_error = 2131689817;

    public static final int tt_request_body_error = 2131689818;

    public static final int tt_request_pb_error = 2131689819;

    /**
     * Resumes at 2131689823 after the three-value gap and runs without further gaps to
     * tt_will_play at 2131689857, which is 35 values.
     */
    public static final int tt_reward_feedback = 2131689823;

    public static final int tt_reward_msg = 2131689824;

    public static final int tt_reward_screen_skip_tx = 2131689825;

    public static final int tt_reward_video_show_error = 2131689826;

    public static final int tt_ror_code_show_event_error = 2131689827;

    public static final int tt_skip_ad_time_text = 2131689828;

    public static final int tt_splash_ad_load_image_error = 2131689829;

    public static final int tt_splash_cache_expired_error = 2131689830;

    public static final int tt_splash_cache_parse_error = 2131689831;

    public static final int tt_splash_not_have_cache_error = 2131689832;

    public static final int tt_splash_skip_tv = 2131689833;

    public static final int tt_sys_error = 2131689834;

    public static final int tt_template_load_fail = 2131689835;

    public static final int tt_tip = 2131689836;

    public static final int tt_toast_ad_on_rewarded = 2131689837;

    public static final int tt_toast_later_download = 2131689838;

    /**
     * tt_toast_no_ad (2131689839) and tt_no_ad (2131689801) are distinct fields 38 apart; the
     * shared words in their names do not tie their values together.
     */
    public static final int tt_toast_no_ad = 2131689839;

    public static final int tt_toast_start_loading = 2131689840;

    public static final int tt_toast_tiktok_ad_failed = 2131689841;

    public static final int tt_try_now = 2131689842;

    public static final int tt_txt_skip = 2131689843;

    public static final int tt_unlike = 2131689844;

    /**
     * tt_video_bytesize, tt_video_bytesize_M and tt_video_bytesize_MB differ only by suffix yet
     * hold three different values, 2131689845 to 2131689847.
     */
    public static final int tt_video_bytesize = 2131689845;

    public static final int tt_video_bytesize_M = 2131689846;

    public static final int tt_video_bytesize_MB = 2131689847;

    public static final int tt_video_continue_play = 2131689848;

    public static final int tt_video_dial_phone = 2131689849;

    public static final int tt_video_download_apk = 2131689850;

    public static final int tt_video_mobile_go_detail = 2131689851;

    public static final int tt_video_retry_des = 2131689852;

    public static final int tt_video_retry_des_txt = 2131689853;

    public static final int tt_video_without_wifi_tips = 2131689854;

    public static final int tt_wap_empty = 2131689855;

    public static final int tt_web_title_default = 2131689856;

    public static final int tt_will_play = 2131689857;

    /**
     * Two values, 2131689858 and 2131689859, are skipped; the four vpn_state_ fields then take
     * 2131689860 to 2131689863 in the order connected, connecting, disabled, disconnecting, so
     * comparing these values orders the states alphabetically by name, not by any connection
     * sequence.
     */
    public static final int vpn_state_connected = 2131689860;

    public static final int vpn_state_connecting = 2131689861;

    public static final int vpn_state_disabled = 2131689862;

    public static final int vpn_state_disconnecting = 2131689863;

    /**
     * Last and largest value, reached after 2131689864 to 2131689867 are skipped; the class spans
     * 2131689868 - 2131689475 + 1 = 394 numbers with holes between them, so its values cannot
     * index a dense array without subtracting 2131689475 and allowing for empty slots.
     */
    public static final int yes_i_agree = 2131689868;

}
