/*
 * Declares two StudentHealthMedication queries by a health id, one returning Long ids, the other
 * full entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentHealthMedication;

import java.util.List;

public interface StudentHealthMedicationService extends GenericService<StudentHealthMedication> {

	List<Long> findIdListByHealthId(Long healthId);

	List<StudentHealthMedication> findAllByHealthId(Long id);

}
