package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentHeroEventLogger;

/**
 * The interface Student hero event logger service.
 */
public interface StudentHeroEventLoggerService extends GenericIDGenService<StudentHeroEventLogger> {


}
