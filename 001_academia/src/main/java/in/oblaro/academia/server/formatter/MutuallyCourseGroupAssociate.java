/*
 * Summarises the course groups marked mutually exclusive with a given course group. The value is
 * parsed as the group id and the group is loaded through CourseGroupsService. The size of its set
 * of mutually exclusive links then picks the output.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;
import java.util.Set;

public class MutuallyCourseGroupAssociate implements ResultFormatter, DataFormatter{

	/**
	 * Supplied through the constructor and used on every format call for the lookup by id.
	 */
	private CourseGroupsService courseGroupsService;
	
	public MutuallyCourseGroupAssociate(CourseGroupsService courseGroupsService)
	{
		this.courseGroupsService = courseGroupsService;
	}
	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) 
	{
		Long courseGroupId = Long.parseLong(value.toString());
		CourseGroup courseGroup = courseGroupsService.findById(courseGroupId);
		Set<CourseGroupMutuallyExclusive> mutuallyExclusiveCourseGroupSet = courseGroup.getMutuallyExclusiveCourseGroup();
		int totalNoOfCourseGroup = mutuallyExclusiveCourseGroupSet.size();
		String result = null;
		// One link yields the linked group's name, read by iterating the one-element set. No links
		// yield "0", and more than one yields the count, so three links give "3".
		if(totalNoOfCourseGroup == 1)
		{
			String courseGroupName = null;
			for (CourseGroupMutuallyExclusive courseGroupMutuallyExclusive : mutuallyExclusiveCourseGroupSet)
			{
				 courseGroupName = courseGroupMutuallyExclusive.getMutuallyExclusiveCourseGroup().getGroupName();
			}
			result = courseGroupName;
		}
		else if(totalNoOfCourseGroup == 0)
			result = "0";
		else if(totalNoOfCourseGroup > 1)
			result = String.valueOf( totalNoOfCourseGroup);
		return result;
	}


	

}
