/*
 * Exposes REST endpoints that save and list the custom field settings of an employee job posting,
 * with one row per field for each posting and form module. Incoming JSON rows are converted to
 * entities with Dozer and passed to CustomFieldConfigEmployeeJobSetupService. The saved rows are
 * then reloaded and converted back, so the caller sees what was stored. The grid endpoint merges
 * saved rows with placeholder rows built from every field of a table, so a client can edit the
 * grid and post it back. Create needs COREERP, while the grid also admits PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.server.service.CustomFieldConfigEmployeeJobSetupService;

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

@Component(value = "customFieldConfigSetupEmployeeJob")
@Path("/customFieldConfigEmployeeJob")
public class CustomFieldConfigEmployeeJob {

	@Autowired
	private CustomFieldConfigEmployeeJobSetupService customFieldConfigSetupService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Saves a batch of job setup rows and returns the full saved set for the first row's posting
	 * and form module. An empty list fails at get(0) with an IndexOutOfBoundsException.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public List<WSCustomFieldConfigEmployeeJobSetup> setCustomFieldConfigSetup(
			List<WSCustomFieldConfigEmployeeJobSetup> wsCustomFieldConfigPortalSetupList) {
		List<CustomFieldConfigEmployeeJobSetup> customFieldConfigPortalSetupList = new ArrayList<CustomFieldConfigEmployeeJobSetup>();

		for (WSCustomFieldConfigEmployeeJobSetup wsCustomFieldConfigPortalSetup : wsCustomFieldConfigPortalSetupList) {
			CustomFieldConfigEmployeeJobSetup customFieldConfigPortalSetup = mapper.map(wsCustomFieldConfigPortalSetup,
					CustomFieldConfigEmployeeJobSetup.class);
			customFieldConfigPortalSetupList.add(customFieldConfigPortalSetup);
		}

		// The whole batch is routed by the first row's id alone: if it has one, every row goes to
		// updateAll, otherwise every row goes to createAll, so a batch mixing saved and new rows
		// takes a single path.
		if (customFieldConfigPortalSetupList.get(0).getId() != null) {
			customFieldConfigSetupService.updateAll(customFieldConfigPortalSetupList);
		} else {
			customFieldConfigSetupService.createAll(customFieldConfigPortalSetupList);
		}

		customFieldConfigPortalSetupList = new ArrayList<CustomFieldConfigEmployeeJobSetup>();
		// The reload key comes from the first incoming row, so rows are expected to share one
		// posting and one module; rows saved for any other pair are not in the response.
		Long setupId = wsCustomFieldConfigPortalSetupList.get(0).getEmployeeJobPosting().getId();
		Long moduleId = wsCustomFieldConfigPortalSetupList.get(0).getEmployeeJobFormModule().getId();
		customFieldConfigPortalSetupList = customFieldConfigSetupService
				.findAllCustomFieldBYSetupIdAndModuleId(setupId, moduleId);

		wsCustomFieldConfigPortalSetupList = new ArrayList<WSCustomFieldConfigEmployeeJobSetup>();
		for (CustomFieldConfigEmployeeJobSetup customFieldConfigPortalSetup : customFieldConfigPortalSetupList) {
			WSCustomFieldConfigEmployeeJobSetup wscustomFieldConfigPortalSetup = mapper
					.map(customFieldConfigPortalSetup, WSCustomFieldConfigEmployeeJobSetup.class);
			// The display name is read through the linked CustomFieldConfig, so each reloaded row
			// needs that link to be present.
			wscustomFieldConfigPortalSetup
					.setDisplayName(customFieldConfigPortalSetup.getCustomFieldConfig().getDisplayName());
			wsCustomFieldConfigPortalSetupList.add(wscustomFieldConfigPortalSetup);

		}
		return wsCustomFieldConfigPortalSetupList;

	}

	/**
	 * Builds the editable grid: saved rows for the posting and module come first, then one unsaved
	 * placeholder row for each field of tableName that has no saved row yet. Example: fields 1, 2
	 * and 3 with a saved row for field 2 give [saved 2, new 1, new 3].
	 */
	@GET
	@Path("/loadCustomFieldConfigEmployeeJobGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")

	public List<WSCustomFieldConfigEmployeeJobSetup> loadCustomFieldConfigEmployeeJobGrid(
			@QueryParam("tableName") String tableName, @QueryParam("setupId") Long setupId,
			@QueryParam("moduleId") Long moduleId) {

		List<WSCustomFieldConfigEmployeeJobSetup> wsConfigPortalSetup = new ArrayList<WSCustomFieldConfigEmployeeJobSetup>();
		List<Long> customFieldIds = new ArrayList<Long>();

		List<CustomFieldConfig> customFieldConfigs = customFieldConfigSetupService
				.loadCustomFieldConfigSetup(tableName);
		List<CustomFieldConfigEmployeeJobSetup> customFieldConfigPortalSetupList = customFieldConfigSetupService
				.findAllCustomFieldBYSetupIdAndModuleId(setupId, moduleId);

		if (!customFieldConfigPortalSetupList.isEmpty() && customFieldConfigPortalSetupList.size() > 0) {
			wsConfigPortalSetup = new ArrayList<WSCustomFieldConfigEmployeeJobSetup>();
			for (CustomFieldConfigEmployeeJobSetup customFieldConfigPortalSetup : customFieldConfigPortalSetupList) {
				WSCustomFieldConfigEmployeeJobSetup wscustomFieldConfigPortalSetup = mapper
						.map(customFieldConfigPortalSetup, WSCustomFieldConfigEmployeeJobSetup.class);
				wscustomFieldConfigPortalSetup
						.setDisplayName(customFieldConfigPortalSetup.getCustomFieldConfig().getDisplayName());
				// Data type, column name and master category id are copied from the linked config
				// only when they are set, so a missing column mapping or category leaves those
				// response fields unset instead of throwing.
				if (customFieldConfigPortalSetup.getCustomFieldConfig().getCustomFieldDataType() != null) {
					wscustomFieldConfigPortalSetup.setCustomFieldDataType(
							customFieldConfigPortalSetup.getCustomFieldConfig().getCustomFieldDataType());
				}
				if (customFieldConfigPortalSetup.getCustomFieldConfig().getColumnMapping() != null) {
					wscustomFieldConfigPortalSetup.setColumnName(
							customFieldConfigPortalSetup.getCustomFieldConfig().getColumnMapping().getColumnName());
				}
				if (customFieldConfigPortalSetup.getCustomFieldConfig().getStandardMasterCategory() != null) {
					WSNameValue category = new WSNameValue();
					category.setId(customFieldConfigPortalSetup.getCustomFieldConfig().getStandardMasterCategory()
							.getId());
					wscustomFieldConfigPortalSetup.setStandardMasterCategory(category);
				}
				wsConfigPortalSetup.add(wscustomFieldConfigPortalSetup);
				// The id is read from the mapped WS row, so it relies on Dozer having copied the
				// customFieldConfig link; this list drives the skip check below.
				customFieldIds.add(wscustomFieldConfigPortalSetup.getCustomFieldConfig().getId());
			}
		}
		if (!customFieldConfigs.isEmpty()) {
			WSCustomFieldConfigEmployeeJobSetup wsSetupConfig = null;
			for (CustomFieldConfig customFieldConfig : customFieldConfigs) {
				// Fields that already have a saved row are skipped, so each field appears at most
				// once in the grid.
				if (!customFieldIds.contains(customFieldConfig.getId())) {
					// Placeholders carry no id of their own; the create endpoint sends a batch to
					// createAll only when its first row has no id.
					wsSetupConfig = new WSCustomFieldConfigEmployeeJobSetup();
					WSNameValue wsIds = new WSNameValue();

					wsSetupConfig.setDisplayName(customFieldConfig.getDisplayName());
					wsSetupConfig.setWhetherCustomField(customFieldConfig.getWhetherCustomField());

					wsIds = new WSNameValue();
					wsIds.setId(customFieldConfig.getId());
					wsSetupConfig.setCustomFieldConfig(wsIds);

					WSNameValue wsIds1 = new WSNameValue();
					wsIds1.setId(moduleId);
					wsSetupConfig.setEmployeeJobFormModule(wsIds1);

					WSNameValue wsIds2 = new WSNameValue();
					wsIds2.setId(setupId);
					wsSetupConfig.setEmployeeJobPosting(wsIds2);
					wsSetupConfig.setCustomFieldDataType(customFieldConfig.getCustomFieldDataType());
					// The row is added before its column name and category are set; the list holds
					// the same object, so those later setters still reach the response.
					wsConfigPortalSetup.add(wsSetupConfig);
					if (customFieldConfig.getColumnMapping() != null) {
						wsSetupConfig.setColumnName(customFieldConfig.getColumnMapping().getColumnName());
					}
					if (customFieldConfig.getStandardMasterCategory() != null) {
						WSNameValue category = new WSNameValue();
						category.setId(customFieldConfig.getStandardMasterCategory().getId());
						wsSetupConfig.setStandardMasterCategory(category);
					}
				}
			}
		}

		return wsConfigPortalSetup;
	}

}
