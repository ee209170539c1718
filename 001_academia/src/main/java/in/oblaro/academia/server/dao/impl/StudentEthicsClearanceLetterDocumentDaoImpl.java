/*
 * Fetches the link rows that attach documents to one ethics clearance letter, joining the letter,
 * the document and the document's creator in a single Criteria query run through the inherited
 * executeCriteria helper.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentEthicsClearanceLetterDocumentDao;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetterDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentEthicsClearanceLetterDocumentDao")
public class StudentEthicsClearanceLetterDocumentDaoImpl extends GenericDAOImpl<StudentEthicsClearanceLetterDocument, Long>
        implements StudentEthicsClearanceLetterDocumentDao {

    public StudentEthicsClearanceLetterDocumentDaoImpl() {
        super(StudentEthicsClearanceLetterDocument.class);
    }


    @Override
    public List<StudentEthicsClearanceLetterDocument> findDocumentByStudentEthicsClearanceLetterDetails(Long id, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(StudentEthicsClearanceLetterDocument.class);
        criteria.createCriteria("studentEthicsClearanceLetter","studentEthicsClearanceLetter",JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("document","d",JoinType.LEFT_OUTER_JOIN);
        // This unaliased sub-criteria only adds the creator join beneath the document alias; its
        // returned Criteria is discarded because the letter filter below is added to the root
        // criteria.
        criteria.createCriteria("d.createdBy",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("studentEthicsClearanceLetter.id",id));
        return executeCriteria(criteria);
    }
}
