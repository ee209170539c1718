package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.service.ApplicationProgramStageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * Utility class used to fetch the seats reserved for applicants.
 */
public class SelectionProcessStageUtil {

	@Autowired
	@Lazy
	private ApplicationProgramStageService applicationProgramStageService;

	/**
	 * Fetches the seat reserved for each of the given application program stages
	 * among the given quotas.
	 * 
	 * @param applicationProgramStages
	 * @param quotas
	 * @return map of seat reserved for each applicant
	 */
	public Map<Long, Long> findQuotaForApplicant(List<ApplicationProgramStage> applicationProgramStages,
			List<Quota> quotas) {
		// Only the ids reach the service, in input order. A null list throws here, and an empty
		// list passes an empty id list on.
		List<Long> applicationProgramStageIds = new ArrayList<>(applicationProgramStages.size());
		List<Long> quotaIds = new ArrayList<>(quotas.size());
		for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
			applicationProgramStageIds.add(applicationProgramStage.getId());
		}
		for (Quota quota : quotas) {
			quotaIds.add(quota.getId());
		}
		// this method fetch seat reserved for applicants
		return applicationProgramStageService.findApplicationQuota(applicationProgramStageIds,
				quotaIds);
	}
}
