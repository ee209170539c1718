/*
 * Declares learning-target operations on top of the generic LearningTarget service: a grid query
 * returning LearningTargetModel rows, a save from a WSLearningTarget, and two report generators
 * that take ExportDocumentData and return raw bytes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSLearningTarget;
import in.oblaro.academia.server.entity.LearningTarget;
import in.oblaro.academia.server.model.LearningTargetModel;

import java.util.List;

public interface LearningTargetService extends GenericService<LearningTarget> {

    List<LearningTargetModel> gridData(Long academicTermId,Long academyId, Long programId,Long courseId,Long unitTitleId, Long attainmentId, DataListCriteria criteria);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for null.
     */
    Boolean saveLearningTarget(WSLearningTarget wsLearningTarget);

    byte[] generateIndividualLearningPlanReport(ExportDocumentData exportDocumentData);

    byte[] generateConsolidatedLearningPlanReport(ExportDocumentData exportDocumentData);
}
