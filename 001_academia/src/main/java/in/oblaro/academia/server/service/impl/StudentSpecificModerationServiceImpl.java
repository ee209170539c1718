package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExamStudentModerationModel;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.service.StudentSpecificModerationService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation for managing student-specific moderation at the Level One rank.
 * Handles updates and evaluation plan retrieval for student assessment.
 */
@Service("StudentSpecificModerationService")
public class StudentSpecificModerationServiceImpl extends GenericServiceImpl<ExaminationResult> implements StudentSpecificModerationService {

    private static final Logger LOGGER = LogManager.getLogger("StudentSpecificCalculationLogger");

    @Autowired
    private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

    /**
     * Updates moderation points and reasons for specific course variants based on the input model.
     * Compares existing moderation data with incoming data and updates only if there are changes.
     *
     * @param list           list of existing EvaluationPlanLevelOneRank records
     * @param courseVariantMap map of course variant IDs to ExamStudentModerationModel with updated data
     * @return set of IDs of updated course variants
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Set<Long> updateTypeLevelModeration(List<EvaluationPlanLevelOneRank> list, Map<Long, ExamStudentModerationModel> courseVariantMap) {
        // Collects only the course variants whose points or reason actually changed, so callers
        // can tell changed variants from unchanged ones.
        Set<Long> updatedCvIds = new HashSet<>();

        for (EvaluationPlanLevelOneRank record : list) {
            ExamStudentModerationModel moderationRecord = courseVariantMap.get(record.getCourseVariant().getId());

            // Entries whose status is already true are skipped, and each handled entry is set to
            // true below. So one map entry applies to at most one record, even when several
            // records share a course variant.
            if (moderationRecord != null && !moderationRecord.getStatus()) {
                boolean changed = false;

                // No points means no reason: the incoming reason is cleared, so a stored reason is
                // removed along with the points.
                if(moderationRecord.getModerationPoints() == null){
                    moderationRecord.setModerationReason(null);
                }

                // Objects.equals treats two nulls as equal, so a null that is already stored does
                // not count as a change.
                if (!Objects.equals(record.getModerationPoints(), moderationRecord.getModerationPoints())) {
                    record.setModerationPoints(moderationRecord.getModerationPoints());
                    changed = true;
                }

                if (!Objects.equals(record.getModerationReason(), moderationRecord.getModerationReason())) {
                    record.setModerationReason(moderationRecord.getModerationReason());
                    changed = true;
                }

                moderationRecord.setStatus(true); // Mark this record as processed
                LOGGER.info("Moderation Model : oneRankId : {} , moderationPoints {}", record.getId(), moderationRecord.getModerationPoints());
                if (changed) {
                    moderationRecord.setStatus(true);
                    updatedCvIds.add(record.getCourseVariant().getId());
                    LOGGER.info("Moderation Model updated: oneRankId={} , moderationPoints={}", record.getId(), moderationRecord.getModerationPoints());
                }
            }
        }

        // The whole list is written, not only the changed records, and only when at least one
        // record changed.
        if (!updatedCvIds.isEmpty()) {
            try {
                evaluationPlanLevelOneRankDAO.updateAll(list);
                LOGGER.info("Moderation updated Successfully for {} size", list.size());
            } catch (Exception e) {
                LOGGER.error("Moderation update failed : ", e);
                // A failure is passed on to the caller so the transaction rolls back.
                throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
            }
        } else {
            LOGGER.info("No moderation changes to update");
        }

        return updatedCvIds;
    }

    /**
     * Retrieves assessment type details for a specific student based on the provided model.
     *
     * @param model student-specific calculation parameters
     * @return list of EvaluationPlanLevelOneRank records matching the student's assessment type
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPlanLevelOneRank> getAssessmentTypeForStudent(ExamStudentSpecificCalculationModel model) {
        return evaluationPlanLevelOneRankDAO.getSpecificAssessmentTypeForStudent(model);
    }
}
