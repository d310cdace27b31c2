/*
 * Builds and immediately shows an alert dialog from chained settings: each Builder setter stores
 * one value and returns the same Builder, and build() turns the stored values into a themed Dialog
 * inflated from R.layout.alert. The Dialog is created and shown inside build(). The
 * RonaldAlertDialog that build() returns holds only copies of the settings and no reference to
 * that Dialog. Button clicks run the optional listener first and then dismiss the dialog.
 */
package com.vallevan.delivery.mrdelivery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevan.delivery.mrdelivery.R;

public class RonaldAlertDialog {

    private Activity activity;

    private String title, message;
    private int icon, bgColor, pBtnColor, nBtnColor, pTextColor;
    private String positiveBtnText, negativeBtnText;
    private RonaldAlertDialogListener pListener, nListener;
    private Icono visibility;
    private Animacion animation;
    private boolean cancel;

    /**
     * Copies the Builder's configuration. messageHtml and the Dialog itself stay on the Builder.
     */
    private RonaldAlertDialog(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.activity = builder.activity;
        this.icon = builder.icon;
        this.animation = builder.animation;
        this.visibility = builder.visibility;
        this.pListener = builder.pListener;
        this.nListener = builder.nListener;
        this.positiveBtnText = builder.positiveBtnText;
        this.negativeBtnText = builder.negativeBtnText;
        this.pBtnColor = builder.pBtnColor;
        this.nBtnColor = builder.nBtnColor;
        this.bgColor = builder.bgColor;
        this.pTextColor = builder.pTextColor;
        this.cancel = builder.cancel;
    }


    public static class Builder {

        private String title, message;
        private int icon, bgColor, pBtnColor, nBtnColor, pTextColor;
        private String positiveBtnText, negativeBtnText;
        private RonaldAlertDialogListener pListener, nListener;
        private Icono visibility;
        private Activity activity;
        private Animacion animation;
        /**
         * Defaults to false, so the dialog ignores back presses and outside touches unless
         * isCancellable(true) is called.
         */
        private boolean cancel;
        /**
         * The click listeners read this field when a button is pressed, so they dismiss whichever
         * Dialog the latest build() call stored here.
         */
        Dialog dialog;
        /**
         * When non-null, build() shows this in place of the plain message text.
         */
        private Spanned messageHtml = null;


        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageHtml(Spanned message) {
            this.messageHtml = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveBtnText = text;
            return this;
        }

        public Builder setTextColorPositive(int color) {
            this.pTextColor = color;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeBtnText = text;
            return this;
        }

        public Builder setNegativeBtnBackground(int nBtnColor) {
            this.nBtnColor = nBtnColor;
            return this;
        }

        /**
         * Any visibility other than Icono.Visible, including null, makes build() hide both the
         * icon and its background.
         */
        public Builder setIcon(int icon, Icono visibility) {
            this.icon = icon;
            this.visibility = visibility;
            return this;
        }

        public Builder setAnimation(Animacion animation) {
            this.animation = animation;
            return this;
        }

        public Builder OnPositiveClicked(RonaldAlertDialogListener listener) {
            this.pListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(RonaldAlertDialogListener listener) {
            this.nListener = listener;
            return this;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }


        public RonaldAlertDialog build() {

            // The dialog is created once with PopTheme1 and then replaced by the branch for the
            // chosen animation. With no animation set, the platform default theme is used.
            dialog = new Dialog(activity, R.style.PopTheme1);

            if(animation == Animacion.POP){
                try {
                    dialog = new Dialog(activity, R.style.PopTheme1);
                }catch (Exception e){

                }
            }
            else if(animation == Animacion.SIDE){
                dialog = new Dialog(activity, R.style.SideTheme);
            }else if(animation == Animacion.SLIDE){
                dialog = new Dialog(activity, R.style.SlideTheme);
            }else {
                dialog = new Dialog(activity);
            }

            // The no-title feature must be requested before setContentView, because Android
            // rejects window features once content is added. The transparent window background
            // lets the layout's own shapes form the visible edges.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancel);
            dialog.setContentView(R.layout.alert);

            // These lookups rely on R.layout.alert containing each id. A missing one returns null,
            // and the later calls on it throw.
            View background = dialog.findViewById(R.id.background);
            TextView titleTxt = dialog.findViewById(R.id.title);
            TextView messageTxt = dialog.findViewById(R.id.message);
            ImageView iconImg = dialog.findViewById(R.id.icon);
            Button negativeBtn = dialog.findViewById(R.id.negativeBtn);
            Button positiveBtn = dialog.findViewById(R.id.positiveBtn);



            titleTxt.setText(title);
            // The plain message is set first so that a non-null messageHtml overrides it. For
            // example, setMessage("a") together with setMessageHtml(x) shows x.
            messageTxt.setText(message);

            if (messageHtml != null) {
                messageTxt.setText(messageHtml);
            }

            if (positiveBtnText != null) {
                positiveBtn.setText(positiveBtnText);
            }

            // A color of 0 means unset, so Color.TRANSPARENT, which is also 0, cannot be chosen.
            // The cast requires the button's background to be a GradientDrawable, or it throws
            // ClassCastException.
            if(pBtnColor != 0){
                GradientDrawable shape = (GradientDrawable) positiveBtn.getBackground();
                shape.setColor((pBtnColor));
            }

            if(nBtnColor != 0){
                GradientDrawable shape = (GradientDrawable) negativeBtn.getBackground();
                shape.setColor((nBtnColor));
            }

            if (negativeBtnText != null) {
                negativeBtn.setText(negativeBtnText);
            }

            // With no setIcon call, icon is 0 and visibility is null, so the else branch hides
            // both the image and the background view.
            iconImg.setImageResource(icon);
            if(visibility == Icono.Visible){
                iconImg.setVisibility(View.VISIBLE);
            }else{
                iconImg.setVisibility(View.GONE);
                background.setVisibility(View.GONE);
            }

            // bgColor colours the icon background and pTextColor the positive button's text.
            if(bgColor != 0){
                background.setBackgroundColor(bgColor);
            }

            if(pTextColor != 0){
                positiveBtn.setTextColor(pTextColor);
            }

            // The positive button always dismisses the dialog. When a listener is set, it runs
            // before the dismiss.
            if(pListener != null){
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pListener.OnClick();
                        dialog.dismiss();
                    }
                });
            }else{
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // Without a negative listener, no click handler is attached to the negative button
            // here.
            if(nListener != null){
                negativeBtn.setVisibility(View.VISIBLE);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nListener.OnClick();
                        dialog.dismiss();
                    }
                });
            }

            // Without a negative text the positive button takes the whole row
            if(negativeBtn.getText().toString().equals("")){
                // This check reads the button's current text, so it hides the button whenever that
                // text is empty. That applies even when a negative listener made it VISIBLE above.
                negativeBtn.setVisibility(View.GONE);

                // The cast requires the positive button's parent to be a LinearLayout. The large
                // weight lets the button fill the space the hidden button left.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)positiveBtn.getLayoutParams();
                params.weight = 100.0f;
                positiveBtn.setLayoutParams(params);
            }


            // The dialog is shown before build() returns, so callers do not show anything
            // themselves.
            dialog.show();


            return new RonaldAlertDialog(this);
        }

    }
}
