/*
 * Persistence contract for StudentHealthMedication keyed by Long, offering id-only and full-entity
 * reads for one health id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentHealthMedication;

import java.util.List;

public interface StudentHealthMedicationDAO extends GenericDAO<StudentHealthMedication, Long> {

	List<Long> findIdListByHealthId(Long healthId);

	List<StudentHealthMedication> findAllByHealthId(Long healthId);



}
