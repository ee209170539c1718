/*
 * Read-only endpoints under /courseCESM return CourseCESM records, or the roles linked to them, as
 * id/value pairs for callers with the COREERP authority. The first two endpoints fetch entities
 * through the service, map each one to WSNameValue with Dozer and sort the result by value. The
 * role endpoint builds its pairs by hand from each record's role links and leaves them in the
 * order they are read.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.entity.CourseCESMRoles;
import in.oblaro.academia.server.service.CourseCESMService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This Resource is Used to deal with Course CESM Service Requests.
 */
@Component(value = "courseCESMResource")
@javax.ws.rs.Path(value = "/courseCESM")
public class CourseCESMResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseCESMService courseCESMService;

	@GET
	@Path(value = "/findAllCourseCESM")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourseCESM(@QueryParam("nameOrCode") String nameOrCode, @QueryParam("programCESMCodeId") Long programCESMCodeId) {
		List<CourseCESM> courseCESMList = null;
		// Only one filter is applied, with a non-empty nameOrCode taking priority. For example,
		// nameOrCode "ab" with programCESMCodeId 5 searches by name and ignores 5, and with both
		// absent every record is returned.
		if (nameOrCode != null && !nameOrCode.equals(""))
			courseCESMList = courseCESMService.findCESMByName(nameOrCode);
		else if (programCESMCodeId != null)
			courseCESMList = courseCESMService.findByProgramCESMId(programCESMCodeId);
		else
			courseCESMList = courseCESMService.findAll();
		List<WSNameValue> returnList = new ArrayList<>(courseCESMList.size());
		for (CourseCESM courseCESM : courseCESMList) {
			WSNameValue wsNameValue = mapper.map(courseCESM, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		// The sort compares lowercased values, so "Alpha", "beta", "Gamma" keep that order,
		// whereas a plain compareTo would place "Gamma" before "beta". Every mapped value must be
		// non-null for this comparison.
		Collections.sort(returnList, (c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
		return returnList;
	}

	@GET
	@Path(value = "/findAllCourseCESMByProgramCESMId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourseCESMByProgramCESMId(@QueryParam("nameOrCode") String nameOrCode, @QueryParam("programCESMId") Long programCESMId) {
		// Both parameters go together to a single service query, unlike findAllCourseCESM, which
		// picks one filter.
		List<CourseCESM> courseCESMList = courseCESMService.findAllCourseCESMByProgramCESMId(nameOrCode, programCESMId);
		List<WSNameValue> returnList = new ArrayList<>(courseCESMList.size());
		for (CourseCESM courseCESM : courseCESMList) {
			WSNameValue wsNameValue = mapper.map(courseCESM, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		Collections.sort(returnList, (c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
		return returnList;
	}

	@GET
	@Path(value = "/findAllCourseCESMRoleByCourseCESMId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourseCESMRoleByCourseCESMId(@QueryParam("courseCESMId") Long courseCESMId, @QueryParam("name") String name) {
		List<CourseCESM> courseCESMList = courseCESMService.findAllCourseCESMRoleByCourseCESMId(courseCESMId, name);
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		for (CourseCESM courseCESM : courseCESMList) {
			// One pair is added for each role link, using the linked role's id and name. A role
			// linked to several matched records appears once per record, and the output is not
			// sorted.
			Set<CourseCESMRoles> roles = courseCESM.getCourseCESMRoles();
			for (CourseCESMRoles role : roles) {
				WSNameValue model = new WSNameValue();
				model.setId(role.getCourseCESMRole().getId());
				model.setValue(role.getCourseCESMRole().getRoleName());
				wsNameValueList.add(model);
			}
		}
		return wsNameValueList;
	}

}
