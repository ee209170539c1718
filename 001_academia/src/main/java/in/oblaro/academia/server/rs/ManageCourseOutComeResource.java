/*
 * Serves course outcomes over JAX-RS: it lists them for a course, creates or updates them in a
 * batch, and deletes one only when no mapping to program outcomes refers to it. Writes build
 * CourseOutComes entities directly and stamp them with the current user from the security context
 * and the current time. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exam.obe.service.ManageCourseOutComesService;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
@Path("/manageCourseOutcomeResource")
public class ManageCourseOutComeResource {

	@Autowired
	private MapCourseAndProgramOutComesService courseAndProgramOutComesService;

	@Autowired
	private ManageCourseOutComesService manageCourseOutComesService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;


	@GET
	@Path("/findMapCourseOutCome")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSManageCourseOutcomeModel> findMapCourseOutCome(@QueryParam("courseId") Long courseId) {
		// A null courseId returns an empty list without calling the service. Otherwise each result
		// passes through Dozer, which gives a new model object per element.
		List<WSManageCourseOutcomeModel> values = new ArrayList<WSManageCourseOutcomeModel>();
		if (courseId != null) {
			List<WSManageCourseOutcomeModel> list = manageCourseOutComesService.findMapCourseOutCome(courseId);
			for (WSManageCourseOutcomeModel courseOutComesType : list) {
				values.add(mapper.map(courseOutComesType, WSManageCourseOutcomeModel.class));
			}
			return values;
		}
		return new ArrayList<WSManageCourseOutcomeModel>();
	}

	@GET
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long courseOutComeId) {
		
		// A mapping count above zero blocks the delete and returns false; only a count of zero
		// deletes and returns true.
		Integer courseandProgramOutcomeCount = courseAndProgramOutComesService.findCourseMappingData(courseOutComeId);
		if(courseandProgramOutcomeCount > 0) {
			return Boolean.FALSE;
			
		}else manageCourseOutComesService.delete(courseOutComeId);
		return Boolean.TRUE;
		
	}


	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(List<WSManageCourseOutcomeModel> manageCourseOutcomeModelsList) {
		// Becomes SUCCESS_UPDATE once any element carries an id and stays that way; the result is
		// SUCCESS_ADD only when every element was created.
		String message = "SUCCESS_ADD";
		// One entity is reused for every element; the fields set below, including the id, are
		// overwritten each iteration, so the previous element's values do not carry over.
		CourseOutComes courseOutComes  = new CourseOutComes();
		for (WSManageCourseOutcomeModel manageCourseOutcomeModel : manageCourseOutcomeModelsList) {
			Course course = new Course();
			course.setId(manageCourseOutcomeModel.getCourseId());
			courseOutComes.setCourse(course);
			courseOutComes.setCourseOutComeCode(manageCourseOutcomeModel.getCourseOutComeCode());
			courseOutComes.setDescription(manageCourseOutcomeModel.getDescription());
			User user = new User();
			user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
			courseOutComes.setLastUpdatedBy(user);
			courseOutComes.setLastUpdate(new Date());
			courseOutComes.setId(manageCourseOutcomeModel.getManageCourseOutComeId());
			try {
				if(manageCourseOutcomeModel.getManageCourseOutComeId() != null) {
				manageCourseOutComesService.update(courseOutComes);
				message = "SUCCESS_UPDATE";
				}else manageCourseOutComesService.create(courseOutComes);
			} catch (Exception e) {
				// Any failure stops the loop and returns ALREADY_EXISTS; elements handled before
				// it are not rolled back here.
				return "ALREADY_EXISTS";
			}
		}
		return message;
	}

}
