package cn.garvidex.truthdare;

public final class R {

    public static final class anim {
        public static final int shake = 2130968576;
    }

    public static final class attr {
        public static final int switchBg = 2130771968;
        public static final int switchBtnNormal = 2130771971;
        public static final int switchBtnPressed = 2130771972;
        public static final int switchFrame = 2130771969;
        public static final int switchMask = 2130771970;
    }

    public static final class color {
        public static final int blue = 2131165188;
        public static final int purple = 2131165186;
        public static final int sex_female = 2131165185;
        public static final int sex_male = 2131165184;
        public static final int trans_white = 2131165187;
        public static final int translucent = 2131165189;
    }

    public static final class drawable {
        public static final int ad_default = 2130837504;
        public static final int add_btn = 2130837505;
        public static final int auth_follow_cb_chd = 2130837506;
        public static final int auth_follow_cb_unc = 2130837507;
        public static final int auth_title_back = 2130837508;
        public static final int back_male = 2130837509;
        public static final int bg = 2130837510;
        public static final int black_bg = 2130837511;
        public static final int blue = 2130837512;
        public static final int blue_btn = 2130837513;
        public static final int btn_back_nor = 2130837514;
        public static final int btn_cancel_back = 2130837515;
        public static final int checkbox_selected = 2130837516;
        public static final int checkbox_unselected = 2130837517;
        public static final int close = 2130837518;
        public static final int color_line = 2130837519;
        public static final int dare_content_bg = 2130837520;
        public static final int delete = 2130837521;
        public static final int delete_item = 2130837522;
        public static final int dialog_bg = 2130837523;
        public static final int dot1 = 2130837524;
        public static final int dot2 = 2130837525;
        public static final int dot3 = 2130837526;
        public static final int down_btn = 2130837527;
        public static final int edittext_back = 2130837528;
        public static final int error_icon = 2130837529;
        public static final int gray_point = 2130837530;
        public static final int head_bg = 2130837531;
        public static final int header_bg = 2130837532;
        public static final int help_tip3 = 2130837533;
        public static final int home_bg = 2130837534;
        public static final int ic_action_search = 2130837535;
        public static final int ic_launcher = 2130837536;
        public static final int img_cancel = 2130837537;
        public static final int level1 = 2130837538;
        public static final int level2 = 2130837539;
        public static final int level3 = 2130837540;
        public static final int line = 2130837541;
        public static final int lock = 2130837542;
        public static final int logo_douban = 2130837543;
        public static final int logo_kaixin = 2130837544;
        public static final int logo_qzone = 2130837545;
        public static final int logo_renren = 2130837546;
        public static final int logo_shortmessage = 2130837547;
        public static final int logo_sinaweibo = 2130837548;
        public static final int logo_tencentweibo = 2130837549;
        public static final int logo_wechat = 2130837550;
        public static final int logo_wechatmoments = 2130837551;
        public static final int my_ques_selected = 2130837552;
        public static final int my_ques_unselected = 2130837553;
        public static final int name_plus_normal = 2130837554;
        public static final int name_plus_pressed = 2130837555;
        public static final int name_title_content = 2130837556;
        public static final int name_title_line = 2130837557;
        public static final int next_btn = 2130837558;
        public static final int next_btn_normal = 2130837559;
        public static final int next_btn_pressed = 2130837560;
        public static final int notice_icon = 2130837561;
        public static final int open_btn = 2130837562;
        public static final int pin = 2130837563;
        public static final int plus_btn = 2130837564;
        public static final int pointer = 2130837565;
        public static final int pop_name_line = 2130837566;
        public static final int popup_bg = 2130837567;
        public static final int ques_down_btn = 2130837568;
        public static final int ques_lib_bottom = 2130837569;
        public static final int ques_lib_btn = 2130837570;
        public static final int ques_lib_btn_normal = 2130837571;
        public static final int ques_lib_btn_pressed = 2130837572;
        public static final int ques_up_btn = 2130837573;
        public static final int radio_selected = 2130837574;
        public static final int radio_unselected = 2130837575;
        public static final int random_btn = 2130837576;
        public static final int random_btn_normal = 2130837577;
        public static final int random_btn_pressed = 2130837578;
        public static final int red = 2130837579;
        public static final int red_btn = 2130837580;
        public static final int round_bg = 2130837581;
        public static final int setting_btn = 2130837582;
        public static final int setting_btn_normal = 2130837583;
        public static final int setting_btn_pressed = 2130837584;
        public static final int shake0 = 2130837585;
        public static final int shake1 = 2130837586;
        public static final int shake2 = 2130837587;
        public static final int shake3 = 2130837588;
        public static final int share_btn = 2130837589;
        public static final int share_btn_normal = 2130837590;
        public static final int share_btn_pressed = 2130837591;
        public static final int share_tb_back = 2130837592;
        public static final int share_vp_back = 2130837593;
        public static final int ssdk_auth_title_back = 2130837594;
        public static final int ssdk_back_arr = 2130837595;
        public static final int ssdk_logo = 2130837596;
        public static final int ssdk_title_div = 2130837597;
        public static final int star_off = 2130837598;
        public static final int star_on = 2130837599;
        public static final int start_btn = 2130837600;
        public static final int start_btn_normal = 2130837601;
        public static final int start_btn_pressed = 2130837602;
        public static final int switch_bg = 2130837603;
        public static final int switch_bg2 = 2130837604;
        public static final int switch_btn_normal = 2130837605;
        public static final int switch_btn_normal2 = 2130837606;
        public static final int switch_btn_pressed = 2130837607;
        public static final int switch_btn_pressed2 = 2130837608;
        public static final int switch_frame = 2130837609;
        public static final int switch_frame2 = 2130837610;
        public static final int switch_mask = 2130837611;
        public static final int switch_mask2 = 2130837612;
        public static final int tab_dare_selected = 2130837613;
        public static final int tab_dare_unselected = 2130837614;
        public static final int tab_truth_selected = 2130837615;
        public static final int tab_truth_unselected = 2130837616;
        public static final int title_back = 2130837617;
        public static final int title_shadow = 2130837618;
        public static final int toast_bg = 2130837619;
        public static final int trans_bg = 2130837620;
        public static final int trans_big = 2130837621;
        public static final int truth_content_bg = 2130837622;
        public static final int welcome_bg = 2130837623;
        public static final int wheel = 2130837624;
        public static final int white_point = 2130837625;
    }

