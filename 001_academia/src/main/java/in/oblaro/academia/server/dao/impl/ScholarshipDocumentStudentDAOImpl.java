/*
 * Looks up ScholarshipDocumentStudent rows by the nomination or award they belong to, by their
 * linked document, or by their own id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ScholarshipDocumentStudentDAO;
import in.oblaro.academia.server.entity.ScholarshipDocumentStudent;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("scholarshipDocumentStudentDAO")
public class ScholarshipDocumentStudentDAOImpl extends GenericDAOImpl<ScholarshipDocumentStudent, Long> implements ScholarshipDocumentStudentDAO {

    public ScholarshipDocumentStudentDAOImpl() {
        super(ScholarshipDocumentStudent.class);
    }

    @Override
    public List<ScholarshipDocumentStudent> findByScholarshipNominateId(Long scholarshipNominateId) {
        Criteria criteria = getCriteria(ScholarshipDocumentStudent.class);
        criteria.add(Restrictions.eq("scholarshipNominateOrAward.id", scholarshipNominateId));
        return criteria.list();
    }

    @Override
    public ScholarshipDocumentStudent findScholarshipDocumentByDocumentId(Long documentId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("document.id", documentId));
        return (ScholarshipDocumentStudent) criteria.uniqueResult();
    }

    @Override
    public ScholarshipDocumentStudent findScholarshipDocumentById(Long id) {

        Criteria criteria = getCriteria();
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", id));
        return (ScholarshipDocumentStudent) criteria.uniqueResult();
    }
}
