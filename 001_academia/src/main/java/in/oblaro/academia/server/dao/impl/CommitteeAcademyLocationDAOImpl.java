/*
 * Reads committee mappings stored as CommitteeAcademyLocation rows through Hibernate Criteria,
 * using getCriteria and executeCriteria from GenericDAOImpl. A row links a committee to one of
 * three kinds of target: a seat configuration (with academy location and program group), a program
 * batch period configuration, or a course variant. Several methods pick one kind by testing which
 * of courseVariant, programBatchPeriodConfiguration and programBatchSeatConfiguration are null.
 * Each method builds a new criteria and joins associations with left outer joins, so a row is not
 * dropped because one of its links is unset. Results come back as entities, as NameValueModel or
 * WSCommitteeAcademyLocation beans, or as maps, and no state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.server.dao.CommitteeAcademyLocationDAO;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.CommitteeAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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
 * Registered as the Spring repository bean named committeeAcademyLocationDAO, which is the name
 * other beans can inject it by.
 */
@Repository(value = "committeeAcademyLocationDAO")
public class CommitteeAcademyLocationDAOImpl extends GenericDAOImpl<CommitteeAcademyLocation, Long> implements CommitteeAcademyLocationDAO {

    /**
     * Passes the entity class to the generic base so its shared query helpers work on
     * CommitteeAcademyLocation rows.
     */
    public CommitteeAcademyLocationDAOImpl() {
        super(CommitteeAcademyLocation.class);
    }

    /**
     * Lists the academy locations mapped to one committee as id, value and code entries, built
     * from the location id, academyLocationName and academyCode. A null committeeId drops the
     * filter, so locations mapped to any committee are included.
     */
    @Override
    public List<NameValueModel> findAcademyLocationByCommitteeId(Long committeeId) {


        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        if(committeeId!=null){
        	// Only the identifier of the committee association is compared, which Hibernate
        	// resolves from the foreign key column, so no committee alias is needed here.
        	criteria.add(Restrictions.eq("committee.id", committeeId));
        }

        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // Each entry pairs a property path reachable through the aliases with the name it is given
        // in the result, here the id, value and code names of NameValueModel.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.id", "id");
        projections.put("academyLocation.academyLocationName", "value");
        projections.put("academyLocation.academyCode", "code");

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("committee.id"));

