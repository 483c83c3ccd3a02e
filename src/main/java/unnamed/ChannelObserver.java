package unnamed;

import androidx.lifecycle.Observer;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * Feeds each value a LiveData Observer receives into a coroutine channel via trySend, which never
 * suspends, and the send result is ignored.
 */
public final class ChannelObserver implements Observer {
    public final ProducerScope producer;

    public ChannelObserver(ProducerScope producerScope) {
        this.producer = producerScope;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.producer.trySend_JP2dKIU(obj);
    }
}
