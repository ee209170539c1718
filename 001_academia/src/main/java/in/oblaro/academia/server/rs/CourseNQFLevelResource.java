/*
 * Serves the full list of course NQF levels as name-value pairs, mapped with Dozer and sorted by
 * value ignoring letter case.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseNQFLevel;
import in.oblaro.academia.server.service.CourseNQFLevelService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("courseNQFLevelResource")
@Path("/courseNQFLevel")
public class CourseNQFLevelResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseNQFLevelService courseNQFLevelService;

	/**
	 * Entities come back from findAll in the service's order; only the sort below fixes the order
	 * callers see.
	 */
	@GET
	@Path(value = "/findAllCourseNQFLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourseNQFLevel() {
		List<CourseNQFLevel> courseNQFLevelList = courseNQFLevelService.findAll();
		// Presized to the entity count, since each entity yields exactly one pair.
		List<WSNameValue> returnList = new ArrayList<>(courseNQFLevelList.size());
		for (CourseNQFLevel courseNQFlevel : courseNQFLevelList) {
			WSNameValue wsNameValue = mapper.map(courseNQFlevel, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		// Compares lower-cased values, so "level a" sorts before "Level B"; a pair with a null
		// value would throw here.
		Collections.sort(returnList, (c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
		return returnList;
	}
}
