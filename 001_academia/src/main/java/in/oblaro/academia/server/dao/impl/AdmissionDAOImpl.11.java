package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodDetails;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries rooted mostly at Admission. Each query returns projected beans, maps
 * or scalars rather than loaded entities, except the two methods that return Admission.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Searches active admissions for a picker, ordered by student print name. Every filter given
	 * is ANDed, so a location list and a single location id can both apply at once. The name term
	 * matches anywhere in the student names or codes, the admission code or the person's external
	 * reference.
	 */
	@Override
	public List<WSNameValue> searchAdmissionByStudentName(String name, Boolean restrictToAL, Long admissionId,
			List<Long> academyLocationIdList, Long academyLocationId, Boolean isCommunityScreen, Long academicTermId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// Outer join so that students without a person row still match on the other name fields.
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.firstName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.lastName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("person.externalSysRefOne", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		// When set, this is ANDed with the explicit location filters below, so a mismatching
		// location yields no rows.
		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (isCommunityScreen != null && isCommunityScreen) {
			// Inner join: on the community screen, only admissions with a current, uncompleted and
			// not-exited section placement are returned.
			criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			if (academicTermId != null) {
				criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration",
						"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria.createCriteria("programBatchPeriodConfiguration.academicTerm", "academicTerm",
						JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			}
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Include only active admissions
		Conjunction conjuction = Restrictions.conjunction();
		// A null temporaryInActive counts as active, hence the OR with isNull below. Without it,
		// students never flagged would be dropped.
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		criteria.addOrder(Order.asc("student.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("student.code", "itemValue");
		// The print name is carried in programShortName and the student code in itemValue. Callers
		// read those fields, not their names.
		projections.put("student.printName", "programShortName");
		projections.put("code","code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return criteria.list();
	}

	@Override
	public Long findStudentALByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.setProjection(Projections.property("academyLocation.id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public Long findInactiveAdmissionIdByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.ne("inactiveReasonCode", AdmissionInactiveReason.PROGRAM_TRANSFER));
		criteria.add(Restrictions.isNotNull("inactiveReasonCode"));

		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	
	@Override
	public List<Admission> findAdmissionsByCodeForLegacy(Collection<String> admissionList) {
		Criteria criteria = this.getCriteria(Admission.class);
		if (admissionList != null && !admissionList.isEmpty()) {
			criteria.add(Restrictions.in("code", admissionList));
		}

		return executeCriteria(criteria);
	}

	
	@Override
	public Set<String> findAdmissionByStudentCode(String studentCode) {
		Set<String> result = Collections.emptySet();
		if (studentCode != null && !studentCode.isEmpty()) {
			Criteria criteria = this.getCriteria(Admission.class);
			criteria.createAlias("student", "student");
			// ilike without a MatchMode is a case-insensitive match on the value as given. Partial
			// matches need wildcards supplied by the caller.
			criteria.add(Restrictions.ilike("student.code", studentCode));

			Map<String, String> projections = DAOUtil.getProjectionInstance();
			if (projections == null) {
				projections = new HashMap<>();
			}
			ProjectionList projectionList = Projections.projectionList();
			projections.put("student.code", "itemValue");
			projections.put("code","code");
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
			List<WSNameValue> list = criteria.list();

			if (list == null) {
				list = Collections.emptyList();
			}

			Set<String> finalSet = new HashSet<>();
			for (WSNameValue model : list) {
				if (model != null) {
					if (model.getItemValue() != null) {
						finalSet.add(model.getItemValue());
					}
					if (model.getCode() != null) {
						finalSet.add(model.getCode());
					}
				}
			}
			result = finalSet;
		}
		return result;
	}

	@Override
	public List<WSNameValue> findStudentByAcademyLocationOptimized(Long academyLocationId, String qry) {
		Criteria criteria = this.getCriteria();
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("student", "student");
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId))
				.add(Restrictions.eq("student.status", true)).add(Restrictions.eq("student.whetherDeleted", false));

		if (StringUtils.isNotBlank(qry)) {
			Disjunction searchFields = Restrictions.disjunction();
			searchFields.add(Restrictions.like("student.code", qry));
			searchFields.add(Restrictions.like("student.shortName", qry));
			searchFields.add(Restrictions.like("student.printName", qry));
			criteria.add(searchFields);
		}

		criteria.addOrder(Order.asc("student.printName"));
		projections.put("student.id", "id");
		projections.put("student.code", "code");
		projections.put("student.printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	
	@Override
	public List<String> findStudentCodeByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = this.getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		criteria.setProjection(Projections.property("student.code"));
		return new ArrayList<>(criteria.list());
	}

	
	@Override
	public Admission findActiveAdmissionIdByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Admission) criteria.uniqueResult();
	}

	@Override
	public Map<Object, Object> findStudentDetailsForWA(Long admissionId, String contactEmail) {

		Criteria criteria = this.getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", admissionId));
		criteria.add(Restrictions.eq("person.emailId", contactEmail));

		ProjectionList projectionList = Projections.projectionList().add(Projections.property("student.printName"))
				.add(Projections.property("academyLocation.id")).add(Projections.property("academyLocation.displayName"))
				.add(Projections.property("person.mobileCountryCode")).add(Projections.property("person.mobileNumber"));
		criteria.setProjection(projectionList);

		List<Object[]> resultList = criteria.list();

		Map<Object, Object> resultMap = new HashMap<>();

		if (!resultList.isEmpty()) {
			// Array indexes follow the order of the projection list above. Reordering either side
			// breaks these casts.
			Object[] row = resultList.get(0);
			String printName = (String) row[0];
			Long locationId = (Long) row[1];
			String academyLocationName = (String) row[2];
			String mobileCountryCode = (String) row[3];
			String mobileNumber = (String) row[4];

			resultMap.put("printName", printName);
			resultMap.put("academyLocationId", locationId);
			resultMap.put("academyLocationName", academyLocationName);
			resultMap.put("mobileCountryCode", mobileCountryCode);
			resultMap.put("mobileNumber", mobileNumber);
		}

		if (!resultMap.isEmpty()) {
			return resultMap;
		} else {
			return null;
		}
	}

	@Override
	public Map<Object, Object> findStudentDetailsForWAFeePayer(Long personid, String contactEmail) {

		Criteria criteria = this.getCriteria(Student.class);

		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("person.id", personid));
		// This condition also discards students without an admission, despite the outer join
		// above.
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("feePayerDetail.emailHome", contactEmail));
		criteria.add(Restrictions.eq("feePayerDetail.isPrimaryFeePayer", Boolean.TRUE));

		criteria.addOrder(Order.desc("admissions.id"));
		criteria.setMaxResults(1);

		ProjectionList projectionList = Projections.projectionList()
				.add(Projections.property("feePayerDetail.feePayerPrintName"))
				.add(Projections.property("academyLocation.id")).add(Projections.property("academyLocation.displayName"))
				.add(Projections.property("feePayerDetail.countryCode"))
				.add(Projections.property("feePayerDetail.mobileNumber"));
		criteria.setProjection(projectionList);

		List<Object[]> resultList = criteria.list();

		Map<Object, Object> resultMap = new HashMap<>();

		if (!resultList.isEmpty()) {
			Object[] row = resultList.get(0);
			String printName = (String) row[0];
			Long locationId = (Long) row[1];
			String academyLocationName = (String) row[2];
			String mobileCountryCode = (String) row[3];
			String mobileNumber = (String) row[4];

			resultMap.put("printName", printName);
			resultMap.put("academyLocationId", locationId);
			resultMap.put("academyLocationName", academyLocationName);
			resultMap.put("mobileCountryCode", mobileCountryCode);
			resultMap.put("mobileNumber", mobileNumber);
		}
		
		if (!resultMap.isEmpty()) {
			return resultMap;
		} else {
			return null;
		}
	}

	@Override
	public List<Long> findByAdmissionIdForSOAPatch(Long studentId, Boolean status) {
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		if (status != null) {
			if (Boolean.FALSE.equals(status)) {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
			} else {
				criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
			}
		} else {
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		}
		criteria.addOrder(Order.desc("admissionDate"));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchPeriodModel findProgramBatchPeriodByAdmissionId(List<Long> admissionIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		
		Map<String, String> projections = new HashMap<>();
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.programNameLanguageOne", "programNameOtherLanguage");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("id", "admissionId");
		projections.put("student.printName", "userPrintName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchPeriodModel.class);
		criteria.addOrder(Order.desc("admissionDate"));
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodModel) criteria.uniqueResult();
	}

	
	@Override
	public List<WSProgramBatchPeriodDetails> findActiveAdmissionByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("program.programName", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("period.id", "cuurentPeriodId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", "admissionCode");
		projections.put("program.programCode", "programCode");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.registrationProcessReq", "registrationProcessReq");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("registrationTermSetupDetail.registrationSetupName", "registrationSetupName");
		projections.put("academicTerm.code", "academicTerm");

		ProjectionList proList = Projections.projectionList();
		// The ProgramBatchStudent id is grouped first, before the mapped properties are added by
		// the transformer.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSProgramBatchPeriodDetails.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, String> getExtReferenceNo(List<Long> toAdmissionIdLst) {
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (toAdmissionIdLst != null && !toAdmissionIdLst.isEmpty()) {
			criteria.add(Restrictions.in("id", toAdmissionIdLst));
		}

		ProjectionList projectionList = Projections.projectionList().add(Projections.property("student.id"))
				.add(Projections.property("extReferenceNo"));
		criteria.setProjection(projectionList);

		List<Object[]> resultList = criteria.list();
		Map<Long, String> resultMap = new HashMap<>();

		for (Object[] row : resultList) {
			resultMap.put((Long) row[0], (String) row[1]);
		}
		return resultMap;
	}
}
