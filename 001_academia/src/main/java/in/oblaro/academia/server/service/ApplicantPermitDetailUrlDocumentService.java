package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPermitDetailUrlDocument;

import java.util.List;

/**
 * The Interface ApplicantPermitDetailUrlDocumentService.
 */
public interface ApplicantPermitDetailUrlDocumentService extends GenericService<ApplicantPermitDetailUrlDocument> {

    /**
     * Find url document by applicant permit detail id.
     *
     * @param applicantPermitDetailId the applicant permit detail id
     * @param dataListCriteria        the data list criteria
     * @return the list
     */
    List<ApplicantPermitDetailUrlDocument> findUrlDocumentByApplicantPermitDetailId(Long applicantPermitDetailId, DataListCriteria dataListCriteria);

    /**
     * Deletes a whole batch of url document ids in one call.
     */
    void deleteApplicantPermitUrls(List<Long> toBeDeleted);
}
