/*
 * Repository for the disability records of applicant persons. It lists them as entities, as
 * disability value strings, or as WSUpdateStudentDisability beans for a set of persons, and it
 * bulk-deletes all records of one person. The value and bean queries outer-join haveDisabilities
 * and project its fields, so they return data read from the joined entity rather than
 * ApplicantPersonDisability instances.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.servicerequest.WSUpdateStudentDisability;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantPersonDisabilityDAO")
public class ApplicantPersonDisabilityDAOImpl extends GenericDAOImpl<ApplicantPersonDisability, Long>
		implements ApplicantPersonDisabilityDAO {

	public ApplicantPersonDisabilityDAOImpl() {
		super(ApplicantPersonDisability.class);
	}

	@Override
	public List<ApplicantPersonDisability> findAllApplicantDisabilities(Long applicantPersonId) {
		Criteria criteria = getCriteria(ApplicantPersonDisability.class);
		// applicantPerson.id is usable without an alias because it names the foreign key held on
		// this entity.
		criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		return executeCriteria(criteria);
	}

	@Override
	public void deleteApplicantPersonDisability(Long applicanPersonId) {
		// A null id deletes nothing and runs no statement.
		if (applicanPersonId != null) {
			final String hql = "DELETE FROM ApplicantPersonDisability a  WHERE a.applicantPerson.id =:applicanPersonId ";
			// HQL bulk DELETE runs directly in the database: no cascades run, and records of this
			// person already loaded in the session stay there.
			final Query query = getCrntSession().createQuery(hql);
			query.setParameter("applicanPersonId", applicanPersonId);
			query.executeUpdate();
		}
	}
	@Override
	public List<String> findApplicationDisabilities(Long applicantPersonId) {
		Criteria criteria = getCriteria(ApplicantPersonDisability.class);
		// The outer join keeps records with no haveDisabilities, which then give a null entry in
		// the list.
		criteria.createAlias("haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		// Yields one string per record, so duplicates are kept and list order is not fixed.
		criteria.setProjection(Projections.property("haveDisabilities.value"));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSUpdateStudentDisability> findAllApplicantPersonDisabilities(Set<Long> applicantPersonIds) {
		Criteria criteria = getCriteria(ApplicantPersonDisability.class);
		criteria.createAlias("haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicantPerson.id", applicantPersonIds));
		
		// Each key is a property path in the query and each value the name it takes in the result;
		// DAOUtil is given this map, the empty projectionList and the bean class.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("haveDisabilities.name", "code");
		projections.put("haveDisabilities.value", "valueEng");
		projections.put("haveDisabilities.valueInOtherLanguage", "valueAfr");
		projections.put("applicantPerson.id", "applicantPersonId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSUpdateStudentDisability.class);
		
		// Because of the projection set up above, the list holds WSUpdateStudentDisability
		// objects, not entities.
		return executeCriteria(criteria);
	}
}
