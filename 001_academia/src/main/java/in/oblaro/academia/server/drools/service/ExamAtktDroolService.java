/*
 * Contract for pluggable ATKT rules: an implementation claims template codes through
 * isResponsibleFor, states the evaluation levels it applies at through supportsLevel, and decides
 * a per-student, per-course boolean in executeDrool. The level constants name those levels.
 */
package in.oblaro.academia.server.drools.service;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;

import java.util.List;
import java.util.Map;

public interface ExamAtktDroolService {
	/**
	 * Implementations may write results into the shared status maps keyed per student and course,
	 * so a caller passes the same maps across calls.
	 */
	boolean executeDrool(EvaluationPlanLevelOne type, EvaluationPlan plan, EvaluationPlanLevelTwo subType, EvaluationPlanLevelTwoRank rank, EvaluationSequenceDetail repeatEvent, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap, Map<String, Boolean> subminimumStatusMap, List<EvaluationSequenceDetail> evaluationSequenceDetailList);

	boolean isResponsibleFor(String templateCode);
	
    public static final String TYPE_LEVEL    = "TYPE_LEVEL";
    public static final String SUBTYPE_LEVEL = "SUBTYPE_LEVEL";
    public static final String METHOD_LEVEL  = "METHOD_LEVEL";
    public static final String EVENT_LEVEL   = "EVENT_LEVEL";	
    
    /**
     * Returning true makes a rule run at every level; implementations override this to narrow it.
     */
    default boolean supportsLevel(String level) {
        return true;
    }
}
