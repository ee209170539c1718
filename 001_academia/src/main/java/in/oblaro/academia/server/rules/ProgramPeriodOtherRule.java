package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.Grade;

import java.util.List;

/**
 * rank and percentage are boxed Integers and may be null. A fractional percentage has to be
 * converted to a whole number before the call.
 */
public interface ProgramPeriodOtherRule {


    /**
     * Executes the program period rule using evaluation data and grade list.
     *
     * @param roll        the student's unique roll used for rule execution
     * @param periodRank  the evaluation period rank of the student
     * @param rank        the overall academic rank
     * @param percentage  the overall academic percentage
     * @param auditDTOs   the list of grades to consider
     */
    void executeRule(String roll, EvaluationPeriodRank periodRank, Integer rank, Integer percentage, List<Grade> auditDTOs);
}
