/*
 * Binds a message into a row with its title, its content and an icon chosen by message type.
 * Tapping the row expands or collapses the content text. The expand state lives in the holder, not
 * in the bean.
 */
package com.example.reader.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.MyMessageBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class MyMessageViewHolder extends BaseViewHolder<MyMessageBean.ResultBean> {
    /**
     * True while briefText is expanded; setData does not reset it, so a rebound holder keeps the
     * last state.
     */
    private boolean isOpen=false;

    private final TextView nameText=$(R.id.my_message_item_name_text);
    private final TextView briefText=$(R.id.my_message_item_text);
    private final ImageView headImg= $(R.id.my_message_item_img);
    private final RelativeLayout rl_contain=$(R.id.rl_contain);

    public MyMessageViewHolder(ViewGroup parent) {
        super(parent, R.layout.fragment_message_item);
    }

    @Override
    public void setData(MyMessageBean.ResultBean bn) {
        nameText.setText(bn.getTitle());
        briefText.setText(bn.getContent());
        // Type "0" shows img37; any other value, including null, shows img38.
        if ("0".equals(bn.getMessageType())){
            headImg.setImageResource(R.drawable.img37);
        }else {
            headImg.setImageResource(R.drawable.img38);
        }

        // A new listener replaces the old one on every bind. A click anywhere in the container
        // switches briefText between two lines and no limit, then asks for a new layout.
        rl_contain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOpen) {
                    briefText.setMaxLines(2);
                    briefText.requestLayout();
                    isOpen = false;
                } else {
                    briefText.setMaxLines(Integer.MAX_VALUE);
                    briefText.requestLayout();
                    isOpen = true;
                }
            }
        });
    }
}
