/*
 * Declares reads over ProgramOtherDetails keyed by Long: the details row for a program, an event
 * model for a program, and program durations. Durations come either as one Double for a single
 * program or as ProgramMinDurationModel entries for many programs at once.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.ProgramMinDurationModel;
import in.oblaro.academia.server.entity.ProgramOtherDetails;
import in.oblaro.academia.server.model.SUProgramEventModel;

import java.util.Collection;
import java.util.List;

public interface ProgramOtherDetailsDAO extends GenericDAO<ProgramOtherDetails,Long>{

	ProgramOtherDetails findByProgramId(Long id);

	/**
	 * Returns an SUProgramEventModel rather than the entity, built from an id.
	 */
	public SUProgramEventModel findSQSProgramById(Long id);

	/**
	 * Returns a Double wrapper, not a primitive, so a caller must allow for null.
	 */
	public Double findProgramDurationByProgramId(Long programId);
	
	/**
	 * Batch form of the duration lookup; it accepts any Collection of program ids and returns one
	 * model list.
	 */
	public List<ProgramMinDurationModel> findProgramDurationByProgramIds(Collection<Long> programIds);
}
