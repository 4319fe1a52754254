/*
 * Holds the Type enum taken by AutoLoginDialog; LOGIN_AUTO is its only value.
 */
package app.vsg3.com.vsgsdk;

public class DialogKind {
    public enum Type {
        LOGIN_AUTO
    }
}
