/*
 * Declares the data-access contract for master timetable entries. It maps course variants,
 * sections, calendars and calendar slots to MasterTimeTable rows and finds slot clashes for a
 * section, room, faculty and weekday. Session reports and grids are returned as
 * MasterTimeTableSessionReportModel lists, and student and period calendars as their own
 * projection models. The grid queries take long filter lists that include internship program,
 * batch, period, course, section and faculty ids alongside the regular ones.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PendingSessionReportModel;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.model.MasterTimeTableModel;
import in.oblaro.academia.server.model.MasterTimeTableSessionReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodTimeTable;
import in.oblaro.academia.server.model.StudentMasterTimeTable;

import java.util.List;
import java.util.Set;

public interface MasterTimeTableDAO extends GenericDAO<MasterTimeTable, Long> {

	List<MasterTimeTable> getTimeSlotsOfVariants(List<Long> courseVarientIds);

	MasterTimeTable findByVariantId(Long variantId);
	
	/**
	 * Returns CalendarSlot entities, not timetable rows, for one calendar id.
	 */
	List<CalendarSlot> findDistinctCalendarSlots(Long calenderId);

	List<MasterTimeTable> findBySectionId(List<Long> sectionIds);

	List<MasterTimeTable> findByCalendarId(Long calenderId);
	
	List<MasterTimeTable> findByCalendarSlot(List<Long> calenderSlotIds);

	/**
	 * Two period arguments are taken, period and period2, together with month ids, a weekday id, a
	 * status string, a uuid and a search text.
	 */
	List<MasterTimeTableSessionReportModel> findMasterTimeTableSessionReport(Long program, Long batch, Long period, Long variant,
			Long section, List<Long> faculty, Long room, Long period2, List<Long> month, Long weekday, String status,
			String uuid, String search, DataListCriteria listCriteria, Boolean active);

	/**
	 * Faculty and section are lists while program, batch, academic term and student are single
	 * ids.
	 */
	List<MasterTimeTable> findFacultyMasterCalendar(List<Long> faculty, Long program, Long batch, List<Long> section, Long academicTerm, Long student);

	List<PendingSessionReportModel> findAllByCriteria(Long prgId, Long batchId, Long periodId, Long variantId, String search);

	/**
	 * Looks up one existing row by section, location, faculty, calendar slot and Weekday, which
	 * lets callers detect a clash before saving a new slot.
	 */
	MasterTimeTable getExistingTimeSlot(Long sectionId, Long locationId, Long facultyId, Long calenderSlotId, Weekday weekday);

	/**
	 * Unlike getExistingTimeSlot, this returns every row for the weekday and room across a list of
	 * faculty ids.
	 */
	List<MasterTimeTable> findByWeekdayRoomIdAndFacultyId(Weekday weekday, Long locationId, List<Long> facultyId);

	/**
	 * Beside the regular filters, the dates arrive as Strings, and the interN-prefixed arguments
	 * add a separate set of course, batch, period, section and faculty ids. The importFromCM flag
	 * is present here but not in findMasterTimeTableGridDataNew.
	 */
	List<MasterTimeTableSessionReportModel> findMasterTimeTableSessionGrid(Long prgId, Long batchId, Long periodId, List<Long> variantId,
			List<Long> sectionId, List<Long> facultyId, List<Long> locationId, Long calenderId, List<Long> slotId,
			List<Long> week,  String fromDate, String toDate, String status, DataListCriteria criteria,Boolean active, Set<Long> interNCourses, Boolean importFromCM, Long interNAdmyLoc, List<Long> interNBatchId, List<Long> interNPeriodId, List<Long> interNCourseId, List<Long> interNSectionId, List<Long> interNFacultyId);

	List<MasterTimeTableSessionReportModel> findDayWiseCalendarBySectionId(List<Long> sectionIds, DataListCriteria criteria);

	List<StudentMasterTimeTable> getStudentTimeTable(Long studentId, Long periodId);

	/**
	 * Takes an existing StudentMasterTimeTable entry and returns the student's entries that
	 * conflict with it.
	 */
	List<StudentMasterTimeTable> getStudentConflictTimeTable(Long studentId, StudentMasterTimeTable stdTimeTable);

	List<PeriodTimeTable> getPeriodTimeTableCalendar(Long periodId);

	/**
	 * The date filter is a String, while week is a single Long.
	 */
	List<MasterTimeTable> getMasterTimeTableCalendar(List<Long> programId, List<Long> batchId, String date,
			Long periodId, List<Long> courseId, Long week);

	/**
	 * Returns Long values rather than rows, with courseId passed as a String and the remaining
	 * filters as id lists.
	 */
	List<Long> getCountAsPerSelectedFilter(List<Long> programId, List<Long> batchId, List<Long> periodId, List<Long> month, List<Long> calenderId, String courseId, String searchText, Long classId, Long planId);

	List<MasterTimeTableModel> getVariantMasterTimeTable(Long interNProgramId, Long interNBatchId,
			Long interNSemesterId, Set<Long> variantIds);

	List<NameValueModel> getVariantMasterTimeTableByRoomId(List<Long> programId, String search, Long batchId,
			List<Long> locationId, Long periodId);

	List<MasterTimeTableSessionReportModel> findMasterTimeTableGridDataNew(Long prgId, Long batchId, Long periodId, List<Long> variantId,
			List<Long> sectionId, List<Long> facultyId, List<Long> locationIds, Long calenderId, List<Long> slotId,
			List<Long> weekId,  String fromDate, String toDate, String status, DataListCriteria criteria,Boolean active, Set<Long> interNCourses, Long interNAdmyLoc, List<Long> interNBatchId, List<Long> interNPeriodId, List<Long> interNCourseId, List<Long> interNSectionId, List<Long> interNFacultyId);

	/**
	 * This takes the same filter set as findMasterTimeTableSessionGrid, under spelled-out
	 * internship parameter names, with importFromCoursePlan in place of importFromCM.
	 */
	List<MasterTimeTableSessionReportModel> findMasterTimeTableGridDataWithoutMasterTimeTable(Long prgId,
			Long batchId, Long periodId, List<Long> variantId, List<Long> sectionId, List<Long> facultyId,
			List<Long> locationIds, Long calenderId, List<Long> slotId, List<Long> weekId, String fromDate, String toDate,
			String status, DataListCriteria criteria, Boolean active, Set<Long> internshipCourseVariantIds, Boolean importFromCoursePlan, Long internshipAdmissionId, List<Long> internshipBatchId, List<Long> internshipPeriodId, List<Long> internshipCourseId, List<Long> internshipSectionId, List<Long> internshipFacultyId);

	/**
	 * Although the method name refers to variants, its parameter is named internshipCourseIds; the
	 * result is a plain list of Long ids.
	 */
	List<Long> getTimeSlotsByVariantIds(List<Long> internshipCourseIds);

	List<NameValueModel> getVariantMasterTimeTableBySectionId(List<Long> programId, String search, Long batchId,
			List<Long> sectionId, Long perioId);

	List<MasterTimeTableModel> getMasterTimeTableByCourseVariantIds(List<Long> variantIds);

}
