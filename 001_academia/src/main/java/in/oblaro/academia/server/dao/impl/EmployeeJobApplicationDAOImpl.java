/*
 * Reads job applications for search lookups, a filtered grid, approval lists and per-section
 * export rows. Every method builds its own Hibernate Criteria from the inherited getCriteria,
 * left-outer-joins from the application to its staff, person and job posting location, and adds a
 * filter only when the matching argument is present. The lookup, grid and section methods pass a
 * map of aliased paths to property names, with a model class, to DAOUtil, so they return flat
 * models rather than entities. The section methods share a header of application id, code,
 * applicant name, job title, job code and posting designation, then add their own fields and
 * nineteen custom fields. findEducationHistory is the one native SQL query, and no state is kept
 * between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EmployeeJobApplicationStatusEnum;
import in.oblaro.academia.common.wsentity.WSContactDetailsJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSEducationHistoryJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSEmployeeJobEducationHistoryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNonAcademicJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSOtherInformationJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSPersonalDetailJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSReferencesJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSWorkExperienceJobApplicantModel;
import in.oblaro.academia.server.dao.EmployeeJobApplicationDAO;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean named employeeJobApplicationDao. The type arguments bind
 * the generic base to the EmployeeJobApplication entity with Long ids; getCriteria,
 * executeCriteria and getCrntSession are not declared here and come from that inheritance chain.
 */
