package in.oblaro.cb.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A table taking part in a SearchConfig. A non-root table is joined to its parent on
// joinColumn = parentJoinColumn (joinType INNER or LEFT).
@Getter
@Setter
@Entity
@Table(name = "search_config_table")
public class SearchConfigTable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "search_config_id")
    private SearchConfig searchConfig;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "search_table_id")
    private SearchTable searchTableBySearchTableId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_search_config_table_id")
    private SearchConfigTable parentSearchConfigTable;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "join_column_id")
    private SearchTableColumn joinColumn;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "parent_join_column_id")
    private SearchTableColumn parentJoinColumn;

    @Column(name = "join_type")
    private String joinType;

    @Column(name = "display_code")
    private String displayCode;

    @Column(name = "available_for_criteria_search")
    private Boolean availableForCriteriaSearch;
}
