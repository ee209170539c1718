package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {
    public static Logger log = LogManager.getLogger(StudentDAOImpl.class);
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
    
}
