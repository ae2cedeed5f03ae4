/*
 * Picks one of several login screen layouts from a string extra in the launching intent and wires
 * its login, register and skip views to a single click handler. A missing bundle, a missing key or
 * a null value all give the Dark layout. Any name without its own branch gives the Light layout.
 * The Social and Media layouts also switch their login and password fields to a thin Roboto font
 * loaded from assets. Each tap on one of the three views shows a short toast with that view's
 * text.
 */
package com.obradex.rankgeawishbestbuy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class LogInPageActivity extends Activity implements View.OnClickListener{
    public static final String LOGIN_PAGE_AND_LOADERS_CATEGORY = "com.obradex.rankgeawishbestbuy.LogInPageAndLoadersActivity";
    public static final String DARK = "Dark";
    public static final String LIGHT = "Light";
    public static final String TRAVEL = "Travel";
    public static final String SOCIAL = "Social";
    public static final String MEDIA = "Media";
    public static final String SHOP = "Shop";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this has to run
        // before the layout is chosen.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String loginLayout = DARK;
        if (bundle != null && bundle.containsKey(LOGIN_PAGE_AND_LOADERS_CATEGORY)) {
            // Bundle.getString with a default also returns Dark when the key maps to null, so
            // loginLayout is never null here.
            loginLayout = bundle.getString(LOGIN_PAGE_AND_LOADERS_CATEGORY, DARK);
        }
        setContentView(loginLayout);
    }

    /**
     * Overloads the platform method by taking a name instead of a resource id. Each layout it
     * inflates must contain views with the ids login, register and skip, because the shared wiring
     * at the end calls methods on them without a null check.
     */
    private void setContentView(String loginLayout) {
        if (loginLayout.equals(DARK)) {
            setContentView(R.layout.activity_login_page_dark);
        } else if (loginLayout.equals(LIGHT)) {
            setContentView(R.layout.activity_login_page_light);
        } else if (loginLayout.equals(TRAVEL)) {
            setContentView(R.layout.activity_login_page_travel);
        } else if (loginLayout.equals(SOCIAL)) {
            setContentView(R.layout.activity_login_page_social);
            EditText login = (EditText) findViewById(R.id.login_page_social_login_text);
            EditText password = (EditText) findViewById(R.id.login_page_social_login_password);
            // The typeface is read from the asset file each time this branch runs; the Media
            // branch below repeats the same load.
            Typeface roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
            login.setTypeface(roboto);
            password.setTypeface(roboto);

        } else if (loginLayout.equals(MEDIA)) {
            setContentView(R.layout.activity_login_page_media);
            EditText login = (EditText) findViewById(R.id.login_page_media_login_text);
            EditText password = (EditText) findViewById(R.id.login_page_media_login_password);
            Typeface roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
            login.setTypeface(roboto);
            password.setTypeface(roboto);
        } else {
            setContentView(R.layout.activity_login_page_light);
        }
        TextView loginButton = (TextView) findViewById(R.id.login);
        TextView registerButton = (TextView) findViewById(R.id.register);
        TextView skipButton = (TextView) findViewById(R.id.skip);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast is guarded because the toast needs the view's text.
        if (view instanceof TextView) {
            Toast.makeText(this, ((TextView) view).getText(), Toast.LENGTH_SHORT).show();
        }
    }

}
