package com.evvavio.sdk.mhxxj.pj;

public final class R {

    public static final class anim {
        public static final int pj_loading_anim = 0x7f040004;
        public static final int alvelia_in_from_right = 0x7f040000;
        public static final int alvelia_loading_anim = 0x7f040001;
        public static final int alvelia_out_to_right = 0x7f040002;
        public static final int x3dgame_waiting_anim = 0x7f040003;
    }
    public static final class attr {
        public static final int loadMoreMode = 0x7f010000;
        public static final int loadMoreView = 0x7f010001;
        public static final int noLoadMoreHideView = 0x7f010002;
        public static final int refreshLoadingColor = 0x7f010003;
        public static final int ptr_content = 0x7f010005;
        public static final int ptr_header = 0x7f010004;
        public static final int ptr_resistance = 0x7f010006;
        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f010007;
        public static final int ptr_duration_to_close = 0x7f010008;
        public static final int ptr_duration_to_close_header = 0x7f010009;
        public static final int ptr_pull_to_fresh = 0x7f01000a;
        public static final int ptr_keep_header_when_refresh = 0x7f01000b;
        public static final int ptr_rotate_ani_time = 0x7f01000c;
        public static final int ratio = 0x7f01000d;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f080001;
        public static final int AppTheme = 0x7f080002;
        public static final int CommTeenagerConfirmDialog = 0x7f080007;
        public static final int LoadingDialog = 0x7f080009;
        public static final int PjDescText = 0x7f08000b;
        public static final int PjTitleText = 0x7f08000a;
        public static final int TeenagerConfirmDialog = 0x7f080003;
        public static final int UnityThemeSelector = 0x7f080006;
        public static final int comm_login_dialog = 0x7f080000;
        public static final int alvelia_loading_dialog = 0x7f080005;
        public static final int x3dgame_permission_dialog = 0x7f080008;
        public static final int x3dgame_waiting_dialog = 0x7f080004;
    }

