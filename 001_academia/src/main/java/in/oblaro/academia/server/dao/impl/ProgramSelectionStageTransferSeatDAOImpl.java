/*
 * Spring repository for ProgramSelectionStageTransferSeat that defines no queries; everything it
 * does comes from GenericDAOImpl bound to this entity class in the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramSelectionStageTransferSeatDAO;
import in.oblaro.academia.server.entity.ProgramSelectionStageTransferSeat;

import org.springframework.stereotype.Repository;

@Repository("programSelectionStageTransferSeatDAO")
public class ProgramSelectionStageTransferSeatDAOImpl extends GenericDAOImpl<ProgramSelectionStageTransferSeat, Long>
		implements ProgramSelectionStageTransferSeatDAO {

	public ProgramSelectionStageTransferSeatDAOImpl() {
		super(ProgramSelectionStageTransferSeat.class);
	}

}
