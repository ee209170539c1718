package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.WSHealthInformationReport;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHealth;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method here runs inside a Spring-managed transaction.
 */
@Transactional
@Repository("studentDAO")
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	/**
	 * Counts distinct students for the statement of account grid, using the same joins and filters
	 * as the grid itself.
	 */
	@Override
	public Long getStatementOfAccountGridCount(WSSoaFilter model, List<Long> admissionIds) {
		Criteria crit = getCriteria();
		crit.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("admissions.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("programBatchStudent.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("paymentHeaders", "paymentHeaders", JoinType.LEFT_OUTER_JOIN);
		// Status filtering applies only to the StatementOfAccount screen, and there getStatus()
		// must be non-null. "TRUE" and "FALSE" match in any case. Every branch keeps only rows in
		// the current period and section, and active students must also have no exit date.
		if (model.getScreenName() != null && model.getScreenName().equalsIgnoreCase("StatementOfAccount")) {
			if (model.getStatus().equalsIgnoreCase(Boolean.TRUE.toString().toUpperCase())) {
				crit.add(Restrictions.eq("status", Boolean.TRUE));
				crit.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
				crit.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
				crit.add(Restrictions.isNull("programBatchStudent.exitDate"));
			} else if (model.getStatus().equalsIgnoreCase(Boolean.FALSE.toString().toUpperCase())) {
				crit.add(Restrictions.eq("status", Boolean.FALSE));
				crit.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
				crit.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
			} else {
				crit.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
				crit.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
			}
		}
		if (model.getId() != null) {
			crit.add(Restrictions.eq("id", model.getId()));
		}
		if (model.getProgramCategoryId() != null) {
			crit.add(Restrictions.eq("programCategory.id", model.getProgramCategoryId()));
		}
		if (model.getProgramGroupId() != null) {
			crit.add(Restrictions.eq("programGroup.id", model.getProgramGroupId()));
		}
		if (model.getProgramId() != null) {
			crit.add(Restrictions.eq("program.id", model.getProgramId()));
		}

		if (model.getBatchId() != null) {
			crit.add(Restrictions.eq("batch.id", model.getBatchId()));
		}
		if (model.getSeatTypeId() != null) {
			crit.add(Restrictions.eq("seatType.id", model.getSeatTypeId()));
		}
		// A null or empty list adds no admission filter, so every admission matches rather than
		// none.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			crit.add(Restrictions.in("admissions.id", admissionIds));
		}
		if (model.getAcademyLocationIds() != null && !model.getAcademyLocationIds().isEmpty()) {
			crit.add(Restrictions.in("academyLocation.id",
					DAOUtil.convertStringToListLongJava8(model.getAcademyLocationIds())));
		}

		Criterion billRestrictions = Restrictions.conjunction();
		Criterion receiptRestrictions = Restrictions.conjunction();
		Criterion paymentRestrictions = Restrictions.conjunction();

		// Date filters for bill, receipt and payment headers
		if (model.getStatementFromDate() != null) {
			// A header is in range when either its billing date or its cancellation date is on or
			// after the from date, so an item billed earlier but cancelled inside the period still
			// counts.
			billRestrictions = Restrictions.or(Restrictions.ge("billHeaders.billingDate", model.getStatementFromDate()),
					Restrictions.ge("billHeaders.cancellationDate", model.getStatementFromDate()));
			receiptRestrictions = Restrictions.or(
					Restrictions.ge("receiptHeaders.billingDate", model.getStatementFromDate()),
					Restrictions.ge("receiptHeaders.cancellationDate", model.getStatementFromDate()));
			paymentRestrictions = Restrictions.or(
					Restrictions.ge("paymentHeaders.billingDate", model.getStatementFromDate()),
					Restrictions.ge("paymentHeaders.cancellationDate", model.getStatementFromDate()));
		}
		// When both dates are set, each header kind must pass both the from-date OR and the
		// to-date OR. Billing and cancellation dates are each tested on their own, so one header
		// can pass the from bound on one date and the to bound on the other.
		if (model.getStatementToDate() != null) {
			if (billRestrictions == Restrictions.conjunction()) {
				billRestrictions = Restrictions.or(Restrictions.le("billHeaders.billingDate", model.getStatementToDate()),
						Restrictions.le("billHeaders.cancellationDate", model.getStatementToDate()));
			} else {
				billRestrictions = Restrictions.and(billRestrictions,
						Restrictions.or(Restrictions.le("billHeaders.billingDate", model.getStatementToDate()),
								Restrictions.le("billHeaders.cancellationDate", model.getStatementToDate())));
			}

			if (receiptRestrictions == Restrictions.conjunction()) {
				receiptRestrictions = Restrictions.or(
						Restrictions.le("receiptHeaders.billingDate", model.getStatementToDate()),
						Restrictions.le("receiptHeaders.cancellationDate", model.getStatementToDate()));
			} else {
				receiptRestrictions = Restrictions.and(receiptRestrictions,
						Restrictions.or(Restrictions.le("receiptHeaders.billingDate", model.getStatementToDate()),
								Restrictions.le("receiptHeaders.cancellationDate", model.getStatementToDate())));
			}

			if (paymentRestrictions == Restrictions.conjunction()) {
				paymentRestrictions = Restrictions.or(
						Restrictions.le("paymentHeaders.billingDate", model.getStatementToDate()),
						Restrictions.le("paymentHeaders.cancellationDate", model.getStatementToDate()));
			} else {
				paymentRestrictions = Restrictions.and(paymentRestrictions,
						Restrictions.or(Restrictions.le("paymentHeaders.billingDate", model.getStatementToDate()),
								Restrictions.le("paymentHeaders.cancellationDate", model.getStatementToDate())));
			}
		}
		// Unless all students are requested, and null counts as not, a student is kept only if at
		// least one bill has a total above zero, or a receipt or payment has an amount above zero,
		// and that header also passes its own date window.
		if(model.getWhetherShowAllStudents() == null || !model.getWhetherShowAllStudents()) {
			crit.add(Restrictions.or(
					// Bill header conditions
					Restrictions.and(Restrictions.isNotNull("billHeaders.id"),
							Restrictions.gt("billHeaders.totalAmount", 0.0), billRestrictions),

					// Receipt header conditions
					Restrictions.or(
							Restrictions.and(Restrictions.isNotNull("receiptHeaders.id"),
									Restrictions.gt("receiptHeaders.amount", 0.0), receiptRestrictions),

							// Payment header conditions
							Restrictions.and(Restrictions.isNotNull("paymentHeaders.id"),
									Restrictions.gt("paymentHeaders.amount", 0.0), paymentRestrictions))));
		}

		// The left joins to several collections repeat each student once per combination of
		// admission, bill, receipt and payment rows, so only a distinct count of student ids gives
		// the number of students.
		crit.setProjection(Projections.countDistinct("id"));

		crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (Long) crit.uniqueResult();
	}

	/**
	 * Builds the health information report rows from StudentHealth, reaching student, admission,
	 * programme, batch, period and term through outer joins, so health records without those links
	 * are not dropped by the joins alone.
	 */
	@Override
	public List<WSHealthInformationReport> getStudentHealthInformationReport(DataListCriteria dataListCriteria,
			Long academyLocationId, Long studentId, Long academicTermId, List<Long> programId, List<Long> batchId,
			List<Long> periodId, List<String> medicalIndicators) {
		Criteria crit = getCriteria(StudentHealth.class);

		// Aliases with unique names
		crit.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Aliases for StudentHealth fields
		crit.createAlias("medication", "medication", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("medication.medication", "medicationDropdown", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("allergies", "allergies", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("allergies.allergies", "allergiesDropdown", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("learningDifficulties", "learningDifficulties", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("learningDifficulties.learningDifficulties", "learningDifficultiesDropdown",
				JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("medicalConditions", "medicalConditions", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("medicalConditions.medicalCondition", "medicalConditionDropdown", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("studentHealthDocument", "studentHealthDocument", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("studentHealthDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("studentHealthDocumentUrl", "studentHealthDocumentUrl", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			crit.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (studentId != null) {
			crit.add(Restrictions.eq("students.id", studentId));
		}

		// These list filters skip only null; a non-null list is always applied as an IN
		// restriction.
		if (programId != null) {
			crit.add(Restrictions.in("program.id", programId));
		}

		if (batchId != null) {
			crit.add(Restrictions.in("batch.id", batchId));
		}

		if (periodId != null) {
			crit.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		}

		if (academicTermId != null) {
			crit.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		// Each indicator name is compared against the type of its own dropdown entry. The
		// indicators are OR-ed, so a health record matching any one of them is kept. Strings other
		// than the four known names add nothing.
		if (medicalIndicators != null && !medicalIndicators.isEmpty()) {
			List<Criterion> indicatorCriteriaList = new ArrayList<>();
			for (String indicator : medicalIndicators) {
				switch (indicator) {
				case "MedicalConditions":
					indicatorCriteriaList.add(Restrictions.eq("medicalConditionDropdown.type", indicator));
					break;
				case "Medication":
					indicatorCriteriaList.add(Restrictions.eq("medicationDropdown.type", indicator));
					break;
				case "Allergies":
					indicatorCriteriaList.add(Restrictions.eq("allergiesDropdown.type", indicator));
					break;
				case "LearningDifficulties":
					indicatorCriteriaList.add(Restrictions.eq("learningDifficultiesDropdown.type", indicator));
					break;
				}
			}
			crit.add(Restrictions.or(indicatorCriteriaList.toArray(new Criterion[0])));
		}

		// Projections with explicit aliases
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("medicalConditionOther", "medicalConditionOther");
		projections.put("medicationOther", "medicationOther");
		projections.put("medicationOther", "medicationOther");
		projections.put("allergiesOther", "allergiesOther");
		projections.put("learningDifficultiesOther", "learningDifficultiesOther");
		projections.put("students.code", "studentId");
		projections.put("id", "studentHealthId");

		crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList proList = Projections.projectionList();
		// Grouping by the StudentHealth id collapses the rows that the medication, allergy,
		// difficulty, condition and document joins multiply, giving one report row per health
		// record.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(crit, projections, proList, WSHealthInformationReport.class);
		// Without list criteria, no pagination is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, crit);
		}
		return executeCriteria(crit);
	}
	
	@Override
	public List<WSMultiEmailWithSchools> getMultipleEmailStudentDetails(String studentId){
		// Runs a stored procedure through a native query. aliasToBean needs each result column
		// alias to match a property name of WSMultiEmailWithSchools.
		String hql = "CALL getMultiEmailAdmissionDetails(:studentId);";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("studentId", studentId)
				.setResultTransformer(Transformers.aliasToBean(WSMultiEmailWithSchools.class));
		return query.list();
	}

	@Override
	public Student findByStudentId(Long id) {
		Criteria crit = getCriteria();
		crit.add(Restrictions.eq("id", id));
		return (Student) crit.uniqueResult();
	}

	@Override
	public List<StatementEmailTabFilterModel> fetchAllStudentTransactionsForCancelled(List<Long> studentIds,
			Date fromDate, Date toDate) {
		Criteria crit = getCriteria();
		if (fromDate != null && toDate != null) {
			// The to date is moved to 23:59:59.999 of its own day in the default time zone, so
			// items cancelled at any time on that day fall inside the range. A to date of 10 March
			// 00:00 becomes 10 March 23:59:59.999. The from date is used exactly as given.
			Calendar calendar = Calendar.getInstance();
		    calendar.setTime(toDate);
		    calendar.set(Calendar.HOUR_OF_DAY, 23);
		    calendar.set(Calendar.MINUTE, 59);
		    calendar.set(Calendar.SECOND, 59);
		    calendar.set(Calendar.MILLISECOND, 999);
		    Date toDateCalendar = calendar.getTime();

			// The cancelled-status and date conditions go into the join's ON clause, not the WHERE
			// clause. Students with no matching cancelled item still come back once, with null
			// header columns.
			crit.createAlias("billHeaders", "billHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("billHeader.billStatus", BillStatus.CANCELLED),
							Restrictions.between("billHeader.cancellationDate", fromDate, toDateCalendar)));
			crit.createAlias("paymentHeaders", "paymentHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("paymentHeader.paymentStatus", PaymentStatus.CANCELLED),
							Restrictions.between("paymentHeader.cancellationDate", fromDate, toDateCalendar)));
			crit.createAlias("receiptHeaders", "receiptHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("receiptHeader.status", ReceiptStatus.CANCELLED),
							Restrictions.between("receiptHeader.cancellationDate", fromDate, toDateCalendar)));
		} else if (fromDate != null) {
			crit.createAlias("billHeaders", "billHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("billHeader.billStatus", BillStatus.CANCELLED),
							Restrictions.ge("billHeader.cancellationDate", fromDate)));
			crit.createAlias("paymentHeaders", "paymentHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("paymentHeader.paymentStatus", PaymentStatus.CANCELLED),
							Restrictions.ge("paymentHeader.cancellationDate", fromDate)));
			crit.createAlias("receiptHeaders", "receiptHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("receiptHeader.status", ReceiptStatus.CANCELLED),
							Restrictions.ge("receiptHeader.cancellationDate", fromDate)));
		} else if (toDate != null) {
			Calendar calendar = Calendar.getInstance();
		    calendar.setTime(toDate);
		    calendar.set(Calendar.HOUR_OF_DAY, 23);
		    calendar.set(Calendar.MINUTE, 59);
		    calendar.set(Calendar.SECOND, 59);
		    calendar.set(Calendar.MILLISECOND, 999);
		    Date toDateCalendar = calendar.getTime();
			crit.createAlias("billHeaders", "billHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("billHeader.billStatus", BillStatus.CANCELLED),
							Restrictions.le("billHeader.cancellationDate", toDateCalendar)));
			crit.createAlias("paymentHeaders", "paymentHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("paymentHeader.paymentStatus", PaymentStatus.CANCELLED),
							Restrictions.le("paymentHeader.cancellationDate", toDateCalendar)));
			crit.createAlias("receiptHeaders", "receiptHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("receiptHeader.status", ReceiptStatus.CANCELLED),
							Restrictions.le("receiptHeader.cancellationDate", toDateCalendar)));
		}else {
			// With no dates, every cancelled bill, payment and receipt of the student is joined.
			crit.createAlias("billHeaders", "billHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("billHeader.billStatus", BillStatus.CANCELLED)));
			crit.createAlias("paymentHeaders", "paymentHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("paymentHeader.paymentStatus", PaymentStatus.CANCELLED)));
			crit.createAlias("receiptHeaders", "receiptHeader", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eq("receiptHeader.status", ReceiptStatus.CANCELLED)));
		}

		// A null or empty id list returns every student.
		if (studentIds != null && !studentIds.isEmpty()) {
			crit.add(Restrictions.in("id", studentIds));
		}
		// With three outer joins and no grouping, each row is one student × bill × payment ×
		// receipt combination. Two cancelled bills and two cancelled receipts give four rows, so
		// the same amount can appear on several rows.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("billHeader.totalAmount", "cancelledBillAmount");
		projections.put("billHeader.id", "billId");
		projections.put("receiptHeader.amount", "cancelledReceiptAmount");
		projections.put("receiptHeader.id", "receiptId");
		projections.put("paymentHeader.amount", "CancelledPaymentAmount");
		projections.put("paymentHeader.id", "paymentId");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("paymentHeader.paymentStatus", "paymentStatus");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(crit, projections, StatementEmailTabFilterModel.class, proList);

		return executeCriteria(crit);
	}
	
	@Override
	public Student findByIdForMobileApp(Long id) {
		Criteria crit = getCriteria();
		crit.createAlias("person", "person", JoinType.INNER_JOIN);
		crit.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("personDisability.studentPerson", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("personDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("person.personEducationInterventions", "personEducationInterventions",
				JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("personEducationInterventions.educationInterventions", "educationInterventions",
				JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);
		crit.add(Restrictions.eq("id", id));
		return (Student) crit.uniqueResult();
	}

}
