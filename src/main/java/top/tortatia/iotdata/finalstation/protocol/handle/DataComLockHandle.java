/*
 * Orders the use of one communication port per room. Queries and output writes share one lock per
 * port. Each port also has a queue that counts output writes waiting for or holding that lock. A
 * query waits until that queue is empty before taking the lock, so output writes that have started
 * go ahead of new queries. Each get call is meant to be paired with its matching give-back call.
 */
package top.tortatia.iotdata.finalstation.protocol.handle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

public class DataComLockHandle {
    static ReentrantLock lock = new ReentrantLock();
    static Map<String, ReentrantLock> dataComLockMap = new ConcurrentHashMap<String, ReentrantLock>();
    /**
     * Each entry is one marker per output caller; only the count matters, not the content.
     */
    static Map<String, ConcurrentLinkedQueue> dataComOutputMap = new ConcurrentHashMap<String, ConcurrentLinkedQueue>();

    /**
     * The unlocked check is only a fast path, and entries are created under the global lock. It
     * looks for the queue, which is put last, so a key that passes it has both entries.
     */
    static void initLock(String dataComNameLockKey) {
        if (!dataComOutputMap.containsKey(dataComNameLockKey)) {
            lock.lock();
            try {
                if (!dataComLockMap.containsKey(dataComNameLockKey)) {
                    dataComLockMap.put(dataComNameLockKey, new ReentrantLock());
                }
                if (!dataComOutputMap.containsKey(dataComNameLockKey)) {
                    dataComOutputMap.put(dataComNameLockKey, new ConcurrentLinkedQueue());
                }
            } catch (Exception e) {

            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Room "R1" and port "COM3" give the key "R1-COM3".
     */
    private static String getDataComQueryLockKey(String roomcd, String dataComName) {
        return roomcd + '-' + dataComName;
    }


    /**
     * Polls every 50 ms while outputs are pending; an interruption is ignored and the wait goes
     * on. Once the queue is empty, it blocks on the shared lock.
     */
    public static void getDataComQueryLock(String roomcd, String dataComName) {
        String dataComNameLockKey = getDataComQueryLockKey(roomcd, dataComName);
        initLock(dataComNameLockKey);
        //等待所有输出操作完成后再加锁
        while (!dataComOutputMap.get(dataComNameLockKey).isEmpty()) {
            try {
                Thread.sleep(50);
            } catch (Exception e) {

            }
        }
        dataComLockMap.get(dataComNameLockKey).lock();
    }

    public static void giveBackDataComQueryLock(String roomcd, String dataComName) {
        String dataComNameLockKey = getDataComQueryLockKey(roomcd, dataComName);
        initLock(dataComNameLockKey);
        if (dataComLockMap.get(dataComNameLockKey).isLocked()) {
            dataComLockMap.get(dataComNameLockKey).unlock();
        }
    }

    /**
     * The marker is added before locking, so queries that arrive while this output waits for the
     * lock hold back.
     */
    public static void getDataComOutputLock(String roomcd, String dataComName) {

        String dataComNameLockKey = getDataComQueryLockKey(roomcd, dataComName);
        initLock(dataComNameLockKey);
        dataComOutputMap.get(dataComNameLockKey).add(1);
        dataComLockMap.get(dataComNameLockKey).lock();
    }

    /**
     * Removes one marker and releases the lock. ReentrantLock.unlock throws
     * IllegalMonitorStateException unless the calling thread holds the lock, so the thread that
     * took the output lock must call this.
     */
    public static void giveBackDataComOutputLock(String roomcd, String dataComName) {
        String dataComNameLockKey = getDataComQueryLockKey(roomcd, dataComName);
        initLock(dataComNameLockKey);
        dataComOutputMap.get(dataComNameLockKey).poll();
        dataComLockMap.get(dataComNameLockKey).unlock();
    }

}
