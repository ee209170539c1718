/*
 * Spring service for retry-log entries. It gives the qualified retry-log DAO to the generic
 * service base for CRUD, and delegates the pending-failure query to that DAO inside a read-only
 * transaction.
 */
package in.oblaro.academia.server.blackbaud.service.impl;

import in.oblaro.academia.server.blackbaud.dao.BlackbaudRetryAttemptLoggerDAO;
import in.oblaro.academia.server.blackbaud.service.BlackbaudRetryAttemptLoggerService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BlackbaudRetryAttemptLogger;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("blackbaudRetryAttemptLoggerService")
public class BlackbaudRetryAttemptLoggerServiceImpl extends
        GenericServiceImpl<BlackbaudRetryAttemptLogger> implements BlackbaudRetryAttemptLoggerService {

    @Autowired
    @Qualifier("blackbaudRetryAttemptLoggerDAO")
    private BlackbaudRetryAttemptLoggerDAO blackbaudRetryAttemptLoggerDAO;


    /**
     * The constructor is package-private. Spring still creates the bean through reflection and
     * injects the DAO field afterwards.
     */
    BlackbaudRetryAttemptLoggerServiceImpl() {
    }

    /**
     * Hands the generic base class its DAO, so inherited operations such as create and updateAll
     * run through this repository.
     */
    @Override
    public GenericDAO<BlackbaudRetryAttemptLogger, Long> getBaseDAO() {
        return blackbaudRetryAttemptLoggerDAO;
    }

    /**
     * REQUIRED joins the caller's transaction if one is active. Otherwise it opens a read-only
     * transaction just for this query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<BlackbaudRetryAttemptLogger> getPreviousFaildAttempts(int maxAttempt) {
        return blackbaudRetryAttemptLoggerDAO.getPreviousFaildAttempts(maxAttempt);
    }

}
