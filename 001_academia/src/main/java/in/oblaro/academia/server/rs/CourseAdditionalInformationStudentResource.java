/*
 * Serves the /courseAdditionalInfoStudent endpoints that create, update and look up a free-text
 * note tied to an admission and a course variant, each requiring the COREERP authority. Incoming
 * web entities are copied by Dozer onto the persistent entity, which is handed to the service, and
 * lookups map the entity back the same way. Create reports bad input as plain string results,
 * while update throws AcademiaApplicationException. Both report any service failure, whatever its
 * cause, as RECORD_ALREADY_EXIST.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSCourseAdditionalInformationStudent;
import in.oblaro.academia.server.entity.CourseAdditionalInformationStudent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.CourseAdditionalInformationStudentService;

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
@Path(value = "/courseAdditionalInfoStudent")
public class CourseAdditionalInformationStudentResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CourseAdditionalInformationStudentService courseAdditionalInformationStudentService;

	@POST
	@Path(value = "/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSCourseAdditionalInformationStudent wsCourseAdditionalInformationStudent) {
		// A missing body is answered with a string in the response body rather than an exception,
		// unlike update.
		if (wsCourseAdditionalInformationStudent == null) {
			return "INVALID_REQUEST";
		}

		// All three fields are required, and whitespace-only text such as "   " trims to empty and
		// is rejected as INVALID_DATA.
		if (wsCourseAdditionalInformationStudent.getAdmissionId() == null
				|| wsCourseAdditionalInformationStudent.getCourseVariantId() == null
				|| wsCourseAdditionalInformationStudent.getAdditionalInformation() == null
				|| wsCourseAdditionalInformationStudent.getAdditionalInformation().trim().isEmpty()) {
			return "INVALID_DATA";
		}

		CourseAdditionalInformationStudent entity = null;

		try {
			// Dozer builds a fresh entity from the request, and any exception it throws is
			// reported as a mapping validation error.
			entity = mapper.map(wsCourseAdditionalInformationStudent, CourseAdditionalInformationStudent.class);
		} catch (Exception e) {
			throw new AcademiaApplicationException("MAPPING_FAILED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		try {
			// Every exception from the service is reported as RECORD_ALREADY_EXIST, so a caller
			// cannot tell a duplicate from another persistence failure.
			courseAdditionalInformationStudentService.create(entity);
		} catch (Exception e) {
			throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		return "SUCCESS";
	}

	@POST
	@Path(value = "/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSCourseAdditionalInformationStudent wsCourseAdditionalInformationStudent) {

		// The id is required because update changes an existing record rather than creating one.
		if (wsCourseAdditionalInformationStudent == null || wsCourseAdditionalInformationStudent.getId() == null) {
			throw new AcademiaApplicationException("INVALID_REQUEST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// The stored record is loaded first so that Dozer writes into that instance, and fields
		// the mapping does not cover keep their stored values.
		CourseAdditionalInformationStudent entity = courseAdditionalInformationStudentService.findById(wsCourseAdditionalInformationStudent.getId());
		if (entity == null) {
			throw new AcademiaApplicationException("RECORD_NOT_FOUND", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Only the text is rechecked on update, and the admission and course variant ids are not
		// required here.
		if (wsCourseAdditionalInformationStudent.getAdditionalInformation() == null
				|| wsCourseAdditionalInformationStudent.getAdditionalInformation().trim().isEmpty()) {
			throw new AcademiaApplicationException("INVALID_DATA", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		try {
			mapper.map(wsCourseAdditionalInformationStudent, entity);
		} catch (Exception e) {
			throw new AcademiaApplicationException("MAPPING_FAILED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		try {
			courseAdditionalInformationStudentService.update(entity);
		} catch (Exception e) {
			throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// On success the caller receives the updated record's id as text rather than "SUCCESS".
		return entity.getId().toString();
	}

	@GET
	@Path(value = "/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCourseAdditionalInformationStudent findById(@QueryParam("id") Long id) {
		WSCourseAdditionalInformationStudent wsCourseAdditionalInformationStudent;
		// The id goes to the service unchanged, and when no record is found the method returns
		// null instead of throwing.
		CourseAdditionalInformationStudent entity = courseAdditionalInformationStudentService.findById(id);
		if (entity == null)
			return null;
		wsCourseAdditionalInformationStudent = mapper.map(entity, WSCourseAdditionalInformationStudent.class);
		return wsCourseAdditionalInformationStudent;
	}

}
