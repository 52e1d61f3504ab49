/*
 * Shows a grid of guide authors from GuideAuthorAdapter; tapping any cell opens the author detail
 * screen, and the back icon finishes the activity.
 */
package com.example.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.reader.R;
import com.example.reader.adapter.GuideAuthorAdapter;

/*
* 导读 -- 作者
* */
public class GuideAuthorActivity extends BaseActivity {

    private GridView mGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_author);
        ImageView finish = (ImageView) findViewById(R.id.feedback_back);
        finish.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }
        );
        mGridview = (GridView) findViewById(R.id.gridview);

        mGridview.setAdapter(new GuideAuthorAdapter(this));
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same screen is started whatever the tapped position, and the intent carries
                // no extras.
                startActivity(new Intent(GuideAuthorActivity.this, AuthorDetailsActivity.class));
            }
        });

    }
}
