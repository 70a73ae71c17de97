// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): passes events to its listeners.
package com.bugtags.library.issue.relay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventRelay {
    private static final EventRelay INSTANCE = new EventRelay();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onEvent(String event);
    }

    public static EventRelay getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
