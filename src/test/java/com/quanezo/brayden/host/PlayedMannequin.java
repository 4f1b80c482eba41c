package com.quanezo.brayden.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A mannequin played through Robolectric's Bluetooth shadows: it advertises its name to the LE
 * scan, offers the Nordic UART service to the app's GATT client, records every command the app
 * writes and answers status (0x51) and calibration (0x52) requests with 20-byte frames, the way
 * framework/protocol/mannequin reads them; a status request that runs it as DFU (0x51 with run-as 1)
 * restarts it into its bootloader: it answers nothing and drops the link. Frames are handed to the
 * app from the test thread by pump(), which AppTest.waitFor calls.
 */
public class PlayedMannequin {
	static final UUID UART = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
	static final UUID RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
	static final UUID TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
	/**
	 * The standard Client Characteristic Configuration descriptor, which lets the app turn on TX
	 * notifications.
	 */
	static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public final String address;
	public final String name;
	public final BluetoothDevice device;
	/**
	 * Sent as 8 bytes in the status frame: cut if longer, zero-padded if shorter.
	 */
	public String firmware = "101.1671";
	public int protocolVersion = 2;
	public int battery = 90;
	public int condition = 0;
	/** Calibration bytes 1..10: comp gnd, x mm, y mm, resp gnd, x ml, y ml, c low, c high, r low, r high. */
	public int[] calibration = {10, 50, 60, 10, 40, 70, 100, 120, 8, 12};
	public final List<byte[]> received = new ArrayList<byte[]>();

	private final ConcurrentLinkedQueue<byte[]> outbox = new ConcurrentLinkedQueue<byte[]>();
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic tx;
	private int seq;
	private int compressions;
	private int breaths;
	/**
	 * Set from the GATT write callback and read by pump() on the test thread, hence volatile.
	 */
	private volatile boolean restarting;

	public PlayedMannequin(String address, String name) {
		this.address = address;
		this.name = name;
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
	}

	/** Shows the mannequin to every LE scan the app runs now. */
	public void advertise() {
		byte[] n = name.getBytes();
		// One advertising structure: length (type byte plus name), type 0x09 (complete local
		// name), then the name. For example, "Brayden pro 0001" is 16 bytes, so record[0] is 17.
		// The name must fit in 60 bytes, and the zero bytes after it end the structures.
		byte[] record = new byte[62];
		record[0] = (byte) (n.length + 1);
		record[1] = 0x09;
		System.arraycopy(n, 0, record, 2, n.length);
		// Iterates over a copy, so a callback that stops its scan while being called does not
		// change the list being walked.
		for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(
				shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
			cb.onLeScan(device, -50, record);
		}
	}

	/** True once the app has opened a GATT link to this mannequin. */
	public boolean isLinkOpened() {
		List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
		// The newest link counts only if it is not the one already accepted, so a reconnect shows
		// as a new link.
		return !gatts.isEmpty() && gatts.get(gatts.size() - 1) != gatt;
	}

