/*
 * Serves the lookups behind a delete-student screen as GET endpoints that require the COREERP
 * authority: a search by student code or name, filter drop-down values chosen by type, and a paged
 * grid of students. Each endpoint replaces a missing academy location with the logged-in user's
 * one before delegating to DeleteStudentService.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.DeleteStudentService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/deleteStudent")
@Api(value = "Delete Student")
public class DeleteStudentResource {

	@Autowired
	private DeleteStudentService deleteStudentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@GET
	@Path("/findAllDeleteStudentsNameByCodeOrName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDeleteStudentsNameByCodeOrName(@QueryParam("codeOrName") String codeOrName,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// A caller may name another academy location; only when it is absent is the logged-in
		// user's location used.
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		return deleteStudentService.findByStudentCodeOrName(codeOrName, academyLocationId);
	}

	@GET
	@Path("/findFilterFormDropDownByType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFilterFormDropDownByType(@QueryParam("deleteStudentId") Long deleteStudentId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("studentStatus") String studentStatus, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("dropDownType") String dropDownType, @QueryParam("codeOrName") String codeOrName) {
		// Same fallback to the logged-in academy location as the search endpoint.
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		// dropDownType selects which list the service builds; the other ids narrow it.
		return deleteStudentService.findDeleteStudentDropDownByCriteria(intakeYearId, academicTermId, programGroupId,
				programId, batchId, periodId, null, academyLocationId, dropDownType, codeOrName);
	}

	@GET
	@Path("/findAllDeleteStudentsByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDeleteStudentModel> findAllDeleteStudentsByCriteria(
			@QueryParam("deleteStudentId") Long deleteStudentId, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("studentStatus") String studentStatus,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		// Same fallback to the logged-in academy location as the other endpoints.
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}

		// The status text is read as a tri-state: "true" or "false" in any letter case become the
		// matching Boolean, while null or any other text such as "yes" leaves it null.
		Boolean status = null;
		if (studentStatus != null) {
			if (studentStatus.equalsIgnoreCase("true")) {
				status = true;
			} else if (studentStatus.equalsIgnoreCase("false")) {
				status = false;
			}
		}

		// Paging and sorting criteria apply only to this first query, which returns just the
		// requested page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSDeleteStudentModel> studentList = deleteStudentService
				.findDeleteStudentsByCriteria(deleteStudentId, intakeYearId, academicTermId, programGroupId, programId, batchId,
						periodId, status, academyLocationId, dataListCriteria);

		// The same query is run again with null criteria and its full size becomes the grid total,
		// so the pager counts all matching students, not only the current page.
		Long totalCount = (long) deleteStudentService
				.findDeleteStudentsByCriteria(deleteStudentId, intakeYearId, academicTermId, programGroupId, programId, batchId,
						periodId, status, academyLocationId, null)
				.size();
		return new GridData<>(page, totalCount, studentList, limit);
	}

}
