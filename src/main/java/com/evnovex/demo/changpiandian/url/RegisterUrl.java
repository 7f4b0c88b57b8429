/*
 * Holds a fixed register address that is independent of NetUrl's configurable base.
 */
package com.evnovex.demo.changpiandian.url;

public class RegisterUrl {

    public static String  url="http://192.168.1.192:8080/jeesite/appUser/register";//注册接口
}
