/*
 * Turns incoming complaint web payloads into stored complaints, looks up one complaint with the
 * requester's contact details, records execution details, and serves a paged complaint report.
 * save maps the payload to an entity and adjusts requester, status, stage, assignee and, for
 * students, their current admission, program, batch and section before handing it to
 * ComplaintService. findByRequestId picks the staff, student or parent service from the requester
 * type to fetch contact data. All mapping between wire objects and entities goes through the
 * shared Dozer mapper.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ComplaintAgainst;
import in.oblaro.academia.common.enumeration.ComplaintBy;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaint;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaintModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.Complaint;
import in.oblaro.academia.server.servicerequest.entity.ComplaintDetail;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSetting;
import in.oblaro.academia.server.servicerequest.service.ComplaintService;
import in.oblaro.academia.server.servicerequest.service.ComplaintTypeSettingService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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

@Component
@Path(value = "/complaint")
@Api(value = "Complaint")
public class ComplaintResource extends BaseServiceRequestResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ComplaintService complaintService;
	@Autowired
	private ComplaintTypeSettingService complaintTypeSettingService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private ParentService parentService;
	@Autowired
	private StaffService staffService;

	@SuppressWarnings("unused")
	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;

	/**
	 * Saves a new complaint and returns the result of ComplaintService.create. The payload's
	 * detail and complaint type setting must be present, because both are read without null
	 * checks.
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Complaint") WSComplaint wsComplaint) {
		Complaint complaint = mapper.map(wsComplaint, Complaint.class);
		ComplaintDetail detail = complaint.getDetail();
		// The language name is read from the payload before the entity is changed, so it can be
		// put back on non-student details near the end of save.
		String alName = wsComplaint.getDetail().getAlName();
		if (complaint.getDetail().getComplaintBy() != ComplaintBy.STUDENT) {
			if (detail.getComplainant() != null) {
				detail.setComplainant(detail.getComplainant());
			}
		}
		complaint.setRequesterType(RequesterType.STAFF);
		if (complaint.getDueDate() == null) {
			complaint.setDueDate(new Date());
		}
		// The && operators bind tighter than ||, so the requester is cleared for OTHERS with a
		// complainant, or PARENTS with a complainant. For example, PARENTS with no complainant
		// keeps its requester.
		if (complaint.getDetail().getComplaintBy() == ComplaintBy.OTHERS
				&& complaint.getDetail().getComplainant() != null
				|| complaint.getDetail().getComplaintBy() == ComplaintBy.PARENTS
						&& complaint.getDetail().getComplainant() != null) {
			complaint.setRequester(null);
		}
		// The requester type follows whoever filed the complaint. A ComplaintBy value with no
		// branch in getRequesterType gives null here.
		complaint.setRequesterType(getRequesterType(complaint.getDetail().getComplaintBy()));
		if (complaint.getDetail().getAgainst() == ComplaintAgainst.NOT_APPLICABLE) {

			complaint.getDetail().setComplaintAgainstPerson(null);
		}

		ComplaintDetail complaintDetail = complaint.getDetail();
		// Links the detail back to its owning complaint so the two refer to each other before
		// create is called.
		if (complaintDetail != null) {
			complaintDetail.setServiceRequest(complaint);
		}
		Long settingId = complaint.getComplaintTypeSetting().getId();
		ComplaintTypeSetting complaintTypeSetting = complaintTypeSettingService.findById(settingId);

		// If the type setting has a default assignee, the complaint starts as ASSIGNED in stage
		// INITIATED. Otherwise it starts as SUBMITTED in stage UNASSIGNED, and no assignee is set
		// below.
		RequestStatus requestStatus = new RequestStatus();
		if (complaintTypeSetting.getDefaultAssignee() != null) {
			requestStatus.setId(ServiceRequestStatusEnum.ASSIGNED.getId());
			complaint.setServiceRequestStage(ServiceRequestStage.INITIATED);
		} else {
			requestStatus.setId(ServiceRequestStatusEnum.SUBMITTED.getId());
			complaint.setServiceRequestStage(ServiceRequestStage.UNASSIGNED);
		}
		complaint.setRequestStatus(requestStatus);
		// The request id is "SR_" followed by the text of a random double.
		complaint.setRequestId("SR_" + Math.random());
		Staff defaultAssignee = complaintTypeSetting.getDefaultAssignee();
		if (defaultAssignee != null) {
			// Only the default assignee's id is copied into a fresh Staff, which becomes the
			// assignee.
			Staff staff = new Staff();
			staff.setId(defaultAssignee.getId());
			complaint.setAssignee(staff);
		}
		populateDocumentToSave(wsComplaint, complaint);
		// Replaces the mapped setting, which only carried an id, with the one loaded by findById.
		complaint.setComplaintTypeSetting(complaintTypeSetting);

		// Setting Current Admission/Program/Batch/Section Details in case of Student
		if (complaint.getDetail().getComplaintBy() == ComplaintBy.STUDENT) {
			NameValueModel studentDettails = studentService
					.getCurrentAdmissionProgBatchPeriodSectionALIdsByUserId(complaint.getRequester().getId());
			// Each id from the lookup is applied only when it is non-null, so a student missing a
			// batch still gets the other links. The academic term id fills the section.
			if (studentDettails.getId() != null) {
				Admission admission = new Admission();
				admission.setId(studentDettails.getId());
				complaint.setAdmission(admission);
			}

			if (studentDettails.getSecondId() != null) {
				Program program = new Program();
				program.setId(studentDettails.getSecondId());
				complaint.setProgram(program);
			}

			if (studentDettails.getBatchId() != null) {
				Batch batch = new Batch();
				batch.setId(studentDettails.getBatchId());
				complaint.setBatch(batch);
			}

			if (studentDettails.getAcademicTermId() != null) {
				Section section = new Section();
				section.setId(studentDettails.getAcademicTermId());
				complaint.setSection(section);
			}
		}

		// For non-student complaints, the language name read at the start is set on the detail
		// again when one was sent.
		if (complaint.getDetail().getComplaintBy() != ComplaintBy.STUDENT && detail != null && alName != null) {
			detail.setAlName(alName);

		}

		return complaintService.create(complaint);
	}

	/**
	 * Maps each ComplaintBy case one to one onto the RequesterType of the same name. Any other
	 * value, including null, yields null.
	 */
	private RequesterType getRequesterType(ComplaintBy complaintBy) {
		if (complaintBy == ComplaintBy.FACULTY) {
			return RequesterType.FACULTY;
		} else if (complaintBy == ComplaintBy.STUDENT) {
			return RequesterType.STUDENT;
		} else if (complaintBy == ComplaintBy.EMPLOYEE) {
			return RequesterType.EMPLOYEE;
		} else if (complaintBy == ComplaintBy.PARENTS) {
			return RequesterType.PARENTS;
		} else if (complaintBy == ComplaintBy.OTHERS) {
			return RequesterType.OTHERS;
		} else if (complaintBy == ComplaintBy.STAFF) {
			return RequesterType.STAFF;
		}

		return null;
	}

	/**
	 * Returns the complaint for the given id, filling in the requester's contact details where the
	 * requester type has a lookup.
	 */
	@GET
	@Path("/findById")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSComplaint.class)
	public WSComplaint findByRequestId(@ApiParam(value = "Id") @QueryParam("id") Long requestId) {

		WSComplaint wSComplaint = complaintService.findByRequestId(requestId);
		WSUserContectInfo wSUserContectInfo = null;
		// Faculty, employee and staff requesters all resolve through the staff service. OTHERS
		// requesters get no contact lookup.
		if (wSComplaint.getRequesterType() == RequesterType.FACULTY
				|| wSComplaint.getRequesterType() == RequesterType.EMPLOYEE
				|| wSComplaint.getRequesterType() == RequesterType.STAFF) {
			wSUserContectInfo = staffService.findIdDetailsByPersonIdOrUserId(wSComplaint.getRequester().getId(), null);
		} else if (wSComplaint.getRequesterType() == RequesterType.STUDENT) {
			wSUserContectInfo = studentService.findIdDetailsByPersonIdOrUserId(wSComplaint.getRequester().getId(), null);
		}

		// Parents are looked up only when the requester has an id.
		if (wSComplaint.getRequesterType() == RequesterType.PARENTS && wSComplaint.getRequester().getId() != null) {
			wSUserContectInfo = parentService.findIdDetailsByPersonIdOrUserId(wSComplaint.getRequester().getId(), null);
		}

		// The mobile country code and number go into projectNumber, and the email goes into
		// displayOtherLanguage, so the contact data travels in the existing name-value fields.
		if (wSUserContectInfo != null) {
			WSNameValue requester = wSComplaint.getRequester();
			requester.setProjectNumber(wSUserContectInfo.getMobileCountryCode() + '-' + wSUserContectInfo.getMobileNumber());
			requester.setDisplayOtherLanguage(wSUserContectInfo.getEmailId());
		}
		return wSComplaint;

	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = java.lang.Long.class)
	public Long saveExecutionDetails(@ApiParam(value = "Execution Detail") WSExecutionDetail wsExecutionDetail) {
		// Maps the execution detail payload to an entity and returns what the service's save call
		// returns.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);

		return complaintService.saveExecutionDetails(executionDetail);
	}

	/**
	 * Returns one page of the complaint report, filtered by location, date range and student,
	 * together with the total row count.
	 */
	@GET
	@Path("/fetchComplaintReportForAngularPortal")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSComplaintModel> fetchComplaintReportForAngularPortal(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("fromDate") String fromDateStr,
			@QueryParam("toDate") String toDateStr, @QueryParam("studentId") Long studentId) throws ParseException {

		// Dates must be in yyyy-MM-dd form; a missing or empty value means no bound on that side,
		// and any other text throws ParseException. A new formatter is made for each value.
		Date fromDate = (fromDateStr == null || fromDateStr.isEmpty()) ? null : new SimpleDateFormat("yyyy-MM-dd").parse(fromDateStr);
		Date toDate = (toDateStr == null || toDateStr.isEmpty()) ? null : new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr);

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSComplaintModel> complaintList = complaintService.fetchComplaintReportForAngularPortal(dataListCriteria, academyLocationId,
				fromDate, toDate, studentId);
		// The total comes from a second call with no list criteria, so the count uses the same
		// filters as the page but is not cut down to it.
		Long totalCount = (long) complaintService.fetchComplaintReportForAngularPortal(null, academyLocationId, fromDate, toDate, studentId).size();
		return new GridData<>(page, totalCount, complaintList, limit);

	}

}
