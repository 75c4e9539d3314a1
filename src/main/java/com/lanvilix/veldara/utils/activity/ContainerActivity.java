/*
 * Hosts any fragment, named by its class name, inside a plain FrameLayout, so a screen that is
 * only a fragment needs no activity of its own. open puts the class name and an optional bundle
 * into the intent. onCreate builds the frame, creates the fragment through the fragment factory
 * and passes the bundle on as the fragment's arguments.
 */
package com.lanvilix.veldara.utils.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Shows one fragment, named by class, full screen; the bundle becomes the fragment's arguments.
 */
public class ContainerActivity extends AppCompatActivity {

    private static final String FRAGMENT = "fragment";
    private static final String BUNDLE = "bundle";

    /**
     * Opens the fragment without a bundle; the fragment then receives an empty Bundle as its
     * arguments.
     */
    public static void open(Context context, String fragmentClassName) {
        open(context, fragmentClassName, null);
    }

    public static void open(Context context, String fragmentClassName, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(FRAGMENT, fragmentClassName);
        // A null bundle is left out of the intent; onCreate then gives the fragment an empty
        // Bundle.
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The frame needs a view id for the transaction, and so that the fragment manager can put
        // the fragment back into it after recreation; android.R.id.content + 1 gives an id
        // different from the system content frame.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            // The named class must be a Fragment with a public no-argument constructor; otherwise
            // instantiate throws and the activity fails to open.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(FRAGMENT));
            Bundle args = getIntent().getBundleExtra(BUNDLE);
            // The hosted fragment's arguments are never null, so it can read getArguments()
            // without a check.
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }
}
