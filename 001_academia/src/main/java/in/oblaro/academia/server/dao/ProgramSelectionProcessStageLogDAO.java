/*
 * Data access for ProgramSelectionProcessStageLog entities keyed by Long, with only the operations
 * inherited from GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;

public interface ProgramSelectionProcessStageLogDAO extends GenericDAO<ProgramSelectionProcessStageLog, Long> {

}
