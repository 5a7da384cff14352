package org.dalredor.hitori;

public final class R {
    public static final class style {
        public static final int GdxTheme=0x7F040000;
    }
    public static final class string {
        public static final int app_name=0x7F030000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7F020000;
    }
    public static final class color {
        public static final int ic_background_color=0x7F010000;
    }
}
