/*
 * Data-access contract for NonConcessionAllocation keyed by Long, covering room and staff
 * allocation for exam slots and the mapping of students. A slot is identified by an exam Date plus
 * a start java.sql.Time. Single-slot methods take these values with staff and room ids, while the
 * batch lookup takes sets of rooms, dates and times. Other queries return plain Long id lists,
 * such as invigilators for given concession ids or non-concession ids for one invigilator id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;
import in.oblaro.academia.server.entity.NonConcessionAllocation;
import in.oblaro.academia.server.model.ConcessionAllocationModel;

import java.sql.Time;
import java.util.Date;
import java.util.List;
import java.util.Set;

public interface NonConcessionAllocationDAO extends GenericDAO<NonConcessionAllocation, Long> {
	public NonConcessionAllocation getExistedAllocationBySlot(Long staffId, Long roomId, Long nonConcessionId, Date examDate, Time startTime);
	/**
	 * Takes Sets, so duplicate room ids, dates or times in the input collapse before the query
	 * runs.
	 */
	public List<ConcessionAllocationModel> getAllExistedAllocationsBySlots(Set<Long> roomIds, Set<Date> examDate, Set<Time> startTime);
	public Long getInvigilatorSlots(Long staffId, Long roomId, Long academyLocationId, Long nonConcessionId, Date examDate, Time startTime);
	/**
	 * Takes the location, exam, concession and staff lists, a fromDate–toDate range, and program,
	 * course and period ids. It also takes the excluded non-concession ids, a category type node
	 * string and the grid's DataListCriteria.
	 */
	public List<NonConcessionAllocationModel> roomAndStaffAllocationGridData(Long academyId, Long examId, 
			List<Long> concessionIds, List<Long> staffList , final Date fromDate, final Date toDate, final Long programId, final Long courseId, final Long periodId , List<Long> excludedNonConcession, String categoryTypeNode, DataListCriteria criteria);
	/**
	 * Uses the same excludedNonConcession list as the grid query, together with a seating template
	 * id and a seat numbering string.
	 */
	public List<Long> getAllocatedNonConcessions(List<Long> excludedNonConcession, Long seatingTemplateId, String seatNumbering);
	public List<Long> getInvigilatorsByConcessions(List<Long> concessionIds);
	
	public List<ExamNonConcessionResultMapping> findStudentsForNonConcessionJobMapping(NonConcessionAllocationModel nonConcessionAllocationModel);
	
	/**
	 * Takes a single Date, so the check applies to one day rather than a range.
	 */
	public List<Long> findConcessionStudentsFromList(List<Long> studentIds, Date date);
	
	public List<Long> findMappedStudents(List<Long> studentIds);
	
	public List<Long> getNonConcessionIdsByInvId(Long invigId);
}
