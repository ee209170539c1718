/*
 * Exposes REST endpoints for students' requests to join committees under a membership type, and
 * for approvers to search, approve or reject those requests. Lookup endpoints feed the request
 * form: requester details from the student's admissions, committees reachable through the
 * student's active admissions, membership types, amounts and whether a type auto-approves. create
 * and approveOrReject share the same follow-up once a request ends up approved. Either a new
 * participant is created or the existing one gets an additional membership type or a replaced
 * definition, and a bill is raised where the branch calls for it. Service lookups are the only
 * shared state.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.CommitteeServiceRequestApprovalEnum;
import in.oblaro.academia.common.model.CommiteeRequestDetails;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCommitteeRequest;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AdditionalMembershipType;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CommitteeAcademyLocation;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.entity.CommitteeRaiseRequest;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdditionalMembershipTypeService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CommitteeAcademyLocationService;
import in.oblaro.academia.server.service.CommitteeParticipantService;
import in.oblaro.academia.server.service.CommitteeRaiseRequestService;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.MemberShipDefinationService;
import in.oblaro.academia.server.service.MembershipTypeService;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
 * Jersey resource registered as a Spring component, so the autowired services below are injected
 * before any request is served. Every endpoint needs the COREERP authority except
 * findRequestIdByStudentId, which also admits APPLICANT and PUBLIC. The mapper used in create is
 * not declared here and comes from BaseServiceRequestResource.
 */
