package in.oblaro.cb.service;

import java.util.Map;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A named formatter the search engine applies to one result column: value is the column value,
// resultDocument the whole row, formatParam the column's format parameters.
public interface ResultFormatter {

    Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam);
}
