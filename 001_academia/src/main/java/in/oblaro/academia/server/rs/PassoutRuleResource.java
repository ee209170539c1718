/*
 * Turns a posted passout rule payload into a PassoutRule entity graph and hands it to
 * PassoutRuleService to create or update it, and also serves a lookup of the eligibility rule for
 * a batch. save and update follow the same steps. Dozer maps the whole payload, then every nested
 * child is pointed back at its owning parent before the service call, so the graph reaches the
 * service with links in both directions. Both write endpoints need the COREERP authority, while
 * the lookup also admits PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSPassoutRule;
import in.oblaro.academia.server.entity.PassoutRule;
import in.oblaro.academia.server.service.PassoutRuleService;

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
@Path(value = "/passoutRule")
public class PassoutRuleResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PassoutRuleService passoutRuleService;

	@POST
	@Path(value = "/create")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPassoutRule wsPassoutRule) {
		// Dozer builds the rule and its nested collections in one call, and the loops below only
		// fill in the back-references to parents.
		PassoutRule passoutRule = mapper.map(wsPassoutRule, PassoutRule.class);
		// Each detail is linked to the rule first, then its course and period rows are linked to
		// that same detail, giving two levels of parent references under the rule.
		passoutRule.getPassoutRuleDetails().forEach(passoutRuleDetails -> {
			passoutRuleDetails.setPassoutRule(passoutRule);
			passoutRuleDetails.getPassoutRuleCourseDetails().forEach(passoutRuleCourseDetails -> {
				passoutRuleCourseDetails.setPassoutRuleDetails(passoutRuleDetails);
			});
			passoutRuleDetails.getPassoutRulePeriodDetails().forEach(passoutRulePeriodDetails -> {
				passoutRulePeriodDetails.setPassoutRuleDetails(passoutRuleDetails);
			});
		});
		// Map periods hang directly off the rule, so they get the rule itself as parent rather
		// than a detail.
		passoutRule.getPassoutMapPeriods().forEach(passoutMapPeriod -> {
			passoutMapPeriod.setPassoutRule(passoutRule);
		});
		// The id sent back is whatever the service's create call yields.
		return passoutRuleService.create(passoutRule);
	}
	
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPassoutRule wsPassoutRule) {
		PassoutRule passoutRule = mapper.map(wsPassoutRule, PassoutRule.class);
		passoutRule.getPassoutRuleDetails().forEach(passoutRuleDetails -> {
			passoutRuleDetails.setPassoutRule(passoutRule);
			passoutRuleDetails.getPassoutRuleCourseDetails().forEach(passoutRuleCourseDetails -> {
				passoutRuleCourseDetails.setPassoutRuleDetails(passoutRuleDetails);
			});
			passoutRuleDetails.getPassoutRulePeriodDetails().forEach(passoutRulePeriodDetails -> {
				passoutRulePeriodDetails.setPassoutRuleDetails(passoutRuleDetails);
			});
		});
		passoutRule.getPassoutMapPeriods().forEach(passoutMapPeriod -> {
			passoutMapPeriod.setPassoutRule(passoutRule);
		});
		passoutRuleService.update(passoutRule);
		// Unlike save, the id returned here is the one carried in the request payload after
		// mapping, not a value produced by the service.
		return passoutRule.getId();
	}
	
	@GET
	@Path(value = "/findPassoutEligibilityRuleByBatchId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSPassoutRule findPassoutEligibilityRuleByBatchId(@QueryParam(value = "batchId") Long batchId) {
		// The service already returns the web-facing type, so no mapping happens here.
		return passoutRuleService.findPassoutEligibilityRuleByBatchId(batchId);
	}

}
