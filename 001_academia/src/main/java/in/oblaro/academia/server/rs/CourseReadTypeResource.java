/*
 * Returns every course read type as a name-value pair mapped with Dozer, and keeps the list in the
 * standardMaster cache.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseReadType;
import in.oblaro.academia.server.service.CourseReadTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/courseReadType")
@Api(value = "Course Read Type")
public class CourseReadTypeResource {

	@Autowired
	private CourseReadTypeService courseReadTypeService;

	@Autowired
	private Mapper mapper;

	/**
	 * The cache key is the constant course_read_type, and the method takes no arguments. Once the
	 * entry is filled, every caller gets the same stored list, and the service is not asked again
	 * until that entry is evicted. Changes to read types show only after eviction.
	 */
	@GET
	@Path(value = "/findAll")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Cacheable(value = { "standardMaster" }, key = "'course_read_type'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getCourseReadTypeList() {
		List<CourseReadType> courseReadTypeList = courseReadTypeService.getCourseReadTypeList();
		// Presized to the entity count, one pair per entity, kept in the service's order without
		// any sorting.
		List<WSNameValue> wsNameValueList = new ArrayList<>(courseReadTypeList.size());
		for (CourseReadType courseReadType : courseReadTypeList) {
			WSNameValue wsNameValue = mapper.map(courseReadType, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

}
