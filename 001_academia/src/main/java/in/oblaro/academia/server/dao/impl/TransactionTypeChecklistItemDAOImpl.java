/*
 * Looks up the links between transaction types and checklist items. Both queries left outer join
 * the transaction type as tt and the checklist item as cli, then filter on the joined ids. One
 * returns every checklist link of a type; the other returns the single link for a type and item
 * pair.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransactionTypeChecklistItemDAO;
import in.oblaro.academia.server.entity.TransactionTypeChecklistItem;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("transactionTypeChecklistItemDAO")
public class TransactionTypeChecklistItemDAOImpl extends GenericDAOImpl<TransactionTypeChecklistItem, Long> implements TransactionTypeChecklistItemDAO {

    public TransactionTypeChecklistItemDAOImpl() {
        super(TransactionTypeChecklistItem.class);
    }

    @Override
    public List<TransactionTypeChecklistItem> findByTransactionType(Long id) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("transactionType", "tt", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("checklistItem", "cli", JoinType.LEFT_OUTER_JOIN);

        // Filtering on tt.id drops links that have no transaction type, so the outer join acts as
        // an inner one.
        criteria.add(Restrictions.eq("tt.id", id));
        return executeCriteria(criteria);
    }

    @Override
    public TransactionTypeChecklistItem findByTransactionTypeAndChecklistItem(Long transactionTypeId, Long checklistItemId) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("transactionType", "tt", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("checklistItem", "cli", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("tt.id", transactionTypeId));
        criteria.add(Restrictions.eq("cli.id", checklistItemId));

        // Returns null when the pair has no link, and throws if more than one row matches.
        return (TransactionTypeChecklistItem) criteria.uniqueResult();
    }
}
