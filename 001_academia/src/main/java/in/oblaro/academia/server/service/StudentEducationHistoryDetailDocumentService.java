package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailDocument;

import java.util.List;

/**
 * <p>
 *     StudentEducationHistoryDetailDocumentService interface is used to provide services related to Student EducationHistory DetailDocument Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentEducationHistoryDetailDocument} class
 */
public interface StudentEducationHistoryDetailDocumentService extends GenericService<StudentEducationHistoryDetailDocument> {

    /**
     * Lists documents for one education history detail id.
     */
    List<StudentEducationHistoryDetailDocument> findDocumentByStudentEducationHistoryDetail(Long educationHistoryDetailId, DataListCriteria dataListCriteria);

    /**
     * Deletes by id, while removeEducationHistoryDocument below takes the entity.
     */
    void documentDelete(Long educationHistoryDetailDocumentId);

    /**
     * finds the education history document by education history detail id and document id
     * @param educationHistoryDetailId
     * @param documentId
     */
    StudentEducationHistoryDetailDocument findDocumentByEducationHistIdDocId(Long educationHistoryDetailId, Long documentId);

    /**
     * Takes the entity, unlike documentDelete, which takes an id.
     */
    void removeEducationHistoryDocument(StudentEducationHistoryDetailDocument studentEducationHistoryDetailDocument);
}
