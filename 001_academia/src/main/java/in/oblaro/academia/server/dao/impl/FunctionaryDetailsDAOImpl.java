/*
 * Runs Hibernate Criteria queries over FunctionaryDetails records tied to a person. One query
 * lists a student's functionaries with admission, program and batch details, another returns
 * involvement percentages of active records, and others find records by type and user, by id, or
 * by a date range that overlaps a given period. The projected queries fill a map from property
 * path to StudentFunctionaryDetailsModel property and hand it, with an empty ProjectionList, to
 * DAOUtil so rows come back as model beans. The other queries return entities or a single column
 * through the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FunctionaryDetailsDAO;
import in.oblaro.academia.server.entity.FunctionaryDetails;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("functionaryDetailsDAO")
public class FunctionaryDetailsDAOImpl extends GenericDAOImpl<FunctionaryDetails,Long> implements FunctionaryDetailsDAO {
	public FunctionaryDetailsDAOImpl() {
		super(FunctionaryDetails.class);
	}

	@Override
	public List<StudentFunctionaryDetailsModel> findStudentFunctionaryDetails(Long personId, Boolean isGridData) {
		Criteria criteria = getCriteria(FunctionaryDetails.class);
		// The person, students and admissions joins are inner, so a person with no student or
		// admission records yields no rows.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.INNER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("functionaryType", "functionaryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("oUDepartment", "oUDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("functionaryUserId", "functionaryUserId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Ties each record to the admission whose code equals the record's own admissionId
		// property; without it, every admission of the student would pair with every record.
		criteria.add(Restrictions.eqProperty("admissions.code", "admissionId"));
		criteria.add(Restrictions.eq("person.id", personId));
		
		// The Boolean is unboxed here, so a null isGridData throws NullPointerException. Grid data
		// includes inactive records, while other callers get only active ones.
		if (!isGridData) {
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		}
		
		// Keys are query paths that rely on the aliases created above; values are the model
		// properties they fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("person.id", "person");
		projections.put("admissions.code", "admissionCode");
		projections.put("admissions.id", "admissionId");
		projections.put("functionaryType.id", "functionaryType");
		projections.put("functionaryType.value", "functionaryTypeValue");
		projections.put("oUDepartment.id", "oUDepartment");
		projections.put("oUDepartment.value", "oUDepartmentValue");
		projections.put("functionaryUserId.id", "functionaryUserId");
		projections.put("functionaryUserId.code", "functionaryUserIdCode");
		projections.put("functionaryUserId.printName", "functionaryUserIdName"); 
		projections.put("functionaryUserRole", "functionaryUserRole");
		projections.put("functionaryDepartment", "functionaryDepartment");
		projections.put("functionaryInvolvementInPercentage", "functionaryInvolvementInPercentage");
		projections.put("startDate", "startDate");
		projections.put("endDate", "endDate");
		projections.put("activeStatus", "activeStatus");
		projections.put("auditDate", "auditDate");
		projections.put("auditId.id", "auditId");
		projections.put("auditId.code", "auditIdCode");
		projections.put("auditId.printName", "auditIdName");
		projections.put("description", "description");
		projections.put("program.programName", "programs");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batch");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentFunctionaryDetailsModel.class,
				projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<String> findTotalFunctionaryInvolvementInPercentage(Long personId, Long functionaryDetailsId) {
		Criteria criteria = getCriteria(FunctionaryDetails.class);
		// Only the percentage column is returned, one value per matching record.
		criteria.setProjection(Projections.property("functionaryInvolvementInPercentage"));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("activeStatus", true));
		// When an id is given, that record is left out, so the list covers only the person's other
		// active records.
		if (functionaryDetailsId != null) {
			criteria.add(Restrictions.ne("id", functionaryDetailsId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<FunctionaryDetails> findFunctionaryDetailsByTypeAndUser(Long functionaryTypeId, Long functionaryUserId) {
		Criteria criteria = getCriteria(FunctionaryDetails.class);
		criteria.createAlias("functionaryType", "functionaryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("functionaryUserId", "functionaryUserId", JoinType.LEFT_OUTER_JOIN);
		// Each filter applies only when its id is non-null; with both null, every record is
		// returned.
		if (functionaryTypeId != null) {
			criteria.add(Restrictions.eq("functionaryType.id", functionaryTypeId));
		}
		if (functionaryUserId != null) {
			criteria.add(Restrictions.eq("functionaryUserId.id", functionaryUserId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public FunctionaryDetails findFunctionaryDetailsByFunctionaryId(Long id) {
		Criteria criteria = getCriteria(FunctionaryDetails.class);
		criteria.createAlias("functionaryType", "functionaryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("functionaryUserId", "functionaryUserId", JoinType.LEFT_OUTER_JOIN);
		// A null id adds no filter, and uniqueResult then throws if more than one record exists.
		// It returns null when no record matches.
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		return (FunctionaryDetails) criteria.uniqueResult();
	}

	@Override
	public List<StudentFunctionaryDetailsModel> findFunctionaryDetailsByDateTypeAndUser(Long personId,
			Long functionaryTypeId, Long functionaryUserId, Date startDate, Date endDate) {
		Criteria criteria = getCriteria(FunctionaryDetails.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("functionaryType", "functionaryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("functionaryUserId", "functionaryUserId", JoinType.LEFT_OUTER_JOIN);
		// A record overlaps the period if its start falls inside it, its end falls inside it, or
		// it spans the whole period; between is inclusive. For a period of days 10 to 20, a record
		// from day 5 to 25 matches the third case, while one from day 5 to 9 matches none.
		criteria.add(Restrictions.or(Restrictions.between("startDate", startDate, endDate),
				Restrictions.or(Restrictions.between("endDate", startDate, endDate),
						Restrictions.and(Restrictions.le("startDate", startDate), Restrictions.ge("endDate", endDate)))));
		criteria.add(Restrictions.eq("person.id", personId));
		
		if (functionaryTypeId != null) {
			criteria.add(Restrictions.eq("functionaryType.id", functionaryTypeId));
		}
		if (functionaryUserId != null) {
			criteria.add(Restrictions.eq("functionaryUserId.id", functionaryUserId));
		}
		
		// Projects fewer columns than the student query, enough to compare types, users, dates and
		// percentages.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("person.id", "person");
		projections.put("functionaryType.id", "functionaryType");
		projections.put("functionaryUserId.id", "functionaryUserId");
		projections.put("functionaryInvolvementInPercentage", "functionaryInvolvementInPercentage");
		projections.put("startDate", "startDate");
		projections.put("endDate", "endDate");
		projections.put("activeStatus", "activeStatus");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentFunctionaryDetailsModel.class,
				projectionList);
		return executeCriteria(criteria);
	}
}