    public static final class string {
        public static final int action_settings = 0x7f07003d;
        public static final int app_name = 0x7f070000;
        public static final int comm_cancle_wcancle = 0x7f070030;
        public static final int comm_sure_wreal = 0x7f07002f;
        public static final int comm_wsure_titile = 0x7f07002e;
        public static final int comsdk_product_environment_config_url_prefix = 0x7f070001;
        public static final int cube_ptr_hours_ago = 0x7f07003b;
        public static final int cube_ptr_last_update = 0x7f070038;
        public static final int cube_ptr_minutes_ago = 0x7f07003a;
        public static final int cube_ptr_pull_down = 0x7f070033;
        public static final int cube_ptr_pull_down_to_refresh = 0x7f070034;
        public static final int cube_ptr_refresh_complete = 0x7f070037;
        public static final int cube_ptr_refreshing = 0x7f070036;
        public static final int cube_ptr_release_to_refresh = 0x7f070035;
        public static final int cube_ptr_seconds_ago = 0x7f070039;
        public static final int hello_world = 0x7f07003c;
        /**
         * 判断是否有权限的提示
         */
        public static final int permission_CAMERA_denied = 0x7f07000a;
        public static final int permission_CAMERA_desc = 0x7f07001b;
        public static final int permission_CAMERA_title = 0x7f07001a;
        public static final int permission_GET_ACCOUNTS_desc = 0x7f070019;
        public static final int permission_GET_ACCOUNTS_title = 0x7f070018;
        public static final int permission_READ_EXTERNAL_STORAGE_denied = 0x7f07000b;
        public static final int permission_READ_EXTERNAL_STORAGE_desc = 0x7f070015;
        public static final int permission_READ_EXTERNAL_STORAGE_title = 0x7f070014;
        public static final int permission_READ_PHONE_STATE_denied = 0x7f07000e;
        public static final int permission_READ_PHONE_STATE_desc = 0x7f070013;
        public static final int permission_READ_PHONE_STATE_title = 0x7f070012;
        public static final int permission_RECORD_AUDIO_denied = 0x7f07000d;
        public static final int permission_RECORD_AUDIO_desc = 0x7f07001d;
        public static final int permission_RECORD_AUDIO_title = 0x7f07001c;
        public static final int permission_WRITE_EXTERNAL_STORAGE_denied = 0x7f07000c;
        public static final int permission_WRITE_EXTERNAL_STORAGE_desc = 0x7f070017;
        public static final int permission_WRITE_EXTERNAL_STORAGE_title = 0x7f070016;
        public static final int permission_WRITE_SETTINGS_denied = 0x7f07001e;
        public static final int permission_WRITE_SETTINGS_desc = 0x7f070020;
        public static final int permission_WRITE_SETTINGS_title = 0x7f07001f;
        public static final int permission_WRITE_SETTING_desc = 0x7f070032;
        public static final int permission_WRITE_SETTING_title = 0x7f070031;
        public static final int permission_denied_alert = 0x7f070011;
        public static final int permission_denied_desc = 0x7f070010;
        public static final int permission_denied_title = 0x7f07000f;
        public static final int alvelia_btn_back = 0x7f070025;
        public static final int alvelia_btn_cancel = 0x7f070029;
        public static final int alvelia_btn_close = 0x7f070024;
        public static final int alvelia_btn_confirm = 0x7f070028;
        public static final int alvelia_btn_forward = 0x7f070026;
        public static final int alvelia_btn_reload = 0x7f070027;
        public static final int alvelia_chat_desc1 = 0x7f07002a;
        public static final int alvelia_chat_desc2 = 0x7f07002b;
        public static final int alvelia_contact_us = 0x7f070022;
        public static final int alvelia_demo = 0x7f070021;
        public static final int alvelia_loading = 0x7f070023;
        public static final int webview_error_desc1 = 0x7f07002c;
        public static final int webview_error_desc2 = 0x7f07002d;
        /**
         * X3D游戏
         */
        public static final int x3dgameactivity_cancel = 0x7f070006;
        public static final int x3dgameactivity_checkcheat = 0x7f070002;
        public static final int x3dgameactivity_clipboard = 0x7f070009;
        public static final int x3dgameactivity_ifsurequit = 0x7f070004;
        public static final int x3dgameactivity_screenshot = 0x7f070007;
        public static final int x3dgameactivity_screenshot_fail = 0x7f070008;
        public static final int x3dgameactivity_sure = 0x7f070003;
        public static final int x3dgameactivity_tips = 0x7f070005;
    }

    public static final class layout {
        public static final int comm_loading_dialog = 0x7f030000;
        public static final int comm_real_view = 0x7f030001;
        public static final int comm_real_view_without_phone = 0x7f030002;
        public static final int comm_teenager_confirm_layout = 0x7f030003;
        public static final int mysplash = 0x7f030004;
        public static final int alvelia_confirm_view = 0x7f030005;
        public static final int alvelia_loading_dialog = 0x7f030006;
        public static final int alvelia_webview = 0x7f030007;
        public static final int x3dgame_choice_dialog = 0x7f030008;
        public static final int x3dgame_confirm_dialog = 0x7f030009;
        public static final int x3dgame_waiting_dialog = 0x7f03000a;
        public static final int x3dgame_webview = 0x7f03000b;

        public static final int pj_activity_h5_webview = 0x7f03000c;
        public static final int pj_adapter_account_choose_item = 0x7f03000d;
        public static final int pj_dialog_adpop = 0x7f03000e;
        public static final int pj_dialog_certification = 0x7f03000f;
        public static final int pj_dialog_loading = 0x7f030010;
        public static final int pj_dialog_logining = 0x7f030011;
        public static final int pj_dialog_main = 0x7f030012;
        public static final int pj_dialog_quick_register_success = 0x7f030013;
        public static final int pj_dialog_splash = 0x7f030014;
        public static final int pj_layout_progressbar = 0x7f030015;
        public static final int pj_widget_float_item = 0x7f030016;
        public static final int pj_widget_float_view_new = 0x7f030017;
        public static final int pj_widget_line = 0x7f030018;
        public static final int pj_widget_space = 0x7f030019;
        public static final int pj_widget_title = 0x7f03001a;
        public static final int yh_dialog_jurisdiction_hint = 0x7f03001b;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
        public static final int toolbar_height = 0x7f050002;
        public static final int alvelia_btn_bg_width = 0x7f050005;
        public static final int alvelia_btn_margin = 0x7f050006;
        public static final int alvelia_btn_size = 0x7f050004;
        public static final int alvelia_header_height = 0x7f050003;
    }

