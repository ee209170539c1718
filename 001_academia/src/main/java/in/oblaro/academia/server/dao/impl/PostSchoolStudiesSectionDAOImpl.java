/*
 * Reads post-school study records and institution lookups through Hibernate Criteria queries built
 * on the base DAO's getCriteria and executeCriteria. Most entity reads left-outer-join the
 * section's lookup and recommendation associations under named aliases, so a record with an unset
 * lookup still appears. Those reads then collapse repeated root rows with DISTINCT_ROOT_ENTITY.
 * Document reads instead project a few columns into beans, either section instances or web-service
 * document models. Each method builds and runs its own Criteria, so no query state is kept between
 * calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantOtherDocument;
import in.oblaro.academia.server.dao.PostSchoolStudiesSectionDAO;
import in.oblaro.academia.server.entity.InstituteCSM;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 *
 * DAO implementation of {@link PostSchoolStudiesSectionDAO}
 *****/
@Repository("PostSchoolStudiesSectionDAO")
public class PostSchoolStudiesSectionDAOImpl extends GenericDAOImpl<PostSchoolStudiesSection, Long> implements PostSchoolStudiesSectionDAO {

    public PostSchoolStudiesSectionDAOImpl() {
        super(PostSchoolStudiesSection.class);
    }

    /**
     * Lists sections matching whichever of personsId and applicantPersonId are non-null; with both
     * null every section is returned, and a null dataListCriteria leaves the query unpaged.
     * Sixteen left outer joins pull in the lookups, the recommendation with its target,
     * eligibility and seat configuration, and the target's academy location, so a section missing
     * any of them is still listed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<PostSchoolStudiesSection> gridData(DataListCriteria dataListCriteria, Long personsId, Long applicantPersonId) {
        Criteria criteria = getCriteria(PostSchoolStudiesSection.class);
        criteria.createAlias("institutionName", "institutionName", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("institutionStatus", "institutionStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationStatus", "qualificationStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("rsaNqfComparableLevel", "rsaNqfComparableLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTranscriptVerification", "academicTranscriptVerification", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("degreeCertificateVerification", "degreeCertificateVerification", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation", "postSchoolStudiesRecommendation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.recommendedFor", "recommendedFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.eligibilityRecommendation", "eligibilityRecommendation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        // Here academyLocation is reached through recommendedFor, whereas
        // findByPostSchoolStudiesSectionId takes it from the recommendation itself.
        criteria.createAlias("recommendedFor.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("certificateDocStatus", "certificateDocStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transcriptDocStatus", "transcriptDocStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationType", "qualificationType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studiesCompleted", "studiesCompleted", JoinType.LEFT_OUTER_JOIN);
        // The two person filters are independent, so passing both ids requires a section tied to
        // both.
        if (personsId != null) {
            criteria.add(Restrictions.eq("persons.id", personsId));
        }
        if (applicantPersonId != null) {
            criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // If any join yields several rows for one section, this transformer keeps each section
        // once, merging in memory after the rows are read.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<PostSchoolStudiesSection>) executeCriteria(criteria);
    }


    /**
     * Loads one section by id with its lookups and the whole recommendation chain, adding batch,
     * seat type and program under the seat configuration compared with gridData. Returns null when
     * no section has the id.
     */
    @Override
    public PostSchoolStudiesSection findByPostSchoolStudiesSectionId(Long id) {
        Criteria criteria = getCriteria(PostSchoolStudiesSection.class);
        criteria.createAlias("institutionName", "institutionName", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("institutionStatus", "institutionStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationStatus", "qualificationStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("rsaNqfComparableLevel", "rsaNqfComparableLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTranscriptVerification", "academicTranscriptVerification", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("degreeCertificateVerification", "degreeCertificateVerification", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation", "postSchoolStudiesRecommendation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.recommendedFor", "recommendedFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.eligibilityRecommendation", "eligibilityRecommendation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        // program is reached through the batch alias, so when the seat configuration has no batch
        // the program columns come back null instead of removing the row.
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("certificateDocStatus", "certificateDocStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transcriptDocStatus", "transcriptDocStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationType", "qualificationType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studiesCompleted", "studiesCompleted", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // Duplicate rows of the one section are merged by the transformer before uniqueResult
        // takes the single section, or null when nothing matched.
        return (PostSchoolStudiesSection) criteria.uniqueResult();
    }

    /**
     * Looks up institutes, optionally narrowed to one id and to names containing codeOrValue,
     * compared case-insensitively with ilike; a null or empty codeOrValue skips the name filter.
     * For example codeOrValue "tech" becomes the pattern %tech% and matches any institute with
     * that text anywhere in its name. Results are sorted by institute name ascending.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<InstituteCSM> findAllInstitution(Long id, String codeOrValue) {

        Criteria criteria = getCriteria(InstituteCSM.class);
        if(id != null) {
            criteria.add(Restrictions.eq("id", id));
        }
        if (codeOrValue != null && !codeOrValue.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("institute",
                    "%" + codeOrValue + "%"))));
        }
        criteria.addOrder(Order.asc("institute"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<InstituteCSM>) executeCriteria(criteria);
    }


    /**
     * Fetches the section whose recommendation points back to the given section id, with the
     * recommendation, its target, eligibility and seat configuration, the batch, seat type and
     * program, and the target's academy location. Because the filter goes through
     * postSchoolStudiesRecommendation, a section without a recommendation is not matched and null
     * is returned.
     */
    @Override
    public PostSchoolStudiesSection removeJoins(Long id) {
        Criteria criteria = getCriteria(PostSchoolStudiesSection.class);
        criteria.createAlias("postSchoolStudiesRecommendation", "postSchoolStudiesRecommendation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.recommendedFor", "recommendedFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.eligibilityRecommendation", "eligibilityRecommendation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postSchoolStudiesRecommendation.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("recommendedFor.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("postSchoolStudiesRecommendation.postSchoolStudiesSection.id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PostSchoolStudiesSection) criteria.uniqueResult();
    }

    /**
     * Returns one section with both its applicant and student person records joined, each with
     * caste category, bank detail, nationality, country and current activity. Each side gets its
     * own alias names because aliases must be unique within one Criteria. Each non-null argument
     * adds an equality filter; with all three null the first row found is returned.
     * setMaxResults(1) limits the SQL to one row, so several matches raise no error, but which
     * match comes back depends on the database's row order.
     */
    @Override
    public PostSchoolStudiesSection getPersonDetail(Long personId, Long applicantPersonId, Long postSchoolStudiesSectionId) {
        Criteria criteria = getCriteria(PostSchoolStudiesSection.class);
        criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("persons", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPerson.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPerson.bankDetail", "applicantPersonBankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("persons.bankDetail", "personsBankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPerson.nationality", "applicantNationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("persons.nationality", "personsNationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("persons.country", "studentCountry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPerson.country", "applicantCountry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPerson.currentActivity", "currentActivityapplicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("persons.currentActivity", "currentActivitypersons", JoinType.LEFT_OUTER_JOIN);


        if (personId != null) {
            // The student filter uses the person alias given to the persons join.
            criteria.add(Restrictions.eq("person.id", personId));
        }
        if (applicantPersonId != null) {
            criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
        }
        if (postSchoolStudiesSectionId != null) {
            criteria.add(Restrictions.eq("id", postSchoolStudiesSectionId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PostSchoolStudiesSection) criteria.setMaxResults(1).uniqueResult();
    }

    /**
     * Returns sections carrying their transcript and certificate document paths, chosen by
     * requestedFor. APPLICANT, in any letter case, matches the id against applicantPerson, and
     * STUDENT matches it against persons; inner joins drop sections without that person. Any other
     * requestedFor, null included, adds no join or filter, so every section's paths are returned.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<PostSchoolStudiesSection> findPostSchoolStudyDoc(Long applicantPersonId, String requestedFor) {
        Criteria criteria = getCriteria(PostSchoolStudiesSection.class);
        if ("APPLICANT".equalsIgnoreCase(requestedFor)) {
            criteria.createAlias("applicantPerson", "applicantPerson", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
        } else if ("STUDENT".equalsIgnoreCase(requestedFor)) {
            criteria.createAlias("persons", "person", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("person.id", applicantPersonId));
        }
        // Each key is the entity property read and each value the bean property it fills; here
        // both paths keep their own names on the returned sections.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("transcriptDocPath", "transcriptDocPath");
        projections.put("certificateDocPath", "certificateDocPath");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, PostSchoolStudiesSection.class, projectionList);
        return (List<PostSchoolStudiesSection>) executeCriteria(criteria);
    }

    /**
     * Builds one WSApplicantOtherDocument per section of the applicant, holding the section id,
     * both document paths under document-name properties, each document's status id, code and
     * value, and both submission dates. Status lookups are left-joined, so a document with no
     * status gives null status fields rather than dropping the row.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<WSApplicantOtherDocument> findAllPostSchoolDocumentsForApplicant(Long applicantPersonId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transcriptDocStatus", "transcriptDocStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("certificateDocStatus", "certificateDocStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"),"id");
        projectionList.add(Projections.property("transcriptDocPath"),"transcriptDocumentName");
        projectionList.add(Projections.property("certificateDocPath"),"certificateDocumentName");
        projectionList.add(Projections.property("transcriptDocStatus.id"),"transcriptDocumentStatusId");
        projectionList.add(Projections.property("transcriptDocStatus.code"),"transcriptDocumentStatusCode");
        projectionList.add(Projections.property("transcriptDocStatus.value"),"transcriptDocumentStatusValue");
        projectionList.add(Projections.property("certificateDocStatus.id"),"certificateDocumentStatusId");
        projectionList.add(Projections.property("certificateDocStatus.code"),"certificateDocumentStatusCode");
        projectionList.add(Projections.property("certificateDocStatus.value"),"certificateDocumentStatusValue");
        projectionList.add(Projections.property("transcriptSubmissionDate"),"transcriptSubmissionDate");
        projectionList.add(Projections.property("certificateSubmissionDate"),"certificateSubmissionDate");
        projectionList.add(Projections.groupProperty("id"));
        criteria.setProjection(projectionList);
        // aliasToBean sets each aliased value on the bean property of the same name, so every
        // alias above must match a WSApplicantOtherDocument property of a compatible type.
        criteria.setResultTransformer(Transformers.aliasToBean(WSApplicantOtherDocument.class));
        return (List<WSApplicantOtherDocument>) executeCriteria(criteria);
    }

    /**
     * Lists an applicant's sections with institution name, qualification status and qualification
     * type joined; a null id adds no filter, so every section is listed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<PostSchoolStudiesSection> getPostSchoolStudiesByPersonId(Long applicantPersonId) {
        Criteria criteria = getCriteria(PostSchoolStudiesSection.class);
        criteria.createAlias("institutionName", "institutionName", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationStatus", "qualificationStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationType", "qualificationType", JoinType.LEFT_OUTER_JOIN);
        if (applicantPersonId != null) {
            criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<PostSchoolStudiesSection>) executeCriteria(criteria);
    }
}
