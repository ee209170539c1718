/*
 * Declares a lookup of the QuestionPaperBankAssignment records for one question paper bank id,
 * with DataListCriteria passed through, beyond the GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuestionPaperBankAssignment;

import java.util.List;

public interface QuestionPaperBankAssignmentService extends GenericService<QuestionPaperBankAssignment> {
    List<QuestionPaperBankAssignment> findAll(Long questionPaperBankId, DataListCriteria criteria);
}
