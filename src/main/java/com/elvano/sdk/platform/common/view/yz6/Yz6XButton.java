package com.elvano.sdk.platform.common.view.yz6;

import android.content.Context;

import com.elvano.sdk.platform.common.view.qz.QzXButton;

/**
 * Rounded button of the dark (yz6) theme: the light theme's button in orange.
 */
public class Yz6XButton extends QzXButton {

    public Yz6XButton(Context context) {
        super(context);
    }

    @Override
    protected int[] colors() {
        return new int[] {0xFFFF7900, 0xFFFEA50D};
    }
}
