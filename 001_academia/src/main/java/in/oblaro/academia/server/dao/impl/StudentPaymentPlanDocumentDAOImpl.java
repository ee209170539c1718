/*
 * Reads the documents attached to students' payment plans, always filtered by student. Single
 * methods narrow further by payment plan or by enrollment status. The list methods outer-join the
 * related plan document, type, plan, student and stored document, then fold repeated rows into one
 * entity per StudentPaymentPlanDocument.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentPaymentPlanDocumentDAO;
import in.oblaro.academia.server.entity.StudentPaymentPlanDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentPaymentPlanDocumentDAO")
public class StudentPaymentPlanDocumentDAOImpl extends GenericDAOImpl<StudentPaymentPlanDocument, Long> implements StudentPaymentPlanDocumentDAO {

	public StudentPaymentPlanDocumentDAOImpl() {
		super(StudentPaymentPlanDocument.class);
	}
	
	// Grid data is not queried here; always returns an empty list.
	@Override
	public List<StudentPaymentPlanDocument> findAllGridData(DataListCriteria dataListCriteria, List<String> columnsInOrderToSort, String schoolName) {
		// A new list is created on every call, so a caller that adds to it affects no other call.
		List<StudentPaymentPlanDocument> studentPaymentPlanDocuments = new ArrayList<>();

		return studentPaymentPlanDocuments;
	}

	/**
	 * Matches paymentPlanDocumentId against this entity's own id, not the joined
	 * paymentPlanDocument's id. The row must also belong to the student, otherwise the result is
	 * null.
	 */
	@Override
	public StudentPaymentPlanDocument findDocuments(Long studentId , Long paymentPlanDocumentId){
		Criteria criteria = getCriteria(StudentPaymentPlanDocument.class);
		criteria.createAlias("paymentPlanDocument", "paymentPlanDocument",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", paymentPlanDocumentId));
		// student.id is the student association's key, so this filter needs no student join.
		criteria.add(Restrictions.eq("student.id", studentId));
		
		return (StudentPaymentPlanDocument) criteria.uniqueResult();
	}


	/**
	 * Returns the student's plan documents whose payment plan has at least one ENROLLED
	 * enrollment. Any enrollment of that plan counts.
	 */
	@Override
	public List<StudentPaymentPlanDocument> findAllDocumentsByIds(DataListCriteria dataListCriteria, Long studentId) {
		Criteria criteria = getCriteria(StudentPaymentPlanDocument.class);
		criteria.createAlias("paymentPlanDocument", "paymentPlanDocument",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocument.documentType", "documentType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocument.paymentPlan", "paymentPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan.studentPaymentPlanEnrollments", "studentPaymentPlanEnrollments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("student.id", studentId));
		// Filtering the outer-joined enrollments excludes plans with no enrollment rows. A plan
		// with three ENROLLED rows gives three rows per document, which DISTINCT_ROOT_ENTITY folds
		// to one.
		criteria.add(Restrictions.eq("studentPaymentPlanEnrollments.enrollmentStatus",EnrollmentStatus.ENROLLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("document.id", "documentId");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * Returns a student's plan documents, narrowed to one payment plan only when paymentPlanId is
	 * not null.
	 */
	@Override
	public List<StudentPaymentPlanDocument> findAllDocumentsByStudentAndPaymentPlanId(Long studentId, Long paymentPlanId) {
		Criteria criteria = getCriteria(StudentPaymentPlanDocument.class);
		
		criteria.createAlias("paymentPlanDocument", "paymentPlanDocument",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocument.paymentPlan", "paymentPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocument.documentType", "documentType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("document", "document",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("student.id", studentId));
		// A null id keeps documents from every plan of the student. A plan id keeps only that
		// plan's documents and drops those whose plan document has no plan.
		if(paymentPlanId!=null) {
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		  projections.put("id", "id"); 
		  projections.put("document.id", "documentId"); 
		  criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		  return criteria.list();
	}

	/**
	 * Returns every plan document of the student, with its plan document, type and stored document
	 * outer-joined, so rows missing a document or type are kept.
	 */
	@Override
	public List<StudentPaymentPlanDocument> findAllDocumentsByStudentId(DataListCriteria dataListCriteria, Long studentId) {

		Criteria criteria = getCriteria(StudentPaymentPlanDocument.class);
		criteria.createAlias("paymentPlanDocument", "paymentPlanDocument",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanDocument.documentType", "documentType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		  projections.put("id", "id"); 
		  projections.put("document.id", "documentId");
		  criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		  return criteria.list();
	}

	/**
	 * This overload joins only the student and the stored document, leaving plan document and type
	 * out of the query.
	 */
	@Override
	public List<StudentPaymentPlanDocument> findAllDocumentsByStudentId(Long studentId) {
		Criteria criteria = getCriteria(StudentPaymentPlanDocument.class);
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		  projections.put("id", "id"); 
		  projections.put("document.id", "documentId");
		  criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		  return criteria.list();
	}
}
