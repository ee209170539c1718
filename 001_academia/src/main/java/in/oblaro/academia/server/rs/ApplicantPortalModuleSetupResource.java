/*
 * Serves the applicant portal's module setup over JAX-RS: each endpoint is guarded by Spring
 * Security authorities, calls the injected services and turns the resulting entities into
 * WSApplicantPortalModuleSetup objects. For saved setups the Dozer mapper copies the shared
 * properties first, and the module name, code, alias, table and ids are then copied by hand from
 * the linked ApplicantPortalModules and setup entities. Several list endpoints reorder the result
 * so the module named Program Details comes first, and the admin listing also moves the
 * declaration and payments module to the end. The endpoints share no mutable state and can be
 * called in any order; only the injected services and mapper are shared.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.customfield.wsentity.WSDataRequirementSetup;
import in.oblaro.academia.common.enumeration.RelatedPersonAddressEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicantPortalModuleSetup;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.ApplicantPortalModuleSetup;
import in.oblaro.academia.server.entity.ApplicantPortalModules;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.model.GuidelinesDocumentModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.service.ApplicantPortalNewSetupService;
import in.oblaro.academia.server.service.ApplicantPortalSetupService;
import in.oblaro.academia.server.service.CustomFieldConfigSetupService;
import in.oblaro.academia.server.service.DataRequirementSetupService;
import in.oblaro.academia.server.service.FormFieldInfoService;
import in.oblaro.academia.server.service.GuidelinesDocumentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * Registered as a Spring bean and mounted under /applicantPortalModuleSetup, so every endpoint
 * path below is relative to that root.
 */
@Component("applicantPortalModuleSetup")
@Path("/applicantPortalModuleSetup")
public class ApplicantPortalModuleSetupResource {

	@Autowired
	@Qualifier("applicantPortalNewSetupService")
	private ApplicantPortalNewSetupService applicantPortalNewSetupService;

	@Autowired
	@Qualifier("dataRequirementSetupService")
	private DataRequirementSetupService dataRequirementSetupService;

	@Autowired
	@Qualifier("customFieldConfigSetupService")
	private CustomFieldConfigSetupService customFieldConfigSetupService;

	@Autowired
	private FormFieldInfoService formFieldInfoService;

	@Autowired
	private GuidelinesDocumentService guidelinesDocumentsService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	@Qualifier("applicantPortalSetupService")
	private ApplicantPortalSetupService applicantPortalSetupService;

	/**
	 * Dozer copies the properties whose names match between entity and WS object; module fields
	 * that live on the linked entities are not reached by it, which is why each listing sets them
	 * explicitly afterwards.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Matched case-insensitively against module names so that module can be moved to index 0 of
	 * the returned lists.
	 */
	private static final String PROGRAM_DETAILS = "Program Details";

	/**
	 * Saving is handed to the service as a whole, and whatever list it returns is sent back; only
	 * callers with the COREERP authority reach this method.
	 */
	@POST
	@Path("/saveModuleConfiguration")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSApplicantPortalModuleSetup> saveModuleConfiguration(
			List<WSApplicantPortalModuleSetup> wsApplicantPortalNewSetup) {
		return applicantPortalNewSetupService.saveModuleConfiguration(wsApplicantPortalNewSetup);
	}

