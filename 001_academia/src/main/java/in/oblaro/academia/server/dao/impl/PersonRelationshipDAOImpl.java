/*
 * Reads and removes person-relationship data through Hibernate Criteria queries, and serves it as
 * a Spring repository over the PersonRelationship entity. Some methods return entities with their
 * related person and other associations joined in. Others build a map from aliased property paths
 * to output names and pass it to DAOUtil so that rows come back as report or web models. Most
 * queries skip rows whose isDeleted flag is set, and many separate sibling links (BROTHER, SISTER)
 * from parent or guardian links. The sibling report methods share one join graph from an
 * admission, through the student's sibling links, to each sibling's own admission, batch, program
 * and location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ParentWiseDetailedReportModel;
import in.oblaro.academia.common.wsentity.SiblingsDetailedReport;
import in.oblaro.academia.common.wsentity.WSAngularSiblingDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.wsentity.WSPersonRelationshipListModel;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.EmploymentStatusCSM;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;
import in.oblaro.academia.server.model.StudentParentInfoModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this DAO under the bean name personRelationshipDAO, and it inherits its
 * criteria and execution helpers from GenericDAOImpl typed on PersonRelationship with Long keys.
 */
@Repository("personRelationshipDAO")
public class PersonRelationshipDAOImpl extends GenericDAOImpl<PersonRelationship, Long> implements PersonRelationshipDAO {

    /**
     * Passes the entity class to the generic base so that the no-argument getCriteria() calls
     * below start from PersonRelationship.
     */
    public PersonRelationshipDAOImpl() {
        super(PersonRelationship.class);
    }

    /**
     * Returns the live non-sibling relationships of one person with the related person, salutation
     * and the related person's employeeId association joined in. The query is run with
     * criteria.list() directly, not through executeCriteria.
     */
    @Override
    public List<PersonRelationship> findByPersonId(Long personId) {
        Criteria criteria = getCriteria();
        // The employeeId association of the related person is joined under the alias "user"; the
        // query never filters on it, so its only effect is to bring that association into the same
        // SQL.
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.employeeId", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        // The two not-equal tests together drop sibling links. In SQL a NULL relationship also
        // fails a not-equal test, so rows without a relationship value are dropped as well.
        criteria.add(Restrictions.ne("relationship", Relationship.BROTHER));
        criteria.add(Restrictions.ne("relationship", Relationship.SISTER));
        criteria.add(Restrictions.eq("person.id", personId));
        // Sorting by person id first gives no extra order here because the person id is fixed, so
        // the rows are effectively ordered by their stored relationship value.
        criteria.addOrder(Order.asc("person.id"));
        criteria.addOrder(Order.asc("relationship"));
        return criteria.list();
    }

    /**
     * Fetches the live relationships of one person whose type is in the given list, joining the
     * person and the related person. The relationships list goes straight into an IN clause, so
     * the caller decides which types are wanted.
     */
    @Override
    public List<PersonRelationship> findByPersonIdAndRelationships(Long personId, List<Relationship> relationships) {
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", personId));
        // Unlike findByPersonIdsAndRelationships, this method has no guard for a null or empty
        // list; the list is always placed in the IN restriction.
        criteria.add(Restrictions.in("relationship", relationships));
        return criteria.list();
    }

