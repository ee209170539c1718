/*
 * Declares data access for Termination entities keyed by Long, with a four-id duplicate check and
 * an eligibility list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Termination;

import java.util.List;

public interface TerminationDAO extends GenericDAO<Termination, Long> {

	public boolean isDuplicate(Long studentId, Long academicTermId, Long programId, Long periodId);
	
	public List<Termination> findEligibleTerminationStudents();
	
}
