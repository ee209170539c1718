/*
 * Looks up a person's ethics clearance letters through the Hibernate Criteria API, registered as a
 * Spring repository bean. One query left-joins the person, the audit record and the
 * co-investigator, then each attached document link with its document and that document's creator,
 * so a caller can read them without further loads.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentEthicsClearanceLetterDao;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetter;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentEthicsClearanceLetterDao")
public class StudentEthicsClearanceLetterDaoImpl extends GenericDAOImpl<StudentEthicsClearanceLetter, Long> implements StudentEthicsClearanceLetterDao {
    public StudentEthicsClearanceLetterDaoImpl() {
        super(StudentEthicsClearanceLetter.class);
    }

    @Override
    public List<StudentEthicsClearanceLetter> findStudentEthicsClearanceLetterDetails(Long id, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(StudentEthicsClearanceLetter.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("coInvestigatorName", "coInvestigatorName", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("person.id", id));

        // Joining the document links yields one SQL row per link, so a letter with three documents
        // comes back as three rows until the distinct-root transformer below merges them into one
        // letter.
        criteria.createAlias("studentEthicsClearanceLetterDocuments", "studentEthicsClearanceLetterDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentEthicsClearanceLetterDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("person.id", id));
        // With no list criteria every matching letter is returned unpaged.
        if(dataListCriteria != null)
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }
}
