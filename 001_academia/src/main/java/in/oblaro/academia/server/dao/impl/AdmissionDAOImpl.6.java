package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public Long findValuesForMoblieSignupForParent(Long userId) {
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);

		// The relationship filter is added before the child and student aliases, which are built
		// on top of personRelationships.
		criteria.add(Restrictions.or(Restrictions.eq("personRelationships.relationship", Relationship.BROTHER),
				Restrictions.eq("personRelationships.relationship", Relationship.SISTER)));

		criteria.createAlias("personRelationships.person", "childrens", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("childrens.students", "students", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", userId));

		criteria.setProjection(Projections.property("students.id"));

		// Returns the first matching student id in whatever order the database yields, or 0 when
		// the parent has no sibling-linked student. Because the BROTHER/SISTER test sits in the
		// WHERE clause, parents without such a relationship give no rows even though the joins are
		// left outer.
		return criteria.list().size() > 0 ? (Long) criteria.list().get(0) : 0;
	}
	
	@Override
	public List<Admission> findByAdmissionIdForSOA(Long studentId, Boolean status) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		// A null or TRUE status keeps only active admissions. FALSE instead keeps admissions of
		// students whose status is false, whether or not the admission itself is active.
		if(status != null) {
			if(Boolean.FALSE.equals(status)) {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
			} else {
				criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
			}
		}else {
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		}
		// Newest admission first, by id.
		criteria.addOrder(Order.desc("id"));
		return executeCriteria(criteria);
	}

	@Override
	public Admission findByAdmissionId(Long studentId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));

		criteria.add(Restrictions.eq("student.id", studentId));

		criteria.addOrder(Order.desc("id"));

		// setMaxResults(1) keeps uniqueResult from throwing when a student has several active
		// admissions; the highest id wins, and null means none was found.
		return (Admission) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public Admission findByAdmissionIdActiveInactive(Long studentId, Boolean admissionStatus) {
		Criteria criteria = getCriteria();

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		// A null status applies no activeStatus filter, so the newest admission of any state is
		// returned.
		if (admissionStatus != null) {

			if (admissionStatus.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
			}
		}
		criteria.addOrder(Order.desc("id"));

		return (Admission) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public Long findAdmissionIdByStudentId(Long studentId, Boolean admissionStatus) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		// A null status restricts to active admissions; any non-null value, TRUE or FALSE, looks
		// at every admission of the student.
		if (admissionStatus == null) {
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		}
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		if (admissionStatus != null) {
			criteria.setMaxResults(1);
		}
		Admission admission = (Admission) criteria.setMaxResults(1).uniqueResult();

		// Callers get 0 rather than null when nothing matches, so 0 must be treated as "not
		// found".
		if (admission != null) {
			return admission.getId();
		} else {
			return 0L;
		}
	}

	/**
	 * Returns a one-element list holding the row count. All location filters are ANDed, so
	 * restrictToAL, the id list and the single id together only narrow the result.
	 */
	@Override
	public List<Long> findStudentsCount(String name, Boolean restrictToAL, Long admissionId,
			List<Long> academyLocationIdList, Long academyLocationId,
			Boolean isCommunityScreen, Long academicTermId, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		
		// An empty or null name adds no text filter. The text is matched as a substring against
		// the student's names and code and the admission code.
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.firstName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.lastName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}

		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		
		if(isCommunityScreen != null && isCommunityScreen) {
			criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
			
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			// The academic term only narrows the count on the community screen path; elsewhere it
			// is ignored.
			if(academicTermId != null) {
				criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration",
						"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria.createCriteria("programBatchPeriodConfiguration.academicTerm",
						"academicTerm", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			}
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}
		// Same active-student rule as the searches below: no inactive reason code, admission
		// active, and temporaryInActive either false or null, with null counted as not temporarily
		// inactive.
		Conjunction conjuction =  Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus",true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public Date getAdmissionDateByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setProjection(Projections.property("admissionDate"));
		criteria.addOrder(Order.asc("admissionDate"));
		// Earliest admission date of the student. get(0) throws IndexOutOfBoundsException when the
		// student has no admission, so callers must only ask for students that have one.
		return (Date) criteria.list().get(0);
	}

	@Override
	public void updateAllObject(List<Long> oldAdmissionIds) {
		// Native SQL goes straight to the table. Admission entities already loaded in this session
		// keep their old activeStatus and leaveDate until refreshed, and leaveDate takes the
		// database clock, not the JVM's.
		String oldAdmission = "UPDATE admission SET activeStatus = false, inactiveReasonCode = '7' ,leaveDate=now() WHERE id in (:oldAdmissionIds);";
		SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
		query.setParameterList("oldAdmissionIds", oldAdmissionIds);

		query.executeUpdate();
	}

	@Override
	public void generateAdmissionCode(Admission adm) {
	}

	@Override
	public List<ProgramBatchStudent> searchByStudentNameWithProgBatch(String name, Long intakeYear, List<Long> programCategory,
			Long programGroup, Long programId, Long batchId, Boolean restrictToAL, Long admissionId, List<Long> academyLocationIdList,
			Long academyLocationId, Boolean isCommunityScreen, Long academicTermId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		// Rows are ProgramBatchStudent, so a student is returned once per matching program batch
		// row, not once per admission.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.firstName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.lastName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("admission.code", name, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if(programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}
		// programCategory must be a list, empty for no filter; a null here throws
		// NullPointerException.
		if(!programCategory.isEmpty()) {
			criteria.add(Restrictions.in("programCategory.id", programCategory));
		}
		if(intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}
		// The active filter is applied to the joined student and admission, so batch rows of
		// inactive admissions are dropped even though the joins are left outer.
		Conjunction conjuction =  Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus",true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		// Sorted by print name after paging criteria have been set, matching the order users see.
		criteria.addOrder(Order.asc("student.printName"));
		return criteria.list();
	}

	@Override
	public List<Admission> searchByAdmissionId(String name, Boolean restrictToAL, List<Long> academyLocationId) {

		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);

		// Unlike the other searches, only the admission code is matched here.
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academyLocationId != null && academyLocationId.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}

		Conjunction conjuction =  Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus",true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.addOrder(Order.asc("student.printName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Admission> admissiontCodeUniqueCheque(String code) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("code", code));
		// Deduplicates root Admission entities in memory, so the result holds every admission
		// carrying this code at most once each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Admission findActiveAdmissionByStudentAndProgAndAdmissionId(Long studentId, Long programId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("student.id", studentId));
		if(admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		// When several active admissions match, the oldest by id is returned; null when none
		// match.
		criteria.addOrder(Order.asc("id"));
		List<Admission> admissionList = executeCriteria(criteria);
		if(admissionList != null && !admissionList.isEmpty()) {
		 return admissionList.get(0);
		}
		return null;
	}

	@Override
	public List<Admission> findInactiveAdmissionDetailsByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Inactive admissions, but only for students whose own status is true.
		criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		return criteria.list();
	}
	

	@Override
	public List<WSNameValue> findAllByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		// aliasToBean needs WSNameValue to expose setters named after the aliases "id" and "code".
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("id"), "id")
				.add(Projections.property("code"), "code"))
				.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findAllAdmissionIdByStudentId(Long id) {
		
		Criteria criteria = getCriteria();
		
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", id));
		criteria.add(Restrictions.eq("activeStatus",Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("code","code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList , WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSHostelRoomAllocation> findAllAdmissionForRoomAllocation(List<Long> userAcademyLocationIds) {
		
		Criteria criteria = getCriteria();
		
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		// The join through userAcademyLocations can repeat an admission once per matching
		// location; grouping on admission id is there to collapse those copies into one row.
		criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id",userAcademyLocationIds));
		criteria.add(Restrictions.eq("student.userGroup.id",3L));
		criteria.add(Restrictions.eq("student.status",true));
		criteria.add(Restrictions.eq("student.whetherDeleted",false));
		criteria.add(Restrictions.eq("activeStatus",Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","admissionId");
		projections.put("code","admissionCode");
		projections.put("student.id","studentId");
		projections.put("student.code","studentCode");
		projections.put("student.printName","studentPrintName");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria,projections,proList , WSHostelRoomAllocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EnrollmentModel> findStudentIdsByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// Inner joins drop admissions without a seat or period configuration, so requested ids can
		// be missing from the result without any error.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","admissionId");
		projections.put("student.id","studentId");
		projections.put("programBatchSeatConfiguration.id","programBatchSeatConfigId");
		projections.put("programBatchPeriodConfiguration.id","periodId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria,projections,proList , EnrollmentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllInActiveAdmissionsByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Only the admission id is filled in on each NameValueModel.
		projections.put("id","id");
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList , NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Admission> findAllAdmissionsByAL(Long studentId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));

		// A null or empty location list leaves the admissions of all locations in the result.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		return criteria.list();
	}

}