	@GET
	@Path("/findApplicantPortalModuleSetupData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSApplicantPortalModuleSetup> findAllApplicantModuleSetup(
			@QueryParam("applicantPortalSetupId") Long applicantPortalSetupId) {
		// Holds the declaration and payments module aside while the loop runs, so it can be
		// appended after every other module no matter where the service placed it.
		WSApplicantPortalModuleSetup paymentModuleSetup = null;
		List<ApplicantPortalModuleSetup> setupModuleList = applicantPortalNewSetupService
				.findApplicantPortalSetupModuleData(applicantPortalSetupId);

		// Program Details goes first and the payment module is appended last
		List<WSApplicantPortalModuleSetup> wsApplicantPortalNewSetupList = new ArrayList<>();
		// A null or empty result means the setup has no saved modules yet, so the else branch
		// builds an unsaved default list from the master module table instead.
		if (setupModuleList != null && setupModuleList.size() > 0) {
			for (ApplicantPortalModuleSetup applicantPortalNewSetup : setupModuleList) {
				WSApplicantPortalModuleSetup wsApplicantPortalNewSetup = new WSApplicantPortalModuleSetup();
				wsApplicantPortalNewSetup = mapper.map(applicantPortalNewSetup, WSApplicantPortalModuleSetup.class);
				// Each saved row must have its ApplicantPortalModules and ApplicantPortalSetup
				// links set; a null link here ends in a NullPointerException.
				wsApplicantPortalNewSetup
						.setModuleName(applicantPortalNewSetup.getApplicantPortalModules().getModuleName());
				wsApplicantPortalNewSetup
						.setApplicantPortalModuleId(applicantPortalNewSetup.getApplicantPortalModules().getId());
				wsApplicantPortalNewSetup
						.setApplicantPortalSetupId(applicantPortalNewSetup.getApplicantPortalSetup().getId());
				wsApplicantPortalNewSetup
						.setFormAliasName(applicantPortalNewSetup.getApplicantPortalModules().getFormAliasName());
				wsApplicantPortalNewSetup
						.setModuleCode(applicantPortalNewSetup.getApplicantPortalModules().getModuleCode());
				wsApplicantPortalNewSetup.setTableName(applicantPortalNewSetup.getApplicantPortalModules().getTableName());
				if (wsApplicantPortalNewSetup.getModuleName() != null
						&& wsApplicantPortalNewSetup.getModuleName().equalsIgnoreCase(PROGRAM_DETAILS)) {
					// Inserting at index 0 pushes everything already added one place right; if two
					// modules matched, the one seen later would end up first.
					wsApplicantPortalNewSetupList.add(0, wsApplicantPortalNewSetup);
				} else {
					// The payment module is kept out of the list here; when more than one row
					// carries this code, the variable is overwritten and only the last one seen is
					// appended at the end.
					if (wsApplicantPortalNewSetup.getModuleCode() != null
							&& wsApplicantPortalNewSetup.getModuleCode().equals("STEP10_DECLARATION_N_PAYMENTS")) {
						paymentModuleSetup = wsApplicantPortalNewSetup;
					} else {
						wsApplicantPortalNewSetupList.add(wsApplicantPortalNewSetup);
					}

				}

			}
		} else {
			// Default path: one entry per master module, with no setup id attached.
			List<ApplicantPortalModules> portalSetupModuleList = applicantPortalSetupService
					.findAllApplicantModuleSetupData();
			// Sequence numbers start at 1 and advance only for non-payment modules; for master
			// modules A, PAY, B the result is A=1, B=2, then PAY appended without a sequence
			// number.
			Integer sequenceGenerator = 1;
			for (ApplicantPortalModules applicantPortalModules : portalSetupModuleList) {
				WSApplicantPortalModuleSetup wsApplicantPortalNewSetup = new WSApplicantPortalModuleSetup();
				wsApplicantPortalNewSetup.setModuleCode(applicantPortalModules.getModuleCode());
				wsApplicantPortalNewSetup.setModuleName(applicantPortalModules.getModuleName());
				// In this branch the master module id is placed in id, while the saved branch
				// carries it in applicantPortalModuleId, so callers see a different id field
				// depending on which branch ran.
				wsApplicantPortalNewSetup.setId(applicantPortalModules.getId());
				wsApplicantPortalNewSetup.setFormAliasName(applicantPortalModules.getFormAliasName());
				if (wsApplicantPortalNewSetup.getModuleCode() != null
						&& wsApplicantPortalNewSetup.getModuleCode().equals("STEP10_DECLARATION_N_PAYMENTS")) {
					paymentModuleSetup = wsApplicantPortalNewSetup;
				} else {
					wsApplicantPortalNewSetup.setSequenceNo(sequenceGenerator);
					wsApplicantPortalNewSetupList.add(wsApplicantPortalNewSetup);
					sequenceGenerator++;
				}

			}

		}
		// Applies to both branches; when no module has the payment code nothing extra is added.
		if (paymentModuleSetup != null) {
			wsApplicantPortalNewSetupList.add(paymentModuleSetup);
		}
		return wsApplicantPortalNewSetupList;
	}

