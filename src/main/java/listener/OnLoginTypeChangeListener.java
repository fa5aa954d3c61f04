package listener;

/**
 * Switches the phone sign-in form: 1 SMS code, 2 password.
 */
public interface OnLoginTypeChangeListener {
    void onChangeLoginType(int loginType);
}
