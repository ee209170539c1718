/*
 * Supports progression panel exam-event emails. It turns raw email content into a MsgTemplateDTO
 * preview and gathers ProgressionPanelDecisionModel data by program, period, admission and
 * student. From such a model it derives failed courseModel rows and resit event dates for a set of
 * failed course variant ids. A final check reports whether content is already saved for a given
 * admission, course variant, exam event, period, term, version and text.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgressionPanelExamEvent;
import in.oblaro.academia.server.model.MsgTemplateDTO;
import in.oblaro.academia.server.model.ProgressionPanelDecisionModel;
import in.oblaro.academia.server.model.courseModel;

import java.util.List;
import java.util.Set;

public interface ProgressionPanelExamEventDao extends GenericDAO<ProgressionPanelExamEvent, Long> {

    MsgTemplateDTO emailContentPreview(String emailContent);

    ProgressionPanelDecisionModel getDataProviderModel(Long programId, Long periodId, Long admissionNumberId, Long studentId, Long curseVariantId);

    ProgressionPanelDecisionModel findDataForEmailPreview(Long admissionNumber, Long course, Long academicTerm, Long programId,
                                                             Long periodId, Long admissionId, Long studentId);

    List<courseModel> getFailedDataProvider(ProgressionPanelDecisionModel progressionPanelDecisionModel);

    /**
     * Shares its model argument with getFailedDataProvider, so a caller holding one model can
     * fetch failed courses first and then resit dates for the chosen course variant ids.
     */
    List<courseModel> getEventDateTimeForResit(ProgressionPanelDecisionModel progressionPanelDecisionModel, Set<Long> failedCourseVariantIdList);

    ProgressionPanelDecisionModel findDataForTriggerEvent(Long admissionNumber, Long course, Long academicTerm, Long programId,Long periodId);

    boolean isEmailContentSaved(Long admissionId, Long courseVariantId, Long examEventId, Long periodId, Long academicTermId, Long admissionNumberId, Long progressionPanelId,
                                Long version,String content);

}
