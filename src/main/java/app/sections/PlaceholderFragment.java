package app.sections;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import e.k.a.j;
import e.n.b0;
import e.n.c0;
import e.n.d0;
import e.n.e0;
import e.n.t;
import e.q.s0;

import java.util.HashMap;

import net.drasalor.mcmaps.R;

/**
 * A placeholder fragment containing a simple view.
 */
public final class PlaceholderFragment extends j {
    public static final SectionFactory Companion = new SectionFactory(null);
    public PageViewModel pageViewModel;
    public HashMap viewCache;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater is rejected before any view is built; the throw keeps the method from
        // going on even if s0.e returns.
        if (inflater == null) {
            s0.e("inflater");
            throw null;
        }
        View root = inflater.inflate( R.layout.fragment_main, container, false);
        View labelView = root.findViewById( R.id.section_label );
        s0.a(labelView, "root.findViewById(R.id.section_label )");
        TextView textView = (TextView)labelView;
        PageViewModel viewModel = this.pageViewModel;
        // pageViewModel is only set in b, so b must have run before a, or this throws.
        if (viewModel == null) {
            s0.f("pageViewModel");
            throw null;
        }

        // Every call registers a new TextViewObserver for the freshly inflated TextView, with this
        // fragment as owner.
        viewModel.getLabel().a(this, (t)(new TextViewObserver(textView)));
        return root;
    }
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        Activity parentActivity = this.e();
        if (parentActivity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        } else {
            Application application = parentActivity.getApplication();
            if (application == null) {
                throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
            } else {
                // One factory is created on first use and shared through c0.b by all later calls.
                if (c0.b == null) {
                    c0.b = new c0(application);
                }

                d0 factory = c0.b;
                e0 store = this.b();
                // getCanonicalName is null for local and anonymous classes, which is why a null
                // key is refused.
                String key =  PageViewModel.class.getCanonicalName();
                if (key == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                } else {
                    Class<PageViewModel> modelClass =  PageViewModel.class;
                    b0 stored;
                    // The key becomes, for example,
                    // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.sections.PageViewModel".
                    key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + key;
                    stored = (b0)store.a.get(key);

                    b0 viewModel = stored;
                    // A missing entry, or one of another type, is replaced by a new PageViewModel;
                    // a replaced entry has a() called on it.
                    if (!modelClass.isInstance(viewModel)) {
                        viewModel = factory.a( PageViewModel.class);
                        b0 oldViewModel = (b0)store.a.put(key, viewModel);
                        if (oldViewModel != null) {
                            oldViewModel.a();
                        }

                    }

                    // Without arguments the index defaults to 1. setIndex runs on every b call,
                    // even when a stored model is reused.
                    final Bundle args = h;
                    ((PageViewModel)viewModel).setIndex(args != null ? args.getInt("section_number") : 1);
                    s0.a(viewModel, "ViewModelProviders.of(th\u2026N_NUMBER) ?: 1)\n        }");
                    this.pageViewModel = (PageViewModel)viewModel;
                }
            }
        }
    }
    @Override
    public void u() {
        H = true;
        HashMap cache = this.viewCache;
        // viewCache may never have been created; then there is nothing to clear.
        if (cache != null) {
            cache.clear();
        }

    }
}
