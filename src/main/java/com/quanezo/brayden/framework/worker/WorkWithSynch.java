/*
 * Runs the subclass's doSynchWork directly on the worker thread, so the Work ends when it returns.
 */
package com.quanezo.brayden.framework.worker;

public abstract class WorkWithSynch extends Work
{
	public WorkWithSynch()
	{
		super();
	}
	
	public WorkWithSynch( Class<?> whichWorker )
	{
		super( whichWorker );
	}
	
	@Override
	public void doWork()
	{
		doSynchWork();
	}
	
	public abstract void doSynchWork();
}
