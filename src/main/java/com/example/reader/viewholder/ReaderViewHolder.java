/*
 * A header row whose title is always the fixed string set in setData; the Person bean passed in is
 * not read.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.Person;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ReaderViewHolder extends BaseViewHolder<Person> {

    private TextView title=$(R.id.tv_title);

    public ReaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.reader_head_item);
    }

    @Override
    public void setData(Person bn) {

        title.setText("小说漫画");
    }
}
