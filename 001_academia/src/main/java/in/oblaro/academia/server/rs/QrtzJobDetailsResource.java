/*
 * Offers two lookups of scheduled job names as name/value pairs, both requiring the COREERP
 * authority. findAllJobName lists every job from QrtzJobDetailsService without filtering.
 * findAllJobNameQuickSearch passes the search text to the service and then drops whichever
 * result-calculation job does not fit the terminology of the logged-in user's academy location.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.QrtzJobDetails;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/qrtzJobDetails")
public class QrtzJobDetailsResource {

	@Autowired
	private QrtzJobDetailsService qrtzJobDetailsService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllJobName() {
		List<QrtzJobDetails> jobList = qrtzJobDetailsService.findAllJobs();
		List<WSNameValue> list = new ArrayList<WSNameValue>(jobList.size());
		for (QrtzJobDetails obj : jobList) {
			WSNameValue temp = new WSNameValue();
			// The job name comes from the entity's composite id and fills both code and value, so
			// callers get the same string for each.
			temp.setCode(obj.getId().getJobName());
			temp.setValue(obj.getId().getJobName());
			list.add(temp);
		}
		return list;
	}

	@GET
	@Path("/findAllJobNameQuickSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllJobNameQuickSearch(@QueryParam(value = "jobName") String jobName) {
		Boolean whetherCollege = false;
		// The location is looked up from the logged-in user's academy location id and decides
		// which result-calculation job is hidden.
		AcademyLocation academyLocation = academyLocationService
				.findById(academiaHelper.getLoggedInAcademyLocationId());
		
		// Only the COLLEGE terminology sets the flag; any other terminology, including none,
		// leaves it false.
		if(TerminologyEnum.COLLEGE.equals(academyLocation.getTerminology())) {
			whetherCollege = true;	
		}
		
		List<NameValueModel> jobNametSearch = qrtzJobDetailsService.findAllJobNameQuickSearch(jobName);
		List<WSNameValue> values = new ArrayList<>(jobNametSearch.size());
		for (NameValueModel jobNameDetail : jobNametSearch) {
		WSNameValue value = mapper.map(jobNameDetail, WSNameValue.class);
		// Skip result calculation jobs that do not apply to this location's terminology
		if(value.getValue().equals("Result Calculation of SGPA and CGPA") && !whetherCollege ||
				value.getValue().equals("Program Result Calculation for Schools") && whetherCollege) {
			// Because && binds tighter than ||, each job name is tested only against its own
			// condition. At a COLLEGE location "Program Result Calculation for Schools" is dropped
			// and the SGPA/CGPA job kept; elsewhere the reverse, and every other name is kept.
			continue ;
		}
		values.add(value);
		}
		return values;
	}

}
