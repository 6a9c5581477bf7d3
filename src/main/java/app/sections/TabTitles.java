/*
 * Resource ids of the three tab titles, indexed by page position.
 */
package app.sections;

import net.drasalor.mcmaps.R;

public abstract class TabTitles {

    public static final Integer[] TAB_TITLES;
    static {
        Integer R2[] = {R.string.tab_text_1,R.string.tab_text_2,R.string.tab_text_3};
        TAB_TITLES = R2;
    }
}
