/*
 * Declares the course session diary service with three queries. One fills a grid using many
 * optional filters plus paging criteria. One builds a pending-session report. One finds a single
 * existing entry from its identifying fields.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CourseSessionDiaryModel;
import in.oblaro.academia.common.wsentity.PendingSessionReportModel;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;

public interface CourseSessionDiaryService extends GenericService<CourseSessionDiary> {

	/**
	 * Takes its date range as plain Dates and adds section and batch ids after the
	 * DataListCriteria.
	 */
	List<CourseSessionDiaryModel> gridData(Long academyLocationId, Long programId, Long departmentId, Long componentTypeId,
			Long courseId, Long sessionId, Long academicTermId, Long eventId, Long updatedBy, Date dateFrom,
			Date dateTill, DataListCriteria dataListCriteria,Long sectionId,Long batchId);

	/**
	 * Unlike gridData, the bounds come as DateParam values, an isAll flag is added and there is no
	 * DataListCriteria.
	 */
	List<PendingSessionReportModel> pendingSessionReport(Long academyLocationId, Long programId, Long departmentId,
			Long componentTypeId, Long courseId, Long sessionId, Long academicTermId, Long eventId, Boolean isAll,
			DateParam dateFrom, DateParam dateTill);

	/**
	 * Matches one CourseSessionDiary on component, course, section, code, name, session number,
	 * date and term; sessionNo is a String, not a number.
	 */
	CourseSessionDiary existSessionReport(Long componentTypeId,Long courseId,Long sectionId,String code,String name,String sessionNo,Date sessionDate,Long academicTermId);

}
