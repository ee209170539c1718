package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailUrl;

import java.util.List;

/**
 * <p>
 *     StudentEducationHistoryDetailUrlService interface is used to provide services related to Student EducationHistory Detail Url Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentEducationHistoryDetailUrl} class
 */
public interface StudentEducationHistoryDetailUrlService extends GenericService<StudentEducationHistoryDetailUrl> {

    /**
     * Lists URL documents for one education history detail id.
     */
    List<StudentEducationHistoryDetailUrl> findUrlDocumentByStudentEducationHistoryDetail(Long educationHistoryDetailId, DataListCriteria dataListCriteria);
}
