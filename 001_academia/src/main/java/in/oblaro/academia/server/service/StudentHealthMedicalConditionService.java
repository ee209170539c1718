/*
 * Declares two StudentHealthMedicalCondition queries by a health id, one returning Long ids, the
 * other full entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentHealthMedicalCondition;

import java.util.List;

public interface StudentHealthMedicalConditionService extends GenericService<StudentHealthMedicalCondition> {

	List<Long> findIdListByHealthId(Long id);

	List<StudentHealthMedicalCondition> findAllByHealthId(Long id);

}
