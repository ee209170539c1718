package in.oblaro.cb.service.impl;

import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.service.SearchConfigService;
import in.oblaro.cb.service.SearchResultViewService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
@Service("searchResultViewService")
public class SearchResultViewServiceImpl implements SearchResultViewService {

    @Autowired
    private SearchConfigService searchConfigService;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SearchResultView findDefaultSearchResultViewBySearchConfigCode(String configCode) {
        SearchConfig searchConfig = searchConfigService.findSearchConfigByCode(configCode);
        return searchConfig == null ? null : searchConfig.getSearchResultView();
    }
}
