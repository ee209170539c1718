/*
 * Builds Hibernate Criteria queries over committees, their types, academy-location links,
 * participants and coordinators, and also over users and committee raise requests. Most list
 * methods follow one pattern: create aliases for the joins they need, add one restriction per
 * non-null filter argument, fill a projection map from entity paths to bean property names, group
 * by the committee id, and hand the Criteria to DAOUtil to shape rows into NameValueModel,
 * WSNameValue, CommitteeModel or WSCommittee beans. The grid lookups come as list and count pairs,
 * so a filter changed in one method of a pair must be changed in the other or the total will
 * disagree with the rows shown. Single-record lookups return either the Committee entity with its
 * associations joined or a bean built by aliasToBean. The class holds no fields, and every method
 * starts from a fresh Criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgressionPanelCommitteeModel;
import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CommitteeDAO;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.CommitteeRaiseRequest;
import in.oblaro.academia.server.entity.CommitteeType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * DAO Implementation Class for Committee Entity
 */
@Repository("committeeDAO")
public class CommitteeDAOImpl extends GenericDAOImpl<Committee, Long> implements CommitteeDAO {

    /**
     * Hands the Committee entity class to GenericDAOImpl, which is the class the inherited generic
     * operations are built around.
     */
    public CommitteeDAOImpl() {
        super(Committee.class);
    }

    /**
     * Lists committees for a paged grid, newest id first, with every argument optional: a null
     * argument adds no restriction. When both academyLocationId and academyLocationIds are given,
     * the single id wins and the list is ignored. The row count for the same filters comes from
     * gridDataCount.
     */
    @Override
    public List<CommitteeModel> gridData(DataListCriteria dataListCriteria, Long committeeId, List<Long> academyLocationIds, Long academyLocationId, Long participantId, Boolean isActive, Long userGroupId, Long committeeTypeId) {
        Criteria criteria = getCriteria(Committee.class);
        // Location links are left-joined so that a committee with no link rows is not dropped by
        // the join itself; the location filter further down can still match it through its own
        // academyLocation.
        criteria.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeAcademyLocations.academyLocation", "academyLocationCAL", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);
        // Participants are inner-joined, so a committee with no participants never appears in this
        // grid, even when participantId is null. Each participant also adds a row to the raw join.
        criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.INNER_JOIN);
        criteria.createAlias("committeeParticipants.participant", "participant", JoinType.INNER_JOIN);

        // Each key is a property path on the Committee query (through the aliases above) and each
        // value is the CommitteeModel property that receives it. For example,
        // "committeeCoordinator.printName" fills committeeCoordinatorName.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "committeeName");
        projections.put("committeeCode", "committeeCode");
        projections.put("committeeCoordinator.printName", "committeeCoordinatorName");
        projections.put("committeeCoordinator.id", "committeeCoordinatorId");
        projections.put("validFromDate", "validFromDate");
        projections.put("validTillDate", "validTillDate");
        projections.put("status", "status");
        projections.put("description", "description");
        projections.put("committeeType.value", "committeeTypeValue");

        if (committeeId != null) {
            criteria.add(Restrictions.eq("id", committeeId));
        }

