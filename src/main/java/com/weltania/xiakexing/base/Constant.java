/*
 * A theme name string plus two int codes, 0 and 1, telling tourist from guide apart.
 */
package com.weltania.xiakexing.base;

public interface Constant {

    String THEME = "theme";

    int THEME_TOURIST = 0;

    int THEME_GUIDE = 1;
}
