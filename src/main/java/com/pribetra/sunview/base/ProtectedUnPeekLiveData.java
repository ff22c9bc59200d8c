package com.pribetra.sunview.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Read-only variant. An observer only receives values set after it started observing (the last
 * value is not replayed to it), and null is dispatched only when isAllowNullValue is set.
 * getValue still returns the last value.
 */
public class ProtectedUnPeekLiveData<T> extends LiveData<T> {

    protected boolean isAllowNullValue;

    private final AtomicInteger currentVersion = new AtomicInteger(-1);
    private final Map<Observer<? super T>, ObserverWrapper> wrappers = new HashMap<>();

    public ProtectedUnPeekLiveData(T value) {
        super(value);
    }

    public ProtectedUnPeekLiveData() {
        super();
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // LiveData itself removes the wrapper when the owner is destroyed.
        if (observer instanceof ProtectedUnPeekLiveData.ObserverWrapper) {
            wrappers.remove(((ObserverWrapper) observer).observer);
            super.removeObserver(observer);
            return;
        }
        ObserverWrapper wrapper = wrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    /**
     * postValue ends up here on the main thread too, so every value gets a new version.
     */
    @Override
    protected void setValue(T value) {
        currentVersion.getAndIncrement();
        super.setValue(value);
    }

    /**
     * Drops the held value; observers are not told unless null values are allowed.
     */
    public void clean() {
        setValue(null);
    }

    private ObserverWrapper wrap(Observer<? super T> observer) {
        ObserverWrapper wrapper = wrappers.get(observer);
        if (wrapper == null) {
            wrapper = new ObserverWrapper(observer, currentVersion.get());
            wrappers.put(observer, wrapper);
        }
        return wrapper;
    }

    private class ObserverWrapper implements Observer<T> {
        private final Observer<? super T> observer;
        private final int version;

        ObserverWrapper(Observer<? super T> observer, int version) {
            this.observer = observer;
            this.version = version;
        }

        @Override
        public void onChanged(T t) {
            if (currentVersion.get() > version && (t != null || isAllowNullValue)) {
                observer.onChanged(t);
            }
        }
    }
}
