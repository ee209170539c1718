/*
 * Adds to the generic ProgressionPanelExamEvent service methods that build a
 * ProgressionPanelDecisionModel from period, exam event, admission and template ids, regenerate a
 * letter, save email content, render a preview and check whether content is saved.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSProgressionPanelDecisionModel;
import in.oblaro.academia.server.entity.ProgressionPanelExamEvent;
import in.oblaro.academia.server.model.MsgTemplateDTO;
import in.oblaro.academia.server.model.ProgressionPanelDecisionModel;

public interface ProgressionPanelExamEventService extends GenericService<ProgressionPanelExamEvent> {
    ProgressionPanelDecisionModel getDataProviderModel(Long periodId, Long examEventId, Long admissionId, Long templateId, Long letterId);

    ProgressionPanelDecisionModel findDataForEmailPreview(Long studentId, Long periodId, Long examEventId, Long admissionId, Long programId, Long recipientId, Long templateId);

    /**
     * Takes a letter prefix and number plus the ids and a ready decision model, and returns a
     * String.
     */
    String updateRegenerateLetter(String letterPrefix, Long letterNumber, Long admissionId, Long programId, Long studentId, Long templateId, Long recipientId, Long periodId, ProgressionPanelDecisionModel  progressionPanelDecisionModel);

    Long emailContentSaveAndUpdate(WSProgressionPanelDecisionModel model);

    /**
     * Takes a template path and a data model and returns a MsgTemplateDTO.
     */
    MsgTemplateDTO emailContentPreview(String templatePath, ProgressionPanelDecisionModel dataModel);

	/**
	 * Returns a primitive boolean, so callers never have to handle null; it also takes a history
	 * id and footer text.
	 */
	boolean isEmailContentSaved(Long studentId, Long periodId, Long examEventId, Long admissionId, Long programId, Long recipientId, Long templateId, Long historyId, String footer);
}
