/*
 * Serves a GET endpoint that checks a location code, an academic term and optional program and
 * student codes against the student service. When all checks pass, it fetches the matching
 * student–teacher rows and regroups them into a tree of programs, then students, then courses. The
 * validation outcome travels back in a SearchParamValidation next to the tree, so callers get a
 * DetailWithValidation even when their input is rejected. Each parameter check calls the service
 * before the fetch, and the fetch runs only if every check has left the flag at "pass".
 */
package in.oblaro.academia.server.aim.resource;

import in.oblaro.academia.server.aim.dto.DetailWithValidation;
import in.oblaro.academia.server.aim.dto.LocProgStudentCourse;
import in.oblaro.academia.server.aim.dto.LocationProgram;
import in.oblaro.academia.server.aim.dto.ProgramStudent;
import in.oblaro.academia.server.aim.dto.SearchParamValidation;
import in.oblaro.academia.server.aim.dto.StudentCourse;
import in.oblaro.academia.server.aim.dto.StudentTeacherDetails;
import in.oblaro.academia.server.aim.service.AcademiaIntegrationStudentService;

import io.netty.util.internal.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;

@Controller
@Path("/academiaIntegrationStudent")
public class AcademiaIntegrationStudentResource {
	private static final Logger AIM_STUDENT_LOGGER = LogManager.getLogger("AcademiaIntegrationStudentLogger");

	
	@Autowired
	AcademiaIntegrationStudentService academiaIntegrationStudentService;
	
