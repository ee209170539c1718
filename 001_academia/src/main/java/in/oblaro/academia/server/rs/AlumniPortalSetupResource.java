/*
 * Serves REST endpoints, each needing the COREERP authority, for alumni portal setups. They supply
 * id/value lists of setup names and creating users for search pickers, a filtered paged grid of
 * setups, and the list of available modules. They also create and rename setups and copy a setup.
 * A copy first creates a new setup, so its generated id exists. It then clones the old setup's
 * module rows, and for each module the form field display settings, all pointed at that new id.
 * Names are checked for duplicates before any create, rename or copy.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAlumniPortalModules;
import in.oblaro.academia.common.wsentity.WSAlumniPortalSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AlumniPortalModuleSetup;
import in.oblaro.academia.server.entity.AlumniPortalModules;
import in.oblaro.academia.server.entity.AlumniPortalSetup;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.service.AlumniPortalModuleSetupService;
import in.oblaro.academia.server.service.AlumniPortalSetupService;
import in.oblaro.academia.server.service.FormFieldDisplaySettingsService;
import in.oblaro.academia.server.service.FormFieldInfoService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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

@Component("alumniPortalSetup")
@Path("/alumniPortalSetup")
public class AlumniPortalSetupResource {

	@Autowired
	private AlumniPortalSetupService alumniPortalSetupService;

	@Autowired
	private AlumniPortalModuleSetupService alumniPortalModuleSetupService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private FormFieldInfoService formFieldInfoService;

	@Autowired
	private FormFieldDisplaySettingsService formFieldDisplaySettingsService;

	@GET
	@Path("/findSetupCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAlumniSetupName(@QueryParam("setupName") String setupName) {
		// Each matching setup becomes an id/value pair with the setup name as the value, in the
		// order the service returns them.
		List<AlumniPortalSetup> setupNameList = alumniPortalSetupService.findAllAlumniSetupName(setupName);
		List<WSNameValue> setupList = new ArrayList<>();
		for (AlumniPortalSetup alumniPortalSetup : setupNameList) {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setId(alumniPortalSetup.getId());
			nameValue.setValue(alumniPortalSetup.getSetupName());
			setupList.add(nameValue);
		}
		return setupList;
	}

	@GET
	@Path("/findCreatedUser")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAlumniSetupUser(@QueryParam("userName") String searchUser) {
		List<User> setupUserList = alumniPortalSetupService.findAllAlumniSetupUser(searchUser);
		List<WSNameValue> wsUsers = new ArrayList<>(setupUserList.size());
		for (User user : setupUserList) {
			WSNameValue wsUser = mapper.map(user, WSNameValue.class);
			// The label joins code, first name and last name, skipping each null part. For code
			// C1, first name F and last name L the label is "C1 / F L". Without a first name it is
			// "C1 / L", and with all three null it is empty. The label replaces the value the
			// mapper copied from the user.
			String userName = user.getCode() != null ? user.getCode() + " / " : "";
			userName += user.getFirstName() != null ? user.getFirstName() : "";
			userName += user.getLastName() != null ? (user.getFirstName() != null ? " " : "") + user.getLastName() : "";
			wsUser.setValue(userName);
			wsUsers.add(wsUser);
		}
		return wsUsers;
	}

	@GET
	@Path("/findAllAlumniPortalSetupGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAlumniPortalSetup> findAllAlumniPortalSetupGridData(@QueryParam("alumniSetupId") Long alumniSetupId,
			@QueryParam("createdById") Long createdById,@QueryParam("academyLocationId") Long academyLocationId ,@QueryParam("startDate") String startDate,
			@QueryParam("endDate") String endDate,@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("mappingStatus") String mappingStatus) {
		// Both date strings are converted by DAOUtil, and the service packs every filter into one
		// WSAlumniPortalSetup. The same filters drive the page query and the count query, so the
		// grid total covers all matches, not just the current page.
		Date fromDate = DAOUtil.stringToDateConvertion(startDate);
		Date toDate = DAOUtil.stringToDateConvertion(endDate);
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		WSAlumniPortalSetup wsAlumniPortalSetup = alumniPortalSetupService.setQueryParamIntoObject(alumniSetupId,
				createdById, academyLocationId, fromDate, toDate, mappingStatus);

		List<WSAlumniPortalSetup> setupList = alumniPortalSetupService.findAllAlumniPortalSetupGridData(dataListCriteria,
				wsAlumniPortalSetup);
		Long totalCount = alumniPortalSetupService.findAllAlumniPortalSetupGridDataCount(wsAlumniPortalSetup);
		return new GridData<>(page, totalCount, setupList, limit);
	}

	@GET
	@Path("/findAlumniPortalByModuleName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAlumniPortalModules> findAllAlumniModuleSetup() {
		List<AlumniPortalModules> alumniPortalModuleList = alumniPortalSetupService.findAllAlumniModuleData();
		List<WSAlumniPortalModules> wsAlumniPortalModuleSetupList = new ArrayList<>();
		// Sequence numbers are assigned here from 1 in the order the service returns the modules.
		// They are not read from stored data.
		Integer sequenceGenerator = 1;
		for (AlumniPortalModules alumniPortalModules : alumniPortalModuleList) {
			WSAlumniPortalModules wsAlumniPortalModules = new WSAlumniPortalModules();
			wsAlumniPortalModules.setModuleCode(alumniPortalModules.getModuleCode());
			wsAlumniPortalModules.setModuleName(alumniPortalModules.getModuleName());
			wsAlumniPortalModules.setId(alumniPortalModules.getId());
			wsAlumniPortalModules.setFormAliasName(alumniPortalModules.getFormAliasName());
			wsAlumniPortalModules.setSequenceNo(sequenceGenerator);
			wsAlumniPortalModuleSetupList.add(wsAlumniPortalModules);
			sequenceGenerator++;
		}
		return wsAlumniPortalModuleSetupList;

	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSAlumniPortalSetup wsAlumniPortalSetup) throws ValidationException {

		// A duplicate name returns 0 instead of an id, so callers must treat 0 as a rejected save.
		// New setups start with status and mapping status false until a location is linked to
		// them.
		Boolean isDuplicate = alumniPortalSetupService.isDuplicateSetupName(wsAlumniPortalSetup.getSetupName());
		if (!isDuplicate) {
			AlumniPortalSetup alumniPortalSetup = mapper.map(wsAlumniPortalSetup, AlumniPortalSetup.class);
			alumniPortalSetup.setStatus(false);
			alumniPortalSetup.setMappingStatus(false);
			alumniPortalSetup.setWhetherDeleted(false);
			// Creator and academy location come from the security context through AcademiaHelper
			// and are set as id-only references.
			User user = new User();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
			user.setId(academiaHelper.getUserIdFromTheSecurityContext());
			alumniPortalSetup.setCreatedBy(user);
			alumniPortalSetup.setCreatedDate(new Date());
			alumniPortalSetup.setAcademyLocation(academyLocation);
			return alumniPortalSetupService.create(alumniPortalSetup);
		} else {
			return 0L;
		}
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSAlumniPortalSetup wsAlumniPortalSetup) throws ValidationException {
		// Only the setup name is changed on the stored setup. The creator is filled in only when
		// the stored record has none. The result is reported as the string Success or Duplicate
		// Name.
		Boolean isDuplicate = alumniPortalSetupService.isDuplicateSetupName(wsAlumniPortalSetup.getSetupName());
		if (!isDuplicate) {
			AlumniPortalSetup alumniPortalSetup = alumniPortalSetupService.findById(wsAlumniPortalSetup.getId());
			User user = new User();
			user.setId(academiaHelper.getUserIdFromTheSecurityContext());
			if (alumniPortalSetup.getCreatedBy() == null)
				alumniPortalSetup.setCreatedBy(user);
			alumniPortalSetup.setSetupName(wsAlumniPortalSetup.getSetupName());
			alumniPortalSetupService.update(alumniPortalSetup);
			return "Success";
		} else {
			return "Duplicate Name";
		}

	}

	@GET
	@Path("/copyAlumniPortalSetup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long copyAlumniPortalSetup(@QueryParam("oldSetupId") Long oldSetupId,
			@QueryParam("setupName") String setupName) {
		Boolean isDuplicate = alumniPortalSetupService.isDuplicateSetupName(setupName);
		Long newSetupId = null;
		// A null or duplicate name returns 0 and copies nothing. Otherwise the new setup is built
		// as in save. Its generated id must exist before copyExistingSetup can point the copied
		// rows at it.
		if (!isDuplicate && setupName != null) {
			AlumniPortalSetup alumniPortalSetup = new AlumniPortalSetup();
			alumniPortalSetup.setSetupName(setupName);
			alumniPortalSetup.setStatus(false);
			alumniPortalSetup.setMappingStatus(false);
			alumniPortalSetup.setWhetherDeleted(false);
			User user = new User();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
			user.setId(academiaHelper.getUserIdFromTheSecurityContext());
			alumniPortalSetup.setCreatedBy(user);
			alumniPortalSetup.setCreatedDate(new Date());
			alumniPortalSetup.setAcademyLocation(academyLocation);
			newSetupId = alumniPortalSetupService.create(alumniPortalSetup);
			copyExistingSetup(oldSetupId, newSetupId);
			return newSetupId;
		}

		else
			return 0L;

	}

	/**
	 * Reuses the module rows loaded for the old setup. Each row is pointed at an id-only reference
	 * to the new setup and its id is cleared, so it is saved under the new setup. Field settings
	 * are copied per module inside the loop. The module rows are saved together only after the
	 * loop ends.
	 */
	private void copyExistingSetup(Long oldSetupId, Long newSetupId) {
		List<AlumniPortalModuleSetup> moduleList = new ArrayList<>();
		AlumniPortalSetup portalSetup = new AlumniPortalSetup();
		portalSetup.setId(newSetupId);
		for (AlumniPortalModuleSetup alumniPortalModuleSetup : alumniPortalModuleSetupService
				.findAlumniPortalSetupModuleData(oldSetupId)) {
			alumniPortalModuleSetup.setAlumniPortalSetup(portalSetup);
			alumniPortalModuleSetup.setId(null);
			moduleList.add(alumniPortalModuleSetup);
			copyFormFieldInfo(oldSetupId, newSetupId, alumniPortalModuleSetup);
		}

		alumniPortalModuleSetupService.createAll(moduleList);

	}

	/**
	 * Loads the field settings of the module's form for the old setup, using the fixed mode
	 * string, and points each one at the new setup. Clearing the display-setting id keeps the old
	 * settings as they are. Null flags default to not-for-all-locations and visible, and the
	 * language id is always set to 1. All copied settings are saved in one call.
	 */
	private void copyFormFieldInfo(Long oldSetupId, Long newSetupId, AlumniPortalModuleSetup alumniPortalModuleSetup) {
		List<FormFieldInfoInputModel> finalList = new ArrayList<>();
		List<FormFieldInfoInputModel> formFieldInfoModel = formFieldInfoService.getAllPortalSetupData(
				alumniPortalModuleSetup.getAlumniPortalModules().getFormAliasName(), "Create, Edit, and View",
				oldSetupId);
		for (FormFieldInfoInputModel formFieldInfoInputModel : formFieldInfoModel) {
			formFieldInfoInputModel.setAlumniportalsetupid(newSetupId);
			formFieldInfoInputModel.setFormFieldDisplaySettingId(null);
			if (formFieldInfoInputModel.getWhetherForAllAcademyLocation() == null)
				formFieldInfoInputModel.setWhetherForAllAcademyLocation(false);
			if (formFieldInfoInputModel.getIsVisible() == null)
				formFieldInfoInputModel.setIsVisible(true);
			formFieldInfoInputModel.setLanguageId(1L);
			finalList.add(formFieldInfoInputModel);
		}
		formFieldDisplaySettingsService.save(finalList);
	}

}
