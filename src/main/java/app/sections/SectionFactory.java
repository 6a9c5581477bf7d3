/*
 * Builds a PlaceholderFragment whose arguments Bundle carries the section number under
 * "section_number", the key PlaceholderFragment.onCreate reads back.
 */
package app.sections;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Creates placeholder fragments for numbered sections.
 */
public final class SectionFactory {
    public SectionFactory(DefaultConstructorMarker marker) {
    }
    public final PlaceholderFragment newInstance(int sectionNumber) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", sectionNumber);
        fragment.setArguments(bundle);
        return fragment;
    }
}
