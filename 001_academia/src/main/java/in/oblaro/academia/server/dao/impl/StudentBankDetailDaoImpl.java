/*
 * Reads student bank details in three shapes: paged entity lists with a matching row count, a
 * short projection for one student, and a fuller bank model for many students at once.
 * getApplicantsBankDetails fills that same fuller model from applicant records, so one model type
 * carries both. The list and count methods build the same join and filter, so a page and its total
 * agree.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentBankDetails;
import in.oblaro.academia.common.wsentity.WSStudentBankDetailsModel;
import in.oblaro.academia.server.dao.StudentBankDetailDao;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.StudentBankDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentBankDetailDao")
public class StudentBankDetailDaoImpl extends GenericDAOImpl<StudentBankDetail, Long> implements StudentBankDetailDao {

	public StudentBankDetailDaoImpl() {
		super(StudentBankDetail.class);
	}

	@Override
	public List<StudentBankDetail> findStudentBankDetailListByStudentId(DataListCriteria dataListCriteria,
			Long studentId) {

		Criteria criteria = getCriteria(StudentBankDetail.class);
		// This alias is an inner join, so bank details with no linked student are left out of both
		// the list and the count.
		criteria.createAlias("student", "student");
		// A null studentId adds no filter, so the list then covers every student's bank details.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}
	
	
	 /**
	  * This method must keep the same join and filter as the list method above, or the total shown
	  * beside a page would count different rows. rowCount yields a Long, which is 0 when nothing
	  * matches.
	  */
	 @Override 
	 public Long findTotalStudentBankDetailListByStudentId(Long studentId) {
		 Criteria criteria = getCriteria(StudentBankDetail.class);
		 criteria.createAlias("student", "student"); 
		 if (studentId != null) { 
			 criteria.add(Restrictions.eq("student.id", studentId)); 
		 } 
		 criteria.setProjection(Projections.rowCount());
			return (Long) criteria.uniqueResult(); 
		 }

	/**
	 * Projects only the id, student id, beneficiary name and account number for one student; the
	 * other fields of WSStudentBankDetails stay unset.
	 */
	@Override
	public List<WSStudentBankDetails> findBankDetailsByStudentId(Long id) {
		Criteria criteria = getCriteria(StudentBankDetail.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("beneficiaryName", "beneficiaryName");
		projections.put("accountNumber", "accountNumber");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentBankDetails.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentBankDetailsModel> getStudentsBankDetails(Set<Long> studentIds) {
		Criteria criteria = getCriteria(StudentBankDetail.class);
		// Left joins keep a bank detail whose account type, bank, branch or IFSC link is null; the
		// matching id and name fields are then null in the model.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountType", "accountType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDrawnOnMaster", "bankDrawnOnMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchNameId", "branchNameId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ifscCodeId", "ifscCodeId", JoinType.LEFT_OUTER_JOIN);
		// Matches any student in the set; e.g. {4, 9} returns every bank detail of students 4 and
		// 9, which may be several per student.
		criteria.add(Restrictions.in("student.id", studentIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("beneficiaryName", "beneficiaryName");
		projections.put("beneficiaryNameOtherLanguage", "beneficiaryNameOtherLanguage");
		projections.put("accountNumber", "accountNumber");
		projections.put("accountType.id", "accountTypeId");
		projections.put("accountType.value", "accountTypeName");
		projections.put("bankDrawnOnMaster.id", "bankDrawnOnMasterId");
		projections.put("bankDrawnOnMaster.bankName", "bankDrawnOnMasterName");
		projections.put("branchNameId.id", "branchNameId");
		projections.put("branchNameId.branch_name", "branchName");
		projections.put("ifscCodeId.id", "ifscCodeId");
		projections.put("ifscCodeId.code", "ifscCode");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentBankDetailsModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentBankDetailsModel> getApplicantsBankDetails(Set<Long> studentIds) {
		// The query starts from ApplicantPerson, not StudentBankDetail, and the ids passed in as
		// studentIds are matched against application ids.
		Criteria criteria = getCriteria(ApplicantPerson.class);
		// bankDetail is a left join, so an applicant with no bank detail still yields a row, with
		// a null id and null bank fields.
		criteria.createAlias("bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("application.id", studentIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("bankDetail.id", "id");
		projections.put("application.id", "studentId");
		projections.put("bankDetail.beneficiaryName", "beneficiaryName");
		projections.put("bankDetail.accountNumber", "accountNumber");
		projections.put("accountType.id", "accountTypeId");
		projections.put("accountType.value", "accountTypeName");
		// Bank, branch and IFSC values come from text columns on the applicant's bank detail, so
		// bankDrawnOnMasterId, branchNameId and ifscCodeId stay unset in these rows.
		projections.put("bankDetail.bankName", "bankDrawnOnMasterName");
		projections.put("bankDetail.branchName", "branchName");
		projections.put("bankDetail.IFSCode", "ifscCode");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentBankDetailsModel.class);

		return executeCriteria(criteria);
	}

}
