/*
 * LiveData observer that casts each value to String and shows it in its TextView;
 * PlaceholderFragment attaches one to the label.
 */
package app.sections;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class TextViewObserver<T> implements Observer {
    public final TextView textView;

    public TextViewObserver(TextView view) {
        this.textView = view;
    }

    @Override
    public void onChanged(Object value) {
        String text = (String)value;
        this.textView.setText(text);
    }
}