        return executeCriteria(criteria);

    }

    /**
     * Returns paged CommitteeAcademyLocation entities of the seat-configuration kind, meaning rows
     * whose course variant and period configuration are both unset. The joins run from the seat
     * configuration through its batch to the program and on to that program's location and group,
     * so sort or filter paths in dataListCriteria can point at any of them.
     */
    @Override
    public List<CommitteeAcademyLocation> gridData(DataListCriteria dataListCriteria,Long committeeId) {
        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        if(committeeId!=null){
        	criteria.add(Restrictions.eq("committee.id", committeeId));
        }
        
        // These two null checks keep out course-variant and period mappings.
        criteria.add(Restrictions.isNull("courseVariant"));
        criteria.add(Restrictions.isNull("programBatchPeriodConfiguration"));
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        // The row's own location and group get the aliases academyLocation1 and programGroup1,
        // which leaves the plain names academyLocation and programGroup for the program's location
        // and group joined below. A path such as academyLocation.academyName in the pagination
        // criteria therefore reads the location reached through batch and program, not the row's
        // direct link.
        criteria.createAlias("academyLocation", "academyLocation1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);


        // With a null dataListCriteria no paging or ordering is added and every matching row is
        // returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return executeCriteria(criteria);
    }

    /**
     * Loads mapping entities filtered by committee and by any of the given location and program
     * group ids, sorted by committee name and then by committee code. A null or empty list adds no
     * filter, so findByCriteria(null, emptyList, null) returns every row in that order.
     */
    @Override
    public List<CommitteeAcademyLocation> findByCriteria(Long committeeId, List<Long> academyLocationIdList, List<Long> programGroupIdList) {

        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

        if (committeeId != null) {
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }

        if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }

        if(programGroupIdList!=null && !programGroupIdList.isEmpty()) {
            criteria.add(Restrictions.in("programGroup.id", programGroupIdList));
        }
        
        criteria.addOrder(Order.asc("committee.committeeName"));
        // The code only decides the order between committees that share the same name.
        criteria.addOrder(Order.asc("committee.committeeCode"));
        return executeCriteria(criteria);

    }

    /**
     * Returns the single mapping matching the given committee, location and program group, or null
     * when none matches. Each null argument removes its condition, so with fewer filters more rows
     * can match, and Hibernate's uniqueResult throws NonUniqueResultException once more than one
     * row does.
     */
    @Override
    public CommitteeAcademyLocation findByAcademyLocationIdAndProgramGropupId(Long committeeId,Long academyLocationId,Long programGroupId) {

        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        if (committeeId != null) {
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }
        // Each unbraced if guards only the restriction on the line after it.
        if(academyLocationId!=null)
            criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
        if(programGroupId!=null)
            criteria.add(Restrictions.eq("programGroup.id",programGroupId));
        return (CommitteeAcademyLocation) criteria.uniqueResult();

    }

    /**
     * Projects seat-configuration details of a committee's mappings into
     * WSCommitteeAcademyLocation beans. The ids in batchIds are matched against
     * programBatchSeatConfiguration.id, and a null or empty list adds no filter. Rows of the other
     * kinds are not excluded; since every join is a left outer join, such a row comes back with
     * null seat, batch, program and location fields.
     */
    @Override
    public List<WSCommitteeAcademyLocation> findMappingByCommitteeAcademyLocation(Long committeeId, List<Long> batchIds, List<Long> periodIds) {


        Criteria criteria = getCriteria();
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // This academy location is the one on the batch's program, not the row's own
        // academyLocation association, which this query does not join.
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        if (committeeId != null) {
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }
        if(batchIds!=null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("programBatchSeatConfiguration.id", batchIds));
        }

        ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.property("programBatchSeatConfiguration.id"),"seatConfigId");
        projectionList.add(Projections.property("seatType.seatName"),"seatTypeName");
        projectionList.add(Projections.property("batch.batchName"),"batchName");
        projectionList.add(Projections.property("program.programName"),"programName");
        projectionList.add(Projections.property("academyLocation.academyName"),"academyName");
        projectionList.add(Projections.property("academyLocation.locationName"),"locationName");
        projectionList.add(Projections.property("programGroup.groupName"), "programGroupName");
        criteria.setProjection(projectionList);

        // aliasToBean fills each bean property named after a projection alias, so every alias
        // above, such as seatConfigId or seatTypeName, needs a matching property on
        // WSCommitteeAcademyLocation.
        criteria.setResultTransformer(Transformers.aliasToBean(WSCommitteeAcademyLocation.class));

        return criteria.list();

    }

    /**
     * Returns a committee's mapping entities of every kind, with all five associations
     * left-outer-joined so no row is lost for an unset link. A null committeeId returns the
     * mappings of all committees.
     */
    @Override
    public List<CommitteeAcademyLocation> findAcademyLocationIdsAndPbscIdsByCommitteeId(Long committeeId) {


        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        if(committeeId!=null){
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }

        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        return executeCriteria(criteria);

    }

    /**
     * Lists the mappings for one academy location that point at any of the given seat
     * configuration ids, joining committee without filtering on it.
     */
    @Override
    public List<CommitteeAcademyLocation> fidallbyPBSId(List<Long> pbsList,Long ALId) {


        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);

        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        if(ALId!=null){
            criteria.add(Restrictions.eq("academyLocation.id", ALId));
        }
        // A null list skips the seat configuration filter, while an empty list matches no seat
        // configuration, so nothing is returned. A null ALId skips the location filter.
        if(pbsList!=null) {
            if(pbsList.isEmpty()) {
                return new ArrayList<>();
            }
            criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbsList));
        }
        return executeCriteria(criteria);

    }

    /**
     * Works like findAcademyLocationByCommitteeId but for several committees, and adds the
     * committee id as secondId so a caller can tell which committee each location belongs to. A
     * null list drops the committee filter.
     */
    @Override
    public List<NameValueModel> findListOfAcademyLocationByCommitteeId(List<Long> committeeIds) {


        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        if(committeeIds != null){
            criteria.add(Restrictions.in("committee.id", committeeIds));
        }

        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.id", "id");
        projections.put("academyLocation.academyLocationName", "value");
        projections.put("academyLocation.academyCode", "code");
        projections.put("committee.id", "secondId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("committee.id"));

        return executeCriteria(criteria);

    }
    /**
     * Returns paged course-variant mappings, flattened into WSCommitteeAcademyLocation with the
     * mapping id and the course, variant and committee fields. Only rows that have a course
     * variant and neither a seat nor a period configuration qualify.
     */
    @Override
    public List<WSCommitteeAcademyLocation> gridDataForCourseVariant(DataListCriteria dataListCriteria, Long committeeId) {
        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        if (committeeId != null) {
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }
        criteria.add(Restrictions.isNotNull("courseVariant"));
        criteria.add(Restrictions.isNull("programBatchSeatConfiguration"));
        criteria.add(Restrictions.isNull("programBatchPeriodConfiguration"));
        Map<String,String> projections= DAOUtil.getProjectionInstance();
        // The unprefixed id is the mapping row's own id, since it names a property of the root
        // entity.
        projections.put("id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("committee.id", "committeeId");
        projections.put("committee.committeeCode", "committeeCode");
        projections.put("committee.committeeName", "committeeName");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("courseVariant.id", "courseVariantId");

        // The projection is set up first and paging is added afterwards; a null dataListCriteria
        // leaves the query unpaged.
        DAOUtil.transformResultListToBeanClass(criteria,projections, WSCommitteeAcademyLocation.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /**
     * The period-configuration counterpart of the course-variant grid. Batch and program are
     * reached through the period configuration rather than a seat configuration, and the academic
     * term id and value become academicTermId and academicTermName.
     */
    @Override
    public List<WSCommitteeAcademyLocation> gridDataForProgramBatchPeriod(DataListCriteria dataListCriteria, Long committeeId) {
        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        if (committeeId != null) {
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }
        criteria.add(Restrictions.isNull("courseVariant"));
        criteria.add(Restrictions.isNotNull("programBatchPeriodConfiguration"));
        criteria.add(Restrictions.isNull("programBatchSeatConfiguration"));
        Map<String,String> projections= DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("program.id", "programId");
        projections.put("committee.id", "committeeId");
        projections.put("committee.committeeCode", "committeeCode");
        projections.put("committee.committeeName", "committeeName");
        projections.put("program.programName", "programName");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
        projections.put("programBatchPeriodConfiguration.id", "progBatchPeriodConfigId");

        DAOUtil.transformResultListToBeanClass(criteria,projections, WSCommitteeAcademyLocation.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    /**
     * Unpaged lookup of a committee's period-configuration mappings, optionally limited to the
     * given period configuration ids; a null or empty id list returns all of them. The mapping id
     * and committee fields are not projected here.
     */
    @Override
    public List<WSCommitteeAcademyLocation> findMappingByCommitteeProgramBatchPeriod(Long committeeId, List<Long> progBatchPeriodConfigId) {
        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        if (committeeId != null) {
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }
        if(progBatchPeriodConfigId!=null && !progBatchPeriodConfigId.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", progBatchPeriodConfigId));
        }

        criteria.add(Restrictions.isNull("courseVariant"));
        // When an id list is given, the in filter already implies a period configuration is
        // present; this check is what keeps the other kinds out when the list is null or empty.
        criteria.add(Restrictions.isNotNull("programBatchPeriodConfiguration"));
        criteria.add(Restrictions.isNull("programBatchSeatConfiguration"));

        Map<String,String> projections= DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "progBatchPeriodConfigId");
        projections.put("program.id", "programId");
        projections.put("program.programName", "programName");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");

        DAOUtil.transformResultListToBeanClass(criteria,projections, WSCommitteeAcademyLocation.class);

        return criteria.list();

    }

    /**
     * The course-variant counterpart: returns variant id, course name and variant code for a
     * committee's course-variant mappings, optionally narrowed to the given variant ids.
     */
    @Override
    public List<WSCommitteeAcademyLocation> findMappingByCommitteeCourserVariant(Long committeeId, List<Long> courseVariantId) {
        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (committeeId != null) {
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }
        if(courseVariantId!=null && !courseVariantId.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantId));
        }

        criteria.add(Restrictions.isNotNull("courseVariant"));
        criteria.add(Restrictions.isNull("programBatchPeriodConfiguration"));
        criteria.add(Restrictions.isNull("programBatchSeatConfiguration"));

        Map<String,String> projections= DAOUtil.getProjectionInstance();
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");

        DAOUtil.transformResultListToBeanClass(criteria,projections, WSCommitteeAcademyLocation.class);

        return criteria.list();

    }

    /**
     * Reports which kind of mapping a committee has by reading its newest row, so the caller can
     * tell the kind from which of the three ids is set. For example, if the highest-id row links
     * course variant 7, the bean carries courseVariantId 7 and nulls for progBatchPeriodConfigId
     * and seatConfigId. With no matching rows the result is null; a null committeeId inspects the
     * newest row overall.
     */
    @Override
    public WSCommitteeAcademyLocation findTypeOfMapping(Long committeeId){
        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        Map<String,String> projections= DAOUtil.getProjectionInstance();
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("programBatchPeriodConfiguration.id", "progBatchPeriodConfigId");
        projections.put("programBatchSeatConfiguration.id", "seatConfigId");
        if (committeeId != null) {
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }
        criteria.addOrder(Order.desc("id"));
        // Ordering by id descending and capping at one row is what lets uniqueResult succeed when
        // the committee has several mappings; without the cap two rows would make it throw
        // NonUniqueResultException.
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
        return (WSCommitteeAcademyLocation) criteria.uniqueResult();

    }


    /**
     * Returns the committees mapped to any of the given course variants as id, name and code
     * entries. A null or empty list returns null rather than an empty list, so callers must check
     * for null.
     */
    @Override
    public List<NameValueModel> findCommitteeByCourseVariantIds(List<Long> courseVariantIdList) {

        List<NameValueModel> resultList=null;

        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);

        if(courseVariantIdList!=null&& !courseVariantIdList.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIdList));
            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("committee.id", "id");
            projections.put("committee.committeeName", "value");
            projections.put("committee.committeeCode", "code");

            DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

            ProjectionList proList = Projections.projectionList();
            proList.add(Projections.groupProperty("committee.id"));

            return executeCriteria(criteria);
        }

        return resultList;
    }

    /**
     * Returns committees as id, name and code entries, filtered by committee, by location ids, and
     * by the ids in programGroupIdList, which are compared with programBatchSeatConfiguration.id.
     */
    @Override
    public List<NameValueModel> findCommitteeByProgramGroupAndAcademyLocationId(Long committeeId,List<Long> academyLocationIdList,List<Long> programGroupIdList) {

        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        List<NameValueModel> resultList=null;
        if (committeeId != null) {
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }

        if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }

        if(programGroupIdList!=null && !programGroupIdList.isEmpty()) {
            criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programGroupIdList));
        }

        // Null comes back only when all three arguments are null; empty lists do not trigger it,
        // so (null, emptyList, emptyList) adds no filter and lists the committees of every
        // mapping.
        if (committeeId == null && academyLocationIdList==null && programGroupIdList==null){
            return resultList;
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("committee.id", "id");
        projections.put("committee.committeeName", "value");
        projections.put("committee.committeeCode", "code");


        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("committee.id"));

        return executeCriteria(criteria);

    }

    /**
     * Returns the committees mapped to any of the given period configurations; a null or empty
     * list returns null rather than an empty list. The period id is compared through the
     * association's identifier without a join.
     */
    @Override
    public List<NameValueModel> findCommitteeByProgramBatchPerionId(List<Long> programBatchPeriodIdList) {
        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        criteria.createAlias("committee", "committee", JoinType.LEFT_OUTER_JOIN);

        List<NameValueModel> resultList = null;
        if(programBatchPeriodIdList != null && !programBatchPeriodIdList.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", programBatchPeriodIdList));
            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("committee.id", "id");
            projections.put("committee.committeeName", "value");
            projections.put("committee.committeeCode", "code");
            DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
            ProjectionList proList = Projections.projectionList();
            proList.add(Projections.groupProperty("committee.id"));
            return executeCriteria(criteria);
        }

        return resultList;
    }

    /**
     * Queries Committee rows rather than mappings and returns their ids. Because
     * committeeParticipants is left-outer-joined, a committee with three participants yields its
     * id three times, while one with none still yields it once. A null id returns the ids of all
     * committees.
     */
    @Override
    public List<Long> findCommitteeMappingByDeleteById(Long id) {
        Criteria criteria = getCriteria(Committee.class);
        criteria.createAlias("committeeParticipants","committeeParticipants",JoinType.LEFT_OUTER_JOIN);

        if (id != null){
            criteria.add(Restrictions.eq("id",id));
        }

        Map<String,String> projections=DAOUtil.getProjectionInstance();
        projections.put("id","id");
        // Projecting the root id makes list return Long values instead of Committee entities.
        criteria.setProjection(Projections.property("id"));

        return criteria.list();
    }

    /**
     * Returns, for one committee, the ids of each mapping's location, program group, seat
     * configuration, period configuration and course variant, with unset links joined as nulls.
     * Callers reading the maps must use the key spellings below exactly, including the capitalized
     * ProgramBatchSeatConfigurationId. A null committeeId covers all committees.
     */
    @Override
    public List<Map> findAcademyLocationIdsAndPbscIdsByCommitteeIdNew(Long committeeId) {
        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        if(committeeId!=null){
            criteria.add(Restrictions.eq("committee.id", committeeId));
        }

        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        Map<String,String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programBatchSeatConfiguration.id", "ProgramBatchSeatConfigurationId");
        projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
        projections.put("courseVariant.id", "courseVariantId");
        ProjectionList projectionList = Projections.projectionList();

        // A grouping on the mapping id is placed first and the list is passed with the path map to
        // DAOUtil.createProjection.
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.createProjection(criteria,projections,projectionList);
        return executeCriteria(criteria);

    }

    /**
     * The multi-committee form of the method above. CollectionUtils.isNotEmpty makes both a null
     * and an empty list drop the filter, so an empty list returns mappings of every committee
     * rather than none.
     */
    @Override
    public List<Map> findAcademyLocationIdsAndPbscIdsByCommitteeIdNewLoader(List<Long> committeeIds) {
        Criteria criteria = getCriteria(CommitteeAcademyLocation.class);
        if(CollectionUtils.isNotEmpty(committeeIds)){
            criteria.add(Restrictions.in("committee.id", committeeIds));
        }

        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programBatchSeatConfiguration.id", "ProgramBatchSeatConfigurationId");
        projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
        projections.put("courseVariant.id", "courseVariantId");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.createProjection(criteria,projections,projectionList);
        return executeCriteria(criteria);
    }

}
