package in.oblaro.cb.service;

import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;

import java.util.List;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
public interface SearchResultViewColumnService {

    /** Replaces the columns of the view with the given ones. */
    void saveSearchResultViewColumn(List<SearchResultViewColumn> searchResultViewColumns, SearchResultView searchResultView);

    /** Adds the columns (each already carrying its view) unless the view has a column with the same result key. */
    void saveSearchResultViewColumnForDynamicId(List<SearchResultViewColumn> searchResultViewColumns);
}
