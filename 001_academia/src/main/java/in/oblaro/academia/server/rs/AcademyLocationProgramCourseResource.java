/*
 * Serves one GET endpoint for COREERP users. It loads every academy location program course from
 * the service and returns each non-null record mapped by Dozer into a name/value pair, keeping the
 * service's order.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocationProgramCourse;
import in.oblaro.academia.server.service.AcademyLocationProgramCourseService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This class is the controller layer for Academy Location Program Course requests.
 */

@Component
@Path("/academyLocationProgramCourse")
@Api(value = "Academy Location Program Course")
public class AcademyLocationProgramCourseResource {

	/**
	 * Spring injects the service, which supplies the full, unfiltered list.
	 */
	@Autowired
	private AcademyLocationProgramCourseService academyLocationProgramCourseService;

	/**
	 * The mapper turns each entity into a WSNameValue, and this class sets no fields by hand.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Find All Records
	 * 
	 * @return List<WSNameValue>
	 */
	@Path("/findAll")
	@GET
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		List<AcademyLocationProgramCourse> academyLocationProgramCourses = academyLocationProgramCourseService.findAll();
		// The capacity is sized to the source list. The result may end up shorter if some entries
		// are skipped.
		List<WSNameValue> wsAcademyLocationProgramCourses = new ArrayList<WSNameValue>(academyLocationProgramCourses.size());
		for (AcademyLocationProgramCourse academyLocationProgramCourse : academyLocationProgramCourses) {
			// Null entries are dropped instead of mapped. For example, three records with one null
			// among them yield two pairs.
			if (null != academyLocationProgramCourse) {
				wsAcademyLocationProgramCourses.add(mapper.map(academyLocationProgramCourse, WSNameValue.class));
			}
		}
		return wsAcademyLocationProgramCourses;
	}
}
