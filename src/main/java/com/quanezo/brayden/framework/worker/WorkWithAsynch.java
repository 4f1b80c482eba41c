/*
 * Turns a callback-style job into a blocking one for the worker thread: doWork starts
 * doAsynchWork, then polls every 100 ms until doneAsynchWork sets a flag under this object's lock
 * or the timeout passes.
 */
package com.quanezo.brayden.framework.worker;

import android.util.Log;

public abstract class WorkWithAsynch extends Work
{
	private static String TAG = WorkWithAsynch.class.getSimpleName();
	
	private boolean bAsynchWorkDone = false;
	protected int timeout = 60000;
	
	public WorkWithAsynch()
	{
		super();
	}
	
	public WorkWithAsynch(Class<?> whichWorker)
	{
		super(whichWorker);
	}

	@Override
	public void doWork()
	{
		long startTime = System.currentTimeMillis();
		
		doAsynchWork();
		// With the default 60000 ms, a callback that never arrives ends the wait at the first poll
		// after 60 s; a timeout of 0 waits forever.
		while (!isAsynchWorkDone())
		{
			sleep(100);
			if( timeout != TIMEOUT_UNLIMITED && System.currentTimeMillis() - startTime > timeout )
			{
				Log.d(TAG, "TimeOut !!!!");
				doneAsynchWork();
				break;
			}
		}
	}
	
	public synchronized void doneAsynchWork()
	{
		bAsynchWorkDone = true;
	}
	
	private synchronized boolean isAsynchWorkDone()
	{
		return bAsynchWorkDone;
	}
	
	public abstract void doAsynchWork();

	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}
}
