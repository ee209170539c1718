/*
 * Extends GenericDAO for application form collectors with Long ids, and adds no methods of its
 * own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationFormCollector;

public interface ApplicationFormCollectorDAO extends GenericDAO<ApplicationFormCollector, Long> {

}
