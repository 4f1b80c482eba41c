package com.quanezo.brayden.framework.worker;

import com.quanezo.brayden.framework.protocol.exception.MoaMoaNoErrorException;
import com.quanezo.brayden.framework.workers.WorkerBeacon;

import java.util.List;

/**
 * A unit of work run on the worker thread from WorkerFactory; all works of one class share one
 * queue.
 */
public abstract class Work
{
	private static final String TAG = Work.class.getSimpleName();
	
	public static final int TIMEOUT_UNLIMITED = 0;
	
	/**
	 * Works with no worker class passed to the constructor go to the WorkerBeacon queue.
	 */
	Class<?> whichWorker = WorkerBeacon.class;
	Worker worker;

	public Work()
	{
		worker = WorkerFactory.getWorker(whichWorker);
	}
	
	public Work(Class<?> whichWorker)
	{
		this.whichWorker = whichWorker;

		worker = WorkerFactory.getWorker(whichWorker);
	}

	// Group 속성 비교
	public boolean isSameGroup(Work _work)
	{
		// Returns false by default, so hasSameGroup and getCountOfGroupWork match nothing unless a
		// subclass overrides this.
		return false;
	}
	
	public void start()
	{
		// When the factory gives no worker, every queueing call does nothing without any error.
		if (worker != null) worker.addWork(this);
	}

	public void addGroupToFirst(List<Work> _works)
	{
		if (worker != null) worker.addWorksToFirst(_works);
	}
	
	public void start(Option option)
	{
		if (worker != null) 
		{
			switch (option)
			{
			case start: worker.addWork(this); break;
			case start_first: worker.addFirst(this); break;
			case remove_all_same_and_start: worker.addAfterRemoveAllSame(this); break;
			case remove_all_same_and_start_first: worker.addFirstAfterRemoveAllSame(this); break;
			case remove_all_same_agument_and_start: worker.addAfterRemoveAllSameAgument(this); break;
			case remove_all_same_agument_and_start_first: worker.addFirstAfterRemoveAllSameAgument(this); break;
			}
		}
	}
	
	public void removeAll()
	{
		if (worker != null) worker.removeAll(this);
	}
	
	public abstract void doWork();

	protected void sleep()
	{
		try
		{
			// Interruption is ignored, so the wait can end early and the interrupt flag is
			// cleared.
			Thread.sleep(1);
		} catch (InterruptedException e)
		{
		}
	}
	
	protected void sleep( long mili )
	{
		try
		{
			Thread.sleep(mili);
		}
		catch (InterruptedException e)
		{
		}
	}
	
	/**
	 * Every instance of a class has the same hash, so the "same" options and removeAll(Class)
	 * match by class, because a Class is its own hashCode.
	 */
	@Override
	public int hashCode()
	{
		return getClass().hashCode();
	}
	
	public enum Option
	{
		start ,								//work를 무조건 추가 한다.
		start_first,						//work를 무조건 worker queue의 첫 번째에 추가 한다.(queue가 많을 경우 시간이 많이 소요되므로 남용하지 마세요!!)
		remove_all_same_and_start,			//work와 같이 동일한 classname인 work를 모두 삭제 한 뒤 추가한다. work가 1, work2, work3에서 work3를 추가하고자 하면(work1, work2, work3)
		remove_all_same_and_start_first,	//work와 같이 동일한 classname인 work를 모두 삭제 한 뒤 첫 번째에 추가한다. work가 1, work2, work3에서 work3를 추가하고자 하면(work3, work1, work2)
		remove_all_same_agument_and_start,	//work와 값까지 같은(equals) work를 모두 삭제 한 뒤 추가한다. work가 1, work2, work3에서 work3를 추가하고자 하면(work1, work2, work3) 
		remove_all_same_agument_and_start_first,//work와 값까지 같은(equals) work를 모두 삭제 한 뒤 첫 번째에 추가한다. work가 1, work2, work3에서 work3를 추가하고자 하면(work3, work1, work2)
	}
	
	public Worker getWorker()
	{
		return worker;
	}
	
	/**
	 * The default value means no error; subclasses replace it through setException.
	 */
	private Exception exception = new MoaMoaNoErrorException("OK");
	public Exception getException()
	{
		return exception;
	}
	protected void setException( Exception e )
	{
		exception = e;
	}
}
