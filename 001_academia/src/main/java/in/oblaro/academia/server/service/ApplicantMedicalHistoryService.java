package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.MedicalConditionType;

import java.util.List;

/**
 * The Interface ApplicantMedicalHistoryService.
 */
public interface ApplicantMedicalHistoryService extends GenericService<ApplicantMedicalHistory>{
	
	/**
	 * Find by applicant person id.
	 *
	 * @param personId the person id
	 * @param dataListCriteria the data list criteria
	 * @return the list
	 */
	List<ApplicantMedicalHistory> findbyApplicantPersonId(Long personId, DataListCriteria dataListCriteria);

	/**
	 * Counts by applicant person id only; no criteria are applied.
	 */
	Long findTotalCount(Long applicantPersonId);

	/**
	 * Redeclared from GenericService with the entity type fixed to ApplicantMedicalHistory.
	 */
	@Override
	ApplicantMedicalHistory findById(Long key);

	/**
	 * Find all medical condition types.
	 *
	 * @return the list
	 */
	List<MedicalConditionType> findAllMedicalConditionTypes();

    /**
     * Unlike findbyApplicantPersonId, this takes no DataListCriteria.
     */
    List<ApplicantMedicalHistory> findAllByApplicantPersonId(Long applicantPersonId);

    /**
     * Looks up by id like findById, but is declared under its own name.
     */
    ApplicantMedicalHistory findApplicantMedicalHistoryById(Long id);
}
