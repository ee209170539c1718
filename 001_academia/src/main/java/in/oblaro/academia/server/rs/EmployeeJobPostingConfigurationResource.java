/*
 * REST endpoints that save and read, per employee job posting, the configuration of application
 * form modules. Saving maps incoming rows to entities, creates or updates them as one batch, then
 * reloads and returns the stored rows. The read endpoint merges the saved configuration with the
 * full module catalogue and appends modules not yet configured after the highest sequence.
 * findEmployeeJobSetupData builds on that merged list and attaches form fields, custom field
 * settings and data requirements to each module; it gets the last two by calling two other
 * resource beans directly as Java methods. Entity and wire objects are converted with the shared
 * Dozer mapper, and module details are copied by hand from the linked form module.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.customfield.wsentity.WSDataRequirementSetup;
import in.oblaro.academia.common.wsentity.WSEmployeeJobPostingConfiguration;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmployeeJobPostingConfiguration;
import in.oblaro.academia.server.entity.EmployeeJobPostingFormModules;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.service.EmployeeJobPostingConfigurationService;
import in.oblaro.academia.server.service.EmployeeJobPostingService;
import in.oblaro.academia.server.service.FormFieldInfoService;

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

@Component("employeeJobPostingConfiguration")
@Path("/employeeJobPostingConfiguration")
public class EmployeeJobPostingConfigurationResource {

	@Autowired
	private EmployeeJobPostingConfigurationService employeeJobPostingConfigurationService;

	@Autowired
	private FormFieldInfoService formFieldInfoService;

	/**
	 * Copies matching properties between wire and entity objects; the module name, code, alias and
	 * table name are set by hand after each map from the linked form module.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	EmployeeJobPostingService employeeJobPostingService;
	
	/**
	 * Other resource beans, called here as plain methods to supply each module's custom field and
	 * data requirement setups.
	 */
	@Autowired
	CustomFieldConfigEmployeeJob customFieldConfigEmployeeJob;

	@Autowired
	DataRequirementSetupResource dataRequirementSetupResource;

	/**
	 * Saves a whole batch of module rows for one posting and returns the reloaded configuration.
	 * The input must be non-empty, because the reload takes the posting id from the first row.
	 */
	@POST
	@Path("/saveModuleConfiguration")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEmployeeJobPostingConfiguration> saveModuleConfiguration(
			List<WSEmployeeJobPostingConfiguration> wsEmployeeJobPostingConfigurationData) {

		List<EmployeeJobPostingConfiguration> moduleConfiguration = new ArrayList<>();

		Long jobPostingId = null;
		// jobPostingId ends up as the id of the first mapped row whose id is non-null. One saved
		// row is enough to send the entire list to updateAll; only a batch in which every id is
		// null goes to createAll.
		for (WSEmployeeJobPostingConfiguration wsEmployeeJobPostingConfiguration : wsEmployeeJobPostingConfigurationData) {
			EmployeeJobPostingConfiguration employeeJobPostingConfiguration = mapper
					.map(wsEmployeeJobPostingConfiguration, EmployeeJobPostingConfiguration.class);
			moduleConfiguration.add(employeeJobPostingConfiguration);
			if (jobPostingId == null) {
				jobPostingId = employeeJobPostingConfiguration.getId();
			}
		}
		if (jobPostingId != null)
			employeeJobPostingConfigurationService.updateAll(moduleConfiguration);
		else
			employeeJobPostingConfigurationService.createAll(moduleConfiguration);
		// The response is built from the stored rows for the first row's posting, not from the
		// request. An empty input list fails here with IndexOutOfBoundsException from get(0).
		List<EmployeeJobPostingConfiguration> setupModuleList = employeeJobPostingConfigurationService
				.findEmployeeJobConfigurationModuleData(moduleConfiguration.get(0).getEmployeeJobposting().getId());
		List<WSEmployeeJobPostingConfiguration> wsEmployeeJobPostingConfigurationList = new ArrayList<>();
		for (EmployeeJobPostingConfiguration employeeJobPostingConfiguration : setupModuleList) {
			WSEmployeeJobPostingConfiguration wsEmployeeJobPostingConfiguration = mapper
					.map(employeeJobPostingConfiguration, WSEmployeeJobPostingConfiguration.class);
			// Module display fields come from the linked form module, so a stored row without one
			// would throw NullPointerException here.
			wsEmployeeJobPostingConfiguration.setModuleName(
					employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getModuleName());
			wsEmployeeJobPostingConfiguration.setEmployeeJobPostingFormModuleId(
					employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getId());
			wsEmployeeJobPostingConfiguration
					.setEmployeeJobpostingId(employeeJobPostingConfiguration.getEmployeeJobposting().getId());
			wsEmployeeJobPostingConfiguration.setFormAliasName(
					employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getFormAliasName());
			wsEmployeeJobPostingConfiguration
					.setTableName(employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getTableName());
			wsEmployeeJobPostingConfiguration
					.setModuleCode(employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getModuleCode());
			wsEmployeeJobPostingConfigurationList.add(wsEmployeeJobPostingConfiguration);
		}
		return wsEmployeeJobPostingConfigurationList;
	}

	/**
	 * Returns the module list for a posting's form: the saved configuration plus any unconfigured
	 * modules, or, when nothing is saved, every catalogue module numbered from 1.
	 */
	@GET
	@Path("/findEmployeeJobModuleSetupData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEmployeeJobPostingConfiguration> findEmployeeJobModuleSetupData(
			@QueryParam("employeeJobPostingId") Long employeeJobPostingId) {
		List<EmployeeJobPostingConfiguration> setupModuleList = employeeJobPostingConfigurationService
				.findEmployeeJobConfigurationModuleData(employeeJobPostingId);
		List<WSEmployeeJobPostingConfiguration> wsEmployeeJobPostingConfigurationList = new ArrayList<>();
		List<EmployeeJobPostingFormModules> setupModule = employeeJobPostingService
				.findAllEmployeeJobFormModulesModuleSetupData();
		List<Long> moduleIds = new ArrayList<>();
		Integer sequenceGenerator = null;
		// With no saved rows, each catalogue module becomes a row whose id is the module's own id
		// and whose sequence runs 1, 2, 3 in catalogue order. No posting id or table name is set
		// on these rows.
		if (setupModuleList.isEmpty()) {
			sequenceGenerator = 1;
			for (EmployeeJobPostingFormModules employeeJobPostingFormModules : setupModule) {
				WSEmployeeJobPostingConfiguration wsEmployeeJobPostingFormModules = new WSEmployeeJobPostingConfiguration();
				wsEmployeeJobPostingFormModules.setModuleCode(employeeJobPostingFormModules.getModuleCode());
				wsEmployeeJobPostingFormModules.setModuleName(employeeJobPostingFormModules.getModuleName());
				wsEmployeeJobPostingFormModules.setId(employeeJobPostingFormModules.getId());
				wsEmployeeJobPostingFormModules.setSequenceNo(sequenceGenerator++);
				wsEmployeeJobPostingFormModules.setFormAliasName(employeeJobPostingFormModules.getFormAliasName());
				wsEmployeeJobPostingConfigurationList.add(wsEmployeeJobPostingFormModules);
			}
		} else {
			// Starting from the first row's sequence, the loop below leaves sequence holding the
			// highest saved sequence number.
			Integer sequence = setupModuleList.get(0).getSequenceNo();
			for (EmployeeJobPostingConfiguration employeeJobPostingConfiguration : setupModuleList) {
				WSEmployeeJobPostingConfiguration wsEmployeeJobPostingConfiguration = new WSEmployeeJobPostingConfiguration();
				wsEmployeeJobPostingConfiguration = mapper.map(employeeJobPostingConfiguration,
						WSEmployeeJobPostingConfiguration.class);
				wsEmployeeJobPostingConfiguration.setModuleName(
						employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getModuleName());
				wsEmployeeJobPostingConfiguration.setEmployeeJobPostingFormModuleId(
						employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getId());
				wsEmployeeJobPostingConfiguration
						.setEmployeeJobpostingId(employeeJobPostingConfiguration.getEmployeeJobposting().getId());
				wsEmployeeJobPostingConfiguration.setFormAliasName(
						employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getFormAliasName());
				wsEmployeeJobPostingConfiguration.setModuleCode(
						employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getModuleCode());
				wsEmployeeJobPostingConfiguration.setTableName(
						employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getTableName());
				wsEmployeeJobPostingConfigurationList.add(wsEmployeeJobPostingConfiguration);
				// Configured module ids, so that the append step can skip them.
				moduleIds.add(employeeJobPostingConfiguration.getEmployeeJobPostingFormModules().getId());
				if (employeeJobPostingConfiguration.getSequenceNo() > sequence) {
					sequence = employeeJobPostingConfiguration.getSequenceNo();
				}
			}

			// modules not yet configured are appended after the highest existing sequence
			for (EmployeeJobPostingFormModules employeeJobPostingFormModules : setupModule) {
				// Example: saved sequences 2, 1, 4 leave sequence at 4, so two unconfigured
				// modules get 5 and 6 in catalogue order. As in the empty case, appended rows
				// carry the module id in id, not in employeeJobPostingFormModuleId.
				if (!moduleIds.contains(employeeJobPostingFormModules.getId())) {
					sequence += 1;
					WSEmployeeJobPostingConfiguration wsEmployeeJobPostingFormModules = new WSEmployeeJobPostingConfiguration();
					wsEmployeeJobPostingFormModules.setModuleCode(employeeJobPostingFormModules.getModuleCode());
					wsEmployeeJobPostingFormModules.setModuleName(employeeJobPostingFormModules.getModuleName());
					wsEmployeeJobPostingFormModules.setId(employeeJobPostingFormModules.getId());
					wsEmployeeJobPostingFormModules.setSequenceNo(sequence);
					wsEmployeeJobPostingFormModules
							.setFormAliasName(employeeJobPostingFormModules.getFormAliasName());
					wsEmployeeJobPostingConfigurationList.add(wsEmployeeJobPostingFormModules);
				}
			}
		}
		return wsEmployeeJobPostingConfigurationList;

	}

	/**
	 * Also open to PUBLIC. Enriches each row from findEmployeeJobModuleSetupData with its form
	 * fields and, for rows that carry a form module object, with custom field and data requirement
	 * setups.
	 */
	@GET
	@Path("/findEmployeeJobSetupData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSEmployeeJobPostingConfiguration> findEmployeeJobSetupData(
			@QueryParam("employeeJobPostingId") Long employeeJobPostingId) {
		List<WSEmployeeJobPostingConfiguration> setupModuleList = findEmployeeJobModuleSetupData(employeeJobPostingId);
		if(setupModuleList!=null) {
		for (int index = 0; index < setupModuleList.size(); index++) {
			WSEmployeeJobPostingConfiguration setupModule = setupModuleList.get(index);
	     	if(setupModule!=null) {
			// Form fields are looked up by form alias under the fixed mode string shown, scoped to
			// this posting.
			List<FormFieldInfoInputModel> formfield = formFieldInfoService.getAllEmpJobFormData(
					setupModule.getFormAliasName(), "Create, Edit, and View", employeeJobPostingId);
			setupModule.setFormFieldInfoModel(formfield);
			// Rows whose form module object is null skip the custom field and data requirement
			// lookups and keep only their form fields.
			if (setupModule.getEmployeeJobPostingFormModules() != null) {
				List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetup = customFieldConfigEmployeeJob
						.loadCustomFieldConfigEmployeeJobGrid(setupModule.getTableName(), employeeJobPostingId, setupModule.getEmployeeJobPostingFormModules().getId());
				setupModule.setCustomFieldConfigSetup(customFieldSetup);
				// Both data requirement lookups write the same property. A null or empty result
				// leaves it unchanged; when both return rows, the related-person address list is
				// set second and is the one returned.
				List<WSDataRequirementSetup> findAllExamPassed = dataRequirementSetupResource
						.findAllExamPassed(null, null, employeeJobPostingId, setupModule.getEmployeeJobPostingFormModules().getId());
				if (null != findAllExamPassed && !findAllExamPassed.isEmpty()) {
					setupModule.setDataRequirementSetup(findAllExamPassed);
				}

				List<WSDataRequirementSetup> findRelatedPersonAddressDataRequirement = dataRequirementSetupResource
						.findRelatedPersonAddressDataRequirement(null, null, employeeJobPostingId, setupModule.getEmployeeJobPostingFormModules().getId());
				if (null != findRelatedPersonAddressDataRequirement && !findRelatedPersonAddressDataRequirement.isEmpty()) {
					setupModule.setDataRequirementSetup(findRelatedPersonAddressDataRequirement);
				}
			}
	     	}

		}
		}
		return setupModuleList;
	}

	@GET
	@Path("/findEmployeeJobFormModules")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findEmployeeJobFormModules() {
		List<WSNameValue> nwsameValue = new ArrayList<WSNameValue>();
		List<WSNameValue> ls = employeeJobPostingConfigurationService.getEmployeeJobPostingFormModules();
		for (WSNameValue nameValue : ls) {

			// Drops the module whose code is STEP5_IDENTITY_DOCUMENTS, matched ignoring case, and
			// keeps all others in service order; a null code would throw NullPointerException
			// here.
			if (!nameValue.getCode().equalsIgnoreCase("STEP5_IDENTITY_DOCUMENTS"))
				nwsameValue.add(nameValue);
		}

		return nwsameValue;
	}

}
