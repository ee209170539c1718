package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetterDocument;

import java.util.List;

/**
 * <p>
 *     StudentEthicsClearanceLetterDocumentService interface is used to provide services related to Student Ethics Clearance Letter Document Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentEthicsClearanceLetterDocument} class
 */
public interface StudentEthicsClearanceLetterDocumentService extends GenericService<StudentEthicsClearanceLetterDocument> {

    /**
     * Lists documents for one clearance letter id.
     */
    List<StudentEthicsClearanceLetterDocument> findDocumentByStudentEthicsClearanceLetterDetails(Long id, DataListCriteria dataListCriteria);
}
