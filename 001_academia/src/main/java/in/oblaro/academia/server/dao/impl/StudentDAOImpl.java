package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import java.util.Date;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Property;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.StudentIdCardModel;
import in.oblaro.academia.server.model.TransServiceRouteUserPDFReportModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import java.util.HashMap;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import java.util.ArrayList;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import org.apache.commons.collections.CollectionUtils;
import org.hibernate.type.StandardBasicTypes;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.PhysicalCharacteristicsDetailsModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import org.hibernate.Query;
import org.hibernate.transform.AliasToBeanResultTransformer;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.PersonTrainingDetailsModel;
import in.oblaro.academia.server.model.SchlorshipDetailsModel;
import in.oblaro.academia.server.model.SeminarDetailsModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.model.StudentCurrentInfoModel;
import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSBMIStudent;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.messaging.model.PersonInfoMsgModel;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import org.hibernate.criterion.Subqueries;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.StudentDatesModel;
import org.hibernate.criterion.Conjunction;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.model.StudentTransferCardModel;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.server.model.MedicalDetailReportModel;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.common.wsentity.WSExistingStudentFSBData;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.model.StudentApplyHoldLoaderModel;
import in.oblaro.academia.server.model.StudentFeeRegistrationReportModel;
import in.oblaro.academia.common.wsentity.StudentFinacialSummaryDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentAdmissionForIntegration;
import in.oblaro.academia.server.model.HierarchyNodeUserAssociationBlackboardModel;
import in.oblaro.academia.server.model.InstitutionRoleBlackboardModel;
import in.oblaro.academia.server.model.StudentUserBlackboardModel;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import java.util.Arrays;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.common.wsentity.WSAccountDetails;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.wsentity.ScholarshipApplicationModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationWithOutApplication;
import in.oblaro.academia.common.wsentity.WSIdentityDocumentModel;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.IdentityDocumentModel;
import in.oblaro.academia.server.model.StudentProgramPeriodCreditModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import org.hibernate.SQLQuery;
import org.hibernate.type.DoubleType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import in.oblaro.academia.common.wsentity.WSHealthInformationReport;
import in.oblaro.academia.server.entity.StudentHealth;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.server.model.SageStudentsData;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {
	
	public static Logger log = LogManager.getLogger(StudentDAOImpl.class);
	
	private static final String TRANSFER_CARD_FOR_VELOCITY = "TRANSFER_CARD_FOR_VELOCITY";
	
	public StudentDAOImpl() {
		super(Student.class);
	}
	
	@Override
	public Student findById(Long id) {
		Criteria criteria = getCriteria();
		// Person is the only inner join, so a student without a person is not found and null is
		// returned. All other joins are outer so that a missing association leaves a null field
		// instead of dropping the student.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.dietPreference", "dietPreference", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.studentPerson", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personEducationInterventions", "personEducationInterventions",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personEducationInterventions.educationInterventions", "educationInterventions",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderIdentityCSM", "genderIdentityCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.ethnicityCSM", "ethnicityCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.careLeaverCSM", "careLeaverCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.sexualOrientationCSM", "sexualOrientationCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.termTimeAccomodationTypeCSM", "termTimeAccomodationTypeCSM",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.allIntakeYear", "allIntakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		return (Student) criteria.uniqueResult();
	}
	
	@Override
	public Long validateStudent(String studentId, String studentName) {

		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.setProjection(Projections.property("student.id"));

		// studentId is compared with the admission code, not with Student.id. A null or empty
		// value adds no filter. With both arguments empty, the method succeeds only if exactly one
		// active admission exists in total.
		if (studentId != null && !studentId.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("code", studentId));
		}

		if (studentName != null && !studentName.equalsIgnoreCase("")) {
			// This uses like rather than the ilike used elsewhere, so whether case matters depends
			// on the database.
			criteria.add(Restrictions.like("student.printName", studentName, MatchMode.ANYWHERE));
		}

		// Only a single unambiguous match counts as a valid student
		List<Long> list = criteria.list();
		// Both an unmatched lookup and an ambiguous one return 0, so callers cannot tell them
		// apart. Rows are per admission with no distinct, so a student with two qualifying
		// admissions also counts as ambiguous and gets 0.
		if (list.size() != 1) {
			return 0l;
		}
		return list.get(0);
	}

	@Override
	public List<Student> findAllByAcademyLocations(List<Long> academyLocationIds) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		// The location join repeats a student once per matching location, and the distinct
		// transformer collapses those repeats to one Student each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public Student findByStudentCode(String studentCode) {
		Criteria criteria = getCriteria();

		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("code", studentCode));

		// The joined admissions collection repeats the student row once per admission, and the
		// distinct transformer folds these back into one Student.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Returns null when no student has this code.
		return (Student) criteria.uniqueResult();
	}
	
	@Override
	public Student findByStudentCodeForHostelLoader(String studentCode) {
		Criteria criteria = getCriteria();

		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", studentCode));

		// The distinct transformer folds the rows repeated by the admissions join into one
		// Student.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (Student) criteria.uniqueResult();
	}
	
	@Override
	public List<Long> findBySeatConfigIdByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// These flags, together with a null exit date, select only the student's current,
		// unfinished, still-active period row. The result is an empty list when there is none.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		// The filters on programBatchStudents drop students with no such row, so the outer joins
		// act as inner ones here.
		criteria.add(Restrictions.eq("id", studentId));

		Projection projection = Projections.property("programBatchSeatConfiguration.id");
		criteria.setProjection(projection);

		return criteria.list();
	}
	
	@Override
	public List<Student> findAllByStudentCode(String studentCode) {
		// A null or blank code returns an empty list without querying.
		if (StringUtils.isBlank(studentCode)) {
			return Collections.emptyList();
		}
		final Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "addressCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
		// ilike with EXACT is case-insensitive equality, so "ab12" also finds "AB12". Several
		// students differing only by case can be returned, which is why this returns a list.
		criteria.add(Restrictions.ilike("code", studentCode, MatchMode.EXACT))
				.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
	
	@Override
	public List<Student> searchStudentByName(String name, List<Long> academyLocationIdses) {
		Criteria criteria = getCriteria(Student.class);
		// A null or empty location list means no location restriction at all.
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
		}		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		// A blank name adds no name filter, so all active students are returned. Otherwise a hit
		// in any of the listed fields is enough.
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("printName"));

		// Only students whose status is true are returned.
		criteria.add(Restrictions.eq("status", Boolean.TRUE));

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findStudentDetails(String studentNameOrCode, Long studentId, List<Long> programBatchSeatConfigIds,
			String ids, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status,
			Boolean admissionStatus) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		if (null != studentNameOrCode) {
			// Searches containing a wildcard are capped in size
			if (studentNameOrCode.contains("%")) {
				criteria.setMaxResults(1000);
			}
			// A row matches when the term is a case-insensitive substring of either the code or
			// the person's print name.
			criteria.add(Restrictions.or(
					Restrictions.conjunction()
							.add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction()
							.add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		List<Long> list = null;
		// The ids string is turned into a list by DAOUtil, and the student must be one of those
		// ids.
		if (ids != null) {
			list = DAOUtil.StringConvertToListValues(ids);
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("id", list));
			criteria.add(nameDisjunction);
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		// A null allStudents counts as false, which limits rows to the current, uncompleted period
		// and section. Only an explicit true lifts that limit.
		if (allStudents == null || (allStudents.equals(false))) {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		}

		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}

		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus", admissionStatus));
		}

		// The period and term joins are added only when a term filter is asked for, so other
		// searches avoid the extra joins.
		if (academicTermId != null) {

			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration",
					"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("programBatchPeriodConfiguration.academicTerm", "academicTerm",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// A null or empty list adds no filter here, so it never produces an empty IN clause.
		if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("person.printName"));
		// There is no distinct, so a student yields one row per combination of admission,
		// batch-period row and address. Projected fields from outer joins, such as the address or
		// advisor values, are null when the association is missing.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admissionID");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status", "status");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}
	
	@Override
	public Student findByUserName(String code) {

		Criteria criteria = getCriteria();
		// The argument is matched against the student code, and the result is null when none
		// matches.
		criteria.add(Restrictions.eq("code", code));

		return (Student) criteria.uniqueResult();
	}
	
	@Override
	public Student findStudentByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);

		criteria.createCriteria("person.genderIdentityCSM", "genderIdentityCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.ethnicityCSM", "ethnicityCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.careLeaverCSM", "careLeaverCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.sexualOrientationCSM", "sexualOrientationCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.termTimeAccomodationTypeCSM", "termTimeAccomodationTypeCSM",
				JoinType.LEFT_OUTER_JOIN);
		// Matches the student linked to this person and loads its lookup associations in the same
		// query.
		criteria.add(Restrictions.eq("person.id", personId));

		// Rows are collapsed to distinct Student roots before the single result is taken.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (Student) criteria.uniqueResult();
	}
	

    @Override
    public Student findStudenPersonDetails(Long id) {
        Criteria criteria = this.getCriteria();
        // Every join is outer, so a student with no person details, calendar or related records is
        // still returned.
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        // Each collection joined here multiplies the SQL rows. A student with 3 addresses, 2
        // education histories and 2 work experiences produces 3 × 2 × 2 = 12 rows for one student.
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personCommunities", "personCommunities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personCommunities.community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("workExperiences.experienceType", "experienceType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("medicalHistories.conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.extracurricularActivities", "extracurricularActivities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("extracurricularActivities.activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personServiceOpteds.service", "service", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personServiceOpteds.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        // the person's references that its copy to an applicant carries (StudentToApplicantMapper)
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.dietPreference", "dietPreference", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.allIntakeYear", "allIntakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.governmentSponsorCSM", "governmentSponsorCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));

        return (Student) criteria.uniqueResult();
    }

    @Override
    public List<Student> searchALSpecificStudentsByName(String nameIlike, Long academyLocationId) {

        Criteria criteria = getCriteria(Student.class);
        // The inner join drops students with no academy location row. A student linked to the
        // location through several rows appears once per row.
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);

        // A blank name skips the name filter, so every student at the location is returned.
        if (StringUtils.isNotBlank(nameIlike)) {
            Disjunction disjunction = Restrictions.disjunction();
            // Case-insensitive substring match on any of the five name and code fields. For
            // example, "ram" matches first name "Ramesh" or code "XRAM01".
            disjunction.add(Restrictions.ilike("firstName", "%" + nameIlike + "%"))
                    .add(Restrictions.ilike("middleName", "%" + nameIlike + "%"))
                    .add(Restrictions.ilike("lastName", "%" + nameIlike + "%"))
                    .add(Restrictions.ilike("code", "%" + nameIlike + "%"))
                    .add(Restrictions.ilike("printName", "%" + nameIlike + "%"));
            criteria.add(disjunction);
        }

        // academyLocationId is required for a match. A null id matches no row.
        criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
        criteria.addOrder(Order.asc("printName"));

        return (List<Student>) criteria.list();
    }

    @Override
    public List<Student> searchALSpecificStudentsByNameScholarship(String name, Long academicId, Long scholarshipId) {

        // Subquery listing the distinct course ids covered by the scholarship, reached through its
        // academy locations, then programs, then course groups. An id reached along several paths
        // is listed once.
        DetachedCriteria dco = DetachedCriteria.forClass(Scholarship.class);
        dco.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocation", JoinType.INNER_JOIN);
        dco.createAlias("scholarshipAcademyLocation.scholarshipPrograms", "scholarshipProgram", JoinType.INNER_JOIN);
        dco.createAlias("scholarshipProgram.scholarshipCourses", "scholarshipCourses", JoinType.INNER_JOIN);
        dco.createAlias("scholarshipCourses.courses", "courses", JoinType.INNER_JOIN);
        dco.add(Restrictions.eq("id", scholarshipId));
        dco.setProjection(Projections.distinct(Projections.property("courses.id")));

        // Joining admissions and enrollments repeats the student once per enrollment row.
        // DISTINCT_ROOT_ENTITY folds those repeats into one Student in memory after the SQL runs.
        Criteria stc = getCriteria(Student.class)
                .setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        stc.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
        stc.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        // These joins are declared outer, but the course restriction below needs a course row, so
        // a student without an enrollment never matches.
        stc.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        stc.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);
        stc.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        stc.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);


        // A student matches when the enrolled course, or that course's parent, is among the
        // scholarship's courses, so a student enrolled in a child course of a scholarship course
        // is included.
        Criterion criterion2 = Property.forName("course.parentCourse").in(dco);
        Criterion criterion1 = Property.forName("course.id").in(dco);
        stc.add(Restrictions.or(criterion2, criterion1));

        if (StringUtils.isNotBlank(name)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("firstName", "%" + name + "%"))
                    .add(Restrictions.ilike("middleName", "%" + name + "%"))
                    .add(Restrictions.ilike("lastName", "%" + name + "%"))
                    .add(Restrictions.ilike("code", "%" + name + "%"))
                    .add(Restrictions.ilike("printName", "%" + name + "%"));
            stc.add(disjunction);
        }

        stc.add(Restrictions.eq("academyLocation.id", academicId));
        // Only active admissions count, so an enrollment under an inactive admission does not
        // qualify the student.
        stc.add(Restrictions.eq("admission.activeStatus", true));

        stc.addOrder(Order.asc("printName"));

        return executeCriteria(stc);

    }

    @Override
    public List<StudentTransferReportModel> searchALSpecificStudentsByNameServiceRequest(String name, Long academyLocationId, Long servicerequestId) {
        Criteria cri = null;
        Map<String, String> prop = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // The request type id picks the entity class. 1 is a program transfer, 2 a course
        // transfer, 3 a section transfer and 49 a student transfer.
        if (servicerequestId.equals(1l)) {

            cri = getCriteria(ProgramTransferServiceRequest.class);
            cri.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.fromProgram", "fromProgram", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.toProgram", "toProgram", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
            prop.put("requester.code", "studentCode");
            prop.put("requester.printName", "studentName");

        } else if (servicerequestId.equals(2l)) {
            cri = getCriteria(CourseTransferServiceRequest.class);
            cri.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.program", "program", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.fromCourse", "fromCourse", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.toCourse", "toCourse", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
            // Course and section transfers are kept only at the CLOSURE stage. Program transfers
            // take any stage.
            cri.add(Restrictions.eq("requestStatus.serviceRequestStage", ServiceRequestStage.CLOSURE));

        } else if (servicerequestId.equals(3l)) {
            cri = getCriteria(SectionTransferServiceRequest.class);
            cri.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.program", "program", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.fromSection", "fromSection", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.toSection", "toSection", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
            cri.add(Restrictions.eq("requestStatus.serviceRequestStage", ServiceRequestStage.CLOSURE));
        } else if (servicerequestId.equals(49l)) {
            cri = getCriteria(StudentTransferServiceRequest.class)
                    .setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            cri.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
            // Inner joins here mean a student transfer is returned only when its linked service
            // request has both a status and a requester.
            cri.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.INNER_JOIN);
            cri.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("serviceRequest.requester", "requester", JoinType.INNER_JOIN);
            // Student transfers need the CLOSED stage and a status whose code is exactly
            // "Completed".
            cri.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
            cri.add(Restrictions.eq("requestStatus.code", "Completed"));
        }
        // The location filter applies to every request type. It goes through the request's
        // setting, not through the student.
        cri.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
        cri.add(Restrictions.eq("serviceRequestSetting.academyLocation.id", academyLocationId));

        if (cri != null) {
            if (StringUtils.isNotBlank(name)) {
                Disjunction disjunction = Restrictions.disjunction();
                disjunction.add(Restrictions.ilike("requester.firstName", "%" + name + "%"))
                        .add(Restrictions.ilike("requester.middleName", "%" + name + "%"))
                        .add(Restrictions.ilike("requester.lastName", "%" + name + "%"))
                        .add(Restrictions.ilike("requester.code", "%" + name + "%"))
                        .add(Restrictions.ilike("requester.printName", "%" + name + "%"));
                cri.add(disjunction);
            }
            // The report's id is the requester's (student's) id, not the request's. Several
            // requests from one student give rows with the same id.
            prop.put("requester.id", "id");
            prop.put("requester.code", "studentCode");
            prop.put("requester.printName", "studentName");
        }


        // Projects the requester columns onto StudentTransferReportModel properties id,
        // studentCode and studentName.
        DAOUtil.transformResultListToBeanClass(cri, prop, proList, StudentTransferReportModel.class);


        return executeCriteria(cri);
    }

    @Override
    public List<Map> studentBasicDetailsById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // Addresses are a collection, so a student with two addresses yields two maps that differ
        // only in the address fields.
        criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        // These three flags keep only the current, not yet completed period-and-section row.
        // Because they test a joined column, a student without such a row returns no result even
        // though the join is outer.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.eq("id", id));

        // Each entry maps a property path to the key it gets in the result map.
        Map<String, String> prop = DAOUtil.getProjectionInstance();
        prop.put("id", "id");
        prop.put("code", "studentCode");
        prop.put("person.printName", "studentName");
        prop.put("academyLocation.id", "academyLocationId");
        prop.put("address.addressText", "addressText");
        prop.put("address.primaryeEmailId", "primaryeEmailId");
        prop.put("address.alternateEmailId", "alternateEmailId");
        prop.put("address.cellNo", "cellNo");
        prop.put("admissions.code", "admissionID");
        prop.put("batch.batchName", "batch");
        prop.put("programBatchPeriodConfiguration.programPeriodName", "period");
        prop.put("seatType.seatName", "seatType");
        prop.put("application.code", "applicationID");
        prop.put("program.programNameToBePrint", "programName");
        prop.put("person.photoUrl", "photo");
        prop.put("section.sectionCode", "sectionCode");
        prop.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
        prop.put("admissions.admissionDate", "admissionsDate");
        prop.put("admissions.schoolAttendanceStartDate", "billingStartDate");


        ProjectionList proList = Projections.projectionList();
        DAOUtil.createProjection(criteria, prop, proList);
        return (List<Map>) executeCriteria(criteria);

    }

    @Override
    public Long getStudentAcademyLocationIdById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.eq("id", id));
        // The distinct projection collapses the repeats caused by the address and other joins into
        // one location id per location.
        criteria.setProjection(Projections.distinct(Projections.property("academyLocation.id")));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // Only the first row is read. A student whose current rows span two locations still gets
        // one id back.
        return (Long) executeCriteria(criteria).get(0);

    }

    @Override
    public Long findAllActiveStudentCount() {
        Criteria cri = getCriteria();
        // Counts students who are not deleted and whose status is true. rowCount yields a Long,
        // and it is 0 when none match.
        cri.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
        cri.add(Restrictions.eq("status", Boolean.TRUE));
        cri.setProjection(Projections.rowCount());
        return (Long) cri.uniqueResult();
    }

    @Override
    public List<Student> findAllByAcademyLocationsAndTime(List<Long> academyLocationIds, Date jobTime) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
        criteria.add(Restrictions.ge("lastUpdate", jobTime));
        return executeCriteria(criteria);
    }

    @Override
    public String findCodeByPersonId(Long personId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.setProjection(Projections.property("code"));
        return (String) criteria.uniqueResult();
    }

    /**
     * Flyout header data for one student, one map per joined row, keyed by the aliases below.
     */
    @Override
    public List<Map> studentBasicDetailsForFlyOutById(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // Admissions and programBatchStudents are collections, so one student can yield several
        // rows, one per matching admission and batch row combination; hence the list return type.
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        // These conditions sit in the WHERE clause on an outer-joined alias, so they act like an
        // inner join: a student with no programBatchStudents row that is current in both period
        // and section and not completed yields no rows, and the method returns an empty list.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

        criteria.add(Restrictions.eq("id", studentId));

        // Keys are entity paths and values are result aliases, so a path put twice keeps only its
        // last alias.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");//Student
        projections.put("code", "studentCode");//Student
        projections.put("person.printName", "studentName");//Person
        projections.put("person.firstName", "firstName");//Person
        projections.put("person.lastName", "lastName");//Person

        projections.put("academyLocation.id", "academyLocationId");//academyLocation
        projections.put("admissions.code", "admissionID");//Admission
        projections.put("batch.batchName", "batch");//Batch
        projections.put("programBatchPeriodConfiguration.programPeriodName", "period");//ProgramBatchPeriodConfiguration
        projections.put("seatType.seatName", "seatType");//SeatType
        projections.put("application.code", "applicationID");//Application
        projections.put("program.programNameToBePrint", "programName");//Program
        projections.put("person.photoUrl", "photo");//Person
        projections.put("section.sectionCode", "sectionCode");//Section
        projections.put("person.id", "personId");//Person
        projections.put("academyLocation.id", "academyLocationId");

        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);

        return executeCriteria(criteria);
    }

    /**
     * Primary address and contact details for one student, or null when the student or a primary
     * address is missing.
     */
    @Override
    public UserFlyoutModel findStudentPrimaryAddressById(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", studentId));
        // Filtering on the outer-joined address link in the WHERE clause drops students with no
        // primary address; uniqueResult then returns null.
        criteria.add(Restrictions.eq("personAddresses.isPrimary", true));//isPrimary=1 for Student
        // Caps the result at one row so uniqueResult cannot fail when a person has more than one
        // primary address.
        criteria.setMaxResults(1);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("address.addressText", "addressText");//Address
        projections.put("person.emailId", "primaryEmailId");//Person
        projections.put("address.alternateEmailId", "alternateEmailId");//Address
        projections.put("person.mobileNumber", "phoneNo");//Person
        projections.put("person.mobileCountryCode", "cellCountryCode");//Person

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("address.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, UserFlyoutModel.class);
        return (UserFlyoutModel) criteria.uniqueResult();
    }

    /**
     * Batch form of the primary address lookup, returning a map from student id to its model.
     */
    @Override
    public Map<Long, UserFlyoutModel> findStudentPrimaryAddressByIds(List<Long> studentIds) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        // A null or empty list adds no id filter, so every student with a primary address is
        // returned. Skipping the restriction also avoids an empty IN list.
        if (studentIds != null && studentIds.size() > 0) {
            criteria.add(Restrictions.in("id", studentIds));
        }
        criteria.add(Restrictions.eq("personAddresses.isPrimary", true));//isPrimary=1 for Student
        DAOUtil.getProjectionInstance();

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("address.addressText"), "addressText");//Address
        projectionList.add(Projections.property("person.emailId"), "primaryEmailId");//Person
        projectionList.add(Projections.property("address.alternateEmailId"), "alternateEmailId");//Address
        // The studentId alias supplies the map key below. aliasToBean fills the model through
        // setters named after each alias, so renaming an alias needs a matching setter on
        // UserFlyoutModel.
        projectionList.add(Projections.property("id"), "studentId");//Student

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(UserFlyoutModel.class));

        List<UserFlyoutModel> userFlyoutModels = criteria.list();

        Map<Long, UserFlyoutModel> userFlyoutModelsMap = new HashMap<>();

        // If one student has several primary addresses, each gives its own row and the last one
        // read replaces the earlier ones in the map.
        for (UserFlyoutModel userFlyoutModel : userFlyoutModels) {
            userFlyoutModelsMap.put(userFlyoutModel.getStudentId(), userFlyoutModel);
        }

        return userFlyoutModelsMap;
    }

    /**
     * Mobile number, country code and email for one student, or null when no student has that id.
     */
    @Override
    public UserFlyoutModel findStudentCellNoAndEmailIDByStudentId(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", studentId));
        // Only the to-one person join is made, so a single id gives at most one row. The cap still
        // protects uniqueResult.
        criteria.setMaxResults(1);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("person.mobileNumber", "phoneNo");//Person
        projections.put("person.mobileCountryCode", "cellCountryCode");//Person
        projections.put("person.emailId", "primaryEmailId");//Person

        DAOUtil.transformResultListToBeanClass(criteria, projections, UserFlyoutModel.class);
        return (UserFlyoutModel) criteria.uniqueResult();
    }

    /**
     * Batch form of the contact lookup. Only the to-one person join is made, so each student gives
     * one row and one map entry.
     */
    @Override
    public Map<Long, UserFlyoutModel> findStudentCellNoAndEmailIDByStudentIds(List<Long> studentIds) {
        Criteria criteria = getCriteria();

        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        // A null or empty list adds no id filter, so contact details for every student are
        // returned.
        if (studentIds != null && studentIds.size() > 0) {
            criteria.add(Restrictions.in("id", studentIds));
        }

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("person.mobileNumber"), "phoneNo");//Person
        projectionList.add(Projections.property("person.emailId"), "primaryEmailId");//Person
        // Map key source. The same setter-per-alias rule applies as in the address batch lookup.
        projectionList.add(Projections.property("id"), "studentId");//Student
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(UserFlyoutModel.class));

        List<UserFlyoutModel> userFlyoutModels = criteria.list();

        Map<Long, UserFlyoutModel> userFlyoutModelsMap = new HashMap<>();

        for (UserFlyoutModel userFlyoutModel : userFlyoutModels) {
            userFlyoutModelsMap.put(userFlyoutModel.getStudentId(), userFlyoutModel);
        }

        return userFlyoutModelsMap;
    }

    /**
     * ID card data for the given admissions, read from the current ProgramBatchStudent row of each
     * one.
     */
    @Override
    public List<StudentIdCardModel> findAllStudentDetailsByAdmisssionIds(List<Long> admissionIds) {

        // Several joins below follow collections: documents, location addresses, other
        // informations, period custom data and location purposes. One admission can therefore
        // yield many rows, one per combination, and callers receive them all.
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);//additional
        criteria.createCriteria("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);//CommonSystemMaster
        criteria.createCriteria("programBatchPeriodConfiguration.programBatchPeriodCustomDatas", "programBatchPeriodCustomDatas", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);//Department
        criteria.createCriteria("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);//additional
        criteria.createCriteria("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);//additional
        criteria.createCriteria("location.locationAddresses", "locationAddresses", JoinType.LEFT_OUTER_JOIN);//additional
        criteria.createCriteria("locationAddresses.address", "locAddress", JoinType.LEFT_OUTER_JOIN);//additional
        criteria.createCriteria("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.programDocuments", "programDocuments", JoinType.LEFT_OUTER_JOIN);//ProgramDocument
        criteria.createCriteria("programDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);//Document
        criteria.createCriteria("academyLocation.academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
        // The address-type condition is part of the join clause rather than the WHERE clause.
        // Locations without an address of that type still produce rows, with the aLAddress, city,
        // region and country fields null.
        criteria.createCriteria("academyLocationAddress.address", "aLAddress", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("aLAddress.addressType.id", 10L));
        criteria.createCriteria("aLAddress.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("student.otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);//OtherInformation
        criteria.createCriteria("otherInformations.otherInformationCustomData", "otherInformationCustomData", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admission.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("academyLocation.academyLocationPurposes", "academyLocationPurposes", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("academyLocationPurposes.academyYear", "academyYearALPurpose", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("aLAddress.countryRegionByParentRegionId", "alCountryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alCountryRegionByParentRegionId.country", "alCountry", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);

        // Only rows flagged as current in both period and section count. A null exitDate further
        // limits them to students who have not exited.
        criteria.add(Restrictions.in("admission.id", admissionIds));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        // A path put a second time replaces its earlier alias, so only the last alias listed for a
        // path is filled on StudentIdCardModel. Examples are person.printName,
        // person.mobileNumber, batch.startDate, program.programNameToBePrint and the aLAddress
        // phone fields.
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        //------------------Start StudentIdCardModelFields-------------------------------
        projections.put("person.id", "personId");//Person
        projections.put("student.id", "studentId");//student
        projections.put("student.code", "studentID");//student
        projections.put("admission.id", "admissionId");//Admission
        projections.put("person.birthDate", "birthDate");//Person
        projections.put("program.programNameToBePrint", "programName");//Program
        projections.put("batch.printName", "batchName");//Batch additional
        projections.put("batch.batchName", "batchCodeName");//Batch additional
        projections.put("person.photoUrl", "photoUrl");//Person
        projections.put("academyLocation.displayName", "academyLocationName");//Academy Location
        projections.put("academy.academyName", "academyName");//Academy Location
        projections.put("location.locationName", "locationName");//Location
        projections.put("person.validTill", "validUpTo");//Person
        projections.put("academyLocation.location.id", "locationId");//Location
        projections.put("admission.code", "admissionID");//Admission
        projections.put("person.bloodGroup", "bloodGroups");//Person
        projections.put("person.mobileNumber", "studentMobileNumber");//Person
        projections.put("person.mobileCountryCode", "studentMobileCountryCode");//Person
        projections.put("person.printName", "studentName");//Person
        projections.put("person.photoUrl", "photoUrl");//Person
        projections.put("person.lastName", "lastName");//Person
        projections.put("person.firstName", "firstName");//Person
        projections.put("person.middleName", "middleName");//Person
        projections.put("batch.startDate", "dateOfIssue");//Batch
        projections.put("batch.tillDate", "cardExpiryDate");//Batch
        projections.put("nationality.value", "nationality");
        projections.put("locAddress.id", "academyLocationAddressId");//Address
        projections.put("program.programShortName", "programShortName");//Program
        projections.put("person.mobileNumber", "studentSelfMobileNumber");//Person
        projections.put("person.emailId", "emailId");//Person
        projections.put("program.programCode", "programCode");//Program
        projections.put("section.alternateName", "sectionPrintName");//Section
        projections.put("programBatchPeriodConfiguration.printName", "programPeriodName");//ProgramBatchPeriodConfiguration
        projections.put("academicTerm.value", "academicTermValue");//CommonSystemMaster
        projections.put("programBatchPeriodConfiguration.programPeriodEnd", "programPeriodEnd");//ProgramBatchPeriodConfiguration
        projections.put("programCategory.categoryName", "categoryName");//ProgramCategory
        projections.put("departmentByProgramDepartmentId.deptName", "departmentName");//Department
        projections.put("departmentByProgramDepartmentId.serialId", "serialId");//Department
        projections.put("intakeYear.value", "intakeYear");//Batch
        projections.put("person.gender", "genders");//Person
        projections.put("program.user.id", "approverId");//Program
        projections.put("aLAddress.addressText", "alAddressText");//Address
        projections.put("city.cityName", "alCity");//City
        projections.put("aLAddress.pincode", "alPincode");//Address
        projections.put("aLAddress.phoneNo", "aLPhoneNo");//Address
        projections.put("aLAddress.phoneAreaCode", "aLPhoneAreaCode");//Address
        projections.put("aLAddress.phoneCountryCode", "aLPhoneCountryCode");//Address
        projections.put("aLAddress.websiteURL", "websiteUrl");//Address
        projections.put("person.nationalID", "nationalID");//Person
        projections.put("program.programNameToBePrint", "programPrintName");//Program
        projections.put("aLAddress.primaryeEmailId", "aLAddressPrimaryEmailId");//Address
        projections.put("aLAddress.phoneCountryCode", "aLAddressPhoneCountryCode");//Address
        projections.put("aLAddress.phoneAreaCode", "aLAddressPhoneAreaCode");//Address
        projections.put("aLAddress.phoneNo", "aLAddressPhoneNo");//Address
        projections.put("program.programName", "stdprogramName");//Program
        projections.put("programBatchPeriodCustomDatas.cf11", "cf11_Id");//ProgramBatchPeriodCustomData
        projections.put("programBatchPeriodCustomDatas.cf12", "cf12_Id");//ProgramBatchPeriodCustomData
        projections.put("genderCSM.value", "genderCSM");//CommonSystemMaster
        projections.put("academyYearALPurpose.yearName", "academyYearALPurpose");
        projections.put("application.id", "applicationId");//Application
        projections.put("application.code", "applicationID");//Application
        projections.put("otherInformationCustomData.cf14", "cf14DateOfIssue");//Other  Information Custom  Data
        projections.put("otherInformationCustomData.cf15", "cf15ValidTill");//Other  Information Custom  Data
        projections.put("person.alternateMobileNo", "alternateMobileNo");//Person
        projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");//Person
        projections.put("person.phoneNo", "phoneNo");//Person
        projections.put("person.phoneAreaCode", "phoneAreaCode");//Person
        projections.put("person.phoneCountryCode", "phoneCountryCode");//Person
        projections.put("alCountryRegionByParentRegionId.countryRegionName", "alCountryRegion");
        projections.put("alCountry.countryName", "alCountry");
        projections.put("academyLocation.id", "academyLocationId");//Location
        projections.put("person.boardNumber", "boardNumber");
        projections.put("document.path", "path");
        projections.put("programPhase.value", "programPhase");
        projections.put("student.status", "studentStatus");//Student status
        projections.put("admission.admissionDate", "admissionDate");//Admission date
        projections.put("section.sectionCode", "sectionCode");//sectionCode
        projections.put("person.externalSysRefOne", "externalSysRefOne");//externalSysRefOne
        projections.put("person.externalSysRefTwo", "externalSysRefTwo");//externalSysRefTwo
        projections.put("otherInformationCustomData.cf1", "cf1");//Other  Information Custom  Data
        projections.put("batch.estimatedFees", "estimatedFees");//estimatedFees
        projections.put("batch.startDate", "batchStartDates");
        projections.put("person.printNameOtherLanguage", "printNameOtherLanguage");//printNameOtherLanguage
        projections.put("person.shortName", "studentShortName");//studentShortName
        projections.put("person.emergencyMobileNumber", "emergencyMobileNumber");//emergencyMobileNumber
        projections.put("person.emergencyFirstName", "emergencyFirstName");//emergencyFirstName
        projections.put("person.emergencyLastName", "emergencyLastName");//emergencyLastName
        projections.put("personCustomData.cf1", "customfield1");//PersonCustomData customfield1
        projections.put("person.printName", "studentPrintName");

        // The projection list starts empty. The aliases come only from the map, and
        // transformResultListToBeanClass maps them onto StudentIdCardModel.
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentIdCardModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Bus pass data for one student. There is one model per current programBatchStudents row
     * reached through the student's admissions.
     */
    @Override
    public List<TransServiceRouteUserPDFReportModel> findSudentDetailsForBusPassByStudentId(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", studentId));
        // These WHERE conditions on the outer-joined alias drop students without a row current in
        // both period and section. Unlike the flyout query, rows for completed periods are not
        // excluded here.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        // The person.photoUrl path appears twice with the same alias, so the map ends up holding
        // it once.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("code", "studentID");//studentID
        projections.put("program.programNameToBePrint", "courseName");//courseName
        projections.put("person.mobileNumber", "studentSelfMobileNumber");//student mobile number
        projections.put("person.photoUrl", "photoUrl");
        projections.put("person.printName", "studentName");
        projections.put("person.photoUrl", "photoUrl");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TransServiceRouteUserPDFReportModel.class);
        return executeCriteria(criteria);
    }

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Map> findStudentDetailsForFeePlanperonImoprtUtility(String studentNameOrCode, final Long studentId,
	        List<Long> programBatchSeatConfigIds) {

		Criteria criteria = getCriteria();

		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// The seat configuration is reached through programBatchStudents here, so the id filter
		// below matches the student's placement rows, not
		// admissions.programBatchSeatConfiguration.
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
		        JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// One student can appear once per address row, since each address adds its own row.
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);

		// Only null skips the filter. An empty string becomes "%%" and matches every code, so no
		// student is excluded.
		if (null != studentNameOrCode) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
			        Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		// These conditions are on an outer-joined alias, yet a missing row yields null and fails
		// each equality. So students without a programBatchStudents row are dropped, as if the
		// join were inner.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		// A null or empty list means no seat-configuration filter rather than matching nothing.
		if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		// Keys are property paths and values are the aliases used as keys in each result map.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admissionID");
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findAllStudentsFromAnAcademyLoaction(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// A null exitDate means the student has not left that program batch.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		// Students whose person has no last name are left out.
		criteria.add(Restrictions.isNotNull("person.lastName"));

		return executeCriteria(criteria);
	}

	/*
	 * FIND BY STUDENT ID
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByStudentId(final Long studentId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);

		return executeCriteria(criteria);
	}

	/*
	 * FIND BY ADMISSION IDS
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByAdmissionIds(final List<Long> admissionIds) {

		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", admissionIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("id", "studentId");
		projections.put("calendar.id", "calendarId");
		projections.put("id", "admissionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);

		return executeCriteria(criteria);

	}

	// For Moodle
		@Override
		public List<Student> findAllByAcademyLocationsAndTimeForMoodle(final Long academyLocationId, Date jobLastRunTimestamp) {
			Criteria criteria = getCriteria();
			// Inner joins exclude students without an admission, a person or an admission academy
			// location.
			criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
			criteria.createAlias("person", "person", JoinType.INNER_JOIN);
			criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			// ge is inclusive, so a student updated exactly at the last run timestamp is picked up
			// again rather than missed.
			criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			criteria.add(Restrictions.eq("status", Boolean.TRUE));
			return executeCriteria(criteria);
		}

	/*
	 * FIND BY STUDENT ID AND MAKE IT FOR DROPDOWN
	 */
	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentId(final Long studentId, Boolean flag, Boolean isInactive) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// isInactive TRUE takes precedence over flag and requires both the admission and the
		// student to be inactive. Otherwise flag must be non-null or equals() throws a
		// NullPointerException.
		if (isInactive != null && isInactive) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
			criteria.add(Restrictions.eq("status", Boolean.FALSE));
		} else {
			if (flag.equals(Boolean.FALSE)) {
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			}
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatCode", "seatCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		final List<Map> lists = executeCriteria(criteria);
		return setProgramBatchSeatConfigNameForDDL(lists);
	}

	@Override
	public Long findProgramBatchSeatPBSTByStudentId(final Long studentId, Boolean flag) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// flag must be non-null. FALSE keeps only active admissions and TRUE keeps all of them.
		if (flag.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		}
		// Only the first row is returned and no ordering is set, so with several distinct
		// configurations the one chosen is whichever the database yields first. An empty result
		// makes get(0) fail, so the student must have at least one row.
		criteria.setProjection(Projections.distinct(Projections.property("admissions.programBatchSeatConfiguration.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Long) executeCriteria(criteria).get(0);
	}

	@Override
	public List<StudentDocumentDMSModel> findStudentDocumentsForDMSJob() {
		Criteria criteria = getCriteria(StudentDocument.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);

		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		// Inner joins here drop documents whose student lacks an active admission with a seat
		// configuration, batch, program and location.
		criteria.createCriteria("document", "document", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		// Only documents with no document type are picked up for the DMS job.
		criteria.add(Restrictions.isNull("document.documentType.id"));
		criteria.add(Restrictions.isNotNull("document.id"));

		Disjunction disjunction = Restrictions.disjunction();
		// A null sentToDMS counts as not yet sent. An equality test against false alone would skip
		// null rows, because SQL null never equals false.
		disjunction.add(Restrictions.eq("sentToDMS", Boolean.FALSE)).add(Restrictions.isNull("sentToDMS"));
		criteria.add(disjunction);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentDocumentId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("admissions.id", "admissionId");
		projections.put("document.id", "documentId");
		projections.put("document.path", "documentPath");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");

		projections.put("person.printName", "studentName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDocumentDMSModel.class);
		return executeCriteria(criteria);
	}

	/**** Builds dropdown models named "program#batch#seatCode" *******/

	public List<ProgramBatchSeatConfigurationModel> setProgramBatchSeatConfigNameForDDL(final List<Map> lists) {
		// Null or empty input yields an empty list, never null. The capacity matches the row
		// count.
		final List<ProgramBatchSeatConfigurationModel> returnlList = new ArrayList<ProgramBatchSeatConfigurationModel>(lists != null ? lists.size() : 0);

		if (lists != null && !lists.isEmpty()) {
			for (Map map : lists) {
				ProgramBatchSeatConfigurationModel model = new ProgramBatchSeatConfigurationModel();
				// Keys are the projection aliases set by the caller, not the entity property
				// paths.
				model.setProgramBatchSeatConfigId((Long) map.get("programBatchSeatConfigId"));
				// Null parts are concatenated as the text "null". Example: programName "BSc",
				// batchName "A1", seatCode "GEN" gives "BSc#A1#GEN".
				final String conCat = (String) map.get("programName") + "#" + (String) map.get("batchName") + "#" + (String) map.get("seatCode");
				model.setProgramBatchSeatConfigName(conCat);
				model.setProgramName((String) map.get("programName"));
				model.setSeatType((String) map.get("seatCode"));
				model.setIntakeYearId((Long) map.get("intakeYearId"));
				returnlList.add(model);
			}
		}
		return returnlList;
	}

	@Override
	public List<Map> findStudentDetailsByAcademyLocationIds(String studentNameOrCode, List<Long> academyLocationIds, List<Long> programIdList, Long programGroupId, Long intakeYearId,Long academicTermId,
			List<Long> programGroupIdList,Long courseId,Long courseVariantId,Long courseCategoryId,List<Long> courseVariantList, Integer limit) {

		Criteria criteria = getCriteria();

		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		// Course joins are added only when a course filter is present, so unfiltered searches are
		// not multiplied by one row per batch course parameter.
		if(courseId!=null || courseVariantId!=null || (courseVariantList!=null && !courseVariantList.isEmpty()) || courseCategoryId!=null) {
			criteria.createCriteria("period.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			// The course alias is created whenever courseId or courseCategoryId is set. The
			// courseCategory join further down relies on this, because it only runs when
			// courseCategoryId is non-null.
			if(courseId!=null || courseCategoryId!=null) {
				criteria.createCriteria("programBatchCourseParams.course", "course", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.createCriteria("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		}

		// Unlike the null-only check elsewhere, a blank or whitespace-only search term skips the
		// filter entirely.
		if(StringUtils.isNotBlank(studentNameOrCode)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE)).add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (programGroupIdList != null && !programGroupIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(courseId!=null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// A single courseVariantId takes precedence; courseVariantList is used only when no single
		// id is given.
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		else if (courseVariantList!=null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantList));
		}
		if(courseCategoryId!=null) {
			criteria.createCriteria("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseCategory.id", courseCategoryId));
		}
		// A null, zero or negative limit leaves the result unbounded.
		if(limit != null && limit > 0) {
			criteria.setMaxResults(limit);
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("status", "status");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		ProjectionList projectionList = Projections.projectionList();
		// The student id is added as a group-by before the mapped projections are appended.
		projectionList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("printName"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}	

	@Override
	public List<Student> findStudentByAcademyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(Student.class);
		// The inner join keeps only students linked to the location through userAcademyLocations,
		// not through an admission.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		// Only active, non-deleted students without an inactive reason code are returned, ordered
		// by code.
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("code"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findStudentByAcademyLocationLoader(Long academyLocationId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("code"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "code");
		projections.put("printName", "printName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

    @Override
    public List<Map> findCurrentProgramBatchSectionOfStudentByStudentId(Long studentId) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", studentId));
        // These two restrictions sit in the WHERE clause, so a student with no open, uncompleted
        // period row returns nothing, despite the outer joins.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted",false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id", "programId");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("program.programShortName", "programShortName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("admissions.admissionDate", "admissionDate");
        projections.put("admissions.id", "admissionId");
        projections.put("programBatchPeriodConfiguration.id", "programPeriodId");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("programGroup.id", "programGroupId");
        projections.put("program.modeOfDelivery", "modeOfDelivery");
        projections.put("registrationType.value","registrationType");

        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    @Override
    public List<Student> studentCodeUniqueCheque(String code) {
        Criteria criteria= getCriteria(Student.class);
        // ilike with no MatchMode compares the whole value without regard to case, but a % or _
        // inside code still acts as a wildcard.
        criteria.add(Restrictions.ilike("code", code));
        return executeCriteria(criteria);
    }

    @Override
    public List<Student> fetchTheListofPersonsForImportUtilty(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> sectionIds) {
        Criteria criteria=getCriteria(Student.class);
        criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions","admissions",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents","programBatchStudents",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch","batch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration","programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section","section",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.advisorId","advisorId",JoinType.LEFT_OUTER_JOIN);

        // A null or empty id list skips its filter, so passing all four empty returns every
        // student matching the fixed conditions below.
        if(CollectionUtils.isNotEmpty(programIds)){
            criteria.add(Restrictions.in("program.id",programIds));
        }
        if(CollectionUtils.isNotEmpty(batchIds)){
            criteria.add(Restrictions.in("batch.id",batchIds));
        }
        if(CollectionUtils.isNotEmpty(periodIds)){
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id",periodIds));
        }
        if(CollectionUtils.isNotEmpty(sectionIds)){
            criteria.add(Restrictions.in("section.id",sectionIds));
        }
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod",true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));
        criteria.add(Restrictions.eq("admissions.activeStatus",true));
        criteria.add(Restrictions.eq("status",true));
        criteria.add(Restrictions.isNull("inactiveReasonCode"));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("whetherDeleted",false));
        /* select only unique records by removing duplicates */
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

    @Override
    public List<Student> fetchTheStudentsForStudentUpdateByImportUtility(Long academyLocationId) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admissions.activeStatus", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.isNull("inactiveReasonCode"));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
        /* select only unique records by removing duplicates */
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public Student findByStudentForRelationShipUserCode(String relationshipUserCodeFromFS) {
        // A missing salutation or gender still keeps the student, since these joins are outer
        // joins.
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("code",relationshipUserCodeFromFS));
        criteria.add(Restrictions.eq("status",true));
        // Collapsing repeated root rows lets uniqueResult succeed when the joins repeat a student.
        // Two distinct active students with the same code still make uniqueResult throw.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (Student) criteria.uniqueResult();
    }

    @Override
    public Student findUserByPersonId(Long personId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id",personId));
        // Returns null when no student has this person; no distinct transformer is set here.
        return (Student) criteria.uniqueResult();
    }

    @Override
    public Student findStudentByCodeAndNameSearch(String invoiceUserFromFS) {
        Criteria criteria = getCriteria();
        // this_1_ is a SQL alias generated by Hibernate, not a mapped property. The match
        // therefore depends on the SQL Hibernate produces for this entity's tables. The input is
        // used as a LIKE pattern, so % and _ in it act as wildcards.
        criteria.add(Restrictions.sqlRestriction(" concat(this_1_.code,'/',this_1_.printName) like ?", invoiceUserFromFS, StandardBasicTypes.STRING));
        // Capping at one row keeps uniqueResult from throwing when several students match. With no
        // order set, which one comes back is not fixed.
        criteria.setMaxResults(1);
        return (Student) criteria.uniqueResult();
    }

    @Override
    public Student findStudentByName(String reffreedNameFromFs, Long academylocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("ual.academyLocation.id", academylocationId));
        // A blank name adds no name filter, so the first student at the location is returned.
        if(StringUtils.isNotBlank(reffreedNameFromFs)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("firstName",reffreedNameFromFs,MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("middleName",reffreedNameFromFs,MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("lastName",reffreedNameFromFs,MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("printName",reffreedNameFromFs,MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.setMaxResults(1);
        return (Student) criteria.uniqueResult();
    }

    @Override
    public Student findStudentDetails(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id",studentId));
        return (Student) criteria.uniqueResult();
    }

    @Override
    public List<Student> findStudentsOrderedByPrintName(Long programId, Long batchId, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admissions", "admissions");
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents");
        criteria.createAlias("person", "person");
        criteria.createAlias("programBatchStudents.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period");
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personRelationships.relatedPerson", "father", JoinType.LEFT_OUTER_JOIN);
        // This WHERE condition on the outer-joined relationship drops students with no FATHER row.
        // A student with several FATHER rows appears once per row.
        criteria.add(Restrictions.eq("personRelationships.relationship", Relationship.FATHER));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        // Sorts by student name, breaking ties first by father's name and then by birth date.
        criteria.addOrder(Order.asc("person.printName")).addOrder(Order.asc("father.printName")).addOrder(Order.asc("person.birthDate"));
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("admissions.activeStatus", true));
        return criteria.list();
    }

    @Override
    public List<Student> findExpireStudents() {
        Criteria criteria = getCriteria();
        criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("status",true));
        // today's date with the time part removed
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateWithoutTime=null;
        try {
            dateWithoutTime= sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            log.error(e.getMessage());
        }
        // If parsing fails, the cutoff falls back to the current instant. A validTill earlier
        // today then also counts as expired.
        if(dateWithoutTime == null)
            criteria.add(Restrictions.lt("person.validTill", new Date()));
        else
            criteria.add(Restrictions.lt("person.validTill", dateWithoutTime));
        return executeCriteria(criteria);
    }

    @Override
    public ParentDetailModel findStudentParentInformation(Long studentId, Relationship relationShip) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships","personRelationships",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personRelationships.relatedPerson","relatedPerson",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("personRelationships.relationship", relationShip));
        criteria.add(Restrictions.eq("id",studentId));
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

        Map<String, String> proj = DAOUtil.getProjectionInstance();

        proj.put("relatedPerson.printName", "firstName");
        proj.put("relatedPerson.mobileNumber", "mobileNo");
        proj.put("relatedPerson.emailId", "emailId");

        // Capping at one row lets uniqueResult return the first matching relative instead of
        // throwing when several rows match.
        criteria.setMaxResults(1);

        DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);

        return (ParentDetailModel) criteria.uniqueResult();
    }

    @Override
    public Map<Long, ParentDetailModel> findStudentParentInformation(List<Long> studentIds, Relationship relationShip) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships","personRelationships",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personRelationships.relatedPerson","relatedPerson",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("personRelationships.relationship", relationShip));
        // A null or empty list adds no id filter, so rows come back for every student with this
        // relationship.
        if(studentIds != null && studentIds.size() > 0) {
            criteria.add(Restrictions.in("id", studentIds));
        }
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
        DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("relatedPerson.printName"), "firstName");
        projectionList.add(Projections.property("id"), "studentId");
        projectionList.add(Projections.property("relatedPerson.mobileNumber"), "mobileNo");
        criteria.setProjection(projectionList);
        // Fills ParentDetailModel by alias, so the aliases above must match its property names.
        criteria.setResultTransformer(Transformers.aliasToBean(ParentDetailModel.class));
        List<ParentDetailModel> parentDetailModels = criteria.list();
        // One entry per student. When a student has several matching relatives, the row read last
        // replaces the earlier ones.
        Map<Long, ParentDetailModel> parentDetailModelsMap = new HashMap<>();
        for(ParentDetailModel parentDetailModel : parentDetailModels) {
            parentDetailModelsMap.put(parentDetailModel.getStudentId(), parentDetailModel);
        }
        return parentDetailModelsMap;
    }

    @Override
    public List<ParentDetailModel> findStudentParents(List<Long> studentIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships","personRelationships",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personRelationships.relatedPerson","relatedPerson",JoinType.LEFT_OUTER_JOIN);
        // Only FATHER, MOTHER and GUARDIAN relationships are returned. A student may yield several
        // rows, one per relative.
        criteria.add(Restrictions.or(Restrictions.eq("personRelationships.relationship", Relationship.FATHER),
            Restrictions.eq("personRelationships.relationship", Relationship.MOTHER),
            Restrictions.eq("personRelationships.relationship", Relationship.GUARDIAN)));
        criteria.add(Restrictions.in("id", studentIds));
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

        Map<String, String> proj = DAOUtil.getProjectionInstance();
        proj.put("id", "studentId");
        proj.put("relatedPerson.printName", "firstName");
        proj.put("personRelationships.relationship", "relationShip");
        proj.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
        proj.put("relatedPerson.mobileNumber", "mobileNo");
        proj.put("relatedPerson.isEmergencyContact", "isEmergencyContact");
        proj.put("relatedPerson.id", "personId");

        // Ordering by student id keeps each student's parents next to each other in the result.
        criteria.addOrder(org.hibernate.criterion.Order.asc("id"));

        DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public ApplicantAddressModel studentPrimaryAddress(Long studentId, Long studentPersonId) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);
        // Either id may be null and its filter is then skipped. With both null, the first matching
        // row of any student is returned.
        if (studentId != null){
            criteria.add(Restrictions.eq("id", studentId));
        }
        if (studentPersonId != null){
            criteria.add(Restrictions.eq("person.id", studentPersonId));
        }
        // Keeps only rows with at least one contact detail or address value.
        criteria.add(Restrictions.or(Restrictions.isNotNull("person.emailId"), Restrictions.isNotNull("person.mobileNumber"),
                Restrictions.isNotNull("person.phoneNo"), Restrictions.isNotNull("address.addressText"),
                Restrictions.isNotNull("city.cityName")));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("person.emailId", "emailId");
        projections.put("person.alternateEmailId", "alternateEmailId");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.phoneNo", "phoneNo");
        projections.put("person.phoneAreaCode", "phoneAreaCode");
        projections.put("person.phoneCountryCode", "phoneCountryCode");
        projections.put("address.addressText", "communicationAddress");
        projections.put("city.cityName", "city");
        projections.put("state.countryRegionName", "state");
        projections.put("country.countryName", "country");
        projections.put("person.mobileCountryCode", "mobileCountryCode");
        projections.put("person.alternateMobileNo", "alternateNumber");
        projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");

        // One row is enough, and it keeps uniqueResult from throwing if several primary addresses
        // match.
        criteria.setMaxResults(1);
        // This WHERE condition on the outer-joined address drops students with no primary address.
        criteria.add(Restrictions.eq("personAddresses.isPrimary", true));
        ProjectionList proList = Projections.projectionList();
        // The grouping on person.id is passed to the bean transform along with the field map
        // above.
        proList.add(Projections.groupProperty("person.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantAddressModel.class);
        return (ApplicantAddressModel) criteria.uniqueResult();
    }

/**
 * Repository bean "studentDAO" whose public methods run inside a Spring transaction. Each method
 * builds a Hibernate Criteria query rooted at Student and maps selected columns into a model bean
 * through DAOUtil. Most methods filter by studentId and/or studentPersonId, whichever is non-null.
 * When both are null there is no student filter, so rows from every student are matched.
 */

	/**
	 * Returns one applicant summary, or null when no row matches. Passing both ids narrows to a
	 * single student; passing neither yields whichever single row the database returns first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ApplicantDataModel studentInfoDetail(Long studentId, Long studentPersonId, String templateCode,
			Long academyLocationId, Boolean isInctiveCheck) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		// templateCode must not be null, since equals is called on it directly. For the
		// "TRANSFER_CARD_FOR_VELOCITY" template, admissions are filtered by academy location only,
		// so inactive admissions are included. For every other template, only active admissions
		// are kept unless isInctiveCheck is TRUE.
		if (templateCode.equals("TRANSFER_CARD_FOR_VELOCITY")) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		} else if (isInctiveCheck == null || isInctiveCheck.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.printName", "name");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("code", "studentCode");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "dob");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("castCategory.value", "category");
		projections.put("religion.value", "religion");
		projections.put("nationality.value", "nationality");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("person.alternateEmailId", "alternateEmailId");
		projections.put("academyLocation.displayName", "displayName");
		projections.put("person.nationalID", "nationalId");
		// Rows without a print name are dropped, so a person with no print name returns null
		// rather than a partly filled model.
		criteria.add(Restrictions.isNotNull("person.printName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping on person id with the minimum program priority folds the many admission and
		// program rows from the joins into one row per person.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.min("applicationProgram.priority"));
		// uniqueResult fails when more than one row comes back. Capping the result at one row
		// keeps the call from failing when the filters still match several people. No order is
		// set, so which person is chosen in that case is not fixed.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);
		return (ApplicantDataModel) criteria.uniqueResult();

	}

	/**
	 * Returns the non-deleted father, mother and guardian records of the student. The conditions
	 * on the joined relationship alias turn the outer join into an effective inner join, so a
	 * student with no such relationships gets an empty list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ParentDetailModel> studentParentDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.FATHER),
				Restrictions.eq("personRelationship.relationship", Relationship.MOTHER),
				Restrictions.eq("personRelationship.relationship", Relationship.GUARDIAN)));

		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}

		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncome");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.parentDesignation", "designation");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "alternateMobileNo");
		projections.put("relatedPerson.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("relatedPerson.nationalID", "nationalID");
		projections.put("salutation.salutationName", "salutationName");

		// Results are sorted by the stored relationship value. The not-null check also drops rows
		// from the outer join that have no relationship.
		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by person id and relationship id gives one row per relationship record, even
		// when the joins repeat it.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personRelationship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IdentityDetailModel> studentIdentityDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.add(Restrictions.isNotNull("identityType.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");
		projections.put("identityDetail.issuingAuthority", "issuingAuthority");
		projections.put("identityDetail.issuedPlace", "issuedPlace");
		projections.put("identityDetail.issuedDate", "issuedDate");
		projections.put("identityDetail.validTillDate", "validTillDate");

		criteria.addOrder(Order.asc("identityType.value"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);
		return executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SiblingDetailModel> studentSiblingDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.createAlias("relatedPerson.genderCSM", "relatedPersonGenderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.BROTHER),
				Restrictions.eq("personRelationship.relationship", Relationship.SISTER)));

		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("personRelationship.relationship", "relationShip");
		projections.put("students.code", "code");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.gender", "gender");
		projections.put("relatedPersonGenderCSM.value", "genderCSM");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.emailId", "emailId");

		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by person id and relationship id gives one row per sibling relationship.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personRelationship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingDetailModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * studentId and academyLocationId are applied unconditionally. studentPersonId is not used by
	 * this method.
	 */
	@Override
	public List<ApplicationProgramModel> studentProgramDetails(Long studentId, Long studentPersonId,
			Long academyLocationId) {

		// Latest program batch student record of the student at the given academy location
		DetachedCriteria maxProgramBatchStudents = DetachedCriteria.forClass(ProgramBatchStudent.class);
		maxProgramBatchStudents.createAlias("admission", "admissions", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admissions.student", "student", JoinType.INNER_JOIN);
		maxProgramBatchStudents.add(Restrictions.eq("student.id", studentId));
		maxProgramBatchStudents.add(Restrictions.eq("academyLocation.id", academyLocationId));
		maxProgramBatchStudents.setProjection(Projections.max("id"));

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// This inner join on seat type drops rows that have no seat configuration, even though the
		// seat configuration itself is outer-joined.
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);

		// Only that highest-id record can match. If it is not flagged as both the current period
		// and the current section, the list is empty rather than falling back to an older record.
		// For example, with records 10 and 12 where only 10 is current, nothing is returned.
		criteria.add(Property.forName("programBatchStudents.id").in(maxProgramBatchStudents));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("admissions.code", "admissionCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("admissions.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		// Programs without a printable name are excluded.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EducationHistoryModel> studentEducationDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.add(Restrictions.isNotNull("examPassed.value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("examPassed.value", "examName");
		projections.put("examBoard.value", "boardOrUniversity");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.enrollmentNumber", "enrollmentNumber");
		projections.put("educationHistory.marksOrGradeObtained", "marksOrGradeObtained");
		projections.put("educationHistory.percentage", "percentage_GPA");
		projections.put("educationHistory.yearOfExamination", "yearOfExamination");
		projections.put("resultStatus.code", "resultStatus");
		projections.put("educationHistory.place", "place");

		criteria.addOrder(Order.desc("educationHistory.yearOfExamination"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per education history entry for the person.
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EducationHistoryModel.class);
		return executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CompetitiveExamModel> studentCompatativeDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.add(Restrictions.isNotNull("examinationName.value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("examinationName.value", "examName");
		projections.put("competitiveExamDetail.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetail.score", "score");
		projections.put("competitiveExamDetail.percentile", "percentile");
		projections.put("competitiveExamDetail.rankOne", "rankOne");
		projections.put("competitiveExamDetail.rankTwo", "rankTwo");
		projections.put("competitiveExamDetail.specialization", "specialization");
		projections.put("competitiveExamDetail.yearOfExamination", "yearOfExamination");

		criteria.addOrder(Order.desc("competitiveExamDetail.yearOfExamination"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per competitive exam entry for the person.
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CompetitiveExamModel.class);

		return executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WorkExperienceModel> studentWorkExperienceDetails(Long studentId, Long studentPersonId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("workExperience.employer", "employer");
		projections.put("workExperience.workType", "workType");
		projections.put("workExperience.department", "department");
		projections.put("workExperience.designation", "designation");
		projections.put("workExperience.duration", "duration");
		projections.put("workExperience.joiningDate", "joiningDate");
		projections.put("workExperience.exitDate", "exitDate");
		projections.put("workExperience.workType", "workType");

		criteria.addOrder(Order.desc("workExperience.joiningDate"));
		criteria.add(Restrictions.isNotNull("workExperience.employer"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per work experience entry for the person.
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public Student findStudentByUserId(Long id, Long userGroupId) {
		// Returns the student with this id only if it has an active admission, a program batch row
		// that is current in period and section, not exited and not completed, status TRUE, and a
		// recent change to the admission, the batch row or the person. Returns null when nothing
		// matches.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("kohaUserLibraryMapping", "userLibraryMapping",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userLibraryMapping.academyLocationKohaBranch", "academyLocationKohaBranch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationKohaBranch.branch", "branch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("kohaUserCategoryMapping", "userCategoryMapping",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userCategoryMapping.academyLocationKohaCategories", "academyLocationKohaCategories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationKohaCategories.categories", "categories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup.cardNoMapping", "cardNoMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "pbsbatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch","batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		// The joins below are LEFT OUTER, but equality and isNull tests on admission and
		// programBatchStudents columns reject the null rows. A student with no admission or no
		// batch row is therefore never returned.
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		// When userGroupId is null, no group filter is applied and students in any group can
		// match.
		if(userGroupId != null) {
			criteria.add(Restrictions.eq("cardNoMapping.group.id", userGroupId));
		}
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("status",Boolean.TRUE));
		// Builds a window from midnight yesterday to midnight tomorrow in the JVM default time
		// zone. For a call at 15:30 on day D, the bounds are D-1 00:00 and D+1 00:00. Between is
		// inclusive, so a change stamped exactly at D+1 00:00 also counts.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND,0);
		today.set(Calendar.MILLISECOND,0);
		Calendar yesterday = (Calendar)today.clone();
		yesterday.add(Calendar.DATE, -1);
		Calendar tomorrow = (Calendar)today.clone();
		tomorrow.add(Calendar.DATE, 1);


		Criterion admissionDate =  Restrictions.between("admission.lastUpdate", yesterday.getTime(), tomorrow.getTime());
		Criterion programBatchDate =  Restrictions.between("programBatchStudents.lastUpdate", yesterday.getTime(), tomorrow.getTime());
		Criterion personDate =  Restrictions.between("person.lastUpdate", yesterday.getTime(), tomorrow.getTime());
		// The nested or is a three-way or. A change to any one of admission, batch row or person
		// is enough to qualify.
		criteria.add(Restrictions.or(Restrictions.or(admissionDate, programBatchDate), personDate)); 
		
		// The left joins on collections can repeat the same student across rows. uniqueResult
		// accepts repeats of one instance, but it throws if two different students come back.
		return (Student) criteria.uniqueResult();
	}

	@Override
	public List<Student> findNotSyncStudentsToKoha(long userGroupId) {
		
		// Reads the rows produced by the stored procedure and maps them by column position. Every
		// obj[n] index below must follow the procedure's select order, so reordering its columns
		// silently shifts fields. Columns 26 to 28 and 32 are not read.
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL getNotSyncStudents_To_Koha (:userTypeId_var)");
		
		callStoredProcedure_MYSQL.setLong("userTypeId_var",userGroupId);
		
		List<?> userList=callStoredProcedure_MYSQL.list();
		
		List<Student> modelList=new ArrayList<Student>();
		
		// This instance is replaced on every row. With a null or empty result, the method returns
		// an empty list.
		Student studentModel=new Student();
		
		 if ((userList != null && !userList.isEmpty()))  
		 {
			 Iterator<?> userIterator=userList.iterator();
			 
			 while (userIterator.hasNext()) 
			 {
				 Object[] obj = (Object[]) userIterator.next();
				
				 studentModel=new Student();
				
				 // The person, address set and salutation are created before any column is read so
				 // that the later chained setters never hit null. Every student therefore carries
				 // a Salutation object, even when column 29 is null.
				 studentModel.setPerson(new Person());
				 Set<PersonAddress>personAddresses =new HashSet<PersonAddress>(0);
				 studentModel.getPerson().setPersonAddresses(personAddresses);
				 studentModel.getPerson().setSalutation(new Salutation());
				 if(obj[0]!=null)
				 {
					 studentModel.getPerson().setLastName(obj[0].toString().trim()); //lastName
				 }
				 if(obj[1]!=null)
				 {
					 studentModel.getPerson().setFirstName(obj[1].toString().trim()); //firstName
				 }
				 if(obj[2]!=null)
				 {
					 studentModel.getPerson().setBirthDate((Date)obj[2]); //Birthdate
				 }
				 if(obj[3]!=null)
				 {
					 studentModel.getPerson().setShortName(obj[3].toString().trim()); //shortName
				 }
				 if(obj[4]!=null)
				 {
					 studentModel.getPerson().setPrintName(obj[4].toString().trim()); //PrintName 
				 }
				 
				
				 // Only the exact strings "M" and "F" set a gender. Null, lowercase or any other
				 // value leaves gender unset.
				 if(("M".equals(obj[5])))
					 {
					 studentModel.getPerson().setGender(Gender.MALE);
					 }
				 else if("F".equals(obj[5]))
				 {
					 studentModel.getPerson().setGender(Gender.FEMALE);
				 }
				 if(obj[6]!=null)
				 {
					 studentModel.getPerson().setPhoneCountryCode(obj[6].toString());
				 }
				 if(obj[7]!=null)
				 {
					 studentModel.getPerson().setMobileCountryCode(obj[7].toString());
				 }
				 if(obj[8]!=null)
				 {
					 studentModel.getPerson().setEmailId(obj[8].toString());;
				 }
				 if(obj[9]!=null)
				 {
					 studentModel.getPerson().setAlternateEmailId(obj[9].toString());
				 }
				 if(obj[10]!=null)
				 {
					 studentModel.setCode(obj[10].toString());
				 }
				 
				 if(obj[11]!=null)
				 {
					 studentModel.getPerson().setPhoneAreaCode(obj[11].toString());
				 }
				 if(obj[12]!=null)
				 {
					 studentModel.getPerson().setAlternateMobileCountryCode(obj[12].toString());
				 }
				 if(obj[13]!=null)
				 {
					 studentModel.setLastLockReleaseDate((Date)obj[13]);
				 }
				 if(obj[14]!=null)
				 {
					 studentModel.getPerson().setValidTill((Date)obj[14]);
				 }
				 if(obj[15]!=null)
				 {
					 studentModel.setPassword(obj[15].toString());  
				 }
				 // The full nested address graph is created first so that setters reaching into
				 // the city, region and country never hit null. The address type name is fixed as
				 // "Current".
				 PersonAddress currentAddress = new PersonAddress();
				 currentAddress.setAddress(new Address());
				 currentAddress.getAddress().setAddressType(new AddressType());
				 currentAddress.getAddress().setCity(new City());
				 currentAddress.getAddress().getCity().setCountryRegion(new CountryRegion());
				
				 currentAddress.getAddress().setCountryRegionByParentRegionId(new CountryRegion());
				 currentAddress.getAddress().getCountryRegionByParentRegionId().setCountry(new Country());
				 // The email, phone and mobile values of the current address are stored on a new
				 // Person attached to the address, not on the student's own person.
				 currentAddress.setPerson(new Person());
				 Set<PersonAddress>addressList =studentModel.getPerson().getPersonAddresses();
				 currentAddress.getAddress().getAddressType().setAddressTypeName("Current");

				 if(obj[16]!=null)
				 {
					 currentAddress.getAddress().setAddressText(obj[16].toString()); //current address 
				 }
				 if(obj[17]!=null)
				 { 
					 currentAddress.getAddress().setPincode(obj[17].toString()); //pincode
				 }
				 if(obj[18]!=null)  
				 {
					 currentAddress.getAddress().getCity().setCityName(obj[18].toString()); //city
				 }
				 if(obj[19]!=null)
				 {
					 currentAddress.getAddress().getCity().getCountryRegion().setCountryRegionName(obj[19].toString());//state
				 }
				 if(obj[20]!=null)
				 {
					 currentAddress.getAddress().getCountryRegionByParentRegionId().getCountry().setCountryName(obj[20].toString());//country
				 }
				 if(obj[21]!=null)
				 {
					 currentAddress.getPerson().setEmailId(obj[21].toString()); //primary_email_id
				 }
				 if(obj[22]!=null)
				 {
					 currentAddress.getPerson().setPhoneNo(obj[22].toString()); //Phone_no in kernal
				 }
				 if(obj[23]!=null)
				 {
					 currentAddress.getPerson().setMobileNumber(obj[23].toString()); //mobile_no
				 } 
				 // Both addresses go into a HashSet, so iteration order is not insertion order.
				 // Readers should tell the two apart by addressTypeName.
				 addressList.add(currentAddress);
				 if(obj[24]!=null)
				 {
					 studentModel.getPerson().setCategory(obj[24].toString());
				 }
				 if(obj[25]!=null) 
				 {
					 studentModel.setSalt(obj[25].toString());
				 }
				 if(obj[29]!=null)
				 {
					 studentModel.getPerson().getSalutation().setSalutationName(obj[29].toString().trim()); //Salutationname
				 }
				 
				 if(obj[30]!=null)
				 {
					 // Ids are parsed from the column's text form. Integer types such as
					 // BigInteger parse, but text like "42.0" throws NumberFormatException and
					 // aborts the whole list.
					 studentModel.getPerson().setId(Long.parseLong(obj[30].toString())); //person id
				 }
				 if(obj[31]!=null)
				 {
					 studentModel.setId(Long.parseLong(obj[31].toString())); //student id
				 }

				 if(obj[33]!=null)
				 {
					 studentModel.getPerson().setPhotoUrl(obj[33].toString()); //photo url
				 }
				 //permanent address
				 PersonAddress permanentAddress = new PersonAddress();
				 permanentAddress.setAddress(new Address());
				 permanentAddress.getAddress().setAddressType(new AddressType());
				 permanentAddress.getAddress().setCity(new City());
				 permanentAddress.getAddress().getCity().setCountryRegion(new CountryRegion());
				
				 permanentAddress.getAddress().setCountryRegionByParentRegionId(new CountryRegion());
				 permanentAddress.getAddress().getCountryRegionByParentRegionId().setCountry(new Country());
				
				 // The permanent address gets its own full graph, typed "Permanent". Unlike the
				 // current address, it has no attached Person.
				 permanentAddress.getAddress().getAddressType().setAddressTypeName("Permanent");

				 if(obj[34]!=null)
				 {
					 permanentAddress.getAddress().setAddressText(obj[34].toString()); //permanent address
				 }
				 
				 if(obj[35]!=null)
				 {
					 permanentAddress.getAddress().getCity().setCityName(obj[35].toString()); //city
				 }
				 if(obj[36]!=null)
				 {
					 permanentAddress.getAddress().getCity().getCountryRegion().setCountryRegionName(obj[36].toString());//state
				 }
				 if(obj[37]!=null)
				 {
					 permanentAddress.getAddress().getCountryRegionByParentRegionId().getCountry().setCountryName(obj[37].toString());//country
				 }
				 
				 if(obj[36]!=null)
				 {
					 permanentAddress.getAddress().setPrimaryeEmailId(obj[33].toString()); //primary email id
				 }
				 if(obj[36]!=null)
				 {
					 permanentAddress.getAddress().setCellCountryCode(obj[33].toString()); //cell country code
				 }
				 if(obj[37]!=null)
				 {
					 permanentAddress.getAddress().setPhoneNo(obj[33].toString()); //phoneno
				 }
				 if(obj[38]!=null)
				 {
					 permanentAddress.getAddress().setPincode(obj[38].toString()); //pincode
				 }
				 addressList.add(permanentAddress); 
				
				 studentModel.getPerson().setPersonAddresses(addressList);
				 modelList.add(studentModel);
			 }
		 }
		//function return modellist
		return modelList;
	}

	@Override
	public List<Student> findSyncStudentsToKoha(){
		
		// Returns only students whose academicKohaSync status is exactly "Done". The restriction
		// on the left-joined alias drops students that have no sync row.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("academicKohaSync", "academicKohaSync", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("academicKohaSync.status", "Done"));
		
		return executeCriteria(criteria);
		
		
	}

	@Override
	public String findPreExistingStudentsWithCode(Set<String> newCodes) {
		// Returns the matching existing codes joined with no separator. For example, if "A1" and
		// "B2" already exist, the result is "A1B2". Returns "" when none exist, so callers can
		// test for emptiness but cannot split the codes back apart.
		Criteria criteria = getCriteria(Student.class);
		criteria.add(Restrictions.in("code", newCodes));
		criteria.setProjection(Projections.property("code"));
		criteria.setResultTransformer(new AliasToBeanResultTransformer(String.class));
		List<String> existingCodes =  criteria.list();
		if (existingCodes != null && !existingCodes.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String code : existingCodes) {
				sb.append(code);
			}
			return sb.toString();
		}
		return "";
	}

	@Override
	public List<ResearchDetailsModel> studentResearchDetails(Long studentId,Long studentPersonId){
		
		// Both ids are optional. When both are null, research rows for every student are returned.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personResearchDetails", "personResearchDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.researchType", "researchType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.conferenceJournalType", "conferenceJournalType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Testing isDeleted = FALSE on a left-joined alias drops students with no research rows,
		// and also drops rows whose isDeleted is null.
		criteria.add(Restrictions.eq("personResearchDetails.isDeleted", Boolean.FALSE));

		if (studentId != null)
		{
			criteria.add(Restrictions.eq("id", studentId));
		}
		
		if (studentPersonId != null)
		{
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		// Each key is a property path and each value is the ResearchDetailsModel property it is
		// put under.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("researchType.value", "researchType");
		projections.put("personResearchDetails.researchTitle", "researchTitle");
		projections.put("personResearchDetails.researchDate", "researchDate");

		projections.put("personResearchDetails.yearOfPublication","publicationYear");
		projections.put("personResearchDetails.authorName", "authorName");		
		projections.put("personResearchDetails.projectType", "projectType");
		projections.put("conferenceJournalType.value", "journalType");		
		projections.put("document.status", "document");
		
		// Newest research date first.
		criteria.addOrder(Order.desc("personResearchDetails.researchDate"));
		
		criteria.add(Restrictions.isNotNull("personResearchDetails.researchType"));
		
		ProjectionList proList = Projections.projectionList();

		// Grouping by person id and research detail id yields one row per research detail, even
		// though the document join can repeat it.
		proList.add(Projections.groupProperty("person.id"));
		
		proList.add(Projections.groupProperty("personResearchDetails.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,ResearchDetailsModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<MedicalDetailsModel> studentMedicalDetails(Long studentId,Long studentPersonId){
		
		// Same shape as studentResearchDetails. It returns one row per non-deleted medical history
		// that has a consulting doctor, newest dateSince first. Null ids mean no filter on that
		// id.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalHistories.conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		// Rows with isDeleted null, and students with no medical history, are excluded by this
		// equality.
		criteria.add(Restrictions.eq("medicalHistories.isDeleted", Boolean.FALSE));

		if (studentId != null)
		{
			criteria.add(Restrictions.eq("id", studentId));
		}
		
		if (studentPersonId != null)
		{
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("conditionType.value", "conditionType");
		projections.put("medicalHistories.medicalCondition", "medicalCondition");
		projections.put("medicalHistories.consultingDoctor", "consultingDoctor");

		projections.put("medicalHistories.remarks","remarks");
		projections.put("medicalHistories.dateSince", "sinceWhen");
		projections.put("medicalHistories.doctorTelephoneNo", "contactNumber");
		projections.put("medicalHistories.doctorTelephoneCountryCode","doctorTelephoneCountryCode");

		criteria.addOrder(Order.desc("medicalHistories.dateSince"));
		
		criteria.add(Restrictions.isNotNull("medicalHistories.consultingDoctor"));
		
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("person.id"));
		
		proList.add(Projections.groupProperty("medicalHistories.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,MedicalDetailsModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<VacinationDetailsModel> studentVacinationDetails(Long studentId,Long studentPersonId){
		
		// One row per non-deleted vaccination entry, latest vaccinationDate first. Unlike the
		// research and medical queries, no other not-null filter applies. Null ids mean no filter
		// on that id.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("vaccinationInfo.isDeleted", Boolean.FALSE));

		if (studentId != null)
		{
			criteria.add(Restrictions.eq("id", studentId));
		}
		
		if (studentPersonId != null)
		{
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("vaccinationInfo.name", "vacinationName");
		projections.put("vaccinationInfo.vaccinationDate", "vacinationDate");
		projections.put("vaccinationInfo.purpose", "purpose");
		projections.put("vaccinationInfo.remarks","remarks");
		
		criteria.addOrder(Order.desc("vaccinationInfo.vaccinationDate"));
		
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("person.id"));
		
		proList.add(Projections.groupProperty("vaccinationInfo.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,VacinationDetailsModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<PhysicalCharacteristicsDetailsModel> studentPhysicalCharacteristicsDetails(Long studentId,Long studentPersonId) {

		// One row per non-deleted physical characteristics entry, most recent updatedDate first.
		// Students with no such entry produce no rows. Null ids mean no filter on that id.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.physicalCharacteristicsInfo", "physicalCharacteristicsInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("physicalCharacteristicsInfo.isDeleted", Boolean.FALSE));

		if (studentId != null)
		{
			criteria.add(Restrictions.eq("id", studentId));
		}
		
		if (studentPersonId != null)
		{
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("physicalCharacteristicsInfo.height", "height");
		projections.put("physicalCharacteristicsInfo.weight", "weight");
		projections.put("physicalCharacteristicsInfo.hairColor", "hairColor");
		projections.put("physicalCharacteristicsInfo.eyeColor", "eyeColor");
		projections.put("physicalCharacteristicsInfo.updatedDate", "updatedDate");
		
		criteria.addOrder(Order.desc("physicalCharacteristicsInfo.updatedDate"));
		
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("person.id"));
		
		proList.add(Projections.groupProperty("physicalCharacteristicsInfo.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,PhysicalCharacteristicsDetailsModel.class);
		
		return executeCriteria(criteria);
	
	}

    /**
     * Returns one student's scholarship awards, newest application first. Only studentId narrows
     * the rows. If it is null, awards for all students come back.
     */
    @Override
    public List<SchlorshipDetailsModel> studentSchlorShipDetails(Long studentId, Long studentPersonId) {
        // The root is the awardee row, not the student, so a student with no awards yields an
        // empty list rather than a row of nulls.
        Criteria criteria = getCriteria(ScholarshipAwardee.class);

        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

        // There is no else branch. A null studentId leaves the query unfiltered instead of
        // failing.
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("scholarship.scholarshipName", "scholarshipName");
        projections.put("scholarshipOrganization.organizationName", "organizationName");
        projections.put("scholarship.scholarshipType", "scholarshipType");
        projections.put("appliedOn", "appliedOn");
        projections.put("awardedOn", "awardedOn");
        projections.put("validFrom", "validFrom");
        projections.put("validUpto", "validUpto");
        projections.put("scholarshipAmount", "scholarshipAmount");

        criteria.addOrder(Order.desc("appliedOn"));

        ProjectionList proList = Projections.projectionList();
        // Grouping by the awardee id is handed to DAOUtil with the mapped columns, so each award
        // maps to one SchlorshipDetailsModel.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SchlorshipDetailsModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists a student's training entries, latest fromDate first. Either id narrows the result.
     * With both null, entries for every student are returned.
     */
    @Override
    public List<PersonTrainingDetailsModel> studentTrainingDetails(Long studentId, Long studentPersonId) {
        Criteria criteria = getCriteria(Student.class);

        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personTrainingDetails", "personTrainingDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personTrainingDetails.trainingType", "trainingType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personTrainingDetails.personTrainingDocuments", "personTrainingDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personTrainingDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);

        // This test on the outer-joined training alias drops rows where no training joined,
        // because a null isDeleted never equals false. A student without live training entries
        // therefore gets an empty list, not a blank row.
        criteria.add(Restrictions.eq("personTrainingDetails.isDeleted", false));

        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        if (studentPersonId != null) {
            criteria.add(Restrictions.eq("person.id", studentPersonId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("trainingType.value", "trainingType");
        projections.put("personTrainingDetails.trainingSpecialization", "trainingSpecialization");
        projections.put("personTrainingDetails.organisationName", "organisationName");
        projections.put("personTrainingDetails.trainingStatus", "trainingStatus");
        projections.put("personTrainingDetails.fromDate", "fromDate");
        projections.put("personTrainingDetails.toDate", "toDate");
        projections.put("document.status", "document");

        criteria.addOrder(Order.desc("personTrainingDetails.fromDate"));

        ProjectionList proList = Projections.projectionList();
        // Grouping by person and training id keeps one row per training entry even when several
        // documents join through personTrainingDocuments.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("personTrainingDetails.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PersonTrainingDetailsModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists a student's patent entries, latest filing date first. The null handling and the
     * one-row-per-entry grouping are the same as for training details.
     */
    @Override
    public List<PatentDetailsModel> studentPatentDetails(Long studentId, Long studentPersonId) {
        Criteria criteria = getCriteria(Student.class);

        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personPatentDetails", "personPatentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personPatentDetails.patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personPatentDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
        // As with training, requiring isDeleted = false on the outer-joined alias drops students
        // with no live patent rows.
        criteria.add(Restrictions.eq("personPatentDetails.isDeleted", false));

        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        if (studentPersonId != null) {
            criteria.add(Restrictions.eq("person.id", studentPersonId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("personPatentDetails.patentType", "patentType");
        projections.put("patentTypeSM.id", "patentTypeSMId");
        projections.put("patentTypeSM.code", "patentTypeSMCode");
        projections.put("patentTypeSM.value", "patentTypeSMValue");
        projections.put("personPatentDetails.patentName", "patentName");
        projections.put("personPatentDetails.dateOfPatentFiled", "dateOfPatentFiled");
        projections.put("personPatentDetails.dateOfPatentAwarded", "dateOfPatentAwarded");
        projections.put("document.status", "documentStatus");

        criteria.addOrder(Order.desc("personPatentDetails.dateOfPatentFiled"));

        ProjectionList proList = Projections.projectionList();
        // Grouping by person and patent id gives one row per patent even when several research
        // documents join in.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("personPatentDetails.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PatentDetailsModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists a student's seminar entries, latest fromDate first. Entries without a seminarName are
     * left out.
     */
    @Override
    public List<SeminarDetailsModel> studentSeminarDetails(Long studentId, Long studentPersonId) {
        Criteria criteria = getCriteria(Student.class);

        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personSeminarDetails", "personSeminarDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personSeminarDetails.seminarType", "seminarType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personSeminarDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);

        // Requiring isDeleted = false on the outer-joined alias drops students with no live
        // seminar rows.
        criteria.add(Restrictions.eq("personSeminarDetails.isDeleted", false));

        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        if (studentPersonId != null) {
            criteria.add(Restrictions.eq("person.id", studentPersonId));
        }

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("seminarType.value", "seminarType");
        projections.put("personSeminarDetails.seminarName", "seminarName");
        projections.put("personSeminarDetails.conferenceType", "conferenceType");
        projections.put("personSeminarDetails.placeOfSeminar", "placeOfSeminar");
        projections.put("personSeminarDetails.fromDate", "fromDate");
        projections.put("personSeminarDetails.toDate", "toDate");
        projections.put("personSeminarDetails.organizedBy", "organizedBy");
        projections.put("document.status", "document");

        criteria.addOrder(Order.desc("personSeminarDetails.fromDate"));

        // Restrictions are ANDed no matter where they are added, so adding this after the order-by
        // still filters the rows.
        criteria.add(Restrictions.isNotNull("personSeminarDetails.seminarName"));

        ProjectionList proList = Projections.projectionList();
        // Grouping by person and seminar id keeps one row per seminar when several research
        // documents join in.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("personSeminarDetails.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SeminarDetailsModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Builds the fee fly-out header for one student as projected maps. It first looks for the
     * current placement: current period, current section, period not completed, active admission,
     * student status true. If none exists, it falls back to any record.
     */
    @Override
    public List<Map> studentBasicDetailsForFlyOutByIdForFee(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

        // These flags pick the student's present batch placement. Together with the admission and
        // status checks, a student who has finished, left, or is inactive finds no row here. That
        // student is handled by the fallback below.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        criteria.add(Restrictions.eq("id", studentId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("castCategory.value", "castCategoryName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("admissions.code", "admissionID");
        projections.put("batch.batchName", "batch");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "period");
        projections.put("seatType.seatName", "seatType");
        projections.put("application.code", "applicationID");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("person.photoUrl", "photo");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("person.id", "personId");
        projections.put("advisorId.printName", "advisorName");
        // The alias says admissionIds, but each row carries one admission id. A student with
        // several matching admissions yields several rows.
        projections.put("admissions.id", "admissionIds");
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");

        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);
        List<Map> studentDetailList = executeCriteria(criteria);
        // The null check covers executeCriteria returning either null or an empty list.
        if (studentDetailList == null || studentDetailList.isEmpty()) {
            // No current record: fall back to the student's latest batch record
            criteria = getCriteria();
            criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
            // The fallback drops every status and current-period filter. It keeps only the student
            // id, so past or inactive placements can still supply header data.
            criteria.add(Restrictions.eq("id", studentId));
            // The highest programBatchStudents id is taken as the latest placement. With max
            // results 1, the fallback returns at most one row.
            criteria.addOrder(Order.desc("programBatchStudents.id"));
            criteria.setMaxResults(1);
            DAOUtil.createProjection(criteria, projections, projectionList);
            studentDetailList = executeCriteria(criteria);
        }
        return studentDetailList;
    }

    /**
     * Finds the student's present seat configuration, batch, program and intake year. Rows come
     * back as maps and are turned into models by setProgramBatchSeatConfigNameForDDL.
     */
    @Override
    public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatByStudentId(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // No join type is given, so this alias and seatType are inner joins. A placement without a
        // seat configuration or seat type is not returned.
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");

        criteria.add(Restrictions.eq("id", studentId));
        // A placement counts as current only when it has no exitDate, is in the current period and
        // section, and its period is not completed. All four must hold.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
        projections.put("program.id", "programId");
        projections.put("seatType.id", "seatTypeId");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("seatType.seatCode", "seatCode");
        projections.put("person.id", "personId");
        projections.put("intakeYear.id", "intakeYearId");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);
        List<Map> lists = executeCriteria(criteria);
        return setProgramBatchSeatConfigNameForDDL(lists);
    }

    /**
     * Same current-placement rules as findCurrentProgramBatchSeatByStudentId, but rows map
     * straight into ProgramBatchSeatConfigurationModel. It also adds program code and omits person
     * and intake year.
     */
    @Override
    public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatConfigurationByStudentId(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // Inner joins again: placements lacking a seat configuration or seat type are excluded.
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");

        criteria.add(Restrictions.eq("id", studentId));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
        projections.put("program.id", "programId");
        projections.put("seatType.id", "seatTypeId");
        projections.put("batch.id", "batchId");
        projections.put("program.programName", "programName");
        projections.put("program.programCode", "programCode");
        projections.put("batch.batchName", "batchName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Queries batch-student rows directly, so a caller can resolve current placements for many
     * admissions in one call. Each matching row carries its admissionId, which lets results be
     * matched back to the input list.
     */
    @Override
    public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatConfigurationByAdmissionIds(List<Long> admissionIds) {
        org.hibernate.Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // Inner joins, so only placements with both a seat configuration and a seat type are
        // returned.
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");

        // The filter uses the admission property path rather than the alias named admissions.
        // admissionIds should hold at least one id, because an empty IN list is not valid SQL on
        // most databases.
        criteria.add(Restrictions.in("admission.id", admissionIds));
        // The same four current-placement conditions as the per-student lookups, applied to the
        // root row.
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
        projections.put("program.id", "programId");
        projections.put("seatType.id", "seatTypeId");
        projections.put("batch.id", "batchId");
        projections.put("admission.id", "admissionId");
        projections.put("calendar.id", "calendarId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);
        return executeCriteria(criteria);
    }

/**
 * Report queries for student details. Each finder starts from ProgramBatchStudent, so a bare "id"
 * (in filters and ordering) is the program batch student id, not the student id.
 */

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findParentsAndGuardianDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Students with no father, mother or guardian record return no rows. The left outer joins
		// below keep them, but the WHERE restrictions on personRelationships then drop them.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();

		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.printName", "guardianName");
		projections.put("relatedPerson.emailId", "guardianEmail");
		projections.put("relatedPerson.mobileNumber", "guardianMobile");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");

		// These restrictions must stay in sync with the relationship joins above: only non-deleted
		// FATHER, MOTHER or GUARDIAN links are reported.
		criteria.add(Restrictions.isNotNull("personRelationships.relationship"));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.disjunction().add(Restrictions.eq("personRelationships.relationship", Relationship.FATHER))
		.add(Restrictions.eq("personRelationships.relationship", Relationship.MOTHER))
		.add(Restrictions.eq("personRelationships.relationship", Relationship.GUARDIAN)));
		// Rows come out grouped by program batch student, with each student's relatives ordered by
		// relationship.
		criteria.addOrder(Order.asc("id"));	
		criteria.addOrder(Order.asc("personRelationships.relationship"));

		// Groups on student and related person, so each pair is a distinct result even if one
		// student has several program batch rows.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("relatedPerson.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Keys are entity property paths and values are ApplicantDetailsModel property names. Every
	 * path must use an alias created in commonJoinStudentDetailsReport. Callers add their own
	 * entries to the returned map before the transform.
	 */
	private Map<String, String> commonProjectionStudentDetailsReport() {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "applicationId");
		projections.put("student.code","applicationCode");
		projections.put("admission.code", "admissionCode");
		projections.put("person.printName", "name");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");
		projections.put("section.alternateName", "section");
		projections.put("seatType.seatCode", "seatType");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.birthDate", "dob");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.phoneCountryCode","phoneCountryCode");
		projections.put("person.phoneNo","phoneNo");
		projections.put("admission.admissionDate", "admissionDate");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.shortName", "shortName");
		projections.put("nationality.value", "nationality");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("religion.value","religion");
		projections.put("castCategory.value", "ethnicity");
		projections.put("student.status", "studentstatus");
		projections.put("person.isLearnerSACitizen", "isSACitizen");
		projections.put("currentEducationalInterventions.value", "currentEducationInt");
		projections.put("homeLanguage.value", "homelang");
		projections.put("secondLanguage.value", "secondlang");
		projections.put("person.nationalID", "nationalid");
		projections.put("student.code","candidateId");
		projections.put("country.countryName", "country");
		projections.put("person.id", "personId");
		return projections;
	}

	/**
	 * Adds the shared report filters. A null argument adds no restriction, except for status,
	 * which drives the exit-date logic.
	 */
	private void commonFilterStudentDetailReport(List<Long> studentsIdList,Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, Criteria criteria,List<Long> programBatchStudentIds) {
		// A status of true keeps only current placements: no exit date, and the current period and
		// section.
		if(status != null && status) {
			criteria.add(Restrictions.isNull("exitDate"));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
		} else if(status != null && !status) {
			criteria.add(Restrictions.in("id", programBatchStudentIds));
			criteria.add(Restrictions.isNotNull("exitDate"));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", status));
		criteria.add(Restrictions.eq("student.status", status));
	
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// A null or empty list adds no restriction, so every student is eligible.
		if(studentsIdList != null && !studentsIdList.isEmpty() && studentsIdList.size() > 0) {
			criteria.add(Restrictions.in("student.id",studentsIdList));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.code",admissionId));
		}
		
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id",programGroupId));
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		
        if(seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id",seatTypeId));
		}
        // The course aliases are created only when filtering by course, so the caller must not
        // create them too. The join condition ties each enrollment to the same period
        // configuration as the root row ("this"). Without it, enrollments from other periods would
        // match.
        if(courseId != null) {
			criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id"));
			criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.course.id",courseId));
		}

        if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
        if(status != null) {
			criteria.add(Restrictions.eq("student.status",status));
		}
        if(admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus",admissionStatus ));
		}
        if(emailId != null) {
			criteria.add(Restrictions.eq("person.emailId",emailId));
		}
        if(gender != null) {
			criteria.add(Restrictions.eq("person.gender",gender));
		}
        // Substring match: "987" matches any mobile number containing 987. Email, by contrast, is
        // matched exactly.
        if(phoneNo != null) {
			criteria.add(Restrictions.like("person.mobileNumber",phoneNo, MatchMode.ANYWHERE));
		}
	}

	/**
	 * Builds the shared join graph. Inner joins drop placements that lack an admission, academy
	 * location, student, person, period configuration or seat configuration. Optional lookups use
	 * left outer joins so a missing value gives a null column, not a lost row. A filter on a
	 * left-joined alias such as programGroup.id still excludes rows where it is null.
	 */
	private Criteria commonJoinStudentDetailsReport() {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondLanguage", "secondLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentEducationalInterventions", "currentEducationalInterventions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// The alias "period" names the period configuration itself. Both "period.id" filters and
		// "period.printName" read from it.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		return criteria;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findAddressDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Inner joins: only students whose address has a city, a parent region and that region's
		// country are listed.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.INNER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.INNER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.INNER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.INNER_JOIN);
		criteria.createAlias("state.country", "addressCountry", JoinType.INNER_JOIN);

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		// A row needs at least one contact value: email, mobile, phone, address text or city.
		criteria.add(Restrictions.or(new Criterion[]{
				Restrictions.isNotNull("person.emailId"),
				Restrictions.isNotNull("person.mobileNumber"),
				Restrictions.isNotNull("person.phoneNo"),
				Restrictions.isNotNull("address.addressText"),
				Restrictions.isNotNull("city.cityName")
				}));
		projections.put("address.addressText", "communicationAddress");
		projections.put("addressCountry.countryName", "country");
		projections.put("state.countryRegionName", "state");
		projections.put("city.cityName", "city");
		projections.put("address.pincode", "pin");
		projections.put("address.cellNo", "mobileNo");
		projections.put("address.cellCountryCode", "mobileCountryCode");

		// Only the primary address is reported, giving at most one address row per placement.
		criteria.add(Restrictions.eq("personAddresses.isPrimary", true));
		criteria.addOrder(Order.asc("id"));	
		// Groups on student and address, so a student placed in several program batches lists each
		// address once.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("address.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findIdentityDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Only students with at least one identity record of a known type appear.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.INNER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");

		// Each student's identity documents are listed together, ordered by type name.
		criteria.addOrder(Order.asc("id"));								   
		criteria.addOrder(Order.asc("identityType.value"));
		// Grouped on student and identity record: one row per document.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findEducationDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// The exam passed is required (inner join), but the exam board is optional.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.INNER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		criteria.add(Restrictions.isNotNull("examPassed.value"));

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("examPassed.value", "examPassed");
		projections.put("examBoard.value", "boardUniversity");
		projections.put("educationHistory.specialization", "specialization");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.yearOfExamination", "yearOfExamination");
		projections.put("educationHistory.maximumMarks", "maxMarks");
		projections.put("educationHistory.marksOrGradeObtained", "obtainedMarksGrade");
		projections.put("educationHistory.gradeMark", "markingType");
		projections.put("educationHistory.percentage", "percentage");
		// Each student's education rows are ordered by exam name.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("examPassed.value"));
		// Grouped on student and education record: one row per history entry.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findCompetitveDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Both exam name and exam year are inner joins. A record without a year is dropped even
		// though the year lookup itself is not projected.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.INNER_JOIN);

		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.INNER_JOIN);

		criteria.createAlias("competitiveExamDetail.examinationYear", "examinationYear", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", false));

		criteria.add(Restrictions.isNotNull("examinationName.value"));

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);

		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("examinationName.value", "compExamName");
		projections.put("competitiveExamDetail.yearOfExam", "compAppearingYear");
		projections.put("competitiveExamDetail.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetail.specialization", "compSpecialization");
		projections.put("competitiveExamDetail.score", "competitiveScore");
		projections.put("competitiveExamDetail.rankOne", "competitiveRank");
		projections.put("competitiveExamDetail.percentile", "compPercentile");

		// Each student's competitive exam rows are ordered by exam name.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("examinationName.value"));
		// Grouped on student and exam record: one row per exam.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantDetailsModel> findWorkExperienceDetails(List<Long> studentsIdList, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		// Only non-deleted experience entries that name an employer are listed. The employer check
		// is added further down.
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria,programBatchStudentIds);

		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("workExperience.employer", "employerName");
		projections.put("workExperience.designation", "designation");
		projections.put("workExperience.joiningDate", "dateOfJoining");
		projections.put("workExperience.duration", "duration");

		// Each student's work history is ordered by joining date, earliest first.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("workExperience.joiningDate"));

		criteria.add(Restrictions.isNotNull("workExperience.employer"));
		// Grouped on student and experience entry: one row per job.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findResearchDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId,Long periodId,Long seatTypeId,Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		// Each call starts from a new Criteria, so aliases such as "document" can be reused across
		// finders without clashing. An alias only has to be unique within one Criteria.
		Criteria criteria = commonJoinStudentDetailsReport();
		// The inner join drops students who have no research entries. The "person" alias it
		// extends must already exist on the criteria returned above.
		criteria.createAlias("person.personResearchDetails", "personResearchDetails", JoinType.INNER_JOIN);
		criteria.createAlias("personResearchDetails.researchType", "researchType", JoinType.INNER_JOIN);
		// Left outer join, so research entries with no journal type are kept and journalType comes
		// back null.
		criteria.createAlias("personResearchDetails.conferenceJournalType", "conferenceJournalType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personResearchDetails.isDeleted", false));
		// Adds the shared report filters by mutating the same criteria. All restrictions are
		// ANDed, so restrictions added before or after this call have the same effect.
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		// Keys are property paths on the query aliases and values are ApplicantDetailsModel
		// property names. Values must match the bean spelling as it stands (for example
		// "authourName" and "dateOfPatentField"), or the column will not land on the bean.
		projections.put("researchType.value", "researchType");
		projections.put("personResearchDetails.researchTitle", "researchTitle");
		projections.put("personResearchDetails.researchDate", "researchDate");
		projections.put("personResearchDetails.yearOfPublication", "publicationYear");
		projections.put("personResearchDetails.authorName", "authourName");
		projections.put("conferenceJournalType.value", "journalType");
		projections.put("personResearchDetails.projectType", "projectType");
		// Sorting by the root id first keeps all records of one student together, with the type
		// value breaking ties inside that student.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("researchType.value"));
		criteria.add(Restrictions.isNotNull("personResearchDetails.researchType"));

		// Grouping on both the student id and the detail id is meant to give one row per detail
		// record, even when a joined collection matches several rows.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("personResearchDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findSeminarDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId,Long programGroupId, Long programId,Long batchId,Long periodId,Long seatTypeId,Long courseId, Long sectionId, Boolean admissionStatus,Boolean allotedStatus,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// Only students with at least one seminar entry appear. Seminar documents below are
		// left-joined, so a seminar with no documents still yields a row.
		criteria.createAlias("person.personSeminarDetails", "personSeminarDetails", JoinType.INNER_JOIN);
		criteria.createAlias("personSeminarDetails.seminarType", "seminarType", JoinType.INNER_JOIN);
		// A seminar with several documents would repeat once per document. Grouping on the seminar
		// id below is what collapses these repeats.
		criteria.createAlias("personSeminarDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personSeminarDetails.isDeleted", false));
		// The boolean passed here as allotedStatus goes into the same slot the other finders use
		// for status.
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId,batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, allotedStatus,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("seminarType.value", "seminarType");
		projections.put("personSeminarDetails.seminarName", "seminarName");
		projections.put("personSeminarDetails.conferenceType", "conferenceType");
		projections.put("personSeminarDetails.placeOfSeminar", "seminarPlace");
		projections.put("personSeminarDetails.fromDate", "seminarFromDate");
		projections.put("personSeminarDetails.toDate", "seminarToDate");
		projections.put("personSeminarDetails.organizedBy", "seminarOrganizedBy");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("seminarType.value"));
		// Seminar entries with no name are excluded from the report even if they are not deleted.
		criteria.add((Restrictions.isNotNull("personSeminarDetails.seminarName")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("personSeminarDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findPatentDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo, String emailId, Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.personPatentDetails", "personPatentDetails", JoinType.INNER_JOIN);
		criteria.createAlias("personPatentDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Left outer join, so patents without a patentTypeSM are kept. Those rows have a null
		// patentTypeSM and sort by the null value on the second order.
		criteria.createAlias("personPatentDetails.patentTypeSM","patentTypeSM",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personPatentDetails.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("personPatentDetails.patentType", "patentType");
		projections.put("personPatentDetails.patentName", "patentName");
		projections.put("personPatentDetails.dateOfPatentFiled", "dateOfPatentField");
		projections.put("personPatentDetails.dateOfPatentAwarded","dateOfPatentAwarded");
		projections.put("patentTypeSM.value","patentTypeSM");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("patentTypeSM.value"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("personPatentDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
        return executeCriteria(criteria);
     }

	@Override
	public List<ApplicantDetailsModel> findTrainingDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.personTrainingDetails", "personTrainingDetails", JoinType.INNER_JOIN);
		criteria.createAlias("personTrainingDetails.trainingType", "trainingType", JoinType.INNER_JOIN);
		// Training entries with no documents are kept because both document joins are left outer.
		criteria.createAlias("personTrainingDetails.personTrainingDocuments", "personTrainingDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDocuments.document","document",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personTrainingDetails.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("trainingType.value", "trainingType");
		projections.put("personTrainingDetails.trainingSpecialization", "trainingSpecialization");
		projections.put("personTrainingDetails.organisationName", "trainingOrganization");
		projections.put("personTrainingDetails.trainingStatus", "trainingStatus");
		projections.put("personTrainingDetails.fromDate", "trainingStartDate");
		projections.put("personTrainingDetails.toDate", "trainingEndDate");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("trainingType.value"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("personTrainingDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findMedicalDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// The inner joins drop medical entries that have no condition type.
		criteria.createAlias("person.medicalHistories","medicalHistories",JoinType.INNER_JOIN);
		criteria.createAlias("medicalHistories.conditionType","conditionType",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("medicalHistories.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("conditionType.value","conditionType");
		projections.put("medicalHistories.medicalCondition","medicalCondition");
		projections.put("medicalHistories.consultingDoctor","consultingDoctor");
		projections.put("medicalHistories.dateSince","sinceWhen");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("conditionType.value"));
		// A medical entry with no consulting doctor is left out of the report.
		criteria.add((Restrictions.isNotNull("medicalHistories.consultingDoctor")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("medicalHistories.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findVaccinationDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo, String emailId, Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// Only students with vaccination info appear. The isDeleted check comes further down, but
		// it applies the same as the earlier restrictions.
		criteria.createAlias("person.vaccinationInfo","vaccinationInfo",JoinType.INNER_JOIN);
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("vaccinationInfo.name","vaccinationName");
		projections.put("vaccinationInfo.vaccinationDate","vaccinationDate");
		projections.put("vaccinationInfo.purpose","vaccinationPurpose");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("vaccinationInfo.name"));
		criteria.add(Restrictions.eq("vaccinationInfo.isDeleted",false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("vaccinationInfo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findExtracurriculamDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.extracurricularActivities","extracurricularActivities",JoinType.INNER_JOIN);
		// The event path is aliased as "resourceBooking", and the eventName projection must use
		// that alias. The join is left outer, so activities without an event keep a null
		// eventName.
		criteria.createAlias("extracurricularActivities.eventId", "resourceBooking",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extracurricularActivities.activityType", "activityType", JoinType.INNER_JOIN);
		// Left outer join, so activities outside any community are kept with a null communityName.
		criteria.createAlias("extracurricularActivities.community","community",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("extracurricularActivities.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("resourceBooking.eventName", "eventName");
		projections.put("activityType.value", "activityType");
		projections.put("extracurricularActivities.activityName", "activityName");
		projections.put("extracurricularActivities.organization", "conductedByOrg");
		projections.put("extracurricularActivities.otherEvent", "otherEvent");
		projections.put("extracurricularActivities.performance", "awardReceived");
		projections.put("extracurricularActivities.awardDate", "awardDate");
		projections.put("community.communityName", "communityName");

		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("activityType.value"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("extracurricularActivities.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findPhysicalCharacteristicDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo, String emailId, Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// Every non-deleted characteristics row is returned, not only the latest one per student.
		criteria.createAlias("person.physicalCharacteristicsInfo","physicalCharacteristicsInfo",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("physicalCharacteristicsInfo.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("physicalCharacteristicsInfo.height", "height");
		projections.put("physicalCharacteristicsInfo.weight", "weight");
		projections.put("physicalCharacteristicsInfo.hairColor", "hairColor");
		projections.put("physicalCharacteristicsInfo.eyeColor","eyeColor");
		projections.put("physicalCharacteristicsInfo.updatedDate", "updatedDate");
		criteria.addOrder(Order.asc("id"));
		// Within one student, the most recently updated characteristics come first.
		criteria.addOrder(Order.desc("physicalCharacteristicsInfo.updatedDate"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("physicalCharacteristicsInfo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findHostelDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// Joins from the "student" alias rather than "person", because allotments belong to the
		// student. Every hostel join is inner, so an allotment missing any link in the chain is
		// left out: room, room type, floor, building, hostel, their resources, bed or allotmentBy.
		criteria.createAlias("student.hostelRoomAllotments", "hostelRoomAllotments",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoomAllotments.hostelRoom", "hostelRoom",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor","hostelFloor",JoinType.INNER_JOIN);
		criteria.createAlias("hostelFloor.resource","hostelFloorResource",JoinType.INNER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding","hostelBuilding",JoinType.INNER_JOIN);
		criteria.createAlias("hostelBuilding.resource","hostelBuildingResource",JoinType.INNER_JOIN);
		criteria.createAlias("hostelBuilding.hostel","hostel",JoinType.INNER_JOIN);
		criteria.createAlias("hostel.resource","hostelResource",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoomAllotments.hostelBed","hostelBed",JoinType.INNER_JOIN);
		// Nothing is projected from allotmentBy. This inner join only drops allotments that have
		// no allotmentBy.
		criteria.createAlias("hostelRoomAllotments.allotmentBy", "allotmentBy", JoinType.INNER_JOIN);
		// This order is added before the shared filters and there is no order on id. Rows
		// therefore sort by check-in date alone, newest first, and one student's allotments can be
		// interleaved with other students' rows.
		criteria.addOrder(Order.desc("hostelRoomAllotments.checkInDate"));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("hostelResource.name","hostelName");
		projections.put("hostelRoomResource.code","roomNumber");
		projections.put("hostelRoomType.roomType","roomType");
		projections.put("hostelRoomAllotments.allotmentDate","hostelallotmentDate");
		projections.put("hostelBed.bedNumber","bedNumber");
		projections.put("hostelRoomAllotments.checkInDate","checkIn" );
		projections.put("hostelRoomAllotments.checkOutDate","checkOut" );
		// The projection list is left empty, so no grouping is set for this query. Each allotment
		// row is returned as it comes from the joins.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per student document for admissions that are active and in their current
	 * period and section. Filters left null add no restriction.
	 */
	@Override
	public List<ApplicantDetailsModel> findDocumentsDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId,
			Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus,
			Boolean status, String phoneNo, String emailId, Gender gender, List<Long> programBatchStudentIds) {
		Criteria criteria = getCriteria(AdmissionStudentDocument.class);
		criteria.createAlias("studentDocument", "studentDocument", JoinType.INNER_JOIN);
		criteria.createCriteria("studentDocument.document", "d", JoinType.INNER_JOIN);
		criteria.createCriteria("studentDocument.student", "s", JoinType.INNER_JOIN);
		criteria.createAlias("studentDocument.documentType", "documentType", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondLanguage", "secondLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentEducationalInterventions", "currentEducationalInterventions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);

		// These two flags keep only the current period and section row of each admission, so the
		// to-many programBatchStudents join does not repeat every document once per past period.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// Keeps an enrolment if it has no exit date, or if it has one but the period was
		// completed.
		criteria.add(
				Restrictions.or(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)));

		// A null or empty list means no student filter, not an empty result.
		if (studentsIdList != null && !studentsIdList.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentsIdList));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.code", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));

		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		// The enrolment and course-variant aliases exist only when courseId is given, so no other
		// restriction or projection may refer to them otherwise. The join condition matches only
		// enrolments in the admission's own period configuration, so courses from other periods
		// never match.
		if (courseId != null) {
			criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN,
					Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "admission.programBatchPeriodConfiguration.id"));
			criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));

		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}
		if (phoneNo != null) {
			// The phone number is matched as a substring anywhere in the mobile number, while the
			// email below must match exactly.
			criteria.add(Restrictions.like("person.mobileNumber", phoneNo, MatchMode.ANYWHERE));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (emailId != null) {
			criteria.add(Restrictions.eq("person.emailId", emailId));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("person.gender", gender));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "applicationId");
		projections.put("student.code", "applicationCode");
		projections.put("admission.code", "admissionCode");
		projections.put("person.printName", "name");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");
		projections.put("section.alternateName", "section");
		projections.put("seatType.seatCode", "seatType");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.birthDate", "dob");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("admission.admissionDate", "admissionDate");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("d.documentType", "documentType");
		projections.put("d.submissionDate", "submissionDate");
		projections.put("d.modeOfSubmission", "modeOfSubmission");
		projections.put("d.status", "documentStatus");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.shortName", "shortName");
		projections.put("nationality.value", "nationality");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("religion.value", "religion");
		projections.put("castCategory.value", "ethnicity");
		projections.put("student.status", "studentstatus");
		projections.put("person.isLearnerSACitizen", "isSACitizen");
		projections.put("currentEducationalInterventions.value", "currentEducationInt");
		projections.put("homeLanguage.value", "homelang");
		projections.put("secondLanguage.value", "secondlang");
		projections.put("person.nationalID", "nationalid");
		projections.put("student.code", "candidateId");
		projections.put("country.countryName", "country");
		projections.put("person.id", "personId");
		// Results come back grouped per student and ordered by document type within each student.
		criteria.addOrder(Order.asc("s.id"));
		criteria.addOrder(Order.asc("d.documentType"));

		ProjectionList proList = Projections.projectionList();
		// Grouping on student id and document id makes each student/document pair one group,
		// however many rows the to-many person joins add.
		proList.add(Projections.groupProperty("s.id"));
		proList.add(Projections.groupProperty("d.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findPaymentDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId,
			Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus,
			Boolean status, String phoneNo, String emailId, Gender gender, List<Long> programBatchStudentIds) {

		// This method is identical to findBillDetails, so keep the two in step.
		Criteria criteria = commonJoinStudentDetailsReport();

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId, programId, batchId, periodId, seatTypeId,
				courseId, sectionId, admissionStatus, status, phoneNo, emailId, gender, criteria, programBatchStudentIds);

		Map<String, String> projections = commonProjectionStudentDetailsReport();
		criteria.addOrder(Order.asc("id"));

		ProjectionList proList = Projections.projectionList();
		// Groups on student id, giving one row per student.
		proList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<ApplicantDetailsModel> findBillDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId,
			Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus,
			Boolean status, String phoneNo, String emailId, Gender gender, List<Long> programBatchStudentIds) {

		Criteria criteria = commonJoinStudentDetailsReport();

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId, programId, batchId, periodId, seatTypeId,
				courseId, sectionId, admissionStatus, status, phoneNo, emailId, gender, criteria, programBatchStudentIds);

		Map<String, String> projections = commonProjectionStudentDetailsReport();
		criteria.addOrder(Order.asc("id"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Totals the non-cancelled receipt amounts per student. For example, receipts of 100 and 250
	 * plus a cancelled 50 give receipts = 350.
	 */
	@Override
	public List<ApplicantDetailsModel> findReceiptDetailsByStudent(Set<Long> studentIds) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		// A null or empty set leaves out the student filter and returns totals for every student.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		// In SQL, ne does not match a NULL status, so receipts without a status are also left out
		// of the sum.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "applicationId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("amount"), "receipts");
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Totals the fee-plan stages of every non-cancelled bill per student. For example, stages with
	 * billable 500 and 300 and balance 200 and 0 give billAmount = 800 and outStanding = 200.
	 */
	@Override
	public List<ApplicantDetailsModel> findBillDetaisByStudent(Set<Long> studentIds) {
		Criteria criteria = getCriteria(BillHeader.class);
		// This left join keeps a bill that has no stages. That bill adds nothing to either sum.
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		// As with receipts, bills whose status is NULL fail ne and are excluded.
		criteria.add(Restrictions.ne("billStatus", BillStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "applicationId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "billAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "outStanding");
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists current, unfinished-period admissions of students who are on a transport route. It is
	 * sorted by student name.
	 */
	@Override
	public List<WSTransportReport> findStudentDetailsForTransportReport(List<Long> academyLocationList, Long serviceRouteId, String studentNameOrCode) {
		Criteria criteria = getCriteria(Admission.class);
		// The subquery yields route users in the "Student" user group. The outer query compares
		// these user ids against student.id, so it relies on a student's id being the same as its
		// user id.
		DetachedCriteria subquery = DetachedCriteria.forClass(TransServiceRouteUser.class);
		subquery.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("transServiceRoute.transServiceRouteAcademyLocations", "transSerRouteAcademyLoc", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("transSerRouteAcademyLoc.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		subquery.add(Restrictions.eq("userGroup.userGroupName", "Student"));
		subquery.setProjection(Projections.property("user.id"));
		// academyLocationList must not be null. An empty list means routes at every location.
		if (!academyLocationList.isEmpty()) {
			subquery.add(Restrictions.in("academyLocation.id", academyLocationList));
		}

		if (serviceRouteId != null) {
			subquery.add(Restrictions.eq("transServiceRoute.id", serviceRouteId));
		}

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConf", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		// Only enrolments whose current period is still open are listed.
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		criteria.add(Property.forName("student.id").in(subquery));

		// Matches case-insensitively on a substring of the student code, student print name or
		// admission code. Each wrapping conjunction or disjunction holds a single criterion, so it
		// is equivalent to that criterion. The input is not escaped, so % and _ in it act as LIKE
		// wildcards.
		if (null != studentNameOrCode) {
			criteria.add(Restrictions.or(
					new Criterion[] { Restrictions.conjunction().add(Restrictions.ilike("student.code", "%" + studentNameOrCode + "%")),
							Restrictions.disjunction().add(Restrictions.ilike("student.printName", "%" + studentNameOrCode + "%")),
							Restrictions.disjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")) }));
		}
		criteria.addOrder(Order.asc("student.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "admissionCode");
		projections.put("id", "admissionId");
		projections.put("student.code", "studentId");
		projections.put("student.id", "userId");
		projections.put("person.id", "personId");
		projections.put("student.printName", "studentName");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSTransportReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads whole Student entities with admission, programme and address paths joined.
	 */
	@Override
	public List<Student> getStudentsDetailForProgBatchAdress(List<Long> studentId, List<String> studentCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbpc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);

		// Restricting on the left-joined programBatchStudents drops students that have no current
		// period and section row. In effect, this makes those joins behave as inner joins.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));

		// When both lists are given, a student must match both a code and an id. A null or empty
		// list adds no restriction.
		if (studentCode != null && studentCode.size() > 0) {
			criteria.add(Restrictions.in("code", studentCode));
		}
		if (studentId != null && studentId.size() > 0) {
			criteria.add(Restrictions.in("id", studentId));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Returns the current programme, batch, section and period for each student.
	 */
	@Override
	public List<StudentCurrentInfoModel> searchCurrentProgBatchSection(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		// Unlike findDocumentsDetails, a completed period is not accepted here. An enrolment
		// counts only with no exit date and the period not completed.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("program.id", "currentProgramId");
		projections.put("program.programNameToBePrint", "currentProgram");
		projections.put("batch.id", "currentBatchId");
		projections.put("batch.batchName", "currentBatch");
		projections.put("section.id", "currentSectionId");
		projections.put("section.sectionCode", "currentSection");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("programBatchPeriodConfiguration.id", "programPeriodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "pbstId");

		// No grouping is applied, so a student gets one row for each matching programBatchStudents
		// row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentCurrentInfoModel.class);
		return executeCriteria(criteria);
	}

// Student lookup queries: detail by id, search by academy location, contact lists and hostel room allotment listing.

	/**
	 * Returns one map per matching joined row for the given student, keyed by the aliases below.
	 * The list is empty when the student has no current, open enrolment.
	 */
	@Override
	public List<Map> studentDetailsById(Long studentId){

		Criteria criteria = this.getCriteria();
		criteria.createCriteria("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Without a join type these two aliases are inner joins, so a student with no seat
		// configuration or no seat type yields no row at all, even though the joins around them
		// are outer joins.
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Every address of the person produces its own row, so one student with two addresses
		// comes back as two maps.
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country","country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country.countryType", "countryType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality","nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality.countryType", "nationalityCountryType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.sadcCitizenship", "sadcCitizenship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		// These conditions are on the left-joined enrolment row, so a student with no enrolment
		// row is dropped. Only the row for the current period and section, not yet completed and
		// with no exit date, matches.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("id",studentId));


		// Each key is a property path on the joined aliases and each value is the key used in the
		// returned maps.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("code","studentCode");
		projections.put("person.printName","studentName");
		projections.put("academyLocation.id","academyLocationId");
		projections.put("address.addressText","addressText");
		projections.put("address.primaryeEmailId","primaryeEmailId");
		projections.put("address.alternateEmailId","alternateEmailId");
		projections.put("address.cellNo","cellNo");
		projections.put("admissions.code","admissionID");
		projections.put("batch.batchName","batch");
		projections.put("programBatchPeriodConfiguration.programPeriodName","period");
		projections.put("programBatchPeriodConfiguration.id","programBatchPeriodConfigurationId");
		projections.put("seatType.seatName","seatType");
		projections.put("application.code","applicationID");
		projections.put("program.programNameToBePrint","programName");
		projections.put("person.photoUrl","photo");
		projections.put("section.sectionCode","sectionCode");
		projections.put("programBatchSeatConfiguration.id","programBatchSeatConfigurationId");
		projections.put("admissions.admissionDate","admissionsDate");
		projections.put("programCategory.categoryName","programCategoryName");
		projections.put("countryType.value","sadcCitizenshipType");
		projections.put("person.areYouRefugee","areYouRefugee");
		projections.put("person.isAsylumSeeker","isAsylumSeeker");
		projections.put("person.isPermanentResident","isPermanentResident");
		projections.put("person.diplomaticStatus","diplomaticStatus");
		projections.put("person.temporaryStudy","temporaryStudy");
		projections.put("person.workCriticalSkills","workCriticalSkills");
		projections.put("person.postgraduateNonResidentialStudent","postgraduateNonResidentialStudent");
		projections.put("IDType.idTypeName","idTypeName");
		projections.put("academyLocation.displayName","academyLocationName");
		projections.put("person.examCenterVenue","studentExamCenterVenue");
		projections.put("nationalityCountryType.value","primaryCitizensip");
		projections.put("sadcCitizenship.name","secondaryCitizensipCode");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		return this.executeCriteria(criteria);
	}

	/**
	 * Searches students for selection lists. Filters combine with AND, and results are sorted by
	 * print name.
	 */
	@Override
	public List<Map> findStudentByAcademyLocationId(String studentNameOrCode, List<Long> academyLocationIds, 
	List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId) {

		Criteria criteria = this.getCriteria();
		criteria.createCriteria("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		
		if(StringUtils.isNotBlank(studentNameOrCode)) {
			Disjunction disjunction = Restrictions.disjunction();
			// MatchMode.ANYWHERE matches the term at any position, case-insensitively, against
			// either the student code or the print name. For example, "ann" matches "Joanne". A
			// blank term adds no condition.
			disjunction.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		// A null or empty list adds no condition on that field, and a null id below does the same.
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("code","studentCode");
		projections.put("printName","studentName");
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by student id collapses the fan-out from batches, periods and addresses into
		// one row per student.
		projectionList.add(Projections.groupProperty("id"));
		
		// The ascending print-name order is what callers get, since grouping alone gives no order.
		criteria.addOrder(Order.asc("printName"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists students with a current, uncompleted period row, with program, batch, period and
	 * location names.
	 */
	@Override
	public List<WSBMIStudent> findByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		// Only students whose status flag is true are returned. A null location returns students
		// from every location.
		criteria.add(Restrictions.eq("status", true));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("code","studentCode");
		projections.put("printName","studentName");
		projections.put("program.programName","programName");
		projections.put("batch.batchName","batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName","periodName");
		projections.put("academyLocation.displayName","academyLocation");
		ProjectionList proList = Projections.projectionList();
		// Results are mapped to WSBMIStudent by alias, so each alias must match one of its
		// property names.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,WSBMIStudent.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns name and mobile contact per admission for messaging.
	 */
	@Override
	public List<PersonInfoMsgModel> findStudentListContactInfo(List<Long> ids,String id) {
		// The root is Admission, so the ids are admission ids and the returned id is the admission
		// id, not the student id.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));



		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"),"id");
		projectionList.add(Projections.property("person.firstName"),"firstName");
		projectionList.add(Projections.property("person.lastName"),"lastName");
		projectionList.add(Projections.property("person.mobileNumber"),"contact");
		// The second argument selects the grouping. "EMAIL" in any case groups by email, while
		// null or any other value groups by mobile number. The contact column is the mobile number
		// either way.
		if(id != null && id.equalsIgnoreCase("EMAIL")){
			projectionList.add(Projections.groupProperty("person.emailId"));
		}else{
			projectionList.add(Projections.groupProperty("person.mobileNumber"));
		}

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(PersonInfoMsgModel.class));

		return executeCriteria(criteria);
	}

	/**
	 * Returns name and mobile contact for each given person.
	 */
	@Override
	public List<PersonInfoMsgModel> findParentListContactInfo(List<Long> ids, String id) {

		// The root is Person, so the ids here are person ids.
		Criteria criteria = this.getCriteria(Person.class);
		criteria.add(Restrictions.in("id", ids));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("firstName","firstName");
		projections.put("lastName","lastName");
		projections.put("mobileNumber","contact");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PersonInfoMsgModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists hostel applicants for room allotment. Each null filter argument is left out of the
	 * query.
	 */
	@Override
	public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottment(
			Long academyLocationId,Long studentId, Long programGroupId, Long intakeYearId, Long academicTermId,
			Long programId, Long batchId, Long periodId, Long seatTypeId, Long sectionId, String billStatus) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The location filter goes through the student's academy location links, not through the
		// program's academy location.
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// This inner join keeps only students with at least one opted-service row whose service
		// name contains "Hostel" in any case, which makes the left join on personServiceOpteds
		// effectively inner.
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlan.serviceId", "feePlanservice", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.ilike("service.serviceName", "%Hostel%"));
		criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
		criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
		criteria.add(Restrictions.eq("personServiceOpteds.isDeleted", false));
		// A SQL not-equal test is never true for null. The isNull branch therefore keeps students
		// with no allotment row at all, where the left join gives nulls, alongside those whose
		// allotment is not cancelled.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.isNull("hostelRoomAllotments.allotmentStatus"));
		disjunction.add(Restrictions.ne("hostelRoomAllotments.allotmentStatus", AllotmentStatus.CANCELLED));
		criteria.add(disjunction);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("status", true));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// Only the exact, case-sensitive value "PENDING" narrows the bills to fully pending or
		// partly settled ones. Null or any other value leaves bills unfiltered, and students with
		// no bill header stay in.
		if (billStatus != null && !billStatus.equals("") && billStatus.equals("PENDING")) {
			criteria.add(Restrictions.or(Restrictions.eq("billHeaders.billStatus", BillStatus.FULLY_PENDING),
					Restrictions.eq("billHeaders.billStatus", BillStatus.PARTLY_SETTLED)));
		}
		// Earliest hostel opt-in comes first. For the same opt-in date, the most recently updated
		// bill comes first.
		criteria.addOrder(Order.asc("personServiceOpteds.fromDate"));
		criteria.addOrder(Order.desc("billHeaders.lastUpdate"));
		// There is no grouping or distinct here. A student appears once per combination of bill
		// header, fee stage, allotment and opted service row.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"),"studentId");
		projectionList.add(Projections.property("code"),"studentCode");
		projectionList.add(Projections.property("admissions.code"),"admissionId");
		projectionList.add(Projections.property("printName"),"studentName");
		projectionList.add(Projections.property("program.programName"),"program");
		projectionList.add(Projections.property("batch.batchName"),"batch");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodName"),"period");
		projectionList.add(Projections.property("intakeYear.value"),"intakeYear");
		projectionList.add(Projections.property("academicTerm.value"),"academicYear");
		projectionList.add(Projections.property("programGroup.groupName"),"programGroup");
		projectionList.add(Projections.property("section.sectionCode"),"section");
		projectionList.add(Projections.property("seatType.seatName"),"seatType");
		projectionList.add(Projections.property("billHeaders.billStatus"),"billStatus");
		projectionList.add(Projections.property("hostelRoomAllotments.allotmentStatus"),"roomAllotmentStatus");
		projectionList.add(Projections.property("personServiceOpteds.hostelDroolStatus"),"hostelStatus");
		projectionList.add(Projections.property("personServiceOpteds.fromDate"),"serviceOptInDate");
		// serviceId carries the opted-service record's own id, and academicYear below carries the
		// academic term value.
		projectionList.add(Projections.property("personServiceOpteds.id"),"serviceId");
		projectionList.add(Projections.property("feePlan.feePlanName"),"feeplan");
		projectionList.add(Projections.property("feePlanRule.feeRuleDesc"),"feeplanRule");
		projectionList.add(Projections.property("billHeaders.totalAmount"),"totalAmount");	
		criteria.setProjection(projectionList);

		// Aliases are matched to WSHostelApplicationModel properties by name, so renaming an alias
		// breaks the mapping.
		criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationModel.class));
		return criteria.list();
	}

	@Override
	public List<StudentEnrollmentStatusReportModel> studentEnrollmentReport(Long academyLocationId, Long programGroupId, Long programId, String reportType, List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		// This inner join on a collection repeats a batch once per period config. It also leaves
		// out every batch that has no config at all.
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// When both the single location and the location list are given, both restrictions apply
		// together.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// intake year filter: this year or next year, matched on the start of the intake year value
		String intakeYear = null;
		// The year comes from the JVM clock and SimpleDateFormat's default time zone, so it can
		// differ from the database's idea of the current year around New Year.
		Date today = new Date();
		// reportType must not be null. A value other than the two handled here leaves intakeYear
		// null, so no year filter is applied.
		if (reportType.equals("CURRENT_YEAR")) {
			intakeYear = new SimpleDateFormat("yyyy").format(today);
		}
		if (reportType.equals("SUCCEEDING_YEAR")) {

			intakeYear = new SimpleDateFormat("yyyy").format(today);
			int currentYearInt = Integer.parseInt(intakeYear);
			int succeedingYearInt = currentYearInt + 1;
			intakeYear = succeedingYearInt + "";
		}
		if (intakeYear != null) {
			// Case-insensitive prefix match: any intake year value that begins with the four year
			// digits qualifies.
			criteria.add(Restrictions.ilike("intakeYear.value", intakeYear, MatchMode.START));
		}

		criteria.addOrder(Order.asc("academyLocation.displayName"));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("startDate", "batchStartDate");
		projections.put("tillDate", "batchEndDate");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("intakeYear.value", "intakeYearValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Students whose admission in the batch is inactive and has an exit date, ordered by exit date
	 * and then first name.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentLeftReport(Long batchId) {
		// students that still have an active admission in the batch
		DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		subquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
		subquery.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		subquery.add(Restrictions.eq("batch.id", batchId));
		subquery.add(Restrictions.eq("admission.activeStatus", true));
		subquery.setProjection(Projections.property("student.id"));

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// A student is listed only if there is no active admission for them in this batch, so a
		// student who left and was re-admitted to the same batch is not shown as left.
		criteria.add(Property.forName("student.id").notIn(subquery));
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));
		criteria.addOrder(Order.asc("exitDate"));
		criteria.addOrder(Order.asc("student.firstName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("exitDate", "leavingDate");
		projections.put("exitDate", "exitDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, Long> studentLeftReportCount(List<Long> batchIds) {
		if (batchIds.isEmpty()) {
			// Adds 0L to the caller's own list when it is empty, so the IN clauses below always
			// get at least one value.
			batchIds.add(0L);
		}

		DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		subquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
		subquery.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		subquery.add(Restrictions.in("batch.id", batchIds));
		subquery.add(Restrictions.eq("admission.activeStatus", true));
		// Only admissions with no exit date count as still active here. An active admission that
		// already has an exit date does not keep its student out of the left count.
		subquery.add(Restrictions.isNull("exitDate"));
		subquery.setProjection(Projections.property("student.id"));

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// Unlike the single-batch query, this subquery covers every listed batch. A student still
		// active with no exit date in any one of them is left out of the counts for all of them.
		criteria.add(Property.forName("student.id").notIn(subquery));
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.add(Restrictions.in("batch.id", batchIds));
		criteria.add(Restrictions.isNotNull("exitDate"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("batch.id"), "batchId");
		// Each student is counted once per batch, however many exited admissions they have there.
		projectionList.add(Projections.countDistinct("student.id"), "leftStudents");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));
		List<StudentEnrollmentStatusReportModel> results = (criteria.list());
		Map<Long, Long> countMap = new HashMap<>();
		if (results != null && results.size() > 0) {
			for (StudentEnrollmentStatusReportModel result : results) {
				countMap.put(result.getBatchId(), result.getLeftStudents());
			}
		}
		return countMap;
	}

	/**
	 * Students with a closed transfer request out of the batch's program that is not yet effective
	 * and not cancelled.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentLeavingReport(Long batchId) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromProgram", "fromProgram", JoinType.INNER_JOIN);
		// Rows come through the from-program's active admissions in the given batch, so the batch
		// filter applies to those admissions.
		criteria.createAlias("fromProgram.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		// Only transfers whose effective date is still in the future count as leaving. Transfers
		// already in effect are not returned.
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		// requestStatus is outer-joined, but a not-equal test on a NULL code is never true in SQL.
		// Requests with no status are therefore dropped along with the cancelled ones.
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.code", "studentCode");
		projections.put("requester.id", "studentId");
		projections.put("requester.firstName", "firstName");
		projections.put("requester.lastName", "LastName");
		projections.put("executionDetail.effectiveTransferDate", "leavingDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentReport(Long batchId, String type) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// type must not be null. Any value other than "CONFIRMED" selects active admissions whose
		// admission date is strictly before now.
		if (type.equals("CONFIRMED")) {
			criteria.add(Restrictions.eq("admission.status", AdmissionStatusType.ADMISSION_CONFIRMED));
		} else {
			criteria.add(Restrictions.lt("admission.admissionDate", new Date()));
		}
		criteria.add(Restrictions.eq("batch.id", batchId));
		// Distinct on the admission id, not the student id, so a student with two active
		// admissions in the batch gives two rows.
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		if (type.equals("CONFIRMED")) {
			criteria.addOrder(Order.asc("admission.admissionDate"));
		}
		criteria.addOrder(Order.asc("student.firstName"));
		criteria.addOrder(Order.asc("student.lastName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("admission.admissionDate", "admissionDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, Long> studentCurrentReportCount(List<Long> batchIds, String type, String reportype) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (type.equals("CONFIRMED")) {
			criteria.add(Restrictions.eq("admission.status", AdmissionStatusType.ADMISSION_CONFIRMED));
		} else {
			criteria.add(Restrictions.lt("admission.admissionDate", new Date()));
		}
		// Adds 0L to the caller's list when it is empty, so the IN clause on batch.id always has a
		// value.
		if (batchIds.size() == 0) {
			batchIds.add(0L);
		}
		criteria.add(Restrictions.in("batch.id", batchIds));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("batch.id"), "batchId");
		// Counts distinct admissions, not students, per batch.
		projectionList.add(Projections.countDistinct("admission.id"), "currentStudents");
		projectionList.add(Projections.property("student.id"), "studentId");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));
		List<StudentEnrollmentStatusReportModel> results = (criteria.list());
		Map<Long, Long> countMap = new HashMap<>();
		if (results != null && results.size() > 0) {
			for (StudentEnrollmentStatusReportModel result : results) {
				countMap.put(result.getBatchId(), result.getCurrentStudents());
			}
		}
		return countMap;
	}

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentRepeatReport(Long programId, List<Long> notInStudentIds) {
		// counts the admissions of the same student to the same program
		DetachedCriteria innerQuery = DetachedCriteria.forClass(Admission.class, "inner");
		innerQuery.setProjection(Projections.rowCount());
		innerQuery.add(Restrictions.eqProperty("student.id", "outer.student.id"));
		innerQuery.add(Restrictions.eqProperty("program.id", "outer.program.id"));
		Criteria c = getCrntSession().createCriteria(Admission.class, "outer");
		c.createAlias("student", "student", JoinType.INNER_JOIN);
		c.setProjection(Projections.property("student.id"));
		// Subqueries.lt(1, inner) reads as "1 < count", so only admissions whose student has at
		// least two admissions to the same program are kept. A student admitted twice has count 2
		// and qualifies; one admitted once has count 1 and is dropped.
		c.add(Subqueries.lt(Long.valueOf(1l), innerQuery));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("student.id")));
		projectionList.add(Projections.property("program.id"), "programId");
		projectionList.add(Projections.property("student.id"), "studentId");
		projectionList.add(Projections.property("student.code"), "studentCode");
		projectionList.add(Projections.property("student.firstName"), "firstName");
		projectionList.add(Projections.property("student.lastName"), "lastName");
		projectionList.add(Projections.property("admissionDate"), "admissionDate");
		c.setProjection(projectionList);
		if (notInStudentIds != null && !notInStudentIds.isEmpty()) {
			c.add(Restrictions.not(Restrictions.in("student.id", notInStudentIds)));
		}
		c.add(Restrictions.eq("program.id", programId));

		c.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportDetailModel.class));
		c.addOrder(Order.asc("student.firstName"));
		c.addOrder(Order.asc("student.lastName"));

		List<StudentEnrollmentStatusReportDetailModel> results = (List<StudentEnrollmentStatusReportDetailModel>) c.list();
		List<StudentEnrollmentStatusReportDetailModel> uniqueResults = new ArrayList<>();
		// Keeps one row per student id: a later row overwrites an earlier one for the same
		// student, so only the last row returned per student survives.
		Map<Long, StudentEnrollmentStatusReportDetailModel> mapenrollment = new HashMap<>();
		for (StudentEnrollmentStatusReportDetailModel model : results) {
			mapenrollment.put(model.getStudentId(), model);
		}
		uniqueResults.addAll(mapenrollment.values());
		return uniqueResults;
	}

	@Override
	public Map<Long, Long> studentRepeatReportCount(List<Long> programIds, List<Long> batchIds, List<Long> notInStudentIds) {
		DetachedCriteria innerQuery = DetachedCriteria.forClass(Admission.class, "inner");
		innerQuery.setProjection(Projections.rowCount());
		innerQuery.add(Restrictions.eqProperty("student.id", "outer.student.id"));
		innerQuery.add(Restrictions.eqProperty("program.id", "outer.program.id"));
		Criteria c = getCrntSession().createCriteria(Admission.class, "outer");
		c.setProjection(Projections.property("student.id"));

		c.add(Subqueries.lt(Long.valueOf(1l), innerQuery));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("student.id")));
		projectionList.add(Projections.property("program.id"), "programId");
		c.setProjection(projectionList);
		// Adds 0L to the caller's list when it is empty, so the IN clause on program.id is never
		// built from an empty list.
		if (programIds.isEmpty()) {
			programIds.add(0L);
		}
		if (notInStudentIds != null && !notInStudentIds.isEmpty()) {
			c.add(Restrictions.not(Restrictions.in("student.id", notInStudentIds)));
		}
		c.add(Restrictions.in("program.id", programIds));
		c.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));

		// Each row is a distinct (student, program) pair, so the loop counts repeating students
		// per program. Two rows for program 5 with students 10 and 11 give 5 -> 2.
		List<StudentEnrollmentStatusReportModel> results = (c.list());
		Map<Long, Long> countMap = new HashMap<>();
		if (results != null && results.size() > 0) {
			for (StudentEnrollmentStatusReportModel result : results) {
				Long oldCount = countMap.get(result.getProgramId());
				Long newCount = 1l;
				if (oldCount != null) {
					newCount = oldCount + 1l;
				}
				countMap.put(result.getProgramId(), newCount);
			}
		}
		return countMap;
	}

	/**
	 * Students with a closed transfer request into the batch that is not yet effective.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentStartingReport(Long batchId) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.INNER_JOIN);
		// Incoming transfers are matched on the target batch of the request detail. As with
		// leaving, only closed requests not yet effective are returned.
		criteria.add(Restrictions.eq("detail.toBatch.id", batchId));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.code", "studentCode");
		projections.put("requester.id", "studentId");
		projections.put("requester.firstName", "firstName");
		projections.put("requester.lastName", "LastName");
		projections.put("executionDetail.effectiveTransferDate", "startingDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Active admissions in the given batches, minus students listed in leavingIds.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentTotalReport(Set<Long> leavingIds, List<Long> batchId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchId));
		criteria.add(Restrictions.eq("activeStatus", true));
		if (leavingIds != null && leavingIds.size() > 0) {
			// Students in leavingIds are left out, so the totals show only those staying in the
			// listed batches.
			criteria.add(Restrictions.not(Restrictions.in("student.id", leavingIds)));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "LastName");
		projections.put("admissionDate", "admissionDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> studentConfirmedReportId(Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("admission.status", AdmissionStatusType.ADMISSION_CONFIRMED));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		// Returns the distinct admission ids of active, confirmed admissions in the batch. These
		// are admission ids, not student ids.
		return criteria.list();
	}

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentConfirmedTotalReport(Set<Long> leavingIds, List<Long> confirmedIds,
			List<Long> batchId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Adds 0L to the caller's list when it is empty, so the IN clause on batch.id always has a
		// value.
		if (batchId.isEmpty()) {
			batchId.add(0L);
		}
		criteria.add(Restrictions.in("batch.id", batchId));
		criteria.add(Restrictions.eq("activeStatus", true));
		if (leavingIds != null && leavingIds.size() > 0) {
			criteria.add(Restrictions.not(Restrictions.in("student.id", leavingIds)));
		}
		if (confirmedIds != null && confirmedIds.size() > 0) {
			// confirmedIds are admission ids, matched against Admission.id here. Already-confirmed
			// admissions are left out and only the rest of the active ones are returned.
			criteria.add(Restrictions.not(Restrictions.in("id", confirmedIds)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "LastName");
		projections.put("admissionDate", "admissionDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);

		return executeCriteria(criteria);
	}

/**
 * Queries for students, enrollment status reports, program lookups and address labels. Several
 * count methods add 0 to the list they are given when it is empty, so callers must pass modifiable
 * collections.
 */

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentSucceedingTotalReport(Long batchId) {
		List<StudentEnrollmentStatusReportDetailModel> list = new ArrayList<>();
		
		return list;
	}

	@Override
	public List<Long> studentLeavingCount(List<Long> batch) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN)
				.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN)
				.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN)
				.createAlias("detail.fromProgram", "fromProgram", JoinType.INNER_JOIN)
				.createAlias("fromProgram.admissions", "admissions", JoinType.INNER_JOIN)
				.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN)
				.add(Restrictions.eq("admissions.activeStatus", true))
				.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		// Only transfers whose effective date is still in the future count as leaving.
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));

		// an empty IN list is not valid SQL, so a dummy id is added
		if(batch.isEmpty()){
			// This adds to the caller's own list, so the caller sees the extra 0 afterwards, and
			// an unmodifiable list throws here.
			batch.add((long) 0);
		}
		criteria.add(Restrictions.in("batch.id",batch));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		// Because requestStatus is an outer join, a request with no status has a null code, and
		// SQL never treats null as unequal to "Cancelled", so those requests are dropped along
		// with cancelled ones.
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		// The admission and batch joins give one row per matching admission, so distinct keeps
		// each requester once.
		criteria.setProjection(Projections.distinct(Projections.property("serviceRequest.requester.id")));
		
		return criteria.list();	
	}

	@Override
	public List<Long> studentLeavingCountValidTill(List<Long> batch) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN)
				.createAlias("batch", "batch", JoinType.INNER_JOIN)
				.add(Restrictions.eq("activeStatus", true))
				.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Only persons whose validTill is now or later are returned.
		criteria.add(Restrictions.ge("person.validTill", new Date()));
		
		if(batch.isEmpty()){
			// Same dummy id as in studentLeavingCount; the caller's list is changed and must be
			// modifiable.
			batch.add((long) 0);
		}
		criteria.add(Restrictions.in("batch.id",batch));
		// With no distinct, a student with several active admissions in the listed batches appears
		// once per admission.
		criteria.setProjection(Projections.property("student.id"));

		return criteria.list();	
	}

	@Override
	public List<StudentEnrollmentStatusReportModel> studentLeavingCountSet(Set<Long> treeSet) {		
		ProjectionList projectionList = Projections.projectionList();

		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN)
				.createAlias("batch", "batch", JoinType.INNER_JOIN)
				.createAlias("student.person", "person", JoinType.INNER_JOIN);
		if(treeSet.isEmpty()){
			// The 0 goes into the caller's set, which must accept additions.
			treeSet.add(0l);
		}		
		criteria.add(Restrictions.in("student.id",treeSet));
		criteria.add(Restrictions.eq("activeStatus", true));
		
		// Counted distinct per batch, so a student with two active admissions in one batch counts
		// as 1. The aliases must match properties of StudentEnrollmentStatusReportModel for
		// aliasToBean.
		projectionList.add(Projections.countDistinct("student.id"),"leavingStudents");
		
		projectionList.add(Projections.groupProperty("batch.id"), "batchId");

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));

		return criteria.list();	
	}

	@Override
	public List<Long> studentStartingTransferCountId(List<Long> batch) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN)
				.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN)
				.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		// Only transfers that take effect after now are counted as starting.
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		if(batch.isEmpty()){
			// An empty batch list gets a 0 added, which changes the caller's list.
			batch.add((long) 0);
		}
		criteria.add(Restrictions.in("detail.toBatch.id", batch));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		// With no distinct, a requester with several matching transfers appears once per transfer.
		criteria.setProjection(Projections.property("serviceRequest.requester.id"));
		
		return criteria.list();	

	}

	@Override
	public List<StudentEnrollmentStatusReportModel> studentStartingAdmissionReportCount(List<Long> ids, List<Long> batches) {
			ProjectionList projectionList = Projections.projectionList();
			Criteria criteria = getCriteria(Admission.class);
			criteria.createAlias("student", "student", JoinType.INNER_JOIN)
					.createAlias("batch", "batch", JoinType.INNER_JOIN);
			// The exclusion applies only when ids is non-empty; an empty list excludes nobody.
			if (!ids.isEmpty() || ids.size()>0) {
				criteria.add(Restrictions.not(Restrictions.in("student.id",ids)));
			}
			criteria.add(Restrictions.ge("admissionDate", new Date()));
			// An empty batch list adds no batch filter, so admissions in every batch are counted.
			if (!batches.isEmpty() || batches.size()>0) {
				criteria.add(Restrictions.in("batch.id", batches));
			}
			
			criteria.add(Restrictions.eq("activeStatus", true));
			
			// This counts admission rows per batch, not distinct students.
			projectionList.add(Projections.count("student.id"),"startingStudents");
			projectionList.add(Projections.groupProperty("batch.id"), "batchId");
			
			criteria.setProjection(projectionList);
			criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));		
			return criteria.list();
	}

	@Override
	public List<StudentEnrollmentStatusReportModel> studentStartingTransferReportCount(List<Long> batches) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN)
				.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN)
				.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		ProjectionList projectionList = Projections.projectionList();
		// An empty batch list gets a 0 added, which changes the caller's list.
		if(batches.isEmpty()) {batches.add( (long) 0); }
		criteria.add(Restrictions.in("detail.toBatch.id", batches));
		criteria.add(Restrictions.eq("serviceRequestStage", ServiceRequestStage.CLOSED));
		// Each requester counts once per destination batch, however many transfer requests they
		// have.
		projectionList.add(Projections.countDistinct("serviceRequest.requester.id"), "startingStudents");
		projectionList.add(Projections.groupProperty("detail.toBatch.id"), "batchId");
		
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));
		return criteria.list();
	}

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentLeavingReportValid(Long batchId, List<Long> id) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN)
				.createAlias("batch", "batch", JoinType.INNER_JOIN)
				.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.ge("person.validTill", new Date()));
		criteria.add(Restrictions.eq("batch.id",batchId));
		// A null or empty id list excludes nobody.
		if(id != null) {
			if (id.size()!=0) {
				criteria.add(Restrictions.not(Restrictions.in("student.id",id)));
	
			}
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "LastName");
		projections.put("person.validTill", "leavingDate");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentStartingReportAdmission(Long batchId, List<Long> id) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN)
				.createAlias("batch", "batch", JoinType.INNER_JOIN)
				.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.gt("admissionDate", new Date()));
		criteria.add(Restrictions.eq("batch.id",batchId));	
		// id must not be null; an empty list excludes nobody.
		if (id.size()!=0) {
			criteria.add(Restrictions.not(Restrictions.in("student.id",id)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "LastName");
		projections.put("admissionDate", "startingDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> progBatchSeatIds) {
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		criteria.add(Restrictions.eq("status", true)); 
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// These conditions on outer-joined programBatchStudents reject rows where the join found
		// nothing, so only students with a current, open, uncompleted period row are returned.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("status", true));
		// A null or empty seat id list does not narrow the result to particular seat
		// configurations.
		if(progBatchSeatIds !=null && !progBatchSeatIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", progBatchSeatIds));
		}
		
		criteria.addOrder(Order.asc("code"));
		
		return executeCriteria(criteria);		
	}	

	@Override
	public List<Map> findProgramGroupByAcademicTerm(Long academicTermId, String programGroupName, Long academyLocationId) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup","programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup.programGroupDetails","programGroupDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroupDetails.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
	
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}	
		if (academicTermId != null) {
			// academicTerm.id is compared on the root's foreign key, so no join is needed when
			// only the id is filtered.
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		 // A null or empty name adds no filter; otherwise the group name is matched as a
		 // case-insensitive substring.
		 if(programGroupName!=null && !programGroupName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programGroup.groupName",programGroupName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		 projections.put("programGroup.id", "id");
	     projections.put("programGroup.groupName", "programGroupName");
		
		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findProgramByAcademicTerm(Long programGroupId, String programName, Long academicTermId, Long al) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup","programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.createAlias("academicTerm" , "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(al != null) {
			criteria.add(Restrictions.eq("academyLocation.id",al));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		 // The name is matched as a case-insensitive substring against code, name or print name,
		 // and one match is enough.
		 if(programName!=null && !programName.equalsIgnoreCase("")) {
			disjunction
			.add(Restrictions.ilike("program.programCode",programName, MatchMode.ANYWHERE))
			 .add(Restrictions.ilike("program.programName",programName, MatchMode.ANYWHERE))
			 .add(Restrictions.ilike("program.programNameToBePrint",programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// Program sequence comes first and name only breaks ties.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		projections.put("program.id", "id");
	     projections.put("program.programCode", "programCode");
	     projections.put("program.programName", "programName");
	     projections.put("academyLocation.id", "academyLocationId");
	     projections.put("academyLocation.displayName","academyLocationDisplayName");


		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findProgramGroupInfoBuStudentIds(List<Long> studentIdList) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents","programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty list adds no student filter, so seat configurations of all students are
		// returned.
		if(studentIdList != null && !studentIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "id");
		
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by seat configuration id returns each configuration once, however many students
		// share it.
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findRelatedPerson(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN)
		.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN)
		.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		List<Relationship> relationships = new ArrayList<>(0);
		relationships.add(Relationship.BROTHER);
		relationships.add(Relationship.SISTER);
		
		// A student whose person has no relationships gets a null relationship from the outer
		// join, and NOT IN on null is not true in SQL, so such a student is not returned.
		criteria.add(Restrictions.not( Restrictions.in("personRelationships.relationship", relationships)));
		criteria.add(Restrictions.eq("id", studentId));
		// The relationship joins give one row per relationship, and this collapses them back to
		// one Student per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Student findStudentById(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// Returns null when no student has this id.
		return (Student) criteria.uniqueResult();
	}

	@Override
	public boolean deleteStudents(String studentIds) {
		// All ids go to the procedure as one string parameter, in whatever format delete_student
		// expects.
		String sql = "CALL delete_student (:studentIds)";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setString("studentIds" , studentIds.toString());
		
		query.executeUpdate();
		// This is always true; a failing call throws from executeUpdate instead of returning
		// false.
		return true;
	}

	@Override
	public List<Student> getInActiveStudents(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
				
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		criteria.createAlias("academyLocation.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);			
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);			

		// studentIds must hold at least one id, since an empty IN list is not valid SQL and no
		// dummy id is added here.
		criteria.add(Restrictions.in("id", studentIds));
		criteria.add(Restrictions.eq("status", Boolean.FALSE)); 
				
		criteria.addOrder(Order.asc("programBatchStudents.id"));
		criteria.addOrder(Order.asc("admissions.id"));
		// The admission, batch and user location joins repeat each student, so this keeps each
		// student once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public List<StudentNameAddressLabelModel> findStudentAddressInfoById(List<Long> studentList) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

    	criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("person.personAddresses", "personAddress", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("personAddress.address", "address", JoinType.LEFT_OUTER_JOIN)
		.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN)
    	.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN)
    	.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
    	// These conditions on outer-joined rows drop students that have no primary address or no
    	// current, unexited program batch row.
    	criteria.add(Restrictions.eq("personAddress.isPrimary", Boolean.TRUE)); 
    	criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
    	criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
    	criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		// A null or empty list leaves every student that meets the conditions above.
		if(studentList != null && ! studentList.isEmpty()) { 
			criteria.add(Restrictions.in("id", studentList));
		}	
	    
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("printName", "studentName");

        projections.put("city.cityName", "city");
        projections.put("address.addressText", "address");
        projections.put("address.pincode", "pinCode");
        
        projections.put("country.countryName", "country");

        projections.put("program.programNameToBePrint", "program");
        projections.put("countryRegionByParentRegionId.countryRegionName", "countryRegion");
        projections.put("program.programSequence", "programSequence");
        projections.put("lastName", "studentLastName");
        
        // Labels come out sorted by print name.
        criteria.addOrder(Order.asc("printName"));	
		
		DAOUtil.transformResultListToBeanClass(criteria, projections,StudentNameAddressLabelModel.class);
		
		return executeCriteria(criteria);
	}

/**
 * Student data access implementation. Its query methods are built on Hibernate criteria.
 */

	@Override
	public List<InvoicePrintingModel> findStudentAddresByIds(Set<Long> studentList) {
		// Gives invoice rows with each student's address, bank and passport details for one
		// address type, ordered by print name.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
				
		criteria.createAlias("person.personAddresses","personAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city","city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId","countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country","country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddress.addressType","addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail","bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentPassportDetail","studentPassportDetail", JoinType.LEFT_OUTER_JOIN);

		// A WHERE condition on a left-joined column drops rows where the join found nothing. So
		// students without an address of this type are left out, even though the joins are outer.
		criteria.add(Restrictions.eq("addressType.id",5L));
		// A null or empty set means no id filter, so every student with such an address is
		// returned. A student with several such addresses gives one row per address.
		if(studentList != null && !studentList.isEmpty()) {
			criteria.add(Restrictions.in("id",studentList));
		}
		
		// The keys are property paths on the aliases above, and the values are bean property names
		// on InvoicePrintingModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("city.cityName", "studentCity");
		projections.put("address.addressText", "address");
		projections.put("address.pincode", "studentPinCode");
		projections.put("country.countryName", "studentCountry");
		projections.put("countryRegionByParentRegionId.countryRegionName", "studentCountryRegion");
		projections.put("bankDetail.bankName", "studentBankName");
		projections.put("bankDetail.accountNumber", "studentAccNum");
		projections.put("bankDetail.beneficiaryName","stdBeneficiaryName");
		projections.put("person.nationalID","nationalId");
		projections.put("studentPassportDetail.passportNumber","passportNumber");
		projections.put("bankDetail.beneficiaryNameOtherLanguage", "stdBeneficiaryNameOtherLanguage");
		criteria.addOrder(Order.asc("printName"));

		
		DAOUtil.transformResultListToBeanClass(criteria, projections, InvoicePrintingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentNameAddressLabelModel> findStudentParentInfoById(List<Long> studentList) {
		
		Criteria criteria = getCriteria();
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships","personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
				
		// Only father and mother links are kept, so a student with both gives two rows. A student
		// with neither is dropped despite the left joins.
		criteria.add(Restrictions.or(Restrictions.eq("personRelationships.relationship", Relationship.FATHER),
				Restrictions.eq("personRelationships.relationship",Relationship.MOTHER)));
		// The list is applied without a check, so it must hold at least one id.
		criteria.add(Restrictions.in("id",studentList));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("id", "id");
		proj.put("code", "studentCode");
		proj.put("printName", "studentName");
		proj.put("relatedPerson.printName", "ParentName");
		proj.put("personRelationships.relationship", "relationShip");
		
		// This orders by the projection alias, so it must match the alias put in proj below.
		criteria.addOrder(Order.asc("relationShip"));
		
		DAOUtil.transformResultListToBeanClass(criteria, proj, StudentNameAddressLabelModel.class);
        return executeCriteria(criteria);
	}

	@Override
	public List<StudentNameAddressLabelModel> findStudentInfoByIds(List<Long> studentList) {
		// Gives each student's name and program for the current placement.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		
		// These current-placement conditions sit on a left-joined table. Students with no open,
		// current period and section placement are therefore excluded.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod",Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.in("id",studentList));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("printName", "studentName");
		projections.put("program.programName", "program");
		projections.put("program.programSequence", "programSequence");
		projections.put("lastName", "studentLastName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentNameAddressLabelModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentDatesModel> findEntryDateByAdmissionId(List<Long> admissionIds) {
		// Gives entry date, admission date and period configuration for the current placement of
		// each admission.
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration",
                "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod",Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		// An empty list gets a placeholder id of 0 so the IN clause below is never empty. The
		// caller's list is changed in place and keeps that entry after the call.
		if(admissionIds.isEmpty()) { admissionIds.add(0L); }
		criteria.add(Restrictions.in("admissions.id",admissionIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchStudents.entryDate", "entryDate");
		projections.put("admissions.admissionDate", "admissionDate");	
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDatesModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentDatesModel> findPeriodStartDate(List<Long> programBatchPeriodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);		
		
		// The ids must form a non-empty list. The query yields one row per matching admission, so
		// the same start date can repeat.
		criteria.add(Restrictions.in("programBatchPeriodConfiguration.id",programBatchPeriodIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.programPeriodStart", "programPeriodStart");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDatesModel.class);
        return executeCriteria(criteria);	
	}

	@Override
	public List<StudentDatesModel> findEnrollmentDate(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);		
		
		// The ids must form a non-empty list. The condition on the left-joined enrollments keeps
		// only admissions with a current-section enrollment, one row per enrollment.
		criteria.add(Restrictions.in("admissions.id",admissionIds));
		criteria.add(Restrictions.eq("studentCourseEnrollments.isCurrentSection",Boolean.TRUE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("studentCourseEnrollments.enrollmentDate", "enrollmentDate");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDatesModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long,ParentDetailModel> findAdmissionIdbyStudentIds(List<Long> studentIds) {
		// Gives each student's admission id as a map keyed by student id.
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list means no id filter, so every student is returned.
		if (studentIds != null && studentIds.size() > 0)
            criteria.add(Restrictions.in("id", studentIds));
		
		ProjectionList projectionList = Projections.projectionList();			
		projectionList.add(Projections.property("admissions.id"), "admissionId");
		projectionList.add(Projections.property("id"), "studentId");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(ParentDetailModel.class));
		List<ParentDetailModel> parentDetailModels = criteria.list();
		Map<Long,ParentDetailModel> parentDetailModelsMap = new HashMap<>();
		for (ParentDetailModel parentDetailModel : parentDetailModels) {
			// The map is keyed by student id. A student with several admissions keeps only the
			// last row read, because put replaces earlier ones. The left join means a student with
			// no admission still gets an entry with a null admissionId.
			parentDetailModelsMap.put(parentDetailModel.getStudentId(), parentDetailModel);
		}
		
		return parentDetailModelsMap;
	}

	@Override
	public List<NameValueModel> findStudentByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReportModel,
			DataListCriteria dataListCriteria){
		// The root is ProgramBatchStudent, so a student appears once per matching placement row.
		// The inner joins drop placements without an admission or student.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Unless every student is requested, only active students with no exit date, no inactive
		// reason and an active admission are listed.
		if(!feeReportModel.getAllStudent()) {
			criteria.add(Restrictions.eq("student.status",true));
			criteria.add(Restrictions.isNull("exitDate"));
			Conjunction conjuction = Restrictions.conjunction();
            conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
            conjuction.add(Restrictions.eq("admission.activeStatus", true));
            criteria.add(conjuction);
		}
		
		// Tracks whether the "batch" alias already exists. Hibernate rejects a second createAlias
		// on the same association path, so the intake-year, program and batch filters must share
		// one join.
		Boolean batchJoinApplied = false;
		if(feeReportModel.getIntakeYear() != null){
			criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
			
			batchJoinApplied = true;
		}
		if(feeReportModel.getSeatId() != null){
            criteria.createAlias("admission.programBatchSeatConfiguration", "progBatchSeatConfigs",
                JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchSeatConfigs.id", feeReportModel.getSeatId()));
		}
		if(feeReportModel.getProgramId() != null){
			if(!batchJoinApplied){
				criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				batchJoinApplied = true;				
			}
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		// The flag is not set here because no later filter needs the batch alias.
		if(feeReportModel.getBatchId() != null){
			if(!batchJoinApplied){
				criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}

		if(feeReportModel.getPeriodId() != null){
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", feeReportModel.getPeriodId()));
		}

		if(feeReportModel.getSectionId() != null){
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("section.id", feeReportModel.getSectionId()));
		}

		if(feeReportModel.getAcademyLocationIds() != null && feeReportModel.getAcademyLocationIds().size()>0){
            criteria.add(Restrictions.in("admission.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		
		// The text is matched case-insensitively anywhere within first, middle, last or print
		// name, or the code. A match in any one field is enough.
		if(StringUtils.isNotBlank(feeReportModel.getStudentName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
				.add(Restrictions.ilike("student.firstName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.middleName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.lastName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.printName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.code", feeReportModel.getStudentName(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		if(dataListCriteria != null){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Print name is the primary order and code, added below, decides the order among equal
		// names.
		criteria.addOrder(Order.asc("student.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.id", "id");
		projections.put("student.printName", "value");
		projections.put("student.code", "code");
		// The student's status is returned in the model's "check" field.
		projections.put("student.status", "check");
		criteria.addOrder(Order.asc("student.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
		
	}

	@Override
	public List<Long> findStudentIdsByIntakeYear(FeeReportModel feeReportModel){
		// The root is ProgramBatchStudent, so a student with several matching placements appears
		// more than once in the returned ids.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "progBatchSeatConfigs",
            JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// Only on the "InstrumentDetailsReport" screen (any case) does studentStatus choose the
		// filter. "TRUE" in any case selects active students with no exit date. Any other
		// non-empty value selects inactive students, and null or empty adds no status filter.
		// Every other screen always gets the active filter.
		if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
            if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
                if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                    criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
                    criteria.add(Restrictions.isNull("exitDate"));
                } else {
                    criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
                }
            }
        } else {
            criteria.add(Restrictions.eq("student.status", true));
            criteria.add(Restrictions.isNull("exitDate"));
        }	
		
		// This repeats the screen and status branching above, for the reason code and admission
		// status. If no branch adds anything, the empty conjunction leaves the query unchanged.
		Conjunction conjuction = Restrictions.conjunction();
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
            if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
                if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                    conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
                    conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
                } else {
                    conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.FALSE));
                }
            }
        } else {
            conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
            conjuction.add(Restrictions.eq("admission.activeStatus", true));
        }
		criteria.add(conjuction);
    	
		if(feeReportModel.getIntakeYear() != null){
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
        if (feeReportModel.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
		if(feeReportModel.getAcademyLocationIds() != null && feeReportModel.getAcademyLocationIds().size()>0){
            criteria.add(Restrictions.in("admission.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		criteria.addOrder(Order.asc("student.printName"));
		// Only student ids are selected, in print-name order.
		criteria.setProjection(Projections.property("student.id"));
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findActiveStudentByALIds(List<Long> academyLocationId) {
		// Students are matched through their user academy locations, and the inner join drops
		// those without any. The location list must be non-empty.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations","userAcademyLocations",JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id",academyLocationId));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Only students with an open, current, uncompleted period and section placement qualify.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));


		criteria.add(Restrictions.eq("status", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		// Only the id is projected. The other NameValueModel fields stay unset.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
	}

	@Override
	public List<FeeReportModel> findStudentsForPrintTaxCertificate(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Only active admissions are kept, so a student with none is dropped and one with several
		// gives several rows.
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		
		// A null list means all students. A non-null list goes straight into the IN clause, so it
		// must not be empty.
		if(feeReportModel.getStudentIds() != null) {
			criteria.add(Restrictions.in("id", feeReportModel.getStudentIds()));
        }
		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "code");
		projections.put("person.id", "personId");
		projections.put("person.printName", "printName");
		projections.put("salutation.salutationName", "salutation");
		projections.put("program.programNameToBePrint", "programName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}

/**
 * Repository for Student queries. Every public method runs inside a Spring transaction, and most
 * methods build Hibernate Criteria and project the rows into model beans.
 */

	/**
	 * Returns the ids of students with a pending-effective school-leaving request in any of the
	 * given batches, through active admissions of the request's program.
	 */
	@Override
	public List<Long> studentSchoolLeavingCount(List<Long> batch) {

		Criteria criteria = getCriteria(SchoolLeavingServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.programId", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromProgram.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		// Only requests whose effective transfer date is still after the server clock at query
		// time count, so students who have already left are excluded.
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		// Hibernate renders an empty collection as "in ()", which is invalid SQL, so 0 is added to
		// keep the clause well formed. This changes the caller's list in place.
		if (batch.isEmpty()) {
			batch.add(0L);
		}
		criteria.add(Restrictions.in("batch.id", batch));
		// The requestStatus join is a left outer join, but this equality drops rows without a
		// status, so it acts as an inner join.
		criteria.add(Restrictions.eq("requestStatus.id", 6L));
		// Distinct requester ids give one entry per student, even when several requests or active
		// admissions match.
		criteria.setProjection(Projections.distinct(Projections.property("serviceRequest.requester.id")));
		return criteria.list();
	}

	/**
	 * Lists leaving students of one batch whose transfer date is still ahead, excluding the
	 * requester ids in the given list.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentSchoolLeavingReport(Long batchId, List<Long> id) {
		Criteria criteria = getCriteria(SchoolLeavingServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.programId", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromProgram.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("batch.id", batchId));
		// The exclusion is only added when there are ids, because an empty NOT IN list would also
		// produce invalid SQL. With no ids, no requester is excluded.
		if (id.size() != 0)
			criteria.add(Restrictions.not(Restrictions.in("requester.id", id)));
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("requester.code", "studentCode");
		projections.put("requester.id", "studentId");
		projections.put("requester.firstName", "firstName");
		projections.put("requester.lastName", "LastName");
		projections.put("executionDetail.effectiveTransferDate", "leavingDate");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Students with an admission at the location. With status true it returns the current period
	 * and section row that has no exit date. With status false it returns exited rows grouped per
	 * program-batch row and student.
	 */
	@Override
	public List<NameValueModel> getStudentListByAL(Long academyLocationId, Boolean status, List<Long> studentListIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("status", status));
		criteria.add(Restrictions.eq("admissions.activeStatus", status));

		// A null or empty list means no restriction by student id.
		if (studentListIds != null && studentListIds.size() > 0)
			criteria.add(Restrictions.in("id", studentListIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		// Unboxing means a null status throws NullPointerException here. The same flag filters
		// both the student status and the admission active status.
		if (!status) {
			proList.add(Projections.groupProperty("programBatchStudents.id"));
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
			proList.add(Projections.max("programBatchStudents.id"), "programBatchStudentId");
			proList.add(Projections.groupProperty("id"));
		} else {
			projections.put("programBatchStudents.id", "programBatchStudentId");
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Admission ids of the given students whose program-batch row is current in period and section
	 * and has no exit date.
	 */
	@Override
	public List<Long> getAdmissionIdsByUserIds(List<Long> userIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// These equalities on the outer-joined programBatchStudents remove students with no
		// current program-batch row. The outer joins therefore behave as inner joins.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.in("id", userIdList));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		Projection projection = Projections.property("admissions.id");
		criteria.setProjection(projection);
		return criteria.list();
	}

	/**
	 * Fee payer details for students, filtered by the shared report filters.
	 */
	@Override
	public List<ApplicantDetailsModel> findFeePayerDetails(List<Long> multipleStudentIds, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// The inner joins here and on branchCode exclude students lacking a fee payer detail or a
		// branch code.
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.INNER_JOIN);
		criteria.createAlias("feePayerDetail.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.feePayerId", "feePayerId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.feePayerLatestPayslip", "feePayerLatestPayslip",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.bank", "feePayerDetailBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.branchCode", "branchCode", JoinType.INNER_JOIN);
		commonFilterStudentDetailReport(multipleStudentIds, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria, programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("feePayerDetail.payerType", "payerType");
		projections.put("feePayerDetail.employeeId", "employeeId");
		projections.put("feePayerDetail.companyName", "companyName");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("feePayerDetail.firstName", "feePayerFirstName");
		projections.put("feePayerDetail.middleName", "feePayerMiddleName");
		projections.put("feePayerDetail.lastName", "feePayerLastName");
		projections.put("feePayerDetail.contactPerson", "contactPerson");
		projections.put("feePayerDetail.surname", "surname");
		projections.put("feePayerDetail.doesFeePayerConsentToCreditCheck", "doesFeePayerConsentToCreditCheck");
		projections.put("feePayerDetail.homeTelephoneCountryCode", "homeTelephoneCountryCode");
		projections.put("feePayerDetail.homeTelephone", "homeTelephone");
		projections.put("feePayerDetail.workTelephoneCountryCode", "workTelephoneCountryCode");
		projections.put("feePayerDetail.workTelephone", "workTelephone");
		projections.put("feePayerDetail.mobileNumber", "feePayerMobileNumber");
		projections.put("feePayerDetail.countryCode", "feePayerMobileCountryCode");
		projections.put("feePayerDetail.nationalAlternateId", "nationalAlternateId");
		projections.put("feePayerDetail.emailHome", "feePayerEmailHome");
		projections.put("feePayerDetail.emailWork", "feePayerEmailWork");
		projections.put("feePayerDetail.companyAddress", "companyAddress");
		projections.put("feePayerDetail.paymentMode", "paymentMode");
		projections.put("feePayerDetail.debitOrderDate", "debitOrderDate");
		projections.put("feePayerDetail.accountType", "accountType");
		projections.put("feePayerDetail.accountNumber", "accountNumber");
		projections.put("feePayerDetail.accountName", "accountName");
		projections.put("feePayerDetailBank.bankName", "feePayerBankName");
		projections.put("branchCode.code", "branchCode");
		projections.put("feePayerId.path", "feePayerIdPath");
		projections.put("feePayerLatestPayslip.path", "feePayerLatestPayslipPath");
		ProjectionList proList = Projections.projectionList();
		// Grouping by student and fee payer collapses the duplicate rows produced by the joins
		// into one row per student and fee-payer pair.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("feePayerDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Details of the latest program-batch row for a student at one academy location.
	 */
	@Override
	public List<ApplicationProgramModel> latestStudentProgramDetails(Long studentId, Long studentPersonId,
			Long academyLocationId) {

		// The subquery is correlated only through its parameters. Both studentId and
		// academyLocationId are bound into it directly.
		DetachedCriteria maxProgramBatchStudents = DetachedCriteria.forClass(ProgramBatchStudent.class);
		maxProgramBatchStudents.createAlias("admission", "admissions", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admissions.student", "student", JoinType.INNER_JOIN);
		maxProgramBatchStudents.add(Restrictions.eq("student.id", studentId));
		maxProgramBatchStudents.add(Restrictions.eq("academyLocation.id", academyLocationId));
		maxProgramBatchStudents.setProjection(Projections.max("id"));
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (studentId != null)
			criteria.add(Restrictions.eq("id", studentId));
		// The subquery yields the single highest ProgramBatchStudent id for this student at this
		// location. Only that row survives, and it must also be the current period and section,
		// otherwise nothing is returned.
		criteria.add(Property.forName("programBatchStudents.id").in(maxProgramBatchStudents));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("admissions.code", "admissionCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("admissions.activeStatus", "admissionActiveStatus");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("programBatchStudents.exitDate", "leavingDate");
		// Programs without a printable name are dropped from the result.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns null when no applicant person has the given id, or when that person has no referred
	 * student.
	 */
	@Override
	public Student findStudentByApplicantPersonId(Long relatedApplicantPersonId) {
		Criteria criteria = getCriteria(ApplicantPerson.class);
		criteria.add(Restrictions.eq("id", relatedApplicantPersonId));
		// The lookup is by primary key, so uniqueResult sees at most one root entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ApplicantPerson applicantPerson = (ApplicantPerson) criteria.uniqueResult();
		if(applicantPerson != null){
			return applicantPerson.getReferredStudent();
		}else{
			return null;
		}
	}

	/**
	 * Student search ordered by printed name, optionally paged.
	 */
	@Override
	public List<Map> findStudentDetails(String studentNameOrCode, List<Long> academyLocationIds, Boolean allStudents,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions","admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents","programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);

		// The term is wrapped in wildcards and matched case-insensitively against the code or the
		// printed name. A null term applies no name filter.
		if (null != studentNameOrCode) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		// A null allStudents is treated as false. In that case only rows that are current, not
		// completed and not exited are kept.
		if(allStudents == null || !allStudents){
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		criteria.addOrder(Order.asc("person.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("status", "status");
		ProjectionList projectionList = Projections.projectionList();
		// Pagination is applied only when criteria are supplied. Without them, all matches are
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * One row per seat configuration, admission and student for active students.
	 */
	@Override
	public List<StudentEnrollmentStatusReportModel> studentRepeatReportCountWithPBS(List<Long> programIds,
				List<Long> batchIds, List<Long> academyLocationIds, Long academyLocationId){
		Criteria criteria =	getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission","admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation","academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

		// When both a single location and a list are given, both restrictions apply together.
		if (academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		if (academyLocationIds!=null && !academyLocationIds.isEmpty()){
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		}
		criteria.add(Restrictions.eq("student.status",true));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.activeStatus","admissionStatus");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"),"programBatchSeatConfigId");
		projectionList.add(Projections.groupProperty("admission.id"),"admissionId");
		projectionList.add(Projections.groupProperty("student.id"),"studentId");


		DAOUtil.transformResultListToBeanClass(criteria,projections,projectionList,StudentEnrollmentStatusReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Academy location ids of every admission of the student with this code. The left joins yield
	 * a null entry for a student without admissions, and repeated ids are possible across
	 * admissions.
	 */
	@Override
	public List<Long> findStudentAcademyLocationByStudentCode(String userCode) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions","admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", userCode));
		criteria.setProjection(Projections.property("academyLocation.id"));
		return criteria.list();
	}

	/**
	 * Smart search over user-location links restricted to user group 3, active and not deleted,
	 * ordered by code.
	 */
	@Override
	public List<UserSmartSearchModel> findStudentSmartSearch(String codeOrName, List<Long> academyLocationIds){
		Criteria criteria = getCriteria(UserAcademyLocation.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userGroup.id", 3L));
		criteria.add(Restrictions.eq("user.status",true));
		criteria.add(Restrictions.eq("user.whetherDeleted",false));
		// Blank or null input skips the text filter. MatchMode.ANYWHERE matches the term at any
		// position, ignoring case.
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("user.code", codeOrName, MatchMode.ANYWHERE ) ),
					Restrictions.disjunction().add(Restrictions.ilike("user.printName",codeOrName, MatchMode.ANYWHERE) )));
		}
		// A null or empty list means the search is not restricted to particular locations.
		if(academyLocationIds != null && academyLocationIds.size() > 0){
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		}
		criteria.addOrder(Order.asc("user.code"));
		Map<String,String> projections = new HashMap<>();
		projections.put("user.id","id");
		projections.put("user.code","code");
		projections.put("user.printName","nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria,projections,UserSmartSearchModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Transfer-card details for students whose ProgramBatchStudent row has no exit date. The
	 * result is a MultiValueMap, so put adds to a collection under the key instead of replacing. A
	 * student with several open batch rows therefore maps to several models.
	 */
	@Override
	public MultiMap findStudentDetailsByStudentIds(List<Long> studentIds) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		// The section join is INNER, so batch rows without a section never appear. Every other
		// join is LEFT OUTER, so a missing teacher, batch, program or nationality only leaves that
		// field null.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "classTeacherPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);

		// This filter is the only difference from findStudentDetailsByStudentIdsIncludesInactive.
		// Removing it returns rows the student has already exited.
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		// Both "id" and "student.id" are projected under the alias "id"; the model's id is what
		// the result map is keyed on below.
		projections.put("id", "id");
		projections.put("person.printName", "studentName");
		projections.put("program.id", "programId");
		projections.put("student.code", "studentCode");
		projections.put("nationality.value", "nationality");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("admission.admissionDate", "dateOfAdmission");
		projections.put("student.id", "id");
		projections.put("classTeacherPerson.printName", "classTeacherName");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("admission.id", "admissionId");
		projections.put("person.validTill", "dateOfLeaving");

		criteria.add(Restrictions.in("student.id", studentIds));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferCardModel.class);

		for (Map.Entry<String, String> entry : projections.entrySet()) {

			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(StudentTransferCardModel.class));

		List<StudentTransferCardModel> list = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();

		list.forEach(a -> map.put(a.getId(), a));

		return map;
	}

	/**
	 * Same query as findStudentDetailsByStudentIds but without the exitDate filter, so exited
	 * batch rows are included. Changes to joins or projections usually have to be made in both
	 * methods.
	 */
	@Override
	public MultiMap findStudentDetailsByStudentIdsIncludesInactive(List<Long> studentIds) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "classTeacherPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("person.printName", "studentName");
		projections.put("program.id", "programId");
		projections.put("student.code", "studentCode");
		projections.put("nationality.value", "nationality");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("admission.admissionDate", "dateOfAdmission");
		projections.put("student.id", "id");
		projections.put("classTeacherPerson.printName", "classTeacherName");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("admission.id", "admissionId");
		projections.put("person.validTill", "dateOfLeaving");

		criteria.add(Restrictions.in("student.id", studentIds));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferCardModel.class);

		for (Map.Entry<String, String> entry : projections.entrySet()) {

			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(StudentTransferCardModel.class));

		List<StudentTransferCardModel> list = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();

		list.forEach(a -> map.put(a.getId(), a));

		return map;
	}

	/**
	 * Passport number per student id. A null studentIds skips the id filter and covers every
	 * student.
	 */
	@Override
	public Map<Long, String> studentPassportIdentityDetails(List<Long> studentIds) {

		Criteria criteria = getCriteria(Student.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);

		// Comparing a column of the left-joined identity detail drops rows where no detail exists.
		// Students without a non-deleted passport are therefore absent from the map rather than
		// mapped to null.
		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));

		if (studentIds != null) {

			criteria.add(Restrictions.in("id", studentIds));
		}

		criteria.add(Restrictions.eq("identityType.code", "Passport"));
		criteria.add(Restrictions.isNotNull("identityDetail.idNumber"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("identityDetail.idNumber", "idNumber");
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();
		// Grouping by person and identity detail gives one row per passport record. A student with
		// two passport records produces two rows, and the HashMap keeps whichever arrives last; no
		// ordering is applied.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);

		List<IdentityDetailModel> list2 = executeCriteria(criteria);

		Map<Long, String> map = new HashMap<>();
		list2.forEach(a -> {

			String s = map.put(a.getId(), a.getIdNumber());
		});
		return map;
	}

	/**
	 * Hibernate's uniqueResult returns null when no student has this id, so callers get null as
	 * well as true or false.
	 */
	@Override
	public Boolean findStudentStatus(Long studentId) {

		Criteria criteria = getCriteria(Student.class);

		criteria.add(Restrictions.eq("id", studentId));

		criteria.setProjection(Projections.property("status"));

		return (Boolean) criteria.uniqueResult();
	}

	/**
	 * All non-deleted identity documents that have a type, grouped per student. Grouping by
	 * identityDetail.id gives one model per document.
	 */
	@Override
	public MultiMap studentIdentityDetailsByStudentIds(List<Long> studentIds) {

		Criteria criteria = getCriteria(Student.class);

		criteria.createAlias("person", "person", JoinType.INNER_JOIN);

		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));

		criteria.add(Restrictions.in("id", studentIds));

		// Documents whose type has no value are dropped, and so are students with no typed
		// document at all.
		criteria.add(Restrictions.isNotNull("identityType.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");

		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");

		projections.put("identityDetail.issuingAuthority", "issuingAuthority");
		projections.put("identityDetail.issuedPlace", "issuedPlace");
		projections.put("identityDetail.issuedDate", "issuedDate");
		projections.put("identityDetail.validTillDate", "validTillDate");

		// Rows arrive sorted by type value. MultiValueMap appends in arrival order, so each
		// student's collection follows that sort.
		criteria.addOrder(Order.asc("identityType.value"));

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("identityDetail.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);

		List<IdentityDetailModel> model = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();

		model.forEach(a -> map.put(a.getId(), a));

		return map;
	}

	/**
	 * Primary address and contact data, one model per student id.
	 */
	@Override
	public Map<Long, ApplicantAddressModel> primaryAddressByStudentIds(List<Long> studentId) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", studentId));
		// A student is returned only if at least one of email, mobile, phone, address text or city
		// name is present.
		criteria.add(
				Restrictions.or(Restrictions.isNotNull("person.emailId"), Restrictions.isNotNull("person.mobileNumber"),
						Restrictions.isNotNull("person.phoneNo"), Restrictions.isNotNull("address.addressText"),
						Restrictions.isNotNull("city.cityName")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.phoneCountryCode", "phoneCountryCode");

		projections.put("address.addressText", "communicationAddress");
		projections.put("city.cityName", "city");

		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");

		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateNumber");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");

		projections.put("id", "id");
		projections.put("address.pincode", "pinCode");
		projections.put("person.alternateEmailId", "alternateEmailId");

		// Filtering on the left-joined personAddresses excludes students who have no primary
		// address, even when they have an email or phone.
		criteria.add(Restrictions.eq("personAddresses.isPrimary", true));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantAddressModel.class);

		List<ApplicantAddressModel> applicantListModel = executeCriteria(criteria);
		// If one student has more than one primary address row, later rows replace earlier ones in
		// the map.
		Map<Long, ApplicantAddressModel> map = new HashMap<>();
		applicantListModel.forEach(a -> {

			ApplicantAddressModel model = map.put(a.getId(), a);
		});

		return map;
	}

	/**
	 * Profile and admission details per student. templateCode and isInctiveCheck decide whether
	 * only active admissions are considered.
	 */
	@Override
	public Map<Long, ApplicantDataModel> studentInfoDetailByStudentIds(List<Long> studentIds, String templateCode,
			Boolean isInctiveCheck) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", studentIds));

		// Combined with the block below, inactive admissions are included only when templateCode
		// is "StudentSummaryReport" and isInctiveCheck is TRUE. For example,
		// "TRANSFER_CARD_FOR_VELOCITY" skips this block but still gets the active-only filter from
		// the else branch. A null templateCode also ends up active-only.
		if (templateCode != null && !"TRANSFER_CARD_FOR_VELOCITY".equals(templateCode)
				&& (isInctiveCheck == null || isInctiveCheck.equals(Boolean.FALSE))) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		}
		if(templateCode!=null && templateCode.equals("StudentSummaryReport")) {
			if (isInctiveCheck == null || isInctiveCheck.equals(Boolean.FALSE)) {
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			}
		} else {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		}

		// Needed for the application.code projection. Criteria aliases may be declared after the
		// restrictions.
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("person.printName", "name");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("code", "studentCode");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "dob");
		projections.put("person.bloodGroup", "bloodGroup");

		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("castCategory.value", "category");
		projections.put("religion.value", "religion");

		projections.put("nationality.value", "nationality");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("person.alternateEmailId", "alternateEmailId");
		projections.put("academyLocation.displayName", "displayName");
		projections.put("person.nationalID", "nationalId");

		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.birthPlace", "birthPlace");
		projections.put("person.category", "studentCategory");
		projections.put("application.code", "applicationCode");
		projections.put("id", "id");

		// Students with no print name are left out of the result entirely.
		criteria.add(Restrictions.isNotNull("person.printName"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by person collapses a student's several admissions or application programs into
		// one row. min(priority) is computed alongside.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.min("applicationProgram.priority"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);

		List<ApplicantDataModel> list2 = executeCriteria(criteria);

		Map<Long, ApplicantDataModel> map = new HashMap<>();
		list2.forEach(a -> {
			ApplicantDataModel model = map.put(a.getId(), a);
		});
		return map;
	}

	/**
	 * Father, mother and guardian records per student. A student can map to several
	 * ParentDetailModel entries in the MultiValueMap.
	 */
	@Override
	public MultiMap studentParentDetailsByStudentIds(List<Long> studentIds) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// Because this tests the left-joined relationship, students without any non-deleted
		// relationship drop out of the result.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.FATHER),
				Restrictions.eq("personRelationship.relationship", Relationship.MOTHER),
				Restrictions.eq("personRelationship.relationship", Relationship.GUARDIAN)));

		criteria.add(Restrictions.in("id", studentIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncome");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.parentDesignation", "designation");

		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "alternateMobileNo");
		projections.put("relatedPerson.alternateMobileCountryCode", "alternateMobileCountryCode");

		// Sorting by the stored relationship value fixes the order in which parents are appended
		// to each student's collection.
		criteria.addOrder(Order.asc("personRelationship.relationship"));

		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by person and relationship id yields one row per relationship record.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personRelationship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);

		List<ParentDetailModel> list2 = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();
		list2.forEach(a -> {

			map.put(a.getStudentId(), a);
		});

		return map;
	}

	/**
	 * Brother and sister records per student, collected into a MultiValueMap keyed by the student
	 * id.
	 */
	@Override
	public MultiMap siblingDetailsByStudentIds(List<Long> studentId) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// The sibling's own student record is left-joined, so a sibling who is not a student still
		// appears, with a null code.
		criteria.createAlias("relatedPerson.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.BROTHER),
				Restrictions.eq("personRelationship.relationship", Relationship.SISTER)));

		criteria.add(Restrictions.in("id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("students.code", "code");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.gender", "gender");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("id", "studentId");

		criteria.addOrder(Order.asc("personRelationship.relationship"));

		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		// Grouping by relationship id keeps one row per sibling relationship, even if the related
		// person has several student records.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personRelationship.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingDetailModel.class);

		List<SiblingDetailModel> list2 = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();
		list2.forEach(a -> {

			map.put(a.getStudentId(), a);
		});

		return map;
	}

	/**
	 * Builds the medical-detail report, with one row per student, across every admission. Each
	 * filter argument is optional: a null argument adds no restriction, so passing all nulls
	 * returns every student.
	 */
	@Override
	public List<MedicalDetailReportModel> getStudentMedicalDetailReport(DataListCriteria dataListCriteria,
			List<Long> academyLocationId, Long studentId, Long intakeYearId, Long programGroupId, Long programCategory,
			Long programId, Long batchId, Long periodId, String status) {
		// Person is inner-joined, so a student with no person row never appears. The remaining
		// joins are left outer joins, so students without an admission, section, program or
		// medical detail still appear, with null columns.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);

		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.medicalDetails", "medicalDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);

		// The list is applied exactly as passed. A null list leaves the location unfiltered.
		if (academyLocationId != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));

		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));

		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programCategory != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategory));

		}

		// Only the exact, case-sensitive values "INACTIVE" and "ACTIVE" filter on status. Null,
		// empty or any other text leaves status unrestricted.
		if (null != status && !status.isEmpty() && status.equals("INACTIVE")) {
			criteria.add(Restrictions.eq("status", false));

		}

		if (null != status && !status.isEmpty() && status.equals("ACTIVE")) {
			criteria.add(Restrictions.eq("status", true));

		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocation");

		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentSurname");
		projections.put("program.programName", "program");
		projections.put("batch.batchName", "batch");
		projections.put("section.sectionCode", "section");

		projections.put("medicalDetail.scheme", "scheme");
		projections.put("medicalDetail.option", "option");
		projections.put("medicalDetail.principleMember", "principalMember");
		projections.put("medicalDetail.membershipNumber", "membershipNo");
		projections.put("medicalDetail.validTill", "validTill");
		projections.put("medicalDetail.bloodType", "bloodType");
		projections.put("medicalDetail.childDependentCode", "childDependentCode");
		// Putting the same path again leaves the projection for childDependentCode unchanged.
		projections.put("medicalDetail.childDependentCode", "childDependentCode");
		projections.put("medicalDetail.familyPractionerName", "practitionerName");
		projections.put("medicalDetail.familyPractionerContactNumber", "practitionerContactNo");

		projections.put("id", "studentId");

		projections.put("person.printName", "studentName");
		projections.put("code", "studentCode");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Grouping on the student id gives one result row per student, even though the admission
		// and program-batch joins can produce several rows per student.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MedicalDetailReportModel.class);

		// Pagination is added only when a criteria object is supplied. Without one, the full
		// result list is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		List<MedicalDetailReportModel> reportList = executeCriteria(criteria);

		return reportList;
	}

	/**
	 * Returns program and batch placement for the given students, limited to their current period
	 * and current section. The lists and the location id all feed "in"/"eq" restrictions directly,
	 * so passing null for them is not handled here.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public MultiMap programDetailsByStudentIds(List<Long> studentIds, Long academyLocationId,
			List<Long> admissionIds) {
		// The subquery selects the program-batch-student ids that belong to the given students and
		// admissions at the one location. The outer query accepts only rows whose id is in that
		// set.
		DetachedCriteria maxProgramBatchStudents = DetachedCriteria.forClass(ProgramBatchStudent.class);
		maxProgramBatchStudents.createAlias("admission", "admissions", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admissions.student", "student", JoinType.INNER_JOIN);
		maxProgramBatchStudents.add(Restrictions.in("student.id", studentIds));
		maxProgramBatchStudents.add(Restrictions.in("admission.id", admissionIds));
		maxProgramBatchStudents.add(Restrictions.eq("academyLocation.id", academyLocationId));
		maxProgramBatchStudents.setProjection(Projections.property("id"));

		Criteria studentCriteria = getCriteria(Student.class);

		studentCriteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		studentCriteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// Inner joins here drop any admission that has no program-batch-student row, batch,
		// program or period configuration.
		studentCriteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		studentCriteria.createAlias("programBatchStudents.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		studentCriteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		studentCriteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		studentCriteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		studentCriteria.createAlias("programBatchStudents.programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration", JoinType.INNER_JOIN);

		studentCriteria.add(Property.forName("programBatchStudents.id").in(maxProgramBatchStudents));
		// Both flags must be true, so historical period and section rows are excluded. An
		// admission with no current row yields nothing.
		studentCriteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		studentCriteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

		studentCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("admissions.code", "admissionCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("admissions.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("id", "id");
		// Rows whose program has no printable name are discarded before mapping.
		studentCriteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(studentCriteria, projections, proList, ApplicationProgramModel.class);
		List<ApplicationProgramModel> list = executeCriteria(studentCriteria);
		// MultiValueMap keeps every value put under a key in insertion order instead of replacing
		// it, so entries that compute the same key share one collection.
		MultiMap map = new MultiValueMap();
		list.forEach(model -> {
			map.put(model.getId() + model.getAdmissionId(), model);

		});
		return map;

	}

	/**
	 * Returns education history for the given students, keyed by student id. Each key maps to that
	 * student's records in query order, which is newest year of examination first.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap educationDetailsByStudentIds(List<Long> studentIds) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the outer-joined history's isDeleted flag also removes students with no
		// history at all, because the null flag fails the equality check.
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		// Records without a passed-exam value are skipped.
		criteria.add(Restrictions.isNotNull("examPassed.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examPassed.value", "examName");
		projections.put("examBoard.value", "boardOrUniversity");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.enrollmentNumber", "enrollmentNumber");
		projections.put("educationHistory.marksOrGradeObtained", "marksOrGradeObtained");
		projections.put("educationHistory.percentage", "percentage_GPA");
		projections.put("educationHistory.yearOfExamination", "yearOfExamination");
		projections.put("resultStatus.code", "resultStatus");
		projections.put("id", "id");
		projections.put("educationHistory.place", "place");
		criteria.addOrder(Order.desc("educationHistory.yearOfExamination"));
		ProjectionList proList = Projections.projectionList();
		// Grouping on both person and history id yields one row per history record rather than one
		// per student.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EducationHistoryModel.class);
		List<EducationHistoryModel> educationList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		educationList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns competitive exam details keyed by student id, ordered newest year first. Students
	 * without a non-deleted record that names an exam are absent from the map.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap compatativeDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		// The null isDeleted from a student with no exam rows fails this check, so such students
		// drop out.
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.add(Restrictions.isNotNull("examinationName.value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examinationName.value", "examName");
		projections.put("competitiveExamDetail.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetail.score", "score");
		projections.put("competitiveExamDetail.percentile", "percentile");
		projections.put("competitiveExamDetail.rankOne", "rankOne");
		projections.put("competitiveExamDetail.rankTwo", "rankTwo");
		projections.put("competitiveExamDetail.specialization", "specialization");
		projections.put("competitiveExamDetail.yearOfExamination", "yearOfExamination");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("competitiveExamDetail.yearOfExamination"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CompetitiveExamModel.class);
		List<CompetitiveExamModel> examList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		examList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns work experience keyed by student id, latest joining date first. Only non-deleted
	 * rows that name an employer are kept.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap workExperienceDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("workExperience.employer", "employer");
		projections.put("workExperience.workType", "workType");
		projections.put("workExperience.department", "department");
		projections.put("workExperience.designation", "designation");
		projections.put("workExperience.duration", "duration");
		projections.put("workExperience.joiningDate", "joiningDate");
		projections.put("workExperience.exitDate", "exitDate");
		// Repeats the workType mapping put two lines above with the same alias.
		projections.put("workExperience.workType", "workType");
		criteria.addOrder(Order.desc("workExperience.joiningDate"));
		criteria.add(Restrictions.isNotNull("workExperience.employer"));

		ProjectionList proList = Projections.projectionList();
		// One row per work-experience record: the person id plus the record id form the group.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		List<WorkExperienceModel> experienceList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		experienceList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns research details keyed by student id, latest research date first. Person is
	 * outer-joined here, unlike the sibling methods, but the isDeleted and researchType
	 * restrictions still require a research row to exist.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap researchDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personResearchDetails", "personResearchDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.researchType", "researchType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.conferenceJournalType", "conferenceJournalType",
				JoinType.LEFT_OUTER_JOIN);
		// Joining documents can repeat a research record once per document. Grouping on the
		// research id below collapses those repeats into one row.
		criteria.createAlias("personResearchDetails.personResearchDocuments", "personResearchDocuments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personResearchDetails.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("researchType.value", "researchType");
		projections.put("personResearchDetails.researchTitle", "researchTitle");
		projections.put("personResearchDetails.researchDate", "researchDate");
		projections.put("personResearchDetails.yearOfPublication", "publicationYear");
		projections.put("personResearchDetails.authorName", "authorName");
		projections.put("personResearchDetails.projectType", "projectType");
		projections.put("conferenceJournalType.value", "journalType");
		projections.put("document.status", "document");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("personResearchDetails.researchDate"));
		criteria.add(Restrictions.isNotNull("personResearchDetails.researchType"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personResearchDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResearchDetailsModel.class);
		List<ResearchDetailsModel> researchList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		researchList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns medical history keyed by student id, most recent start date first. Only non-deleted
	 * histories that name a consulting doctor are included.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap medicalDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalHistories.conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("medicalHistories.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("conditionType.value", "conditionType");
		projections.put("medicalHistories.medicalCondition", "medicalCondition");
		projections.put("medicalHistories.consultingDoctor", "consultingDoctor");
		projections.put("medicalHistories.remarks", "remarks");
		projections.put("medicalHistories.dateSince", "sinceWhen");
		projections.put("medicalHistories.doctorTelephoneNo", "contactNumber");
		projections.put("medicalHistories.doctorTelephoneCountryCode", "doctorTelephoneCountryCode");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("medicalHistories.dateSince"));
		criteria.add(Restrictions.isNotNull("medicalHistories.consultingDoctor"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per history record, so a student with several conditions gets several entries
		// under the same key.
		proList.add(Projections.groupProperty("medicalHistories.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MedicalDetailsModel.class);
		List<MedicalDetailsModel> medicalList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		medicalList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Returns vaccination records keyed by student id, newest vaccination date first. Students
	 * without a non-deleted vaccination row are absent.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public MultiMap vacinationDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("vaccinationInfo.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("vaccinationInfo.name", "vacinationName");
		projections.put("vaccinationInfo.vaccinationDate", "vacinationDate");
		projections.put("vaccinationInfo.purpose", "purpose");
		projections.put("vaccinationInfo.remarks", "remarks");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("vaccinationInfo.vaccinationDate"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("vaccinationInfo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, VacinationDetailsModel.class);
		List<VacinationDetailsModel> vacinationList = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		// Insertion follows the query order, so each student's collection keeps the newest-first
		// ordering.
		vacinationList.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}

	/**
	 * Gets the student Physical Characteristics
	 *
	 * @param studentIds the student ids
	 * @return the student Physical Characteristics
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public MultiMap physicalCharacteristicsDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.physicalCharacteristicsInfo", "physicalCharacteristicsInfo",
				JoinType.LEFT_OUTER_JOIN);
		// An equality test on a left-joined column fails when no row was joined. Students without
		// a physical characteristics record therefore get no key in the returned map.
		criteria.add(Restrictions.eq("physicalCharacteristicsInfo.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("physicalCharacteristicsInfo.height", "height");
		projections.put("physicalCharacteristicsInfo.weight", "weight");
		projections.put("physicalCharacteristicsInfo.hairColor", "hairColor");
		projections.put("physicalCharacteristicsInfo.eyeColor", "eyeColor");
		projections.put("physicalCharacteristicsInfo.updatedDate", "updatedDate");
		projections.put("id", "id");
		// Results are newest first. Because the map appends in list order, each student's list
		// keeps that order.
		criteria.addOrder(Order.desc("physicalCharacteristicsInfo.updatedDate"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("physicalCharacteristicsInfo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				PhysicalCharacteristicsDetailsModel.class);
		List<PhysicalCharacteristicsDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		// MultiValueMap appends each value to a list under its key. Each student id maps to all of
		// its records in query order. A student with no records has no key, so get returns null
		// rather than an empty list.
		details.forEach(item -> map.put(item.getId(), item));
		return map;
	}

	/**
	 * Gets the student Scholarship details
	 *
	 * @param studentIds the student ids
	 * @return the student Scholarship details
	 */
	@SuppressWarnings("unchecked")
	@Override
	public MultiMap schlorShipDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(ScholarshipAwardee.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the left-joined student excludes awardee rows with no student.
		criteria.add(Restrictions.in("student.id", studentIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("scholarshipOrganization.organizationName", "organizationName");
		projections.put("scholarship.scholarshipType", "scholarshipType");
		projections.put("appliedOn", "appliedOn");
		projections.put("awardedOn", "awardedOn");
		projections.put("validFrom", "validFrom");
		projections.put("validUpto", "validUpto");
		projections.put("scholarshipAmount", "scholarshipAmount");
		// The student id is projected as "id", so the map below is keyed by student, not by
		// awardee. The awardee's own id is used only as a grouped property.
		projections.put("student.id", "id");
		criteria.addOrder(Order.desc("appliedOn"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SchlorshipDetailsModel.class);
		List<SchlorshipDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		details.forEach(item -> map.put(item.getId(), item));

		return map;
	}

	/**
	 * Gets the student Training details
	 *
	 * @param studentIds the student ids
	 * @return the student Training details
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public MultiMap trainingDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personTrainingDetails", "personTrainingDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDetails.trainingType", "trainingType", JoinType.LEFT_OUTER_JOIN);
		// The join to documents yields one row per document for a single training record. The
		// record id is among the grouped properties handed to DAOUtil.
		criteria.createAlias("personTrainingDetails.personTrainingDocuments", "personTrainingDocuments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personTrainingDetails.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("trainingType.value", "trainingType");
		projections.put("personTrainingDetails.trainingSpecialization", "trainingSpecialization");
		projections.put("personTrainingDetails.organisationName", "organisationName");
		projections.put("personTrainingDetails.trainingStatus", "trainingStatus");
		projections.put("personTrainingDetails.fromDate", "fromDate");
		projections.put("personTrainingDetails.toDate", "toDate");
		projections.put("document.status", "document");
		projections.put("id", "id");
		// Each student's training list runs from the latest start date to the earliest.
		criteria.addOrder(Order.desc("personTrainingDetails.fromDate"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping is on person id and training record id, so each record is keyed by its own id,
		// not by its documents.
		proList.add(Projections.groupProperty("personTrainingDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PersonTrainingDetailsModel.class);
		List<PersonTrainingDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		details.forEach(item -> map.put(item.getId(), item));
		return map;
	}

	/**
	 * Gets the student Patent details
	 *
	 * @param studentIds the student ids
	 * @return the student Patent details
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public MultiMap patentDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personPatentDetails", "personPatentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personPatentDetails.patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
		// As with training, each attached research document adds a joined row for the same patent
		// record.
		criteria.createAlias("personPatentDetails.personResearchDocuments", "personResearchDocuments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personPatentDetails.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("personPatentDetails.patentType", "patentType");
		projections.put("patentTypeSM.id", "patentTypeSMId");
		projections.put("patentTypeSM.code", "patentTypeSMCode");
		projections.put("patentTypeSM.value", "patentTypeSMValue");
		projections.put("personPatentDetails.patentName", "patentName");
		projections.put("personPatentDetails.dateOfPatentFiled", "dateOfPatentFiled");
		projections.put("personPatentDetails.dateOfPatentAwarded", "dateOfPatentAwarded");
		projections.put("document.status", "documentStatus");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("personPatentDetails.dateOfPatentFiled"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personPatentDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PatentDetailsModel.class);
		List<PatentDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		details.forEach(item -> map.put(item.getId(), item));
		return map;
	}

	/**
	 * Gets the student Seminar details
	 *
	 * @param studentIds the student ids
	 * @return the student Seminar details
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public MultiMap seminarDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personSeminarDetails", "personSeminarDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personSeminarDetails.seminarType", "seminarType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personSeminarDetails.personResearchDocuments", "personResearchDocuments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personSeminarDetails.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seminarType.value", "seminarType");
		projections.put("personSeminarDetails.seminarName", "seminarName");
		projections.put("personSeminarDetails.conferenceType", "conferenceType");
		projections.put("personSeminarDetails.placeOfSeminar", "placeOfSeminar");
		projections.put("personSeminarDetails.fromDate", "fromDate");
		projections.put("personSeminarDetails.toDate", "toDate");
		projections.put("personSeminarDetails.organizedBy", "organizedBy");
		projections.put("document.status", "document");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("personSeminarDetails.fromDate"));
		// Seminar records without a name are excluded even when they are not deleted.
		criteria.add(Restrictions.isNotNull("personSeminarDetails.seminarName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personSeminarDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SeminarDetailsModel.class);
		List<SeminarDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		details.forEach(item -> map.put(item.getId(), item));
		return map;
	}

	@Override
	public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottmentApplyRule(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// An inner join here, together with the name filter below, limits results to students with
		// at least one opted service whose name contains "Hostel" (any case).
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
		criteria.createAlias("billHeaders","billHeaders",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders.billFeePlanRuleStages","billFeePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration","feeStageHeadConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId","feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule","feePlanRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan","feePlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId","feePlanservice",JoinType.LEFT_OUTER_JOIN);
		// These conditions sit on left-joined bill and fee-plan aliases, so rows where those joins
		// found nothing fail them. Only students with a SERVICE_PROVIDED bill whose fee plan's
		// service name contains "Hostel" (any case) are returned.
		criteria.add(Restrictions.ilike("feePlanservice.serviceName","%Hostel%"));
		criteria.add(Restrictions.eq("billHeaders.raiseBillType", RaiseBillType.SERVICE_PROVIDED));
		criteria.add(Restrictions.ilike("service.serviceName", "%Hostel%"));
		criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
		criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
		criteria.add(Restrictions.eq("personServiceOpteds.isDeleted", false));
		
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.isNull("hostelRoomAllotments.allotmentStatus"));
		// A bare ne() would drop students with no allotment row, because the left join leaves the
		// status null and SQL treats a comparison with null as unknown. The isNull branch keeps
		// them. Each joined allotment row is tested on its own, so a student whose only allotments
		// are CANCELLED is excluded.
		disjunction.add(Restrictions.ne("hostelRoomAllotments.allotmentStatus", AllotmentStatus.CANCELLED));
		criteria.add(disjunction);
		
		// Only the student's current period and section rows count, and only while the period is
		// not completed. Rows for earlier periods or sections are dropped.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("status", true));
		// Null means no id filter: every student meeting the other conditions is returned.
		if (studentIds != null) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		// Results come out with the earliest hostel opt-in first.
		criteria.addOrder(Order.asc("personServiceOpteds.fromDate"));

		
		// No distinct is applied. One row comes back per combination of joined admissions,
		// batches, bills, allotments and opted services, so a student can appear more than once.
		// The aliases must match the property names of WSHostelApplicationModel, because
		// aliasToBean sets fields by alias.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "studentId");
		projectionList.add(Projections.property("code"), "studentCode");
		projectionList.add(Projections.property("admissions.code"), "admissionId");
		projectionList.add(Projections.property("printName"), "studentName");
		projectionList.add(Projections.property("program.programName"), "program");
		projectionList.add(Projections.property("batch.batchName"), "batch");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodName"), "period");
		projectionList.add(Projections.property("intakeYear.value"), "intakeYear");
		projectionList.add(Projections.property("academicTerm.value"), "academicYear");
		projectionList.add(Projections.property("programGroup.groupName"), "programGroup");
		projectionList.add(Projections.property("section.sectionCode"), "section");
		projectionList.add(Projections.property("seatType.seatCode"), "seatType");
		projectionList.add(Projections.property("billHeaders.billStatus"), "billStatus");
		projectionList.add(Projections.property("personServiceOpteds.hostelDroolStatus"), "hostelStatus");
		projectionList.add(Projections.property("personServiceOpteds.fromDate"), "serviceOptInDate");
		projectionList.add(Projections.property("person.id"), "studentPersonId");
		projectionList.add(Projections.property("personServiceOpteds.id"), "serviceId");
		projectionList.add(Projections.property("gender.code"), "gender");
		
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationModel.class));
		return criteria.list();
	}

	@Override
	public WSNameValue findStudentSeatType(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// Only the active admission's seat configuration is read. Inactive admissions are ignored.
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.seatName", "value");
		projections.put("seatType.seatCode", "code");
		projections.put("seatType.id", "id");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		// uniqueResult returns null when no active admission matches. It throws if the student has
		// more than one active admission.
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public List<Student> getStudentScholarhips(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		// The inner join keeps only students with an awardee row. DISTINCT_ROOT_ENTITY below
		// collapses the repeated student rows the join produces, in memory.
		criteria.createAlias("scholarshipAwardees", "scholarshipAwardees", JoinType.INNER_JOIN);
		// A null or empty list skips the id filter and returns every student with at least one
		// scholarship award.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findStudentsMedicalHistory(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.INNER_JOIN);
		// A null or empty list skips the id filter and returns every student with a medical
		// history entry.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findSubWarden(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelSUbWarden", "hostelSUbWarden", JoinType.INNER_JOIN);
		// A null or empty list skips the id filter and returns every student linked to a
		// hostelSUbWarden row.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

/**
 * Repository for Student-centred queries. Each method builds a Hibernate Criteria from aliases and
 * restrictions, and most project the selected columns into a transfer model instead of loading
 * entities.
 */

    @Override
    @SuppressWarnings("unchecked")
    public List<WSHostelApplicationModel> findStudentHostelAlreadyAvailable(List<Long> studentIds) {
	Criteria criteria = getCriteria();
	criteria.createAlias("person", "person", JoinType.INNER_JOIN);
	criteria.createAlias("person.genderCSM","gender",JoinType.LEFT_OUTER_JOIN);
	// The inner joins drop students who have no opted service. The admission side uses left joins,
	// so a student without an admission still appears with a null program group and seat type.
	criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.INNER_JOIN);
	criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
			JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	// A null or empty list adds no id filter rather than matching nothing, so every student that
	// passes the hostel filters is returned.
	if (studentIds != null && !studentIds.isEmpty()) {
	    criteria.add(Restrictions.in("id", studentIds));
	}
	// This is a case-insensitive substring match, so any service whose name contains "hostel" in
	// any case qualifies.
	criteria.add(Restrictions.ilike("service.serviceName", "%Hostel%"));
	criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
	criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
	criteria.add(Restrictions.eq("personServiceOpteds.isDeleted",false));
	criteria.add(Restrictions.eq("personServiceOpteds.hostelDroolStatus", HostelDroolStatus.AVAILABLE));
	ProjectionList projectionList= Projections.projectionList();
	// The aliases must equal the bean property names on WSHostelApplicationModel, because
	// aliasToBean maps each column by its alias.
	projectionList.add(Projections.property("programGroup.groupName"), "programGroup");
	projectionList.add(Projections.property("seatType.seatCode"), "seatType");
	projectionList.add(Projections.property("gender.code"), "gender");
	projectionList.add(Projections.property("personServiceOpteds.hostelDroolStatus"), "hostelStatus");
	criteria.setProjection(projectionList);
	criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationModel.class));
	return executeCriteria(criteria);
    }

    /**
     * uniqueResult returns null when nothing matches and throws when more than one row matches.
     * When id is null the allotment filter is skipped, so the other filters alone must still
     * narrow the result to one row.
     */
    @Override
    public WSHostelApplicationModel findPersonServiceOpted(Long id) {
	Criteria criteria = getCriteria();
	criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
	// This inner join, together with the restrictions on personServiceOpteds, means the left join
	// above behaves as an inner join. Persons without an active, opted, non-deleted hostel service
	// give no row.
	criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
	criteria.add(Restrictions.ilike("service.serviceName", "%Hostel%"));
	criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
	criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
	criteria.add(Restrictions.eq("personServiceOpteds.isDeleted", false));
	if(id != null) {
	    criteria.add(Restrictions.eq("hostelRoomAllotments.id", id));
	}
	ProjectionList projectionList = Projections.projectionList();
	projectionList.add(Projections.property("personServiceOpteds.id"), "serviceId");
	criteria.setProjection(projectionList);
	criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationModel.class));
	return (WSHostelApplicationModel) criteria.uniqueResult();
    }

    /**
     * Returns null when no row matches and throws when several do. Both id and admId are optional
     * filters.
     */
    @Override
    public WSHostelRoomAvailable loderSeatType(Long id, Long admId) {
	Criteria criteria = getCriteria();
	criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("person.genderCSM","gender",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
		JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	if(id != null) {
	    criteria.add(Restrictions.eq("id", id));
	}
	if(admId != null) {
	    criteria.add(Restrictions.eq("admissions.id", admId));
	}
	// This restriction sits in the where clause, so the left join on admissions only keeps
	// students with an active admission.
	criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
	ProjectionList projectionList= Projections.projectionList();
	projectionList.add(Projections.property("programGroup.groupName"), "programGroup");
	projectionList.add(Projections.property("seatType.seatCode"), "seatName");
	projectionList.add(Projections.property("gender.code"), "gender");
	criteria.setProjection(projectionList);
	criteria.setResultTransformer(Transformers.aliasToBean(WSHostelRoomAvailable.class));
	criteria.list();
	return (WSHostelRoomAvailable) criteria.uniqueResult();
    }

    @Override
    public List<WSHostelRoomAvailable> downloadloderSeatType(List<Long> id) {
	Criteria criteria = getCriteria();
	criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("person.genderCSM","gender",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
		JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	// A null or empty list means no id filter, so every student with an active admission is
	// returned.
	if(id != null && id.size() > 0) {
	    criteria.add(Restrictions.in("id", id));
	}
	criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
	ProjectionList projectionList= Projections.projectionList();
	projectionList.add(Projections.property("programGroup.groupName"), "programGroup");
	projectionList.add(Projections.property("seatType.seatCode"), "seatName");
	projectionList.add(Projections.property("gender.code"), "gender");
	projectionList.add(Projections.property("id"), "id");
	projectionList.add(Projections.property("code"), "code");
	projectionList.add(Projections.property("printName"), "value");
	// Groups the result on the student id. This projection has no alias, so it is not mapped to a
	// bean property.
	projectionList.add(Projections.groupProperty("id"));
	criteria.setProjection(projectionList);
	criteria.setResultTransformer(Transformers.aliasToBean(WSHostelRoomAvailable.class));
	return criteria.list();
    }

    /**
     * Adds every returned student id to the caller's set, so ids must be a mutable, non-null set.
     * programIds is used as given.
     */
    @Override
    public MultiMap studentRepeatReportV1(List<Long> programIds, Set<Long> ids) {
	List<StudentEnrollmentStatusReportDetailModel> resultsTemp;
	Criteria criteria = getCriteria(ProgramBatchStudent.class);
	criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
	criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
	criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
	criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
	// Where clause
	criteria.add(Restrictions.in("program.id", programIds));
	// Only program-batch rows that are both the current period and the current section are
	// reported.
	criteria.add(Restrictions.eq("isCurrentPeriod", true));
	criteria.add(Restrictions.eq("isCurrentSection", true));

	// Projections and transformation to model
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	projections.put("program.id", "programId");
	projections.put("batch.id", "batchId");
	projections.put("admission.id", "admissionId");
	projections.put("student.id", "studentId");
	projections.put("program.id", "programId");
	projections.put("student.id", "studentId");
	projections.put("student.code", "studentCode");
	projections.put("student.firstName", "firstName");
	projections.put("student.lastName", "lastName");
	projections.put("admission.admissionDate", "admissionDate");
	projections.put("admission.activeStatus", "admissionStatus");
	DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
	resultsTemp = executeCriteria(criteria);
	// MultiValueMap collects values instead of replacing them, so a student with several current
	// rows keeps all of them under the same key.
	MultiMap map = new MultiValueMap();
	resultsTemp.forEach(row -> {
		map.put(row.getStudentId(), row);
		ids.add(row.getStudentId());
	});
	return map;
    }

    /**
     * Each result row holds a row count and a student id, grouped per student. feeReportModel must
     * be non-null, and getAllStudent must be non-null because it is unboxed.
     */
    @Override
    @SuppressWarnings({ "unchecked" })
    public List<Long> findStudentCountByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReportModel,
	    DataListCriteria dataListCriteria) {

	Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
	criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);

	criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

	criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

	// Filter should check for only active student or all student
	if (!feeReportModel.getAllStudent()) {
	    criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
	    // exitDate refers to the ProgramBatchStudent root, not to the admission.
	    criteria.add(Restrictions.isNull("exitDate"));

	    Conjunction conjuction = Restrictions.conjunction();
	    conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
	    conjuction.add(Restrictions.eq("admission.activeStatus", true));

	    criteria.add(conjuction);
	}

	// This flag records whether the "batch" alias already exists. Hibernate rejects a second alias
	// with the same name, so every later filter that needs batch must check the flag first.
	Boolean batchJoinApplied = false;
	// IntakeYear
	if (feeReportModel.getIntakeYear() != null) {
	    criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
	    batchJoinApplied = true;
	}

	// Filter for Seat
	if (feeReportModel.getSeatId() != null) {
	    criteria.createAlias("admission.programBatchSeatConfiguration", "progBatchSeatConfigs",
		    JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("progBatchSeatConfigs.id", feeReportModel.getSeatId()));
	}

	// Filter for Program
	if (feeReportModel.getProgramId() != null) {
	    if (!batchJoinApplied) {
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		batchJoinApplied = true;
	    }
	    criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
	}

	// Filter for Batch
	if (feeReportModel.getBatchId() != null) {
	    // The program branch above may already have created the alias and set the flag.
	    if (!batchJoinApplied) {
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    }
	    criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
	}

	// Filter based on AcademyLocation
	if (feeReportModel.getAcademyLocationIds() != null && feeReportModel.getAcademyLocationIds().size() > 0) {
	    criteria.add(Restrictions.in("admission.academyLocation.id", feeReportModel.getAcademyLocationIds()));
	}

	// The term is matched case-insensitively anywhere in first, middle, last or print name, or in
	// the code. A match on any one field is enough.
	if (StringUtils.isNotBlank(feeReportModel.getStudentName())) {
	    Disjunction nameDisjunction = Restrictions.disjunction();
	    nameDisjunction.add(
		    Restrictions.ilike("student.firstName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("student.middleName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("student.lastName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("student.printName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("student.code", feeReportModel.getStudentName(), MatchMode.ANYWHERE));
	    criteria.add(nameDisjunction);
	}

	// A null dataListCriteria means no pagination, so all grouped rows are returned.
	if (dataListCriteria != null) {
	    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	}

	criteria.addOrder(Order.asc("student.printName"));
	criteria.addOrder(Order.asc("student.code"));

	ProjectionList projectionList = Projections.projectionList();
	projectionList.add(Projections.rowCount());
	projectionList.add(Projections.groupProperty("student.id"));

	criteria.setProjection(projectionList);
	return executeCriteria(criteria);
    }

    /**
     * studentIds is passed directly to the in restriction. Rows are returned as maps carrying the
     * aliases set below.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Map> findCurrentProgramBatchSectionOfStudentByStudentIds(Set<Long> studentIds,
	    ReceiptHeaderParameters receiptHeaderParameters) {
	Criteria criteria = getCriteria(Student.class);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
		JoinType.LEFT_OUTER_JOIN);

	// Filter based on studentId
	criteria.add(Restrictions.in("id", studentIds));

	// The program id parameter is a comma-separated string, so "12,15" becomes [12, 15]. Each
	// piece goes straight to new Long, so a blank piece, a space or a non-digit throws
	// NumberFormatException.
	String programId = receiptHeaderParameters.getProgramId();
	if (StringUtils.isNotBlank(programId)) {
	    ArrayList<Long> list = new ArrayList<Long>(0);
	    for (String s : programId.split(",")) {
		list.add(new Long(s));
	    }
	    criteria.add(Restrictions.in("program.id", list));
	}

	// ExitDate must be empty
	criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

	// isPeriodCompleted must be false
	criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

	// Projection
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	projections.put("id", "studentId");
	projections.put("program.id", "programId");
	projections.put("program.programNameToBePrint", "programName");
	projections.put("program.programShortName", "programShortName");
	projections.put("batch.id", "batchId");
	projections.put("batch.batchName", "batchName");
	projections.put("section.id", "sectionId");
	projections.put("section.sectionCode", "sectionCode");
	projections.put("admissions.admissionDate", "admissionDate");
	projections.put("programBatchPeriodConfiguration.id", "programPeriodId");
	projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
	projections.put("programGroup.id", "programGroupId");
	projections.put("program.modeOfDelivery", "modeOfDelivery");
	projections.put("program.registrationType", "registrationType");
	DAOUtil.createProjection(criteria, projections);
	return executeCriteria(criteria);
    }

    /**
     * Every filter is optional, and when all are null every student is returned. Joining the
     * admission and program-batch collections repeats a student once per joined row.
     * DISTINCT_ROOT_ENTITY removes those repeats in memory, after the SQL has run.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Student> findDataForOtherInformationLoader(Long programId, Long batchId, Long periodId, Long sectionId) {
	Criteria criteria = this.getCriteria(Student.class);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

	if (programId != null) {
	    criteria.add(Restrictions.eq("program.id", programId));
	}
	if (batchId != null) {
	    criteria.add(Restrictions.eq("batch.id", batchId));
	}
	if (periodId != null) {
	    criteria.add(Restrictions.eq("period.id", periodId));
	}
	if (sectionId != null) {
	    criteria.add(Restrictions.eq("section.id", sectionId));
	}

	criteria.addOrder(Order.asc("printName"));
	criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	return executeCriteria(criteria);
    }

    /**
     * createCriteria with a join type builds sub-criteria for each path. The restrictions keep
     * only the current, incomplete period and section. The batch here comes from the period
     * configuration, not from the admission.
     */
    @Override
    public List<ProgramBatchSeatConfigurationModel> findCurrentMappedProgramBatchSeatByStudentId(Long studentId) {
	Criteria criteria = this.getCriteria();
	criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
		JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration",
		"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

	// These flags together select the one program-batch row the student is in now. A student with
	// no such row returns an empty list.
	criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
	criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
	criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
	criteria.add(Restrictions.eq("id", studentId));

	Map<String, String> projections = DAOUtil.getProjectionInstance();
	projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
	projections.put("program.id", "programId");
	projections.put("seatType.id", "seatTypeId");
	projections.put("batch.id", "batchId");
	projections.put("batch.batchName", "batchName");
	projections.put("program.programName", "programName");
	projections.put("seatType.seatCode", "seatType");
	Projections.projectionList();
	DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);
	return executeCriteria(criteria);
    }

/**
 * Hibernate Criteria queries over Student. The class-level annotation makes every public method
 * run inside a Spring transaction.
 */

    /**
     * Find Student Details By Student Id and Student Email.
     */
    @Override
    public SingUpEnquiryStudeDetailsModel findStudentDetailsByIdAndEmail(final String studentEmailId, final String studentId) {
        final Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "primaryCitizenship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
        // studentId is compared with the student code, not the numeric id.
        criteria.add(Restrictions.eq("code", studentId));
        // A blank email drops the email condition, so the lookup is by code alone.
        if (StringUtils.isNotBlank(studentEmailId)) {
            criteria.add(Restrictions.eq("emailId", studentEmailId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("salutation.salutationName", "salutation");
        projections.put("person.firstName", "firstname");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        projections.put("person.isPermanentResident", "isPermanentResident");
        projections.put("person.isAsylumSeeker", "isAsylumSeeker");
        projections.put("person.areYouRefugee", "areYouRefugee");
        projections.put("person.birthDate", "birthOfDate");
        projections.put("person.birthDate", "birthOfDate");
        projections.put("primaryCitizenship.value", "primaryCitizensip");
        projections.put("secondaryCitizenship.value", "secondaryCitizenship");
        projections.put("IDType.idTypeName", "idType");
        projections.put("person.nationalID", "idNumber");
        projections.put("person.emailId", "emailAddress");
        projections.put("person.mobileCountryCode", "mobileCountryCode");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");
        projections.put("person.alternateMobileNo", "alternateMobileNo");
        projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("person.isAdult", "isAdult");
        projections.put("genderCSM.value", "gender");
        projections.put("person.idNumberSecond", "idNumberSecond");
        DAOUtil.transformResultListToBeanClass(criteria, projections, SingUpEnquiryStudeDetailsModel.class);
        // The alias joins, admissions in particular, can yield several rows for one student.
        // Capping at one row keeps uniqueResult from seeing more than one.
        criteria.setMaxResults(1);
        // Returns null when no undeleted student has this code, and email if one is given.
        return (SingUpEnquiryStudeDetailsModel) criteria.uniqueResult();
    }

    /**
     * Get student email Id based on student
     */
    @Override
    public List<String> findEmailIdByStudentIds(List<Long> studentIds, Boolean isEventTriggerInPrimaryEmailId) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("id", studentIds));
        // The Boolean is unboxed here and must not be null. True selects the primary email and
        // false the alternate one.
        if (isEventTriggerInPrimaryEmailId) {
            criteria.setProjection(Projections.property("person.emailId"));
        } else {
            criteria.setProjection(Projections.property("person.alternateEmailId"));
        }
        // Holds one entry per matched student, not in the order of studentIds. A student whose
        // chosen email column is empty gives a null entry. The inner join leaves out students with
        // no person.
        return criteria.list();
    }

    /**
     * Find Student Mother
     */
    @Override
    public List<ParentDetailModel> findStudentMother(List<Long> studentIds) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        // This restriction is on the outer-joined relationship, so a student with no MOTHER
        // relationship produces no row at all.
        criteria.add(Restrictions.eq("personRelationships.relationship", Relationship.MOTHER));
        // A null or empty list means no id filter, and mothers of all students are returned.
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in("id", studentIds));
        }
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
        Map<String, String> proj = DAOUtil.getProjectionInstance();
        proj.put("id", "studentId");
        proj.put("relatedPerson.firstName", "firstName");
        proj.put("relatedPerson.lastName", "lastName");
        proj.put("personRelationships.relationship", "relationShip");
        // Ordering by student id keeps the rows of one student together when that student has
        // several mother relationships.
        criteria.addOrder(Order.asc("id"));
        DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Find Students for Enrollment
     */
    @Override
    public List<Student> findStudentsForEnrollment(Long programId, Long batchId, Long periodId) {
        final Criteria criteria = getCriteria();
        // These createAlias calls use inner joins, so students without an admission, batch row,
        // batch, program or period are never returned.
        criteria.createAlias("admissions", "admissions");
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents");
        criteria.createAlias("person", "person");
        criteria.createAlias("programBatchStudents.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period");
        // Only batch rows the student has not exited count.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        // Each null argument drops its own filter. All three null gives every active student with
        // an active admission.
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("admissions.activeStatus", true));
        // No distinct transformer is set, so a student matching through several batch rows can
        // appear more than once.
        return criteria.list();
    }

    /**
     * Find student ids, or admission ids, matching the given filter parameters
     */
    @Override
    public List<Long> findStudentIds(Map<String, Object> paramMap, List<Long> alIds, List<Long> statusIds,
                                     Boolean isStudent) {
        // Every join is outer, so filters that are not supplied never drop a student.
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.studentCourseEnrollments", "studentCourseEnrollments",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        if (paramMap.get("ADMISSION_NUMBER") != null) {
            criteria.add(Restrictions.ilike("admissions.code", "%" + paramMap.get("ADMISSION_NUMBER") + "%",
                    MatchMode.ANYWHERE));
        }
        // Id filters go through toString and Long.valueOf. Any value that is not numeric throws
        // NumberFormatException.
        if (paramMap.get("ACADEMIC_TERM") != null) {
            criteria.add(Restrictions.eq("academicTerm.id", Long.valueOf(paramMap.get("ACADEMIC_TERM").toString())));
        }
        if (paramMap.get("INTAKE_YEAR") != null) {
            criteria.add(Restrictions.eq("intakeYear.id", Long.valueOf(paramMap.get("INTAKE_YEAR").toString())));
        }
        if (paramMap.get("PROGRAM_CATEGORY") != null) {
            criteria.add(Restrictions.eq("programCategory.id",
                    Long.valueOf(paramMap.get("PROGRAM_CATEGORY").toString())));
        }
        if (paramMap.get("PROGRAM_GROUP") != null) {
            criteria.add(Restrictions.eq("programGroup.id", Long.valueOf(paramMap.get("PROGRAM_GROUP").toString())));
        }
        if (paramMap.get("PROGRAM_NAME") != null) {
            criteria.add(Restrictions.eq("program.id", Long.valueOf(paramMap.get("PROGRAM_NAME").toString())));
        }
        if (paramMap.get("BATCH_NAME") != null) {
            criteria.add(Restrictions.eq("batch.id", Long.valueOf(paramMap.get("BATCH_NAME").toString())));
        }
        if (paramMap.get("PERIOD_NAME") != null) {
            criteria.add(Restrictions.eq("period.id", Long.valueOf(paramMap.get("PERIOD_NAME").toString())));
        }

        if (paramMap.get("SEAT_TYPE") != null) {
            criteria.add(Restrictions.eq("seatType.id", Long.valueOf(paramMap.get("SEAT_TYPE").toString())));
        }
        if (paramMap.get("COURSE_NAME") != null) {
            criteria.add(Restrictions.eq("course.id", Long.valueOf(paramMap.get("COURSE_NAME").toString())));
        }

        if (paramMap.get("SECTION") != null) {
            criteria.add(Restrictions.eq("section.id", Long.valueOf(paramMap.get("SECTION").toString())));
        }
        // STATUS and ADMISSION_STATUS are bound as given. The map value must already have the
        // property's type.
        if (paramMap.get("STATUS") != null) {
            criteria.add(Restrictions.eq("status", paramMap.get("STATUS")));
        }
        if (paramMap.get("ADMISSION_STATUS") != null) {
            criteria.add(Restrictions.eq("admissions.activeStatus", paramMap.get("ADMISSION_STATUS")));
        }
        if (paramMap.get("PHONE_NO") != null) {
            criteria.add(Restrictions.eq("person.phoneNo", paramMap.get("PHONE_NO")));
        }
        if (paramMap.get("EMAIL_ID") != null) {
            // Matched case-insensitively as a substring of the person's email.
            criteria.add(Restrictions.ilike("person.emailId", paramMap.get("EMAIL_ID").toString(), MatchMode.ANYWHERE));
        }
        if (paramMap.get("GENDER") != null) {
            criteria.add(Restrictions.eq("genderCSM.id", Long.valueOf(paramMap.get("GENDER").toString())));
        }
        if (paramMap.get("ADVISOR_ID") != null) {
            criteria.add(Restrictions.eq("advisorId.id", Long.valueOf(paramMap.get("ADVISOR_ID").toString())));
        }
        // Both date bounds are inclusive and must be Date values. Either one can be given alone.
        if (paramMap.get("ADMISSION_FROM_DATE") != null) {
            criteria.add(Restrictions.ge("admissions.admissionDate", paramMap.get("ADMISSION_FROM_DATE")));
        }
        if (paramMap.get("ADMISSION_TO_DATE") != null) {
            criteria.add(Restrictions.le("admissions.admissionDate", paramMap.get("ADMISSION_TO_DATE")));
        }
        if (paramMap.get("ACADEMY_LOCATION_ID") != null) {
            criteria.add(Restrictions.eq("academyLocation.id", Long.valueOf(paramMap.get("ACADEMY_LOCATION_ID").toString())));
        }
        if (paramMap.get("RELIGION_ID") != null) {
            criteria.add(Restrictions.eq("religion.id", Long.valueOf(paramMap.get("RELIGION_ID").toString())));
        }
        if (paramMap.get("CASTE_CATERGORY_ID") != null) {
            criteria.add(Restrictions.eq("castCategory.id", Long.valueOf(paramMap.get("CASTE_CATERGORY_ID").toString())));
        }
        if (paramMap.get("STUDENT_ID") != null) {
            criteria.add(Restrictions.eq("code", paramMap.get("STUDENT_ID")));
        }
        // A null or empty statusIds list leaves student status unfiltered.
        if (statusIds != null && statusIds.size() > 0) {
            criteria.add(Restrictions.in("studentStatus.id", statusIds));
        }
        // Always applied, unlike the map filters. Only students linked to one of the given academy
        // locations are returned.
        criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", alIds));
        // On the outer join a student with no batch row also has a null exitDate, so such students
        // pass this check.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        // Null or false returns admission ids instead of student ids. Distinct removes the repeats
        // caused by the joins.
        if (isStudent != null && Boolean.TRUE.equals(isStudent)) {
            criteria.setProjection(Projections.distinct(Projections.property("id")));
        } else {
            criteria.setProjection(Projections.distinct(Projections.property("admissions.id")));
        }
        return criteria.list();
    }

    @Override
    public Student getStudentByCode(String code) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // Matches the code among students with an active admission. More than one distinct student
        // makes uniqueResult throw NonUniqueResultException, and no match returns null.
        criteria.add(Restrictions.eq("code", code));
        criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
        return (Student) criteria.uniqueResult();
    }

    @Override
    public List<NameValueModel> getExpireStudents() {
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        // Only active students with an active admission are checked for expiry.
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        // Formatting and re-parsing with a date-only pattern truncates now to midnight in the
        // default time zone. A run at 15:30 compares against 00:00 of the same day, so a validTill
        // from earlier today does not count as expired.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateWithoutTime = null;
        try {
            dateWithoutTime = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            log.error(e.getMessage());
        }
        // If parsing fails, the cutoff falls back to the current instant with its time of day.
        if (dateWithoutTime == null) {
            criteria.add(Restrictions.lt("person.validTill", new Date()));
        } else {
            criteria.add(Restrictions.lt("person.validTill", dateWithoutTime));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // Each row carries the student id in id and the admission id in secondId. A student with
        // several active admissions gives several rows.
        projections.put("id", "id");
        projections.put("admission.id", "secondId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public ElectionUserModel getElectionStudentDetail(Long userId) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("person.mobileCountryCode"), "mobileCountryCode");
        projectionList.add(Projections.property("person.mobileNumber"), "mobileNumber");
        projectionList.add(Projections.property("person.emailId"), "emailId");
        projectionList.add(Projections.property("program.id"), "progId");
        projectionList.add(Projections.property("program.programNameToBePrint"), "progName");
        projectionList.add(Projections.groupProperty("id"));
        // These filters pick the current, unfinished, unexited batch row. uniqueResult throws if
        // more than one row remains for the student.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        // userId is compared with the student id.
        criteria.add(Restrictions.eq("id", userId));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(ElectionUserModel.class));
        return (ElectionUserModel) criteria.uniqueResult();
    }

    @Override
    public Map<Long, Student> findStudentIdsByProgramBatchSeatTypeId(Set<Long> pbstIds) {
        // Statuses that count as already enrolled in a payment plan. The same list feeds both the
        // subquery and the outer-join condition below.
        List<EnrollmentStatus> enrollmentStatus = new ArrayList<>(0);
        enrollmentStatus.add(EnrollmentStatus.ENROLLED);
        enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
        enrollmentStatus.add(EnrollmentStatus.APPROVED);
        /* Ids of students that have a payment plan enrollment in one of the statuses above */
        DetachedCriteria query = DetachedCriteria.forClass(StudentPaymentPlanEnrollment.class);
        query.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
        // Projects only student ids for use in the NOT IN check on the outer query.
        query.setProjection(Projections.property("student.id"));
        /*
         * Find students by these conditions:
         *   1. student is active
         *   2. student admission is active
         *   3. admission's programBatchSeatConfiguration is one of the given ids
         *   4. student has no payment plan enrollment in one of the statuses above
         */
        final Criteria criteria2 = getCriteria();
        criteria2.createAlias("studentPaymentPlanEnrollment", "studentPaymentPlanEnrollment", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
        criteria2.add(Restrictions.eq("status", Boolean.TRUE));
        criteria2.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
        // Students whose admission has no seat configuration in pbstIds are excluded, despite the
        // outer join.
        criteria2.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
        // Removes every student that has at least one payment plan enrollment in ENROLLED,
        // STUDENT_ENROLLED or APPROVED. The subquery returns ids, not rows, so this holds even
        // when another of the student's enrollments has a different status.
        criteria2.add(Property.forName("id").notIn(query));
        // The outer join gives a null status for students with no payment plan enrollment at all.
        // The isNull branch keeps them, so they count as not yet enrolled.
        criteria2.add(Restrictions.or(Restrictions.isNull("studentPaymentPlanEnrollment.enrollmentStatus"),
                Restrictions.not(Restrictions
                        .in("studentPaymentPlanEnrollment.enrollmentStatus", enrollmentStatus))));

        // The collection joins repeat a Student once per admission and enrollment row. This
        // collapses them to one instance per student in memory.
        criteria2.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        List<Student> listOfMap = executeCriteria(criteria2);
        // The map is keyed by student id, so an id seen twice keeps only the last entry. An empty
        // id set or no match gives an empty map.
        Map<Long, Student> studentList = new HashMap<>(0);
        for (Student map : listOfMap) {
            studentList.put(map.getId(), map);
        }
        return studentList;
    }

    @Override
    public List<ElectionUserModel> getStudentDetailForVoterPool() {
        Criteria criteria = getCriteria();
        // The joins are left outer, but the programBatchStudents filters below need non-null
        // values, so students with no matching current row drop out anyway.
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // No join type is given, so this is an inner join: a programBatchStudents row without a
        // seat configuration removes the student from the voter pool.
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration");

        ProjectionList projectionList = Projections.projectionList();
        // The aliases must match ElectionUserModel property names; renaming one leaves that bean
        // property unset.
        projectionList.add(Projections.property("person.id"), "id");
        projectionList.add(Projections.property("person.emailId"), "emailId");
        projectionList.add(Projections.property("program.id"), "progId");
        projectionList.add(Projections.property("code"), "userCode");
        projectionList.add(Projections.property("batch.id"), "batchId");
        projectionList.add(Projections.property("programBatchSeatConfiguration.id"), "pbscId");
        projectionList.add(Projections.property("admissions.id"), "admissionId");

        // Adds GROUP BY on the student id; the other projected columns are neither grouped nor
        // aggregated.
        projectionList.add(Projections.groupProperty("id"));

        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // Only the row for the current period and current section that is not completed and has no
        // exit date counts as enrolment.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

        criteria.setProjection(projectionList);
        // Each result row becomes an ElectionUserModel through its setters, not a Student entity.
        criteria.setResultTransformer(Transformers.aliasToBean(ElectionUserModel.class));
        return criteria.list();
    }

    @Override
    public List<Student> findAllForWMS(Date wMSLastSentDate) {
        Criteria criteria = getCriteria();
        // Inner joins: students lacking an admission, a programBatchStudents row or a person are
        // never sent.
        criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN); //INNER JOIN
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN); //INNER JOIN
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.INNER_JOIN); //INNER JOIN
        criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);

        //Filter by : Currently present in program batch and His last period and last section of program batch is current
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate")); //Only currently studying students and their sub-entities

        // A null date means a full export with no change filter.
        if (wMSLastSentDate != null) {
            Disjunction lastUpdatedDisjunction = Restrictions.disjunction();
            // Strictly greater than, so a record stamped exactly at the last send time is not
            // resent. Changes to batch, program or other joined data do not count as updates.
            lastUpdatedDisjunction.add(Restrictions.gt("person.lastUpdate", wMSLastSentDate))
                    .add(Restrictions.gt("address.lastUpdate", wMSLastSentDate));
            criteria.add(lastUpdatedDisjunction);
        }
        List<String> addressTypeList = new ArrayList<>();
        addressTypeList.add("PRMNT");
        addressTypeList.add("CRNT");
        // Keeps permanent and current addresses. The isNull branch keeps people with no address
        // rows at all, whose outer-joined addressType is null, and addresses without a type.
        Disjunction nameDisjunction = Restrictions.disjunction();
        nameDisjunction.add(Restrictions.in("addressType.code", addressTypeList))
                .add(Restrictions.isNull("addressType.code"));
        criteria.add(nameDisjunction);
        // The collection joins return one SQL row per address and enrolment row; this collapses
        // them in memory to one entity per root.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<Staff> findAllEmployeeForWMS(Date wMSLastSentDate) {
        // Same shape as findAllForWMS but for active, non-deleted Staff. There is no enrolment
        // filter.
        Criteria criteria = getCriteria(Staff.class);

        criteria.createAlias("person", "person", JoinType.INNER_JOIN); //INNER JOIN
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        if (wMSLastSentDate != null) {
            Disjunction lastUpdatedDisjunction = Restrictions.disjunction();
            lastUpdatedDisjunction.add(Restrictions.gt("person.lastUpdate", wMSLastSentDate))
                    .add(Restrictions.gt("address.lastUpdate", wMSLastSentDate));
            criteria.add(lastUpdatedDisjunction);
        }
        List<String> addressTypeList = new ArrayList<>();
        addressTypeList.add("PRMNT");
        addressTypeList.add("CRNT");
        Disjunction nameDisjunction = Restrictions.disjunction();
        nameDisjunction.add(Restrictions.in("addressType.code", addressTypeList))
                .add(Restrictions.isNull("addressType.code"));
        criteria.add(nameDisjunction);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List<Map> findAllExistingStudentDetailsForApplicant(Long studentId, String nationalId, String emailId, String contactNo,
                                                               String studentName, String externalSysRefOne) {
        // With no search input, return an empty list rather than a query that would match every
        // student.
        if (studentId == null && StringUtils.isBlank(nationalId) && StringUtils.isBlank(emailId)
                && StringUtils.isBlank(contactNo) && StringUtils.isBlank(studentName)
                && StringUtils.isBlank(externalSysRefOne)) {
            return Collections.emptyList();
        }
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration",
                "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // Search by studentId
        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        // Search by national id or external reference
        if (StringUtils.isNotBlank(nationalId) && StringUtils.isNotBlank(externalSysRefOne)) {
            criteria.add(Restrictions.or(
                    Restrictions.eq("person.nationalID", nationalId),
                    Restrictions.eq("person.externalSysRefOne", externalSysRefOne)));
        } else {
            if (StringUtils.isNotBlank(nationalId)) {
                criteria.add(Restrictions.eq("person.nationalID", nationalId));
            }
            if (StringUtils.isNotBlank(externalSysRefOne)) {
                criteria.add(Restrictions.eq("person.externalSysRefOne", externalSysRefOne));
            }
        }
        // Search by student person emailID

        if (StringUtils.isNotBlank(emailId)) {
            criteria.add(Restrictions.eq("person.emailId", emailId));
        }
        // Search by student person mobile number
        if (StringUtils.isNotBlank(contactNo)) {
            criteria.add(Restrictions.eq("person.mobileNumber", contactNo));
        }
        // Search by student name
        if (StringUtils.isNotBlank(studentName)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // Case-insensitive substring match on any of the four name fields. These are the
            // root's own properties, while the projection reads the person's.
            nameDisjunction.add(Restrictions.ilike("firstName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("middleName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("lastName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("printName", studentName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // Newest admission first, so when a student has several admissions their latest rows come
        // first.
        criteria.addOrder(Order.desc("admissions.id"));

        // Keys are property paths and values are the result keys. Each result is a Map, one per
        // joined row, not per student.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("person.emailId", "primaryeEmailId");
        projections.put("person.mobileNumber", "cellNo");
        projections.put("person.nationalID", "nationalId");
        projections.put("person.externalSysRefOne", "externalSysRefOne");
        projections.put("person.id", "personId");
        projections.put("admissions.code", "admissionID");
        projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
        projections.put("status", "status");

        projections.put("batch.batchName", "batch");
        projections.put("seatType.seatName", "seatType");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("admissions.activeStatus", "admissionStatus");

        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findCurrentProgramBatchSectionOfStudentByMultipleStudentId(List<Long> personIds) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        // The ids are compared with the student id. There is no current-period or current-section
        // filter, so a student can return one row per open, unexited enrolment row.
        criteria.add(Restrictions.in("id", personIds));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "studentId");
        projections.put("program.id", "programId");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("program.programShortName", "programShortName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("admissions.admissionDate", "admissionDate");
        projections.put("programBatchPeriodConfiguration.id", "programPeriodId");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("programGroup.id", "programGroupId");
        projections.put("program.modeOfDelivery", "modeOfDelivery");
        projections.put("program.registrationType", "registrationType");
        DAOUtil.createProjection(criteria, projections);

        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findCurrentProgramBatchSectionOfSRStudentByStudentId(Long studentId) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        // Same joins and filters as the multi-student lookup, narrowed to one student and fewer
        // projected ids.
        criteria.add(Restrictions.eq("id", studentId));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id", "programId");
        projections.put("section.id", "sectionId");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("admissions.id", "admissionId");
        projections.put("batch.id", "batchId");
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List<Map> findStudentDetailsByNationalId(String studentNameOrCode, Long studentId, List<Long> programBatchSeatConfigIds,
                                                    String ids, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents,
                                                    Boolean status, Boolean admissionStatus, DataListCriteria dataListCriteria, List<Long> academyLocationIdList,
                                                    Boolean isInactive) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
        // The location filter is applied here and again further down on the same column; both
        // produce the same restriction.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        // Any non-null value adds the filter, even an empty string, which becomes "%%". Characters
        // % and _ in the input act as wildcards. Code, print name and national id are ORed.
        if (null != studentNameOrCode) {
            criteria.add(Restrictions.or(new Criterion[]{
                    Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
                    Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%")),
                    Restrictions.disjunction().add(Restrictions.ilike("person.nationalID", "%" + studentNameOrCode + "%"))}));
        }
        List<Long> list = null;
        if (ids != null) {
            // The string is converted by DAOUtil into ids matched against the student id.
            list = DAOUtil.StringConvertToListValues(ids);
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.in("id", list));
            criteria.add(nameDisjunction);
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        // Precedence: isInactive=TRUE returns inactive students and skips the current-enrolment
        // filter. Otherwise, the current-enrolment filter applies unless allStudents is TRUE.
        if (Boolean.TRUE.equals(isInactive)) {
            criteria.add(Restrictions.eq("status", Boolean.FALSE));
        } else if (allStudents == null || !allStudents) {
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        }
        // Added on top of the branch above. With isInactive=TRUE and status=TRUE the two
        // conditions contradict and nothing matches.
        if (status != null) {
            criteria.add(Restrictions.eq("status", status));
        }
        if (admissionStatus != null) {
            criteria.add(Restrictions.eq("admissions.activeStatus", admissionStatus));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        // These joins are created only when a term filter is requested, so the base query does not
        // carry them.
        if (academicTermId != null) {
            criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                    JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        // A null or empty list means no seat-configuration filter.
        if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
            criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
        }
        criteria.addOrder(Order.asc("person.printName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        projections.put("academyLocation.id", "academyLocationId");
        // Address columns come from an outer join over all of a person's addresses. A student with
        // several addresses, admissions or enrolment rows yields one Map per combination.
        projections.put("address.addressText", "addressText");
        projections.put("address.primaryeEmailId", "primaryeEmailId");
        projections.put("address.alternateEmailId", "alternateEmailId");
        projections.put("address.cellNo", "cellNo");
        projections.put("person.id", "personId");
        projections.put("admissions.id", "admissionID");
        projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
        projections.put("advisorId.printName", "advisorName");
        projections.put("status", "status");
        ProjectionList projectionList = Projections.projectionList();
        // Paging, when requested, applies to those joined rows, not to distinct students.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public List<String> findNationalIds(String nationalId, String query) {
        // Queries Person directly; it is not limited to people who are students.
        Criteria criteria = getCriteria(Person.class);
        criteria.add(Restrictions.isNotNull("nationalID"));
        // Both filters are case-insensitive substring matches combined with AND, so a value must
        // contain both inputs. Blank inputs are ignored.
        if (StringUtils.isNotBlank(nationalId)) {
            criteria.add(Restrictions.ilike("nationalID", nationalId, MatchMode.ANYWHERE));
        }
        if (StringUtils.isNotBlank(query)) {
            criteria.add(Restrictions.ilike("nationalID", query, MatchMode.ANYWHERE));
        }
        // Distinct national ids only, null excluded above, in ascending order, returned as plain
        // strings.
        criteria.setProjection(Projections.distinct(Projections.projectionList().add(Projections.property("nationalID"), "nationalID")));
        criteria.addOrder(Order.asc("nationalID"));
        return executeCriteria(criteria);
    }

/**
 * Query methods that build Hibernate criteria for students, admissions and related records,
 * and map the results to model or transfer objects.
 */

	@Override
	public List<WSNameValue> getLocationByAcademyLocationId(Long academyLocationId){
		List<WSNameValue> dataList = new ArrayList<>();
		Criteria criteria = this.getCriteria(AcademyLocation.class);
		// The default inner join drops academy locations that have no location.
		criteria.createAlias("location", "location");
		// A null id skips the filter and returns the location of every academy location.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("id", academyLocationId));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("location.locationName"));
		proList.add(Projections.property("location.id"));
		criteria.setProjection(proList);
		List<Object[]> resultList = criteria.list();
		WSNameValue wsNameValue = null;
		for(Object[] resultRow : resultList) {
			wsNameValue = new WSNameValue();
			// The row indexes follow the projection order: 0 is the location name and 1 is its id.
			wsNameValue.setId((Long)resultRow[1]);
			wsNameValue.setValue(resultRow[0].toString());
			dataList.add(wsNameValue);
		}
		return dataList;
	}

	/**
	 * A null or empty id list skips that filter. periodIds takes no part in the query.
	 */
	@Override
	public List<StudentApplyHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForApplyHold1(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> seatTypeIds) {
		Criteria criteria = this.getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// Admissions are left-joined, but the inner joins and restrictions that follow require an
		// active admission with a current program batch row. Students without one therefore never
		// appear.
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "progBatchSeatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType",JoinType.INNER_JOIN);

		if(programIds!=null && !programIds.isEmpty()){
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if(batchIds!=null && !batchIds.isEmpty()){
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if(seatTypeIds!=null && !seatTypeIds.isEmpty()){
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}
		// A student is listed only while current in period and section, with an active admission,
		// active status, no inactive reason, no exit date and not deleted. Each matching program
		// batch row yields one result row.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("program.programCode", "programCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentApplyHoldLoaderModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentApplyHoldLoaderModel> fetchTheStudentsForStudentUpdateByImportUtilityForApplyHold1(Long academyLocationId){
		Criteria criteria = this.getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// The sub-criteria returned here are not kept. The calls serve only to join and to name
		// the alias used in the projections below.
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType",JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// This location filter is added unconditionally, unlike the optional filters in the other
		// finders, so callers must pass the location id.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("program.programCode", "programCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentApplyHoldLoaderModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSExistingStudentFSBData> findExistingStudentFSB(String nationalId, String studentCode,String emailAddress){
		// The root is Admission, so a student with several admissions yields one row per
		// admission.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Lookup tables are left-joined so that a missing salutation, nationality or similar value
		// gives a null id instead of dropping the student.
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);			
			
		// Each null argument drops its filter. With all three null, every admission with a student
		// and person is returned.
		if(nationalId != null) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}
		if(studentCode!=null) {
			criteria.add(Restrictions.eq("student.code", studentCode));
		}
		if(emailAddress!=null) {
			criteria.add(Restrictions.eq("person.emailId", emailAddress));
		}	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("person.id", "studentPersonId");
		projections.put("student.code", "studentCode");
		projections.put("salutation.id", "salutationId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNo");
		projections.put("person.isPermanentResident", "isPermanentResident");
		projections.put("person.isAsylumSeeker", "isAsylumSeeker");
		projections.put("person.isLearnerSACitizen", "isLearnerSACitizen");
		projections.put("person.nationalID", "nationalID");
		projections.put("person.emailId", "emailAddress");
		projections.put("castCategory.id", "casteCategoryId");
		projections.put("religion.id", "religionId");
		projections.put("nationality.id", "nationalityId");
		projections.put("person.birthDate", "birthDate");
		projections.put("genderCSM.id", "genderId");
		projections.put("homeLanguage.id", "homeLanguageId");
		projections.put("person.isBursaryRequirements", "isBursaryRequirements");
		projections.put("person.isAdult", "isAdult");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSExistingStudentFSBData.class);
		return executeCriteria(criteria);
		
	}

	@Override
	public List<WSNSFASPersonInfo> getNSFASStudentNationalIds(){
	
		   Criteria criteria = getCriteria();
		   criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		   // Inner joins drop persons with no ID type or nationality. The two codes below are
		   // matched exactly.
		   criteria.createAlias("person.IDType", "idtype", JoinType.INNER_JOIN);
		   criteria.createAlias("person.nationality", "nationality", JoinType.INNER_JOIN);
		   criteria.add(Restrictions.eq("idtype.idTypeCode", "NATIONAL_ID"));
		   criteria.add(Restrictions.eq("nationality.code", "SA"));
		   criteria.add(Restrictions.isNotNull("person.nationalID"));  
		   ProjectionList projectionList = Projections.projectionList();
		   projectionList.add(Projections.property("person.id"), "id");
	       projectionList.add(Projections.property("person.nationalID"), "nationalId");
		   criteria.setProjection(projectionList);
		   // aliasToBean fills WSNSFASPersonInfo through setters named after the aliases "id" and
		   // "nationalId", so renaming an alias requires renaming the property.
		   criteria.setResultTransformer(Transformers.aliasToBean(WSNSFASPersonInfo.class));
		    return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentDocumentId(Long studentDocumentId, Long studentId){
		Criteria criteria = this.getCriteria(StudentDocument.class);
		criteria.createAlias("admissionStudentDocuments", "admissionStudentDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionStudentDocuments.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentDocumentId));
		// The student filter requires a linked admission, so the left joins never return an
		// unlinked document. The result is empty unless the document belongs to an admission of
		// this student.
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatCode", "seatCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> lists = executeCriteria(criteria);
        return setProgramBatchSeatConfigNameForDDL(lists);
	}

	@Override
	public List<Long> findAdmissionDetailsByStudentId(Long stdId) {
		  Criteria criteria = this.getCriteria(Admission.class);		  
		  // stdId must not be null, because converting it to a string unboxes it. A converted
		  // number is never blank, so both isNotBlank blocks below always run.
		  String studentId = Long.toString(stdId);
		  List<Long> result = new ArrayList<>();
		  criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		  if (StringUtils.isNotBlank(studentId)) {
		    criteria.add(Restrictions.eq("student.id", stdId));
		  } 
		  if (StringUtils.isNotBlank(studentId)) {
		    ProjectionList proList = Projections.projectionList();
		    // Grouping on the admission id returns each id once.
		    proList.add(Projections.groupProperty("id"));
		    criteria.setProjection(proList);
		    result = criteria.list();		    
		  } 
		  return result;
		}

	@Override
	public List<Student> findStudentDetailsByProgramAndBatchId(StudentFeeRegistrationReportModel studentFeeRegistrationReportModel, List<Long> precedingProgramId, List<Long> precedingBatchId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		// The report model must supply academy location ids, because this filter is always added.
		criteria.add(Restrictions.in("academyLocation.id",studentFeeRegistrationReportModel.getAcademyLocationIds()));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		// The model's program id and batch id only switch a filter on. The ids actually matched
		// come from the precedingProgramId and precedingBatchId lists.
		if (studentFeeRegistrationReportModel.getProgramId() != null) {
			criteria.add(Restrictions.in("program.id",precedingProgramId));
		}
	  	if (studentFeeRegistrationReportModel.getBatchId() != null) {
			criteria.add(Restrictions.in("batch.id",precedingBatchId));
		}
	  	// No distinct transformer is set, so a student can come back once for each joined
	  	// admission or program batch row that matches.
	  	return executeCriteria(criteria);
	}

	@Override
	public  List<WSParentPaymentSettingsModel> getStudentsByProgramAndBatchs(List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programIds,
			List<Long> batchIds, Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		// The academy location filter always applies, so academyLocationIds is required.
		criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id",studentId));
		}
		// programIds, batchIds and intakeYearIds must not be null, because isEmpty is called on
		// each. An empty list skips that filter.
		if(!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id",programIds));
		}
		if(!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id",batchIds));
		}
		if(!intakeYearIds.isEmpty()) {
			criteria.add(Restrictions.in("intakeYear.id",intakeYearIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentIds");
		projections.put("printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("admissions.id", "aId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSParentPaymentSettingsModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findStudentDetailsByNameCodeAndAlIds(String studentNameOrCode, List<Long> academyLocationId) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The location here comes from the admission's program, not from
		// admissions.academyLocation as in the other finders, so the ids are compared against the
		// program's location.
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Joining addresses gives one row per person address, so a student with several addresses
		// appears several times, in print-name order.
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		if(null!=studentNameOrCode) { 
			if(studentNameOrCode.contains("%")) {
				// The cap of 1000 applies only when the search term itself contains "%". It counts
				// joined rows, not students, and it is not applied when the term is null.
				criteria.setMaxResults(1000);
			}
			// The term is wrapped in "%" on both sides, so either condition is a case-insensitive
			// substring match on the code or the print name. A "%" inside the term also acts as a
			// wildcard. The one-element conjunction and disjunction reduce to a plain OR of the
			// two.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationId));
		}
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.addOrder(Order.asc("person.printName"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id","personId");
		projections.put("admissions.id", "admissionID");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status","status");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public Student findStudentDetailsById(Long userId) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join so the student is still found when any of these
		// associations is absent.
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup", "studentAttendanceGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personDisability", "personDisability",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.studentPerson", "studentPerson",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.haveDisabilities", "haveDisabilities",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personEducationInterventions", "personEducationInterventions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personEducationInterventions.educationInterventions", "educationInterventions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.advisorId", "advisorId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section","section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.examCenterCSM", "examCenterCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity",JoinType.LEFT_OUTER_JOIN);
		// The joins repeat the root row for each collection entry, but they all map to the same
		// Student, so uniqueResult still yields one instance.
		criteria.add(Restrictions.eq("id", userId));
		return (Student) criteria.uniqueResult();
	}	

	@SuppressWarnings("unchecked")
	@Override
	public List<String> findStudnetDetailForWhatsappMessage() {
		List<String> studentdataList = null;
		// The procedure is called through a native query, so each row arrives as an Object array
		// in the procedure's column order.
		Query query = getCrntSession().createSQLQuery("CALL  student_birthday_proc()");
		List<Object[]> students = query.list();
        if(students != null) {
        	studentdataList = new ArrayList<String>();
        	for(Object student[] : students) {
        		String data = "";
        		int i = 0;
        		for(Object stud : student) {
        			// The last column gets no separator, so columns are joined with '#', e.g.
        			// "Ann", "5550100" becomes "Ann#5550100".
        			if(student.length-1 == i) {
        				data = data+(stud != null ? stud.toString() : null);
        				i++;
        			}
        			else {
        				data = data+(stud != null ? stud.toString()+"#" : null);
        				i++;
        			}
        		}
        		studentdataList.add(data);
        	}
        }
		return studentdataList;
	}

	@Override
	public List<WSNameValue> getStudentMap() {
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria();
		projections.put("id","id");
		// The student code is exposed as the value of each name-value pair.
		projections.put("code","value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class,projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentFinacialSummaryDetailModel> findStudentForFinacialSummaryWhatsappMessages() {
		// Rooted on Admission, so only students that have at least one admission at an academy
		// location appear.
		Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("student", "student",JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.INNER_JOIN);
		// Only students whose status is TRUE are included.
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));

		Map<String,String> projections = DAOUtil.getProjectionInstance();		
		projections.put("student.id","id");
		projections.put("person.printName","studentName");
		projections.put("student.code","code");
		projections.put("person.mobileNumber","phoneNo");
		projections.put("person.mobileCountryCode","cellCountryCode");
		projections.put("academyLocation.displayName","academyLocationName");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by student id gives one row per student even when the student has several
		// admissions.
		projectionList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,StudentFinacialSummaryDetailModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentAdmissionForIntegration> getAdmissionsForStudent(String studentId) {
		 Criteria criteria = getCriteria(Student.class);
		 criteria.createAlias("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		 criteria.createCriteria("admissions.applicationProgram","applicationProgram",JoinType.LEFT_OUTER_JOIN);
		 criteria.createCriteria("applicationProgram.application","application",JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("programBatchStudents.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		 criteria.createCriteria("application.enquiryStudentDetail","enquiryStudentDetail",JoinType.LEFT_OUTER_JOIN);
		 criteria.createCriteria("enquiryStudentDetail.enquiry","enquiry",JoinType.LEFT_OUTER_JOIN);
		 
		 // With a null code no filter is added and admissions of every student are returned.
		 if(studentId != null) {
			 criteria.add(Restrictions.eq("code", studentId));
		 }
		 // This restriction on a left-joined collection drops admissions with no current program
		 // batch student row, so the outer join behaves like an inner one here.
		 criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		 criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		 
		// only fetch active admissions
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("admissions.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		Disjunction disjunction = Restrictions.disjunction();
		// Only the root student's temporaryInActive is checked, and a null value counts the same
		// as false.
		disjunction.add(Restrictions.eq("temporaryInActive", Boolean.FALSE));
		disjunction.add(Restrictions.isNull("temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		 
		 Map<String, String> projections = DAOUtil.getProjectionInstance();
		 projections.put("code","studentID");
		 projections.put("admissions.status","status");
		 projections.put("enquiry.code","enquiryID");
		 projections.put("admissions.code","admissionID");
		 projections.put("admissions.admissionDate","admissionDate");
		 projections.put("seatType.seatCode","seatTypeCode");
		 projections.put("seatType.seatName","seatTypeNameEng");
		 projections.put("seatType.seatNameOtherLanguage","seatTypeNameAfr");
		 projections.put("application.code","applicantID");
		 projections.put("batch.batchName","programmeIntakeCode");
		 ProjectionList proList = Projections.projectionList();
		 // Grouping by admission id returns one row per admission even when the joins repeat it.
		 proList.add(Projections.groupProperty("admissions.id"));
		 
		 DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentAdmissionForIntegration.class);	
		 return executeCriteria(criteria);
	}

	@Override
	public Student getStudentDetails(String studentId) {
		// Only the person is joined; other associations are not fetched by this query.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		 if(studentId != null) {
			 criteria.add(Restrictions.eq("code", studentId));
		 }
		 return (Student) criteria.uniqueResult();
	}

	@Override
	public List<Long> findStudentIdsByProgramBatchPeriod(Map<String, Object> paramMap, List<Long> alIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds){
		Criteria criteria = getCriteria();

	
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations",JoinType.LEFT_OUTER_JOIN);

		// A null or empty list adds no program filter; the batch and period lists below follow the
		// same rule.
		if(CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if(CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if(CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		// paramMap must not be null; STATUS is compared as given, with no conversion.
		if(paramMap.get("STATUS") != null) {
			criteria.add(Restrictions.eq("status", paramMap.get("STATUS")));
		}
		if(paramMap.get("ACADEMY_LOCATION_ID") != null) {
			// The value is read through toString, so a Long or a numeric String both work; any
			// other text throws NumberFormatException.
			criteria.add(Restrictions.eq("academyLocation.id",  Long.valueOf(paramMap.get("ACADEMY_LOCATION_ID").toString())));
		}
	
		// Unlike the other filters, alIds is applied on every call, so only students linked to one
		// of these academy locations are returned.
		criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id",alIds));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		// The joins repeat a student once per admission, batch, period and location row, so the
		// distinct projection returns each student id once.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return criteria.list();		
	}

	@Override
	public Student findByAdmissionId(Long admissionId) {
		// Matches the student that owns the given admission.
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissions.id", admissionId));
		return (Student) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Student> findInactiveStudentByAcademyLocation(Long academyLocationId) {
		// The inner join on academy locations keeps only students linked to the given location.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations",JoinType.INNER_JOIN);
		criteria.createCriteria("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		// Inactive here means status is false and the student is not flagged as deleted.
		criteria.add(Restrictions.eq("status", false));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("code"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findInactiveStudentByAcademyLocationLoader(Long academyLocationId) {
		Criteria criteria = getCriteria(Student.class);
		// The filters match the method above; only code and printName are projected, one map per
		// row.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations",JoinType.INNER_JOIN);
		criteria.createCriteria("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("status", false));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("code"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "code");
		projections.put("printName", "printName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findinactiveStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> progBatchSeatIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		// The inner join drops students with no academy location link.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations",JoinType.INNER_JOIN);
		criteria.createCriteria("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("status", false));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// A null or empty id list leaves the result unfiltered by seat configuration.
		if(progBatchSeatIds != null && !progBatchSeatIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", progBatchSeatIds));
		}
		
		// The admission and program batch student joins repeat each student, so duplicates are
		// removed in memory after the ordered rows come back.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("code"));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentUserBlackboardModel> findStudentForBlackboard() {
		Criteria criteria = getCriteria();
		// createAlias defaults to an inner join, so students without a person, gender, academy
		// location or academy are left out.
		criteria.createAlias("person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("userAcademyLocations", "userAcademyLocations");
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation");
		criteria.createAlias("academyLocation.academy", "academy");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("person.birthDate", "birthDate");
		projections.put("genderCSM.value", "gender");
		projections.put("person.emailId", "email");
		projections.put("status", "status");
		projections.put("academy.academicTypeCode", "academicTypeCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		
		// Rows come back with the highest student id first.
		criteria.addOrder(Order.desc("id"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentUserBlackboardModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<HierarchyNodeUserAssociationBlackboardModel> findHierarchyNodeUserAssociationForBlackboard() {
		Criteria criteria = getCriteria();
		// These are inner joins, so only students with a person and an academy location link are
		// returned.
		criteria.createAlias("person", "person");
		criteria.createAlias("userAcademyLocations", "userAcademyLocations");
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation");
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "studentCode");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		
		ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HierarchyNodeUserAssociationBlackboardModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<InstitutionRoleBlackboardModel> findInstitutionRoleForBlackboard() {
		
		// Rooted on program batch student, so a student appears only when enrolled in a batch with
		// an intake year and holds a role at an academy location.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.intakeYear", "intakeYear");
		criteria.createAlias("student.userAcademyLocations", "userAcademyLocations");
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation");
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "ualr");
		criteria.createAlias("ualr.role", "role");
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.status", "status");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("role.roleName", "role");
		
		ProjectionList proList = Projections.projectionList();
		// Grouping by student id gives one row per student, although joins over batches and roles
		// repeat them.
		proList.add(Projections.groupProperty("student.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, InstitutionRoleBlackboardModel.class);
		return executeCriteria(criteria);
	}

/**
 * Hibernate Criteria queries on students. The class-level annotation runs every method in a
 * transaction.
 */

	@Override
	public List<Admission> findStudentSageX3Data(Date jobStartDate) {
		// The intake filter below accepts the current and the next calendar year, taken from the
		// default-zone Calendar and compared as strings. In 2024 that is "2024" and "2025".
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.add(Calendar.YEAR, 1);
		int nextYear = c.get(Calendar.YEAR);
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// isDeleted goes in the join condition, not the WHERE clause, so a person with no live
		// address still keeps the admission row.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isDeleted", false));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("code", "CRNT"));
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.address", "address1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.feePayerDetailCustomData", "feePayerDetailCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("activeStatus", true));
		// This condition sits on the left-joined intakeYear, so it acts as an inner filter.
		// Admissions with no batch or intake year are left out.
		criteria.add(Restrictions.in("intakeYear.value", Arrays.asList(year+"",nextYear+"")));
		// The address and programBatchStudents joins return one row per child. This transformer
		// collapses them so each Admission appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Admission>) executeCriteria(criteria);
	}

	@Override
	public List<Student> findAllStudnetByIds(List<Long> studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.add(Restrictions.in("id", studentId));
		return (List<Student>) executeCriteria(criteria);
	}

	@Override
	public Long findPersonDetailsByStudentCode(String studentCode) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", studentCode));
		criteria.setProjection(Projections.property("person.id"));
		// uniqueResult returns null when no student has this code. It throws if the code matches
		// more than one distinct person id, so codes must identify at most one student.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public Student getStudentDetailWithParent(Long studentId, Long ParentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		// Deleted relationships are dropped in the join itself, so a student without live
		// relationships can still be returned when ParentId is null.
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("personRelationships.isDeleted", Boolean.FALSE));
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// With a ParentId, the result is null unless that person is a live related person of the
		// student.
		if (ParentId != null) {
			criteria.add(Restrictions.eq("personRelationships.relatedPerson.id", ParentId));
		}
		return (Student) criteria.uniqueResult();
	}

	@Override
	public List<Student> getStudentsDetailFromCode(String studentCode, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbpc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The given code is matched as a case-insensitive substring of the person's national ID. A
		// blank code applies no filter.
		if (StringUtils.isNotBlank(studentCode)) {
			Disjunction d1 = Restrictions.disjunction();
			d1.add(Restrictions.ilike("person.nationalID", studentCode, MatchMode.ANYWHERE));
			criteria.add(d1);
		}
		// These conditions are on the left-joined placement rows, so only students with a current
		// period and section placement are returned.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Student>) executeCriteria(criteria);
	}

	@Override
	public int findStudentCountByNationalId(String nationalId) {
		// A blank ID returns 0 without querying, so blank IDs are never counted as duplicates.
		if (StringUtils.isBlank(nationalId)) {
			return 0;
		}

		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.nationalID", nationalId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.id"), "id");
		criteria.setProjection(projectionList);
		// Counts the fetched rows in memory, one per matching student.
		return executeCriteria(criteria).size();
	}

	/**
	 * Each blank filter is skipped. With all four blank, every student is returned.
	 */
	@Override
	public List<WSStudentDetailForIntegration> getStdentDetailForIntegration(String studentId,
			String externalReference1, String emailId, String academicTerm) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("isDeleted", Boolean.FALSE));
		criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("code", "CRNT"));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.customData", "customData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(studentId)) {
			criteria.add(Restrictions.eq("code", studentId));
		}
		if (StringUtils.isNotBlank(externalReference1)) {
			criteria.add(Restrictions.eq("person.externalSysRefOne", externalReference1));
		}
		if (StringUtils.isNotBlank(emailId)) {
			criteria.add(Restrictions.eq("person.emailId", emailId));
		}
		ProjectionList proList = Projections.projectionList();
		// The term filter needs the placement joins, which are added only here. The period
		// configuration id is grouped ahead of the student id, so one student can yield a row per
		// matching configuration.
		if (StringUtils.isNotBlank(academicTerm)) {
			criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.code", academicTerm));
			// Only placements that already have a section count for the term.
			criteria.add(Restrictions.isNotNull("programBatchStudent.section.id"));
			proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.id", "personId");
		projections.put("code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.alternateMobileCountryCode", "alternateCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNumber");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("salutation.titleCode", "titleCode");
		projections.put("salutation.salutationName", "titleNameEng");
		projections.put("salutation.salutationNameInOtherLanguage", "titleNameAfr");
		projections.put("genderCSM.code", "genderCode");
		projections.put("genderCSM.value", "genderNameEng");
		projections.put("genderCSM.itemValueOtherLanguage", "genderNameAfr");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("nationality.code", "nationalityCode");
		projections.put("nationality.value", "nationalityNameEng");
		projections.put("nationality.valueInOtherLanguage", "nationalityNameAfr");
		projections.put("IDType.idTypeName", "personIdentifier");
		projections.put("person.isWheelChairRequired", "wheelchairUser");
		projections.put("homeLanguage.name", "homeLanguage");
		projections.put("person.nationalID", "nationalId");
		projections.put("person.middleName", "middleName");
		projections.put("address.addressText", "address");
		projections.put("country.countryName", "country");
		projections.put("state.countryRegionName", "countryRegion");
		projections.put("city.cityName", "city");
		projections.put("address.pincode", "postalCode");
		projections.put("castCategory.value", "castCategory");
		projections.put("academyLocation.displayName", "academyLocation");
		/* cf1 of the address custom data holds the suburb. */
		projections.put("customData.cf1", "suburb");
		// Grouping on the student id keeps the rows that the address and admission joins multiply
		// down to one per student, or one per student and configuration.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSStudentDetailForIntegration.class);
		return (List<WSStudentDetailForIntegration>) executeCriteria(criteria);
	}

	@Override
	public List<ParentDetailModel> findStudentMotherFather(Long studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// Only mother and father links are read here. Guardians are excluded.
		criteria.add(Restrictions.in("personRelationships.relationship", Arrays.asList(Relationship.MOTHER, Relationship.FATHER)));
		// A null id returns the parents of every student.
		if (studentIds != null) {
			criteria.add(Restrictions.eq("id", studentIds));
		}
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("id", "studentId");
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "middleName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("personRelationships.relationship", "relationShip");
		// Ordering by student id keeps each student's parents next to each other in the list.
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);
		return (List<ParentDetailModel>) executeCriteria(criteria);
	}

	@Override
	public MultiMap parentDetailsAddressByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// Father, mother and guardian links count. Deleted links and null relationships are
		// excluded.
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.FATHER),
				(Restrictions.eq("personRelationship.relationship", Relationship.MOTHER)),
				(Restrictions.eq("personRelationship.relationship", Relationship.GUARDIAN))));
		// The student ids feed an IN list.
		criteria.add(Restrictions.in("id", studentIds));
		criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncome");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.parentDesignation", "designation");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "alternateMobileNo");
		projections.put("relatedPerson.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("relatedPerson.phoneNo", "phoneNo");
		projections.put("relatedPerson.phoneAreaCode", "phoneAreaCode");
		projections.put("relatedPerson.phoneCountryCode", "phoneCountryCode");
		projections.put("relatedPerson.nationalID", "nationalID");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("address.addressText", "addressText");
		projections.put("country.countryName", "countryName");
		projections.put("state.countryRegionName", "countryRegionName");
		projections.put("city.cityName", "cityName");
		projections.put("addressType.code", "addressTypeName");
		projections.put("parents.id", "parentUserId");
		// Within the result, rows are ordered by relationship value.
		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);
		List<ParentDetailModel> list = (List<ParentDetailModel>) executeCriteria(criteria);
		// MultiValueMap keeps every value put under a key. Each student id maps to a collection of
		// ParentDetailModel, one per joined row. A parent with several addresses or parent-user
		// rows therefore appears several times.
		MultiMap map = new MultiValueMap();
		list.forEach(parentDetail -> map.put(parentDetail.getStudentId(), parentDetail));
		return map;
	}

	@Override
	public List<InvoicePrintingModel> findStudentBankDeatilsByIds(Set<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		// A null or empty set applies no id filter and returns bank details for every student.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("bankDetail.bankName", "studentBankName");
		projections.put("bankDetail.accountNumber", "studentAccNum");
		projections.put("bankDetail.beneficiaryName", "stdBeneficiaryName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, InvoicePrintingModel.class);
		return (List<InvoicePrintingModel>) executeCriteria(criteria);
	}

	@Override
	public Long findStudentIdByCode(String studentCode) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", studentCode));
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Returns null for an unknown code. It throws when more than one distinct id matches.
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<Student> getActiveStudentToBeExpire() {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// Only the live placement counts: current period and section, not completed, and not
		// exited. The student and the admission must both be active.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod",true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted",false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("status",true));
		criteria.add(Restrictions.eq("admission.activeStatus",true));
		// Formatting to a day and parsing back gives midnight at the start of today in the default
		// zone. Comparing against it selects persons whose validity ended before today. A
		// validTill of yesterday matches, and one of today does not.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentTime = sdf.format(new Date());
		Date dateWithoutTime = null;
		try {
			dateWithoutTime = sdf.parse(currentTime);
		} catch (ParseException e) {
			log.error(e.getMessage());
		}
		// If the parse fails, the current instant is used instead. That also matches validTill
		// values from earlier today.
		if (dateWithoutTime == null) {
			criteria.add(Restrictions.lt("person.validTill",new Date()));
		}
		else {
			criteria.add(Restrictions.lt("person.validTill", dateWithoutTime));
		}
		return (List<Student>) executeCriteria(criteria);
	}

	@Override
	public Student findStudentWithPersonByStudentCode(String studentID) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("code", studentID));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		// Returns null when no row matches. It throws when the code has more than one active
		// admission, because the inner join yields one row per admission.
		return (Student) criteria.uniqueResult();
	}

	@Override
	public List<EducationHistory> studentEducationDetailsWithSubject(Long studentPersonId) {
		Criteria criteria = getCriteria(EducationHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		// This WHERE test on a left-joined alias removes histories that have no examPassed value.
		criteria.add(Restrictions.isNotNull("examPassed.value"));
		// The newest examination year comes first.
		criteria.addOrder(Order.desc("yearOfExamination"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findStudentsByAcademyLocationIds(String studentNameOrCode, List<Long> academyLocationIds, Long intakeYearId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		if (intakeYearId != null) {
			// Students whose batch or intake year is missing fail this test even though the joins
			// are outer.
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (StringUtils.isNotBlank(studentNameOrCode)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// A null or empty list means no location filter, not an empty result.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		projections.put("status", "status");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		// The sort is added before the projection is built.
		criteria.addOrder(Order.asc("printName"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentDetails> findStudentsDetail(String studentNameOrCode, List<Long> academyLocationIds,
			Boolean allStudents, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		// A null allStudents is treated as false. Only students in their current period and
		// section who have not completed or exited are kept. These tests on the outer-joined alias
		// also drop students with no programBatchStudents row.
		if (allStudents == null || !allStudents) {
			criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		// Only null skips the name filter. An empty string becomes "%%", which matches every
		// non-null code or name. A % or _ typed by the caller acts as a wildcard, because the
		// input is not escaped.
		if (null != studentNameOrCode) {
			// Each wrapper holds one criterion, so this is simply code ilike OR printName ilike.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}

		criteria.addOrder(Order.asc("person.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("status", "status");
		projections.put("person.id", "personId");
		ProjectionList projectionList = Projections.projectionList();
		// Without dataListCriteria no paging is applied and the full result is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentDetails> findStudentsDetail(String studentNameOrCode, List<Long> programBatchSeatConfigIds,
			Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status, Boolean admissionStatus,
			DataListCriteria dataListCriteria, List<Long> academyLocationIds, Boolean isInactive) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each to-many join multiplies rows. A student with two admissions and two addresses can
		// appear four times, once per admission and address.
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		if (null != studentNameOrCode) {
			if (studentNameOrCode.contains("%")) {
				// If % is used as wildcard, should set max results in criteria
				criteria.setMaxResults(1000);
			}

			// This uses like, not ilike, so case handling follows the database's LIKE, unlike the
			// other finders.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + studentNameOrCode + "%"))));
		}
		// isInactive=true returns only students whose status is false and skips the current-period
		// filters whatever allStudents says.
		if (isInactive != null && isInactive) {
			criteria.add(Restrictions.eq("status", Boolean.FALSE));
		} else {
			// A null allStudents is treated as false here too. That branch also forces status to
			// TRUE.
			if (allStudents == null || !allStudents) {
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
				criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
				criteria.add(Restrictions.eq("status", Boolean.TRUE));
			}
		}
		// This test is ANDed with the status test above. For example, status=false with the
		// active-only branch in force returns no rows.
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus", admissionStatus));
		}
		// The period-configuration join is created only when a term is given, so it adds rows only
		// in that case.
		if (academicTermId != null) {
			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if (CollectionUtils.isNotEmpty(programBatchSeatConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(Order.asc("person.printName"));
		// Within the same name, the higher admission id comes first.
		criteria.addOrder(Order.desc("admissions.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		// The alias keeps the spelling "admisssionPrimaryId", which the WSStudentDetails mapping
		// must match.
		projections.put("admissions.id", "admisssionPrimaryId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status", "status");
		projections.put("admissions.activeStatus", "admissionActiveStatus");
		ProjectionList projectionList = Projections.projectionList();
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * This variant has no isInactive branch and never forces status. It filters location through
	 * admissions.academyLocation but projects program.academyLocation.id.
	 */
	@Override
	public List<WSStudentDetails> findSholarshipAwardeeListStudentsDetail(String studentNameOrCode,
			List<Long> programBatchSeatConfigIds, Long academicTermId, Boolean isMultiAccessAllowForSibiling,
			Boolean allStudents, Boolean status, Boolean admissionStatus, DataListCriteria dataListCriteria,
			List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		if (null != studentNameOrCode) {
			if (studentNameOrCode.contains("%")) {
				// If % is used as wildcard, should set max results in criteria
				criteria.setMaxResults(1000);
			}
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// A null allStudents restricts the result to the current period and section, as in
		// findStudentsDetail.
		if (allStudents == null || !allStudents) {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus", admissionStatus));
		}
		if (academicTermId != null) {
			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if (CollectionUtils.isNotEmpty(programBatchSeatConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}

		criteria.addOrder(Order.asc("person.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admisssionPrimaryId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status", "status");

		ProjectionList projectionList = Projections.projectionList();
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public Map studentBasicDetails(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// Only active admissions are considered.
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("application.code", "applicationID");
		projections.put("person.photoUrl", "photo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admissionIds");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		// "id" is already a key, so this put replaces its alias. The student id comes back only
		// under "userId".
		projections.put("id", "userId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// More than one row, such as an active admission with two programBatchStudents rows, makes
		// uniqueResult throw. It returns null when the student has no active admission.
		return (Map) criteria.uniqueResult();

	}

	@Override
	public List<String> findExternalSysRefOneIds(String externalSysRefOne, String externalSysRefTwo, String externalSysRefThree) {
		// All non-blank arguments are ANDed as substring matches. Each later setProjection
		// replaces the earlier one, so the values come from the last non-blank field. The earlier
		// orders remain.
		Criteria criteria = getCriteria(Person.class);

		if (StringUtils.isNotBlank(externalSysRefOne)) {
			criteria.add(Restrictions.like("externalSysRefOne", externalSysRefOne, MatchMode.ANYWHERE));
			criteria.setProjection(
					Projections.distinct(Projections.projectionList().add(Projections.property("externalSysRefOne"), "externalSysRefOne")));
			criteria.addOrder(Order.asc("externalSysRefOne"));
		}
		if (StringUtils.isNotBlank(externalSysRefTwo)) {
			criteria.add(Restrictions.like("externalSysRefTwo", externalSysRefTwo, MatchMode.ANYWHERE));
			criteria.setProjection(
					Projections.distinct(Projections.projectionList().add(Projections.property("externalSysRefTwo"), "externalSysRefTwo")));
			criteria.addOrder(Order.asc("externalSysRefTwo"));
		}
		if (StringUtils.isNotBlank(externalSysRefThree)) {
			criteria.add(Restrictions.like("externalSysRefThree", externalSysRefThree, MatchMode.ANYWHERE));
			criteria.setProjection(
					Projections.distinct(Projections.projectionList().add(Projections.property("externalSysRefThree"), "externalSysRefThree")));
			criteria.addOrder(Order.asc("externalSysRefThree"));
		}
		// At most 100 values are returned.
		criteria.setMaxResults(100);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findStudentAcademyLocationByStudentCodeForReceipt(String userCode) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", userCode));
		criteria.setProjection(Projections.property("academyLocation.id"));
		// One entry per admission row. A student without admissions yields a single null.
		return criteria.list();
	}

	@Override
	public Long findStudentAcademyLocationByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		criteria.setProjection(Projections.property("academyLocation.id"));
		// A student with more than one admission makes uniqueResult throw. It returns null when
		// the student has no admission or the admission has no location.
		return (Long) criteria.uniqueResult();

	}

	@Override
	public String findVANByStudent(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// This is null when the person has no personCustomData row.
		criteria.setProjection(Projections.property("personCustomData.cf1"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (String) criteria.uniqueResult();
	}

	@Override
	public Map<String, Object> findStudentByVAN(String VAN){
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
		// Two students with the same VAN make uniqueResult throw. An unknown VAN gives null.
		criteria.add(Restrictions.eq("personCustomData.cf1", VAN));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("personCustomData.cf1", "VAN");
		projections.put("printName", "studentName");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.createProjection(criteria, projections, projectionList);
		return (Map) criteria.uniqueResult();
	}

	@Override
	public String findExternalRefNo(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		// The inner join means a student without a person yields null, the same as an unknown id.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		criteria.setProjection(Projections.property("person.externalSysRefOne"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * Returns one map per matching student-admission row, holding the keys given below.
	 */
	@Override
	public List<Map> findStudentDetailsByAcademyLocationIdsAndPbscIds(String studentNameOrCode,
			List<Long> academyLocationIds, List<Long> programGroupIdList, List<Long> pbscIdList, List<Long> userIdList,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The admission join is a left outer join, but a student without an admission has null
		// here and fails this test. Only students with an active admission are returned.
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		// userIdList must not be null, since isEmpty is called on it directly. Students whose id
		// is in it are left out.
		if (!userIdList.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", userIdList)));
		}
		// Null or blank search text adds no name filter.
		if (StringUtils.isNotBlank(studentNameOrCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("admissions.academyLocation.id", academyLocationIds));
		}
		if (CollectionUtils.isNotEmpty(pbscIdList)) {
			criteria.add(Restrictions.in("admissions.programBatchSeatConfiguration.id", pbscIdList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("status", "status");
		ProjectionList projectionList = Projections.projectionList();
		// Without criteria no pagination is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one bean per joined row, ordered by the person's print name.
	 */
	@Override
	public List<WSStudentDetails> findStudentsDetail(Long studentId, String studentNameOrCode,
			List<Long> programBatchSeatConfigIds, DataListCriteria dataListCriteria, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		if (null != studentNameOrCode) {
			// A '%' typed by the user also acts as a wildcard inside the ANYWHERE pattern, so such
			// broad searches are capped at 1000 rows.
			if (null != studentNameOrCode && studentNameOrCode.contains("%")) {
				criteria.setMaxResults(1000);
			}
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("admissions.code", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (CollectionUtils.isNotEmpty(programBatchSeatConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchSeatConfiguration.id",
					programBatchSeatConfigIds));
		}
		// A given studentId takes precedence: academyLocationIds are then ignored, though the name
		// and seat-configuration filters still apply.
		if (null != studentId) {
			criteria.add(Restrictions.eq("id", studentId));
		} else if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("person.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The admission id is returned as "id" and the student id as "studentId". The joins over
		// admissions, programBatchStudents and personAddresses can yield several rows for one
		// student, e.g. two addresses give two rows.
		projections.put("admissions.id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("id", "studentId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status", "status");
		projections.put("admissions.code", "admissionCode");
		projections.put("admissions.activeStatus", "admissionActiveStatus");
		final ProjectionList projectionList = Projections.projectionList();
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public WSAccountDetails findBankDetailsById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("bankDetail.id", "id");
		projections.put("bankDetail.accountNumber", "accountNo");
		projections.put("bankDetail.beneficiaryName", "beneficiaryName");
		final ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAccountDetails.class);
		// Returns null when no student has this id, and throws if the joins produce more than one
		// row.
		return (WSAccountDetails) criteria.uniqueResult();
	}

	@Override
	public Map<Long, WSNameValueModel> findStudentDetailsByStudentId(List<Long> studentIds) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createCriteria("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", true));
		// Only active admissions of the listed students are read.
		criteria.add(Restrictions.in("student.id", studentIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
        projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("student.id", "studentId");
        
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> mapList = executeCriteria(criteria);
		Map<Long, WSNameValueModel> newMap = new HashMap<Long, WSNameValueModel>();
		mapList.stream().forEach(action -> {
			WSNameValueModel nameValue = new WSNameValueModel();
			nameValue.setValue((String) action.get("programPeriodName"));
			nameValue.setId((Long) action.get("programBatchSeatConfigurationId"));
			nameValue.setPeriodYearId((Long) action.get("programBatchPeriodConfigurationId"));
			// The result is keyed by student id. A student with several active admissions keeps
			// only the last row read, and no order is set, so which one survives is unspecified.
			newMap.put((Long) action.get("studentId"), nameValue);
		});
		return newMap;
	}

	/**
	 * This Method gets the student current program period
	 *
	 */
	@Override
	public Map<Long, WSNameValueModel> findStudentDetailsByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createCriteria("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("student.id", studentId));
		// Only the period marked current for the program counts, so a student with one active
		// admission yields at most one entry.
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("student.id", "studentId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> mapList = executeCriteria(criteria);
		Map<Long, WSNameValueModel> newMap = new HashMap<Long, WSNameValueModel>();
		mapList.stream().forEach(action -> {
			WSNameValueModel nameValue = new WSNameValueModel();
			nameValue.setValue((String) action.get("programPeriodName"));
			nameValue.setId((Long) action.get("programBatchSeatConfigurationId"));
			// programPeriodSeq must come back as an Integer for this cast to succeed.
			nameValue.setProgramPeriodSeq((Integer)  action.get("programPeriodSeq"));
			nameValue.setPeriodYearId((Long) action.get("programBatchPeriodConfigurationId"));
			newMap.put((Long) action.get("studentId"), nameValue);
		});
		return newMap;
	}

	/**
	 * This Method gets the student List for the Scholarship Nomination import
	 * utility
	 *
	 */
	@Override
	public List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipNomination(
			List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			Long academicTermId, String scholarshipCategory) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// This inner join drops students with no user academy location. The location filter below
		// checks these rows, not the admission's location.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		// The inner joins from here on drop students with no batch assignment. In practice this
		// also requires an admission, despite the left outer join above.
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		// Students flagged as deleted are excluded.
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.externalSysRefOne", "externalReferenceNumber1");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				StudentNominationLoaderModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public WSStudentDetails studentBasicDetailsForFlyOutByIdForFee(Long studentId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// Both ids are required, so the row is narrowed to one admission of one student.
		criteria.add(Restrictions.eq("admissions.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("castCategory.value", "castCategoryName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("admissions.code", "admissionID");
		projections.put("batch.batchName", "batch");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "period");
		projections.put("seatType.seatName", "seatType");
		projections.put("application.code", "applicationID");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.photoUrl", "photo");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.id", "personId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("admissions.activeStatus", "admissionActiveStatus");
		projections.put("status", "status");

		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		// uniqueResult returns null when nothing matches and throws if more than one row remains,
		// e.g. when the admission has several batch-student records.
		return (WSStudentDetails) criteria.uniqueResult();
	}

	@Override
	public Map<Long, Map> findPersonIdAndAdmissionCodebyStudentIDs(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list adds no filter, and the query is then never executed (see below),
		// so the result is an empty map.
		if (!CollectionUtils.isEmpty(studentIds)) {
			criteria.add(Restrictions.in("id", studentIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.id", "personId");
		projections.put("admissions.code", "admissionsCode");
		projections.put("id", "studentId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		Map<Long, Map> idslist = new HashMap<Long, Map>();
		if (!CollectionUtils.isEmpty(studentIds)) {
			List<Map> listData = executeCriteria(criteria);
			for (Map m : listData) {
				// Keyed by student id; a later row for the same student replaces an earlier one.
				idslist.put((Long) m.get("studentId"), m);
			}
		}
		return idslist;
	}

	@Override
	public NameValueModel findStudentOtherName(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.printNameOtherLanguage", "value");
		final ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		// Returns null when no student has this id.
		return (NameValueModel) criteria.uniqueResult();

	}

	@Override
	public List<Student> getListOfInActiveStudents(List<Long> studentIds) {
		Criteria criteria = this.getCriteria();
		// Inner joins require the student to have an admission with an academy location.
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// These joins add no restriction. They only multiply rows, which the distinct transformer
		// below collapses.
		criteria.createAlias("academyLocation.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", studentIds));
		// A status of false marks the student as inactive.
		criteria.add(Restrictions.eq("status", Boolean.FALSE));
		// De-duplication happens in memory after the rows are fetched, so the database may return
		// more rows than the list holds.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Student findStudentWithPersonByStudentId(Long studentID) {

		Criteria criteria = this.getCriteria();
		// An inner join, so a student without a person record is not found and null is returned.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", studentID));
		return (Student) criteria.uniqueResult();

	}

	@Override
	public Long validateStudentByUserId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("activeStatus", true));
		// Only admissions with no inactive reason code qualify.
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		// With a null studentId, any qualifying student matches and the first id found is
		// returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.setProjection(Projections.property("student.id"));
		List<Long> list = criteria.list();
		// 0 stands for "no valid student"; callers should test for it rather than null.
		if (list.size() < 1) {
			return 0L;
		} else {
			return list.get(0);
		}
	}

	@Override
	public List<Student> findAllActiveStudentsFromLocation(Long locationId, String studentCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		if (locationId != null) {
			criteria.add(Restrictions.eq("location.id", locationId));
		}

		// Despite its name, studentCode is matched against the name fields as well as the code.
		if (StringUtils.isNotBlank(studentCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("code", studentCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// This test on the left-joined admission excludes students without an active admission.
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		// Removes duplicate students produced by the admissions join.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

/**
 * Spring repository bean "studentDAO" for Student queries. Every public method runs in a
 * transaction because of the class-level annotation.
 */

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

/**
 * Repository for Student lookups and projections. Each query returns flat rows, maps or beans
 * rather than entities.
 */

    /**
     * Returns the program, batch, section and period of the most recently completed period for the
     * given admission, as at most one map.
     */
    @Override
    public List<Map> findCurrentProgramBatchSectionOfInactiveStudentByStudentId(Long studentId) {
        Criteria crt = getCriteria(Admission.class);

        crt.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        // Inner join with an extra ON condition: only program-batch rows whose period
        // configuration equals the admission's own current one survive. Admissions with no such
        // row drop out even though programBatchStudents itself is outer-joined.
        crt.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbsc", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "pbsc.id")));
        crt.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
        // The parameter is matched against the admission's own id, as the root entity here is
        // Admission.
        crt.add(Restrictions.eq("id", studentId));
        // Only periods already exited and marked completed are considered. The newest exit date
        // wins, and the row limit returns at most one map.
        crt.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
        crt.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", true));
        crt.addOrder(Order.desc("programBatchStudents.exitDate"));
        crt.setMaxResults(1);

        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("program.id", "programId");
        alias.put("program.programNameToBePrint", "programName");
        alias.put("program.programShortName", "programShortName");
        alias.put("batch.id", "batchId");
        alias.put("batch.batchName", "batchName");
        alias.put("section.id", "sectionId");
        alias.put("section.sectionCode", "sectionCode");
        alias.put("admissionDate", "admissionDate");
        alias.put("id", "admissionId");
        alias.put("pbsc.id", "programPeriodId");
        alias.put("pbsc.programPeriodName", "programPeriodName");
        alias.put("programGroup.id", "programGroupId");
        alias.put("program.modeOfDelivery", "modeOfDelivery");
        alias.put("registrationType.value", "registrationType");
        DAOUtil.createProjection(crt, alias);

        return executeCriteria(crt);
    }

    @Override
    public Map<String, Double> findCreditsAchievedByStudentIDs(List<Long> studentIds) {
        String sql = "SELECT a.studentId AS studentId, a.programCode AS programCode, a.courseCredits AS courseCredits FROM analytics_student_prog_achieved_credit_view a WHERE a.studentId IN (:studentIds) ";

        Query query = getCrntSession().createSQLQuery(sql)
                .setParameterList("studentIds", studentIds)
                .setResultTransformer(Transformers.aliasToBean(StudentProgramPeriodCreditModel.class));
        ((SQLQuery) query).addScalar("studentId", LongType.INSTANCE);
        ((SQLQuery) query).addScalar("programCode", StringType.INSTANCE);
        ((SQLQuery) query).addScalar("courseCredits", DoubleType.INSTANCE);

        List<StudentProgramPeriodCreditModel> list = query.list();
        Map<String, Double> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(a -> {
                // The key joins student id and program code with an underscore, e.g. student 42
                // with program code BSC gives "42_BSC". A repeated pair keeps the credits of the
                // last row returned.
                Double d = map.put(a.getStudentId() + "_" + a.getProgramCode(), a.getCourseCredits());
            });
        }
        return map;
    }

    @Override
    public List<Map<String, Object>> findStudentDetailsByNationalId(String nationalId) {
        Criteria crt = getCriteria();
        crt.createAlias("person", "person", JoinType.INNER_JOIN);
        // A blank national id applies no filter, returning the code of every student that has a
        // person.
        if (StringUtils.isNotBlank(nationalId)) {
            crt.add(Restrictions.eq("person.nationalID", nationalId));
        }
        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("code", "code");
        DAOUtil.createProjection(crt, alias);
        return executeCriteria(crt);
    }

    @Override
    public List<NameValueModel> findCommiteeProgramBatchPeriodByStudentId(List<Long> studentIdList) {
        Criteria crt = getCriteria(Student.class);
        crt.createAlias("admissions", "admissions") // inner join by default
                .createAlias("admissions.programBatchStudents", "programBatchStudents")
                .createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");

        // A null or empty list applies no student filter, so current periods of all matching
        // students are returned.
        if (studentIdList != null && !studentIdList.isEmpty()) {
            crt.add(Restrictions.in("id", studentIdList));
        }
        crt.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        crt.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        crt.add(Restrictions.eq("programBatchStudents.isPeriodCompleted",false));
        crt.add(Restrictions.isNull("programBatchStudents.exitDate"));

        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("programBatchPeriodConfiguration.id", "id");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the period id returns each current period configuration once, however many
        // students share it.
        projectionList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));

        DAOUtil.transformResultListToBeanClass(crt, alias, projectionList, NameValueModel.class);
        return executeCriteria(crt);
    }

    @Override
    public List<Map> findCommitteeStudentByProgBatchPerionId(String studentNameOrCode, List<Long> pbscperiodIdList, List<Long> userIdList,
                                                             DataListCriteria dataListCriteria) {
        Criteria crt = getCriteria();
        crt.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        crt.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        // No join type is given, so this is an inner join. Students without a period configuration
        // are dropped despite the outer joins before it.
        crt.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        // These conditions on joined columns also remove rows where the outer joins found nothing,
        // so only students with an active admission in an open current period and section remain.
        crt.add(Restrictions.eq("admissions.activeStatus", true));
        crt.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        crt.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        crt.add(Restrictions.eq("programBatchStudents.isPeriodCompleted",false));
        crt.add(Restrictions.isNull("programBatchStudents.exitDate"));

        // userIdList must not be null. Its ids are excluded by the root's own id.
        if (!userIdList.isEmpty()) {
            crt.add(Restrictions.not(Restrictions.in("id", userIdList)));
        }

        if (StringUtils.isNotBlank(studentNameOrCode)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("firstName", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("middleName", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("lastName", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("printName", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE));
            crt.add(disjunction);
        }

        if (CollectionUtils.isNotEmpty(pbscperiodIdList)) {
            crt.add(Restrictions.in("programBatchPeriodConfiguration.id", pbscperiodIdList));
        }

        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("id", "id");
        alias.put("code", "studentCode");
        alias.put("person.printName", "studentName");
        alias.put("person.id", "personId");
        alias.put("status", "status");
        alias.put("person.mobileNumber", "mobileNumber");
        alias.put("person.mobileCountryCode", "mobileCountryCode");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping on id folds the rows from several admissions or enrolments into one per
        // student.
        projectionList.add(Projections.groupProperty("id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
        }
        DAOUtil.createProjection(crt, alias, projectionList);
        return executeCriteria(crt);
    }

    @Override
    public List<Map> findCommitteeStudentByCourseVariantId(String studentNameOrCode, List<Long> courseVariantIdList,
                                                           List<Long> userIdList, DataListCriteria dataListCriteria) {
        Criteria crt = getCriteria(StudentCourseEnrollment.class);
        crt.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        crt.createCriteria("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        crt.createCriteria("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        crt.add(Restrictions.eq("admission.activeStatus", true));
        crt.add(Restrictions.isNull("exitDate"));
        crt.add(Restrictions.eq("isCurrentSection", true));
        // userIdList must not be null. The exclusion compares against the root enrolment's id.
        if (!userIdList.isEmpty()) {
            crt.add(Restrictions.not(Restrictions.in("id", userIdList)));
        }

        if (StringUtils.isNotBlank(studentNameOrCode)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.code", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE));
            crt.add(disjunction);
        }

        if (CollectionUtils.isNotEmpty(courseVariantIdList)) {
            crt.add(Restrictions.in("courseVariant.id", courseVariantIdList));
        }

        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("student.id", "id");
        alias.put("student.code", "studentCode");
        alias.put("person.printName", "studentName");
        alias.put("person.id", "personId");
        alias.put("student.status", "status");
        alias.put("person.mobileNumber", "mobileNumber");
        alias.put("person.mobileCountryCode", "mobileCountryCode");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping on student.id returns a student once even when enrolled in several selected
        // course variants.
        projectionList.add(Projections.groupProperty("student.id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
        }
        DAOUtil.createProjection(crt, alias, projectionList);
        return executeCriteria(crt);
    }

    @Override
    public List<IdentityDocumentModel> findStudentDetailsForIdentityDocument(WSIdentityDocumentModel wsIdentityDocumentModel) {

        Criteria crt = getCriteria(Admission.class);

        crt.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

        crt.add(Restrictions.eq("student.whetherDeleted", false));
        crt.add(Restrictions.eq("student.status", true));
        crt.add(Restrictions.eq("activeStatus",true));

        // Each list filter is applied only when it has values. A null or empty list leaves that
        // dimension unrestricted.
        if(CollectionUtils.isNotEmpty(wsIdentityDocumentModel.getAcademyLocationIds())){
            crt.add(Restrictions.in("academyLocation.id", wsIdentityDocumentModel.getAcademyLocationIds()));
        }

        if(CollectionUtils.isNotEmpty(wsIdentityDocumentModel.getProgramIds())){
            crt.add(Restrictions.in("program.id", wsIdentityDocumentModel.getProgramIds()));
        }

        if(CollectionUtils.isNotEmpty(wsIdentityDocumentModel.getBatchIds())){
            crt.add(Restrictions.in("batch.id", wsIdentityDocumentModel.getBatchIds()));
        }

        if(CollectionUtils.isNotEmpty(wsIdentityDocumentModel.getSeatTypeIds())){
            crt.add(Restrictions.in("programBatchSeatConfiguration.id", wsIdentityDocumentModel.getSeatTypeIds()));
        }

        Map<String, String> aliases = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();

        aliases.put("student.code", "studentId");
        aliases.put("person.firstName", "firstName");
        aliases.put("person.lastName", "lastName");

        DAOUtil.transformResultListToBeanClass(crt, aliases, IdentityDocumentModel.class, projectionList);
        return executeCriteria(crt);
    }

    @Override
    public Set<Long> getStudentIdsForStatementOfAccount(WSSoaFilter studentBalanceFilter, List<Long> admissionIds, DataListCriteria dataListCriteria) {
        Criteria crt = getCriteria();
        crt.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("admissions.programBatchStudents","programBatchStudent",JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("programBatchStudent.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("program.programCategory","programCategory",JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("program.programGroup","programGroup",JoinType.LEFT_OUTER_JOIN);

        crt.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("paymentHeaders", "paymentHeaders", JoinType.LEFT_OUTER_JOIN);

        // Status filtering applies only on the StatementOfAccount screen. "TRUE" and the listed
        // active value keep active students with an open current period and section. "FALSE" keeps
        // inactive students in their current period and section. Any other value keeps both
        // statuses, current period and section only.
        if(studentBalanceFilter.getScreenName() != null && studentBalanceFilter.getScreenName().equalsIgnoreCase("StatementOfAccount")) {
            if(!studentBalanceFilter.getStatus().equalsIgnoreCase("TRUE") && !studentBalanceFilter.getStatus().equalsIgnoreCase("Active ")){
                if(studentBalanceFilter.getStatus().equalsIgnoreCase("FALSE")){
                    crt.add(Restrictions.eq("status", Boolean.FALSE));
                    crt.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
                    crt.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
                }
                else {
                    crt.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
                    crt.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
                }
            } else {
                crt.add(Restrictions.eq("status", Boolean.TRUE));
                crt.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
                crt.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
                crt.add(Restrictions.isNull("programBatchStudent.exitDate"));
            }
        }

        if (studentBalanceFilter.getProgramCategoryId() != null) {
            crt.add(Restrictions.eq("programCategory.id", studentBalanceFilter.getProgramCategoryId()));
        }

        if (studentBalanceFilter.getProgramGroupId() != null) {
            crt.add(Restrictions.eq("programGroup.id", studentBalanceFilter.getProgramGroupId()));
        }

        if (studentBalanceFilter.getProgramId() != null) {
            crt.add(Restrictions.eq("program.id", studentBalanceFilter.getProgramId()));
        }

        if (studentBalanceFilter.getBatchId() != null) {
            crt.add(Restrictions.eq("batch.id", studentBalanceFilter.getBatchId()));
        }

        if (studentBalanceFilter.getSeatTypeId() != null) {
            crt.add(Restrictions.eq("seatType.id", studentBalanceFilter.getSeatTypeId()));
        }

        // A null or empty admissionIds list applies no admission filter.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            crt.add(Restrictions.in("admissions.id", admissionIds));
        }

        // Academy locations arrive as strings and are converted to longs before matching.
        if (studentBalanceFilter.getAcademyLocationIds() != null && !studentBalanceFilter.getAcademyLocationIds().isEmpty()) {
            crt.add(Restrictions.in("academyLocation.id", DAOUtil.convertStringToListLongJava8(studentBalanceFilter.getAcademyLocationIds())));
        }

        // An empty conjunction renders as an always-true condition. A header type with no
        // statement dates is therefore limited only by existing and having a positive amount.
        Criterion billCriteria = Restrictions.conjunction();
        Criterion reciptCriteria = Restrictions.conjunction();
        Criterion paymentCriteria = Restrictions.conjunction();

        // A header counts as in range if either its billing date or its cancellation date is on or
        // after the from-date. A bill cancelled inside the period is kept even if it was raised
        // before it.
        if (studentBalanceFilter.getStatementFromDate() != null) {
            billCriteria = Restrictions.or(
                    Restrictions.ge("billHeaders.billingDate", studentBalanceFilter.getStatementFromDate()),
                    Restrictions.ge("billHeaders.cancellationDate", studentBalanceFilter.getStatementFromDate())
            );

            reciptCriteria = Restrictions.or(
                    Restrictions.ge("receiptHeaders.billingDate", studentBalanceFilter.getStatementFromDate()),
                    Restrictions.ge("receiptHeaders.cancellationDate", studentBalanceFilter.getStatementFromDate())
            );

            paymentCriteria = Restrictions.or(
                    Restrictions.ge("paymentHeaders.billingDate", studentBalanceFilter.getStatementFromDate()),
                    Restrictions.ge("paymentHeaders.cancellationDate", studentBalanceFilter.getStatementFromDate())
            );
        }

        // When both dates are given, the to-date condition is and-ed onto the from-date one. Each
        // header then needs one of its two dates on or after the start and one on or before the
        // end, not necessarily the same date.
        if (studentBalanceFilter.getStatementToDate() != null) {
            if (billCriteria == Restrictions.conjunction()) {
                billCriteria = Restrictions.or(
                        Restrictions.le("billHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                        Restrictions.le("billHeaders.cancellationDate", studentBalanceFilter.getStatementToDate()));
            } else {
                billCriteria = Restrictions.and(billCriteria,
                        Restrictions.or(
                                Restrictions.le("billHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                                Restrictions.le("billHeaders.cancellationDate", studentBalanceFilter.getStatementToDate())));
            }

            if (reciptCriteria == Restrictions.conjunction()) {
                reciptCriteria = Restrictions.or(
                        Restrictions.le("receiptHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                        Restrictions.le("receiptHeaders.cancellationDate", studentBalanceFilter.getStatementToDate()));
            } else {
                reciptCriteria = Restrictions.and(reciptCriteria,
                        Restrictions.or(
                                Restrictions.le("receiptHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                                Restrictions.le("receiptHeaders.cancellationDate", studentBalanceFilter.getStatementToDate())));
            }


            if (paymentCriteria == Restrictions.conjunction()) {
                paymentCriteria = Restrictions.or(
                        Restrictions.le("paymentHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                        Restrictions.le("paymentHeaders.cancellationDate", studentBalanceFilter.getStatementToDate()));
            } else {
                paymentCriteria = Restrictions.and(paymentCriteria,
                        Restrictions.or(
                                Restrictions.le("paymentHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                                Restrictions.le("paymentHeaders.cancellationDate", studentBalanceFilter.getStatementToDate())));
            }
        }

        // unless all students are requested, keep only those with a positive bill, receipt or payment in range
        if (studentBalanceFilter.getWhetherShowAllStudents() == null || !studentBalanceFilter.getWhetherShowAllStudents()) {
            // A student qualifies through any single matching bill, receipt or payment row. The
            // isNotNull checks exclude rows where the outer join found no header of that type.
            crt.add(
                    Restrictions.or(
                            Restrictions.and(
                                    Restrictions.isNotNull("billHeaders.id"),
                                    Restrictions.gt("billHeaders.totalAmount", 0D),
                                    billCriteria),
                            Restrictions.or(
                                    Restrictions.and(
                                            Restrictions.isNotNull("receiptHeaders.id"),
                                            Restrictions.gt("receiptHeaders.amount", 0D),
                                            reciptCriteria),
                                    Restrictions.and(
                                            Restrictions.isNotNull("paymentHeaders.id"),
                                            Restrictions.gt("paymentHeaders.amount", 0D),
                                            paymentCriteria)
                            )));
        }

        crt.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        crt.setProjection(Projections.property("id"));

        // This replaces the projection set just above. Grouping on id gives one row per student
        // however many bill, receipt, payment and enrolment rows the outer joins fan out to.
        crt.setProjection(Projections.groupProperty("id"));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
        }

        // The set removes any repeated ids but keeps no order, so a sort from dataListCriteria
        // does not reach the caller.
        return new HashSet<>(crt.list());
    }

/**
 * Every public method here runs inside a Spring-managed transaction.
 */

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

	@SuppressWarnings("unchecked")
	@Override
	public List<WSLmsStudentDetails> getLmsStudentDetails(String studentCode, String academyLocationDisplayName, String academicTerm, Boolean activeStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// From admissions on, every join is a left outer join, so students without an admission or
		// batch still appear, with nulls in those columns.
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// When activeStatus is TRUE, the batch row must also have no exit date. When it is FALSE,
		// only the student status is checked. When it is null, neither filter applies.
		if(activeStatus != null){
			if(activeStatus){
				criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
			}
			criteria.add(Restrictions.eq("status", activeStatus));
		}

		if (StringUtils.isNotBlank(studentCode)) {
			criteria.add(Restrictions.eq("code", studentCode));
		}
		// These filters sit on left-joined aliases, so students whose term or location is missing
		// drop out once a value is given.
		if (StringUtils.isNotBlank(academicTerm)) {
			criteria.add(Restrictions.eq("academicTerm.value", academicTerm));
		}
		if (StringUtils.isNotBlank(academyLocationDisplayName)) {
			criteria.add(Restrictions.eq("academyLocation.displayName", academyLocationDisplayName));
		}
		// Keys are criteria property paths and values are WSLmsStudentDetails bean properties.
		// Each alias used in a key must be created above.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "studentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.birthDate", "dateOfBirthDate");
		projections.put("genderCSM.value", "gender");
		projections.put("nationality.value", "nationality");
		projections.put("admission.admissionDate", "admissionDateDate");
		projections.put("person.emailId", "email");
		projections.put("person.mobileCountryCode", "countryCode");
		projections.put("person.mobileNumber", "phone");

		ProjectionList proList = Projections.projectionList();

		// Only inactive lookups put a group-by on admission.id into the projection list handed to
		// DAOUtil.
		if(activeStatus != null && !activeStatus){
			proList.add(Projections.groupProperty("admission.id"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSLmsStudentDetails.class, proList);

		return executeCriteria(criteria);
	}

	/**
	 * The argument is matched against the student's own id, and the linked person's id is
	 * returned. The result is null when no student has that id.
	 */
	@Override
	public Long findPersonIdByUserId(Long personId) {
		Criteria criteria = getCriteria();
		// A default alias is an inner join, so a student with no person also returns null.
		criteria.createAlias("person", "person");
		criteria.add(Restrictions.eq("id", personId));
		criteria.setProjection(Projections.property("person.id"));
		return (Long) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentDetails> findStudentsDetailByProgramBatchPeriod(String studentNameOrCode,
			List<Long> programBatchPeriodConfigIds, Long academicTermId, Boolean isMultiAccessAllowForSibiling,
			Boolean allStudents, Boolean status, Boolean admissionStatus, DataListCriteria dataListCriteria,
			List<Long> academyLocationIds, Boolean isInactive, List<Long> programBatchSeatConfigIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions","admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address","address",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId","advisorId",JoinType.LEFT_OUTER_JOIN);
		
		if (null != studentNameOrCode) {
			if (studentNameOrCode.contains("%")) {
				criteria.setMaxResults(1000);
			}
			// Both branches wrap the text in wildcards and match case-insensitively, so "ab"
			// becomes "%ab%" and matches either the student code or the print name. A '%' typed by
			// the caller also acts as a wildcard, which is why such searches are capped at 1000
			// rows.
			criteria.add(Restrictions.or(Restrictions.conjunction()
					.add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
			    Restrictions.disjunction()
						.add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		
		// isInactive wins over allStudents. The status and admissionStatus filters below are ANDed
		// on top, so passing status TRUE together with isInactive, or status FALSE with the
		// default current-period filter, returns no rows.
		if(isInactive != null && isInactive) {
			criteria.add(Restrictions.eq("status", Boolean.FALSE));
		}else {
			// By default only active students are kept, and only their current, uncompleted period
			// and section rows. allStudents TRUE drops this filter.
			if (allStudents == null || !allStudents) {				
						criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
						criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
						criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
						criteria.add(Restrictions.eq("status", Boolean.TRUE));
			}
		}		
		
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		if(admissionStatus != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus",admissionStatus));
		}
		
		if(academicTermId != null) {
			// The period-configuration alias exists only when a term is requested, so nothing else
			// here may refer to it unconditionally.
			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));			
		}
		
		if(CollectionUtils.isNotEmpty(programBatchPeriodConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchPeriodConfiguration.id", programBatchPeriodConfigIds));
		}
		if(CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("program.academyLocation.id",academyLocationIds));
		}
		
		if(CollectionUtils.isNotEmpty(programBatchSeatConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchSeatConfiguration.id",programBatchSeatConfigIds));
		}
		
		// Rows are sorted by print name, then by newest admission first within the same name.
		criteria.addOrder(Order.asc("person.printName"));
		criteria.addOrder(Order.desc("admissions.id"));
		
		// Values must match WSStudentDetails property names as spelled, including
		// "admisssionPrimaryId" and "primaryeEmailId".
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admisssionPrimaryId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName","advisorName");
		projections.put("status", "status");
		
		ProjectionList projectionList = Projections.projectionList();
		// Without dataListCriteria no paging is applied and every matching row is returned, apart
		// from the wildcard cap.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public Student findByInactiveStudentByCode(String studentCode) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("code", studentCode));
		criteria.add(Restrictions.eq("status", false));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// The admissions join gives one row per admission, and this collapses them back to the
		// student. uniqueResult returns null when no inactive, undeleted student has the code.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Student) criteria.uniqueResult();
	}

	@Override
    public Long getInactiveStudentAcademyLocationIdById(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
        criteria.add(Restrictions.eq("status", Boolean.FALSE));
        criteria.add(Restrictions.eq("id", studentId));
        // A student with inactive admissions at more than one location yields several distinct
        // ids. No order is set, so which one comes first is not fixed.
        criteria.setProjection(Projections.distinct(Projections.property("academyLocation.id")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // get(0) throws IndexOutOfBoundsException when no inactive admission matches this inactive
        // student.
        return (Long) executeCriteria(criteria).get(0);
    }

	@Override
	public List<SageStudentsData> findStudentDataSage200(Long academyLocationId, String programCode,
			String batchCode, Date admissionFromDate, Date admissionToDate, Date lastUpdatedFromDate,  Date lastUpdatedToDate) {
		// This is a native SQL call to a stored procedure, with the name quoted in MySQL
		// backticks. aliasToBean needs the procedure's column aliases to match SageStudentsData
		// property names. Null arguments are passed through to the procedure unchanged.
		String hql = "CALL `getSAGEStudentsData`(:academyLocationId, :programCode, :batchCode,:admissionFromDate,:admissionToDate,:lastUpdatedFromDate,:lastUpdatedToDate);";
		Query query = getCrntSession().createSQLQuery(hql)
				.setParameter("academyLocationId", academyLocationId)
				.setParameter("programCode", programCode)
				.setParameter("batchCode", batchCode)
				.setParameter("admissionFromDate", admissionFromDate)
				.setParameter("admissionToDate", admissionToDate)
				.setParameter("lastUpdatedFromDate", lastUpdatedFromDate)
				.setParameter("lastUpdatedToDate", lastUpdatedToDate).setResultTransformer(Transformers.aliasToBean(SageStudentsData.class));
		return query.list();
	}

	/**
	 * Loads one student together with its person and many optional lookups in one query. Person is
	 * an inner join, so a student without a person comes back null, while every other association
	 * may be absent.
	 */
	@Override
    public Student findByIdStudentPersonalUpdate(Long id) {
        Criteria criteria = getCriteria(); 
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("person.salutation","salutation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.bankDetail","bankDetail",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("bankDetail.accountTypeId","accountTypeId",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.dietPreference", "dietPreference", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships","personRelationships",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personDisability.studentPerson", "studentPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personEducationInterventions", "personEducationInterventions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personEducationInterventions.educationInterventions", "educationInterventions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderIdentityCSM", "genderIdentityCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.ethnicityCSM", "ethnicityCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.careLeaverCSM", "careLeaverCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.sexualOrientationCSM", "sexualOrientationCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.termTimeAccomodationTypeCSM", "termTimeAccomodationTypeCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.allIntakeYear", "allIntakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
		return (Student) criteria.uniqueResult();
	}

	/**
	 * Returns one map per joined row, keyed by the projection names below. Person addresses and
	 * batch rows are left-joined collections, so one student can appear several times.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findStudentDetailsForReceipts(String studentNameOrCode, Long studentId, List<Long> programBatchSeatConfigIds, String ids,
			Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status, Boolean admissionStatus) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions","admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		if (null != studentNameOrCode) {
			if (studentNameOrCode.contains("%")) {
				criteria.setMaxResults(1000);
			}
			criteria.add(Restrictions
					.or(Restrictions.conjunction()
							.add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
							Restrictions.disjunction().add(Restrictions
									.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		// The ids string is turned into a list of student ids by DAOUtil. The one-member
		// disjunction acts as a plain IN on id and is ANDed with studentId when both are given.
		List<Long> list = null;
		if (ids != null) {
			list = DAOUtil.StringConvertToListValues(ids);
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("id", list));
			criteria.add(nameDisjunction);
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}

		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus", admissionStatus));
		}

		if (academicTermId != null) {
			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("programBatchPeriodConfiguration.academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// A null or empty seat-configuration list applies no seat filter.
		if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		criteria.addOrder(Order.asc("person.printName"));
		// These keys become the map keys the receipt callers read, so renaming one changes the
		// returned maps.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admissionID");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status", "status");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> studentacAdemyLocationForBillCreationByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("id", studentId));
		// These restrictions sit on a left-joined alias, so a student without a current,
		// uncompleted, non-exited batch row gives an empty list. A student with several such rows
		// gives one map per row.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		
        ProjectionList projectionList = Projections.projectionList();
        // Each map holds a single key, "academyLocationId".
        projectionList.add(Projections.property("academyLocation.id"), "academyLocationId");
        criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, UserFlyoutModel> findStudentPrimaryAddressAndMobileByIds(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		// A null or empty id list adds no id filter. The query then returns every student that has
		// a primary address.
		if (studentIds != null && studentIds.size() > 0) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		// Filtering on isPrimary in the WHERE clause makes the outer joins act as inner joins. A
		// student with no primary address is left out of the map, not returned with empty contact
		// fields.
		criteria.add(Restrictions.eq("personAddresses.isPrimary", true));
		DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("address.addressText"), "addressText");
		projectionList.add(Projections.property("person.emailId"), "primaryEmailId");
		projectionList.add(Projections.property("person.mobileNumber"), "phoneNo");
		projectionList.add(Projections.property("address.alternateEmailId"), "alternateEmailId");
		projectionList.add(Projections.property("id"), "studentId");
		criteria.setProjection(projectionList);
		// aliasToBean fills the model through setters named after the aliases above. Renaming an
		// alias without renaming the matching property leaves that field unset.
		criteria.setResultTransformer(Transformers.aliasToBean(UserFlyoutModel.class));
		List<UserFlyoutModel> userFlyoutModels = criteria.list();
		Map<Long, UserFlyoutModel> userFlyoutModelsMap = new HashMap<>();
		for (UserFlyoutModel userFlyoutModel : userFlyoutModels) {
			// The map is keyed by student id. If a student has more than one primary address row,
			// the last row read replaces the earlier ones.
			userFlyoutModelsMap.put(userFlyoutModel.getStudentId(), userFlyoutModel);
		}
		return userFlyoutModelsMap;
	}

	@Override
	public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long userId, Long personId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (userId != null) {
			criteria.add(Restrictions.eq("id", userId));
		}
		if (personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "userId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.printName", "printName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSUserContectInfo.class, projectionList);
		// Both filters are optional and are combined with AND. With both null, the query is
		// unrestricted, and uniqueResult throws as soon as more than one student exists. With no
		// match it returns null.
		return (WSUserContectInfo) criteria.uniqueResult();
	}

	@Override
	public List<WSStudentDetails> findStudentDetailsByAcademyLocationIdsNew(String studentNameOrCode,
	                                                                        List<Long> academyLocationIds,
	                                                                        List<Long> programIdList,
	                                                                        Long programGroupId,
	                                                                        Long intakeYearId,
	                                                                        Long academicTermId,
	                                                                        List<Long> programGroupIdList,
	                                                                        Long courseId,
	                                                                        Long courseVariantId,
	                                                                        Long courseCategoryId,
	                                                                        List<Long> courseVariantList,
	                                                                        Integer limit,
	                                                                        Set<Long> excludedStudentIds) {
		Criteria criteria = getCriteria();
		// createCriteria without a join type is an inner join. Only students with a person, an
		// admission, a program batch, a period config and an academy location can match. Address
		// joins are outer, so missing addresses leave those fields null.
		criteria.createCriteria("person", "person");
		criteria.createCriteria("admissions", "admissions");
		criteria.createCriteria("admissions.program", "program");
		criteria.createCriteria("program.batches", "batch");
		criteria.createCriteria("batch.progBatchPeriodConfigs", "period");
		criteria.createCriteria("program.academyLocation", "academyLocation");
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		// Add course-related criteria if needed
		if (courseId != null || courseVariantId != null || (courseVariantList != null && !courseVariantList.isEmpty()) || courseCategoryId != null) {
			criteria.createCriteria("period.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			// The course alias is also created for courseCategoryId, because the courseCategory
			// join further down navigates from course.
			if (courseId != null || courseCategoryId != null) {
				criteria.createCriteria("programBatchCourseParams.course", "course", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.createCriteria("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		}
		// Add student name or code condition if provided
		if (StringUtils.isNotBlank(studentNameOrCode)) {
			Disjunction disjunction = Restrictions.disjunction();
			// Prefix match only: "AB" finds codes or names starting with "AB". The NameOrCode
			// variant below matches anywhere in the text.
			disjunction.add(Restrictions.like("code", studentNameOrCode, MatchMode.START))
				.add(Restrictions.like("person.printName", studentNameOrCode, MatchMode.START));
			criteria.add(disjunction);
		}
		// Add academy location IDs condition if provided
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// Add program IDs condition if provided
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		// Add program group ID condition if provided
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		// Add program group IDs condition if provided
		if (programGroupIdList != null && !programGroupIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// Filtering by course ID or course variant ID
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// A single courseVariantId takes precedence, and courseVariantList is ignored whenever it
		// is set.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else if (courseVariantList != null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantList));
		}
		// Exclude students by IDs if provided
		if (excludedStudentIds != null && !excludedStudentIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", excludedStudentIds)));
		}
		if (courseCategoryId != null) {
			criteria.createCriteria("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseCategory.id", courseCategoryId));
		}
		if (limit != null && limit > 0) {
			// The limit applies to SQL rows, not to distinct students.
			criteria.setMaxResults(limit);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("status", "status");
		ProjectionList projectionList = Projections.projectionList();
		// Adds a group-by on student id alongside the mapped projections.
		projectionList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("printName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, WSStudentDetails.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentDetails> findStudentDetailsByAcademyLocationIdsStudentNameOrCode(String studentNameOrCode, List<Long> academyLocationIds, List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId, List<Long> programGroupIdList, Long courseId, Long courseVariantId, Long courseCategoryId, List<Long> courseVariantList, Integer limit, Set<Long> excludedStudentIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person");
		criteria.createCriteria("admissions", "admissions");
		criteria.createCriteria("admissions.program", "program");
		criteria.createCriteria("program.batches", "batch");
		criteria.createCriteria("batch.progBatchPeriodConfigs", "period");
		criteria.createCriteria("program.academyLocation", "academyLocation");
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		// Add course-related criteria if needed
		if (courseId != null || courseVariantId != null || (courseVariantList != null && !courseVariantList.isEmpty()) || courseCategoryId != null) {
			criteria.createCriteria("period.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			if (courseId != null || courseCategoryId != null) {
				criteria.createCriteria("programBatchCourseParams.course", "course", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.createCriteria("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		}
		// Add student name or code condition if provided
		if (StringUtils.isNotBlank(studentNameOrCode)) {
			// Substring match on code or print name. Wildcard characters in the input are passed
			// through to LIKE.
			criteria.add(Restrictions.or(
				Restrictions.like("code", studentNameOrCode, MatchMode.ANYWHERE),
				Restrictions.like("person.printName", studentNameOrCode, MatchMode.ANYWHERE)
			));
		}
		// Add academy location IDs condition if provided
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// Add program IDs condition if provided
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		// Add program group ID condition if provided
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		// Add program group IDs condition if provided
		if (programGroupIdList != null && !programGroupIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// Filtering by course ID or course variant ID
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else if (courseVariantList != null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantList));
		}
		// Exclude students by IDs if provided
		if (excludedStudentIds != null && !excludedStudentIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", excludedStudentIds)));
		}
		if (courseCategoryId != null) {
			criteria.createCriteria("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseCategory.id", courseCategoryId));
		}
		if (limit != null && limit > 0) {
			criteria.setMaxResults(limit);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("status", "status");
		ProjectionList projectionList = Projections.projectionList();
		// There is no grouping or ordering here. A student reached through several batches,
		// periods or addresses yields one row per combination, and the limit counts those rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, WSStudentDetails.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findPersonIdByStudentId(Long studentId) {
		// Returns null when no student has this id.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person");
		criteria.add(Restrictions.eq("id", studentId));
		criteria.setProjection(Projections.property("person.id"));
		return (Long) criteria.uniqueResult();
	}

	@Override
	public NameValueModel findByEmploymentStatus(Long id) {
		Criteria criteria = getCriteria();
		// The inner join on person means a student without a person gives null. The outer join
		// keeps a student with no employment status, with code and value left null.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.employmentStatus", "employmentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("employmentStatus.code", "code");
		projections.put("employmentStatus.value", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

    @Override
    public List<WSStudentDetails> findStudentsByAcademyLocationIdsOptimized(String studentNameOrCode,
    		List<Long> academyLocationIds,Long intakeYearId, Integer limit) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person");
        criteria.createCriteria("admissions", "admissions");
        // The academy location comes from the admission itself, not from the program as in the
        // methods above.
        criteria.createCriteria("admissions.academyLocation", "academyLocation");
        if (intakeYearId != null) {
            // The seat configuration, batch and intake year are joined, as inner joins, only when
            // an intake year is given, so these tables add no filtering otherwise.
            criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration");
            criteria.createCriteria("programBatchSeatConfiguration.batch", "batch");
            criteria.createCriteria("batch.intakeYear", "intakeYear");
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        if (StringUtils.isNotBlank(studentNameOrCode)) {
            criteria.add(Restrictions.or(
                    Restrictions.like("code", studentNameOrCode, MatchMode.ANYWHERE),
                    Restrictions.like("person.printName", studentNameOrCode, MatchMode.ANYWHERE)
            ));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("person.id", "personId");
        projections.put("status", "status");
        
        ProjectionList projectionList = Projections.projectionList();
        
        // Set the maxResults if a valid limit is provided
        if (limit != null && limit > 0) {
            // Without an ordering, which rows survive the limit is not fixed. A student with
            // several admissions appears once per admission.
            criteria.setMaxResults(limit);
        }
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentDetails.class);

        return executeCriteria(criteria);
    }

    @Override
    public Map<String, Object> getStudentStatusByStudentCode(String studentCode) {

        Criteria criteria = getCriteria(Student.class);
        Map<String, Object> result = new HashMap<>();
        criteria.add(Restrictions.eq("code", studentCode));

        // uniqueResult returns null when no student has this code, and throws if several do.
        Student student = (Student) criteria.uniqueResult();

        // A missing student gives available=false and studentStatus=null. A found student with a
        // null status is reported as INACTIVE.
        Boolean available = student != null;
        String studentStatus = available
                ? (student.getStatus() != null && student.getStatus() ? "ACTIVE" : "INACTIVE")
                : null;

        result.put("available", available);
        result.put("studentStatus", studentStatus);

        return result;
    }

    @Override
    public Set<Long> findStudentIdsByIntakeYearOptimized(FeeReportModel feeReportModel) {

        // The query is rooted at ProgramBatchStudent, so exitDate and activeStatus below refer to
        // the batch enrolment and its admission.
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");

        // For InstrumentDetailsReport, a null or empty studentStatus adds no status filter at all.
        // "TRUE", in any case, selects active students. Any other non-empty value selects inactive
        // ones. All other screens always get the active-only filter.
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
            if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
                if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                    criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
                    criteria.add(Restrictions.isNull("exitDate"));
                } else {
                    criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
                }
            }
        } else {
            criteria.add(Restrictions.eq("student.status", true));
            criteria.add(Restrictions.isNull("exitDate"));
        }

        // This block tests the same conditions as the one above. The two must stay aligned, or a
        // screen could receive the student status filter without the matching admission filter.
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
            if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
                if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                    criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
                    criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
                } else {
                    criteria.add(Restrictions.eq("admission.activeStatus", Boolean.FALSE));
                }
            }
        } else {
            criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
            criteria.add(Restrictions.eq("admission.activeStatus", true));
        }

        if (feeReportModel.getIntakeYear() != null) {
            criteria.createAlias("admission.batch", "batch");
            criteria.createAlias("batch.intakeYear", "intakeYear");
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }

        if (feeReportModel.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }

        // The alias is created only here. The restriction uses the admission.academyLocation.id
        // path that the alias makes joinable.
        if (feeReportModel.getAcademyLocationIds() != null && feeReportModel.getAcademyLocationIds().size() > 0) {
            criteria.createAlias("admission.academyLocation", "academyLocation");
            criteria.add(Restrictions.in("admission.academyLocation.id", feeReportModel.getAcademyLocationIds()));
        }

        criteria.setProjection(Projections.property("student.id"));
        @SuppressWarnings("unchecked")
        List<Long> resultList = criteria.list();
        // The set drops the duplicate ids from students enrolled in several batches, and it does
        // not keep the database order. feeReportModel must not be null.
        return new HashSet<>(resultList); // removes duplicate student ids
    }

	@Override
	public NameValueModel findStudentAndPersonBasicDetailsByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person","person");
		criteria.add(Restrictions.eq("person.id", personId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The model's id holds the person id, not the student id.
		projections.put("person.id", "id");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("code", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		// uniqueResult throws if more than one student is linked to the same person.
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public NameValueModel getCurrentAdmissionProgBatchPeriodSectionALIdsByUserId(Long userId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

		// The restrictions on programBatchStudents columns discard the null rows that the outer
		// joins would produce. Only a student with a current, open, uncompleted period and section
		// enrolment matches.
		criteria.add(Restrictions.eq("id", userId));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		// The result is capped at one row so uniqueResult cannot throw when several admissions
		// qualify. Without an ordering, which admission wins is not fixed.
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admissions.id", "id");
		// The fields are reused: secondId carries the program id, and academicTermId carries the
		// section id.
		projections.put("program.id", "secondId");
		projections.put("batch.id", "batchId");
		projections.put("section.id", "academicTermId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}
}
