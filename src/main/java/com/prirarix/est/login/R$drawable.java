/*
 * Holds the integer IDs that the Android resource system uses for this app's drawable resources,
 * one public static final int per drawable. Code passes these named constants wherever a resources
 * lookup expects a drawable ID. The class has no logic: it is final with a private constructor, so
 * it is only read through its static fields. Most fields are set inline as compile-time constants.
 * The rest are declared blank and filled in by the static initializer at the end. Across both
 * kinds, the values rise with the alphabetical order of the names.
 */
package com.prirarix.est.login;

/**
 * Because the class is final and its only constructor is private, it cannot be subclassed or
 * instantiated from outside, and each member is reached statically as R$drawable.name.
 */
public final class R$drawable {
  /**
   * Every value here starts with 0x7f07. In the Android resource ID layout 0xPPTTEEEE, the top
   * byte is the package and the next byte is the resource type, so only the low 16 bits tell these
   * drawables apart; this field's entry is 0x0006. The initializer is a constant expression, which
   * makes the field a compile-time constant. javac copies 0x7f070006 into every class that reads
   * it, so a changed value only reaches callers that are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  public static final int abc_btn_check_material_anim = 0x7f07000a;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  /**
   * The numbering follows name order, not declaration grouping. abc_btn_colored_material is 0x0d,
   * after abc_btn_check_to_on_mtrl_015 at 0x0c, because "colored" sorts after "check".
   */
  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_voice_search_api_material = 0x7f070027;

  public static final int abc_item_background_holo_dark = 0x7f070028;

  public static final int abc_item_background_holo_light = 0x7f070029;

  public static final int abc_list_divider_material = 0x7f07002a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

  public static final int abc_list_focused_holo = 0x7f07002c;

  public static final int abc_list_longpressed_holo = 0x7f07002d;

  public static final int abc_list_pressed_holo_dark = 0x7f07002e;

  public static final int abc_list_pressed_holo_light = 0x7f07002f;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

  public static final int abc_list_selector_holo_dark = 0x7f070034;

  public static final int abc_list_selector_holo_light = 0x7f070035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

  public static final int abc_popup_background_mtrl_mult = 0x7f070037;

  public static final int abc_ratingbar_indicator_material = 0x7f070038;

  public static final int abc_ratingbar_material = 0x7f070039;

  public static final int abc_ratingbar_small_material = 0x7f07003a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

  public static final int abc_seekbar_thumb_material = 0x7f070040;

  public static final int abc_seekbar_tick_mark_material = 0x7f070041;

  public static final int abc_seekbar_track_material = 0x7f070042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

  public static final int abc_spinner_textfield_background_material = 0x7f070044;

  public static final int abc_star_black_48dp = 0x7f070045;

  public static final int abc_star_half_black_48dp = 0x7f070046;

  public static final int abc_switch_thumb_material = 0x7f070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

  public static final int abc_tab_indicator_material = 0x7f070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

  public static final int abc_text_cursor_material = 0x7f07004b;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07004c;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f07004d;

  public static final int abc_text_select_handle_right_mtrl = 0x7f07004e;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_material = 0x7f070053;

  public static final int abc_vector_test = 0x7f070054;

  /**
   * app_icon at 0x55 follows abc_vector_test at 0x54 because "abc" sorts before "app". This shows
   * how each new name prefix continues the same ascending run.
   */
  public static final int app_icon = 0x7f070055;

  public static final int arrow_back_enable = 0x7f070057;

  public static final int arrow_back_normal = 0x7f070058;

  public static final int avd_hide_password = 0x7f070059;

  public static final int avd_show_password = 0x7f07005a;

  public static final int btn_checkbox_checked_mtrl = 0x7f07005b;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07005c;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f07005d;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07005e;

  public static final int btn_radio_off_mtrl = 0x7f07005f;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070060;

  public static final int btn_radio_on_mtrl = 0x7f070061;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070062;

  /**
   * Like the other inline fields, this is a constant expression, so it may be used as a case label
   * in a switch over drawable IDs.
   */
  public static final int common_dialog_loading = 0x7f070063;

  public static final int design_fab_background = 0x7f070064;

  public static final int design_ic_visibility = 0x7f070065;

  public static final int design_ic_visibility_off = 0x7f070066;

  public static final int design_password_eye = 0x7f070067;

  public static final int design_snackbar_background = 0x7f070068;

  public static final int desktop_btn_enable = 0x7f070069;

  public static final int desktop_btn_normal = 0x7f07006a;

  public static final int desktop_btn_unenable = 0x7f07006b;

  public static final int desktop_delete_enable = 0x7f07006c;

