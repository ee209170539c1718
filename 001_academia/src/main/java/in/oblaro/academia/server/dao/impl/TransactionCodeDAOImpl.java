/*
 * Searches transaction codes. A non-null search string matches case-insensitively anywhere in
 * transactionCode, so ab finds xABy. A null string adds no restriction, so every code is returned.
 * Results come straight from criteria.list() and no ordering is set.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransactionCodeDAO;
import in.oblaro.academia.server.entity.audit.TransactionCode;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("transactionCodeDAO")
public class TransactionCodeDAOImpl extends GenericDAOImpl<TransactionCode, Long> implements TransactionCodeDAO {

    public TransactionCodeDAOImpl() {
        super(TransactionCode.class);
    }

    @Override
    public List<TransactionCode> findByTransactionCode(String searchText) {
        Criteria criteria = getCriteria(TransactionCode.class);

        if (searchText != null) {
            criteria.add(Restrictions.ilike("transactionCode", searchText, MatchMode.ANYWHERE));
        }

        return criteria.list();
    }
}
