/*
 * Composite text field: an edit text in an inflated layout with a hint label, an optional left
 * icon whose level tracks error, focus and content, and a divider drawn along the bottom.
 * animateFraction drives both the hint's scale in updateHintScale and the text container's
 * vertical offset in drawChild. animateFocus sets it to 1 while the field is focused or empty and
 * to 0 when unfocused with text; it animates through ANIMATE_FRACTION on focus changes and jumps
 * on text changes and restore. setCurrentAnimator keeps only one animator running at a time.
 * Instance state is saved as a Bundle under the view's own id, and the input text is left out for
 * password fields.
 */
package nz.co.valralor.vod.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Property;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.welveza.android.widget.EditText;
import com.welveza.android.widget.TextView;
import com.valralor.android.tv.R;

import nz.co.valralor.vod.Styleable;
import org.apache.commons.lang3.ArrayUtils;
import shared.lib.core.util.KeyboardUtils;
import shared.lib.core.util.ViewUtils;
import widget.autofit.EmptyTextWatcher;

public class FloatingEditText extends LinearLayout {
    private View textContainer;
    private TextView hintView;
    private EditText editText;
    private ImageView leftImage;

    /**
     * Outside click listener, stored here because setOnClickListener is overridden; the listener
     * set on the superclass in initView forwards to it.
     */
    private OnClickListener clickListener;
    /**
     * Outside focus listener, called from the edit text's focus callback with this layout as the
     * source view.
     */
    private OnFocusChangeListener focusChangeListener;
    private Animator animator;
    private Drawable dividerDrawable;
    private int dividerHeight;
    /**
     * Ranges from 0 to 1: at 1 the container draws at its laid-out place with the hint at scale 1;
     * at 0 it is fully offset with the hint at scale 1.2.
     */
    private float animateFraction;
    private boolean inError;

