/*
 * Binds the generic DAO to eligibility status entities with Long ids and adds nothing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EligibilityStatus;

public interface EligibilityStatusDAO extends GenericDAO<EligibilityStatus, Long> {

}
