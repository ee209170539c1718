package in.oblaro.cb.service;

import in.oblaro.cb.entity.SearchTableColumn;

import java.util.List;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
public interface SearchTableColumnService {

    List<SearchTableColumn> findBySearchTableId(Long searchTableId);
}