@Repository("employeeJobApplicationDao")
public class EmployeeJobApplicationDAOImpl extends GenericIDGenDAOImpl<EmployeeJobApplication, Long >
        implements EmployeeJobApplicationDAO {
    /**
     * Passes the entity class to the base at construction, matching the type argument above, so
     * the base knows which entity its criteria start from.
     */
    public EmployeeJobApplicationDAOImpl() {
        super(EmployeeJobApplication.class);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public List<WSNameValue> findApplicationCodes(String applicationCode) {
        // A fresh criteria per call means filters from one search never leak into another; the
        // only input is the argument.
        Criteria criteria = getCriteria();
        // A null search adds no restriction, so every application's code is returned. A non-null
        // value is wrapped in wildcards and matched case-insensitively, e.g. "ab" becomes "%ab%"
        // and matches "XAB12" or "xab9". An empty string becomes "%%", which matches every
        // non-null code.
        if (applicationCode != null) {
            criteria.add(Restrictions.ilike("code", "%" + applicationCode + "%"));
        }
        // Keys are entity property paths and values are the names handed to DAOUtil with
        // WSNameValue; here the code is projected under the name "code".
        Map<String, String> projections = new HashMap<>();
        projections.put("code", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public List<WSNameValue> findJobTitle(String jobTitle) {
        // Same shape as findApplicationCodes, but it searches the application's own jobTitle
        // property rather than the posting's title used by the grid filter below.
        Criteria criteria = getCriteria();
        if (jobTitle != null) {
            criteria.add(Restrictions.ilike("jobTitle", "%" + jobTitle + "%"));
        }
        Map<String, String> projections = new HashMap<>();
        // The title is projected under "value", unlike the code lookup above, which projects under
        // "code".
        projections.put("jobTitle", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public List<WSNameValue> findApplicantName(String applicantName) {
        Criteria criteria = getCriteria();
        // The printable name lives on the person, reached as application → staff → person. Both
        // joins are left outer, so with no filter, applications without staff still produce a row
        // with a null value. With a filter, a null name never satisfies the ilike, so such rows
        // drop out.
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        if (applicantName != null) {
            // Case-insensitive substring match, e.g. "ram" matches "Ramesh" and "Sriram".
            criteria.add(Restrictions.ilike("person.printName", "%" + applicantName + "%"));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("person.printName", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public List<WSEmployeeJobApplication> findJobApplicationGridData(Long academyLocationId,
                                                                     String applicationCode, String jobTitle, String status, String applicantName, String emailId, String mobileNumber, Long designationId, Long departmentId, Long experience, Long qualificationId, Long noticePeriod, Long languageId, Long countryId, Date fromDate, Date toDate, List<Long> applicationids) {
        // Grid search: every argument is optional, and each non-null (and for strings, non-empty)
        // argument adds one AND-ed restriction. Aliases are declared first because the
        // restrictions and projections below refer to them by alias name, e.g. "person.emailId" or
        // "jobdesignation.id".
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        // The language, education, work experience and identity joins reach collections. At the
        // SQL level they yield one row per combination of joined elements; e.g. two languages and
        // three education histories give six joined rows for one application. They also let a
        // filter match when any single element matches.
        criteria.createAlias("person.employeeLanguage", "employeeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employeeLanguage.multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        // These staff-side designation and department aliases are distinct from the posting-side
        // "jobdesignation" and "jobdepartment" joined further down. The designation and department
        // filters and projections use the posting side.
        criteria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.identityDetails", "identityDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("identityDetails.identityDocuments", "identityDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("identityDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
        // The posting location is the hub for the posting's designation, department, academy
        // location and the posting itself (title, code, dates, status).
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "jobdesignation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.department", "jobdepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // Here a blank string counts as absent, unlike the lookup methods above, where an empty
        // string still becomes a "%%" match.
        if (applicantName != null && !applicantName.isEmpty()) {
            criteria.add(Restrictions.ilike("person.printName", "%" + applicantName + "%"));
        }
        if (academyLocationId != null) {
            // Academy location is taken from the job posting location, not from the staff's
            // department.
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (applicationCode != null && !applicationCode.isEmpty()) {
            // No wildcards are added, so this is a case-insensitive match against the whole code.
            // A caller that wants a partial match must supply % itself, e.g. "app%".
            criteria.add(Restrictions.ilike("code", applicationCode));
        }
        if (jobTitle != null && !jobTitle.isEmpty()) {
            // Exact equality on the posting's title. This differs from findJobTitle, which
            // searches the application's own jobTitle by substring.
            criteria.add(Restrictions.eq("employeeJobPosting.jobTitle", jobTitle));
        }
        if (status != null && !status.isEmpty()) {
            // The incoming status is a code name converted to the enum through
            // EmployeeJobApplicationStatusEnum.fromCodeName, because the property is compared as
            // an enum value, not as text.
            criteria.add(Restrictions.eq("jobApplicationStatus", EmployeeJobApplicationStatusEnum.fromCodeName(status)));
        }
        if (emailId != null && !emailId.isEmpty()) {
            criteria.add(Restrictions.eq("person.emailId", emailId));
        }
        if (designationId != null) {
            // Filters on the designation of the job posting location, so it selects by the post
            // applied for, not by the applicant's staff designation.
            criteria.add(Restrictions.eq("jobdesignation.id", designationId));
        }
        if (mobileNumber != null && !mobileNumber.isEmpty()) {
            criteria.add(Restrictions.eq("person.mobileNumber", mobileNumber));
        }
        if (departmentId != null) {
            criteria.add(Restrictions.eq("jobdepartment.id", departmentId));
        }
        if (experience != null) {
            // The Long is narrowed to int before comparison, e.g. 5L becomes 5, matching
            // staff.yearsOfExperience exactly rather than as a minimum.
            criteria.add(Restrictions.eq("staff.yearsOfExperience", (int) experience.longValue()));
        }
        if (qualificationId != null) {
            // Because educationHistories is a joined collection, an application qualifies when any
            // one of the person's education histories has this exam passed.
            criteria.add(Restrictions.eq("examPassed.id", qualificationId));
        }
        if (languageId != null) {
            // Matches when any of the person's languages, reached through employeeLanguage, has
            // this language id.
            criteria.add(Restrictions.eq("multiLanguage.id", languageId));
        }
        if (languageId != null) {
            criteria.add(Restrictions.eq("multiLanguage.id", languageId));
        }
        if (countryId != null) {
            // Country comes from the person record, not from any address.
            criteria.add(Restrictions.eq("country.id", countryId));
        }
        if (fromDate != null) {
            // Together with the toDate check, this keeps postings whose window lies inside the
            // range. A posting from day 10 to day 20 passes for fromDate 5 and toDate 25, but
            // fails for toDate 15 because its toDate is later.
            criteria.add(Restrictions.ge("employeeJobPosting.fromDate", fromDate));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("employeeJobPosting.toDate", toDate));
        }
        if (applicationids != null && !applicationids.isEmpty()) {
            // A non-empty id list narrows the grid to those applications; null or empty leaves the
            // other filters in charge.
            criteria.add(Restrictions.in("id", applicationids));
        }
        // Always applied. Because the posting is reached through left joins, an application
        // without a posting has a null status here and fails the equality, so in effect only
        // applications on an active posting appear.
        criteria.add(Restrictions.eq("employeeJobPosting.status", Boolean.TRUE));
        // Each key must name an alias declared above or a direct property of the application, such
        // as id, code, remarks or jobApplicationStatus. Renaming an alias means updating both the
        // restrictions and these keys.
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("person.id", "applicantId");
        projections.put("person.printName", "applicantName");
        projections.put("employeeJobPosting.jobTitle", "jobTitle");
        projections.put("employeeJobPosting.jobCode", "jobCode");
        projections.put("jobApplicationStatus", "jobApplicationStatus");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyLocationName", "academyLocation");
        projections.put("jobdesignation.id", "designationId");
        projections.put("jobdesignation.value", "designationName");
        projections.put("jobdepartment.id", "departmentId");
        projections.put("remarks", "remarks");
        projections.put("jobdepartment.deptName", "departmentName");
        projections.put("person.emailId", "emailId");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("employeeJobPosting.id", "jobPostingId");
        projections.put("staff.yearsOfExperience", "yearsOfExperience");
        // The map, criteria and WSEmployeeJobApplication class go to DAOUtil before execution, so
        // the method returns grid models rather than entities.
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSEmployeeJobApplication.class);
        return executeCriteria(criteria);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public List<EmployeeJobApplication> findByIds(List<Long> applicationIds) {
        // Returns whole application entities joined to staff, person and the posting's
        // designation, department and academy location. With no projection, the aliases only shape
        // the SQL joins.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "jobdesignation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.department", "jobdepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        // A null or empty list adds no restriction, so every application is returned, not none.
        if (applicationIds != null && !applicationIds.isEmpty()) {
            criteria.add(Restrictions.in("id", applicationIds));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<EmployeeJobApplication> findLanguageAndEducation(List<Long> applicationIds) {
        // Joins each application to its person's languages, identity documents with their
        // creators, and education histories. Several of these are collections, so the joined SQL
        // has one row per element combination; the id list is optional, as in findByIds.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.employeeLanguage", "employeeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employeeLanguage.multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.identityDetails", "identityDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("identityDetails.identityDocuments", "identityDocuments", JoinType.LEFT_OUTER_JOIN);
        // Identity type is joined alongside the documents so both sides of each identity detail
        // are reached in the same query.
        criteria.createAlias("identityDetails.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("identityDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
        if (applicationIds != null && !applicationIds.isEmpty()) {
            criteria.add(Restrictions.in("id", applicationIds));
        }
        return executeCriteria(criteria);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public List<EmployeeJobApplication> findApproveApplications() {
        // Same joins as findByIds, but with no id argument; the only restriction is the status
        // below.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "jobdesignation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.department", "jobdepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        // Compared against the enum constant, so only applications whose status is exactly
        // APPROVED are returned.
        criteria.add(Restrictions.eq("jobApplicationStatus", EmployeeJobApplicationStatusEnum.APPROVED));
        return executeCriteria(criteria);
    }

    @Override
    public WSEmployeeJobEducationHistoryModel findEducationHistory(Long applicationIds) {
        // Native SQL over table and column names rather than entity paths. The three aliases must
        // match the bean's property names because aliasToBean fills properties by alias.
        StringBuilder sql = new StringBuilder("SELECT a.id as jobApplicationId, ep.itemValue as education,e.id as educationHistoryId\n");
        sql.append("FROM employee_job_application a\n");
        // Inner joins here: an application with no staff, no person or no education history gives
        // no row, and the method then returns null.
        sql.append("INNER JOIN staffs st ON st.userId = a.staffId\n");
        sql.append("INNER JOIN persons per ON per.id = st.personId\n");
        sql.append("INNER JOIN education_histories e on e.personId = per.id\n");
        // Left join so a history without an exam-passed entry still counts; its education value
        // comes back null.
        sql.append("LEFT JOIN exam_passed ep ON ep.id = e.examPassedId\n");
        // With a null id there is no WHERE clause, so the query picks the single latest education
        // record across all applications.
        if (applicationIds != null) {
            sql.append("WHERE a.id =" + applicationIds);
        }
        // only the most recent education record, by year of exam
        sql.append(" order by ( CASE  WHEN yearOfExam is null THEN yearOfExamination WHEN yearOfExamination is null THEN yearOfExam else yearOfExam end)desc limit 1;\n");
        // The ORDER BY appended just before sorts each row by yearOfExam, falling back to
        // yearOfExamination only when yearOfExam is null. For example, rows (null, 2015) and
        // (2012, null) get keys 2015 and 2012; descending order puts 2015 first, and limit 1 keeps
        // only that row.
        SQLQuery query = getCrntSession().createSQLQuery(sql.toString());
        query = getCrntSession().createSQLQuery(sql.toString());
        // aliasToBean builds one WSEmployeeJobEducationHistoryModel per row by setting the
        // property named by each column alias.
        query.setResultTransformer(Transformers.aliasToBean(WSEmployeeJobEducationHistoryModel.class));
        // Declaring scalar types fixes the Java types handed to the bean setters: Long for both
        // ids and String for the education text.
        query.addScalar("jobApplicationId", LongType.INSTANCE);
        query.addScalar("education", StringType.INSTANCE);
        query.addScalar("educationHistoryId", LongType.INSTANCE);
        // The limit 1 makes uniqueResult safe from a multi-row result; it returns the one model,
        // or null when no row matched.
        return (WSEmployeeJobEducationHistoryModel) query.uniqueResult();
    }

    @Override
    public List<WSEducationHistoryJobApplicantModel> getApplicantEducationHistory(List<Long> applicationIds) {
        // Education section: one projected row per joined education record. A history with several
        // subject mark entries yields one row per subject, each repeating the history's fields.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
        // The histories are reached through the applicant's person, not through the application
        // itself, so all of the person's histories appear under each of their applications.
        criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
        // Lookup-style attributes of a history (board, result status, examination year, study
        // mode, medium) are joined individually so their display text can be projected.
        criteria.createAlias("educationHistories.examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.mediumOfInstruction", "mediumOfInstruction", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subjectMarkInfo.conversionMaster", "conversionMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.educationHistoryCustomFieldData", "educationHistoryCustomFieldData", JoinType.LEFT_OUTER_JOIN);

        // As in the other section methods, a null or empty list means every application is
        // exported.
        if (applicationIds != null && !applicationIds.isEmpty()) {
            criteria.add(Restrictions.in("id", applicationIds));
        }
        // The first six entries form the header shared by every section method, with the same
        // target names, so rows from different sections can be grouped by jobApplicantId.
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "jobApplicantId");
        projections.put("code", "jobApplicantCode");
        projections.put("person.printName", "jobApplicantName");
        projections.put("employeeJobPosting.jobTitle", "jobTitle");
        projections.put("employeeJobPosting.jobCode", "jobCode");
        // Projects the exam's display value, whereas the grid filters on the exam's id.
        projections.put("examPassed.value", "examPassed");
        projections.put("designation.value", "jobDesignation");
        projections.put("educationHistories.examResult", "examResult");
        projections.put("educationHistories.examConductedBy", "examConductedBy");
        projections.put("educationHistories.yearPassed", "yearPassed");
        projections.put("educationHistories.enrollmentNumber", "enrollmentNumber");
        projections.put("examBoard.value", "examBoard");
        // The subject is exported as its nscSubjectCode under the name "subject".
        projections.put("subject.nscSubjectCode", "subject");
        projections.put("resultStatus.value", "resultStatus");
        projections.put("examinationYear.code", "examinationYear");
        projections.put("studyMode.value", "studyMode");
        projections.put("educationHistories.instituteName", "instituteName");
        projections.put("educationHistories.specialization", "specialization");
        projections.put("educationHistories.gradeMark", "gradeMark");
        projections.put("educationHistories.marksOrGradeObtained", "marksOrGradeObtained");
        projections.put("educationHistories.maximumMarks", "maximumMarks");
        projections.put("educationHistories.percentage", "percentage");
        projections.put("educationHistories.remarks", "remarks");
        // yearOfExam and yearOfExamination are both exported, the same two columns
        // findEducationHistory orders by.
        projections.put("educationHistories.yearOfExam", "yearOfExam");
        projections.put("educationHistories.place", "place");
        projections.put("educationHistories.enrollmentNumber", "enrollmentNumber");
        projections.put("educationHistories.monthOfExamination", "monthOfExamination");
        projections.put("educationHistories.yearOfExamination", "yearOfExamination");
        projections.put("mediumOfInstruction.value", "mediumOfInstruction");
        // Custom fields cf1 to cf19 keep their names except cf11, cf12 and cf13, which go to
        // cf11_Id, cf12_Id and cf13_Id. The target model must have properties under exactly those
        // names.
        projections.put("educationHistoryCustomFieldData.cf1", "cf1");
        projections.put("educationHistoryCustomFieldData.cf2", "cf2");
        projections.put("educationHistoryCustomFieldData.cf3", "cf3");
        projections.put("educationHistoryCustomFieldData.cf4", "cf4");
        projections.put("educationHistoryCustomFieldData.cf5", "cf5");
        projections.put("educationHistoryCustomFieldData.cf6", "cf6");
        projections.put("educationHistoryCustomFieldData.cf7", "cf7");
        projections.put("educationHistoryCustomFieldData.cf8", "cf8");
        projections.put("educationHistoryCustomFieldData.cf9", "cf9");
        projections.put("educationHistoryCustomFieldData.cf10", "cf10");
        projections.put("educationHistoryCustomFieldData.cf11", "cf11_Id");
        projections.put("educationHistoryCustomFieldData.cf12", "cf12_Id");
        projections.put("educationHistoryCustomFieldData.cf13", "cf13_Id");
        projections.put("educationHistoryCustomFieldData.cf14", "cf14");
        projections.put("educationHistoryCustomFieldData.cf15", "cf15");
        projections.put("educationHistoryCustomFieldData.cf16", "cf16");
        projections.put("educationHistoryCustomFieldData.cf17", "cf17");
        projections.put("educationHistoryCustomFieldData.cf18", "cf18");
        projections.put("educationHistoryCustomFieldData.cf19", "cf19");
        // The map, criteria and WSEducationHistoryJobApplicantModel class are handed to DAOUtil
        // before the query runs.
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSEducationHistoryJobApplicantModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSContactDetailsJobApplicantModel> getApplicantContactDetails(List<Long> applicationIds) {
        // Contact section: one projected row per person address, each carrying its address type,
        // address text, emails, phones and region details.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
        // Addresses hang off the person through personAddresses, which carries the address type
        // and the isPrimary flag. The address itself holds the text, contact numbers, city and
        // custom data.
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        // Country is reached through the address's parent region, not directly from the address.
        // An address without a region therefore has a null country even when the city is set.
        criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.customData", "customData", JoinType.LEFT_OUTER_JOIN);
        if (applicationIds != null && !applicationIds.isEmpty()) {
            criteria.add(Restrictions.in("id", applicationIds));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "jobApplicantId");
        projections.put("code", "jobApplicantCode");
        projections.put("person.printName", "jobApplicantName");
        projections.put("employeeJobPosting.jobTitle", "jobTitle");
        projections.put("employeeJobPosting.jobCode", "jobCode");
        // Target names are used as they stand, including "adressType" and "primaryeEmailId", and
        // must match the model's properties exactly.
        projections.put("addressType.addressTypeName", "adressType");
        projections.put("designation.code", "jobDesignation");
        projections.put("address.addressText", "addressText");
        projections.put("address.primaryeEmailId", "primaryeEmailId");
        // The address's alternateEmailId is exported as secondaryEmailId, and below cellNo is
        // exported as cellNo1.
        projections.put("address.alternateEmailId", "secondaryEmailId");
        projections.put("countryRegionByParentRegionId.countryRegionName", "countryRegion");
        projections.put("country.countryName", "country");
        projections.put("city.cityName", "city");
        projections.put("address.cellCountryCode", "cellCountryCode");
        projections.put("address.cellNo", "cellNo1");
        projections.put("address.pincode", "pincode");
        projections.put("address.phoneCountryCode", "phoneCountryCode");
        projections.put("address.phoneAreaCode", "phoneAreaCode");
        projections.put("address.phoneNo", "phoneNo");
        // isLegalAddress comes from the address, while the communication flag comes from
        // personAddresses.isPrimary, so one person can have different addresses marked for each.
        projections.put("address.isLegalAddress", "legalAddress");
        projections.put("personAddresses.isPrimary", "communicationAddress");
        // Custom fields here come from the address's customData, so each address row carries its
        // own values; cf11 to cf13 map to the _Id names as in the other sections.
        projections.put("customData.cf1", "cf1");
        projections.put("customData.cf2", "cf2");
        projections.put("customData.cf3", "cf3");
        projections.put("customData.cf4", "cf4");
        projections.put("customData.cf5", "cf5");
        projections.put("customData.cf6", "cf6");
        projections.put("customData.cf7", "cf7");
        projections.put("customData.cf8", "cf8");
        projections.put("customData.cf9", "cf9");
        projections.put("customData.cf10", "cf10");
        projections.put("customData.cf11", "cf11_Id");
        projections.put("customData.cf12", "cf12_Id");
        projections.put("customData.cf13", "cf13_Id");
        projections.put("customData.cf14", "cf14");
        projections.put("customData.cf15", "cf15");
        projections.put("customData.cf16", "cf16");
        projections.put("customData.cf17", "cf17");
        projections.put("customData.cf18", "cf18");
        projections.put("customData.cf19", "cf19");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSContactDetailsJobApplicantModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSPersonalDetailJobApplicantModel> getApplicantPersonalDetails(List<Long> applicationIds) {
        // Personal section: person and staff attributes plus language skills. Because
        // employeeLanguage is a collection, an applicant with three languages produces three rows
        // that differ only in the language columns.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        // Two designations are joined: staffDesignation from the staff record, exported as
        // "designation", and the posting's designation, exported as "jobDesignation".
        criteria.createAlias("staff.designation", "staffDesignation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        // Academy location is reached through the staff's department here, unlike the grid, which
        // uses the posting location; alCode therefore reflects the staff's department.
        criteria.createAlias("department.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "gender", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.employeeLanguage", "employeeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employeeLanguage.multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
        if (applicationIds != null && !applicationIds.isEmpty()) {
            criteria.add(Restrictions.in("id", applicationIds));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "jobApplicantId");
        projections.put("code", "jobApplicantCode");
        projections.put("person.printName", "jobApplicantName");
        projections.put("employeeJobPosting.jobTitle", "jobTitle");
        projections.put("employeeJobPosting.jobCode", "jobCode");
        projections.put("designation.code", "jobDesignation");
        projections.put("staffDesignation.code", "designation");
        // The gender value is projected straight from person.genderCSM rather than through a field
        // of the joined gender alias.
        projections.put("person.genderCSM", "gender");
        projections.put("nationality.code", "nationality");
        projections.put("domicile.value", "domicile");
        projections.put("casteCategory.code", "casteCategory");
        // Read, write and speak flags come from each employeeLanguage row, and the language code
        // comes from its multiLanguage.
        projections.put("employeeLanguage.read", "read");
        projections.put("employeeLanguage.write", "write");
        projections.put("employeeLanguage.speak", "speak");
        projections.put("multiLanguage.code", "language");
        projections.put("staff.accountingKey", "accountingKey");
        projections.put("person.birthDate", "dateOfBirth");
        projections.put("haveDisabilities.value", "disability");
        projections.put("staff.joiningDate", "dateOfjoining");
        // staff.yearsOfExperience is exported as totalExperience, the same property the grid
        // filters on and exports as yearsOfExperience.
        projections.put("staff.yearsOfExperience", "totalExperience");
        projections.put("staff.leaveCategory", "leaveCategory");
        projections.put("person.maritalStatus", "maritalStatus");
        projections.put("religion.value", "religion");
        projections.put("person.category", "category");
        projections.put("staff.exitDate", "dateOfExit");
        // person.nationalID is exported under the name aadharCard.
        projections.put("person.nationalID", "aadharCard");
        projections.put("department.deptName", "department");
        projections.put("academyLocation.academyCode", "alCode");
        // Person-level custom fields from personCustomData, using the same cf-to-name pattern,
        // with cf11 to cf13 going to the _Id names.
        projections.put("personCustomData.cf1", "cf1");
        projections.put("personCustomData.cf2", "cf2");
        projections.put("personCustomData.cf3", "cf3");
        projections.put("personCustomData.cf4", "cf4");
        projections.put("personCustomData.cf5", "cf5");
        projections.put("personCustomData.cf6", "cf6");
        projections.put("personCustomData.cf7", "cf7");
        projections.put("personCustomData.cf8", "cf8");
        projections.put("personCustomData.cf9", "cf9");
        projections.put("personCustomData.cf10", "cf10");
        projections.put("personCustomData.cf11", "cf11_Id");
        projections.put("personCustomData.cf12", "cf12_Id");
        projections.put("personCustomData.cf13", "cf13_Id");
        projections.put("personCustomData.cf14", "cf14");
        projections.put("personCustomData.cf15", "cf15");
        projections.put("personCustomData.cf16", "cf16");
        projections.put("personCustomData.cf17", "cf17");
        projections.put("personCustomData.cf18", "cf18");
        projections.put("personCustomData.cf19", "cf19");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSPersonalDetailJobApplicantModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSWorkExperienceJobApplicantModel> getWorkExperienceDetails(List<Long> applicationId) {
        // Work experience section: one projected row per work experience of the applicant's
        // person, carrying employer, dates, duration, mode of employment and profile.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
        // Work experiences belong to the person, and their custom data is joined per experience so
        // each row carries its own cf values.
        criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("workExperiences.workExperienceCustomData", "workExperienceCustomData", JoinType.LEFT_OUTER_JOIN);
        if (applicationId != null && !applicationId.isEmpty()) {
            criteria.add(Restrictions.in("id", applicationId));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "jobApplicantId");
        projections.put("code", "jobApplicantCode");
        projections.put("person.printName", "jobApplicantName");
        projections.put("employeeJobPosting.jobTitle", "jobTitle");
        projections.put("employeeJobPosting.jobCode", "jobCode");
        projections.put("workExperiences.employer", "employerName");
        projections.put("workExperiences.joiningDate", "joiningDate");
        projections.put("workExperiences.duration", "duration");
        // whetherCurrentOrg is exported as currentCompany, and below workType is exported as
        // modeofemployment.
        projections.put("workExperiences.whetherCurrentOrg", "currentCompany");
        projections.put("workExperiences.exitDate", "exitDate");
        projections.put("workExperiences.workType", "modeofemployment");
        projections.put("workExperiences.jobProfile", "jobProfile");
        // "designation" here is the designation held in the past job, taken from the work
        // experience; the posting's designation code goes separately to jobDesignation.
        projections.put("workExperiences.designation", "designation");
        projections.put("designation.code", "jobDesignation");
        projections.put("workExperiences.department", "department");
        projections.put("workExperienceCustomData.cf1", "cf1");
        projections.put("workExperienceCustomData.cf2", "cf2");
        projections.put("workExperienceCustomData.cf3", "cf3");
        projections.put("workExperienceCustomData.cf4", "cf4");
        projections.put("workExperienceCustomData.cf5", "cf5");
        projections.put("workExperienceCustomData.cf6", "cf6");
        projections.put("workExperienceCustomData.cf7", "cf7");
        projections.put("workExperienceCustomData.cf8", "cf8");
        projections.put("workExperienceCustomData.cf9", "cf9");
        projections.put("workExperienceCustomData.cf10", "cf10");
        projections.put("workExperienceCustomData.cf11", "cf11_Id");
        projections.put("workExperienceCustomData.cf12", "cf12_Id");
        projections.put("workExperienceCustomData.cf13", "cf13_Id");
        projections.put("workExperienceCustomData.cf14", "cf14");
        projections.put("workExperienceCustomData.cf15", "cf15");
        projections.put("workExperienceCustomData.cf16", "cf16");
        projections.put("workExperienceCustomData.cf17", "cf17");
        projections.put("workExperienceCustomData.cf18", "cf18");
        projections.put("workExperienceCustomData.cf19", "cf19");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSWorkExperienceJobApplicantModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSReferencesJobApplicantModel> getApplicantReferencesDetails(List<Long> applicationIds) {
        // References section: joins the staff's employeeReference with its salutation and custom
        // data, giving one projected row per joined reference row.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.employeeReference", "employeeReference", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employeeReference.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employeeReference.employeeReferenceCustomData", "employeeReferenceCustomData", JoinType.LEFT_OUTER_JOIN);
        if (applicationIds != null && !applicationIds.isEmpty()) {
            criteria.add(Restrictions.in("id", applicationIds));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "jobApplicantId");
        projections.put("code", "jobApplicantCode");
        projections.put("person.printName", "jobApplicantName");
        projections.put("employeeJobPosting.jobTitle", "jobTitle");
        projections.put("employeeJobPosting.jobCode", "jobCode");
        // This section, like other information and non-academic, exports the posting designation's
        // value. The contact, personal and work sections export its code instead.
        projections.put("designation.value", "jobDesignation");
        projections.put("employeeReference.referenceName", "referenceName");
        projections.put("employeeReference.designation", "designation");
        projections.put("employeeReference.contactNo", "contactNo");
        projections.put("employeeReference.affiliation", "affiliation");
        projections.put("employeeReference.remark", "remark");
        projections.put("employeeReference.emailId", "emailId");
        projections.put("salutation.salutationName", "salutation");
        // The waived flag is copied as is; it does not filter out any reference.
        projections.put("employeeReference.waived", "waived");
        projections.put("employeeReferenceCustomData.cf1", "cf1");
        projections.put("employeeReferenceCustomData.cf2", "cf2");
        projections.put("employeeReferenceCustomData.cf3", "cf3");
        projections.put("employeeReferenceCustomData.cf4", "cf4");
        projections.put("employeeReferenceCustomData.cf5", "cf5");
        projections.put("employeeReferenceCustomData.cf6", "cf6");
        projections.put("employeeReferenceCustomData.cf7", "cf7");
        projections.put("employeeReferenceCustomData.cf8", "cf8");
        projections.put("employeeReferenceCustomData.cf9", "cf9");
        projections.put("employeeReferenceCustomData.cf10", "cf10");
        projections.put("employeeReferenceCustomData.cf11", "cf11_Id");
        projections.put("employeeReferenceCustomData.cf12", "cf12_Id");
        projections.put("employeeReferenceCustomData.cf13", "cf13_Id");
        projections.put("employeeReferenceCustomData.cf14", "cf14");
        projections.put("employeeReferenceCustomData.cf15", "cf15");
        projections.put("employeeReferenceCustomData.cf16", "cf16");
        projections.put("employeeReferenceCustomData.cf17", "cf17");
        projections.put("employeeReferenceCustomData.cf18", "cf18");
        projections.put("employeeReferenceCustomData.cf19", "cf19");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSReferencesJobApplicantModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSOtherInformationJobApplicantModel> getApplicantOtherInformation(List<Long> applicationIds) {
        // Other information section: only the header and the nineteen custom fields from
        // otherInformationCustomData are exported, with no other otherInformations properties.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
        // otherInformations hangs off staff, not person, and its custom data is reached through
        // it, so rows follow the joined otherInformations entries.
        criteria.createAlias("staff.otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("otherInformations.otherInformationCustomData", "otherInformationCustomData", JoinType.LEFT_OUTER_JOIN);
        if (applicationIds != null && !applicationIds.isEmpty()) {
            criteria.add(Restrictions.in("id", applicationIds));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "jobApplicantId");
        projections.put("code", "jobApplicantCode");
        projections.put("person.printName", "jobApplicantName");
        projections.put("employeeJobPosting.jobTitle", "jobTitle");
        projections.put("employeeJobPosting.jobCode", "jobCode");
        projections.put("designation.value", "jobDesignation");
        projections.put("otherInformationCustomData.cf1", "cf1");
        projections.put("otherInformationCustomData.cf2", "cf2");
        projections.put("otherInformationCustomData.cf3", "cf3");
        projections.put("otherInformationCustomData.cf4", "cf4");
        projections.put("otherInformationCustomData.cf5", "cf5");
        projections.put("otherInformationCustomData.cf6", "cf6");
        projections.put("otherInformationCustomData.cf7", "cf7");
        projections.put("otherInformationCustomData.cf8", "cf8");
        projections.put("otherInformationCustomData.cf9", "cf9");
        projections.put("otherInformationCustomData.cf10", "cf10");
        projections.put("otherInformationCustomData.cf11", "cf11_Id");
        projections.put("otherInformationCustomData.cf12", "cf12_Id");
        projections.put("otherInformationCustomData.cf13", "cf13_Id");
        projections.put("otherInformationCustomData.cf14", "cf14");
        projections.put("otherInformationCustomData.cf15", "cf15");
        projections.put("otherInformationCustomData.cf16", "cf16");
        projections.put("otherInformationCustomData.cf17", "cf17");
        projections.put("otherInformationCustomData.cf18", "cf18");
        projections.put("otherInformationCustomData.cf19", "cf19");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSOtherInformationJobApplicantModel.class);
        return executeCriteria(criteria);
    }


    @Override
    public List<WSNonAcademicJobApplicantModel> getApplicantNonAcademic(List<Long> applicationId) {
        // Non-academic section: joins the person's facultyNonAcademicAchievements with their sport
        // event, level and custom data, giving one projected row per joined achievement row.
        Criteria criteria = getCriteria();
        criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation", "jobPostingLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("jobPostingLocation.employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.facultyNonAcademicAchievements", "facultyNonAcademicAchievements", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyNonAcademicAchievements.sportEvent", "sportEvent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyNonAcademicAchievements.levelEvent", "levelEvent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyNonAcademicAchievements.facultyNonAcademicAchievementsCustomData", "facultyNonAcademicAchievementsCustomData", JoinType.LEFT_OUTER_JOIN);

        if (applicationId != null && !applicationId.isEmpty()) {
            criteria.add(Restrictions.in("id", applicationId));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "jobApplicantId");
        projections.put("code", "jobApplicantCode");
        projections.put("person.printName", "jobApplicantName");
        projections.put("employeeJobPosting.jobTitle", "jobTitle");
        projections.put("employeeJobPosting.jobCode", "jobCode");
        projections.put("designation.value", "jobDesignation");
        // Sport event and level are exported as their display values, followed by the
        // achievement's custom fields, with cf11 to cf13 again going to the _Id names.
        projections.put("sportEvent.value", "sportEvent");
        projections.put("levelEvent.value", "levelEvent");
        projections.put("facultyNonAcademicAchievementsCustomData.cf1", "cf1");
        projections.put("facultyNonAcademicAchievementsCustomData.cf2", "cf2");
        projections.put("facultyNonAcademicAchievementsCustomData.cf3", "cf3");
        projections.put("facultyNonAcademicAchievementsCustomData.cf4", "cf4");
        projections.put("facultyNonAcademicAchievementsCustomData.cf5", "cf5");
        projections.put("facultyNonAcademicAchievementsCustomData.cf6", "cf6");
        projections.put("facultyNonAcademicAchievementsCustomData.cf7", "cf7");
        projections.put("facultyNonAcademicAchievementsCustomData.cf8", "cf8");
        projections.put("facultyNonAcademicAchievementsCustomData.cf9", "cf9");
        projections.put("facultyNonAcademicAchievementsCustomData.cf10", "cf10");
        projections.put("facultyNonAcademicAchievementsCustomData.cf11", "cf11_Id");
        projections.put("facultyNonAcademicAchievementsCustomData.cf12", "cf12_Id");
        projections.put("facultyNonAcademicAchievementsCustomData.cf13", "cf13_Id");
        projections.put("facultyNonAcademicAchievementsCustomData.cf14", "cf14");
        projections.put("facultyNonAcademicAchievementsCustomData.cf15", "cf15");
        projections.put("facultyNonAcademicAchievementsCustomData.cf16", "cf16");
        projections.put("facultyNonAcademicAchievementsCustomData.cf17", "cf17");
        projections.put("facultyNonAcademicAchievementsCustomData.cf18", "cf18");
        projections.put("facultyNonAcademicAchievementsCustomData.cf19", "cf19");
        // As in every projected method, DAOUtil is given the criteria before it executes, so the
        // result is a list of WSNonAcademicJobApplicantModel rows.
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNonAcademicJobApplicantModel.class);
        return executeCriteria(criteria);

    }
}
