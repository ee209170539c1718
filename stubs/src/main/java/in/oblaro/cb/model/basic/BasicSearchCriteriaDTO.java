package in.oblaro.cb.model.basic;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A named basic-search parameter with its values.
@Getter
@Setter
public class BasicSearchCriteriaDTO {
    private String paramCode;
    private Object[] paramValues;
}
