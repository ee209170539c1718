/*
 * Builds Hibernate Criteria queries over alumni person records, joining academy location, program
 * and batch where a query needs them. Four suggestion lookups (name, mobile, email, signup code)
 * each return WSNameValue lists, and each is limited to non-deleted persons with a signup code
 * and, optionally, to a set of permitted location ids. A sign-up grid method and its count method
 * share the same filters taken from a WSAlumniPersonModel, so paging and totals agree.
 * Single-record lookups use uniqueResult. A duplicate check looks for another person sharing any
 * supplied email, mobile, student or admission code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.dao.AlumniPersonDAO;
import in.oblaro.academia.server.entity.AlumniPerson;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

@Repository("alumniPersonDAO")
public class AlumniPersonDAOImpl extends GenericDAOImpl<AlumniPerson, Long> implements AlumniPersonDAO {

    public AlumniPersonDAOImpl() {
        super(AlumniPerson.class);
    }

    @Override
    public List<WSNameValue> findAlumniName(String name, List<Long> academyLocationAccess) {
        Criteria criteria = this.getCriteria();
        // A null or empty name adds no filter; otherwise MatchMode.ANYWHERE turns "an" into %an%,
        // matched against first or last name.
        if (name != null && !name.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.like("firstName", name, MatchMode.ANYWHERE),
                    Restrictions.like("lastName", name, MatchMode.ANYWHERE)));
        }
        if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
            criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));

        if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
            criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));

        // Soft-deleted persons are excluded, and the isNotNull on signupCode keeps only persons
        // that have a signup code; each suggestion lookup applies both.
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.addOrder(Order.asc("printName"));

        criteria.add(Restrictions.isNotNull("signupCode"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // id, printName and firstName fill the WSNameValue id, value and code fields, and results
        // are ordered by printName.
        projections.put("id", "id");
        projections.put("printName", "value");
        projections.put("firstName", "code");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return this.executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findAlumniMobileNo(String mobileNo, List<Long> academyLocationAccess) {
        Criteria criteria = this.getCriteria();
        if (mobileNo != null && !mobileNo.isEmpty()) {
            // A partial number such as "987" matches any stored mobileNumber containing those
            // digits.
            criteria.add(Restrictions.like("mobileNumber", mobileNo, MatchMode.ANYWHERE));
        }
        if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
            criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.isNotNull("signupCode"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("mobileNumber", "value");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return this.executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findAlumniEmailId(String emailId, List<Long> academyLocationAccess) {
        Criteria criteria = this.getCriteria();
        if (emailId != null && !emailId.isEmpty()) {
            criteria.add(Restrictions.like("emailId", emailId, MatchMode.ANYWHERE));
        }
        if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
            criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.isNotNull("signupCode"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("emailId", "value");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return this.executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findBySignupRequestId(String signupRequestId, List<Long> academyLocationAccess) {
        Criteria criteria = this.getCriteria();
        if (signupRequestId != null && !signupRequestId.isEmpty()) {
            // Partial match on the signup code; each suggestion carries the person's id and the
            // code as its value.
            criteria.add(Restrictions.like("signupCode", signupRequestId, MatchMode.ANYWHERE));
        }
        if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
            criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.isNotNull("signupCode"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("signupCode", "value");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return this.executeCriteria(criteria);
    }

    @Override
    public AlumniPerson findByStudentOrAdmissionCode(String admissionCode, String studentCode) {
        Criteria criteria = this.getCriteria(AlumniPerson.class);
        // Admission code takes priority: when it is non-empty the student code is ignored, and the
        // student code is compared only when the admission code is null or empty.
        if (admissionCode != null && !admissionCode.isEmpty()) {
            criteria.add(Restrictions.eq("admissionCode", admissionCode));
        } else {
            criteria.add(Restrictions.eq("studentCode", studentCode));
        }
        // uniqueResult gives null when no person matches and throws NonUniqueResultException if
        // more than one does.
        return (AlumniPerson) criteria.uniqueResult();
    }

    @Override
    public WSAlumniPersonModel findAllAlumniRecord(String requestId) {
        Criteria criteria = this.getCriteria(AlumniPerson.class);
        // The inner join drops a person without an academy location, while the outer joins keep
        // persons lacking a program or batch, whose program and batch fields then come back null.
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        if (requestId != null && !requestId.isEmpty()) {
            criteria.add(Restrictions.eq("signupCode", requestId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The entity id is delivered as requestId, while program.id, batch.id and
        // academyLocation.id fill the model's program, batch and academyLocation fields, the same
        // fields the grid filters compare against ids.
        projections.put("id", "requestId");
        projections.put("printName", "alumniName");
        projections.put("mobileNumber", "mobileNumber");
        projections.put("studentCode", "studentCode");
        projections.put("admissionCode", "admissionCode");
        projections.put("emailId", "emailId");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("passoutYear", "passOutYear");
        projections.put("alumniStatusEnum", "alumniStatus");
        projections.put("signupCode", "signupCode");
        projections.put("reason", "reason");
        projections.put("birthDate", "dateOfBirth");
        projections.put("firstName", "firstName");
        projections.put("middleName", "middleName");
        projections.put("lastName", "lastName");
        projections.put("otherProgramName", "otherProgramName");
        projections.put("otherBatchName", "otherBatchName");
        projections.put("gender", "gender");
        projections.put("program.id", "program");
        projections.put("batch.id", "batch");
        projections.put("academyLocation.id", "academyLocation");
        ProjectionList projectionList = Projections.projectionList();
        criteria.addOrder(Order.desc("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSAlumniPersonModel.class, projectionList);
        // A signup code that matches no person gives null.
        return (WSAlumniPersonModel) criteria.uniqueResult();
    }

    @Override
    public List<AlumniPerson> findByIds(List<String> requestIds) {
        Criteria criteria = this.getCriteria(AlumniPerson.class);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // The list is matched against signupCode, not the numeric id; a null or empty list adds no
        // filter and returns every person.
        if (requestIds != null && !requestIds.isEmpty()) {
            criteria.add(Restrictions.in("signupCode", requestIds));
        }
        return this.executeCriteria(criteria);
    }

    @Override
    public List<WSAlumniPersonModel> findAllSignUpGridData(WSAlumniPersonModel alumniGridModel, DataListCriteria dataListCriteria, List<Long> academyLocationAccess) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // Only non-deleted persons with a signup code appear; the count method starts from the
        // same restrictions.
        criteria.add(Restrictions.isNotNull("signupCode"));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
            criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));

        // Mobile number and email must match exactly here, unlike the partial-match suggestion
        // lookups.
        if (alumniGridModel != null && StringUtils.isNotEmpty(alumniGridModel.getMobileNumber()))
            criteria.add(Restrictions.eq("mobileNumber", alumniGridModel.getMobileNumber()));

        if (alumniGridModel != null && StringUtils.isNotEmpty(alumniGridModel.getEmailId()))
            criteria.add(Restrictions.eq("emailId", alumniGridModel.getEmailId()));

        // Program and batch are compared by id, so the model carries ids in those fields, not
        // names.
        if (alumniGridModel != null && alumniGridModel.getAlumniStatus() != null)
            criteria.add(Restrictions.eq("alumniStatusEnum", alumniGridModel.getAlumniStatus()));

        if (alumniGridModel != null && alumniGridModel.getProgram() != null)
            criteria.add(Restrictions.eq("program.id", alumniGridModel.getProgram()));

        if (alumniGridModel != null && alumniGridModel.getBatch() != null)
            criteria.add(Restrictions.eq("batch.id", alumniGridModel.getBatch()));

        // alumniName holds a person id as text, not a name: "17" restricts to id 17, and
        // non-numeric text makes Long.valueOf throw NumberFormatException.
        if (alumniGridModel != null && alumniGridModel.getAlumniName() != null && !alumniGridModel.getAlumniName().isEmpty())
            criteria.add(Restrictions.eq("id", Long.valueOf(alumniGridModel.getAlumniName())));

        if (alumniGridModel != null && alumniGridModel.getSignupCode() != null && !alumniGridModel.getSignupCode().isEmpty())
            criteria.add(Restrictions.eq("signupCode", alumniGridModel.getSignupCode()));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "requestId");
        projections.put("printName", "alumniName");
        projections.put("studentCode", "studentCode");
        projections.put("admissionCode", "admissionCode");
        projections.put("emailId", "emailId");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("passoutYear", "passOutYear");
        projections.put("alumniStatusEnum", "alumniStatus");
        projections.put("signupCode", "signupCode");
        projections.put("reason", "reason");
        projections.put("birthDate", "dateOfBirth");
        projections.put("firstName", "firstName");
        projections.put("middleName", "middleName");
        projections.put("lastName", "lastName");
        projections.put("otherProgramName", "otherProgramName");
        projections.put("otherBatchName", "otherBatchName");
        projections.put("gender", "gender");
        projections.put("documentURL", "documentURL");

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Mobile number is shown together with its country code
        ProjectionList projectionList = Projections.projectionList();
        // The fragment names SQL columns directly rather than entity properties, so a stored code
        // "91" and number "9876543210" give "91-9876543210". The map above has no mobileNumber
        // entry, so no plain property projection shares this alias.
        projectionList.add(Projections.sqlProjection("CONCAT(phoneCountryCode, '-',mobileNumber) AS mobileNumber", new String[]{"mobileNumber"}, new Type[]{StandardBasicTypes.STRING}));

        // Each map entry becomes a property projection under its alias, after the concatenated
        // column. The finished list is set on the criteria before DAOUtil receives the same map
        // and list.
        projections.forEach((property, alias) -> projectionList.add(Projections.property(property), alias));
        criteria.setProjection(projectionList);
        // Highest id first, so the newest sign-ups lead each page.
        criteria.addOrder(Order.desc("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSAlumniPersonModel.class, projectionList);
        return this.executeCriteria(criteria);
    }

    @Override
    public Long findAllSignUpGridDataCount(WSAlumniPersonModel alumniGridModel, List<Long> academyLocationAccess) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNotNull("signupCode"));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        if (academyLocationAccess != null && !academyLocationAccess.isEmpty())
            criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));

        if (alumniGridModel != null && StringUtils.isNotEmpty(alumniGridModel.getMobileNumber()))
            criteria.add(Restrictions.eq("mobileNumber", alumniGridModel.getMobileNumber()));

        if (alumniGridModel != null && StringUtils.isNotEmpty(alumniGridModel.getEmailId()))
            criteria.add(Restrictions.eq("emailId", alumniGridModel.getEmailId()));

        if (alumniGridModel != null && alumniGridModel.getAlumniStatus() != null)
            criteria.add(Restrictions.eq("alumniStatusEnum", alumniGridModel.getAlumniStatus()));

        if (alumniGridModel != null && alumniGridModel.getProgram() != null)
            criteria.add(Restrictions.eq("program.id", alumniGridModel.getProgram()));

        if (alumniGridModel != null && alumniGridModel.getBatch() != null)
            criteria.add(Restrictions.eq("batch.id", alumniGridModel.getBatch()));

        if (alumniGridModel != null && alumniGridModel.getAlumniName() != null && !alumniGridModel.getAlumniName().isEmpty())
            criteria.add(Restrictions.eq("id", Long.valueOf(alumniGridModel.getAlumniName())));

        if (alumniGridModel != null && alumniGridModel.getSignupCode() != null && !alumniGridModel.getSignupCode().isEmpty())
            criteria.add(Restrictions.eq("signupCode", alumniGridModel.getSignupCode()));

        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }

    @Override
    public AlumniPerson findAlumniPersonDetailsByPersonId(Long alumniPersonId) {
        Criteria criteria = getCriteria();
        // The inner join means a person with no alumniUser yields null, as does an unknown id.
        criteria.createAlias("alumniUser", "alumniUser", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("id", alumniPersonId));
        return (AlumniPerson) criteria.uniqueResult();
    }

    @Override
    public Boolean checkDuplicateData(Long alumniPersonId, String emailId, String mobileNo, String studentId, String admissionId) {
        Criteria criteria = getCriteria(AlumniPerson.class);
        criteria.add(Restrictions.ne("id", alumniPersonId));
        // One disjunction collects every supplied field as OR terms, e.g. mobile 98765 and student
        // code S1 give (mobileNumber = 98765 OR studentCode = S1). When all four are blank no term
        // is added, so any other person counts as a match.
        Disjunction disjunction = Restrictions.disjunction();
        if (StringUtils.isNotBlank(emailId)) {
            disjunction.add(Restrictions.eq("emailId", emailId));
            criteria.add(disjunction);
        }
        if (StringUtils.isNotBlank(mobileNo)) {
            disjunction.add(Restrictions.eq("mobileNumber", mobileNo));
            criteria.add(disjunction);
        }
        if (StringUtils.isNotBlank(studentId)) {
            disjunction.add(Restrictions.eq("studentCode", studentId));
            criteria.add(disjunction);
        }
        if (StringUtils.isNotBlank(admissionId)) {
            disjunction.add(Restrictions.eq("admissionCode", admissionId));
            criteria.add(disjunction);
        }
        // Only existence matters; several matching persons must not fail the check
        criteria.setMaxResults(1);
        return criteria.uniqueResult() != null;
    }

}
