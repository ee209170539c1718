/*
 * Exposes COREERP-gated REST endpoints under /examRoomInvigilatorAllocation that map or unmap
 * invigilators to exam room allocations, list candidate invigilators for a grid, and delete
 * allocations by id. Requests are mapped with Dozer and delegated to
 * ExamRoomInvigilatorAllocationService. A successful mapping then raises an
 * EXAMINATION_INVIGILATOR_ALLOCATION event for each invigilator through
 * UserTriggeredEventProcessorService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExamRoomInvigilatorAllocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExamRoomInvigilatorAllocationDAO;
import in.oblaro.academia.server.entity.ExamRoomInvigilatorAllocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamRoomInvigilatorAllocationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
@Path("/examRoomInvigilatorAllocation")
public class ExamRoomInvigilatorAllocationResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamRoomInvigilatorAllocationService examRoomInvigilatorAllocationService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private ExamRoomInvigilatorAllocationDAO examRoomInvigilatorAllocationDAO;

	
	/**
	 * Maps or unmaps invigilators and triggers an event for each invigilator when that succeeds
	 * 
	 * @param wAllocations
	 * @return
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean save(List<WSExamRoomInvigilatorAllocation> wAllocations) {
		// Each WS allocation is mapped to an entity, keeping the request order.
		List<ExamRoomInvigilatorAllocation> eAllocations = new ArrayList<ExamRoomInvigilatorAllocation>(
				wAllocations.size());
		for (WSExamRoomInvigilatorAllocation wAllocation : wAllocations) {
			eAllocations.add(mapper.map(wAllocation, ExamRoomInvigilatorAllocation.class));
		}

		// Invigilator ids are collected from the mapped entities, one per entry with duplicates
		// kept, so an invigilator listed in two entries gets two events.
		List<Long> invigilators = new ArrayList<>();
		for (ExamRoomInvigilatorAllocation examRoomInvigilatorAllocation : eAllocations) {
			invigilators.add(examRoomInvigilatorAllocation.getInvigilator().getId());
		}
		Boolean isInvigilatatorsAllocated = examRoomInvigilatorAllocationService.mapUnMapInvigilator(eAllocations);
		// Events are raised only when the service reports true. A false result is returned without
		// raising any.
		if(isInvigilatatorsAllocated) {
			for (Long id : invigilators) {
				// The event context carries only the invigilator id.
				Object[] contextData = new Object[]{id};
				userTriggeredEventProcessorService.processEvent("EXAMINATION_INVIGILATOR_ALLOCATION", contextData);
			}
		}
		return isInvigilatatorsAllocated;
	}
	
	/**
	 * Invigilator listing for the grid
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param examRoomAllocationId
	 * @param groupDateBatchCenterId
	 * @param academyLocationId
	 * @param examDate
	 * @param examBatch
	 * @param name
	 * @return {@link WSNameValue}
	 */
	@GET
	@Path("/findAllInvigilatorForExamRoomAllocation")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNameValue> findAllInvigilatorListing(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("examRoomAllocationId") Long examRoomAllocationId,
			@QueryParam("groupDtBatchCenterId") Long groupDateBatchCenterId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("examDt") DateParam examDate,
			@QueryParam("examBatch") String examBatch,
			@QueryParam("name") String name) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// examDt is optional; when it is absent the date stays null and is passed to the service
		// as is.
		Date examScheduleDate = null;
		if(examDate != null) {
			examScheduleDate = examDate.getDate();
		}
		List<NameValueModel> list = examRoomInvigilatorAllocationService.findAllInvigilatorListing(dataListCriteria,
				examRoomAllocationId, groupDateBatchCenterId, academyLocationId, name, examScheduleDate,examBatch);
		List<WSNameValue> wsList = new ArrayList<WSNameValue>(list.size());
		for (NameValueModel nameValueModel : list) {
			WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
			wsList.add(wsNameValue);
		}

		// The total is the size of a second, unpaged call made with the same filters. For example,
		// 23 matches with limit 10 give 10 rows and a totalCount of 23.
		Long totalCount = (long) examRoomInvigilatorAllocationService.findAllInvigilatorListing(null,
				examRoomAllocationId, groupDateBatchCenterId, academyLocationId, name, examScheduleDate,examBatch).size();

		GridData<WSNameValue> gridData = new GridData<WSNameValue>(page, totalCount, wsList, limit);

		return gridData;
	}
	
	/**
	 * Action for html grid delete
	 * 
	 * @param ids
	 * @return
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("ids") String ids) {
		List<Long> idss = new ArrayList<>();
		// When ids is null or blank, the list stays empty, so nothing is deleted and true is
		// returned.
		if (ids != null && !ids.trim().equalsIgnoreCase("")) {
			idss = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		// The first exception stops the loop and false is returned; otherwise true is returned
		// after every id has been passed to the service.
		try {
				for (Long id : idss) {
					examRoomInvigilatorAllocationService.delete(id);
				}			
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
