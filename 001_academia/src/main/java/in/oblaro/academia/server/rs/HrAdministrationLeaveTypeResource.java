/*
 * Serves REST endpoints under /administrationSettingApplyTo that list, create, update and delete
 * administrative leave-type settings, along with the academy locations each setting applies to.
 * Every endpoint needs the COREERP authority. Each one hands persistence to the leave-type service
 * and its academy-location link service, and uses the Dozer mapper to convert between web-service
 * objects and entities or models. Creation saves each leave type before writing its link rows, so
 * every link can point at the stored record. Both delete endpoints turn any service failure into
 * one validation error, telling the user the setting is applied to employees.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHrAdministrationLeaveType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.HrAdministrationLeaveType;
import in.oblaro.academia.server.entity.HrAdministrationLeaveTypeAL;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.HrAdministrationLeaveTypeModel;
import in.oblaro.academia.server.service.HrAdministrationLeaveTypeALService;
import in.oblaro.academia.server.service.HrAdministrationLeaveTypeService;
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
@Path("/administrationSettingApplyTo")
public class HrAdministrationLeaveTypeResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HrAdministrationLeaveTypeService hrAdministrationLeaveTypeService;

	@Autowired
	private HrAdministrationLeaveTypeALService hrAdministrationLeaveTypeALService;

	/**
	 * Returns one page of settings filtered by id, with each row given the display names of its
	 * linked academy locations. The page comes from criteria built from sort, page and limit. The
	 * total comes from a second, unpaged call with null criteria, so totalCount counts every
	 * matching row, not just this page.
	 */
	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHrAdministrationLeaveType> findAll(@QueryParam("id") Long id, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSHrAdministrationLeaveType> wsHrAdministrationLeaveTypeList = new ArrayList<>();
		List<HrAdministrationLeaveTypeModel> hrAdministrationLeaveTypes = hrAdministrationLeaveTypeService
				.findAllAppyTo(dataListCriteria, id);
		for (HrAdministrationLeaveTypeModel hrAdministrationLeaveType : hrAdministrationLeaveTypes) {
			WSHrAdministrationLeaveType wsHrAdministrationLeaveType = mapper
					.map(hrAdministrationLeaveType, WSHrAdministrationLeaveType.class);
			wsHrAdministrationLeaveTypeList.add(wsHrAdministrationLeaveType);
			
			// Each row costs one more service call. Each name is academy name, a hyphen, then
			// location name: academy "North" with location "Campus A" gives "North-Campus A". A
			// row with no links gets an empty list.
			List<HrAdministrationLeaveTypeAL> als = hrAdministrationLeaveTypeALService.findAllAlByAdmLeaveTypeId(hrAdministrationLeaveType.getId());
			List<String> alNames = new ArrayList<String>();
			for (HrAdministrationLeaveTypeAL hrAdministrationLeaveTypeAL : als) {
				alNames.add(hrAdministrationLeaveTypeAL.getAcademyLocation().getAcademyName()
						+ "-" + hrAdministrationLeaveTypeAL.getAcademyLocation().getLocationName());
			}
			// The object was already added to the result list, so setting the names here still
			// shows in the response.
			wsHrAdministrationLeaveType.setAcademyLocationIdName(alNames);
		}

		List<HrAdministrationLeaveTypeModel> count = hrAdministrationLeaveTypeService.findAllAppyTo(null, id);
		Long totalCount = (long) count.size();
		return new GridData<WSHrAdministrationLeaveType>(page, totalCount,
				wsHrAdministrationLeaveTypeList, limit);
	}

	/**
	 * Handles the submitted items in list order and always returns 1, whatever the count. An empty
	 * list saves nothing but still returns 1.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSHrAdministrationLeaveType> wsHrAdministrationLeaveTypes) {
		for (WSHrAdministrationLeaveType leaveType : wsHrAdministrationLeaveTypes) {
			HrAdministrationLeaveType hrAdministrationLeaveType = mapper.map(leaveType,
					HrAdministrationLeaveType.class);
			Long id = hrAdministrationLeaveTypeService.create(hrAdministrationLeaveType);

			// Every id in this list produces one link row. A duplicate id produces a duplicate
			// link, because nothing here filters them.
			List<Long> alIds = leaveType.getAcademyLocationIds();
			for (Long alId : alIds) {
				HrAdministrationLeaveTypeAL typeAL = new HrAdministrationLeaveTypeAL();
				// Only the id is set on this AcademyLocation, so the link refers to an existing
				// location by key.
				AcademyLocation academy = new AcademyLocation();
				academy.setId(alId);
				typeAL.setAcademyLocation(academy);
				// The saved leave type is read back by the id that create returned, once for each
				// location id.
				typeAL.setHrAdministrationLeaveType(hrAdministrationLeaveTypeService.findById(id));
				hrAdministrationLeaveTypeALService.create(typeAL);
			}
		}
		return 1L;
	}

	/**
	 * All four query values go to the service unchanged. Any exception, whatever its cause, is
	 * replaced by a validation error with a fixed HTML message. The original cause therefore never
	 * reaches the caller.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long id, @QueryParam("eligibilityCtiteria") String eligibilityCtiteria,
			@QueryParam("attributeName") String attributeName, @QueryParam("hrLeaveTypeId") Long hrLeaveTypeId) {
		try {
			return hrAdministrationLeaveTypeService.deleteLeaveType(id, eligibilityCtiteria, attributeName,
					hrLeaveTypeId);
		} catch (Exception e) {
			throw new AcademiaApplicationException(
					"Selected Administrative setting applied to employee(ies).<br /><center>Can not be deleted.</center>",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Unlike save, this passes the web-service objects to the service without mapping them. The
	 * service does all the work, and nothing is returned.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(List<WSHrAdministrationLeaveType> hrAdministrationLeaveTypes) {
		hrAdministrationLeaveTypeService.updateCreateData(hrAdministrationLeaveTypes);
	}

	/**
	 * Maps each academy-location link of one leave type to a name/value pair, keeping the order
	 * the service returns. The list is presized to the link count.
	 */
	@GET
	@Path("/findALbyAdminTypeId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findALbyAdminTypeId(@QueryParam("typeId") Long typeId) {
		List<HrAdministrationLeaveTypeAL> leaveTypeALs = hrAdministrationLeaveTypeALService
				.findAllAlByAdmLeaveTypeId(typeId);
		List<WSNameValue> returnList = new ArrayList(leaveTypeALs.size());
		for (HrAdministrationLeaveTypeAL leaveTypeAL : leaveTypeALs) {
			WSNameValue nameValue = mapper.map(leaveTypeAL, WSNameValue.class);
			returnList.add(nameValue);
		}
		return returnList;
	}

	/**
	 * Uses the same failure handling as delete: any exception from the service becomes the same
	 * validation message.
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
			return hrAdministrationLeaveTypeService.deleteAttribute(eligibilityCtiteria, hrLeaveTypeId,
					hrEmployeeAttributeMasterId, attributeValue);
		} catch (Exception e) {
			throw new AcademiaApplicationException(
					"Selected Administrative setting applied to employee(ies).<br /><center>Can not be deleted.</center>",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

}