  public static final int desktop_delete_normal = 0x7f07006d;

  public static final int desktop_icon_connect_tips = 0x7f07006e;

  public static final int desktop_icon_disconnect_enable = 0x7f07006f;

  public static final int desktop_icon_disconnect_normal = 0x7f070070;

  public static final int desktop_icon_ip = 0x7f070071;

  public static final int desktop_icon_password = 0x7f070072;

  public static final int desktop_icon_port = 0x7f070073;

  public static final int desktop_icon_remark = 0x7f070074;

  public static final int desktop_icon_server_addr = 0x7f070075;

  public static final int desktop_icon_switch_orientation = 0x7f070076;

  public static final int desktop_icon_username = 0x7f070077;

  public static final int desktop_input_bg = 0x7f070078;

  public static final int desktop_protocol_ip = 0x7f070079;

  public static final int desktop_protocol_port = 0x7f07007a;

  public static final int dialog_loading_img = 0x7f07007b;

  public static final int dialog_update_title_bg = 0x7f07007c;

  /**
   * drawable_floatbar_bg is the last inline constant before the first blank final below. Code that
   * switches on IDs can name this one in a case label but not drawable_progress_webview.
   */
  public static final int drawable_floatbar_bg = 0x7f07007d;

  // aapt resource value: 0x7f07007e
  public static final int drawable_progress_webview;

  /**
   * Inline constants resume here. est_btn_cancel_bg_n holds 0x7f,  … 07f, one above the 0x7f07007e
   * that the static initializer gives drawable_progress_webview, so the sequence stays unbroken
   * across the two styles of declaration.
   */
  public static final int est_btn_cancel_bg_n = 0x7f07007f;

  public static final int est_btn_cancel_bg_p = 0x7f070080;

  public static final int est_btn_confirm_bg_n = 0x7f070081;

  public static final int est_btn_confirm_bg_p = 0x7f070082;

  public static final int est_btn_radio_n = 0x7f070083;

  public static final int est_btn_radio_p = 0x7f070084;

  public static final int est_dialog_confirm_bg = 0x7f070085;

  public static final int est_ext_keyboard_backspace_pressed = 0x7f070086;

  public static final int est_ext_keyboard_down_arrow_pressed = 0x7f070087;

  public static final int est_ext_keyboard_lft_arrow_pressed = 0x7f070088;

  public static final int est_ext_keyboard_printscreen_pressed = 0x7f070089;

  public static final int est_ext_keyboard_return_pressed = 0x7f07008a;

  public static final int est_ext_keyboard_rt_arrow_pressed = 0x7f07008b;

  public static final int est_ext_keyboard_rt_click_pressed = 0x7f07008c;

  public static final int est_ext_keyboard_up_arrow_pressed = 0x7f07008d;

  public static final int est_floatbar_circle_bg_shape = 0x7f07008e;

  public static final int est_floatbar_circle_close_normal = 0x7f07008f;

  public static final int est_floatbar_circle_exit_enable = 0x7f070090;

  public static final int est_floatbar_circle_exit_normal = 0x7f070091;

  public static final int est_floatbar_circle_item_bg_shape = 0x7f070092;

  public static final int est_floatbar_circle_keyboard_enable = 0x7f070093;

  public static final int est_floatbar_circle_keyboard_normal = 0x7f070094;

  public static final int est_floatbar_circle_mouse_enable = 0x7f070095;

  public static final int est_floatbar_circle_mouse_normal = 0x7f070096;

  public static final int est_floatbar_circle_setting_enable = 0x7f070097;

  public static final int est_floatbar_circle_setting_normal = 0x7f070098;

  public static final int est_floatbar_mouse_mode_enable = 0x7f070099;

  public static final int est_floatbar_mouse_mode_normal = 0x7f07009a;

  public static final int est_icon_decrease = 0x7f07009b;

  public static final int est_icon_increase = 0x7f07009c;

  public static final int est_icon_progress = 0x7f07009d;

  public static final int est_pan_control_normal = 0x7f07009e;

  /**
   * est_rotate_progress_circle at 0x9f is the last value before the two blank dialog selectors.
   * Those two take 0xa0 and 0xa1 in the static initializer.
   */
  public static final int est_rotate_progress_circle = 0x7f07009f;

  // aapt resource value: 0x7f0700a0
  public static final int est_selector_btn_dialog_cancel;

  // aapt resource value: 0x7f0700a1
  public static final int est_selector_btn_dialog_confirm;