    public static final class id {
        public static final int adWall_layout = 2131296345;
        public static final int ad_unlock = 2131296295;
        public static final int add_data = 2131296305;
        public static final int add_player_layout = 2131296276;
        public static final int ads_tv = 2131296346;
        public static final int bottom_layout = 2131296271;
        public static final int check_level1 = 2131296324;
        public static final int check_level2 = 2131296328;
        public static final int check_level3 = 2131296332;
        public static final int close_btn = 2131296290;
        public static final int content_tv = 2131296349;
        public static final int curscore_tv = 2131296287;
        public static final int dare_layout = 2131296266;
        public static final int dare_mode = 2131296340;
        public static final int dare_question = 2131296267;
        public static final int dare_tab = 2131296303;
        public static final int delete_ques = 2131296297;
        public static final int dot1 = 2131296322;
        public static final int dot2 = 2131296326;
        public static final int dot3 = 2131296330;
        public static final int game_bottom_layout = 2131296260;
        public static final int game_player_name = 2131296259;
        public static final int game_title_layout = 2131296257;
        public static final int get_ads_btn = 2131296347;
        public static final int gridview_players = 2131296282;
        public static final int home_layout = 2131296269;
        public static final int icon_img = 2131296348;
        public static final int img_delete = 2131296284;
        public static final int item_view = 2131296283;
        public static final int layout_bg = 2131296286;
        public static final int layout_container = 2131296256;
        public static final int layout_title_name = 2131296258;
        public static final int level1 = 2131296309;
        public static final int level1_layout = 2131296321;
        public static final int level1_tv = 2131296323;
        public static final int level2 = 2131296310;
        public static final int level2_layout = 2131296325;
        public static final int level2_tv = 2131296327;
        public static final int level3 = 2131296311;
        public static final int level3_layout = 2131296329;
        public static final int level3_tv = 2131296331;
        public static final int level_unlock = 2131296293;
        public static final int lib_layout = 2131296300;
        public static final int lib_list = 2131296307;
        public static final int line_img = 2131296281;
        public static final int mode_btn = 2131296334;
        public static final int mode_layout = 2131296335;
        public static final int mode_tv = 2131296333;
        public static final int music_btn = 2131296314;
        public static final int music_sub_tv = 2131296313;
        public static final int music_tv = 2131296312;
        public static final int my_score_sub_tv = 2131296343;
        public static final int my_score_tv = 2131296342;
        public static final int myques_select_img = 2131296296;
        public static final int name_edit = 2131296277;
        public static final int name_plus_btn = 2131296279;
        public static final int name_random_btn = 2131296280;
        public static final int new_item = 2131296306;
        public static final int next_btn = 2131296261;
        public static final int normal_mode = 2131296336;
        public static final int ok_btn = 2131296289;
        public static final int popstar_layout = 2131296308;
        public static final int ques_btn = 2131296319;
        public static final int ques_content = 2131296298;
        public static final int ques_layout = 2131296320;
        public static final int ques_sub_tv = 2131296318;
        public static final int ques_tv = 2131296317;
        public static final int queslib_btn = 2131296273;
        public static final int question_layout = 2131296263;
        public static final int radio_dare = 2131296341;
        public static final int radio_normal = 2131296337;
        public static final int radio_truth = 2131296339;
        public static final int score = 2131296344;
        public static final int score_tv = 2131296291;
        public static final int set_level = 2131296304;
        public static final int setting_btn = 2131296272;
        public static final int shake_btn = 2131296316;
        public static final int shake_img = 2131296262;
        public static final int shake_tv = 2131296315;
        public static final int share_btn = 2131296274;
        public static final int start_btn = 2131296275;
        public static final int switch_sex = 2131296278;
        public static final int tab_layout = 2131296301;
        public static final int tag_img = 2131296299;
        public static final int title0 = 2131296292;
        public static final int title1 = 2131296294;
        public static final int title_layout = 2131296270;
        public static final int truth_layout = 2131296264;
        public static final int truth_mode = 2131296338;
        public static final int truth_question = 2131296265;
        public static final int truth_tab = 2131296302;
        public static final int tv_line2 = 2131296288;
        public static final int tv_name = 2131296285;
        public static final int wheel_view = 2131296268;
    }

