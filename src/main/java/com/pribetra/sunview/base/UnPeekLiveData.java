/*
 * Public form of ProtectedUnPeekLiveData: setValue and postValue are overridden only to call the
 * parent. The Builder copies its null-dispatch flag into the parent's isAllowNullValue on each
 * created instance.
 */
package com.pribetra.sunview.base;

public class UnPeekLiveData<T> extends ProtectedUnPeekLiveData<T> {

    public UnPeekLiveData(T value) {
        super(value);
    }

    public UnPeekLiveData() {
        super();
    }

    @Override
    public void setValue(T t) {
        super.setValue(t);
    }

    @Override
    public void postValue(T t) {
        super.postValue(t);
    }

    /**
     * 通过Builder设置参数
     */
    public static class Builder<T> {
        /**
         * False unless set. create copies it into each new instance.
         */
        private boolean isAllowNullValue;

        /**
         * 是否允许分发空数据，不修改此参数默认为false
         */
        public Builder<T> setAllowNullValue(boolean allowNullValue) {
            isAllowNullValue = allowNullValue;
            return this;
        }

        public UnPeekLiveData<T> create() {
            UnPeekLiveData<T> liveData = new UnPeekLiveData<>();
            liveData.isAllowNullValue = isAllowNullValue;
            return liveData;
        }
    }
}
