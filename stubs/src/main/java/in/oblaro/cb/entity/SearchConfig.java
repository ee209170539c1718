package in.oblaro.cb.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A named search: its root table, the tables joined to it, the default result view and the
// implicit (security) criteria.
@Getter
@Setter
@Entity
@Table(name = "search_config")
public class SearchConfig {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "config_code")
    private String configCode;

    @Column(name = "display_code")
    private String displayCode;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "search_config_table_id")
    private SearchConfigTable searchConfigurationTable;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "search_result_view_id")
    private SearchResultView searchResultView;

    @OneToMany(mappedBy = "searchConfig", fetch = FetchType.EAGER)
    private Set<SearchConfigTable> searchConfigurationTables = new LinkedHashSet<>();

    @OneToMany(mappedBy = "searchConfig", fetch = FetchType.EAGER)
    private Set<SearchImplicitCriteria> searchImplicitCriterias = new LinkedHashSet<>();
}
