// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): passes the issue pipeline's results to
// its listeners.
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.pipeline.PipelineCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PipelineRelay {
    private static final PipelineRelay INSTANCE = new PipelineRelay();

    private final List<Listener> relayListeners = new CopyOnWriteArrayList<>();
    private final List<PipelineCallback.PipelineListener> doneListeners = new CopyOnWriteArrayList<>();
    private final List<PipelineCallback.PipelineErrorListener> errorListeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onRelayed(Issue issue);
    }

    public static PipelineRelay getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (!relayListeners.contains(listener)) {
            relayListeners.add(listener);
        }
    }

    public void addListener(PipelineCallback.PipelineListener listener) {
        if (!doneListeners.contains(listener)) {
            doneListeners.add(listener);
        }
    }

    public void addListener(PipelineCallback.PipelineErrorListener listener) {
        if (!errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
    }
}
