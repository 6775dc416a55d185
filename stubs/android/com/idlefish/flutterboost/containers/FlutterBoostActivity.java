// Stand-in for FlutterBoost's FlutterBoostActivity: no Flutter engine here; opens a plain screen naming its route and parameters.
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike FlutterBoost, no Flutter page is rendered: the screen only shows the url extra and, when
 * present, the parameter map's text, and the background mode and destroy-engine extras that the
 * builder writes are never read here.
 */
public class FlutterBoostActivity extends FlutterActivity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAM = "url_param";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
    static final String EXTRA_DESTROY_ENGINE = "destroy_engine_with_activity";

    @Override
    protected String pageText() {
        Intent intent = getIntent();
        String text = "Flutter 页面：" + intent.getStringExtra(EXTRA_URL);
        Serializable params = intent.getSerializableExtra(EXTRA_URL_PARAM);
        if (params != null) {
            text += "\n参数：" + params;
        }
        return text;
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String url;
        private HashMap<String, Object> urlParams;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            backgroundMode = mode;
            return this;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) {
            destroyEngineWithActivity = destroy;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            urlParams = params == null ? null : new HashMap<>(params);
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra(EXTRA_URL, url);
            if (urlParams != null) {
                intent.putExtra(EXTRA_URL_PARAM, urlParams);
            }
            intent.putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
            intent.putExtra(EXTRA_DESTROY_ENGINE, destroyEngineWithActivity);
            return intent;
        }
    }
}
