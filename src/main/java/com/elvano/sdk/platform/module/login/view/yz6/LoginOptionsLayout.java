/*
 * Builds the login-method row: at most two options side by side with a divider, plus a "more" icon
 * when more than two options remain. Methods are string codes. collectOptions uses either the
 * built-in list "1" to "9" or the order given by the login-methods config, and filterOptions
 * removes codes whose config, keys or guest state rule them out. buildLayout maps codes to the
 * views it creates and adds only the first two. Every option view is created whether or not it is
 * shown, and the getters expose them so the caller can attach click handlers.
 */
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
    private View phoneVerifyOptionIcon;

    private View guestOptionIcon;

    private View localNumberOptionIcon;

    private View accountOptionIcon;

    private View wechatOptionIcon;

    private View qqOptionIcon;

    private View tapTapOptionIcon;

    private View douyinOptionIcon;

    private View switchIcon;

    private boolean preferLocalNumber;

    private Context context;

    private static final int MODE_NONE = 0;

    private static final int MODE_SINGLE = 1;

    private static final int MODE_PAIR = 2;

    /**
     * The one-argument constructor builds with preferLocalNumber false, so code "2" is always
     * dropped and "1" can stay.
     */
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

    /**
     * The centring rules set here are replaced when the switch icon is added with its own params
     * in buildLayout.
     */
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

    /**
     * Edits the given list in place and returns it. remove(Object) drops only the first match,
     * which is enough because both callers pass lists without duplicates. Code "3" is always
     * removed, and any unknown code passes through untouched.
     */
    private ArrayList<String> filterOptions(ArrayList<String> options, boolean preferLocalNumber)
    {
        // 移除 3
        options.remove("3");

        // Code "2" can be removed by several checks below: local-number config missing or "0",
        // mobSecVerify with pre-verify info present, an empty Mob key or secret, or
        // preferLocalNumber false.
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
            // Codes "9", "6", "7" and "8" each survive only if their key or config value is
            // non-empty.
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
        // secVerify counts as active only when its value is exactly "mobSecVerify" and pre-verify
        // info exists.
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

        // This step means "1" and "2" never both survive. preferLocalNumber keeps at most "2", and
        // otherwise at most "1" remains.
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
        // This reads the context field, not a parameter, so buildLayout must assign this.context
        // before collectOptions runs.
        boolean guestAccountNotExists = !AccountManager.getInstance().hasGuestAccount(context);
        boolean guestSupported = (guestConfig != null)
            ? guestConfig.enableGuest()
            : false;
        // The guest code "4" stays only if the game config enables guests and no guest account is
        // stored yet.
        boolean showGuestAccount = (guestSupported && guestAccountNotExists);
        if (!showGuestAccount)
            options.remove("4");

        return options;
    }

    private ArrayList<String> collectOptions(boolean preferLocalNumber)
    {
        // The default list is filtered even when the config order below replaces it.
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
            // Example: a value of "5_1_6_5" splits to [5,1,6,5], and the LinkedHashSet keeps first
            // occurrences in order, giving [5,1,6], which is then filtered. Only the whole string
            // is trimmed; spaces around each part are kept.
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
        // Assigned first because filterOptions, called through collectOptions, reads this field
        // for the guest-account check.
        this.context = context;
        ArrayList<String> options = collectOptions(preferLocalNumber);

        phoneVerifyOptionIcon = createOptionRow(context, "", LoginResources.getPhoneVerifyIcon());
        localNumberOptionIcon = createOptionRow(context, "", LoginResources.getPhoneVerifyIcon());
        guestOptionIcon = createOptionRow(context, "", LoginResources.getQuickExperienceIcon());
        accountOptionIcon = createOptionRow(context, StringUtil.formatPlatformName(""), LoginResources.getAccountIcon());
        wechatOptionIcon = createOptionRow(context, "", LoginResources.getWechatIcon());
        qqOptionIcon = createOptionRow(context, "", LoginResources.getQqIcon());
        tapTapOptionIcon = createOptionRow(context, "", LoginResources.getTapTapIcon());
        douyinOptionIcon = createOptionRow(context, "", LoginResources.getDouyinIcon());

        // 切换
        switchIcon = createIcon(context, LoginResources.getMoreIcon());
        // 添加选项
        Map<String, View> optionsIconMap = new HashMap<String, View>();
        optionsIconMap.put("1", phoneVerifyOptionIcon);
        optionsIconMap.put("2", localNumberOptionIcon);
        optionsIconMap.put("4", guestOptionIcon);
        optionsIconMap.put("5", accountOptionIcon);
        optionsIconMap.put("6", wechatOptionIcon);
        optionsIconMap.put("7", qqOptionIcon);
        optionsIconMap.put("8", tapTapOptionIcon);
        optionsIconMap.put("9", douyinOptionIcon);

        // 最多显示前两个选项，中间以分割线隔开
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int count = 0;
        // The condition count <= 1 limits the loop to two passes. count advances on every pass, so
        // a code with no view in the map still uses a slot and still causes the divider.
        for (int i = 0; i < options.size() && count <= 1; i++, count++)
        {
            // Before the second option, a 1dp by 20dp translucent white divider is added 19dp
            // after the first option, and the second option goes 21dp after that.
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
        // With more than two options, the row is left-aligned 38dp in and the 24dp switch icon
        // sits at the right, 23dp from the edge. Otherwise the row is centred horizontally.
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

    public View getAccountOptionIcon()
    {
        return accountOptionIcon;
    }

    public View getWechatOptionIcon()
    {
        return wechatOptionIcon;
    }

    public View getQqOptionIcon()
    {
        return qqOptionIcon;
    }

    public View getTapTapOptionIcon()
    {
        return tapTapOptionIcon;
    }

    public View getDouyinOptionIcon()
    {
        return douyinOptionIcon;
    }

    public View getPhoneVerifyOptionIcon()
    {
        return phoneVerifyOptionIcon;
    }

    public View getLocalNumberOptionIcon()
    {
        return localNumberOptionIcon;
    }

    public View getSwitchIcon()
    {
        return switchIcon;
    }
}