    /**
     * Loads a single relationship by its own id, joining the related person's salutation, caste
     * category, country, religion, nationality and bank detail plus the owning person. The
     * isDeleted flag is not checked, so a soft-deleted row is still returned.
     */
    @Override
    public PersonRelationship findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.castCategory", "relatedPerson.castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.country", "relatedPerson.country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.religion", "relatedPerson.religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.nationality", "relatedPerson.nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        // DISTINCT_ROOT_ENTITY collapses repeated root rows that the joins may produce into one
        // PersonRelationship, so uniqueResult sees a single instance for the id.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PersonRelationship) criteria.uniqueResult();
    }

    /**
     * Loads the single live relationship of the given type for a person, together with the related
     * person's profile lookups and every address with its type, regions, their countries and city.
     * It is meant for screens that show one parent or guardian in full.
     */
    @Override
    public PersonRelationship findRelationshipDetailsByPersonId(Long personId, Relationship relationship) {
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.salutation", "relatedPerson.salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.castCategory", "relatedPerson.castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.country", "relatedPerson.country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.religion", "relatedPerson.religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.nationality", "relatedPerson.nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
        // Address data hangs off the personAddresses collection, so one relationship can yield one
        // SQL row per address; the following aliases join each address's regions, city and type
        // onto those rows.
        criteria.createAlias("relatedPerson.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "personAddresses.addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "countryRegionByParentRegionId.country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByCountryRegionId.country", "countryRegionByCountryRegionId.country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("relationship", relationship));
        criteria.add(Restrictions.eq("isDeleted", false));
        // uniqueResult returns null when no live relationship of this type exists and throws when
        // more than one distinct relationship matches, so callers rely on at most one live link
        // per person and type.
        return (PersonRelationship) criteria.uniqueResult();
    }

    /**
     * Same lookup as findRelationshipDetailsByPersonId, but joins only the person and the related
     * person, so it is cheaper when address and profile data are not needed. It also returns null
     * when nothing matches and throws on more than one distinct match.
     */
    @Override
    public PersonRelationship findPersonRelationShipByRelationShip(Relationship relationshipFromFS, Long personId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("relationship", relationshipFromFS));
        criteria.add(Restrictions.eq("isDeleted", false));
        return (PersonRelationship) criteria.uniqueResult();
    }

    /**
     * Returns every live relationship of a person of any type, siblings included, with both ends
     * joined in, and runs the query through the base executeCriteria helper.
     */
    @Override
    public List<PersonRelationship> findPersonRelationByPersonId(Long personId) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", personId));
        return executeCriteria(criteria);
    }

    /**
     * Returns the live FATHER and MOTHER links of a person, with the related person joined in.
     * GUARDIAN, LOCAL_GUARDIAN and sibling links are not returned.
     */
    @Override
    public List<PersonRelationship> findParentsByPersonId(Long personId) {
        // A null id returns a new empty, mutable list without touching the database, instead of
        // building a query on a null person id.
        if(personId == null){
            return new ArrayList<>();
        }
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.or(Restrictions.eq("relationship", Relationship.FATHER), Restrictions.eq("relationship", Relationship.MOTHER)));
        criteria.add(Restrictions.eq("person.id", personId));
        return executeCriteria(criteria);
    }

    /**
     * Returns live relationships for many persons and types in one query, ordered by person id and
     * then relationship so that each person's links come out together.
     */
    @Override
    public List<PersonRelationship> findByPersonIdsAndRelationships(List<Long> personIds, List<Relationship> relationships) {
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        // Each filter is applied only when its list is non-null and non-empty. With both lists
        // empty the result is every live relationship in the table; with persons [7, 9] and no
        // types it is every live link of persons 7 and 9.
        if (personIds != null && !personIds.isEmpty()) {
            criteria.add(Restrictions.in("person.id", personIds));
        }
        if (relationships != null && !relationships.isEmpty()) {
            criteria.add(Restrictions.in("relationship", relationships));
        }
        criteria.addOrder(Order.asc("person.id"));
        criteria.addOrder(Order.asc("relationship"));
        return executeCriteria(criteria);
    }

    /**
     * Single-value form of findByPersonIdsAndRelationships. A null personId or a null relationship
     * drops that filter, so passing both as null returns all live relationships, ordered by person
     * id and relationship.
     */
    @Override
    public List<PersonRelationship> getPersonRelationShips(Long personId, Relationship relationship) {
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        if(personId != null){
            criteria.add(Restrictions.eq("person.id", personId));
        }
        if(relationship != null){
            criteria.add(Restrictions.eq("relationship", relationship));
        }
        criteria.addOrder(Order.asc("person.id"));
        criteria.addOrder(Order.asc("relationship"));
        return executeCriteria(criteria);
    }

    /**
     * Checks whether a live link already exists between two specific persons and returns it, or
     * null. The relationship type is not considered, so any live link between the pair counts.
     */
    @Override
    public PersonRelationship findPersonRelationshipExist(Long personId, Long relatedpersonId) {
        Criteria criteria = getCriteria();
        // Comparing the id of a many-to-one association uses the foreign key column on the
        // relationship row itself, so Hibernate needs no join to person or related person for
        // these two tests.
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("relatedPerson.id", relatedpersonId));
        criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));
        // Limiting to one row makes uniqueResult return the first match instead of throwing when
        // several live links exist for the same pair; which one comes first is not fixed because
        // no order is set.
        criteria.setMaxResults(1);
        return (PersonRelationship) criteria.uniqueResult();
    }

    /**
     * Finds the non-sibling relationships of the person behind a student id by joining person to
     * their students and filtering on the student id. The related person's own relationships and
     * employeeId association are also joined.
     */
    @Override
    public List<PersonRelationship> findByStudentId(Long studentId) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.personRelationships", "relatedPerson.personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.employeeId", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.ne("relationship", Relationship.BROTHER));
        criteria.add(Restrictions.ne("relationship", Relationship.SISTER));
        // The student id is matched through the person.students join, so the relationship rows
        // returned belong to that student's person, not to the related person.
        criteria.add(Restrictions.eq("students.id", studentId));
        return executeCriteria(criteria);
    }

    /**
     * Looks for non-sibling links of a student's person whose related person matches the given
     * parent name parts and email, used to find an already-recorded parent before linking. Only
     * live links whose related person is also not deleted are considered.
     */
    @Override
    public List<PersonRelationship> findAssociatedSiblingParentRelationShipByStudentIdAndRelationShip(Long studentId, String parentFirstName, String parentMiddleName, String parentLastName, String parentEmail, Relationship relationship) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.personRelationships", "relatedPerson.personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        // Both the link and the related person must be undeleted; a link that is live but points
        // at a soft-deleted parent is skipped.
        criteria.add(Restrictions.eq("relatedPerson.isDeleted", false));
        List<Relationship> siblings = new ArrayList<>();
        siblings.add(Relationship.BROTHER);
        siblings.add(Relationship.SISTER);
        criteria.add(Restrictions.not(Restrictions.in("relationship", siblings)));

        // A null or empty first name adds no condition, so any first name matches in that case.
        if(parentFirstName != null && !parentFirstName.isEmpty()){
            criteria.add(Restrictions.eq("relatedPerson.firstName", parentFirstName));
        }
        // Middle and last names behave differently from the first name: when they are null or
        // empty, the stored value must be NULL. For example, first "Asha", no middle name, last
        // "Rao" matches only a parent whose middleName column is NULL.
        if (parentMiddleName != null && !parentMiddleName.isEmpty()) {
            criteria.add(Restrictions.eq("relatedPerson.middleName", parentMiddleName));
        }else {
            criteria.add(Restrictions.isNull("relatedPerson.middleName"));
        }
        if (parentLastName != null && !parentLastName.isEmpty()) {
            criteria.add(Restrictions.eq("relatedPerson.lastName", parentLastName));
        }else {
            criteria.add(Restrictions.isNull("relatedPerson.lastName"));
        }
        // Only a null email skips this filter; any non-null value, including an empty string, is
        // compared for equality with the stored emailId.
        if (parentEmail != null) {
            criteria.add(Restrictions.eq("relatedPerson.emailId", parentEmail));
        }
        if (relationship != null) {
            criteria.add(Restrictions.eq("relationship", relationship));
        }
        criteria.add(Restrictions.eq("students.id", studentId));
        return executeCriteria(criteria);
    }

    /**
     * Builds the general sibling report: one row per combination of an active student's admission
     * and an active sibling's active admission, filtered by the location, program, batch, period,
     * section, admission and sibling values present in the model. Rows are returned as
     * SiblingsDetailedReport beans.
     */
    @Override
    public List<SiblingsDetailedReport> findSiblingsDetailedReport(SiblingsDetailedReport siblingsReportModel) {
        Criteria criteria = getCriteria(Admission.class);
        // The root is Admission, so the root id filter further down is the admission id; the
        // student is aliased "student1" and its person's relationship links are the starting point
        // for finding siblings.
        criteria.createAlias("student", "student1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student1.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join, so current-period rows with no period configuration never appear,
        // whether or not a period filter is set.
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // relatedPerson here is the sibling's person, reached through the student's BROTHER or
        // SISTER links; nationality and home language are read from that sibling person.
        criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.personRelationships", "siblingFatherPersonRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingFatherPersonRelationships.relatedPerson", "siblingFather", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        // The sibling person's students, their admissions, batch placements, batch, program and
        // location form the sibling half of each output row, under names prefixed with "sibling".
        criteria.createAlias("relatedPerson.students", "siblingStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingStudents.admissions", "siblingAdmissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingAdmissions.programBatchStudents", "siblingProgramBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgramBatchStudents.batch", "siblingBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingBatch.program", "siblingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgram.academyLocation", "siblingAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        // A non-empty list of location ids takes precedence over the single id. With ids [3, 4]
        // and id 5 the filter is IN (3, 4) and 5 is ignored; with an empty list and id 5 it is =
        // 5; with neither, no location filter applies.
        if (CollectionUtils.isNotEmpty(siblingsReportModel.getAcademyLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.id", siblingsReportModel.getAcademyLocationIds()));
        } else if (siblingsReportModel.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", siblingsReportModel.getAcademyLocationId()));
        }

        // The root is an Admission, so this compares the admission's own id.
        if (siblingsReportModel.getAdmissionId() != null) {
            criteria.add(Restrictions.eq("id", siblingsReportModel.getAdmissionId()));
        }
        if (siblingsReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", siblingsReportModel.getProgramId()));
        }
        if (siblingsReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", siblingsReportModel.getBatchId()));
        }
        if (siblingsReportModel.getPeriodId() != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", siblingsReportModel.getPeriodId()));
        }
        if (siblingsReportModel.getSectionId() != null) {
            criteria.add(Restrictions.eq("section.id", siblingsReportModel.getSectionId()));
        }
        // siblingId is compared with the sibling student's id, narrowing the report to rows about
        // that one sibling.
        if (siblingsReportModel.getSiblingId() != null) {
            criteria.add(Restrictions.eq("siblingStudents.id", siblingsReportModel.getSiblingId()));
        }
        List<Relationship> relationship = new ArrayList<>();
        relationship.add(Relationship.BROTHER);
        relationship.add(Relationship.SISTER);
        // Only live sibling links are followed, and only the current period and current section
        // placements of the student's admission are used, so a student appears once per sibling
        // per current placement.
        criteria.add(Restrictions.in("personRelationships.relationship", relationship));
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        // These status checks sit on left-joined aliases; in SQL a missing joined row gives NULL,
        // which never equals true, so students without an active sibling admission drop out
        // instead of appearing with blank sibling columns.
        criteria.add(Restrictions.eq("student1.status", true));
        criteria.add(Restrictions.eq("activeStatus", true));
        criteria.add(Restrictions.eq("siblingStudents.status", true));
        criteria.add(Restrictions.eq("siblingAdmissions.activeStatus", true));

        // Each key is a path on one of the aliases above and each value is the name under which
        // the transform call exposes it on SiblingsDetailedReport; renaming an alias means
        // changing the matching keys here.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student1.code", "studentCode");
        projections.put("student1.id", "studentId");
        projections.put("student1.printName", "studentName");
        projections.put("person.lastName", "studentLastN");
        projections.put("relatedPerson.lastName", "siblingLastName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("siblingStudents.id", "siblingStudentId");
        projections.put("siblingStudents.code", "siblingCode");
        projections.put("siblingStudents.printName", "siblingName");
        projections.put("siblingProgram.programName", "siblingProgramName");
        projections.put("siblingBatch.batchName", "siblingBatchName");
        projections.put("nationality.value", "nationality");
        projections.put("homeLanguage.name", "languagePreference");
        projections.put("siblingAcademyLocation.academyLocationName", "siblingAcademyLocation");
        projections.put("person.gender", "persongender");
        projections.put("relatedPerson.gender", "relatedpersongender");
        projections.put("person.id", "personId");
        projections.put("relatedPerson.id", "relatedpersonId");
        projections.put("academyLocation.displayName", "academydisplayName");
        projections.put("siblingAdmissions.id", "admissionId");

        ProjectionList proList = Projections.projectionList();
        // The transform call is given the criteria, the path map, an empty projection list and the
        // bean class, and executeCriteria then returns the list as SiblingsDetailedReport objects.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingsDetailedReport.class);
        return executeCriteria(criteria);
    }

    /**
     * Same join graph and filters as findSiblingsDetailedReport, but each row also carries the
     * sibling's father: the sibling person's own link of type FATHER is followed to the father's
     * person, whose name, email and mobile number are projected.
     */
    @Override
    public List<SiblingsDetailedReport> findSiblingsDetailedReportForFather(SiblingsDetailedReport siblingsReportModel) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student1.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.personRelationships", "siblingFatherPersonRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingFatherPersonRelationships.relatedPerson", "siblingFather", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.students", "siblingStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingStudents.admissions", "siblingAdmissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingAdmissions.programBatchStudents", "siblingProgramBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgramBatchStudents.batch", "siblingBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingBatch.program", "siblingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgram.academyLocation", "siblingAcademyLocation", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(siblingsReportModel.getAcademyLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.id", siblingsReportModel.getAcademyLocationIds()));
        } else if (siblingsReportModel.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", siblingsReportModel.getAcademyLocationId()));
        }
        if (siblingsReportModel.getAdmissionId() != null) {
            criteria.add(Restrictions.eq("id", siblingsReportModel.getAdmissionId()));
        }
        if (siblingsReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", siblingsReportModel.getProgramId()));
        }
        if (siblingsReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", siblingsReportModel.getBatchId()));
        }
        if (siblingsReportModel.getPeriodId() != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", siblingsReportModel.getPeriodId()));
        }
        if (siblingsReportModel.getSectionId() != null) {
            criteria.add(Restrictions.eq("section.id", siblingsReportModel.getSectionId()));
        }
        if (siblingsReportModel.getSiblingId() != null) {
            criteria.add(Restrictions.eq("siblingStudents.id", siblingsReportModel.getSiblingId()));
        }
        List<Relationship> relationship = new ArrayList<>();
        relationship.add(Relationship.BROTHER);
        relationship.add(Relationship.SISTER);
        criteria.add(Restrictions.in("personRelationships.relationship", relationship));
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
        // Requiring a live FATHER link on the sibling person drops siblings that have no recorded
        // father, and a sibling with two live FATHER links would give two rows.
        criteria.add(Restrictions.eq("siblingFatherPersonRelationships.relationship", Relationship.FATHER));
        criteria.add(Restrictions.eq("siblingFatherPersonRelationships.isDeleted", false));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

        criteria.add(Restrictions.eq("student1.status", true));
        criteria.add(Restrictions.eq("activeStatus", true));
        criteria.add(Restrictions.eq("siblingStudents.status", true));
        criteria.add(Restrictions.eq("siblingAdmissions.activeStatus", true));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student1.code", "studentCode");
        projections.put("student1.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("siblingStudents.code", "siblingCode");
        projections.put("siblingStudents.printName", "siblingName");
        projections.put("siblingProgram.programName", "siblingProgramName");
        projections.put("siblingBatch.batchName", "siblingBatchName");
        // The father's contact fields come from siblingFather, which is the person at the other
        // end of the sibling's FATHER link, not the student's own father.
        projections.put("siblingFather.printName", "fatherName");
        projections.put("siblingFather.emailId", "fatherEmailId");
        projections.put("siblingFather.mobileNumber", "fatherContactNumber");
        projections.put("nationality.value", "nationality");
        projections.put("homeLanguage.name", "languagePreference");
        projections.put("siblingAcademyLocation.academyLocationName", "siblingAcademyLocation");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingsDetailedReport.class);
        return executeCriteria(criteria);
    }

    /**
     * Mother counterpart of findSiblingsDetailedReportForFather: the sibling person's live MOTHER
     * link is followed and the mother's print name, email and mobile number are projected into the
     * mother fields of the report.
     */
    @Override
    public List<SiblingsDetailedReport> findSiblingsDetailedReportForMother(SiblingsDetailedReport siblingsReportModel) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student1.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.personRelationships", "siblingMotherPersonRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingMotherPersonRelationships.relatedPerson", "siblingMother", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.students", "siblingStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingStudents.admissions", "siblingAdmissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingAdmissions.programBatchStudents", "siblingProgramBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgramBatchStudents.batch", "siblingBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingBatch.program", "siblingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgram.academyLocation", "siblingAcademyLocation", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(siblingsReportModel.getAcademyLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.id", siblingsReportModel.getAcademyLocationIds()));
        } else if (siblingsReportModel.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", siblingsReportModel.getAcademyLocationId()));
        }
        if (siblingsReportModel.getAdmissionId() != null) {
            criteria.add(Restrictions.eq("id", siblingsReportModel.getAdmissionId()));
        }
        if (siblingsReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", siblingsReportModel.getProgramId()));
        }
        if (siblingsReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", siblingsReportModel.getBatchId()));
        }
        if (siblingsReportModel.getPeriodId() != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", siblingsReportModel.getPeriodId()));
        }
        if (siblingsReportModel.getSectionId() != null) {
            criteria.add(Restrictions.eq("section.id", siblingsReportModel.getSectionId()));
        }
        if (siblingsReportModel.getSiblingId() != null) {
            criteria.add(Restrictions.eq("siblingStudents.id", siblingsReportModel.getSiblingId()));
        }
        List<Relationship> relationship = new ArrayList<>();
        relationship.add(Relationship.BROTHER);
        relationship.add(Relationship.SISTER);
        criteria.add(Restrictions.in("personRelationships.relationship", relationship));
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
        // Siblings without a live MOTHER link are left out of this report because the restriction
        // sits on the left-joined link.
        criteria.add(Restrictions.eq("siblingMotherPersonRelationships.relationship", Relationship.MOTHER));
        criteria.add(Restrictions.eq("siblingMotherPersonRelationships.isDeleted", false));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

        criteria.add(Restrictions.eq("student1.status", true));
        criteria.add(Restrictions.eq("activeStatus", true));
        criteria.add(Restrictions.eq("siblingStudents.status", true));
        criteria.add(Restrictions.eq("siblingAdmissions.activeStatus", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student1.code", "studentCode");
        projections.put("student1.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("siblingStudents.code", "siblingCode");
        projections.put("siblingStudents.printName", "siblingName");
        projections.put("siblingProgram.programName", "siblingProgramName");
        projections.put("siblingBatch.batchName", "siblingBatchName");
        projections.put("siblingMother.printName", "motherName");
        projections.put("siblingMother.emailId", "motherEmailId");
        projections.put("siblingMother.mobileNumber", "motherContactNumber");
        projections.put("nationality.value", "nationality");
        projections.put("homeLanguage.name", "languagePreference");
        projections.put("siblingAcademyLocation.academyLocationName", "siblingAcademyLocation");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingsDetailedReport.class);
        return executeCriteria(criteria);
    }

    /**
     * Guardian form of the sibling report: the sibling person's live GUARDIAN link is followed
     * through aliases named siblingFather, and the guardian's details are projected into the
     * father fields. This variant does not add the student, admission or sibling status filters
     * that the father and mother variants use.
     */
    @Override
    public List<SiblingsDetailedReport> findSiblingsDetailedReportForGuardian(SiblingsDetailedReport siblingsReportModel) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student1.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.personRelationships", "siblingFatherPersonRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingFatherPersonRelationships.relatedPerson", "siblingFather", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.students", "siblingStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingStudents.admissions", "siblingAdmissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingAdmissions.programBatchStudents", "siblingProgramBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgramBatchStudents.batch", "siblingBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingBatch.program", "siblingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgram.academyLocation", "siblingAcademyLocation", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(siblingsReportModel.getAcademyLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.id", siblingsReportModel.getAcademyLocationIds()));
        } else if (siblingsReportModel.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", siblingsReportModel.getAcademyLocationId()));
        }
        if (siblingsReportModel.getAdmissionId() != null) {
            criteria.add(Restrictions.eq("id", siblingsReportModel.getAdmissionId()));
        }
        if (siblingsReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", siblingsReportModel.getProgramId()));
        }
        if (siblingsReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", siblingsReportModel.getBatchId()));
        }
        if (siblingsReportModel.getPeriodId() != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", siblingsReportModel.getPeriodId()));
        }
        if (siblingsReportModel.getSectionId() != null) {
            criteria.add(Restrictions.eq("section.id", siblingsReportModel.getSectionId()));
        }
        if (siblingsReportModel.getSiblingId() != null) {
            criteria.add(Restrictions.eq("siblingStudents.id", siblingsReportModel.getSiblingId()));
        }
        List<Relationship> relationship = new ArrayList<>();
        relationship.add(Relationship.BROTHER);
        relationship.add(Relationship.SISTER);
        criteria.add(Restrictions.in("personRelationships.relationship", relationship));
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
        // The alias keeps the name siblingFatherPersonRelationships, but the type tested here is
        // GUARDIAN, so the projected fatherName, fatherEmailId and fatherContactNumber carry
        // guardian data.
        criteria.add(Restrictions.eq("siblingFatherPersonRelationships.relationship", Relationship.GUARDIAN));
        criteria.add(Restrictions.eq("siblingFatherPersonRelationships.isDeleted", false));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student1.code", "studentCode");
        projections.put("student1.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("siblingStudents.code", "siblingCode");
        projections.put("siblingStudents.printName", "siblingName");
        projections.put("siblingProgram.programName", "siblingProgramName");
        projections.put("siblingBatch.batchName", "siblingBatchName");
        // These paths read from siblingFather, which in this method resolves to the guardian
        // person.
        projections.put("siblingFather.printName", "fatherName");
        projections.put("siblingFather.emailId", "fatherEmailId");
        projections.put("siblingFather.mobileNumber", "fatherContactNumber");
        projections.put("nationality.value", "nationality");
        projections.put("homeLanguage.name", "languagePreference");
        projections.put("siblingAcademyLocation.academyLocationName", "siblingAcademyLocation");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingsDetailedReport.class);
        return executeCriteria(criteria);
    }

    /**
     * Local guardian form of the sibling report: the sibling person's live LOCAL_GUARDIAN link is
     * followed through aliases named siblingMother, and that person's details fill the mother
     * fields. As in the guardian variant, no active or status filters on student or admissions are
     * applied.
     */
    @Override
    public List<SiblingsDetailedReport> findSiblingsDetailedReportForLocalGuardian(SiblingsDetailedReport siblingsReportModel) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student1.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.personRelationships", "siblingMotherPersonRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingMotherPersonRelationships.relatedPerson", "siblingMother", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.students", "siblingStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingStudents.admissions", "siblingAdmissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingAdmissions.programBatchStudents", "siblingProgramBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgramBatchStudents.batch", "siblingBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingBatch.program", "siblingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgram.academyLocation", "siblingAcademyLocation", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(siblingsReportModel.getAcademyLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.id", siblingsReportModel.getAcademyLocationIds()));
        } else if (siblingsReportModel.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", siblingsReportModel.getAcademyLocationId()));
        }
        if (siblingsReportModel.getAdmissionId() != null) {
            criteria.add(Restrictions.eq("id", siblingsReportModel.getAdmissionId()));
        }
        if (siblingsReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", siblingsReportModel.getProgramId()));
        }
        if (siblingsReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", siblingsReportModel.getBatchId()));
        }
        if (siblingsReportModel.getPeriodId() != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", siblingsReportModel.getPeriodId()));
        }
        if (siblingsReportModel.getSectionId() != null) {
            criteria.add(Restrictions.eq("section.id", siblingsReportModel.getSectionId()));
        }
        if (siblingsReportModel.getSiblingId() != null) {
            criteria.add(Restrictions.eq("siblingStudents.id", siblingsReportModel.getSiblingId()));
        }
        List<Relationship> relationship = new ArrayList<>();
        relationship.add(Relationship.BROTHER);
        relationship.add(Relationship.SISTER);
        criteria.add(Restrictions.in("personRelationships.relationship", relationship));
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
        // The alias is named after the mother, but the type tested is LOCAL_GUARDIAN, so the
        // motherName, motherEmailId and motherContactNumber fields carry local guardian data.
        criteria.add(Restrictions.eq("siblingMotherPersonRelationships.relationship", Relationship.LOCAL_GUARDIAN));
        criteria.add(Restrictions.eq("siblingMotherPersonRelationships.isDeleted", false));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student1.code", "studentCode");
        projections.put("student1.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("siblingStudents.code", "siblingCode");
        projections.put("siblingStudents.printName", "siblingName");
        projections.put("siblingProgram.programName", "siblingProgramName");
        projections.put("siblingBatch.batchName", "siblingBatchName");
        // siblingMother here is the person at the other end of the sibling's LOCAL_GUARDIAN link.
        projections.put("siblingMother.printName", "motherName");
        projections.put("siblingMother.emailId", "motherEmailId");
        projections.put("siblingMother.mobileNumber", "motherContactNumber");
        projections.put("nationality.value", "nationality");
        projections.put("homeLanguage.name", "languagePreference");
        projections.put("siblingAcademyLocation.academyLocationName", "siblingAcademyLocation");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingsDetailedReport.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the live BROTHER and SISTER links of the person behind a student id, with the
     * related person, that person's own links and its employeeId association joined.
     */
    @Override
    public List<PersonRelationship> findRelationByStudentId(Long studentId) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.personRelationships", "personRelationships",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.employeeId", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("students.id", studentId));
        List<Relationship> relationship = new ArrayList<>();
        relationship.add(Relationship.BROTHER);
        relationship.add(Relationship.SISTER);
        criteria.add(Restrictions.in("relationship", relationship));
        // Joining the related person's personRelationships collection repeats each root row once
        // per link of the sibling; DISTINCT_ROOT_ENTITY folds those repeats back into one
        // PersonRelationship each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Removes a parent's login with four bulk HQL deletes in a fixed order: the role row, the
     * academy-location row, every login history row of the user, then the Parent row. The three
     * ids are separate because each delete targets a different table.
     */
    @Override
    public void deleteParentLogin(Long parentId, Long userALId, Long userRoleId) {
        // Bulk HQL deletes run directly in the database; they do not cascade and do not update
        // entities already loaded in the current session, so related rows must be removed
        // explicitly as done here.
        String hql = "DELETE FROM UserAcademyLocationRoles  ur WHERE ur.id=:userRoleId";
        Query query = getCrntSession().createQuery(hql);
        query.setParameter("userRoleId", userRoleId);
        query.executeUpdate();
        String hql1 = "DELETE FROM UserAcademyLocation ua WHERE ua.id=:userALId";
        Query query1 = getCrntSession().createQuery(hql1);
        query1.setParameter("userALId", userALId);
        query1.executeUpdate();
        // Login history rows are selected by the owning user's id, which is the parent id, so all
        // history for that parent is deleted in one statement.
        String hql2 = "DELETE FROM UserLoginHistory uh WHERE uh.user.id=:parentId";
        Query query2 = getCrntSession().createQuery(hql2);
        query2.setParameter("parentId", parentId);
        query2.executeUpdate();
        // The Parent row is removed last, after the rows deleted above that point at it through
        // their ids.
        String hql3 = "DELETE FROM Parent p WHERE p.id=:parentId";
        Query query3 = getCrntSession().createQuery(hql3);
        query3.setParameter("parentId", parentId);
        query3.executeUpdate();

    }

    /**
     * Finds the siblings of a student person who share a parent matching the given name parts and
     * email. A subquery collects every person who has a live non-sibling link to a matching
     * parent; the outer query keeps the student's live sibling links whose sibling person is in
     * that set and has an active admission.
     */
    @Override
    public List<PersonRelationshipDetailsModel> getSiblingDetailByParentInfo(Long studentPersonId, String parentFirstName, String parentMiddleName, String parentLastName, String parentEmailId, List<Relationship> siblings, Long parentPersonId) {

        // parentFilter is a DetachedCriteria, so it is never run alone; it becomes the subquery in
        // the IN test further down.
        DetachedCriteria parentFilter = DetachedCriteria.forClass(PersonRelationship.class);
        parentFilter.createAlias("person", "person", JoinType.INNER_JOIN);
        parentFilter.createAlias("relatedPerson", "relatedPerson", JoinType.INNER_JOIN);
        parentFilter.add(Restrictions.eq("isDeleted", false));
        // siblings holds the relationship types treated as sibling links; excluding them leaves
        // the parent and guardian links that the name and email filters are matched against.
        parentFilter.add(Restrictions.not(Restrictions.in("relationship", siblings)));
          /*== find parent relation =====*/
        if (parentFirstName != null && !parentFirstName.isEmpty()) {
            parentFilter.add(Restrictions.eq("relatedPerson.firstName", parentFirstName));
        }
        if (parentMiddleName != null && !parentMiddleName.isEmpty()) {
            parentFilter.add(Restrictions.eq("relatedPerson.middleName", parentMiddleName));
        } else {
            parentFilter.add(Restrictions.isNull("relatedPerson.middleName"));
        }
        if (parentLastName != null && !parentLastName.isEmpty()) {
            parentFilter.add(Restrictions.eq("relatedPerson.lastName", parentLastName));
        } else {
            parentFilter.add(Restrictions.isNull("relatedPerson.lastName"));
        }
        if (parentEmailId != null) {
            parentFilter.add(Restrictions.eq("relatedPerson.emailId", parentEmailId));
        }
        // The subquery returns the child side (person.id) of each matching parent link, so its
        // result is the set of persons who have that parent.
        parentFilter.setProjection(Projections.property("person.id"));

        // criteria5 starts from the student person's own links; inner joins through the sibling
        // person's students, admissions and admission location drop siblings that lack any of
        // them.
        Criteria criteria5 =getCriteria(PersonRelationship.class);
        criteria5.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria5.createAlias("relatedPerson", "relatedPerson", JoinType.INNER_JOIN);
        criteria5.createAlias("relatedPerson.students","student",JoinType.INNER_JOIN);
        criteria5.createAlias("student.admissions","admission",JoinType.INNER_JOIN);
        criteria5.createAlias("admission.academyLocation","academyLocation",JoinType.INNER_JOIN);
        criteria5.add(Restrictions.eq("admission.activeStatus",true));
        criteria5.add(Restrictions.eq("isDeleted",false));
        criteria5.add(Restrictions.eq("person.id",studentPersonId));
        criteria5.add(Restrictions.in("relationship", siblings));
        // The sibling's person id must appear among the children of the matching parent. Example:
        // student person 10 has a sibling link to person 20; if person 20 also has a live link to
        // a parent named as given, person 20 is returned.
        criteria5.add(Property.forName("relatedPerson.id").in(parentFilter));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentPrintName");
        projections.put("student.id", "studentId");
        projections.put("relatedPerson.photoUrl", "studentPhotoUrl");
        projections.put("relatedPerson.id", "studentPersonId");
        // Each active admission of the sibling yields its own row, with that admission's location
        // id projected into academyLocationIds, so a sibling with two active admissions appears
        // twice.
        projections.put("academyLocation.id", "academyLocationIds");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria5, projections,proList, PersonRelationshipDetailsModel.class);
        List<PersonRelationshipDetailsModel> result = executeCriteria(criteria5);


        return result;
    }

    /**
     * Finds the parent links of one student person whose related person matches the given name
     * parts and email, has access to the learner enabled, and has at least one active parent user
     * record. It returns the parent person id and that parent user id for each match.
     */
    @Override
    public List<PersonRelationshipDetailsModel> getAssociatedSiblingParentDetailByStudentPersonId(Long studentPersonId, String parentFirstName, String parentMiddleName, String parentLastName, String parentEmailId, List<Relationship> siblings) {

        Criteria parentFilter = getCriteria(PersonRelationship.class);
        parentFilter.createAlias("person", "person", JoinType.INNER_JOIN);
        parentFilter.createAlias("relatedPerson", "relatedPerson", JoinType.INNER_JOIN);
        // The related person's parents collection is inner-joined, so parents without such a
        // record are excluded; each active record gives its own row.
        parentFilter.createAlias("relatedPerson.parents", "parents", JoinType.INNER_JOIN);
        parentFilter.add(Restrictions.eq("isDeleted", false));
        parentFilter.add(Restrictions.not(Restrictions.in("relationship", siblings)));
        parentFilter.add(Restrictions.eq("person.id", studentPersonId));
        // Both access to the learner and an active parent record are required, so a parent who
        // exists but cannot access the learner is not returned.
        parentFilter.add(Restrictions.eq("relatedPerson.haveAccessToLearner", Boolean.TRUE));
        parentFilter.add(Restrictions.eq("parents.status", Boolean.TRUE));

        if (parentFirstName != null && !parentFirstName.isEmpty()) {
            parentFilter.add(Restrictions.eq("relatedPerson.firstName", parentFirstName));
        }
        if (parentMiddleName != null && !parentMiddleName.isEmpty()) {
            parentFilter.add(Restrictions.eq("relatedPerson.middleName", parentMiddleName));
        } else {
            parentFilter.add(Restrictions.isNull("relatedPerson.middleName"));
        }
        if (parentLastName != null && !parentLastName.isEmpty()) {
            parentFilter.add(Restrictions.eq("relatedPerson.lastName", parentLastName));
        } else {
            parentFilter.add(Restrictions.isNull("relatedPerson.lastName"));
        }
        if (parentEmailId != null) {
            parentFilter.add(Restrictions.eq("relatedPerson.emailId", parentEmailId));
        }
        parentFilter.setProjection(Projections.property("person.id"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("relatedPerson.id", "parentPersonId");
        projections.put("parents.id", "studentParentUserId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(parentFilter, projections,proList, PersonRelationshipDetailsModel.class);
        List<PersonRelationshipDetailsModel> result = executeCriteria(parentFilter);


        return result;
    }

    /**
     * Builds the parent-wise report: for each active student with a live FATHER or MOTHER link
     * whose parent has an email, one row carrying the student's code and name, current program,
     * batch and location, and the parent's salutation, name, email, relationship and custom field
     * cf11. Rows are sorted by parent email.
     */
    @Override
    public List<ParentWiseDetailedReportModel> findParentWiseSiblingReport(SiblingsDetailedReport siblingsReportModel) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);

        criteria.createAlias("personRelationships.relatedPerson", "parentPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentPerson.salutation", "parentSalutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentPerson.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
        // siblingStudents here joins back from the admission to its own student, so the siblingId
        // filter below compares against the admitted student's id.
        criteria.createAlias("admissions.student", "siblingStudents", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(siblingsReportModel.getAcademyLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.id", siblingsReportModel.getAcademyLocationIds()));
        } else if (siblingsReportModel.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", siblingsReportModel.getAcademyLocationId()));
        }
        if (siblingsReportModel.getAdmissionId() != null) {
            // When an admission id is set, the filter uses the collection stored in the model's
            // admission map under the student code, not the single admission id, so every
            // admission listed for that code is allowed.
            criteria.add(Restrictions.in("admissions.id", (Collection) siblingsReportModel.getAdmissionMap().get(siblingsReportModel.getStudentCode())));
        }
        if (siblingsReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", siblingsReportModel.getProgramId()));
        }
        if (siblingsReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", siblingsReportModel.getBatchId()));
        }
        if (siblingsReportModel.getPeriodId() != null) {
            // The period and section aliases are created only when their filter is requested; as
            // inner joins they then also drop placements without a period configuration or
            // section.
            criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", siblingsReportModel.getPeriodId()));
        }
        if (siblingsReportModel.getSectionId() != null) {
            criteria.createAlias("programBatchStudents.section", "section", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("section.id", siblingsReportModel.getSectionId()));
        }
        if (siblingsReportModel.getSiblingId() != null) {
            criteria.add(Restrictions.eq("siblingStudents.id", siblingsReportModel.getSiblingId()));
        }
        List<Relationship> relationship = new ArrayList<>();
        relationship.add(Relationship.FATHER);
        relationship.add(Relationship.MOTHER);
        // Only FATHER and MOTHER links are reported; guardian and sibling links never appear in
        // this report.
        criteria.add(Restrictions.in("personRelationships.relationship", relationship));
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("admissions.activeStatus", true));
        // Parents without an email are excluded, so every row has a value for the sort key used
        // below.
        criteria.add(Restrictions.isNotNull("parentPerson.emailId"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("parentSalutation.salutationName", "parentSalutation");
        projections.put("parentPerson.printName", "parentName");
        projections.put("parentPerson.emailId", "parentEmailId");
        projections.put("personRelationships.relationship", "relationships");
        projections.put("personCustomData.cf11", "cf11Value");
        // Ordering by parent email puts all rows for one parent next to each other; where a parent
        // has several children, those rows come out together.
        criteria.addOrder(Order.asc("parentPerson.emailId"));

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentWiseDetailedReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the live BROTHER and SISTER links of the person behind a student id, joined to that
     * student's admissions, program and location. Only students with an active admission are
     * considered.
     */
    @Override
    public List<PersonRelationship> findSiblingByStudentId(Long studentId) {
        List<Relationship> list = new ArrayList<>();
        list.add(Relationship.BROTHER);
        list.add(Relationship.SISTER);
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("students.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // The active check sits on a left-joined admission, so a student with no admission at all
        // returns nothing; one row comes back for each active admission of the student.
        criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.in("relationship", list));
        criteria.add(Restrictions.eq("students.id", studentId));
        return executeCriteria(criteria);
    }

    /**
     * Same selection as findByPersonId (live non-sibling links of one person, ordered by
     * relationship) but returned as WSParentDetailModel rows carrying salutation, print name,
     * email, mobile code and number, relationship, external employee id, alumnus flag, school
     * attended and the parent's person id.
     */
    @Override
    public List<WSParentDetailModel> findByPersonIdDiscount(Long personId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.ne("relationship", Relationship.BROTHER));
        criteria.add(Restrictions.ne("relationship", Relationship.SISTER));
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.addOrder(Order.asc("person.id"));
        criteria.addOrder(Order.asc("relationship"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("salutation.salutationName", "parentSalutation");
        projections.put("relatedPerson.printName", "printName");
        projections.put("relatedPerson.emailId", "emailId");
        projections.put("relatedPerson.mobileCountryCode" , "code");
        projections.put("relatedPerson.mobileNumber" , "mobileNo");
        projections.put("relationship" , "relationShip");
        projections.put("relatedPerson.externalEmployeeId" , "employeeId");
        projections.put("relatedPerson.isAlumnus" , "isAlumnus");
        projections.put("relatedPerson.schoolAttended" , "schoolAttended");
        projections.put("relatedPerson.id", "personId");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList, WSParentDetailModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns one row per current-period, current-section placement of each sibling of a person,
     * with the sibling's code, program, batch, period name, section code, person id and student
     * status. The person id and the relationship types come from the model passed in.
     */
    @Override
    public List<WSPersonRelationshipListModel> findSiblingDetailByPersonId(WSPersonRelationshipListModel personRelationShipModel) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.students", "siblingStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingStudents.admissions", "siblingAdmissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingAdmissions.programBatchStudents", "siblingProgramBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgramBatchStudents.section", "siblingSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgramBatchStudents.programBatchPeriodConfiguration", "siblingProgramBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingProgramBatchStudents.batch", "siblingBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("siblingBatch.program", "siblingProgram", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("person.id", personRelationShipModel.getPersonId()));
        // The caller's relationship list is used as given; with only BROTHER and SISTER this lists
        // siblings, but other types would be followed the same way.
        criteria.add(Restrictions.in("relationship", personRelationShipModel.getRelationships()));
        criteria.add(Restrictions.eq("siblingProgramBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("siblingProgramBatchStudents.isCurrentSection", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("siblingStudents.code", "siblingCode");
        projections.put("siblingProgram.programName", "siblingProgramName");
        projections.put("siblingBatch.batchName", "siblingBatchName");
        projections.put("siblingProgramBatchPeriodConfiguration.printName","siblingPeriodName");
        projections.put("siblingSection.sectionCode", "siblingSectionName");
        projections.put("relatedPerson.id", "personId");
        projections.put("siblingStudents.status", "siblingStatus");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSPersonRelationshipListModel.class, proList);

        return executeCriteria(criteria);
    }


    /**
     * Starting from Person, returns the academy location id and name of each active admission held
     * by the given person's students, projected as NameValueModel id and value.
     */
    @Override
    public List<NameValueModel> findByPersonIdAndRelationshipsWithLocation(Long siblingPersonId) {
        Criteria criteria = getCriteria(Person.class);
        criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("students.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("id", siblingPersonId));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        // Sorting by descending admission id puts the highest admission id first, so a caller
        // taking the first element gets the location of that admission.
        criteria.addOrder(Order.desc("admission.id"));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("academyLocation.academyLocationName", "value");
        projections.put("academyLocation.id", "id");


        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, proList);

        return executeCriteria(criteria);
    }

    /**
     * Returns live FATHER and MOTHER links, filtered by person id, by student id, or both. With
     * both null every live father and mother link is returned; with both set, the link's person
     * must match the id and also own the student.
     */
    @Override
    public List<PersonRelationship> findParentsByPersonIdOrStudentId(Long personId, Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.or(Restrictions.eq("relationship", Relationship.FATHER), Restrictions.eq("relationship", Relationship.MOTHER)));
        // Each id filter is optional and they combine with AND; the student filter goes through
        // the person.students join.
        if(personId != null) {
            criteria.add(Restrictions.eq("person.id",personId));
        }
        if(studentId != null) {
            criteria.add(Restrictions.eq("students.id",studentId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Returns WSParentDetailModel rows for the non-sibling links of every person who owns one of
     * the given student ids, ordered by person and relationship. Each row also carries the student
     * id in its id field so callers can tell which student it belongs to.
     */
    @Override
    public List<WSParentDetailModel> findParentPersonListByPersonIds(List<Long> ids) {
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.ne("relationship", Relationship.BROTHER));
        criteria.add(Restrictions.ne("relationship", Relationship.SISTER));
        // The ids are compared with students.id, so they are student ids; a person with two
        // matching students yields each parent row once per student.
        criteria.add(Restrictions.in("students.id",ids));
        criteria.addOrder(Order.asc("person.id"));
        criteria.addOrder(Order.asc("relationship"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("salutation.salutationName", "parentSalutation");
        projections.put("relatedPerson.printName", "printName");
        projections.put("relatedPerson.emailId", "emailId");
        projections.put("relatedPerson.mobileCountryCode" , "code");
        projections.put("relatedPerson.mobileNumber" , "mobileNo");
        projections.put("relationship" , "relationShip");
        projections.put("relatedPerson.externalEmployeeId" , "employeeId");
        projections.put("relatedPerson.isAlumnus" , "isAlumnus");
        projections.put("relatedPerson.schoolAttended" , "schoolAttended");
        projections.put("relatedPerson.id", "personId");
        // The student id is projected into the model's id field, which lets a caller group parent
        // rows by student.
        projections.put("students.id", "id");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList, WSParentDetailModel.class);

        return executeCriteria(criteria);
    }
    /**
     * Reports whether a person has any live relationship of any type.
     */
    @Override
    public Boolean findPersonRelationByPersonIdIsExist(Long personId) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", personId));
        // The full list of matching entities is loaded before its size is checked, so the result
        // is true when at least one live link exists and false otherwise.
        return criteria.list().size() > 0;
    }


    /**
     * Builds a map from student person id to that person's father details, taken from live FATHER
     * links for the given person ids. The values are StudentParentInfoModel beans with name parts,
     * salutation id, email, phone, employment flag and the employeeId association id.
     */
    @Override
    public Map findParentDetailsByPersonId(List<Long> personIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        // Only FATHER links are read, so a person without a live father link has no entry in the
        // map.
        criteria.add(Restrictions.eq("relationship", Relationship.FATHER));
        criteria.add(Restrictions.in("person.id", personIds));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("person.id", "personId");
        projections.put("relationship", "relationship");
        projections.put("relatedPerson.salutation.id", "salutation");
        projections.put("relatedPerson.firstName", "firstName");
        projections.put("relatedPerson.middleName", "middleName");
        projections.put("relatedPerson.lastName", "lastName");
        projections.put("relatedPerson.isEmployeeOfOrganization", "isEmployed");
        projections.put("relatedPerson.emailId", "emailId");
        projections.put("relatedPerson.mobileCountryCode", "phoneCountryCode");
        projections.put("relatedPerson.mobileNumber", "phoneNo");
        projections.put("relatedPerson.employeeId.id", "userByEmployeeId");
        ProjectionList proList = Projections.projectionList();
        // The projection list handed to the transform call already holds a group-by on person.id.
        proList.add(Projections.groupProperty("person.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList,StudentParentInfoModel.class);
        List<StudentParentInfoModel> model = executeCriteria(criteria);
        // Each bean is stored under its personId; if two beans share a personId, map.put replaces
        // the earlier one, so the last one in the query result is kept.
        Map<Long, StudentParentInfoModel> map = new HashMap<>();
        model.forEach(a-> {
            StudentParentInfoModel model1 = map.put(a.getPersonId(), a);
        });
        return map;
    }

    /**
     * Returns the id and short name of each given student whose person has a live sibling link to
     * a person with an active student record. The returned values describe the input students, not
     * the siblings.
     */
    @Override
    public List<WSNameValue> findSiblingByStudentId(List<Long> studentIds) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.students", "sibiling", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.in("students.id",studentIds));
        List<Relationship> relationship = new ArrayList<>();
        relationship.add(Relationship.BROTHER);
        relationship.add(Relationship.SISTER);
        criteria.add(Restrictions.in("relationship", relationship));
        // The sibling's status must be true; since sibiling is left-joined, sibling persons
        // without any student record are excluded by this test.
        criteria.add(Restrictions.eq("sibiling.status",true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("students.id", "id");
        projections.put("students.shortName", "value");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList,WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the id and short name of each given student whose person has a live non-sibling link
     * to a person marked as an employee of the organization.
     */
    @Override
    public List<WSNameValue> findParentsByStudentId(List<Long> studentIds) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson", "parents", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.ne("relationship", Relationship.BROTHER));
        criteria.add(Restrictions.ne("relationship", Relationship.SISTER));

        criteria.add(Restrictions.in("students.id",studentIds));
        // The related person is aliased "parents" here; the test keeps only links whose parent is
        // flagged isEmployeeOfOrganization.
        criteria.add(Restrictions.eq("parents.isEmployeeOfOrganization", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("students.id", "id");
        projections.put("students.shortName", "value");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList,WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists the siblings of a person who are currently enrolled, with program name and code,
     * batch, period, section, admission status, student code and name, relationship, location
     * display name and photo URL. Every join is an inner join, so each sibling needs an admission,
     * placement, section, period, batch, program and location to appear.
     */
    @Override
    public List<WSAngularSiblingDetails> getSiblingDetailsByPersonIdForAngularPortal(Long personId) {
        // A null personId returns an immutable empty list without querying.
        if (personId != null) {
            Criteria criteria = getCriteria(PersonRelationship.class);
            criteria.createAlias("relatedPerson", "relatedPerson", JoinType.INNER_JOIN);
            criteria.createAlias("person", "person", JoinType.INNER_JOIN);
            criteria.createAlias("relatedPerson.students", "siblingStudents", JoinType.INNER_JOIN);
            criteria.createAlias("siblingStudents.admissions", "siblingAdmissions", JoinType.INNER_JOIN);
            criteria.createAlias("siblingAdmissions.programBatchStudents", "siblingProgramBatchStudents", JoinType.INNER_JOIN);
            criteria.createAlias("siblingProgramBatchStudents.section", "siblingSection", JoinType.INNER_JOIN);
            criteria.createAlias("siblingProgramBatchStudents.programBatchPeriodConfiguration", "siblingProgramBatchPeriodConfiguration", JoinType.INNER_JOIN);
            criteria.createAlias("siblingProgramBatchStudents.batch", "siblingBatch", JoinType.INNER_JOIN);
            criteria.createAlias("siblingBatch.program", "siblingProgram", JoinType.INNER_JOIN);
            criteria.createAlias("siblingAdmissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("siblingProgramBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("siblingProgramBatchStudents.isCurrentSection", true));
            // A placement counts as current only when it is the current period and section, its
            // period is not completed, it has no exit date and it has a section.
            criteria.add(Restrictions.eq("siblingProgramBatchStudents.isPeriodCompleted", false));
            criteria.add(Restrictions.isNull("siblingProgramBatchStudents.exitDate"));
            criteria.add(Restrictions.isNotNull("siblingSection.id"));
            criteria.add(Restrictions.eq("isDeleted", false));
            criteria.add(Restrictions.eq("siblingAdmissions.activeStatus", true));
            criteria.add(Restrictions.eq("person.id", personId));
            List<Relationship> siblings = new ArrayList<>();
            siblings.add(Relationship.BROTHER);
            siblings.add(Relationship.SISTER);
            criteria.add(Restrictions.in("relationship", siblings));
            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("siblingProgram.programName", "programName");
            projections.put("siblingProgram.programCode", "programCode");
            projections.put("siblingBatch.printName", "batchName");
            projections.put("siblingProgramBatchPeriodConfiguration.printName", "periodName");
            projections.put("siblingSection.sectionCode", "sectionName");
            projections.put("siblingAdmissions.activeStatus", "siblingStatus");
            projections.put("siblingStudents.code", "siblingCode");
            projections.put("siblingStudents.printName", "siblingName");
            projections.put("relationship", "relationship");
            projections.put("academyLocation.displayName", "academyLocationName");
            projections.put("relatedPerson.photoUrl", "photoUrl");
            ProjectionList proList = Projections.projectionList();
            // The projection list starts with a group-by on the sibling student's id before the
            // transform call adds the mapped fields.
            proList.add(Projections.groupProperty("siblingStudents.id"));
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAngularSiblingDetails.class);
            // The order can be added after the transform call because ordering is part of the
            // criteria, not of the projection; siblings come back sorted by program name.
            criteria.addOrder(Order.asc("siblingProgram.programName"));
            return executeCriteria(criteria);
        }
        return Collections.emptyList();
    }

    /**
     * Given a related person id, returns the id of a student owned by a person linked to that
     * related person, or null when there is no link or the linked person has no student. Deleted
     * links are not excluded.
     */
    @Override
    public Long findFirstParentPersonId(Long relatedPersonId) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("relatedPerson.id", relatedPersonId));
        // The projection is students.id from the left-joined students of the link's person, so the
        // returned Long is a student id.
        criteria.setProjection(Projections.property("students.id"));
        criteria.setMaxResults(1);
        // With one row allowed and no order set, uniqueResult returns whichever matching row the
        // database gives first, or null if none.
        return (Long) criteria.uniqueResult();
    }

    /**
     * Reads the employment status of the related person on one relationship and returns it as an
     * EmploymentStatusCSM built from the status id, code and value.
     */
    @Override
    public EmploymentStatusCSM findEmploymentStatusCSMByPersonRelationshipId(Long id) {
        Criteria criteria = getCriteria(PersonRelationship.class);
        criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.employmentStatus", "employmentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("employmentStatus.id", "id");
        projections.put("employmentStatus.code", "code");
        projections.put("employmentStatus.value", "value");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, EmploymentStatusCSM.class);
        // The relationship is matched by id, so at most one row is expected; a relationship whose
        // related person has no employment status gives a bean built from null values or no result
        // at all, depending on the left join.
        return (EmploymentStatusCSM) criteria.uniqueResult();


    }

    /**
     * Returns the related persons on a person's live links of the given types, projected into
     * WSNameValue with the related person id, first name as value and last name as itemValue.
     */
    @Override
    public List<WSNameValue> findByPersonRelationshipsByPersonId(Long personId, List<Relationship> relationships) {
        Criteria criteria = getCriteria();
        // createAlias without a join type uses an inner join, so links missing either end are
        // dropped here, unlike the left joins used elsewhere.
        criteria.createAlias("relatedPerson", "relatedPerson");
        criteria.createAlias("person", "person");
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.in("relationship", relationships));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("relatedPerson.id", "id");
        // First and last names are kept in separate fields (value and itemValue) and are not
        // joined into one display name.
        projections.put("relatedPerson.firstName", "value");
        projections.put("relatedPerson.lastName", "itemValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);

    }
}
