/*
 * Data access for QuestionPaperBankAssignment entities. It returns an id-based list shaped by
 * DataListCriteria and NameValueModel pairs for one question paper bank id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuestionPaperBankAssignment;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface QuestionPaperBankAssignmentDAO extends GenericDAO<QuestionPaperBankAssignment, Long> {

    List<QuestionPaperBankAssignment> findAll(Long id, DataListCriteria dataListCriteria);

    List<NameValueModel> findByQPBId(Long questionPaperBankId);
}