        if (academyLocationId != null) {
            // A committee matches if any of its location link rows points at the location, or if
            // its own academyLocation does. A committee linked to locations 4 and 9 with its own
            // location 2 matches academyLocationId 2, 4 or 9.
            criteria.add(Restrictions.or(Restrictions.eq("academyLocationCAL.id", academyLocationId),
                    Restrictions.eq("academyLocation.id", academyLocationId)));
        } else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            // Same either-or rule for a list: with ids [4, 7], the committee above matches through
            // link 4. An empty list is treated like null and adds no filter.
            criteria.add(Restrictions.or(Restrictions.in("academyLocationCAL.id", academyLocationIds),
                    Restrictions.in("academyLocation.id", academyLocationIds)));
        }

        if (participantId != null) {
            // This filters on joined participant rows, so the committee passes if any one of its
            // participants has this id.
            criteria.add(Restrictions.eq("participant.id", participantId));
        }

        if (isActive != null) {
            criteria.add(Restrictions.eq("status", isActive));
        }

        if (dataListCriteria != null) {
            // Paging and any grid criteria carried by dataListCriteria are applied by DAOUtil.
            // gridDataCount resets the first-result offset after making the same call.
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        if (userGroupId != null) {
            // The user-group join exists only when this filter is set. Because it is left-joined
            // from participant and then compared by id, only committees with at least one
            // participant in that group remain.
            criteria.createAlias("participant.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("userGroup.id", userGroupId));
        }

        if (committeeTypeId != null) {
            criteria.add(Restrictions.eq("committeeType.id", committeeTypeId));
        }

        criteria.addOrder(Order.desc("id"));
        // Grouping by id is what collapses the join-multiplied rows to one per committee. A
        // committee with three participants and two location links gives six raw rows but one grid
        // row.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CommitteeModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns id, name and code pairs for committees, ordered by name and then code, for pickers
     * and search boxes. Each filter is optional. isStudentFaculty true keeps only committees whose
     * status is true; false or null keeps both statuses.
     */
    @Override
    public List<NameValueModel> findByAcademyLocationIds(List<Long> academyLocationIdss, String name, Boolean isStudentFaculty, Long participantId) {
        Criteria criteria = getCriteria(Committee.class);
        if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
            // The location joins are created only when a non-empty id list is given. Aliases here
            // depend on the branch taken, so a restriction added later on academyLocationCAL must
            // sit inside this block.
            criteria.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("committeeAcademyLocations.academyLocation", "academyLocationCAL", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("academyLocationCAL.id", academyLocationIdss));
        }
        if (StringUtils.isNotBlank(name)) {
            // The search text matches anywhere in the name or the code, ignoring case. For
            // example, "math" matches name "Applied Mathematics" or code "MATH-01".
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("committeeName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("committeeCode", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (isStudentFaculty != null && isStudentFaculty) {
            criteria.add(Restrictions.eq("status", true));
        }

        if (participantId != null) {
            // Participant joins are inner and exist only for this filter. Without a participantId,
            // committees with no participants are still returned here, unlike findByNameOrCode.
            criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.INNER_JOIN);
            criteria.createAlias("committeeParticipants.participant", "participant", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("committeeParticipants.participant.id", participantId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "value");
        projections.put("committeeCode", "code");
        criteria.addOrder(Order.asc("committeeName"));
        criteria.addOrder(Order.asc("committeeCode"));
        ProjectionList proList = Projections.projectionList();
        // Grouping by id keeps one row per committee even when several location links match the id
        // list.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public Committee findById(Long id) {
        Criteria criteria = getCriteria(Committee.class);
        criteria.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeAcademyLocations.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeParticipants.participant", "participant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (Committee) criteria.uniqueResult();
    }

    @Override
    public boolean isValidDateOfPariticipation(Long committeeId, Date fromDate, Date toDate) {
        Criteria criteria = getCriteria(Committee.class);
        // Each non-null date must fall inside the window on its own; a null date adds no check.
        // With both dates null and committeeId null, the result is true whenever any committee
        // exists.
        if (fromDate != null || toDate != null) {
            if (fromDate != null) {
                criteria.add(Restrictions.le("validFromDate", fromDate));
                criteria.add(Restrictions.or(Restrictions.isNull("validTillDate"), Restrictions.ge("validTillDate", fromDate)));
            }
            if (toDate != null) {
                criteria.add(Restrictions.le("validFromDate", toDate));
                criteria.add(Restrictions.or(Restrictions.isNull("validTillDate"), Restrictions.ge("validTillDate", toDate)));
            }
        }
        if (committeeId != null) {
            criteria.add(Restrictions.eq("id", committeeId));
        }
        // Only whether rows exist is used; the committees themselves are discarded.
        List<Committee> returnList = executeCriteria(criteria);
        if (returnList != null && !returnList.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public Committee uniqueCommitteeCode(String committeeCode) {
        final Criteria criteria = getCriteria(Committee.class);
        if (committeeCode != null && !committeeCode.isEmpty()) {
            criteria.add(Restrictions.eq("committeeCode", committeeCode));
        }
        // Limiting to one row keeps uniqueResult from throwing when several committees share the
        // code.
        criteria.setMaxResults(1);
        return (Committee) criteria.uniqueResult();
    }

    @Override
    public List<NameValueModel> findByNameOrCode(String nameOrCode, Long participantId) {
        Criteria criteria = getCriteria(Committee.class);
        criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.INNER_JOIN);
        criteria.createAlias("committeeParticipants.participant", "participant", JoinType.INNER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "value");
        projections.put("committeeCode", "code");
        if (StringUtils.isNotBlank(nameOrCode)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("committeeName", nameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("committeeCode", nameOrCode, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (participantId != null) {
            criteria.add(Restrictions.eq("committeeParticipants.participant.id", participantId));
        }
        criteria.addOrder(Order.asc("committeeName"));
        criteria.addOrder(Order.asc("committeeCode"));
        ProjectionList proList = Projections.projectionList();
        // Grouping by id merges the rows produced by committees that have several participants.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findAllCommitteeType() {
        Criteria criteria = getCriteria(CommitteeType.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("value", "value");
        projections.put("code", "code");
        criteria.addOrder(Order.asc("code"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));

        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findAllActiveCommittee() {
        Criteria criteria = getCriteria(Committee.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "id");
        projections.put("committeeName", "value");
        projections.put("committeeCode", "code");
        criteria.addOrder(Order.asc("id"));
        criteria.add(Restrictions.eq("status", true));

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));

        return executeCriteria(criteria);
    }

    @Override
    public WSNameValue findExistingCommitteeByCommitteeType(Long id, Long committeeTypeId) {
        if (committeeTypeId == null) {
            return null;
        }
        Criteria criteria = getCriteria(Committee.class);
        if (id != null) {
            criteria.add(Restrictions.ne("id", id));
        }
        criteria.add(Restrictions.eq("committeeType.id", committeeTypeId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "value");
        projections.put("committeeCode", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        // One row is enough to answer whether a clash exists, and the limit keeps uniqueResult
        // from throwing when several committees share the type.
        criteria.setMaxResults(1);
        return (WSNameValue) criteria.uniqueResult();
    }

    @Override
    public List<WSNameValue> findUserWiseCommitteeType(Long userId) {
        Criteria criteria = getCriteria(Committee.class);
        criteria.createAlias("committeeType", "committeeType", JoinType.INNER_JOIN);
        // Participants are left-joined so that committees the user only coordinates, including
        // ones with no participants, are still found by the coordinator branch of the disjunction.
        criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeParticipants.participant", "participant", JoinType.LEFT_OUTER_JOIN);
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("committeeCoordinator.id", userId))
                .add(Restrictions.eq("participant.id", userId));
        criteria.add(disjunction);
        criteria.addOrder(Order.asc("committeeType.code"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("committeeType.id", "id");
        projections.put("committeeType.value", "value");
        projections.put("committeeType.code", "code");

        ProjectionList proList = Projections.projectionList();
        // Grouping is on the type id, not the committee id, which is what merges committees of the
        // same type into one row.
        proList.add(Projections.groupProperty("committeeType.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return executeCriteria(criteria);

    }

    @Override
    public WSNameValue isCommitteeCodeExists(String committeeCode) {
        Criteria criteria = getCriteria(Committee.class);

        if (StringUtils.isNotEmpty(committeeCode)) {
            criteria.add(Restrictions.eq("committeeCode", committeeCode));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "value");
        projections.put("committeeCode", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        criteria.setMaxResults(1);
        return (WSNameValue) criteria.uniqueResult();
    }

    @Override
    public List<Long> findRequestIdByStudentId(Long studentId) {
        final Criteria criteria = getCriteria(CommitteeRaiseRequest.class);
        criteria.createAlias("studentId", "studentId", JoinType.INNER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("studentId.id", studentId));
        }
        criteria.setProjection(Projections.property("id"));
        return executeCriteria(criteria);
    }

    @Override
    public Long gridDataCount(DataListCriteria dataListCriteria, Long committeeId, List<Long> academyLocationIds,
                              Long academyLocationId, Long participantId, Boolean isActive, Long userGroupId, Long committeeTypeId) {
        Criteria criteria = getCriteria(Committee.class);
        criteria.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeAcademyLocations.academyLocation", "academyLocationCAL", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.INNER_JOIN);
        criteria.createAlias("committeeParticipants.participant", "participant", JoinType.INNER_JOIN);

        criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);

        if (committeeId != null) {
            criteria.add(Restrictions.eq("id", committeeId));
        }

        if (academyLocationId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("academyLocationCAL.id", academyLocationId),
                    Restrictions.eq("academyLocation.id", academyLocationId)));
        } else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("academyLocationCAL.id", academyLocationIds),
                    Restrictions.in("academyLocation.id", academyLocationIds)));
        }
        if (participantId != null) {
            // This path goes through the committeeParticipants alias, while gridData compares
            // "participant.id" directly; both refer to the same joined participant.
            criteria.add(Restrictions.eq("committeeParticipants.participant.id", participantId));
        }

        if (isActive != null) {
            criteria.add(Restrictions.eq("status", isActive));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
            // The count is a single row, so no page offset applies to it.
            criteria.setFirstResult(0);
        }
        if (userGroupId != null) {
            criteria.createAlias("participant.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("userGroup.id", userGroupId));
        }

        if (committeeTypeId != null) {
            criteria.add(Restrictions.eq("committeeType.id", committeeTypeId));
        }

        criteria.setProjection(Projections.countDistinct("id"));
        return (Long) criteria.uniqueResult();
    }

    @Override
    public WSCommittee findCommitteeById(Long id) {
        Criteria criteria = getCriteria();

        criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", id));
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("id").as("id"))
                .add(Projections.property("committeeCode").as("committeeCode"))
                .add(Projections.property("committeeName").as("committeeName"))
                .add(Projections.property("committeeCoordinator.id").as("committeeCoordinatorId"))
                .add(Projections.property("committeeCoordinator.printName").as("committeeCoordinatorName"))
                .add(Projections.property("committeeCoordinator.code").as("committeeCoordinatorCode"))
                .add(Projections.property("validFromDate").as("validFromDate"))
                .add(Projections.property("validTillDate").as("validTillDate"))
                .add(Projections.property("status").as("status"))
                .add(Projections.property("description").as("description"))
                .add(Projections.property("committeeType.id").as("committeeTypeId"))
                .add(Projections.property("committeeType.value").as("committeeTypeValue"))
                .add(Projections.property("progressionCompleteBtnStatus").as("progressionCompleteBtnStatus"))
                .add(Projections.property("progressionPanelStartDate").as("progressionPanelStartDate")));
        criteria.setResultTransformer(Transformers.aliasToBean(WSCommittee.class));

        return (WSCommittee) criteria.uniqueResult();
    }

    @Override
    public List<WSCommittee> findCommitteeCordinatorByCommitteeId(Long committeeId, String codeOrName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", committeeId));

        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("id").as("id"))
                .add(Projections.property("committeeCoordinator.id").as("committeeCoordinatorId"))
                .add(Projections.property("committeeCoordinator.printName").as("committeeCoordinatorName"))
                .add(Projections.property("committeeCoordinator.code").as("committeeCoordinatorCode")));
        criteria.setResultTransformer(Transformers.aliasToBean(WSCommittee.class));

        return criteria.list();
    }

    @Override
    public List<WSCommittee> findCommitteeCordinatorByCodeOrName(Long committeeId, String codeOrName, Long academyLocationId) {
        Criteria criteria = getCriteria(User.class);
        // Users are left-joined to their location links and then filtered by location id, so only
        // users linked to this location remain.
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        List<Long> userGroupId = Arrays.asList(3L, 6L, 7L);
        if (StringUtils.isNotBlank(codeOrName)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.add(Restrictions.ne("code", "APPLICANT_PORTAL_USER"));
        criteria.add(Restrictions.ne("code", "SYSADMIN"));
        criteria.add(Restrictions.ne("code", "SYSADMIN"));
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.not(Restrictions.in("userGroup.id", userGroupId)));

        // The user id is projected twice, into id and committeeCoordinatorId, so the bean can be
        // used directly as a coordinator choice.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("id").as("id"))
                .add(Projections.property("id").as("committeeCoordinatorId"))
                .add(Projections.property("printName").as("committeeCoordinatorName"))
                .add(Projections.property("code").as("committeeCoordinatorCode")));
        criteria.setResultTransformer(Transformers.aliasToBean(WSCommittee.class));

        return criteria.list();
    }

    @Override
    public List<WSCommittee> gridDataForUser(DataListCriteria dataListCriteria, Long committeeId, List<Long> academyLocationIdss, Long academyLocationId, Long participantId, Boolean isActive, Long userGroupId, Long committeeTypeId) {
        Criteria criteria = getCriteria(Committee.class);

        criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.INNER_JOIN);
        criteria.createAlias("committeeParticipants.participant", "participant", JoinType.INNER_JOIN);

        if (committeeId != null) {
            criteria.add(Restrictions.eq("id", committeeId));
        }
        if (academyLocationId != null) {
            // Inner join on the committee's own location, created only when this filter is set.
            // Location link rows are not consulted here, unlike gridData.
            criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (participantId != null) {
            criteria.add(Restrictions.eq("participant.id", participantId));
        }

        if (isActive != null) {
            criteria.add(Restrictions.eq("status", isActive));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        if (userGroupId != null) {
            criteria.createAlias("participant.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("userGroup.id", userGroupId));
        }

        if (committeeTypeId != null) {
            criteria.add(Restrictions.eq("committeeType.id", committeeTypeId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "committeeName");
        projections.put("committeeCode", "committeeCode");
        projections.put("committeeCoordinator.printName", "committeeCoordinatorName");
        projections.put("committeeCoordinator.id", "committeeCoordinatorId");
        projections.put("validFromDate", "validFromDate");
        projections.put("validTillDate", "validTillDate");
        projections.put("status", "status");
        projections.put("description", "description");
        projections.put("committeeType.value", "committeeTypeValue");

        criteria.addOrder(Order.desc("id"));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        // The participant count is taken over the rows that survive the filters. With
        // participantId or userGroupId set, it counts only the matching participants. For example,
        // a committee of five members filtered to one member reports 1.
        proList.add(Projections.countDistinct("participant.id").as("totalParticipants"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCommittee.class);
        return executeCriteria(criteria);

    }

    @Override
    public Long gridDataForUserCount(Long committeeId, List<Long> academyLocationIdss, Long academyLocationId, Long participantId, Boolean isActive, Long userGroupId, Long committeeTypeId) {
        Criteria criteria = getCriteria(Committee.class);
        criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.INNER_JOIN);
        criteria.createAlias("committeeParticipants.participant", "participant", JoinType.INNER_JOIN);

        if (committeeId != null) {
            criteria.add(Restrictions.eq("id", committeeId));
        }
        if (academyLocationId != null) {
            criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (participantId != null) {
            criteria.add(Restrictions.eq("participant.id", participantId));
        }

        if (isActive != null) {
            criteria.add(Restrictions.eq("status", isActive));
        }

        if (userGroupId != null) {
            criteria.createAlias("participant.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("userGroup.id", userGroupId));
        }

        if (committeeTypeId != null) {
            criteria.add(Restrictions.eq("committeeType.id", committeeTypeId));
        }
        criteria.setProjection(Projections.countDistinct("id"));
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<NameValueModel> findCommitteeForProgressionPanel(Long academyLocationId, Long academicTermId,
                                                                 Long programId, Long periodId) {
        Criteria criteria = getCriteria(Committee.class);
        criteria.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeAcademyLocations.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);

        if (academyLocationId != null) {
            // Location is matched through the program's own academyLocation, not through the
            // committeeAcademyLocations link row.
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        Disjunction nameDisjunction = Restrictions.disjunction();
        nameDisjunction.add(Restrictions.ilike("committeeType.value", "Progression", MatchMode.ANYWHERE))
                .add(Restrictions.ilike("committeeType.value", "Progression", MatchMode.ANYWHERE));
        criteria.add(nameDisjunction);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "value");
        projections.put("committeeCode", "code");

        criteria.addOrder(Order.asc("committeeName"));
        criteria.addOrder(Order.asc("committeeCode"));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        // Grouping by id gives one row per committee when several link rows match.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findCommiteeForProgressionType(String name, Long periodId) {
        Criteria criteria = getCriteria(Committee.class);
        criteria.createAlias("committeeType", "committeeType", JoinType.INNER_JOIN);
        criteria.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.INNER_JOIN);
        criteria.createAlias("committeeAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeAcademyLocations.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

        Disjunction typeDisjunction = Restrictions.disjunction();
        typeDisjunction.add(Restrictions.ilike("committeeType.value", "Progression", MatchMode.ANYWHERE))
                .add(Restrictions.ilike("committeeType.value", "Progression", MatchMode.ANYWHERE));
        criteria.add(typeDisjunction);

        if (name != null && !name.equalsIgnoreCase("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("committeeName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("committeeCode", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // Committees with a null validTillDate do not pass this comparison, so open-ended
        // committees are left out here, unlike isValidDateOfPariticipation, where null means no
        // end.
        criteria.add(Restrictions.ge("validTillDate", new Date()));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "value");
        projections.put("committeeCode", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        return executeCriteria(criteria);
    }

    @Override
    public ProgressionPanelCommitteeModel findProgressionDetailsById(Long id) {
        Criteria criteria = getCriteria();

        criteria.add(Restrictions.eq("id", id));
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("id").as("id"))
                .add(Projections.property("committeeName").as("committeeName"))
                .add(Projections.property("validFromDate").as("validFromDate"))
                .add(Projections.property("validTillDate").as("validTillDate"))
                .add(Projections.property("progressionCompleteBtnStatus").as("progressionCompleteBtnStatus")));
        criteria.setResultTransformer(Transformers.aliasToBean(ProgressionPanelCommitteeModel.class));
        return (ProgressionPanelCommitteeModel) criteria.uniqueResult();
    }

    @Override
    public List<WSNameValue> findCommitteByAcademyLocationIds(List<Long> academyLocationIdss, String name, Boolean isStudentFaculty, Long participantId) {
        Criteria criteria = getCriteria(Committee.class);
        List<WSNameValue> list = new ArrayList<>();
        if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
            criteria.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("committeeAcademyLocations.academyLocation", "academyLocationCAL", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("academyLocationCAL.id", academyLocationIdss));
        }
        if (StringUtils.isNotBlank(name)) {
            criteria.add(Restrictions.like("committeeName", name, MatchMode.ANYWHERE));
        }
        if (isStudentFaculty != null && isStudentFaculty) {
            criteria.add(Restrictions.eq("status", true));
        }
        if (participantId != null) {
            // createAlias without a join type makes an inner join, so only committees with this
            // participant remain.
            criteria.createAlias("committeeParticipants", "committeeParticipants");
            criteria.createAlias("committeeParticipants.participant", "participant");
            criteria.add(Restrictions.eq("committeeParticipants.participant.id", participantId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "value");
        projections.put("committeeCode", "code");

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        // Rows from the name query go first in the returned list.
        List<WSNameValue> list2 = executeCriteria(criteria);
        if (!list2.isEmpty()) {
            list.addAll(list2);
        }

        // With a blank name only the first query runs, returning every committee that passes the
        // status, location and participant filters.
        if (StringUtils.isNotBlank(name)) {
            Criteria criteria2 = getCriteria(Committee.class);
            // The second query matches on code only and repeats the location, status and
            // participant filters, so both halves use the same scope.
            criteria2.add(Restrictions.like("committeeCode", name, MatchMode.ANYWHERE));
            if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
                criteria2.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.LEFT_OUTER_JOIN);
                criteria2.createAlias("committeeAcademyLocations.academyLocation", "academyLocationCAL", JoinType.LEFT_OUTER_JOIN);
                criteria2.add(Restrictions.in("academyLocationCAL.id", academyLocationIdss));
            }
            if (isStudentFaculty != null && isStudentFaculty) {
                criteria2.add(Restrictions.eq("status", true));
            }
            if (participantId != null) {
                criteria2.createAlias("committeeParticipants", "committeeParticipants");
                criteria2.createAlias("committeeParticipants.participant", "participant");
                criteria2.add(Restrictions.eq("committeeParticipants.participant.id", participantId));
            }

            Map<String, String> projections2 = DAOUtil.getProjectionInstance();
            projections2.put("id", "id");
            projections2.put("committeeName", "value");
            projections2.put("committeeCode", "code");

            ProjectionList proList2 = Projections.projectionList();
            proList2.add(Projections.groupProperty("id"));
            DAOUtil.transformResultListToBeanClass(criteria2, projections2, proList2, WSNameValue.class);

            List<WSNameValue> list3 = executeCriteria(criteria2);
            if (!list3.isEmpty()) {
                list.addAll(list3);
            }
        }

        return list;
    }

    @Override
    public List<CommitteeModel> gridData(DataListCriteria dataListCriteria, Long committeeId, List<Long> academyLocationIds,
                                         Long academyLocationId, Long participantId, Long userGroupId, Long committeeTypeId) {
        Criteria criteria = getCriteria(Committee.class);
        criteria.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeAcademyLocations.academyLocation", "academyLocationCAL", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeCoordinator", "committeeCoordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeType", "committeeType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("committeeParticipants", "committeeParticipants", JoinType.INNER_JOIN);
        criteria.createAlias("committeeParticipants.participant", "participant", JoinType.INNER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("committeeName", "committeeName");
        projections.put("committeeCode", "committeeCode");
        projections.put("committeeCoordinator.printName", "committeeCoordinatorName");
        projections.put("committeeCoordinator.id", "committeeCoordinatorId");
        projections.put("validFromDate", "validFromDate");
        projections.put("validTillDate", "validTillDate");
        projections.put("status", "status");
        projections.put("description", "description");
        projections.put("committeeType.value", "committeeTypeValue");

        if (committeeId != null) {
            criteria.add(Restrictions.eq("id", committeeId));
        }

        if (academyLocationId != null) {
            // As in the other overload, a single academyLocationId takes precedence over the list,
            // and a committee matches through either a link row or its own academyLocation.
            criteria.add(Restrictions.or(Restrictions.eq("academyLocationCAL.id", academyLocationId),
                    Restrictions.eq("academyLocation.id", academyLocationId)));
        } else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("academyLocationCAL.id", academyLocationIds),
                    Restrictions.in("academyLocation.id", academyLocationIds)));
        }

        if (participantId != null) {
            criteria.add(Restrictions.eq("participant.id", participantId));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        if (userGroupId != null) {
            criteria.createAlias("participant.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("userGroup.id", userGroupId));
        }

        if (committeeTypeId != null) {
            criteria.add(Restrictions.eq("committeeType.id", committeeTypeId));
        }

        criteria.addOrder(Order.desc("id"));
        ProjectionList proList = Projections.projectionList();
        // Grouping by id keeps one grid row per committee despite the participant and location
        // joins.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CommitteeModel.class);
        return executeCriteria(criteria);
    }
}