    /**
     * Lets ObjectAnimator drive animateFraction through setAnimateFraction, so every animated
     * frame also rescales the hint and redraws.
     */
    private static Property<FloatingEditText, Float> ANIMATE_FRACTION = new Property<FloatingEditText, Float>(float.class, "animateFraction") {
        @Override
        public Float get(FloatingEditText object) {
            return object.animateFraction;
        }

        @Override
        public void set(FloatingEditText object, Float value) {
            object.setAnimateFraction(value);
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////
    public FloatingEditText(Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    public FloatingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FloatingEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////
    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_floating_edit_text, this, true);

        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setOrientation(HORIZONTAL);

        hintView = findViewById(R.id.textLayout_hint);
        editText = findViewById(R.id.textLayout_edit);
        leftImage = findViewById(R.id.textLayout_leftImage);
        textContainer = findViewById(R.id.textLayout_editContainer);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.FloatingEditText, defStyleAttr, defStyleRes);
        // Styleable indices used here: 0 divider, 2 hint text, 4 left drawable, 5 hint bottom
        // margin, 6 capitalise words, 7 password, 8 icon end margin.
        setDrawableLeft(typedArray.getDrawable(4));
        ViewUtils.setEndMargin(leftImage,
                typedArray.getDimensionPixelSize(8, getResources().getDimensionPixelSize(R.dimen.padding_normal)));
        setHintMarginBottom(typedArray.getDimensionPixelSize(5, getResources().getDimensionPixelSize(R.dimen.padding_small)));
        hintView.setText(typedArray.getText(2));

        // Falls back to a color drawable from R.color.white_20pc when no divider is styled.
        Drawable dividerDrawable = typedArray.getDrawable(0);
        if (dividerDrawable == null) {
            dividerDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.white_20pc));
        }
        setDivider(dividerDrawable, getResources().getDimensionPixelSize(R.dimen.divider_height));

        boolean password = typedArray.getBoolean(7, false);
        boolean capitalizeWords = typedArray.getBoolean(6, false);

        // Password takes precedence over word capitalisation when both attributes are set.
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (capitalizeWords) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        typedArray.recycle();

        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.floating_edit_text_min_height));

        // Sets the starting fraction from the current focus and text, without animating.
        animateFocus(false);

        // Registered on the superclass directly, because this class's setOnClickListener only
        // stores the listener; a click with no outside listener focuses the edit text.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FloatingEditText.this.clickListener != null) {
                    FloatingEditText.this.clickListener.onClick(v);
                } else {
                    if (!editText.hasFocus()) {
                        editText.requestFocus();
                    }
                }
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes animate the hint; the text watcher below snaps it instead.
                animateFocus(true);

                // Gaining focus while in error clears the error state.
                if (hasFocus && inError) {
                    setInError(false);
                }
                else {
                    // Reached when focus is lost or no error was set; gaining focus here opens the
                    // keyboard, and the icon is refreshed in both cases.
                    if (hasFocus) {
                        KeyboardUtils.showKeyboard(editText);
                    }
                    refreshLeftImage();
                }

                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(FloatingEditText.this, hasFocus);
                }
            }
        });

        editText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the fraction without animating and updates the icon level after
                // every edit.
                animateFocus(false);
                refreshLeftImage();
            }
        });

        updateHintScale();
    }

    private void setAnimateFraction(float v) {
        // Skips unchanged values, so repeated frames at the same value cause no rescale or redraw.
        if (this.animateFraction != v) {
            this.animateFraction = v;
            updateHintScale();
            invalidate();
        }
    }

    private void updateHintScale() {
        float scale = 1f;
        // Scale = 1 + (1 − fraction) × 0.2: fraction 1 gives 1.0, fraction 0.5 gives about 1.1,
        // and fraction 0 gives about 1.2.
        scale = scale + (1f - animateFraction) * 0.20000005f;
        hintView.setScaleX(scale);
        hintView.setScaleY(scale);
    }

    private <T extends Animator> T setCurrentAnimator(T animator) {
        // Replacing the animator cancels the old one first, so two animators never drive the
        // fraction at once.
        if (this.animator != animator) {
            if (this.animator != null) {
                this.animator.cancel();
            }

            this.animator = animator;
            if (animator != null) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the field only if this animator is still current, so one that was
                        // replaced and ends late does not clear its successor.
                        if (FloatingEditText.this.animator == animator) {
                            FloatingEditText.this.animator = null;
                        }
                    }
                });
            }
        }
        return animator;
    }

    private void animateFocus(boolean animate) {
        boolean hasFocus = editText.hasFocus();

        if (hasFocus) {
            if (animate) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, ANIMATE_FRACTION, 1f);
                setCurrentAnimator(objectAnimator);
                objectAnimator.start();
            } else {
                setAnimateFraction(1f);
            }
        }
        else if (editText.hasText()) {
            if (animate) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, ANIMATE_FRACTION, 0f);
                setCurrentAnimator(objectAnimator);
                objectAnimator.start();
            } else {
                setAnimateFraction(0f);
            }
        } else {
            // Unfocused and empty: stops any running animation and snaps to 1, even when animate
            // is true.
            setCurrentAnimator((Animator) null);
            setAnimateFraction(1f);
        }

        // The left image gets the focused state while the edit text has focus, and an empty state
        // set otherwise.
        leftImage.setImageState(hasFocus ? new int[]{android.R.attr.state_focused} : new int[0], hasFocus);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overridden Methods
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == textContainer && animateFraction < 1f) {
            // If not fully animated, offset the child position and draw.
            int state = canvas.save();
            // Example: view height 100 gives a centre of 50; a hint measured at 20 becomes 24;
            // with a container top of 10, offset = (50 − 12 − 10) × (1 − fraction), which is 28 at
            // fraction 0, 14 at 0.5 and 0 at 1.
            float height = getHeight() / 2f;
            float hintHeight = hintView.getMeasuredHeight() * 1.2f;
            float offset = (((height - hintHeight / 2f) - textContainer.getTop()) * (1f - animateFraction));
            canvas.translate(0, offset);
            boolean ret = super.drawChild(canvas, child, drawingTime);
            // Restoring the canvas keeps the translation from shifting later children.
            canvas.restoreToCount(state);
            return ret;
        } else {
            // Fully animated, just draw.
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The divider is drawn after the children so it lies on top, covering the bottom
        // dividerHeight pixels.
        if (dividerDrawable != null && dividerHeight > 0) {
            dividerDrawable.setBounds(0, getHeight() - dividerHeight, getWidth(), getHeight());
            dividerDrawable.draw(canvas);
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // State is saved and restored as one Bundle keyed by this view's id, without dispatching
        // to children, so the inner edit text's state travels only inside that Bundle.
        onRestoreInstanceState(container.get(getId()));
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        container.put(getId(), onSaveInstanceState());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Check that the edit text has been animated fully to the top before allowing any other touch events through.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && animateFraction != 1f) {
            // Intercepting sends the gesture to this layout's own touch handling, whose click
            // listener focuses the edit text.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; the keys must match the ones used
        // there.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        editText.onRestoreInstanceState(bundle.getParcelable("inputState"));
        inError = bundle.getBoolean("inError", false);
        refreshLeftImage();
        // Applies the restored focus and text state without animation.
        animateFocus(false);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle(2);
        bundle.putParcelable("superState", super.onSaveInstanceState());

        // The input state is left out when the input type has the password variation.
        if ((editText.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            bundle.putParcelable("inputState", null);
        } else {
            bundle.putParcelable("inputState", editText.onSaveInstanceState());
        }

        bundle.putBoolean("inError", inError);
        return bundle;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only stores the listener; the click handler installed in initView calls it, or focuses
        // the edit text when none is set.
        this.clickListener = l;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////
    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void clearFocus() {
        // Clears focus only on the inner edit text; the layout's own clearFocus is not called.
        editText.clearFocus();
    }

    public void disableEditFocus() {
        // Makes the field unfocusable, so taps on the edit text act as clicks on this layout;
        // hasOnClickListeners sees the listener installed on the superclass in initView, which
        // forwards to any outside listener.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasOnClickListeners()) {
                    callOnClick();
                }
            }
        });
    }

    public String getInputText() {
        // Trimmed text, from the edit text's own helper.
        return editText.getTrimedStr();
    }

    public boolean hasValue() {
        return editText.hasText();
    }

    public boolean isInError() {
        return inError;
    }

    private void refreshLeftImage() {
        // Icon level is 2 when in error; otherwise it is 0 when unfocused with text and 1 when
        // focused or empty.
        int imageState = inError ? 2 : !editText.hasFocus() && editText.hasText() ? 0 : 1;
        leftImage.setImageLevel(imageState);
    }

    public void setDivider(Drawable drawable, int height) {
        // Invalidates only when the drawable or height changes; dispatchDraw skips drawing when
        // the height is 0 or the drawable is null.
        if (dividerDrawable != drawable || dividerHeight != height) {
            dividerDrawable = drawable;
            dividerHeight = height;
            invalidate();
        }
    }

    public void setDrawableLeft(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
        // Hides the icon when the drawable is null.
        ViewUtils.setVisible(drawable != null, new View[]{leftImage});
    }

    public void setHintMarginBottom(int bottomMargin) {
        ViewUtils.setBottomMargin(hintView, bottomMargin);
    }

    public void setImeOptions(int imeOption) {
        editText.setImeOptions(imeOption);
    }

    public void setInError(boolean value) {
        // Skips the refresh when the value is unchanged; focusing the field clears the error
        // through the focus listener.
        if (inError != value) {
            inError = value;
            refreshLeftImage();
        }
    }

    public void setInputText(String text) {
        editText.setText(text);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setMaxLength(int maxLength) {
        // Appends a length filter to the existing ones; calling this twice adds two length
        // filters, and the smaller limit wins.
        InputFilter[] filters = editText.getFilters();
        filters = ArrayUtils.addAll(filters, new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setFilters(filters);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Stored rather than set on the layout; the edit text's focus listener relays its changes
        // here with this layout as the view.
        this.focusChangeListener = listener;
    }

    public void setOnImeDoneActionListener(EditText.ImeDoneActionListener listener) {
        editText.setOnImeDoneActionListener(listener);
    }
}
