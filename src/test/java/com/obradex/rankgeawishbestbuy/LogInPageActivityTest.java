/*
 * Checks that LogInPageActivity picks its layout from the LOGIN_PAGE_AND_LOADERS_CATEGORY extra,
 * and that its login view answers a click with a toast. Each test builds a fresh activity through
 * start, which runs the full create, start and resume setup before any view is looked up.
 */
package com.obradex.rankgeawishbestbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogInPageActivityTest {

    /**
     * A null layout leaves the extra out entirely, which is how the no-extra case is told apart
     * from an unrecognised name.
     */
    private LogInPageActivity start(String layout) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogInPageActivity.class);
        if (layout != null) intent.putExtra(LogInPageActivity.LOGIN_PAGE_AND_LOADERS_CATEGORY, layout);
        return Robolectric.buildActivity(LogInPageActivity.class, intent).setup().get();
    }

    @Test
    public void socialLayoutShowsItsFieldsAndLoginToastsItsLabel() {
        LogInPageActivity activity = start(LogInPageActivity.SOCIAL);
        assertNotNull(activity.findViewById(R.id.login_page_social_login_text));
        TextView login = activity.findViewById(R.id.login);
        login.performClick();
        // The toast must carry the login view's own label, so the check holds whatever text the
        // social layout gives that view.
        assertEquals(login.getText().toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void layoutFollowsTheExtra() {
        // Without the extra the social-only text view is absent, so the default layout is not the
        // social one.
        assertNull(start(null).findViewById(R.id.login_page_social_login_text));
        assertNotNull(start(LogInPageActivity.MEDIA).findViewById(R.id.login_page_media_login_password));
        // no extra: the dark layout; an unknown name: the light one
        assertEquals(0xFF212121, ((android.graphics.drawable.ColorDrawable)
                ((android.view.View) start(null).findViewById(R.id.login).getParent()).getBackground()).getColor());
        assertEquals(0xFFFAFAFA, ((android.graphics.drawable.ColorDrawable)
                ((android.view.View) start(LogInPageActivity.SHOP).findViewById(R.id.login).getParent()).getBackground()).getColor());
    }
}
