/*
 * Login callback: takes an account and a map of data, and returns a boolean result.
 */
package com.evnovex.demo.changpiandian.listener;

import java.util.HashMap;

public interface OnLoginListener {

    boolean onLogin(String account, HashMap<String, Object> data);

}
