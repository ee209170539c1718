package in.oblaro.academia.server.helper;

import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.util.ApplicationStageComparator;
import in.oblaro.academia.server.util.SelectionProcessStageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Both rank methods compare only neighbouring entries. The list must already be sorted in
 * ApplicationStageComparator order, best first.
 */
@Component("programStageRankCalculator")
public class ProgramStageRankCalculator extends SelectionProcessStageUtil {


	/**
	 * Generate Quota ranks for each quota(group) of {@link ApplicationProgramStage}
	 * @param applicationProgramStages list of {@link ApplicationProgramStage}
	 * @param quotas List of {@link Quota}
	 * @param whetherDOBCheck Boolean to consider whether date of birth is to be taken into account for comparing if marks are same
	 */
	public void setQuotaRank(List<ApplicationProgramStage> applicationProgramStages, List<Quota> quotas, Boolean whetherDOBCheck) {
		// A null or empty list is left untouched.
		if(applicationProgramStages != null && applicationProgramStages.size() >= 1) {
			Map<Long, Long>	applicantQuota = this.findQuotaForApplicant(applicationProgramStages,quotas);
			Map<Long, Long> quotaCounter = new HashMap<>();
			//Start Quota and rank of first stage item to 1.
			applicationProgramStages.get(0).setSelectionRank(1L);
			applicationProgramStages.get(0).setQuotaRank(1L);
			// Seeds the first applicant's quota counter to 1, matching the rank set above.
			getQuotaCounter(quotaCounter, applicantQuota.get(applicationProgramStages.get(0).getId()));
			//Iterate over list to rank or equate rank and quota for each applicant
			for (int i = 1; i < applicationProgramStages.size(); i++) {
				int j = i-1;
				ApplicationProgramStage currentStage = applicationProgramStages.get(i);
				ApplicationProgramStage previousStage = applicationProgramStages.get(j);
				Long currentStageQuota = applicantQuota.get(currentStage.getId());


				// Null marks are replaced with 0 on the entity itself, so the caller sees the
				// change.
				if(currentStage.getTotalMarks() == null) {
					currentStage.setTotalMarks(0.0f);
				}
				if(previousStage.getTotalMarks() == null) {
					previousStage.setTotalMarks(0.0f);
				}
				// The quota rank is a running count within the applicant's quota. For example, the
				// third applicant of quota A gets 3 whatever other quotas sit between. The
				// selection rank is set to the same value.
				Long quotaRank = getQuotaCounter(quotaCounter, currentStageQuota);
				currentStage.setQuotaRank(quotaRank);//set Quota Rank
				currentStage.setSelectionRank(quotaRank);//Set selection rank at program stage level
				ApplicationStageComparator applicationStageComparator = new ApplicationStageComparator();

				// On a tie, the loop walks back through the tied predecessors to find one in the
				// same quota and copies its rank. The counter has already advanced, so in quota A
				// marks 90, 90, 80 give ranks 1, 1, 3.
				if(applicationStageComparator.compare(currentStage, previousStage,whetherDOBCheck)==0) {
					//if both have same marks, equate quota rank
					//Iterate to look for possible alignments to avoid duplicates
					while(applicationStageComparator.compare(currentStage, previousStage,whetherDOBCheck)==0) {
						// Every applicant must have a quota in applicantQuota. A null current
						// quota throws here.
						if(currentStageQuota.equals(applicantQuota.get(previousStage.getId()))) {
							currentStage.setQuotaRank(previousStage.getQuotaRank());
							//break loop when equal quota is found
							break;
						}
						// Stops at the start of the list.
						if(j>0) {
							j--;
						}else {
							break;
						}
						previousStage = applicationProgramStages.get(j);
					}
				}
			}
		}
	}

	/**
	 * Generate general ranks over the whole list of {@link ApplicationProgramStage}
	 * @param applicationProgramStages list of {@link ApplicationProgramStage}
	 * @param whetherDOBCheck Boolean to consider whether date of birth is to be taken into account for comparing if marks are same
	 */
	public void setGeneralRanks(List<ApplicationProgramStage> applicationProgramStages, Boolean whetherDOBCheck) {
		if(applicationProgramStages != null && applicationProgramStages.size() >= 1) {
			// Stage rank is competition ranking, where ties share a rank and the next one skips.
			// Selection rank is always unique. For example, marks 90, 90, 80 give stage ranks 1,
			// 1, 3 and selection ranks 1, 2, 3.
			Long counter = 1L;
			applicationProgramStages.get(0).setStageRank(counter);
			applicationProgramStages.get(0).setSelectionRank(counter);
			int size = applicationProgramStages.size();
			for (int i = 1; i < size; i++) {
				counter++;
				ApplicationProgramStage currentApplicationProgramStage = applicationProgramStages.get(i);
				ApplicationProgramStage previousApplicationProgramStage = applicationProgramStages.get(i-1);

				ApplicationStageComparator applicationStageComparator = new ApplicationStageComparator();

				if(applicationStageComparator.compare(previousApplicationProgramStage, currentApplicationProgramStage,whetherDOBCheck)==0) {
					currentApplicationProgramStage.setStageRank(previousApplicationProgramStage.getStageRank());
				}else {
					currentApplicationProgramStage.setStageRank(counter);
				}
				currentApplicationProgramStage.setSelectionRank(counter);
			}
		}
	}

	/**
	 * Keep track of rank for each quota counter
	 * @param quotaCounter counter of {@link Quota}
	 * @param currentStageQuota id of the current {@link Quota}
	 * @return Quota rank
	 */
	public Long getQuotaCounter(Map<Long, Long> quotaCounter, Long currentStageQuota) {
		// Returns 1 the first time a quota id is seen and one more on each later call. A null id
		// is a valid HashMap key and is counted like any other.
		Long quotaRank = quotaCounter.get(currentStageQuota);
		if(quotaCounter.containsKey(currentStageQuota)) {
			quotaRank++;
		}else {
			quotaRank =1L;
		}
		quotaCounter.put(currentStageQuota, quotaRank);
		return quotaRank;
	}

}