	@GET
	@Path("/findApplicantPortalModuleSetupVisibleData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSApplicantPortalModuleSetup> findAllApplicantPortalModuleVisible(
			@QueryParam("programBatchSeatConfigurationId") Long programBatchSeatConfigurationId) {
		List<WSApplicantPortalModuleSetup> wsApplicantPortalNewSetupList = new ArrayList<>();
		// With a configuration id the visible modules for it are listed; without one the caller
		// receives a single Program Details entry from the master table.
		if (programBatchSeatConfigurationId != null) {
			List<ApplicantPortalModuleSetup> setupModuleList = applicantPortalNewSetupService
					.findApplicantPortalSetupModuleVisibleData(programBatchSeatConfigurationId);

			for (ApplicantPortalModuleSetup applicantPortalNewSetup : setupModuleList) {
				WSApplicantPortalModuleSetup wsApplicantPortalNewSetup = new WSApplicantPortalModuleSetup();
				wsApplicantPortalNewSetup = mapper.map(applicantPortalNewSetup, WSApplicantPortalModuleSetup.class);
				wsApplicantPortalNewSetup
						.setModuleName(applicantPortalNewSetup.getApplicantPortalModules().getModuleName());
				wsApplicantPortalNewSetup
						.setApplicantPortalModuleId(applicantPortalNewSetup.getApplicantPortalModules().getId());
				wsApplicantPortalNewSetup
						.setApplicantPortalSetupId(applicantPortalNewSetup.getApplicantPortalSetup().getId());
				wsApplicantPortalNewSetup
						.setFormAliasName(applicantPortalNewSetup.getApplicantPortalModules().getFormAliasName());
				wsApplicantPortalNewSetup.setTableName(applicantPortalNewSetup.getApplicantPortalModules().getTableName());
				wsApplicantPortalNewSetup
						.setModuleCode(applicantPortalNewSetup.getApplicantPortalModules().getModuleCode());
				// Only Program Details is reordered here; the payment module keeps whatever
				// position the service gave it.
				if (wsApplicantPortalNewSetup.getModuleName() != null
						&& wsApplicantPortalNewSetup.getModuleName().equalsIgnoreCase(PROGRAM_DETAILS)) {
					wsApplicantPortalNewSetupList.add(0, wsApplicantPortalNewSetup);
				} else {
					wsApplicantPortalNewSetupList.add(wsApplicantPortalNewSetup);
				}

			}
		} else {
			WSApplicantPortalModuleSetup wsApplicantPortalNewSetup = new WSApplicantPortalModuleSetup();
			// The fixed code looks up the master Program Details module, so this entry carries
			// module data only and no setup id or sequence number.
			ApplicantPortalModules moduleDetail = applicantPortalNewSetupService
					.findModuleDetailByModuleCode("STEP4_PROGRAM_DETAILS");

			wsApplicantPortalNewSetup.setModuleCode(moduleDetail.getModuleCode());
			wsApplicantPortalNewSetup.setModuleName(moduleDetail.getModuleName());
			wsApplicantPortalNewSetup.setApplicantPortalModuleId(moduleDetail.getId());
			wsApplicantPortalNewSetup.setTableName(moduleDetail.getTableName());
			wsApplicantPortalNewSetup.setFormAliasName(moduleDetail.getFormAliasName());
			wsApplicantPortalNewSetupList.add(wsApplicantPortalNewSetup);
		}

		return wsApplicantPortalNewSetupList;
	}

