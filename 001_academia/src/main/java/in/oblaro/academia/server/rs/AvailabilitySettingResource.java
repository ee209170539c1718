/*
 * Creates, lists, looks up, updates and deletes availability settings over REST for callers
 * holding the COREERP authority. Incoming web-service objects are mapped to AvailabilitySetting
 * entities with Dozer and passed to AvailabilitySettingService. Reads return the service's
 * web-service models directly. The grid endpoint builds a DataListCriteria from the page, limit
 * and sort query parameters.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAvailabilitySetting;
import in.oblaro.academia.common.wsentity.WSAvailabilitySettingModel;
import in.oblaro.academia.server.entity.AvailabilitySetting;
import in.oblaro.academia.server.service.AvailabilitySettingService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/AvailabilitySetting")
public class AvailabilitySettingResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AvailabilitySettingService availabilitySettingService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSAvailabilitySetting wsAvailabilitySetting) {
		AvailabilitySetting employeeAvailabilitys = mapper.map(wsAvailabilitySetting, AvailabilitySetting.class);
		availabilitySettingService.create(employeeAvailabilitys);
		// The result of create is not returned; the endpoint answers null, and a failure reaches
		// the caller only as an exception.
		return null;
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAvailabilitySettingModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// Paging and sort text go straight into the criteria; the int limit is boxed into a Long
		// for recordPerPage.
		DataListCriteria dataListCriteria = new DataListCriteria();

		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<WSAvailabilitySettingModel> wsAvailabilitySettingModel = availabilitySettingService
				.findbySettingDetails(dataListCriteria);

		// The total given to the grid equals the number of rows the service returned for this
		// request, not a separate count.
		Long totalCount = (long) wsAvailabilitySettingModel.size();
		return new GridData<>(page, totalCount, wsAvailabilitySettingModel,
				limit);
	}

	@GET
	@Path("/findbyAvailabilitySetting")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAvailabilitySetting> findbyAvailabilitySetting(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("currentDate") DateParam currentDate) {

		// The date parameter is optional; when it is absent, null is passed to the service as the
		// date.
		Date currentDateValue = null;

		if (currentDate != null) {
			currentDateValue = currentDate.getDate();
		} 

		List<WSAvailabilitySetting> availabilityList2 = new ArrayList<>();
		List<WSAvailabilitySetting> availabilityList1 = availabilitySettingService
				.findbyAvailabilitySetting(academyLocationId, currentDateValue);

		// Rows are copied one by one into a fresh list; with no rows, the empty list is returned,
		// not null.
		if (availabilityList1.size() > 0) {			
			for (WSAvailabilitySetting wsAvailabilitySetting : availabilityList1) {	
				availabilityList2.add(wsAvailabilitySetting);
			}

			return availabilityList2;
		}

		return availabilityList2;
	}

	@GET
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("availSettingIds") String availSettingIds) {
		List<Long> ids = new ArrayList<>();
		// A missing or blank id list becomes null rather than an empty list, and the service
		// decides what a null list selects; any other text is parsed into ids by
		// DAOUtil.toLongArray.
		if (availSettingIds != null && !availSettingIds.trim().equalsIgnoreCase("")) {
			ids = Arrays.asList(DAOUtil.toLongArray(availSettingIds));
		} else {
			ids = null;
		}
		List<AvailabilitySetting> employeeAvailabilityList = availabilitySettingService.findByAvailabilitySetting(ids);
		if (employeeAvailabilityList != null && !employeeAvailabilityList.isEmpty()) {
			// Each found setting is deleted by its own service call, and the endpoint answers null
			// whether or not anything was found.
			for (AvailabilitySetting employeeAvailability : employeeAvailabilityList) {
				availabilitySettingService.delete(employeeAvailability);
			}
		}	
		return null;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSAvailabilitySetting wsAvailabilitySetting) {
		AvailabilitySetting employeeAvailabilitys = mapper.map(wsAvailabilitySetting, AvailabilitySetting.class);
		// Unlike create, update answers with the id of the entity the service returns.
		return availabilitySettingService.update(employeeAvailabilitys).getId();
	}

}
