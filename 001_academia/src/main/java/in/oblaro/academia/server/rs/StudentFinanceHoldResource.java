/*
 * Exposes student finance holds over REST under /studentFinanceHold, and every endpoint requires
 * the COREERP authority. Request objects are mapped with Dozer into StudentFinanceHold entities
 * before they reach StudentFinanceHoldService, and entities are mapped back for responses. The two
 * grid endpoints page their results and also work out display fields. The unblock endpoint
 * deactivates holds, stamps who unblocked them, and asks EvaluationGroupHallTicketService to
 * publish hall tickets for the students and periods involved.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.UnblockType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentFinanceHold;
import in.oblaro.academia.common.wsentity.WSStudentFinanceHoldMappingGrid;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.EvaluationGroupHallTicketService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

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
@Path(value = "/studentFinanceHold")
public class StudentFinanceHoldResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private EvaluationGroupHallTicketService evaluationGroupHallTicketService;

	@GET
	@Path(value = "/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSStudentFinanceHoldMappingGrid> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("studentId") Long studentId,
			@QueryParam("financeHoldType") FinanceHoldType financeHoldType, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("seatId") Long seatId, @QueryParam("financeHoldId") Long financeHoldId) {

		// Sort, page and limit become the paging and sorting criteria used for the first service
		// query. The count query below passes null instead, so it is not paged.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The grid row type is reused as a filter holder, and only the filter setters below are
		// filled. Any parameter left out of the request stays null in it.
		WSStudentFinanceHoldMappingGrid modelParameter = new WSStudentFinanceHoldMappingGrid();
		modelParameter.setAcademyLocationId(academyLocationId);
		modelParameter.setFinanceHoldType(financeHoldType);
		modelParameter.setStudentId(studentId);
		modelParameter.setProgramId(programId);
		modelParameter.setBatchId(batchId);
		modelParameter.setSeatId(seatId);
		modelParameter.setFinanceHoldId(financeHoldId);

		List<WSStudentFinanceHoldMappingGrid> wsStudentFinanceHoldList = studentFinanceHoldService.gridData(dataListCriteria, modelParameter);
		// The total is found by running the same filtered query again without criteria and taking
		// the size of the full list. GridData therefore gets the overall row count, not the size
		// of the current page.
		Long totalCount = (long) studentFinanceHoldService.gridData(null, modelParameter).size();
		DecimalFormat df = new DecimalFormat("###.##");
		
		// Only rows on the current page get the derived fields.
		for (WSStudentFinanceHoldMappingGrid model : wsStudentFinanceHoldList) {
			model.setAcademyLocationName(model.getAcademyName() + " " + model.getLocationName());
			// Pending fee is a percentage of the billable amount. Pending times 100 is rounded to
			// a whole number, divided by billable, then trimmed to at most two decimals by
			// formatting and parsing back. For example, pending 1234.567 and billable 3000 give
			// round(123456.7) = 123457, then 123457 / 3000 = 41.1523, which becomes 41.15.
			model.setPendingFee(Double.parseDouble(df.format(Math.round(model.getPendingAmount().doubleValue() * 100.0) / model.getBillableAmount().doubleValue())));
		}

		return new GridData<>(page, totalCount, wsStudentFinanceHoldList, limit);
	}

	@POST
	@Path(value = "/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long save(WSStudentFinanceHold wsStudentFinanceHold) {
		StudentFinanceHold studentFinanceHold = mapper.map(wsStudentFinanceHold, StudentFinanceHold.class);
		// Returns whatever Long the service's create returns for the new hold.
		return studentFinanceHoldService.create(studentFinanceHold);
	}

	@POST
	@Path(value = "/saveAll")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void saveAll(List<WSStudentFinanceHold> wsStudentFinanceHoldList) {
		List<StudentFinanceHold> studentFinanceHoldList = new ArrayList<>(wsStudentFinanceHoldList.size());
		for (WSStudentFinanceHold wsStudentFinanceHold : wsStudentFinanceHoldList) {
			studentFinanceHoldList.add(mapper.map(wsStudentFinanceHold, StudentFinanceHold.class));
		}
		studentFinanceHoldService.createAll(studentFinanceHoldList);
	}

	@POST
	@Path(value = "/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void update(WSStudentFinanceHold wsStudentFinanceHold) {
		// The full request object replaces the hold through the service's update. Fields absent
		// from the request arrive as whatever Dozer leaves in the new entity.
		StudentFinanceHold studentFinanceHold = mapper.map(wsStudentFinanceHold, StudentFinanceHold.class);
		studentFinanceHoldService.update(studentFinanceHold);
	}

	@DELETE
	@Path(value = "/delete")
	@Produces(value = MediaType.APPLICATION_JSON)
	@Consumes(value = MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		studentFinanceHoldService.delete(id);
		// Echoes the requested id back. It does not report whether a row existed.
		return id;
	}

	@GET
	@Path(value = "/findById")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public WSStudentFinanceHold findById(@QueryParam("id") Long id) {
		StudentFinanceHold studentFinanceHold = studentFinanceHoldService.findById(id);
		return mapper.map(studentFinanceHold, WSStudentFinanceHold.class);
	}

	@POST
	@Path(value = "/unblockStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String unblockStudents(List<WSStudentFinanceHold> wsStudentFinanceHolds) {
		// Builds the id list used to load the holds. Remarks are overwritten on each pass, so the
		// last item's remarks are applied to every unblocked hold.
		List<Long> studentFinanceHoldIds = new ArrayList<>(0);
		List<Long> periodIds = new ArrayList<>(0);
		String remarks = null;
		for (WSStudentFinanceHold wsStudentFinanceHold : wsStudentFinanceHolds) {
			studentFinanceHoldIds.add(wsStudentFinanceHold.getId());
			remarks = wsStudentFinanceHold.getRemarks();
		}
		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		// Only the id is set on this User. It serves purely as a reference to the logged-in
		// unblocker.
		User unblockedBy = new User();
		unblockedBy.setId(wsUser.getId());

		// The holds are reloaded from the service by id, and these entities, not the request
		// objects, are the ones modified and saved.
		List<StudentFinanceHold> studentFinanceHoldList = studentFinanceHoldService.findEntityInstanceByIds(studentFinanceHoldIds);
		List<StudentFinanceHold> studentFinanceHolds = new ArrayList<>(studentFinanceHoldList.size());
		Integer unblockedRecords = 0;
		List<Long> admissionIds = new ArrayList<Long>();
		// Each loaded hold is marked inactive and manually unblocked, with the current time, the
		// unblocker and the shared remarks. Its student id and period config id are added at the
		// same index in their two lists.
		for (StudentFinanceHold studentFinanceHold : studentFinanceHoldList) {
			studentFinanceHold.setFinanceHoldStatus(FinanceHoldStatus.INACTIVE);
			studentFinanceHold.setUnblockType(UnblockType.MANUAL);
			studentFinanceHold.setUnblockedDate(new Date());
			studentFinanceHold.setUnblockedBy(unblockedBy);
			studentFinanceHold.setRemarks(remarks);
			periodIds.add(studentFinanceHold.getProgBatchPeriodConfig().getId());
			studentFinanceHolds.add(studentFinanceHold);
			admissionIds.add(studentFinanceHold.getStudent().getId());
			unblockedRecords++;
		}
		// The publish call runs only when at least one hold was loaded. It happens before the hold
		// changes are saved with updateAll.
		if (null != admissionIds && !admissionIds.isEmpty() && null != periodIds && !periodIds.isEmpty()) {
			evaluationGroupHallTicketService.publishHallTicketHold(admissionIds, periodIds);
		}
		studentFinanceHoldService.updateAll(studentFinanceHolds);
		// The count covers the holds actually loaded, not the ids requested. Loading three holds
		// returns "3 Students Unblocked".
		return unblockedRecords + " Students Unblocked";
	}

	@GET
	@Path(value = "/findBlockedStudentByCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findBlockedStudentByCodeAndFinanceHoldId(@QueryParam("studentNameOrCode") String studentNameOrCode, @QueryParam("financeHoldId") Long financeHoldId) {
		// The service returns untyped map rows, and the keys id, studentCode and studentName are
		// read from them below.
		List<Map> students = studentFinanceHoldService.findBlockedStudentByCodeAndFinanceHoldId(studentNameOrCode, financeHoldId);
		List<WSNameValue> values = new ArrayList<>(students.size());
		for (Map map : students) {
			WSNameValue wsNameValue = new WSNameValue();
			// The casts require id to hold a Long and the other two keys to hold Strings. Any
			// other type throws ClassCastException.
			wsNameValue.setId((Long) map.get("id"));
			wsNameValue.setCode((String) map.get("studentCode"));
			wsNameValue.setValue((String) map.get("studentName"));
			values.add(wsNameValue);
		}
		return values;
	}

	@GET
	@Path(value = "/findHoldsByStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSStudentFinanceHoldMappingGrid> findHoldsByStudentId(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("studentId") Long studentId, @QueryParam("financeHoldType") FinanceHoldType financeHoldType) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// Follows the same pattern as gridData: one paged query for the rows and an unpaged run of
		// the same query whose size becomes the total count.
		List<WSStudentFinanceHoldMappingGrid> wsStudentFinanceHoldList = studentFinanceHoldService.findHoldsByStudentId(dataListCriteria, studentId, financeHoldType);
		Long totalCount = (long) studentFinanceHoldService.findHoldsByStudentId(null, studentId, financeHoldType).size();

		DecimalFormat df = new DecimalFormat("###.##");
		
		for (WSStudentFinanceHoldMappingGrid model : wsStudentFinanceHoldList) {
			model.setAcademyLocationName(model.getAcademyName() + " " + model.getLocationName());
			// Uses the same rounding as gridData, so 2500 pending out of 10000 billable shows as
			// 25.0.
			model.setPendingFee(Double.parseDouble(df.format(Math.round(model.getPendingAmount().doubleValue() * 100.0) / model.getBillableAmount().doubleValue())));
		}

		return new GridData<>(page, totalCount, wsStudentFinanceHoldList, limit);
	}
}
