/*
 * Reads the documents attached to one question paper bank. findByCriteria joins each document
 * together with five of its user links, keeps only rows for the given bank id, and passes the
 * query to DAOUtil.populatePaginationCriteria with the caller's DataListCriteria before running
 * it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.QuestionPaperBankDocumentDAO;
import in.oblaro.academia.server.entity.QuestionPaperBankDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("questionPaperBankDocumentDAO")
public class QuestionPaperBankDocumentDAOImpl extends GenericDAOImpl<QuestionPaperBankDocument, Long>
        implements QuestionPaperBankDocumentDAO {

    public QuestionPaperBankDocumentDAOImpl() {
        // Hands the entity class to GenericDAOImpl, whose getCriteria and executeCriteria this
        // class calls.
        super(QuestionPaperBankDocument.class);
    }

    @Override
    public List<QuestionPaperBankDocument> findByCriteria(Long questionPaperBankId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(QuestionPaperBankDocument.class);
        // The alias d lets the later paths such as d.createdBy reach the document's users. Left
        // outer joins keep a row even when the document or any of those users is absent.
        criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("questionPaperBank", "questionPaperBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

        // The bank filter goes through the joined alias questionPaperBank. With it, the result
        // holds only documents of that one bank.
        criteria.add(Restrictions.eq("questionPaperBank.id", questionPaperBankId));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return executeCriteria(criteria);
    }

}
