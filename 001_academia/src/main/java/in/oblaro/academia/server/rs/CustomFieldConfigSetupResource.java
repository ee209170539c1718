/*
 * Offers the same save-and-list REST pair for applicant portal setups, keyed by a portal setup id
 * and a portal module id. The create endpoint looks up the saved rows for that pair, then either
 * creates the whole batch or splits it into updates and inserts by whether each row has an id, and
 * finally reloads the pair. The grid endpoint lists the saved rows and appends an id-less row for
 * every field of the named table not yet saved. Dozer converts between the JSON and entity types
 * in both directions.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigPortalSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigPortalSetup;
import in.oblaro.academia.server.service.CustomFieldConfigSetupService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component(value = "customFieldConfigSetup")
@Path("/customFieldConfigSetup")
public class CustomFieldConfigSetupResource {

	@Autowired
	@Qualifier("customFieldConfigSetupService")
	private CustomFieldConfigSetupService customFieldConfigSetupService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Saves a batch of portal setup rows and returns every saved row for the first row's setup and
	 * module. Null or empty input returns an empty list without calling the service.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCustomFieldConfigPortalSetup> setCustomFieldConfigSetup(
			List<WSCustomFieldConfigPortalSetup> wsCustomFieldConfigPortalSetupList) {

		if (wsCustomFieldConfigPortalSetupList == null || wsCustomFieldConfigPortalSetupList.isEmpty()) {
			return Collections.emptyList();
		}

		// Convert WS list to Entity list
		List<CustomFieldConfigPortalSetup> customFieldConfigPortalSetupList = new ArrayList<>();
		for (WSCustomFieldConfigPortalSetup ws : wsCustomFieldConfigPortalSetupList) {
			customFieldConfigPortalSetupList.add(mapper.map(ws, CustomFieldConfigPortalSetup.class));
		}

		// setupId and moduleId from first element
		Long setupId = wsCustomFieldConfigPortalSetupList.get(0).getApplicantPortalSetup().getId();
		Long moduleId = wsCustomFieldConfigPortalSetupList.get(0).getApplicantPortalModules().getId();

		// Both the existence check and the later reload use only the first row's pair, so rows are
		// expected to share one setup and one module.
		List<CustomFieldConfigPortalSetup> customFieldConfigPortalSetupExistingList = customFieldConfigSetupService
				.findAllCustomFieldBYSetupIdAndModuleId(setupId, moduleId);

		// When the pair has no saved rows, rows that arrive with an id are also passed to
		// createAll; the batch is split by id only when saved rows already exist.
		if (customFieldConfigPortalSetupExistingList == null || customFieldConfigPortalSetupExistingList.isEmpty()) {
			// no existing records -> create all
			customFieldConfigSetupService.createAll(customFieldConfigPortalSetupList);
		} else {
			// Split insert and update
			List<CustomFieldConfigPortalSetup> toUpdate = customFieldConfigPortalSetupList.stream()
					.filter(item -> item.getId() != null).collect(Collectors.toList());

			// Example: incoming ids [5, null, 7] with saved rows present give toUpdate [5, 7] and
			// toInsert holding the one id-less row, and each service call below runs only for a
			// non-empty part.
			List<CustomFieldConfigPortalSetup> toInsert = customFieldConfigPortalSetupList.stream()
					.filter(item -> item.getId() == null).collect(Collectors.toList());

			if (!toUpdate.isEmpty()) {
				customFieldConfigSetupService.updateAll(toUpdate);
			}
			if (!toInsert.isEmpty()) {
				customFieldConfigSetupService.createAll(toInsert);
			}
		}

		// reload after changes
		customFieldConfigPortalSetupExistingList = customFieldConfigSetupService
				.findAllCustomFieldBYSetupIdAndModuleId(setupId, moduleId);

		// Map response
		List<WSCustomFieldConfigPortalSetup> result = new ArrayList<>();
		for (CustomFieldConfigPortalSetup custom : customFieldConfigPortalSetupExistingList) {
			WSCustomFieldConfigPortalSetup wsCustom = mapper.map(custom, WSCustomFieldConfigPortalSetup.class);
			// The display name is read through the linked CustomFieldConfig, so each reloaded row
			// needs that link to be present.
			wsCustom.setDisplayName(custom.getCustomFieldConfig().getDisplayName());
			result.add(wsCustom);
		}
		return result;
	}

	/**
	 * Merges saved rows with placeholders as the job grid does, but requires COREERP only. Its
	 * placeholders carry just the display name, the custom-field flag and the three ids, with no
	 * data type, column name or category.
	 */
	@GET
	@Path("/findAllCustomFieldConfig")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public List<WSCustomFieldConfigPortalSetup> loadCustomFieldConfigGrid(@QueryParam("tableName") String tableName,
			@QueryParam("setupId") Long setupId, @QueryParam("moduleId") Long moduleId) {

		List<WSCustomFieldConfigPortalSetup> wsConfigPortalSetup = new ArrayList<WSCustomFieldConfigPortalSetup>();
		List<Long> customFieldIds = new ArrayList<Long>();

		List<CustomFieldConfig> customFieldConfigs = customFieldConfigSetupService
				.loadCustomFieldConfigSetup(tableName);
		List<CustomFieldConfigPortalSetup> customFieldConfigPortalSetupList = customFieldConfigSetupService
				.findAllCustomFieldBYSetupIdAndModuleId(setupId, moduleId);

		if (!customFieldConfigPortalSetupList.isEmpty() && customFieldConfigPortalSetupList.size() > 0) {
			wsConfigPortalSetup = new ArrayList<WSCustomFieldConfigPortalSetup>();
			for (CustomFieldConfigPortalSetup customFieldConfigPortalSetup : customFieldConfigPortalSetupList) {
				WSCustomFieldConfigPortalSetup wscustomFieldConfigPortalSetup = mapper
						.map(customFieldConfigPortalSetup, WSCustomFieldConfigPortalSetup.class);
				wscustomFieldConfigPortalSetup
						.setDisplayName(customFieldConfigPortalSetup.getCustomFieldConfig().getDisplayName());
				wsConfigPortalSetup.add(wscustomFieldConfigPortalSetup);
				// The collected ids decide which fields below still need a placeholder row.
				customFieldIds.add(wscustomFieldConfigPortalSetup.getCustomFieldConfig().getId());
			}
		}
		if (!customFieldConfigs.isEmpty()) {
			WSCustomFieldConfigPortalSetup wsSetupConfig = null;
			for (CustomFieldConfig customFieldConfig : customFieldConfigs) {
				if (!customFieldIds.contains(customFieldConfig.getId())) {
					wsSetupConfig = new WSCustomFieldConfigPortalSetup();
					WSNameValue wsIds = new WSNameValue();

					wsSetupConfig.setDisplayName(customFieldConfig.getDisplayName());
					wsSetupConfig.setWhetherCustomField(customFieldConfig.getWhetherCustomField());

					wsIds = new WSNameValue();
					wsIds.setId(customFieldConfig.getId());
					wsSetupConfig.setCustomFieldConfig(wsIds);

					// wsIds is pointed at a fresh object before each link is set, so the config,
					// module and setup links stay separate rather than sharing one WSNameValue.
					wsIds = new WSNameValue();
					wsIds.setId(moduleId);
					wsSetupConfig.setApplicantPortalModules(wsIds);

					wsIds = new WSNameValue();
					wsIds.setId(setupId);
					wsSetupConfig.setApplicantPortalSetup(wsIds);

					wsConfigPortalSetup.add(wsSetupConfig);
				}
			}
		}

		return wsConfigPortalSetup;
	}

}
