/*
 * Declares data access for retry-log entries, adding a lookup of pending failures to the generic
 * Long-keyed CRUD operations.
 */
package in.oblaro.academia.server.blackbaud.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BlackbaudRetryAttemptLogger;

import java.util.List;

public interface BlackbaudRetryAttemptLoggerDAO extends
        GenericDAO<BlackbaudRetryAttemptLogger, Long> {

    List<BlackbaudRetryAttemptLogger> getPreviousFaildAttempts(int maxAttempt);

}
