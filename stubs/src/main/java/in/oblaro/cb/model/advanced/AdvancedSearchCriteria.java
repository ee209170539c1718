package in.oblaro.cb.model.advanced;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// One condition: column searchTableColumnId of config table searchConfigEntityId, compared by
// operator searchCriteriaOperatorId with the operands.
@Getter
@Setter
public class AdvancedSearchCriteria {
    private Long searchConfigEntityId;
    private Long searchTableColumnId;
    private Long searchCriteriaOperatorId;
    private Object[] operands;
}
