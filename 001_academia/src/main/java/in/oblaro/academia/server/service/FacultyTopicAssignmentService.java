/*
 * Declares the service contract for FacultyTopicAssignment entities. It adds two saves that return
 * a Long, and lookups that return entities or Map rows by topic, section, batch and faculty. It
 * also adds timetable operations over a program and a date range that return String, and a
 * common-faculty lookup that returns NameValueModel items.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FacultyTopicAssignment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface FacultyTopicAssignmentService extends GenericService<FacultyTopicAssignment> {

	/**
	 * Returns a Long rather than the saved entity.
	 */
	public  Long saveFacultyAssignmentDetails(FacultyTopicAssignment facultyTopicAssignmentDetailsModel);
	/**
	 * Besides the assignment, it takes a previous course version id and a program id, and returns
	 * a Long.
	 */
	public Long saveProgramBatchSectionDetails(FacultyTopicAssignment facultyTopicAssignmentDetailsModel, Long previousCourseVersionId, Long programId);
	public  List<FacultyTopicAssignment> findFacultyDetailsByTopicId(Long courseTopicId, Long sectionId) ;
	public  List<Map> findAllFacultyByTopicIdAndSectionId(Long sectionId, Long batchId);
	public  List<Map> findAllTopicByFIdAndCVId(Long facultyProfileId, Long sectionId);
	
	/**
	 * Works over a whole program for a from-to date range and returns a String.
	 */
	public String doAllTopicAssignments(Long programId, Date fromDate, Date toDate);
	
	public String generateDayWiseDetailedTimeTable(Long programId, Date fromDate, Date toDate);
	
	/**
	 * Adds an academic term id to the program and date range.
	 */
	public String doAllDetailedTimeTableForAcademicTerm(Long programId, Long academicTermId, Date fromDate, Date toDate);
	
	/**
	 * Like the term-scoped operation above, but narrowed further by lists of faculty, course,
	 * section and batch ids.
	 */
	public String generateDayWiseDetailedTimeTableForAcademicTerm(Long programId, Long academicTermId, Date fromDate, Date toDate,
			List<Long> facultyIds,
			List<Long> courseIds,
			List<Long> sectionIds, 
			List<Long> batchIds); 

	/**
	 * Takes one course id, a list of batch ids and a search text.
	 */
	public List<NameValueModel> findCommonFaculty(Long courseId, List<Long> batchIds , String searchText);
	
	/**
	 * Takes the same arguments as generateDayWiseDetailedTimeTableForAcademicTerm. It is the only
	 * method in this contract declared to throw AcademiaApplicationException.
	 */
	public String doExtendTimeTableForAcademicTerm(Long programId, Long academicTermId, Date fromDate, Date toDate,
			List<Long> facultyIds, List<Long> courseIds, List<Long> sectionIds,List<Long> batchIds) throws AcademiaApplicationException;
	
}