  /**
   * est_selector_radio is 0xa2, directly after est_selector_btn_dialog_confirm. "radio" sorts
   * after "btn_dialog_confirm", matching the alphabetical order of the values.
   */
  public static final int est_selector_radio = 0x7f0700a2;

  public static final int est_selector_soft_keyboard_item = 0x7f0700a3;

  public static final int est_selector_switch = 0x7f0700a4;

  public static final int est_shape_common_toast = 0x7f0700a5;

  public static final int est_soft_keyboard_bg_enable = 0x7f0700a6;

  public static final int est_soft_keyboard_bg_normal = 0x7f0700a7;

  public static final int est_soft_keyboard_icon_win = 0x7f0700a8;

  public static final int est_soft_keyboard_item_selected = 0x7f0700a9;

  public static final int est_soft_keyboard_item_unselect = 0x7f0700aa;

  public static final int est_statistics_bg_shape = 0x7f0700ab;

  public static final int est_switch_n = 0x7f0700ac;

  /**
   * ets_switch_p is 0xad, one above est_switch_n at 0xac, because "est" sorts before "ets". The
   * two names differ, so code that names one of them does not get the other's drawable.
   */
  public static final int ets_switch_p = 0x7f0700ad;

  public static final int find_guide_icon_tips = 0x7f0700ae;

  public static final int find_guide_title_bg = 0x7f0700af;

  public static final int find_how_to_use_guesture = 0x7f0700b0;

  public static final int gesture_guide_double_click = 0x7f0700b1;

  public static final int gesture_guide_drag = 0x7f0700b2;

  public static final int gesture_guide_right_click = 0x7f0700b3;

  public static final int gesture_guide_scale = 0x7f0700b4;

  public static final int gesture_guide_scroll = 0x7f0700b5;

  public static final int gesture_guide_single_click = 0x7f0700b6;

  public static final int home_desktop_btn_enable = 0x7f0700b7;

  public static final int home_desktop_btn_normal = 0x7f0700b8;

  public static final int home_desktop_guard = 0x7f0700b9;

  public static final int home_desktop_guard_bg = 0x7f0700ba;

  /**
   * home_desktop_wefun at 0xbb is followed by six blank finals numbered 0xbc through 0xc1. The
   * static initializer fills these in disable/enable pairs for the desktop, find and me icons.
   */
  public static final int home_desktop_wefun = 0x7f0700bb;

  // aapt resource value: 0x7f0700bc
  public static final int home_icon_desktop_disable;

  // aapt resource value: 0x7f0700bd
  public static final int home_icon_desktop_enable;

  // aapt resource value: 0x7f0700be
  public static final int home_icon_find_disable;

  // aapt resource value: 0x7f0700bf
  public static final int home_icon_find_enable;

  // aapt resource value: 0x7f0700c0
  public static final int home_icon_me_disable;

  // aapt resource value: 0x7f0700c1
  public static final int home_icon_me_enable;

  /**
   * Inline numbering picks up at 0xc2, right after home_icon_me_enable at 0xc1.
   */
  public static final int home_indicator_shadow = 0x7f0700c2;

  public static final int home_me_icon_arrow_right_enable = 0x7f0700c3;

  public static final int home_me_icon_arrow_right_normal = 0x7f0700c4;

  public static final int home_me_top_bg = 0x7f0700c5;

  public static final int home_me_top_icon = 0x7f0700c6;

  /**
   * homt_desktop_btn_enable is 0xc7, after home_me_top_icon at 0xc6, because "home" sorts before
   * "homt". It has its own ID, distinct from home_desktop_btn_enable at 0xb7, so swapping the
   * names changes which drawable is loaded.
   */
  public static final int homt_desktop_btn_enable = 0x7f0700c7;

  public static final int homt_desktop_btn_normal = 0x7f0700c8;

  public static final int ic_clock_black_24dp = 0x7f0700c9;

  public static final int ic_keyboard_black_24dp = 0x7f0700ca;

  public static final int ic_m3_chip_check = 0x7f0700cb;

  public static final int ic_m3_chip_checked_circle = 0x7f0700cc;

  public static final int ic_m3_chip_close = 0x7f0700cd;

  public static final int ic_mtrl_checked_circle = 0x7f0700ce;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700cf;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700d0;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700d1;

  public static final int ic_navigation_drawer_dark = 0x7f0700d2;

  public static final int icon_visitor = 0x7f0700d3;

  public static final int icon_visitor_n = 0x7f0700d4;

  public static final int icon_visitor_p = 0x7f0700d5;

  public static final int image_view_add = 0x7f0700d6;

  public static final int image_view_decrease = 0x7f0700d7;

  public static final int item_desktop_bg_edit = 0x7f0700d8;