	/**
	 * Requires COREERP or PUBLIC authority. The validation block is returned on every call, but
	 * the nested result is attached only when validation passes. A fetch that finds nothing still
	 * yields a result with an empty program list, and records keeps the not-found message.
	 */
	@GET
	@Path("/getStudentTeacherDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public DetailWithValidation getStudentTeacherDetails(
			@QueryParam("locationCode") String locationCode,
			@QueryParam("academicTerm") String academicTerm,
			@QueryParam("programCode") String programCode,
			@QueryParam("studentCode") String studentCode) {
		
		DetailWithValidation detailWithValidation = new DetailWithValidation();
		
		SearchParamValidation searchParamValidation = new SearchParamValidation();
		detailWithValidation.setSearchParamValidation(searchParamValidation);
		
		// Both fields start at their default values. Later steps can only move validation to
		// "fail" and records to "Found", never back.
		searchParamValidation.setValidation("pass");
		searchParamValidation.setRecords("Not found by the provided combination");
		
		// Location code and term are mandatory. A null or empty value fails without a service
		// call, and the message then reads, for example, "null is invalid".
		if (!StringUtil.isNullOrEmpty(locationCode)
				&& academiaIntegrationStudentService.isLocationCodeValid(locationCode)) {
			searchParamValidation.setLocationCode(locationCode+" is valid");
		} else {
			searchParamValidation.setLocationCode(locationCode+" is invalid");
			searchParamValidation.setValidation("fail");
		}
		
		if (!StringUtil.isNullOrEmpty(academicTerm)
				&& academiaIntegrationStudentService.isAcademicTermValid(academicTerm)) {
			searchParamValidation.setAcademicTerm(academicTerm+" is valid");
		} else {
			searchParamValidation.setAcademicTerm(academicTerm+" is invalid");
			searchParamValidation.setValidation("fail");
		}
		
		// Program and student codes are optional. A null or empty value, or the literal text
		// "null" in any case, skips the check and leaves that message unset.
		if (!StringUtil.isNullOrEmpty(programCode) && !programCode.equalsIgnoreCase("null")) {
			if(academiaIntegrationStudentService.isProgramCodeValid(programCode)) {
				searchParamValidation.setProgramCode(programCode+" is valid");				
			}
			else {
				searchParamValidation.setProgramCode(programCode+" is invalid");
				searchParamValidation.setValidation("fail");				
			}
		}
		
		if (!StringUtil.isNullOrEmpty(studentCode) && !studentCode.equalsIgnoreCase("null")) {
			if(academiaIntegrationStudentService.isStudentCodeValid(studentCode)) {
				searchParamValidation.setStudentCode(studentCode+" is valid");				
			}
			else {
				searchParamValidation.setStudentCode(studentCode+" is invalid");
				searchParamValidation.setValidation("fail");				
			}
		}
		
		// Both optional codes become real nulls here, including values that are blank after
		// trimming, so the service gets null rather than a placeholder for a missing filter.
		if(searchParamValidation.getValidation().equalsIgnoreCase("pass")) {
			if (programCode != null && (StringUtil.isNullOrEmpty(programCode.trim()) || programCode.equalsIgnoreCase("null"))) {
				programCode = null;
			}
			if (studentCode != null && (StringUtil.isNullOrEmpty(studentCode.trim()) || studentCode.equalsIgnoreCase("null"))) {
				studentCode = null;
			}
			List<StudentTeacherDetails> studentTeacherDetails = academiaIntegrationStudentService.getStudentTeacherDetails(locationCode, academicTerm, programCode, studentCode);
			if (studentTeacherDetails.size() > 0) {
				searchParamValidation.setRecords("Found");				
			}
			
			// The map is keyed by program id and keeps insertion order, so programs appear in the
			// order their first row arrived, and that first row supplies the program's code,
			// period sequence and manager fields. Example: rows (P1,S1,C1), (P1,S1,C2),
			// (P1,S2,C1), (P2,S1,C3) give P1 with S1[C1,C2] and S2[C1], then P2 with S1[C3].
			Map<BigInteger, LocationProgram> programMap = new LinkedHashMap<>();
		    
			for (StudentTeacherDetails studentTeacherDetail : studentTeacherDetails) {
				LocationProgram program = programMap.computeIfAbsent(
					        studentTeacherDetail.getProgramId(),
					        pc ->
					        {
					        	LocationProgram p = new LocationProgram();
					            p.setProgramCode(studentTeacherDetail.getProgramCode());
					            p.setProgramPeriodSequence(studentTeacherDetail.getProgramPeriodSequence());
					            p.setProgramManagerName(studentTeacherDetail.getProgramManagerName());
					            p.setProgramManagerEmail(studentTeacherDetail.getProgramManagerEmail());
					            p.setStudentList(new ArrayList<>());
					            return p;
					        });

				// Students are matched by id only within the current program, using a linear scan,
				// so a student in two programs gets a separate entry under each.
				Optional<ProgramStudent> existingStudent = program.getStudentList().stream()
					        .filter(s -> s.getStudentId().equals(studentTeacherDetail.getStudentId()))
					        .findFirst();

				ProgramStudent student = existingStudent.orElseGet(
						() -> {
							ProgramStudent s = new ProgramStudent();

				            s.setStudentId(studentTeacherDetail.getStudentId());
				            s.setStudentFirstName(studentTeacherDetail.getStudentFirstName());
				            s.setStudentLastName(studentTeacherDetail.getStudentLastName());
				            s.setStudentEmail(studentTeacherDetail.getStudentEmail());
				            s.setSponsorName(studentTeacherDetail.getSponsorName());
				            s.setSponsorEmail(studentTeacherDetail.getSponsorEmail());
				            // Only a TRUE flag maps to "yes"; null and false both map to "no".
				            s.setHasAccessToStudent(
				                    (studentTeacherDetail.getHasAccessToStudent() == null) ? "no"
				                    		: Boolean.TRUE.equals(studentTeacherDetail.getHasAccessToStudent()) ? "yes" : "no"
				                    );
				            s.setStudentClass(studentTeacherDetail.getStudentClass());

				            s.setCourses(new ArrayList<>());

				            // The new student is added to the list inside the supplier, so the
				            // next row with the same id finds it.
				            program.getStudentList().add(s);
				            return s;
				        });

				// Each row adds exactly one course, with a null optional flag treated as false.
				// Repeated rows are not merged.
				StudentCourse course = new StudentCourse();
				course.setCourseVarianCode(studentTeacherDetail.getCourseVarianCode());
				course.setIsOptional(studentTeacherDetail.getIsOptional() != null
						? studentTeacherDetail.getIsOptional() : false);
				course.setCourseCategoryValue(studentTeacherDetail.getCourseCategoryValue());
				course.setTeacherName(studentTeacherDetail.getTeacherName());
				course.setTeacherEmail(studentTeacherDetail.getTeacherEmail());

				student.getCourses().add(course);
			}
			
			LocProgStudentCourse locProgStudentCourse = new LocProgStudentCourse();
			locProgStudentCourse.setLocationCode(locationCode);
			locProgStudentCourse.setAcademicTerm(academicTerm);
			locProgStudentCourse.setProgramList(new ArrayList<>(programMap.values()));
			detailWithValidation.setLocProgStudentCourse(locProgStudentCourse);
		}
		return detailWithValidation;
	}
}
