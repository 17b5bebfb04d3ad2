/*
 * Shows a searchable list of site names passed in by the caller and returns the one the user taps.
 * The caller's "data" string list stays whole in dataSiteNames. adapterData holds the filtered
 * copy that the ListView displays. Each text change rebuilds adapterData, and a tap sends back
 * adapterData's entry at that position.
 */
package com.bralaren.activity.sutong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SearchSiteActivity extends Activity{

    private EditText editText;
    private FrameLayout flBack;
    private ListView listView;
    private List<String> adapterData;
    private List<String> dataSiteNames;
    private ArrayAdapter mAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_site);
        initView();
        // The caller must supply the "data" extra. adapterData is a separate copy, so filtering
        // never alters the full list.
        dataSiteNames = getIntent().getStringArrayListExtra("data");
        adapterData = new ArrayList<>();
        adapterData.addAll(dataSiteNames);
        mAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,adapterData);
        listView.setAdapter(mAdapter);

        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> tempData = new ArrayList<String>();

                // Uses a case-sensitive substring match against the current text. Empty text
                // matches every name and restores the full list.
                for (String item : dataSiteNames)
                    if (item.contains(editText.getText().toString()))
                        tempData.add(item);
                adapterData.clear();
                adapterData.addAll(tempData);
                // A fresh adapter over the refilled list is set on every change.
                mAdapter = new ArrayAdapter(SearchSiteActivity.this,android.R.layout.simple_list_item_1,adapterData);
                listView.setAdapter(mAdapter);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reply reuses the launching intent and adds the tapped name under "name". It
                // finishes with result code 101, which the caller must check for.
                Intent intent = getIntent();
                intent.putExtra("name",adapterData.get(position));
                setResult(101,intent);
                finish();
            }
        });
    }

    private void initView() {
        flBack = (FrameLayout) findViewById(R.id.fl_back);
        editText = (EditText) findViewById(R.id.et_search);
        listView = (ListView) findViewById(R.id.listView);
    }
}