@Component
@Path("/commiteeServiceRequest")
@Api(value = "Service Request")
public class CommiteeServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private CommitteeService committeeService;
	@Autowired
	MemberShipDefinationService memberShipDefinationService;
	@Autowired
	CommitteeAcademyLocationService committeeAcademyLocationService;
	@Autowired
	CommitteeRaiseRequestService committeeRaiseRequestService;
	@Autowired
	MembershipTypeService membershipTypeService;
	@Autowired
	private CommitteeParticipantService committeeParticipantService;
	@Autowired
	private AdditionalMembershipTypeService additionalMembershipTypeService;

	@GET
	@Path("/findStudentRequesterDetailsForCommitee")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public CommiteeRequestDetails findStudentRequesterDetailsForCommitee(
			@ApiParam(value = "Id") @QueryParam(value = "id") Long studentId) {

		// Starts empty, so a student with no admissions at the logged-in location gets blank lists
		// and no contact fields.
		CommiteeRequestDetails reuqesterDetails = new CommiteeRequestDetails();

		// Admissions are limited to the caller's own academy location, not taken from a request
		// parameter.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> academyLocationIdList = new ArrayList<Long>();
		academyLocationIdList.add(academyLocationId);

		List<Admission> admissions = admissionService.findAllAdmissionsByAL(studentId, academyLocationIdList);

		// One entry is added per admission with no de-duplication, so two admissions in the same
		// program yield "BSc,BSc" after joining.
		List<String> programList = new ArrayList<String>();
		List<String> batchList = new ArrayList<String>();
		List<String> seatTypeList = new ArrayList<String>();
		List<String> admissionCodesList = new ArrayList<String>();
		Date batchendDate = null;
		Date admissionDate = null;
		Date admissionRecentDate = null;

		// Seeds the running maximum with the first admission's date, so the loop below leaves the
		// latest admission date here.
		if (admissions != null && admissions.size() > 0) {
			admissionRecentDate = admissions.get(0).getAdmissionDate();
		}

		for (Admission admission : admissions) {

			Batch batch = admission.getBatch();

			// Overwritten on each pass, so the result is the till date of the last admission in
			// list order, not the latest date.
			batchendDate = batch.getTillDate();
			programList.add(batch.getProgram().getProgramNameToBePrint());
			batchList.add(batch.getBatchName());
			admissionCodesList.add(admission.getCode());
			seatTypeList.add(admission.getProgramBatchSeatConfiguration().getSeatType().getSeatCode());
			admissionDate = admission.getAdmissionDate();
			// Keeps the later date. For example, dates Jan 5 then Mar 2 move the value to Mar 2,
			// and a later Feb 1 does not replace it.
			if (admissionRecentDate.compareTo(admissionDate) < 0) {
				admissionRecentDate = admissionDate;
			}
		}

		// Contact and student fields come from the first admission only, since all admissions here
		// belong to the same student id.
		if (admissions.size() > 0) {
			Admission admission = admissions.get(0);

			Student student = admission.getStudent();

			Person person = student.getPerson();

			reuqesterDetails.setEmailId(person.getEmailId());
			reuqesterDetails.setMobileNumber(person.getMobileNumber());
			reuqesterDetails.setStudentCode(student.getCode());
			reuqesterDetails.setPrintName(person.getPrintName());

		}

		// Each list goes to the client as one comma-joined string in admission order, for example
		// "B1,B2" for two batches.
		reuqesterDetails.setProgramList(String.join(",", programList));
		reuqesterDetails.setAdmissionCodeList(String.join(",", admissionCodesList));
		reuqesterDetails.setBatchList(String.join(",", batchList));
		reuqesterDetails.setSeatTypeList(String.join(",", seatTypeList));
		reuqesterDetails.setBatchEndDate(batchendDate);
		// Left unset when there were no admissions, so the field keeps whatever
		// CommiteeRequestDetails defaults to.
		if (admissionRecentDate != null) {
			reuqesterDetails.setAdmissionDate(admissionRecentDate);
		}

		// With exactly one admission this sets the same date the loop already chose.
		if (admissions != null && admissions.size() == 1) {

			reuqesterDetails.setAdmissionDate(admissions.get(0).getAdmissionDate());

		}

		return reuqesterDetails;

	}

	@GET
	@Path("/findComitteeName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public List<WSNameValue> findComitteeName(@ApiParam(value = "Id") @QueryParam(value = "studentId") Long studentId,
	                                          @QueryParam(value = "academyLocationId") Long academyLocationId) {

		// Builds the committees a student can request, reached through the seat configurations of
		// the student's active admissions.
		List<WSNameValue> wsCommiteeList = new ArrayList<WSNameValue>();

		List<Admission> admissionList = admissionService.findActiveAdmissionDetailsByStudentId(studentId);

		// Collects one program-batch-seat configuration id per active admission. These ids select
		// the committee-location links below.
		List<Long> pbsList = new ArrayList<Long>();

		for (Admission adm : admissionList) {

			pbsList.add(adm.getProgramBatchSeatConfiguration().getId());

		}
		
		List<CommitteeAcademyLocation> committeeAcademyLocationList = committeeAcademyLocationService
				.fidallbyPBSId(pbsList, academyLocationId);

		// Several location links can point to the same committee. Only the first link per
		// committee id is kept, and the service's order is preserved. For example, links to
		// committees 7, 9, 7 give two entries, 7 then 9.
		Set<Long> duplicateCheck = new HashSet<Long>();

		for (CommitteeAcademyLocation cAL : committeeAcademyLocationList) {
			if (duplicateCheck.contains(cAL.getCommittee().getId())) {
				continue;
			}

			duplicateCheck.add(cAL.getCommittee().getId());
			WSNameValue wsCommitee = new WSNameValue();

			wsCommitee.setId(cAL.getCommittee().getId());
			wsCommitee.setCode(cAL.getCommittee().getCommitteeCode());
			wsCommitee.setValue(cAL.getCommittee().getCommitteeName());
			wsCommiteeList.add(wsCommitee);

		}

		return wsCommiteeList;

	}
	
	@GET
	@Path("/findMembershipType")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public List<WSNameValue> findMembershipType(@ApiParam(value = "Id") @QueryParam(value = "committeeId") Long committeeId) {
		// Returns one entry per membership definition of the committee. If two definitions share a
		// type, that type appears twice.
		List<WSNameValue> wsMembershipTypeList = new ArrayList<WSNameValue>();
		List<MemberShipDefination> memberships = memberShipDefinationService
				.findMembershipByCommitteeId(committeeId);
		for (MemberShipDefination membership : memberships) {
			WSNameValue wsMembershipType = new WSNameValue();
			wsMembershipType.setId(membership.getMembershipType().getId());
			wsMembershipType.setCode(membership.getMembershipType().getCode());
			wsMembershipType.setValue(membership.getMembershipType().getValue());
			wsMembershipTypeList.add(wsMembershipType);
		}
		return wsMembershipTypeList;
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSCommitteeRequest wsCommitteeRequest) {
		// Maps the posted request into the entity. The student, committee and membership type
		// references must be present, because their ids are read right away.
		CommitteeRaiseRequest raiseRequest = mapper.map(wsCommitteeRequest, CommitteeRaiseRequest.class);

		// Return codes: -2 means the student already holds this membership or has an approved
		// request for it, and -1 means a matching request is still pending. Otherwise the id of
		// the new request is returned. This first check finds a participant already registered
		// with this exact type.
		CommitteeParticipant participant = committeeParticipantService.findByParticipantUserId(raiseRequest.getStudentId().getId(),raiseRequest.getCommitteeId().getId(),raiseRequest.getMembershipTypeId().getId());
		
		if(participant!=null) {
			return -2L;
		}
		
		// Gathers every participant row of the student in this committee, so their additional
		// membership types can be checked as well.
		List<CommitteeParticipant> participantList = committeeParticipantService.findListByParticipantUserId(raiseRequest.getStudentId().getId(), raiseRequest.getCommitteeId().getId());
		List<Long> participantIdList = new ArrayList<>();
		for(CommitteeParticipant participantObj : participantList) {
			participantIdList.add(participantObj.getId());
		}
		
		List<AdditionalMembershipType> additionalMembershipTypeList = new ArrayList<>();
		// The additional-type lookup runs only when there is at least one participant id, which
		// avoids a query with an empty id list.
		if(!participantIdList.isEmpty()) {
			additionalMembershipTypeList = additionalMembershipTypeService.findAdditionalMembershipTypeList(participantIdList);
		}
		
		// Holding the requested type as an additional membership counts the same as holding it as
		// the main one.
		for(AdditionalMembershipType additionalMembership : additionalMembershipTypeList) {
			
			if(additionalMembership.getAdditionalMembershipType().getId().equals(raiseRequest.getMembershipTypeId().getId())) {
				return -2L;
			}
			
		}
		
		
		
		// Scans all earlier requests of the student, with no status filter. Only those with the
		// same committee and type matter. A rejected or other-status match does not block a new
		// request.
		List<CommitteeRaiseRequest> committeeRaiseRequestList = committeeRaiseRequestService
				.findAllRequestsByStudentId(raiseRequest.getStudentId().getId(), null);
		for (CommitteeRaiseRequest committeeRaiseRequest : committeeRaiseRequestList) {
			if (committeeRaiseRequest.getCommitteeId().getId().equals(raiseRequest.getCommitteeId().getId())
					&& committeeRaiseRequest.getMembershipTypeId().getId()
							.equals(raiseRequest.getMembershipTypeId().getId())) {
				if (CommitteeServiceRequestApprovalEnum.PENDING.getCodeName()
						.equals(committeeRaiseRequest.getApprovalStatus())) {
					return -1L;
				} else if (CommitteeServiceRequestApprovalEnum.APPROVED.getCodeName()
						.equals(committeeRaiseRequest.getApprovalStatus())) {
					return -2L;
				}
			}
		}

		// The client's requested status must be an enum constant name, or valueOf throws. A null
		// status throws as well.
		CommitteeServiceRequestApprovalEnum requestedStatus = CommitteeServiceRequestApprovalEnum
				.valueOf(raiseRequest.getApprovalStatus());
		// A client may ask for APPROVED directly. This is honoured only when the committee's
		// definition for the type exists and its auto-approve flag is TRUE. Otherwise the status
		// drops to PENDING. Any other requested status is stored unchanged.
		if (requestedStatus == CommitteeServiceRequestApprovalEnum.APPROVED) {
			MemberShipDefination requestedDefination = memberShipDefinationService.findByMembershipTypeId(
					raiseRequest.getMembershipTypeId().getId(), raiseRequest.getCommitteeId().getId());
			if (requestedDefination == null || !Boolean.TRUE.equals(requestedDefination.getIsAutoApprove())) {
				requestedStatus = CommitteeServiceRequestApprovalEnum.PENDING;
			}
		}
		raiseRequest.setApprovalStatus(requestedStatus.toString());
		// The request row is saved before the participant and billing steps, and failures in those
		// steps do not change the returned id.
		Long id = committeeRaiseRequestService.create(raiseRequest);

		// Exceptions from the follow-up steps are printed and swallowed, so the caller still gets
		// the id of the saved request.
		try {
			if (id != null) {
				
				// Decides whether the type is added beside an existing membership rather than
				// replacing it. The result is unboxed below, so the service must return non-null.
				Boolean isAdditionalMembership = memberShipDefinationService.isAdditionalMembershipType(raiseRequest.getCommitteeId().getId(), raiseRequest.getMembershipTypeId().getId());
				
				// Only an approved request creates or changes participation. A pending request
				// waits for approveOrReject.
				if (CommitteeServiceRequestApprovalEnum.APPROVED.getCodeName().equals(raiseRequest.getApprovalStatus())) {
					// 0. Checking if already a participant or not(and an additional membership type)
					CommitteeParticipant existingParticipant = committeeParticipantService
							.findByParticipantUserId(raiseRequest.getStudentId().getId(), raiseRequest.getCommitteeId().getId(), null);
					
					// Looked up once and used for both the additional-membership record and the
					// replaced definition below.
					MemberShipDefination memDef = memberShipDefinationService.findByMembershipTypeId(raiseRequest.getMembershipTypeId().getId(), raiseRequest.getCommitteeId().getId());
					
					// An existing participant in this committee is found with the membership type
					// argument left null.
					if(existingParticipant != null) {
						// 1. Participant update
						if(isAdditionalMembership) {
							// Records the extra type against the existing participant. The
							// participant and type are referenced by id-only objects rather than
							// loaded entities.
							AdditionalMembershipType additionalMembership = new AdditionalMembershipType();

							additionalMembership.setMembershipDefination(memDef);
							
							CommitteeParticipant comParticipant = new CommitteeParticipant();
							comParticipant.setId(existingParticipant.getId());
							
							additionalMembership.setCommitteeParticipant(comParticipant);
							
							MembershipType memType = new MembershipType();
							memType.setId(raiseRequest.getMembershipTypeId().getId());
							
							additionalMembership.setAdditionalMembershipType(memType);
							
							additionalMembershipTypeService.create(additionalMembership);
							
							// The bill for an additional type is raised through the request
							// service and keyed by participant, definition and type.
							committeeRaiseRequestService.generateBillForParticipant(existingParticipant.getId(), memDef, raiseRequest.getMembershipTypeId().getId());
						}
						else {
							// A non-additional type replaces the participant's membership
							// definition, and a new bill is raised for it.
							existingParticipant.setMembershipDefination(memDef);
							Long billId = committeeParticipantService.createBillForCommitteeParticipant(existingParticipant.getId(), memDef);
							// A bill is attached only when the returned id is positive. A zero or
							// negative result leaves the bill header unchanged. The service must
							// not return null here, because the comparison unboxes it.
							if(billId > 0) {
								BillHeader bh = new BillHeader();
								bh.setId(billId);
								existingParticipant.setBillHeader(bh);
							}
							// Saves the new definition and any bill link together.
							committeeParticipantService.update(existingParticipant);
						}
					}
					else {
						// 1. Participant update
						Long participantId = committeeRaiseRequestService.committeeParticipantUpdate(wsCommitteeRequest);
						
						// Generate Bill
						if(!isAdditionalMembership) {
							// A new participant is billed only for a main membership. An
							// additional one gets no bill in this branch. Null is passed as the
							// definition.
							Long billId = committeeParticipantService.createBillForCommitteeParticipant(participantId, null);
							if(billId > 0) {
								BillHeader bh = new BillHeader();
								bh.setId(billId);
								// Reloads the participant created just above so the bill link is
								// saved onto the persisted row.
								CommitteeParticipant comParticipant = committeeParticipantService.findById(participantId);
								comParticipant.setBillHeader(bh);
								committeeParticipantService.update(comParticipant);
							}
						}
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	@GET
	@Path("/searchCommitteeGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCommitteeRequest.class)
	public GridData<WSCommitteeRequest> findAllGridData(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "membershipTypeId") Long membershipTypeId,
			@QueryParam(value = "committeeId") Long committeeId, @QueryParam(value = "studentId") Long studentId,
			@QueryParam(value = "startDate") String startDate,
			@QueryParam(value = "approvalStatus") String approvalStatus, @QueryParam(value = "endDate") String endDate,
			@QueryParam(value = "id") Long id, @QueryParam(value = "isAdmin") Boolean isAdmin, 
			@QueryParam(value = "approverId") Long approverId) {

		// Builds the paging and sort criteria passed through to the service queries.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		Date fromDate = null;
		// Empty or missing date strings mean no date bound. Non-empty ones are parsed by DAOUtil
		// in its own format.
		if (startDate != null && !startDate.equals("")) {
			fromDate = DAOUtil.stringToDateConvertion(startDate);
		}
		Date toDate = null;
		if (endDate != null && !endDate.equals("")) {
			toDate = DAOUtil.stringToDateConvertion(endDate);
		}

		List<CommitteeRaiseRequest> committeeRaiseRequestList = null;

		// Three cases. Admin searches without an approver filter. A non-admin is scoped to
		// approverId, and the query depends on whether a membership type was given. When isAdmin
		// is absent, the approver filter is still applied.
		if (isAdmin != null) {
			if (isAdmin) {
				committeeRaiseRequestList = committeeRaiseRequestService.findAllRequests(id, studentId, committeeId,
						membershipTypeId, approvalStatus, fromDate, toDate, null, dataListCriteria);
			} else {
				if (membershipTypeId != null) {
					committeeRaiseRequestList = committeeRaiseRequestService.findAllRequests(id, studentId,
							committeeId, membershipTypeId, approvalStatus, fromDate, toDate, approverId,
							dataListCriteria);
				} else {
					// With no membership type given, the non-admin search goes through the
					// membership-type-based query with a null type.
					committeeRaiseRequestList = committeeRaiseRequestService.findAllRequestsByMembershipType(id,
							studentId, committeeId, null, approvalStatus, fromDate, toDate, approverId,
							dataListCriteria);
				}

				// Only the non-admin queries fall back to an empty list on null. The other
				// branches rely on the service returning a list.
				if (committeeRaiseRequestList == null) {
					committeeRaiseRequestList = new ArrayList<CommitteeRaiseRequest>();
				}
			}
		} else {
			committeeRaiseRequestList = committeeRaiseRequestService.findAllRequests(id, studentId, committeeId,
					membershipTypeId, approvalStatus, fromDate, toDate, approverId, dataListCriteria);
		}

		List<WSCommitteeRequest> wsRaisRequestList = new ArrayList<WSCommitteeRequest>();
		// Flattens each entity into the web shape. Nested references become id/code/value triples
		// and are left null when the entity has none.
		for (CommitteeRaiseRequest raiseRequest : committeeRaiseRequestList) {
			WSCommitteeRequest wsRaiseRequest = new WSCommitteeRequest();
			wsRaiseRequest.setId(raiseRequest.getId());
			wsRaiseRequest.setApprovalStatus(raiseRequest.getApprovalStatus());
			if (raiseRequest.getCommitteeId() != null) {
				WSNameValue commiteeId = new WSNameValue();
				commiteeId.setId(raiseRequest.getCommitteeId().getId());
				commiteeId.setCode(raiseRequest.getCommitteeId().getCommitteeCode());
				commiteeId.setValue(raiseRequest.getCommitteeId().getCommitteeName());
				wsRaiseRequest.setCommitteeId(commiteeId);
			}
			wsRaiseRequest.setDescription(raiseRequest.getDescription());
			wsRaiseRequest.setEmail(raiseRequest.getEmail());
			if (raiseRequest.getEnteredBy() != null) {
				WSNameValue enteredBy = new WSNameValue();
				enteredBy.setId(raiseRequest.getEnteredBy().getId());
				enteredBy.setCode(raiseRequest.getEnteredBy().getCode());
				enteredBy.setValue(raiseRequest.getEnteredBy().getPrintName());
				wsRaiseRequest.setEnteredBy(enteredBy);
			}
			wsRaiseRequest.setIntakeList(raiseRequest.getIntakeList());
			wsRaiseRequest.setMembershipAmount(raiseRequest.getMembershipAmount());
			if (raiseRequest.getMembershipTypeId() != null) {
				WSNameValue memberShipType = new WSNameValue();
				memberShipType.setId(raiseRequest.getMembershipTypeId().getId());
				memberShipType.setCode(raiseRequest.getMembershipTypeId().getCode());
				memberShipType.setValue(raiseRequest.getMembershipTypeId().getValue());
				wsRaiseRequest.setMembershipTypeId(memberShipType);
			}
			wsRaiseRequest.setMobileNo(raiseRequest.getMobileNo());
			wsRaiseRequest.setProgramList(raiseRequest.getProgramList());
			if (raiseRequest.getRequestAssignTo() != null) {
				WSNameValue requestAssignTo = new WSNameValue();
				requestAssignTo.setId(raiseRequest.getRequestAssignTo().getId());
				requestAssignTo.setCode(raiseRequest.getRequestAssignTo().getCode());
				requestAssignTo.setValue(raiseRequest.getRequestAssignTo().getPrintName());
				wsRaiseRequest.setRequestAssignTo(requestAssignTo);
			}
			wsRaiseRequest.setRequestDate(raiseRequest.getRequestDate());
			wsRaiseRequest.setRequesterName(raiseRequest.getRequesterName());
			wsRaiseRequest.setSeatTypeList(raiseRequest.getSeatTypeList());
			if (raiseRequest.getStudentId() != null) {
				WSNameValue student = new WSNameValue();
				student.setId(raiseRequest.getStudentId().getId());
				student.setCode(raiseRequest.getStudentId().getCode());
				student.setValue(raiseRequest.getStudentId().getPrintName());
				wsRaiseRequest.setStudentId(student);
			}
			wsRaisRequestList.add(wsRaiseRequest);
		}

		// The total passed to pagination is the size of the list the service returned. page must
		// be supplied, because it is unboxed with intValue.
		Long totalCount = (long) wsRaisRequestList.size();
		GridData<WSCommitteeRequest> data = new GridData<WSCommitteeRequest>();
		data.customPagination(page.intValue(), totalCount.intValue(), wsRaisRequestList, limit);
		return data;

	}

	@GET
	@Path("/getMemberTypesByApprover")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getMemberTypesByApprover(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "approverId") Long approverId,
			@QueryParam(value="isAdmin") Boolean isAdmin) {

		List<WSNameValue> wsMembershipList = new ArrayList<WSNameValue>();
		// Admins get every membership type, whatever approver is passed.
		if(Boolean.TRUE.equals(isAdmin)) {
			List<MembershipType> membershipListForAdmin = membershipTypeService.findAll();
			
			for(MembershipType memType : membershipListForAdmin) {
				WSNameValue membership = new WSNameValue();
				membership.setId(memType.getId());
				membership.setCode(memType.getCode());
				membership.setValue(memType.getValue());
				wsMembershipList.add(membership);
			}
			
			return wsMembershipList;
		}
		// For non-admins there is one entry per request assigned to the approver, so a type shared
		// by several requests repeats.
		List<CommitteeRaiseRequest> committeeRequests = committeeRaiseRequestService
				.findAllRequestsByApproverId(approverId);

		for (CommitteeRaiseRequest request : committeeRequests) {
			WSNameValue membership = new WSNameValue();
			membership.setId(request.getMembershipTypeId().getId());
			membership.setCode(request.getMembershipTypeId().getCode());
			membership.setValue(request.getMembershipTypeId().getValue());
			wsMembershipList.add(membership);
		}

		return wsMembershipList;
	}

	/**
	 * Despite the method name, this endpoint returns the students of requests matching a
	 * membership type and a name or code filter. It overloads the method above by its parameter
	 * list.
	 */
	@GET
	@Path("/getStudentByMembershipTypeId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getMemberTypesByApprover(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "membershipTypeId") Long membershipTypeId,
			@QueryParam(value = "studentNameOrCode") String studentNameOrCode) {

		List<CommitteeRaiseRequest> committeeRaiseRequestList = committeeRaiseRequestService
				.findRequestsByMembershipTypeAndStudentName(membershipTypeId, studentNameOrCode);

		List<WSNameValue> wsStudentList = new ArrayList<WSNameValue>();
		// One entry per matching request, so a student with several matching requests appears more
		// than once.
		for (CommitteeRaiseRequest raiseRequest : committeeRaiseRequestList) {

			WSNameValue wsStudent = new WSNameValue();
			wsStudent.setId(raiseRequest.getStudentId().getId());
			wsStudent.setCode(raiseRequest.getStudentId().getCode());
			wsStudent.setValue(raiseRequest.getStudentId().getPrintName());
			wsStudentList.add(wsStudent);
		}

		return wsStudentList;
	}

	@GET
	@Path("/findRequestIdByStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findRequestIdByStudentId(@QueryParam(value = "studentId") Long studentId) {
		// Id and value both hold the same number, with value as its decimal text. For example, 42
		// becomes value "42".
		List<WSNameValue> wsrequestList = new ArrayList<WSNameValue>();
		List<Long> committee = committeeService.findRequestIdByStudentId(studentId);
		for (Long committeeList : committee) {
			WSNameValue wsRequest = new WSNameValue();
			wsRequest.setId(committeeList);
			wsRequest.setValue(Long.toString(committeeList));
			wsrequestList.add(wsRequest);
		}
		return wsrequestList;

	}

	@GET
	@Path("/getMembershipAmountByMembershipType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Double getMembershipAmountByMembershipType(@QueryParam(value = "committeeId") Long committeeId,
			@QueryParam(value = "membershipTypeId") Long membershipTypeId) {

		// Several definitions may match, so their amounts are summed.
		List<Double> amountList = memberShipDefinationService.findMembershipAmountByMembershipTypeId(membershipTypeId,
				committeeId);

		// Null amounts are skipped. For example, [100.0, null, 50.0] sums to 150.0.
		Double totleAmt = 0d;

		if (amountList != null && !amountList.isEmpty()) {
			for (Double amount : amountList) {
				if (amount != null) {
					totleAmt = totleAmt + amount;
				}

			}
		}

		// A zero total, whether from no rows or only nulls and zeros, is returned as null rather
		// than 0.0.
		if (totleAmt != 0d) {
			return totleAmt;
		}

		return null;
	}

	@POST
	@Path("/approveCommitteeRequest")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long approveCommitteeRequest(WSNameValue approveRequest) {

		// Returns 0 after updating, or -1 when the body is missing or no request has that id. The
		// code field must name an enum constant, or valueOf throws.
		if (approveRequest != null) {
			CommitteeRaiseRequest committeeRaiseRequest = committeeRaiseRequestService.findById(approveRequest.getId());
			if (committeeRaiseRequest == null) {
				return -1L;
			}
			// Only the status changes here. None of the participant or billing steps that
			// approveOrReject runs happen on this path.
			committeeRaiseRequest
					.setApprovalStatus(CommitteeServiceRequestApprovalEnum.valueOf(approveRequest.getCode()).toString());
			committeeRaiseRequestService.update(committeeRaiseRequest);
			return 0L;
		}

		return -1L;
	}

	@GET
	@Path("/isAutoApprove")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public WSNameValue isAutoApprove(@QueryParam(value = "membershipTypeId") Long membershipTypeId,
			@QueryParam(value = "committeeId") Long committeeId) {

		MemberShipDefination membershipDef = memberShipDefinationService.findByMembershipTypeId(membershipTypeId,
				committeeId);

		WSNameValue approverDetails = new WSNameValue();

		// Value is "true" or "false" as text. When false, id and code carry the approving user's
		// id and print name. No matching definition returns null.
		if (membershipDef != null) {
			if (membershipDef.getIsAutoApprove()) {
				approverDetails.setValue("true");
			} else {
				approverDetails.setValue("false");
				approverDetails.setId(membershipDef.getUser().getId());
				approverDetails.setCode(membershipDef.getUser().getPrintName());
			}
			return approverDetails;
		}
		return null;

	}

	@PUT
	@Path("/approveOrReject")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Boolean.class)
	public Boolean approveOrReject(@QueryParam(value = "requestIds") String requestIds,
			@QueryParam(value = "approvalStatus") String approvalStatus) {
		// Both parameters are required. Otherwise nothing changes and false is returned.
		if (requestIds != null && approvalStatus != null) {
			// Ids must be plain digits separated by commas. "12,15" gives [12, 15], while a space
			// or empty part makes parseLong throw.
			List<Long> ids = Arrays.stream(requestIds.split(",")).map(Long::parseLong).collect(Collectors.toList());
			List<CommitteeRaiseRequest> committeeRaiseRequestList = new ArrayList<>();
			for (Long requestId : ids) {
				CommitteeRaiseRequest committeeRaiseRequest = committeeRaiseRequestService.findById(requestId);
				// Unknown ids and requests already in the target status are skipped. Re-sending an
				// approval therefore does not repeat the participant and billing steps for those
				// requests.
				if (committeeRaiseRequest != null && !CommitteeServiceRequestApprovalEnum.valueOf(approvalStatus).toString()
						.equals(committeeRaiseRequest.getApprovalStatus())) {
					committeeRaiseRequest
							.setApprovalStatus(CommitteeServiceRequestApprovalEnum.valueOf(approvalStatus).toString());
					committeeRaiseRequestList.add(committeeRaiseRequest);
				}
			}
			// All changed statuses are saved in one call before any participant work, so they stay
			// saved even if a later step fails.
			committeeRaiseRequestService.updateAll(committeeRaiseRequestList);
			
			// Failures here are printed and swallowed, and the method still returns true.
			try {
				for (CommitteeRaiseRequest crRequest : committeeRaiseRequestList) { 
					// Only approved requests go through the same participant and bill steps as in
					// create. Other target statuses end after the status update.
					if (CommitteeServiceRequestApprovalEnum.APPROVED.getCodeName().equals(crRequest.getApprovalStatus())) {
						Boolean isAdditionalMembership = memberShipDefinationService.isAdditionalMembershipType(crRequest.getCommitteeId().getId(), crRequest.getMembershipTypeId().getId());
						
						// 0. Checking if already a participant or not(and an additional membership type)
						CommitteeParticipant existingParticipant = committeeParticipantService
								.findByParticipantUserId(crRequest.getStudentId().getId(), crRequest.getCommitteeId().getId(), null);
						
						MemberShipDefination memDef = memberShipDefinationService.findByMembershipTypeId(crRequest.getMembershipTypeId().getId(), crRequest.getCommitteeId().getId());
						
						if(existingParticipant != null) {
							
							// 1. Participant update
							if(isAdditionalMembership) {
								AdditionalMembershipType additionalMembership = new AdditionalMembershipType();

								additionalMembership.setMembershipDefination(memDef);
								
								CommitteeParticipant comParticipant = new CommitteeParticipant();
								comParticipant.setId(existingParticipant.getId());
								
								additionalMembership.setCommitteeParticipant(comParticipant);
								
								MembershipType memType = new MembershipType();
								memType.setId(crRequest.getMembershipTypeId().getId());
								
								additionalMembership.setAdditionalMembershipType(memType);
								
								additionalMembershipTypeService.create(additionalMembership);
								
								committeeRaiseRequestService.generateBillForParticipant(existingParticipant.getId(), memDef, crRequest.getMembershipTypeId().getId());
							}
							else {
								existingParticipant.setMembershipDefination(memDef);
								Long billId = committeeParticipantService.createBillForCommitteeParticipant(existingParticipant.getId(), memDef);
								if(billId > 0) {
									BillHeader bh = new BillHeader();
									bh.setId(billId);
									existingParticipant.setBillHeader(bh);
								}
								committeeParticipantService.update(existingParticipant);
							}
						}
						else {
							// The participant service takes the web request shape, so one is
							// rebuilt holding only the committee, type and student ids.
							WSNameValue committeeId = new WSNameValue();
							WSNameValue membershipTypeId = new WSNameValue();
							WSNameValue studentId = new WSNameValue();
							
							committeeId.setId(crRequest.getCommitteeId().getId());
							membershipTypeId.setId(crRequest.getMembershipTypeId().getId());
							studentId.setId(crRequest.getStudentId().getId());
							
							WSCommitteeRequest wsRaiseRequest = new WSCommitteeRequest();
							wsRaiseRequest.setCommitteeId(committeeId);
							wsRaiseRequest.setMembershipTypeId(membershipTypeId);
							wsRaiseRequest.setStudentId(studentId);
							
							// 1. Participant update
							Long participantId = committeeRaiseRequestService.committeeParticipantUpdate(wsRaiseRequest);
							
							// Generate Bill
							if(!isAdditionalMembership) {
								Long billId = committeeParticipantService.createBillForCommitteeParticipant(participantId, null);
								if(billId > 0) {
									BillHeader bh = new BillHeader();
									bh.setId(billId);
									CommitteeParticipant comParticipant = committeeParticipantService.findById(participantId);
									comParticipant.setBillHeader(bh);
									committeeParticipantService.update(comParticipant);
								}
							}
						}
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			

			// True means the parameters were present, even if no request changed.
			return true;
		}

		return false;

	}

}
