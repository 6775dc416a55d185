// Stand-in for Flutter's FlutterActivity: no Flutter engine here; opens a plain screen naming its route.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Unlike Flutter, no engine runs: onCreate shows pageText as plain text, which by default is the
 * route extra.
 */
public class FlutterActivity extends Activity {
    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder();
    }

    public static class NewEngineIntentBuilder {
        private String initialRoute = "/";

        public NewEngineIntentBuilder initialRoute(String route) {
            initialRoute = route;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, FlutterActivity.class).putExtra("route", initialRoute);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(30, 30, 30, 30);
        text.setText(pageText());
        setContentView(text);
    }

    /** What the plain screen shows. */
    protected String pageText() {
        return "Flutter 页面：" + getIntent().getStringExtra("route");
    }
}
