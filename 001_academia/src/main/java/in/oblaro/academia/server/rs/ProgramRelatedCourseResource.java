/*
 * Manages relations between a primary course and secondary courses in a batch under
 * /relatedCourse, and lists the batch's courses to choose from, all requiring the COREERP
 * authority. Listing keeps only relations whose courses are accessible at the current academy
 * location, as reported by AcademiaHelper. Create and update accept the secondary courses as one
 * comma-separated id string, which convertCourseIds splits. Each id then becomes its own entity
 * built from the same request, and the id of the last one is returned.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramRelatedCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramRelatedCourseService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
@Path("/relatedCourse")
public class ProgramRelatedCourseResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramRelatedCourseService programRelatedCourseService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgramRelatedCourse> loadRelatedCourseGridByBatchId(@QueryParam("batchId") Long batchId) {
		List<ProgramRelatedCourse> programRelatedCourseList = programRelatedCourseService.loadRelatedCourseGridByBatchId(batchId);
		List<WSProgramRelatedCourse> wsProgramRelatedCourseList = new ArrayList<>(programRelatedCourseList.size());
		// If the helper returns null, no relation passes the check below and the result is empty.
		Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		// only relations whose primary and (if set) secondary course are accessible at the current location
		for (ProgramRelatedCourse programRelatedCourse : programRelatedCourseList) {
			// A relation is kept when its primary course is accessible and it either has no
			// secondary course or its secondary course is accessible too. For example, with
			// accessible {1,2}: 1→2 and 1→none are kept, while 1→3 and 4→2 are dropped.
			if (idList != null && idList.contains(programRelatedCourse.getCourseByPrimaryCourseId().getId())) {
				if (programRelatedCourse.getCourseBySecCourseId() != null) {
					if (idList != null && idList.contains(programRelatedCourse.getCourseBySecCourseId().getId())) {
						WSProgramRelatedCourse wsProgramRelatedCourse = mapper.map(programRelatedCourse, WSProgramRelatedCourse.class);
						wsProgramRelatedCourseList.add(wsProgramRelatedCourse);
					}
				} else {
					WSProgramRelatedCourse wsProgramRelatedCourse = mapper.map(programRelatedCourse, WSProgramRelatedCourse.class);
					wsProgramRelatedCourseList.add(wsProgramRelatedCourse);
				}
			}
		}
		return wsProgramRelatedCourseList;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSProgramRelatedCourse wsProgramRelatedCourse) {
		// For example, "5,7" becomes [5,7], and one relation is created with secondary course 5,
		// then one with 7.
		String selectedCourseIds = wsProgramRelatedCourse.getCourseIds();
		long[] courseIds = convertCourseIds(selectedCourseIds);
		long id = 0l;
		// A null id array skips the loop, so nothing is created and 0 is returned.
		for (int i = 0; courseIds != null && i < courseIds.length; i++) {
			// The request object itself is changed on each pass. Mapping happens after this
			// assignment, so each entity carries the current secondary id.
			wsProgramRelatedCourse.setCourseBySecCourseId(courseIds[i]);
			ProgramRelatedCourse programRelatedCourse = MappingUtil.map(mapper, wsProgramRelatedCourse,
					ProgramRelatedCourse.class);
			programRelatedCourseService.create(programRelatedCourse);
			// The id is read from the entity after create, which expects the service to assign it.
			// Only the last created id survives the loop.
			id = programRelatedCourse.getId();
		}
		return id;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSProgramRelatedCourse wsProgramRelatedCourse) {
		String selectedCourseIds = wsProgramRelatedCourse.getCourseIds();
		long[] courseIds = convertCourseIds(selectedCourseIds);
		long id = 0l;
		for (int i = 0; courseIds != null && i < courseIds.length; i++) {
			// Works like create, sending one mapped entity per secondary id to update and
			// returning the last id, or 0 if the string held no ids.
			wsProgramRelatedCourse.setCourseBySecCourseId(courseIds[i]);
			ProgramRelatedCourse programRelatedCourse = MappingUtil.map(mapper, wsProgramRelatedCourse,
					ProgramRelatedCourse.class);
			programRelatedCourseService.update(programRelatedCourse);
			id = programRelatedCourse.getId();
		}
		return id;
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// The id is echoed back whatever the delete call did.
		programRelatedCourseService.delete(id);
		return id;
	}

	/**
	 * Splits on commas and parses each part as a long, with no trimming. A null input, or the text
	 * "null" in any case, returns null. An empty string or a part like " 7" throws
	 * NumberFormatException.
	 */
	public long[] convertCourseIds(String selectedCourseIds) {
		long[] courseIdsArr = null;
		if (selectedCourseIds != null && !selectedCourseIds.equalsIgnoreCase("null")) {
			String[] courseIds = selectedCourseIds.split(",");
			courseIdsArr = new long[courseIds.length];
			for (int i = 0; i < courseIds.length; i++) {
				courseIdsArr[i] = Long.parseLong(courseIds[i]);
			}
		}
		return courseIdsArr;
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCoursesBatchWise(@QueryParam("batchId") Long batchId,
			@QueryParam("optional") Boolean optional) {
		// Fetches all of the batch's courses. The optional flag is applied below rather than
		// passed to the service.
		List<Course> courses = programBatchCourseParamameterService.findAllCousesOfProgaram(batchId, null);
		List<WSNameValue> wsNameValues = new ArrayList<>(courses.size());
		for (Course course : courses) {
			// A null optional keeps every course. Otherwise only courses whose flag equals it are
			// kept, and getOptional() must be non-null.
			if (optional != null) {
				if (course.getOptional().equals(optional) == false) {
					continue;
				}
			}
			WSNameValue wsNameValue = mapper.map(course, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@GET
	@Path("/findSecondaryCourses")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSecondaryCourseByCourseBatchId(@QueryParam("batchId") Long batchId, @QueryParam("selectedCourseId") Long selectedCourseId,
			@QueryParam("optional") Boolean optional) {
		List<Course> courses = programBatchCourseParamameterService.findAllCousesOfProgaram(batchId, null);
		List<WSNameValue> wsNameValues = new ArrayList<>(courses.size());
		for (Course course : courses) {
			// && binds tighter than ||, so a course is skipped when it fails the optional filter
			// or is the selected course. For example, with selectedCourseId 5 and optional true,
			// course 5 is always skipped, a non-optional course 6 is skipped, and an optional
			// course 7 is kept.
			if (optional != null && course.getOptional().equals(optional) == false
					|| selectedCourseId != null && selectedCourseId.equals(course.getId())) {
				continue;
			}
			WSNameValue wsNameValue = mapper.map(course, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}
