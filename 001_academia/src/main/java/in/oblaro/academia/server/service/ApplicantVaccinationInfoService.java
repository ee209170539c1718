/*
 * Declares queries for an applicant person's vaccination records: a page chosen by
 * DataListCriteria, an unpaged full list, a total count and a single lookup by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;

import java.util.List;

public interface ApplicantVaccinationInfoService extends GenericService<ApplicantVaccinationInfo>{

	List<ApplicantVaccinationInfo> findbyApplicantPersonId(Long applicantPersonId,DataListCriteria dataListCriteria);
	
	/**
	 * Takes no DataListCriteria, unlike the paged lookup above it.
	 */
	Long findTotalCount(Long applicantPersonId);

	ApplicantVaccinationInfo findById(Long vaccinationId);
	List<ApplicantVaccinationInfo> findAllByApplicantPersonId(Long applicantPersonId) ;
	
}
