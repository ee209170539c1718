/*
 * Offers create, read, update, delete and paged grid endpoints for schedule payment modes, all
 * requiring the COREERP authority. Each endpoint maps between WSSchedulePaymentMode and the
 * SchedulePaymentMode entity with Dozer and leaves storage to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSSchedulePaymentMode;
import in.oblaro.academia.server.entity.SchedulePaymentMode;
import in.oblaro.academia.server.service.SchedulePaymentModeService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/schedulePaymentMode")
public class SchedulePaymentModeResource {

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * The field shares its name with its type. In the method bodies the name resolves to this
	 * field, since Java prefers a variable over a type when both fit.
	 */
	@Autowired
	private SchedulePaymentModeService SchedulePaymentModeService;

	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSchedulePaymentMode> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<SchedulePaymentMode> SchedulePaymentModeList = SchedulePaymentModeService.gridData(dataListCriteria);

		// The total comes from calling gridData again with null criteria and counting the returned
		// list, so every record is loaded once per request just to count it.
		Long totalCount = (long) SchedulePaymentModeService.gridData(null).size();

		List<WSSchedulePaymentMode> wsSchedulePaymentModeList = new ArrayList<>(SchedulePaymentModeList.size());
		for (SchedulePaymentMode SchedulePaymentMode : SchedulePaymentModeList) {
			WSSchedulePaymentMode wsSchedulePaymentMode = mapper.map(SchedulePaymentMode,
					WSSchedulePaymentMode.class);
			wsSchedulePaymentModeList.add(wsSchedulePaymentMode);
		}
		// page and limit are echoed into the GridData together with the total and the mapped page.
		return new GridData<>(page, totalCount, wsSchedulePaymentModeList, limit);

	}

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSchedulePaymentMode wsSchedulePaymentMode) {
		SchedulePaymentMode SchedulePaymentMode = mapper.map(wsSchedulePaymentMode,
				SchedulePaymentMode.class);
		// Returns whatever Long the service's create yields for the mapped entity.
		return SchedulePaymentModeService.create(SchedulePaymentMode);
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSSchedulePaymentMode> wsSchedulePaymentModeList) {
		List<SchedulePaymentMode> SchedulePaymentModeList = new ArrayList<>(wsSchedulePaymentModeList.size());
		for (WSSchedulePaymentMode wsSchedulePaymentMode : wsSchedulePaymentModeList) {
			// All entries are mapped first and then stored with one createAll call; an empty list
			// is passed on as is.
			SchedulePaymentModeList.add(mapper.map(wsSchedulePaymentMode, SchedulePaymentMode.class));
		}
		SchedulePaymentModeService.createAll(SchedulePaymentModeList);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSchedulePaymentMode wsSchedulePaymentMode) {

		SchedulePaymentMode SchedulePaymentMode = mapper.map(wsSchedulePaymentMode,
				SchedulePaymentMode.class);
		SchedulePaymentModeService.update(SchedulePaymentMode);
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		SchedulePaymentModeService.delete(id);
		// The id sent in is echoed back as given, once the service's delete has returned without
		// throwing.
		return id;
	}
	
	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSchedulePaymentMode findById(@QueryParam("id") Long id) {
		SchedulePaymentMode SchedulePaymentMode = SchedulePaymentModeService.findById(id);
			return mapper.map(SchedulePaymentMode, WSSchedulePaymentMode.class);
	}
}
