/*
 * Manages student journey settings, each tied to one academy location, program and batch, plus the
 * enrollment status settings served next to them. Create refuses a second setting for the same
 * location, program and batch. Update and delete refuse to act once any student journey exists for
 * the setting's stored combination. These endpoints report their outcome as a plain string rather
 * than an HTTP status, and the grid endpoints map service results with the Dozer mapper and page
 * them through GridData.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSEnrollmentStatusSettingModel;
import in.oblaro.academia.common.wsentity.WSStudentJourneySetting;
import in.oblaro.academia.common.wsentity.WSStudentJourneySettingGridModel;
import in.oblaro.academia.server.entity.StudentJourneySetting;
import in.oblaro.academia.server.model.StudentJourneySettingGridModel;
import in.oblaro.academia.server.service.EnrollmentStatusSettingService;
import in.oblaro.academia.server.service.StudentJourneySettingService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/studentJourneySetting")
public class StudentJourneySettingResource {

	@Autowired
	protected DozerBeanMapper mapper;
	@Autowired
	private StudentJourneySettingService studentJourneySettingService;

	@Autowired
	private StudentJourneyService studentJourneyService;
	
	@Autowired
	private EnrollmentStatusSettingService enrollmentStatusSettingService;

	/**
	 * This method is the resource of create method based on URL pattern
	 *
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSStudentJourneySetting wsStudentJourneySetting) {
		// The existence check reuses the grid query with null criteria, filtering on the three ids
		// from the request; any match, even one, yields "Already Exists".
		List<StudentJourneySettingGridModel> studentJourneySettings = studentJourneySettingService.findAllGridData(
				wsStudentJourneySetting.getAcademyLocation().getId(), wsStudentJourneySetting.getProgram().getId(),
				wsStudentJourneySetting.getBatch().getId(), null);
		if (studentJourneySettings.isEmpty()) {
			StudentJourneySetting studentJourneySetting = mapper.map(wsStudentJourneySetting,
					StudentJourneySetting.class);
			studentJourneySettingService.create(studentJourneySetting);
			return "SUCCESS";
		}
		return "Already Exists";
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentJourneySettingGridModel> loadGridData(@QueryParam("academyLocationId") Long alId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		final DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<StudentJourneySettingGridModel> studentJourneySettings = studentJourneySettingService.findAllGridData(alId,
				programId, batchId, dataListCriteria);
		List<WSStudentJourneySettingGridModel> wsStudentJourneySettings = studentJourneySettings.stream()
				.map(std -> mapper.map(std, WSStudentJourneySettingGridModel.class)).collect(Collectors.toList());
		// The count given to GridData is the number of rows in the list returned for these
		// criteria.
		long totalCount = wsStudentJourneySettings.size();

		GridData<WSStudentJourneySettingGridModel> gridData = new GridData<WSStudentJourneySettingGridModel>(page,
				totalCount, wsStudentJourneySettings, limit);

		return gridData;
	}

	/**
	 * This method is the resource of findById method based on URL pattern
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentJourneySetting findById(@QueryParam("id") Long id) {
		StudentJourneySetting studentJourneySetting = studentJourneySettingService.findById(id);
		WSStudentJourneySetting wsStudentJourneySetting = null;
		// A missing setting yields a null result instead of an exception.
		if (studentJourneySetting != null) {
			wsStudentJourneySetting = mapper.map(studentJourneySetting, WSStudentJourneySetting.class);
		}
		return wsStudentJourneySetting;
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		StudentJourneySetting studentJourneySetting = studentJourneySettingService.findById(id);
		// Journeys are looked up by the stored setting's location, program and batch, with null as
		// the student id.
		List<WSStudentJourneyModel> studentJourney = studentJourneyService.findAllStudentDetailByStudentId(null,
				studentJourneySetting.getAcademyLocation().getId(), studentJourneySetting.getProgram().getId(),
				studentJourneySetting.getBatch().getId());
		// Exceptions from the delete are reported as "dependency exist" rather than propagated;
		// the lookups above sit outside this try.
		try {
			if (!studentJourney.isEmpty()) {
				return "Student Journey already created can not delete";
			}
			studentJourneySettingService.delete(studentJourneySetting);
			return "Deleted Successfully";
		} catch (Exception e) {
			return "dependency exist";
		}

	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public String update(WSStudentJourneySetting wsStudentJourneySetting) {
		// The stored record supplies the location, program and batch for the journey check, so the
		// guard applies to the combination being replaced, not the one in the request.
		StudentJourneySetting studentJourneySetting = studentJourneySettingService
				.findById(wsStudentJourneySetting.getId());
		StudentJourneySetting studentJourneySettingNew = mapper.map(wsStudentJourneySetting,
				StudentJourneySetting.class);
		List<WSStudentJourneyModel> studentJourney = studentJourneyService.findAllStudentDetailByStudentId(null,
				studentJourneySetting.getAcademyLocation().getId(), studentJourneySetting.getProgram().getId(),
				studentJourneySetting.getBatch().getId());
		if (!studentJourney.isEmpty()) {
			return "Student Journey already created can not update";
		}
		// The mapped request object, not the loaded one, is what gets saved.
		studentJourneySettingService.update(studentJourneySettingNew);
		return "SUCCESS";
	}
	
	@GET
	@Path("/findAllEnrollmentStatusSettingGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnrollmentStatusSettingModel> findAllStudentEnrollmentSettingGridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("isVisible") Boolean isVisible) {

		final DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// The service is called with null and the isVisible filter; the returned list and its size
		// go to customPagination, whose result replaces the empty GridData.
		List<WSEnrollmentStatusSettingModel> wsEnrollmentStatusSettingGridDataList = enrollmentStatusSettingService.findAllEnrollmentStatusSettingGridData(null,isVisible);
		GridData<WSEnrollmentStatusSettingModel> gridData = new GridData<WSEnrollmentStatusSettingModel>();
		gridData =gridData.customPagination(page.intValue(), wsEnrollmentStatusSettingGridDataList.size(), wsEnrollmentStatusSettingGridDataList, limit);		
		return gridData;
	}

	@POST
	@Path("/updateEnrollmentStatusSetting")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public String updateEnrollmentStatusSetting(List<WSEnrollmentStatusSettingModel> wsEnrollmentStatusSettingModel) {
		// The whole list of settings is passed to the service in one call, and its string result
		// is returned unchanged.
		return enrollmentStatusSettingService.updateEnrollmentStatusSetting(wsEnrollmentStatusSettingModel);
	}
	
	@GET
	@Path("/findAllEnrollmentStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnrollmentStatusSettingModel> findAllEnrollmentStatus() {
		return enrollmentStatusSettingService.findAllEnrollmentStatus();
	}
}
