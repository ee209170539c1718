package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.wsentity.ScholarshipApplicationModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationWithOutApplication;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring repository bean "studentDAO" for Student queries. Every public method runs in a
 * transaction because of the class-level annotation.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	/**
	 * Returns one row per matching student, nomination and period combination. Empty or null id
	 * lists and a null accounting year add no filter. Students are returned only if they have a
	 * NOMINATED nomination and links to an academy location, a program batch, a batch and a
	 * program.
	 */
	@Override
	public List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipAward( List<Long> academyLocationIds , List<Long> programIds , List<Long> batchIds , List<Long> periodIds,Long accountingYearId,String scholarshipCategory) {
		
		Criteria criteria = getCriteria(Student.class);
		
		// These joins are outer, but the status filter on the nomination drops any student with no
		// nomination row. The accounting year and category filters likewise drop students whose
		// nomination lacks a year or scholarship.
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward.accountingYear", "accountingYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward.scholarship", "scholarship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		
		// The inner joins drop a student with no academy location or program batch row, even when
		// no location, program or batch filter is given.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations",JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		
		
		if(CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds) );
		}
		if(CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds) );
		}
		if(CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds) );
		}
		if(CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds) );
		}
		if(accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId) );
		}
		// The category text is matched ignoring case, so "nsfas based" also selects NSFAS. A null
		// or unrecognised value applies no category filter at all.
		if(scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NOMINATION BASED")){
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NOMINATION) );
		}
		else if(scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NSFAS BASED")){
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NSFAS) );
		}
		else if(scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NRF BASED")){
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", ScholarshipCategoryEnum.NRF) );
		}
		
		
		criteria.add(Restrictions.eq("scholarshipNominateOrAward.status", ScholarshipNominateOrAwardStatus.NOMINATED)); 
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.externalSysRefOne", "externalReferenceNumber1");
		
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		// The per-student maximum of the scholarship is what the loader receives as its amount.
		projections.put("scholarship.maxAmountPerStudent", "amount");
		projections.put("scholarship.scholarshipAmountType", "scholarshipAmountType");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		
		
		projections.put("batch.batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentNominationLoaderModel.class);
		return executeCriteria(criteria);
	
	}

	@Override
	public List<Student> findAllStudnetByIdList(List<Long> studentIdList) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.in("id", studentIdList));
		
		// Keeps each Student once in the list even when the joined rows repeat it.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists students with an active admission in the given seat configurations, leaving out the
	 * ids in studentIds. One row per student comes from grouping on the student id.
	 */
	@Override
	public List<WSBulkHostelAllocationWithOutApplication> findStudentsWithoutResidenceApplication(List<Long> studentIds, List<Long> pbsIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		// This filter is applied unconditionally, so pbsIds must hold the seat configurations to
		// search.
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id",pbsIds));
		if(CollectionUtils.isNotEmpty(studentIds)) {
		// NOT IN is added only for a non-empty list; an empty or null list excludes nobody.
		criteria.add(Restrictions.not(Restrictions.in("id", studentIds)));
		}
		// A condition on the outer-joined admission keeps only students that have an active one.
		criteria.add(Restrictions.eq("admissions.activeStatus",Boolean.TRUE));
		criteria.add(Restrictions.eq("status",Boolean.TRUE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.id", "personId");
		projections.put("genderCSM.value", "gender");
		projections.put("casteCategory.value", "casteCategory");
		projections.put("person.externalSysRefOne", "externalReferenceNumber1");
		projections.put("person.firstName", "firstName");
		projections.put("person.birthDate", "birthDate");
		projections.put("person.lastName", "lastName");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("program.programNameToBePrint", "programEnrolled");
		projections.put("programBatchPeriodConfiguration.minResidenceCredits", "requiredCredits");
		projections.put("program.programCode", "programCode");
		projections.put("admissions.id", "admissionId");
		projections.put("person.residenceType", "residenceType");
		projections.put("person.numberOfCheckIn", "numberOfCheckIn");
		
		
		ProjectionList projectionList = Projections.projectionList();
		// Admissions are ordered newest id first. The grouping on the student id below collapses a
		// student with several active admissions into one row.
		criteria.addOrder(Order.desc("admissions.id"));
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,WSBulkHostelAllocationWithOutApplication.class,projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Requires an active student with an active admission that has a seat configuration. Returns
	 * null when nothing matches.
	 */
	@Override
	public Student findStudentByCodeAndName(String code, String studentName) {
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("status",Boolean.TRUE));
		criteria.add(Restrictions.eq("admissions.activeStatus",Boolean.TRUE));
		criteria.add(Restrictions.eq("code",code));
		criteria.add(Restrictions.eq("printName",studentName));
		// uniqueResult throws when two different students match the code and print name.
		return (Student) criteria.uniqueResult();
		
	}

	@Override
	public NameValueModel findLeadExistExternalSysRef(String externalSysRefOne) {
		Criteria criteria = getCriteria(Student.class);
		// A join type is not given here, so these are inner joins. A person without a student
		// admission is not found.
		criteria.createAlias("person", "person");
		criteria.createAlias("admissions", "admission");
		criteria.createAlias("admission.applicationAdmissionDetail", "applicationAdmissionDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.externalSysRefOne", externalSysRefOne));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.id", "id");
		projections.put("id", "secondId");
		projections.put("applicationAdmissionDetail.id", "longValue");
		// Limiting to one row keeps uniqueResult from failing when several students or admissions
		// share the reference.
		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public String findStudentCodeByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		// The condition on the admission id makes the outer join behave as a match, so only the
		// owning student's code is returned.
		criteria.add(Restrictions.eq("admissions.id", admissionId));
		
		criteria.setProjection(Projections.property("code"));
		return  (String) criteria.uniqueResult();
	}

	@Override
	public String findStudentExternalRefernceNumber(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person");
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		criteria.setProjection(Projections.property("person.externalSysRefOne"));
		return (String) criteria.uniqueResult();
	}

	@Override
	public String findNationalId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);

		criteria.add(Restrictions.eq("id", studentId));
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.setProjection(Projections.property("person.nationalID"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * Returns a map keyed "externalSysRefOne" and "nationalID" for the first matching student.
	 */
	@Override
	public Map<String, Object> findNationalIdAndExternalSysRef(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}

		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		projections.put("person.externalSysRefOne", "externalSysRefOne");
		projections.put("person.nationalID", "nationalID");
		criteria.setMaxResults(1);
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.createProjection(criteria, projections, projectionList);
		criteria.setMaxResults(1);
		return (Map<String, Object>) criteria.uniqueResult();
	}

	@Override
	public ScholarshipApplicationModel findStudentscholarshipApplication(Long studentId) {
		Criteria criteria = getCriteria();
		// Inner join: a student with no person row yields null.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("nationality.value", "country");
		projections.put("IDType.idTypeName", "idType");
		projections.put("person.nationalID", "nationalID");
		projections.put("person.isPermanentResident", "isPermanentResident");
		projections.put("person.isAsylumSeeker", "isAsylumSeeker");
		projections.put("person.areYouRefugee", "areYouRefugee");
		projections.put("person.diplomaticStatus", "diplomaticStatus");
		projections.put("person.temporaryStudy", "temporaryStudy");
		projections.put("person.workCriticalSkills", "workCriticalSkills");
		projections.put("person.externalSysRefOne", "externalSysRefOne");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.birthDate", "birthDate");
		projections.put("castCategory.value", "castCategory");
		projections.put("printName", "userName");
		projections.put("code", "userCode");
		projections.put("person.id", "personId");
		projections.put("person.postgraduateNonResidentialStudent", "postgraduateNonResidentialStudent");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipApplicationModel.class);

		return (ScholarshipApplicationModel) criteria.uniqueResult();
	}

	@Override
	public Double getStudentDataFromAnalyticsTable(String studentId) {
		// This is native SQL, not HQL. The column name contains a space and is quoted with
		// backticks. The id is bound as a string.
		String hql = "SELECT weighted_avg FROM analytics_weightage_average_table  WHERE `Student ID` = :studentId";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameter("studentId", studentId);
		// Null when the table holds no row for the student.
		return (Double) query.uniqueResult();
	}

	@Override
	public List<WSNameValue> findAllStudentsFromCodeAndName(Boolean isForSave, String studentCode) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("person", "person",JoinType.INNER_JOIN);
		
		if (StringUtils.isNotBlank(studentCode)) {
			// Substring match ignoring case: "ann" matches "Joanne" in any of these five fields.
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", studentCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("code", studentCode, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}
		
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		
		projections.put("printName", "value");
		projections.put("person.id", "personId");
		
		projections.put("status",   "activeStatus");
		
		if(isForSave !=null) {
			if(isForSave) {
				criteria.createAlias("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("admissions.activeStatus",Boolean.TRUE));
				criteria.add(Restrictions.eq("status",Boolean.TRUE));
			}else {
				criteria.createAlias("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("admissions.activeStatus",Boolean.FALSE));
			}
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);  
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return criteria.list();
	}

	/**
	 * Returns one row per combination of a student's bill, payment and receipt. For example, 2
	 * bills, 3 payments and 1 receipt give 6 rows for that student.
	 */
	@Override
	public List<StatementEmailTabFilterModel> fetchAllStudentTransactions(List<Long> studentIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("billHeaders", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeaders", "paymentHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders", "receiptHeader",JoinType.LEFT_OUTER_JOIN);
		
		 if(CollectionUtils.isNotEmpty(studentIds)) {
			 criteria.add(Restrictions.in("id", studentIds));
		  } 
			 // The isNull branch keeps students with no receipt. Every row must pass all three
			 // header checks. So a student whose only receipt is cancelled yields no row, even for
			 // their bills.
			 criteria.add(Restrictions.or(Restrictions.ne("receiptHeader.status", ReceiptStatus.CANCELLED),
						Restrictions.isNull("receiptHeader.status")));

			 criteria.add(
						Restrictions.or(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED),
						Restrictions.isNull("billHeader.billStatus")));
			 criteria.add(
						Restrictions.or(Restrictions.ne("paymentHeader.paymentStatus", PaymentStatus.CANCELLED),
						Restrictions.isNull("paymentHeader.paymentStatus")));

		 // Both bounds are inclusive. A header with no date passes the date check.
		 if(fromDate !=null) {
			 criteria.add(Restrictions.or(Restrictions.ge("billHeader.billingDate", fromDate), Restrictions.isNull("billHeader.billingDate")));
			 criteria.add(Restrictions.or(Restrictions.ge("receiptHeader.transactionDate", fromDate), Restrictions.isNull("receiptHeader.transactionDate")));
			 criteria.add(Restrictions.or(Restrictions.ge("paymentHeader.transactionDate", fromDate), Restrictions.isNull("paymentHeader.transactionDate")));
		 }
		 
		 if(toDate !=null) {
			 criteria.add(Restrictions.or(Restrictions.le("billHeader.billingDate", toDate), Restrictions.isNull("billHeader.billingDate")));
			 criteria.add(Restrictions.or(Restrictions.le("receiptHeader.transactionDate", toDate), Restrictions.isNull("receiptHeader.transactionDate")));
			 criteria.add(Restrictions.or(Restrictions.le("paymentHeader.transactionDate", toDate), Restrictions.isNull("paymentHeader.transactionDate")));
		 }
	
		 Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "studentId");
			projections.put("billHeader.totalAmount", "billAmount");
			projections.put("billHeader.id", "billId");
			projections.put("receiptHeader.amount", "receiptAmount");
			projections.put("receiptHeader.id", "receiptId");
			projections.put("paymentHeader.amount", "paymentAmount");
			projections.put("paymentHeader.id", "paymentId");
			projections.put("billHeader.raiseBillCategory","raiseBillCategory");

			ProjectionList proList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailTabFilterModel.class,proList);
			
			return executeCriteria(criteria);
	}

	@Override
	public Map<Long,WSNameValueModel> findStudentDetailsByStudentIdPatch(List<Long> studentIds, Long oldPbscId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createCriteria("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", oldPbscId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("student.id", "studentId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> mapList =  executeCriteria(criteria);
		Map<Long,WSNameValueModel> newMap = new HashMap<Long,WSNameValueModel>();
		// If a student has several matching active admissions, the last row read replaces the
		// earlier ones in the map.
		mapList.stream().forEach(action->{
			WSNameValueModel nameValue = new WSNameValueModel();
			nameValue.setValue((String) action.get("programPeriodName"));
			nameValue.setId((Long) action.get("programBatchSeatConfigurationId"));
			nameValue.setPeriodYearId((Long) action.get("programBatchPeriodConfigurationId"));
			newMap.put((Long) action.get("studentId"),nameValue);
		});
		return newMap;
	}
}
