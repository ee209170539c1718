package in.oblaro.cb.service.impl;

import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.service.SearchResultViewColumnService;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
@Service("searchResultViewColumnService")
public class SearchResultViewColumnServiceImpl implements SearchResultViewColumnService {

    @Autowired
    private SessionFactory sessionFactory;

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void saveSearchResultViewColumn(List<SearchResultViewColumn> searchResultViewColumns, SearchResultView searchResultView) {
        Session session = sessionFactory.getCurrentSession();
        List<SearchResultViewColumn> existing = session.createCriteria(SearchResultViewColumn.class)
                .add(Restrictions.eq("searchResultView.id", searchResultView.getId())).list();
        for (SearchResultViewColumn column : existing) {
            session.delete(column);
        }
        for (SearchResultViewColumn column : searchResultViewColumns) {
            column.setSearchResultView(searchResultView);
            session.save(column);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void saveSearchResultViewColumnForDynamicId(List<SearchResultViewColumn> searchResultViewColumns) {
        Session session = sessionFactory.getCurrentSession();
        for (SearchResultViewColumn column : searchResultViewColumns) {
            Long sameKey = (Long) session.createCriteria(SearchResultViewColumn.class)
                    .add(Restrictions.eq("searchResultView.id", column.getSearchResultView().getId()))
                    .add(Restrictions.eq("resultKey", column.getResultKey()))
                    .setProjection(Projections.rowCount()).uniqueResult();
            if (sameKey == null || sameKey == 0L) {
                session.save(column);
            }
        }
    }
}
