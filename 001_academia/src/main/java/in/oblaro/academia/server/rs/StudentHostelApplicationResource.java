/*
 * Exposes student hostel application operations as JSON endpoints under /studentHostelApplication,
 * each guarded by a Spring Security authority check. Most endpoints pass their query parameters or
 * request body straight to StudentHostelApplicationService and return its result unchanged. Saving
 * and rejecting also raise named user-triggered events, always after the service call has
 * finished. Rejection loads the applications itself, marks each one cancelled and saves them all
 * together before raising one event per application.
 */
package in.oblaro.academia.server.rs;

import com.google.protobuf.TextFormat;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentHostelApplication;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.HostelApplicationSetupService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so the autowired services below are injected before any endpoint
 * runs.
 */
@Component
@Path("/studentHostelApplication")
public class StudentHostelApplicationResource {
	
	/**
	 * Every endpoint delegates its data work to this service.
	 */
	@Autowired
	private StudentHostelApplicationService studentHostelApplicationService;
		
	@Autowired
	private HostelApplicationSetupService  hostelApplicationSetupService;
	
	/**
	 * Receives an event name plus an Object array of context data; save and rejection each pass
	 * the affected application id as the only element.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private HostelCapacityService hostelCapacityService;

	@GET
	@Path("/studentHostelApplicationGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<StudentHostelApplicationModel> studentHostelApplicationGridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("hostelSetupType") HostelSetupTypeEnum hostelSetupType,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("locationId") Long locationId,
			@QueryParam("studentId") Long studentId, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programId") Long programId, @QueryParam("intakeId") Long intakeId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("hostelId") Long hostelId, @QueryParam("waitingListName") String waitingListName,
			@QueryParam("applicationStatus") HostelApplicationStatusEnum applicationStatus) {

		// Filter parameters go to the service in the same order they are declared. Any omitted
		// Long or enum parameter arrives as null, but the primitive limit becomes 0 under JAX-RS
		// when it is not supplied.
		return studentHostelApplicationService.studentHostelApplicationGridData(page, limit, sort, hostelSetupType,
				academicTermId, locationId, studentId, programGroupId, programId, intakeId, intakeYearId, seatTypeId,
				hostelId, waitingListName, applicationStatus);
	}

	@GET
	@Path("/findByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<StudentHostelApplicationModel> findByStudentId(@QueryParam("studentId") Long studentId) {

		// The service's two further arguments are passed as null, so the lookup depends on
		// studentId alone.
		return studentHostelApplicationService.findByStudentId(studentId, null, null);
	}

	@GET
	@Path("/revokeOffer")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long revokeOffer(@QueryParam("id") Long id) {
		// Although this is a GET, it changes data by cancelling the application with the given id,
		// and it returns the Long produced by the service.
		return studentHostelApplicationService.cancelStudentHostelApplication(id);
	}

	@POST
	@Path("/save")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSStudentHostelApplication wsStudentHostelApplication) throws TextFormat.ParseException {
		// The event below is raised only when this call returns. If the save throws, no
		// APPLY_FOR_HOSTEL_STUDENT event is sent.
		Long id = studentHostelApplicationService.saveStudentHostelApplication(wsStudentHostelApplication);
		Object[] contextData = { id };
		this.userTriggeredEventProcessorService.processEvent("APPLY_FOR_HOSTEL_STUDENT",contextData);
		return id;
	}

	@GET
	@Path("/findStudentHostelByDrool")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<StudentHostelApplicationModel> findStudentHostelByDrool(@QueryParam("studentId") Long studentId)
			throws Exception {
		return studentHostelApplicationService.findStudentHostelByDrool(studentId);
	}

	@POST
	@Path("/unallocateResidence")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long unallocateResidence(List<StudentHostelApplicationModel> studentHostelApplicationModelList) {

		return studentHostelApplicationService.unallocateResidence(studentHostelApplicationModelList);
	}

	@GET
	@Path("/findAllocatedStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllocatedStudents(@QueryParam("studentId") Long studentId,
			@QueryParam("codeOrName") String codeOrName) {

		return studentHostelApplicationService.findAllocatedStudents(studentId, codeOrName);
	}

	@GET
	@Path("findAllocatedHostelByStudent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllocatedHostelByStudent(@QueryParam("studentId") Long studentId) {

		return studentHostelApplicationService.findAllocatedHostelByStudentId(studentId);

	}

	@GET
	@Path("/findAllottedAndCheckedInStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllottedAndCheckedInStudents(@QueryParam("studentId") Long studentId,
			@QueryParam("codeOrName") String codeOrName) {

		return studentHostelApplicationService.findAllottedAndCheckedInStudents(studentId, codeOrName);
	}

	@POST
	@Path("/rejectApplicationForHostelStudentApplication")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long rejectApplicationForHostelStudentApplication(StudentHostelApplicationModel studentHostelApplicationModel) {

		// Converts the model's application ids into a List of Long values through DAOUtil before
		// looking them up.
		List<Long> ids = new ArrayList<>(
				Arrays.asList(DAOUtil.toLongArray(studentHostelApplicationModel.getStudentHostelApplicationIds())));

		// Only ids that the service finds are processed, so unknown ids are silently skipped.
		List<StudentHostelApplication> studentHostelApplicationList = studentHostelApplicationService.findByIds(ids);

		// Creates a User holding only an id, which serves as a reference for cancelledBy. The
		// single instance is shared by all the applications.
		User user = new User();
		user.setId(studentHostelApplicationModel.getCancelledById());

		// Each loaded application gets the same canceller, the same reason and the CANCELLED
		// status, whatever its status was before.
		studentHostelApplicationList.forEach(action -> {
			action.setCancelledBy(user);
			action.setCancellationReason(studentHostelApplicationModel.getCancellationReason());
			action.setApplicationStatus(HostelApplicationStatusEnum.CANCELLED);
		});
		// All changes are saved in one call before any event is raised, so a failure here means no
		// cancellation events are sent.
		this.studentHostelApplicationService.updateAll(studentHostelApplicationList);

		// Raise a cancellation event for each cancelled application
		studentHostelApplicationList.forEach(action -> {
			// Each cancelled application produces its own event carrying only that application's
			// id. For example, three ids that are all found produce three events.
			Object[] contextData = { action.getId() };
			this.userTriggeredEventProcessorService.processEvent("HOSTEL_APPLICATION_CANCELLATION_STUDENT",contextData);
		});

		// Returns the id of the first application in the order the service listed them, or null
		// when none of the ids matched.
		return studentHostelApplicationList.isEmpty() ? null : studentHostelApplicationList.get(0).getId();

	}

	@GET
	@Path("/findAllotedStudentOfCurrentYear")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findAllotedStudentOfCurrentYear(@QueryParam("studentId") Long studentId) {

		// The method answers only whether this list has any entries; the applications themselves
		// are not returned.
		List<StudentHostelApplication> studentHostelApplicationList = studentHostelApplicationService
				.findAllotedStudentOfCurrentYear(studentId);

		// Any non-empty result counts as true, so one allotment or several give the same answer.
		if (studentHostelApplicationList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	@POST
	@Path("/allocateHostelForHostelStudentApplication")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentHostelApplicationModel allocateHostelForHostelStudentApplication(
			StudentHostelApplicationModel studentHostelApplicationModel) {

		// The service performs the allocation and returns the resulting model, which is passed
		// back to the caller unchanged.
		return studentHostelApplicationService.allocateHostel(studentHostelApplicationModel);
	}
	@GET
	@Path("/findCheckedInStatusByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public StudentHostelApplicationModel findCheckedInStatusByStudentId(@QueryParam("studentId") Long studentId) {
		// An empty model is the fallback result, so the caller gets an empty object rather than
		// null when the student has no matching records.
		StudentHostelApplicationModel studentHostelApplicationModel = new StudentHostelApplicationModel(); 
		List<StudentHostelApplicationModel> studentHostelApplicationList = studentHostelApplicationService.findCheckedInStatusByStudentId(studentId);
		if(CollectionUtils.isNotEmpty(studentHostelApplicationList)) {
			// When the service returns several entries, only the first is used and the others are
			// ignored.
			return studentHostelApplicationList.get(0);
		}
		return studentHostelApplicationModel;
	}
	
	
	@GET
	@Path("/findActiveSetupForStudentGeneralListStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public StudentHostelApplicationModel findActiveSetupForStudentGeneralListStudentList(@QueryParam("studentId") Long studentId,@QueryParam("portalId") Long portalId) {
		// Both studentId and portalId are passed to the service without checks, so null values
		// reach it as they are.
		return studentHostelApplicationService.findActiveSetupForStudentGeneralListStudentList(studentId, portalId);
	}
	
}
