package com.elvano.sdk.platform.module.login.view.yz6;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.resource.LoginResources;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.util.StringUtil;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.core.AccountManager;
import com.elvano.sdk.platform.entity.InitConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class LoginOptionsLayout extends RelativeLayout
{
    private View firstOptionIcon;

    private View guestOptionIcon;

    private View secondOptionIcon;

    private View fifthOptionIcon;

    private View sixthOptionIcon;

    private View seventhOptionIcon;

    private View eighthOptionIcon;

    private View ninthOptionIcon;

    private View switchIcon;

    private boolean preferLocalNumber;

    private Context context;

    private static final int MODE_NONE = 0;

    private static final int MODE_SINGLE = 1;

    private static final int MODE_PAIR = 2;

    public LoginOptionsLayout(Context context)
    {
        super(context);
        this.initLayout(context);
    }

    public LoginOptionsLayout(Context context, boolean preferLocalNumber)
    {
        super(context);
        this.buildLayout(context, preferLocalNumber);
    }

    private View createIcon(Context context, String iconName)
    {
        ImageView imageView = new ImageView(context);
        LayoutParams iconLayoutParams =
            new LayoutParams(DensityUtil.dpToPx(context, 24), DensityUtil.dpToPx(context, 24));
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        imageView.setLayoutParams(iconLayoutParams);
        imageView.setBackground(DrawableUtils.getDrawable(context,
            iconName));
        return imageView;
    }

    /**
     * 创建由图标和文字组成的登录选项
     */
    private View createOptionRow(Context context, String text, String imageName)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 图标
        ImageView imageView = new ImageView(context);
        imageView.setBackground(DrawableUtils.getDrawable(context,
            imageName));
        LinearLayout.LayoutParams imageViewLayoutParams =
            new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 24),
                DensityUtil.dpToPx(context, 24));
        // 标题
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textLayoutParams =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtil.dpToPx(context, 6);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        linearLayout.addView(imageView, imageViewLayoutParams);
        linearLayout.addView(textView, textLayoutParams);
        return linearLayout;
    }

    private ArrayList<String> filterOptions(ArrayList<String> options, boolean preferLocalNumber)
    {
        // 移除 3
        options.remove("3");

        InitConfig localNumberConfig = ConfigManager.getInstance().getLocalNumberConfig();
        if (localNumberConfig == null
            || "0".equals(localNumberConfig.getValue()))
        {
            options.remove("2");
        }

        // 获取配置
        InitConfig wechatConfig = ConfigManager.getInstance().getWechatConfig();
        InitConfig qqConfig = ConfigManager.getInstance().getQqConfig();
        InitConfig tapTapConfig = ConfigManager.getInstance().getTapTapConfig();
        GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();

        // 处理各个配置项
        if (gameConfig == null || TextUtils.isEmpty(gameConfig.getDouYinClientKey()))
        {
            options.remove("9");
        }
        if (wechatConfig == null || TextUtils.isEmpty(wechatConfig.getValue()))
        {
            options.remove("6");
        }
        if (qqConfig == null || TextUtils.isEmpty(qqConfig.getValue()))
        {
            options.remove("7");
        }
        if (tapTapConfig == null || TextUtils.isEmpty(tapTapConfig.getValue()))
        {
            options.remove("8");
        }

        InitConfig secVerifyConfig = ConfigManager.getInstance().getSecVerifyConfig();
        boolean useMobSecVerify =
            (secVerifyConfig != null && "mobSecVerify".equals(
                ConfigManager.getInstance().getSecVerifyConfig().getValue())
                && ConfigManager.getInstance().getPreVerifyInfo() != null);
        if (useMobSecVerify)
        {
            options.remove("2");
        }
        boolean isMobKeyEmpty = (gameConfig == null || TextUtils.isEmpty(gameConfig.getMobAppKey()) || TextUtils.isEmpty(
            gameConfig.getMobSecret()));
        if (isMobKeyEmpty)
        {
            options.remove("2");
        }

        if (preferLocalNumber)
        {
            options.remove("1");
        }
        else
        {
            options.remove("2");
        }

        // 游客
        GameConfig guestConfig = ConfigManager.getInstance().getGameConfig();
        boolean guestAccountNotExists = !AccountManager.getInstance().hasGuestAccount(context);
        boolean guestSupported = (guestConfig != null)
            ? guestConfig.enableGuest()
            : false;
        boolean showGuestAccount = (guestSupported && guestAccountNotExists);
        if (!showGuestAccount)
            options.remove("4");

        return options;
    }

    private ArrayList<String> collectOptions(boolean preferLocalNumber)
    {
        ArrayList<String> defaultOptions = new ArrayList<String>();
        defaultOptions.add("1");
        defaultOptions.add("2");
        defaultOptions.add("3");
        defaultOptions.add("4");
        defaultOptions.add("5");
        defaultOptions.add("6");
        defaultOptions.add("7");
        defaultOptions.add("8");
        defaultOptions.add("9");
        filterOptions(defaultOptions, preferLocalNumber);

        ArrayList<String> options;
        // 指定排序
        InitConfig loginMethodsConfig = ConfigManager.getInstance().getLoginMethodsConfig();
        if (loginMethodsConfig != null
            && loginMethodsConfig.getValue() != null)
        {
            String[] loginOptionsArray = loginMethodsConfig.getValue().trim().split("_");
            ArrayList<String> loginOptions = new ArrayList<String>(Arrays.asList(loginOptionsArray));
            LinkedHashSet<String> uniqueOptions = new LinkedHashSet<String>(loginOptions);
            options = new ArrayList<String>(uniqueOptions);
            options = filterOptions(options, preferLocalNumber);
        }
        else
        {
            options = defaultOptions;
        }
        return options;
    }

    private void initLayout(Context context)
    {
        buildLayout(context, false);
    }

    private void buildLayout(Context context, boolean preferLocalNumber)
    {
        this.context = context;
        ArrayList<String> options = collectOptions(preferLocalNumber);

        firstOptionIcon = createOptionRow(context, "", LoginResources.getPhoneVerifyIcon());
        secondOptionIcon = createOptionRow(context, "", LoginResources.getPhoneVerifyIcon());
        guestOptionIcon = createOptionRow(context, "", LoginResources.getQuickExperienceIcon());
        fifthOptionIcon = createOptionRow(context, StringUtil.formatPlatformName(""), LoginResources.getAccountIcon());
        sixthOptionIcon = createOptionRow(context, "", LoginResources.getWechatIcon());
        seventhOptionIcon = createOptionRow(context, "", LoginResources.getQqIcon());
        eighthOptionIcon = createOptionRow(context, "", LoginResources.getTapTapIcon());
        ninthOptionIcon = createOptionRow(context, "", LoginResources.getDouyinIcon());

        // 切换
        switchIcon = createIcon(context, LoginResources.getMoreIcon());
        // 添加选项
        Map<String, View> optionsIconMap = new HashMap<String, View>();
        optionsIconMap.put("1", firstOptionIcon);
        optionsIconMap.put("2", secondOptionIcon);
        optionsIconMap.put("4", guestOptionIcon);
        optionsIconMap.put("5", fifthOptionIcon);
        optionsIconMap.put("6", sixthOptionIcon);
        optionsIconMap.put("7", seventhOptionIcon);
        optionsIconMap.put("8", eighthOptionIcon);
        optionsIconMap.put("9", ninthOptionIcon);

        // 最多显示前两个选项，中间以分割线隔开
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int count = 0;
        for (int i = 0; i < options.size() && count <= 1; i++, count++)
        {
            if (count == 1)
            {
                // 分割线
                ImageView line = new ImageView(context);
                line.setId(1);
                line.setBackgroundColor(0x47ffffff);
                LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 1), DensityUtil.dpToPx(context, 20));
                layoutParams.leftMargin = DensityUtil.dpToPx(context, 19);
                linearLayout.addView(line, layoutParams);
            }
            String loginType = "" + options.get(i);
            if (optionsIconMap.containsKey(loginType))
            {
                View optionView = optionsIconMap.get(loginType);
                LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (count == 1)
                {
                    layoutParams.leftMargin = DensityUtil.dpToPx(context, 21);
                }
                linearLayout.addView(optionView, layoutParams);
            }
        }
        LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtil.dpToPx(context, 38);
        if (options.size() > 2)
        {
            LayoutParams switchLayoutParams =
                new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 24),
                    DensityUtil.dpToPx(context, 24));
            switchLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            switchLayoutParams.rightMargin = DensityUtil.dpToPx(context, 23);
            this.addView(linearLayout, layoutParams);
            this.addView(switchIcon, switchLayoutParams);
        }
        else
        {
            layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
            this.addView(linearLayout, layoutParams);
        }
    }

    public View getGuestOptionIcon()
    {
        return guestOptionIcon;
    }

    public View getFifthOptionIcon()
    {
        return fifthOptionIcon;
    }

    public View getSixthOptionIcon()
    {
        return sixthOptionIcon;
    }

    public View getSeventhOptionIcon()
    {
        return seventhOptionIcon;
    }

    public View getEighthOptionIcon()
    {
        return eighthOptionIcon;
    }

    public View getNinthOptionIcon()
    {
        return ninthOptionIcon;
    }

    public View getFirstOptionIcon()
    {
        return firstOptionIcon;
    }

    public View getSecondOptionIcon()
    {
        return secondOptionIcon;
    }

    public View getSwitchIcon()
    {
        return switchIcon;
    }
}
