package com.prirarix.est;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.prirarix.est.login.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource build: the first commit's resource ids stay pinned, and the app loads its resources by them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceBuildTest {

    @Test
    public void pinnedIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // ids written in the first commit's R files (R$drawable's static block, androidx/cardview/R, */ktx/R)
        assertEquals(0x7f070119, R.drawable.selector_arrow_back);
        // Library attrs and ids must equal the app's merged R values.
        assertEquals(androidx.cardview.R.attr.cardBackgroundColor, R.attr.cardBackgroundColor);
        assertEquals(androidx.lifecycle.ktx.R.id.view_tree_lifecycle_owner, R.id.view_tree_lifecycle_owner);
        // Ties the literal id to its entry name at runtime, so renumbering fails here.
        assertEquals("selector_arrow_back", context.getResources().getResourceEntryName(0x7f070119));
        // getDrawable throws when the id does not resolve, so this checks it loads.
        assertNotNull(context.getDrawable(R.drawable.selector_arrow_back));
        // R2 must carry the same id as R.
        assertEquals(R.id.view_tree_lifecycle_owner, com.prirarix.est.login.R2.id.view_tree_lifecycle_owner);
    }
}
