/*
 * Serves the REST endpoints under /incident for recording positive and negative student incidents,
 * their attached documents, listings, reports and a bulk PDF print. Create and update map the
 * request model onto an Incident entity, link an optional assessment event and the document rows,
 * persist through IncidentService, then raise notification events for parents and teachers
 * depending on the incident type and the isParent/isTeacher flags. The listing methods turn
 * entities back into WSIncident rows, encrypt document ids, add a students-involved count keyed by
 * the incident's unique identifier and, in the GET variants, format dates with the organization's
 * format. The bulk print writes PDFs into a per-request directory, zips them in memory and records
 * the files with HardDeleteFilesService. Every endpoint requires the COREERP authority, and the
 * portal endpoint also accepts PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAngularIncidentViewModel;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionDetail;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.common.wsentity.WSDisiciplinaryDashletFilter;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSIncident;
import in.oblaro.academia.common.wsentity.WSIncidentStudentsInvolved;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSPositiveIncidentDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.Incident;
import in.oblaro.academia.server.entity.IncidentDocument;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.customfields.IncidentCustomData;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.MappedEventModel;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.IncidentService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PositiveIncidentDocumentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component and JAX-RS resource in one; the injected services and the Random below are
 * fields shared by all requests that reach this bean.
 */
@Component
@Path("/incident")
@Api("Incident")
public class IncidentResource {

	private static final String ERROR_LOG = "ErrorLog";

	/**
	 * Key looked up in ExportDocumentData's report params by the bulk print; its value is the
	 * comma-separated list of incident ids to print.
	 */
	private static final String INCIDENT_IDS_COMMA_SEPERATED = "incidentIdsCommaSeperated";

	/**
	 * These empty subclasses exist so the Swagger ApiOperation annotations can name a concrete
	 * response class, because a Java class literal cannot carry the type argument of GridData.
	 */
	private class GridDataWSIncident extends GridData<WSIncident> {
	}

	private class GridDataWSSPositiveIncidentDocumentListModel
			extends GridData<WSSPositiveIncidentDocumentListModel> {
	}

	private class GridDataWSDisciplinaryActionReport extends GridData<WSDisciplinaryActionReport> {
	}

	/**
	 * Source of the two random numbers that make up an incident's unique identifier in
	 * createIncident; one instance serves every request.
	 */
	private Random rand = new Random();

	@Autowired
	private PositiveIncidentDocumentService positiveIncidentDocumentService;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private IncidentService incidentService;

	@Autowired
	private ExamEventDetailService examEventService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private PersonRelationshipService personRelationshipService;	

	/**
	 * Root folder for bulk print work; each print run creates its own UUID-named subfolder below
	 * it and writes its PDFs there.
	 */
	@Value("${document.constant.bulkProfilePrint.student}")
	private String profilePrintLocation;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	
	@Autowired
	private FileHandler fileHandler;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Fallback date pattern for the GET listings, used when the organization defines no DF
	 * formatter.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";

	/**
	 * Map key under which updateOrganizationFormat stores the organization's date formatter.
	 */
	private static final String DATE_FORMAT = "dateFormat";

	@Autowired
	private OrganizationService organizationService;
	
	/**
	 * Compared case-insensitively with the request's incident type to choose between the POSITIVE_
	 * and NEGATIVE_ event names; a type matching neither constant raises no events.
	 */
	private static final String  POSITIVE_INCIDENTS = "Positive Incidents";
	
	private static final String  NEGATIVE_INCIDENTS = "Negative Incidents";

