/*
 * Persistence contract for StudentHealthMedicalCondition keyed by Long, offering id-only and
 * full-entity reads for one health id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentHealthMedicalCondition;

import java.util.List;

public interface StudentHealthMedicalConditionDAO extends GenericDAO<StudentHealthMedicalCondition, Long> {

	List<Long> findIdListByHealthId(Long healthId);

	List<StudentHealthMedicalCondition> findAllByHealthId(Long healthId);

}
