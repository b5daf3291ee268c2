package cn.obvifen.sdk;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 0x7f060001;
		public static final int AppTheme = 0x7f060002;
		public static final int comm_login_dialog = 0x7f060000;
		public static final int alvelia_loading_dialog = 0x7f060003;
	}

	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int alvelia_btn_back = 0x7f050005;
		public static final int alvelia_btn_cancel = 0x7f050009;
		public static final int alvelia_btn_close = 0x7f050004;
		public static final int alvelia_btn_confirm = 0x7f050008;
		public static final int alvelia_btn_forward = 0x7f050006;
		public static final int alvelia_btn_reload = 0x7f050007;
		public static final int alvelia_chat_desc1 = 0x7f05000a;
		public static final int alvelia_chat_desc2 = 0x7f05000b;
		public static final int alvelia_contact_us = 0x7f050002;
		public static final int alvelia_demo = 0x7f050001;
		public static final int alvelia_loading = 0x7f050003;
		public static final int webview_error_desc1 = 0x7f05000c;
		public static final int webview_error_desc2 = 0x7f05000d;
	}

	public static final class layout {
		public static final int alvelia_confirm_view = 0x7f030000;
		public static final int alvelia_loading_dialog = 0x7f030001;
		public static final int alvelia_webview = 0x7f030002;
	}

	public static final class id {
		public static final int alvelia_btn_back = 0x7f080007;
		public static final int alvelia_btn_blank = 0x7f08000a;
		public static final int alvelia_btn_close = 0x7f080006;
		public static final int alvelia_btn_forward = 0x7f080008;
		public static final int alvelia_btn_reload = 0x7f080009;
		public static final int alvelia_chat_number = 0x7f080000;
		public static final int alvelia_dialog_cancel = 0x7f080001;
		public static final int alvelia_dialog_confirm = 0x7f080002;
		public static final int alvelia_loading_dialog_layout = 0x7f080003;
		public static final int alvelia_loading_img = 0x7f080004;
		public static final int alvelia_webview_error = 0x7f08000c;
		public static final int alvelia_webview_layout = 0x7f080005;
		public static final int alvelia_webview_page = 0x7f08000b;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
		public static final int icon = 0x7f020001;
		public static final int alvelia_backward_gray = 0x7f020002;
		public static final int alvelia_backward_light = 0x7f020003;
		public static final int alvelia_backward_sel = 0x7f020004;
		public static final int alvelia_btn_back = 0x7f020005;
		public static final int alvelia_btn_close = 0x7f020006;
		public static final int alvelia_btn_forw = 0x7f020007;
		public static final int alvelia_btn_relo = 0x7f020008;
		public static final int alvelia_chat = 0x7f020009;
		public static final int alvelia_close_light = 0x7f02000a;
		public static final int alvelia_close_sel = 0x7f02000b;
		public static final int alvelia_dialog = 0x7f02000c;
		public static final int alvelia_error = 0x7f02000d;
		public static final int alvelia_forward_gray = 0x7f02000e;
		public static final int alvelia_forward_light = 0x7f02000f;
		public static final int alvelia_forward_sel = 0x7f020010;
		public static final int alvelia_loading = 0x7f020011;
		public static final int alvelia_redot = 0x7f020012;
		public static final int alvelia_reload_light = 0x7f020013;
		public static final int alvelia_reload_sel = 0x7f020014;
	}

	public static final class dimen {
		public static final int alvelia_btn_bg_width = 0x7f070002;
		public static final int alvelia_btn_margin = 0x7f070003;
		public static final int alvelia_btn_size = 0x7f070001;
		public static final int alvelia_header_height = 0x7f070000;
	}

	public static final class attr {
	}

	public static final class anim {
		public static final int alvelia_in_from_right = 0x7f040000;
		public static final int alvelia_loading_anim = 0x7f040001;
		public static final int alvelia_out_to_right = 0x7f040002;
	}
}
