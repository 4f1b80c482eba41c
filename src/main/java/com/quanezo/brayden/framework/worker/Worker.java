/*
 * Runs queued Work objects one at a time on a single background WorkerThread that the constructor
 * starts. Callers add, reorder or remove entries in queue under its lock and notify it, while the
 * thread waits on the same lock whenever the queue is empty. For each Work it takes entry 0,
 * reports Start and Running, runs doWork, then reports Stop. Each report goes to every listener in
 * mapFirstResultListener before any in mapResultListener. It is posted to the listener's Handler,
 * or run directly on the worker thread when that Handler is null.
 */
package com.quanezo.brayden.framework.worker;

import android.os.Handler;
import android.util.Log;

import com.quanezo.brayden.framework.utils.PrintDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Worker
{
	private String TAG = Worker.class.getSimpleName();
	/**
	 * Shared by callers and the worker thread; every read and change in this class happens under a
	 * lock on the list itself, and index 0 is the next Work to run.
	 */
	private ArrayList<Work> queue = new ArrayList<Work>();

	/**
	 * Listeners here hear each state before those in mapResultListener; the value is the Handler
	 * to post to, or null to be called on the worker thread.
	 */
	private HashMap<WorkerResultListener, Handler> mapFirstResultListener = new HashMap<WorkerResultListener, Handler>();
	private HashMap<WorkerResultListener, Handler> mapResultListener = new HashMap<WorkerResultListener, Handler>();

	private boolean stop = false;

	public Worker()
	{
		// The workerThread field initializer has already run when this body starts, so the thread
		// exists here and begins waiting for Work at once.
		workerThread.start();
	}

	public void addFirstListener(WorkerResultListener l, Handler h)
	{
		// Each listener map is changed under its own lock, the same lock its
		// sendTo*Listener* methods iterate under.
		synchronized (mapFirstResultListener)
		{
			mapFirstResultListener.put(l, h);
		}
	}

	public void removeFirstListener(WorkerResultListener l)
	{
		synchronized (mapFirstResultListener)
		{
			mapFirstResultListener.remove(l);
		}
	}

	public void addListener(WorkerResultListener l, Handler h)
	{
		synchronized (mapResultListener)
		{
			mapResultListener.put(l, h);
		}
	}

	public void removeListener(WorkerResultListener l)
	{
		synchronized (mapResultListener)
		{
			mapResultListener.remove(l);
		}
	}

	public void addWork(Work work)
	{
		synchronized (queue)
		{
			queue.add(work);
			queue.notify();
		}
	}

	/**
	 * The list keeps its own order ahead of what was queued: queue [A, B] plus works [X, Y]
	 * becomes [X, Y, A, B].
	 */
	public void addWorksToFirst(List<Work> works)
	{
		synchronized (queue)
		{
			queue.addAll(0, works);
			queue.notify();
		}
	}

	public void addFirst(Work work)
	{
		synchronized (queue)
		{
			queue.add(0, work);
			queue.notify();
		}
	}

	// Worker.Work를 추가할 때, 같은 hashCode를 가진 Work가 있다면 삭제한다.
	public void addAfterRemoveAllSame(Work work)
	{
		synchronized (queue)
		{
			Iterator<Work> it = queue.iterator();
			while (it.hasNext() == true)
			{
				Work qWork = it.next();
				// Work.hashCode returns its class's hashCode, so unless a subclass overrides it
				// this drops every queued Work of the same class: [W1, W2, W3a] plus W3b becomes
				// [W1, W2, W3b].
				if (qWork.hashCode() == work.hashCode())
					it.remove();
			}

			queue.add(work);
			queue.notify();
		}
	}

	// Worker.Work를 추가할 때, 같은 hashCode를 가진 Work가 있다면 삭제한다.
	public void addFirstAfterRemoveAllSame(Work work)
	{
		synchronized (queue)
		{
			Iterator<Work> it = queue.iterator();
			while (it.hasNext() == true)
			{
				Work qWork = it.next();
				if (qWork.hashCode() == work.hashCode())
					it.remove();
			}

			// Same removal as addAfterRemoveAllSame, but the new Work goes to the front: [W1, W2,
			// W3a] plus W3b becomes [W3b, W1, W2].
			queue.add(0, work);
			queue.notify();
		}
	}

	/*
	 * Worker.Work를 추가할 때, 같은 객체(Work 내부의 변수까지 모두 같은)값 을 가진 Work가 있다면
	 * 삭제한다.
	 */
	public void addAfterRemoveAllSameAgument(Work work)
	{
		synchronized (queue)
		{
			Iterator<Work> it = queue.iterator();
			while (it.hasNext() == true)
			{
				Work qWork = it.next();
				// Work does not override equals here, so without a subclass override only the same
				// instance matches.
				if (qWork.equals(work))
					it.remove();
			}

			queue.add(work);
			queue.notify();
		}
	}

	/*
	 * Worker.Work를 추가할 때, 같은 객체(Work 내부의 변수까지 모두 같은)값 을 가진 Work가 있다면
	 * 삭제한다.
	 */
	public void addFirstAfterRemoveAllSameAgument(Work work)
	{
		synchronized (queue)
		{
			Iterator<Work> it = queue.iterator();
			while (it.hasNext() == true)
			{
				Work qWork = it.next();
				if (qWork.equals(work))
					it.remove();
			}

			queue.add(0, work);
			queue.notify();
		}
	}

	public void removeAll(Work work)
	{
		removeAll(work.getClass());
	}

	public void removeAll(Class<?> clazz)
	{
		synchronized (queue)
		{
			int removeCount = 0;
			Iterator<Work> it = queue.iterator();
			while (it.hasNext() == true)
			{
				Work qWork = it.next();
				// Matches because Work.hashCode returns getClass().hashCode(); this holds only
				// while the subclass keeps that hashCode.
				if (qWork.hashCode() == clazz.hashCode())
				{
					it.remove();
					++removeCount;
				}
			}
			// Wakes the worker thread even when the queue is now empty; run re-checks the size
			// before taking an entry, so it just waits again.
			queue.notify();
		}
	}

	public void removeAll()
	{
		synchronized (queue)
		{
			int removeCount = 0;
			Iterator<Work> it = queue.iterator();
			while (it.hasNext() == true)
			{
				Work work = it.next();
				it.remove();
				++removeCount;
			}
			queue.notify();
		}
	}

	public boolean hasWork(Class _work)
	{
		boolean ret = false;
		if (_work != null)
		{
			synchronized (queue)
			{
				for (Work work : queue)
				{
					// Matching is by simple class name, so classes with the same simple name in
					// different packages count as the same.
					String workName = work.getClass().getSimpleName();
					String _workName = _work.getSimpleName();
					if (workName.equals(_workName)) 
					{
						ret = true;
						break;
					}
				}
			}
		}
		
		return ret;
	}

	/**
	 * True when a Work of that simple class name is queued, or is the one the worker thread holds
	 * between taking it from queue and sending Stop.
	 */
	public boolean hasWorkOrRunning(Class _work)
	{
		boolean has = true;
		if ( hasWork( _work ) == false )
		{
			Work currentWork = null;
			if( workerThread != null )
				currentWork = workerThread.getWork();
			if( currentWork == null ) return false;
			
			String workName = currentWork.getClass().getSimpleName();
			String _workName = _work.getSimpleName();
			if (workName.equals(_workName) == false)
			{
				has = false;
			}
		}
		
		return has;
	}

	/**
	 * Work.isSameGroup returns false in the base class, so this and getCountOfGroupWork find
	 * nothing unless a subclass overrides it.
	 */
	public boolean hasSameGroup(Work _work)
	{
		boolean ret = false;
		if (_work != null)
		{
			synchronized (queue)
			{
				for (Work work : queue)
				{
					if (work.isSameGroup(_work) == true) 
					{
						ret = true;
						break;
					}
				}
			}
		}
		
		return ret;
	}

	public int getCountOfWork( Class _work )
	{
		int retCount = 0;
		if (_work != null)
		{
			synchronized (queue)
			{
				for (Work work : queue)
				{
					String workName = work.getClass().getSimpleName();
					String _workName = _work.getSimpleName();
					if (workName.equals(_workName))++retCount;
				}
			}
		}
		return retCount;
	}

	public int getCountOfSameWork( Work _work )
	{
		int retCount = 0;
		if (_work != null)
		{
			synchronized (queue)
			{
				for (Work work : queue)
				{
					String workName = work.getClass().getSimpleName();
					String _workName = _work.getClass().getSimpleName();
					if (work.equals( _work )) ++retCount;
				}
			}
		}
		return retCount;
	}

	public int getCountOfGroupWork( Work _work )
	{
		int retCount = 0;
		if (_work != null)
		{
			synchronized (queue)
			{
				for (Work work : queue)
				{
					String workName = work.getClass().getSimpleName();
					String _workName = _work.getClass().getSimpleName();
					if (work.isSameGroup( _work )) ++retCount;
				}
			}
		}
		return retCount;
	}

	public void stop()
	{
	}

	/*
	 * Private Function
	 */

	private WorkerThread workerThread = new WorkerThread(this);

	/**
	 * Runs on the worker thread; holding the map lock makes addFirstListener and
	 * removeFirstListener wait until every listener has been posted to or called.
	 */
	private void sendToFirstListenerWhenStart(Worker worker, Work work)
	{
		synchronized (mapFirstResultListener)
		{
			Iterator<WorkerResultListener> it = mapFirstResultListener.keySet().iterator();
			while (it.hasNext())
			{
				WorkerResultListener l = it.next();
				Handler handler = mapFirstResultListener.get(l);
				if (handler != null)
				{
					handler.post(new PostResult(worker, l, work,
							WorkerResultListener.WorkState.Start));
				} else
				{
					// Without a Handler the listener runs here, synchronously and under the map
					// lock, so a slow listener delays the Work's next step.
					new PostResult(worker, l, work, WorkerResultListener.WorkState.Start)
							.run();
				}
			}
		}
	}

	private void sendToFirstListenerWhenRunning(Worker worker, Work work)
	{
		synchronized (mapFirstResultListener)
		{
			Iterator<WorkerResultListener> it = mapFirstResultListener.keySet()
					.iterator();
			while (it.hasNext())
			{
				WorkerResultListener l = it.next();
				Handler handler = mapFirstResultListener.get(l);
				if (handler != null)
				{
					handler.post(new PostResult(worker, l, work,
							WorkerResultListener.WorkState.Running));
				} else
				{
					new PostResult(worker, l, work,
							WorkerResultListener.WorkState.Running).run();
				}
			}
		}
	}

	private void sendToFirstListenerWhenStop(Worker worker, Work work)
	{
		synchronized (mapFirstResultListener)
		{
			Iterator<WorkerResultListener> it = mapFirstResultListener.keySet()
					.iterator();
			while (it.hasNext())
			{
				WorkerResultListener l = it.next();
				Handler handler = mapFirstResultListener.get(l);
				if (handler != null)
				{
					handler.post(new PostResult(worker, l, work,
							WorkerResultListener.WorkState.Stop));
				} else
				{
					new PostResult(worker, l, work, WorkerResultListener.WorkState.Stop)
							.run();
				}
			}
		}
	}

	private void sendToSecondListenerWhenStart(Worker worker, Work work)
	{
		synchronized (mapResultListener)
		{
			Iterator<WorkerResultListener> it = mapResultListener.keySet()
					.iterator();
			while (it.hasNext())
			{
				WorkerResultListener l = it.next();
				Handler handler = mapResultListener.get(l);
				if (handler != null)
				{
					handler.post(new PostResult(worker, l, work,
							WorkerResultListener.WorkState.Start));
				} else
				{
					new PostResult(worker, l, work, WorkerResultListener.WorkState.Start)
							.run();
				}
			}
		}
	}

	private void sendToSecondListenerWhenRunning(Worker worker, Work work)
	{
		synchronized (mapResultListener)
		{
			Iterator<WorkerResultListener> it = mapResultListener.keySet()
					.iterator();
			while (it.hasNext())
			{
				WorkerResultListener l = it.next();
				Handler handler = mapResultListener.get(l);
				if (handler != null)
				{
					handler.post(new PostResult(worker, l, work,
							WorkerResultListener.WorkState.Running));
				} else
				{
					new PostResult(worker, l, work, WorkerResultListener.WorkState.Running)
							.run();
				}
			}
		}
	}

	private void sendToSecondListenerWhenStop(Worker worker, Work work)
	{
		synchronized (mapResultListener)
		{
			Iterator<WorkerResultListener> it = mapResultListener.keySet()
					.iterator();
			while (it.hasNext())
			{
				WorkerResultListener l = it.next();
				Handler handler = mapResultListener.get(l);
				if (handler != null)
				{
					handler.post(new PostResult(worker, l, work,
							WorkerResultListener.WorkState.Stop));
				} else
				{
					new PostResult(worker, l, work, WorkerResultListener.WorkState.Stop)
							.run();
				}
			}
		}
	}

	/**
	 * Captures worker, work and state when sent, so a post that runs later still reports the Work
	 * it was made for after the thread has moved on.
	 */
	class PostResult implements Runnable
	{
		Worker worker;
		WorkerResultListener l;
		Work work;
		WorkerResultListener.WorkState state;

		public PostResult(Worker owner, WorkerResultListener l, Work work,
				WorkerResultListener.WorkState state)
		{
			this.worker = owner;
			this.l = l;
			this.work = work;
			this.state = state;
		}

		@Override
		public void run()
		{
			l.OnWorkState(worker, work, state);
		}

	}

	/**
	 * The single thread that drains queue; work holds the Work being processed so hasWorkOrRunning
	 * can see it through getWork.
	 */
	private class WorkerThread extends Thread
	{
		Work work = null;
		private Worker worker;

		public WorkerThread(Worker owner)
		{
			worker = owner;
			getPriority(); // getPriority()를 호출하고 아무것도 하지 않음..
			// Priority 4 is one step below Thread.NORM_PRIORITY (5).
			setPriority(4);
			// Sets the enclosing Worker's TAG, used by run's debug log, to the owner's simple
			// class name, which differs from Worker for subclasses.
			TAG = owner.getClass().getSimpleName();
		}

		public synchronized Work getWork()
		{
			return work;
		}
		
		public void run()
		{
			try
			{
				while (stop == false)
				{
					synchronized (queue)
					{
						// The size check and wait share the lock used by the add methods' notify,
						// so a Work added after the check cannot be missed.
						if (queue.size() == 0) queue.wait();
					}

					work = null;
					synchronized (queue)
					{
						// Re-checked under the lock because removeAll may have emptied the queue
						// after the wait; then work stays null and the loop waits again.
						if (queue.size() > 0) work = queue.remove(0);
					}
					
					if (work != null)
					{
						// With a Handler these are only posts, so listeners may handle Start or
						// Running after doWork has already begun or ended on this thread.
						sendToFirstListenerWhenStart(worker, work);
						sendToSecondListenerWhenStart(worker, work);
						
						sendToFirstListenerWhenRunning(worker, work);
						sendToSecondListenerWhenRunning(worker, work);
						
						long nowTime = System.currentTimeMillis();
						if (work instanceof PrintDebug)
						{
							Log.d(TAG, "start : " + work.getClass().getSimpleName());
						}
						
						// An Exception from doWork is printed and swallowed so Stop is still sent
						// and the thread goes on to the next Work.
						try
						{
							work.doWork();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						
						nowTime = System.currentTimeMillis();
						
						sendToFirstListenerWhenStop(worker, work);
						sendToSecondListenerWhenStop(worker, work);
						
						work = null;
					}
					
				}
			} catch (InterruptedException e)
			{
				// An interrupt during queue.wait ends run, so this Worker takes no more Work.
				e.printStackTrace();
			}
		}
	}
}
