/*
 * Exposes leave-type operations under /hrLeaveManagement as JSON endpoints, each requiring the
 * COREERP authority. Every method delegates to HrLeaveTypeService and uses the Dozer mapper to
 * convert between HrLeaveType entities and WSHrLeaveType or WSNameValue transfer objects. Document
 * links travel separately from the mapped fields. Reads flatten each type's documents into a list
 * of document-master ids, and writes pass that list to the service beside the mapped entity.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHrLeaveType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.entity.HrLeaveTypeDocument;
import in.oblaro.academia.server.service.HrLeaveTypeService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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
@Path("/hrLeaveManagement")
public class HRLeaveTypeResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private HrLeaveTypeService hrLeaveTypeService;
	
	/**
	 * Returns one page of leave types filtered by id, eligibility criteria and status, together
	 * with the total match count the grid needs. Because limit is a primitive int, an absent limit
	 * parameter arrives as 0.
	 */
	@GET
	@Path("/hrLeaveTypeList")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHrLeaveType> findLeaveTypes(@QueryParam("page") Long page,
			@QueryParam("limit") int limit,@QueryParam("sort") String sort,@QueryParam("leaveTypeId") Long leaveTypeId,@QueryParam("eligibilityCriteria") String eligibilityCriteria,@QueryParam("status") String status){
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSHrLeaveType> WsHrLeaveTypes = new ArrayList<WSHrLeaveType>();
		List<HrLeaveType> hrLeaveTypeList = hrLeaveTypeService.findLeaveTypes(dataListCriteria, leaveTypeId,eligibilityCriteria,status);
		// Dozer copies each entity's fields, and the inner loop collects the id of every linked
		// document master. A type whose documents point to masters 3 and 8 is sent with
		// hrDcoumentMasterId [3, 8], and a type with no documents gets an empty list.
		for(HrLeaveType hrLeaveType : hrLeaveTypeList) {
			WSHrLeaveType wSHrLeaveType = mapper.map(hrLeaveType, WSHrLeaveType.class);
			List<Long> masterIds = new ArrayList<>();
			for(HrLeaveTypeDocument leave : hrLeaveType.getHrLeaveTypeDocuments()) {
					masterIds.add(leave.getHrLeaveDocumentMaster().getId());
			}
			wSHrLeaveType.setHrDcoumentMasterId(masterIds);
			WsHrLeaveTypes.add(wSHrLeaveType);
		}
		// The count reruns the same filtered query with null criteria, which means no paging, and
		// takes the list size. With 23 matches and a limit of 10, page 3 holds 3 rows while
		// totalCount stays 23.
		Long totalCount = new Long(hrLeaveTypeService.findLeaveTypes(null,leaveTypeId,eligibilityCriteria,status).size());
		return new GridData<>(dataListCriteria.getPageNo(), totalCount,
				WsHrLeaveTypes, dataListCriteria.getRecordPerPage().intValue());
	}
	
	
	/**
	 * Maps the request body to a new entity and lets the service store it together with the listed
	 * document-master ids. The Long the service returns is passed back unchanged.
	 */
	@POST
	@Path("/create")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSHrLeaveType wsHrLeaveType) {
		HrLeaveType hrLeaveType = mapper.map(wsHrLeaveType, HrLeaveType.class);
		return hrLeaveTypeService.createLeaveType(hrLeaveType,wsHrLeaveType.getHrDcoumentMasterId());
	}
	
	
	/**
	 * Reports whether a leave code is already in use, as decided by the service for the given code
	 * and id.
	 */
	@GET
	@Path("/isCodeExists")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isExist(@QueryParam("leaveCode") String leaveCode ,@QueryParam("id") Long id) {
		return hrLeaveTypeService.isCodeExists(leaveCode,id);
	}
	
	
	/**
	 * Uses the same mapping as save, but the service updates the existing type and its document
	 * links instead of creating a new one.
	 */
	@POST
	@Path("/update")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSHrLeaveType wsHrLeaveType) {
		HrLeaveType hrLeaveType = mapper.map(wsHrLeaveType, HrLeaveType.class);
		hrLeaveTypeService.updateType(hrLeaveType,wsHrLeaveType.getHrDcoumentMasterId());
	}
	
	/**
	 * Lists the leave types that match the eligibility criteria as name-value pairs. The result
	 * list is pre-sized to the number of entities.
	 */
	@GET
	@Path("/findAll")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@QueryParam("eligibilityCriteria") String eligibilityCriteria) {
		List<HrLeaveType> hrLeaveTypeList = hrLeaveTypeService.findTypeByCriteira(eligibilityCriteria);
		
		List<WSNameValue> returnValue = new ArrayList<>(hrLeaveTypeList.size());
		
		for (HrLeaveType value : hrLeaveTypeList) {
			WSNameValue nameValue = mapper.map(value, WSNameValue.class);
			returnValue.add(nameValue);
		}
		return returnValue;
	}
	
	/**
	 * Unlike the other reads, the service here already returns transfer objects, so this class
	 * does no mapping.
	 */
	@GET
	@Path("/findAllLeaveTypeByUserId")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSHrLeaveType> findAllLeaveTypeByUserId(@QueryParam("eligibilityCriteria") String eligibilityCriteria, @QueryParam("userId") Long userId, @QueryParam("portalId") Long portalId){
		return hrLeaveTypeService.findAllLeaveTypeByUserId(eligibilityCriteria, userId, portalId);
	}
	
	/**
	 * Loads one leave type by id and maps it. Unlike the paged list, this method does not fill in
	 * the document-master ids.
	 */
	@GET
	@Path("/findById")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSHrLeaveType findById(@QueryParam("id") Long id){
		HrLeaveType hrLeaveType= hrLeaveTypeService.findById(id);
		return mapper.map(hrLeaveType, WSHrLeaveType.class);
	}
}
