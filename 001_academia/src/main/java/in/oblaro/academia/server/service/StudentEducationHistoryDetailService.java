package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetail;

import java.util.List;

/**
 * <p>
 *     StudentEducationHistoryDetailService interface is used to provide services related to Student EducationHistory Detail Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentEducationHistoryDetail} class
 */
public interface StudentEducationHistoryDetailService extends GenericService<StudentEducationHistoryDetail> {
    /**
     * Lists detail rows for one student id.
     */
    List<StudentEducationHistoryDetail> findStudentEducationHistoryDetail(Long studentId, DataListCriteria dataListCriteria);

    /**
     * Takes personId and applicationId, not a student id.
     */
    List<DocumentModel> getDocumentsByStudentId(Long personId, Long applicationId);

    /**
     * Takes the same personId and applicationId pair as getDocumentsByStudentId.
     */
    StudentEducationHistoryDetail findEducationDetailByPersonIdDocId(Long personId, Long applicationId);
}
