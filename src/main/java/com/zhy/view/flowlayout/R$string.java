/*
 * Maps string names to fixed int identifiers, one public static final int per name, for other code
 * in this package to read through static field access.
 */
package com.zhy.view.flowlayout;

    public final class R$string
    {

        /**
         * Each field is a compile-time constant, so Java copies its value into any class that
         * reads it; changing a number here only takes effect in those classes once they are
         * recompiled.
         */
        public static final int abc_action_bar_home_description = 0x7f110000;
        public static final int abc_action_bar_up_description = 0x7f110001;
        public static final int abc_action_menu_overflow_description = 0x7f110002;
        public static final int abc_action_mode_done = 0x7f110003;
        public static final int abc_activity_chooser_view_see_all = 0x7f110004;
        public static final int abc_activitychooserview_choose_application = 0x7f110005;
        public static final int abc_search_hint = 0x7f110012;
        public static final int abc_searchview_description_clear = 0x7f110013;
        public static final int abc_searchview_description_query = 0x7f110014;
        public static final int abc_searchview_description_search = 0x7f110015;
        public static final int abc_searchview_description_submit = 0x7f110016;
        public static final int abc_searchview_description_voice = 0x7f110017;
        public static final int abc_shareactionprovider_share_with = 0x7f110018;
        public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
        public static final int abc_toolbar_collapse_description = 0x7f11001a;
        public static final int app_name = 0x7f110056;
        /**
         * The three gravity names take consecutive values, one apart from each other.
         */
        public static final int gravity_center = 0x7f1101f4;
        public static final int gravity_left = 0x7f1101f5;
        public static final int gravity_right = 0x7f1101f6;
        public static final int status_bar_notification_info_overflow = 0x7f110474;

        /**
         * The class is final and this private constructor stops instances, so the fields are
         * reached only statically.
         */
        private R$string()
        {
        }
    }
