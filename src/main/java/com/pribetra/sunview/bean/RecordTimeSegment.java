/*
 * Describes one recorded time span: begin and end held both as long values and as TimeStruct
 * objects, plus lock and alarm-recording flags, a record type and a data length. Every accessor
 * reads or writes one field directly with no checks. Nothing keeps the long and TimeStruct forms
 * of a time in step, so a caller that sets one must set the other itself. The class and its
 * TimeStruct fields are Serializable, so a whole segment can be written as one object.
 */
package com.pribetra.sunview.bean;

import java.io.Serializable;

/**
 * Record time segment informaitons
 *
 */
public class RecordTimeSegment implements Serializable{
    public static final String INTENT_KEY_RECORDTIMESEGMENT_LIST = "RecordTimeSegment_List";
    /**
     * Changing this value makes previously serialized segments fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1129703491654231901L;
    /**
     * 录像开始时间（long整型）
     */
    private long m_nBeginTime;
    /**
     * 录像开始时间
     */
    private TimeStruct m_objRecordBeginTime = new TimeStruct();
    /**
     * 录像结束时间（long整型）
     */
    private long m_nEndTime;

    public long getBeginTime() {
        return m_nBeginTime;
    }

    public void setBeginTime(long m_nBeginTime) {
        this.m_nBeginTime = m_nBeginTime;
    }

    /**
     * Returns the held TimeStruct itself, so edits made through it change this segment; the begin
     * and end structs start as new instances, not null.
     */
    public TimeStruct getRecordBeginTime() {
        return m_objRecordBeginTime;
    }

    /**
     * Stores the given reference without copying; passing null leaves the field null, and toString
     * then prints "null" for it.
     */
    public void setRecordBeginTime(TimeStruct m_objRecordBeginTime) {
        this.m_objRecordBeginTime = m_objRecordBeginTime;
    }

    public long getEndTime() {
        return m_nEndTime;
    }

    public void setEndTime(long m_nEndTime) {
        this.m_nEndTime = m_nEndTime;
    }

    public TimeStruct getRecordEndTime() {
        return m_objRecordEndTime;
    }

    public void setRecordEndTime(TimeStruct m_objRecordEndTime) {
        this.m_objRecordEndTime = m_objRecordEndTime;
    }

    /**
     * 录像结束时间
     */
    private TimeStruct m_objRecordEndTime = new TimeStruct();

    /**
     * 加锁标志
     */
    private boolean m_bIsLock;
    /**
     * 流媒体转换后的文件大小
     */
    private long m_nRecordDataLength;
    /**
     * 报警录像标志
     */
    private boolean m_bIsAlarmRecordFlag;

    /**
     * 录像类型
     */
    private int record_type = -1;

    public boolean isLock() {
        return m_bIsLock;
    }

    public void setLock(boolean m_bIsLock) {
        this.m_bIsLock = m_bIsLock;
    }

    /**
     * @return the m_nRecordDataLength
     */
    public long getRecordDataLength() {
        return m_nRecordDataLength;
    }

    /**
     * @param m_nRecordDataLength the m_nRecordDataLength to set
     */
    public void setRecordDataLength(long m_nRecordDataLength) {
        this.m_nRecordDataLength = m_nRecordDataLength;
    }

    /**
     * @return the m_bIsAlarmRecordFlag
     */
    public boolean isAlarmRecordFlag() {
        return m_bIsAlarmRecordFlag;
    }

    /**
     * @param m_bIsAlarmRecordFlag the m_bIsAlarmRecordFlag to set
     */
    public void setAlarmRecordFlag(boolean m_bIsAlarmRecordFlag) {
        this.m_bIsAlarmRecordFlag = m_bIsAlarmRecordFlag;
    }

    /**
     * Starts at -1 until setRecord_type runs.
     */
    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    /**
     * Prints the begin and end times in both forms, the lock and alarm flags and the data length;
     * record_type is not included.
     */
    @Override
    public String toString() {
        return "RecordTimeSegment{"
                + "m_nBeginTime=" + m_nBeginTime
                + ", m_objRecordBeginTime=" + m_objRecordBeginTime
                + ", m_nEndTime=" + m_nEndTime
                + ", m_objRecordEndTime=" + m_objRecordEndTime
                + ", m_bIsLock=" + m_bIsLock
                + ", m_nRecordDataLength=" + m_nRecordDataLength
                + ", m_bIsAlarmRecordFlag=" + m_bIsAlarmRecordFlag
                + '}';
    }
}
