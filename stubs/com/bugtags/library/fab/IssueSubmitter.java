// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the issue submitter. No issue is ever
// sent: the events and pipeline results it is told of are dropped.
package com.bugtags.library.fab;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.pipeline.PipelineCallback;
import com.bugtags.library.issue.relay.EventRelay;

public class IssueSubmitter implements EventRelay.Listener, PipelineCallback.PipelineListener,
        PipelineCallback.PipelineErrorListener {
    private static final IssueSubmitter INSTANCE = new IssueSubmitter();

    public static IssueSubmitter getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEvent(String event) {
    }

    @Override
    public void onPipelineDone(Issue issue) {
    }

    @Override
    public void onPipelineError(Issue issue, Exception error) {
    }
}