	/** Accepts the app's newest link: offers the UART service and reports the connection. */
	public void acceptLink() {
		List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
		gatt = gatts.get(gatts.size() - 1);
		BluetoothGattService service = new BluetoothGattService(UART, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ);
		tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(rx);
		service.addCharacteristic(tx);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).allowCharacteristicNotification(tx);
		// The app's callback is wrapped, so each write is recorded and answered before the app
		// hears that it went through.
		final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
		shadowOf(gatt).setGattCallback(new Relay(app) {
			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				// Cloned so that later changes to the characteristic's value do not alter the
				// recorded command.
				onCommand(c.getValue().clone());
				super.onCharacteristicWrite(g, c, status);
			}
		});
		shadowOf(gatt).notifyConnection(address);
	}

	/** Drops the link as a mannequin that is switched off. */
	public void drop() {
		shadowOf(gatt).notifyDisconnection(address);
	}

	/** Lets the app's newest link fail before it is up, as a mannequin switched off while the app connects. */
	public void refuse() {
		List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
		BluetoothGatt g = gatts.get(gatts.size() - 1);
		// Calls the app's callback directly, with a failure status, as for a link that never came
		// up.
		shadowOf(g).getGattCallback().onConnectionStateChange(g, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
	}

	/** How many links the app has opened to this mannequin so far. */
	public int links() {
		return shadowOf(device).getBluetoothGatts().size();
	}

	public boolean hasReceived(int command) {
		synchronized (received) {
			for (byte[] b : received) {
				if ((b[0] & 0xff) == command) return true;
			}
		}
		return false;
	}

	/** Queues a real-time frame: ten pressure samples, rate, position and breath values. */
	public void sendRealTime(int[] pressure, int cRate, boolean compression, int position, int resp, int rspd, boolean breath) {
		// The counters wrap at 256, like the single frame byte that carries them.
		if (compression) compressions = (compressions + 1) & 0xff;
		if (breath) breaths = (breaths + 1) & 0xff;
		byte[] f = new byte[20];
		f[0] = (byte) 0xa8;
		for (int i = 0; i < 10; i++) f[1 + i] = (byte) pressure[i];
		f[11] = (byte) cRate;
		f[12] = (byte) compressions;
		f[13] = (byte) position;
		f[14] = (byte) resp;
		f[15] = (byte) resp;
		f[16] = (byte) rspd;
		f[17] = (byte) breaths;
		// seq counts every frame from 0 to 255 and then starts again. Byte 19 stays 0.
		f[18] = (byte) (seq++ & 0xff);
		outbox.add(f);
	}

	/** Hands the queued frames to the app as TX notifications. */
	public void pump() {
		byte[] f;
		while ((f = outbox.poll()) != null) {
			// Delivered on the calling test thread, in queue order, not on the thread of the write
			// that queued them.
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx, f);
		}
		// The drop comes after the queued frames, so answers queued before the run-as request
		// still reach the app.
		if (restarting) {
			restarting = false;
			drop();
		}
	}

	private void onCommand(byte[] command) {
		synchronized (received) {
			received.add(command);
		}
		byte[] f = new byte[20];
		switch (command[0] & 0xff) {
		case 0x51:
			// command[2] is the run-as byte. A value of 1 queues no answer and sets the drop that
			// pump() performs.
			if (command.length > 2 && command[2] == 1) {
				restarting = true;
				break;
			}
			f[0] = (byte) 0xa2;
			// For example, "101.1671" fills all 8 bytes, 1 to 8.
			byte[] fw = Arrays.copyOf(firmware.getBytes(), 8);
			System.arraycopy(fw, 0, f, 1, 8);
			// Bytes 9 to 12 hold a fixed "1.00"; then come battery in 13, condition in 14 and
			// protocol version in 17.
			System.arraycopy("1.00".getBytes(), 0, f, 9, 4);
			f[13] = (byte) battery;
			f[14] = (byte) condition;
			f[15] = 0x02;
			f[16] = 0x01;
			f[17] = (byte) protocolVersion;
			outbox.add(f);
			break;
		case 0x52:
			f[0] = (byte) 0xa4;
			// The ten calibration values go to bytes 1 to 10, each cut to its low 8 bits.
			for (int i = 0; i < calibration.length; i++) f[1 + i] = (byte) calibration[i];
			outbox.add(f);
			break;
		default:
			break;
		}
	}

	/** Passes every callback on to the app's own. */
	static class Relay extends BluetoothGattCallback {
		final BluetoothGattCallback app;

		Relay(BluetoothGattCallback app) {
			this.app = app;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			app.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			app.onCharacteristicWrite(g, c, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			app.onDescriptorWrite(g, d, status);
		}

		/**
		 * Both overloads are relayed, so the app gets the frames whichever form the platform
		 * calls.
		 */
		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			app.onCharacteristicChanged(g, c);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
			app.onCharacteristicChanged(g, c, value);
		}
	}
}
