/*
 * Keeps one Uart per device address in a lazily created singleton. start creates and registers the
 * Uart on first use, stop tears it down and removes it, and send is routed by address.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;

import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UartMgr {

	private static String TAG = UartMgr.class.getSimpleName();
    private static UartMgr instance = null;
    
    private Context context;

    /**
     * Keyed by device address; an address has an entry only between start and stop.
     */
    Map<String, Uart> map = new HashMap<String, Uart>();
    
    public UartMgr(Context context) {
		this.context = context;
		init();
	}
	
    public static UartMgr getInstance(Context context) {
        if (instance == null) {
            instance = new UartMgr(context);
        }

        return instance;
    }

	private void init() {
	}
	
	public void start(UserInfo userInfo, String address) {
		Uart uart = map.get(address);
        // create() runs only when the address has no entry; a repeated start reuses the existing
        // Uart, even if the user's uart id has changed since.
        if(uart==null) {
        	uart = getUart(userInfo.getUartId());
        	map.put(address, uart);
        	uart.create();
        }
        
        uart.startWithDeviceName(address);
	}
	
	public void stop(UserInfo userInfo, String address) {
		// Stopping an unknown address does nothing.
		Uart uart = map.get(address);
        if(uart!=null) {
        	uart.stop();
        	map.remove(address);
        }
	}
	
	public void send(String address, String sendText) {
		// Text sent to an address without an entry is dropped silently; the byte overload behaves
		// the same.
		Uart uart = map.get(address);
        if(uart!=null) {
        	uart.send(sendText);
        }
	}
	
	public void send(String address, byte[] b) {
		Uart uart = map.get(address);
        if(uart!=null) {
        	uart.send(b);
        }
	}
	
	public static Uart getUart(int userId) {
		Uart ret = null;
		// Ids 1 to 6 select Uart1 to Uart6; any other value, for example 0 or 7, yields the base
		// Uart bound to UARTService.
		switch(userId) {
		case 1: ret = new Uart1(); break;
		case 2: ret = new Uart2(); break;
		case 3: ret = new Uart3(); break;
		case 4: ret = new Uart4(); break;
		case 5: ret = new Uart5(); break;
		case 6: ret = new Uart6(); break;
		default: ret = new Uart(); break;
		}
		
		return ret;
	}

}
