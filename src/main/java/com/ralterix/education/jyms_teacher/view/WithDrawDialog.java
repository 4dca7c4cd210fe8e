/*
 * onCreate inflates the layout and wires the confirm view to dismiss; the constructor only passes
 * the context on.
 */
package com.ralterix.education.jyms_teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ralterix.education.jyms_teacher.R;

/**
 * 提现申请提交成功的提示框，点“确定”关闭。
 */
public class WithDrawDialog extends Dialog {

    public WithDrawDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because a window feature cannot be added once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.with_draw_dialog);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible,
            // without the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.with_draw_dialog_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
