/*
 * Looks up a person's language competencies, either as full entities or as flat rows for job
 * applicants. Both queries left-join the person and the multi-language item, filter on the person
 * id when one is given, and read the language name from the joined item's itemValue. The projected
 * variant maps that name and the speak, write and read flags onto WSJobApplicantLanguageCompetency
 * through DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSJobApplicantLanguageCompetency;
import in.oblaro.academia.server.dao.LanguageCompetencyDAO;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO layer for LanguageCompetency Entity.
 *
 */
@Repository(value = "languageCompetencyDAO")
public class LanguageCompetencyDAOImpl extends GenericDAOImpl<LanguageCompetency, Long> implements LanguageCompetencyDAO {

    /**
     * Association paths on LanguageCompetency; each one also serves as the alias that the
     * restriction and order paths below refer to.
     */
    private static final String PERSON = "person";
    private static final String MULTI_LANGUAGE = "multiLanguage";

    public LanguageCompetencyDAOImpl() {
        super(LanguageCompetency.class);

    }

    /**
     * Method to find all the LanguageCompetency based on Person Id.
     *
     * @param personId
     * @return LanguageCompetency List
     */
    @Override
    public List<LanguageCompetency> findAllLanguageCompetency(Long personId) {
        Criteria criteria = getCriteria(LanguageCompetency.class);
        // Both aliases must exist before any PERSON or MULTI_LANGUAGE path is used in a
        // restriction or order.
        criteria.createAlias(PERSON, PERSON, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(MULTI_LANGUAGE, MULTI_LANGUAGE, JoinType.LEFT_OUTER_JOIN);
        // A null personId returns competencies for every person.
        if (personId != null) {
            criteria.add(Restrictions.eq(PERSON + ".id", personId));
        }
        // Sorted by the joined language's itemValue; rows with no language come back with a null
        // sort key.
        criteria.addOrder(Order.asc(MULTI_LANGUAGE + ".itemValue"));
        return executeCriteria(criteria);
    }

    @Override
    public List<WSJobApplicantLanguageCompetency> findApplicantIdByLanguage(Long applicantId) {
        Criteria criteria = getCriteria(LanguageCompetency.class);
        criteria.createAlias(PERSON, PERSON, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(MULTI_LANGUAGE, MULTI_LANGUAGE, JoinType.LEFT_OUTER_JOIN);
        // As above, a null applicantId applies no person filter at all.
        if (applicantId != null) {
            criteria.add(Restrictions.eq(PERSON + ".id", applicantId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put(MULTI_LANGUAGE + ".itemValue", "language");
        projections.put("speak", "speak");
        projections.put("write", "write");
        projections.put("read", "read");
        // An empty ProjectionList is handed to DAOUtil alongside the map, which fills it from the
        // map entries before the bean transformer is set.
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSJobApplicantLanguageCompetency.class);
        return executeCriteria(criteria);
       
    }

}
