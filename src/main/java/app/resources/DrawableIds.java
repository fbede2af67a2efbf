/*
 * Holds a flat table of named int constants, one per drawable name, with no methods and no state
 * beyond these static final fields. Callers read a field by name and pass the number on, so the
 * only contract is that each name keeps a distinct value. Names are listed in ascending name
 * order, and values rise by one along that order except for a single gap after the first group.
 */
package app.resources;

/**
 * Declared final so the table cannot be subclassed. Every member is a static field initialised
 * with a literal, so each one is a compile-time constant that javac copies into any class that
 * reads it; changing a value here has no effect on already compiled callers until they are
 * recompiled too.
 */
public final class DrawableIds {
   /**
    * First contiguous run: this line holds 2131165379 and each following line adds one, up to
    * 2131165390 on the notify_panel entry. Because the values strictly increase, no two fields
    * share a value, so a switch over these constants cannot have duplicate case labels.
    */
   public static final int notification_action_background = 2131165379;
   public static final int notification_bg = 2131165380;
   public static final int notification_bg_low = 2131165381;
   public static final int notification_bg_low_normal = 2131165382;
   public static final int notification_bg_low_pressed = 2131165383;
   public static final int notification_bg_normal = 2131165384;
   public static final int notification_bg_normal_pressed = 2131165385;
   /**
    * Names differ only by suffix across this group, such as the plain, low and pressed variants
    * above; each suffix is a separate value, so code that picks a variant must refer to the exact
    * field.
    */
   public static final int notification_icon_background = 2131165386;
   public static final int notification_template_icon_bg = 2131165387;
   public static final int notification_template_icon_low_bg = 2131165388;
   public static final int notification_tile_bg = 2131165389;
   /**
    * Last value of the first run, 2131165390; the next field does not continue from here.
    */
   public static final int notify_panel_notification_icon_bg = 2131165390;
   /**
    * Second run starts at 2131165399, leaving the eight values 2131165391 through 2131165398 with
    * no field in this class; a caller comparing against a number in that span will match nothing
    * here. From this line to the end the run has no gaps, 124 fields ending at 2131165522.
    */
   public static final int tt_ad_backup_bg_top_right = 2131165399;
   public static final int tt_ad_backup_bk = 2131165400;
   public static final int tt_ad_backup_bk2 = 2131165401;
   public static final int tt_ad_closed_background_300_250 = 2131165402;
   public static final int tt_ad_closed_background_320_50 = 2131165403;
   public static final int tt_ad_closed_logo_red = 2131165404;
   public static final int tt_ad_cover_btn_begin_bg = 2131165405;
   public static final int tt_ad_cover_btn_draw_begin_bg = 2131165406;
   /**
    * Worked check of the second run: this field is eight lines after its start, so its value is
    * 2131165399 plus 8, giving 2131165407.
    */
   public static final int tt_ad_download_progress_bar_horizontal = 2131165407;
   public static final int tt_ad_logo = 2131165408;
   public static final int tt_ad_logo_background = 2131165409;
   public static final int tt_ad_logo_new = 2131165410;
   public static final int tt_ad_logo_reward_full = 2131165411;
   public static final int tt_ad_skip_btn_bg = 2131165412;
   public static final int tt_back_video = 2131165413;
   public static final int tt_backup_btn_1 = 2131165414;
   public static final int tt_backup_btn_2 = 2131165415;
   public static final int tt_browser_download_selector = 2131165416;
   public static final int tt_browser_progress_style = 2131165417;
   /**
    * Field names are used exactly as spelled, including unusual spellings, since callers bind to
    * the identifier; renaming one breaks every reference without altering the value.
    */
   public static final int tt_circle_solid_mian = 2131165418;
   public static final int tt_close_move_detail = 2131165419;
   public static final int tt_close_move_details_normal = 2131165420;
   public static final int tt_close_move_details_pressed = 2131165421;
   public static final int tt_comment_tv = 2131165422;
   public static final int tt_custom_dialog_bg = 2131165423;
   public static final int tt_detail_video_btn_bg = 2131165424;
   public static final int tt_dislike_bottom_seletor = 2131165425;
   public static final int tt_dislike_cancle_bg_selector = 2131165426;
   public static final int tt_dislike_dialog_bg = 2131165427;
   public static final int tt_dislike_icon = 2131165428;
   public static final int tt_dislike_icon2 = 2131165429;
   public static final int tt_dislike_middle_seletor = 2131165430;
   public static final int tt_dislike_top_bg = 2131165431;
   public static final int tt_dislike_top_seletor = 2131165432;
   public static final int tt_download_corner_bg = 2131165433;
   public static final int tt_draw_back_bg = 2131165434;
   public static final int tt_enlarge_video = 2131165435;
   public static final int tt_forward_video = 2131165436;
   public static final int tt_install_bk = 2131165437;
   public static final int tt_install_btn_bk = 2131165438;
   /**
    * These seven entries form name families that differ by the suffixes _selector, _press and
    * _for_dark; each is its own constant, and nothing here links a selector name to its press or
    * dark partner.
    */
   public static final int tt_leftbackbutton_titlebar_photo_preview = 2131165439;
   public static final int tt_leftbackicon_selector = 2131165440;
   public static final int tt_leftbackicon_selector_for_dark = 2131165441;
   public static final int tt_lefterbackicon_titlebar = 2131165442;
   public static final int tt_lefterbackicon_titlebar_for_dark = 2131165443;
   public static final int tt_lefterbackicon_titlebar_press = 2131165444;
   public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131165445;
   /**
    * The mute and unmute names here and further down are unrelated fields; adjacent values carry
    * no meaning beyond the alphabetical placement of their names.
    */
   public static final int tt_mute = 2131165446;
   public static final int tt_mute_btn_bg = 2131165447;
   public static final int tt_new_pause_video = 2131165448;
   public static final int tt_new_pause_video_press = 2131165449;
   public static final int tt_new_play_video = 2131165450;
   public static final int tt_normalscreen_loading = 2131165451;
   public static final int tt_pangle_ad_banner_logo_bg = 2131165452;
   public static final int tt_pangle_ad_close_btn_bg = 2131165453;
   public static final int tt_pangle_ad_close_drawable = 2131165454;
   public static final int tt_pangle_ad_logo_bg = 2131165455;
   public static final int tt_pangle_ad_mute_btn_bg = 2131165456;
   public static final int tt_pangle_ad_ratingbar_style = 2131165457;
   public static final int tt_pangle_banner_btn_bg = 2131165458;
   public static final int tt_pangle_btn_bg = 2131165459;
   public static final int tt_pangle_close_icon = 2131165460;
   public static final int tt_pangle_logo_white = 2131165461;
   public static final int tt_pangle_star_empty_bg = 2131165462;
   public static final int tt_pangle_star_full_bg = 2131165463;
   /**
    * Inserting a new name in the middle keeps the file sorted but does not shift these literals,
    * because every value is written out rather than computed from position.
    */
   public static final int tt_play_movebar_textpage = 2131165464;
   public static final int tt_playable_btn_bk = 2131165465;
   public static final int tt_playable_progress_style = 2131165466;
   public static final int tt_privacy_back_icon = 2131165467;
   public static final int tt_privacy_bg = 2131165468;
   public static final int tt_privacy_btn_bg = 2131165469;
   public static final int tt_privacy_webview_bg = 2131165470;
   public static final int tt_refreshing_video_textpage = 2131165471;
   public static final int tt_refreshing_video_textpage_normal = 2131165472;
   public static final int tt_refreshing_video_textpage_pressed = 2131165473;
   public static final int tt_reward_countdown_bg = 2131165474;
   public static final int tt_reward_dislike_icon = 2131165475;
   public static final int tt_reward_full_new_bar_bg = 2131165476;
   public static final int tt_reward_full_new_bar_btn_bg = 2131165477;
   public static final int tt_reward_full_video_backup_btn_bg = 2131165478;
   public static final int tt_reward_video_download_btn_bg = 2131165479;
   /**
    * The seek_thumb family spans 2131165481 to 2131165486, with the fullscreen press and selector
    * names sitting between the plain and normal names purely by sort order.
    */
   public static final int tt_seek_progress = 2131165480;
   public static final int tt_seek_thumb = 2131165481;
   public static final int tt_seek_thumb_fullscreen = 2131165482;
   public static final int tt_seek_thumb_fullscreen_press = 2131165483;
   public static final int tt_seek_thumb_fullscreen_selector = 2131165484;
   public static final int tt_seek_thumb_normal = 2131165485;
   public static final int tt_seek_thumb_press = 2131165486;
   public static final int tt_shadow_btn_back = 2131165487;
   /**
    * Entries ending in _withoutnight sit beside their shorter partners as separate values, so both
    * must be kept if either is referenced.
    */
   public static final int tt_shadow_btn_back_withoutnight = 2131165488;
   public static final int tt_shadow_fullscreen_top = 2131165489;
   public static final int tt_shadow_lefterback_titlebar = 2131165490;
   public static final int tt_shadow_lefterback_titlebar_press = 2131165491;
   public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131165492;
   public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131165493;
   /**
    * Worked check: this line is 95 fields after the start of the second run, so its value is
    * 2131165399 plus 95, giving 2131165494.
    */
   public static final int tt_shrink_fullscreen = 2131165494;
   public static final int tt_shrink_video = 2131165495;
   public static final int tt_skip_text_bg = 2131165496;
   public static final int tt_splash_mute = 2131165497;
   public static final int tt_splash_unmute = 2131165498;
   public static final int tt_star = 2131165499;
   public static final int tt_star_empty_bg = 2131165500;
   public static final int tt_star_full_bg = 2131165501;
   public static final int tt_star_thick = 2131165502;
   public static final int tt_stop_movebar_textpage = 2131165503;
   public static final int tt_suggestion_logo = 2131165504;
   public static final int tt_titlebar_close = 2131165505;
   public static final int tt_titlebar_close_drawable = 2131165506;
   public static final int tt_titlebar_close_for_dark = 2131165507;
   public static final int tt_titlebar_close_press = 2131165508;
   public static final int tt_titlebar_close_press_for_dark = 2131165509;
   public static final int tt_titlebar_close_seletor = 2131165510;
   public static final int tt_titlebar_close_seletor_for_dark = 2131165511;
   /**
    * Values continue rising by one past the titlebar_close group, 2131165511 on the line above and
    * 2131165512 here.
    */
   public static final int tt_unmute = 2131165512;
   public static final int tt_user = 2131165513;
   public static final int tt_video_black_desc_gradient = 2131165514;
   public static final int tt_video_close = 2131165515;
   public static final int tt_video_close_drawable = 2131165516;
   public static final int tt_video_loading_progress_bar = 2131165517;
   public static final int tt_video_progress = 2131165518;
   public static final int tt_video_progress_drawable = 2131165519;
   public static final int tt_video_traffic_continue_play_bg = 2131165520;
   public static final int tt_white_lefterbackicon_titlebar = 2131165521;
   /**
    * Final and largest value in the class, 2131165522; any new constant placed after it in name
    * order would need the next number to keep the run contiguous.
    */
   public static final int tt_white_lefterbackicon_titlebar_press = 2131165522;
}
