/*
 * Radio button that can switch its typeface to a font file from the app's assets via setTextFont.
 * The constructors used for XML inflation read the CustomTextView styleable attributes and recycle
 * the array.
 */
package com.lorronia.permissiongroupmanager.utils.view;

import com.lorronia.permissiongroupmanager.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.HashMap;
import java.util.Map;

public class CustomRadioButton extends AppCompatRadioButton {

    private static Map<String, Typeface> fontCache = null;
    /**
     * Kept so setTextFont can reach the assets after construction; each constructor stores it.
     */
    private Context context;

    public CustomRadioButton(Context context)
    {
        super(context);
        this.context = context;
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        array.getInt(R.styleable.CustomTextView_customFont, 0);
        array.recycle();

    }

    /**
     * str is appended to "fonts/" as is, so "a.ttf" loads assets/fonts/a.ttf; each call creates a
     * new Typeface, and createFromAsset throws if the file is not found.
     */
    public void setTextFont(String str)
    {
        setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/"+str));

    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if(fontCache == null)
            fontCache = new HashMap<String, Typeface>();
        applyAttributes(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyAttributes(context, attrs);
    }
}
