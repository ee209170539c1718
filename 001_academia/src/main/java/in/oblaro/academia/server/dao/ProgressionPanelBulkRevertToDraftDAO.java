/*
 * Data access for ProgressionPanelBulkRevertToDraft entities, with one extra query that returns
 * the rows selected for execution.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgressionPanelBulkRevertToDraft;

import java.util.List;

public interface ProgressionPanelBulkRevertToDraftDAO extends GenericDAO<ProgressionPanelBulkRevertToDraft, Long> {

	List<ProgressionPanelBulkRevertToDraft> findAllDataForExecution();

}
