/*
 * Exposes the scholarship raise-request workflow as JSON REST endpoints under
 * /scholarshipRaiseRequest, and every endpoint requires the COREERP authority. Most methods hand
 * their query parameters straight to ScholarshipRaiseRequestService or another injected service
 * and return the result unchanged. Creating a request first checks whether the student or
 * admission is inactive against the scholarship's rule, saves the request, then assigns it to a
 * line manager on a separate thread. Approving a follow-up likewise starts the line-manager
 * approval step on a new thread. Several lookup endpoints turn entities into WSNameValue
 * id/code/value triples for selection lists.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipExecutionDetail;
import in.oblaro.academia.common.wsentity.WSScholarshipFollowUpDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipProgramBatch;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsScholarshipFollowUpDetailsModel;
import in.oblaro.academia.common.wsentity.WsScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ExpenditureOrganization;
import in.oblaro.academia.server.entity.ExpenditureType;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ExpenditureOrganizationService;
import in.oblaro.academia.server.service.ExpenditureTypeService;
import in.oblaro.academia.server.service.POETMasterDetailsService;
import in.oblaro.academia.server.service.ScholarshipAwardeeListSetupService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.ScholarshipRaiseRequestService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the autowired services below are injected before any request
 * is served; the class keeps no request state of its own beyond these service references.
 */
@Component
@Path("/scholarshipRaiseRequest")
public class ScholarshipRaiseRequestResource{

	@Autowired
	private ScholarshipRaiseRequestService scholarshipRaiseRequestService;
	
	/**
	 * Used only by findScholarshiRecordByStudentId to add scholarships a student was nominated for
	 * or awarded.
	 */
	@Autowired
	private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;
	
	/**
	 * Backs the chained project, task, contract and fund-source lookups near the end of the class.
	 */
	@Autowired
	private POETMasterDetailsService poetMasterDetailsService;
	
	@Autowired
	private ExpenditureTypeService expenditureTypeService;
	
	@Autowired
	private ExpenditureOrganizationService expenditureOrganizationService;
	
	/**
	 * Student, admission and scholarship services are used only for the pre-save and pre-update
	 * status checks.
	 */
	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private AdmissionService admissionService;

	/**
	 * Used only to refuse an execution detail when an awardee-list setup already exists for the
	 * same raise request.
	 */
	@Autowired
	private ScholarshipAwardeeListSetupService scholarshipAwardeeListSetupService;

	/**
	 * Returns the id of the newly created raise request. When the admission carries an id, the
	 * student and scholarship in the payload must carry ids too, because all three are loaded for
	 * the inactive check.
	 */
	@POST
	@Path("/saveDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveDetail(WsScholarshipRaiseRequest wsScholarshipRaiseRequest) throws Exception{
		// Requests without an admission id, such as applicant requests, skip the inactive-student
		// check entirely.
		if(wsScholarshipRaiseRequest.getAdmission() != null && wsScholarshipRaiseRequest.getAdmission().getId() != null){
			Student student=studentService.findById(wsScholarshipRaiseRequest.getStudent().getId());
			Admission admission=admissionService.findById(wsScholarshipRaiseRequest.getAdmission().getId());
			Scholarship scholarship=scholarshipService.findById(wsScholarshipRaiseRequest.getScholarship().getId());
			// The request is refused only if the student or the admission is inactive and the
			// scholarship forbids inactive students. For example, an active student with an
			// inactive admission is rejected when the flag is false and accepted when it is true.
			if (!student.getStatus() || !admission.getActiveStatus()) {
				if (scholarship.getWhetherAllowInactiveStudents() == false) {
					throw new AcademiaApplicationException("CANT_PROCESS_THE_SELECTED_SCHOLARSHIP_NOT_ALLOWED_INACTIVE_STUDENTS", ErrorCodeEnum.GENERIC_ERROR);	
				}

			}
		}
		// The request is saved before the thread starts, so the thread has the generated id to
		// work with.
		Long id=scholarshipRaiseRequestService.createScholarshipRaiseRequest(wsScholarshipRaiseRequest);

		// The line-manager assignment runs on its own thread, so the id is returned without
		// waiting for it, and any exception thrown there never reaches the caller.
		new Thread(
				 ()->
				{
					if(id!=null) {
						// The presence of a student id picks the student route; anything else is
						// treated as an applicant request.
						if( wsScholarshipRaiseRequest.getStudent()!=null&&wsScholarshipRaiseRequest.getStudent().getId()!=null) {
							scholarshipRaiseRequestService.studentRequestAssignToLineManager(id);
						}	 
						else {
							scholarshipRaiseRequestService.applicantRequestAssignToLineManager(id);
						}
					}
				}
				).start();
		
		return id;
	}

