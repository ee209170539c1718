package in.oblaro.cb.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A criterion added to every run of a SearchConfig for users without full access; securityCode
// names the kind of restriction (AL, COURSE, PROGRAM).
@Getter
@Setter
@Entity
@Table(name = "search_implicit_criteria")
public class SearchImplicitCriteria {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "search_config_id")
    private SearchConfig searchConfig;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "search_config_table_id")
    private SearchConfigTable searchConfigurationTable;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "search_table_column_id")
    private SearchTableColumn searchTableColumn;

    @Column(name = "security_code")
    private String securityCode;
}
