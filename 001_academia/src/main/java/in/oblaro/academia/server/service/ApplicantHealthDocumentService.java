package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantHealthDocument;

import java.util.List;

/**
 * The Interface ApplicantHealthDocumentService.
 */
public interface ApplicantHealthDocumentService extends GenericService<ApplicantHealthDocument> {

    /**
     * Find applicant health document by health id.
     *
     * @param healthId     the health id
     * @param dataListCriteria the data list criteria
     * @return the list
     */
    List<ApplicantHealthDocument> findApplicantHealthDocumentByHealthId(Long healthId, DataListCriteria dataListCriteria);

    /**
     * Takes the document's own id, not a health id like the finder above.
     */
    void documentDelete(Long id);
}
