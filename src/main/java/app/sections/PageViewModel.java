package app.sections;

import androidx.lifecycle.LiveData;

import e.n.a0;
import e.n.b0;
import e.n.p;
import e.n.q;
import e.n.s;

/**
 * Holds the section index; label is always the String form of index, produced through
 * IntToStringMapper.
 */
public final class PageViewModel extends b0 {

    public final s<Integer> index = new s<>();
    public final LiveData<String> label;
    public PageViewModel() {
        q<String> result = new q();
        PageViewModel.IntToStringMapper mapper;
        mapper = PageViewModel.IntToStringMapper.INSTANCE;
        final e.b.a.c.a mapFunction = mapper;

        // label follows index, mapped to its text form
        a0 observer = new a0(result, mapFunction);
        p source = new p<>(this.index, observer);
        p existing = (p) result.j.b(this.index, source);
        // Registering index again with a different observer is rejected; the same observer again
        // is accepted.
        if (existing != null && existing.b != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        // Only a newly added source is started here, and only while result.c_2 is above zero.
        if (existing == null && result.c_2 > 0) {
            source.a.a(source);
        }

        this.label = (LiveData)result;
    }
    public final void setIndex(int index) {
        this.index.a(index);
    }
    public final LiveData<String> getLabel() {
        return this.label;
    }

    public static final class IntToStringMapper<I, O> implements e.b.a.c.a {
        public static final PageViewModel.IntToStringMapper INSTANCE;

        public IntToStringMapper() {}

        @Override
        public final Object a(Object input) {
            // String.valueOf(Object) is the overload chosen, so 2 gives "2" and a null Integer
            // gives "null".
            return String.valueOf((Integer) input);
        }

        static {
            PageViewModel.IntToStringMapper instance = new PageViewModel.IntToStringMapper();
            INSTANCE = instance;
        }
    }
}
