/*
 * Robolectric test of the publish tab. From the main screen it opens the publish screen and checks
 * two entries. Picking the errand entry, then the dialog's second action, starts the task form and
 * finishes the publish screen. The moment entry starts the moments form with extra_type PICTURE.
 */
package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.alverix.beling.module.errand.view.activity.PublishActivity;
import com.alverix.beling.module.errand.view.activity.PublishTaskActivity;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.moments.view.activity.PublishMomentsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PublishTest extends AppTestBase {

    @Test
    public void publishTabOpensEachPublishScreen() {
        MainActivity main = logInAsNewUser("13910000001");
        click(main, R.id.tab_publish);
        PublishActivity publish = launch(nextStarted(main));

        click(publish, R.id.ll_publish_errand_order);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_action2).performClick();
        idle();
        assertEquals(PublishTaskActivity.class.getName(), nextStarted(publish).getComponent().getClassName());
        assertTrue(publish.isFinishing());

        // The first publish screen is finishing by now, so the tab is tapped again on the same
        // main activity to get a fresh one.
        click(main, R.id.tab_publish);
        publish = launch(nextStarted(main));
        click(publish, R.id.ll_publish_moment);
        Intent moment = nextStarted(publish);
        assertEquals(PublishMomentsActivity.class.getName(), moment.getComponent().getClassName());
        assertEquals("PICTURE", moment.getStringExtra("extra_type"));
    }
}
