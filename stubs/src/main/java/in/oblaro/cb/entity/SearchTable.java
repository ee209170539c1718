package in.oblaro.cb.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A database table the search engine can query.
@Getter
@Setter
@Entity
@Table(name = "search_table")
public class SearchTable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "table_name")
    private String tableName;

    @Column(name = "display_code")
    private String displayCode;

    @OneToMany(mappedBy = "searchTable", fetch = FetchType.LAZY)
    private Set<SearchTableColumn> searchTableColumns = new LinkedHashSet<>();
}
