/*
 * Declares permit detail operations: two paged lookups scoped by applicant person id and
 * application id, and bulk deletion by a list of ids. The lookups come as a plain and an AIM
 * variant with identical parameters.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPermitDetail;

import java.util.List;

/**
 * The Interface ApplicantPermitDetailService.
 */
public interface ApplicantPermitDetailService extends GenericService<ApplicantPermitDetail> {

    List<ApplicantPermitDetail> findApplicantPermitDetails(Long applicantPersonId,DataListCriteria dataListCriteria,Long applicationId);

    List<ApplicantPermitDetail> findApplicantPermitDetailsAIM(Long applicantPersonId,DataListCriteria dataListCriteria,Long applicationId);

    void deleteApplicantPermitDetails(List<Long> toBeDeleted);
}
