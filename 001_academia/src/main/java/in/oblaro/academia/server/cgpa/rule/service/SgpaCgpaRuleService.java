/*
 * Contract for rule-specific grade point calculations: SGPA for one period, CGPA across periods,
 * and an optional FGPA step.
 */
package in.oblaro.academia.server.cgpa.rule.service;

import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;

import java.util.List;
import java.util.Map;

public interface SgpaCgpaRuleService {

    /**
     * Computes one period's SGPA from its plan ranks and records the result on the given period
     * rank.
     */
    void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period,
                           EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds);

    void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank,
                           EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq,boolean isCurrentPeriodCgpaAndSgpaRule);

    /**
     * Does nothing unless an implementation overrides it, so rules without an FGPA step need not
     * implement it.
     */
    default void calculationOfFGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationRuleGrid basicDetail) {

    }

}
