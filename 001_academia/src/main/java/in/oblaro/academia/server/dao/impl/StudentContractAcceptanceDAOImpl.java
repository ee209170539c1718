/*
 * Reads contract acceptance records with Hibernate Criteria queries and projects chosen columns
 * into NameValueModel or RegistrationDetailModel beans through the DAOUtil projection helpers. The
 * two simpler lookups outer-join admission, period and registration term setup detail and add a
 * filter only for each argument that is given. The two map-returning lookups also join the
 * admission's program batch students and their period configuration. They keep an acceptance only
 * when its period is that configuration and the student is ENROLLED. They then key the beans by
 * admission id or by program batch student id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.server.dao.StudentContractAcceptanceDAO;
import in.oblaro.academia.server.entity.StudentContractAcceptance;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RegistrationDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentContractAcceptanceDAO")
public class StudentContractAcceptanceDAOImpl extends GenericDAOImpl<StudentContractAcceptance, Long> implements StudentContractAcceptanceDAO{

	public StudentContractAcceptanceDAOImpl() {
		super(StudentContractAcceptance.class);
	}

	/**
	 * Filters on admission and period only when each id is non-null, so with both null any
	 * acceptance can come back. The outer join on registrationTermSetupDetail keeps acceptances
	 * that lack one, and these return with a null secondId.
	 */
	@Override
	public NameValueModel findByStudentIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(StudentContractAcceptance.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String , String > projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("registrationTermSetupDetail.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		// Capping the rows at one lets uniqueResult return the first match, or null when none,
		// instead of throwing NonUniqueResultException when an admission has several acceptances
		// in a period.
		criteria.setMaxResults(1);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Same joins as the single lookup, but it returns every match and also projects the period id
	 * into longValue, so callers can tell which of the requested periods each acceptance belongs
	 * to.
	 */
	@Override
	public List<NameValueModel> findStudentContractDetail(Long admissionId, List<Long> periodIds,
			Long registrationTermSetupDetailId) {
		Criteria criteria = getCriteria(StudentContractAcceptance.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// A null or empty period list adds no period filter, so every period of the admission
		// matches rather than none.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (registrationTermSetupDetailId != null) {
			criteria.add(Restrictions.eq("registrationTermSetupDetail.id", registrationTermSetupDetailId));
		}
		Map<String , String > projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("registrationTermSetupDetail.id", "secondId");
		projections.put("period.id", "longValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one bean per admission, carrying the acceptance id, its lastUpdate as
	 * contractAcceptanceDate and the program batch student's requestApprovedDate as enrolmentDate.
	 */
	@Override
	public Map<Long, RegistrationDetailModel> findStudentContractDetailsByAdmissionIds(List<Long> admissionIds, Boolean isInctiveCheck) {
		Criteria criteria = getCriteria(StudentContractAcceptance.class);
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		// Ties the accepted contract's period to the period configuration of the joined program
		// batch student row. In SQL a null never equals anything, so rows where either outer join
		// found nothing are dropped as well.
		criteria.add(Restrictions.eqProperty("period.id", "programBatchPeriodConfiguration.id"));	
		criteria.add(Restrictions.in("admission.id", admissionIds));	
		
		// A null or false flag keeps only the student's live placement: the current period and
		// section, not completed, and no exit date. True drops these four checks, so past or
		// exited placements can match too.
		if(isInctiveCheck == null || isInctiveCheck.equals(Boolean.FALSE)){
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		// Outside the flag check, so the ENROLLED status applies whether or not inactive
		// placements are allowed.
		criteria.add(Restrictions.eq("programBatchStudents.promotionEnrollmentStatus", PromotionEnrollmentStatus.ENROLLED));
		criteria.addOrder(Order.asc("id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("lastUpdate", "contractAcceptanceDate");
		projections.put("programBatchStudents.requestApprovedDate", "enrolmentDate");
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections,RegistrationDetailModel.class);
		List<RegistrationDetailModel> list = executeCriteria(criteria);
		// HashMap.put replaces earlier entries, and rows arrive in ascending acceptance id. If
		// admission 7 has acceptances 3 and 9, the map keeps the bean for 9.
		Map<Long, RegistrationDetailModel> map = new HashMap<>();
		list.forEach(a-> map.put(a.getAdmissionId(), a));
		
		return map;
	
	}
	
	/**
	 * Works like the admission-keyed lookup but filters on program batch student ids, projects
	 * that id as well, and never applies the live-placement checks. A null or empty id list adds
	 * no id filter, so every enrolled match is returned.
	 */
	@Override
	public Map<Long, RegistrationDetailModel> findStudentContractDetailsByProgramBatchStudentIds(List<Long> programBatchStudentIds) {
		Criteria criteria = getCriteria(StudentContractAcceptance.class);
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eqProperty("period.id", "programBatchPeriodConfiguration.id"));	
		if(programBatchStudentIds != null && !programBatchStudentIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchStudents.id", programBatchStudentIds));	
		}
		criteria.add(Restrictions.eq("programBatchStudents.promotionEnrollmentStatus", PromotionEnrollmentStatus.ENROLLED));	
		criteria.addOrder(Order.asc("id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("lastUpdate", "contractAcceptanceDate");
		projections.put("programBatchStudents.requestApprovedDate", "enrolmentDate");
		projections.put("programBatchStudents.id", "programBatchStudentId");
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections,RegistrationDetailModel.class);
		List<RegistrationDetailModel> list = executeCriteria(criteria);
		Map<Long, RegistrationDetailModel> map = new HashMap<>();
		// Keyed by programBatchStudentId, so a student with several acceptances for the same
		// placement keeps only the one with the highest id.
		list.forEach(a-> map.put(a.getProgramBatchStudentId(), a));
		
		return map;
	
	}
}
