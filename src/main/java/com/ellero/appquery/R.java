package com.ellero.appquery;

public final class R {
    private R() {}

    public static final class array {
        public static int store_name = 2130903041;

        private array() {}
    }

    public static final class color {
        public static int activity_background = 2131099675;
        public static int aliColor = 2131099676;
        public static int black = 2131099683;
        public static int colorAccent = 2131099703;
        public static int colorPrimary = 2131099704;
        public static int colorPrimaryDark = 2131099705;
        public static int color_background = 2131099706;
        public static int color_button1 = 2131099707;
        public static int grey1 = 2131099776;
        public static int ic_launcher_background = 2131099779;
        public static int itemBackColor = 2131099780;
        public static int purple_200 = 2131100266;
        public static int purple_500 = 2131100267;
        public static int purple_700 = 2131100268;
        public static int rippleColor = 2131100272;
        public static int teal_200 = 2131100295;
        public static int teal_700 = 2131100296;
        public static int weCharColor = 2131100310;
        public static int white = 2131100311;

        private color() {}
    }

    public static final class drawable {
        public static int bg_alipay = 2131230808;
        public static int bg_send = 2131230809;
        public static int bg_wechat = 2131230810;
        public static int edittext_bg = 2131230826;
        public static int ic_arrow_right = 2131230827;
        public static int ic_launcher_background = 2131230830;
        public static int ic_launcher_foreground = 2131230831;
        public static int icon_alipay = 2131230839;
        public static int icon_app_off = 2131230840;
        public static int icon_app_on = 2131230841;
        public static int icon_app_selector = 2131230842;
        public static int icon_setting = 2131230843;
        public static int icon_store_off = 2131230844;
        public static int icon_store_on = 2131230845;
        public static int icon_store_selector = 2131230846;
        public static int icon_user_off = 2131230847;
        public static int icon_user_on = 2131230848;
        public static int icon_user_selector = 2131230849;
        public static int icon_wechat = 2131230850;
        public static int icon_zizhi_off = 2131230851;
        public static int icon_zizhi_on = 2131230852;
        public static int icon_zizhi_selector = 2131230853;

        private drawable() {}
    }

    public static final class id {
        public static int btn_Decrement = 2131296397;
        public static int btn_Increment = 2131296398;
        public static int btn_send = 2131296401;
        public static int button1 = 2131296402;
        public static int button2 = 2131296403;
        public static int button_bank_query = 2131296405;
        public static int button_change = 2131296406;
        public static int button_copy = 2131296407;
        public static int button_login = 2131296408;
        public static int button_pay = 2131296409;
        public static int button_query = 2131296410;
        public static int button_start = 2131296411;
        public static int button_submit = 2131296412;
        public static int checkbox = 2131296432;
        public static int customWeb = 2131296466;
        public static int detailed = 2131296480;
        public static int edit_code = 2131296502;
        public static int edit_content = 2131296503;
        public static int edit_new_phone = 2131296504;
        public static int edit_passwrod = 2131296505;
        public static int edit_phone = 2131296506;
        public static int edit_phone_code = 2131296507;
        public static int image = 2131296580;
        public static int imgBt_back = 2131296581;
        public static int imgV_head = 2131296582;
        public static int imgV_icon = 2131296583;
        public static int imgV_poster = 2131296584;
        public static int imgV_setting = 2131296585;
        public static int line_alipay = 2131296611;
        public static int line_all = 2131296612;
        public static int line_md5 = 2131296613;
        public static int line_package = 2131296614;
        public static int line_puk_10 = 2131296615;
        public static int line_puk_16 = 2131296616;
        public static int line_sha1 = 2131296617;
        public static int line_sha256 = 2131296618;
        public static int line_wechat = 2131296619;
        public static int line_zizhi = 2131296620;
        public static int progressBar = 2131296751;
        public static int radioButton1 = 2131296756;
        public static int radioButton2 = 2131296757;
        public static int radioGroup = 2131296758;
        public static int recyclerView = 2131296762;
        public static int refreshLayout = 2131296763;
        public static int scrollView = 2131296793;
        public static int searchView = 2131296796;
        public static int spinner_first_class = 2131296829;
        public static int spinner_last_class = 2131296831;
        public static int spinner_store = 2131296832;
        public static int superTV_appraise = 2131296865;
        public static int superTV_check = 2131296866;
        public static int superTV_feedback = 2131296867;
        public static int superTV_kefu = 2131296868;
        public static int superTV_logout = 2131296869;
        public static int superTV_phone = 2131296870;
        public static int superTV_quit = 2131296871;
        public static int superTV_share = 2131296872;
        public static int superTV_yszc = 2131296873;
        public static int tabIcon = 2131296877;
        public static int tabLayout = 2131296878;
        public static int tabText = 2131296880;
        public static int textView = 2131296906;
        public static int text_Quantity = 2131296907;
        public static int text_address = 2131296908;
        public static int text_apk_size = 2131296909;
        public static int text_app_name = 2131296910;
        public static int text_code = 2131296911;
        public static int text_content = 2131296912;
        public static int text_jieshao = 2131296916;
        public static int text_kefu_phone = 2131296917;
        public static int text_md5 = 2131296918;
        public static int text_min_sdk = 2131296919;
        public static int text_package_name = 2131296920;
        public static int text_puk_10 = 2131296921;
        public static int text_puk_16 = 2131296922;
        public static int text_queren = 2131296923;
        public static int text_sha1 = 2131296924;
        public static int text_sha256 = 2131296925;
        public static int text_subtitle = 2131296926;
        public static int text_target_sdk = 2131296927;
        public static int text_tishi = 2131296928;
        public static int text_title = 2131296929;
        public static int text_title2 = 2131296930;
        public static int text_unit_price = 2131296931;
        public static int text_user = 2131296932;
        public static int text_version_code = 2131296933;
        public static int text_version_name = 2131296934;
        public static int text_yhxy = 2131296935;
        public static int text_zhouqi = 2131296936;
        public static int title = 2131296945;
        public static int viewPage = 2131296986;
        public static int viewPager = 2131296987;
        public static int webView = 2131296998;

