/*
 * Keeps one Bluetooth LE link per lock address and runs request/reply exchanges over it. connect()
 * stores a fresh latch, then starts the GATT connection and waits on that latch. The callback then
 * discovers the service, subscribes to NOTIFY and counts the latch down through connected() or
 * close(). send() takes one command at a time. It writes each chunk and waits for the callback's
 * write confirmation on `written`. Then it waits for a whole frame that onCharacteristicChanged
 * rebuilds in `incoming` and hands over through `replies`. close() is the one teardown path. It
 * clears the shared link fields under the object lock and wakes every waiter.
 */
package cn.jalsavel.lockprotocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The link to one lock over Bluetooth LE (one connector per lock address). connect() connects and
 * turns on the lock's notifications; send() writes a command frame in WRITE_CHUNK-byte pieces to
 * the WRITE characteristic and waits for the reply frame, which arrives as notifications of the
 * NOTIFY characteristic and is put together by the length in its header (layout in TlvBuffer).
 */
public class BleLockConnector {
	public static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
	public static final UUID WRITE = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
	static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * A 45-byte frame goes out as three writes of 20, 20 and 5 bytes.
	 */
	static final int WRITE_CHUNK = 20;
	static final long CONNECT_TIMEOUT_MS = 10000;
	/**
	 * This limit applies separately to each chunk's write confirmation and then to the reply, so a
	 * three-chunk command can wait up to 20 s in all.
	 */
	static final long REPLY_TIMEOUT_MS = 5000;

	/**
	 * Keyed by the address string exactly as passed, so "c8:..." and "C8:..." get separate
	 * connectors; guarded by the class lock of getConnector.
	 */
	private static final Map<String, BleLockConnector> connectors = new HashMap<String, BleLockConnector>();

	public enum ConnectionStateEnum {
		Disconnected, Connecting, Connected
	}

	/**
	 * Hears the connector's state changes and the outcome of each command (error, or the reply).
	 */
	public interface Listener {
		void onStateChanged(String connectorID, ConnectionStateEnum state, Exception error);

		void onResponse(String connectorID, Exception error, Response response);
	}

	private final Context context;
	private final String mac;
	private volatile Listener listener;
	/**
	 * Volatile because both the GATT callback thread and the callers' threads read and write it.
	 */
	private volatile ConnectionStateEnum state = ConnectionStateEnum.Disconnected;
	/**
	 * The link fields are guarded by `this` and are null while there is no link; close() is the
	 * only place that clears them.
	 */
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic writeChar;
	/**
	 * Starts at count zero, so a close() before any connect() counts down harmlessly; connect()
	 * swaps in a fresh latch each time.
	 */
	private CountDownLatch ready = new CountDownLatch(0);
	/**
	 * Gets one permit per successful chunk write, plus one from close() to wake a waiting writer.
	 */
	private final Semaphore written = new Semaphore(0);
	/**
	 * Holds whole reply frames; an empty array marks that the link closed.
	 */
	private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
	/**
	 * Holds notification bytes that do not yet make a whole frame; guarded by its own monitor.
	 */
	private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
	// One command at a time; apart from the link's own lock, so a lost link can close it meanwhile.
	private final Object sending = new Object();

	private BleLockConnector(Context context, String mac) {
		// Keeping the application context, when there is one, stops the static registry from
		// keeping a caller's Activity alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.mac = mac;
	}

