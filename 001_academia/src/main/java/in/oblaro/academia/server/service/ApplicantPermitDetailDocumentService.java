package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;

import java.util.List;

/**
 * The Interface ApplicantPermitDetailDocumentService.
 */
public interface ApplicantPermitDetailDocumentService extends GenericService<ApplicantPermitDetailDocument> {

    /**
     * Find Document by applicant permit detail.
     *
     * @param applicantPermitDetailId the  applicant permit detail id
     * @param dataListCriteria        the data list criteria
     * @return the list
     */
    List<ApplicantPermitDetailDocument> findDocumentByApplicantPermitDetailId(Long applicantPermitDetailId, DataListCriteria dataListCriteria);

    /**
     * Deletes a whole batch of document ids in one call.
     */
    void deleteApplicantPermitDocuments(List<Long> toBeDeleted);
}
