// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the listeners of the issue pipeline.
package com.bugtags.library.issue.pipeline;

import com.bugtags.library.issue.Issue;

public final class PipelineCallback {
    private PipelineCallback() {
    }

    public interface PipelineListener {
        void onPipelineDone(Issue issue);
    }

    public interface PipelineErrorListener {
        void onPipelineError(Issue issue, Exception error);
    }
}
