package com.evrotia.goscreenlock.theme.what;

/** Auto-generated resource identifiers. */
public final class R {
    public static final class array {
        public static final int arry_months = 0x7f050005;
        public static final int notification_default_sms_array = 0x7f050003;
        public static final int notification_full_sms_array = 0x7f050004;
        public static final int notifiction_dialers_array = 0x7f050002;
        public static final int package_files = 0x7f050000;
        public static final int week = 0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int add = 0x7f020000;
        public static final int animal = 0x7f020001;
        public static final int animal_checked = 0x7f020002;
        public static final int animal_left = 0x7f020003;
        public static final int animal_right = 0x7f020004;
        public static final int bg = 0x7f020005;
        public static final int camera = 0x7f020006;
        public static final int choice_bg = 0x7f020007;
        public static final int choicebutton = 0x7f020008;
        public static final int choicebutton2 = 0x7f020009;
        public static final int delete = 0x7f02000a;
        public static final int female = 0x7f02000b;
        public static final int female_checked = 0x7f02000c;
        public static final int icon = 0x7f02000d;
        public static final int list_item_selector = 0x7f02000e;
        public static final int list_selector_background_pressed = 0x7f02000f;
        public static final int litleanimal = 0x7f020010;
        public static final int litlefemale = 0x7f020011;
        public static final int litlefemale_unreadphone = 0x7f020012;
        public static final int litlefemale_unreadsms = 0x7f020013;
        public static final int litleman = 0x7f020014;
        public static final int litleman_up = 0x7f020015;
        public static final int littlemale_unreadphone = 0x7f020016;
        public static final int littlemale_unreadsms = 0x7f020017;
        public static final int male = 0x7f020018;
        public static final int male_checked = 0x7f020019;
        public static final int phone = 0x7f02001a;
        public static final int plus = 0x7f02001b;
        public static final int power = 0x7f02001c;
        public static final int sms = 0x7f02001d;
        public static final int time_0 = 0x7f02001e;
        public static final int time_1 = 0x7f02001f;
        public static final int time_2 = 0x7f020020;
        public static final int time_3 = 0x7f020021;
        public static final int time_4 = 0x7f020022;
        public static final int time_5 = 0x7f020023;
        public static final int time_6 = 0x7f020024;
        public static final int time_7 = 0x7f020025;
        public static final int time_8 = 0x7f020026;
        public static final int time_9 = 0x7f020027;
        public static final int time_am = 0x7f020028;
        public static final int time_am_cn = 0x7f020029;
        public static final int time_bg = 0x7f02002a;
        public static final int time_bg2 = 0x7f02002b;
        public static final int time_bg_null = 0x7f02002c;
        public static final int time_dot = 0x7f02002d;
        public static final int time_pm = 0x7f02002e;
        public static final int time_pm_cn = 0x7f02002f;
        public static final int unread = 0x7f020030;
        public static final int unread_phone = 0x7f020031;
        public static final int unread_sms = 0x7f020032;
    }
    public static final class id {
        public static final int app_delete = 0x7f080007;
        public static final int app_icon = 0x7f080004;
        public static final int app_label = 0x7f080009;
        public static final int app_name = 0x7f080005;
        public static final int app_plus = 0x7f080006;
        public static final int checkbox = 0x7f08000a;
        public static final int color_layout = 0x7f080003;
        public static final int list = 0x7f080000;
        public static final int mainlayout = 0x7f080008;
        public static final int no = 0x7f080002;
        public static final int yes = 0x7f080001;
    }
    public static final class layout {
        public static final int applist_multiple = 0x7f030000;
        public static final int clickunlock = 0x7f030001;
        public static final int lockscreen = 0x7f030002;
        public static final int main = 0x7f030003;
        public static final int multi_choice_item = 0x7f030004;
        public static final int report = 0x7f030005;
    }
    public static final class raw {
        public static final int gesture = 0x7f040000;
        public static final int uid = 0x7f040001;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int architecture = 0x7f060008;
        public static final int author = 0x7f060005;
        public static final int browser = 0x7f06002a;
        public static final int camera = 0x7f060028;
        public static final int cancle = 0x7f060024;
        public static final int day_of_week_long_friday = 0x7f060019;
        public static final int day_of_week_long_monday = 0x7f060015;
        public static final int day_of_week_long_saturday = 0x7f06001a;
        public static final int day_of_week_long_sunday = 0x7f060014;
        public static final int day_of_week_long_thursday = 0x7f060018;
        public static final int day_of_week_long_tuesday = 0x7f060016;
        public static final int day_of_week_long_wednesday = 0x7f060017;
        public static final int day_of_week_medium_friday = 0x7f060020;
        public static final int day_of_week_medium_monday = 0x7f06001c;
        public static final int day_of_week_medium_saturday = 0x7f060021;
        public static final int day_of_week_medium_sunday = 0x7f06001b;
        public static final int day_of_week_medium_thursday = 0x7f06001f;
        public static final int day_of_week_medium_tuesday = 0x7f06001d;
        public static final int day_of_week_medium_wednesday = 0x7f06001e;
        public static final int dialog_message = 0x7f060003;
        public static final int dialog_title = 0x7f060002;
        public static final int email = 0x7f060006;
        public static final int finish = 0x7f060023;
        public static final int hasMusic = 0x7f06000c;
        public static final int hasSetting = 0x7f06000d;
        public static final int homepage = 0x7f060007;
        public static final int isapp = 0x7f060009;
        public static final int iscustombg = 0x7f06000a;
        public static final int list_of_applications = 0x7f060022;
        public static final int loading_app = 0x7f060025;
        public static final int messaging = 0x7f06002b;
        public static final int next = 0x7f06000e;
        public static final int ok = 0x7f060001;
        public static final int overflow_tip = 0x7f060027;
        public static final int phone = 0x7f060029;
        public static final int restart_on_replaced = 0x7f06000b;
        public static final int saving_app = 0x7f060026;
        public static final int server_begin_download = 0x7f06000f;
        public static final int server_download_fail = 0x7f060011;
        public static final int server_download_file_name = 0x7f060013;
        public static final int server_download_finish = 0x7f060010;
        public static final int server_downloading = 0x7f060012;
        public static final int theme_name = 0x7f060004;
        public static final int unlock = 0x7f06002c;
    }
    public static final class style {
        public static final int AppTheme = 0x7f070000;
    }
}
