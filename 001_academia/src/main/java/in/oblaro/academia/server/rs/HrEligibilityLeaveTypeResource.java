/*
 * Serves REST endpoints under /hrEligibilityLeaveTypeResource for eligibility leave-type settings
 * and the academy locations they apply to. It also serves two lookup lists, employee attributes
 * and user group types. Every endpoint needs the COREERP authority. Saving writes each leave type
 * and then one link per academy-location id. The grid adds the link names to each row, and both
 * deletes turn any service failure into one validation error saying the setting is applied to
 * employees. Dozer converts between web-service objects, entities and models.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEmployeeAttribute;
import in.oblaro.academia.common.wsentity.WSHrEligibilityLeaveType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.HrEligibilityLeaveType;
import in.oblaro.academia.server.entity.HrEligibilityLeaveTypeAL;
import in.oblaro.academia.server.entity.HrEmployeeAttributeMaster;
import in.oblaro.academia.server.entity.HrUserGroupTypeEnum;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.HrEligibilityLeaveTypeModel;
import in.oblaro.academia.server.service.HrEligibilityLeaveTypeALService;
import in.oblaro.academia.server.service.HrEligibilityLeaveTypeService;
import in.oblaro.academia.server.service.HrEmployeeAttributeMasterService;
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
@Path("/hrEligibilityLeaveTypeResource")
public class HrEligibilityLeaveTypeResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HrEligibilityLeaveTypeService hrEligibilityLeaveTypeService;

	@Autowired
	private HrEligibilityLeaveTypeALService hrEligibilityLeaveTypeALService;

	@Autowired
	private HrEmployeeAttributeMasterService hrEmployeeAttributeMasterService;

	/**
	 * Handles items in list order and always returns 1, whatever the count. An empty list saves
	 * nothing.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSHrEligibilityLeaveType> wsHrEligibilityLeaveType) {
		for (WSHrEligibilityLeaveType wsHrEligibilityLeave : wsHrEligibilityLeaveType) {
			HrEligibilityLeaveType hrEligibilityLeaveType = mapper.map(wsHrEligibilityLeave,
					HrEligibilityLeaveType.class);
			Long id = hrEligibilityLeaveTypeService.create(hrEligibilityLeaveType);

			// Each id yields one link row whose AcademyLocation carries only that id. The leave
			// type is read back by the id that create returned, once for each location id.
			List<Long> alIds = wsHrEligibilityLeave.getAcademyLocationIds();
			for (Long alId : alIds) {
				HrEligibilityLeaveTypeAL typeAL = new HrEligibilityLeaveTypeAL();
				AcademyLocation academy = new AcademyLocation();
				academy.setId(alId);
				typeAL.setAcademyLocation(academy);
				typeAL.setHrEligibilityLeaveType(hrEligibilityLeaveTypeService.findById(id));
				hrEligibilityLeaveTypeALService.create(typeAL);
			}
		}
		return 1L;
	}

	/**
	 * Passes the web-service list to the service without mapping it. All create or update work
	 * happens in the service.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(List<WSHrEligibilityLeaveType> wsHrEligibilityLeaveType) {
		hrEligibilityLeaveTypeService.updateCreateData(wsHrEligibilityLeaveType);
	}

	/**
	 * Returns every employee attribute master, unpaged, mapped one-for-one to WSEmployeeAttribute
	 * in service order. The list is presized to the attribute count.
	 */
	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEmployeeAttribute> findAll() {
		List<HrEmployeeAttributeMaster> list = hrEmployeeAttributeMasterService.findAll();
		List<WSEmployeeAttribute> returnList = new ArrayList(list.size());
		for (HrEmployeeAttributeMaster hrEmployeeAttributeMaster : list) {
			returnList.add(mapper.map(hrEmployeeAttributeMaster, WSEmployeeAttribute.class));
		}
		return returnList;
	}

	/**
	 * Returns one page of leave types filtered by eligibilitySettingId and id. The total comes
	 * from repeating the same query with null criteria, so it counts every match rather than just
	 * this page.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHrEligibilityLeaveType> gridData(@QueryParam("eligibilitySettingId") Long eligibilitySettingId,
			@QueryParam("id") Long id,@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<HrEligibilityLeaveTypeModel> list = hrEligibilityLeaveTypeService.gridData(dataListCriteria,
				eligibilitySettingId,id);
		List<WSHrEligibilityLeaveType> returnList = new ArrayList<WSHrEligibilityLeaveType>();
		for (HrEligibilityLeaveTypeModel leaveType : list) {
			WSHrEligibilityLeaveType eligibilityLeaveType = mapper.map(leaveType,
					WSHrEligibilityLeaveType.class);
			List<String> alName = new ArrayList<String>();

			// Each row costs one more link lookup. Names are academy name, a hyphen, then location
			// name: "North" and "Campus A" give "North-Campus A".
			List<HrEligibilityLeaveTypeAL> als = hrEligibilityLeaveTypeALService
					.findAllAlsByTypeId(leaveType.getId());
			for (HrEligibilityLeaveTypeAL hrEligibilityLeaveTypeAL : als) {
				alName.add(hrEligibilityLeaveTypeAL.getAcademyLocation().getAcademyName() + "-"
						+ hrEligibilityLeaveTypeAL.getAcademyLocation().getLocationName());
			}
			eligibilityLeaveType.setAcademyLocationIdName(alName);
			// The criterion is copied straight from the model after mapping. This overwrites
			// whatever the mapper set for that field.
			eligibilityLeaveType.setEligibilityCtiteria(leaveType.getEligibilityCtiteria());
			returnList.add(eligibilityLeaveType);
		}

		Long totalCount = (long) hrEligibilityLeaveTypeService.gridData(null, eligibilitySettingId,id).size();
		return new GridData<WSHrEligibilityLeaveType>(page, totalCount,
				returnList, limit);
	}

	/**
	 * Any exception from the service, whatever its cause, becomes a validation error with a fixed
	 * HTML message, and the original cause is dropped.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long id, @QueryParam("eligibilityCtiteria") String eligibilityCtiteria,
			@QueryParam("attributeName") String attributeName, @QueryParam("hrLeaveTypeId") Long hrLeaveTypeId) {
		try {
			return hrEligibilityLeaveTypeService.deleteLeaveType(id, eligibilityCtiteria, attributeName,
					hrLeaveTypeId);
		} catch (Exception e) {
			throw new AcademiaApplicationException(
					"Selected eligibility setting applied to employee(ies).<br /><center>Can not be deleted.</center>",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Maps each academy-location link of the given type to a name/value pair, in the order the
	 * service returns them.
	 */
	@GET
	@Path("/findAllAcademyLocationByTypeId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademyLocationByTypeId(@QueryParam("typeId") Long typeId) {
		List<HrEligibilityLeaveTypeAL> list = hrEligibilityLeaveTypeALService.findAllAlsByTypeId(typeId);
		List<WSNameValue> returnList = new ArrayList(list.size());
		for (HrEligibilityLeaveTypeAL model : list) {
			WSNameValue nameValue = mapper.map(model, WSNameValue.class);
			returnList.add(nameValue);
		}
		return returnList;
	}

	/**
	 * Uses the same failure handling as delete: any service exception becomes the same validation
	 * message.
	 */
	@DELETE
	@Path("/deleteAttribute")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteAttribute(@QueryParam("eligibilityCtiteria") String eligibilityCtiteria,
			@QueryParam("hrLeaveTypeId") Long hrLeaveTypeId,
			@QueryParam("hrEmployeeAttributeMasterId") Long hrEmployeeAttributeMasterId,
			@QueryParam("attributeValue") String attributeValue) {
		try {
			return hrEligibilityLeaveTypeService.deleteAttribute(eligibilityCtiteria, hrLeaveTypeId,
					hrEmployeeAttributeMasterId, attributeValue);
		} catch (Exception e) {
			throw new AcademiaApplicationException(
					"Selected eligibility setting applied to employee(ies).<br /><center>Can not be deleted.</center>",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Builds one name/value pair per HrUserGroupTypeEnum constant, in declaration order. Ids count
	 * up from 1 by position, so the third constant gets id 3. Reordering or inserting constants
	 * therefore changes the ids clients receive. Value takes the constant's code value and code
	 * takes its code name.
	 */
	@GET
	@Path("/findAllUserGroupTypeValue")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllUserGroupTypeValue() {
		List<WSNameValue> returnList = new ArrayList<>();
		Long id = 1L;
		for (HrUserGroupTypeEnum model : HrUserGroupTypeEnum.values()) {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setValue(model.getCodeValue());
			nameValue.setCode(model.getCodeName());
			nameValue.setId(id++);
			returnList.add(nameValue);
		}
		return returnList;
	}

}
