/*
 * A dialog with four pay options and a cancel button. A tap on an option dismisses the dialog and
 * then reports that option's type code to the listener, if one is set. Cancel only dismisses.
 */
package com.sybenex.ecommerce.widget;

import android.view.View;

import com.sybenex.ecommerce.R;

/**
 * Pay type choice: "1" card (Stripe), "2" Alipay, "3" WeChat, "4" bank card on delivery.
 */
public class ChoosePayTyteDialog extends BaseDialog {

    private OnChoosePayTypeListener choosePayTypeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_pay_type;
    }

    @Override
    protected void convertView(View view) {
        // The order of this array fixes the codes: index i reports type i + 1, so the card row
        // sends "1" and the bank card row sends "4". Reordering the array changes what each row
        // sends.
        int[] ids = {R.id.tv_pay_card, R.id.tv_pay_alipay, R.id.tv_pay_wechat, R.id.tv_pay_bank_card};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own code rather
            // than reading the loop counter.
            final String type = String.valueOf(i + 1);
            view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (choosePayTypeListener != null) {
                        choosePayTypeListener.onChoosePayType(type);
                    }
                }
            });
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setChoosePayTypeListener(OnChoosePayTypeListener choosePayTypeListener) {
        this.choosePayTypeListener = choosePayTypeListener;
    }

    public interface OnChoosePayTypeListener {
        void onChoosePayType(String type);
    }
}
