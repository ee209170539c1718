/*
 * Declares AppealDetails persistence keyed by Long, with one lookup by disciplinary action id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AppealDetails;

public interface AppealDetailsDAO extends GenericDAO<AppealDetails, Long> {

	AppealDetails findByDisciplinaryActionId(Long id);

}