	/**
	 * An inactive scholarship is reported through the returned string rather than an exception,
	 * and in that case nothing is updated.
	 */
	@PUT
	@Path("/updateRaiseRequest")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateRaiseRequest(WsScholarshipRaiseRequest wsScholarshipRaiseRequest) throws Exception{

		Scholarship inactiveScholarship = scholarshipService.findById(wsScholarshipRaiseRequest.getScholarship().getId());
		if (!inactiveScholarship.getScholarshipStatus()) {
			return "SCHOLARSHIP_STATUS_IS_INACTIVE";
		}
		// The success message embeds the id returned by the service, for example "Update done
		// successfully for ScholarshipRaiseRequestId 42".
		Long id=scholarshipRaiseRequestService.updateScholarshipRaiseRequest(wsScholarshipRaiseRequest);
		return "Update done successfully for ScholarshipRaiseRequestId "+id;
	}


	@GET
	@Path("/userDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> userDetail(@QueryParam(value = "qry") String userCodeAndName) throws Exception {
		// The qry text is passed unchanged to the service, which matches users by code and name.
		return scholarshipRaiseRequestService.getLineUserDetail(userCodeAndName);
	}

	@GET
	@Path("/scholarshipRequestGridData")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WsScholarshipRaiseRequest> scholarshipRequestGridData(
			@QueryParam(value = "page") final Long page,
			@QueryParam(value = "limit") final int limit,
			@QueryParam(value = "sort") final String sort,
			@QueryParam("requestId") final Long requestId ,
			@QueryParam("requesterType") final String requesterType ,
			@QueryParam("studentId") final Long studentId ,
			@QueryParam("applicantId") final Long applicantId ,
			@QueryParam("scholarshipId") final Long scholarshipId ,
			@QueryParam("requstAssigntoId") final Long requstAssigntoId ,
			@QueryParam("requestById") final Long requestById ,
			@QueryParam("requestStatus") final String requestStatus,

			@QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate ,
			@QueryParam("loggedInUser") final Long loggedInUser,
			@QueryParam("studentStatus")  String studentStatus
			) throws Exception {
		// Paging and sort are folded into the criteria, yet page and limit are also passed on
		// separately to the service call below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Both date bounds arrive as strings and are converted by DAOUtil before filtering.
		final Date schfromDate =  DAOUtil.stringToDateConvertion(fromDate);
		final Date schtoDate =  DAOUtil.stringToDateConvertion(toDate);
		Boolean status = null;

		// studentStatus acts as a three-way filter: "TRUE" or "true" gives true, "false" in any
		// case gives false, and a missing value or any other text leaves status null.
		if(studentStatus != null) {
			if (studentStatus.equalsIgnoreCase("true")) {
				status = true;
			} else if (studentStatus.equalsIgnoreCase("false")) {
				status = false;
			}else {
				status = null;
			}
		}
		return scholarshipRaiseRequestService.getscholarshipRequestGridData(requestId,requesterType,studentId,applicantId,scholarshipId,requstAssigntoId,requestStatus,schfromDate,schtoDate,dataListCriteria,limit,page,loggedInUser,requestById,status);
	}


	@GET
	@Path("/findBursaryDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSScholarshipDetails> findBursaryDetails(@QueryParam(value = "qry") String scholarshipNameAndCode) throws Exception {
		// Searches scholarships by name or code text and returns the service result as is.
		return scholarshipRaiseRequestService.findBursaryDetails(scholarshipNameAndCode);
	}



	@GET
	@Path("/findMappedBursaryDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSScholarshipDetails> findMappedBursaryDetails(@QueryParam(value = "qry")String scholarshipNameAndCode,@QueryParam("activeStatus")Boolean activeStatus) throws Exception {
		// activeStatus may be absent, in which case null is passed through to the service.
		return scholarshipRaiseRequestService.findMappedBursaryDetails(scholarshipNameAndCode,activeStatus);
	}

	@GET
	@Path("findIntellimaliBursaryDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSScholarshipDetails> findIntellimaliBursaryDetails(@QueryParam(value = "qry")String scholarshipNameAndCode) throws Exception {
		return scholarshipRaiseRequestService.findIntellimaliBursaryDetails(scholarshipNameAndCode);
	}


