/*
 * Shows a title and a list of lines in a dialog built from the dialog_info layout: the lines are
 * joined with newlines into one text view, and the sure button closes the dialog. The one-argument
 * constructor sets up none of this content.
 */
package cn.eldalio.timetable.self;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eldalio.timetable.R;
import cn.eldalio.timetable.lib.MyCollectionTool;

public class TipInfoDialog extends Dialog {

    private ChangeListener<String> listener;

    public TipInfoDialog(Context context) {
        super(context);
    }

    public TipInfoDialog(Context context, String title, String[] infos) {
        super(context);
        LinearLayout dialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        TextView titleView = dialog.findViewById(R.id.dialog_title);
        titleView.setText(title);
        TextView contentView = dialog.findViewById(R.id.dialog_info);
        // Passes a newline as the separator so each entry shows on its own line.
        String join = MyCollectionTool.join(infos, "\n");
        contentView.setText(join);
        View sure = dialog.findViewById(R.id.dialog_sure);
        sure.setOnClickListener((v)->{
            dismiss();
        });
        super.setContentView(dialog);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_radius);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the width from ResourceUtil.getDialogWidth on the window's attributes object, which
        // is changed in place.
        layoutParams.width= ResourceUtil.getDialogWidth(context);
        this.setCanceledOnTouchOutside(true);
    }

    public void setListener(ChangeListener<String> listener) {
        this.listener = listener;
    }
}
