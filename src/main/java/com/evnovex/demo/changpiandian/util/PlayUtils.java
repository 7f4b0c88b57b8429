/*
 * Declares the class PlayUtils with no members.
 */
package com.evnovex.demo.changpiandian.util;

public class PlayUtils {

}
