/*
 * Declares ExamPassed lookups by code, by value and by current activity. It also declares a lookup
 * of the CurrentActivityExamMapping for a given activity id and ExamPassed id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CurrentActivityExamMapping;
import in.oblaro.academia.server.entity.ExamPassed;

import java.util.List;

public interface ExamPassedService extends GenericService<ExamPassed> {

    Integer getItemCountByCode(String code);

    /**
     * activeOnly is boxed and can be passed as null.
     */
    List<ExamPassed> findExamPassedByCurrentActivityId(Long billId, Boolean activeOnly);

    CurrentActivityExamMapping findCurrentActivityChild(Long currentActivityId, Long examPassedId);

    ExamPassed findExamPassByValue(String value);
}
