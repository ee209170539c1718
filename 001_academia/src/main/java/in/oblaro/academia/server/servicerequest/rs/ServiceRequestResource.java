/*
 * Serves the service request REST endpoints under /serviceRequest, where each method reads query
 * parameters, calls one or more injected services and maps entities to web-service objects, often
 * with Dozer. Several endpoints share one pattern: an academy location id string is parsed with
 * DAOUtil and, when absent or blank, replaced by the logged-in user's academy location from
 * AcademiaHelper. Requester lookups gather student or staff details into a RequestorDetails, and
 * the document endpoints build lists either from a saved request or from the rules of a request
 * setting. The remaining endpoints assign requests, fire events, build mobile dashlet data and
 * answer hold checks. Every endpoint is guarded by @PreAuthorize on the COREERP authority, and
 * several also admit PUBLIC.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.RequestorDetails;
import in.oblaro.academia.common.wsentity.WSAcademiaDrive;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEventMobileDashlet;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSMobileDashlet;
import in.oblaro.academia.common.wsentity.WSMobileServiceRequest;
import in.oblaro.academia.common.wsentity.WSMyRequestMobileDashlet;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSDocumentRule;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequest;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.report.model.ServiceRequestDeatailsModel;
import in.oblaro.academia.server.report.model.ServiceRequestModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.EventCalendarService;
import in.oblaro.academia.server.service.FeeAndToolsEventsService;
import in.oblaro.academia.server.service.GalleryImagesService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.Complaint;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;
import in.oblaro.academia.server.servicerequest.service.ComplaintService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import org.springframework.util.CollectionUtils;

@Component
@Path("/serviceRequest")
@Api(value = "Service Request")
public class ServiceRequestResource extends BaseServiceRequestResource {
	/**
	 * All collaborators are field-injected by Spring and the class keeps no per-request state, so
	 * each call works only on its parameters and on what the services return.
	 */
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private StaffService staffService;
	
	/**
	 * Shared Dozer mapper that turns document rules, document types and request ids into WS
	 * objects; mapping a DocumentRule yields a WSDocumentRule that may carry a document.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ServiceRequestService serviceRequestService;
	
	@Autowired
	private ServiceRequestSettingService serviceRequestSettingService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmantService;
	
	@Autowired
	private EventCalendarService eventCalendarService;
	
	@Autowired
	private GalleryImagesService galleryImagesService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private FeeAndToolsEventsService feeAndToolsEventsService;
	
	@Autowired
	private ComplaintService complaintService;
	
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;
	
	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;
	
	
	
	
	/**
	 * Builds the requester panel for a student: hostel, room and building from the student's
	 * allotment, then admission codes, the most recent admission date, and program, batch, period,
	 * campus and contact details from one chosen admission. The chosen admission is the one
	 * matching admissionId, or else the first one the service returns.
	 */
	@GET
	@Path("/findStudentRequesterDetails")
	@PreAuthorize("hasAuthority('COREERP')")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "No Description Available", response = RequestorDetails.class )
	public RequestorDetails findStudentRequesterDetails(@ApiParam(value = "Id") @QueryParam("id") Long studentId,
			@QueryParam("alIds") String academyLocationIds,
			@QueryParam("admissionId") Long admissionId
			) {
		RequestorDetails reuqesterDetails = new RequestorDetails();
		// Starts as a mutable ArrayList so the logged-in location can be added below when no ids
		// are passed.
		List<Long> academyLocationIdList =  new ArrayList<>();
		if (null != academyLocationIds && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// Fallback: with no alIds parameter the lookup is scoped to the caller's own academy
		// location.
		if (academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<Admission> admissions =  new ArrayList<>();
		// A given admissionId narrows the query to that admission; otherwise all of the student's
		// admissions in the listed locations are returned.
		if(admissionId!=null)
			admissions  = admissionService.findAllAdmissionsByALAndAdmId(studentId, academyLocationIdList,admissionId);	
		else
			admissions  = admissionService.findAllAdmissionsByAL(studentId, academyLocationIdList);
		// Hostel fields stay unset when the student has no room allotment; the chain walks room,
		// floor and building up to the hostel.
		HostelRoomAllotment hostelRoomAllotment = hostelRoomAllotmantService.findByStudentId(studentId);
		if(null !=hostelRoomAllotment) {
			WSNameValue hostelNameValue = new WSNameValue();
			Hostel hostel = hostelRoomAllotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel();
			hostelNameValue.setId(hostel.getId());
			hostelNameValue.setCode(hostel.getResource().getCode());
			hostelNameValue.setValue(hostel.getResource().getName());
			reuqesterDetails.setHostel(hostelNameValue);
			
			WSNameValue roomNameValue = new WSNameValue();
			// The room entry takes the allotment's id, not the room's, with the room number as
			// code and the room resource name as value.
			roomNameValue.setId(hostelRoomAllotment.getId());
			roomNameValue.setCode(hostelRoomAllotment.getHostelRoom().getRoomNumber());
			roomNameValue.setValue(hostelRoomAllotment.getHostelRoom().getResource().getName());
			reuqesterDetails.setRoom(roomNameValue);
			
			reuqesterDetails.setBuilding(hostelRoomAllotment.getHostelRoom().getHostelFloor().getHostelBuilding().getResource().getName());
		}
		
		List<WSNameValue >programs = new ArrayList<WSNameValue>();
		List<String >batches = new ArrayList<String>();
		List<String >admissionCodes = new ArrayList<String>();
		Date batchendDate = null;
		Date admissionDate = null;
		Date admissionRecentDate=null;
		// Seeds the running maximum with the first non-null admission date in list order, so the
		// comparisons below have a starting point.
		if(admissions!=null && admissions.size()>0) {
			for(Admission admission : admissions) {
				if(admission.getAdmissionDate()!=null) {
					admissionRecentDate=admission.getAdmissionDate();
					break;
				}
			}
		}
		String periodName = null;
		Long periodId = null;
		String campusName = null;
		String academyLocationName=null;
		// Whether or not an admission matches admissionId, its code is added and its date is
		// compared, so the codes cover every returned admission and admissionRecentDate ends as
		// the latest non-null date. For example, with dates D1 then D2 where D2 is later, the seed
		// is D1 and the loop raises it to D2.
		for (Admission admission : admissions) { 
			if(admissionId!=null && admissionId.equals(admission.getId())) {
				admissionCodes.add(admission.getCode());
				 admissionDate = admission.getAdmissionDate();
				 if(admissionDate!=null && admissionRecentDate!=null && admissionRecentDate.compareTo(admissionDate)<0) {
					 admissionRecentDate=admissionDate;
				 }
			}
			else {
				admissionCodes.add(admission.getCode());
				 admissionDate = admission.getAdmissionDate();
				 if(admissionDate!=null && admissionRecentDate!=null && admissionRecentDate.compareTo(admissionDate)<0) {
					 admissionRecentDate=admissionDate;
				 }
			}
		}
		// Period, batch, program, campus and contact details come from a single admission only, so
		// programs and batches hold at most one entry each.
		if(admissions.size()>0) {
			Admission admission=null;
			// Scans the whole list, so if several admissions share the requested id the last one
			// wins.
			for(Admission admi:admissions) {
				if(admissionId!=null && admissionId.equals(admi.getId())) {
					admission=admi;
				}
			}
			if(admission == null) {
				admission = admissions.get(0);
			}
			ProgramBatchStudent programBatchStudent =  new ProgramBatchStudent();
			// Active admissions use the student's current period section; inactive ones use the
			// stored program batch period section.
			if(admission.getActiveStatus()) {
				programBatchStudent = programBatchStudentService.findStudentCurrentPeriodSection(admission.getId());
			}else if(admission.getActiveStatus()==false){
				programBatchStudent = programBatchStudentService.findStudentProgramBatchPeriodSection(admission.getId());
			}
			 periodName = programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName();
			 periodId=programBatchStudent.getProgramBatchPeriodConfiguration().getId();
			 Batch batch =  programBatchStudent.getBatch();
			 batchendDate = batch.getTillDate();
			 batches.add(batch.getBatchName());
			 WSNameValue programObj = new WSNameValue();
			 programObj.setId(batch.getProgram().getId());
			 programObj.setValue(batch.getProgram().getProgramName());
			 programs.add(programObj);
			 // Campus is read from the first campus entry configured for the student's period
			 // configuration, and only when that entry has a campus name; otherwise campusName
			 // stays null.
			 List<ProgramBatchCampusDetails> programBatchCampusList=  programBatchPeriodConfigurationService.getProgramBatchPeriodConfigAcademyCampus(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
				 if(null != programBatchCampusList && !programBatchCampusList.isEmpty()) {
					 ProgramBatchCampusDetails programBatchCampusDetails=programBatchCampusList.get(0);
					 if(null != programBatchCampusDetails && null != 	programBatchCampusDetails.getAcademyLocationCampus() && null != programBatchCampusDetails.getAcademyLocationCampus().getCampus().getName()) {	  
						 campusName=programBatchCampusDetails.getAcademyLocationCampus().getCampus().getName();
					}
				 }
				 Program program = programBatchStudent.getBatch().getProgram();
				 academyLocationName=program.getAcademyLocation().getDisplayName();
				 // Contact fields come from the person behind the chosen admission's student,
				 // while code is the student code.
				 Student student = admission.getStudent();
				 Person person =student.getPerson();
				 reuqesterDetails.setEmailId(person.getEmailId());
				 reuqesterDetails.setMobileNumber(person.getMobileNumber());
				 reuqesterDetails.setCode(student.getCode());
				 reuqesterDetails.setPrintName(person.getPrintName());
				 reuqesterDetails.setPeriodName(periodName);
				 reuqesterDetails.setPeriodId(periodId);
				 reuqesterDetails.setCampusName(campusName);
				 reuqesterDetails.setAcademyLocationName(academyLocationName);
		}
		reuqesterDetails.setPrograms(programs);
		reuqesterDetails.setAdmissionCodes(admissionCodes);
		reuqesterDetails.setBatches(batches);
		reuqesterDetails.setBatchEndDate(batchendDate);
		// With no dated admission the admission date is left unset rather than cleared.
		if(admissionRecentDate!=null) {
			reuqesterDetails.setAdmissionDate(admissionRecentDate);
		}
		// A single admission overrides the computed date with its own date, even when that date is
		// null.
		if(admissions!=null && admissions.size()==1) {
			reuqesterDetails.setAdmissionDate(admissions.get(0).getAdmissionDate());
		}
		return reuqesterDetails;
	}
	
	/**
	 * Fills requester details for a staff member; when the staff record is missing an empty
	 * RequestorDetails is returned. Department name is always set for a found staff member,
	 * sub-department only when one exists.
	 */
	@GET
	@Path("/findFacultyRequesterDetails")
	@PreAuthorize("hasAuthority('COREERP')")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public RequestorDetails findFacultyRequesterDetails(@QueryParam("id") Long facultyId) {
		RequestorDetails reuqesterDetails = new RequestorDetails();
		Staff staff = staffService.findStaffDetails(facultyId);
		if(null != staff) {
			Person person = staff.getPerson();
			reuqesterDetails.setEmailId(person.getEmailId());
			reuqesterDetails.setMobileNumber(person.getMobileNumber());
			reuqesterDetails.setCode(staff.getCode());
			reuqesterDetails.setPrintName(person.getPrintName());
			reuqesterDetails.setDepartmentName(staff.getDepartment().getDeptName());
			if(staff.getSubDepartment() != null) {
				reuqesterDetails.setSubDepartmentName(staff.getSubDepartment().getDeptName());
			}
		}
		return reuqesterDetails;
	}
	
	/**
	 * Returns the documents a request needs, each paired with its document rule. With
	 * serviceRequestId the documents already stored on the request are used and rules are attached
	 * to them; otherwise, with both settingId and id, documents are built straight from the
	 * setting's rules. With neither, null is returned.
	 */
	@Path("/findMandatoryDocuments")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSExtendedDocument.class, responseContainer="Set" )
	public Set<WSExtendedDocument> findMandatoryDocuments(@ApiParam(value = "Setting Id") @QueryParam("settingId") Long settingId,
	 @ApiParam(value = "Service Request Id") @QueryParam("serviceRequestId") Long serviceRequestId,	
	 @ApiParam(value = "Id") @QueryParam("id") Long id,
	 @ApiParam(value = "Service Request Category") @QueryParam("serviceRequestCategory")ServiceRequestCategory  serviceRequestCategory
					) {
		Set<WSExtendedDocument> wsDocumentTypes = null;
		List<DocumentRule> documentApplicable=null;
		// Without an id the caller is treated as a student: the security-context user id is used
		// to find that student's admission id, passing TRUE to the service, and that admission id
		// becomes id.
		if(id==null) {
			Long userId= academiaHelper.getUserIdFromTheSecurityContext();
			Long admissionId= admissionService.findAdmissionIdByStudentId(userId, Boolean.TRUE);
			id=admissionId;
		}
		if (serviceRequestId != null) {
			List<ServiceRequestDocument> serviceRequestDocument = serviceRequestService.findMandatoryDocumentsByServiceRequest(serviceRequestId);
			// The stored documents are copied into a HashSet, so the result is a set of extended
			// documents.
			wsDocumentTypes = populateMandatoryDocument(new HashSet<>(serviceRequestDocument));
			// Faculty requests resolve rules by faculty id; every other category, including a null
			// category, resolves them by admission id.
			if(serviceRequestCategory == ServiceRequestCategory.FACULTY_REQUEST) {
				documentApplicable = serviceRequestSettingService.findDocumentApplicableForFaculty(settingId,id);
			}else {
				
			documentApplicable = serviceRequestSettingService.findDocumentApplicableForAdmissionId(settingId,id);
			}

			// Each applicable rule is matched to stored documents by document type id; a stored
			// document with no matching rule keeps no rule, and if several rules share a type the
			// last one in the list is kept.
			for(DocumentRule doc:documentApplicable){
				for(WSExtendedDocument extDoc: wsDocumentTypes){
					if(extDoc.getDocumentType().getId().equals(doc.getDocumentType().getId())) {
						WSDocumentRule docRule= mapper.map(doc,WSDocumentRule.class);
						extDoc.setDocumentRule(docRule);
					}
				}

			}
		}else if (settingId != null && id != null) {

			if(serviceRequestCategory == ServiceRequestCategory.FACULTY_REQUEST) {
				List<DocumentRule> documentApplicableForFaculty = serviceRequestSettingService.findDocumentApplicableForFaculty(settingId,id);
				wsDocumentTypes = populateExtendedDocuments(documentApplicableForFaculty);
			}else {
				//For Student Id
				Admission admission = admissionService.findByAdmissionId(id);
				List<DocumentRule> documentApplicableForStudent = serviceRequestSettingService.findDocumentApplicableForAdmissionId(settingId, admission.getId());
				wsDocumentTypes = populateExtendedDocuments(documentApplicableForStudent);
			}

		} 
		return wsDocumentTypes;
	}		

	/**
	 * Builds one extended document per rule, carrying the mapped document type and the mapped
	 * rule. When the mapped rule has a document, that document's id is encrypted with DAOUtil and
	 * exposed as encryptedDocId.
	 */
	private Set<WSExtendedDocument> populateExtendedDocuments(List<DocumentRule> documentRules) {
		// Sized to the rule count; the element count may end up lower if equal WSExtendedDocument
		// objects collapse in the set.
		Set<WSExtendedDocument> wsDocumentTypes = new HashSet<WSExtendedDocument>(documentRules.size());
		for (DocumentRule documentRule : documentRules) {
			WSNameValue docType = mapper.map(documentRule.getDocumentType(),WSNameValue.class);
			WSExtendedDocument wExtendedDocument = new WSExtendedDocument();
			wExtendedDocument.setDocumentType(docType);
			wsDocumentTypes.add(wExtendedDocument);
			WSDocumentRule docRule = mapper.map(documentRule,WSDocumentRule.class);
			wExtendedDocument.setDocumentRule(docRule);

			if(null != docRule && null != docRule.getDocument()) {
				wExtendedDocument.setEncryptedDocId(DAOUtil.encryptData(docRule.getDocument().getId()));
			}
		}
		return wsDocumentTypes;
	}
	
	/**
	 * Lighter variant that keeps only the document type per rule, in rule order, with no rule or
	 * encrypted id attached.
	 */
	private List<WSDocument> populateServiceRequestDocuments(List<DocumentRule> documentRules) {
		List<WSDocument> wsDocumentTypes = new ArrayList<>(documentRules.size());
		for (DocumentRule documentRule : documentRules) {
			WSNameValue docType = mapper.map(documentRule.getDocumentType(),WSNameValue.class);
			WSDocument wExtendedDocument = new WSDocument();
			wExtendedDocument.setDocumentType(docType);
			wsDocumentTypes.add(wExtendedDocument);
		}
		return wsDocumentTypes;
	}
	
	
	/**
	 * Returns the admission's seat configuration id under CONFIG_ID and its batch id under
	 * BATCH_ID.
	 */
	@GET
	@Path("/getBatchAndSeatConfigByAdmissionId")
	@PreAuthorize("hasAuthority('COREERP')")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Map<String, Long> getBatchAndSeatConfigByAdmissionId(@QueryParam("admissionId") Long admissionId) {
		Admission  admission  = admissionService.findBatchAndSeatConfigByAdmissionId(admissionId);
		Map<String, Long> map = new HashMap<String, Long>(2);
		map.put("CONFIG_ID", admission.getProgramBatchSeatConfiguration().getId());
		map.put("BATCH_ID", admission.getBatch().getId());
		return map;
	}
	
	/**
	 * Assigns a complaint or a service request to a staff member, sets its stage to INITIATED and
	 * its status to ASSIGNED, then saves it. The remarks field doubles as a selector: exactly
	 * "COMPLAINT" routes to the complaint service, and any other value or null routes to service
	 * requests.
	 */
	@POST
	@Path("/assignServiceRequest")
	@PreAuthorize("hasAuthority('COREERP')")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public void assignServiceRequest(WSServiceRequest wsServiceRequest) {
		if(wsServiceRequest.getRemarks()!=null && wsServiceRequest.getRemarks().equals("COMPLAINT")) {
			Complaint complaint  = complaintService.findById(wsServiceRequest.getId());
			// The assignee is a Staff carrying only the given id, used as a reference to an
			// existing staff record rather than a new one.
			Staff staff = new Staff();
			staff.setId(wsServiceRequest.getAssigneeId());
			complaint.setAssignee(staff);
			complaint.setServiceRequestStage(ServiceRequestStage.INITIATED);
			// Status is likewise set by id alone, taken from the ASSIGNED enum constant.
			RequestStatus  requestStatus = new RequestStatus();
			requestStatus.setId(ServiceRequestStatusEnum.ASSIGNED.getId());
			complaint.setRequestStatus(requestStatus);
			complaintService.update(complaint);
		}else {
			ServiceRequest  serviceRequest  = serviceRequestService.findByRequestId(wsServiceRequest.getId());
			Staff staff = new Staff();
			staff.setId(wsServiceRequest.getAssigneeId());
			serviceRequest.setAssignee(staff);
			serviceRequest.setServiceRequestStage(ServiceRequestStage.INITIATED);
			RequestStatus  requestStatus = new RequestStatus();
			requestStatus.setId(ServiceRequestStatusEnum.ASSIGNED.getId());
			serviceRequest.setRequestStatus(requestStatus);
			serviceRequestService.update(serviceRequest);
		}
		
		
	}
	 
	/**
	 * Lists documents for a request as plain WSDocument items. With serviceRequestId the stored
	 * documents are returned with an encrypted id added; otherwise, with settingId and id, one
	 * entry per applicable rule is built from the setting; with neither, null is returned.
	 */
	@Path("/findServiceRequestDocuments")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Find Service Request Document",response = WSExtendedDocument.class, responseContainer="Set")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDocument> findServiceRequestDocuments(@ApiParam(value = "settingId") @QueryParam("settingId") Long settingId,
	 @ApiParam(value = "serviceRequestId") @QueryParam("serviceRequestId") Long serviceRequestId,	
	 @ApiParam(value = "Id") @QueryParam("id") Long id,
	 @ApiParam(value = "serviceRequestCategory") @QueryParam("serviceRequestCategory")ServiceRequestCategory  serviceRequestCategory
					) {
		List<WSDocument> wsDocument =  null;
		if (serviceRequestId != null) {
			wsDocument =serviceRequestService.findServiceRequestDocumentByByServiceRequestId(serviceRequestId);
			// Each stored document's own id is encrypted into encryptedDocId.
			for(int i=0;i<wsDocument.size();i++) {
				wsDocument.get(i).setEncryptedDocId(DAOUtil.encryptData(wsDocument.get(i).getId()));
			}
		}else if (settingId != null && id != null) {
			if(serviceRequestCategory == ServiceRequestCategory.FACULTY_REQUEST) {
				List<DocumentRule> documentApplicableForFaculty = serviceRequestSettingService.findDocumentApplicableForFaculty(settingId,id);
				wsDocument = populateServiceRequestDocuments(documentApplicableForFaculty);
			}else {
				// Unlike findMandatoryDocuments, id goes straight to the admission rule lookup
				// without loading the admission first, and a null id is not filled from the
				// security context.
				List<DocumentRule> documentApplicableForStudent = serviceRequestSettingService.findDocumentApplicableForAdmissionId(settingId, id);
				wsDocument = populateServiceRequestDocuments(documentApplicableForStudent);
			}
		} 
		return wsDocument;
	}		
	
	/**
	 * Looks up service requests by name or code within the academy locations and returns their
	 * request ids as name-value pairs, with the code set to the request id string.
	 */
	@GET
	@Path("/findServiceRequestById")
	@PreAuthorize("hasAuthority('COREERP')")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSNameValue> findByRequestId(@QueryParam("serviceRequestNameOrCode") String serviceRequestNameOrCode,
			@QueryParam("requestId") Long requestId, @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (null != academyLocationIds && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// The second lookup argument is passed as null, so only the name-or-code text and the
		// locations drive the search.
		List<ServiceRequestModel> serviceRequestList = serviceRequestService.findServiceByRequestId(
				serviceRequestNameOrCode, null, academyLocationIdList);
		List<WSNameValue> wsRequestIds = new ArrayList<>();
		for (ServiceRequestModel serviceRequest : serviceRequestList) {
			// Dozer maps the request id string into a WSNameValue, and the code is then set
			// explicitly to the same string.
			WSNameValue wsRequestid = mapper.map(serviceRequest.getRequestId(), WSNameValue.class);
			wsRequestid.setCode(serviceRequest.getRequestId());
			wsRequestIds.add(wsRequestid);
		}
		return wsRequestIds;
	}
	
	/**
	 * Assembles the student's mobile dashboard: leave and general request counts, upcoming events
	 * from the calendar and the latest gallery image.
	 */
	@GET
	@Path("/findByStudentIdMobileDashlet")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Produces(MediaType.APPLICATION_JSON)
	public WSMobileDashlet findByStudentIdMobileDashlet(@QueryParam("studentId") Long studentId) {
		WSMyRequestMobileDashlet wsMyRequestMobileDashlet = new WSMyRequestMobileDashlet();
		WSMobileDashlet wsMobileDashlet = new WSMobileDashlet();
		WSAcademiaDrive wsAcademiaDrive = new WSAcademiaDrive();
		// Counts come from this result and are copied field by field into a fresh
		// WSMyRequestMobileDashlet below.
		WSMyRequestMobileDashlet wsMobileDashletForLeaveRequest = serviceRequestService
				.findLeaveRequestTypeByStudentId(studentId);
		List<ResourceBooking> eventCalendar = eventCalendarService.getStudentEventsDashletMobile(studentId);
		List<WSEventMobileDashlet> wsEventMobileDashletList = new ArrayList<WSEventMobileDashlet>();
		WSGalleryImages wsGalleryImages = galleryImagesService.findLatestImageByGalleryIds(studentId);
		// Events are converted only when the calendar returns some; otherwise the dashlet gets an
		// empty event list.
		if (eventCalendar != null && !eventCalendar.isEmpty()) {
			eventCalendar.stream().forEach(action -> {
				WSEventMobileDashlet wsEventMobileDashlet = new WSEventMobileDashlet();
				// A new formatter per event keeps SimpleDateFormat, which is not thread-safe,
				// local to each conversion; dates are sent both as epoch milliseconds and as
				// yyyy-MM-dd text.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				wsEventMobileDashlet.setEventId(action.getId());
				wsEventMobileDashlet.setStartLong(action.getEventDate().getTime());
				wsEventMobileDashlet.setEndLong(action.getTillDate().getTime());
				wsEventMobileDashlet.setIsCompleteDay(action.getWhetherCompleteDay());
				wsEventMobileDashlet.setTitle(action.getEventName());
				wsEventMobileDashlet.setEventBanner(action.getEventBannerURL());
				wsEventMobileDashlet.setConductedBy(action.getConductedBy());
				wsEventMobileDashlet.setEventName(action.getEventName());
				wsEventMobileDashlet.setFromDate(simpleDateFormat.format(action.getEventDate()));
				wsEventMobileDashlet.setEndDate(simpleDateFormat.format(action.getTillDate()));
				wsEventMobileDashletList.add(wsEventMobileDashlet);
			});
		}
		wsMyRequestMobileDashlet.setTotalAppliedLeaveCount(wsMobileDashletForLeaveRequest.getTotalAppliedLeaveCount());
		wsMyRequestMobileDashlet.setTotalClosedLeaveCount(wsMobileDashletForLeaveRequest.getTotalClosedLeaveCount());
		wsMyRequestMobileDashlet
				.setTotalClosedGeneralCount(wsMobileDashletForLeaveRequest.getTotalClosedGeneralCount());
		wsMyRequestMobileDashlet
				.setTotalAppliedGeneralCount(wsMobileDashletForLeaveRequest.getTotalAppliedGeneralCount());
		wsMobileDashlet.setWsEventMobileDashlet(wsEventMobileDashletList);
		wsMobileDashlet.setWsMyRequestMobileDashlet(wsMyRequestMobileDashlet);
		// The latest gallery image is copied into the drive section of the dashlet.
		wsAcademiaDrive.setId(wsGalleryImages.getId());
		wsAcademiaDrive.setGalleryId(wsGalleryImages.getGalleryId());
		wsAcademiaDrive.setImageName(wsGalleryImages.getImageName());
		wsAcademiaDrive.setFileType(wsGalleryImages.getFileType());
		wsAcademiaDrive.setPath(wsGalleryImages.getPath());
		wsMobileDashlet.setWsAcademiaDrive(wsAcademiaDrive);
		return wsMobileDashlet;
	}
	
	/**
	 * Returns one page of transfer requests filtered by the query parameters and scoped to the
	 * academy locations. certificateCategory and certificateId are accepted but not passed on.
	 */
	@GET
	@Path("/findAllTransferRequestsByCriteria")
	@PreAuthorize("hasAuthority('COREERP')")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<ServiceRequestModel> findAllTransferRequestsByCriteria(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("requestId") String requestId, @QueryParam("requestTypeId") Long requestTypeId,
			@QueryParam("serviceRequestCategory") String serviceRequestCategory,
			@QueryParam("certificateCategory") String certificateCategory,
			@QueryParam("certificateId") String certificateId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("fromDate") DateParam fromDate, @QueryParam("toDate") DateParam toDate,
			@QueryParam("page") Long page, @QueryParam("start") Long firstRec, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// Sort, page and limit are turned into the paging criteria shared by both queries below.
		DataListCriteria criteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdList = new ArrayList<>();
		if (null != academyLocationIds && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<ServiceRequestModel> list = serviceRequestService.findAllTransferRequestsByCriteria(criteria,
				academyLocationIdList, requestId, serviceRequestCategory, programId, batchId, sectionId, fromDate,
				toDate, requestTypeId, firstRec, limit);
		// The total for the grid is the size of a second run of the same query with limit 0
		// instead of the page limit.
		Integer countInt = serviceRequestService.findAllTransferRequestsByCriteria(criteria, academyLocationIdList,
				requestId, serviceRequestCategory, programId, batchId, sectionId, fromDate, toDate, requestTypeId,
				firstRec, 0).size();
		// The grid is built from page, total, the page of rows and limit; page is boxed again
		// through new Long.
		return new GridData<ServiceRequestModel>(new Long(page), new Long(countInt),
				list, limit);
	}
	
	/**
	 * Pages the requests of one student, also filtered by status and the auto-follow-up flag. A
	 * null studentId returns an empty grid before any location parsing or query.
	 */
	@GET
	@Path("findAllRequestsForApplicant")	
	@Consumes({ MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<ServiceRequestDeatailsModel> findAllRequestsForApplicant(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("requestId") String requestId, @QueryParam("requestTypeId") Long requestTypeId,
			@QueryParam("serviceRequestCategory") String serviceRequestCategory,
			@QueryParam("certificateCategory") String certificateCategory,
			@QueryParam("certificateId") String certificateId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("fromDate") DateParam fromDate, @QueryParam("toDate") DateParam toDate,
			@QueryParam("page") Long page, @QueryParam("start") Long firstRec, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("studentId") Long studentId,@QueryParam("requestStatusId") Long requestStatusId,@QueryParam("autoFollowupCheck") Boolean autoFollowupCheck) {
		
		DataListCriteria criteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		if(studentId ==null) {			
			return new GridData<>();
		}
		List<Long> academyLocationIdList = new ArrayList<>();
		if (null != academyLocationIds && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<ServiceRequestDeatailsModel> list = serviceRequestService.findAllRequestsForApplicant(criteria,
				academyLocationIdList, requestId, serviceRequestCategory, programId, batchId, sectionId, fromDate,
				toDate, requestTypeId, firstRec, limit,studentId,requestStatusId,autoFollowupCheck);
		// Here the total comes from a dedicated count query given the same filters and limit 0.
		Integer countInt = serviceRequestService.findAllRequestsForApplicantCount(criteria, academyLocationIdList,
				requestId, serviceRequestCategory, programId, batchId, sectionId, fromDate, toDate, requestTypeId,
				firstRec, 0,studentId,requestStatusId,autoFollowupCheck);
		return new GridData<ServiceRequestDeatailsModel>(new Long(page), new Long(countInt),
				list, limit);
	}
	
	/**
	 * Moves an existing service request to another staff member and fires the
	 * SERVICE_REQUEST_ASSINEE_CREATION event with the request id as context. Unlike
	 * assignServiceRequest it leaves stage and status unchanged, and it returns the request id.
	 */
	@POST
	@Path("reAssignServiceRequest")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long reAssignServiceRequest(
			@QueryParam("serviceRequestId") Long serviceRequestId,@QueryParam("userId") Long userId) {
		ServiceRequest  serviceRequest  = serviceRequestService.findByRequestId(serviceRequestId);
		Staff staff = new Staff();
		staff.setId(userId);
		serviceRequest.setAssignee(staff);
		serviceRequestService.update(serviceRequest);
		// The event is raised only after update, so processors see the new assignee.
		Object[] contextData = { serviceRequest.getId() };
		userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
		return serviceRequest.getId() ;
	}
	
	
	/**
	 * Delegates directly to the service, passing null as the first argument; date strings are
	 * handed over unparsed, so a ParseException from the service reaches the caller.
	 */
	@GET
	@Path("/findAllServiceRequestByStudentIdAndALId")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSMobileServiceRequest> findAllServiceRequestByStudentIdAndALId(@QueryParam("studentId")Long studentId,@QueryParam("academyLocationId")Long academyLocationId,
			@QueryParam("requestId")String requestId,@QueryParam("serviceRequestGroup")String serviceRequestGroup,@QueryParam("serviceRequestStatusId")Long serviceRequestStatusId,
			@QueryParam("fromDate") String fromDate,@QueryParam("endDate") String endDate) throws ParseException  {
		return serviceRequestService.findAllServiceRequestByStudentIdAndALId(null,studentId,academyLocationId,
				requestId,serviceRequestGroup,serviceRequestStatusId,fromDate,endDate);
	}
	
	/**
	 * Raises a SERVICE_REQUEST_COMPLETED event for each request id in the list. The reply is
	 * "SUCCESS" whether the list was empty or not.
	 */
	@GET
	@Path("/serviceRequestCompleteEvent")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String studentCourseEnrollmentEvent(
			@QueryParam("requestIds")String requestIds) 
	{
		List<String> requestIdList = new ArrayList<String>();
		if (requestIds != null && !requestIds.equalsIgnoreCase("")) {
			// DAOUtil splits the id string into strings; with a null or blank parameter the list
			// stays empty and no event is sent.
			requestIdList = Arrays.asList(DAOUtil.toStringArray(requestIds));
		}
		if(!CollectionUtils.isEmpty(requestIdList)) {
			for(String id : requestIdList) {
				feeAndToolsEventsService.serviceRequestEvent(id,"SERVICE_REQUEST_COMPLETED","SERVICE REQUEST COMPLETED");
			}
		} 	
		  
		  return "SUCCESS";  
		}
	
	
	/**
	 * Delegates to the service with the admission id and null as the second argument, returning
	 * its Boolean unchanged.
	 */
	@GET 
	@Path("/findLoaDebarExchSemSR")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean findLoaDebarExchSemSR(@QueryParam("admissionId") Long admissionId) throws ParseException {
		return serviceRequestService.findLoaDebarExchSemSR(admissionId,null);
	}
	
	/**
	 * Reports whether a hold blocks service requests for a student. The result is TRUE only when
	 * whetherHoldApplicable is TRUE and either the general hold service or the finance hold
	 * service returns a non-null id; any null input gives FALSE without querying.
	 */
	@GET 
	@Path("/checkWhetherHoldApplicableOrNotForServiceRequest")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean checkWhetherHoldApplicableOrNotForServiceRequest(@QueryParam("studentId") Long studentId,
			@QueryParam("whetherHoldApplicable") Boolean whetherHoldApplicable) {
		Boolean isHoldApplied = Boolean.FALSE;
		if(null != studentId && null !=  whetherHoldApplicable) {
			// Both hold services are queried before the flag is examined, so a FALSE flag still
			// costs two lookups yet always yields FALSE.
			Long holdApplicableId = studentApplyManageHoldService.getIsHoldAppliedOnServiceRequest(studentId);
			Long finanaceHoldApplicableId = studentFinanceHoldService.getIsFinanaceHoldAppliedOnServiceRequest(studentId);
			if((null != holdApplicableId && Boolean.TRUE.equals(whetherHoldApplicable)) || (null != finanaceHoldApplicableId && Boolean.TRUE.equals(whetherHoldApplicable))) {
				isHoldApplied = Boolean.TRUE;
			}
		}
		
		return isHoldApplied;
	}
}
