package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides object pool which allows for multiple threads to obtain pooled
 * objects. Access to the pool is synchronized.
 * 
 * @param <T>
 *            Type of pooled objects
 */
public class ObjectPool<T> {
	private Class<T> type = null;

	private List<T> pool = new ArrayList<T>();

	public ObjectPool(Class<T> cls) {
		this.type = cls;
	}

	/**
	 * Obtains pooled object
	 * 
	 * @return Acquired object. If there is no object in pool, new one is
	 *         created and returned
	 */
	public T acquire() {
		// Returns null if the instance cannot be created; type needs an accessible no-arg
		// constructor.
		T obj = null;
		synchronized (pool) {
			if (pool.size() == 0) {
				try {
					obj = type.newInstance();
				} catch (Exception ex) {
					Logger.log(LogZones.FLAG_ERROR, ObjectPool.class, new Object[]{"${460}", ex});
				}
			} else {
				// Objects are handed out from the front, in the order they were released.
				obj = pool.remove(0);
			}
		}

		return obj;
	}

	/**
	 * Releases acquired object back to pool. If the pool already holds 100
	 * objects, the object is dropped.
	 * 
	 * @param obj
	 *            Object for pool
	 */
	public void release(T obj) {
		synchronized (pool) {
			// Released objects beyond 100 are dropped and left to the garbage collector.
			if (pool.size() < 100) {
				pool.add(obj);
			}
		}
	}
}
