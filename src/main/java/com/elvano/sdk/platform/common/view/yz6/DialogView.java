/*
 * Builds a white rounded card in a RelativeLayout: the message on top, a row of two equal buttons
 * below it, and a close icon pinned top right. The constructor wires both buttons with a null
 * listener, so each just dismisses until a listener replaces that; setCloseClickListener both
 * shows the close icon and wires it the same way. The message's agreement names are spans made by
 * AgreementCheckView.linkText over the links array, and they read that array at tap time, so
 * setCodeClickListener and setLoginClickListener work whenever they are called. setMessage
 * replaces the text together with those spans.
 */
package com.elvano.sdk.platform.common.view.yz6;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.res.ResNames;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.view.qz.AgreementCheckView;

/**
 * The SDK's small confirm dialog: a message, a cancel and a confirm button, and a close icon once
 * a close listener is set. As built it asks for consent to the agreements before a login, whose
 * names link like the agreement box: 用户服务协议 (code listener), 登录政策 (login listener); the
 * subclasses change the message. A button without a listener just dismisses the dialog; a
 * listener decides itself whether to dismiss.
 */
public class DialogView extends Dialog {

    /**
     * Protected so subclasses can change the message and the buttons' words.
     */
    protected final TextView messageView;
    protected final TextView cancelButton;
    protected final TextView confirmButton;
    private final ImageView closeIcon;
    /** The listeners of the message's agreement links. */
    protected final View.OnClickListener[] links = new View.OnClickListener[3];

    /**
     * @param cancelable whether back and a touch outside dismiss the dialog
     */
    public DialogView(Context context, boolean cancelable) {
        super(context);
        // Must run before setContentView, since a window feature can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        // With cancelable false, neither back nor a touch outside the card closes the dialog.
        setCanceledOnTouchOutside(cancelable);

        RelativeLayout root = new RelativeLayout(context);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(DensityUtil.dpToPx(context, 8));
        root.setBackground(card);

        messageView = new TextView(context);
        // A generated id lets the button row be placed below the message.
        messageView.setId(View.generateViewId());
        messageView.setTextColor(0xFF313131);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        // Without this movement method taps on the ClickableSpans would not reach the link
        // listeners.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from flashing a background colour.
        messageView.setHighlightColor(Color.TRANSPARENT);
        String[] names = {"《用户服务协议》", "《登录政策》"};
        // A name tapped while its slot in links is null does nothing.
        messageView.setText(AgreementCheckView.linkText("登录前请阅读并同意" + names[0] + "和" + names[1], names, links, 0xFF025DCF));
        int pad = DensityUtil.dpToPx(context, 20);
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.setMargins(pad, pad, pad, 0);
        root.addView(messageView, messageParams);

        LinearLayout buttons = new LinearLayout(context);
        cancelButton = createButton(context, "取消", 0xFF666666);
        confirmButton = createButton(context, "同意", 0xFF025DCF);
        // Zero width with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 44));
        buttonParams.addRule(RelativeLayout.BELOW, messageView.getId());
        buttonParams.topMargin = DensityUtil.dpToPx(context, 10);
        root.addView(buttons, buttonParams);

        closeIcon = new ImageView(context);
        closeIcon.setImageDrawable(DrawableUtils.getDrawable(context, ResNames.getCloseIcon()));
        // Hidden until setCloseClickListener shows it.
        closeIcon.setVisibility(View.GONE);
        int closeSize = DensityUtil.dpToPx(context, 24);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4), 0);
        root.addView(closeIcon, closeParams);

        // Null listeners give both buttons the plain dismiss behaviour.
        setConfirmClickListener(null);
        setCancelClickListener(null);
        setContentView(root);
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(DrawableUtils.createColorStateList(color, 0xFF999999));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private void wire(View view, View.OnClickListener listener) {
        // A given listener replaces the dismiss entirely, so it must call dismiss itself when the
        // dialog should close.
        view.setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    public void setMessage(CharSequence message) {
        // A plain string here drops the agreement links; only spans inside the new message stay
        // clickable.
        messageView.setText(message);
    }

    /** Sets the words on the cancel and confirm buttons. */
    public void setButtonTexts(String cancel, String confirm) {
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        wire(confirmButton, listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        wire(cancelButton, listener);
    }

    public void setCodeClickListener(View.OnClickListener listener) {
        links[0] = listener;
    }

    public void setLoginClickListener(View.OnClickListener listener) {
        links[1] = listener;
    }

    /** Shows the close icon and gives it the listener. */
    public void setCloseClickListener(View.OnClickListener listener) {
        // The icon is shown even for a null listener, which then just dismisses.
        closeIcon.setVisibility(View.VISIBLE);
        wire(closeIcon, listener);
    }
}
