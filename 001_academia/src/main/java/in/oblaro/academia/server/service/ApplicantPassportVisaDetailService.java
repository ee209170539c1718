/*
 * Declares two paged lookups of an applicant's passport details, keyed by applicant person id and
 * DataListCriteria. The entity type is ApplicantPassportDetail even though the interface name also
 * mentions visa.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPassportDetail;

import java.util.List;

/**
 * The Interface ApplicantPassportVisaDetailService.
 */
public interface ApplicantPassportVisaDetailService extends GenericService<ApplicantPassportDetail> {

    List<ApplicantPassportDetail> findApplicantPassportDetail(Long applicantPersonId,DataListCriteria dataListCriteria);


    List<ApplicantPassportDetail> findApplicantPassportDetailAIM(Long applicantPersonId,DataListCriteria dataListCriteria);


}
