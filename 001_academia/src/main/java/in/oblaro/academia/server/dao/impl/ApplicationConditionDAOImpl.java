/*
 * Finds the condition record for an application, and the application that led to a given student's
 * admission, each through a Hibernate Criteria join chain that is expected to yield one result.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationConditionDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationCondition;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationConditionDAO")
public class ApplicationConditionDAOImpl extends GenericDAOImpl<ApplicationCondition, Long>
		implements ApplicationConditionDAO {

	public ApplicationConditionDAOImpl() {
		super(ApplicationCondition.class);
	}

	@Override
	public ApplicationCondition findByApplication(Long applicationId) {
		Criteria criteria = getCriteria();
		// The outer joins on requiredDocuments and their documentType bring them into the same
		// query. uniqueResult returns null when the application has no condition.
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requiredDocuments", "requiredDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requiredDocuments.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("application.id", applicationId));

		return (ApplicationCondition) criteria.uniqueResult();
	}

	@Override
	public Application findApplicationByStudentId(final Long studentId) {
		Criteria criteria = getCriteria(Application.class);
		// The joins walk from the application through its programs, admission details and
		// admissions to the student. The restriction on student.id keeps only rows that reach that
		// student.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));

		return (Application) criteria.uniqueResult();
	}

}
