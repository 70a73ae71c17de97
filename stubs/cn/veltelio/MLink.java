// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): deep-link routing, a small working replacement.
// registerWithAnnotation reads the app's manifest activities and registers each one marked
// @MLinkRouter under its keys, and the one marked @MLinkDefaultRouter as the default. router opens
// the activity registered for the link's key (its last path segment, or its host when it has no
// path, e.g. "v4goto" in scheme://v4goto?type=..&data=.. or https://host/v4goto?..), or the
// default one for an unknown key, with each query parameter as a String extra.
package cn.veltelio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.veltelio.mlink.annotation.MLinkDefaultRouter;
import cn.veltelio.mlink.annotation.MLinkRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLink {
    private static MLink instance;

    private final Map<String, Class<?>> routes = new HashMap<>();
    private Class<?> defaultRoute;

    private MLink() {
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink();
        }
        return instance;
    }

    public void registerWithAnnotation(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (info.activities == null) {
            return;
        }
        for (ActivityInfo activity : info.activities) {
            Class<?> type;
            try {
                type = Class.forName(activity.name, false, context.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            MLinkRouter router = type.getAnnotation(MLinkRouter.class);
            if (router != null) {
                for (String key : router.keys()) {
                    routes.put(key, type);
                }
            }
            if (type.isAnnotationPresent(MLinkDefaultRouter.class)) {
                defaultRoute = type;
            }
        }
    }

    public void router(Context context, Uri link) {
        if (link == null) {
            return;
        }
        Class<?> target = routes.get(keyOf(link));
        if (target == null) {
            target = defaultRoute;
        }
        if (target == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) {
                intent.putExtra(name, link.getQueryParameter(name));
            }
        }
        context.startActivity(intent);
    }

    private static String keyOf(Uri link) {
        List<String> segments = link.getPathSegments();
        if (segments != null && !segments.isEmpty()) {
            return segments.get(segments.size() - 1);
        }
        return link.getHost();
    }
}