	@GET
	@Path("/findFinancialYear")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFinancialYear(@QueryParam(value = "scholarshipId") Long scholarshipId) throws Exception {
		// Financial years are looked up for a single scholarship id.
		return scholarshipRaiseRequestService.findFinancialYear(scholarshipId);
	}


	@GET
	@Path("/findRequestIdAndRequestBy")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findRequestIdAndRequestBy(@QueryParam(value = "qry") String requestIdAndRequestName) throws Exception {
		return scholarshipRaiseRequestService.findRequestIdAndRequestBy(requestIdAndRequestName);
	}

	@GET
	@Path("/findRequestBy")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findRequestBy(@QueryParam(value = "qry") String requestIdAndRequestName) throws Exception {
		// Uses the same qry parameter as findRequestIdAndRequestBy but calls a separate service
		// lookup.
		return scholarshipRaiseRequestService.findRequestBy(requestIdAndRequestName);
	}

	@GET
	@Path("/findCostCenters")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCostCenter> findCostCenters(@QueryParam(value = "name") String name) throws Exception {
		// Cost centres are matched on the name parameter.
		return scholarshipRaiseRequestService.findCostCenters(name);
	}


	/**
	 * Saves the follow-up and returns its id. Only an APPROVED status, compared
	 * case-insensitively, with a non-zero id, goes on to the line-manager approval step.
	 */
	@PUT
	@Path("/followUpDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long setBursaryFollowUpDetails(WSScholarshipFollowUpDetails followUpDetails) throws Exception {
		Long followUpDetailId = scholarshipRaiseRequestService.updatScholarshipFollowUpDetailsRequest(followUpDetails);
		if(followUpDetails.getStatus().toString().equalsIgnoreCase("APPROVED")){
			if(followUpDetailId!=0) {	
				// The raise request is reloaded by the id carried in the follow-up so the code can
				// tell whether it belongs to a student or an applicant.
				ScholarshipRaiseRequest scholarshipRaiseRequest=scholarshipRaiseRequestService.findById(followUpDetails.getRaiseRequestId());
				// Because && binds tighter than ||, this test passes when either a student with an
				// id or an applicant with an id is present. A request with neither starts no
				// thread.
				if(scholarshipRaiseRequest.getStudent()!= null&&scholarshipRaiseRequest.getStudent().getId()!=null||scholarshipRaiseRequest.getApplicant()!=null&&scholarshipRaiseRequest.getApplicant().getId()!=null) {
					// The approval runs asynchronously, like the assignment in saveDetail, and the
					// follow-up id is returned without waiting for it.
					new Thread(
						 ()->
						{
							// A student id takes precedence; when it is missing, the request is
							// approved on the applicant route.
							if(scholarshipRaiseRequest.getStudent()!=null&&scholarshipRaiseRequest.getStudent().getId()!=null) {
								scholarshipRaiseRequestService.studentRequestApproveByLineManager(scholarshipRaiseRequest.getId());
								}	 
								else {
									scholarshipRaiseRequestService.applicantRequestApproveByLineManager(scholarshipRaiseRequest.getId());
									}
						}
						).start();
				}
				}

		}
		
		// The follow-up id is returned for every status, not only for approvals.
		return followUpDetailId;
	}

	@GET
	@Path("/findScholarshipFollowUpDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WsScholarshipFollowUpDetailsModel> findScholarshipFollowUpDetail(@QueryParam("scholarshipRaiseRequestId") Long scholarshipRaiseRequestId) throws Exception {
		// Returns the follow-up history for one raise request id.
		return scholarshipRaiseRequestService.getScholarshipRaiseDetailsByUserId(scholarshipRaiseRequestId);
	}


	@GET
	@Path("findByPbscIdByProgBatchId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findProgIdBatchIdByPbscId(@QueryParam(value = "pbscId") Long pbscId) throws Exception {
		// Works in two steps: it first resolves the program and batch ids behind pbscId, then asks
		// the service for a boolean about that program and batch pair.
		WSScholarshipProgramBatch wspbsc = scholarshipRaiseRequestService.findProgramIdBatchId(pbscId);		
		 return scholarshipRaiseRequestService.findprogbatchsc(wspbsc.getProgramId(), wspbsc.getBatchId());
	}


	@GET
	@Path("/scholarShipOfficerExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSScholarshipExecutionDetail> scholarShipOfficerExecutionDetails(@QueryParam("scholarshipRaiseRequestId") Long scholarshipRaiseRequestId) throws Exception {
		// Lists the execution details recorded by the scholarship officer for one raise request.
		return scholarshipRaiseRequestService.getScholarShipOfficerExecutionDetails(scholarshipRaiseRequestId);
	}
	
