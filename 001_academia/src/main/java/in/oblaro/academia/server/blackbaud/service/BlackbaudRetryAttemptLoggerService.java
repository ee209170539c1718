/*
 * Service-layer contract for retry-log entries: generic persistence plus a lookup of failed
 * entries that are still under a retry limit.
 */
package in.oblaro.academia.server.blackbaud.service;

import in.oblaro.academia.server.entity.BlackbaudRetryAttemptLogger;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface BlackbaudRetryAttemptLoggerService extends GenericService<BlackbaudRetryAttemptLogger> {

    List<BlackbaudRetryAttemptLogger> getPreviousFaildAttempts(int maxAttempt);


}
