/*
 * Creates, updates and lists student follow-ups tied to an appointment, under /studentFollowUp.
 * Creating one demotes the previous latest follow-ups for the same student and appointment, then
 * saves the new one as the open latest entry. The logged-in user is recorded on the follow-up,
 * along with the appointment's person to meet and the student's contact details. The read
 * endpoints map entities to WSStudentFollowup and adjust display fields such as users, dates and
 * the appointment's value and code.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSStudentFollowup;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.FollowUpActivityStatus;
import in.oblaro.academia.server.entity.FollowUpActivityType;
import in.oblaro.academia.server.entity.ReasonForFollowUp;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentFollowup;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.service.StudentFollowUpService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentFollowUp")
public class StudentFollowUpResource {

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	StudentFollowUpService studentFollowUpService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private SGAppointmentService sgAppointmentService;
	
	@Autowired
	private StudentService studentService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSStudentFollowup wSStudentFollowUp) {
		// The request must carry a student and an appointment, since both ids are read here. The
		// same two ids are used again below to load the appointment and the student.
		List<StudentFollowup> studentFollowUpList = studentFollowUpService.studentFollowupLatestList(wSStudentFollowUp.getStudent().getId(),wSStudentFollowUp.getSgAppointment().getId());
		if (!CollectionUtils.isEmpty(studentFollowUpList)) {
			// Each existing follow-up loses its latest flag. It is also closed, but only when the
			// request schedules a next follow-up and has both a next date and an assignee.
			studentFollowUpList.forEach(action -> {
				action.setIsLatestFollowup(false);
				if (wSStudentFollowUp.getScheduleNextFollowupDetail().equals(true)
						&& wSStudentFollowUp.getNextFollowupDate() != null && wSStudentFollowUp.getAssignTo() !=null) {
					action.setStatus("Closed");

				}
			});
			// Earlier follow-ups are saved before the new one is created, so this step runs only
			// when some exist.
			studentFollowUpService.updateAll(studentFollowUpList);

		}
		StudentFollowup studentFollowUp = mapper.map(wSStudentFollowUp, StudentFollowup.class);
		// The new follow-up always starts as the open latest entry, dated now, whatever the
		// request held.
		studentFollowUp.setIsLatestFollowup(true);
		studentFollowUp.setStatus("Open");
		studentFollowUp.setFollowUpDate(new Date());
		// Set Current Login User for Followup
		WSUser wsCurrUser = academiaHelper.getUserFromTheSecurityContext();
		if(wsCurrUser != null) {
			User currUser = mapper.map(wsCurrUser, User.class);
			studentFollowUp.setFollowUpUser(currUser);
		}
		SGAppointment sgAppointment = sgAppointmentService.findById(wSStudentFollowUp.getSgAppointment().getId());
		if(sgAppointment != null) {
			// The follow-up is directed to the appointment's person to meet, and is left as mapped
			// when no appointment is found.
			studentFollowUp.setFollowupActivityTo(sgAppointment.getPersonToMeet());
		}
		Student studentProfile =studentService.findById(wSStudentFollowUp.getStudent().getId());
		if(studentProfile != null && studentProfile.getPerson() != null) {
			if(studentProfile.getPerson().getEmailId() != null) {
				studentFollowUp.setEmail(studentProfile.getPerson().getEmailId());
			}
			if(studentProfile.getPerson().getMobileCountryCode() != null) {
				studentFollowUp.setIsdCode(studentProfile.getPerson().getMobileCountryCode());
			}
			if(studentProfile.getPerson().getMobileNumber() != null) {
				// The stored mobile number is parsed as a Long, so a value that is not purely
				// numeric throws NumberFormatException.
				studentFollowUp.setMobileNo(Long.valueOf(studentProfile.getPerson().getMobileNumber()));
			}
		}
		return studentFollowUpService.create(studentFollowUp);
	}
	
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long update(WSStudentFollowup wSStudentFollowUp) {
		// Loads the stored follow-up and overwrites only the fields set below. Its status, latest
		// flag and contact details stay as they were.
		StudentFollowup studentFollowUp = studentFollowUpService.findById(wSStudentFollowUp.getId());
		studentFollowUp.setFollowUpDate(wSStudentFollowUp.getFollowUpDate());
		studentFollowUp.setFollowupTime(wSStudentFollowUp.getFollowupTime());
		// Set Current Login User for Followup
		WSUser wsCurrUser = academiaHelper.getUserFromTheSecurityContext();
		if(wsCurrUser != null) {
			User currUser = mapper.map(wsCurrUser, User.class);
			studentFollowUp.setFollowUpUser(currUser);
		}
		// These four lookups are mapped from the request into entity types before being set on the
		// stored follow-up.
		studentFollowUp.setFollowUpActivityType(mapper.map(wSStudentFollowUp.getFollowUpActivityType(), FollowUpActivityType.class));
		studentFollowUp.setReasonForFollowUp(mapper.map(wSStudentFollowUp.getReasonForFollowUp(), ReasonForFollowUp.class));
		studentFollowUp.setFollowUpActivityStatus(mapper.map(wSStudentFollowUp.getFollowUpActivityStatus(), FollowUpActivityStatus.class));
		studentFollowUp.setEnquiryPriority(mapper.map(wSStudentFollowUp.getEnquiryPriority(), EnquiryPriority.class));
		studentFollowUp.setRemark(wSStudentFollowUp.getRemark());
		studentFollowUpService.update(studentFollowUp);
		return studentFollowUp.getId();
	}
	
	@GET
	@Path("/findAllGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSStudentFollowup> findAllGridData(@QueryParam("studentId") Long studentId,@QueryParam("appointmentId") Long appointmentId) {
		List<StudentFollowup> studentfollowUpList = studentFollowUpService.findAllGridData(studentId,appointmentId);
		List <WSStudentFollowup> wSStudentFollowupList = new ArrayList<> (studentfollowUpList.size());
		for(StudentFollowup studentFollowup : studentfollowUpList) {
			WSStudentFollowup wsStudentFollowup = mapper.map(studentFollowup, WSStudentFollowup.class);
			// users shows the assignee when there is one and otherwise the follow-up user. For
			// assigned rows, followUpDate is swapped for the next follow-up date.
			if(wsStudentFollowup.getAssignTo() == null) {
				wsStudentFollowup.setUsers(wsStudentFollowup.getFollowUpUser());
			}else {
				wsStudentFollowup.setUsers(wsStudentFollowup.getAssignTo());
				wsStudentFollowup.setFollowUpDate(studentFollowup.getNextFollowupDate());
			}
			// actualFollowUpDate always keeps the stored follow-up date, even when the displayed
			// followUpDate was replaced above.
			wsStudentFollowup.setActualFollowUpDate(studentFollowup.getFollowUpDate());
			wSStudentFollowupList.add(wsStudentFollowup);
		}
		return wSStudentFollowupList;
	}
	
	
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('STUDENT')")
	public List<WSStudentFollowup> getFolloupGridByStudentId(@QueryParam("id")Long studentId,@QueryParam("appointmentId") Long appointmentId) {
		// Despite the path name, id is a student id. The last follow-up list is used only to pick
		// an appointment when none is given.
		List<StudentFollowup> studentfollowUpForStudent = studentFollowUpService.getLastFollowUpByStudentId(studentId);
		List<StudentFollowup> studentfollowUpList;
		// Without an appointment id, the appointment of the first returned follow-up is used. If
		// the student has no follow-ups, or an appointment id is given, the request's
		// appointmentId is passed through, even when it is null.
		if(appointmentId==null && studentfollowUpForStudent.size()!=0 ) {
			 studentfollowUpList = studentFollowUpService.studentFollowupLatestList(studentId,studentfollowUpForStudent.get(0).getSgAppointment().getId());
		}else {
			 studentfollowUpList = studentFollowUpService.studentFollowupLatestList(studentId,appointmentId);
		}
		List<WSStudentFollowup> wsApplicationFollowUpList = new ArrayList<>(studentfollowUpList.size());
		for (StudentFollowup studentFollowUp : studentfollowUpList) {
			WSStudentFollowup wsStudentFollowUp = mapper.map(studentFollowUp, WSStudentFollowup.class);
			// The appointment's value and code are set from the appointee name and booking id,
			// which requires every follow-up to have an appointment.
			wsStudentFollowUp.getSgAppointment().setValue(studentFollowUp.getSgAppointment().getAppointeeName());
			wsStudentFollowUp.getSgAppointment().setCode(studentFollowUp.getSgAppointment().getBookingId());
			wsApplicationFollowUpList.add(wsStudentFollowUp);
		}
		return wsApplicationFollowUpList;
	}
	
	
	
	
}
