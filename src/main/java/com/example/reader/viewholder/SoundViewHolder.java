/*
 * Inflates the sound-list row layout but leaves every view as laid out, since setData does nothing
 * with the Person2 item.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;

import com.example.reader.R;
import com.example.reader.bean.Person2;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SoundViewHolder extends BaseViewHolder<Person2> {
    public SoundViewHolder(ViewGroup parent) {
        super(parent, R.layout.sound_list_item);
    }

    @Override
    public void setData(Person2 bn) {
    }
}
