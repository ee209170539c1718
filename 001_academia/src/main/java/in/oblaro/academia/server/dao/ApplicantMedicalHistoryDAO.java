package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.MedicalConditionType;

import java.util.List;

import org.apache.commons.collections.MultiMap;

/**
 * DAO for ApplicantMedicalHistory rows keyed by Long.
 */
public interface ApplicantMedicalHistoryDAO extends GenericDAO<ApplicantMedicalHistory, Long> {

	List<ApplicantMedicalHistory> findByApplicantPersonId(Long id, DataListCriteria dataListCriteria);

	Long findTotalCount(Long id);

	/**
	 * Redeclares the GenericDAO findById with ApplicantMedicalHistory as the result type.
	 */
	@Override
	ApplicantMedicalHistory findById(Long id);

	List<MedicalConditionType> findAllMedicalConditionTypes();

	List<ApplicantMedicalHistory> findAllByApplicantPersonId(Long id);

	/**
	 * Exists alongside findById. Both take a Long id and return one ApplicantMedicalHistory.
	 */
	ApplicantMedicalHistory findApplicantMedicalHistoryById(Long id);

	/**
	 * An in-house method to generate a MultiMap of ApplicantMedicalHistory based on a list of applicant-Ids
	 * @param applicantIds - A list of applicant-Ids
	 * @return {@link MultiMap}
	 */
	MultiMap findByApplicantIds(List<Long> applicantIds);

}
