/*
 * Builds a Hibernate Criteria query over Application that joins the applicant's person, issuing
 * location and academy, and each applied program's academy. It projects a few columns straight
 * into ApplicantDetailForStudentHero beans instead of loading whole entities.
 */
package in.oblaro.academia.server.studenthero.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.StudentHeroEventLogger;
import in.oblaro.academia.server.studenthero.dao.StudentHeroDAO;
import in.oblaro.academia.server.studenthero.dto.ApplicantDetailForStudentHero;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentHeroDAO")
public class StudentHeroDAOImpl extends GenericIDGenDAOImpl<StudentHeroEventLogger, Long> implements StudentHeroDAO {

    /**
     * Passes the entity class to the generic base so its inherited save and lookup methods work on
     * StudentHeroEventLogger.
     */
    public StudentHeroDAOImpl() {
        super(StudentHeroEventLogger.class);
    }

    @Override
    public List<ApplicantDetailForStudentHero> fetchApplicantDetailForStudentHero(Long applicationId) {

        Criteria criteria = getCriteria(Application.class);
        // Inner joins: an application with no person or issuing location or academy yields no
        // rows.
        criteria.createAlias("person", "person");
        criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation");
        criteria.createAlias("issuedFromAcademyLocation.academy", "issuedAcademy");
        // Left outer joins keep an application with no programs as one row with null academy
        // fields; an application with three programs gives three rows, one per program.
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", applicationId));
        // An application whose person lacks the bursary flag returns an empty list, not null.
        criteria.add(Restrictions.eq("person.isBursaryRequirements", true));
        // Each entry maps an entity path to the bean property it fills, for example
        // person.lastName into surName.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academy.id", "academyId");
        projections.put("id", "applicationId");
        projections.put("issuedAcademy.academyAfrikaans", "issuedAcademyName");
        projections.put("person.firstName", "firstName");
        projections.put("person.lastName", "surName");
        projections.put("person.mobileNumber", "mobileNo");
        projections.put("person.emailId", "emailId");
        projections.put("academy.academyAfrikaans", "academyName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicantDetailForStudentHero.class);
        return executeCriteria(criteria);
    }
}
