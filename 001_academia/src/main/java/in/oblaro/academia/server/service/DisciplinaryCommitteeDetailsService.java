/*
 * Extends the generic DisciplinaryCommitteeDetails service with a lookup that returns a single
 * record for one disciplinary action id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DisciplinaryCommitteeDetails;

public interface DisciplinaryCommitteeDetailsService extends GenericService<DisciplinaryCommitteeDetails> {

	DisciplinaryCommitteeDetails findByDisciplinaryActionId(Long disciplinaryActionId);

}
