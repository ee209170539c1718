package in.oblaro.cb.model.advanced;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A search request: the SearchConfig code, optionally a result view code, the criteria tree and
// an optional sort key.
@Getter
@Setter
public class AdvancedSearchDTO {
    private String configCode;
    private String resultViewCode;
    private SearchCriteria cbSearchCriteria;
    private String sortKey;
    private Boolean sortAscending;
}