	/**
	 * HTTP entry point for creation; all the work is in createIncident so other server code can
	 * run the same steps without going through HTTP.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam("Incident") WSIncident wsIncident) {
		return createIncident(wsIncident);
	}
	/**
	 * Builds and persists a new incident, then notifies. The order matters: documents are saved
	 * first so their ids can be linked, the incident is created next, and only then are events
	 * raised, because each event receives the new incident id as its context data.
	 */
	public Long createIncident(WSIncident wsIncident) {
		Incident incident = MappingUtil.includeCustomData(mapper, wsIncident, Incident.class);

		Set<IncidentDocument> incidentDocuments = new HashSet<IncidentDocument>();
		// The student is looked up by the incident's person id; its id is only used when a course
		// variant is given, to fetch that student's events.
		Student student = studentService.findStudentByPersonId(wsIncident.getPerson().getId());
		if (wsIncident.getCourseVarient() != null) {
			// Only the first MappedEventModel's check flag is read: true means the assessment
			// event id refers to an ExamEventDetail (stored as the dynamic event), false means it
			// refers to an EvaluationSequenceDetail (stored as the non-dynamic event), so at most
			// one of the two links is set.
			List<MappedEventModel> eventForStudents = examinationResultService.getEventForStudent(student.getId(),
					wsIncident.getCourseVarient().getId());
			if (wsIncident.getAssessmentEvent() != null) {
				if (eventForStudents.get(0).getCheck()) {
					ExamEventDetail examEvent = examEventService.findById(wsIncident.getAssessmentEvent().getId());
					incident.setDynamicEvent(examEvent);
				} else {
					EvaluationSequenceDetail evalSeq = evaluationSequenceDetailService
							.findById(wsIncident.getAssessmentEvent().getId());
					incident.setNondynamicEvent(evalSeq);
				}
			}
		}
		try {
			// A null document list is handled as empty, so an incident can be created with no
			// attachments.
			List<WSEncryptedDocument> documents = wsIncident.getDocuments() != null ? wsIncident.getDocuments() : new ArrayList<WSEncryptedDocument>();
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// Each attachment is saved on its own through DocumentResource.create; only a
				// Document holding the returned id and a submission date of now is linked, not the
				// uploaded content.
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));
				IncidentDocument incidentDocumentDocument = new IncidentDocument();
				incidentDocumentDocument.setDocument(document);
				incidentDocumentDocument.setIncident(incident);
				// Both sides of the link are set here, and the whole set is assigned to the
				// incident after the loop so it is persisted with it.
				incidentDocuments.add(incidentDocumentDocument);

			}
		} catch (Exception e) {
			// Any failure while saving attachments is rethrown unchecked, which stops the method
			// before the incident itself is created.
			throw new RuntimeException(e);
		}
		incident.setIncidentDocuments(incidentDocuments);

		// n1 lies in 1..100,000,000 and n2 in 1..100,000; they are joined as decimal text, so n1 =
		// 4521 and n2 = 77 give "452177", and the result has from 2 to 15 digits. The listing
		// methods and findStudentsInvolved group incidents by this value.
		int n1 = rand.nextInt(100000000) + 1;
		int n2 = rand.nextInt(100000) + 1;
		String randomString = n1 + "" + n2;
		incident.setUniqueIdentifier(randomString);
		incident.setIncidentType(wsIncident.getIncidentType());
		// The id returned by the service is the context passed to every event raised below.
		Long incidentId = incidentService.create(incident);

		// Parents are looked up by the incident's person id; only the "FATHER" and "MOTHER" keys
		// of the returned map are read, and a missing key simply leaves that parent null.
		Map<String, PersonRelationship> map = personRelationshipService
				.findParentsByPersonIdOrStudentId(incident.getPerson().getId(), null);

		Object[] contextData = new Object[1];
		contextData[0] = incidentId;
		
		Person personFather = null;
		Person personMother = null;
		
		PersonRelationship personRelationshipFather = map.get("FATHER");
		PersonRelationship personRelationshipMother = map.get("MOTHER");
		if (personRelationshipFather != null)
			personFather = personRelationshipFather.getRelatedPerson();
		if (personRelationshipMother != null)
			personMother = personRelationshipMother.getRelatedPerson();

		// For a parent-flagged incident, a parent's event fires only when that parent exists and
		// isDeceased is null or false, while the local guardian event fires whenever isParent is
		// TRUE. A TRUE isTeacher fires three staff events. A null flag counts as false because of
		// Boolean.TRUE.equals.
		if(NEGATIVE_INCIDENTS.equalsIgnoreCase(wsIncident.getIncidentType())) {
			
			if (Boolean.TRUE.equals(incident.getIsParent())) {
				if (personFather != null && ((personFather.getIsDeceased() == null || (personFather.getIsDeceased() != true))))
					userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_PARENT_GUARDIAN1", contextData);
				if (personMother != null && ((personMother.getIsDeceased() == null || (personMother.getIsDeceased() != true))))
					userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_PARENT_GUARDIAN2", contextData);

				userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_LOCAL_GUARDIAN", contextData);
			}
			if (Boolean.TRUE.equals(incident.getIsTeacher())) {
				userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_ALOWNER", contextData);
				userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_PRINCIPLE", contextData);
				userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_CLASSTEACHER", contextData);
			}

		} else if(POSITIVE_INCIDENTS.equalsIgnoreCase(wsIncident.getIncidentType())) {

			// Same rules as the negative branch, using the POSITIVE_ event names.
			if (Boolean.TRUE.equals(incident.getIsParent())) {
				if (personFather != null && ((personFather.getIsDeceased() == null || (personFather.getIsDeceased() != true))))
					userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_PARENT_GUARDIAN1", contextData);
				if (personMother != null && ((personMother.getIsDeceased() == null || (personMother.getIsDeceased() != true))))
					userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_PARENT_GUARDIAN2", contextData);

				userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_LOCAL_GUARDIAN", contextData);
			}
			if (Boolean.TRUE.equals(incident.getIsTeacher())) {
				userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_ALOWNER", contextData);
				userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_PRINCIPLE", contextData);
				userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_CLASSTEACHER", contextData);
			}
		}
		return incidentId;
	}

	/**
	 * Update keeps the stored unique identifier and version, rebuilds the document links, writes
	 * through incidentService.update, and raises events only when a change is detected and a
	 * notify flag has switched from FALSE to TRUE.
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam("Incident") WSIncident wsIncident) {
		// The stored record is loaded first. Its unique identifier is copied onto the request
		// before mapping, so the grouping key survives the update, and the same record serves as
		// the baseline for change detection and supplies the version.
		Incident incidentOld = incidentService.findById(wsIncident.getId());
		String uniqueIdentifier = incidentOld.getUniqueIdentifier();
		wsIncident.setUniqueIdentifier(uniqueIdentifier);
		Boolean isUpdatedRecord = false;
		
		Incident incident = MappingUtil.includeCustomData(mapper, wsIncident, Incident.class);

		Set<IncidentDocument> incidentDocuments = new HashSet<IncidentDocument>();
		// Assessment event linkage follows the same first-entry check-flag rule as createIncident.
		Student student = studentService.findStudentByPersonId(wsIncident.getPerson().getId());
		if (wsIncident.getCourseVarient() != null) {
			List<MappedEventModel> eventForStudents = examinationResultService.getEventForStudent(student.getId(),
					wsIncident.getCourseVarient().getId());
			if (wsIncident.getAssessmentEvent() != null) {
				if (eventForStudents.get(0).getCheck()) {
					ExamEventDetail examEvent = examEventService.findById(wsIncident.getAssessmentEvent().getId());
					incident.setDynamicEvent(examEvent);
				} else {
					EvaluationSequenceDetail evalSeq = evaluationSequenceDetailService
							.findById(wsIncident.getAssessmentEvent().getId());
					incident.setNondynamicEvent(evalSeq);
				}
			}
		}

		// Existing links of this incident keyed by IncidentDocument id; entries are removed as the
		// request reuses them.
		Map<Long, IncidentDocument> IncidentDocumentMap = new HashMap<>();

		try {
			List<IncidentDocument> incidentDocument = positiveIncidentDocumentService
					.findDocumentByIncidentId(wsIncident.getId(), null);
			if (CollectionUtils.isNotEmpty(incidentDocument)) {
				incidentDocument.forEach(s -> {
					IncidentDocument document = IncidentDocumentMap.put(s.getId(), s);
				});
			}

			List<WSEncryptedDocument> documents = wsIncident.getDocuments() != null ? wsIncident.getDocuments() : new ArrayList<WSEncryptedDocument>();
			for (WSEncryptedDocument wsDocument : documents) {
				IncidentDocument incidentDocumentDocument = new IncidentDocument();

				// Edit case: the request's document id is an IncidentDocument id, and it is
				// replaced by the linked Document's id before that Document is loaded.
				if (wsDocument.getIsEdit() && wsDocument.getId() != null) {
					WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
					IncidentDocument incidentDocument1 = positiveIncidentDocumentService
							.findById(wsDocumentDemo.getId());
					wsDocumentDemo.setId(incidentDocument1.getDocument().getId());

					Document document = documentService.findById(wsDocumentDemo.getId());
					// If the path is unchanged, only the Document's data is updated. If the path
					// changed, a new Document is created, the link is pointed at it, and only then
					// is the old Document deleted, so the link never refers to a Document that is
					// already gone.
					if (StringUtils.equals(document.getPath(), wsDocumentDemo.getPath())) {
						documentResource.update(wsDocumentDemo);
					} else {
						// Replace the document and delete the old one
						long toBeDeleteRecordId = wsDocumentDemo.getId();

						Long documentId = documentResource.create(wsDocumentDemo);
						Document newDocument = new Document();
						newDocument.setId(documentId);
						IncidentDocument incidentDocumentUpdate = incidentDocument1;
						incidentDocumentUpdate.setDocument(newDocument);
						positiveIncidentDocumentService.update(incidentDocumentUpdate);
						documentService.delete(toBeDeleteRecordId);

					}
					// Edited links are saved directly through
					// positiveIncidentDocumentService.update here and are not added to the set
					// that is assigned to the incident below.
					continue;
				} else if (wsDocument.getId() != null
						&& IncidentDocumentMap.containsKey(Long.parseLong(wsDocument.getId()))) {
					// A known id keeps its existing link unchanged. The id is parsed as a decimal
					// long, and a non-numeric id throws NumberFormatException, which the catch
					// below rethrows unchecked.
					incidentDocumentDocument = IncidentDocumentMap.get(Long.parseLong(wsDocument.getId()));
					IncidentDocumentMap.remove(Long.parseLong(wsDocument.getId()));
				} else {
					// Anything else is a new upload, saved and linked the same way as in
					// createIncident.
					Document document = new Document();
					document.setSubmissionDate(new Date());
					WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
					document.setId(documentResource.create(wsDocument1));
					incidentDocumentDocument.setDocument(document);
				}
				incidentDocumentDocument.setIncident(incident);
				incidentDocuments.add(incidentDocumentDocument);

			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		incident.setIncidentDocuments(incidentDocuments);

		incident.setIncidentType(wsIncident.getIncidentType());
		
		// check whether the change should trigger notification events
		if (incidentOld.getCategoryOfIncident() == null && wsIncident.getCategoryOfIncident() != null) {
			// Only one branch of this chain can run, so it stops at the first difference; the
			// result is just the boolean. A category added where there was none counts as a
			// change, but clearing an existing category matches neither this branch nor the next.
			isUpdatedRecord = true;
		} else if (incidentOld.getCategoryOfIncident() != null && wsIncident.getCategoryOfIncident() != null
				&& !incidentOld.getCategoryOfIncident().getId().equals(wsIncident.getCategoryOfIncident().getId())) {
			isUpdatedRecord = true;
		} else if (incidentOld.getType() != null
				&& (wsIncident.getType() == null || !incidentOld.getType().getId().equals(wsIncident.getType().getId()))) {
			// A type that was removed, or replaced by one with another id, counts as a change.
			isUpdatedRecord = true;
		} else if (incidentOld.getIncidentDate().compareTo(wsIncident.getIncidentDate()) != 0) {
			// The dates are compared with compareTo, so equal instants match even when they are
			// different Date objects.
			isUpdatedRecord = true;
		} else if (incidentOld.getHonourName() != null && !incidentOld.getHonourName().equals(wsIncident.getHonourName())) {
			// Honour name, and below it action taken and date of action, are compared only when
			// the stored value is non-null, so adding one where none existed is not seen by these
			// branches.
			isUpdatedRecord = true;
		} else if(incidentOld.getIncidentRating() == null &&  wsIncident.getIncidentRating() != null) {
			isUpdatedRecord =true;
		} else if (incidentOld.getIncidentRating() != null && wsIncident.getIncidentRating() != null
				&& !incidentOld.getIncidentRating().getId().equals(wsIncident.getIncidentRating().getId())) {
			isUpdatedRecord = true;
		} else if (!incidentOld.getReportedByUserName().equals(wsIncident.getReportedByUserName())) {
			isUpdatedRecord = true;
		} else if (!incidentOld.getIncidentDetails().equals(wsIncident.getIncidentDetails())) {
			isUpdatedRecord = true;
		} else if (!Objects.equals(incidentOld.getRemarks(), wsIncident.getRemarks())) {
			// Objects.equals handles null on either side, so adding, clearing or changing remarks
			// all count.
			isUpdatedRecord = true;
		} else if (incidentOld.getActionTaken() != null && !incidentOld.getActionTaken().equals(wsIncident.getActionTaken())) {
			isUpdatedRecord = true;
		} else if (incidentOld.getDateOfAction() != null
				&& incidentOld.getDateOfAction().compareTo(wsIncident.getDateOfAction()) != 0) {
			isUpdatedRecord = true;
		} else if (Boolean.FALSE.equals(incidentOld.getIsTeacher())) {
			// When all the fields match, a stored flag of FALSE still marks the record as updated.
			// This lets a FALSE-to-TRUE switch of that flag reach the notification block below
			// even when nothing else changed.
			isUpdatedRecord = true;
		} else if (Boolean.FALSE.equals(incidentOld.getIsParent())) {
			isUpdatedRecord = true;
		}

		//Check for custom fields
		Set<IncidentCustomData> personCustomData=incidentOld.getPersonCustomData();
		// Custom data is checked regardless of the chain above; it can only raise the flag to
		// true, never reset it.
		Set<WSCustomData> wsCustomData=wsIncident.getCustomData();
		Boolean isCustomDataChanged= checkCustomDataChanges(personCustomData,wsCustomData);
		if(isCustomDataChanged) {
			isUpdatedRecord = true;
		}
		// Parents are fetched before the update, by the person id of the incident built from the
		// request.
		Map<String, PersonRelationship> map = personRelationshipService
				.findParentsByPersonIdOrStudentId(incident.getPerson().getId(), null);
		
		
		incident.setVersion(incidentOld.getVersion());//soft lock 
		// The entity returned by the update supplies the id used as the event context.
		Incident incidentData =incidentService.update(incident);
		
		
		// Inside this block, events fire only for a flag that the stored record held as FALSE and
		// the request sets to TRUE. For example, stored isTeacher FALSE and request TRUE raises
		// the three staff events, while TRUE staying TRUE raises none even if other fields
		// changed. A stored null flag never counts as switched.
		if (isUpdatedRecord) {
			Object[] contextData = new Object[1];
			contextData[0] = incidentData.getId();
			
			Person personFather = null;
			Person personMother = null;
			
			PersonRelationship personRelationshipFather = map.get("FATHER");
			PersonRelationship personRelationshipMother = map.get("MOTHER");
			if (personRelationshipFather != null)
				personFather = personRelationshipFather.getRelatedPerson();
			if (personRelationshipMother != null)
				personMother = personRelationshipMother.getRelatedPerson();
		
			if (NEGATIVE_INCIDENTS.equalsIgnoreCase(wsIncident.getIncidentType())) {
				
				if (Boolean.TRUE.equals(incident.getIsParent())&&Boolean.FALSE.equals(incidentOld.getIsParent())) {
					if (personFather != null && ((personFather.getIsDeceased() == null || (personFather.getIsDeceased() != true))))
						userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_PARENT_GUARDIAN1", contextData);

					if (personMother != null && ((personMother.getIsDeceased() == null || (personMother.getIsDeceased() != true))))
						userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_PARENT_GUARDIAN2", contextData);

					userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_LOCAL_GUARDIAN", contextData);
				}
				if (Boolean.TRUE.equals(incident.getIsTeacher())&&Boolean.FALSE.equals(incidentOld.getIsTeacher())) {
					userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_ALOWNER", contextData);
					userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_PRINCIPLE", contextData);
					userTriggeredEventProcessorService.processEvent("NEGATIVE_INCIDENT_CLASSTEACHER", contextData);
				}

			} else if (POSITIVE_INCIDENTS.equalsIgnoreCase(wsIncident.getIncidentType())) {

				if (Boolean.TRUE.equals(incident.getIsParent())&&Boolean.FALSE.equals(incidentOld.getIsParent())) {
					if (personFather != null && ((personFather.getIsDeceased() == null || (personFather.getIsDeceased() != true))))
						userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_PARENT_GUARDIAN1", contextData);
					if (personMother != null && ((personMother.getIsDeceased() == null || (personMother.getIsDeceased() != true))))
						userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_PARENT_GUARDIAN2", contextData);

					userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_LOCAL_GUARDIAN", contextData);
				}
				if (Boolean.TRUE.equals(incident.getIsTeacher())&&Boolean.FALSE.equals(incidentOld.getIsTeacher())) {
					userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_ALOWNER", contextData);
					userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_PRINCIPLE", contextData);
					userTriggeredEventProcessorService.processEvent("POSITIVE_INCIDENT_CLASSTEACHER", contextData);
				}
			}

		}
		
		
		// Returns the id sent in the request rather than one read back from the updated entity.
		return wsIncident.getId();
	}

	/**
	 * The type on the loaded entity is set to "Positive Incidents" before deleteIncident, so the
	 * service sees this endpoint's category whatever type was stored.
	 */
	@DELETE
	@Path("/deletePositive/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long deletePositiveIncident(@ApiParam("Id") @PathParam("id") Long id) {
		Incident incident = incidentService.findById(id);
		incident.setIncidentType("Positive Incidents");
		incidentService.deleteIncident(incident);
		return id;
	}

	/**
	 * Mirror of deletePositiveIncident with the type forced to "Negative Incidents".
	 */
	@DELETE
	@Path("/deleteNegative/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long deleteNegativeIncident(@ApiParam("Id") @PathParam("id") Long id) {
		Incident incident = incidentService.findById(id);
		incident.setIncidentType("Negative Incidents");
		incidentService.deleteIncident(incident);
		return id;
	}

	/**
	 * Pages one person's positive incidents. The total comes from a separate count query, so the
	 * grid reports all matches and not just this page.
	 */
	@GET
	@Path("/findAllPositiveIncident")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSIncident.class)
	public GridData<WSIncident> findAllPositiveIncidence(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Person Id") @QueryParam("personId") Long personId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		// Starts with dd-MM-yyyy and switches to the organization's DF formatter when one exists;
		// a new formatter per request keeps SimpleDateFormat out of shared use.
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		if (mapDate.get(DATE_FORMAT) != null) {
			dateformatter = mapDate.get(DATE_FORMAT);
		}
		List<Incident> incidents = incidentService.findbyPersonIdAndCategory(personId, dataListCriteria,
				IncidentCategory.POSITIVE);
		Long totalCount = incidentService.findTotalCount(personId, IncidentCategory.POSITIVE);

		List<WSIncident> wsIncidents = new ArrayList<>(incidents.size());
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		for (Incident incident : incidents) {
			// A fresh list per incident stops one incident's documents from appearing in the next
			// incident's row.
			wsDocumentList = new ArrayList<>();
			WSIncident wsIncident = MappingUtil.includeCustomData(mapper, incident, WSIncident.class);
			for (IncidentDocument incidentDocument : incident.getIncidentDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(incidentDocument.getDocument(),
						WSEncryptedDocument.class);
				// The document id must be a numeric string here; it is replaced by
				// DAOUtil.encryptData of that number before it leaves the server.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wsIncident.setDocuments(wsDocumentList);
			if (incident.getUniqueIdentifier() != null) {
				// The count is read back from the returned map under the same identifier, so a map
				// without that key leaves studentsInvolved null. Incidents without an identifier
				// get no count.
				Map<String, Long> countMapStudentInvolved1 = incidentService
						.studentsInvolvedCount(incident.getUniqueIdentifier());
				wsIncident.setStudentsInvolved(countMapStudentInvolved1.get(incident.getUniqueIdentifier()));

			}
			// The formatted strings are sent alongside the raw dates so the client can show them
			// in the organization's format as they are.
			if (wsIncident.getDateOfAction() != null) {
				wsIncident.setStudentDateOfAction((dateformatter.format(wsIncident.getDateOfAction())));
			}
			if (wsIncident.getIncidentDate() != null) {
				wsIncident.setStudentIncidentDate((dateformatter.format(wsIncident.getIncidentDate())));
			}
			wsIncidents.add(wsIncident);
		}
		return new GridData<WSIncident>(page, totalCount, wsIncidents, limit);

	}

	/**
	 * Same as the positive listing for the NEGATIVE category, and it also fills the assessment
	 * event.
	 */
	@GET
	@Path("/findAllNegativeIncident")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSIncident.class)
	public GridData<WSIncident> findAllNegativeIncidence(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Person Id") @QueryParam("personId") Long personId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		if (mapDate.get(DATE_FORMAT) != null) {
			dateformatter = mapDate.get(DATE_FORMAT);
		}
		List<Incident> incidents = incidentService.findbyPersonIdAndCategory(personId, dataListCriteria,
				IncidentCategory.NEGATIVE);
		Long totalCount = incidentService.findTotalCount(personId, IncidentCategory.NEGATIVE);

		List<WSIncident> wsIncidents = new ArrayList<>(incidents.size());
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		for (Incident incident : incidents) {
			wsDocumentList = new ArrayList<>();
			WSIncident wsIncident = MappingUtil.includeCustomData(mapper, incident, WSIncident.class);
			for (IncidentDocument incidentDocument : incident.getIncidentDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(incidentDocument.getDocument(),
						WSEncryptedDocument.class);
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wsIncident.setDocuments(wsDocumentList);
			if (incident.getUniqueIdentifier() != null) {
				Map<String, Long> countMapStudentInvolved1 = incidentService
						.studentsInvolvedCount(incident.getUniqueIdentifier());
				wsIncident.setStudentsInvolved(countMapStudentInvolved1.get(incident.getUniqueIdentifier()));

			}
			if (wsIncident.getDateOfAction() != null) {
				wsIncident.setStudentDateOfAction((dateformatter.format(wsIncident.getDateOfAction())));
			}
			if (wsIncident.getIncidentDate() != null) {
				wsIncident.setStudentIncidentDate((dateformatter.format(wsIncident.getIncidentDate())));
			}
			// The dynamic event takes precedence and supplies its event name; otherwise the
			// non-dynamic event supplies its detail sequence number as the value. With neither,
			// the assessment event stays as the mapper left it.
			WSNameValue wsName = new WSNameValue();
			if (incident.getDynamicEvent() != null) {
				wsName.setId(incident.getDynamicEvent().getId());
				wsName.setValue(incident.getDynamicEvent().getEventName());
				wsIncident.setAssessmentEvent(wsName);
			} else if (incident.getNondynamicEvent() != null) {
				wsName.setId(incident.getNondynamicEvent().getId());
				wsName.setValue(incident.getNondynamicEvent().getDetailSequenceNumber());
				wsIncident.setAssessmentEvent(wsName);
			}
			wsIncidents.add(wsIncident);
		}
		return new GridData<WSIncident>(page, totalCount, wsIncidents, limit);

	}

	/**
	 * Lists one incident's document links, paged and sorted by the query parameters.
	 */
	@GET
	@Path("/findDocumentByIncidentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSSPositiveIncidentDocumentListModel.class)
	public GridData<WSSPositiveIncidentDocumentListModel> findDocumentByIncidentId(
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort, @ApiParam("Id") @QueryParam("ID") Long id) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<IncidentDocument> incidentDocuments = positiveIncidentDocumentService.findDocumentByIncidentId(id,
				dataListCriteria);

		List<WSSPositiveIncidentDocumentListModel> wssPositiveIncidentDocuments = new ArrayList<>(
				incidentDocuments.size());

		// The total is the size of the list the paged query returned, so it equals the number of
		// rows on this page.
		Long totalCount = (long) incidentDocuments.size();

		for (IncidentDocument incidentDocument : incidentDocuments) {
			WSSPositiveIncidentDocumentListModel doc = mapper.map(incidentDocument,
					WSSPositiveIncidentDocumentListModel.class);
			// As in the incident listings, the numeric document id is replaced by its encrypted
			// form.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wssPositiveIncidentDocuments.add(doc);
		}

		return new GridData<WSSPositiveIncidentDocumentListModel>(page, totalCount, wssPositiveIncidentDocuments,
				limit);
	}

	/**
	 * POST twin of findDocumentByIncidentId that reads sort, page, limit and incident id from the
	 * filter body instead of the query string.
	 */
	@POST
	@Path("/findDocumentByIncidentIdPost")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSSPositiveIncidentDocumentListModel.class)
	public GridData<WSSPositiveIncidentDocumentListModel> findDocumentByIncidentIdPost(
			WSDisiciplinaryDashletFilter wsDisiciplinaryDashletFilter) {

		String sort = wsDisiciplinaryDashletFilter.getSort();
		Long page = wsDisiciplinaryDashletFilter.getPage();
		int limit = wsDisiciplinaryDashletFilter.getLimit();
		Long id = wsDisiciplinaryDashletFilter.getIncidentId();

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<IncidentDocument> incidentDocuments = positiveIncidentDocumentService.findDocumentByIncidentId(id,
				dataListCriteria);

		List<WSSPositiveIncidentDocumentListModel> wssPositiveIncidentDocuments = new ArrayList<>(
				incidentDocuments.size());

		Long totalCount = (long) incidentDocuments.size();

		for (IncidentDocument incidentDocument : incidentDocuments) {
			WSSPositiveIncidentDocumentListModel doc = mapper.map(incidentDocument,
					WSSPositiveIncidentDocumentListModel.class);
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wssPositiveIncidentDocuments.add(doc);
		}

		return new GridData<WSSPositiveIncidentDocumentListModel>(page, totalCount, wssPositiveIncidentDocuments,
				limit);
	}

	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void deleteFileDocuments(
			@ApiParam("File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {

		List<Long> fileDocumentIdList = new ArrayList<>();
		// A blank or absent parameter leaves the list empty, so nothing is deleted; otherwise
		// DAOUtil.toLongArray parses the comma-separated ids.
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			// Each id is passed on its own to positiveIncidentDocumentService.delete, one call per
			// id.
			positiveIncidentDocumentService.delete(fileDocumentId);
		}

	}
	
	
	
	/**
	 * Builds the positive incident report for the logged-in academy location, with optional
	 * filters, and returns one page plus a total.
	 */
	@GET
	@Path("/positiveIncidentReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSDisciplinaryActionReport.class)
	 public GridData<WSDisciplinaryActionReport> positiveIncidentReport(
			 @ApiParam("Admission Id") @QueryParam("admissionId") Long admissionId,
			 @ApiParam("Student Id") @QueryParam("studentId") Long studentId,
			 @ApiParam("Program Group Id")@QueryParam("programGroupId") Long programGroupId,
			 @ApiParam("Incident Type Id")@QueryParam("incidentTypeId") Long incidentTypeId,
			 @ApiParam("Page")@QueryParam("page")Long page, 
			 @ApiParam("Limit")@QueryParam("limit")int limit,
			 @ApiParam("Program Id")@QueryParam("programId")Long programId, 
			 @ApiParam("Batch Id")@QueryParam("batchId")Long batchId,
			 @ApiParam("Period Id")@QueryParam("periodId")Long periodId, 
			 @ApiParam("Section Id")@QueryParam("sectionId")Long sectionId,
			 @ApiParam("Start")@QueryParam("start")Long start,
			 @ApiParam("Start Date")@QueryParam("startDate")DateParam startDate, 
			 @ApiParam("End Date")@QueryParam("endDate")DateParam endDate, 
			 @ApiParam("Category Incident Type")@QueryParam("categoryIncidentType")Long categoryIncidentType) {
		// The criteria carry only page and limit, with no sorter.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		// Results are limited to the academy location of the current user, whatever the other
		// filters say.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<WSDisciplinaryActionReport> list = incidentService.positiveIncidentReport(admissionId, studentId, programGroupId,
				incidentTypeId,page,limit,programId,batchId,periodId,sectionId,start,academyLocationId,IncidentCategory.POSITIVE, startDate != null ? startDate.getDate() : null,
				        endDate != null ? endDate.getDate() : null,categoryIncidentType,dataListCriteria);
		// The same query is run again with null criteria, and the size of that result becomes the
		// total. Counting this way loads the full matching result a second time on every request.
		Long totalCount = Long.valueOf(
				incidentService.positiveIncidentReport(admissionId, studentId, programGroupId, incidentTypeId,page, limit,programId,
						batchId,periodId,sectionId,start,academyLocationId,IncidentCategory.POSITIVE, startDate != null ? startDate.getDate() : null,
		        endDate != null ? endDate.getDate() : null,categoryIncidentType, null).size());
		return new GridData<>(page, totalCount, list, limit);
	}
	
	/**
	 * Negative counterpart of positiveIncidentReport; the service call here receives no incident
	 * category filter.
	 */
	@GET
	@Path("/negativeIncidentReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDisciplinaryActionReport> negativeIncidentReport(
			 @QueryParam("admissionId") Long admissionId,
			 @QueryParam("studentId") Long studentId,
			 @QueryParam("programGroupId") Long programGroupId,
			 @QueryParam("incidentTypeId") Long incidentTypeId,
			 @QueryParam("page")Long page, 
			 @QueryParam("limit")int limit,
			 @QueryParam("programId")Long programId, 
			 @QueryParam("batchId")Long batchId,
			 @QueryParam("periodId")Long periodId, 
			 @QueryParam("sectionId")Long sectionId,
			 @QueryParam("start")Long start,
			 @QueryParam("startDate")DateParam startDate, 
			 @QueryParam("endDate")DateParam endDate,
			 @QueryParam("categoryOfIncident")Long categoryOfIncident) {
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<WSDisciplinaryActionReport> list = incidentService.negativeIncidentReport(admissionId, studentId, programGroupId,
				incidentTypeId,page,limit,programId,batchId,periodId,sectionId,start,academyLocationId,IncidentCategory.NEGATIVE, startDate != null ? startDate.getDate() : null,
				        endDate != null ? endDate.getDate() : null,dataListCriteria);
		// use the dynamic event, else the non-dynamic one, as the assessment event
		list.forEach(s->{
			if(s.getDynamicEvent() != null) {
				s.setAssessmentEvent(s.getDynamicEvent());
			} else if(s.getNonDynamicEvent() != null) {
				s.setAssessmentEvent(s.getNonDynamicEvent());
			}
		});
		// As in the positive report, the total is the size of a second run of the query with null
		// criteria.
		Long totalCount = Long.valueOf(
				incidentService.negativeIncidentReport(admissionId, studentId, programGroupId, incidentTypeId,page, limit,programId,
						batchId,periodId,sectionId,start,academyLocationId,IncidentCategory.NEGATIVE, startDate != null ? startDate.getDate() : null,
		        endDate != null ? endDate.getDate() : null, null).size());
		return new GridData<>(page, totalCount, list, limit);
	}
	
	/**
	 * Bulk creation of per-student incident details, tagged with the fixed type "Positive
	 * Incidents"; the negative endpoint below passes "Negative Incidents".
	 */
	@POST
	@Path("/createAddStudentDetailsPositiveIncident")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void createAddStudentDetailsForPositiveIncident(List<WSDisciplinaryActionDetail> wsIncidentDetails) {
		incidentService.createAddStudentDetails(wsIncidentDetails, "Positive Incidents");		
	}
	
	@POST
	@Path("/createAddStudentDetailsNegativeIncident")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void createAddStudentDetailsForNegativeIncident(List<WSDisciplinaryActionDetail> wsIncidentDetails) {
		incidentService.createAddStudentDetails(wsIncidentDetails, "Negative Incidents");
	}	
	

	/**
	 * Returns the students whose incidents share the given unique identifier, the value
	 * createIncident generates and update preserves.
	 */
	@GET
	@Path("/studentsInvolved")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSIncidentStudentsInvolved> findStudentsInvolved(
			@QueryParam("uniqueIdentifier") String uniqueIdentifier) {
		return incidentService.findStudentsInvolved(uniqueIdentifier);
	}
	
	/**
	 * Reports whether any incoming custom field value differs from a stored one. A field counts
	 * only when both sides are non-null: incoming cf3 "A" against stored "B" is a change, but
	 * incoming null against stored "B", or "A" against stored null, is not.
	 */
	private static Boolean checkCustomDataChanges(Set<IncidentCustomData> personCustomData, Set<WSCustomData> wsCustomData) {
		Boolean isUpdatedRecord = false;
		// A null incoming set returns false without reading the stored set.
		if (wsCustomData != null) {
		for (WSCustomData wsCustomData2 : wsCustomData) {
			// Each incoming row is compared with every stored row rather than with a single
			// matching row.
			for(IncidentCustomData incidentCustomData :personCustomData) {
			if (wsCustomData2.getCf1() != null && 
					incidentCustomData.getCf1() != null &&
					!wsCustomData2.getCf1().equals(incidentCustomData.getCf1())) {
				isUpdatedRecord = true;
				// The break leaves only the inner loop; the outer loop goes on, but once the flag
				// is true it cannot become false again.
				break;
			} else if (wsCustomData2.getCf2() != null && 
					incidentCustomData.getCf2() != null &&
					!wsCustomData2.getCf2().equals(incidentCustomData.getCf2())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf3() != null && 
					incidentCustomData.getCf3() != null &&
					!wsCustomData2.getCf3().equals(incidentCustomData.getCf3())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf4() != null && 
					incidentCustomData.getCf4() != null &&
					!wsCustomData2.getCf4().equals(incidentCustomData.getCf4())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf5() != null && 
					incidentCustomData.getCf5() != null &&
					!wsCustomData2.getCf5().equals(incidentCustomData.getCf5())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf6() != null && 
					incidentCustomData.getCf6() != null &&
					!wsCustomData2.getCf6().equals(incidentCustomData.getCf6())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf7() != null && 
					incidentCustomData.getCf7() != null &&
					!wsCustomData2.getCf7().equals(incidentCustomData.getCf7())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf8() != null && 
					incidentCustomData.getCf8() != null &&
					!wsCustomData2.getCf8().equals(incidentCustomData.getCf8())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf9() != null && 
					incidentCustomData.getCf9() != null &&
					!wsCustomData2.getCf9().equals(incidentCustomData.getCf9())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf10() != null && 
					incidentCustomData.getCf10() != null &&
					!wsCustomData2.getCf10().equals(incidentCustomData.getCf10())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf11() != null && 
					incidentCustomData.getCf11() != null &&
					!wsCustomData2.getCf11().equals(incidentCustomData.getCf11())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf12() != null && 
					incidentCustomData.getCf12() != null &&
					!wsCustomData2.getCf12().equals(incidentCustomData.getCf12())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf13() != null && 
					incidentCustomData.getCf13() != null &&
					!wsCustomData2.getCf13().equals(incidentCustomData.getCf13())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf14() != null && 
					incidentCustomData.getCf14() != null &&
					!wsCustomData2.getCf14().equals(incidentCustomData.getCf14())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf15() != null && 
					incidentCustomData.getCf15() != null &&
					!wsCustomData2.getCf15().equals(incidentCustomData.getCf15())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf16() != null && 
					incidentCustomData.getCf16() != null &&
					!wsCustomData2.getCf16().equals(incidentCustomData.getCf16())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf17() != null && 
					incidentCustomData.getCf17() != null &&
					!wsCustomData2.getCf17().equals(incidentCustomData.getCf17())) {
				isUpdatedRecord = true;
				break;
			} else if (wsCustomData2.getCf18() != null && 
					incidentCustomData.getCf18() != null &&
					!wsCustomData2.getCf18().equals(incidentCustomData.getCf18())) {
				isUpdatedRecord = true;
				break;
			}  else if (wsCustomData2.getCf19() != null && 
					incidentCustomData.getCf19() != null &&
					!wsCustomData2.getCf19().equals(incidentCustomData.getCf19())) {
				isUpdatedRecord = true;
				break;
			}
		  }
		}
		}
		return isUpdatedRecord;
	}
	

	/**
	 * Prints the selected positive incidents as PDFs and returns them as one zip attachment. The
	 * files pass through a UUID folder on disk and are then read back into an in-memory archive.
	 */
	@POST
	@Path("/bulkPositiveIncidentPrint")
	@Produces({"application/pdf"})
	@Consumes({"application/x-www-form-urlencoded"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Response bulkPositiveIncidentPrint(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		// The form field holds JSON and is parsed into ExportDocumentData with a new Jackson
		// ObjectMapper; malformed JSON surfaces as the declared Jackson exceptions.
		ExportDocumentData exportDocumentData = (new ObjectMapper()).readValue(exportDocumentDataString, ExportDocumentData.class);
		String incidentIdsCommaSeperated = "";
		
		// A missing or empty key leaves the id string empty, and that empty string is what
		// DAOUtil.StringConvertToListValues receives.
		if (exportDocumentData.getReportParams().get(INCIDENT_IDS_COMMA_SEPERATED) != null && !exportDocumentData.getReportParams().get(INCIDENT_IDS_COMMA_SEPERATED).equals("")) {
			incidentIdsCommaSeperated = (String) exportDocumentData.getReportParams().get(INCIDENT_IDS_COMMA_SEPERATED);
		}
		
		List<Long> incidentIds = DAOUtil.StringConvertToListValues(incidentIdsCommaSeperated);
		Map<Long, List<String>> alToFeature = this.academiaHelper.getPrivilegeForProfilePrint();
		
		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
		alToFeature.get(academyLocationId);
		// The random UUID folder keeps the files of concurrent print runs apart, because PDF names
		// come from the service and can repeat between runs.
		String randomUUID = UUID.randomUUID().toString();
		exportDocumentData.setAcademyLocationId(academyLocationId);
		String errorFileLocation = profilePrintLocation + "/" + randomUUID;
		List<String> fileLocationToZip = new ArrayList(0);
		List<String> fileNames = new ArrayList(0);
		File errorFileLocationDir = new File(errorFileLocation);
		// mkdirs also creates any missing parent folders under profilePrintLocation.
		errorFileLocationDir.mkdirs();
		File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
		Boolean isErrorFileCreated = false;
		// Opening the writer in append mode creates ErrorLog.txt in the run folder at once; the
		// finally block below closes it on both paths.
		FileWriter writeOnErrorFile = new FileWriter(errorFile, true);
		Throwable primaryException = null;

		try {
			// The service returns file name to PDF bytes. Each key becomes both the file's base
			// name on disk and its zip entry name, so keys must be usable as file names.
			Map<String, byte[]> pdfFileMap = this.incidentService.bulkPositiveIncidentPrint(exportDocumentData, incidentIds);
			if (pdfFileMap != null && !pdfFileMap.isEmpty()) {
				Iterator keyIterator = ((Map) pdfFileMap).keySet().iterator();

				while (keyIterator.hasNext()) {
					String key = (String) keyIterator.next();
					byte[] pdfFile = (byte[]) ((Map) pdfFileMap).get(key);
					String fileName = key;
					fileNames.add(fileName);
					String fileLocation = this.profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
					fileLocationToZip.add(fileLocation);
					// fileNames and fileLocationToZip are filled in the map's iteration order,
					// which sets the entry order in the zip.
					FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
				}
			}
		} catch (Throwable throwable) {
			// When the body fails, a failure while closing the writer is attached as suppressed,
			// so the original exception is the one that propagates.
			primaryException = throwable;
			throw throwable;
		} finally {
			if (writeOnErrorFile != null) {
				if (primaryException != null) {
					try {
						writeOnErrorFile.close();
					} catch (Throwable closeException) {
						primaryException.addSuppressed(closeException);
					}
				} else {
					writeOnErrorFile.close();
				}
			}

		}

		// The whole archive is built in a byte array in memory before the response is created.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		// One 8 KB buffer is reused for every file copied into the zip.
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;
		if (isErrorFileCreated) {
			fileNames.add("ErrorLog");
		}

		Iterator fileNameIterator = fileNames.iterator();

		// Each pass of the inner loop adds one file as a zip entry; when the names run out it
		// finishes the archive and returns, so the loops end only through that return or an
		// exception.
		while (true) {
			while (true) {
				if (!fileNameIterator.hasNext()) {
					// The zip must be closed before toByteArray, because closing writes the
					// archive's central directory into baos; without it the client would get an
					// unreadable zip.
					zos.flush();
					baos.flush();
					zos.close();
					baos.close();
					// Every file of this run is recorded with HardDeleteFilesService under its run
					// folder and module STUDENT; this method itself leaves the files on disk.
					List<HardDeleteFiles> filesToDelete = new ArrayList(0);
					Iterator deleteIterator = fileNames.iterator();

					while (deleteIterator.hasNext()) {
						String fileName = (String) deleteIterator.next();
						HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
						// The "ErrorLog" name maps to a .txt file and every other name to .pdf,
						// matching how the files were written above.
						if (fileName.equals("ErrorLog")) {
							hardDeleteFile.setFileName(fileName + ".txt");
						} else {
							hardDeleteFile.setFileName(fileName + ".pdf");
						}

						hardDeleteFile.setFilePath(this.profilePrintLocation + "/" + randomUUID);
						hardDeleteFile.setModuleName("STUDENT");
						filesToDelete.add(hardDeleteFile);
					}

					this.hardDeleteFilesService.createAll(filesToDelete);
					responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
					StringBuffer sb = new StringBuffer();
					// The header gives the attachment name as Behaviour_Report_, then the current
					// time from DateUtil.formatDateWithTime with spaces turned into underscores
					// and slashes into hyphens, then ".zip".
					sb.append("attachment; filename=").append("Behaviour_Report".replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")).append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
					String filename = sb.toString();
					responseBuilder.header("Content-Disposition", filename);
					return responseBuilder.build();
				}

				String fileName = (String) fileNameIterator.next();
				FileInputStream fis = null;

				try {
					// Each file is opened from the run folder with the same name-to-extension rule
					// used for its zip entry.
					if (fileName.equals("ErrorLog")) {
						fis = new FileInputStream(this.profilePrintLocation + "/" + randomUUID + "/" + fileName + ".txt");
						zos.putNextEntry(new ZipEntry(fileName + ".txt"));
					} else {
						fis = new FileInputStream(this.profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf");
						zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
					}

					int bytesRead = 0;

					int bytesBuffered = 0;
					// The copy flushes the zip stream whenever more than 4096 bytes have gathered
					// since the last flush. For a 10,000-byte file, the first read of 8,192 bytes
					// flushes at once, and the final 1,808 bytes stay buffered until closeEntry.
					while ((bytesRead = fis.read(bytes)) != -1) {
						zos.write(bytes, 0, bytesRead);
						bytesBuffered += bytesRead;
						if (bytesBuffered > 4096) {
							bytesBuffered = 0;
							zos.flush();
						}
					}

					zos.closeEntry();
					fis.close();
				} catch (FileNotFoundException fileNotFoundException) {
					// A file missing from the run folder aborts the request with a validation
					// error, and the partly built zip is discarded.
					throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
				} finally {
					// The finally block closes the stream on the error path too, since an
					// exception can arrive before the close in the try body.
					if (fis != null) {
						fis.close();
					}

				}
			}
		}
	}
	
	/**
	 * POST twin of the positive listing that reads its parameters from the filter body. Unlike the
	 * GET variant, it does not look up the organization format and does not fill the formatted
	 * date strings.
	 */
	@POST
	@Path("/findAllPositiveIncidentPost")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSIncident.class)
	public GridData<WSIncident> findAllPositiveIncidence(WSDisiciplinaryDashletFilter wsDisiciplinaryDashletFilter) {

		String sort = wsDisiciplinaryDashletFilter.getSort();
		Long page = wsDisiciplinaryDashletFilter.getPage();
		int limit = wsDisiciplinaryDashletFilter.getLimit();
		Long personId = wsDisiciplinaryDashletFilter.getPersonId();

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<Incident> incidents = incidentService.findbyPersonIdAndCategory(personId, dataListCriteria,
				IncidentCategory.POSITIVE);
		Long totalCount = incidentService.findTotalCount(personId, IncidentCategory.POSITIVE);

		List<WSIncident> wsIncidents = new ArrayList<>(incidents.size());
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		for (Incident incident : incidents) {
			wsDocumentList = new ArrayList<>();
			WSIncident wsIncident = MappingUtil.includeCustomData(mapper, incident, WSIncident.class);
			for (IncidentDocument incidentDocument : incident.getIncidentDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(incidentDocument.getDocument(),
						WSEncryptedDocument.class);
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wsIncident.setDocuments(wsDocumentList);
			if (incident.getUniqueIdentifier() != null) {
				Map<String, Long> countMapStudentInvolved1 = incidentService
						.studentsInvolvedCount(incident.getUniqueIdentifier());
				wsIncident.setStudentsInvolved(countMapStudentInvolved1.get(incident.getUniqueIdentifier()));

			}
			wsIncidents.add(wsIncident);

		}
		return new GridData<WSIncident>(page, totalCount, wsIncidents, limit);

	}

	/**
	 * POST twin of the negative listing; it fills neither the formatted dates nor the assessment
	 * event that the GET variant adds.
	 */
	@POST
	@Path("/findAllNegativeIncidentPost")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSIncident.class)
	public GridData<WSIncident> findAllNegativeIncidence(WSDisiciplinaryDashletFilter wsDisiciplinaryDashletFilter) {

		String sort = wsDisiciplinaryDashletFilter.getSort();
		Long page = wsDisiciplinaryDashletFilter.getPage();
		int limit = wsDisiciplinaryDashletFilter.getLimit();
		Long personId = wsDisiciplinaryDashletFilter.getPersonId();

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<Incident> incidents = incidentService.findbyPersonIdAndCategory(personId, dataListCriteria,
				IncidentCategory.NEGATIVE);
		Long totalCount = incidentService.findTotalCount(personId, IncidentCategory.NEGATIVE);

		List<WSIncident> wsIncidents = new ArrayList<>(incidents.size());
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		for (Incident incident : incidents) {
			wsDocumentList = new ArrayList<>();
			WSIncident wsIncident = MappingUtil.includeCustomData(mapper, incident, WSIncident.class);
			for (IncidentDocument incidentDocument : incident.getIncidentDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(incidentDocument.getDocument(),
						WSEncryptedDocument.class);
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wsIncident.setDocuments(wsDocumentList);
			if (incident.getUniqueIdentifier() != null) {
				Map<String, Long> countMapStudentInvolved1 = incidentService
						.studentsInvolvedCount(incident.getUniqueIdentifier());
				wsIncident.setStudentsInvolved(countMapStudentInvolved1.get(incident.getUniqueIdentifier()));

			}
			wsIncidents.add(wsIncident);

		}
		return new GridData<WSIncident>(page, totalCount, wsIncidents, limit);

	}
	

	/**
	 * Builds a map that holds at most the DATE_FORMAT key. If the organization returns no
	 * formatter with code DF, the map is empty and callers keep their default pattern.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();

		for (IdValueModel formatter : dateTimeFormatters) {

			// The code is matched case-insensitively. DateFormat.fromCodeName turns the stored
			// value into a pattern string, and a later DF entry replaces an earlier one.
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put(DATE_FORMAT,
						new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;

	}
	
	/**
	 * Portal read of one person's positive and negative incidents, open to PUBLIC as well as
	 * COREERP. A null, zero or negative person id returns null, which JAX-RS sends as an empty 204
	 * response.
	 */
	@GET
	@Path("/getPositiveNegativeIncidentForAngularPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSAngularIncidentViewModel getPositiveNegativeIncidentForAngularPortal(@QueryParam("personId") Long personId) {
		if(personId != null && personId > 0l)
			return incidentService.getPositiveNegativeIncidentForAngularPortal(personId);
		return null;
	}
	
	
}
