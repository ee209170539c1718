/*
 * Answers two queries about a distribution list under /courseDistributionList. Both require the
 * COREERP authority and both use the same service call, which returns the list's
 * CourseDistributionList rows. One turns each row's course variant into an id-and-code pair. The
 * other collects the id of each variant's course.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseDistributionList;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.service.CourseDistributionListService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseDistributionList")
public class CourseDistributionListResource {

	@Autowired
	private CourseDistributionListService courseDistributionListService;
	
	//To fetch all course variant by distribution id
	@GET
	@Path("/findAllCourseVariantByDistributionListId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Set<WSNameValue> findAllCourseVariantsByDistributionId(@QueryParam("distributionId") Long distributionId){
		List<CourseDistributionList> courseDistributionLists=courseDistributionListService.findAllCourseVariantsByDistributionId(distributionId);
		// Because this is a HashSet, duplicate removal depends on how WSNameValue defines equals
		// and hashCode. The order of the result does not follow the service's rows.
		Set<WSNameValue> values=new HashSet<>(courseDistributionLists.size());
		for(CourseDistributionList courseDistributionList:courseDistributionLists) {
			// Each row must have a course variant; its id and code become the pair.
			CourseVariant courseVariant=courseDistributionList.getCourseVariant();
			WSNameValue value=new WSNameValue();
			value.setId(courseVariant.getId());
			value.setCode(courseVariant.getCourseVariantCode());
			values.add(value);
		}
		return values;
	}
	
	//To fetch all course ids by distribution id
	@GET
	@Path("/findAllCourses")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> getCourseList(@QueryParam("distributionId") Long distributionId){
		List<CourseDistributionList> courseDistributionLists=courseDistributionListService.findAllCourseVariantsByDistributionId(distributionId);
		// This list keeps duplicates: two variants of the same course add that course's id twice,
		// and the ids follow the order of the service's rows.
		List<Long> idList=new ArrayList<>();
		for(CourseDistributionList courseDistributionList:courseDistributionLists) {
			// Each row must have a course variant with a course, because the chain is read without
			// null checks.
			idList.add((courseDistributionList.getCourseVariant()).getCourse().getId());
		}
		
		return idList;
	}
}
