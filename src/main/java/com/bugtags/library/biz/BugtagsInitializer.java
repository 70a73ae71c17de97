/*
 * Starts the library for a given issue. start runs four steps in order: storage and screen
 * utilities plus location tracking for the issue; then the relay store, optional log collection,
 * the network client, the background service and the relay listeners; then cached init and
 * passport data; and finally a relay flush. Network replies return through listener classes that
 * call applyInitData or handleConfig, which write the member list into LocationTracker and the
 * anonymity and mode settings into BugtagsConfig. The lazily built singleton is shared with those
 * listeners.
 */
package com.bugtags.library.biz;

import android.content.Intent;
import android.text.TextUtils;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.fab.IssueSubmitter;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.log.LogCollector;
import com.bugtags.library.issue.pipeline.PipelineCallback;
import com.bugtags.library.issue.relay.EventRelay;
import com.bugtags.library.issue.relay.PipelineRelay;
import com.bugtags.library.issue.relay.RelayController;
import com.bugtags.library.network.NetworkClient;
import com.bugtags.library.network.NetworkConfig;
import com.bugtags.library.rest.ConfigRestApi;
import com.bugtags.library.rest.InitRestApi;
import com.bugtags.library.rest.PassportRestApi;
import com.bugtags.library.utils.JsonNode;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.ScreenUtils;
import com.bugtags.library.utils.StorageUtils;

public class BugtagsInitializer {
    private static BugtagsInitializer instance = null;

    //初单例
    public static synchronized BugtagsInitializer getInstance() {
        // getInstance is synchronized, so concurrent first calls still build only one instance.
        if (instance == null) {
            instance = new BugtagsInitializer();
        }
        return instance;
    }

    /**
     * The order matters: setupWithIssue initializes StorageUtils before initServices reads its
     * data dir, and RelayController is initialized before flushRelay runs.
     */
    public void start(Issue issue) {
        setupWithIssue(issue);
        initServices();
        initPassport();
        flushRelay();
    }

    private void flushRelay() {
        RelayController.flush();
    }

    private void setupWithIssue(Issue issue) {
        StorageUtils.init(BugtagsConfig.getContext());// 初始化StorageUtils
        ScreenUtils.init(BugtagsConfig.getContext());// 初始化ScreenUtils

        LocationTracker.getInstance().setIssue(issue);
        // Returns at once when location is disabled; otherwise the fix is written into the issue
        // just set.
        LocationTracker.getInstance().requestLocation();
    }

    private void initServices() {
        // Depends on StorageUtils.init having run in setupWithIssue.
        RelayController.init(StorageUtils.getDataDir());
        if (BugtagsConfig.isLogCollectionEnabled()) {
            LogCollector.start(EventRelay.getInstance());// 启动收集log
        }
        NetworkConfig networkConfig =
            new NetworkConfig.NetworkConfigBuilder().set(BugtagsConfig.getNetworkHost())
                .set(BugtagsConfig.getNetworkOptions())
                .build();
        NetworkClient.init(BugtagsConfig.getContext(), networkConfig);

        // A failure to start the service is printed and startup goes on.
        try {
            Intent serviceIntent = new Intent(BugtagsConfig.getContext(), BugtagsService.class);
            BugtagsConfig.getContext().startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventRelay.getInstance().addListener(new EventRelayListener(this));

        PipelineRelay.getInstance().addListener(new PipelineRelayListener(this));

        EventRelay.getInstance().addListener(IssueSubmitter.getInstance());
        // IssueSubmitter is cast to each pipeline callback interface so it is registered under
        // both the result and error listener types.
        PipelineRelay.getInstance().addListener((PipelineCallback.PipelineListener) IssueSubmitter.getInstance());//绑定Pipeline回调，监听处理
        PipelineRelay.getInstance().addListener((PipelineCallback.PipelineErrorListener) IssueSubmitter.getInstance());//绑定Pipeline回调，监听错误
    }

    private void initPassport() {
        JsonNode initData = InitRestApi.getCached();
        Logger.verbose("initData:", initData);
        // Non-empty cached settings are applied at once so they take effect before the network
        // reply. Fresh init data is fetched in both branches, and InitDataListener applies it
        // again when it arrives.
        if (initData != null && initData.getNode("data").size() > 0) {
            applyInitData(initData.getNode("data"));
            fetchInitData();
        } else {
            fetchInitData();
        }
        // passport
        JsonNode passportData = PassportRestApi.getCached();
        Logger.verbose("passport:", passportData);
        // Passport data comes only from the cache here; no passport request is made.
        if (passportData != null && passportData.getNode("data").size() > 0) {
            JsonNode data = passportData.getNode("data");
            String access_token = data.getString("access_token");
            JsonNode user = data.getNode("user");
            JsonNode members = data.getNode("members");
            // bugtags token
            BugtagsConfig.setAccessToken(access_token);
            //当前用户信息
            LocationTracker.getInstance().setUser(user);
            //可分配问题者
            LocationTracker.getInstance().setMembers(members);

            //启动头像下载
            if (user.getString("avatar").length() > 0) {
                // A non-empty avatar URL starts the service again with start_type 100 and the URL
                // as extras.
                Intent serviceIntent = new Intent(BugtagsConfig.getContext(), BugtagsService.class);
                serviceIntent.putExtra("start_type", 100);
                serviceIntent.putExtra("url", user.getString("avatar"));
                BugtagsConfig.getContext().startService(serviceIntent);
            }
        }
        // passport end
    }

    public void fetchInitData() {
        // Success goes to InitDataListener, which calls applyInitData; failures go to
        // InitErrorListener.
        InitRestApi.request(new InitDataListener(this), new InitErrorListener(this));
    }

    public void fetchConfig() {
        // The reply is routed through PassportListener to handleConfig.
        ConfigRestApi.request(new PassportListener(this), new ConfigErrorListener(this));
    }

    void handleConfig(JsonNode data) {
        // Only a reply with ret 0 is used, and its whole data node replaces the member list.
        if (data != null && data.getInt("ret") == 0) {
            data = data.getNode("data");
            Logger.debug("data:", data);
            LocationTracker.getInstance().setMembers(data);
        }
    }

    void applyInitData(JsonNode node) {
        JsonNode members = node.getNode("members");
        LocationTracker.getInstance().setMembers(members);

        JsonNode responseSettings = node.getNode("settings");
        // The settings block is skipped entirely when the node is empty.
        if (responseSettings.size() > 0) {
            if (responseSettings.has("anon")) {
                // anon of 1 turns anonymous mode on; any other value turns it off.
                BugtagsConfig.setAnonymous(responseSettings.getInt("anon") == 1);
            }
            String version = responseSettings.getNode("version").getString("m");
            if (!TextUtils.isEmpty(version)) {
                Logger.info("Bugtags", version);
            }
            if (responseSettings.has("mode")) {
                // For example, with a local mode of 2 and a server mode of 1, the mode becomes 1;
                // with a local mode of 1, the server value is ignored.
                int mode = responseSettings.getInt("mode");
                // the server's mode only replaces mode 2
                if (BugtagsConfig.getMode() == 2) {
                    Logger.info("change mode from:", BugtagsConfig.getMode(), " to:", mode);
                    BugtagsConfig.setMode(mode, false);
                }
            }
        }
    }
}
