/*
 * Declares data-access for ApplicantHealthMedicalCondition keyed by Long, with lookups by parent
 * health id returning ids or full entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantHealthMedicalCondition;

import java.util.List;

public interface ApplicantHealthMedicalConditionDAO extends GenericDAO<ApplicantHealthMedicalCondition, Long> {

	List<Long> findIdListByHealthId(Long healthId);

	List<ApplicantHealthMedicalCondition> findAllByHealthId(Long applicantHealthId);

}