	@GET
	@Path("/findPortalModuleDFRWithDataRequirement")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSApplicantPortalModuleSetup> findPortalModuleDFRWithDataRequirement(
			@QueryParam("programBatchSeatConfigurationId") Long programBatchSeatConfigurationId) {

		// Reassigned to a fresh list for each module, so requirements never leak from one module
		// into the next.
		List<WSDataRequirementSetup> wsDataRequirement = null;
		List<ApplicantPortalModuleSetup> setupModuleList = applicantPortalNewSetupService
				.findApplicantPortalSetupModuleVisibleData(programBatchSeatConfigurationId);

		List<WSApplicantPortalModuleSetup> wsApplicantPortalNewSetupList = new ArrayList<>();
		// Each visible module is enriched through three lookups keyed by its setup id and module
		// id: form field definitions, custom fields and data requirements, so the cost grows with
		// the number of modules.
		for (ApplicantPortalModuleSetup applicantPortalNewSetup : setupModuleList) {
			WSApplicantPortalModuleSetup wsApplicantPortalNewSetup = new WSApplicantPortalModuleSetup();
			wsApplicantPortalNewSetup = mapper.map(applicantPortalNewSetup, WSApplicantPortalModuleSetup.class);
			wsApplicantPortalNewSetup.setModuleName(applicantPortalNewSetup.getApplicantPortalModules().getModuleName());
			wsApplicantPortalNewSetup
					.setApplicantPortalModuleId(applicantPortalNewSetup.getApplicantPortalModules().getId());
			wsApplicantPortalNewSetup
					.setApplicantPortalSetupId(applicantPortalNewSetup.getApplicantPortalSetup().getId());
			wsApplicantPortalNewSetup
					.setFormAliasName(applicantPortalNewSetup.getApplicantPortalModules().getFormAliasName());
			wsApplicantPortalNewSetup.setTableName(applicantPortalNewSetup.getApplicantPortalModules().getTableName());
			wsApplicantPortalNewSetup.setModuleCode(applicantPortalNewSetup.getApplicantPortalModules().getModuleCode());
			// Form fields are fetched by the module's form alias together with the fixed mode
			// string and the setup id copied just above.
			wsApplicantPortalNewSetup.setFormFieldInfoModel(
					formFieldInfoService.getAllPortalSetupData(wsApplicantPortalNewSetup.getFormAliasName(),
							"Create, Edit, and View", wsApplicantPortalNewSetup.getApplicantPortalSetupId()));
			wsApplicantPortalNewSetup.setCustomFieldConfigSetup(
					customFieldConfigSetupService.findAllCustomFieldBYSetupIdAndModuleIdForPortal(
							wsApplicantPortalNewSetup.getApplicantPortalSetupId(),
							wsApplicantPortalNewSetup.getApplicantPortalModuleId()));

			wsDataRequirement = new ArrayList<>();
			// The two trailing nulls leave the service's extra filters unset, so every requirement
			// row for this setup and module comes back and visibility is filtered below.
			List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService
					.findAllDataRequireBYSetupIdAndModuleId(wsApplicantPortalNewSetup.getApplicantPortalSetupId(),
							wsApplicantPortalNewSetup.getApplicantPortalModuleId(), null, null);
			for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
				// Only rows whose visible flag is exactly TRUE are sent; a null flag counts as
				// hidden.
				if (Boolean.TRUE.equals(dataRequirementSetup.getIsVisible())) {
					WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup,
							WSDataRequirementSetup.class);
					// displayName is written by each of the following blocks in turn, so the last
					// one that applies wins; a row with both an exam passed and a related person
					// address code ends up showing the address code value.
					if (wsDataRequirementSetup.getParentGuardianCode() != null) {
						// An unknown code yields null from the lookup, in which case the
						// Dozer-mapped values are left untouched.
						Relationship relationship = Relationship
								.fromCodeName(dataRequirementSetup.getParentGuardianCode());
						if (relationship != null) {
							wsDataRequirementSetup.setParentGuardianDisplay(relationship.getDisplayValue());
							wsDataRequirementSetup.setParentGuardianCode(relationship.getCodeName());
							wsDataRequirementSetup.setParentGuardianValue(relationship.getCodeValue());
							wsDataRequirementSetup.setDisplayName(relationship.getCodeValue());
						}
					}
					if (dataRequirementSetup.getExamPassed() != null) {
						// The exam entity is reduced to a name/value pair and its value becomes
						// the display name.
						wsDataRequirementSetup.setExamPassed(mapper.map(dataRequirementSetup.getExamPassed(), WSNameValue.class));
						wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getExamPassed().getValue());
					}
					if (dataRequirementSetup.getCompetitiveExam() != null) {
						wsDataRequirementSetup.setCompetitiveExam(mapper.map(dataRequirementSetup.getCompetitiveExam(), WSNameValue.class));
						wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getCompetitiveExam().getValue());
					}
					if (wsDataRequirementSetup.getRelatedPersonAddressCode() != null) {
						// Same normalisation as the relationship block above: display text,
						// canonical code and code value are all replaced from the enum.
						RelatedPersonAddressEnum relatedPerson = RelatedPersonAddressEnum
								.fromCodeName(dataRequirementSetup.getRelatedPersonAddressCode());
						if (relatedPerson != null) {
							wsDataRequirementSetup.setRelatedPersonAddressDisplay(relatedPerson.getDisplayValue());
							wsDataRequirementSetup.setRelatedPersonAddressCode(relatedPerson.getCodeName());
							wsDataRequirementSetup.setRelatedPersonAddressValue(relatedPerson.getCodeValue());
							wsDataRequirementSetup.setDisplayName(relatedPerson.getCodeValue());
						}
					}

