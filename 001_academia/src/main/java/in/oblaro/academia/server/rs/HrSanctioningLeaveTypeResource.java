/*
 * Manages sanctioning leave types and the academy-location links attached to each, through JSON
 * endpoints that all require the COREERP authority. Creating writes each leave type through
 * HrSanctioningLeaveTypeService, then one HrSanctioningLeaveTypeAL row per academy location id
 * through HrSanctioningLeaveTypeALService. The grid reads the types back and joins in readable
 * academy-location names from those link rows. Updates are handed to the service still in WS form.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHrSanctioningLeaveType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.HrSanctioningLeaveType;
import in.oblaro.academia.server.entity.HrSanctioningLeaveTypeAL;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.HrSanctioningLeaveTypeModel;
import in.oblaro.academia.server.service.HrSanctioningLeaveTypeALService;
import in.oblaro.academia.server.service.HrSanctioningLeaveTypeService;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hrSanctioningLeaveType")
public class HrSanctioningLeaveTypeResource {

	/**
	 * Dozer mapper converting between WS objects, entities and models.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HrSanctioningLeaveTypeService hrSanctioningLeaveTypeService;

	/**
	 * Stores and reads the link rows that tie a sanctioning leave type to academy locations.
	 */
	@Autowired
	private HrSanctioningLeaveTypeALService hrSanctioningLeaveTypeALService;

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSHrSanctioningLeaveType> hrSanctioningLeaveTypes) {

		// Each entry in the posted list is processed fully, type first and then its location
		// links, before the next entry starts.
		for (WSHrSanctioningLeaveType wsHrEligibilityLeave : hrSanctioningLeaveTypes) {
			HrSanctioningLeaveType sanctioningLeaveType = mapper.map(wsHrEligibilityLeave,
					HrSanctioningLeaveType.class);
			// The new type must exist before its links are built, because each link is given the
			// type read back by this id.
			Long id = hrSanctioningLeaveTypeService.create(sanctioningLeaveType);

			// The loop expects a non-null list. An empty list creates the type with no location
			// links.
			List<Long> alIds = wsHrEligibilityLeave.getAcademyLocationIds();
			for (Long alId : alIds) {
				HrSanctioningLeaveTypeAL typeAL = new HrSanctioningLeaveTypeAL();
				// Only the id is set on this AcademyLocation, and no location is loaded from
				// storage for the link.
				AcademyLocation academy = new AcademyLocation();
				academy.setId(alId);
				typeAL.setAcademyLocation(academy);
				typeAL.setHrSanctioningLeaveType(hrSanctioningLeaveTypeService.findById(id));
				hrSanctioningLeaveTypeALService.create(typeAL);
			}
		}
		// The response is the constant 1, not the id of anything created.
		return 1L;
	}

	/**
	 * Deletes a sanctioning leave type setting; any failure is reported as a
	 * validation error.
	 */
	@DELETE
	@Path("/delete")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long id, @QueryParam("eligibilityCtiteria") String eligibilityCtiteria,
			@QueryParam("attributeName") String attributeName, @QueryParam("hrLeaveTypeId") Long hrLeaveTypeId){
		
		try {
			return hrSanctioningLeaveTypeService.deleteLeaveType(id,eligibilityCtiteria,attributeName,
					hrLeaveTypeId);
		} catch (Exception e) {
			// The message embeds HTML line-break and centering tags within its text.
			throw new AcademiaApplicationException("Selected sanctioning setting applied to employee(ies)."
					+ "<br /><center>Can not be deleted.</center>", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(List<WSHrSanctioningLeaveType> hrSanctioningLeaveTypes) {
	  // Unlike create, the WS list is passed to the service without Dozer mapping or any link
	  // handling here.
	  hrSanctioningLeaveTypeService.updateCreateData(hrSanctioningLeaveTypes);
	}

	@GET
	@Path("/gridData")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHrSanctioningLeaveType> gridData(@QueryParam("sanctionSettingId") Long sanctionSettingId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<HrSanctioningLeaveTypeModel> list = hrSanctioningLeaveTypeService.gridData(dataListCriteria,sanctionSettingId);
		List<WSHrSanctioningLeaveType>  returnList = new ArrayList<WSHrSanctioningLeaveType>();
		for (HrSanctioningLeaveTypeModel leaveType : list) {
			WSHrSanctioningLeaveType sanctioningLeaveType  = mapper.map(leaveType, WSHrSanctioningLeaveType.class);
			// Location labels are built from this type's link rows as academy name, a hyphen, then
			// location name. For example, an academy named X at location Y yields X-Y.
			List<String> alName = new     ArrayList<>();
			List<HrSanctioningLeaveTypeAL>  als = hrSanctioningLeaveTypeALService.findTypeAlBySenctionLeavTypeId(leaveType.getId());
			for (HrSanctioningLeaveTypeAL hrSanctioningLeaveTypeAL : als) {
				alName.add(hrSanctioningLeaveTypeAL.getAcademyLocation().getAcademyName()+"-"
			              + hrSanctioningLeaveTypeAL.getAcademyLocation().getLocationName());
			}
			sanctioningLeaveType.setAcademyLocationIdName(alName);
			// The eligibility criteria is copied across by hand after mapping, overriding whatever
			// Dozer set on that field.
			sanctioningLeaveType.setEligibilityCtiteria(leaveType.getEligibilityCtiteria());
			returnList.add(sanctioningLeaveType);
		}
		// The total is the size of a second gridData call with the same setting id and null
		// criteria.
		Long totalCount = (long) hrSanctioningLeaveTypeService.gridData(null,sanctionSettingId).size();
		return new GridData<WSHrSanctioningLeaveType>(page, totalCount,returnList, limit);
	}
	
	/**
	 * Below method will find the AL drop down.
	 */
	@GET
	@Path("/findALbySanctionTypeId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findALbySanctionTypeId(@QueryParam("typeId") Long typeId) {
		List<HrSanctioningLeaveTypeAL>  leaveTypeALs = hrSanctioningLeaveTypeALService.
				findTypeAlBySenctionLeavTypeId(typeId);
		// The result list is sized up front to the number of link rows, and each row yields one
		// pair.
		List<WSNameValue>  returnList = new ArrayList<WSNameValue>(leaveTypeALs.size());
		for (HrSanctioningLeaveTypeAL leaveTypeAL : leaveTypeALs) {
			WSNameValue nameValue = mapper.map(leaveTypeAL, WSNameValue.class);
			returnList.add(nameValue);
		}
		return returnList;
	}

	/**
	 * Deletes an attribute value of a sanctioning leave type; any failure is
	 * reported as a validation error.
	 */
	@DELETE
	@Path("/deleteAttribute")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteAttribute(@QueryParam("eligibilityCtiteria") String eligibilityCtiteria, @QueryParam("hrLeaveTypeId") Long hrLeaveTypeId,
			@QueryParam("hrEmployeeAttributeMasterId") Long hrEmployeeAttributeMasterId,@QueryParam("attributeValue")
			String attributeValue){
		
		try {
			return hrSanctioningLeaveTypeService.deleteAttribute
					(eligibilityCtiteria,hrLeaveTypeId,hrEmployeeAttributeMasterId,attributeValue);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Selected sanctioning setting applied to employee(ies)."
					+ "<br /><center>Can not be deleted.</center>", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
	}


}
