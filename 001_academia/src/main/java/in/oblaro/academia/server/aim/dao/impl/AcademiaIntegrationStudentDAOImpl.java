/*
 * Backs the student integration lookups. One method calls a stored procedure with four string
 * filters and maps each row onto StudentTeacherDetails. Four existence checks each run a Criteria
 * query on one entity: location, term, program or user. The checks do not depend on each other or
 * on the procedure call.
 */
package in.oblaro.academia.server.aim.dao.impl;

import in.oblaro.academia.server.aim.dao.AcademiaIntegrationStudentDAO;
import in.oblaro.academia.server.aim.dto.StudentTeacherDetails;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.User;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("academiaIntegrationStudentDAO")
public class AcademiaIntegrationStudentDAOImpl extends GenericDAOImpl<Academy, Long> implements AcademiaIntegrationStudentDAO {

    public AcademiaIntegrationStudentDAOImpl() {
        super(Academy.class);
    }


    @Override
    public List<StudentTeacherDetails> getStudentTeacherDetails(String locationCode, String academicTerm, String programCode, String studentCode) {
        final String hql = "CALL getStudentTeacherDetails(:locationCode, :academicTerm, :programCode, :studentCode);";
        // aliasToBean needs a setter on StudentTeacherDetails for every column alias the procedure
        // returns. A column with no matching property makes Hibernate throw, while a property with
        // no column stays at its default.
        Query query = getCrntSession().createSQLQuery(hql).
                setString("locationCode", locationCode).
                setString("academicTerm", academicTerm).
                setString("programCode", programCode).
                setString("studentCode", studentCode).
                setResultTransformer(Transformers.aliasToBean(StudentTeacherDetails.class));
        return query.list();
    }

    @Override
    public boolean isLocationCodeValid(String locationCode) {
        // Queries AcademyLocation even though this DAO is typed to Academy. Projecting only id
        // keeps each returned row to a single value.
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.setProjection(Projections.property("id"));
        criteria.add(Restrictions.eq("locationCode", locationCode));
        // True when at least one row matches. A code stored on two rows still gives true, and
        // every matching id is fetched, not just the first.
        return criteria.list().size() > 0;
    }

    @Override
    public boolean isAcademicTermValid(String academicTerm) {
        Criteria criteria = getCriteria(AcademicTerm.class);
        criteria.setProjection(Projections.property("id"));
        // Terms are matched on the code property, whereas locations and programs use locationCode
        // and programCode.
        criteria.add(Restrictions.eq("code", academicTerm));
        return criteria.list().size() > 0;
    }

    @Override
    public boolean isProgramCodeValid(String programCode) {
        Criteria criteria = getCriteria(Program.class);
        criteria.setProjection(Projections.property("id"));
        criteria.add(Restrictions.eq("programCode", programCode));
        return criteria.list().size() > 0;
    }

    @Override
    public boolean isStudentCodeValid(String studentCode) {
        Criteria criteria = getCriteria(User.class);
        criteria.setProjection(Projections.property("id"));
        criteria.add(Restrictions.eq("code", studentCode));
        // Any User whose code equals the value counts as a match; this query does not restrict the
        // kind of user.
        return criteria.list().size() > 0;
    }
}
