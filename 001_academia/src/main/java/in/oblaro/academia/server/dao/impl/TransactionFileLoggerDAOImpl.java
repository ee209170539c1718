/*
 * Lists file log entries whose isSent flag equals false. Rows where isSent is null fail the SQL
 * comparison and are not returned. No ordering is set.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransactionFileLoggerDAO;
import in.oblaro.academia.server.entity.TransactionFileLogger;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("transactionFileLoggerDAO")
public class TransactionFileLoggerDAOImpl extends GenericDAOImpl<TransactionFileLogger, Long>
		implements TransactionFileLoggerDAO {

	public TransactionFileLoggerDAOImpl() {
		super(TransactionFileLogger.class);
	}

	@Override
	public List<TransactionFileLogger> findAllUnsentFiles() {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("isSent", Boolean.FALSE));
		return criteria.list();

	}
}
