package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AlumniMessageReport;
import in.oblaro.academia.server.model.AlumniMessageReportModel;

import java.util.List;

/**
 * The Interface AlumniMessageReportService.
 */
public interface AlumniMessageReportService extends GenericService<AlumniMessageReport> {

	/**
	 * Find alumni message report.
	 *
	 * @param criteria         the criteria
	 * @param alumniPersonId   the alumni person id
	 * @param alumniUserCode   the alumni user code
	 * @param notificationType the notification type
	 * @param startDate        the start date
	 * @param endDate          the end date
	 * @return the list
	 */
	List<AlumniMessageReportModel> findAlumniMessageReport(DataListCriteria criteria, Long alumniPersonId, String alumniUserCode,
			NotificationTypeEnum notificationType, String startDate, String endDate);

	/**
	 * Find alumni message report total count.
	 *
	 * @param alumniPersonId   the alumni person id
	 * @param alumniUserCode   the alumni user code
	 * @param notificationType the notification type
	 * @param startDate        the start date
	 * @param endDate          the end date
	 * @return the long
	 */
	Long findAlumniMessageReportTotalCount(Long alumniPersonId, String alumniUserCode, NotificationTypeEnum notificationType,
			String startDate, String endDate);

}
