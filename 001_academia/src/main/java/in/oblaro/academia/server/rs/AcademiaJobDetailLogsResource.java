/*
 * Serves a paged, sorted search over job run logs, filtered by job name and an optional date
 * range. The request's paging and sort go into a DataListCriteria, and the date strings are
 * widened to whole days. The same filters feed both the count query and the page query, so the
 * grid gets the total matching count along with the requested page.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.model.QrtzJobDtlModel;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.util.DateParam;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/academiaJobDetail")
@Api("Academia Job Detail Logs")
public class AcademiaJobDetailLogsResource {
	
	@Autowired
	private AcademiaJobDetailLogsService academiaJobDetailLogsService;
	
	
	
	@GET
	@Path("/searchAcademiaJobDetail")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="Find by criteria",response=GridDataQrtzJobDtlModel.class)
	public GridData<QrtzJobDtlModel> searchAcademiaJobDetail(@ApiParam(value="Page")@QueryParam("page") Long page, @ApiParam(value="Limit")@QueryParam("limit") int limit,
			@ApiParam(value="Sort")@QueryParam("sort") String sort, @ApiParam(value="Job Name") @QueryParam("jobName")String jobName, 
			@ApiParam(value="Start Date") @QueryParam("startDateTime")String startDateTime, @ApiParam(value="End Date")@QueryParam("endDateTime")String endDateTime) throws ParseException {

		// sort is a JSON sorter list. The grid's "status" column is sorted by the "error"
		// property. Only that property value is changed; other sorters stay as they were
		// given.
		if (StringUtils.isNotBlank(sort) && sort.contains("\"property\":\"status\"")) {
			sort = sort.replace("\"property\":\"status\"", "\"property\":\"error\"");
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing limit parameter arrives as 0.
		dataListCriteria.setRecordPerPage(new Long(limit));

		Date startDate1 = null;
		Date endDate1 = null;

		// A date-only input gets a time so the range covers whole days: the start at midnight and
		// the end at the last second of its day. If DateParam.formatDate returns null, that bound
		// stays null.
		if (startDateTime != null && !startDateTime.equals("")) {
			startDateTime = startDateTime + " 00:00:00";
			DateParam startDateTimeFormatted = DateParam.formatDate(startDateTime);
			if (startDateTimeFormatted != null) {
				startDate1 = startDateTimeFormatted.getDate();
			}
		}
		if (endDateTime != null && !endDateTime.equals("")) {
			endDateTime = endDateTime + " 23:59:59";
			DateParam endDateTimeFormatted = DateParam.formatDate(endDateTime);
			if (endDateTimeFormatted != null) {
				endDate1 = endDateTimeFormatted.getDate();
			}

		}

		// Count and page use the same job name and dates; only the page query receives the paging
		// and sort criteria.
		Long totalCount = academiaJobDetailLogsService.searchJobHistoryCount(jobName, startDate1, endDate1);

		List<QrtzJobDtlModel> modelList = academiaJobDetailLogsService.searchJobHistoryFetchModelData(jobName,
				startDate1, endDate1, dataListCriteria);

		// The grid is built from the requested page and limit as received, together with the total
		// count and the rows of that page.
		GridData<QrtzJobDtlModel> gridData = new GridData<>(page, totalCount, modelList, limit);

		return gridData;

	}

private class GridDataQrtzJobDtlModel extends GridData<QrtzJobDtlModel>{}
}
