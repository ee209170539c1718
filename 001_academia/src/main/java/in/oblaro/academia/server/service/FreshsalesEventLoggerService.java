/*
 * Uses the generic service unchanged for its event logger entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FreshsalesEventLogger;

public interface FreshsalesEventLoggerService extends GenericService<FreshsalesEventLogger> {

}
