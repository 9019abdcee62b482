/*
 * Builds its list in code, with no layout file, over the base_cities string array, and closes on
 * the first tap.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvoza.client.base.R;

/**
 * Lists the cities the map's places lie in; the tapped one goes back as "city_name".
 */
public class CityNameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] cities = getResources().getStringArray(R.array.base_cities);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array the adapter shows, so the name returned
                // matches the row tapped. Leaving with Back sets no result, so the caller sees a
                // cancel.
                setResult(RESULT_OK, new Intent().putExtra("city_name", cities[position]));
                finish();
            }
        });
        setContentView(list);
    }
}
