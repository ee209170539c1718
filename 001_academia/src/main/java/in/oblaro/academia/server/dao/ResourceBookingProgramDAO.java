/*
 * Declares queries that find ResourceBookingProgram rows linking bookings to programs, by program,
 * booking, batch or a list of program ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceBookingProgram;

import java.util.List;

public interface ResourceBookingProgramDAO extends GenericDAO<ResourceBookingProgram, Long> {

	List<ResourceBookingProgram> findByProgramId(Long resourceBookingId);

	/**
	 * Overloads the single-argument form, and the caller picks between them by argument count;
	 * this one also takes a booking id.
	 */
	List<ResourceBookingProgram> findByProgramId(Long programId, Long resourceBookingId);

	List<ResourceBookingProgram> findByProgramBatchSection(Long eventId, Long programId, Long batchId);

	List<ResourceBookingProgram> findResourceBookingProgramByResBookingId(Long resourceBookingId);

	List<ResourceBookingProgram> findByProgramIds(List<Long> programIds,Long resBookingId);


}
