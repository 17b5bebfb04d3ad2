/*
 * Lets the user pick one classic Bluetooth device from a list passed in the launching intent and
 * returns its address to the caller. The adapter's constructor splits each incoming entry into the
 * parallel names and macs lists, getView shows both per row, and onListItemClick sends back macs
 * at the tapped position under 'BT-Address' with RESULT_OK before finishing.
 */
package com.bralaren.activity.sutong;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.util.SimpleViewHolder;

import java.util.ArrayList;

/**
 * 经典蓝牙设备列表，选中后返回设备地址
 */
public class BTDeviceListActivity extends ListActivity {
    LayoutInflater inflater;
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> macs = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = this.getLayoutInflater();
        Intent intent = this.getIntent();
        // The 'SUP-BT-Devices' extra must be present, because the adapter iterates it directly.
        ArrayList<String> list = intent.getStringArrayListExtra("SUP-BT-Devices");
        DeviceAdapter adapter = new DeviceAdapter(list);
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent data = new Intent();
        data.putExtra("BT-Address", macs.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    class DeviceAdapter extends BaseAdapter {
        public DeviceAdapter(ArrayList<String> devices) {
            int index = 0;
            for (String item : devices) {
                // Splits at the last '|', so a name may itself contain '|':
                // 'Printer|A|00:11:22:33:44:55' gives name 'Printer|A' and address
                // '00:11:22:33:44:55'. An entry with no '|' makes substring(0, -1) throw.
                index = item.lastIndexOf("|");
                names.add(item.substring(0, index));
                macs.add(item.substring(index + 1, item.length()));
            }
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and a new row is inflated only when convertView is null.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.device_list_item, null);
            }
            TextView name = SimpleViewHolder.get(convertView, R.id.device_name);
            TextView mac = SimpleViewHolder.get(convertView, R.id.device_mac);
            name.setText(names.get(position));
            mac.setText(macs.get(position));
            return convertView;
        }
    }
}
