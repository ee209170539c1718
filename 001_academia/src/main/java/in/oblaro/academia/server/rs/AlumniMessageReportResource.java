/*
 * Serves a paged, filtered alumni message report to holders of COREERP. The filters go unchanged
 * to AlumniMessageReportService for both the row query and the count query. Each returned row is
 * copied through Dozer into a fresh model of the same type before everything is wrapped in
 * GridData with the page, limit and total.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.model.AlumniMessageReportModel;
import in.oblaro.academia.server.service.AlumniMessageReportService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/alumniMessageReport")
public class AlumniMessageReportResource {

	@Autowired
	private AlumniMessageReportService alumniMessageReportService;
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * findByCriteriaForAlumniMessageReport : This method is for finding alumni
	 * message report details for grid data view.
	 *
	 * @param page
	 * @param limit
	 * @param sort
	 * @param alumniCodeName
	 * @param emailId
	 * @param notificationType
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	@GET
	@Path("/findAlumniMessageReport")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<AlumniMessageReportModel> findByCriteriaForAlumniMessageReport(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("alumniCodeName") Long alumniCodeName, @QueryParam("emailId") String emailId,
			@QueryParam("notificationType") NotificationTypeEnum notificationType,
			@QueryParam("startDate") String fromDate, @QueryParam("endDate") String toDate) {
		// Sort, page and limit shape only the row query; the count below ignores them.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<AlumniMessageReportModel> alumniMessageReports = alumniMessageReportService.findAlumniMessageReport(
				dataListCriteria, alumniCodeName, emailId, notificationType, fromDate, toDate);
		// notificationType binds as an enum, so a value that cannot be converted fails parameter
		// binding before this method runs.
		Long totalCount = this.alumniMessageReportService.findAlumniMessageReportTotalCount(alumniCodeName, emailId,
				notificationType, fromDate, toDate);

		// Presized to the row count; rows are copied in the order the service returned them.
		List<AlumniMessageReportModel> wsAlumniDetails = new ArrayList<>(alumniMessageReports.size());
		for (AlumniMessageReportModel alumniMessageReport : alumniMessageReports) {
			// Mapping to the same class produces a separate instance for each row, so the response
			// holds copies rather than the service's own objects.
			AlumniMessageReportModel alumniMessageReport1 = mapper.map(alumniMessageReport, AlumniMessageReportModel.class);
			wsAlumniDetails.add(alumniMessageReport1);
		}

		GridData<AlumniMessageReportModel> gridData = new GridData<>(page, totalCount, wsAlumniDetails, limit);

		return gridData;
	}

}
