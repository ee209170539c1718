/*
 * Exposes REST endpoints under /applicationRequiredDocuments for the documents an application must
 * supply: searching and paging them, recording submissions and status changes, adding general
 * documents, storing uploaded files and deleting documents. Most endpoints load
 * ApplicationRequiredDocuments rows through ApplicationRequiredDocumentsService and convert them
 * to web entities, either with the Dozer mapper or by hand. List results are wrapped in GridData
 * for paging. Two listing endpoints first collapse rows that share a document type code and
 * applicability through a TreeSet with a custom comparator, then page the remaining list in
 * memory. Document ids go to clients encrypted via DAOUtil and are accepted back either plain or
 * encrypted. Status updates may fire a user-triggered event and then recompute the application's
 * own status.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSApplicantDocument;
import in.oblaro.academia.common.wsentity.WSApplicatinDocumentSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationRequiredDocuments;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WsApplicantDocumentStatus;
import in.oblaro.academia.common.wsentity.WsEncryptedApplicantDocumentStatus;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource that keeps no per-request state, only injected collaborators and
 * two directory roots, so each endpoint works from its request body or query parameters alone.
 */
@Component
@Path("/applicationRequiredDocuments")
public class ApplicationRequiredDocumentsResource {

	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private ApplicationService applicationService;

	/**
	 * Root directory for stored document files; documentDelete joins it with a document's relative
	 * path to find the file to remove.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	private DocumentStatusService documentStatusService;

	@Autowired
	private StandardMasterService standardMasterService;

	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	/**
	 * Second root checked against the same relative paths; documentDelete also removes a copy here
	 * if one exists.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	
	/**
	 * Returns one page of required-document rows. The page content and the total row count come
	 * from two separate service queries with the same criteria, and GridData combines them with
	 * the requested page and limit so the client can work out the page count. The limit must be
	 * non-null because it is unboxed with intValue.
	 */
	@POST
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicationRequiredDocuments> findByCriteria(
			WSApplicatinDocumentSearchCriteria applicationDocumentSearchCriteria) {
		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService
				.findByProgramGroupCriteria(applicationDocumentSearchCriteria);

		List<WSApplicationRequiredDocuments> wsApplicationRequiredDocuments = new ArrayList<>(
				applicationRequiredDocuments.size());
		Long totalCount = applicationRequiredDocumentsService.findTotalApplicationRequiredDocumentsCount(applicationDocumentSearchCriteria);
		for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {
			wsApplicationRequiredDocuments
					.add(mapper.map(applicationRequiredDocument, WSApplicationRequiredDocuments.class));
		}
		GridData<WSApplicationRequiredDocuments> gridData = new GridData<WSApplicationRequiredDocuments>(
				applicationDocumentSearchCriteria.getPage(), totalCount, wsApplicationRequiredDocuments,
				applicationDocumentSearchCriteria.getLimit().intValue());

		return gridData;
	}

