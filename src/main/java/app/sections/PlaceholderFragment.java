package app.sections;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import net.drasalor.mcmaps.R;

/**
 * A placeholder fragment containing a simple view.
 */
public final class PlaceholderFragment extends Fragment {
    public static final SectionFactory Companion = new SectionFactory(null);
    public PageViewModel pageViewModel;
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater is rejected before any view is built; the throw keeps the method from
        // going on even if checkNotNullParameter returns.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        View root = inflater.inflate( R.layout.fragment_main, container, false);
        View labelView = root.findViewById( R.id.section_label );
        Intrinsics.checkNotNullExpressionValue(labelView, "root.findViewById(R.id.section_label )");
        TextView textView = (TextView)labelView;
        PageViewModel viewModel = this.pageViewModel;
        // pageViewModel is only set in onCreate, so onCreate must have run before onCreateView, or
        // this throws.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageViewModel");
            throw null;
        }

        // Every call registers a new TextViewObserver for the freshly inflated TextView, owned by
        // the fragment's view, so it goes when the view is destroyed.
        viewModel.getLabel().observe(getViewLifecycleOwner(), new TextViewObserver(textView));
        return root;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity parentActivity = this.getActivity();
        if (parentActivity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        } else {
            Application application = parentActivity.getApplication();
            if (application == null) {
                throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
            } else {
                // One factory is created on first use and shared by all later calls.
                ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
                ViewModelStore store = this.getViewModelStore();
                // The provider keys the model by its canonical name, for example
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.sections.PageViewModel";
                // a missing entry, or one of another type, is replaced by a new PageViewModel.
                PageViewModel viewModel = new ViewModelProvider(store, factory).get(PageViewModel.class);

                // Without arguments the index defaults to 1. setIndex runs on every onCreate
                // call, even when a stored model is reused.
                final Bundle args = getArguments();
                viewModel.setIndex(args != null ? args.getInt("section_number") : 1);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026N_NUMBER) ?: 1)\n        }");
                this.pageViewModel = viewModel;
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        // viewCache may never have been created; then there is nothing to clear.
        if (cache != null) {
            cache.clear();
        }

    }
}
