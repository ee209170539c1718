package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AttendanceRuleModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface for Attendance Rule Marks Calculation
 *
 */
public interface AttendanceRuleMarksCalculationService extends GenericService<ExaminationResult> {

    /**
     * Fetch the ExamResults as per the sessionId
     * @param sessionId corresponding passed sessionId
     * @param criteria specification of pagination like page size and page number
     * @return list of ExaminationResults.
     */
    List<ExaminationResult> getAllStudentForAttendanceRuleMarksCalculation(Long sessionId, DataListCriteria criteria);
    
    /**
     * Takes batch ids as a Set, so a repeated id cannot reach the lookup twice. Rule models come
     * back as lists grouped under a Long key.
     */
    Map<Long, List<AttendanceRuleModel>> getAllAttendanceRuleRange(Set<Long> batchIds);
}
