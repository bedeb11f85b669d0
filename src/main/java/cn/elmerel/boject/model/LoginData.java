/*
 * Four strings read through getters only; is_cooperation is kept as a String, not a boolean, so
 * callers compare its text.
 */
package cn.elmerel.boject.model;

public class LoginData {
    private String username;
    private String key;
    private String member_id;
    private String is_cooperation;

    public String getUsername() {
        return username;
    }

    public String getKey() {
        return key;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getIs_cooperation() {
        return is_cooperation;
    }
}
