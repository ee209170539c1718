package in.oblaro.cb.common.wsentity;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// Web-service form of a SearchResultViewColumn (filled by Transformers.aliasToBean).
@Getter
@Setter
public class WSSearchResultViewColumn {
    private Long id;
    private Long searchTableColumnId;
    private Long searchConfigurationTableId;
    private String resultKey;
    private String displayCode;
    private Integer displayOrder;
}