    public static final class layout {
        public static final int game_layout = 2130903040;
        public static final int home_layout = 2130903041;
        public static final int player_item = 2130903042;
        public static final int popup_level_layout = 2130903043;
        public static final int popup_score_layout = 2130903044;
        public static final int ques_item = 2130903045;
        public static final int ques_lib_layout = 2130903046;
        public static final int setting_layout = 2130903047;
        public static final int toast_layout = 2130903048;
        public static final int welcome_layout = 2130903049;
    }

    public static final class raw {
        public static final int click = 2131034112;
        public static final int next = 2131034113;
        public static final int result = 2131034114;
        public static final int roll = 2131034115;
        public static final int unlock = 2131034116;
    }

    public static final class string {
        public static final int app_name = 2131099673;
        public static final int cancel = 2131099663;
        public static final int douban = 2131099662;
        public static final int finish = 2131099664;
        public static final int google_plus_client_inavailable = 2131099652;
        public static final int kaixin = 2131099660;
        public static final int list_friends = 2131099672;
        public static final int multi_share = 2131099668;
        public static final int player_name_hint = 2131099674;
        public static final int qzone = 2131099656;
        public static final int renren = 2131099659;
        public static final int select_one_plat_at_least = 2131099671;
        public static final int share = 2131099667;
        public static final int share_canceled = 2131099670;
        public static final int share_completed = 2131099669;
        public static final int share_content = 2131099675;
        public static final int share_failed = 2131099653;
        public static final int share_to = 2131099666;
        public static final int sharing = 2131099665;
        public static final int shortmessage = 2131099661;
        public static final int sinaweibo = 2131099654;
        public static final int tencentweibo = 2131099655;
        public static final int unlock_ad_subtitle = 2131099678;
        public static final int unlock_level3 = 2131099676;
        public static final int unlock_level_subtitle = 2131099677;
        public static final int website = 2131099649;
        public static final int wechat = 2131099657;
        public static final int wechat_client_inavailable = 2131099651;
        public static final int wechatmoments = 2131099658;
        public static final int weibo_oauth_regiseter = 2131099648;
        public static final int weibo_upload_content = 2131099650;
    }

    public static final class style {
        public static final int dialog = 2131230720;
    }

    public static final class styleable {
        public static final int[] SwitchButton = {R.attr.switchBg, R.attr.switchFrame, R.attr.switchMask, R.attr.switchBtnNormal, R.attr.switchBtnPressed};
        public static final int SwitchButton_switchBg = 0;
        public static final int SwitchButton_switchBtnNormal = 3;
        public static final int SwitchButton_switchBtnPressed = 4;
        public static final int SwitchButton_switchFrame = 1;
        public static final int SwitchButton_switchMask = 2;
    }
}
