/*
 * Reads ProgressionPanelDecision data in several shapes. These are WSPromotionPanel lists per
 * student and admission, grid models for many admissions across a set of periods, and one
 * PromotionPanelDecisionModel per admission and period. It also returns email history rows for a
 * decision, template and admission, and entities for a list of ids. Two of the lookups also take a
 * course variant id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.ProgressionPanelDecisionForGridModel;
import in.oblaro.academia.common.wsentity.WSProgressionPanelExamEventHistoryModel;
import in.oblaro.academia.common.wsentity.WSPromotionPanel;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.model.PromotionPanelDecisionModel;

import java.util.List;
import java.util.Set;

public interface ProgressionPanelDecisionDAO extends GenericDAO<ProgressionPanelDecision, Long> {

    List<WSPromotionPanel> findProgressionPanelDecisionByStudentIdAndAdmissionId(Long studentId, Long admissionId, Long courseVariantId);

    /**
     * Admissions arrive as a List but periods as a Set, so the period argument cannot hold
     * duplicates while the admission argument can.
     */
    List<ProgressionPanelDecisionForGridModel> findProgressionPanelDecisionByAdmissionIds(List<Long> admissionIds, Set<Long> periodIds);

    PromotionPanelDecisionModel findProgressionPanelDecisionByAdmissionIdAndPeriodId(Long admissionId, Long periodId, Long courseVariantId);

    List<WSProgressionPanelExamEventHistoryModel> getProgressionPanelEmailHistory(Long progressionPanelDecisionId, Long emailTemplateId, Long admissionId);

    List<ProgressionPanelDecision> findByIds(List<Long> progressionPanelDecisionIds);

}
