/*
 * Button for a custom keyboard layout. applyLayout gives it LinearLayout parameters with the
 * passed width and a height of 120 pixels, the keyboard_btn background and one-pixel padding.
 */
package com.mobile.uk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

@SuppressLint("AppCompatCustomView")
public class KeyboardButton extends Button {

	public KeyboardButton(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	public void applyLayout(int width,int height){
		setLayoutParams(new LinearLayout.LayoutParams(width, 120));
		setBackgroundResource(R.drawable.keyboard_btn);
		setPadding(1, 1, 1, 1);
		
	}


}
