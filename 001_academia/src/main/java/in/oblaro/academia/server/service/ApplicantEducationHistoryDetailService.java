package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetail;

import java.util.List;

/**
 * The Interface ApplicantEducationHistoryDetailService.
 */
public interface ApplicantEducationHistoryDetailService extends GenericService<ApplicantEducationHistoryDetail> {
	
	/**
	 * Find applicant education detail.
	 *
	 * @param applicantEductaionHistoryId the applicant eductaion history id
	 * @return the list of ApplicantEducationHistoryDetail
	 */
	public List<ApplicantEducationHistoryDetail>  findApplicantEducationHistoryDetail(Long applicantEductaionHistoryId,DataListCriteria searchCriteria);
	
	
	/**
	 * Takes the same id and criteria as findApplicantEducationHistoryDetail and returns the same
	 * type. Only the name suffix tells the two apart, so check which one a caller needs.
	 */
	public List<ApplicantEducationHistoryDetail>  findApplicantEducationHistoryDetailAIM(Long applicantEductaionHistoryId,DataListCriteria searchCriteria);
}