	/** The connector of the lock with this address, made on first use. */
	public static synchronized BleLockConnector getConnector(Context context, String mac) {
		BleLockConnector connector = connectors.get(mac);
		if (connector == null) {
			connector = new BleLockConnector(context, mac);
			connectors.put(mac, connector);
		}
		return connector;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public ConnectionStateEnum getState() {
		return state;
	}

	/**
	 * Connects and waits until the lock can take commands, at most CONNECT_TIMEOUT_MS. A failure
	 * goes to the listener as an error.
	 */
	public void connect() {
		if (state == ConnectionStateEnum.Connected) {
			return;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			// Only the listener's onResponse hears this failure; the state stays as it was.
			report(new ZKAcsException("蓝牙未开启"), null);
			return;
		}
		CountDownLatch latch = new CountDownLatch(1);
		// The new latch is in place before connectGatt starts, so any callback that counts down
		// hits this attempt's latch.
		synchronized (this) {
			ready = latch;
			setState(ConnectionStateEnum.Connecting, null);
			gatt = adapter.getRemoteDevice(mac).connectGatt(context, false, callback);
		}
		boolean done = false;
		try {
			done = latch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// A timeout ends up here, and so does a close() during connecting that counts the latch
		// down while the state is Disconnected.
		if (!done || state != ConnectionStateEnum.Connected) {
			ZKAcsTimeoutException error = new ZKAcsTimeoutException("连接门锁失败：" + mac);
			close(error);
			report(error, null);
		}
	}

	/** Disconnects and frees the link. */
	public void disconnect() {
		close(null);
	}

	/**
	 * Sends the command and returns the lock's reply, decoded by its code. No reply within
	 * REPLY_TIMEOUT_MS, or no link, throws ZKAcsTimeoutException.
	 */
	public Response send(Command command) {
		// This lock is separate from `this`, so close() can still clear the link while a send is
		// waiting.
		synchronized (sending) {
			return exchange(command);
		}
	}

	private Response exchange(Command command) {
		byte[] frame = command.encode();
		Log.d("BleLockConnector", command.getName() + " > " + ByteUtil.toHex(frame));
		// Clears what an earlier exchange left behind, so a stale reply, stray bytes or a spare
		// permit cannot satisfy this command.
		replies.clear();
		synchronized (incoming) {
			incoming.reset();
		}
		written.drainPermits();
		try {
			for (int pos = 0; pos < frame.length; pos += WRITE_CHUNK) {
				byte[] chunk = new byte[Math.min(WRITE_CHUNK, frame.length - pos)];
				System.arraycopy(frame, pos, chunk, 0, chunk.length);
				BluetoothGatt link;
				BluetoothGattCharacteristic characteristic;
				// Takes the link and characteristic under the lock, then writes outside it so
				// close() is never blocked by a pending write.
				synchronized (this) {
					link = gatt;
					characteristic = writeChar;
					if (link == null || characteristic == null || state != ConnectionStateEnum.Connected) {
						throw timeout(command);
					}
					characteristic.setValue(chunk);
				}
				// Each chunk waits for its onCharacteristicWrite success. A failed write status
				// never releases a permit, so it times out here. After close() the permit it
				// releases lets the loop go on, and the state check then throws.
				if (!link.writeCharacteristic(characteristic) || !written.tryAcquire(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
					throw timeout(command);
				}
			}
			byte[] reply = replies.poll(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
			// An empty reply is close()'s wake-up, so a lost link reads as no answer.
			if (reply == null || reply.length == 0) {
				throw timeout(command);
			}
			Log.d("BleLockConnector", command.getName() + " < " + ByteUtil.toHex(reply));
			// A reply that does not parse throws ZKAcsException from decode, straight to the
			// caller without a listener call.
			Response response = Response.decode(reply);
			report(null, response);
			return response;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw timeout(command);
		}
	}

	/**
	 * Each failure is both reported to the listener and returned for the caller to throw.
	 */
	private ZKAcsTimeoutException timeout(Command command) {
		ZKAcsTimeoutException error = new ZKAcsTimeoutException("门锁无应答：" + command.getName());
		report(error, null);
		return error;
	}

	private void report(Exception error, Response response) {
		// Copying the volatile field first means a concurrent setListener(null) cannot null it
		// between the check and the call.
		Listener l = listener;
		if (l != null) {
			l.onResponse(mac, error, response);
		}
	}

	private void setState(ConnectionStateEnum newState, Exception error) {
		// The state is set before the listener runs, so getState() inside onStateChanged already
		// gives the new state.
		state = newState;
		Listener l = listener;
		if (l != null) {
			l.onStateChanged(mac, newState, error);
		}
	}

	private void close(Exception error) {
		BluetoothGatt link;
		synchronized (this) {
			link = gatt;
			// The fields are nulled under the lock first, so exchange sees no link and stops
			// before the GATT object is closed.
			gatt = null;
			writeChar = null;
		}
		if (link != null) {
			link.disconnect();
			link.close();
		}
		// An empty reply wakes a send that is waiting.
		replies.offer(new byte[0]);
		written.release();
		ready.countDown();
		// The listener hears Disconnected once, even when close() runs again after a failed
		// connect.
		if (state != ConnectionStateEnum.Disconnected) {
			setState(ConnectionStateEnum.Disconnected, error);
		}
	}

	private final BluetoothGattCallback callback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				// A GATT-level connection is not yet usable; the state stays Connecting until
				// notifications are on.
				if (!g.discoverServices()) {
					close(new ZKAcsException("无法发现门锁服务"));
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
				// A clean disconnect reports no error; any failure status closes with the status
				// in the message, even if the link reports itself connected.
				close(status == BluetoothGatt.GATT_SUCCESS ? null : new ZKAcsException("蓝牙断开：" + status));
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(SERVICE) : null;
			BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY);
			BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE);
			if (notify == null || write == null || !g.setCharacteristicNotification(notify, true)) {
				close(new ZKAcsException("不是门锁：" + mac));
				return;
			}
			// writeChar is set early, but exchange still refuses because the state is not
			// Connected until the subscription is confirmed.
			synchronized (BleLockConnector.this) {
				writeChar = write;
			}
			BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
			// Without a configuration descriptor there is nothing to write, so the link counts as
			// ready at once.
			if (config == null) {
				connected();
				return;
			}
			config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			if (!g.writeDescriptor(config)) {
				close(new ZKAcsException("无法订阅门锁通知"));
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				connected();
			} else {
				close(new ZKAcsException("无法订阅门锁通知：" + status));
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				written.release();
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			if (!NOTIFY.equals(c.getUuid())) {
				return;
			}
			byte[] value = c.getValue();
			synchronized (incoming) {
				incoming.write(value, 0, value.length);
				byte[] got = incoming.toByteArray();
				// For example, a header whose length field reads 12 means a 17-byte frame.
				// Notifications of 10 and 10 bytes give 20 ≥ 17, so the first 17 bytes become the
				// frame and 3 stay as the start of the next one.
				if (got.length >= TlvBuffer.HEADER_SIZE && got.length >= TlvBuffer.frameSize(got)) {
					int size = TlvBuffer.frameSize(got);
					byte[] frame = new byte[size];
					System.arraycopy(got, 0, frame, 0, size);
					incoming.reset();
					incoming.write(got, size, got.length - size);
					replies.offer(frame);
				}
			}
		}
	};

	private void connected() {
		// The state is set before the latch is counted down, so connect() sees Connected when it
		// wakes.
		setState(ConnectionStateEnum.Connected, null);
		ready.countDown();
	}

}
