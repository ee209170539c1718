/*
 * Adds to the generic ProgressionPanelDecision service lookups by student, program and period or
 * event ids, a batch create, email history retrieval, revert-to-drafted and lookup by an id list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSProgressionPanelExamEventHistoryModel;
import in.oblaro.academia.common.wsentity.WSProgressionPanelRevertToDraftedDecision;
import in.oblaro.academia.common.wsentity.WSPromotionPanel;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.model.PromotionPanelDecisionModel;

import java.util.List;

public interface ProgressionPanelDecisionService extends GenericService<ProgressionPanelDecision> {
    /**
     * Takes programId, studentId and period in that order; the method below takes studentId before
     * programId, so callers must not swap positional arguments.
     */
    List<WSPromotionPanel> findProgressionPanelDecisionByStudentIdAndAdmissionId(Long programId, Long studentId, Long period);

    PromotionPanelDecisionModel findProgressionPanelDecisionByAdmissionIdAndPeriodId(Long studentId, Long programId, Long  eventId);

    /**
     * Takes the whole list of decisions in one call and reports the result as a String.
     */
    String multipleCreateProgressionDecision(List<ProgressionPanelDecision> promotionPanelDecisions);
    List<WSProgressionPanelExamEventHistoryModel> getProgressionPanelEmailHistory(Long periodId, Long progressionPanelExamEventId, Long studentId);

    String revertToDrafted( List<WSProgressionPanelRevertToDraftedDecision>  models);

	List<ProgressionPanelDecision> findByIds(List<Long> ids);

}
