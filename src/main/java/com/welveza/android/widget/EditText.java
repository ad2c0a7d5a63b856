/*
 * Editable text field that can show a clear-text button in its left or right compound drawable
 * slot, visible while text is present and, by default, only while focused. A text watcher and the
 * focus callback call updateClearDrawable, and setCompoundDrawables re-inserts the button when
 * other code replaces the drawables, with updatingDrawables keeping the two paths apart. The view
 * registers itself as its own touch and editor-action listener, keeping the caller's listeners in
 * fields so they are consulted first. Input-connection calls are wrapped to record a debounced
 * focus flag through a Handler.
 */
package com.welveza.android.widget;

import com.valralor.android.tv.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;


import font.FontHelper;

import org.apache.commons.lang3.StringUtils;
import util.ViewUtils;

import base.BaseEditText;

import widget.autofit.AutoFitTextHelper;
import widget.autofit.DrawableTouchListener;
import widget.autofit.EmptyTextWatcher;

public class EditText extends BaseEditText implements View.OnTouchListener, android.widget.TextView.OnEditorActionListener, DrawableTouchListener.TouchTarget {
    /**
     * Button drawable; null turns the feature off and detaches clearTextWatcher (see
     * setClearTextButton).
     */
    public Drawable clearDrawable;
    /**
     * Caller's touch listener, stored by the overridden setOnTouchListener because the view itself
     * is the listener registered with the platform.
     */
    public View.OnTouchListener touchListener;
    /**
     * Caller's editor-action listener, stored the same way; onEditorAction forwards to it.
     */
    public android.widget.TextView.OnEditorActionListener editorActionListener;

    /**
     * Bound to the looper of the thread that constructs the view; each message 0 copies
     * pendingFocus into appliedFocus.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            if (appliedFocus == null || appliedFocus != pendingFocus) {
                appliedFocus = pendingFocus;
            }
            return true;
        }
    });


    /**
     * When true the button goes in slot 0 (left), otherwise slot 2 (right); read from styled
     * attribute 1, default false.
     */
    public boolean clearAtStart;
    /**
     * Read from styled attribute 3, default true; when false the button shows whenever text is
     * present.
     */
    public boolean showClearOnlyOnFocus = true;
    /**
     * Last flag delivered by the debounced handler; null until the first message runs.
     */
    public Boolean appliedFocus = null;
    public Boolean pendingFocus = null;
    /**
     * True only while updateClearDrawable runs, so the setCompoundDrawables override then passes
     * slots through unchanged.
     */
    public boolean updatingDrawables = false;

