/*
 * Registers the transaction type repository; it declares no queries, so its data access is
 * inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransactionTypeDAO;
import in.oblaro.academia.server.entity.TransactionType;

import org.springframework.stereotype.Repository;

@Repository("transactionTypeDAO")
public class TransactionTypeDAOImpl extends GenericDAOImpl<TransactionType, Long> implements TransactionTypeDAO {

    public TransactionTypeDAOImpl() {
        super(TransactionType.class);
    }

}
