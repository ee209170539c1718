/*
 * Declares the queries for StudentProgramAttendance master records on top of GenericDAO with Long
 * keys. The lookups filter on combinations of program, season, location, section, staff, subject,
 * exam, session number and AttendanceType over Date ranges. They return master entities,
 * StudentProgramAttendanceDetail rows, projection models, Strings or bare ids, depending on the
 * method. Callers depend only on this interface, and the implementing class supplies each query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.StudentProgramAttendanceIdModel;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.model.PendingAttendanceModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface StudentProgramAttendanceDAO extends GenericDAO<StudentProgramAttendance, Long>{
	
	/**
	 * The return type is one entity rather than a boolean, so the caller gets the record found for
	 * that date, section, session number and staff.
	 */
	StudentProgramAttendance isDuplicateDatewise(Date attendanceDate, Long sectionId, Integer sessionNo,
			Long staffId);
	
	/**
	 * The time-window form takes fromTime and endTime instead of a section and session, and
	 * returns a List, so one check can yield several records.
	 */
	List<StudentProgramAttendance> isDuplicateDateTimewise(Date attendanceDate, Date fromTime,
			Date endTime, Long staffId);
	
	List<StudentProgramAttendance> findRecordsNotReadOrUpdated(Long regnWiseStudentCourseSettingId);
	
	StudentProgramAttendance validateAcademyLocation(Long academyLocationId,
			AttendanceType regularAttendance);
	
	List<StudentProgramAttendance> checkAttendanceAfterDate(Long personId, Date startDate);
	
	/**
	 * programId is a List while batch and section are single ids, so one call covers several
	 * programs; studentIds narrows the result further.
	 */
	List<StudentProgramAttendance> getPendingAttendance(List<Long> programId, Long batch, Long section,
			List<Long> studentIds, Long subjectId, Date fromDate, Date toDate, Integer sessionNo,
			AttendanceType attendanceType,Long academicTermId);
	
	List<StudentProgramAttendance> findByCriteria(Long programId, Long seasonId, Date startDate, Date endDate,
			Long locationId, AttendanceType attendanceType, Long subjectId, Long examId, Long personId);
	
	List<StudentProgramAttendance> findByMultipleSessionCriteria(Long programId, Long seasonId, Date startDate, Date endDate, Long locationId,
			AttendanceType attendanceType, Integer sessionNo, Long personId);
	
	List<StudentProgramAttendanceDetail> findBySectionId(Long sectionId, Date date, Integer sessionNo,
			AttendanceType attendanceType);
	
	StudentProgramAttendance findByAttendanceId(Long attendanceId);
	
	List<StudentProgramAttendance> findAttendances(List<Long> attendanceIds);

	List<StudentProgramAttendanceDetail> getAttendances(Long programId, Long seasonId, Date startDate, Date endDate, Long locationId,
			AttendanceType attendanceType, Integer sessionNo);

	/**
	 * The filter uses nine arguments and the result is a single entity, so the caller must pass
	 * exactly the same combination that identifies one record.
	 */
	StudentProgramAttendance findExistingRecord(Long programId, Long seasonId, Long locationId,
			Long staffId, Long subjectId, Date startDate, AttendanceType attendanceType,
			Long examId, Integer sessionNo);

	/**
	 * status is a plain String rather than an enum, and rows come back as PendingAttendanceModel
	 * projections instead of entities.
	 */
	List<PendingAttendanceModel> getCompleteDayAttendanceStatusRecords(Long programId, Long seasonId, Long locationId,
			String status, Date startDate, Date endDate, Long staffPersonId);

	List<StudentProgramAttendance> checkAttendanceBeforeDate(Long personId, Date endDate, Date date);

	List<StudentProgramAttendance> getAttendanceAfterDate(Long personId, Date startDate, Date endDate);

	List<PendingAttendanceModel> getMultipleSessionAttendanceStatusRecords(Long programId, Long seasonId,
			Long locationId, String status, Date startDate, Date endDate, Integer sessionNo, Long staffId);

	/**
	 * This is the list counterpart keyed by several program ids plus curriculumId, with a date
	 * range instead of a single day.
	 */
	List<StudentProgramAttendance> getMultipleSessionPendingAttendance(List<Long> programIds, Long seasonId,
			Long locationId, Long subjectId, Long curriculumId, Date startDate, Date endDate,
			AttendanceType attendanceType);

	/**
	 * It takes the master ids to remove and returns nothing, so the caller gets no count of
	 * affected rows back.
	 */
	void deleteCompleteDayAttendance(List<Long> attendanceMasterIds);

	List<StudentProgramAttendanceIdModel> findAttendanceDetails(List<Long> attendanceIds);
	
	/**
	 * Results come grouped in a Map keyed by a Long, with one list of entities per key, for the
	 * given college ids and period.
	 */
	Map<Long, List<StudentProgramAttendance>> findAllByCriteria(List<Long> collegeIds, Long seasonId, Date startDate, Date endDate);

	boolean isAttendanceMarked(Long streamId, AttendanceType attendanceType);

	/**
	 * This method and findCodeFromQRCodeRecord take the same eleven arguments, including the
	 * qrcode, and both return a String.
	 */
	String findQRCodeRecord(Long programId, Long seasonId, Long locationId,
			Long staffId, Long subjectId, Long curriculumId, Date startDate, AttendanceType attendanceType,
			Long examId, Long personId, String qrcode);

	String findCodeFromQRCodeRecord(Long programId, Long seasonId, Long locationId, Long staffId,
			Long subjectId, Long curriculumId, Date startDate, AttendanceType attendanceType, Long examId,
			Long personId, String qrcode);

	List<StudentProgramAttendance> findMarkAttendanceByQRCode(Long locationId, Date startDate, String qrCode);

	List<Long> findMarkAttendanceByDate(Date startDate, Date endDate);
	
	/**
	 * This is the boolean counterpart of checkAttendanceAfterDate, which takes the same personId
	 * and startDate but returns the records themselves.
	 */
	boolean isAttendanceAfterDate(Long personId, Date startDate);

	/**
	 * The batch form takes many admission ids in one call and returns Long ids rather than
	 * entities.
	 */
	List<Long> findAdmissionIdsAttendanceAfterDate(List<Long> admissionIds, Date startDate);
}
