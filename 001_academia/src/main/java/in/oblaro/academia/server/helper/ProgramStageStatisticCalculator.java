/*
 * Turns per-status counts from ApplicationProgramStageService into one statistic object per stage
 * quota for a given stage and quota type. generateStageStatistic fetches the rows and
 * populatetStageStatistic folds them together. For each row, getProgStageStatistic finds or
 * creates the statistic for the row's stage quota id. The row's count is then recorded under its
 * status and added to the application total, and getViolation recomputes the seat-limit breach.
 * Seat limits come from getMinSeat and getMaxSeat, which prefer the overridden values. The map of
 * statistics lives only for one call.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.beans.ProgramSelectionStageStatisticBean;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.entity.QuotaType;
import in.oblaro.academia.server.service.ApplicationProgramStageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("programStageStatisticCalculator")
public class ProgramStageStatisticCalculator {

	@Autowired
	@Lazy
	private ApplicationProgramStageService applicationProgramStageService;

	/**
	 * Calculate Statistics for each quota and generate statistics
	 * @param programSelectionProcessStageId {@link ProgramSelectionProcessStage}
	 * @param quotaTypeId {@link QuotaType} 
	 * @return
	 */
	public List<ProgramSelectionStageStatistic> generateStageStatistic(Long programSelectionProcessStageId, Long quotaTypeId) {
		// Rows are passed on in the order the service returns them, and that order sets the order
		// of the returned list.
		List<ProgramSelectionStageStatisticBean> stageStatisticBeans = this.applicationProgramStageService.findStageStatistic(programSelectionProcessStageId,quotaTypeId);
		return this.populatetStageStatistic(stageStatisticBeans);
	}

	/**
	 * Extract beans and populate statistics
	 * @param programStageStatisticBeans
	 * @return List of {@link ProgramSelectionStageStatistic}
	 */
	
	private List<ProgramSelectionStageStatistic> populatetStageStatistic(List<ProgramSelectionStageStatisticBean> programStageStatisticBeans) {
		// statistics are aggregated per stage quota id
		Map<Long,ProgramSelectionStageStatistic> quotaAndStageStatisticMap = new HashMap<>();
		// One list entry is added per stage quota, when the first bean for that id creates its statistic.
		List<ProgramSelectionStageStatistic> selectionStageStatistics = new ArrayList<>(programStageStatisticBeans.size());
		ProgramSelectionStageStatistic programSelectionStageStatistic;
		for (ProgramSelectionStageStatisticBean programSelectionStageStatisticBean : programStageStatisticBeans) {
			// Taking the map size before the lookup shows afterwards whether this row created a
			// new statistic.
			int knownStageQuotas = quotaAndStageStatisticMap.size();
			programSelectionStageStatistic = this.getProgStageStatistic(quotaAndStageStatisticMap,programSelectionStageStatisticBean);
			Long count = programSelectionStageStatisticBean.getCount();
			// A missing count is treated as zero, both for its status and for the application
			// total.
			if(count==null) {
				count = 0L;
			}
			if(programSelectionStageStatisticBean.getCurrentStatus() != null) {
				// The status count is assigned, not added, so a later row with the same stage
				// quota and status replaces the earlier count. A null status or any other status
				// changes no status count but still adds to the total.
				switch (programSelectionStageStatisticBean.getCurrentStatus()) {
				case SELECTED:
					programSelectionStageStatistic.setNumberOfSelectedStudents(count);
					break;
				case REJECTED:
					programSelectionStageStatistic.setNumberOfStudentsRejected(count);
					break;
				case WAITING:
					programSelectionStageStatistic.setNumberOfStudentsInWaitList(count);
					break;
				case WITHDRAWN:
					programSelectionStageStatistic.setNumberOfStudentsWithdrawn(count);
					break;

				default:
					break;
				}
			}
			//set violation if any
			programSelectionStageStatistic.setViolation(getViolation(programSelectionStageStatistic));
			
			// Every row adds its count whatever its status. This works because
			// getProgStageStatistic starts the total at 0; a null Long would fail to unbox here.
			programSelectionStageStatistic.setNumberOfApplication(programSelectionStageStatistic.getNumberOfApplication() + count);
			// A statistic is added to the list only on the row that created it, so all rows for
			// one stage quota id update a single list entry.
			if(quotaAndStageStatisticMap.size() > knownStageQuotas) {
				selectionStageStatistics.add(programSelectionStageStatistic);
			}
		}
		return selectionStageStatistics;
	}

	/**
	 * Calculate for violation and set violation number if any
	 * @param programSelectionStageStatistic {@link ProgramSelectionStageStatistic}
	 * @return
	 */
	private Long getViolation(ProgramSelectionStageStatistic programSelectionStageStatistic) {
		// This runs after every row, so an early row can show a breach that a later SELECTED row
		// for the same stage quota removes. Missing limits and a missing count are read as zero.
		Long count = programSelectionStageStatistic.getNumberOfSelectedStudents();
		Integer maxSeat = programSelectionStageStatistic.getMaxSeat();
		Integer minSeat = programSelectionStageStatistic.getMinSeat();

		if(maxSeat ==null) {
			maxSeat = 0;
		}
		if(minSeat ==null) {
			minSeat = 0;
		}
		if(count ==null) {
			count = 0L;
		}
		// Both breaches come out negative. With maxSeat 10 and 12 selected the result is 10-12 =
		// -2; with minSeat 5 and 3 selected it is 3-5 = -2. The max check runs first, so minSeat
		// 5, maxSeat 3 and 4 selected gives -1. A null maxSeat counts as 0, so any selected
		// student then breaches it. Null means no breach.
		if(count > maxSeat) {
			return maxSeat-count;
		}else if(count < minSeat) {
			return count-minSeat;
		}
		return null;
	}
	/**
	 * populate attributes for {@link ProgramSelectionStageStatistic}
	 * @param quotaAndStageStatisticMap Map to contain produce {@link ProgramSelectionStageStatistic}
	 * @param programSelectionStageStatisticBean {@link ProgramSelectionStageStatisticBean}
	 * @return the {@link ProgramSelectionStageStatistic} for the bean's stage quota
	 */
	private ProgramSelectionStageStatistic getProgStageStatistic(Map<Long, ProgramSelectionStageStatistic> quotaAndStageStatisticMap, ProgramSelectionStageStatisticBean programSelectionStageStatisticBean) {
		ProgramSelectionStageStatistic programSelectionStageStatistic;
		Long programSelectionProcesStageQuotaId = programSelectionStageStatisticBean.getProgramSelectionProcesStageQuotaId();
		// HashMap accepts a null key, so rows with no stage quota id share a single statistic.
		if(quotaAndStageStatisticMap.containsKey(programSelectionProcesStageQuotaId)) {
			programSelectionStageStatistic = quotaAndStageStatisticMap.get(programSelectionProcesStageQuotaId);
		}else {
			programSelectionStageStatistic = new ProgramSelectionStageStatistic();
			// The total and the selected count start at 0, while the rejected, waiting and
			// withdrawn counts stay unset until a matching row arrives.
			programSelectionStageStatistic.setNumberOfApplication(0L);
			programSelectionStageStatistic.setMinSeat(this.getMinSeat(programSelectionStageStatisticBean));
			programSelectionStageStatistic.setMaxSeat(this.getMaxSeat(programSelectionStageStatisticBean));
			// The stage, stage quota, quota type and quota here are new objects that carry only
			// the ids from the row.
			ProgramSelectionProcessStage processStage = new ProgramSelectionProcessStage();
			processStage.setId(programSelectionStageStatisticBean.getProgramSelectionProcessStageId());
			programSelectionStageStatistic.setProgramSelectionProcessStage(processStage);
			ProgramSelectionProcesStageQuota stageQuota = new ProgramSelectionProcesStageQuota();
			stageQuota.setId(programSelectionProcesStageQuotaId);
			programSelectionStageStatistic.setProgramSelectionProcesStageQuota(stageQuota);
			QuotaType quotaType = new QuotaType();
			quotaType.setId(programSelectionStageStatisticBean.getQuotaTypeId());
			programSelectionStageStatistic.setQuotaType(quotaType);
			Quota quota = new Quota();
			quota.setId(programSelectionStageStatisticBean.getQuotaId());
			programSelectionStageStatistic.setQuota(quota);
			programSelectionStageStatistic.setNumberOfSelectedStudents(0L);
			quotaAndStageStatisticMap.put(programSelectionProcesStageQuotaId, programSelectionStageStatistic);
		}
		return programSelectionStageStatistic;
	}

	/**
	 * Max seat known using {@link ProgramSelectionStageStatisticBean}
	 * @param programSelectionStageStatisticBean the bean to extract max seat
	 * @return max seat
	 */
	private Integer getMaxSeat(ProgramSelectionStageStatisticBean programSelectionStageStatisticBean) {
		// An overridden limit wins: an override of 8 over a base of 10 gives 8, a null override
		// gives 10, and if both are null the result is null, which getViolation reads as 0.
		Integer maxSeat = programSelectionStageStatisticBean.getOverriddenMaxSeat();
		if(maxSeat == null) {
			maxSeat = programSelectionStageStatisticBean.getMaxSeat();
		}

		return maxSeat;
	}

	/**
	 * Min seat known using {@link ProgramSelectionStageStatisticBean}
	 * @param programSelectionStageStatisticBean the bean to extract min seat
	 * @return min seat
	 */
	private Integer getMinSeat(ProgramSelectionStageStatisticBean programSelectionStageStatisticBean) {
		// Follows the same rule as getMaxSeat, applied to the lower limit.
		Integer minSeat = programSelectionStageStatisticBean.getOverriddenMinSeat();
		if(minSeat == null) {
			minSeat = programSelectionStageStatisticBean.getMinSeat();
		}

		return minSeat;
	}


}
