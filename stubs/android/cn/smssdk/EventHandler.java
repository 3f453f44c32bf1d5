// Plain stand-in for Mob SMSSDK's EventHandler: only the members this app calls; not the library's code.
package cn.smssdk;

/** Receives the outcome of SMSSDK operations; subclasses override afterEvent. */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
