package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int coordinatorLayoutStyle = 0x7f010007;
        public static int keylines = 0x7f010015;
        public static int layout_anchor = 0x7f010017;
        public static int layout_anchorGravity = 0x7f010018;
        public static int layout_behavior = 0x7f010019;
        public static int layout_dodgeInsetEdges = 0x7f01001a;
        public static int layout_insetEdge = 0x7f01001b;
        public static int layout_keyline = 0x7f01001c;
        public static int statusBarBackground = 0x7f010021;
    }

    public static final class id {
        private id() {}

        public static int bottom = 0x7f06003b;
        public static int end = 0x7f06004c;
        public static int left = 0x7f06005e;
        public static int none = 0x7f060063;
        public static int right = 0x7f060068;
        public static int start = 0x7f06006c;
        public static int top = 0x7f06007e;
    }

    public static final class style {
        private style() {}

        public static int Widget_Support_CoordinatorLayout = 0x7f0c0009;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] CoordinatorLayout = { 0x7f010015, 0x7f010021 };
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout_Layout = { 0x010100b3, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c };
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
    }
}
