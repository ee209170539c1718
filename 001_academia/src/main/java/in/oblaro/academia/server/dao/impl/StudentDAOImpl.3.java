package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.StudentIdCardModel;
import in.oblaro.academia.server.model.TransServiceRouteUserPDFReportModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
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
}
