/*
 * Stand-in for AHBottomNavigation's item (the served library, 2.2.0 and every earlier release,
 * holds at most five items and throws on the sixth tab that MainActivity adds): a title, an icon
 * and a colour.
 */
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {
    final String title;
    final int drawableRes;
    final int colorRes;

    public AHBottomNavigationItem(String title, int drawableRes, int colorRes) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }
}
