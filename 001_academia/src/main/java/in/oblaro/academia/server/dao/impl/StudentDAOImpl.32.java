package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {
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
