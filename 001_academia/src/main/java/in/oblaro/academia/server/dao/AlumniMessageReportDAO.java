/*
 * Declares AlumniMessageReport persistence keyed by Long, plus a report query. The query returns
 * AlumniMessageReportModel rows filtered by academy location id, title, NotificationTypeEnum and a
 * date range.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AlumniMessageReport;
import in.oblaro.academia.server.model.AlumniMessageReportModel;

import java.util.Date;
import java.util.List;

public interface AlumniMessageReportDAO extends GenericDAO<AlumniMessageReport, Long>{

	List<AlumniMessageReportModel> findAlumniMessageReport(DataListCriteria c, Long alAcdLocId, String messageTitle, NotificationTypeEnum notificationType, Date fromDate, Date toDate);

	/**
	 * Takes the same filters as the report query, without DataListCriteria.
	 */
	Long findAlumniMessageReportTotalCount(Long alAcdLocId, String messageTitle, NotificationTypeEnum notificationType, Date fromDate, Date toDate);

}
