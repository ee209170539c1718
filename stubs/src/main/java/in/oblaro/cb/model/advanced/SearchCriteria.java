package in.oblaro.cb.model.advanced;

import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A node of the criteria tree.
@Getter
@Setter
public class SearchCriteria {
    private SearchCriteriaTypeEnum type;
    private AdvancedSearchCriteria advancedSearchCriteria;
    private List<SearchCriteria> searchCriterias = new ArrayList<>();
}
