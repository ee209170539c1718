/*
 * Declares the data-access contract for ExaminationResultHistory entities keyed by Long. It covers
 * filter lookups, mark-entry date and history reads, a delete by result ids, and report queries by
 * student and by faculty. The report methods take a DataListCriteria and pass date ranges as
 * Strings, while findAllFilters takes them as Date.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.MarkEntryExamReportFacultyModel;
import in.oblaro.academia.server.model.MarkEntryExamReportStudentModel;
import in.oblaro.academia.server.model.MarkEntryHistoryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PastMarkEntryModel;

import java.util.Date;
import java.util.List;

public interface ExaminationResultHistoryDAO extends GenericDAO<ExaminationResultHistory, Long>{

	/**
	 * Eighteen positional filters of mixed kinds: a Date range, Long and List<Long> ids, several
	 * Strings, and a boxed Boolean attemptStatus whose type admits null.
	 */
	List<NameValueModel> findAllFilters(Date fromDate, Date toDate, List<Long> programIds, List<Long> batchIds, Long centerId, Long admissionId, Long courseId, List<Long> sectionIds, Long periodId, Long facultyId, String evaluationLevel, String roleType, String source, String status, Long delegatedAdminId, Long levelId, List<Long> eventIds, Boolean attemptStatus);

	ActiveInactiveDateValueModel getMarkEntryDates(List<Long> resultIds);

	/**
	 * Takes a Long checksum and returns a Long.
	 */
	Long findAllSeqDetailsByCheckes(Long checksum);

	/**
	 * Returns a boxed Boolean for the delete, so the declared type admits null.
	 */
	Boolean deleteHistoryByResultIds(List<Long> resultIds);



	List<PastMarkEntryModel> findPastEnteredMarks(DataListCriteria criteria, Long programId, Long batchId, Long courseId, Long sectionId, Boolean historyFlag, Long locationId);

	/**
	 * findMarkEntryExaminationReportByStudentOpt has the identical parameter list and return type;
	 * only the name separates the two at a call site.
	 */
	List<MarkEntryExamReportStudentModel> findMarkEntryExaminationReportByStudent(DataListCriteria criteria, String fromDate, String toDate,
			List<Long> programIds, List<Long> levelIds, List<Long> batchIds, Long courseId, Long admissionId, Long eventId,	Long periodId, Boolean historyFlag, Long sectionId, Long locationId);
	
	/**
	 * courseId comes before batchId here, while the student report puts batchIds before courseId.
	 */
	List<MarkEntryExamReportFacultyModel> findMarkEntryExaminationReportByFaculty(DataListCriteria criteria, String fromDate, String toDate,
			List<Long> programIds, List<Long> levelIds, Long courseId, Long batchId, Long facultyId, Long eventId, Long locationId, Long sectionId);
	
	/**
	 * getNoOfMarkEntryExaminationReportByFacultyCount takes the same three arguments and returns a
	 * single Long rather than rows.
	 */
	List<MarkEntryExamReportFacultyModel> getNoOfMarkEntryExaminationReportByFaculty(DataListCriteria criteria, String fromDate, String toDate);

	Long getNoOfMarkEntryExaminationReportByFacultyCount(DataListCriteria criteria, String fromDate, String toDate);

	/**
	 * The parameter is a single resultId, despite the plural method name.
	 */
	List<ExaminationResultHistory> findAllHistoryByResultIds(Long resultId);

	List<MarkEntryHistoryModel> findMarkEntryHistory(MarkEntryHistoryModel historyModel, DataListCriteria criteria);

	List<MarkEntryExamReportStudentModel> findMarkEntryExaminationReportByStudentOpt(DataListCriteria criteria, String fromDate, String toDate,
			List<Long> programIds, List<Long> levelIds, List<Long> batchIds, Long courseId, Long admissionId, Long eventId,	Long periodId, Boolean historyFlag, Long sectionId, Long locationId);

}
