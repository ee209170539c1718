/*
 * Serves the enquiry-form setup screens under /customFieldEnquiryFormSetup, using Dozer to map
 * between web entities and persistent CustomFieldConfigEnquiryFormSetup records. The create
 * endpoint saves a whole batch, then reloads the stored setups for the first entry's location and
 * entity type and returns them. The grid endpoint merges saved setups with the custom field
 * configs for a table, adding unsaved placeholder rows for configs that have no setup yet. Such
 * rows have no id, so posting them back sends the batch down the create branch. The last endpoint
 * gathers form field info, portal custom fields and the first additional setup record into one
 * WSEnquiryFormSetupData for a location.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigPortalSetup;
import in.oblaro.academia.common.wsentity.WSEnquiryFormAdditionalSetup;
import in.oblaro.academia.common.wsentity.WSEnquiryFormSetupData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEnquiryFormSetup;
import in.oblaro.academia.server.entity.EnquiryFormAdditionalSetup;
import in.oblaro.academia.server.service.CustomFieldEnquiryFormSetupService;
import in.oblaro.academia.server.service.EnquiryFormAdditionalSetupService;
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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("customFieldEnquiryFormSetup")
@Path("/customFieldEnquiryFormSetup")
public class CustomFieldEnquiryFormSetupResource {
	
    /**
     * Persists and queries the per-location setups; the create and grid endpoints both read back
     * through findAllCustomFieldByAcademyLocationAndEntityType.
     */
    @Autowired
    @Qualifier("customFieldEnquiryFormSetupService")
    private CustomFieldEnquiryFormSetupService customFieldEnquiryFormSetupService;
    
    /**
     * Maps in both directions: incoming web entities to persistent ones, and stored setups back to
     * web entities.
     */
    @Autowired
    private DozerBeanMapper mapper;
    
    /**
     * Used only by findEnquiryFormSetup to load the standard form field info for the two enquiry
     * screens.
     */
    @Autowired
    private FormFieldInfoService formFieldInfoService;
    
    @Autowired
    @Qualifier("enquiryFormAdditionalSetupService")
    private EnquiryFormAdditionalSetupService enquiryFormAdditionalSetupService;

    /**
     * The list must be non-empty, since the first entry decides both the save branch and the
     * reload query. An empty list fails at get(0) with IndexOutOfBoundsException.
     */
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCustomFieldConfigPortalSetup> setCustomFieldConfigSetup(
	    List<WSCustomFieldConfigPortalSetup> wsCustomFieldConfigPortalSetupList) {
	List<CustomFieldConfigEnquiryFormSetup> customFieldConfigEnquiryFormSetupList = new ArrayList<>();
	for (WSCustomFieldConfigPortalSetup wsCustomFieldConfigPortalSetup : wsCustomFieldConfigPortalSetupList) {
	    CustomFieldConfigEnquiryFormSetup customFieldConfigEnquiryFormSetup = mapper
		    .map(wsCustomFieldConfigPortalSetup, CustomFieldConfigEnquiryFormSetup.class);
	    customFieldConfigEnquiryFormSetupList.add(customFieldConfigEnquiryFormSetup);
	}
	// an id on the first entry means the setup already exists
	if (customFieldConfigEnquiryFormSetupList.get(0).getId() != null) {
	    customFieldEnquiryFormSetupService.updateAll(customFieldConfigEnquiryFormSetupList);
	} else {
	    customFieldEnquiryFormSetupService.createAll(customFieldConfigEnquiryFormSetupList);
	}
	customFieldConfigEnquiryFormSetupList = new ArrayList<>();
	// The reload uses the first entry's location and entity type, so the response is the stored
	// state for that pair rather than an echo of the request. A null academyLocation on that entry
	// throws a NullPointerException.
	List<CustomFieldConfigEnquiryFormSetup> customFieldEnqList = customFieldEnquiryFormSetupService
		.findAllCustomFieldByAcademyLocationAndEntityType(
			wsCustomFieldConfigPortalSetupList.get(0).getAcademyLocation().getId(),
			wsCustomFieldConfigPortalSetupList.get(0).getEntityType());
	// Reassigning the parameter builds a new response list and leaves the caller's list untouched.
	wsCustomFieldConfigPortalSetupList = new ArrayList<>();
	for (CustomFieldConfigEnquiryFormSetup customFieldConfigEnquiryFormSetup : customFieldEnqList) {
	    WSCustomFieldConfigPortalSetup wscustomFieldConfigPortalSetup = mapper
		    .map(customFieldConfigEnquiryFormSetup, WSCustomFieldConfigPortalSetup.class);
	    // The display name comes from the linked CustomFieldConfig, so a stored setup without a
	    // config fails here.
	    wscustomFieldConfigPortalSetup.setDisplayName(customFieldConfigEnquiryFormSetup.getCustomFieldConfig()
		    .getDisplayName());
	    wsCustomFieldConfigPortalSetupList.add(wscustomFieldConfigPortalSetup);
	}
	return wsCustomFieldConfigPortalSetupList;
    }

    /**
     * Rows come back in two groups: saved setups for the location and entity type first, then
     * placeholders for this table's configs. For example, configs 1, 2 and 3 with a saved setup
     * only for 2 give the row for 2, then placeholders for 1 and 3.
     */
    @GET
    @Path("/findAllCustomFieldConfig")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCustomFieldConfigPortalSetup> loadCustomFieldConfigGrid(
	    @QueryParam("tableName") String tableName, @QueryParam("academyLocationId") Long academyLocationId,
	    @QueryParam("entityType") String entityType) {
	List<WSCustomFieldConfigPortalSetup> wsConfigPortalSetup = new ArrayList<>();
	List<Long> customFieldIds = new ArrayList<>();
	List<CustomFieldConfig> customFieldConfigs = customFieldEnquiryFormSetupService
		.loadCustomFieldConfigSetup(tableName);
	List<CustomFieldConfigEnquiryFormSetup> customFieldConfigPortalSetupList = customFieldEnquiryFormSetupService
		.findAllCustomFieldByAcademyLocationAndEntityType(academyLocationId, entityType);
	// The list is rebuilt and config ids are collected only when saved setups exist; otherwise
	// only placeholders are returned.
	if (!customFieldConfigPortalSetupList.isEmpty() && customFieldConfigPortalSetupList.size() > 0) {
	    wsConfigPortalSetup = new ArrayList<>();
	    for (CustomFieldConfigEnquiryFormSetup customFieldConfigPortalSetup : customFieldConfigPortalSetupList) {
		WSCustomFieldConfigPortalSetup wscustomFieldConfigPortalSetup = mapper
			.map(customFieldConfigPortalSetup, WSCustomFieldConfigPortalSetup.class);
		wscustomFieldConfigPortalSetup.setDisplayName(customFieldConfigPortalSetup.getCustomFieldConfig()
			.getDisplayName());
		wsConfigPortalSetup.add(wscustomFieldConfigPortalSetup);
		// The collected config ids decide below which configs already have a row, so no config
		// appears twice.
		customFieldIds.add(wscustomFieldConfigPortalSetup.getCustomFieldConfig().getId());
	    }
	}
	// add the configured fields that have no saved setup yet
	if (!customFieldConfigs.isEmpty()) {
	    WSCustomFieldConfigPortalSetup wsSetupConfig = null;
	    for (CustomFieldConfig customFieldConfig : customFieldConfigs) {
		// List.contains is a linear scan, so the merge costs configs times saved setups.
		if (customFieldIds.contains(customFieldConfig.getId()) == false) {
		    // A placeholder carries only the display name, the custom-field flag, the config id
		    // and the requested location id. It has no id and no entity type.
		    wsSetupConfig = new WSCustomFieldConfigPortalSetup();
		    WSNameValue wsIds = new WSNameValue();
		    wsSetupConfig.setDisplayName(customFieldConfig.getDisplayName());
		    wsSetupConfig.setWhetherCustomField(customFieldConfig.getWhetherCustomField());
		    wsIds = new WSNameValue();
		    wsIds.setId(customFieldConfig.getId());
		    wsSetupConfig.setCustomFieldConfig(wsIds);
		    wsIds = new WSNameValue();
		    wsIds.setId(academyLocationId);
		    wsSetupConfig.setAcademyLocation(wsIds);
		    wsConfigPortalSetup.add(wsSetupConfig);
		}
	    }
	}
	return wsConfigPortalSetup;
    }
    
    /**
     * This endpoint also allows ENQUIRY and PUBLIC, so it can serve the enquiry form outside the
     * core ERP screens.
     */
    @GET
    @Path("/findEnquiryFormSetup")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public WSEnquiryFormSetupData findEnquiryFormSetup(@QueryParam("academyLocationId") Long academyLocationId) {
	WSEnquiryFormSetupData wsEnquiryFormSetupData = new WSEnquiryFormSetupData();
	// Form field info is fetched separately for the "Manage Enquiry" and "Student Enquiry Details"
	// screens in "Create" mode.
	wsEnquiryFormSetupData.setEnquiryFormFieldInfoModel(formFieldInfoService
		.getAllData("Manage Enquiry", "Create", academyLocationId, 1L));
	wsEnquiryFormSetupData.setEnquiryStudentFormFieldInfoModel(formFieldInfoService
		.getAllData("Student Enquiry Details", "Create", academyLocationId, 1L));
	// The custom fields are loaded through the portal variant of the query, once for each of the
	// entity types "enquiry" and "enq_student_details".
	List<WSCustomFieldConfigPortalSetup> enquirySetupCustomFields = customFieldEnquiryFormSetupService
		.findAllCustomFieldByAcademyLocationAndEntityTypeForPortal(academyLocationId, "enquiry");
	wsEnquiryFormSetupData.setEnquiryCustomFields(enquirySetupCustomFields);
	List<WSCustomFieldConfigPortalSetup> enquiryStudnetCustomFields = customFieldEnquiryFormSetupService
		.findAllCustomFieldByAcademyLocationAndEntityTypeForPortal(academyLocationId, "enq_student_details");
	wsEnquiryFormSetupData.setEnquiryStudentCustomFields(enquiryStudnetCustomFields);
	List<WSEnquiryFormAdditionalSetup> enquiryFormSetupDataRequirementList = null;
	 List<EnquiryFormAdditionalSetup> enquiryFormAdditionalSetupList = enquiryFormAdditionalSetupService.findByAcademyLocationId(academyLocationId);
        // When no additional setup exists, enquiryDataRequirement is left unset. When several
        // exist, only the first is mapped into the one-element list.
        if (enquiryFormAdditionalSetupList!=null && enquiryFormAdditionalSetupList.size() > 0) {
            enquiryFormSetupDataRequirementList  = new ArrayList<>();
            WSEnquiryFormAdditionalSetup wsEnquiryFormAdditionalSetup = mapper.map(  enquiryFormAdditionalSetupList.get(0), WSEnquiryFormAdditionalSetup.class);
            enquiryFormSetupDataRequirementList.add(wsEnquiryFormAdditionalSetup);
	    wsEnquiryFormSetupData.setEnquiryDataRequirement(enquiryFormSetupDataRequirementList);
        }
	return wsEnquiryFormSetupData;
    }
   
}