	@POST
	@Path("/saveBursaryOfficerExecutionDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveBursaryOfficerExecutionDetail(WSScholarshipExecutionDetail wsScholarshipExecutionDetail) throws Exception {
		Long scholarshipRaisRequestId = wsScholarshipExecutionDetail.getScholarshipRaiseRequest().getId();
		ScholarshipRaiseRequest scholarshipRaiseRequestTemp = scholarshipRaiseRequestService.findById(scholarshipRaisRequestId);
		// If an awardee-list setup already exists for this raise request, the save is refused, so
		// the same request cannot be executed twice.
		Boolean scholarAwardeeListSetup = scholarshipAwardeeListSetupService.checkDuplicatescholarshipAwardeeListSetup(scholarshipRaisRequestId);
		if(scholarAwardeeListSetup) {		
			throw new AcademiaApplicationException("Selected Record Already Approved",  ErrorCodeEnum.GENERIC_ERROR);
		}
		
		// Only after the duplicate check passes is the execution detail saved and its id returned.
		Long id = scholarshipRaiseRequestService.saveBursaryOfficerExecutionDetail(wsScholarshipExecutionDetail);
		
		return id;
	}
	
	@GET
	@Path("/findScholarshipByAccountingYear")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSScholarshipDetails> findScholarshipByAccountingYear(@QueryParam("accountingYearId") Long accountingYearId ,@QueryParam(value = "qry")String scholarshipNameAndCode) {
		// Filters scholarships by accounting year and by the name or code text.
		return scholarshipRaiseRequestService.findScholarshipByAccountingYear(accountingYearId,scholarshipNameAndCode);
	}

	@GET
	@Path("/findScholarshiRecordByStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findScholarshiRecordByStudentId(@QueryParam(value = "studentId") Long studentId,
			@QueryParam(value = "academyLocationId")Long academyLocationId,
			@QueryParam(value = "programId")Long programId) throws Exception {
		// Gathers scholarships from the student's raise requests first, then from nominations or
		// awards, and maps each one to id, code and name.
		List<Scholarship> scholarships = new ArrayList<>();
		List<WSNameValue> wsScholarship = new ArrayList<>();

		List<ScholarshipRaiseRequest> scholarshipRaiseRequestOfStudent = scholarshipRaiseRequestService
				.getScholarShipOfStudentBasedOnStudent(studentId,academyLocationId,programId);
		List<ScholarshipNominateOrAward> scholarshipNominateOrAwardStudents = scholarshipNominateOrAwardService
				.getScholarshipNominateOrAwardStudentBasedOnStudentId(studentId,academyLocationId,programId);
		// Null or empty results from either service simply add nothing, so a student with no
		// records gets an empty list.
		if (scholarshipRaiseRequestOfStudent != null && !scholarshipRaiseRequestOfStudent.isEmpty()) {
			for (ScholarshipRaiseRequest scholarshipRaiseRequest : scholarshipRaiseRequestOfStudent) {
				scholarships.add(scholarshipRaiseRequest.getScholarship());
			}
		}

		// Duplicates are not removed. A scholarship that was both requested and nominated appears
		// twice; for example, two requests and one nomination give three entries.
		if (scholarshipNominateOrAwardStudents != null && !scholarshipNominateOrAwardStudents.isEmpty()) {
			for (ScholarshipNominateOrAward scholarshipNominated : scholarshipNominateOrAwardStudents) {
				scholarships.add(scholarshipNominated.getScholarship());
			}
		}

		if (scholarships != null && !scholarships.isEmpty()) {
			for (Scholarship sch : scholarships) {
				WSNameValue wsName = new WSNameValue();
				wsName.setId(sch.getId());
				wsName.setCode(sch.getScholarshipCode());
				wsName.setValue(sch.getScholarshipName());
				wsScholarship.add(wsName);
			}
		}
		return wsScholarship;
	}
	
	@GET
	@Path("/findScholarshipMaxAmount")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSScholarshipDetails> findScholarshipMaxAmount(@QueryParam(value = "scholarshipId") Long scholarshipId,@QueryParam(value = "scholarshipCode")String scholarshipCode) throws Exception {
		// Looks up maximum amounts using both the scholarship id and its code.
		return scholarshipRaiseRequestService.findScholarshipMaxAmount(scholarshipId,scholarshipCode);
	}

