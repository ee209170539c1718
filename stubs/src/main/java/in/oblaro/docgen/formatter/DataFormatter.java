package in.oblaro.docgen.formatter;

import java.util.Map;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// A named formatter the document generators hand to templates: value is the value to format,
// resultDocument the row it comes from, formatParam the format parameters.
public interface DataFormatter {

    Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam);
}
