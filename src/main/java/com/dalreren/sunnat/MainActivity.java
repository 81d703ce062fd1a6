/*
 * Shows the screen after the splash, a list of sunnah titles. It copies ContentStore's list into
 * AppConfig.sunnahs. On a tap it stores the row in AppConfig.currentIndex before opening
 * SunnahContent, so the reader finds both through AppConfig rather than through intent extras.
 */
package com.dalreren.sunnat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import common.data.model.SunnahItem;

import com.dalreren.helper.ContentStore;
import com.dalreren.sunnat.dailylife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the titles of all sunnahs. A tap opens SunnahContent at that row.
 */
public class MainActivity extends BaseActivity {

    private ListView sunnahList;

    @Override
    protected void setupViews(Bundle savedState) {
        context = this;
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(AppConfig.appTitle);

        // The store must already be loaded; otherwise the list is empty and no rows appear.
        AppConfig.sunnahs = ContentStore.getInstance(context).getSunnahList();
        List<String> titles = new ArrayList<>();
        for (SunnahItem item : AppConfig.sunnahs) {
            titles.add(item.getTitle());
        }
        sunnahList = findViewById(R.id.sunnah_list);
        sunnahList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void setupListeners(Bundle savedState) {
        sunnahList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Titles were added in list order, so the row position is the list index; for
                // example, the third row gives 2.
                AppConfig.currentIndex = position;
                openActivity(SunnahContent.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
