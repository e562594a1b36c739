// Stand-in for Taobao's Session.
package com.ali.auth.third.core.model;

public class Session {
    public String openId;
    public String nick;
}
