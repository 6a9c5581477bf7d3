package app.sections;

import android.widget.TextView;

import e.n.t;

public final class TextViewObserver<T> implements t {
    public final TextView textView;

    public TextViewObserver(TextView view) {
        this.textView = view;
    }

    @Override
    public void a(Object value) {
        // Values must be Strings; any other type throws ClassCastException before the text
        // changes.
        String text = (String)value;
        this.textView.setText((CharSequence)text);
    }
}
