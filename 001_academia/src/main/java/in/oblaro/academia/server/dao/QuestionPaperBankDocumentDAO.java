/*
 * Data access for QuestionPaperBankDocument entities, adding a lookup of documents for one
 * question paper id shaped by a DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuestionPaperBankDocument;

import java.util.List;

public interface QuestionPaperBankDocumentDAO extends GenericDAO<QuestionPaperBankDocument, Long>{

    List<QuestionPaperBankDocument> findByCriteria(Long questionPaperId, DataListCriteria criteria);

}
