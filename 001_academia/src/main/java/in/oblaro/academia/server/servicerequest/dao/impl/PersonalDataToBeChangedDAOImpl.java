/*
 * Reads the record of requested personal-data changes, either whole with its associations or just
 * its photo URL. findById joins every reference association, such as nationality, religion,
 * addresses and correspondence language, through left outer joins. A change record therefore loads
 * in one query even when most fields are unset.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.PersonalDataToBeChangedDAO;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataToBeChanged;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personalDataToBeChangedDAO")
public class PersonalDataToBeChangedDAOImpl extends GenericDAOImpl<PersonalDataToBeChanged, Long> implements PersonalDataToBeChangedDAO {
    public PersonalDataToBeChangedDAOImpl() {
        super(PersonalDataToBeChanged.class);
    }

    @Override
    public PersonalDataToBeChanged findById(Long id) {
        // Each alias is a left outer join, so a missing association such as no domicile leaves
        // that field empty instead of excluding the record.
        Criteria criteria = getCriteria();
        criteria.createAlias("governmentSponsorCSM", "governmentSponsorCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("dietPreference", "dietPreference", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currentEducationalInterventions", "currentEducationalInterventions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("addressesToBeChanged", "addressesToBeChanged", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        // Joins like addressesToBeChanged can return several rows per record; distinct-root
        // collapses them so uniqueResult sees one record.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PersonalDataToBeChanged) criteria.uniqueResult();
    }

    @Override
    public String findPersonalDataPhotoUrl(Long dataToBeChangedId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", dataToBeChangedId));
        // Only the photoUrl column is selected, so no entity is loaded. The result is null both
        // when no record has this id and when the record has no photo URL.
        criteria.setProjection(Projections.property("photoUrl"));
        return (String) criteria.uniqueResult();
    }
}
