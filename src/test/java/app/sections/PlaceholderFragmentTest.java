/*
 * Checks the label that PlaceholderFragment shows for its section number, by hosting the fragment
 * in a real activity and reading the text view.
 */
package app.sections;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.drasalor.mcmaps.R;

@RunWith(RobolectricTestRunner.class)
public class PlaceholderFragmentTest {
    private static String label(PlaceholderFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's view exist right away, so the label can be read on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return ((TextView) fragment.getView().findViewById(R.id.section_label)).getText().toString();
    }

    @Test
    public void sectionNumberDefaultsToOneWithoutArguments() {
        // A fragment without arguments shows "1", and newInstance(7) shows "7".
        assertEquals("1", label(new PlaceholderFragment()));
        assertEquals("7", label(PlaceholderFragment.Companion.newInstance(7)));
    }
}