  public static final int item_desktop_bg_normal = 0x7f0700d9;

  public static final int item_desktop_btn_edit_bg = 0x7f0700da;

  public static final int item_desktop_btn_normal_bg = 0x7f0700db;

  // aapt resource value: 0x7f0700dc
  public static final int item_desktop_icon_add_disable;

  // aapt resource value: 0x7f0700dd
  public static final int item_desktop_icon_add_enable;

  /**
   * item_desktop_icon_delete is 0xde, following the two blank add icons at 0xdc and 0xdd that the
   * static initializer assigns.
   */
  public static final int item_desktop_icon_delete = 0x7f0700de;

  public static final int item_desktop_icon_edit_edit = 0x7f0700df;

  public static final int item_desktop_icon_edit_normal = 0x7f0700e0;

  public static final int item_desktop_icon_vm_os_edit = 0x7f0700e1;

  public static final int item_desktop_icon_vm_os_normal = 0x7f0700e2;

  /**
   * item_iamge_win10_selected is 0xe3, before item_image_bg_normal at 0xe4, because 'a' sorts
   * before 'm'. It is a separate ID from item_image_win10_selected at 0xe9, so the two names
   * select different drawables.
   */
  public static final int item_iamge_win10_selected = 0x7f0700e3;

  public static final int item_image_bg_normal = 0x7f0700e4;

  public static final int item_image_bg_selected = 0x7f0700e5;

  public static final int item_image_unknown_normal = 0x7f0700e6;

  public static final int item_image_unknown_selected = 0x7f0700e7;

  public static final int item_image_win10_normal = 0x7f0700e8;

  public static final int item_image_win10_selected = 0x7f0700e9;

  public static final int item_image_win7_normal = 0x7f0700ea;

  public static final int item_image_win7_selected = 0x7f0700eb;

  public static final int item_select = 0x7f0700ec;

  public static final int load_progress_bg2 = 0x7f0700ed;

  public static final int m3_appbar_background = 0x7f0700ee;

  public static final int m3_popupmenu_background_overlay = 0x7f0700ef;

  public static final int m3_radiobutton_ripple = 0x7f0700f0;

  public static final int m3_selection_control_ripple = 0x7f0700f1;

  public static final int m3_tabs_background = 0x7f0700f2;

  public static final int m3_tabs_line_indicator = 0x7f0700f3;

  public static final int m3_tabs_rounded_line_indicator = 0x7f0700f4;

  public static final int m3_tabs_transparent_background = 0x7f0700f5;

  public static final int material_cursor_drawable = 0x7f0700f6;

  public static final int material_ic_calendar_black_24dp = 0x7f0700f7;

  public static final int material_ic_clear_black_24dp = 0x7f0700f8;

  public static final int material_ic_edit_black_24dp = 0x7f0700f9;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700fa;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0700fb;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0700fc;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700fd;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700fe;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700ff;

  public static final int mtrl_dialog_background = 0x7f070100;

  public static final int mtrl_dropdown_arrow = 0x7f070101;

  public static final int mtrl_ic_arrow_drop_down = 0x7f070102;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070103;

  public static final int mtrl_ic_cancel = 0x7f070104;

  public static final int mtrl_ic_error = 0x7f070105;

  public static final int mtrl_navigation_bar_item_background = 0x7f070106;

  public static final int mtrl_popupmenu_background = 0x7f070107;

  public static final int mtrl_popupmenu_background_overlay = 0x7f070108;

  public static final int mtrl_tabs_default_indicator = 0x7f070109;

  public static final int navigation_empty_icon = 0x7f07010a;

  public static final int notification_action_background = 0x7f07010b;

  public static final int notification_bg = 0x7f07010c;

  public static final int notification_bg_low = 0x7f07010d;

  public static final int notification_bg_low_normal = 0x7f07010e;

  public static final int notification_bg_low_pressed = 0x7f07010f;

  public static final int notification_bg_normal = 0x7f070110;

  public static final int notification_bg_normal_pressed = 0x7f070111;

  public static final int notification_icon_background = 0x7f070112;

  public static final int notification_template_icon_bg = 0x7f070113;

  public static final int notification_template_icon_low_bg = 0x7f070114;

  public static final int notification_tile_bg = 0x7f070115;

  public static final int notify_panel_notification_icon_bg = 0x7f070116;

  public static final int phone_icon = 0x7f070117;

  /**
   * selector_add_connect_btn is 0x118. The selector fields that follow alternate between inline
   * constants and blank finals, but the values still go up by one each: 0x118, 0x119 (blank),
   * 0x11a, 0x11b (blank), and so on up to 0x124.
   */
  public static final int selector_add_connect_btn = 0x7f070118;

