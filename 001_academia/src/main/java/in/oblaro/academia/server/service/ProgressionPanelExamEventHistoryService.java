/*
 * Gives ProgressionPanelExamEventMainHistory the generic service operations, with nothing added.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgressionPanelExamEventMainHistory;

public interface ProgressionPanelExamEventHistoryService extends GenericService<ProgressionPanelExamEventMainHistory> {
}
