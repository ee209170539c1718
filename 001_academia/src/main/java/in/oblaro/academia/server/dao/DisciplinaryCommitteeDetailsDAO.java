/*
 * Adds one lookup that returns a single DisciplinaryCommitteeDetails record for a disciplinary
 * action id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DisciplinaryCommitteeDetails;

public interface DisciplinaryCommitteeDetailsDAO extends GenericDAO<DisciplinaryCommitteeDetails, Long> {

    DisciplinaryCommitteeDetails findByDisciplinaryActionId(Long disciplinaryActionId);
}
