/*
 * A plain data holder that wraps one nested SignDataBean, reached through getData and setData and
 * inheriting whatever BaseBean adds. The nested class stores two id strings, an int reward, a
 * reward type string and two time strings, and defines value equality over all six fields with a
 * hashCode that agrees with it.
 */
package com.teltavik.bookreader.bean;

import java.util.Objects;

public class ActiveSignDataBean extends BaseBean {

    /**
     * Stays null until setData is called, so callers of getData must handle a missing payload.
     */
    private SignDataBean data;

    public SignDataBean getData() {
        return data;
    }

    public void setData(SignDataBean data) {
        this.data = data;
    }


    public static class SignDataBean {

        private String recordId;
        private String eventsId;
        /**
         * An int, so it reads as 0 when never set rather than null like the string fields.
         */
        private int signReward;
        private String rewardType;
        /**
         * Both time fields are kept as raw strings; nothing here parses or compares them as times.
         */
        private String signServerTime;
        private String signUserTime;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getEventsId() {
            return eventsId;
        }

        public void setEventsId(String eventsId) {
            this.eventsId = eventsId;
        }

        public int getSignReward() {
            return signReward;
        }

        public void setSignReward(int signReward) {
            this.signReward = signReward;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public String getSignServerTime() {
            return signServerTime;
        }

        public void setSignServerTime(String signServerTime) {
            this.signServerTime = signServerTime;
        }

        public String getSignUserTime() {
            return signUserTime;
        }

        public void setSignUserTime(String signUserTime) {
            this.signUserTime = signUserTime;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Testing getClass rather than instanceof means an instance of a subclass never equals
            // a plain SignDataBean, which keeps equals symmetric.
            if (o == null || getClass() != o.getClass()) return false;
            SignDataBean that = (SignDataBean) o;
            // Uses null-tolerant Objects.equals on the five strings; the field order differs from
            // hashCode, but both cover the same six fields, so equal objects hash equally.
            return signReward == that.signReward && Objects.equals(recordId, that.recordId) && Objects.equals(eventsId, that.eventsId) && Objects.equals(signServerTime, that.signServerTime) && Objects.equals(signUserTime, that.signUserTime) && Objects.equals(rewardType, that.rewardType);
        }

        @Override
        public int hashCode() {
            // Null fields add 0 and int overflow wraps silently; for example, all strings null and
            // signReward 5 gives 0, 0, 5, 155, 4805, then 148955.
            int result = recordId != null ? recordId.hashCode() : 0;
            result = 31 * result + (eventsId != null ? eventsId.hashCode() : 0);
            result = 31 * result + signReward;
            result = 31 * result + (signServerTime != null ? signServerTime.hashCode() : 0);
            result = 31 * result + (signUserTime != null ? signUserTime.hashCode() : 0);
            result = 31 * result + (rewardType != null ? rewardType.hashCode() : 0);
            return result;
        }
    }
}
