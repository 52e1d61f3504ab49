/*
 * Shows a grid of books with a back button, and tapping any grid item opens BookDetailsActivity.
 */
package com.example.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.example.reader.R;
import com.example.reader.view.HeaderGridView;

public class BooksActivity extends BaseActivity {

    private HeaderGridView mGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ImageView feedback_back = (ImageView) findViewById(R.id.feedback_back);
        feedback_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridview = (HeaderGridView) findViewById(R.id.gridview);
        // The clicked position and id are not used.
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BooksActivity.this, BookDetailsActivity.class);
                // The intent carries no extras, so the details screen gets no "ID" value from
                // here.
                startActivity(intent);
            }
        });
    }
}
