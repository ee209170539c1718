package in.oblaro.academia.common.wsentity;

/**
 * Target of a Power BI report filter: the table and the column the filter applies to. toString
 * renders it in the same single-quoted, JSON-like form as BasicFilter, which embeds it.
 */
public class Target {

    private String table;
    private String column;

    public Target(String table, String column) {
        this.table = table;
        this.column = column;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    @Override
    public String toString() {
        return "{" +
                "\'table\' : \'" + table + '\'' +
                ", \'column\' : \'" + column + '\'' +
                '}';
    }
}
