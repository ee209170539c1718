/*
 * Fetches the documents attached to a student's language record through the LanguageDocument link
 * entity. One query lists every link for a student-language id, with optional pagination. The
 * other returns the single link for a given pair of student-language and document ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LanguageDocumentDAO;
import in.oblaro.academia.server.entity.LanguageDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "languageDocumentDAO")
public class LanguageDocumentDAOImpl extends GenericDAOImpl<LanguageDocument, Long> implements LanguageDocumentDAO {

    public LanguageDocumentDAOImpl() {
        super(LanguageDocument.class);
    }

    /**
     * Method to find all the LanguageDocument Detail based on Parameters.
     *
     * @param id, dataListCriteria
     * @return LanguageDocument linked to studentLanguageId
     */
    @Override
    public List<LanguageDocument> findDocumentByStudentLanguageDetail(Long id, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(LanguageDocument.class);
        // Joined sub-criteria are created so that the studentLanguage and document aliases used in
        // the restrictions below resolve.
        criteria.createCriteria("studentLanguage", "studentLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
        // Also joins the creating user of each document.
        criteria.createCriteria("document.createdBy", JoinType.LEFT_OUTER_JOIN);
        // The student-language id is always applied, so a null id does not widen the query to
        // every record.
        criteria.add(Restrictions.eq("studentLanguage.id", id));
        // Pagination is optional; a null DataListCriteria returns every matching link.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public LanguageDocument findDocumentByLanguageIdDocId(Long languageid, Long documentid) {
        Criteria criteria = getCriteria(LanguageDocument.class);
        criteria.createCriteria("studentLanguage", "studentLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("studentLanguage.id", languageid));
        criteria.add(Restrictions.eq("document.id", documentid));
        // uniqueResult gives null when no link matches and throws when more than one row matches
        // the pair.
        return (LanguageDocument) criteria.uniqueResult();
    }

}
