/*
 * Shows scanned Bluetooth devices two per row and turns a tap on one into a connection attempt.
 * Scan results enter through addOrUpdateDevice, which keeps one entry per device and refreshes the
 * list. getCount and getView map each row to a pair of entries in listData. Each visible slot gets
 * its own click listener that stops scanning, records the device on the shared UserInfo and in
 * ScanMgr, then starts a beacon check work for it.
 */
package com.quanezo.brayden.ui.intro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.framework.works.nordic.WorkCheckedBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkCheckedDfuSafetyBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStopScan;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.ScanMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class RegistBandListAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;
	/**
	 * Devices in arrival order; entry 2n fills the left slot and entry 2n+1 the right slot of row
	 * n.
	 */
	private ArrayList<ExtendedBluetoothDevice> listData = new ArrayList<ExtendedBluetoothDevice>();
	UserInfo userInfo;

	public RegistBandListAdapter(Context context, UserInfo userInfo) {
		this.context = context;
		this.userInfo = userInfo;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int count = listData.size();
		if (count == 0)
			return 0;
		// Rows are half the device count rounded up: 4 devices give 2 rows, 5 give 3, with the
		// last row's right slot left empty.
		if (count % 2 == 0) {
			return count / 2;
		}
		return count / 2 + 1;
	}

	@Override
	public ExtendedBluetoothDevice getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ClickItem implements View.OnClickListener {
		ExtendedBluetoothDevice device;
		UserInfo userInfo;

		public ClickItem(ExtendedBluetoothDevice device, UserInfo userInfo) {
			super();
			this.device = device;
			this.userInfo = userInfo;
		}

		@Override
		public void onClick(View v) {

			// Scanning is stopped before the selected device is stored and checked.
			WorkStopScan workStopScan = new WorkStopScan();
			workStopScan.start();

			userInfo.setMac(device.getAddress());
			userInfo.setDevice(device);

			ScanMgr scanMgr = ScanMgr.getInstance(context);
			scanMgr.addAddressConnected(device.getAddress());


			// A device advertising either DFU name goes to the DFU safety check; any other name,
			// including a null one, goes to the ordinary beacon check.
			if (BraydenUtils.DFU_DEVICE_NAME.equals(device.getDevice().getName())
					|| BraydenUtils.DFU_DEVICE_NAME2.equals(device.getDevice().getName())) {
				WorkCheckedDfuSafetyBeacon connectingSafetyBeacon = new WorkCheckedDfuSafetyBeacon(device, userInfo);
				connectingSafetyBeacon.start();
			} else {
				WorkCheckedBeacon checkedBeacon = new WorkCheckedBeacon(device, userInfo);
				checkedBeacon.start();
			}

		}
	};

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row view may still show an earlier pair, so each slot's visibility is set
		// again below on every call.
		if (v == null)
			v = (View) inflater.inflate(R.layout.regist_device_list_item, parent, false);
		View deviceItem1 = v.findViewById(R.id.item1);
		TextView name1 = (TextView) v.findViewById(R.id.name1);
		TextView address1 = (TextView) v.findViewById(R.id.address1);
		ImageView rssi1 = (ImageView) v.findViewById(R.id.rssi1);

		View deviceItem2 = v.findViewById(R.id.item2);
		TextView name2 = (TextView) v.findViewById(R.id.name2);
		TextView address2 = (TextView) v.findViewById(R.id.address2);
		ImageView rssi2 = (ImageView) v.findViewById(R.id.rssi2);

		ExtendedBluetoothDevice d1 = null;
		ExtendedBluetoothDevice d2 = null;

		// Row 2 reads listData entries 4 and 5; an index past the end leaves that device null.
		int a1 = pos * 2;
		int a2 = pos * 2 + 1;
		if (listData.size() > a1)
			d1 = listData.get(a1);

		if (listData.size() > a2)
			d2 = listData.get(a2);

		if (d1 == null) {
			// INVISIBLE rather than GONE keeps the empty slot's space in the row.
			deviceItem1.setVisibility(View.INVISIBLE);
		} else {
			deviceItem1.setVisibility(View.VISIBLE);
		}

		if (d2 == null) {
			deviceItem2.setVisibility(View.INVISIBLE);
		} else {
			deviceItem2.setVisibility(View.VISIBLE);
		}

		if (d1 != null) {
			name1.setText(d1.name != null ? d1.name : context.getString(R.string.not_available));
			address1.setText(d1.getAddress());
			// -1000 marks a device without an RSSI reading
			if (!d1.isBonded || d1.rssi != -1000) {
				// Maps an RSSI from -127..20 to an image level of 0..100: -60 gives 100*67/147,
				// truncated to 45. The level is left unchanged only for a bonded device with no
				// reading.
				final int rssiPercent = (int) (100.0f * (127.0f + d1.rssi) / (127.0f + 20.0f));
				rssi1.setImageLevel(rssiPercent);
			}
			deviceItem1.setOnClickListener(new ClickItem(d1,userInfo));
		}

		if (d2 != null) {
			name2.setText(d2.name != null ? d2.name : context.getString(R.string.not_available));
			address2.setText(d2.getAddress());
			if (!d2.isBonded || d2.rssi != -1000) {
				final int rssi = (int) (100.0f * (127.0f + d2.rssi) / (127.0f + 20.0f));
				rssi2.setImageLevel(rssi);
			}
			deviceItem2.setOnClickListener(new ClickItem(d2,userInfo));
		}

		return v;
	}

	public void addOrUpdateDevice(ExtendedBluetoothDevice device) {
		// An entry equal to the incoming device is updated in place and keeps its slot, so
		// repeated scan hits refresh name and RSSI without duplicating the device.
		final int indexInNotBonded = listData.indexOf(device);
		if (indexInNotBonded >= 0) {
			final ExtendedBluetoothDevice previousDevice = listData.get(indexInNotBonded);
			previousDevice.name = device.name;
			previousDevice.rssi = device.rssi;
			notifyDataSetChanged();
		} else {
			listData.add(device);
			notifyDataSetChanged();
		}
	}

	public void clearDevices() {
		listData.clear();
		notifyDataSetChanged();
	}
}
