package in.oblaro.cb.service.impl;

import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.service.SearchTableColumnService;

import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
@Service("searchTableColumnService")
public class SearchTableColumnServiceImpl implements SearchTableColumnService {

    @Autowired
    private SessionFactory sessionFactory;

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SearchTableColumn> findBySearchTableId(Long searchTableId) {
        return sessionFactory.getCurrentSession().createCriteria(SearchTableColumn.class)
                .add(Restrictions.eq("searchTable.id", searchTableId)).list();
    }
}
