/*
 * Holds a section index and publishes its decimal text as label. setIndex writes index; the
 * mediator's observer passes each new value through the shared IntToStringMapper and stores the
 * result in label. Until setIndex runs, index has no value, so label emits nothing.
 */
package app.sections;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

public final class PageViewModel extends ViewModel {

    public final MutableLiveData<Integer> index = new MutableLiveData<>();
    public final LiveData<String> label;
    public PageViewModel() {
        final MediatorLiveData<String> result = new MediatorLiveData<>();
        PageViewModel.IntToStringMapper mapper;
        mapper = PageViewModel.IntToStringMapper.INSTANCE;
        final Function mapFunction = mapper;

        // label follows index, mapped to its text form
        Observer<Integer> observer = new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // The mapper's Object-typed apply returns Object, so the cast back to String is
                // needed; for example, index 2 sets label to "2".
                result.setValue((String) mapFunction.apply(value));
            }
        };
        // addSource rejects index registered again with a different observer, accepts the same
        // observer again, and starts the source only while result has active observers.
        result.addSource(this.index, observer);

        this.label = result;
    }
    public final void setIndex(int index) {
        // LiveData.setValue must run on the main thread, and label is only recomputed while it has
        // active observers.
        this.index.setValue(index);
    }
    public final LiveData<String> getLabel() {
        return this.label;
    }

    public static final class IntToStringMapper<I, O> implements Function {
        /**
         * A single stateless instance is created once when the class is initialised and shared by
         * every PageViewModel.
         */
        public static final PageViewModel.IntToStringMapper INSTANCE;

        public IntToStringMapper() {}

        @Override
        public final Object apply(Object input) {
            // The Integer cast makes String.valueOf pick its Object overload, so a null input
            // yields the text "null" rather than throwing.
            return String.valueOf((Integer) input);
        }

        static {
            PageViewModel.IntToStringMapper instance = new PageViewModel.IntToStringMapper();
            INSTANCE = instance;
        }
    }
}
