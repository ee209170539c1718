package in.oblaro.cb.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// One column of a SearchTable; dataType IDENTITY marks the table's key column.
@Getter
@Setter
@Entity
@Table(name = "search_table_column")
public class SearchTableColumn {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "column_name")
    private String columnName;

    @Column(name = "display_code")
    private String displayCode;

    @Column(name = "data_type")
    private String dataType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "search_table_id")
    private SearchTable searchTable;
}
