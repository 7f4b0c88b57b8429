// Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves: sign-in result callbacks.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
