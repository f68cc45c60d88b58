/*
 * Mutable holder for one log entry: a tag, a timestamp, a message and a log type, all public and
 * settable directly.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;

public final class SendLogEntry {
        public String tag;
        public long timestamp;
        public String message;
        public LogType logType;

        /**
         * Delegates with an empty tag, so an entry built this way has a non-null tag.
         */
        public SendLogEntry(long timestamp, String message, LogType logType) {
            this("", timestamp, message, logType);
        }

        public SendLogEntry(String tag, long timestamp, String message, LogType logType) {
            this.tag = tag;
            this.timestamp = timestamp;
            this.message = message;
            this.logType = logType;
        }

        /**
         * Leaves every field at its default: null references and a zero timestamp.
         */
        public SendLogEntry() {
        }
    }
