package in.oblaro.cb.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// One result column: the table column it reads, the key it is returned under, and the name of
// the formatter (a key of the engine's translation data) applied to it.
@Getter
@Setter
@Entity
@Table(name = "search_result_view_column")
public class SearchResultViewColumn {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "search_result_view_id")
    private SearchResultView searchResultView;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "search_config_table_id")
    private SearchConfigTable searchConfigurationTable;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "search_table_column_id")
    private SearchTableColumn searchTableColumn;

    @Column(name = "result_key")
    private String resultKey;

    @Column(name = "display_code")
    private String displayCode;

    @Column(name = "display_order")
    private Integer displayOrder;

    @Column(name = "visibility")
    private Boolean visibility;

    @Column(name = "sortable")
    private Boolean sortable;

    @Column(name = "whether_hyperlink")
    private Boolean whetherHyperlink;

    @Column(name = "formatter_code")
    private String formatterCode;

    /** The SQL function applied to the column (ProgramSelectionProcessResource reads its export columns back as these). */
    @Column(name = "sql_function")
    private String sqlFunction;

    /** The id of the config table (for bean mappers copying a WSSearchResultViewColumn). */
    public Long getSearchConfigurationTableId() {
        return searchConfigurationTable == null ? null : searchConfigurationTable.getId();
    }

    /** Points the column at the config table with this id (for bean mappers copying a WSSearchResultViewColumn). */
    public void setSearchConfigurationTableId(Long id) {
        if (id == null) {
            searchConfigurationTable = null;
        } else {
            searchConfigurationTable = new SearchConfigTable();
            searchConfigurationTable.setId(id);
        }
    }

    /** The id of the table column (for bean mappers copying a WSSearchResultViewColumn). */
    public Long getSearchTableColumnId() {
        return searchTableColumn == null ? null : searchTableColumn.getId();
    }

    /** Points the column at the table column with this id (for bean mappers copying a WSSearchResultViewColumn). */
    public void setSearchTableColumnId(Long id) {
        if (id == null) {
            searchTableColumn = null;
        } else {
            searchTableColumn = new SearchTableColumn();
            searchTableColumn.setId(id);
        }
    }
}
