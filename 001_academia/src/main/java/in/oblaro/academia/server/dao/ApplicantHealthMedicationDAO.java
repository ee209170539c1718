/*
 * Declares data-access for ApplicantHealthMedication keyed by Long, with lookups by parent health
 * id returning ids or entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantHealthMedication;

import java.util.List;

public interface ApplicantHealthMedicationDAO extends GenericDAO<ApplicantHealthMedication, Long> {

	List<Long> findIdListByHealthId(Long healthId);

	List<ApplicantHealthMedication> findAllByHealthId(Long applicantHealthId);

}
