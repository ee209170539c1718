/*
 * Data access for ProgressionPanelExamEventMainHistory entities keyed by Long; it declares nothing
 * beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgressionPanelExamEventMainHistory;

public interface ProgressionPanelExamEventHistoryDao extends GenericDAO<ProgressionPanelExamEventMainHistory, Long> {
}
