/*
 * Declares the ExamConcession contract: save-or-update from a web-service model, a filtered grid,
 * loading one record for editing, lookups, and checks before deleting a dependent field or a fee.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamConcession;
import in.oblaro.academia.server.entity.ExamConcession;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamConcessionService extends GenericService<ExamConcession> {


    String saveOrUpdate(WSExamConcession wsexamConcession);

    /**
     * sortByIsPublished is typed as ExamCancellationStatusEnum, not Boolean, so callers pass one
     * of that enum's constants.
     */
    List<WSExamConcession> gridData(DataListCriteria criteria, Long fromDate, ExamCancellationStatusEnum sortByIsPublished, Long periodIdsByBatch, Long concessionMappingId, Long batchIdsByProgram, Long feePlanExamConcessionId);

    WSExamConcession editExamConcession(Long periodIdsByBatch, Long sectionId, Long concessionMappingId);

    /**
     * Returns a boxed Boolean, and unboxing a null return throws NullPointerException.
     */
    Boolean deleteDepndentField(Long dependentFieldId);

    List<NameValueModel> findAllExamConcession(String feeType, Long feeCode);

    String checkDeleteReference(Long feeId);

    List<NameValueModel> findAllConcessionTypeByCategory(String code);


}
