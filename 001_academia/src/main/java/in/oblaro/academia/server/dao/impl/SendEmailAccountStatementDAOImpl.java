/*
 * Queries statement-email records, each of which carries a status, a student and a
 * statementEmailTabFilterId, for the statement-of-account mailing. Two methods return whole
 * entities picked by status. findCriteriaWiseDataForSendingSOAEmail lists the filters that still
 * have FAILED or PENDING records. findCriteriaWiseDataForExcel flattens one filter's records into
 * StatementEmailGeneralModel rows and takes the email address either from the student or from the
 * filter's admin user. Statuses are compared as the literal strings FAILED, PENDING and SUCCESS,
 * so the stored values must match that exact case.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SendEmailAccountStatementDAO;
import in.oblaro.academia.server.entity.SendEmailAccountStatement;
import in.oblaro.academia.server.entity.StatementEmailTabFilter;
import in.oblaro.academia.server.model.StatementEmailGeneralModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

@Repository("sendEmailAccountStatementDAO")
public class SendEmailAccountStatementDAOImpl extends GenericDAOImpl<SendEmailAccountStatement, Long> implements SendEmailAccountStatementDAO {

	public SendEmailAccountStatementDAOImpl() {
		super(SendEmailAccountStatement.class);
	}

	@Override
	public List<SendEmailAccountStatement> findPaindingAurFailureStudentIds() {

		// Both statuses go into one IN clause, so a single query returns every record that still
		// has to be sent or resent.
		List<String> statusList = new ArrayList<>();
		statusList.add("FAILED");
		statusList.add("PENDING");

		Criteria criteria = getCriteria();
		// The left outer join on student keeps records that have no student, so they are still
		// returned.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("status", statusList));
		return criteria.list();
	}

	@Override
	public List<SendEmailAccountStatement> findSuccessStudentIds() {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", "SUCCESS"));
		return criteria.list();
	}

	@Override
	public List<StatementEmailGeneralModel> findCriteriaWiseDataForSendingSOAEmail() {

		// The subquery yields the filter id of each FAILED or PENDING record; duplicate ids are
		// harmless inside an IN test.
		DetachedCriteria subQuery = DetachedCriteria.forClass(SendEmailAccountStatement.class)
				.add(Restrictions.in("status", Arrays.asList(new String[] { "FAILED", "PENDING" }))).setProjection(Projections.property("statementEmailTabFilterId"));

		// filters that still have failed or pending statements
		Criteria criteria = getCriteria(StatementEmailTabFilter.class);
		// A filter is listed only when at least one of its records is still FAILED or PENDING; a
		// filter whose records are all SUCCESS, or that has no records, drops out.
		criteria.add(Subqueries.propertyIn("id", subQuery));
		ProjectionList projectionList = Projections.projectionList().add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);

		// The map pairs each entity property with the bean property it fills: id becomes filterId
		// and criteriaFor keeps its name.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "filterId");
		projections.put("criteriaFor", "criteriaFor");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StatementEmailGeneralModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StatementEmailGeneralModel> findCriteriaWiseDataForExcel(Long criteriaId) {

		// uniqueResult gives null when no filter has this id; the else branch then supplies the
		// student email, and every row gets a null criteriaFor.
		String criteriaFor = (String) getCriteria(StatementEmailTabFilter.class).add(Restrictions.eq("id", criteriaId)).setProjection(Projections.property("criteriaFor")).uniqueResult();

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("statementEmailTabFilterId", criteriaId));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("statementEmailTabFilterId"), "filterId");
		projectionList.add(Projections.property("student.code"), "studentCode");
		projectionList.add(Projections.property("student.printName"), "studentName");
		projectionList.add(Projections.property("student.status"), "studentStatusBoolean");
		projectionList.add(Projections.property("status"), "status");
		projectionList.add(Projections.property("msgEventConfigId"), "msgEventConfigId");

		// Any criteriaFor containing "(Admin Based)" sends every row of this filter to the
		// filter's admin user, so all rows share one emailId; any other value uses each student's
		// own emailId.
		if (criteriaFor != null && criteriaFor.contains("(Admin Based)")) {
			projectionList.add(Projections.sqlProjection("(select u.emailId  from users u  where u.id = (     select sef.adminId      from statement_email_tab_filter sef      where sef.id = ? )) as emailId", new String[] { "emailId" }, new Type[] { StandardBasicTypes.STRING }));
			// The restriction is always true. It contributes criteriaId as a bound LONG value,
			// which the query binds into the ? placeholder of the emailId subquery above.
			criteria.add(Restrictions.sqlRestriction("1=1", criteriaId, StandardBasicTypes.LONG));
		} else {
			projectionList.add(Projections.property("student.emailId"), "emailId");
		}

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StatementEmailGeneralModel.class));

		List<StatementEmailGeneralModel> list = criteria.list();

		// criteriaFor is not part of the projection, so it is copied onto each row here. A TRUE
		// student status becomes "Active", FALSE becomes "Inactive", and a null status leaves
		// studentStatus unset.
		list.forEach(x -> {
			x.setCriteriaFor(criteriaFor);
			if (x.getStudentStatusBoolean() != null) {
				x.setStudentStatus(Boolean.TRUE.equals(x.getStudentStatusBoolean()) ? "Active" : "Inactive");
			}
		});

		return list;
	}
}
