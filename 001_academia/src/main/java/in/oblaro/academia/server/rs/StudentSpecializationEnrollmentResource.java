/*
 * Exposes REST endpoints, all requiring the COREERP authority, that list specialization enrollment
 * data as paged grid data and that create or change those enrollments. The read endpoints build a
 * DataListCriteria from the page, limit and sort parameters and pass it to
 * StudentSpecializationEnrollmentService. They then hand the list and its size to
 * GridData.customPagination. The write endpoints run in a transaction that is rolled back on any
 * exception. Create records or changes approval status and specialization for each request item.
 * Update first de-enrolls each student from course enrollments of other specializations through
 * StudentCourseEnrollmentService, then has the specialization service move the students over.
 * Outcomes are reported as plain string codes, except failures, which become HTTP 500 errors.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SpecializationEnrollmentModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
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
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("studentSpecializationEnrollmentResource")
@Path("studentSpecializationEnrollment")
public class StudentSpecializationEnrollmentResource {
	/**
	 * Used for the specialization enrollment records themselves: lookups, create, update and the
	 * listing queries.
	 */
	@Autowired
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

	/**
	 * Used to check for and remove course enrollments tied to a specialization, which decide
	 * whether an existing enrollment may still be changed.
	 */
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	/**
	 * Returns the courses and periods assigned to the given course groups; page must be present,
	 * because it is unboxed for the pagination call.
	 */
	@GET
	@Path("/findAllAssignCoursesByCourseGroups")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<NameValueModel> getAllAssignCourses(@QueryParam("courseGroupIds") String courseGroupIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> courseGroupList = new ArrayList<Long>();
		// When courseGroupIds is blank or missing, an empty list is passed to the service instead
		// of parsed ids.
		if (StringUtils.isNotBlank(courseGroupIds)) {
			// Arrays.asList gives a fixed-size list backed by the parsed array, so this list
			// cannot be grown or shrunk.
			courseGroupList = Arrays.asList(DAOUtil.toLongArray(courseGroupIds));
		}
		List<NameValueModel> courseGroupsCourses = studentSpecializationEnrollmentService
				.findAssignedCoursesAndPeriod(courseGroupList, dataListCriteria);
		// The total is the size of the list from a second call with the same course groups and
		// criteria, not from a count query.
		Long totalCount = (long) (studentSpecializationEnrollmentService.findAssignedCoursesAndPeriod(courseGroupList,
				dataListCriteria)).size();
		GridData<NameValueModel> gridData = new GridData<NameValueModel>();
		// customPagination receives the page number, the total, the list and the limit, and its
		// result replaces the empty GridData built above.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), courseGroupsCourses, limit);
		return gridData;
	}

	/**
	 * Lists specialization enrollments filtered by period, admission, student, specialization and
	 * status, all passed unchanged to the service along with the paging criteria.
	 */
	@GET
	@Path("findAllspecializedStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentSpecializationEnrollment> findAllspecializedStudent(
			@QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("studentId") Long studentId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("specializationId") Long specializationId,
			@QueryParam("status") String status) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService
				.findAllSpecializedStudent(periodId, admissionId, studentId, dataListCriteria, specializationId,
						status);
		// The total is the size of the list the service returned for these criteria.
		Long totalCount = (long) studentList.size();
		GridData<WSStudentSpecializationEnrollment> gridData = new GridData<WSStudentSpecializationEnrollment>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), studentList, limit);
		return gridData;
	}

	/**
	 * Creates new specialization enrollment requests and changes existing ones from a list of
	 * items, and returns a string code.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@Transactional(rollbackFor = Exception.class)
	public String create(List<WSStudentSpecializationEnrollment> wsStudentSpecializationEnrollment) {
		int alreadyEnrolledStudentCount = 0;
		// This duplicate guard runs only when the first item has no status, and it looks only at
		// the first item's admission. If that admission already has a specialization enrollment,
		// the whole request is refused with a code before anything is written.
		if (wsStudentSpecializationEnrollment != null && !wsStudentSpecializationEnrollment.isEmpty()
				&& wsStudentSpecializationEnrollment.get(0).getStatus() == null) {
			StudentSpecializationEnrollment checkStudentSpecializationEnrollment = studentSpecializationEnrollmentService
					.findStudentSpecialization(wsStudentSpecializationEnrollment.get(0).getAdmissionId());
			if (checkStudentSpecializationEnrollment != null) {
				return "YOUALREADYHAVESPECIALIZATIONENROLLMENTREQUEST";
			}
		}

		// Each item is handled on its own: items without an id become new records, and items with
		// an id change the stored record.
		for (WSStudentSpecializationEnrollment sse : wsStudentSpecializationEnrollment) {
			try {
				if (sse.getId() == null) {
					StudentSpecializationEnrollment studentSpecializationEnrollment = new StudentSpecializationEnrollment();

					// Admission and ProgramBatchCourseSpecial are new objects holding only the
					// ids, used as references for the new enrollment rather than as loaded
					// entities.
					Admission admission = new Admission();
					admission.setId(sse.getAdmissionId());
					ProgramBatchCourseSpecial programBatchCourseSpecial = new ProgramBatchCourseSpecial();
					programBatchCourseSpecial.setId(sse.getProgramBatchSpecialId());
					studentSpecializationEnrollment.setProgramBatchCourseSpecial(programBatchCourseSpecial);
					studentSpecializationEnrollment.setAdmission(admission);
					// Only a status equal to Auto-Approved, ignoring case, is kept; any other
					// status, or none, gives Pending.
					if (sse.getStatus() != null && sse.getStatus().equalsIgnoreCase("Auto-Approved")) {
						studentSpecializationEnrollment.setApproveStatus("Auto-Approved");
					} else {
						studentSpecializationEnrollment.setApproveStatus("Pending");
					}
					studentSpecializationEnrollmentService.create(studentSpecializationEnrollment);
				} else {
					StudentSpecializationEnrollment studentSpecializationEnrollment = studentSpecializationEnrollmentService
							.findById(sse.getId());
					// An admission already enrolled in courses of the item's course groups is
					// counted and its record is left untouched.
					Boolean isStudentEnrolledInSpecialization = studentCourseEnrollmentService
							.isStudentEnrolledInSpecializationCourseGroup(sse.getAdmissionId(),
									sse.getCourseGroupIds());
					if (isStudentEnrolledInSpecialization) {
						alreadyEnrolledStudentCount++;
						continue;
					} else {
						// Only an explicit false autoApprove sets Approved; null or true leaves
						// the stored status for the steps below.
						if (sse.getAutoApprove() != null && sse.getAutoApprove().equals(false)) {
							studentSpecializationEnrollment.setApproveStatus("Approved");
						}
					}

					// A changed specialization id swaps in a new reference and saves it. Otherwise
					// a non-null incoming status is copied over and saved. With an unchanged id
					// and a null status, update is not called.
					if (!studentSpecializationEnrollment.getProgramBatchCourseSpecial().getId()
							.equals(sse.getProgramBatchSpecialId())) {
						ProgramBatchCourseSpecial programBatchCourseSpecial = new ProgramBatchCourseSpecial();
						programBatchCourseSpecial.setId(sse.getProgramBatchSpecialId());
						studentSpecializationEnrollment.setProgramBatchCourseSpecial(programBatchCourseSpecial);
						studentSpecializationEnrollmentService.update(studentSpecializationEnrollment);
					} else {
						if (sse.getStatus() != null) {
							studentSpecializationEnrollment.setApproveStatus(sse.getStatus());
							studentSpecializationEnrollmentService.update(studentSpecializationEnrollment);
						}
					}
				}
			} catch (Exception e) {
				// Any failure becomes an HTTP 500, and since the exception is unchecked, the
				// transaction rolls back every item written so far in this request.
				throw new WebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR);
			}

		}
		// Example: with three existing items of which two are already enrolled, the count is 2 and
		// the plural code is returned, while the third item's changes are still made.
		if (alreadyEnrolledStudentCount == 1) {
			return "ENROLLEDINSPECIALIZATIONCOURSES";
		} else if (alreadyEnrolledStudentCount > 1) {
			return "STUDENTSENROLLEDINSPECIALIZATIONCOURSES";
		}

		return "Success";
	}

	/**
	 * Moves the listed admissions to one specialization and batch, removing their course
	 * enrollments under other specializations. retainEnrollments must be set whenever such
	 * enrollments exist, because it is unboxed in the if below.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@Transactional(rollbackFor = Exception.class)
	public String update(WSStudentSpecializationEnrollment wsStudentSpecializationEnrollment) {
		// Stays UNSUCCESS when admissionIds is empty, since the service update runs only inside
		// the loop.
		String response = "UNSUCCESS";
		Long specializationId = wsStudentSpecializationEnrollment.getSpecializationId();
		Boolean retainEnrollment = wsStudentSpecializationEnrollment.getRetainEnrollments();
		Long batchId = wsStudentSpecializationEnrollment.getBatchId();
		List<Long> admissionIds = wsStudentSpecializationEnrollment.getAdmissionIds();
		for (Long admissionId : admissionIds) {
			try {

				List<SpecializationEnrollmentModel> specialEnrollments = studentCourseEnrollmentService
						.getStudentSpecializationCourseEnrollment(admissionId);
				if (specialEnrollments.size() > 0) {
					List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>(0);
					for (SpecializationEnrollmentModel enrollment : specialEnrollments) {
						// Enrollments already under the target specialization are kept, and only
						// those of other specializations are gathered for removal;
						// specializationId must be non-null here.
						if (specializationId.equals(enrollment.getSpecializationId())) {
							continue;
						}

						WSStudentCourseEnrollments enrollModel = new WSStudentCourseEnrollments();
						enrollModel.setAdmissionId(enrollment.getAdmissionId());
						enrollModel.setCourseVariantId(enrollment.getCourseVariantId());
						enrollModel.setProgramBatchPeriodConfigurationId(enrollment.getPeriodId());
						enrollModel.setSectionId(enrollment.getSectionId());
						deEnrollments.add(enrollModel);
					}
					// Both calls get the same list, two false flags and the
					// SPECIALIZATION_ENROLLMENT string. True uses deEnrollStudentsInCourseVariant
					// with an extra null argument, and false uses deEnrollCourseRegistration.
					if (retainEnrollment) {
						studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(deEnrollments, false, false,
								"SPECIALIZATION_ENROLLMENT", null);
					} else {
						studentCourseEnrollmentService.deEnrollCourseRegistration(deEnrollments, false, false,
								"SPECIALIZATION_ENROLLMENT");
					}
				}
				// On every pass the specialization update receives the whole admissionIds list,
				// not just the current admission, and the response returned is the one from the
				// last pass.
				response = studentSpecializationEnrollmentService.updateStudentSpecialization(admissionIds,
						specializationId, batchId);
			} catch (Exception e) {
				// A failure for any admission ends the loop as an HTTP 500 and rolls back the
				// de-enrollments and updates already done.
				throw new WebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR);
			}
		}
		return response;
	}

}
