/*
 * Collects static helpers that show toasts and build or show dialogs from several UI libraries: a
 * mini loading dialog, toast wrappers, two bottom sheet builders, a date-time picker and an
 * OK/cancel dialog. Builder methods return an unshown dialog or builder for the caller to show,
 * while the show methods display at once. Click handlers in the sheet and OK/cancel helpers handle
 * dismissal themselves, so callers only supply the reaction to a choice.
 */
package com.alverix.beling.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.alverix.beling.App;
import com.alverix.beling.R;
import com.alverix.beling.module.common.itfc.Action;
import com.alverix.beling.module.common.itfc.ActionWithResult;
import com.alverix.beling.net.XToastUtils;
import com.alverix.beling.view.MyToast;
import com.alverix.beling.view.dialog.OkCancelDialog;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;

import java.util.List;

public class DialogUtil {

    /**
     * Falls back to a default loading label when text is null or empty.
     */
    public static MiniLoadingDialog createLoadingDialog(Context context, String text){
        return WidgetUtils.getMiniLoadingDialog(context, TextUtils.isEmpty(text) ? "正在加载..." : text);
    }

    /**
     * Ignores the context and shows a success toast with a fixed message.
     */
    public static void showSuccessDialog(Context context){
        XToastUtils.success("登录成功！");
    }

    public static void showSuccessDialog(Context context, String msg){
        XToastUtils.success(msg);
    }

    /**
     * Shows the message as a long toast through toast.
     */
    public static void showFailDialog(Context context, String msg){
        toast(context, msg, true) ;
    }

    /**
     * Catches and logs any exception from MyToast, so a failing toast never reaches the caller.
     */
    public static void toast(Context context, String msg, boolean showLong){
        try{
            MyToast.show(context,msg, showLong);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showInfoDialog(Context context, String msg){
        XToastUtils.info(msg);
    }

    private static void showAndDelayDismiss(QMUITipDialog.Builder builder){
        QMUITipDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * Returns the configured builder, and the caller adds items and shows it. On a tap,
     * clickAction receives the item position, and its boolean result decides dismissal: true
     * closes the sheet and false keeps it open. With a null clickAction, taps leave the sheet
     * open.
     */
    public static QMUIBottomSheet.BottomListSheetBuilder buildBottomSheet(Context context, String title, ActionWithResult<Integer, Boolean> clickAction) {

        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(context) ;

        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .setTitle(title)
                .setAddCancelBtn(true)
                .setAllowDrag(true)
                .setNeedRightMark(true)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if(clickAction != null){
                            if(clickAction.invoke(position)){
                                dialog.dismiss();
                            }
                        }
                    }
                });

        return builder ;
    }

    /**
     * Adds items in list order so the tapped position indexes listItem. Each tap dismisses the
     * sheet first, then passes the tapped text to clickAction.
     */
    public static BottomSheet buildBottomSheetDialog(Context context, List<String> listItem, Action<String> clickAction){
        BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(context);

        for (String item : listItem) {
            builder.addItem(item) ;
        }

        return builder.setIsCenter(true)
                .setOnSheetItemClickListener((dialog, v, position, text) -> {
                    dialog.dismiss();
                    clickAction.invoke(listItem.get(position));
                }).build();
    }

    /**
     * Returns an unshown year-to-minute picker whose range starts at the current time and ends
     * 1827387392 ms, roughly 21 days, later; the initial value is also the current time.
     */
    public static TimePickerDialog buildTimePicker(OnDateSetListener callback, String title){
        return new TimePickerDialog.Builder()
                .setCallBack(callback)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() +  1827387392L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(App.getAppContext().getResources().getColor(R.color.blue))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(App.getAppContext().getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(App.getAppContext().getResources().getColor(R.color.black))
                .setWheelItemTextSize(15)
                .build();
    }


    /**
     * These shorthand overloads pass null for the missing title and cancel listener.
     */
    public static void showSureCancelDialog(Context context, String content, View.OnClickListener sureListener) {
        showSureCancelDialog(context, null, content, sureListener, null);
    }
    public static void showSureCancelDialog(Context context, String title, String content, View.OnClickListener sureListener) {
        showSureCancelDialog(context, title, content, sureListener, null);
    }
    /**
     * Both buttons dismiss the dialog before calling their listener, and a null listener makes the
     * button simply close it.
     */
    public static void showSureCancelDialog(Context context, String title, String content, View.OnClickListener sureListener, View.OnClickListener cancelListener) {


        OkCancelDialog okCancelDialog = new OkCancelDialog(context);
        okCancelDialog.setTitle(title)
                .setContent(content)
                .setOk(view -> {
                    okCancelDialog.dismiss();
                    if(sureListener != null){
                        sureListener.onClick(view);
                    }
                })
                .setCancel(view -> {
                    okCancelDialog.dismiss();
                    if(cancelListener != null){
                        cancelListener.onClick(view);
                    }
                });
        okCancelDialog.show();
    }

}
