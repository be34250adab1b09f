/*
 * Handles the next-step click on the phone-binding layout. It reads the phone and code from the
 * owner's inputs, returns early if InputUtils rejects the code, and shows a toast and stops if the
 * owner's checked flag is false. Otherwise it passes the code first and the phone second to the
 * listener.
 */
package com.elvano.sdk.platform.module.login.view.yz6;

import android.view.View;

import com.elvano.sdk.platform.callback.NextClickListener;
import com.elvano.sdk.platform.common.util.InputUtils;

/**
 * 下一步按钮的点击处理
 */
class NextButtonClickHandler implements View.OnClickListener
{
    // 所属布局
    final BindPhoneLayout owner;

    // 监听器
    final NextClickListener listener;

    /**
     * @param owner 所属布局
     * @param listener 下一步点击监听器
     */
    NextButtonClickHandler(BindPhoneLayout owner, NextClickListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * 处理按钮点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v)
    {
        String phone = owner.phoneInput.getText();
        String smsCode = owner.codeInput.getText();

        // 校验验证码是否合法
        if (!InputUtils.isCodeValid(owner.context, smsCode))
        {
            return; // 验证失败，直接返回
        }

        // The checked flag is read at click time, so the handler always sees the owner's current
        // state. The phone number gets no validation here.
        if (!owner.checked)
        {
            com.elvano.sdk.platform.common.util.ToastUtils.show(owner.context, "");
            return;
        }

        // 触发结果回调
        listener.onClick(smsCode, phone);
    }
}