    public static final class color {
        public static final int pj_activity_bg_gray = 0x7f090006;
        public static final int pj_btn_bg_red = 0x7f090001;
        public static final int pj_btn_bg_yellow = 0x7f090002;
        public static final int pj_input_text_color = 0x7f090003;
        public static final int pj_text_black = 0x7f090005;
        public static final int pj_text_gray = 0x7f090004;
        public static final int pj_title_bg_red = 0x7f090000;
    }

    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int bg_light = 0x7f020002;
        public static final int close_web = 0x7f020003;
        public static final int comm_circular_bg = 0x7f020004;
        public static final int comm_custom_progress = 0x7f020005;
        public static final int comm_loadingdialog = 0x7f020006;
        public static final int comm_message = 0x7f020007;
        public static final int comm_mobile = 0x7f020008;
        public static final int comm_mobile_getcode = 0x7f020009;
        public static final int comm_mobile_key = 0x7f02000a;
        public static final int comm_teenager_frame_style = 0x7f02000b;
        public static final int comm_user_new = 0x7f02000c;
        public static final int comm_wreal_c = 0x7f02000d;
        public static final int comm_wreal_s = 0x7f02000e;
        public static final int ic_launcher = 0x7f02000f;
        public static final int icon = 0x7f020010;
        public static final int left_web = 0x7f020011;
        public static final int push_icon = 0x7f020012;
        public static final int qd_inform_user = 0x7f020013;
        public static final int refresh_web = 0x7f020014;
        public static final int right_web = 0x7f020015;
        public static final int small_notification_icon = 0x7f020016;
        public static final int splash_ = 0x7f020017;
        public static final int titlebar_bkg = 0x7f020018;
        public static final int toolbar_back_bkg = 0x7f020019;
        public static final int toolbar_bg = 0x7f02001a;
        public static final int alvelia_backward_gray = 0x7f02001b;
        public static final int alvelia_backward_light = 0x7f02001c;
        public static final int alvelia_backward_sel = 0x7f02001d;
        public static final int alvelia_btn_back = 0x7f02001e;
        public static final int alvelia_btn_close = 0x7f02001f;
        public static final int alvelia_btn_forw = 0x7f020020;
        public static final int alvelia_btn_relo = 0x7f020021;
        public static final int alvelia_chat = 0x7f020022;
        public static final int alvelia_close_light = 0x7f020023;
        public static final int alvelia_close_sel = 0x7f020024;
        public static final int alvelia_dialog = 0x7f020025;
        public static final int alvelia_error = 0x7f020026;
        public static final int alvelia_forward_gray = 0x7f020027;
        public static final int alvelia_forward_light = 0x7f020028;
        public static final int alvelia_forward_sel = 0x7f020029;
        public static final int alvelia_loading = 0x7f02002a;
        public static final int alvelia_redot = 0x7f02002b;
        public static final int alvelia_reload_light = 0x7f02002c;
        public static final int alvelia_reload_sel = 0x7f02002d;
        public static final int x3d_dialog_blue = 0x7f02002e;
        public static final int x3d_dialog_upper = 0x7f02002f;
        public static final int x3d_dialog_white = 0x7f020030;
        public static final int x3d_inform_user = 0x7f020031;
        public static final int x3d_sign_normal = 0x7f020032;
        public static final int x3d_sign_selected = 0x7f020033;
        public static final int x3dgame_waiting_1 = 0x7f020034;

