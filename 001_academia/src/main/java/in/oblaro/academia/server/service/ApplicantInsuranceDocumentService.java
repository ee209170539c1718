package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocument;

import java.util.List;

/**
 * The Interface ApplicantInsuranceDocumentService.
 */
public interface ApplicantInsuranceDocumentService extends GenericService<ApplicantInsuranceDocument> {

    /**
     * Find documents by applicant insurance details.
     *
     * @param applicantInsuranceDetailsId the applicant insurance details id
     * @param dataListCriteria            the data list criteria
     * @return the list
     */
    List<ApplicantInsuranceDocument> findDocumentByApplicantInsuranceDetails(Long applicantInsuranceDetailsId, DataListCriteria dataListCriteria);

   /**
    * Takes a single document id, not an insurance detail id.
    */
   void documentDelete(Long id);

}
