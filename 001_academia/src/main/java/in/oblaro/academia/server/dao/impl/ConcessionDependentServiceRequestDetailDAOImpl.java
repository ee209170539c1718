/*
 * Builds read-only projections for exam concession requests: the concession details stored against
 * a service request, the values entered for a dependent field, and a student's active-admission
 * profile. Each method joins the associations it needs and adds a filter only for each id that is
 * non-null. It then fills a map from entity path to model property name and passes it to
 * DAOUtil.transformResultListToBeanClass, so rows come back as model objects instead of entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ConcessionDependentServiceRequestDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ConcessionDependentServiceRequestDetail;
import in.oblaro.academia.server.model.ExamConsessionApprovalLetterDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("concessionDependentServiceRequestDetailDAO")
public class ConcessionDependentServiceRequestDetailDAOImpl extends GenericDAOImpl<ConcessionDependentServiceRequestDetail, Long>
		implements ConcessionDependentServiceRequestDetailDAO {

	public ConcessionDependentServiceRequestDetailDAOImpl() {
		super(ConcessionDependentServiceRequestDetail.class);
	}

	@Override
	public List<ExamConsessionApprovalLetterDetailsModel> getExamConcessionDetails(Long serviceRequestID) {
		Criteria criteria = getCriteria(ConcessionDependentServiceRequestDetail.class);
		// All four joins are left outer joins. A detail row with no duration detail or dependent
		// field still appears, with null start date, end date, remark and levels.
		criteria.createAlias("examConcessionDurationDetail", "examConcessionDurationDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDependentField", "examConcessionDependentField", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDependentField.examConcession", "examConcession", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		// With a null id the query is not filtered and returns the details of all service
		// requests.
		if (serviceRequestID != null)
			criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestID));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examConcessionDurationDetail.id", "id");
		projections.put("examConcessionDependentField.dependentFieldName", "dependentFieldLabel");
		projections.put("fieldName", "dependentFieldvalue");
		projections.put("examConcessionDurationDetail.startDate", "startDate");
		projections.put("examConcessionDurationDetail.endDate", "endDate");
		projections.put("examConcessionDurationDetail.remark", "remark");
		// This path runs through the serviceRequest alias to the requester's id, which fills the
		// model's studentIds property.
		projections.put("serviceRequest.requester.id", "studentIds");
		projections.put("examConcessionDurationDetail.levelTwo", "levelTwo");
		projections.put("examConcessionDurationDetail.levelOne", "levelOne");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamConsessionApprovalLetterDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findDetails(Long dependentFieldId, Long serviceRequestId) {

		Criteria criteria = getCriteria(ConcessionDependentServiceRequestDetail.class);
		// createAlias without a join type is an inner join, so rows lacking a dependent field or
		// service request are dropped.
		criteria.createAlias("examConcessionDependentField", "examConcessionDependentField");
		criteria.createAlias("serviceRequest", "serviceRequest");
		if (dependentFieldId != null) {
			criteria.add(Restrictions.eq("examConcessionDependentField.id", dependentFieldId));
		}
		if (serviceRequestId != null) {
			criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Only fieldName is projected, and it fills the value property of each NameValueModel.
		projections.put("fieldName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public ExamConsessionApprovalLetterDetailsModel getStudentDetails(Long studentId) {

		// This query runs on Admission, not on this DAO's own entity. It inner-joins student,
		// person, program and batch, so admissions missing any of them are not found.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "students");
		criteria.createAlias("students.person", "person");
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");

		criteria.add(Restrictions.eq("activeStatus", true));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("person.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("students.code", "studentId");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "contactNo");
		projections.put("person.mobileCountryCode", "countryCode");
		projections.put("person.externalSysRefOne", "suNumber");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamConsessionApprovalLetterDetailsModel.class);
		// uniqueResult returns null when no active admission matches and throws if several do.
		// Several can match when studentId is null and more than one active admission exists.
		return ((ExamConsessionApprovalLetterDetailsModel) criteria.uniqueResult());
	}

}
