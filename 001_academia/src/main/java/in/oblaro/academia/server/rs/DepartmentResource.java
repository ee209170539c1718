/*
 * Exposes department records over REST: it converts between the web entities (WSDepartment,
 * WSNameValue) and the Department entity with the Dozer mapper, and passes storage and queries to
 * DepartmentService. Every endpoint is guarded by a Spring Security authority check, and a few of
 * them also admit PUBLIC. Updates compare the stored head of department with the incoming one and
 * record an HODHistory entry when it changes. Grid endpoints run the same service query twice,
 * once paged for the rows and once unpaged for the total count. Lookup endpoints that take academy
 * location ids fall back to the current user's academy locations from AcademiaHelper when none are
 * given.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCopyParams;
import in.oblaro.academia.common.wsentity.WSDepartment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.HODHistory;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DepartmentIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.HODHistoryService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/department")
@Api(value = "Department")
public class DepartmentResource {

	@Autowired
	DepartmentService departmentService;

	@Autowired
	HODHistoryService hodHistoryService;

	@Autowired
	AcademiaHelper academiaHelper;

	/**
	 * Shared Dozer mapper used by every endpoint, both to turn request entities into Department
	 * entities and to turn Department entities into response entities.
	 */
	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	UserService userService;

	private class GridDataWSDepartment extends GridData<WSDepartment> {
	};

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Department") WSDepartment wsDepartment) {
		// Dozer copies the whole request entity, but the parent link is then forced to null
		// whenever the request carries no parent department, so the record is saved as a top-level
		// department whatever the mapping produced.
		Department department = mapper.map(wsDepartment, Department.class);
		if (null == wsDepartment.getParentDepartment()) {
			department.setDepartment(null);
		}
		// Returns whatever id the service reports for the newly created department.
		return departmentService.create(department);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Department") WSDepartment wsDepartment) {
		// The stored record is loaded before mapping because its version and its current head of
		// department decide how the update is made.
		Department currentDepartment = departmentService.findById(wsDepartment.getId());
		// Used only as an id holder for the history entry built below.
		Department newDepartment = new Department();

		Department department = mapper.map(wsDepartment, Department.class);
		if (null == wsDepartment.getParentDepartment()) {
			department.setDepartment(null);
		}
		// When no department exists for the given id, nothing is written and the call returns
		// without error.
		if (currentDepartment != null) {
			// Carries the persisted version onto the mapped entity, so the update is made against
			// the stored version and not any value the client sent.
			department.setVersion(currentDepartment.getVersion());
			// If Head of Department is Changed
			if (null != currentDepartment.getHod() && (null == wsDepartment.getHeadOfDepartment() || !Objects.equals(currentDepartment.getHod().getId(), wsDepartment.getHeadOfDepartment().getId()))) {
				HODHistory hodHistory = new HODHistory();
				// The outgoing head is copied into a fresh Staff holding only its id and names,
				// rather than reusing the loaded staff object.
				Staff hod = new Staff();
				hod.setId(currentDepartment.getHod().getId());
				hod.setFirstName(currentDepartment.getHod().getFirstName());
				hod.setLastName(currentDepartment.getHod().getLastName());

				newDepartment.setId(currentDepartment.getId()); // To Set Old Department ID In currentDepartment hodHistory
				hodHistory.setFromDate(currentDepartment.getHodStartDate()); // From Date Stored In Current Department
				hodHistory.setTillDate(currentDepartment.getHodEndDate()); // To Date Stored In Current Department
				hodHistory.setDepartment(newDepartment); // History entry refers to the department by ID only
				hodHistory.setHod(hod);
				
				// The two-argument update receives the new department state together with the
				// history entry for the head being replaced.
				departmentService.update(department, hodHistory);

			} else {
				departmentService.update(department);
			}
		}
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = String.class)
	public String delete(@ApiParam(value = "Id") @FormParam("id") Long id) {
		// Any exception from deletion, whatever its cause, is turned into a validation error with
		// the related-record message key, and the original exception is not attached.
		try {
			return departmentService.deleteDepartment(id);
		} catch (Exception e) {
			throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSDepartment.class)
	public WSDepartment findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		Department department = departmentService.findById(id);
		return mapper.map(department, WSDepartment.class);
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSDepartment.class)
	public GridData<WSDepartment> findAllDepartments(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		// Paging criteria come straight from the query: page number, page size from limit, and the
		// sort string passed on unparsed.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);

		// Fetch all academy-locations of this user
		List<Long> acdLocIds = academiaHelper.getUserAcademyLocationIds();

		// Paged rows, limited to the user's academy locations.
		List<Department> academyLocationPurposes = departmentService.findAll(null, dataListCriteria, acdLocIds);
		List<WSDepartment> wsAcademyLocationPurposes = new ArrayList<>(academyLocationPurposes.size());
		// The total comes from running the query again without paging and counting the rows. For
		// example, with 45 matching departments, limit 10 and page 2, this gives 10 rows and a
		// total of 45.
		Long totalCount = (long) departmentService.findAll(null, null, acdLocIds).size();
		for (Department department : academyLocationPurposes) {
			WSDepartment wsDepartment = mapper.map(department, WSDepartment.class);
			// The display name is the academy name and the location name joined by a space.
			wsDepartment.setAcademyLocationName(department.getAcademyLocation().getAcademyName()+" "+department.getAcademyLocation().getLocationName());
			// Each row triggers its own sub-department count query through checkSubdepartments, so
			// one page of 10 rows costs 10 extra queries.
			wsDepartment.setHasChildDepartment(checkSubdepartments(department.getId()));
			wsAcademyLocationPurposes.add(wsDepartment);
		}
		// GridData is built from the requested page, the unpaged total, the mapped rows and the
		// limit.
		return new GridData<WSDepartment>(page, totalCount, wsAcademyLocationPurposes, limit);
	}

	@GET
	@Path("/gridDataSubDepartments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSDepartment.class)
	public GridData<WSDepartment> findAllSubDepartments(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Id") @QueryParam("id") long id) {
		// Same paging setup as the main grid. Because limit and id are primitives, JAX-RS supplies
		// 0 for either one when it is absent from the query.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);

		// Rows and total are both restricted to children of the given parent id. The total again
		// comes from an unpaged run of the same query.
		List<Department> departments = departmentService.findAllSubDepartments(null, dataListCriteria, id);
		List<WSDepartment> wsDepartments = new ArrayList<>(departments.size());
		Long totalCount = (long) departmentService.findAllSubDepartments(null, null, id).size();

		for (Department department : departments) {
			wsDepartments.add(mapper.map(department, WSDepartment.class));
		}
		return new GridData<WSDepartment>(page, totalCount, wsDepartments, limit);
	}

	@GET
	@Path("/checkSubDepartments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public boolean checkSubdepartments(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// True only when the service count is strictly greater than zero, read through intValue on
		// the returned number.
		if (departmentService.findSubDepartmentsCount(id).intValue() > 0) {
			return true;
		}
		return false;
	}

	@POST
	@Path("/copy")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCopyParams.class)
	public WSCopyParams copy(@ApiParam(value = "Copy Params") WSCopyParams wsCopyParams) {
		// The response echoes the source id together with the ids that the service reports as
		// processed, which may differ from the ids requested.
		WSCopyParams wsReturnParams = new WSCopyParams();
		Long id = wsCopyParams.getId();
		List<Long> ids = wsCopyParams.getIds();
		List<Long> processedIds = departmentService.copy(id, ids);
		wsReturnParams.setId(id);
		wsReturnParams.setIds(processedIds);
		return wsReturnParams;
	}

	@GET
	@Path("/checkDuplicate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public boolean isDuplicate(@ApiParam(value = "Dept Name") @QueryParam("deptName") String deptName,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
			// Any non-null result from the service for this name within the academy location
			// counts as a duplicate.
			if (departmentService.checkDuplicate(deptName, academyLocationId) != null) {
				return true;
			}
			return false;
	}

	@GET
	@Path("/findSubDepartments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSDepartment.class, responseContainer = "List")
	public List<WSDepartment> findSubDepartments(@ApiParam(value = "Parent Id") @QueryParam("parentId") Long parentId) {
		// Children of the given parent, mapped one to one with no extra fields.
		List<Department> departments = departmentService.findSubDepartments(parentId);
		List<WSDepartment> wsDepartments = new ArrayList<>(departments.size());
		for (Department department : departments) {
			wsDepartments.add(mapper.map(department, WSDepartment.class));
		}
		return wsDepartments;
	}

	@GET
	@Path("/findParentDepartments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSDepartment.class, responseContainer = "List")
	public List<WSDepartment> findParentDepartments() {
		List<Department> departments = departmentService.findParentDepartments();
		List<WSDepartment> wsDepartments = new ArrayList<>(departments.size());
		for (Department department : departments) {
			WSDepartment wsDepartment = mapper.map(department, WSDepartment.class);
			// The academy code is appended in parentheses to disambiguate names across academies,
			// so "Physics" with code "SCI" becomes "Physics (SCI)".
			wsDepartment.setName(wsDepartment.getName() + " (" + department.getAcademyLocation().getAcademyCode() + ")");
			wsDepartments.add(wsDepartment);

		}
		return wsDepartments;
	}

	@GET
	@Path("/findAllParentDepartments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> parentDepartmentList(@QueryParam("qry") String qry, @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationList") String academyLocationIds) {
		// A null or empty id string leaves an empty list for the service. Otherwise DAOUtil
		// converts the string, and Arrays.asList wraps the result in a fixed-size list.
		List<Long> academyLocationList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Department> departments = departmentService.listParentDepartments(qry, academyLocationList);
		List<WSNameValue> wsNameValue = new ArrayList<>(departments.size());
		for (Department department : departments) {
			WSNameValue value = mapper.map(department, WSNameValue.class);
			// The label is built from deptName plus the academy code, replacing whatever value the
			// mapper filled in.
			value.setValue(department.getDeptName() + " (" + department.getAcademyLocation().getAcademyCode() + ")");
			wsNameValue.add(value);
		}
		return wsNameValue;
	}
	
	@GET
	@Path("/findAllSubDepartments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> subDepartmentList(@ApiParam(value = "Parent Id") @QueryParam("parentId") Long parentId) {
		// Sub-departments of the parent as name-value pairs, mapped directly.
		List<Department> departments = departmentService.listSubtDepartments(parentId);
		List<WSNameValue> wsNameValue = new ArrayList<>(departments.size());
		for (Department department : departments) {
			wsNameValue.add(mapper.map(department, WSNameValue.class));
		}
		return wsNameValue;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findAllParentDepartmentAcaemyLocationWise")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllParentDepartmentAcademyLocationWise(@QueryParam("name") String name, @ApiParam(value = "Academy Locations Ids") @QueryParam("academyLocationsIds") String academyLocationsIds) {
		// A null or empty id string returns an empty list without calling the service.
		if (academyLocationsIds != null && !academyLocationsIds.equals("")) {
			List<Long> academyLocationIdList = new ArrayList<Long>();
			// Ids are split on commas and parsed with Long.parseLong, so "3,8" gives [3, 8].
			// Spaces are not trimmed, so "3, 8" throws NumberFormatException on " 8".
			String arr[] = academyLocationsIds.split(",");

			for (String s : arr) {
				academyLocationIdList.add(Long.parseLong(s));
			}
			List<Department> list = departmentService.findAllParentDepartmentAcademyLocationWise(academyLocationIdList, name);
			List<WSNameValue> wsList = new ArrayList<>(list.size());
			for (Department department : list) {
				WSNameValue wsNameValue = mapper.map(department, WSNameValue.class);
				wsList.add(wsNameValue);
			}
			return wsList;
		}
		return new ArrayList<WSNameValue>();
	}
	
	
	@GET
	@Path("/findParentDepartmentsByAccesibleAl")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSDepartment.class, responseContainer = "List")
	public List<WSDepartment> findParentDepartmentsByAccesibleAl() {
		// Parent departments are limited to the academy locations the current user can access,
		// with the academy code appended to each name as above.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<Department> departments = departmentService.findParentDepartmentsByAccesibleAl(academyLocationIds);
		List<WSDepartment> wsDepartments = new ArrayList<>(departments.size());
		for (Department department : departments) {
			WSDepartment wsDepartment = mapper.map(department, WSDepartment.class);
			wsDepartment.setName(wsDepartment.getName() + " (" + department.getAcademyLocation().getAcademyCode() + ")");
			wsDepartments.add(wsDepartment);
		}
		return wsDepartments;
	}

	@GET
	@Path("/checkDuplicateShortCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkDuplicateShortCode(@QueryParam("shortCode") String shortCode) {
		// The service result is returned unchanged.
		return  departmentService.checkDuplicateShortCode(shortCode);
	}

	@GET
	@Path("/findParentDepartmentsByAccesibleAlCourses")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSDepartment.class, responseContainer = "List")
	public List<WSNameValue> findParentDepartmentsByAccesibleAlCourses(@QueryParam("qry") String departmentName, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("academicTermId") Long academicTermId) {
		// Explicit academy location ids take priority. Without them, the user's own academy
		// locations are used.
		List<Long> alIds = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			alIds = academiaHelper.getUserAcademyLocationIds();
		}
		List<Long> courseIdList = new ArrayList<>();
		// The accessible-course set is copied into a list after removing any null element, so {4,
		// null, 9} becomes [4, 9]. When the helper returns null or an empty set, an empty course
		// list is still passed on.
		Set<Long> accessibleCourses = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(alIds);
		if (accessibleCourses != null && !accessibleCourses.isEmpty()) {
			accessibleCourses.remove(null);
			courseIdList.addAll(accessibleCourses);
		}
		List<NameValueModel> modelList = departmentService.findParentDepartmentsByAccesibleAlCourses(alIds, courseIdList, departmentName, academicTermId);
		List<WSNameValue> wsList = new ArrayList<>(modelList.size());
		for (NameValueModel department : modelList) {
			WSNameValue wsNameValue = mapper.map(department, WSNameValue.class);
			// Each label is shown as value followed by the code in parentheses.
			wsNameValue.setValue(department.getValue() + " (" + department.getCode() + ")");
			wsList.add(wsNameValue);
		}
		return wsList;
	}
	
	
	@GET
	@Path("/getActiveCourseDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getActiveCourseDepartment(@QueryParam("name") String name, @QueryParam("courseId") Long courseId) {
		// A given course id is used alone. Otherwise every course accessible at the current
		// academy location is used, with null entries removed from that set.
		Set<Long> courseIds = new HashSet<Long>();
		if (courseId != null) {
			courseIds.add(courseId);
		} else {
			courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			courseIds.remove(null);
		}
		List<NameValueModel> list = departmentService.getActiveCourseDepartment(courseIds, name);
		List<WSNameValue> wsList = new ArrayList<>(list.size());
		for (NameValueModel department : list) {
			WSNameValue wsNameValue = mapper.map(department, WSNameValue.class);
			wsList.add(wsNameValue);
		}
		return wsList;
	}
	
	@GET
	@Path("/getDepartmentList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response = DepartmentIntegrationModel.class, responseContainer = "List")
	public List<DepartmentIntegrationModel> getDepartmentList(@ApiParam(value = "Faculty Short Code") @QueryParam("facultyShortCode") String academyShortCode, @ApiParam(value = "Campus Short Code") @QueryParam("campusShortCode") String locationShortCode, @ApiParam(value = "Department Short Code") @QueryParam("departmentShortCode") String departmentShortCode) {
		// Returns null, not an empty list, when both the faculty and campus codes are blank. A
		// department code alone is not enough to run the lookup.
		if (StringUtils.isBlank(academyShortCode) && StringUtils.isBlank(locationShortCode)) {
			return null;
		}
		List<DepartmentIntegrationModel> list = departmentService.getDepartmentList(academyShortCode, locationShortCode, departmentShortCode);
		// A null or empty service result is normalised to a new empty list, so callers that passed
		// the check above never receive null.
		if (list == null || list.isEmpty()) {
			list = new ArrayList<DepartmentIntegrationModel>();
		}
		return list;

	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findAllParentDepartmentByUserId")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllParentDepartmentByUserId(@ApiParam(value = "User Id") @QueryParam("userId") Long userId) {
		// Without a user id the response body is null.
		if (userId != null) {
			return departmentService.findAllParentDepartmentByUserAcademyLocations(userId);
		}
		return null;
	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findAllParentDepartmentByProgramAndAL")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllParentDepartmentByProgramAndAL(@QueryParam("name") String name, @ApiParam(value = "Academy Locations Ids") @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programId") Long programId) {
		List<WSNameValue> list = new ArrayList<WSNameValue>();
		List<Long> alIds = new ArrayList<Long>();
		// Academy location ids come from the parameter when it is not blank, and from the current
		// user otherwise.
		if (StringUtils.isBlank(academyLocationIds)) {
			alIds = academiaHelper.getUserAcademyLocationIds();
		} else {
			alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// A program id takes precedence. The result is then at most one entry, the program's
		// parent department, kept only when it has a non-null id. Without a program id, the
		// departments of the resolved academy locations are listed, or an empty list is returned
		// when there are none.
		if (programId != null) {
			WSNameValue wsNameValue= departmentService.findParentDepartmentByProgram(programId,name);		
			if(wsNameValue !=null && wsNameValue.getId() !=null ) {
			list.add(wsNameValue);
		} }
		else if (CollectionUtils.isNotEmpty(alIds)) {
			list = departmentService.findAllParentDepartmentByAL(alIds, name);
		} else {
			list = new ArrayList<WSNameValue>();
		}
		return list;
	}
	@GET
	@Path("/findAllSubDepartmentsByProgramAndParentDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSDepartment.class)
	public List<WSNameValue> findAllSubDepartmentsByProgramAndParentDepartment(
			@ApiParam(value = "Id") @QueryParam("id") Long id,
			@ApiParam(value = "Program Id") @QueryParam("programId") Long programId, @QueryParam("name") String name) {
		List<WSNameValue> list = new ArrayList<WSNameValue>();
	
		// With a program id, the result holds at most the program's sub-department, kept only when
		// it has an id. Otherwise all sub-departments of the parent id matching the name are
		// returned.
		if (programId != null ) {
			WSNameValue wsNameValue= departmentService.findSubDepartmentByProgram(programId,name);		
			if(wsNameValue !=null && wsNameValue.getId() !=null ) {
			list.add(wsNameValue);
		} }
		else
			list =  departmentService.findAllSubDepartmentsByParentDepartment(name, id);

            return list; 
	}
}
