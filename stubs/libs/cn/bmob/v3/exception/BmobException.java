// Stand-in for the Bmob SDK (cn.bmob.v3), which no registry serves: an error with a code.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int code;

    public BmobException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
