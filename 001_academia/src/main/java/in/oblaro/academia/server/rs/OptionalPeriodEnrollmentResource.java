/*
 * Serves REST endpoints under /optionalPeriodEnrollment for listing, saving and approving optional
 * period enrollments. Every endpoint needs the COREERP authority and passes its work to
 * OptionalPeriodEnrollmentService. The list endpoints wrap their rows in GridData together with
 * the request's page and limit and a total row count, so a client grid can page through them. The
 * write endpoints return the service's String result unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSOptionalPeriodEnrollment;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.model.OptionalPeriodModel;
import in.oblaro.academia.server.service.OptionalPeriodEnrollmentService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/optionalPeriodEnrollment")
public class OptionalPeriodEnrollmentResource {

	@Autowired
	private OptionalPeriodEnrollmentService optionalPeriodEnrollmentService;

	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;

	@GET
	@Path("/findByCriteria")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<OptionalPeriodEnrollmentModel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("status") String status) {

		// The sort string and the paging values are packed into one criteria object, and the
		// service applies it to the query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<OptionalPeriodEnrollmentModel> students = this.optionalPeriodEnrollmentService
				.findStudents(periodId, sectionId, status, dataListCriteria);

		// The total comes from a second findStudents call that passes null criteria in place of
		// the paged one. The count is the size of that unpaged result, not of the current page.
		// For example, 45 matches with limit 20 give a page of up to 20 rows and a totalCount of
		// 45.
		Long totalCount = (long) this.optionalPeriodEnrollmentService
				.findStudents(periodId, sectionId, status, null).size();

		GridData<OptionalPeriodEnrollmentModel> studentsGridData = new GridData<>(page, totalCount, students,
				limit);

		return studentsGridData;
	}

	@GET
	@Path("/findByFilters")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<OptionalPeriodEnrollmentModel> findByFilters(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("status") String status,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("isOptionalPeriod") Boolean isOptionalPeriod,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("studentId") Long studentId) {

		// A sort on any of these display fields is dropped, so the criteria is built with a null
		// sort. The filter matches by substring, so any sort string that contains one of these
		// names is discarded.
		if (sort != null && (sort.contains("registrationStatus") || sort.contains("requestReceivedDateString")
				|| sort.contains("approvedDateString") || sort.contains("approvedDateString")
				|| sort.contains("rejectedDateString"))) {
			sort = null;
		}

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<OptionalPeriodEnrollmentModel> students = this.optionalPeriodEnrollmentService
				.findStudentsLists(periodId, sectionId, status, academicTermId, isOptionalPeriod, dataListCriteria,
						academyLocationId, programId, batchId, studentId);

		// Here the total comes from a dedicated count query with the same filters and no criteria.
		// The list is not fetched a second time.
		Long totalCount = this.optionalPeriodEnrollmentService
				.findStudentsListForPeriodEnorllmentCount(periodId, sectionId, status, academicTermId,
						isOptionalPeriod, academyLocationId, programId, batchId, studentId);

		GridData<OptionalPeriodEnrollmentModel> studentsGridData = new GridData<>(page, totalCount, students, limit);

		return studentsGridData;
	}

	@GET
	@Path("/findPeriodsByStudentId")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<OptionalPeriodModel> findPeriodsByStudentId(@QueryParam("studentId") Long studentId,
			@QueryParam("batchId") Long batchId, @QueryParam("portalId") Long portalId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// findPeriods returns every matching period. Paging happens in memory in customPagination,
		// driven by page.intValue(). A request without page fails with a NullPointerException when
		// that value is unboxed.
		List<OptionalPeriodModel> model = optionalPeriodEnrollmentService.findPeriods(studentId, batchId, portalId,
				admissionId);
		GridData<OptionalPeriodModel> gridData = new GridData<>();
		return gridData.customPagination(page.intValue(), model.size(), model, limit);
	}

	@POST
	@Path("/create")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSOptionalPeriodEnrollment wsOptionalPeriodEnrollment) {
		// The request body goes to the service unchanged, and the service's string reply is the
		// response.
		return optionalPeriodEnrollmentService.saveAll(wsOptionalPeriodEnrollment);
	}

	@GET
	@Path("/approveOptionalPeriod")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public String approveOptionalPeriod(@QueryParam("optionalPeriodIds") String optionalPeriodIds) {
		// The ids arrive as one raw query string, and the service does all the parsing.
		return optionalPeriodEnrollmentService.approveOptionalPeriod(optionalPeriodIds);
	}

	@GET
	@Path("/findByProgramBatchId")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<OptionalPeriodEnrollmentModel> findByProgramBatchId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId) {

		List<OptionalPeriodEnrollmentModel> students = this.optionalPeriodEnrollmentService
				.findCurrentPeriodProgramBatchStudentsList(programId, batchId);

		// No criteria is passed to either call, so students already holds the full list. The
		// second call only supplies its size as the total.
		Long totalCount = (long) this.optionalPeriodEnrollmentService
				.findCurrentPeriodProgramBatchStudentsList(programId, batchId).size();

		return new GridData<>(page, totalCount, students, limit);
	}

	@POST
	@Path("/saveAndApprove")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAndApprove(WSOptionalPeriodEnrollment wsOptionalPeriodEnrollment) {
		// Approval has to follow the save, because it works on the ids that the save returns.
		List<Long> optionalPeriodIds = optionalPeriodEnrollmentService.saveAndApprove(wsOptionalPeriodEnrollment);
		return optionalPeriodEnrollmentService.approveOptionalPeriodEnrollment(optionalPeriodIds);
	}
}
