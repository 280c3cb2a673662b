package pro.elrevio.ad;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int adContainer = 0x7f0a003a;
        public static int rl_round = 0x7f0a01f8;
        public static int v_jump = 0x7f0a0350;
        public static int web_view = 0x7f0a0360;
    }

    public static final class layout {
        private layout() {}

        public static int adsdk_activity_web_view = 0x7f0d001c;
        public static int adsdk_dialog2 = 0x7f0d001d;
        public static int adsdk_dialog2_g_self = 0x7f0d001e;
    }

    public static final class style {
        private style() {}

        public static int adsdk_dialog = 0x7f110160;
    }
}
