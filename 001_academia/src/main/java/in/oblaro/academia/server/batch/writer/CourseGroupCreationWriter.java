/*
 * Saves course groups from a batch chunk one at a time and records each group's mutually exclusive
 * groups as link rows that point back to the newly created id. Before mapping, missing bounds in
 * the input object are set to zero and credits are rounded to two decimals, so the input objects
 * are changed in place. The group is mapped with the shared Dozer mapper and created; its
 * exclusive-group links are then built and saved in one call.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSCourseGroupMutuallyExclusive;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;
import in.oblaro.academia.server.service.CourseGroupMutuallyExclusiveService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.math3.util.Precision;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseGroupCreationWriter  implements ItemWriter<WSCourseGroup>   {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CourseGroupsService courseGroupsService;
	
	@Autowired
	private CourseGroupMutuallyExclusiveService courseGroupMutuallyExclusiveService;

	@Override
	public void write(List<? extends WSCourseGroup> wsCourseGroups) throws Exception {
		for(WSCourseGroup wsCourseGroup : wsCourseGroups) {
		// A null bound becomes 0, so the mapped entity never carries null for any of these six
		// counts.
		Integer minCourse = wsCourseGroup.getMinCourses() != null ? wsCourseGroup.getMinCourses() : 0;
		Integer maxCourse = wsCourseGroup.getMaxCourses() != null ? wsCourseGroup.getMaxCourses() : 0;
		
		Integer minOptCourse = wsCourseGroup.getOptionalMinCourses() != null ? wsCourseGroup.getOptionalMinCourses() : 0;
		Integer maxOptCourse = wsCourseGroup.getOptionalMaxCourses() != null ? wsCourseGroup.getOptionalMaxCourses() : 0;
		
		Integer minEnrollCourse = wsCourseGroup.getMinCourseEnrollment() != null ? wsCourseGroup.getMinCourseEnrollment() : 0;
		Integer maxEnrollCourse = wsCourseGroup.getMaxCourseEnrollment() != null ? wsCourseGroup.getMaxCourseEnrollment() : 0;
		
		Float minCredit =  wsCourseGroup.getMinCredits() != null ? wsCourseGroup.getMinCredits() : 0.0f;
		Float maxCredit =  wsCourseGroup.getMaxCredits() != null ? wsCourseGroup.getMaxCredits() : 0.0f;
		// Precision.round rounds half up to two decimals; for example, 3.456 becomes 3.46 and a
		// missing value becomes 0.0.
		wsCourseGroup.setMinCredits(Precision.round(minCredit, 2));
		wsCourseGroup.setMaxCredits(Precision.round(maxCredit, 2));
		wsCourseGroup.setMinCourses(minCourse);
		wsCourseGroup.setMaxCourses(maxCourse);
		wsCourseGroup.setOptionalMinCourses(minOptCourse);
		wsCourseGroup.setOptionalMaxCourses(maxOptCourse);
		wsCourseGroup.setMinCourseEnrollment(minEnrollCourse);
		wsCourseGroup.setMaxCourseEnrollment(maxEnrollCourse);
		CourseGroup courseGroup = MappingUtil.includeCustomData(mapper, wsCourseGroup, CourseGroup.class);
		// The generated id of the primary group is needed below as the target of every exclusive
		// link.
		Long primayCourseGroupId = courseGroupsService.create(courseGroup);
		CourseGroup secondaryCoursegroup=null;
		List<CourseGroupMutuallyExclusive> courseGroupMutuallyExclusiveLst = new ArrayList<>();
		if(wsCourseGroups != null && !wsCourseGroups.isEmpty()) {
		// The loop runs only over the current group, so each group's links are built from its own
		// set.
		for(WSCourseGroup wsCourseGroupSecondary : Collections.singletonList(wsCourseGroup)) {
		Set<WSCourseGroupMutuallyExclusive> wsmutuallyExclusiveCourseGroup = wsCourseGroupSecondary.getMutuallyExclusiveCourseGroup();
		CourseGroupMutuallyExclusive courseGroupMutuallyExclusive =null;
		CourseGroup mutuallyExclusiveCourseGroup=null;
			// For each entry, the link's course group is the mapped other group, which gets the
			// primary's audit, regular and specialized flags. The exclusive side is an id-only
			// reference to the primary group. A null set throws here.
			for(WSCourseGroupMutuallyExclusive ws: wsmutuallyExclusiveCourseGroup){
				mutuallyExclusiveCourseGroup = new CourseGroup();
				courseGroupMutuallyExclusive = new CourseGroupMutuallyExclusive();
				WSCourseGroup courseGroupObject = ws.getMutuallyExclusiveCourseGroup();
				secondaryCoursegroup = MappingUtil.map(mapper, courseGroupObject, CourseGroup.class);
				mutuallyExclusiveCourseGroup.setId(primayCourseGroupId);
				secondaryCoursegroup.setWhetherAuditGroup(courseGroup.getWhetherAuditGroup());
				secondaryCoursegroup.setWhetherRegularGroup(courseGroup.getWhetherRegularGroup());
				secondaryCoursegroup.setWhetherSpecializedGroup(courseGroup.getWhetherSpecializedGroup());
				courseGroupMutuallyExclusive.setCourseGroup(secondaryCoursegroup);
				courseGroupMutuallyExclusive.setMutuallyExclusiveCourseGroup(mutuallyExclusiveCourseGroup);
				courseGroupMutuallyExclusiveLst.add(courseGroupMutuallyExclusive);
			   }
		     }
		  }
		// The links for this group are saved in one call per group, and the call is made even when
		// the list is empty.
		courseGroupMutuallyExclusiveService.createAll(courseGroupMutuallyExclusiveLst);
		}
	}
}
