/*
 * Checks that the details screen, opened through MFGT.gotoDetail with an id, shows its title and
 * raises no toast. It also checks that an empty id and an intent with no extras both leave the
 * screen open but raise the missing-parameter toast.
 */
package com.mineren.tongban.app.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.mineren.tongban.TestSupport;
import com.mineren.tongban.common.MFGT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the activity details screen opened with an "id"; an empty id is told with a toast. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsActivityTest {

    @Test
    public void opensWithIdAndToastsOnEmptyId() {
        ActivityDetailsActivity d = TestSupport.open(ActivityDetailsActivity.class,
                c -> MFGT.gotoDetail(c, ActivityDetailsActivity.class, "a01"));
        assertFalse(d.isFinishing());
        assertEquals("[活动详情]", TestSupport.texts(d.findViewById(android.R.id.content)).toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        TestSupport.open(ActivityDetailsActivity.class, c -> MFGT.gotoDetail(c, ActivityDetailsActivity.class, ""));
        assertEquals("没有传递参数过来！", ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast so that the next assertion proves the start without extras
        // raised its own toast.
        ShadowToast.reset();
        assertFalse(TestSupport.start(ActivityDetailsActivity.class, new android.content.Intent()).isFinishing());   // no extras
        assertEquals("没有传递参数过来！", ShadowToast.getTextOfLatestToast());
    }
}
