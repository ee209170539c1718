/*
 * Declares ApplicantHealth operations beyond GenericService: create and update from a
 * WSApplicantHealth web model, removal of all records for an applicant, and reads by applicant or
 * by health id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantHealth;
import in.oblaro.academia.server.entity.ApplicantHealth;
import in.oblaro.academia.server.entity.ApplicantHealthDocument;

import java.util.List;
import java.util.Map;

/**
 * The Interface ApplicantHealthService.
 */
public interface ApplicantHealthService extends GenericService<ApplicantHealth>{
	
	/**
	 * Creates the applicant helth details.
	 *
	 * @param applicantHealth the applicant health
	 * @return the applicant health
	 */
	ApplicantHealth createApplicantHelthDetails(WSApplicantHealth applicantHealth);

	ApplicantHealth updateApplicantHelthDetails(WSApplicantHealth applicantHealth, Map<Long, ApplicantHealthDocument> applicantHealthDocumentsMap);

    /**
     * Takes the applicant person id as a String, unlike the Long ids used elsewhere in this
     * interface.
     */
    void deleteAll(String applicantPersonId);

	List<Long> findHealthIdList(Long applicantPersonId);

    /**
     * Takes a list of health ids, such as those returned by findHealthIdList, plus
     * DataListCriteria for paging.
     */
    List<ApplicantHealth> findApplicantHealthDetailsByHealthId(List<Long> healthIds,DataListCriteria dataListCriteria);

    List<ApplicantHealth> getApplicantHealthDetails(Long applicantPersonId);
}
