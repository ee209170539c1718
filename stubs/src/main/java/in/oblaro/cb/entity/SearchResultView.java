package in.oblaro.cb.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// The columns a search returns.
@Getter
@Setter
@Entity
@Table(name = "search_result_view")
public class SearchResultView {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "view_code")
    private String viewCode;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "search_config_id")
    private SearchConfig searchConfig;

    @Column(name = "whether_default")
    private Boolean whetherDefault;

    @OneToMany(mappedBy = "searchResultView", fetch = FetchType.EAGER)
    @OrderBy("displayOrder")
    private Set<SearchResultViewColumn> searchResultViewColumns = new LinkedHashSet<>();
}
