package com.prirolix.banner;

public final class R {
    private R() {}

    public static final class attr {
        public static int banner_orientation = 2130968690;
        public static int delay_time = 2130969001;
        public static int indicator_gravity = 2130969238;
        public static int indicator_height = 2130969239;
        public static int indicator_margin = 2130969240;
        public static int indicator_marginBottom = 2130969241;
        public static int indicator_marginLeft = 2130969242;
        public static int indicator_marginRight = 2130969243;
        public static int indicator_marginTop = 2130969244;
        public static int indicator_normal_color = 2130969245;
        public static int indicator_normal_width = 2130969246;
        public static int indicator_radius = 2130969247;
        public static int indicator_selected_color = 2130969248;
        public static int indicator_selected_width = 2130969249;
        public static int indicator_space = 2130969250;
        public static int is_auto_loop = 2130969260;
        public static int is_infinite_loop = 2130969261;

        private attr() {}
    }

    public static final class id {
        public static int center = 2131361981;
        public static int horizontal = 2131362214;
        public static int left = 2131362326;
        public static int right = 2131362532;
        public static int vertical = 2131362836;

        private id() {}
    }

    public static final class string {
        public static int banner_adapter_null_error = 2131886193;
        public static int banner_adapter_use_error = 2131886194;
        public static int indicator_null_error = 2131886532;

        private string() {}
    }

    public static final class styleable {
        public static int[] Banner = {2130968690, 2130969001, 2130969238, 2130969239, 2130969240, 2130969241,
                2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
                2130969250, 2130969260, 2130969261};
        public static int Banner_banner_orientation;
        public static int Banner_delay_time = 1;
        public static int Banner_indicator_gravity = 2;
        public static int Banner_indicator_height = 3;
        public static int Banner_indicator_margin = 4;
        public static int Banner_indicator_marginBottom = 5;
        public static int Banner_indicator_marginLeft = 6;
        public static int Banner_indicator_marginRight = 7;
        public static int Banner_indicator_marginTop = 8;
        public static int Banner_indicator_normal_color = 9;
        public static int Banner_indicator_normal_width = 10;
        public static int Banner_indicator_radius = 11;
        public static int Banner_indicator_selected_color = 12;
        public static int Banner_indicator_selected_width = 13;
        public static int Banner_indicator_space = 14;
        public static int Banner_is_auto_loop = 15;
        public static int Banner_is_infinite_loop = 16;

        private styleable() {}
    }
}
