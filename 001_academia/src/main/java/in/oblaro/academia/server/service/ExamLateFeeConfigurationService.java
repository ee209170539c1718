/*
 * Declares lookups of ExamLateFeeConfigModel rows by one of two ids, and a Boolean check keyed by
 * academicId.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamLateFeeConfiguration;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;

import java.util.List;

public interface ExamLateFeeConfigurationService extends GenericService<ExamLateFeeConfiguration> {

    List<ExamLateFeeConfigModel> findAllExamLateFeeConfig(Long currentActivityId);

    List<ExamLateFeeConfigModel> findAllExamLateFeeConfigByFeePlanId(Long expenseTypeId);

    /**
     * Returns a boxed Boolean, so check it for null before unboxing.
     */
    Boolean whetherExamLateFeeConfigured(Long academicId);
}
