/*
 * Data access for ProgramSelectionStageTransferSeat entities keyed by Long, with no operations
 * beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramSelectionStageTransferSeat;

public interface ProgramSelectionStageTransferSeatDAO extends GenericDAO<ProgramSelectionStageTransferSeat, Long> {


}
