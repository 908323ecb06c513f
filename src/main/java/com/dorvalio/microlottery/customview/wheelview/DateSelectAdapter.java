/*
 * Wheel adapter whose items come from one static array shared by every instance, so setStrings
 * affects all wheels using this adapter.
 */
package com.dorvalio.microlottery.customview.wheelview;

/**
 * 模块自定Adapter
 *
 */
public class DateSelectAdapter implements WheelAdapter {
    public static String[] strings;

    @Override
    public int getMaximumLength() {
        return 0;
    }

    @Override
    public int getItemsCount() {
        // strings starts null, so this throws NullPointerException until setStrings has been
        // called.
        return strings.length;
    }

    public static String[] getStrings() {
        return strings;
    }

    public static void setStrings(String[] strings) {
        DateSelectAdapter.strings = strings;
    }

    @Override
    public String getItem(int index) {
        return strings[index];
    }
}
