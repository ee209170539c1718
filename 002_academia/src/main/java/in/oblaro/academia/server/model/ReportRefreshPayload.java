/*
 * Holds the settings of a report refresh request: a type, a commit mode, parallelism and retry
 * limits, and a list of TableObject entries that each name one table.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class ReportRefreshPayload {

    private String type;
    private String commitMode;
    /**
     * Without a setter call these ints stay 0, since no constructor sets them.
     */
    private int maxParallelism;
    private int retryCount;
    private List<TableObject> objects;

    /**
     * Static, so entries need no enclosing payload; its one constructor requires the table name.
     */
    public static class TableObject {
        private String table;

        public TableObject(String table) {
            this.table = table;
        }

        public String getTable() {
            return table;
        }

        public void setTable(String table) {
            this.table = table;
        }
    }

    // Getters
    public String getType() {
        return type;
    }

    public String getCommitMode() {
        return commitMode;
    }

    public int getMaxParallelism() {
        return maxParallelism;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns the stored list itself, so changes made through it change this payload; null until
     * setObjects is called.
     */
    public List<TableObject> getObjects() {
        return objects;
    }

    // Setters
    public void setType(String type) {
        this.type = type;
    }

    public void setCommitMode(String commitMode) {
        this.commitMode = commitMode;
    }

    public void setMaxParallelism(int maxParallelism) {
        this.maxParallelism = maxParallelism;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setObjects(List<TableObject> objects) {
        this.objects = objects;
    }
}
