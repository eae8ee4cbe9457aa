/*
 * Bounded queue of QueuedRequest objects guarded by one lock object. enqueue stamps each request
 * with a rising sequence number and, once 10 are held, drops the oldest before appending. take
 * returns the highest score when two or more are queued, while a lone request is returned and only
 * optionally removed. removeDuplicate reads the current settings to decide whether requests match
 * by primary or secondary key.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class RequestQueue {
    /**
     * Kept in insertion order with the oldest at index 0, which the full-queue eviction relies on.
     */
    public List<QueuedRequest> queue;

    public final Object lock;

    //Allowing only 10 request , if exceeds will delete from the top
    private static final int MAX_QUEUE = 10;

    /**
     * Never reset, so it keeps growing; past Integer.MAX_VALUE the increment wraps to a negative
     * number.
     */
    public int nextSequence;


    public RequestQueue() {
        this.lock = new Object();
        this.queue = new LinkedList();
    }

    // With two or more requests the one with the highest score is removed and returned;
    // a single request is only removed when asked to
    public final QueuedRequest take(boolean remove) {
        synchronized (this.lock) {
            QueuedRequest best = null;
            if (this.queue.size() == 0) {
                AppLog.log("Queue empty");
                return null;
            }
            int bestIndex = 0;
            if (this.queue.size() >= 2) {
                int highest = Integer.MIN_VALUE;
                int index = 0;
                for (QueuedRequest queuedRequest : this.queue) {
                    int score = queuedRequest.score;
                    // Strict > keeps the first of equal scores: with scores 3, 7, 7 the request at
                    // index 1 is returned.
                    if (score > highest) {
                        bestIndex = index;
                        best = queuedRequest;
                        highest = score;
                    }
                    index++;
                }
                this.queue.remove(bestIndex);
                return best;
            }
            QueuedRequest first = this.queue.get(0);
            if (remove) {
                this.queue.remove(0);
            } else {
                // With remove false the request stays queued and onPeek is called on it instead.
                first.onPeek();
            }
            return first;
        }
    }

    public final boolean contains(QueuedRequest queuedRequest) {
        boolean contains;
        synchronized (this.lock) {
            contains = this.queue.contains(queuedRequest);
        }
        return contains;
    }

    public final boolean removeDuplicate(QueuedRequest queuedRequest) {
        synchronized (this.lock) {
            Iterator<QueuedRequest> iterator = this.queue.iterator();
            while (iterator.hasNext()) {
                QueuedRequest queuedRequest2 = iterator.next();
                // Settings are read again for each element, and only the first other request with
                // an equal key is removed.
                if (!AppSingletons.instance.settings.current().usesSecondaryKey()) {
                    // The identity check keeps the given request from counting as its own
                    // duplicate.
                    if (queuedRequest != queuedRequest2 && queuedRequest2.primaryKey.equals(queuedRequest.primaryKey)) {
                        iterator.remove();
                        return true;
                    }
                } else if (!AppSingletons.instance.settings.current().isSecondaryDedupDisabled()
                        && queuedRequest != queuedRequest2 && queuedRequest2.secondaryKey.equals(queuedRequest.secondaryKey)) {
                    iterator.remove();
                    return true;
                }
            }
            return false;
        }
    }

    public final void enqueue(QueuedRequest queuedRequest) {
        synchronized (this.lock) {
            // Example: with 10 held, index 0 is removed and the new request appended, so the size
            // stays 10.
            if (this.queue.size() >= MAX_QUEUE) {
                int size = this.queue.size();
                StringBuilder stringBuilder = new StringBuilder(41);
                stringBuilder.append("Queue is full, current size = ");
                stringBuilder.append(size);
                AppLog.log(stringBuilder.toString());
                //Delete oldest request
                this.queue.remove(0);
            }
            queuedRequest.sequence = this.nextSequence++;
            queuedRequest.onEnqueued();

            this.queue.add(queuedRequest);
        }
    }
}