	@POST
	@Path("/findApplicantDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantDocument> findAll(SearchDocumentRequest searchDocumentRequest) {
		Application application = null;

		// The request carries a program selection process stage id, but the service query expects
		// the underlying selection process stage id, so that id is looked up and copied into the
		// request. If no stage is found, the field is left untouched.
		if (searchDocumentRequest.getStageId() != null) {
			ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService
					.findById(searchDocumentRequest.getStageId());
			if (programSelectionProcessStage != null && programSelectionProcessStage.getId() != null) {
				searchDocumentRequest.setSelectionProcessStageId(programSelectionProcessStage.getSelectionProcessStage().getId());
			}
		}

		// Applicant details are passed to the service later, when it builds the web entities;
		// without an application id they stay null.
		if (searchDocumentRequest.getApplicationId() != null) {
			application = applicationService.findApplicantPersonDetails(searchDocumentRequest.getApplicationId());
		}

		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService
				.findAll(searchDocumentRequest);

		/**
		 * getting all the General Document Type Data according to application Id
		 * **/
		List<ApplicationRequiredDocuments> allGeneralDocList = applicationRequiredDocumentsService
				.findAllGeneralTypeDocument(searchDocumentRequest.getApplicationId());
		// General documents are appended after the stage documents so both sets go through the
		// same sort and de-duplication.
		applicationRequiredDocuments.addAll(allGeneralDocList);

		// Ordering by status in reverse natural order matters for the TreeSet below: when two rows
		// compare equal there, the one added first is kept, so this sort decides which status
		// survives.
		Collections.sort(applicationRequiredDocuments,
				Comparator.comparing(ApplicationRequiredDocuments::getStatus).reversed());

		// Treats two rows as the same when their document type codes match and their
		// applicabilities, looked up from the service for each row's type and selection process,
		// are equal strings. If either applicability is null the comparator returns 1, so both
		// rows stay. Rows with different codes are ordered by code. Each comparison between equal
		// codes costs two service calls.
		Comparator<ApplicationRequiredDocuments> comparator = new Comparator<ApplicationRequiredDocuments>() {

			@Override
			public int compare(ApplicationRequiredDocuments o1, ApplicationRequiredDocuments o2) {

				if ((o1.getDocumentType() != null && o2.getDocumentType() != null)
						&& (o1.getProgramSelectionProcessId() != null && o2.getProgramSelectionProcessId() != null)
						&& o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode()) == 0) {
					String o1Applicablity = applicationRequiredDocumentsService.findDocmentApplicableType(
							o1.getDocumentType().getId(), o1.getProgramSelectionProcessId().getId());
					
					String o2Applicablity = applicationRequiredDocumentsService.findDocmentApplicableType(
							o2.getDocumentType().getId(), o2.getProgramSelectionProcessId().getId());
					
					if (o1Applicablity != null && o2Applicablity != null) {
						return o1Applicablity.compareTo(o2Applicablity);
					} else {
						return 1;
					}

				}
				return o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode());
			}
		};

		// Rebuilding the list from the TreeSet both drops the duplicates and leaves the rows
		// ordered by document type code, replacing the status order. Example: two rows with code
		// PHOTO and applicability MANDATORY, where row B sorted ahead of row A by status; only B
		// remains.
		Set<ApplicationRequiredDocuments> set = new TreeSet<>(comparator);
		set.addAll(applicationRequiredDocuments);
		applicationRequiredDocuments.clear();
		applicationRequiredDocuments.addAll(set);
		
		// The flag is handed straight to the service that builds the web entities; its effect lies
		// in that method.
		boolean isPBSTCallNeeded = true;
		List<WSApplicantDocument> wsApplicationRequiredDocuments = applicationRequiredDocumentsService
				.getAllWSApplicantDocumentExceptAttributeMandatory(application, applicationRequiredDocuments, isPBSTCallNeeded);

		// Rows linked to an application program are reported as compulsory for all, whatever
		// applicability the service set. Each non-empty document id is still plain here and must
		// parse as a long before it is replaced by its encrypted form.
		for (WSApplicantDocument applicantDocument : wsApplicationRequiredDocuments) {
			if (applicantDocument.getApplicationProgramId() != null) {
				applicantDocument.setDocumentApplicability("COMPULSORYFORALL");
			}
			if (StringUtils.isNotEmpty(applicantDocument.getDocumentId())) {
				applicantDocument.setDocumentId(DAOUtil.encryptData(Long.valueOf(applicantDocument.getDocumentId())));
			}
		}
		// customPagination receives the full list and its size and cuts out the page requested by
		// page and limit.
		int size = wsApplicationRequiredDocuments.size();
		GridData<WSApplicantDocument> gridData = new GridData<WSApplicantDocument>();
		gridData = gridData.customPagination(Long.valueOf(searchDocumentRequest.getPage()).intValue(), size,
				wsApplicationRequiredDocuments, searchDocumentRequest.getLimit());

		return gridData;
	}

	/**
	 * Same listing as findApplicantDocuments but also open to applicant and public callers. It
	 * leaves out general documents and filters rows with the applicant-based rules in
	 * getAllWSApplicantDocumentBuzz instead of the service conversion.
	 */
	@POST
	@Path("/findApplicantAllDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public GridData<WSApplicantDocument> findAllDocuments(SearchDocumentRequest searchDocumentRequest) {
		Application application = null;

		// Unlike findAll, this lookup is dereferenced directly, so the stage id must match an
		// existing stage.
		if (searchDocumentRequest.getStageId() != null) {
			Long selectionProcessStageId = programSelectionProcessStageService
					.findById(searchDocumentRequest.getStageId()).getSelectionProcessStage().getId();
			searchDocumentRequest.setSelectionProcessStageId(selectionProcessStageId);
		}

		if (searchDocumentRequest.getApplicationId() != null) {
			application = applicationService.findApplicantPersonDetails(searchDocumentRequest.getApplicationId());
		}

		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService
				.findAll(searchDocumentRequest);

		// Same duplicate rule as in findAll but without null checks: every row must carry a
		// document type and a selection process.
		Comparator<ApplicationRequiredDocuments> comparator = new Comparator<ApplicationRequiredDocuments>() {

			@Override
			public int compare(ApplicationRequiredDocuments o1, ApplicationRequiredDocuments o2) {
				if (o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode()) == 0) {
					String o1Applicablity = applicationRequiredDocumentsService.findDocmentApplicableType(
							o1.getDocumentType().getId(), o1.getProgramSelectionProcessId().getId());
					String o2Applicablity = applicationRequiredDocumentsService.findDocmentApplicableType(
							o2.getDocumentType().getId(), o2.getProgramSelectionProcessId().getId());
					if (o1Applicablity != null && o2Applicablity != null) {
						return o1Applicablity.compareTo(o2Applicablity);
					} else {
						return 1;
					}
				}
				return o1.getDocumentType().getCode().compareTo(o2.getDocumentType().getCode());
			}
		};

		// As in findAll, the TreeSet keeps the first row of each code and applicability pair in
		// the order the service returned, and leaves the list sorted by document type code.
		Set<ApplicationRequiredDocuments> set = new TreeSet<>(comparator);
		set.addAll(applicationRequiredDocuments);
		applicationRequiredDocuments.clear();
		applicationRequiredDocuments.addAll(set);
	
		List<WSApplicantDocument> wsApplicationRequiredDocuments = getAllWSApplicantDocumentBuzz(application,
				applicationRequiredDocuments);

		int size = wsApplicationRequiredDocuments.size();
		GridData<WSApplicantDocument> gridData = new GridData<WSApplicantDocument>();
		gridData = gridData.customPagination(Long.valueOf(searchDocumentRequest.getPage()).intValue(), size,
				wsApplicationRequiredDocuments, searchDocumentRequest.getLimit());

		return gridData;
	}
	
	
	/**
	 * Converts each row and resolves applicant-based applicability against the applicant's
	 * profile. Nationality, the asylum seeker, permanent resident and citizen flags, and the
	 * disability values are read once from the person. Each applicant-based rule of a selection
	 * process is a JSON object whose keys are compared with these values. A row whose
	 * applicability is still APPLICANTBASED afterwards is left out; all other rows are returned in
	 * input order.
	 */
	private List<WSApplicantDocument> getAllWSApplicantDocumentBuzz(Application application,
			List<ApplicationRequiredDocuments> applicationRequiredDocuments) {
		ApplicantPerson person = null;

		// These boxed flags stay null when there is no person or the value is unset; the rule
		// checks below treat null like false.
		Boolean isAsylumSeeker = null;
		Boolean isPermanentResident = null;
		Boolean isCitizen = null;
		// Starts as an empty string rather than null so the equalsIgnoreCase call below can run
		// without a person or nationality.
		String nationality = "";
		List<String> disabilityValues = new ArrayList<>();
		List<WSApplicantDocument> wsApplicationRequiredDocuments = new ArrayList<WSApplicantDocument>(
				applicationRequiredDocuments.size());

		Set<ProgramSelectionProcessDocument> programSelectionProcessDocumentSet = new HashSet<>();
		
		if(application!=null && application.getPerson()!=null) {
			person = application.getPerson();
			isAsylumSeeker = person.getIsAsylumSeeker();
			isPermanentResident = person.getIsPermanentResident();
			isCitizen = person.getIsLearnerSACitizen();
			Nationality nationalityObj = person.getNationality();
			if(nationalityObj!=null) {
				nationality = nationalityObj.getValue();
			}

			// Collects the value of each disability dropdown; the set is iterated directly, so a
			// present person must carry a non-null set.
			Set<ApplicantPersonDisability> applicantPersonDisabilitySet = person.getApplicantPersonDisability();

			for(ApplicantPersonDisability applicantPersonDisability  : applicantPersonDisabilitySet) {
				DropDown dropdown = applicantPersonDisability.getHaveDisabilities();
				disabilityValues.add(dropdown.getValue());
			}	
		}

		// Records which selection-process ids have had their rules evaluated; the null key covers
		// rows without a selection process.
		Map<Long, Set<ProgramSelectionProcessDocument>> programSelectionProcessDocumentMap = new HashMap<>();
		
		
		for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {
			
			// Stays null when the row has no selection process, so all such rows share one map
			// key.
			Long selProcessId = null;

			
				WSApplicantDocument wsApplicantDocument = mapToWSApplicantDocument(applicationRequiredDocument);
				
				if(applicationRequiredDocument.getProgramSelectionProcessId() != null ) {
					ProgramSelectionProcess progSelectionProcess= applicationRequiredDocument.getProgramSelectionProcessId();
					selProcessId = progSelectionProcess.getId();

					if(progSelectionProcess.getProgramSelectionProcessDocument()!=null) {
						// The set is only replaced when the process has documents, so a row whose
						// process has none reuses the set from the previous row.
						programSelectionProcessDocumentSet = progSelectionProcess.getProgramSelectionProcessDocument();
					}
				}
				
				// Only the first row seen for each selection-process id runs the rule loop. Later
				// rows with the same id keep the applicability set by mapToWSApplicantDocument,
				// and are therefore dropped at the end if that value is APPLICANTBASED.
				if(!programSelectionProcessDocumentMap.containsKey(selProcessId)) {

					for(ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocumentSet) {
						
						// Only applicant-based entries are tested. Every such entry of the process
						// is checked, and any one that matches marks the current row MANDATORY.
						if(programSelectionProcessDocument.getApplicability().equals("APPLICANTBASED")) {
							String applicabilityRule = programSelectionProcessDocument.getApplicabilityRule();
							// Counts satisfied criteria out of five; a criterion missing from the
							// rule counts as satisfied.
							int isCharacteristicsMatched = 0;
							String ruleNationality =null;
							String ruleIsAsylumSeeker = null;
							String ruleIsPermanentResident = null;
							String ruleIsCitizen = null;
							String ruleDisability = null;

							if(applicabilityRule == null) {
								applicabilityRule = "";
							}
							try
							{ 
								JSONObject object = new JSONObject();
								JSONParser parser = new JSONParser(448);
								// Each recognised key is read as its string form; any other key in
								// the rule is ignored.
								object = (JSONObject) parser.parse(applicabilityRule);

								if(object.get("Nationality")!=null) {
									ruleNationality = object.get("Nationality").toString();
								}
								if(object.get("AreYouAsylumSeeker")!=null) {
									ruleIsAsylumSeeker = object.get("AreYouAsylumSeeker").toString();
								}
								if(object.get("AreYouPermanentResident")!=null) {
									ruleIsPermanentResident = object.get("AreYouPermanentResident").toString();
								}
								if(object.get("AreYouCitizen")!=null) {
									ruleIsCitizen = object.get("AreYouCitizen").toString();
								}
								if(object.get("Disabilities")!=null) {
									ruleDisability = object.get("Disabilities").toString();
								}
								
								
								// Nationality is compared without regard to case.
								if((ruleNationality == null) || (nationality.equalsIgnoreCase(ruleNationality))) {
									isCharacteristicsMatched = isCharacteristicsMatched+1;
								}
								// A rule value of Y needs the flag to be true; N accepts false or
								// unset; any other value never matches. The permanent-resident and
								// citizen checks below follow the same pattern.
								if((ruleIsAsylumSeeker == null ) || (isAsylumSeeker==null && ruleIsAsylumSeeker.equalsIgnoreCase("N")) || (Boolean.FALSE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("N")) || 
										(Boolean.TRUE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("Y"))) {
									isCharacteristicsMatched = isCharacteristicsMatched+1;
								}
								if((ruleIsPermanentResident == null) || (isPermanentResident==null && ruleIsPermanentResident.equalsIgnoreCase("N")) || (Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N")) ||
										(Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y"))) {
									isCharacteristicsMatched = isCharacteristicsMatched+1;
								}
								if((ruleIsCitizen == null ) || (isCitizen==null && ruleIsCitizen.equalsIgnoreCase("N")) || (Boolean.FALSE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("N")) ||
										(Boolean.TRUE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("Y"))) {
									isCharacteristicsMatched = isCharacteristicsMatched+1;
								}
								// A disability rule is satisfied when any of the applicant's
								// disability values equals it, ignoring case; the break stops
								// several matches from counting more than once.
								if(ruleDisability !=null ) {
									for(String disability : disabilityValues) {
										if(disability.equalsIgnoreCase(ruleDisability)) {
											isCharacteristicsMatched = isCharacteristicsMatched+1;
											break;
										}
									}
								}

								else {
									isCharacteristicsMatched = isCharacteristicsMatched+1;
								}

								// all five applicant characteristics must satisfy the rule
								if(isCharacteristicsMatched == 5) {
									// Worked example: rule {"Nationality":"A","AreYouCitizen":"Y"}
									// for an applicant with nationality "a", citizen flag true and
									// no disabilities scores 1 each for nationality, asylum,
									// permanent resident, citizen and disability, total 5, so the
									// row becomes MANDATORY. With the citizen flag unset, the
									// citizen check fails, the total is 4 and the applicability is
									// left as it was.
									wsApplicantDocument.setDocumentApplicability("MANDATORY");
								}

							}
							catch (ParseException e) {
								// A rule that the parser rejects aborts the whole listing with a
								// validation error.
								throw new AcademiaApplicationException("failed_document_applicability", ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
						}
					}
					
					// Stored after the loop so this process id's rules are not evaluated again for
					// later rows.
					programSelectionProcessDocumentMap.put(selProcessId, programSelectionProcessDocumentSet);
				}
				
				// Rows that did not resolve to a concrete applicability are hidden from the
				// caller.
				if(!"APPLICANTBASED".equals(wsApplicantDocument.getDocumentApplicability())) {
					wsApplicationRequiredDocuments.add(wsApplicantDocument);
				}
					
			}

		return wsApplicationRequiredDocuments;
	}
	
	/**
	 * Builds the web entity by hand. Document type and status are copied as id, code and value
	 * triples, and submission details come from the linked extended document when there is one.
	 * Program, batch and seat type come from the selection process's batch seat configuration. The
	 * row must have a document type, application and selection process with a batch seat
	 * configuration, since all are dereferenced. Two service calls supply the applicability and
	 * the count of programs sharing the document.
	 */
	private WSApplicantDocument mapToWSApplicantDocument(
			ApplicationRequiredDocuments applicationRequiredDocument) {
		WSApplicantDocument applicantDocument = new WSApplicantDocument();
		WSNameValue documentType = new WSNameValue();
		// When the row has no status, an empty name/value object is still attached rather than
		// null.
		WSNameValue DocumentStatus = new WSNameValue();
		documentType.setCode(applicationRequiredDocument.getDocumentType().getCode());
		documentType.setValue(applicationRequiredDocument.getDocumentType().getValue());
		documentType.setId(applicationRequiredDocument.getDocumentType().getId());
		if (null != applicationRequiredDocument.getDocumentStatusCSM()) {
			DocumentStatus.setValue(applicationRequiredDocument.getDocumentStatusCSM().getValue());
			DocumentStatus.setCode(applicationRequiredDocument.getDocumentStatusCSM().getCode());
			DocumentStatus.setId(applicationRequiredDocument.getDocumentStatusCSM().getId());
		}
		applicantDocument.setDocumentType(documentType);
		applicantDocument.setDocumentStatusCSM(DocumentStatus);
		applicantDocument.setStatus(applicationRequiredDocument.getStatus());
		// Defaults to non-electronic; a linked extended document overrides this with its own flag.
		applicantDocument.setIsElectronic(false);
		if (applicationRequiredDocument.getExtendedDocument() != null) {
			applicantDocument.setIsElectronic(applicationRequiredDocument.getExtendedDocument().getIsElectronic());
			applicantDocument.setSubmissionDate(applicationRequiredDocument.getExtendedDocument().getSubmissionDate());
			applicantDocument.setDocumentId(applicationRequiredDocument.getExtendedDocument().getId().toString());
			applicantDocument.setInspectionDate(applicationRequiredDocument.getExtendedDocument().getInspectionDate());
			applicantDocument.setReturnedDate(applicationRequiredDocument.getExtendedDocument().getReturnedDate());
			applicantDocument.setPath(applicationRequiredDocument.getExtendedDocument().getPath());
			// The stored mode is converted through the DocumentMode constant of the same name to
			// its code value, so the name must match a constant or valueOf throws.
			if (applicationRequiredDocument.getExtendedDocument().getModeOfSubmission() != null) {
				applicantDocument.setModeOfSubmission(DocumentMode
						.valueOf(applicationRequiredDocument.getExtendedDocument().getModeOfSubmission().toString())
						.getCodeValue());
			}
		}

		applicantDocument.setApplicationId(applicationRequiredDocument.getApplicationId().getId());
		applicantDocument.setDocumentApplicability(applicationRequiredDocumentsService.findDocmentApplicableType(
				applicationRequiredDocument.getDocumentType().getId(),
				applicationRequiredDocument.getProgramSelectionProcessId().getId()));
		applicantDocument.setDocumentTypeId(applicationRequiredDocument.getDocumentType().getId());
		applicantDocument.setId(applicationRequiredDocument.getId());
		applicantDocument.setSeatType(applicationRequiredDocument.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getSeatType().getSeatCode());
		applicantDocument.setProgramName(applicationRequiredDocument.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramShortName());
		applicantDocument.setBatchName(applicationRequiredDocument.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getBatch().getBatchName());
		// Uses the applicability set just above, so the order of these two setters matters.
		applicantDocument.setProgramBatchSeatTypeAssociated(applicationRequiredDocumentsService.findApplicationRequiredDocumentsCountForAllPrograms(applicationRequiredDocument.getApplicationId().getId(), applicationRequiredDocument.getApplicableAt(), applicationRequiredDocument.getStatus(), applicationRequiredDocument.getDocumentType().getId(), applicantDocument.getDocumentApplicability()));
		return applicantDocument;
	}

	/**
	 * Records a status change or submission for one required document. The document id is
	 * normalised, the row and the matching rows are loaded, and the service applies the change
	 * with the status notification map. Afterwards a resubmission may be recorded, an owner event
	 * may fire and the application's overall status may be recomputed.
	 */
	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void submitDocument(WsEncryptedApplicantDocumentStatus encryptedApplicantDocumentStatus)
			throws ValidationException {

		Map<String, Boolean> docStatusMap = new HashMap<String, Boolean>();

		// Clients may send the id plain or in the encrypted form produced by
		// findApplicantDocuments; a value that does not parse as a long is decrypted. Writing it
		// back as plain digits lets the Dozer mapping into WsApplicantDocumentStatus, whose
		// document id is a Long, read a number.
		if (StringUtils.isNotEmpty(encryptedApplicantDocumentStatus.getDocumentId())) {
			Long documentId = null;
			try {
				documentId = Long.valueOf(encryptedApplicantDocumentStatus.getDocumentId());
			} catch (Exception e) {
				documentId = DAOUtil.decryptData(encryptedApplicantDocumentStatus.getDocumentId());
			}
			encryptedApplicantDocumentStatus.setDocumentId(documentId.toString());
		} else {
			encryptedApplicantDocumentStatus.setDocumentId(null);
		}

		Long submittedDocStatusCSMId = null;

		Long applicationId = encryptedApplicantDocumentStatus.getApplicationId();
		Long documentTypeId = encryptedApplicantDocumentStatus.getDocumentTypeId();
		
		// Loaded before submitDocument runs, and used afterwards for the INCORRECT check and as
		// the event context.
		ApplicationRequiredDocuments applicationRequiredDocuments = applicationRequiredDocumentsService
				.findByApplicationIdAndDocumentId(applicationId, documentTypeId);

		WsApplicantDocumentStatus applicantDocumentStatus = mapper.map(encryptedApplicantDocumentStatus,
				WsApplicantDocumentStatus.class);

		List<ApplicationRequiredDocuments> list = applicationRequiredDocumentsService
				.findApplicationRequiredDocumentByApplicantReqDocId(applicantDocumentStatus.getApplicationId(),
						applicantDocumentStatus.getDocumentTypeId(), applicantDocumentStatus.getCurrentDocumentStatus(),
						applicantDocumentStatus.getId());

		// Builds the status value to notification flag map for the service. It also picks out the
		// id of the status coded SUBMITTED for the event check below; that id stays null if no
		// such status exists, which disables the event.
		List<DocumentStatusCSM> documentstatuslist = standardMasterService.findAllDocumentStatus();

		for (DocumentStatusCSM documentStatusCSM : documentstatuslist) {
			docStatusMap.put(documentStatusCSM.getValue(), documentStatusCSM.getStatusChangeNotification());
			if (documentStatusCSM.getCode().equals("SUBMITTED")) {
				submittedDocStatusCSMId = documentStatusCSM.getId();
			}
		}

		applicationRequiredDocumentsService.submitDocument(applicantDocumentStatus, list,
				encryptedApplicantDocumentStatus.getGeneralDocType(), docStatusMap);

		// If the row's status code was INCORRECT, the service records a resubmission for that row.
		if (applicationRequiredDocuments != null && applicationRequiredDocuments.getStatus() != null 
				&& applicationRequiredDocuments.getDocumentStatusCSM() != null
				&& applicationRequiredDocuments.getDocumentStatusCSM().getCode()
						.equalsIgnoreCase("INCORRECT")) {
			applicationRequiredDocumentsService.applicantDocumentResubmission(applicationRequiredDocuments.getId());
		}
		
		
		// The owner event fires only for an upload from the applicant portal that moves a row from
		// PENDING or PENDING_OPTIONAL to the SUBMITTED status row; its context is just the row id.
		// Example: isUpload true, isApplicantPortal true, current status PENDING and a new status
		// id equal to the SUBMITTED id fire the event. The same request with isApplicantPortal
		// false does not.
		if (applicationRequiredDocuments != null && encryptedApplicantDocumentStatus != null && encryptedApplicantDocumentStatus.getIsUpload()!=null && encryptedApplicantDocumentStatus.getIsUpload().equals(true) 
				&& encryptedApplicantDocumentStatus.getIsApplicantPortal()!=null && encryptedApplicantDocumentStatus.getIsApplicantPortal().equals(true)
				&& StringUtils.isNotEmpty(encryptedApplicantDocumentStatus.getCurrentDocumentStatus()) 
				&& (encryptedApplicantDocumentStatus.getCurrentDocumentStatus().equals("PENDING") ||
						encryptedApplicantDocumentStatus.getCurrentDocumentStatus().equals("PENDING_OPTIONAL"))
				&& submittedDocStatusCSMId != null 
				&& encryptedApplicantDocumentStatus.getDocumentStatusCSM() != null
				&& encryptedApplicantDocumentStatus.getDocumentStatusCSM().getId().equals(submittedDocStatusCSMId)) {
			
			Long applicationRequiredDocumentId = applicationRequiredDocuments.getId();
			Object[] contextData = new Object[] { applicationRequiredDocumentId };
			userTriggeredEventProcessorService.processEvent("DOCUMENT_SUBMISSION_APPLICATION_OWNER", contextData);
			
		}
		
		
		// Only applications currently SUBMITTED or INCOMPLETE are re-evaluated; this endpoint
		// leaves applications in any other state as they are.
		if (applicationId != null) {
			Application application = applicationService.findById(applicationId);
			if (application != null && (application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
					|| application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE"))) {
				applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
			}
		}
	}

	/**
	 * Adds a general document requirement to an application. If validateGeneralDocType reports
	 * that one already exists, DOCUMENT_ALREADY_EXISTS is raised instead.
	 */
	@PUT
	@Path("/addNewDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void addNewDocument(WsEncryptedApplicantDocumentStatus wsapplicationRequiredDocument) throws Exception {
		ApplicationRequiredDocuments applicationRequiredDocuments = new ApplicationRequiredDocuments();
		DocumentType documentType = new DocumentType();
		DocumentStatusCSM documentStatus = new DocumentStatusCSM();

		boolean checkDocument = applicationRequiredDocumentsService.validateGeneralDocType(
				wsapplicationRequiredDocument.getDocumentTypeId(), wsapplicationRequiredDocument.getApplicationId(), wsapplicationRequiredDocument.getGeneralDocType());

		if (!checkDocument) {

			// The type and status are fresh objects carrying only the id, code and value from the
			// request; a missing type id still attaches an empty type object.
			if (null != wsapplicationRequiredDocument.getDocumentTypeId()) {
				documentType.setId(wsapplicationRequiredDocument.getDocumentTypeId());

			}
			if (null != wsapplicationRequiredDocument.getDocumentStatusCSM()) {
				documentStatus.setValue(wsapplicationRequiredDocument.getDocumentStatusCSM().getValue());
				documentStatus.setCode(wsapplicationRequiredDocument.getDocumentStatusCSM().getCode());
				documentStatus.setId(wsapplicationRequiredDocument.getDocumentStatusCSM().getId());

			}

			applicationRequiredDocuments.setDocumentType(documentType);
			applicationRequiredDocuments.setDocumentStatusCSM(documentStatus);
			// New rows start as pending and are marked as applicable at the GENERAL level.
			applicationRequiredDocuments.setStatus(DocumentStatus.PENDING);
			applicationRequiredDocuments.setGeneralDocType(wsapplicationRequiredDocument.getGeneralDocType());

			// An Application that carries just the id is enough to set the link.
			Application application = new Application();
			application.setId(wsapplicationRequiredDocument.getApplicationId());
			applicationRequiredDocuments.setApplicationId(application);

			applicationRequiredDocuments.setApplicableAt(ApplicableAt.GENERAL);

			applicationRequiredDocumentsService.create(applicationRequiredDocuments);

		} else {
			throw new AcademiaApplicationException("DOCUMENT_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	/**
	 * Stores a base64 upload as a zip named after the application and links it to the
	 * application's first required document. Returns SUCCESS, or "Applicant Not Found." when the
	 * service finds no required documents for the application.
	 */
	@POST
	@Path("/saveFromApplicantPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public String saveFromApplicantPortal(WSApplicantDocument wsApplicantDocument) throws Exception {

		String msg = "SUCCESS";
		Long applicationId = wsApplicantDocument.getApplicationId();
		List<ApplicationRequiredDocuments> adrs = applicationRequiredDocumentsService
				.findListOfRequiredDocumentByApplicationId(applicationId);

		if (adrs != null && adrs.size() > 0) {
			// Example: applicationId 42 gives applicant/applicant42 followed by the platform
			// separator and 42.zip, so every upload for one application uses the same path.
			String applicantPath = "applicant/applicant" + applicationId;
			String fileRelativePath = applicantPath + File.separatorChar + applicationId + ".zip";
			byte[] fileData = FileUtils.convertToByte(wsApplicantDocument.getDocumentBase64Str());
			WSExtendedDocument wsExtendedDocument = new WSExtendedDocument();
			wsExtendedDocument.setDocumentType(wsApplicantDocument.getDocumentType());
			wsExtendedDocument.setSubmissionDate(wsApplicantDocument.getSubmissionDate());
			wsExtendedDocument.setIsElectronic(wsApplicantDocument.getIsElectronic());

			wsExtendedDocument.setIsInspectionRequired(wsApplicantDocument.getIsInspectionRequired());

			wsExtendedDocument.setValidTillDate(wsApplicantDocument.getValidTillDate());
			wsExtendedDocument.setPath(fileRelativePath);
			wsExtendedDocument.setCreatedBy(wsApplicantDocument.getCreatedBy());
			Document document = mapper.map(wsExtendedDocument, ExtendedDocument.class);
			DocumentStatusCSM documentStatusCSM = new DocumentStatusCSM();
			// Status row id 2 is written both on the stored document and on the status passed to
			// submitDocument.
			documentStatusCSM.setId(2l);
			document.setDocumentStatusCSM(documentStatusCSM);
			document.setContent(fileData);
			Long docId = documentService.create(document);

			// Only the first required row returned by the service receives the document, whatever
			// its type.
			ApplicationRequiredDocuments requiredDocument = adrs.get(0);
			WSNameValue wsdocumentStatusCSM = new WSNameValue();
			wsdocumentStatusCSM.setId(2l);
			WsApplicantDocumentStatus applicantDocStatus = new WsApplicantDocumentStatus();
			applicantDocStatus.setId(requiredDocument.getId());
			applicantDocStatus.setApplicationId(applicationId);
			applicantDocStatus.setDocumentId(docId);
			applicantDocStatus.setDocumentTypeId(document.getDocumentType().getId());
			applicantDocStatus.setDocumentStatusCSM(wsdocumentStatusCSM);
			// Null is passed for the matching rows, general type and notification map, unlike the
			// update endpoint.
			applicationRequiredDocumentsService.submitDocument(applicantDocStatus, null, null, null);
		} else {
			msg = "Applicant Not Found.";
		}
		return msg;
	}

	/**
	 * Stores one uploaded file for a given document type and links it to the application's
	 * required rows with that type id, saving it under a name derived from the type. Returns the
	 * same messages as saveFromApplicantPortal.
	 */
	@POST
	@Path("/saveFileFromApplicantPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public String saveFileFromApplicantPortal(WSApplicantDocument wsApplicantDocument) throws Exception {

		String msg = "SUCCESS";
		Long applicationId = wsApplicantDocument.getApplicationId();
		List<ApplicationRequiredDocuments> adrs = applicationRequiredDocumentsService
				.findListOfRequiredDocumentByApplicationId(applicationId);

		if (adrs != null && adrs.size() > 0) {

			for (ApplicationRequiredDocuments reqDoc : adrs) {
				// If several required rows share the type id, each match stores its own copy of
				// the file and gets its own submission.
				if (Objects.equals(reqDoc.getDocumentType().getId(), wsApplicantDocument.getDocumentTypeId())) {

					String applicantPath = "applicant/applicant" + applicationId;
					String path = wsApplicantDocument.getPath();
					// The extension includes the dot and is taken from the last dot in the client
					// path; a path without a dot gives no extension. The path must not be null.
					String extension = path.lastIndexOf('.') >= 0 ? path.substring(path.lastIndexOf('.'), path.length()) : "";
					String fileRelativePath = applicantPath + File.separatorChar + reqDoc.getDocumentType().getValue()
							+ applicationId + extension;
					// Spaces are replaced throughout the whole relative path. Example: type "Birth
					// Certificate", applicationId 42 and client path "scan.pdf" give
					// applicant/applicant42, the separator, then Birth_Certificate42.pdf.
					fileRelativePath = fileRelativePath.replace(" ", "_");
					byte[] fileData = FileUtils.convertToByte(wsApplicantDocument.getDocumentBase64Str());
					WSExtendedDocument wsExtendedDocument = new WSExtendedDocument();
					wsExtendedDocument.setDocumentType(wsApplicantDocument.getDocumentType());
					wsExtendedDocument.setSubmissionDate(wsApplicantDocument.getSubmissionDate());
					wsExtendedDocument.setIsElectronic(wsApplicantDocument.getIsElectronic());

					wsExtendedDocument.setIsInspectionRequired(wsApplicantDocument.getIsInspectionRequired());

					wsExtendedDocument.setValidTillDate(wsApplicantDocument.getValidTillDate());
					wsExtendedDocument.setPath(fileRelativePath);
					wsExtendedDocument.setCreatedBy(wsApplicantDocument.getCreatedBy());
					Document document = mapper.map(wsExtendedDocument, ExtendedDocument.class);
					// Marks the document submitted through the DocumentStatus enum, not through a
					// status row id as the zip upload does.
					document.setStatus(DocumentStatus.SUBMITTED);
					document.setContent(fileData);
					Long docId = documentService.create(document);

					ApplicationRequiredDocuments requiredDocument = reqDoc;
					WsApplicantDocumentStatus applicantDocStatus = new WsApplicantDocumentStatus();
					applicantDocStatus.setId(requiredDocument.getId());
					applicantDocStatus.setApplicationId(applicationId);
					applicantDocStatus.setDocumentId(docId);
					applicantDocStatus.setDocumentTypeId(document.getDocumentType().getId());
					applicantDocStatus.setDocumentStatus(DocumentStatus.SUBMITTED);
					applicationRequiredDocumentsService.submitDocument(applicantDocStatus, null, null, null);
				}
			}

		} else {
			msg = "Applicant Not Found.";
		}
		return msg;
	}

	@GET
	@Path("/findApplicantPendingDocument")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public Boolean findApplicantPendingDocs(@QueryParam("applicationId") Long applicationId) {
		// Returns the service's pending-document flag for the given application.
		return applicationRequiredDocumentsService.findPendingDocument(applicationId);
	}
	

	@GET
	@Path("/conditionalOfferLetterPendingDoc")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> conditionalOfferLetterPendingDoc(@QueryParam("applicationId") Long applicationId) {

		// Each pending row for the conditional offer letter is mapped by Dozer into a name/value
		// pair; with no rows the list is empty.
		List<ApplicationRequiredDocuments> documents = applicationRequiredDocumentsService
				.conditionalOfferLetterPendingDoc(applicationId);
		List<NameValueModel> docModels = new ArrayList<>(0);
		for (ApplicationRequiredDocuments doc : documents) {
			NameValueModel model = mapper.map(doc, NameValueModel.class);
			docModels.add(model);
		}

		return docModels;
	}

	@GET
	@Path("/findProgramBatchSeatTypeForDocument")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ProgramBatchSeatModel> findProgramBatchSeatTypeForDocument(
			@QueryParam("applicationId") Long applicationId, @QueryParam("documentTypeId") Long documentTypeId,
			@QueryParam("documentApplicability") String applicability) {
		return applicationRequiredDocumentsService.findProgramBatchSeatTypeForDocument(applicationId, documentTypeId,
				applicability);
	}

	@GET
	@Path("/findApplicableDocumentsByApplicationProgramId")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public List<WSApplicationRequiredDocuments> findApplicableDocumentsByApplicationProgramId(
			@QueryParam("applicationId") Long applicationId,
			@QueryParam("applicationProgramId") Long applicationProgramId) {

		List<WSApplicationRequiredDocuments> wsApplicationRequiredDocumentsList = new ArrayList<>(0);

		// Both ids are required; if either is missing, an empty list is returned without querying.
		if (applicationId != null && applicationProgramId != null) {

			List<ApplicationRequiredDocuments> applicationRequiredDocumentsList = applicationRequiredDocumentsService
					.findByApplicationProgramId(applicationId, applicationProgramId);

			for (ApplicationRequiredDocuments applicationRequiredDocuments : applicationRequiredDocumentsList) {
				WSApplicationRequiredDocuments wsApplicationRequiredDocuments = mapper
						.map(applicationRequiredDocuments, WSApplicationRequiredDocuments.class);

				// The submission date lives on the extended document, so it is copied by hand when
				// a document is linked.
				if (applicationRequiredDocuments.getExtendedDocument() != null) {
					wsApplicationRequiredDocuments.setSubmissionDate(
							applicationRequiredDocuments.getExtendedDocument().getSubmissionDate());
				}
				wsApplicationRequiredDocumentsList.add(wsApplicationRequiredDocuments);
			}
		}

		return wsApplicationRequiredDocumentsList;
	}

	/**
	 * Turns a comma-separated list of status row ids into ids and matching DocumentStatus values,
	 * and returns the application ids that the service finds for them.
	 */
	@GET
	@Path("/findApplicationIdByDocumentStatusCSM")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> findApplicationIdByDocumentStatusCSM(
			@QueryParam("documentStatusCSMIds") String documentStatusCSMIds) {

		StringBuilder stringBuilder = new StringBuilder("");
		List<Long> documentCSMIsList = DAOUtil.StringConvertToListValues(documentStatusCSMIds);
		List<DocumentStatus> documentStatusList = new ArrayList<>();

		List<DocumentStatusCSM> documentStatusCSMList = documentStatusService.findAll();

		// Each status row whose id was requested contributes the DocumentStatus constant with the
		// same code name; unrequested rows are skipped.
		documentStatusCSMList.forEach(documentStatusCSM -> {
			if (documentCSMIsList.contains(documentStatusCSM.getId())) {
				DocumentStatus documentStatus = DocumentStatus.fromCodeName(documentStatusCSM.getCode());
				documentStatusList.add(documentStatus);
			}
		});

		String documentStatusCSMCodeCommaSeprated = stringBuilder.toString();

		if (documentStatusCSMCodeCommaSeprated.length() > 0)
			documentStatusCSMCodeCommaSeprated = documentStatusCSMCodeCommaSeprated.substring(0,
					documentStatusCSMCodeCommaSeprated.length() - 1);

		List<Long> filteredApplicationIds = new ArrayList<>();

		SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
		searchDocumentRequest.setDocumentStatusList(documentStatusList);
		searchDocumentRequest.setDocumentCSMIdList(documentCSMIsList);

		List<Map> applicationRequiredDocuments = applicationRequiredDocumentsService
				.findApplicationId(searchDocumentRequest);

		// The service returns maps; the applicationId entry of each one must be a Long for this
		// cast.
		applicationRequiredDocuments.forEach(applicationRequiredDocument -> filteredApplicationIds
				.add((Long) applicationRequiredDocument.get("applicationId")));

		return filteredApplicationIds;
	}

	@POST
	@Path("/findApplicationAllDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantDocument> findApplicantAllDocuments(SearchDocumentRequest searchDocumentRequest) {
		// Paging and conversion for this grid happen entirely in the service.
		return applicationRequiredDocumentsService.getApplicantAllDocumentsForGrid(searchDocumentRequest);
	}

	/**
	 * Applies the same id normalisation, submission and INCORRECT resubmission as the update
	 * endpoint to each item in turn. It has no notification map, general type, owner event or
	 * application status recalculation.
	 */
	@POST
	@Path("/bulkApplicationDocumentUpdate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void bulkApplicationDocumentUpdate(List<WsEncryptedApplicantDocumentStatus> encryptedApplicantDocumentStatusList)
			throws ValidationException {

		for (WsEncryptedApplicantDocumentStatus encryptedApplicantDocumentStatus : encryptedApplicantDocumentStatusList) {
		if (StringUtils.isNotEmpty(encryptedApplicantDocumentStatus.getDocumentId())) {
			Long documentId = null;
			try {
				documentId = Long.valueOf(encryptedApplicantDocumentStatus.getDocumentId());
			} catch (Exception e) {
				documentId = DAOUtil.decryptData(encryptedApplicantDocumentStatus.getDocumentId());
			}
			encryptedApplicantDocumentStatus.setDocumentId(documentId.toString());
		} else {
			encryptedApplicantDocumentStatus.setDocumentId(null);
		}

		Long applicationId = encryptedApplicantDocumentStatus.getApplicationId();
		Long documentTypeId = encryptedApplicantDocumentStatus.getDocumentTypeId();
		ApplicationRequiredDocuments applicationRequiredDocuments = applicationRequiredDocumentsService
				.findByApplicationIdAndDocumentId(applicationId, documentTypeId);

		WsApplicantDocumentStatus applicantDocumentStatus = mapper.map(encryptedApplicantDocumentStatus,
				WsApplicantDocumentStatus.class);

		List<ApplicationRequiredDocuments> list = applicationRequiredDocumentsService.findApplicationRequiredDocumentByApplicantReqDocId(applicantDocumentStatus.getApplicationId(),
				applicantDocumentStatus.getDocumentTypeId(), applicantDocumentStatus.getCurrentDocumentStatus(),
				applicantDocumentStatus.getId());

		applicationRequiredDocumentsService.submitDocument(applicantDocumentStatus, list, null, null);
		if (applicationRequiredDocuments != null && applicationRequiredDocuments.getStatus() != null
				&& applicationRequiredDocuments.getDocumentStatusCSM() != null
				&& applicationRequiredDocuments.getDocumentStatusCSM().getCode()
						.equalsIgnoreCase("INCORRECT")) {
			applicationRequiredDocumentsService.applicantDocumentResubmission(applicationRequiredDocuments.getId());
		}
		}

	}

	/**
	 * Deletes each document in a comma-separated list of plain or encrypted ids. For each one, the
	 * service removes the required-document link, then any stored file in the base and temp
	 * directories is deleted, then the document record. Returns SUCCESS if at least one document
	 * with a stored path was removed, otherwise null.
	 */
	@DELETE
	@Path("/documentDelete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String documentDelete(@QueryParam("documentId") String documentId) {
		String[] ids = documentId.split(",");
		Long docId = null;
		String result = null;

		for (String s : ids) {
			// Entries made only of digits are read as plain ids; anything else is decrypted.
			if (StringUtils.isNumeric(s)) {
				docId = Long.parseLong(s);
			} else {
				docId = DAOUtil.decryptData(s);
			}
			// The service call runs before the document is loaded, so it happens even when no
			// document record follows.
			applicationRequiredDocumentsService.documentDelete(docId);

			Document document1 = documentService.findById(docId);
			if (document1 != null) {
				// The map holds at most this one document; a document without a path skips both
				// file removal and record deletion.
				Map<Long, String> documentMap = new HashMap<>();

				if (document1.getId() != null && StringUtils.isNotEmpty(document1.getPath())) {
					documentMap.put(document1.getId(), document1.getPath());
				}
				if (documentMap != null && !documentMap.isEmpty()) {
					for (Iterator iterator = documentMap.entrySet().iterator(); iterator.hasNext();) {
						Entry<Long, String> entry = (Entry<Long, String>) iterator.next();
						File file = new File(baseDir + File.separatorChar + entry.getValue());
						// The file checks are independent, so a missing file in one directory does
						// not stop removal from the other.
						if (fileHandler.isFileExists(file)) {
							fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
						}
						File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
						if(fileHandler.isFileExists(tempFile)) {
							fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
						}
						// The document is loaded again by the same id before its record is
						// deleted.
						Document document = documentService.findById(entry.getKey());
						documentService.delete(document);
						result = "SUCCESS";
					}
				}

			}
		}
		return result;

	}

}