    /**
     * Gets touches the caller's listener did not consume; its slop comes from styled attribute 2.
     */
    public final DrawableTouchListener touchHandler = new DrawableTouchListener(this);
    public AutoFitTextHelper textHelper;
    /**
     * Registered only while clearDrawable is non-null, so each edit re-evaluates whether the
     * button shows.
     */
    public final EmptyTextWatcher clearTextWatcher = new EmptyTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            updateClearDrawable();
        }
    };

    /**
     * Wraps the platform connection so IME calls report activity: the text and selection queries
     * schedule true, finishing composition schedules false, and each call is then delegated
     * unchanged.
     */
    public final class ComposingInputConnection extends InputConnectionWrapper {
        public ComposingInputConnection(InputConnection target) {
            super(target, true);
        }

        @Override
        public final boolean finishComposingText() {
            EditText.scheduleStateUpdate(EditText.this, false);
            return super.finishComposingText();
        }

        @Override
        public final int getCursorCapsMode(int reqModes) {
            EditText.scheduleStateUpdate(EditText.this, true);
            return super.getCursorCapsMode(reqModes);
        }

        @Override
        public final CharSequence getSelectedText(int flags) {
            EditText.scheduleStateUpdate(EditText.this, true);
            return super.getSelectedText(flags);
        }

        @Override
        public final CharSequence getTextAfterCursor(int length, int flags) {
            EditText.scheduleStateUpdate(EditText.this, true);
            return super.getTextAfterCursor(length, flags);
        }

        @Override
        public final CharSequence getTextBeforeCursor(int length, int flags) {
            EditText.scheduleStateUpdate(EditText.this, true);
            return super.getTextBeforeCursor(length, flags);
        }
    }

    public static interface EditingStateListener {
    }

    public static interface ImeDoneActionListener {
    }

    /**
     * Styled attributes are read even in edit mode, after the font and auto-fit setup;
     * setShowClearOnlyOnFocus and setClearTextButton each run updateClearDrawable at once.
     */
    public EditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (!isInEditMode()) {
            if (attributeSet == null) {
                ViewUtils.checkAttrs(this, 0);
            }

            textHelper = new AutoFitTextHelper(this, attributeSet, 0);

            FontHelper.getInstance().applyAttributes(this, attributeSet, 0);
            ViewUtils.applyAttributes(this, attributeSet, 0);
        }

        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.ClearableEditText, 0, 0);

        setShowClearOnlyOnFocus(a.getBoolean(3, true));
        setClearTextButton(a.getDrawable(0));
        clearAtStart = a.getBoolean(1, false);
        // Attribute index 2 feeds the touch handler's slop in pixels; 0 when absent.
        touchHandler.slop = a.getDimensionPixelSize(2, 0);

        a.recycle();

        // super is needed because this class's own setters only store caller listeners;
        // registering itself lets onTouch and onEditorAction chain them.
        super.setOnEditorActionListener(this);
        super.setOnTouchListener(this);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        FontHelper.getInstance().applyTextAppearance(this, resId);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (textHelper != null) {
            textHelper.onSizeChanged(w, h);
        }
    }

    @Override
    public final void onTextChanged(CharSequence newText, int start, int lengthBefore, int lengthAfter) {
        if (textHelper != null) {
            textHelper.onTextChanged(newText);
        }
    }

    @Override
    public final void onFocusChanged(boolean isFocused, int direction, Rect previouslyFocusedRect) {
        // Focus decides visibility when showClearOnlyOnFocus is true, so the button is
        // re-evaluated after the platform handles the change.
        super.onFocusChanged(isFocused, direction, previouslyFocusedRect);
        updateClearDrawable();
    }

    // Debounces state changes reported by the input connection
    public static void scheduleStateUpdate(EditText et, boolean isFocused) {
        // Removing any queued message before posting means only the last flag within 20 ms is
        // applied: calls at 0 ms (false) and 10 ms (true) give one message at about 30 ms that
        // sets appliedFocus to true.
        et.pendingFocus = isFocused;
        Handler handler = et.handler;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 20);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection defaultConnection = super.onCreateInputConnection(editorInfo);
        // With no platform connection there is nothing to wrap, so null is returned as is.
        return defaultConnection == null ? null : new ComposingInputConnection(defaultConnection);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A caller listener that consumes the event keeps it from the drawable touch handler.
        if (touchListener != null) {
            if (touchListener.onTouch(v, event)) {
                return true;
            }
        }
        return touchHandler.onTouch(v, event);
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView view, int actionId, KeyEvent keyEvent) {
        // Without a caller listener the action is reported unhandled (false), so the platform
        // default runs.
        return editorActionListener != null && editorActionListener.onEditorAction(view, actionId, keyEvent);
    }

    @Override
    public final void setCompoundDrawables(Drawable drawable0, Drawable drawable1, Drawable drawable2, Drawable drawable3) {
        // Catches every external drawable update: if the button should show and its slot was
        // passed as null, the button is put there so callers setting other drawables don't drop
        // it.
        if (!updatingDrawables) {
            // The focus test reduces to: not focus-only, or focused.
            final boolean showClear = clearDrawable != null && length() > 0 && ((showClearOnlyOnFocus && hasFocus()) || !showClearOnlyOnFocus);
            final boolean clearingPossible = (drawable0 == null && clearAtStart) || (drawable2 == null && !clearAtStart);
            if (showClear && clearingPossible) {
                // setCompoundDrawables draws drawables at their existing bounds, so unset bounds
                // get the intrinsic size.
                if (clearDrawable.getBounds().width() <= 0) {
                    clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
                }
                if (clearAtStart) {
                    drawable0 = clearDrawable;
                } else {
                    drawable2 = clearDrawable;
                }
            }
        }
        super.setCompoundDrawables(drawable0, drawable1, drawable2, drawable3);
    }

    @Override
    public CharSequence getContentDescription() {
        // Falls back to the hint when the description is null or empty.
        return StringUtils.isEmpty(super.getContentDescription()) ? getHint() : super.getContentDescription();
    }

    public String getString() {
        return getText().toString();
    }

    public String getTrimedStr() {
        // String.trim removes only leading and trailing characters up to U+0020.
        return getString().trim();
    }

    public boolean hasText() {
        return length() > 0;
    }

    public void setEditingStateListener(EditingStateListener editingStateListener) {
    }

    public void setOnImeDoneActionListener(ImeDoneActionListener onImeDoneActionListener) {
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        touchListener = onTouchListener;
    }

    /**
     * Adds the button only into an empty slot on its configured side and removes it only from a
     * slot holding exactly clearDrawable, so another drawable is never replaced; the first
     * matching branch wins, and nothing changes when the slot is held by something else.
     */
    public final void updateClearDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        final Drawable startDrawable = drawables[0];
        final Drawable endDrawable = drawables[2];
        final boolean shouldDisplay = clearDrawable != null && length() > 0 && ((showClearOnlyOnFocus && hasFocus()) || !showClearOnlyOnFocus);
        // Set so the setCompoundDrawables override, if reached during these calls, does not insert
        // the button again.
        updatingDrawables = true;
        if (shouldDisplay && clearAtStart && startDrawable == null) {
            ViewUtils.setStartDrawable(this, clearDrawable, true);
        } else if (shouldDisplay && !clearAtStart && endDrawable == null) {
            ViewUtils.setEndDrawable(this, clearDrawable, true);
        } else if (!shouldDisplay && startDrawable == clearDrawable) {
            ViewUtils.setStartDrawable(this, null, false);
        } else if (!shouldDisplay && endDrawable == clearDrawable) {
            ViewUtils.setEndDrawable(this, null, false);
        }
        updatingDrawables = false;
    }

    public void setShowClearOnlyOnFocus(boolean showClearOnlyOnFocus) {
        this.showClearOnlyOnFocus = showClearOnlyOnFocus;
        updateClearDrawable();
    }

    public void setClearTextButton(int drawableId) {
        // Ids of 0 or below give null, which turns the button off.
        Drawable clearButton = drawableId > 0 ? getContext().getDrawable(drawableId) : null;
        setClearTextButton(clearButton);
    }

    public void setClearTextButton(Drawable clearButton) {
        // The watcher is attached or detached to match whether a button exists, then visibility is
        // recomputed.
        this.clearDrawable = clearButton;
        if (this.clearDrawable != null) {
            addTextChangedListener(clearTextWatcher);
        } else {
            removeTextChangedListener(clearTextWatcher);
        }
        updateClearDrawable();
    }

    @Override
    public void setOnEditorActionListener(android.widget.TextView.OnEditorActionListener listener) {
        editorActionListener = listener;
    }

    @Override
    public void setSingleLine(boolean newSingleLine) {
        super.setSingleLine(newSingleLine);

        textHelper.enableSingleLine();
    }
}
