/*
 * Serves the /courseAcademyLocation REST endpoints, which read and change which academy locations
 * each course is linked to; every endpoint requires the COREERP authority. The services do the
 * lookups, and this class turns the entities into web types with the Dozer mapper. Many finders
 * also keep only the courses that the helper reports as accessible for the requested locations.
 * findAll and update share one shape: findAll returns one row per location of the current user,
 * with a flag saying whether the course is linked there. update takes such rows back and creates
 * or deletes links to match the flags. Apart from the injected beans, no state is shared between
 * calls.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCourseAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
@Path("/courseAcademyLocation")
@Api(value = "Course Academy Location")
public class CourseAcademyLocationResource {

	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Named as the response class in the findCourseAcademyLocations annotation. A concrete
	 * subclass lets a class literal stand for GridData<WSCourseAcademyLocation>, which a plain
	 * generic class literal cannot express.
	 */
	private class GridDataWSCourseAcademyLocation extends GridData<WSCourseAcademyLocation> {
	}

	/**
	 * Builds a checklist of the current user's academy locations for one course: one row per
	 * location, with mappingFlag true where the course is already linked there.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSCourseAcademyLocation.class, responseContainer = "List")
	public List<WSCourseAcademyLocation> findAll(
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "User Id") @QueryParam("userId") Long userId) {
		// The rows come from the user's locations, not from the course, so the checklist never
		// includes locations outside the user's set, even if the course is linked to them.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<AcademyLocation> academyLocationList = academyLocationService
				.findByAcademyLocationIds(new HashSet<Long>(academyLocationIds), null, null);
		List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService
				.findAllByCourseId(courseId);
		List<WSCourseAcademyLocation> wsCourseAcademyLocations = new ArrayList<WSCourseAcademyLocation>(
				academyLocationList.size());
		// Every row starts unflagged; the loop below flags only the locations that have a link to
		// the course.
		for (AcademyLocation academyLocationObj : academyLocationList) {
			WSAcademyLocation wsAcademyLocation = new WSAcademyLocation();
			WSCourseAcademyLocation wsCourseAcademyLocation = new WSCourseAcademyLocation();
			wsAcademyLocation = mapper.map(academyLocationObj, WSAcademyLocation.class);
			wsCourseAcademyLocation.setWsAcademyLocation(wsAcademyLocation);
			wsCourseAcademyLocation.setMappingFlag(false);
			wsCourseAcademyLocations.add(wsCourseAcademyLocation);
		}
		// The nested loop compares location ids. Example: user locations 1, 2 and 3, with the
		// course linked at 2 and 5, give rows 1=false, 2=true, 3=false; location 5 does not appear
		// at all.
		for (WSCourseAcademyLocation wsCourseAcademyLocationObject : wsCourseAcademyLocations) {
			for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
				if (wsCourseAcademyLocationObject.getWsAcademyLocation().getId()
						.equals(courseAcademyLocation.getAcademyLocation().getId())) {
					wsCourseAcademyLocationObject.setMappingFlag(true);
				}
			}
		}
		return wsCourseAcademyLocations;
	}

	/**
	 * Makes the stored links match the submitted flags for one course. A flagged row with no
	 * stored link creates one, an unflagged row with a stored link deletes it, and every other
	 * case changes nothing. Locations not sent in the list are left untouched, and the method
	 * returns true whenever it completes.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Boolean.class)
	public Boolean update(@ApiParam(value = "List of CourseAcademyLocation") List<WSCourseAcademyLocation> wsCourseAcademyLocations,
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId) {
		Boolean mappingFlag = false;
		Long academyLocationId = null;
		CourseAcademyLocation dbCourseAcademyLocation = null;
		AcademyLocation academyLocation = new AcademyLocation();
		// The course is loaded once and shared by every new link that this request creates.
		Course course = courseService.findById(courseId);
		for (WSCourseAcademyLocation wsCourseAcademyLocation : wsCourseAcademyLocations) {
			CourseAcademyLocation courseAcademyLocation = new CourseAcademyLocation();
			academyLocationId = wsCourseAcademyLocation.getWsAcademyLocation().getId();
			// The location entity is mapped from the submitted web object and is used only if a
			// new link is created.
			academyLocation = mapper.
					map(wsCourseAcademyLocation.getWsAcademyLocation(), AcademyLocation.class);
			courseAcademyLocation.setAcademyLocation(academyLocation);
			courseAcademyLocation.setCourse(course);
			mappingFlag = wsCourseAcademyLocation.getMappingFlag();
			// Runs one lookup per submitted row, by course id and location id, to decide between
			// create, delete or no change.
			dbCourseAcademyLocation = courseAcademyLocationService.findByCourseIdAcademyLocationId(courseId,
					academyLocationId);
			if (mappingFlag) {
				if (dbCourseAcademyLocation == null) {
					courseAcademyLocationService.create(courseAcademyLocation);
				}
			} else {
				if (dbCourseAcademyLocation != null) {
					courseAcademyLocationService.delete(dbCourseAcademyLocation);
				}
			}
		}
		return true;
	}

	@GET
	@Path("/findByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Academy Location Id", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByAcademyLocation(
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Name") @QueryParam("name") String name) {
		// Wraps the single id in a one-element list so the multi-location service query can serve
		// it; a missing id gives a list holding null.
		return courseAcademyLocationService.findByAcademyLocationOptimized(
				Collections.singletonList(academyLocationId), name, null, null);
	}

	@GET
	@Path("/findByAcademyLocationWithCourse")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findByAcademyLocationWithCourse(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name) {
		// Parses the academyLocationIds text with DAOUtil.toLongArray; the list drives the
		// accessible-course lookup and the query, and the set is used for fast membership checks
		// below.
		List<Long> academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		Set<Long> academyLocationSet = new HashSet<Long>(academyLocationList);
		List<NameValueModel> nameValueModel = new ArrayList<NameValueModel>();
		// The accessible course ids are passed into the query itself, so the service narrows its
		// results by them.
		Set<Long> courseIdList = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationList);
		List<CourseAcademyLocation> courseAcademyLocations =
				courseAcademyLocationService.findByAcademyLocationWithCourse(academyLocationList, name,
						new ArrayList<Long>(courseIdList));
		for (CourseAcademyLocation cal : courseAcademyLocations) {
			// A second check after the query keeps only the rows whose location is one of those
			// requested. Example: with "3,4" requested, a row at location 7 is dropped.
			if (academyLocationSet.contains(cal.getAcademyLocation().getId())) {
				NameValueModel nameValueModel1 = new NameValueModel();
				// Each entry pairs a course with a location: code, longValue and value describe
				// the course, while secondValue and secondId describe the location.
				nameValueModel1.setCode(cal.getCourse().getCourseCodeName());
				nameValueModel1.setLongValue(cal.getCourse().getId());
				nameValueModel1.setValue(cal.getCourse().getNameToBePrinted());
				nameValueModel1.setSecondValue(cal.getAcademyLocation().getDisplayName());
				nameValueModel1.setSecondId(cal.getAcademyLocation().getId());
				nameValueModel.add(nameValueModel1);
			}
		}
		return nameValueModel;
	}

	@GET
	@Path("/findByAcademyLocationIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Academy Location Id", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByAcademyLocationIds(@ApiParam(value = "Academy Location Ids") @QueryParam(
			"academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId) {
		List<Long> idList = null;
		// A null or empty id string leaves idList null, and null is handed to the service as the
		// location filter.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<CourseAcademyLocation> courses = courseAcademyLocationService.findByAcademyLocation(idList, name, facultyId, null);
    	List<WSNameValue> wsNameValues = new ArrayList<>(courses.size());
    	for (CourseAcademyLocation courseAcademyLocation : courses) {
    		// Skips courses whose sectionAtComponentLevel is TRUE; courses where it is null or
    		// false are kept.
    		if(courseAcademyLocation.getCourse().getSectionAtComponentLevel() != null && courseAcademyLocation.getCourse().getSectionAtComponentLevel()){
    			continue;
    		}
    		wsNameValues.add(mapper.map(courseAcademyLocation.getCourse(), WSNameValue.class));
    	}
    	return wsNameValues;
	}



	@GET
	@Path("/findAllActiveCourseByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
	public List<Map> findAllActiveCourseByAcademyLocation(
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Section Type") @QueryParam("sectionType") String sectionType,
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		// A non-empty academyLocationIds string wins over the single academyLocationId. Otherwise
		// the single id, even if null, becomes a one-element list.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if(academyLocationIds != null && !academyLocationIds.equals("")){
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}else{
			academyLocationIdList.add(academyLocationId);
		}
		List<Map> list = courseAcademyLocationService.findAllActiveCourseByAcademyLocation(academyLocationIdList, sectionType, name, academicTermId);
		List<Map> courseMap = new ArrayList<Map>();

		// The access filter is built from the same locations that drive the query. If the helper
		// returns null, the result is empty.
		Set<Long> idList = (academyLocationIds != null && !academyLocationIds.equals(""))
				? academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList)
				: academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);
		// Keeps the service's maps in their original order, dropping those whose courseId is not
		// in the accessible set; a null set drops every map.
		for (Map map : list) {
			Long courseId = (Long) map.get("courseId");
			if (idList != null) {
				if (idList.contains(courseId)) {
					courseMap.add(map);
				}
			}
		}
		return courseMap;
	}


	/**
	 * Maps each linked course to a WSNameValue. This endpoint applies no accessible-course filter,
	 * unlike the active-course finders.
	 */
	@GET
	@Path("/findByAcademyLocationId&Name")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByCriteria(
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Course Name") @QueryParam("courseName") String courseName) {
		List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService
				.findByAcademyLocation(academyLocationId, courseName);
		List<WSNameValue> wsCourses = new ArrayList<WSNameValue>(courseAcademyLocations.size());
		for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
			wsCourses.add(mapper.map(courseAcademyLocation.getCourse(), WSNameValue.class));
		}
		return wsCourses;
	}

	@GET
	@Path("/findAllActiveCourseByAcademyLocationIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
	public List<Map> findAllActiveCourseByAcademyLocationIds(
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Section Type") @QueryParam("sectionType") String sectionType,
			@ApiParam(value = "Name") @QueryParam("name") String name) {
		// A null or empty id string returns an empty list without calling the service. Results are
		// returned as the service gives them, with no access filter.
		if(academyLocationIds != null && !academyLocationIds.equals("")){
			List<Long> academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			return courseAcademyLocationService.findAllActiveCourseByAcademyLocationIds(academyLocationIdList, sectionType, name);
		}else{
			return new ArrayList<>();
		}
	}

	@GET
	@Path("/findAllActiveCourseByAssignedFacultyId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
	public List<Map> findAllActiveCourseByAssignedFacultyId(
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("departmentId") Long departmentId) {
		// The wrapping ArrayList is needed because the fixed-size list from Arrays.asList would
		// throw on the add below. Example: ids "3,4" plus academyLocationId 5 give [3,4,5]; if 4
		// is passed both ways, it appears twice.
		List<Long> aLIds = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			aLIds = new ArrayList<Long>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		}
		if (academyLocationId != null) {
			aLIds.add(academyLocationId);
		}
		// Section type is passed as null, so this query is not narrowed by section type; term and
		// department are passed through.
		List<Map> list = courseAcademyLocationService.findAllActiveCourseByAssignedFacultyId(aLIds, facultyId, name, null, academicTermId, departmentId);
		List<Map> courseMap = new ArrayList<Map>();
		// The access filter uses the same combined location list that drove the query.
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(aLIds);
		for (Map map : list) {
			Long courseId = (Long) map.get("courseId");
			if (idList != null) {
				if(idList.contains(courseId)) {
					courseMap.add(map);
				}
			}

		}
		// Sorts ascending by the string form of courseCodeName. The comparator returns only -1, 0
		// or 1, following the sign of compareTo. Collections.sort is stable, so maps with equal
		// codes keep the service's order.
		Collections.sort(courseMap, new Comparator<Map>() {
			public int compare(Map o1, Map o2) {
				if (o1.get("courseCodeName").toString().compareTo(o2.get("courseCodeName").toString()) > 0)
					return 1;
				else if (o1.get("courseCodeName").toString().compareTo(o2.get("courseCodeName")
						.toString()) < 0)
					return -1;
				else
					return 0;
			}
		});

		return courseMap;
	}

	@GET
	@Path("/findAllActiveCourseByAssignedFacultyIdAndSectionType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
	public List<Map> findAllActiveCourseByAssignedFacultyIdAndSectionType(
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Section Type") @QueryParam("sectionType") String sectionType) {

		// Only the single location id is used here, and academic term and department are passed as
		// null.
		List<Long> academyLocationIds = new ArrayList<Long>();
		academyLocationIds.add(academyLocationId);

		List<Map> list = courseAcademyLocationService.findAllActiveCourseByAssignedFacultyId(academyLocationIds, facultyId, name, sectionType, null, null);
		List<Map> courseMap = new ArrayList<Map>();

		// Access is checked with the single-location helper, which matches the one-location query
		// above.
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);
		for (Map map : list) {
			Long courseId = (Long) map.get("courseId");
			if (idList != null) {
				if(idList.contains(courseId)) {
					courseMap.add(map);
				}
			}

		}
		Collections.sort(courseMap, new Comparator<Map>() {
			public int compare(Map o1, Map o2) {
				if (o1.get("courseCodeName").toString().compareTo(o2.get("courseCodeName").toString()) > 0)
					return 1;
				else if (o1.get("courseCodeName").toString().compareTo(o2.get("courseCodeName")
						.toString()) < 0)
					return -1;
				else
					return 0;
			}
		});

		return courseMap;
	}

	/**
	 * When no id string is given, the query falls back to all of the current user's academy
	 * locations rather than to no filter.
	 */
	@GET
	@Path("/findByAcademyLocationIdForExamRemark")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByAcademyLocationIdForExamRemark(
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId) {
		List<Long> idList = null;
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}else{
			idList = academiaHelper.getUserAcademyLocationIds();
		}
		return courseAcademyLocationService.findByAcademyLocationIdForExamRemark(idList, name, facultyId);
	}

	/**
	 * Returns every location linked to the course as a page of rows, each flagged true. Unlike
	 * findAll, it is not limited to the user's locations and lists no unlinked ones.
	 */
	@GET
	@Path("/findCourseAcademyLocations")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSCourseAcademyLocation.class
    )
    public GridData<WSCourseAcademyLocation> findCourseAcademyLocations(
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Start") @QueryParam("start") int start,
			@ApiParam(value = "Limit") @QueryParam("limit") Integer limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {

		List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService
				.findAllByCourseId(courseId);
		List<WSCourseAcademyLocation> wsCourseAcademyLocations = new ArrayList<>(courseAcademyLocations.size());
		for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
			WSCourseAcademyLocation wsCourseAcademyLocationObject = new WSCourseAcademyLocation();
			WSAcademyLocation wsAcademyLocation = mapper.map(courseAcademyLocation.getAcademyLocation(), WSAcademyLocation.class);
			wsCourseAcademyLocationObject.setWsAcademyLocation(wsAcademyLocation);
			wsCourseAcademyLocationObject.setMappingFlag(true);
			wsCourseAcademyLocations.add(wsCourseAcademyLocationObject);
		}

		// The total is the size of the full linked list, computed before paging; customPagination
		// receives the full list together with the page number and limit.
		Long totalCount = (long) wsCourseAcademyLocations.size();
		GridData<WSCourseAcademyLocation> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsCourseAcademyLocations, limit.intValue());
		return gridData;
	}
	/**
	 * Returns the active courses for the given batches, optionally narrowed by name.
	 */
	@GET
	@Path("/findAllActiveCourseByBatchIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveCourseByBatchIds(@QueryParam("name") String name, @QueryParam("batchIds") String batchIds) {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> academyLocationIds = new ArrayList<Long>();
		academyLocationIds.add(academyLocationId);
		// The batchIds text is handed to the service unparsed, together with the name.
		return courseAcademyLocationService.findAllActiveCourseByBatchIds(batchIds,name);
	}

}
