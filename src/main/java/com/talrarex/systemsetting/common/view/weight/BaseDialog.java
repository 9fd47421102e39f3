/*
 * Custom dialog built in code from a title, a caller's content view and up to three buttons. The
 * outer object is only a handle: making a Builder registers it as mBuilder, the Builder stores the
 * settings, and create() builds a separate Dialog, lays it out and shows it. Key and dismiss
 * listeners live on the Builder and are copied onto the window both when they are set and at
 * create(), so either order works.
 */
package com.talrarex.systemsetting.common.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the builder-style dialogs. A subclass never shows itself: its show() fills its Builder,
 * and Builder.create() builds and shows the real window. dismiss(), setOnDismissListener and
 * setOnKeyCodeListener called on the dialog object act on that window.
 */
public class BaseDialog extends Dialog {
    /**
     * Set by the Builder constructor, so it is the most recently made Builder; the forwarding
     * methods below use it and need one to exist.
     */
    private Builder mBuilder;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * May be called before show(); the listener reaches every window the builder creates.
     */
    public void setOnKeyCodeListener(DialogInterface.OnKeyListener listener) {
        // Stored first so a later create() picks it up; attach copies it onto the window if one
        // already exists.
        mBuilder.mKeyListener = listener;
        mBuilder.attach();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mBuilder.mDismissListener = listener;
        mBuilder.attach();
    }

    @Override
    public void dismiss() {
        // Does not call super.dismiss; only the built window is closed.
        mBuilder.dismiss();
    }

    /**
     * Not static: a Builder made inside a dialog belongs to that dialog, so the dialog's own
     * dismiss() and listeners reach the window the Builder shows.
     */
    public class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private View mContentView;
        // Index 0 positive, 1 middle, 2 negative.
        private final CharSequence[] mTexts = new CharSequence[3];
        /**
         * Parallel to mTexts: the listener for each slot, called on click.
         */
        private final DialogInterface.OnClickListener[] mListeners = new DialogInterface.OnClickListener[3];
        /**
         * 0 by default, so buttons sit side by side with no gap.
         */
        private int mButtonSpace;
        private boolean mCanceledOnTouchOutside;
        /**
         * True by default; create() applies it once the bar exists.
         */
        private boolean mButtonVisible = true;
        private DialogInterface.OnKeyListener mKeyListener;
        private DialogInterface.OnDismissListener mDismissListener;
        /**
         * The window from the last create(); while it is null, dismiss and attach do nothing, and
         * a second create() replaces it.
         */
        private Dialog mDialog;
        /**
         * Kept so setButtonVisible can change a window that is already shown.
         */
        private View mButtonBar;

        public Builder(Context context) {
            mContext = context;
            // Ties this Builder to the enclosing dialog, replacing any earlier Builder of that
            // dialog.
            mBuilder = this;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getString(titleId));
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setButton(0, textId, listener);
        }

        public Builder setMiddleButton(int textId, DialogInterface.OnClickListener listener) {
            return setButton(1, textId, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setButton(2, textId, listener);
        }

        private Builder setButton(int index, int textId, DialogInterface.OnClickListener listener) {
            // getText keeps styled text from resources, unlike getString.
            mTexts[index] = mContext.getText(textId);
            mListeners[index] = listener;
            return this;
        }

        /** Space in px between neighbouring buttons. */
        public Builder setButtonSpace(int space) {
            mButtonSpace = space;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        /** Works before create() and on the shown window. */
        public Builder setButtonVisible(boolean visible) {
            mButtonVisible = visible;
            if (mButtonBar != null) {
                mButtonBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        /**
         * Builds the window (title, content, buttons) and shows it. A button click calls its
         * listener with this window and does not dismiss by itself.
         */
        public Dialog create() {
            // A plain Dialog with the default theme is what the user sees, not this BaseDialog.
            final Dialog dialog = new Dialog(mContext);
            mDialog = dialog;
            // Must come before setContentView, or requestWindowFeature throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            // Padding in px, so the same values look smaller on denser screens.
            root.setPadding(30, 20, 30, 20);
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            // Size in sp, the default unit of TextView.setTextSize.
            title.setTextSize(22);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
            // The content view goes between title and buttons; it must have no parent yet, so the
            // same view cannot be added by a second create().
            root.addView(mContentView);
            LinearLayout bar = new LinearLayout(mContext);
            bar.setGravity(Gravity.CENTER);
            // Maps slots 0, 1 and 2 to the DialogInterface ids the listener receives: positive,
            // neutral and negative.
            int[] which = {BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE};
            for (int i = 0; i < 3; i++) {
                // Slots without text get no button, so the bar holds only the buttons that were
                // set.
                if (mTexts[i] == null) {
                    continue;
                }
                final DialogInterface.OnClickListener listener = mListeners[i];
                final int button = which[i];
                Button view = new Button(mContext);
                view.setText(mTexts[i]);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the window, not this BaseDialog, so a listener that calls
                        // dialog.dismiss() closes the shown window.
                        listener.onClick(dialog, button);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The gap goes before every button but the first one actually added: with a
                // positive and a negative button and space 20, the negative one gets a 20 px left
                // margin.
                lp.leftMargin = bar.getChildCount() > 0 ? mButtonSpace : 0;
                bar.addView(view, lp);
            }
            mButtonBar = bar;
            // Applies the flag stored before create() now that the bar exists.
            setButtonVisible(mButtonVisible);
            root.addView(bar);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            // Listeners set before create() are attached before show, so they see the first key
            // press and the dismiss.
            attach();
            // The window is shown here, so the returned Dialog is already on screen.
            dialog.show();
            return dialog;
        }

        /** Dismisses the shown window; does nothing before create(). */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        private void attach() {
            if (mDialog != null) {
                // Both are always copied, so a null listener clears one that was set earlier.
                mDialog.setOnKeyListener(mKeyListener);
                mDialog.setOnDismissListener(mDismissListener);
            }
        }
    }
}
