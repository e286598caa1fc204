/*
 * Stand-in for the R class of the outside helper library (com.helper), which no registry serves.
 * Only the names the project uses, with the values the app's R gives them: one merged resource
 * table holds both.
 */
package com.helper;

public final class R {
    public static final class id {
        public static final int iv_localsidebar_back = 2131165280;
        public static final int tv_localsidebar_pre = 2131165432;
        public static final int tv_localsidebar_curposition = 2131165433;
        public static final int tv_view_empty_tip = 2131165429;
        public static final int btn_view_empty_action = 2131165430;
    }

    public static final class color {
        public static final int blue = 2131034121;
        public static final int themecolor = 2131034113;
    }
}
