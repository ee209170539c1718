/*
 * Declares a lookup of the QuestionPaperBankDocument records for one question paper bank id, with
 * DataListCriteria passed through, beyond the GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuestionPaperBankDocument;

import java.util.List;

public interface QuestionPaperBankDocumentService extends GenericService<QuestionPaperBankDocument> {
    List<QuestionPaperBankDocument> findByCriteria(Long questionPaperBankId, DataListCriteria al);
}