        private id() {}
    }

    public static final class layout {
        public static int activity_app_info = 2131492892;
        public static int activity_bank_query = 2131492893;
        public static int activity_change_bind_phone = 2131492894;
        public static int activity_feedback = 2131492895;
        public static int activity_login = 2131492896;
        public static int activity_main = 2131492897;
        public static int activity_order_list = 2131492898;
        public static int activity_qualifications_info = 2131492899;
        public static int activity_setting = 2131492900;
        public static int activity_splash = 2131492901;
        public static int activity_webview = 2131492902;
        public static int dialog_image = 2131492919;
        public static int dialog_image_code = 2131492920;
        public static int dialog_pay = 2131492921;
        public static int dialog_permission_detailed = 2131492922;
        public static int dialog_updata = 2131492923;
        public static int fragment_app_info = 2131492924;
        public static int fragment_app_query = 2131492925;
        public static int fragment_app_store = 2131492926;
        public static int fragment_list = 2131492927;
        public static int fragment_me = 2131492928;
        public static int fragment_qualifications = 2131492929;
        public static int item_apk = 2131492932;
        public static int item_bank = 2131492933;
        public static int item_qualifications = 2131492934;
        public static int item_spinner = 2131492935;
        public static int item_tab = 2131492936;

        private layout() {}
    }

    public static final class mipmap {
        public static int back_white = 2131558400;
        public static int guide = 2131558401;
        public static int ic_launcher = 2131558402;
        public static int ic_launcher_foreground = 2131558403;
        public static int ic_launcher_round = 2131558404;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int app_store_url = 2131689501;
        public static int kefu_phone = 2131689529;
        public static int tab_name_android = 2131689643;
        public static int tab_name_info = 2131689644;
        public static int tab_name_ios = 2131689645;
        public static int tab_name_me = 2131689646;
        public static int tab_name_scxq = 2131689647;
        public static int tab_name_zz = 2131689648;
        public static int text_app_info = 2131689650;
        public static int text_app_publicize = 2131689651;
        public static int text_app_zizhi = 2131689652;
        public static int text_appraise = 2131689653;
        public static int text_check_up = 2131689654;
        public static int text_dialog_no = 2131689655;
        public static int text_dialog_yes = 2131689656;
        public static int text_explain = 2131689657;
        public static int text_privact_policy = 2131689658;
        public static int text_prompt = 2131689659;
        public static int text_queren = 2131689660;
        public static int text_share_app = 2131689661;
        public static int text_share_app_content = 2131689662;
        public static int text_storage_explain = 2131689663;
        public static int text_yhxy = 2131689664;
        public static int text_yhxy_url = 2131689665;
        public static int text_yszc_url = 2131689666;
        public static int wx_kefu_image = 2131689667;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131755018;
        public static int BottomTabText = 2131755293;
        public static int CustomButtonBarButton = 2131755313;
        public static int Material_SpinnerStyle_ = 2131755350;
        public static int SpinnerStyle = 2131755448;
        public static int SplashTheme = 2131755449;
        public static int Theme_AppQuery = 2131755609;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int file_paths = 2131886082;

        private xml() {}
    }
}
