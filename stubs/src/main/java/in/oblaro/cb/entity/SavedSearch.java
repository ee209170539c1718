package in.oblaro.cb.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A saved search: the AdvancedSearchDTO stored as JSON.
@Getter
@Setter
@Entity
@Table(name = "saved_search")
public class SavedSearch {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "name")
    private String name;

    @Column(name = "config_code")
    private String configCode;

    @Lob
    @Column(name = "search_criteria_json")
    private String searchCriteriaJson;
}
