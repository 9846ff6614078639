/*
 * Checks that in the Robolectric app, resource names resolve to the same ids the compiled R
 * constants hold, both for the app's own resources and for ones from appcompat and material.
 */
package com.teltavik.bookreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import com.teltavik.bookreader.base.BookApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources apk that the build links loads, and its ids are the numbers the R classes hold. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLinkTest {

  @Test
  public void committedAndLibraryIdsAreTheLinkedIds() {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof BookApplication);
    Resources res = app.getResources();
    String pkg = app.getPackageName();
    assertEquals(R.layout.activity_read, res.getIdentifier("activity_read", "layout", pkg));
    assertEquals(R.string.app_name, res.getIdentifier("app_name", "string", pkg));
    assertEquals(R.style.Theme_BookReader, res.getIdentifier("Theme.BookReader", "style", pkg));
    assertEquals(R.attr.la_duration, res.getIdentifier("la_duration", "attr", pkg));
    // The styleable array's entry at the title index must be the title attr id itself.
    assertEquals(R.styleable.TitleView[R.styleable.TitleView_title], R.attr.title);
    // Library ids are looked up under the app's package, so they match only if the libraries'
    // resources share the app's resource table.
    assertEquals(androidx.appcompat.R.attr.colorPrimary, res.getIdentifier("colorPrimary", "attr", pkg));
    assertEquals(com.google.android.material.R.id.snackbar_text,
        res.getIdentifier("snackbar_text", "id", pkg));
    assertTrue(res.getString(R.string.app_name).length() > 0);
  }
}
