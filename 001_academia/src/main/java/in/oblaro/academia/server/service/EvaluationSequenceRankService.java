/*
 * Declares the EvaluationSequenceRank service over GenericService<EvaluationSequenceRank>. It adds
 * lookups of MarkSheet rows and rank-range data, report data as model lists, and export methods
 * that turn an ExportDocumentData request into a byte array.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.EvaluationSequenceDetailParamModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.LevelThreeRankDataModel;
import in.oblaro.academia.server.model.MarkModerationModel;

import java.util.List;
import java.util.Map;

/**
 * This interface defines the operations related to evaluation Sequence Rank.
 */
public interface EvaluationSequenceRankService extends GenericService<EvaluationSequenceRank> {
    List<MarkSheet> findAllRecordsByLevel3Id(Long evalPlanDetailId, Long periodId);

    /**
     * fromRank and toRank are Integer wrappers, so either may be null; the result is a
     * String-to-Object map whose values the caller must cast.
     */
    Map<String, Object> findDataForRankRange(Long evalPlanId, Long periodId, Integer fromRank, Integer toRank);

    /**
     * Fifteen positional parameters, mostly Long ids plus two id lists, a DataListCriteria and a
     * Boolean isRank; same-typed arguments in the wrong place still compile.
     */
    List<ExamReportModel> methodLevelMarkEntryReport(List<Long> methodIds, Long studentId, Long moccaVariantId, Long periodId, List<Long> csmIds, Long studentCourseEnrollmentId, Long seqId, Long courseCsmId, Long csmId, Long subTypeId, Long evalPlanId, Long batchId, Long courseId, DataListCriteria criteria, Boolean isRank);

    /**
     * Returns raw document bytes rather than a model.
     */
    byte[] generatePeriodLevelMarksheetReport(ExportDocumentData documentData);

    byte[] generateConsolidatedInternalMarksReport(ExportDocumentData documentData);

    List<MarkModerationModel> findDataForLoader(WSMarkModerationModel markModerationModel);

    List<LevelThreeRankDataModel> findAllMethodLevelDataBySubType(EvaluationSequenceDetailParamModel wsScheduleModel);
}
