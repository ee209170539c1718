package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.StudentFinacialSummaryDetailModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentAdmissionForIntegration;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.HierarchyNodeUserAssociationBlackboardModel;
import in.oblaro.academia.server.model.InstitutionRoleBlackboardModel;
import in.oblaro.academia.server.model.StudentUserBlackboardModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO{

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
}
