/*
 * Runs Hibernate Criteria queries over person-community memberships, using the session criteria
 * that GenericDAOImpl provides. Some methods read one person's memberships: a paged list with a
 * matching row count, or a single row by id. Others feed report screens. They start from Person,
 * Student or PersonRelationship, join through admissions, batch placements and programs to the
 * community, and project the rows into model beans. Each method builds and runs its own Criteria,
 * so calls need no order and share no state. The sibling query folds its rows into a map from
 * person id to comma-joined community names.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.AgeGroupReportCountModel;
import in.oblaro.academia.common.model.AgeGroupReportInfoModel;
import in.oblaro.academia.common.model.CommunityReportFilterModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAgeGroup;
import in.oblaro.academia.server.dao.PersonCommunityDAO;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.PersonCommunityModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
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
 * Registered as the Spring bean "personCommunityDAO"; generic lookups and saves come from
 * GenericDAOImpl, keyed by a Long id.
 */
@Repository("personCommunityDAO")
public class PersonCommunityDAOImpl  extends GenericDAOImpl<PersonCommunity,Long> implements PersonCommunityDAO {
	
	public PersonCommunityDAOImpl() {
		super(PersonCommunity.class);
	}


	/**
	 * Returns one page of the person's memberships that are not soft-deleted and have the given
	 * status. findTotalCount uses the same filters, so its count matches the rows that can be
	 * paged through here.
	 */
	@Override
	public List<PersonCommunity> findbyPersonIdAndStatus(Long personId, DataListCriteria dataListCriteria,
			Status status) {
		Criteria criteria = getCriteria(PersonCommunity.class);
		criteria.createAlias("community", "community",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		// Rows flagged isDeleted are treated as absent by every query in this class.
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("status", status));
		// The order is set before paging, so each page is a fixed window of the newest-first list.
		criteria.addOrder(org.hibernate.criterion.Order.desc("lastUpdate"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return (List<PersonCommunity>) executeCriteria(criteria);
	}


	/**
	 * Counts the same rows that findbyPersonIdAndStatus pages through, with no order and no
	 * paging.
	 */
	@Override
	public Long findTotalCount(Long personId, Status status) {
		Criteria criteria = getCriteria(PersonCommunity.class);
		criteria.createAlias("community", "community",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("status", status));
		// rowCount comes back as a Number, 0 when no row matches; it is turned into an int and
		// then widened to the Long the interface returns.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * uniqueResult gives null when the id does not exist or the row is soft-deleted, so callers
	 * cannot tell those cases apart.
	 */
	@Override
	public PersonCommunity findById(Long id) {
		Criteria criteria = getCriteria(PersonCommunity.class);
		criteria.createAlias("community", "community",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		return  (PersonCommunity) criteria.uniqueResult();
	}
	
	/**
	 * Starts from Person and left-joins every path, including memberships, so people with no
	 * membership row still come back with null community columns. Every filter argument is
	 * optional.
	 */
	@Override
	public List<PersonCommunityModel> findByCriteria(Long communityId, Long programId, Long batchId, Long periodId, Long intakeYearId, Long academyLocationId){
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "pbst",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		// The membership join is outer so that people who have never joined a community stay in
		// the result.
		criteria.createAlias("personCommunities", "personCommunities",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personCommunities.community", "community",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personCommunities.person", "person",JoinType.LEFT_OUTER_JOIN);
		
		// Keys are entity paths and values are the PersonCommunityModel properties they fill;
		// DAOUtil builds the projection from this map at the end.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections = DAOUtil.getProjectionInstance();
		projections.put("community.id", "communityId");
		projections.put("community.communityName", "communityName");
		projections.put("community.communityCode", "communityCode");
		projections.put("personCommunities.joiningDate", "joiningDate");
		projections.put("personCommunities.exitDate", "exitDate");
		projections.put("personCommunities.remark", "remark");
		projections.put("personCommunities.isOpted", "isOpted");
		projections.put("personCommunities.id", "personCommunityId");
		projections.put("students.printName", "studentName");
		projections.put("students.firstName", "personFirstName");
		projections.put("students.middleName", "personMiddleName");
		projections.put("students.lastName", "personLastName");
		projections.put("students.code", "studentCode");
		projections.put("admissions.code", "admissionCode");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("pbst.id", "programbatchSeatTypeId");
		// The bare "id" is the root Person's id.
		projections.put("id", "personId");
		
		// Starts empty and is passed to DAOUtil together with the map.
		ProjectionList proList = Projections.projectionList();
		// A null argument adds no restriction, so that dimension is not filtered.
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The isNull branch keeps people whose left-joined membership is missing. Example: with
		// communityId 5, a member of 5 and a person with no membership both appear, but a person
		// whose only membership is in community 6 is dropped.
		if(communityId != null) {
			criteria.add(Restrictions.or(
                    Restrictions.eq("community.id", communityId),
                    Restrictions.isNull("community.id")));
		}
		if(academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		
		// Without the isNull branch, the WHERE clause would drop every person who has no
		// membership row.
		criteria.add(Restrictions.or(
                Restrictions.eq("personCommunities.isDeleted", false),
                Restrictions.isNull("personCommunities.isDeleted")));
		
		// These clauses sit in the WHERE clause, not in the join. A person whose only membership
		// is INACTIVE or soft-deleted therefore vanishes entirely, while a person with no
		// membership at all stays.
		criteria.add(Restrictions.or(
                Restrictions.eq("personCommunities.status", Status.ACTIVE),
                Restrictions.isNull("personCommunities.status")));
		
		// Admissions are left-joined, but this equality drops rows with a null admission, so only
		// people with an active admission are returned.
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		
		// The projection and the bean transformer must be in place before the query runs, or whole
		// Person entities would come back.
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, PersonCommunityModel.class);
		return  (List<PersonCommunityModel>) executeCriteria(criteria);
	}

	/**
	 * Counts distinct people for each community and gender value, for the age-group report.
	 * Optional filters come from the report filter model.
	 */
	@Override
	public List<AgeGroupReportCountModel> findCountModelListForJasperReport(CommunityReportFilterModel communityReportFilterModel){
		Long admissionId = communityReportFilterModel.getAdmissionId();
		Long academyTermId = communityReportFilterModel.getAcademicTermId();
		Long communityId = communityReportFilterModel.getCommunityId();
		Long programGroupId = communityReportFilterModel.getProgramGroupId();
		Long batchId = communityReportFilterModel.getBatchId();
		Long periodId = communityReportFilterModel.getPeriodId();
		Long programId = communityReportFilterModel.getProgramId();
		Long sectionId = communityReportFilterModel.getSectionId();
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		// An inner join here, unlike the listing query, so people with no membership row never
		// reach the counts.
		criteria.createAlias("personCommunities", "personCommunities",JoinType.INNER_JOIN);
		criteria.createAlias("personCommunities.community", "community",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personCommunities.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// Both the soft-delete flag and the active admission must hold; the other filters below
		// are optional.
		criteria.add(Restrictions.eq("personCommunities.isDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.addOrder(Order.asc("community.communityName"));
		if(communityReportFilterModel.getAcademyLocationId()!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", communityReportFilterModel.getAcademyLocationId()));
		}
		if(communityReportFilterModel.getWsAgeGroup() != null) {
			WSAgeGroup wsAgeGroup = communityReportFilterModel.getWsAgeGroup();
			// The birth-date band is applied only when both bounds are set. It is half-open: a
			// birth date equal to the upper bound falls outside this band and into the next one.
			if(wsAgeGroup.getBirthDateFrom() != null && wsAgeGroup.getBirthDateTo() != null) {
				criteria.add(Restrictions.ge("person.birthDate", wsAgeGroup.getBirthDateFrom()));
				criteria.add(Restrictions.lt("person.birthDate", wsAgeGroup.getBirthDateTo()));
			}
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		if (academyTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academyTermId));
		}
		if (communityId != null) {
			criteria.add(Restrictions.eq("community.id", communityId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// The status check and the three placement checks are always applied. Only the current,
		// unexited period and section placement is counted, so a person with past placements is
		// not counted once for each of them.
		criteria.add(Restrictions.eq("personCommunities.status", Status.ACTIVE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("community.communityName"), "communityName");
		// Grouping is by community id and gender value; the community name is carried along as a
		// plain property for display.
		projectionList.add(Projections.groupProperty("community.id"),"communityId");
		projectionList.add(Projections.groupProperty("genderCSM.value"), "genderCSM");
		// The count is distinct because the admission and placement joins can repeat a person.
		// Example: a person matched through two active admissions in the same group still adds 1.
		projectionList.add(Projections.countDistinct("person.id"), "totalCount");
		criteria.setProjection(projectionList);
		// The projection aliases must match AgeGroupReportCountModel property names for
		// aliasToBean to fill them.
		criteria.setResultTransformer(Transformers.aliasToBean(AgeGroupReportCountModel.class));
		return  (List<AgeGroupReportCountModel>) executeCriteria(criteria);
	}


	/**
	 * Lists individual students for the age-group report, with the same optional filters as the
	 * count query. Here the community is reached through the student's person.
	 */
	@Override
	public List<AgeGroupReportInfoModel> findInfoModelListForJasperReport(CommunityReportFilterModel communityReportFilterModel) {
		Long admissionId = communityReportFilterModel.getAdmissionId();
		Long academyTermId = communityReportFilterModel.getAcademicTermId();
		Long communityId = communityReportFilterModel.getCommunityId();
		Long programGroupId = communityReportFilterModel.getProgramGroupId();
		Long batchId = communityReportFilterModel.getBatchId();
		Long periodId = communityReportFilterModel.getPeriodId();
		Long programId = communityReportFilterModel.getProgramId();
		Long sectionId = communityReportFilterModel.getSectionId();
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		// These joins are left outer, but the non-null community id and the status checks below
		// act like an inner join: students without an active membership are excluded.
		criteria.createAlias("person.personCommunities", "personCommunities",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personCommunities.community", "personCommunity",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personCommunities.status", Status.ACTIVE));
		criteria.add(Restrictions.eq("personCommunities.isDeleted", Boolean.FALSE));
		criteria.add(Restrictions.isNotNull("personCommunity.id"));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		// Sorted by last name for the report listing.
		criteria.addOrder(Order.asc("person.lastName"));
		if(communityReportFilterModel.getAcademyLocationId()!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", communityReportFilterModel.getAcademyLocationId()));
		}
		if(communityReportFilterModel.getWsAgeGroup() != null) {
			WSAgeGroup wsAgeGroup = communityReportFilterModel.getWsAgeGroup();
			if(wsAgeGroup.getBirthDateFrom() != null && wsAgeGroup.getBirthDateTo() != null) {
				criteria.add(Restrictions.ge("person.birthDate", wsAgeGroup.getBirthDateFrom()));
				criteria.add(Restrictions.lt("person.birthDate", wsAgeGroup.getBirthDateTo()));
			}
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		if (academyTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academyTermId));
		}
		if (communityId != null) {
			criteria.add(Restrictions.eq("personCommunity.id", communityId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "studentId");
		projectionList.add(Projections.property("person.id"), "personId");
		projectionList.add(Projections.property("code"),"studentCode");
		projectionList.add(Projections.property("person.firstName"), "studentName");
		projectionList.add(Projections.property("person.lastName"), "studentLastName");
		projectionList.add(Projections.property("person.gender"), "genderEnum");
		projectionList.add(Projections.property("program.programNameToBePrint"), "programName");
		projectionList.add(Projections.property("person.birthDate"), "dob");
		projectionList.add(Projections.property("genderCSM.value"), "gender");
		projectionList.add(Projections.property("personCommunity.communityName"), "studentCommunity");
		// The distinct covers every projected column. Example: a student with active memberships
		// in two communities gives two rows, one for each community name, while repeats caused by
		// the joins collapse into one.
		criteria.setProjection(Projections.distinct(projectionList));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// This is the transformer in force when the query runs. Each alias fills the
		// AgeGroupReportInfoModel property of the same name.
		criteria.setResultTransformer(Transformers.aliasToBean(AgeGroupReportInfoModel.class));
		return (List<AgeGroupReportInfoModel>) executeCriteria(criteria);
	}

	/**
	 * Finds, for each listed person, the community names of their brothers and sisters whose
	 * memberships are active and not deleted. It returns a map from person id to those names,
	 * comma-joined without repeats.
	 */
	@Override
	public Map<Long, String> findSinlingInfoModelListForJasperReport(List<Long> studentIds, List<Long> personIdList) {
		List<Relationship> siblings = new ArrayList<>();
		siblings.add(Relationship.BROTHER);
		siblings.add(Relationship.SISTER);
		Criteria criteria = getCriteria(PersonRelationship.class);
		// Inner joins keep only relationships whose related person has at least one membership
		// with a community.
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.INNER_JOIN);
		criteria.createAlias("relatedPerson.personCommunities", "siblingPersonCommunities", JoinType.INNER_JOIN);
		criteria.createAlias("siblingPersonCommunities.community", "siblingCommunity", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("siblingPersonCommunities.isDeleted", false));
		criteria.add(Restrictions.eq("siblingPersonCommunities.status", Status.ACTIVE));
		// Keeps the IN clause from ever being empty. The 0L is added to the caller's own list.
		if(personIdList.isEmpty()) {
			personIdList.add(0L);
		}
		criteria.add(Restrictions.in("person.id", personIdList));
		criteria.add(Restrictions.in("relationship", siblings));
		ProjectionList projectionList = Projections.projectionList();
		Map<Long, String> siblingCommunityMap = new HashMap<>();
		// The relationship row's own id fills studentId; the map below reads only personId and
		// siblingCommunity.
		projectionList.add(Projections.property("id"), "studentId");
		projectionList.add(Projections.property("person.id"), "personId");
		projectionList.add(Projections.property("siblingCommunity.communityName"), "siblingCommunity");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(AgeGroupReportInfoModel.class));
		List<AgeGroupReportInfoModel> siblingModelList = (List<AgeGroupReportInfoModel>) executeCriteria(criteria);
		// Rows are merged per person in the order the query returns them, which has no ORDER BY.
		if(siblingModelList != null && !siblingModelList.isEmpty()) {
			for(AgeGroupReportInfoModel ageGroupReportInfoModel : siblingModelList) {
				if(siblingCommunityMap.containsKey(ageGroupReportInfoModel.getPersonId())) {
					String currentCommunity = ageGroupReportInfoModel.getSiblingCommunity();
					String oldCommunity = siblingCommunityMap.get(ageGroupReportInfoModel.getPersonId());
					String newCommunity = "";
					// Each stored name is compared whole against the new one. Example: with "A,B"
					// stored, "B" leaves it unchanged, while "C" makes it "A,B,C".
					if(!Arrays.asList(oldCommunity.split(",")).contains(currentCommunity)) {
						newCommunity = oldCommunity+","+currentCommunity;
						siblingCommunityMap.put(ageGroupReportInfoModel.getPersonId(), newCommunity);
					}
				}else {
					// The first sibling row seen for a person stores its community name as it is.
					siblingCommunityMap.put(ageGroupReportInfoModel.getPersonId(), ageGroupReportInfoModel.getSiblingCommunity());
				}
			}
		}
		
		// People with no matching sibling rows have no key in the map.
		return siblingCommunityMap;
	}

	/**
	 * Returns the names of the active, non-deleted communities of the person who owns the given
	 * student id. A person in several communities yields several models.
	 */
	@Override
	public List<PersonCommunityModel> getCommunityName(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		// Inner joins mean memberships are found only through a student record with this id.
		criteria.createAlias("person.students", "students", JoinType.INNER_JOIN);
		criteria.createAlias("community", "community", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("students.id", studentId));
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("status", Status.ACTIVE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("community.communityName", "communityName");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, PersonCommunityModel.class);
		return (List<PersonCommunityModel>) executeCriteria(criteria);
	}


	/**
	 * Groups the active memberships of many students by student id, newest lastUpdate first within
	 * each student.
	 */
	@Override
	public MultiMap findbystudentIdsAndStatus(List<Long> studentIds, Status status) {
		Criteria criteria = getCriteria(PersonCommunity.class);
		criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("status", status));
		criteria.addOrder(Order.desc("lastUpdate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The student id fills the model's id, which becomes the map key below.
		projections.put("student.id", "id");
		projections.put("community.communityName", "communityName");
		projections.put("joiningDate", "dateOfJoining");
		projections.put("exitDate", "dateOfExit");
		projections.put("remark", "remark");
		
		ProjectionList projectionList = Projections.projectionList();
		// This DAOUtil overload takes the projection list last, unlike the one in findByCriteria.
		DAOUtil.transformResultListToBeanClass(criteria, projections, CommunityOptInModel.class, projectionList);
		
		List<CommunityOptInModel> list = (List<CommunityOptInModel>) executeCriteria(criteria);
		
		// A MultiValueMap adds to the collection under a key instead of replacing it. Example: two
		// membership rows for student 7 leave key 7 holding both models, in query order.
		MultiMap map = new MultiValueMap();
		list.forEach(model -> {
			map.put(model.getId(), model);
		});
		
		return map;
	}
	
	
}
