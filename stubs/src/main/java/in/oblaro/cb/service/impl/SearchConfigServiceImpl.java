package in.oblaro.cb.service.impl;

import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.service.SearchConfigService;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
@Service("searchConfigService")
public class SearchConfigServiceImpl implements SearchConfigService {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SearchConfig findSearchConfigByCode(String configCode) {
        return (SearchConfig) sessionFactory.getCurrentSession().createCriteria(SearchConfig.class)
                .add(Restrictions.eq("configCode", configCode)).uniqueResult();
    }
}
