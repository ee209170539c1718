package in.oblaro.cb.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A criteria operator; sqlOperator is one of =, <>, <, <=, >, >=, LIKE, NOT LIKE, IN, NOT IN,
// BETWEEN, IS NULL, IS NOT NULL.
@Getter
@Setter
@Entity
@Table(name = "search_criteria_operator")
public class SearchCriteriaOperator {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "code")
    private String code;

    @Column(name = "sql_operator")
    private String sqlOperator;
}
