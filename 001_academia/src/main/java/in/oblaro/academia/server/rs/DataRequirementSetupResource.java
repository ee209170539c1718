/*
 * Exposes REST endpoints that save data-requirement setup rows and read them back for a portal
 * setup and module, optionally narrowed by an employee job posting and form module. Incoming JSON
 * objects are converted to persistence entities with the Dozer mapper and written through
 * DataRequirementSetupService. Stored rows are then reloaded and mapped back to WS objects, so
 * each response shows the stored state. The list lookups share one pattern: map the rows already
 * configured, collect their exam, relationship, address or identity keys, and append whatever the
 * matching service query returns for those keys. Guideline documents are stored through
 * DocumentResource and linked to a requirement through GuidelinesDocumentResource.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.customfield.wsentity.WSDataRequirementSetup;
import in.oblaro.academia.common.enumeration.RelatedPersonAddressEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSAddressDetail;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSGuidelinesDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.DataRequirementSetupService;
import in.oblaro.academia.server.service.ExamPassedService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("dataRequirementSetup")
@Path(value = "/dataRequirementSetup")
public class DataRequirementSetupResource {

	/**
	 * Used only by updateUploadDocumentRequirement, to log a failure while storing documents
	 * before it is rethrown.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	@Qualifier("dataRequirementSetupService")
	private DataRequirementSetupService dataRequirementSetupService;

	/**
	 * Converts in both directions between the WS classes and the persistence entities, including
	 * nested references such as an exam or identity type mapped to WSNameValue.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Creates the stored document record for each uploaded file; its returned id is what the
	 * guideline link points to.
	 */
	@Autowired
	private DocumentResource documentResource;

	/**
	 * Supplies the item count for an exam code, which becomes the exam's maximum value count in
	 * the responses.
	 */
	@Autowired
	private ExamPassedService examPassedService;

	/**
	 * Saves the link between an uploaded document, its requirement and its portal setup and
	 * module.
	 */
	@Autowired
	private GuidelinesDocumentResource guidelinesDocumentResource;

	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	/**
	 * Saves a whole batch of requirement rows for one setup and module, then returns the stored
	 * rows with display fields filled in. The list must be non-empty, because its first element
	 * supplies the setup, module, job posting and form module keys, and get(0) on an empty list
	 * throws IndexOutOfBoundsException.
	 */
	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDataRequirementSetup> setCustomFieldConfigSetup(List<WSDataRequirementSetup> wsDataRequirementSetupList) {
		// Holds the first non-null id in the batch: it is assigned on each pass while still null
		// and then kept. For ids [null, 5, 7] it ends as 5; if every id is null it stays null.
		Long dataRequirmentId = null;
		List<DataRequirementSetup> dataRequirementSetupList = new ArrayList<>();
		for (WSDataRequirementSetup wsDataRequirementSetup : wsDataRequirementSetupList) {
			DataRequirementSetup dataRequirementSetup = mapper.map(wsDataRequirementSetup,
					DataRequirementSetup.class);
			dataRequirementSetupList.add(dataRequirementSetup);
			if (dataRequirmentId == null)
				dataRequirmentId = dataRequirementSetup.getId();

		}
		Long setupId = null;
		Long moduleId = null;
		// Setup and module ids come from the first element only, and only when both references are
		// present; otherwise both stay null and the lookup below runs with null keys.
		if (wsDataRequirementSetupList.get(0).getApplicantPortalSetup() != null
				&& wsDataRequirementSetupList.get(0).getApplicantPortalModules() != null) {
			setupId = wsDataRequirementSetupList.get(0).getApplicantPortalSetup().getId();
			moduleId = wsDataRequirementSetupList.get(0).getApplicantPortalModules().getId();
		}
		List<DataRequirementSetup> existingList = dataRequirementSetupService
				.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId, null, null);

		// Chooses how to persist. If the batch carries an id and stored rows exist, the incoming
		// rows are updated. If the batch has no id but stored rows exist, updateAll receives the
		// stored list exactly as loaded, so the incoming rows are not written. If no rows are
		// stored, every incoming row is created.
		if (dataRequirmentId != null && existingList != null && !existingList.isEmpty()) {
			dataRequirementSetupService.updateAll(dataRequirementSetupList);
		} else if (dataRequirmentId == null && existingList != null && !existingList.isEmpty()) {
			dataRequirementSetupService.updateAll(existingList);
		} else {
			dataRequirementSetupService.createAll(dataRequirementSetupList);
		}

		// The mapped batch is discarded from here on; the response is built only from a fresh
		// query, which also filters by job posting and form module.
		dataRequirementSetupList = new ArrayList<>();
		Long employeeJobPostingId = null;
		Long employeeJobFormModuleId = null;
		// As with setup and module, both job-posting keys come from the first element and are used
		// only when both references are present.
		if (wsDataRequirementSetupList.get(0).getEmployeeJobPosting() != null
				&& wsDataRequirementSetupList.get(0).getEmployeeJbFormModules() != null) {
			employeeJobPostingId = wsDataRequirementSetupList.get(0).getEmployeeJobPosting().getId();
			employeeJobFormModuleId = wsDataRequirementSetupList.get(0).getEmployeeJbFormModules().getId();
		}
		dataRequirementSetupList = dataRequirementSetupService.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId,
				employeeJobPostingId, employeeJobFormModuleId);

		wsDataRequirementSetupList = new ArrayList<>();
		// Only the first matching branch fills the display fields of a row, tested in this order:
		// exam passed, competitive exam, parent/guardian code, related-person address code,
		// identity type. A row with none of these keeps its mapped display name.
		for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
			WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup,
					WSDataRequirementSetup.class);
			if (wsDataRequirementSetup.getExamPassed() != null) {
				// Here the display name is the exam code, not its value, and that code is also the
				// key used to look up the maximum item count.
				wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getExamPassed().getCode());
				wsDataRequirementSetup.setExamPassValueMaxCount(
						examPassedService.getItemCountByCode(wsDataRequirementSetup.getDisplayName()));
			} else if (wsDataRequirementSetup.getCompetitiveExam() != null) {
				wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getCompetitiveExam().getValue());
			} else if (wsDataRequirementSetup.getParentGuardianCode() != null) {
				// The enum is resolved from the entity's code, and its code name, display and
				// value replace the mapped strings. The enum's code value also becomes the display
				// name.
				Relationship relationship = Relationship.fromCodeName(dataRequirementSetup.getParentGuardianCode());
				wsDataRequirementSetup.setParentGuardianDisplay(relationship.getDisplayValue());
				wsDataRequirementSetup.setParentGuardianCode(relationship.getCodeName());
				wsDataRequirementSetup.setParentGuardianValue(relationship.getCodeValue());
				wsDataRequirementSetup.setDisplayName(relationship.getCodeValue());
			} else if (wsDataRequirementSetup.getRelatedPersonAddressCode() != null) {
				RelatedPersonAddressEnum relatedPerson = RelatedPersonAddressEnum
						.fromCodeName(dataRequirementSetup.getRelatedPersonAddressCode());
				wsDataRequirementSetup.setRelatedPersonAddressDisplay(relatedPerson.getDisplayValue());
				wsDataRequirementSetup.setRelatedPersonAddressCode(relatedPerson.getCodeName());
				wsDataRequirementSetup.setRelatedPersonAddressValue(relatedPerson.getCodeValue());
				wsDataRequirementSetup.setDisplayName(relatedPerson.getCodeValue());
			} else if (wsDataRequirementSetup.getIdentityType() != null) {
				wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getIdentityType().getValue());
			}
			wsDataRequirementSetupList.add(wsDataRequirementSetup);
		}
		return wsDataRequirementSetupList;
	}

	/**
	 * Lists the exam-passed rows for a setup and module, which may be narrowed by job posting and
	 * form module. Rows already configured come first, and the service results for the same keys
	 * follow.
	 */
	@GET
	@Path("/findExamPassedData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSDataRequirementSetup> findAllExamPassed(@QueryParam(value = "setupId") Long setupId,
			@QueryParam(value = "moduleId") Long moduleId, @QueryParam(value = "employeeJobPostingId") Long employeeJobPostingId,
			@QueryParam(value = "employeeJobFormModuleId") Long employeeJobFormModuleId) {
		List<WSDataRequirementSetup> wsDataRequirementSetupList = new ArrayList<>();
		List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService
				.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId, employeeJobPostingId, employeeJobFormModuleId);
		List<Long> examList = new ArrayList<>();
		if (!dataRequirementSetupList.isEmpty() && dataRequirementSetupList.size() > 0) {
			for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
				WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup,
						WSDataRequirementSetup.class);
				// Here the display name is the exam value; create uses the code instead.
				if (dataRequirementSetup.getExamPassed() != null) {
					wsDataRequirementSetup.setExamPassed(
							mapper.map(dataRequirementSetup.getExamPassed(), WSNameValue.class));
					wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getExamPassed().getValue());
				}
				wsDataRequirementSetupList.add(wsDataRequirementSetup);
				// Only rows that reference an exam add its id, so examList holds one id per
				// configured exam row.
				if (wsDataRequirementSetup.getExamPassed() != null) {
					examList.add(wsDataRequirementSetup.getExamPassed().getId());
				}
			}
		}
		// The service receives the ids of exams already configured, and its rows are appended
		// after the configured ones. If the lookup above found nothing, examList is empty.
		wsDataRequirementSetupList.addAll(dataRequirementSetupService.findAllExamPassed(setupId, moduleId, examList, employeeJobPostingId, employeeJobFormModuleId));
		return wsDataRequirementSetupList;
	}

	/**
	 * Same pattern as findAllExamPassed, for competitive exams and setup and module only. The
	 * job-posting keys are passed as null.
	 */
	@GET
	@Path("/findCompetitiveExamData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDataRequirementSetup> findCompetitiveExamData(@QueryParam(value = "setupId") Long setupId,
			@QueryParam(value = "moduleId") Long moduleId) {
		List<WSDataRequirementSetup> wsDataRequirementSetupList = new ArrayList<>();
		List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService
				.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId, null, null);
		List<Long> examList = new ArrayList<>();
		if (!dataRequirementSetupList.isEmpty() && dataRequirementSetupList.size() > 0) {
			for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
				WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup,
						WSDataRequirementSetup.class);
				// The nested competitive exam is mapped to WSNameValue, and its value becomes the
				// display name.
				if (dataRequirementSetup.getCompetitiveExam() != null) {
					wsDataRequirementSetup.setCompetitiveExam(
							mapper.map(dataRequirementSetup.getCompetitiveExam(), WSNameValue.class));
					wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getCompetitiveExam().getValue());
				}
				wsDataRequirementSetupList.add(wsDataRequirementSetup);
				if (wsDataRequirementSetup.getCompetitiveExam() != null) {
					examList.add(wsDataRequirementSetup.getCompetitiveExam().getId());
				}
			}
		}
		// Appends the service rows for the competitive-exam ids collected above.
		wsDataRequirementSetupList.addAll(dataRequirementSetupService.findAllCompetitiveExam(setupId, moduleId, examList));
		return wsDataRequirementSetupList;
	}

	/**
	 * Lists parent/guardian requirement rows: configured rows enriched from the Relationship enum,
	 * followed by the service rows for the collected codes.
	 */
	@GET
	@Path("/findParentGuardianDataRequirement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDataRequirementSetup> findParentGuardianDataRequirement(
			@QueryParam(value = "setupId") Long setupId, @QueryParam(value = "moduleId") Long moduleId) {
		List<WSDataRequirementSetup> wsDataRequirementSetupList = new ArrayList<>();
		List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService
				.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId, null, null);
		List<String> parentObjectList = new ArrayList<>();
		if (!dataRequirementSetupList.isEmpty() && dataRequirementSetupList.size() > 0) {
			for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
				WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup,
						WSDataRequirementSetup.class);
				// The null check is made on the mapped code, but the enum is resolved from the
				// entity's code.
				if (wsDataRequirementSetup.getParentGuardianCode() != null) {
					Relationship relationship = Relationship.fromCodeName(dataRequirementSetup.getParentGuardianCode());
					wsDataRequirementSetup.setParentGuardianDisplay(relationship.getDisplayValue());
					wsDataRequirementSetup.setParentGuardianCode(relationship.getCodeName());
					wsDataRequirementSetup.setParentGuardianValue(relationship.getCodeValue());
					wsDataRequirementSetup.setDisplayName(relationship.getCodeValue());
				}
				wsDataRequirementSetupList.add(wsDataRequirementSetup);
				// One entry is added per row, including a null for each row without a
				// parent/guardian code.
				parentObjectList.add(wsDataRequirementSetup.getParentGuardianCode());
			}
		}
		wsDataRequirementSetupList.addAll(dataRequirementSetupService.findAllParentGuardian(setupId, moduleId, parentObjectList));
		return wsDataRequirementSetupList;
	}

	/**
	 * Same pattern as findParentGuardianDataRequirement, for related-person address codes resolved
	 * through RelatedPersonAddressEnum, with optional job-posting filtering.
	 */
	@GET
	@Path("/findRelatedPersonAddressDataRequirement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSDataRequirementSetup> findRelatedPersonAddressDataRequirement(@QueryParam(value = "setupId") Long setupId,
			@QueryParam(value = "moduleId") Long moduleId, @QueryParam(value = "employeeJobPostingId") Long employeeJobPostingId,
			@QueryParam(value = "employeeJobFormModuleId") Long employeeJobFormModuleId) {
		List<WSDataRequirementSetup> wsDataRequirementSetupList = new ArrayList<>();
		List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService
				.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId, employeeJobPostingId, employeeJobFormModuleId);
		List<String> relatedPersonList = new ArrayList<>();
		if (!dataRequirementSetupList.isEmpty() && dataRequirementSetupList.size() > 0) {
			for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
				WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup,
						WSDataRequirementSetup.class);
				if (wsDataRequirementSetup.getRelatedPersonAddressCode() != null) {
					RelatedPersonAddressEnum relatedPerson = RelatedPersonAddressEnum
							.fromCodeName(dataRequirementSetup.getRelatedPersonAddressCode());
					wsDataRequirementSetup.setRelatedPersonAddressDisplay(relatedPerson.getDisplayValue());
					wsDataRequirementSetup.setRelatedPersonAddressCode(relatedPerson.getCodeName());
					wsDataRequirementSetup.setRelatedPersonAddressValue(relatedPerson.getCodeValue());
					wsDataRequirementSetup.setDisplayName(relatedPerson.getCodeValue());
				}
				wsDataRequirementSetupList.add(wsDataRequirementSetup);
				// As with parent/guardian codes, a row without an address code adds a null entry.
				relatedPersonList.add(wsDataRequirementSetup.getRelatedPersonAddressCode());
			}
		}
		wsDataRequirementSetupList.addAll(dataRequirementSetupService.findRelatedPersonAddress(setupId, moduleId, relatedPersonList, employeeJobPostingId, employeeJobFormModuleId));
		return wsDataRequirementSetupList;
	}

	/**
	 * Builds one flat address list for an applicant person: first the person's own addresses, each
	 * tagged "Person", then the addresses of each related person, each tagged with that
	 * relationship's code value. A null person id returns an empty list.
	 */
	@GET
	@Path("/isAdressdetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSAddressDetail> isAddressMantory(
			@ApiParam("Applicant Person Id") @QueryParam(value = "applicantPersonId") Long applicantPersonId) {
		List<WSAddressDetail> wsAddressDetail = new ArrayList<>();
		if (applicantPersonId != null) {
			List<ApplicantPersonRelationship> applicantPersonRelationships = applicantPersonRelationshipService
					.findByApplicantPersonId(applicantPersonId, Boolean.TRUE);
			// A null address-type list is passed to both address lookups below.
			List<Long> addresdtypeIdList = null;
			List<ApplicantAddress> addresseslist = applicantAddressService
					.findByApplicantPersonIdAndAddressTypeId(applicantPersonId, addresdtypeIdList);
			// A null result from the address service is skipped rather than iterated.
			if (addresseslist != null) {
				for (ApplicantAddress personAddress : addresseslist) {
					WSAddressDetail adressdetail = new WSAddressDetail();
					adressdetail.setId(personAddress.getId());
					adressdetail.setAddress(personAddress.getAddressText());
					// The address type is reported by its code.
					adressdetail.setAddressType(personAddress.getAddressType().getCode());
					adressdetail.setPersonAddressRelation("Person");
					wsAddressDetail.add(adressdetail);
				}
			}
			// Each relationship's related person is queried on its own, so the output is grouped
			// by person, in the order the relationship service returns them.
			for (ApplicantPersonRelationship applicantPerRelationships : applicantPersonRelationships) {
				List<Long> addresdtypeIds = null;
				List<ApplicantAddress> addresses = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(
						applicantPerRelationships.getRelatedPerson().getId(), addresdtypeIds);
				if (addresses != null) {
					for (ApplicantAddress personAddress : addresses) {
						WSAddressDetail adressdetail = new WSAddressDetail();
						adressdetail.setId(personAddress.getId());
						adressdetail.setAddress(personAddress.getAddressText());
						adressdetail.setAddressType(personAddress.getAddressType().getCode());
						adressdetail
								.setPersonAddressRelation(applicantPerRelationships.getRelationship().getCodeValue());
						wsAddressDetail.add(adressdetail);
					}
				}
			}
		}
		return wsAddressDetail;
	}

	/**
	 * Creates or updates the single hostel/personal requirement row. An id greater than zero
	 * counts as an update, and null, zero or a negative id as a create.
	 */
	@POST
	@Path("hostelPersonRequirement")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDataRequirementSetup hostelPersonRequirement(WSDataRequirementSetup wsDataRequirementSetup) {
		DataRequirementSetup dataRequirementSetup = mapper.map(wsDataRequirementSetup, DataRequirementSetup.class);
		Long generateId = null;
		if (dataRequirementSetup.getId() != null && dataRequirementSetup.getId() > 0) {
			// For an update, the stored row is loaded and only the fields set below are
			// overwritten, so the other stored fields keep their values.
			DataRequirementSetup data = dataRequirementSetupService.findById(dataRequirementSetup.getId());
			data.setGuideline(dataRequirementSetup.getGuideline());
			data.setMaximumEntry(dataRequirementSetup.getMaximumEntry());
			// Visibility is read from the incoming WS object, while the other fields come from the
			// mapped entity.
			data.setIsVisible(wsDataRequirementSetup.getIsVisible());
			data.setIsMultipleOfferLetters(dataRequirementSetup.getIsMultipleOfferLetters());
			data.setOnlinePaymentUrl(dataRequirementSetup.getOnlinePaymentUrl());
			data.setGuidelineOtherLang(dataRequirementSetup.getGuidelineOtherLang());
			dataRequirementSetupService.update(data);
			generateId = dataRequirementSetup.getId();
		} else {
			generateId = dataRequirementSetupService.create(dataRequirementSetup);
		}
		// The row is reloaded by id after either branch, so the response shows what was stored
		// rather than the request.
		dataRequirementSetup = dataRequirementSetupService.findById(generateId);
		wsDataRequirementSetup = mapper.map(dataRequirementSetup, WSDataRequirementSetup.class);
		return wsDataRequirementSetup;

	}

	/**
	 * Returns null when the service finds no row for the setup and module. The same service lookup
	 * backs getUploadDocumentRequirement and findAdditionalSetup.
	 */
	@GET
	@Path("/getHostelPersonRequirement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDataRequirementSetup getHostelPersonRequirement(@QueryParam(value = "setupId") Long setupId,
			@QueryParam(value = "moduleId") Long moduleId) {
		WSDataRequirementSetup wsDataRequirementSetup = null;
		DataRequirementSetup dataRequirement = dataRequirementSetupService
				.findHostelPersonalRequirementData(setupId, moduleId);
		if (dataRequirement != null) {
			wsDataRequirementSetup = mapper.map(dataRequirement, WSDataRequirementSetup.class);
		}
		return wsDataRequirementSetup;
	}

	/**
	 * Same create-or-update flow as hostelPersonRequirement, but an update only overwrites
	 * guideline, maximum entry, visibility and the other-language guideline.
	 */
	@POST
	@Path("uploadDocumentRequirement")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDataRequirementSetup saveUploadDocumentRequirement(WSDataRequirementSetup wsDataRequirementSetup) {
		DataRequirementSetup dataRequirementSetup = mapper.map(wsDataRequirementSetup, DataRequirementSetup.class);
		Long generateId = null;
		if (dataRequirementSetup.getId() != null && dataRequirementSetup.getId() > 0) {
			DataRequirementSetup data = dataRequirementSetupService.findById(dataRequirementSetup.getId());
			data.setGuideline(dataRequirementSetup.getGuideline());
			data.setMaximumEntry(dataRequirementSetup.getMaximumEntry());
			data.setIsVisible(wsDataRequirementSetup.getIsVisible());
			// Unlike the other save methods, the other-language guideline is read from the WS
			// object rather than the mapped entity.
			data.setGuidelineOtherLang(wsDataRequirementSetup.getGuidelineOtherLang());
			dataRequirementSetupService.update(data);
			generateId = dataRequirementSetup.getId();
		} else {
			generateId = dataRequirementSetupService.create(dataRequirementSetup);
		}
		dataRequirementSetup = dataRequirementSetupService.findById(generateId);
		wsDataRequirementSetup = mapper.map(dataRequirementSetup, WSDataRequirementSetup.class);
		return wsDataRequirementSetup;

	}

	/**
	 * Stores the uploaded guideline documents and links each one to a requirement, the portal
	 * setup and the module. It returns the requirement id, or null for grid requests.
	 */
	@POST
	@Path(value = "/updateGuideinesDocument")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateUploadDocumentRequirement(WSDataRequirementSetup wsDataRequirementSetup)
			throws ValidationException {
		DataRequirementSetup dataRequirementSetup = mapper.map(wsDataRequirementSetup, DataRequirementSetup.class);
		Long generateId = null;
		WSNameValue dataReqSetup = null;
		// A null isGrid counts as not grid. Only in that case is a requirement reference built;
		// for grid requests dataReqSetup stays null and every link is saved without a requirement.
		if (!Boolean.TRUE.equals(wsDataRequirementSetup.getIsGrid())) {
			dataReqSetup = new WSNameValue();
			// Unlike the save methods above, only a null id creates a row; any other id, including
			// zero, is reused as given.
			if (dataRequirementSetup.getId() == null)
				generateId = dataRequirementSetupService.create(dataRequirementSetup);
			else
				generateId = dataRequirementSetup.getId();

			dataReqSetup.setId(generateId);
		}
		Long documentId = null;
		try {
			List<WSEncryptedDocument> documents = wsDataRequirementSetup.getDocuments();
			// For each uploaded file the document is created first, because its generated id must
			// exist before the guideline link can refer to it.
			for (WSEncryptedDocument wsDocument : documents) {
				WSDocument documentTemp = mapper.map(wsDocument, WSDocument.class);
				documentId = documentResource.create(documentTemp);
				WSGuidelinesDocument wSGuidelinesDocument = new WSGuidelinesDocument();
				WSNameValue document = new WSNameValue();
				document.setId(documentId);
				wSGuidelinesDocument.setDataRequirementSetup(dataReqSetup);
				// The setup and module references are copied from the request unchanged onto every
				// link.
				wSGuidelinesDocument.setApplicantPortalSetupId(wsDataRequirementSetup.getApplicantPortalSetup());
				wSGuidelinesDocument.setApplicantPortalModuleId(wsDataRequirementSetup.getApplicantPortalModules());
				wSGuidelinesDocument.setDocument(document);
				guidelinesDocumentResource.save(wSGuidelinesDocument);
			}
		} catch (Exception e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new RuntimeException(e);
		}
		return generateId;
	}

	/**
	 * Same lookup as getHostelPersonRequirement: the row for the setup and module, or null when
	 * there is none.
	 */
	@GET
	@Path("/getUploadDocumentRequirement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDataRequirementSetup getUploadDocumentRequirement(@QueryParam(value = "setupId") Long setupId,
			@QueryParam(value = "moduleId") Long moduleId) {
		WSDataRequirementSetup wsDataRequirementSetup = null;
		DataRequirementSetup dataRequirement = dataRequirementSetupService
				.findHostelPersonalRequirementData(setupId, moduleId);
		if (dataRequirement != null) {
			wsDataRequirementSetup = mapper.map(dataRequirement, WSDataRequirementSetup.class);
		}
		return wsDataRequirementSetup;
	}

	/**
	 * Same create-or-update flow as hostelPersonRequirement, but an update only overwrites
	 * guideline, one-time-fee flag and the other-language guideline.
	 */
	@POST
	@Path("saveAdditionalSetup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDataRequirementSetup submitAdditionalSetup(WSDataRequirementSetup wsDataRequirementSetup) {
		DataRequirementSetup dataRequirementSetup = mapper.map(wsDataRequirementSetup, DataRequirementSetup.class);
		Long generateId = null;
		if (dataRequirementSetup.getId() != null && dataRequirementSetup.getId() > 0) {
			DataRequirementSetup data = dataRequirementSetupService.findById(dataRequirementSetup.getId());
			data.setGuideline(dataRequirementSetup.getGuideline());
			// The one-time-fee flag is read from the WS object; the guideline fields come from the
			// mapped entity.
			data.setIsOneTimeFee(wsDataRequirementSetup.getIsOneTimeFee());
			data.setGuidelineOtherLang(dataRequirementSetup.getGuidelineOtherLang());
			dataRequirementSetupService.update(data);
			generateId = dataRequirementSetup.getId();
		} else {
			generateId = dataRequirementSetupService.create(dataRequirementSetup);
		}
		dataRequirementSetup = dataRequirementSetupService.findById(generateId);
		wsDataRequirementSetup = mapper.map(dataRequirementSetup, WSDataRequirementSetup.class);
		return wsDataRequirementSetup;

	}

	/**
	 * Same lookup as getHostelPersonRequirement, returning null when no row exists.
	 */
	@GET
	@Path("/getAdditionalSetup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDataRequirementSetup findAdditionalSetup(@QueryParam(value = "setupId") Long setupId,
			@QueryParam(value = "moduleId") Long moduleId) {
		WSDataRequirementSetup wsDataRequirementSetup = null;
		DataRequirementSetup dataRequirement = dataRequirementSetupService
				.findHostelPersonalRequirementData(setupId, moduleId);
		if (dataRequirement != null) {
			wsDataRequirementSetup = mapper.map(dataRequirement, WSDataRequirementSetup.class);
		}
		return wsDataRequirementSetup;
	}

	/**
	 * Like findAllExamPassed but keyed by exam code: the display name is the code, the maximum
	 * count is looked up by that code, and codes rather than ids are sent to the grouped service
	 * query.
	 */
	@GET
	@Path("/findExamPassedCodeWiseData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDataRequirementSetup> findExamPassedCodeWiseData(@QueryParam(value = "setupId") Long setupId,
			@QueryParam(value = "moduleId") Long moduleId) {
		List<WSDataRequirementSetup> wsDataRequirementSetupList = new ArrayList<>();
		List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService
				.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId, null, null);
		List<String> examList = new ArrayList<>();
		if (!dataRequirementSetupList.isEmpty() && dataRequirementSetupList.size() > 0) {
			for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
				WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup,
						WSDataRequirementSetup.class);
				if (dataRequirementSetup.getExamPassed() != null) {
					wsDataRequirementSetup.setExamPassed(
							mapper.map(dataRequirementSetup.getExamPassed(), WSNameValue.class));
					wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getExamPassed().getCode());
					// The item count for the exam code becomes the exam's maximum value count.
					wsDataRequirementSetup.setExamPassValueMaxCount(
							examPassedService.getItemCountByCode(wsDataRequirementSetup.getDisplayName()));
				}
				wsDataRequirementSetupList.add(wsDataRequirementSetup);
				if (wsDataRequirementSetup.getExamPassed() != null) {
					examList.add(wsDataRequirementSetup.getExamPassed().getCode());
				}
			}
		}
		// Appends the service rows grouped by exam code for the codes collected above.
		wsDataRequirementSetupList
				.addAll(dataRequirementSetupService.findAllExamPassedGroupByCode(setupId, moduleId, examList));
		return wsDataRequirementSetupList;
	}

	/**
	 * Lists identity-document rows: configured rows with their identity type mapped and named,
	 * followed by the service rows for the collected identity-type ids.
	 */
	@GET
	@Path("/findAllIdentityDocuments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSDataRequirementSetup> findAllIdentityDocuments(@QueryParam(value = "setupId") Long setupId,
			@QueryParam(value = "moduleId") Long moduleId, @QueryParam(value = "employeeJobPostingId") Long employeeJobPostingId,
			@QueryParam(value = "employeeJobFormModuleId") Long employeeJobFormModuleId) {
		List<WSDataRequirementSetup> wsDataRequirementSetupList = new ArrayList<>();
		List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService
				.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId, employeeJobPostingId, employeeJobFormModuleId);
		List<Long> idTypeList = new ArrayList<>();
		if (!dataRequirementSetupList.isEmpty() && dataRequirementSetupList.size() > 0) {
			for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
				WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup,
						WSDataRequirementSetup.class);
				if (dataRequirementSetup.getIdentityType() != null) {
					wsDataRequirementSetup.setIdentityType(
							mapper.map(dataRequirementSetup.getIdentityType(), WSNameValue.class));
					// The display name is read from the entity's identity type.
					wsDataRequirementSetup.setDisplayName(dataRequirementSetup.getIdentityType().getValue());
				}
				wsDataRequirementSetupList.add(wsDataRequirementSetup);
				if (wsDataRequirementSetup.getIdentityType() != null) {
					idTypeList.add(wsDataRequirementSetup.getIdentityType().getId());
				}
			}
		}
		wsDataRequirementSetupList.addAll(dataRequirementSetupService.findAllIdentityTypes(setupId, moduleId, idTypeList, employeeJobPostingId, employeeJobFormModuleId));

		return wsDataRequirementSetupList;
	}

	/**
	 * Looks up the default requirement row by module alone, with no setup id, and returns null
	 * when none is stored.
	 */
	@GET
	@Path("/getDefaultUploadDocumentRequirement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDataRequirementSetup getDefaultUploadDocumentRequirement(@QueryParam(value = "moduleId") Long moduleId) {
		WSDataRequirementSetup wsDataRequirementSetup = null;
		DataRequirementSetup dataRequirement = dataRequirementSetupService.findDefaultPersonalRequirementData(moduleId);
		if (dataRequirement != null) {
			wsDataRequirementSetup = mapper.map(dataRequirement, WSDataRequirementSetup.class);
		}
		return wsDataRequirementSetup;
	}

}