  // aapt resource value: 0x7f070119
  public static final int selector_arrow_back;

  public static final int selector_arrow_into = 0x7f07011a;

  // aapt resource value: 0x7f07011b
  public static final int selector_btn;

  public static final int selector_check = 0x7f07011c;

  // aapt resource value: 0x7f07011d
  public static final int selector_delete;

  public static final int selector_desktop_disconnect = 0x7f07011e;

  // aapt resource value: 0x7f07011f
  public static final int selector_image_bg;

  // aapt resource value: 0x7f070120
  public static final int selector_image_unknown;

  // aapt resource value: 0x7f070121
  public static final int selector_image_win10;

  // aapt resource value: 0x7f070122
  public static final int selector_image_win7;

  // aapt resource value: 0x7f070123
  public static final int selector_un_btn;

  /**
   * setting_selector_switch is 0x124, right after selector_un_btn at 0x123, which is the last of
   * the blank selector fields.
   */
  public static final int setting_selector_switch = 0x7f070124;

  public static final int shape_input_bg = 0x7f070125;

  // aapt resource value: 0x7f070126
  public static final int splash_background;

  // aapt resource value: 0x7f070127
  public static final int splash_background_land;

  /**
   * test_custom_background is 0x128, after splash_background_land at 0x127. Both splash fields are
   * blank finals assigned at the end of the static initializer.
   */
  public static final int test_custom_background = 0x7f070128;

  public static final int test_level_drawable = 0x7f070129;

  public static final int tooltip_frame_dark = 0x7f07012a;

  public static final int tooltip_frame_light = 0x7f07012b;

  public static final int webview_load_error_icon = 0x7f07012c;

  /**
   * yanzhengma has the highest value in the class, 0x7f07012d, because its name sorts last.
   */
  public static final int yanzhengma = 0x7f07012d;

  static {
    // Each blank final declared above must be assigned exactly once in this block before class
    // initialization completes; javac rejects a missing or repeated assignment. The block runs
    // once, when the JVM first initializes the class, for example on the first read of one of
    // these fields. Every assignment stores the value written in the comment above that field's
    // declaration. None of the statements reads another field, so their order has no effect.
    drawable_progress_webview = 0x7f07007e;
    // The two dialog selector IDs, 0xa0 and 0xa1, fill the slots between
    // est_rotate_progress_circle at 0x9f and est_selector_radio at 0xa2. Because these are not
    // constant expressions, callers read them at run time rather than getting a copied value.
    est_selector_btn_dialog_cancel = 0x7f0700a0;
    est_selector_btn_dialog_confirm = 0x7f0700a1;
    // These six run from 0xbc to 0xc1 in disable/enable pairs. For example, home_icon_find_disable
    // is 0xbe and home_icon_find_enable is 0xbf, so each enable ID is one more than its disable
    // ID.
    home_icon_desktop_disable = 0x7f0700bc;
    home_icon_desktop_enable = 0x7f0700bd;
    home_icon_find_disable = 0x7f0700be;
    home_icon_find_enable = 0x7f0700bf;
    home_icon_me_disable = 0x7f0700c0;
    home_icon_me_enable = 0x7f0700c1;
    // The add icon pair takes 0xdc and 0xdd, between item_desktop_btn_normal_bg at 0xdb and
    // item_desktop_icon_delete at 0xde.
    item_desktop_icon_add_disable = 0x7f0700dc;
    item_desktop_icon_add_enable = 0x7f0700dd;
    // selector_arrow_back is 0x119, between selector_add_connect_btn at 0x118 and
    // selector_arrow_into at 0x11a, because "arrow_back" sorts after "add" and before
    // "arrow_into".
    selector_arrow_back = 0x7f070119;
    selector_btn = 0x7f07011b;
    selector_delete = 0x7f07011d;
    // The four image selectors take consecutive values 0x11f to 0x122 in name order: bg, unknown,
    // win10, win7.
    selector_image_bg = 0x7f07011f;
    selector_image_unknown = 0x7f070120;
    selector_image_win10 = 0x7f070121;
    selector_image_win7 = 0x7f070122;
    selector_un_btn = 0x7f070123;
    // The portrait and landscape splash IDs are adjacent, 0x126 and 0x127, after shape_input_bg at
    // 0x125.
    splash_background = 0x7f070126;
    splash_background_land = 0x7f070127;
  }

  /**
   * The constructor is private so no instance can be created outside the class, and nothing inside
   * the class calls it. All use therefore goes through the static fields.
   */
  private R$drawable() {}
}
