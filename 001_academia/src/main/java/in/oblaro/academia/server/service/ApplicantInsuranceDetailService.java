/*
 * Declares two paged lookups of an applicant's insurance details, both taking the applicant person
 * id and DataListCriteria. The second, suffixed AIM, has the same signature and differs only by
 * name here.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantInsuranceDetail;

import java.util.List;

/**
 * The Interface ApplicantInsuranceDetailService.
 */
public interface ApplicantInsuranceDetailService extends GenericService<ApplicantInsuranceDetail> {


     List<ApplicantInsuranceDetail> findApplicantInsuranceDetail(Long applicantPersonId,DataListCriteria dataListCriteria);


     List<ApplicantInsuranceDetail> findApplicantInsuranceDetailAIM(Long applicantPersonId,DataListCriteria dataListCriteria);

}
