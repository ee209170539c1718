/*
 * Exposes REST endpoints for an applicant's eligibility details, and every endpoint requires the
 * COREERP authority. The NSC update endpoint turns the submitted person-id string into a list of
 * Longs and passes it to the eligibility service. Only when that service reports success does it
 * start the quartz job "Fetch NSC Data for the Applicants" through QrtzTriggerResource. The other
 * two endpoints convert between the web-service object and the entity with Dozer, and leave the
 * storage work to the service.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSApplicantEligibilityDetail;
import in.oblaro.academia.common.wsentity.WSNSCUpdateModel;
import in.oblaro.academia.server.entity.ApplicantEligibilityDetail;
import in.oblaro.academia.server.service.ApplicantEligibilityDetailService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicantEligibilityDetail")
@Api(value = "Applicant Eligibility Detail")
public class ApplicantEligibilityDetailResource {

	@Autowired
	private ApplicantEligibilityDetailService applicantEligibilityDetailService;

	@Autowired
	private QrtzTriggerResource qrtz;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ApplicantPersonService applicantPersonService;

	@POST
	@Path("/updateApplicantForNSCUpdate")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateApplicantForNSCUpdate(
			WSNSCUpdateModel wsNSCUpdateModel) throws InterruptedException {
		// Starts as false, so a null model, a blank id string or an empty parsed list returns
		// false without calling the service.
		boolean status = false;
		List<Long> applicationPersionIdList = new ArrayList<>();
		if (wsNSCUpdateModel != null
				&& StringUtils.isNotBlank(wsNSCUpdateModel
						.getApplicationPersonIds())) {
			// Arrays.asList wraps the parsed array in a fixed-size list; nothing later adds to it.
			applicationPersionIdList = Arrays.asList(DAOUtil
					.toLongArray(wsNSCUpdateModel.getApplicationPersonIds()));
		}
		// The service is reached only when at least one id was parsed.
		if (applicationPersionIdList != null
				&& !applicationPersionIdList.isEmpty()) {
			status = applicantEligibilityDetailService
					.updateApplicantForNSCUpdate(applicationPersionIdList);
		}
		// The job starts only after a successful update, so a failed or empty request never
		// triggers the fetch.
		if (status) {
			qrtz.triggerJob("Fetch NSC Data for the Applicants", true, null);
		}
		return status;
	}
	
	@PUT
	@Path("/applicant/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateForApplicant(WSApplicantEligibilityDetail wsApplicantEligibilityDetail) throws Exception {
		ApplicantEligibilityDetail applicantEligibilityDetail = mapper.map(wsApplicantEligibilityDetail, ApplicantEligibilityDetail.class);
		// Replaces whatever person Dozer mapped with the one loaded by id, so the update points at
		// the stored person; the request must carry a person, or getPerson() throws
		// NullPointerException.
		applicantEligibilityDetail.setPerson(applicantPersonService.findById(wsApplicantEligibilityDetail.getPerson().getId()));
		applicantEligibilityDetailService.update(applicantEligibilityDetail);
		return applicantEligibilityDetail.getId();
	}
	
	@GET
	@Path("/applicant/findByPersonId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSApplicantEligibilityDetail findByPersonId(@QueryParam("personId") Long personId) {
		ApplicantEligibilityDetail applicantEligibilityDetail = applicantEligibilityDetailService.findByPersonId(personId);
		WSApplicantEligibilityDetail wsApplicantEligibilityDetail = null;
		// When no record exists for the person, null is returned, which JAX-RS sends as an empty
		// response.
		if (applicantEligibilityDetail != null) {
			wsApplicantEligibilityDetail = mapper.map(applicantEligibilityDetail, WSApplicantEligibilityDetail.class); 
		}
		return wsApplicantEligibilityDetail;
	}
}
