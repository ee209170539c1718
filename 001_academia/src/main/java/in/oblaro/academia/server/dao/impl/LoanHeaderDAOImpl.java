/*
 * Hibernate Criteria lookups for loan records and the data tied to them: a name search over
 * financial institutions, a per-student loan listing projected into WSLoanHeaderResponse beans,
 * and a single seat-configuration lookup by student, program and batch. The two list queries build
 * a map from entity property path to result-bean field, hand it to DAOUtil together with a
 * ProjectionList, and run the criteria through the inherited executeCriteria. The
 * seat-configuration query returns the entity itself.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSLoanHeaderResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.LoanHeaderDAO;
import in.oblaro.academia.server.entity.FinancialInstitutionCSM;
import in.oblaro.academia.server.entity.LoanHeader;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("loanHeaderDAO")
public class LoanHeaderDAOImpl extends GenericDAOImpl<LoanHeader, Long> implements LoanHeaderDAO {

	/**
	 * Binds the inherited generic DAO to LoanHeader, so getCriteria() with no argument queries
	 * loan headers.
	 */
	public LoanHeaderDAOImpl() {
		super(LoanHeader.class);
	}
	
	@Override
	public List<WSNameValue> findFinancialInstitution(String qry){
		Criteria criteria = getCriteria(FinancialInstitutionCSM.class);
		// A blank or null query adds no restriction, so every financial institution is listed;
		// otherwise the text is matched case-insensitively anywhere in the name or the code, e.g.
		// "bank" matches the name "State Bank".
		if (StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.or(Restrictions.ilike("name",qry,MatchMode.ANYWHERE),
					Restrictions.ilike("code",qry,MatchMode.ANYWHERE)));
		}
		
		// Each entry pairs a property path with the field it fills on WSNameValue; the institution
		// name lands in the value field.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");

		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);

		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSLoanHeaderResponse> findByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		// All joins are left outer, so a loan with no program, institution, bill header or
		// document is still listed, with those fields left null.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financialInstitution", "financialInstitution", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "program");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batch"); 
		projections.put("batch.id", "batchId");
		projections.put("financialInstitution.name", "financialInstitution");
		projections.put("financialInstitution.id", "financialInstitutionId"); 
		projections.put("programBatchSeatConfig.id", "programBatchSeatConfigId");
		
		projections.put("loanStatus", "loanStatus");
		projections.put("loanDate", "loanDate");
		projections.put("interestRate", "interestRate");
		projections.put("subsidy", "subsidy");
		projections.put("tenure", "tenure");
		projections.put("loanAmount", "loanAmount");
		projections.put("loanNumber", "loanNumber");
		projections.put("loanAccount", "loanAccount");
		
		projections.put("document.id", "documentId");
		projections.put("documentName", "documentName");

		projections.put("billHeader.id", "billHeaderId");

		// The loan id is added as a group property before DAOUtil adds the mapped projections, so
		// the query is grouped by loan id.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSLoanHeaderResponse.class);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchSeatConfiguration findProgramBatchSeatConfigurationByStudentProgramIdAndBatchId(Long studentId,
			Long programId, Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// A null student or program id drops that filter, while the batch id is always applied.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		criteria.add(Restrictions.eq("batch.id", batchId));
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// uniqueResult gives null when nothing matches and throws NonUniqueResultException when
		// the rows resolve to more than one configuration, e.g. when no student id is given and
		// the batch has several configurations.
		return (ProgramBatchSeatConfiguration) criteria.uniqueResult();
	}

}