					wsDataRequirement.add(wsDataRequirementSetup);
				}
			}
			wsApplicantPortalNewSetup.setDataRequirementSetup(wsDataRequirement);
			// Program Details is moved to the front only after its data requirements have been
			// attached, so the reordered entry is complete.
			if (wsApplicantPortalNewSetup.getModuleName() != null
					&& wsApplicantPortalNewSetup.getModuleName().equalsIgnoreCase(PROGRAM_DETAILS)) {
				wsApplicantPortalNewSetupList.add(0, wsApplicantPortalNewSetup);
			} else {
				wsApplicantPortalNewSetupList.add(wsApplicantPortalNewSetup);
			}
		}
		return wsApplicantPortalNewSetupList;
	}

	@GET
	@Path("/findPortalModuleDFRWithDataRequirementScreenWise")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicantPortalModuleSetup findPortalModuleDFRWithDataRequirementScreenWise(
			@QueryParam("setupId") Long setupId, @QueryParam("moduleId") Long moduleId) {

		// Everything, including which module is returned and how it is filled, is decided by the
		// service for the given setup and module pair.
		WSApplicantPortalModuleSetup wsApplicantPortalNewSetup = applicantPortalNewSetupService
				.findPortalModuleDFRWithDataRequirementScreenWise(setupId, moduleId);

		return wsApplicantPortalNewSetup;
	}

	@GET
	@Path("/findPortalModuleDFRForPersonalDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Map<String, List<FormFieldInfoInputModel>> findPortalModuleDFRForPersonalDetail(
			@QueryParam("programBatchSeatConfigurationId") Long programBatchSeatConfigurationId,
			@QueryParam("formAliasName") String formAliasName) {

	    // Both parameters are required; if either is missing, or no visible module exists for the
	    // configuration, the method falls through and returns null.
	    if (programBatchSeatConfigurationId != null && formAliasName != null) {
	        List<ApplicantPortalModuleSetup> setupModuleList =
	                applicantPortalNewSetupService.findApplicantPortalSetupModuleVisibleData(programBatchSeatConfigurationId);

	        if (setupModuleList != null && !setupModuleList.isEmpty()) {
	            Map<String, List<FormFieldInfoInputModel>> dFRMap = new HashMap<>();
	            // The map always has a single key, the requested form alias, and the setup id is
	            // taken from the first module in the list.
	            dFRMap.put(formAliasName,
	                    formFieldInfoService.getAllPortalSetupData(formAliasName, "Create, Edit, and View",
	                            setupModuleList.get(0).getApplicantPortalSetup().getId()));
	            return dFRMap;
	        }
	    }
	    // Callers must handle a null body rather than an empty map.
	    return null; // Return null if no valid data is found
	}



	@GET
	@Path("/findDefaultModuleDetailForSetup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findDefaultModuleDetailForSetup() {
		// The list is sized for exactly these two fixed module codes, and the service returns
		// name/value pairs for them.
		List<String> moduleCodeList = new ArrayList<>(2);
		moduleCodeList.add("STEP4_PROGRAM_DETAILS");
		moduleCodeList.add("STEP36_DASHBOARD");
		return applicantPortalNewSetupService.findDefaultModuleDetailByModuleCodes(moduleCodeList);
	}
	

	@GET
    @Path("/findPortalModuleDFRWithDataRequirementForDashboard")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public WSApplicantPortalModuleSetup findPortalModuleDFRWithDataRequirementForDashboard(
            @QueryParam("moduleCode") String moduleCode) {

        // Returned empty when the code matches no module or the module has no id, so callers get
        // an object without data requirements rather than null.
        WSApplicantPortalModuleSetup wsApplicantPortalNewSetup = new WSApplicantPortalModuleSetup();

        ApplicantPortalModules applicantPortalModule = applicantPortalNewSetupService.findModuleDetailByModuleCode(moduleCode);
        if (applicantPortalModule != null && applicantPortalModule.getId() != null) {
            Long moduleId = applicantPortalModule.getId();

            // Fetch all data requirement setup for the given module id
            List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService
                    .findAllDataRequireBYSetupIdAndModuleId(null, moduleId, null, null);

            // Presized to the row count, since every row is converted; this endpoint does not
            // filter on the visible flag.
            List<WSDataRequirementSetup> wsDataRequirement = new ArrayList<>(dataRequirementSetupList.size());

            for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
                WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup, WSDataRequirementSetup.class);

                // Find and set guidelines documents for the data requirement setup
                List<GuidelinesDocumentModel> guidelinesDocumentList = new ArrayList<>();
                // The lookup depends only on moduleId, so every requirement of the module receives
                // the same set of guideline documents, fetched once per requirement.
                guidelinesDocumentList = guidelinesDocumentsService.findAllGuidelinesDocuments(null, moduleId);

                List<WSEncryptedDocument> documents = new ArrayList<>();
                if (guidelinesDocumentList != null && !guidelinesDocumentList.isEmpty()) {
                    for (GuidelinesDocumentModel model : guidelinesDocumentList) {
                    	WSEncryptedDocument document = new WSEncryptedDocument();
                        // Guideline entries without a document id are dropped, so the documents
                        // list can be shorter than the guideline list or empty.
                        if (model.getDocumentId() != null) {
                            Document doc = documentService.findById(model.getDocumentId());

                            // The raw document id is passed through DAOUtil.encryptData before it
                            // leaves the server, while the path comes from the stored Document
                            // entity looked up just above.
                            document.setId(DAOUtil.encryptData(model.getDocumentId()));
                            document.setName(model.getDocumentName());
                            document.setSubmissionDate(model.getSubmissionDate());
                            // doc is used without a null check, so a document id with no stored
                            // Document stops the whole request with an exception.
                            document.setPath(doc.getPath());
                            documents.add(document);
                        }
                    }
                }
                // An empty list is set rather than null when no guideline documents exist.
                wsDataRequirementSetup.setDocuments(documents);

                wsDataRequirement.add(wsDataRequirementSetup);
            }

            wsApplicantPortalNewSetup.setDataRequirementSetup(wsDataRequirement);
        }
        return wsApplicantPortalNewSetup;
    }
	
	
	@GET
	@Path("/findApplicationProgramCustomData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicantPortalModuleSetup findApplicationProgramCustomData(@QueryParam("programBatchSeatConfigurationId") Long programBatchSeatConfigurationId) {
		// Stays empty when the configuration id is null or no setup id is found for it.
		WSApplicantPortalModuleSetup wsApplicantPortalNewSetup = new WSApplicantPortalModuleSetup();
		if(programBatchSeatConfigurationId != null) {
			Long setupId = applicantPortalNewSetupService.findSetupIdByPBSId(programBatchSeatConfigurationId);
			if(setupId != null) {
				// Custom fields are read for the resolved setup and the fixed module id 4L.
				wsApplicantPortalNewSetup.setCustomFieldConfigSetup(customFieldConfigSetupService.findAllCustomFieldBYSetupIdAndModuleIdForPortal(
																setupId,4L));
			}
		}
		return wsApplicantPortalNewSetup;
	}
}
