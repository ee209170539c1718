/*
 * Hibernate-backed repository for retry-log entries, registered under the bean name that the
 * service layer qualifies on. Its one query selects entries that failed and still have retries
 * left, with the oldest transaction first.
 */
package in.oblaro.academia.server.blackbaud.dao.impl;

import in.oblaro.academia.server.blackbaud.dao.BlackbaudRetryAttemptLoggerDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BlackbaudRetryAttemptLogger;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("blackbaudRetryAttemptLoggerDAO")
public class BlackbaudRetryAttemptLoggerDAOImpl extends
        GenericDAOImpl<BlackbaudRetryAttemptLogger, Long> implements
        BlackbaudRetryAttemptLoggerDAO {

    public BlackbaudRetryAttemptLoggerDAOImpl() {
        super(BlackbaudRetryAttemptLogger.class);
    }

    @Override
    public List<BlackbaudRetryAttemptLogger> getPreviousFaildAttempts(int maxAttempt) {
        Criteria criteria = getCriteria(BlackbaudRetryAttemptLogger.class);

        // This is a strict less-than. With maxAttempt 3, rows at retryCount 0, 1 or 2 are
        // returned, and a row at 3 is not.
        criteria.add(Restrictions.lt("retryCount", maxAttempt));
        criteria.add(Restrictions.eq("isSuccess", Boolean.FALSE));

        // Order by the earliest transactionDate
        criteria.addOrder(Order.asc("transactionDate"));

        List<BlackbaudRetryAttemptLogger> list = criteria.list();

        // Callers get an empty list rather than null, so they can iterate and call size() without
        // checking first.
        if (null == list || list.isEmpty()) {
            return new ArrayList<>();
        }
        return list;
    }
}
