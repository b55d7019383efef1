/*
 * Lays a row of six equal-width TextView boxes over an EditText whose text, cursor and background
 * are hidden. Typing goes to the field, while the boxes display its characters. After every
 * change, a TextWatcher copies each character into its box and then calls the listener.
 * getEditContent reads the typed text straight from the field.
 */
package com.example.exchange.myapplication.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input of a six-digit verification code: one box per digit over a hidden field. The listener
 * hears inputComplete() once all six digits are typed, and invalidContent() on any other change.
 */
public class VerifyCodeView extends FrameLayout {
    /**
     * Both the length filter and the number of boxes come from this constant, so the two always
     * stay in step.
     */
    private static final int MAX = 6;
    private EditText editText;
    private TextView[] textViews = new TextView[MAX];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps input at six characters, so afterTextChanged never sees more characters
        // than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        // Transparent text, no cursor and no background leave the field unseen beneath the boxes
        // while it still takes focus and keyboard input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setBackground(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout boxes = new LinearLayout(context);
        // Converts 4 dp to pixels for the current display, e.g. 8 px at density 2.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < MAX; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable box = new GradientDrawable();
            box.setStroke(2, Color.GRAY);
            textView.setBackground(box);
            // A width of 0 with weight 1 splits the row equally among the six boxes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(margin, 0, margin, 0);
            boxes.addView(textView, params);
            textViews[i] = textView;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Boxes beyond the text length are cleared, so deleting a digit empties its box.
                // With "123", boxes 0 to 2 show 1, 2 and 3, and the rest are blank.
                for (int i = 0; i < MAX; i++) {
                    textViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Every change reaches the listener: exactly six characters give inputComplete,
                // and anything shorter, including an empty field after deletion, gives
                // invalidContent.
                if (inputCompleteListener != null) {
                    if (s.length() == MAX) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Returns whatever has been typed so far, which may be fewer than six digits.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
