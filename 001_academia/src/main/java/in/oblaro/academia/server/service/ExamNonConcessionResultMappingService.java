/*
 * Declares loading ExamNonConcessionResultMapping records and then mapping students from them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;

import java.util.List;

public interface ExamNonConcessionResultMappingService extends GenericService<ExamNonConcessionResultMapping> {


    List<ExamNonConcessionResultMapping> findAllData();

    /**
     * Accepts the same list type that findAllData returns, and returns nothing.
     */
    void nonConcessionStudentMapping(List<ExamNonConcessionResultMapping> allData);
}
