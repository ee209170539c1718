/*
 * Exposes REST endpoints under /HostelRestrictionType to create, update, delete, page through and
 * look up hostel restriction types, each requiring the COREERP authority. Incoming
 * WSHostelRestrictionType objects become HostelRestrictionType entities through MappingUtil with
 * the shared Dozer mapper. Outgoing entities are mapped back with the same mapper. All persistence
 * and querying is delegated to HostelRestrictionTypeService, and the resource keeps no state of
 * its own beyond the two injected collaborators.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHostelRestrictionType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelRestrictionType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.HostelRestrictionTypeService;
import in.oblaro.academia.server.util.MappingUtil;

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
@Path("/HostelRestrictionType")
@Api(value = "Hostel Restriction Type")
public class HostelRestrictionTypeResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HostelRestrictionTypeService hostelRestrictionTypeService;

	/**
	 * A class literal cannot carry a type argument, so this concrete subclass gives the list
	 * endpoint's Swagger annotation a response type for GridData of WSHostelRestrictionType.
	 */
	private class GridDataWSHostelRestrictionType extends GridData<WSHostelRestrictionType> {
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Hostel Restriction Type") WSHostelRestrictionType wsHostelRestrictionType) {

		HostelRestrictionType hostelRestrictionType = MappingUtil.includeCustomData(mapper, wsHostelRestrictionType,
				HostelRestrictionType.class);
		// The id returned is whatever the service's create returns for the new record.
		return hostelRestrictionTypeService.create(hostelRestrictionType);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Hostel Restriction Type") WSHostelRestrictionType wsHostelRestrictionType) {
		HostelRestrictionType hostelRestrictionType = MappingUtil.includeCustomData(mapper, wsHostelRestrictionType,
				HostelRestrictionType.class);
		// The service's update result is not used, so the returned id is the one mapped from the
		// request body.
		hostelRestrictionTypeService.update(hostelRestrictionType);
		return hostelRestrictionType.getId();
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {
		// Any exception from the delete, whatever its cause, is replaced by a
		// HOSTEL_RESTRICTION_TYPE_MAPPED validation error, and the original exception is not
		// attached to it.
		try {
			hostelRestrictionTypeService.delete(id);
		} catch (Exception e) {
			// deletion fails while the restriction type is still referenced
			throw new AcademiaApplicationException("HOSTEL_RESTRICTION_TYPE_MAPPED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return id;
	}

	@GET
	@Path("/findHostelRestrictionTypeList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelRestrictionType.class)
	public GridData<WSHostelRestrictionType> getHostelRestrictionTypeList(
			@ApiParam("Gender") @QueryParam("gender") Long gender,
			@ApiParam("User Type") @QueryParam("userType") Long userGroupId,
			@ApiParam("Page") @QueryParam("page") Long page, @QueryParam("limit") @ApiParam(value = "Limit") int limit,
			@QueryParam("sort") @ApiParam(value = "Sort") String sort) {
		DataListCriteria dataListCriteria = null;
		// Paging criteria are built only when a page is given and the limit is non-zero. Otherwise
		// the service receives null criteria and returns every match; for example, page=2 and
		// limit=10 give page 2 with 10 records per page, sorted by the raw sort string.
		if (page != null && limit != 0) {
			dataListCriteria = new DataListCriteria();
			dataListCriteria.setSorters(sort);
			dataListCriteria.setPageNo(page);
			dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		}
		List<HostelRestrictionType> hostelRestrictionTypeList = hostelRestrictionTypeService
				.findHostelRestriction(gender, userGroupId, dataListCriteria);
		// A second query with the same filters but no criteria counts all matches, not just the
		// current page. For example, 25 matching types with limit 10 give a page of 10 records and
		// a totalCount of 25.
		Integer size = hostelRestrictionTypeService.findHostelRestriction(gender, userGroupId, null).size();
		Long totalCount = size.longValue();
		List<WSHostelRestrictionType> WShostelRestrictionTypeList = new ArrayList<WSHostelRestrictionType>();
		for (HostelRestrictionType HostelRestrictionType1 : hostelRestrictionTypeList) {
			WShostelRestrictionTypeList.add(mapper.map(HostelRestrictionType1, WSHostelRestrictionType.class));
		}
		// Page and limit are passed back exactly as received, so page may be null when paging was
		// not requested.
		return new GridData<>(page, totalCount, WShostelRestrictionTypeList,
				limit);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSHostelRestrictionType.class)
	public WSHostelRestrictionType findById(@ApiParam("Id") @QueryParam("id") Long id) {
		HostelRestrictionType hostelRestrictionType = hostelRestrictionTypeService.findRestrictionTypeById(id);
		return mapper.map(hostelRestrictionType, WSHostelRestrictionType.class);
	}

	@GET
	@Path("/findAllHostelRestrictionType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAll() {

		List<HostelRestrictionType> hostelRestrictionTypes = hostelRestrictionTypeService.findAll();
		List<WSNameValue> wsHostelRestrictionTypes = new ArrayList<>(hostelRestrictionTypes.size());

		// Only types whose status is ACTIVE are returned, in the service's order, as name/value
		// pairs; the list's initial capacity is sized for all types.
		for (HostelRestrictionType restrictionType : hostelRestrictionTypes) {
			if (restrictionType.getStatus().equals(Status.ACTIVE)) {
				WSNameValue wsRestrictionType = mapper.map(restrictionType, WSNameValue.class);
				wsHostelRestrictionTypes.add(wsRestrictionType);
			}
		}
		return wsHostelRestrictionTypes;
	}
}