	@GET
	@Path("/findScholarshipAccountingAwardeYears")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSScholarshipDetails> findScholarshipAwardeeByAccountingYears(@QueryParam("accountingYearId") Long accountingYearId ,@QueryParam(value = "qry")String scholarshipNameAndCode,@QueryParam("accountingYearIds") String accountingYearIds) {
		// accountingYearIds is passed to the service as a raw string, alongside the single
		// accountingYearId.
		return scholarshipRaiseRequestService.findScholarshipAwardeeByAccountingYears(accountingYearId,scholarshipNameAndCode,accountingYearIds);
	}

	@GET
	@Path("/findAllPoetMaster")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WsCostCenterAndPoetDetail> findAllPoetMaster(@QueryParam(value = "qry") String projectNumberOrName) {
		// First step of the project chain: projects matched by number or name, whose ids feed the
		// task and contract lookups below.
		return poetMasterDetailsService.findDetailsOfPoetMaster(projectNumberOrName);
	}

	@GET
	@Path("/findAllPoetMasterTaskDetailByPojectNumberId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WsCostCenterAndPoetDetail> findAllPoetMasterTaskDetailByPojectNumberId(
			@QueryParam(value = "projectNumberId") Long projectNumberId) {
		// Lists the tasks under the chosen project id.
		return poetMasterDetailsService
				.findAllPoetMasterTaskDetailByPojectNumberId(projectNumberId);
	}

	@GET
	@Path("/findAllPoetMasterContractDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WsCostCenterAndPoetDetail> findAllPoetMasterContractDetails(
			@QueryParam(value = "projectNumberId") Long projectNumberId) {
		// Lists the contracts under the chosen project id, whose ids then drive the fund-source
		// lookup.
		return poetMasterDetailsService
				.findAllPoetMasterContractDetailsByPojectNumberId(projectNumberId);
	}
	
	@GET
	@Path("/findAllPoetMasterFundSource")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WsCostCenterAndPoetDetail> findAllPoetMasterFundSource(
			@QueryParam(value = "contractNumberId") Long contractNumberId) {
		// Fund sources are keyed by contract id, not project id.
		return poetMasterDetailsService
				.findAllPoetMasterFundSourceByContractId(contractNumberId);
	}
	
	@GET
	@Path("/findAllExpenditureType")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExpenditureType() {
		// Every expenditure type row is mapped to id, item code and item value. An empty table
		// yields an empty list.
		List<ExpenditureType> expenditureTypes = expenditureTypeService.findAll();
		List<WSNameValue> listOfExpenditureType = new ArrayList<>();
		expenditureTypes.stream().forEach(action->{
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setId(action.getId());
			wSNameValue.setCode(action.getItemCode());
			wSNameValue.setValue(action.getItemValue());
			listOfExpenditureType.add(wSNameValue);
		});
		
		return listOfExpenditureType;
	}
	
	@GET
	@Path("/findAllExpenditureOrganization")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExpenditureOrganization() {
		// Same mapping as findAllExpenditureType, applied to expenditure organizations.
		List<ExpenditureOrganization> expenditureOrganizations = expenditureOrganizationService.findAll();
		List<WSNameValue> listOfexpenditureOrganizations = new ArrayList<>();
		
		expenditureOrganizations.stream().forEach(action->{
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setId(action.getId());
			wSNameValue.setCode(action.getItemCode());
			wSNameValue.setValue(action.getItemValue());
			listOfexpenditureOrganizations.add(wSNameValue);
		});
		return listOfexpenditureOrganizations;
	}
	
	@PUT
	@Path("/rejectScholorshipRequestById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String rejectScholorshipRequestById(@QueryParam("id") String id){
	// id must be a comma-separated list of whole numbers, so "3,7" becomes [3, 7]. Text with
	// spaces or non-digits, such as "3, 7", throws NumberFormatException before any request is
	// rejected.
	List<Long> Ids = Arrays.stream(id.split(",")).map(Long::parseLong).collect(Collectors.toList());
		scholarshipRaiseRequestService.rejectScholorshipRequestById(Ids);
		// "Success" is returned whenever the service call finishes without throwing.
		return "Success" ;
	}
	
	@GET
	@Path("/isScholarShipActive")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isScholarshipActive (@QueryParam("raiseRequestId") Long raiseRequestId) {
		// Answers whether the scholarship behind the given raise request id is active, as decided
		// by the service.
		return scholarshipRaiseRequestService.isSchorshipActive(raiseRequestId);
	}

}
