/*
 * Serves the REST endpoints that maintain complaint type settings for each academy location, and
 * records execution details. Incoming JSON objects are turned into entities with the Dozer mapper.
 * Staff and request status references are then rebuilt before the services persist them, while
 * reads map entities back into web-service objects. Every endpoint requires the COREERP authority,
 * and the resource keeps no state between calls beyond its injected services.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaintTypeSetting;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.servicerequest.entity.ComplaintType;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSetting;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSettingStatus;
import in.oblaro.academia.server.servicerequest.service.ComplaintTypeService;
import in.oblaro.academia.server.servicerequest.service.ComplaintTypeSettingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean so the autowired services are injected, and JAX-RS serves it under the
 * class-level path.
 */
@Component
@Path("/complaintTypeSettingResource")
@Api(value = "Complaint Type Setting")
public class ComplaintTypeSettingResource 
{
	@Autowired
	private ComplaintTypeSettingService complaintTypeSettingService;
	@Autowired
	private ComplaintTypeService complaintTypeService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private StaffService staffService;
	
	/**
	 * Gives the Swagger annotation on findComplaintTypeSettings a concrete class to name, because
	 * a generic GridData type cannot be used as an annotation value.
	 */
	private class GridDataWSComplaintTypeSetting extends GridData<WSComplaintTypeSetting>
	{
		
	}
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSComplaintTypeSetting wsComplaintTypeSetting)
	{
		// The mapper fills the scalar fields first, and the two helpers below then overwrite the
		// approver, assignee and status links. Changing this order would let the mapped values
		// replace the rebuilt references.
		ComplaintTypeSetting complaintTypeSetting = mapper.map(wsComplaintTypeSetting, ComplaintTypeSetting.class);
		populateApproverAndAssignee(wsComplaintTypeSetting, complaintTypeSetting);
		popolateComplaintTypeSetting(wsComplaintTypeSetting, complaintTypeSetting);
		// Returns the identifier that the service assigns to the new setting.
		return complaintTypeSettingService.create(complaintTypeSetting);
	}
	
	@GET
	@Path("/complaintTypeSettings")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSComplaintTypeSetting.class)
	public GridData<WSComplaintTypeSetting> findComplaintTypeSettings(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId)
	{
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// Fetches every stored setting for the location. The rows built below are driven by the
		// full complaint type list, not by these settings.
		List<ComplaintTypeSetting> complaintTypeSettings = complaintTypeSettingService.findComplaintTypeSettings(null,academyLocationId);
		// The total comes from the service count for the location, not from the number of rows
		// built here.
		Long totalCount = complaintTypeSettingService.findTotalCount(academyLocationId);
		WSComplaintTypeSetting wsComplaintTypeSetting = null;
		List<ComplaintType> complaintTypes = complaintTypeService.findAll();
		List<WSComplaintTypeSetting> wsComplaintTypeSettings = new ArrayList<>(complaintTypes.size());
		// Produces exactly one row per complaint type. For example, with types A, B and C and a
		// stored setting only for B, the rows are a blank A, the mapped setting for B, and a blank
		// C.
		for(ComplaintType complaintType : complaintTypes)
		{
			wsComplaintTypeSetting = populateWSComplaintTypeSetting(complaintType);
			for(ComplaintTypeSetting complaintTypeSetting : complaintTypeSettings)
			{
				ComplaintType complaintTypeOfSetting = complaintTypeSetting.getComplaintType();
				
				// Ids are compared as primitive longs because == on two Long objects compares
				// references and can fail for equal values outside the cached range.
				if(complaintType.getId().longValue() == complaintTypeOfSetting.getId().longValue())
				{
					wsComplaintTypeSetting = null;
					wsComplaintTypeSetting  =  mapper.map(complaintTypeSetting, WSComplaintTypeSetting.class);
					populateRequestStatusIds(complaintTypeSetting,wsComplaintTypeSetting);
					// The first setting that matches the type wins, and any later setting for the
					// same type is ignored.
					break;
				}
			}
			wsComplaintTypeSettings.add(wsComplaintTypeSetting);
		}
		return new GridData<WSComplaintTypeSetting>(page, totalCount, wsComplaintTypeSettings, limit);
	}
	
	@PUT
	@Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public WSComplaintTypeSetting update(WSComplaintTypeSetting wsComplaintTypeSetting)
	{
		// Edits the stored entity in place, so only the SLA and the staff links change and every
		// other persisted field keeps its value.
		ComplaintTypeSetting complaintTypeSetting = complaintTypeSettingService.findById(wsComplaintTypeSetting.getId());
		complaintTypeSetting.setSla(wsComplaintTypeSetting.getSla());
		// Unlike save, an absent approver or assignee leaves the existing one unchanged instead of
		// clearing it. A reference with a null id is also skipped.
		if(wsComplaintTypeSetting.getDefaultApprover() != null && wsComplaintTypeSetting.getDefaultApprover().getId() != null)
		{
			Staff defaultApprover = staffService.findById(wsComplaintTypeSetting.getDefaultApprover().getId());
			complaintTypeSetting.setDefaultApprover(defaultApprover);
		}
		if(wsComplaintTypeSetting.getDefaultAssignee() != null && wsComplaintTypeSetting.getDefaultAssignee().getId() != null)
		{
			Staff defaultAssignee = staffService.findById(wsComplaintTypeSetting.getDefaultAssignee().getId());
			complaintTypeSetting.setDefaultAssignee(defaultAssignee);
		}
		
		complaintTypeSettingService.update(complaintTypeSetting);
		
		// Echoes the request object as received, not a fresh read of the saved entity.
		return wsComplaintTypeSetting;
	}

	/**
	 * Replaces the mapped staff with new Staff objects that carry only the id, and clears the
	 * field when the request has none. An approver or assignee object whose id is null still
	 * produces a Staff with a null id.
	 */
	private void populateApproverAndAssignee(
			WSComplaintTypeSetting wsComplaintTypeSetting,
			ComplaintTypeSetting complaintTypeSetting) {
		Staff staff;
		if(wsComplaintTypeSetting.getDefaultApprover() != null)
		{
			staff = new Staff();
			staff.setId(wsComplaintTypeSetting.getDefaultApprover().getId());
			complaintTypeSetting.setDefaultApprover(staff);
		}
		else
		{
			complaintTypeSetting.setDefaultApprover(null);
		}
		if(wsComplaintTypeSetting.getDefaultAssignee() != null)
		{
			staff = new Staff();
			staff.setId(wsComplaintTypeSetting.getDefaultAssignee().getId());
			complaintTypeSetting.setDefaultAssignee(staff);
		}
		else
		{
			complaintTypeSetting.setDefaultAssignee(null);
		}
	}

	private void popolateComplaintTypeSetting(
			WSComplaintTypeSetting wsComplaintTypeSetting,
			ComplaintTypeSetting complaintTypeSetting) {
		// Builds one status link per requested id, each pointing back to this setting. The links
		// are new RequestStatus objects that carry only the id.
		List<Long> requestStatusIds = wsComplaintTypeSetting.getRequestStatusIds();
		Set<ComplaintTypeSettingStatus> complaintTypeSettingStatuses = new HashSet<>();
		// With a null or empty id list, the status collection is left as the mapper set it.
		if(requestStatusIds != null && requestStatusIds.size() > 0)
		{
			for(Long requestStatusId : requestStatusIds)
			{
				ComplaintTypeSettingStatus complaintTypeSettingStatus = new ComplaintTypeSettingStatus();
				RequestStatus requestStatus = new RequestStatus();
				requestStatus.setId(requestStatusId);
				complaintTypeSettingStatus.setRequestStatus(requestStatus);
				complaintTypeSettingStatus.setComplaintTypeSetting(complaintTypeSetting);
				complaintTypeSettingStatuses.add(complaintTypeSettingStatus);
				// The same set instance is assigned on every pass, so the setting ends up holding
				// all the links once the loop finishes.
				complaintTypeSetting.setComplaintTypeSettingStatus(complaintTypeSettingStatuses);	
			}
		}
	}

	@DELETE
	@Path("/{id}")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @PathParam("id") Long id)
	{
		complaintTypeSettingService.deleteComplaintTypeSetting(id);
	}
	
	/**
	 * Builds a placeholder row for a complaint type that has no stored setting. Only the type's id
	 * and value are filled, and every other field keeps its default.
	 */
	private WSComplaintTypeSetting populateWSComplaintTypeSetting(ComplaintType complaintType) {
		WSComplaintTypeSetting wsComplaintTypeSetting = new WSComplaintTypeSetting();
		WSNameValue wsComplaintType = new WSNameValue();
		wsComplaintType.setId(complaintType.getId());
		wsComplaintType.setValue(complaintType.getValue());
		wsComplaintTypeSetting.setComplaintType(wsComplaintType);
		
		return wsComplaintTypeSetting;
	}
	
	@GET
	@Path("/findComplaintSetting")
	@Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSComplaintTypeSetting.class)
	public WSComplaintTypeSetting findComplaintSetting(@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId ,@ApiParam(value = "Complaint Type Id") @QueryParam("complaintTypeId") Long complaintTypeId)
	{
		ComplaintTypeSetting complaintTypeSetting =  complaintTypeSettingService.findComplaintSetting(academyLocationId,complaintTypeId);
		// When no setting exists for the location and type pair, null is returned, and JAX-RS
		// sends that as a response with no body.
		if(complaintTypeSetting == null){return null;}
		return mapper.map(complaintTypeSetting, WSComplaintTypeSetting.class);
	}
	
	@GET
	@Path("/findComplaintTypeByAcademyLocation")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findComplaintTypesByAcademyLocation(@ApiParam(value = "Academy Location Id")@QueryParam("academyLocationId") Long academyLocationId)
	{
		// Yields one entry per returned setting, so the list follows the service's order. A type
		// appears once for each setting the service returns for it.
		List<ComplaintTypeSetting> complaintTypeSettings = complaintTypeSettingService.findComplaintTypesByAcademyLocation(academyLocationId);
		List<WSNameValue> complaintTypes = new ArrayList<>(complaintTypeSettings.size());
		
		WSNameValue wsComplaintType;
		ComplaintType complaintType;
		for (ComplaintTypeSetting complaintTypeSetting : complaintTypeSettings) 
		{
			wsComplaintType = new WSNameValue();
			complaintType = complaintTypeSetting.getComplaintType();
			wsComplaintType.setCode(complaintType.getCode());
			wsComplaintType.setId(complaintType.getId());
			wsComplaintType.setValue(complaintType.getValue());
			complaintTypes.add(wsComplaintType);
		}
		
		return complaintTypes;
	}
	
	@GET
	@Path("/findInProgressStatusBySettingId")
	@Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findInProgressStatusByRequestSetting(@ApiParam(value = "Complaint Type Setting Id")@QueryParam("complaintTypeSettingId") Long complaintTypeSettingId)
	{
		// Turns each status link of the given setting into the id, code and value of its request
		// status, keeping the order the service returned.
		List<ComplaintTypeSettingStatus> complaintTypeSettingStatuses =  complaintTypeSettingService.findInProgressStatusByRequestSetting(complaintTypeSettingId);
		List<WSNameValue> requestTypes = new ArrayList<>(complaintTypeSettingStatuses.size());
		
		for (ComplaintTypeSettingStatus complaintTypeSettingStatus : complaintTypeSettingStatuses) 
		{
			RequestStatus requestStatus = complaintTypeSettingStatus.getRequestStatus();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(requestStatus.getId());
			wsNameValue.setCode(requestStatus.getCode());
			wsNameValue.setValue(requestStatus.getValue());
			requestTypes.add(wsNameValue);
		}
		
		return requestTypes;
	}
	
	/**
	 * Flattens the setting's status links into their request status ids, in the iteration order of
	 * the entity's collection. An empty collection gives an empty list rather than null.
	 */
	protected void populateRequestStatusIds(ComplaintTypeSetting complaintTypeSetting,WSComplaintTypeSetting wComplaintTypeSetting)
	{
		List<Long> requestStatusIds = new ArrayList<>();
		
		for(ComplaintTypeSettingStatus complaintTypeSettingStatus : complaintTypeSetting.getComplaintTypeSettingStatus())
		{
			requestStatusIds.add(complaintTypeSettingStatus.getRequestStatus().getId());
		}
		wComplaintTypeSetting.setRequestStatusIds(requestStatusIds);
	}
	
	@POST
	@Path("/saveExecutionDetails")
	@Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long saveExecutionDetails(@ApiParam(value = "Execution Detail")WSExecutionDetail wsExecutionDetail)
	{
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail,ExecutionDetail.class);
		// A missing execution date defaults to the server's current time, which is set after
		// mapping so that it replaces the null the mapper copied.
		if(wsExecutionDetail.getExecutionDate() == null)
		{
			executionDetail.setExecutionDate(new Date());
		}
		// Returns the identifier the service reports for the saved execution detail.
		return complaintTypeSettingService.saveExecutionDetails(executionDetail);
	}
}
