/*
 * Declares an empty public class that has no fields or methods.
 */
package com.evnovex.demo.changpiandian.file_op;

public class DownLoad {
}
