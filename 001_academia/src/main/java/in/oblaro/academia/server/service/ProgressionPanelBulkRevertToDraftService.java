/*
 * Adds to the generic service for ProgressionPanelBulkRevertToDraft a finder with no arguments and
 * a method that takes a list of revert models and returns a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSProgressionPanelRevertToDraftedDecision;
import in.oblaro.academia.server.entity.ProgressionPanelBulkRevertToDraft;

import java.util.List;

public interface ProgressionPanelBulkRevertToDraftService extends GenericService<ProgressionPanelBulkRevertToDraft> {

    List<ProgressionPanelBulkRevertToDraft> findAllDataForExecution();

	String createAndTriggerJob(List<WSProgressionPanelRevertToDraftedDecision> revertModels);

}
