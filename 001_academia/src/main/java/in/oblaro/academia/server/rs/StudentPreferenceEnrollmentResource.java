/*
 * Exposes REST endpoints, guarded by the COREERP authority, that record, reprioritize and query
 * students' course-variant preferences. The save endpoint turns each wire entry into a
 * StudentPreferenceEnrollment whose related entities are bare objects carrying only an id, stamps
 * it with the current user and time, and hands the whole list to the service in one createAll
 * call. The update endpoint loads existing records by id and changes only their priority before a
 * single updateAll. The query endpoint passes six ids to the service and returns an empty list
 * unless all six are present.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.UpdateStudentPrefereneModel;
import in.oblaro.academia.common.wsentity.WSPriorityEnrollmentCourseVariant;
import in.oblaro.academia.common.wsentity.WSStudentPreferenceEnrollment;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPreferenceEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.StudentPreferenceEnrollmentService;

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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentPreferenceEnrollment")
@Api
public class StudentPreferenceEnrollmentResource {
	@Autowired
	private StudentPreferenceEnrollmentService studentPreferenceEnrollmentService;
	
	/**
	 * Supplies the id of the signed-in user, used for the audit stamp on each saved record.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@POST
	@Path("/save")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSStudentPreferenceEnrollment> wsStudentPreferenceEnrollment) {
		// Starts as FAILURE, so a null or empty body, or an exception from createAll, yields
		// FAILURE; only a completed createAll sets SUCCESS.
		String result = "FAILURE";
		if (wsStudentPreferenceEnrollment != null && !wsStudentPreferenceEnrollment.isEmpty()) {
			List<StudentPreferenceEnrollment> studentPreferenceEnrollments = new ArrayList<>();
			// Preparation runs outside the try, so a validation exception from an incomplete entry
			// reaches the caller instead of becoming FAILURE, and nothing from that request is
			// saved because createAll is never reached.
			prepareStudentPreferenceObject(studentPreferenceEnrollments, wsStudentPreferenceEnrollment);
			try {
				studentPreferenceEnrollmentService.createAll(studentPreferenceEnrollments);
				result = "SUCCESS";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Fills the caller's list in request order. Entries are all-or-nothing: the first entry
	 * missing any of the nine ids throws, and entries already added are dropped along with the
	 * list because save never persists it.
	 */
	private void prepareStudentPreferenceObject(List<StudentPreferenceEnrollment> studentPreferenceEnrollments,
			List<WSStudentPreferenceEnrollment> wsStudentPreferenceEnrollment) {
		wsStudentPreferenceEnrollment.forEach(wspe -> {
			Long academyLocationId = wspe.getAcademyLocationId();
			Long admissionId = wspe.getAdmissionId();
			Long studentId = wspe.getStudentId();
			Long programId = wspe.getProgramId();
			Long batchId = wspe.getBatchId();
			Long periodId = wspe.getPeriodId();
			Long sectionId = wspe.getSectionId();
			Long courseVariantId = wspe.getCourseVariantId();
			Long courseId = wspe.getCourseId();
			Long priority = wspe.getPriority();
			
			// Priority is the only value not checked here, so a null priority is stored as given.
			// Example: an entry with every id set except sectionId fails this test and aborts the
			// whole request.
			if(academyLocationId != null && admissionId != null && studentId != null
					&& programId != null && batchId != null && periodId != null
					&& sectionId != null && courseVariantId != null && courseId != null) {
				StudentPreferenceEnrollment studentPreferenceEnrollment = new StudentPreferenceEnrollment();
				// Each related entity is a fresh object holding only its id, which is all the
				// service gets for linking the record to existing rows.
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(academyLocationId);
				studentPreferenceEnrollment.setAcademyLocation(academyLocation);
				Admission admission = new Admission();
				admission.setId(admissionId);
				studentPreferenceEnrollment.setAdmission(admission);
				Student student = new Student();
				student.setId(studentId);
				studentPreferenceEnrollment.setStudent(student);
				Program program = new Program();
				program.setId(programId);
				studentPreferenceEnrollment.setProgram(program);
				Batch batch = new Batch();
				batch.setId(batchId);
				studentPreferenceEnrollment.setBatch(batch);
				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(periodId);
				studentPreferenceEnrollment.setPeriod(period);
				Course course = new Course();
				course.setId(courseId);
				studentPreferenceEnrollment.setCourse(course);
				CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(courseVariantId);
				studentPreferenceEnrollment.setCourseVariant(courseVariant);
				Section section = new Section();
				section.setId(sectionId);
				studentPreferenceEnrollment.setSection(section);
				studentPreferenceEnrollment.setPriority(priority);
				studentPreferenceEnrollment.setIsEnroll(false);
				
				User lastUpdatedBy = new User();
				// Read again for every entry, so all records in one request carry the same user
				// id, each with its own Date taken as it is built.
				lastUpdatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
				studentPreferenceEnrollment.setLastUpdatedBy(lastUpdatedBy);
				studentPreferenceEnrollment.setLastUpdate(new Date());
				
				studentPreferenceEnrollments.add(studentPreferenceEnrollment);
			} else {
				throw new AcademiaApplicationException("Invalid Param", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		});
	}
	
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/update")
	@PreAuthorize("hasAuthority('COREERP')")
	public String studentPreference(List<UpdateStudentPrefereneModel> updateStudentPrefereneModel){
		List<StudentPreferenceEnrollment> studentPreferenceEnrollments = new ArrayList<>();
		updateStudentPrefereneModel.forEach(update -> {
			StudentPreferenceEnrollment studentPreferenceEnrollment = studentPreferenceEnrollmentService.findById(update.getId());
			studentPreferenceEnrollment.setPriority(update.getPriority());
			studentPreferenceEnrollments.add(studentPreferenceEnrollment);
		});
		studentPreferenceEnrollmentService.updateAll(studentPreferenceEnrollments);
		return "SUCCESS";
	}
	
	@GET
	@Path("/getCourseVariantPreferenceEnrollment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPriorityEnrollmentCourseVariant> getCourseVariantPreferenceEnrollment(@QueryParam("courseId") Long courseId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("academyLocationId") Long academyLocationId) {
		List<WSPriorityEnrollmentCourseVariant> result = new ArrayList<>();
		// All six ids are required; if any is null the service is not called and an empty list is
		// returned rather than an error.
		if(courseId != null && admissionId != null && programId != null &&
				batchId != null && periodId != null && academyLocationId != null) {
			result = studentPreferenceEnrollmentService.getCourseVariantPreferenceEnrollment(courseId, 
					programId , batchId , periodId, admissionId , academyLocationId);
		}
		return result;
	}
}
