/*
 * Holds the shared steps of the SPA/CPA rule services. It saves period and program ranks, indexes
 * plan ranks by course, period, section and period-year, and loads course parameters and saved
 * period ranks for lookup. A subclass first runs the collector to fill the id sets and course
 * groups. It then uses those sets to fetch the parameter and period-year maps, builds the
 * year-grouped map, computes its results, and saves them through updatePeriodAndProgramRank.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public abstract class UTMSpaCpaCommonService extends SgpaCgpaRuleCommonService {

	/**
	 * Fills the period rank's standard fields, then updates the rank when it has an id and creates
	 * it otherwise. Any persistence exception is only logged, so the caller carries on as if the
	 * save succeeded.
	 */
	void calculateCommonSGPA(EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period,
			EvaluationRuleGrid basicDetail) {
		// Default Details
		updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);

		try {
			if (evaluationPeriodRank.getId() != null) {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			} else {
				evaluationPeriodRankDAO.create(evaluationPeriodRank);
			}
			LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ",
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(),
					" AdmissionId ", evaluationPeriodRank.getAdmission().getId());
		} catch (Exception e) {
			LOGGER.info(
					"[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ",
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(),
					" AdmissionId ", evaluationPeriodRank.getAdmission().getId(), " Admission Code ",
					evaluationPeriodRank.getAdmission().getCode(), e);
		}
	}

	/**
	 * The period ranks are batch-saved before the program rank, and a failure in that batch
	 * reaches the caller. A failure saving the program rank is logged by message only and
	 * swallowed. An empty map skips the batch call.
	 */
	void updatePeriodAndProgramRank(EvaluationProgramRank evaluationProgramRank,
			Map<Long, EvaluationPeriodRank> periodRankMap) {
		if (!periodRankMap.isEmpty()) {
			evaluationPeriodRankDAO.updateAll(new ArrayList<>(periodRankMap.values()));
		}
		try {
			if (evaluationProgramRank.getId() != null) {
				evaluationProgramRankDAO.update(evaluationProgramRank);
			} else {
				evaluationProgramRankDAO.create(evaluationProgramRank);
			}
			LOGGER.info("[Calculation of CGPA Done for ] :: {} : {} :: {} : {}", " AdmissionId ",
					evaluationProgramRank.getAdmission().getId(), " AdmissionCode ",
					evaluationProgramRank.getAdmission().getCode());
		} catch (Exception e) {
			LOGGER.info("[Issue in Calculation of CGPA ] :: {} : {} :: {} : {} :: {}", " AdmissionId ",
					evaluationProgramRank.getAdmission().getId(), " AdmissionCode ",
					evaluationProgramRank.getAdmission().getCode(), e.getMessage());
		}
	}
	
	
	void updateCvPeriodSectionAndGroupCourseMap(Map<Long, List<EvaluationPlanRank>> planRankMap, Set<Long> periodIdSet,
		Set<Long> sectionIdSet, Set<Long> courseVariantIdSet,Map<Long, List<EvaluationPlanRank>> groupCourseMap) {
		// Ranks with a course variant are grouped by the variant's course id, so different
		// variants of one course share a list in encounter order. Period and section ids are
		// gathered for every rank, including ranks without a variant.
		planRankMap.values().stream().flatMap(Collection::stream).collect(Collectors.toList()).forEach(rank -> {
			if (rank.getCourseVariant() != null) {
				groupCourseMap
					.computeIfAbsent(rank.getCourseVariant().getCourse().getId(), k -> new ArrayList<>())
					.add(rank);
				courseVariantIdSet.add(rank.getCourseVariant().getId());
			}
				periodIdSet.add(rank.getPeriod().getId());
				sectionIdSet.add(rank.getSection().getId());
		});
	}
	
	/**
	 * Regroups the per-period lists under their period-year id; for example, periods 11 and 12 in
	 * year 5 give {5: {11: ..., 12: ...}}. Periods with no year are dropped. LinkedHashMap keeps
	 * the order in which years and periods are first met, which decides each year's last period.
	 */
	Map<Long, Map<Long, List<EvaluationPlanRank>>> getMainMap(Map<Long, List<EvaluationPlanRank>> planRankMap, Map<Long, Long> periodYearMap) {
		Map<Long, Map<Long, List<EvaluationPlanRank>>> mainMap = new LinkedHashMap<>();
		planRankMap.forEach((key, periodWiseRank) -> {
			Long periodYearId = periodYearMap.get(key);
			if(periodYearId != null) {
				mainMap.computeIfAbsent(periodYearId, k -> new LinkedHashMap<>()).put(key,
						periodWiseRank);
			}
		});
		return mainMap;
		
	}
	
	
	@Override
	BigDecimal roundValue(Object value,  int scale, RoundingMode mode) {
	    if (value == null) {
	        throw new IllegalArgumentException("Value cannot be null");
	    }
	    
	    BigDecimal bd;
	    try {
	         // Parsing the printed form keeps a double 2.675 as exactly 2.675, so half-up at scale
	         // 2 gives 2.68 instead of rounding its binary value 2.67499... down to 2.67.
	         bd = new BigDecimal(String.valueOf(value));
	    } catch (NumberFormatException e) {
	        // Rethrow parse failures as IllegalArgumentException
	        throw new IllegalArgumentException("Invalid number format: " + value);
	    }
	    
	    return bd.setScale(scale, mode);
	}
	
	
	@Override
	Map<String, NameValueModel> getParamMap(Set<Long> periodIdSet, Set<Long> sectionIdSet, Set<Long> courseVariantIdSet) {
		List<NameValueModel> paramList = programBatchCourseParamameterDAO.findParamByCourseVariantIds(
			courseVariantIdSet,
			periodIdSet,
			sectionIdSet
		);
		// On a duplicate key the later row replaces the earlier one.
		return paramList.stream()
			.collect(Collectors.toMap(
				param -> getParamKey(param),
				param -> param,
				(existing, replacement) -> replacement
			));
	}
	
	
	@Override
	String getParamKey(NameValueModel param) {
		// Plan ranks are looked up with courseVariantId_periodId_sectionId, so these three fields
		// only match when they hold those values in that order.
		return param.getSecondId() + "_" +
			   param.getLongValue() + "_" +
			   param.getProgramBatchStudentId();
	}
	
	boolean whetherPassCheck(boolean whetherPass, EvaluationPlanRank rank) {
		// True only while the running flag is still true and the status is not PASS ignoring case;
		// a null status counts as not PASS. The caller then clears the flag for good.
		return whetherPass && !StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.PASS.toValue());
	}
	
	Map<Long, Long> getPeriodYearMap(Set<Long> periodIdSet) {
		// Maps each period id to its period-year id (secondId); the last row wins on duplicates.
		return programBatchCourseParamameterDAO.findPeriodYearByPeriod(new ArrayList<>(periodIdSet))
				.stream()
				.collect(Collectors.toMap(
				        NameValueModel::getId,
				        NameValueModel::getSecondId,
				        (e, r) -> r));
	}
	
	/**
	 * Only courses with more than one plan rank get an entry, keyed to the last rank met in
	 * planRankMap's order.
	 */
	void updateRepeatCourseMapWithLastValue(Map<Long, EvaluationPlanRank> repeatCourseMap, Map<Long, List<EvaluationPlanRank>> groupCourseMap) {
		groupCourseMap.forEach((courseId, courseRanks) -> {
			if (courseRanks.size() > 1) {
				repeatCourseMap.put(courseId, courseRanks.get(courseRanks.size() - 1));
			}
		});
	}
	
	
	@Override
	String getParamKey(EvaluationPlanRank rank) {
		return  rank.getCourseVariant().getId() + "_" + rank.getPeriod().getId() + "_" + rank.getSection().getId();
	}
	
	Map<Long, EvaluationPeriodRank> getPeriodRankMap(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationRuleGrid basicDetail) {
		// Loads this student's saved period ranks for the planned periods; on a duplicate period
		// id the first one is kept, and periods with no saved rank are absent.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(
			null,
			planRankMap.keySet(),
			null,
			basicDetail.getStudentId()
		);
		return periodRanks.stream()
			.collect(Collectors.toMap(
				rank -> rank.getPeriod().getId(),
				rank -> rank,
				(existing, replacement) -> existing
			));
	}
	
	
}
