package in.oblaro.cb.common.wsentity;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// Web-service form of a SearchConfigTable.
@Getter
@Setter
public class WSSearchConfigTable {
    private Long id;
    private String displayCode;
    private Boolean availableForCriteriaSearch;
}
