// Stand-in for the session state of the maker's shared core library (core.lib, not served): the
// download engine clears it when its service starts; nothing in this app keeps anything in it.
package core.lib.android.util.session;

public final class SessionState {
    public static final SessionState INSTANCE = new SessionState();

    private SessionState() {
    }

    public void clear() {
    }
}
