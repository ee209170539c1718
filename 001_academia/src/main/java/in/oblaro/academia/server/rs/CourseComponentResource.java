/*
 * Exposes course component operations as REST endpoints under /courseComponent, and every endpoint
 * requires the COREERP authority. Each request goes to CourseComponentService, and the entities or
 * name-value models it returns are converted to web-service types with the shared Dozer mapper.
 * Create and update first get the credits already recorded against the course. They reject the
 * request with the string "unsuccess" when adding the incoming credit would exceed the course
 * credit. Lookups that take several ids accept comma-separated strings and turn them into Long
 * lists before querying.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSCourseComponent;
import in.oblaro.academia.common.wsentity.WSCourseComponentTypeNameID;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseComponentService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseComponent")
@Api(value = "Course Component")
public class CourseComponentResource {

	/**
	 * Service behind every endpoint in this resource; it runs the queries, the persistence and the
	 * credit sums.
	 */
	@Autowired
	private CourseComponentService courseComponentService;

	/**
	 * Converts entities to web-service objects and the reverse; in update it also copies request
	 * fields onto an entity that was already loaded.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseService courseService;

	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSCourseComponent.class)
	public List<WSCourseComponent> findAllCourseComponent() {

		// Find all course component.
		List<CourseComponent> courseComponentList = courseComponentService.findAllCourseComponent();
		// One web-service object is produced per entity, in the order the service returns them; an
		// empty service result gives an empty list.
		List<WSCourseComponent> wsCourseComponentList = new ArrayList<>(courseComponentList.size());

		// Loop for getting all course component.
		for (CourseComponent courseComponent : courseComponentList) {

			// Map course component parameter value to CD.
			WSCourseComponent wsCourseComponent = mapper.map(courseComponent, WSCourseComponent.class);
			wsCourseComponentList.add(wsCourseComponent);
		}
		return wsCourseComponentList;
	}

	/**
	 * @RequestParam wsCourseComponent object.
	 * @return String message.
	 * 
	 *         This method is used to insert course component data.
	 */

	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = String.class)
	public String create(@ApiParam(value = "Course Component") WSCourseComponent wsCourseComponent) {

		// Declare variables.
		String[] st;
		float totalComponentCredit;
		float courseCredit;

		// Get Sum of component credit.
		String totalComponentCredits = courseComponentService
				.getSumOfComponentCredit(wsCourseComponent.getCourse().getId());
		// The service returns two numbers joined by "@@", e.g. "6.0@@8.0"; index 0 is the credit
		// sum of the course's existing components and index 1 is the course credit, so both must
		// parse as floats.
		st = totalComponentCredits.split("@@");
		// Worked example: an existing sum of 6 plus an incoming credit of 3 gives 9, which is
		// rejected against a course credit of 8. An incoming credit of 2 gives exactly 8 and
		// passes, because only a strictly greater total fails.
		totalComponentCredit = (Float.parseFloat(st[0]) + wsCourseComponent.getComponentCredit());

		// Get Course Credit.
		courseCredit = (Float.parseFloat(st[1]));

		/* If total component credit exceeds Course Credit */
		if (totalComponentCredit > courseCredit) {
			// Nothing is saved on rejection, and the caller tells the outcomes apart only by this
			// string, not by an HTTP status.
			return "unsuccess";
		}

		// Map course component parameter to CD.
		CourseComponent courseComponent = MappingUtil.map(mapper, wsCourseComponent, CourseComponent.class);

		// Create course component.
		courseComponentService.create(courseComponent);
		// The component is saved only after the credit check has passed.
		return "success";
	}

	/**
	 * @RequestParam id.
	 * @return Object.
	 * 
	 *         This method is used to delete course component data.
	 */

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Object.class)
	public Object delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// Any exception from the service is reported as the string DEPENDENT_RECORD_EXISTS,
		// whatever the cause. On success, the service's own return value is passed back unchanged.
		try {
			return courseComponentService.deleteCourseComponet(id);
		} catch (Exception e) {
			return "DEPENDENT_RECORD_EXISTS";
		}

	}

	/**
	 * @RequestParam Long id
	 * @return WsCourseComponent object.
	 * 
	 *         This method is used to find course component data by id.
	 */

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCourseComponent.class)
	public WSCourseComponent findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		// When no component has this id, the method returns null and no course values are copied.
		CourseComponent courseComponent = courseComponentService.findById(id);
		WSCourseComponent wSCourseComponent = courseComponent != null
				? mapper.map(courseComponent, WSCourseComponent.class) : null;
		if (courseComponent != null) {
			// When a corresponding course exists, the mapped cut-off, max mark and exemption flag
			// are overwritten with that course's values, so the response shows the course-level
			// settings rather than those mapped from the component.
			Course correspondingCourse = courseComponent.getCorrespondingCourse();
			if (correspondingCourse != null) {
				wSCourseComponent.setComponentCutOff(correspondingCourse.getCourseCutOff());
				wSCourseComponent.setComponentMaxMark(correspondingCourse.getCourseMaxMark());
				wSCourseComponent.setWhetherComponentExempted(correspondingCourse.getWhetherCourseExemption());
			}
		}
		return wSCourseComponent;
	}

	/**
	 * @RequestParam wsCourseComponent object.
	 * @return String message.
	 * 
	 *         This method is used to update course component data.
	 */

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = String.class)
	public String update(@ApiParam(value = "Course Component") WSCourseComponent wsCourseComponent) {

		// Declare variables.
		Float componentCreditSum;
		Float courseCredits;
		float totalComponentCredit;
		float courseCredit;

		// Get Sum of Component credit.
		Map<String, Float> map = courseComponentService.getSumOfComponentCreditExceptSelected(
				wsCourseComponent.getCourse().getId(), wsCourseComponent.getId());

		// The service gets both the course id and this component's id; its sum is meant to exclude
		// the component being updated, so its stored credit is not counted along with the new one.
		// These two map keys must match what the service puts in.
		componentCreditSum = map.get("componentCreditSum");
		courseCredits = map.get("courseCredits");
		// Both values are unboxed here, so a missing key raises a NullPointerException rather than
		// a result. Example: other components summing 5 plus a new credit of 4 gives 9, which is
		// rejected for a course credit of 8.
		totalComponentCredit = (componentCreditSum + wsCourseComponent.getComponentCredit());
		courseCredit = courseCredits;

		/* If total component credit exceeds Course Credit */

		if (totalComponentCredit > courseCredit) {
			return "unsuccess";
		}

		// Loads the stored entity, and the mapper then copies the request's fields onto that same
		// instance before it is saved.
		CourseComponent courseComponent = courseComponentService.findById(wsCourseComponent.getId());

		mapper.map(wsCourseComponent, courseComponent);

		// This runs after mapping, so the cut-off and max mark are always reset from the
		// component's course, and any values sent in the request for these two fields are
		// replaced.
		courseComponent.setComponentCutOff(courseComponent.getCourse().getCourseCutOff());
		courseComponent.setComponentMaxMark(courseComponent.getCourse().getCourseMaxMark());

		// The server sets the timestamp at save time, not the client.
		courseComponent.setLastUpdate(new Date());
		courseComponentService.update(courseComponent);
		return "success";

	}

	/**
	 * @RequestParam Long id.
	 * @return List<WSNameValue>.
	 * 
	 *         This method is used to find all course component data by course id.
	 */

	@GET
	@Path("/findAllComponentByCourseId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAllComponentByCourseId(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// The mapper's configuration for WSNameValue decides which component fields become the id
		// and the value.
		List<CourseComponent> list = courseComponentService.findAllComponentByCourseId(id);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (CourseComponent courseComponent : list) {
			values.add(mapper.map(courseComponent, WSNameValue.class));
		}
		return values;
	}

	/**
	 * @RequestParam Long id.
	 * @return List<WsCourseComponent>.
	 * 
	 *         This method is used to fetch list of course component by course id.
	 */

	@GET
	@Path("/getComponentByCourseId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSCourseComponent.class)
	public List<WSCourseComponent> findComponentsByCourseID(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// Unlike findAllComponentByCourseId, this returns fully mapped component objects rather
		// than name-value pairs, from a separate service query.
		List<CourseComponent> list = courseComponentService.getComponentByCourseId(id);
		List<WSCourseComponent> wsCourseComponentList = new ArrayList<>(list.size());
		for (CourseComponent courseComponent : list) {
			WSCourseComponent wsCourseComponent = mapper.map(courseComponent, WSCourseComponent.class);
			wsCourseComponentList.add(wsCourseComponent);
		}
		return wsCourseComponentList;
	}

	/**
	 * @RequestParam String Course ids.
	 * @return List<WSNameValue>.
	 * 
	 *         This method is used to fetch list of course component by course ids.
	 */

	@GET
	@Path("/findAllCourseComponentByCourseIds")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAllComponentsByCourseIDS(
			@ApiParam(value = "Course Ids") @QueryParam("courseIds") String courseIds) {
		// Splits the comma-separated ids, so "3,7" becomes [3, 7]. StringTokenizer skips empty
		// tokens, so "3,,7" gives the same list. A token with spaces such as " 7" throws
		// NumberFormatException, and a null string fails on construction.
		StringTokenizer stringTokenizer = new StringTokenizer(courseIds, ",");
		List<Long> list = new ArrayList<>();
		while (stringTokenizer.hasMoreElements()) {
			Long courseId = Long.valueOf((String) stringTokenizer.nextElement());
			list.add(courseId);
		}
		// The service returns one raw map per row, read here by the keys componentId and
		// componentDesc. The casts require those values to be a Long and a String.
		List<Map> map = courseComponentService.findAllComponentsByCourseIDS(list);
		List<WSNameValue> values = new ArrayList<>();
		for (Map courseComponent : map) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) courseComponent.get("componentId"));
			value.setValue((String) courseComponent.get("componentDesc"));
			values.add(value);
		}
		return values;
	}

	/**
	 * @RequestParam Long Id,evaluationPlanLevelTwoId .
	 * @return List<WSNameValue>.
	 * 
	 *         This method is used to fetch list of course component by course id,
	 *         evaluationPlanLevelTwoId.
	 */

	@GET
	@Path("/findAllComponentByCourseIdAndEPLTID")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAllComponentByCourseIdForEvaluationPlan(
			@ApiParam(value = "Id") @QueryParam("id") Long id,
			@ApiParam(value = "Evaluation Plan Level Two Id") @QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId) {
		// Both ids go to the service as given, including null; the service chooses the components
		// for the evaluation plan level.
		List<CourseComponent> list = courseComponentService.findAllComponentByCourseIdForEvaluationPlan(id,
				evaluationPlanLevelTwoId);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (CourseComponent courseComponent : list) {
			values.add(mapper.map(courseComponent, WSNameValue.class));
		}
		return values;
	}

	/**
	 * @RequestParam Long courseId and Boolean whetherSchool.
	 * @return List<WSCourseComponentTypeNameID>.
	 * 
	 *         This method is used to fetch list of course component by course id and
	 *         whetherSchool.
	 */

	@GET
	@Path("/findAllComponentTypeByCouseId")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSCourseComponentTypeNameID.class)
	public List<WSCourseComponentTypeNameID> findAllCourseComponentTypesByCourseId(
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "Whether School") @QueryParam("wheatherSchool") Boolean whetherSchool) {
		List<CourseComponent> courseComponentList = courseComponentService.findAllCourseComponentTypesByCourseId(
				courseId, whetherSchool);
		List<WSCourseComponentTypeNameID> list = new ArrayList<>(courseComponentList.size());
		for (CourseComponent courseComponent : courseComponentList) {
			// Null entries and components without a component type are skipped, so the result can
			// be shorter than the service's list. A kept component must have a course, because its
			// assign section type is read from it.
			if ((courseComponent != null) && (courseComponent.getComponentType() != null)) {
				WSCourseComponentTypeNameID wsCourseComponentTypeNameID = new WSCourseComponentTypeNameID();
				wsCourseComponentTypeNameID.setId(courseComponent.getId());
				wsCourseComponentTypeNameID.setComponentTypeName(courseComponent.getComponentType().getComponentType());
				wsCourseComponentTypeNameID.setComponentTypeId(courseComponent.getComponentType().getId());
				// The value comes from the component's course, so entries for components of one
				// course all carry the same assign section type.
				wsCourseComponentTypeNameID.setAssignSectionType(courseComponent.getCourse().getAssignSectionType());
				list.add(wsCourseComponentTypeNameID);
			}
		}
		return list;
	}

	/**
	 * @RequestParam Long course,admission and courseVariant .
	 * @return List<WSNameValue>.
	 * 
	 *         This method is used to fetch all failed course components.
	 */

	@GET
	@Path("/findAllFailedCourseCompoForRepetition")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAllFailedCourseCompoForRepetition(
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId) {
		// The service already returns name-value models for the failed components of this course,
		// admission and course variant; this method only converts them.
		List<NameValueModel> list = courseComponentService.findAllFailedCourseCompoForRepetition(courseId, admissionId,
				courseVariantId);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (NameValueModel courseComponent : list) {
			values.add(mapper.map(courseComponent, WSNameValue.class));
		}
		return values;
	}

	/**
	 * @RequestParam courseComponentIds .
	 * @return List<WSNameValue>.
	 * 
	 *         This method is used to fetch all courseVariants by coursecomponent
	 *         ids.
	 */

	@GET
	@Path("/findAllCourseVariantByCourseComponentIds")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAllCourseVariantByCourseComponentIds(
			@ApiParam(value = "Course Component Ids") @QueryParam("courseComponentIds") String courseComponentIds) {
		// A null parameter sends an empty list to the service. Any other string, including an
		// empty one, is converted by DAOUtil.toLongArray and wrapped by Arrays.asList in a
		// fixed-size list.
		List<Long> courseComponentIdss = new ArrayList<>();
		if (courseComponentIds != null) {
			courseComponentIdss = Arrays.asList(DAOUtil.toLongArray(courseComponentIds));
		}
		List<NameValueModel> list = courseComponentService.findAllCourseVariantByCourseComponentIds(courseComponentIdss);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (NameValueModel courseComponent : list) {
			values.add(mapper.map(courseComponent, WSNameValue.class));
		}
		return values;
	}

	/**
	 * @RequestParam String courseComponentIds and courseId.
	 * @return List<WSNameValue>.
	 * 
	 *         This method is used to fetch list of course component (except course
	 *         component ids) by course id .
	 */

	@GET
	@Path("/findAllCourseComponentListByExceptIds")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAllCourseComponentListByExceptIds(
			@ApiParam(value = "Course Component Ids") @QueryParam("courseComponentIds") String courseComponentIds,
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId) {
		List<Long> mainCourseComponentIds = new ArrayList<>();
		// A null or empty string leaves the exclusion list empty, and that empty list still goes
		// to the service together with the course id.
		if ((courseComponentIds != null) && !(courseComponentIds.equalsIgnoreCase(""))) {
			mainCourseComponentIds = Arrays.asList(DAOUtil.toLongArray(courseComponentIds));
		}
		List<NameValueModel> list = courseComponentService.findAllCourseComponentListByExceptIds(courseId,
				mainCourseComponentIds);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (NameValueModel courseComponent : list) {
			values.add(mapper.map(courseComponent, WSNameValue.class));
		}
		return values;
	}
}
