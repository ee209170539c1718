/*
 * Lists course departments as name-value pairs under /courseDepartment, scoped by academy location
 * and requiring the COREERP authority. Both endpoints first get academy location ids: either those
 * of the logged-in user from AcademiaHelper, or ids supplied by the caller. They pass these ids to
 * CourseDepartmentService and map each returned model to WSNameValue with Dozer, keeping the
 * service's order.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseDepartmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseDepartment")
@Api(value = "Course")
public class CourseDepartmentResource {
	
	@Autowired
	private CourseDepartmentService courseDepartmentService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Supplies the academy location ids the logged-in user is mapped to, and these scope the
	 * department results.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/* @RequestParam name
	 * @return List<WSNameValue> 
	 * This method is used to get course department list */ 
	@GET
	@Path("/getActiveUserALCourseDepartment")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getActiveUserALCourseDepartment(@QueryParam("name") String name) {

		// Get list of academy location ids to which logged in user is mapped
		List<Long> alIds = academiaHelper.getUserAcademyLocationIds();
		// The name filter goes to the service unchanged, including null; the location ids always
		// come from the current user here.
		List<NameValueModel> list = courseDepartmentService.getActiveUserALCourseDepartment(alIds, name);
		List<WSNameValue> wsList = new ArrayList<>(list.size());
		for (NameValueModel department : list) {
			WSNameValue wsNameValue = mapper.map(department, WSNameValue.class);
			wsList.add(wsNameValue);
		}
		return wsList;
		
	}
	
	/* @RequestParam academyLocationIds
	 * @return List<WSNameValue> 
	 * This method is used to get course department list */ 

	@GET
	@Path("/getALCourseDepartment")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getALCourseDepartment(@QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> academyLocationIdList = new ArrayList<>();
		// Ids supplied by the caller replace the user's locations rather than being intersected
		// with them. For example, "4,9" queries locations 4 and 9. Only a null or empty parameter
		// falls back to the logged-in user's academy locations.
		if ((academyLocationIds != null) && !(academyLocationIds.equalsIgnoreCase(""))) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			academyLocationIdList = academiaHelper.getUserAcademyLocationIds();
		}
		List<NameValueModel> list = courseDepartmentService.getALCourseDepartment(academyLocationIdList);
		List<WSNameValue> wsList = new ArrayList<>(list.size());
		for (NameValueModel department : list) {
			WSNameValue wsNameValue = mapper.map(department, WSNameValue.class);
			wsList.add(wsNameValue);
		}
		return wsList;
	}
}
