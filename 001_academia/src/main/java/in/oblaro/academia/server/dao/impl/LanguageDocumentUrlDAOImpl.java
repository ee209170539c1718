/*
 * Lists the URLs attached to a student's language record, filtered by the student-language id
 * through a joined sub-criteria, with optional pagination when a DataListCriteria is given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LanguageDocumentUrlDAO;
import in.oblaro.academia.server.entity.LanguageDocumentUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "languageDocumentUrlDAO")
public class LanguageDocumentUrlDAOImpl extends GenericDAOImpl<LanguageDocumentUrl, Long> implements LanguageDocumentUrlDAO {
    
    public LanguageDocumentUrlDAOImpl() {
        super(LanguageDocumentUrl.class);
    }

    /**
     * Method to find all the LanguageDocumentUrl Details based on Parameters.
     *
     * @param id, dataListCriteria
     * @return LanguageDocumentUrl list linked to studentLanguageId
     */
    @Override
    public List<LanguageDocumentUrl> findUrlByStudentLanguageDetails(Long id,DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(LanguageDocumentUrl.class);
        // The studentLanguage alias must be joined before studentLanguage.id can be restricted.
        criteria.createCriteria("studentLanguage", "studentLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("studentLanguage.id", id));
        // Without a DataListCriteria every matching URL is returned in one list.
        if (dataListCriteria != null) {
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
}
   
}
