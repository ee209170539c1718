/*
 * Declares data access for TemporaryTermination entities keyed by Long, with a duplicate check,
 * list queries and a lookup by service request.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TemporaryTermination;

import java.util.List;

public interface TemporaryTerminationDAO extends GenericDAO<TemporaryTermination, Long> {

	/**
	 * Returns a boolean instead of a record, keyed by the same four ids as
	 * TerminationDAO.isDuplicate.
	 */
	public boolean isDuplicate(Long studentId, Long academicTermId, Long programId, Long periodId);
	
	public List<TemporaryTermination> findEligibleDebarmentStudents();
	
	public List<TemporaryTermination> findDebarredStudents();
	
	public List<TemporaryTermination> findNotExecutedRecords();

	/**
	 * Returns a single record, not a list, for one service request id.
	 */
	public TemporaryTermination findByServiceRequestId(Long serviceRequestId);

	public List<TemporaryTermination> findDebarredStudentsWithoutTillDate();
}
