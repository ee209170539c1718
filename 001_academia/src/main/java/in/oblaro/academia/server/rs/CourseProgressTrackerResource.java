/*
 * Reports how far courses have progressed through their topics, both as a summary list and as
 * detail data for one course, section or topic. Each endpoint picks its source by the date filter.
 * With neither start nor end date it asks the course topic service. With either date it asks the
 * course coverage plan service, passing a missing date as null. Summary rows arrive as maps and
 * are turned into WSCourseProgressTracker objects with Dozer.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSCourseProgressTracker;
import in.oblaro.academia.server.model.CourseProgressTrackerDetailData;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseTopicService;
import in.oblaro.academia.server.util.DateParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/courseProgressTracker")
@Api(value = "Course Progress Tracker")
public class CourseProgressTrackerResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseTopicService courseTopicService;

	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;

	/**
	 * Named logger shared by both endpoints for failures raised by the services or the mapping.
	 */
	private static final Logger courseProgressTrackerResLogger = LogManager.getLogger("CourseProgressTrackerResourceLogger");

	/**
	 * Errors of any kind, including mapping failures, are logged with their stack trace and
	 * rethrown as HTTP 500, so callers never receive a partial list.
	 */
	@POST
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Path(value = "/getData")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCourseProgressTracker.class, responseContainer = "List")
	public List<WSCourseProgressTracker> getData(
			@ApiParam("Course Progress Tracker") WSCourseProgressTracker wsCourseProgressTracker) {
		List<WSCourseProgressTracker> returnList = new ArrayList<>();
		try {
			List<Map> list = null;
			// Only when both dates are absent is the period id used; the date-based call below
			// takes no period parameter.
			if (wsCourseProgressTracker.getStartDate() == null && wsCourseProgressTracker.getEndDate() == null) {
				list = courseTopicService.getCourseProgressData(wsCourseProgressTracker.getCourses(),
						wsCourseProgressTracker.getSections(), wsCourseProgressTracker.getTopics(),
						wsCourseProgressTracker.getPeriodId());
			} else {
				// Either date being present selects the coverage plan service; each present date
				// is converted with DateParam.valueOf, and an absent one is passed as null.
				list = courseCoveragePlanService.getCourseProgressData(
						(wsCourseProgressTracker.getStartDate() != null
								? DateParam.valueOf(wsCourseProgressTracker.getStartDate()).getDate()
								: null),
						(wsCourseProgressTracker.getEndDate() != null
								? DateParam.valueOf(wsCourseProgressTracker.getEndDate()).getDate()
								: null),
						wsCourseProgressTracker.getCourses(), wsCourseProgressTracker.getSections(),
						wsCourseProgressTracker.getTopics());
			}

			for (Map map : list) {
				returnList.add(mapper.map(map, WSCourseProgressTracker.class));
			}
		} catch (Exception e) {
			courseProgressTrackerResLogger.error(e.getMessage(), e);
			throw new WebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR);
		}
		return returnList;
	}

	/**
	 * Wraps each given id in a one-element list and each absent id in an empty list, matching the
	 * list form the summary endpoint sends. On failure only the message is logged, and null is
	 * returned, which JAX-RS answers with no content rather than an error status.
	 */
	@GET
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Path(value = "/getDetailData")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = CourseProgressTrackerDetailData.class)
	public CourseProgressTrackerDetailData getDetailData(@ApiParam("Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam("Topic Id") @QueryParam("topicId") Long topicId,
			@ApiParam("Start Date") @QueryParam("startDate") DateParam startDate,
			@ApiParam("End Date") @QueryParam("endDate") DateParam endDate) {
		CourseProgressTrackerDetailData data = null;
		List<Long> courses = new ArrayList<>();
		if (courseId != null)
			courses.add(courseId);

		List<Long> sections = new ArrayList<>();
		if (sectionId != null)
			sections.add(sectionId);

		List<Long> topics = new ArrayList<>();
		if (topicId != null)
			topics.add(topicId);

		try {
			// Makes the same source choice as getData, but here the dates arrive already parsed by
			// JAX-RS as DateParam query parameters.
			if (startDate == null && endDate == null) {
				data = courseTopicService.getCourseProgressDetailData(courses, sections, topics);
			} else {
				data = courseCoveragePlanService.getCourseProgressDetailData(
						(startDate != null ? startDate.getDate() : null), (endDate != null ? endDate.getDate() : null),
						courses, sections, topics);
			}
		} catch (Exception e) {
			courseProgressTrackerResLogger.error(e.getMessage());
		}
		return data;
	}
}
