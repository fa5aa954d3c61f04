/*
 * One shared instance holds the wheel picker colours. Each colour stays 0 until its setter runs,
 * and a set colour then applies to every screen until set again.
 */
package config;

/**
 * The colours of the app's wheel pickers, shared by every screen.
 */
public class PickerConfig {
    private static final PickerConfig INSTANCE = new PickerConfig();
    private int dividerColor;
    private int textColor;
    private int centerTextColor;
    private int selectedTextColor;

    public static PickerConfig getInstance() {
        return INSTANCE;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }
}
