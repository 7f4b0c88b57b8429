// Stand-in for SMSSDK (cn.smssdk), which no registry serves: receives the results of SMSSDK calls.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
