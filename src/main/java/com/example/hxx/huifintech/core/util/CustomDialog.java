/*
 * Builds a confirm/cancel style dialog. Builder methods collect a title, message, up to two button
 * texts with listeners, and optional backgrounds, each returning the builder for chaining.
 * create() then inflates the dialog_custom layout into a CustomDialog themed with R.style.Dialog.
 * It applies only the values that were set, and returns the dialog without showing it.
 */
package com.example.hxx.huifintech.core.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hxx.huifintech.R;

/**
 * 自定义提示框（确定与取消）
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds settings only until create() is called; every create() builds a fresh dialog and
     * layout from the current values.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String leftButtonText;
        private String rightButtonText;
        private OnClickListener leftClickListener;
        private OnClickListener rightClickListener;

        /**
         * Zero means "not set" for these resource ids and this colour, so create() skips them.
         */
        private int drawable, drawableColor;
        private View contentView;

        /**
         * False by default, so dialogs ignore touches outside them unless setDialogVanish(true) is
         * called.
         */
        private boolean vanish = false;

        /**
         * Background resources for the left and right buttons, applied in create() only when
         * non-zero.
         */
        private int leftDrawable;
        private int rightDrawable;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @return
         */

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            // The resource text is resolved immediately with the builder's context, not when the
            // dialog is created.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * True lets a touch outside the dialog cancel it; false leaves outside touches ignored.
         */
        public Builder setDialogVanish(boolean flag) {
            this.vanish = flag;
            return this;
        }

        public Builder setBackground(int drawable) {
            this.drawable = drawable;
            return this;
        }

        /**
         * Applied after any background resource in create(), so when both are set the colour
         * replaces the drawable.
         */
        public Builder setBackgroundColor(int drawableColor) {
            this.drawableColor = drawableColor;
            return this;
        }

        public Builder setLeftBackground(int drawable) {
            this.leftDrawable = drawable;
            return this;
        }

        public Builder setRightBackground(int drawable) {
            this.rightDrawable = drawable;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the left button  text and it's listener
         *
         * @param leftButtonText
         * @param listener
         * @return
         */
        public Builder setLeftButton(int leftButtonText, OnClickListener listener) {
            this.leftButtonText = (String) context.getText(leftButtonText);
            this.leftClickListener = listener;
            return this;
        }

        /**
         * Set the right button text and it's listener
         *
         * @param rightButtonText
         * @param listener
         * @return
         */
        public Builder setRightButton(int rightButtonText, OnClickListener listener) {
            this.rightButtonText = (String) context.getText(rightButtonText);
            this.rightClickListener = listener;
            return this;
        }

        /**
         * Set the left button text and it's listener
         *
         * @param leftButtonText
         * @param listener
         * @return
         */
        public Builder setLeftButton(String leftButtonText, OnClickListener listener) {
            this.leftButtonText = leftButtonText;
            this.leftClickListener = listener;
            return this;
        }

        /**
         * Set the right button text and it's listener
         *
         * @param rightButtonText
         * @param listener
         * @return
         */
        public Builder setRightButton(String rightButtonText, OnClickListener listener) {
            this.rightButtonText = rightButtonText;
            this.rightClickListener = listener;
            return this;
        }

        /**
         * Buttons without text are hidden. Buttons with text but no listener have no click
         * handler, so they do not close the dialog by themselves.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_custom, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.title_txt)).setText(title);

            // set the left button
            if (leftButtonText != null) {
                ((TextView) layout.findViewById(R.id.left_btn)).setText(leftButtonText);

                // The left click reports which = 0 to the listener, along with the dialog, so the
                // listener decides whether to dismiss.
                if (leftClickListener != null) {
                    ((TextView) layout.findViewById(R.id.left_btn))
                            .setOnClickListener(new android.view.View.OnClickListener() {
                                public void onClick(View v) {
                                    leftClickListener.onClick(dialog, 0);
                                }
                            });
                }
            } else {
                // if no left button just set the visibility to GONE
                layout.findViewById(R.id.left_btn).setVisibility(View.GONE);
            }
            // set the right button
            if (rightButtonText != null) {
                ((TextView) layout.findViewById(R.id.right_btn)).setText(rightButtonText);
                // The right click reports DialogInterface.BUTTON_NEGATIVE, so a listener shared by
                // both buttons can tell them apart by the which value.
                if (rightClickListener != null) {
                    ((TextView) layout.findViewById(R.id.right_btn))
                            .setOnClickListener(new android.view.View.OnClickListener() {
                                public void onClick(View v) {
                                    rightClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no right button just set the visibility to GONE
                layout.findViewById(R.id.right_btn).setVisibility(View.GONE);
            }
            // set the content message

            if (message != null) {
                ((TextView) layout.findViewById(R.id.hint_txt)).setText(message);
            }

            // A zero id is skipped so the layout's own background stays.
            if (drawable != 0) {
                ((RelativeLayout) layout.findViewById(R.id.dialog_back)).setBackgroundResource(drawable);
            }

            if (leftDrawable != 0) {
                ((TextView) layout.findViewById(R.id.left_btn)).setBackgroundResource(leftDrawable);
            }

            if (rightDrawable != 0) {
                ((TextView) layout.findViewById(R.id.right_btn)).setBackgroundResource(rightDrawable);
            }


            // A colour of 0 cannot be chosen, since it counts as unset and leaves the existing
            // background.
            if (drawableColor != 0) {
                ((RelativeLayout) layout.findViewById(R.id.dialog_back)).setBackgroundColor(drawableColor);
            }

            // Only the outside-touch setting depends on vanish; back-key cancelling is left at the
            // Dialog default.
            if (!vanish) {
                dialog.setCanceledOnTouchOutside(false);
            }

            // Sets the already inflated layout as the dialog's whole content, so the views
            // configured above are the ones displayed.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