        public static final int pj_anim_background = 0x7f020035;
        public static final int pj_background_flash = 0x7f020036;
        public static final int pj_background_flash_logo = 0x7f020037;
        public static final int pj_background_input = 0x7f020038;
        public static final int pj_background_web_back = 0x7f020039;
        public static final int pj_bg_dialog_progressbar = 0x7f02003a;
        public static final int pj_bg_gray_border_conners = 0x7f02003b;
        public static final int pj_bg_progressbar = 0x7f02003c;
        public static final int pj_bg_title = 0x7f02003d;
        public static final int pj_button_bg_blue = 0x7f02003e;
        public static final int pj_button_bg_blue_fill = 0x7f02003f;
        public static final int pj_button_bg_blue_normal = 0x7f020040;
        public static final int pj_button_bg_gray = 0x7f020041;
        public static final int pj_button_bg_gray_fill = 0x7f020042;
        public static final int pj_button_bg_gray_normal = 0x7f020043;
        public static final int pj_button_bg_red = 0x7f020044;
        public static final int pj_button_bg_red_normal = 0x7f020045;
        public static final int pj_button_bg_red_press = 0x7f020046;
        public static final int pj_button_text_blue = 0x7f020047;
        public static final int pj_button_text_gray = 0x7f020048;
        public static final int pj_button_text_red = 0x7f020049;
        public static final int pj_cbx_agreement = 0x7f02004a;
        public static final int pj_cbx_checked = 0x7f02004b;
        public static final int pj_cbx_normal = 0x7f02004c;
        public static final int pj_collapse_large_holo_light = 0x7f02004d;
        public static final int pj_corner_background_above = 0x7f02004e;
        public static final int pj_corner_background_white = 0x7f02004f;
        public static final int pj_edittext_bg_border = 0x7f020050;
        public static final int pj_expand_large_holo_light = 0x7f020051;
        public static final int pj_ic_background_normal = 0x7f020052;
        public static final int pj_ic_background_press = 0x7f020053;
        public static final int pj_ic_dialog_loading_00 = 0x7f020054;
        public static final int pj_ic_dialog_loading_01 = 0x7f020055;
        public static final int pj_ic_dialog_loading_02 = 0x7f020056;
        public static final int pj_ic_dialog_loading_03 = 0x7f020057;
        public static final int pj_ic_dialog_loading_04 = 0x7f020058;
        public static final int pj_ic_dialog_loading_05 = 0x7f020059;
        public static final int pj_ic_dialog_loading_06 = 0x7f02005a;
        public static final int pj_ic_dialog_loading_07 = 0x7f02005b;
        public static final int pj_ic_dialog_loading_08 = 0x7f02005c;
        public static final int pj_ic_dialog_loading_09 = 0x7f02005d;
        public static final int pj_ic_dialog_loading_10 = 0x7f02005e;
        public static final int pj_ic_dialog_loading_11 = 0x7f02005f;
        public static final int pj_icon_account = 0x7f020060;
        public static final int pj_icon_close = 0x7f020061;
        public static final int pj_icon_default = 0x7f020062;
        public static final int pj_icon_defult = 0x7f020063;
        public static final int pj_icon_id = 0x7f020064;
        public static final int pj_icon_name = 0x7f020065;
        public static final int pj_icon_password = 0x7f020066;
        public static final int pj_icon_type = 0x7f020067;
        public static final int pj_image_act_jump = 0x7f020068;
        public static final int pj_image_default = 0x7f020069;
        public static final int pj_image_defaultbanner = 0x7f02006a;
        public static final int pj_image_float_left = 0x7f02006b;
        public static final int pj_image_float_logo = 0x7f02006c;
        public static final int pj_image_float_right = 0x7f02006d;
        public static final int pj_image_login_checked = 0x7f02006e;
        public static final int pj_image_login_normal = 0x7f02006f;
        public static final int pj_image_recommend_checked = 0x7f020070;
        public static final int pj_image_recommend_normal = 0x7f020071;
        public static final int pj_image_redpoint = 0x7f020072;
        public static final int pj_image_regiset_checked = 0x7f020073;
        public static final int pj_image_regiset_normal = 0x7f020074;
        public static final int pj_image_title_back = 0x7f020075;
        public static final int pj_image_title_logo = 0x7f020076;
        public static final int pj_image_title_returngame = 0x7f020077;
        public static final int pj_image_web_back_normal = 0x7f020078;
        public static final int pj_image_web_back_press = 0x7f020079;
        public static final int pj_menu_bg = 0x7f02007a;
        public static final int pj_radiobutton_login = 0x7f02007b;
        public static final int pj_radiobutton_recommend = 0x7f02007c;
        public static final int pj_radiobutton_regist = 0x7f02007d;
        public static final int ptr_rotate_arrow = 0x7f02007e;
    }
    public static final class id {
        public static final int a = 0x7f060081;
        public static final int b = 0x7f060084;
        public static final int back = 0x7f06003e;
        public static final int c = 0x7f060087;
        public static final int click = 0x7f060046;
        public static final int close = 0x7f060041;
        public static final int comm_real_cancle = 0x7f06000c;
        public static final int comm_real_cancle_without_phone = 0x7f060017;
        public static final int comm_real_confirm = 0x7f06000d;
        public static final int comm_real_confirm_without_phone = 0x7f060018;
        public static final int comm_real_line = 0x7f060000;
        public static final int comm_real_line_without_phone = 0x7f06000e;
        public static final int comm_real_middle = 0x7f06000b;
        public static final int comm_real_middle_without_phone = 0x7f060016;
        public static final int comm_real_mobile_getcodeBtn = 0x7f060009;
        public static final int comm_real_mobile_message = 0x7f06000a;
        public static final int comm_real_mobile_num = 0x7f060008;
        public static final int comm_real_people_lileft = 0x7f060005;
        public static final int comm_real_people_lileft_without_phone = 0x7f060013;
        public static final int comm_real_people_liright = 0x7f060007;
        public static final int comm_real_people_liright_without_phone = 0x7f060015;
        public static final int comm_real_people_readline = 0x7f060006;
        public static final int comm_real_people_readline_without_phone = 0x7f060014;
        public static final int comm_real_prople = 0x7f060004;
        public static final int comm_real_prople_without_phone = 0x7f060012;
        public static final int comm_real_user_lileft = 0x7f060001;
        public static final int comm_real_user_lileft_without_phone = 0x7f06000f;
        public static final int comm_real_user_liright = 0x7f060003;
        public static final int comm_real_user_liright_without_phone = 0x7f060011;
        public static final int comm_real_user_readline = 0x7f060002;
        public static final int comm_real_user_readline_without_phone = 0x7f060010;
        public static final int comm_teenager_confirm_message = 0x7f060043;
        public static final int comm_teenager_confirm_no = 0x7f060045;
        public static final int comm_teenager_confirm_title = 0x7f060042;
        public static final int comm_teenager_confirm_yes = 0x7f060044;
        public static final int d = 0x7f060088;
        public static final int forward = 0x7f06003f;
        public static final int iv_delete = 0x7f0600a3;
        public static final int iv_loading = 0x7f06005b;
        public static final int ll_menu = 0x7f06009a;
        public static final int mysplash = 0x7f06001d;
        public static final int pb_load = 0x7f060049;
        public static final int pj_btn_back_game = 0x7f0600a2;
        public static final int pj_dialog_adpop_banner = 0x7f06004d;
        public static final int pj_dialog_adpop_checkbox = 0x7f06004e;
        public static final int pj_dialog_adpop_close = 0x7f06004c;
        public static final int pj_dialog_adpop_tips = 0x7f06004a;
        public static final int pj_dialog_adpop_title = 0x7f06004b;
        public static final int pj_dialog_certificate_close = 0x7f060051;
        public static final int pj_dialog_certificate_commit = 0x7f060058;
        public static final int pj_dialog_certificate_expand = 0x7f060055;
        public static final int pj_dialog_certificate_id = 0x7f060057;
        public static final int pj_dialog_certificate_list = 0x7f060059;
        public static final int pj_dialog_certificate_name = 0x7f060056;
        public static final int pj_dialog_certificate_tips = 0x7f06004f;
        public static final int pj_dialog_certificate_tips1 = 0x7f060052;
        public static final int pj_dialog_certificate_tips2 = 0x7f060053;
        public static final int pj_dialog_certificate_title = 0x7f060050;
        public static final int pj_dialog_certificate_type = 0x7f060054;
        public static final int pj_dialog_loading_tips = 0x7f06005c;
        public static final int pj_dialog_loading_title = 0x7f06005a;
        public static final int pj_float_view = 0x7f06009b;
        public static final int pj_float_view_icon_imageView = 0x7f06009c;
        public static final int pj_float_view_icon_notify = 0x7f06009d;
        public static final int pj_iv_back = 0x7f06009f;
        public static final int pj_iv_icon = 0x7f060097;
        public static final int pj_iv_redpoint = 0x7f060099;
        public static final int pj_ll_back = 0x7f06009e;
        public static final int pj_ll_back_game = 0x7f0600a1;
        public static final int pj_main_find_authcode = 0x7f060085;
        public static final int pj_main_find_check = 0x7f060086;
        public static final int pj_main_find_getcode = 0x7f060083;
        public static final int pj_main_find_layout = 0x7f06007f;
        public static final int pj_main_find_phone = 0x7f060082;
        public static final int pj_main_find_tips = 0x7f060080;
        public static final int pj_main_login_entry = 0x7f06006a;
        public static final int pj_main_login_expand = 0x7f060068;
        public static final int pj_main_login_forget = 0x7f06006d;
        public static final int pj_main_login_layout = 0x7f060066;
        public static final int pj_main_login_password = 0x7f060069;
        public static final int pj_main_login_remember = 0x7f06006b;
        public static final int pj_main_login_third = 0x7f060070;
        public static final int pj_main_login_third_tips = 0x7f06006f;
        public static final int pj_main_login_tt = 0x7f06006c;
        public static final int pj_main_login_userlist = 0x7f06006e;
        public static final int pj_main_login_username = 0x7f060067;
        public static final int pj_main_motify_entry = 0x7f06007e;
        public static final int pj_main_motify_layout = 0x7f06007a;
        public static final int pj_main_motify_password = 0x7f06007c;
        public static final int pj_main_motify_repassword = 0x7f06007d;
        public static final int pj_main_motify_tips = 0x7f06007b;
        public static final int pj_main_recommend_layout = 0x7f060089;
        public static final int pj_main_recommend_load = 0x7f06008b;
        public static final int pj_main_recommend_webview = 0x7f06008a;
        public static final int pj_main_regist_agreement = 0x7f060075;
        public static final int pj_main_regist_entry = 0x7f060079;
        public static final int pj_main_regist_layout = 0x7f060071;
        public static final int pj_main_regist_onekey = 0x7f060078;
        public static final int pj_main_regist_password = 0x7f060073;
        public static final int pj_main_regist_protect = 0x7f060077;
        public static final int pj_main_regist_repassword = 0x7f060074;
        public static final int pj_main_regist_tips = 0x7f060076;
        public static final int pj_main_regist_username = 0x7f060072;
        public static final int pj_main_title = 0x7f06005e;
        public static final int pj_main_title_close = 0x7f060061;
        public static final int pj_main_title_group = 0x7f060062;
        public static final int pj_main_title_icon = 0x7f06005f;
        public static final int pj_main_title_login = 0x7f060063;
        public static final int pj_main_title_recommend = 0x7f060065;
        public static final int pj_main_title_regist = 0x7f060064;
        public static final int pj_main_title_text = 0x7f060060;
        public static final int pj_quick_regist_close = 0x7f06008d;
        public static final int pj_quick_regist_password = 0x7f060091;
        public static final int pj_quick_regist_phone = 0x7f060093;
        public static final int pj_quick_regist_send = 0x7f060094;
        public static final int pj_quick_regist_tips_a = 0x7f06008e;
        public static final int pj_quick_regist_tips_b = 0x7f060090;
        public static final int pj_quick_regist_tips_c = 0x7f060092;
        public static final int pj_quick_regist_title = 0x7f06008c;
        public static final int pj_quick_regist_username = 0x7f06008f;
        public static final int pj_tv_desc = 0x7f060098;
        public static final int pj_tv_title = 0x7f06005d;
        public static final int pj_webview = 0x7f060048;
        public static final int playout = 0x7f060037;
        public static final int progressbar_content_center = 0x7f060095;
        public static final int r_toolbar = 0x7f06003c;
        public static final int refresh = 0x7f060040;
        public static final int scroll = 0x7f060047;
        public static final int teenager_confirm_message = 0x7f06001a;
        public static final int teenager_confirm_no = 0x7f06001c;
        public static final int teenager_confirm_title = 0x7f060019;
        public static final int teenager_confirm_yes = 0x7f06001b;
        public static final int titlebar = 0x7f06003a;
        public static final int toolbar = 0x7f06003d;
        public static final int toolbar_holder = 0x7f060039;
        public static final int tv_open = 0x7f0600a4;
        public static final int tv_progressbar_message = 0x7f060096;
        public static final int tv_title = 0x7f0600a0;
        public static final int webView = 0x7f06003b;
        public static final int alvelia_btn_back = 0x7f060025;
        public static final int alvelia_btn_blank = 0x7f060028;
        public static final int alvelia_btn_close = 0x7f060024;
        public static final int alvelia_btn_forward = 0x7f060026;
        public static final int alvelia_btn_reload = 0x7f060027;
        public static final int alvelia_chat_number = 0x7f06001e;
        public static final int alvelia_dialog_cancel = 0x7f06001f;
        public static final int alvelia_dialog_confirm = 0x7f060020;
        public static final int alvelia_loading_dialog_layout = 0x7f060021;
        public static final int alvelia_loading_img = 0x7f060022;
        public static final int alvelia_webview_error = 0x7f06002a;
        public static final int alvelia_webview_layout = 0x7f060023;
        public static final int alvelia_webview_page = 0x7f060029;
        public static final int webview_framelayout = 0x7f060038;
        public static final int x3d_agree_btn = 0x7f060030;
        public static final int x3d_button_title = 0x7f060034;
        public static final int x3d_cancel_btn = 0x7f06002f;
        public static final int x3d_choice_sign = 0x7f06002e;
        public static final int x3d_confirm_btn = 0x7f060033;
        public static final int x3d_sign_layout = 0x7f06002d;
        public static final int x3d_single_textbox = 0x7f06002c;
        public static final int x3d_single_textbox_title = 0x7f06002b;
        public static final int x3d_textbox_content = 0x7f060032;
        public static final int x3d_textbox_title = 0x7f060031;
        public static final int x3dgame_waiting_dialog_layout = 0x7f060035;
        public static final int x3dgame_waiting_img = 0x7f060036;
    }
    public static final class styleable {
        /**
         * Attributes that can be set on a {@link PtrClassicHeader}
         */
        public static final int[] PtrClassicHeader = {
                0x7f01000c
        };
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        /**
         * Attributes that can be set on a {@link PtrFrameLayout}
         */
        public static final int[] PtrFrameLayout = {
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
                0x7f01000a, 0x7f01000b
        };
        public static final int PtrFrameLayout_ptr_content = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        public static final int PtrFrameLayout_ptr_header = 0;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        public static final int PtrFrameLayout_ptr_resistance = 2;
        /**
         * Attributes that can be set on a {@link RatioRelativeLayout}
         */
        public static final int[] RatioRelativeLayout = {
                0x7f01000d
        };
        public static final int RatioRelativeLayout_ratio = 0;
        /**
         * Attributes that can be set on a {@link SwipeRefreshLayoutFinal}
         */
        public static final int[] SwipeRefreshLayoutFinal = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int SwipeRefreshLayoutFinal_loadMoreMode = 0;
        public static final int SwipeRefreshLayoutFinal_loadMoreView = 1;
        public static final int SwipeRefreshLayoutFinal_noLoadMoreHideView = 2;
        public static final int SwipeRefreshLayoutFinal_refreshLoadingColor = 3;
    }
}
