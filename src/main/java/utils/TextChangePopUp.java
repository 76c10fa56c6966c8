package utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrito.cosmopolitan.R;

/**
 * Lets the reader pick the story text size. The content is set in onCreate, so callers may still
 * call requestWindowFeature after construction.
 */
public abstract class TextChangePopUp extends Dialog {

    private final String currentSize;

    public TextChangePopUp(Activity activity, String currentSize) {
        super(activity);
        this.currentSize = currentSize;
    }

    /**
     * Called with "small", "medium" or "large" (a button's tag) when one is picked; the dialog
     * then closes.
     */
    public abstract void setAction(String size);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_size);
        RadioGroup group = findViewById(R.id.text_size_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            button.setChecked(button.getTag().toString().equalsIgnoreCase(currentSize));
            button.setOnClickListener(v -> {
                setAction(v.getTag().toString());
                dismiss();
            });
        }
    }
}
