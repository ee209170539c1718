/*
 * Declares the service for EvaluationPlanLevelOneRank: a mark-entry report built from many Long
 * filters plus a DataListCriteria and a generate flag, a loader query driven by
 * WSMarkModerationModel, and uwcRuleConditionUpdate.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.MarkModerationModel;

import java.util.List;

public interface EvaluationPlanLevelOneRankService extends GenericService<EvaluationPlanLevelOneRank> {

    /**
     * programId and loginUserAcademyLocationId are lists; the other ids are single values.
     */
    List<ExamReportModel> typeLevelMarkEntryReport(List<Long> programId, Long batchId, Long periodId, Long courseId,
			List<Long> loginUserAcademyLocationId, Long typeId, Long subCategoryId, Long subTypeId, Long methodId, Long studentId, Long courseNature, DataListCriteria criteria,
			Boolean generate);

	List<MarkModerationModel> findDataForLoader(WSMarkModerationModel wsResultModel);

	/**
	 * Returns void, so a caller gets no count or status back from this update.
	 */
	void uwcRuleConditionUpdate(Long programId, Long batchId, Long periodId, Long courseId);
}
