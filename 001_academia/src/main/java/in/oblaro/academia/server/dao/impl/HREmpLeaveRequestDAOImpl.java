/*
 * Builds Hibernate Criteria queries over leave requests and returns matching entities or summed
 * day counts, for grids, approver inboxes, overlap checks, balances and reports. Each method
 * starts from a fresh Criteria and adds aliases for the associations it filters on, such as the
 * requester, leave type, academy location or approval detail rows. It then adds optional
 * restrictions only for the arguments that are non-null. Where a join can give several rows per
 * request, DISTINCT_ROOT_ENTITY folds them back to one entity each. The balance helpers project a
 * single SUM under the key "totalDays", so callers read every count from the same map key.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HREmpLeaveRequestDAO;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.HrEmployeeEligibleLeave;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "hrEmpLeaveRequestDAO"; generic save and load come from
 * GenericDAOImpl, keyed by Long ids.
 */
@Repository("hrEmpLeaveRequestDAO")
public class HREmpLeaveRequestDAOImpl extends GenericDAOImpl<HREmpLeaveRequest, Long> implements HREmpLeaveRequestDAO {
    /**
     * Passes the entity class up so the generic base operations work on HREmpLeaveRequest.
     */
    public HREmpLeaveRequestDAOImpl() {
        super(HREmpLeaveRequest.class);
    }

    /**
     * Returns one page of all leave requests with no filter; DAOUtil sets the paging on the
     * criteria from the caller's list criteria.
     */
    @Override
    public List<HREmpLeaveRequest> gridData(final DataListCriteria dataListCriteria) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    /**
     * Lists one requester's leave requests that lie wholly inside the optional date window, with
     * an optional status. For a window from the 1st to the 31st, a request for the 3rd–5th is
     * kept, but one for the 28th to the 2nd of the next month is dropped because its toDate is
     * past the window.
     */
    @Override
    public List<HREmpLeaveRequest> findByEmpId(final DataListCriteria dataListCriteria, final Long id, final Date fromDate, final Date toDate, final String status) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        // The alias "requestUser1" is the name the id restriction below must use; the inner join
        // leaves out requests that have no requester.
        criteria.createAlias("requestUser", "requestUser1", JoinType.INNER_JOIN);
        // The handover joins are left outer so that requests without a handover user still match;
        // they add no filter here.
        criteria.createAlias("hrEmpLeaveRequestHandoverUser", "hrEmpLeaveRequestHandoverUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrEmpLeaveRequestHandoverUser.user", "user", JoinType.LEFT_OUTER_JOIN);
        if (fromDate != null) {
            criteria.add(Restrictions.ge("fromDate", fromDate));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("toDate", toDate));
        }
        // A null or empty status means any status. Otherwise the text is upper-cased before the
        // enum lookup, so "pending" and "PENDING" select the same value.
        if (status != null && !status.equals("")) {
            criteria.add(Restrictions.eq("status", HRLeaveRequestStatusEnum.fromCodeName(status.toUpperCase())));
        }
        criteria.add(Restrictions.eq("requestUser1.id", id));
        // Folds duplicate rows from the joins back to one entity per request before DAOUtil
        // applies paging.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    /**
     * Returns every request that overlaps the window from fromDate to toDate, narrowed by optional
     * location, status, employee, leave type, department and designation filters. No paging is
     * applied, so the whole matching set is loaded.
     */
    @Override
    public List<HREmpLeaveRequest> findAllLeaveRequestByALs(List<Long> academyLocationIdses, final Long empId, final Date fromDate, final Date toDate, final String status, final Long leaveTyeId, final Long departmentId, final Long designationId) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser1", JoinType.INNER_JOIN);

        // When location ids are given, both the requester's linked locations and the request's own
        // location must be in the list. Although the joins are outer, the IN restrictions keep
        // only rows where a matching location exists.
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
            criteria.createAlias("requestUser1.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
            criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
        }

        // Three overlap cases are ORed. For a window of the 10th–20th, the first keeps a request
        // for the 12th–15th (inside). The second keeps the 5th–11th, and also the 5th–25th,
        // because both cover the 10th. The third keeps the 18th–25th, which covers the 20th. A
        // request for the 1st–5th fails all three and is dropped.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.and(
                Restrictions.ge("fromDate", fromDate),
                Restrictions.le("toDate", toDate)
        ));
        disjunction.add(Restrictions.and(
                Restrictions.le("fromDate", fromDate),
                Restrictions.ge("toDate", fromDate)
        ));
        disjunction.add(Restrictions.and(
                Restrictions.le("fromDate", toDate),
                Restrictions.ge("toDate", toDate)
        ));
        criteria.add(disjunction);

        if (status != null && !status.equals("")) {
            criteria.add(Restrictions.eq("status", HRLeaveRequestStatusEnum.fromCodeName(status.toUpperCase())));
        }
        if (empId != null) {
            criteria.add(Restrictions.eq("requestUser1.id", empId));
        }
        // Each optional filter creates its own alias only when used, so a join is added only for a
        // filter that is present.
        if (leaveTyeId != null) {
            criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("hrLeaveType.id", leaveTyeId));
        }
        if (departmentId != null) {
            criteria.createAlias("requestUser1.department", "department", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("department.id", departmentId));
        }
        if (designationId != null) {
            criteria.createAlias("requestUser1.designation", "designation", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("designation.id", designationId));
        }
        // The user-location join can give one row per linked location; this folds them into one
        // entity per request.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Builds an approver's inbox of requests whose overall status is PENDING. It can be narrowed
     * to one approver, one requester and a window on requestDate.
     */
    @Override
    public List<HREmpLeaveRequest> findRequestPendingByStaffId(DataListCriteria dataListCriteria, Long id, Long requesterId, Date fromDate, Date toDate) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        // The inner join on detail rows leaves out requests with no approval details. The approver
        // filter matches if any detail row names that approver.
        criteria.createAlias("hrEmpLeaveRequestDetails", "hrEmpLeaveRequestDetails", JoinType.INNER_JOIN);
        criteria.createAlias("hrEmpLeaveRequestDetails.approver", "approver", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requestUser", "requestUser", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("status", HRLeaveRequestStatusEnum.PENDING));
        if (id != null) {
            criteria.add(Restrictions.eq("approver.id", id));
        }
        if (requesterId != null) {
            criteria.add(Restrictions.eq("requestUser.id", requesterId));
        }
        if (fromDate != null) {
            criteria.add(Restrictions.ge("requestDate", fromDate));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("requestDate", toDate));
        }
        // Newest request dates come first; lastUpdate breaks ties between requests made on the
        // same date.
        criteria.addOrder(Order.desc("requestDate"));
        criteria.addOrder(Order.desc("lastUpdate"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    /**
     * Despite the method name, no date restriction is added. It returns every request of the given
     * request's user whose status is not REJECTED, WITHDRAWN or CANCELLED, earliest fromDate
     * first. Only the user id is read from the argument.
     */
    @Override
    public List<HREmpLeaveRequest> getAllEmpLeaveWithDateRange(HREmpLeaveRequest hrEmpLeaveRequest) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);

        criteria.createAlias("requestUser", "requestUser", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", hrEmpLeaveRequest.getRequestUser().getId()));

        criteria.add(Restrictions.not(Restrictions.in("status", new HRLeaveRequestStatusEnum[]{
                HRLeaveRequestStatusEnum.REJECTED,
                HRLeaveRequestStatusEnum.WITHDRAWN,
                HRLeaveRequestStatusEnum.CANCELLED
        })));
        criteria.addOrder(Order.asc("fromDate"));
        return criteria.list();
    }

    /**
     * Returns all of a user's requests in any status. The inner join on hrLeaveType leaves out
     * requests without a leave type.
     */
    @Override
    public List<HREmpLeaveRequest> findLeaveBalanceByUserId(Long userId) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.INNER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        return criteria.list();
    }

    /**
     * Both filters are optional; with both null the query returns every leave request. The joins
     * are left outer, so missing associations do not drop rows.
     */
    @Override
    public List<HREmpLeaveRequest> findHrLeaveRequestByEmpId(final Long requesterId, Long AcademyLocId) {
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        if (requesterId != null) {
            criteria.add(Restrictions.eq("requestUser.id", requesterId));
        }
        if (AcademyLocId != null) {
            criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academyLocation.id", AcademyLocId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Selects requests that are PENDING overall and have at least one detail row that is also
     * PENDING. The rows are ordered by that detail's approverLevelId, lowest level first, before
     * the duplicates are folded.
     */
    @Override
    public List<HREmpLeaveRequest> findPendingSLADaysForLeaveRequest() {
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("hrEmpLeaveRequestDetails", "hrEmpLeaveRequestDetails", JoinType.INNER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("status", HRLeaveRequestStatusEnum.PENDING));
        criteria.add(Restrictions.eq("hrEmpLeaveRequestDetails.status", HRLeaveRequestStatusEnum.PENDING));
        criteria.addOrder(Order.asc("hrEmpLeaveRequestDetails.approverLevelId"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Returns requests lying wholly within the optional window at the listed locations. The status
     * argument is excluded with a not-equal test, not matched, so passing CANCELLED returns every
     * other status.
     */
    @Override
    public List<HREmpLeaveRequest> findAllByDateRange(Date fromDate, Date toDate, List<Long> academyLocationIdses, HRLeaveRequestStatusEnum hrLeaveRequestStatusEnum) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("hrEmpLeaveRequestDetails", "hrEmpLeaveRequestDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (fromDate != null) {
            criteria.add(Restrictions.ge("fromDate", fromDate));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("toDate", toDate));
        }
        if (hrLeaveRequestStatusEnum != null) {
            criteria.add(Restrictions.ne("status", hrLeaveRequestStatusEnum));
        }
        // This location filter is always added, unlike the optional ones above, so
        // academyLocationIdses must be supplied.
        criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Gathers requests for the SLA report, with optional location, window, requester and
     * leave-type filters. WITHDRAWN requests are always left out.
     */
    @Override
    public List<HREmpLeaveRequest> generateCompliedViolatedLeaveSlaReport(Long academyLocationId, Date fromDate, Date toDate, Long requestAssignedToId, Long leaveTypeId) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("hrEmpLeaveRequestDetails", "hrEmpLeaveRequestDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (fromDate != null) {
            criteria.add(Restrictions.ge("fromDate", fromDate));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("toDate", toDate));
        }
        // requestAssignedToId is compared with the requester's id, not with an approver.
        if (requestAssignedToId != null) {
            criteria.add(Restrictions.eq("requestUser.id", requestAssignedToId));
        }
        if (leaveTypeId != null) {
            criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
        }
        criteria.add(Restrictions.ne("status", HRLeaveRequestStatusEnum.WITHDRAWN));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Sums totalDays over every request of the user and leave type, whatever its status. The
     * result is a single map with the key "totalDays". In SQL, SUM over no rows is null, so with
     * no matching requests the value under that key is null, not zero.
     */
    @Override
    public Map findToTalLeaveCountByLeaveTypeIdAnduserId(Long userId, Long leaveTypeId) {
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
        final ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("totalDays"), "totalDays");
        criteria.setProjection(projectionList).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
        return (Map) criteria.uniqueResult();
    }

    /**
     * Queries HrEmployeeEligibleLeave rather than leave requests. The aliases "requestUser" and
     * "hrLeaveType" are reused here for its user and leaveType associations.
     */
    @Override
    public Map findToTalEligibleLeaveCountByLeaveTypeIdAnduserId(Long userId, Long leaveTypeId) {
        Criteria criteria = this.getCriteria(HrEmployeeEligibleLeave.class);
        criteria.createAlias("user", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("leaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
        final ProjectionList projectionList = Projections.projectionList();
        // leaveCount is summed under the alias "totalDays", so the eligible total is read with the
        // same key as the request totals. It is null when the user has no eligible-leave row for
        // the type.
        projectionList.add(Projections.sum("leaveCount"), "totalDays");
        criteria.setProjection(projectionList).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
        return (Map) criteria.uniqueResult();
    }

    //total reject and WITHDRAWN
    @Override
    public Map findToTalRejectAndWithdrawLeaveCount(Long userId, Long leaveTypeId) {
        // Sums totalDays only over REJECTED or WITHDRAWN requests of the user and leave type; the
        // value is null when none exist.
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
        criteria.add(Restrictions.or(
                Restrictions.eq("status", HRLeaveRequestStatusEnum.REJECTED),
                Restrictions.eq("status", HRLeaveRequestStatusEnum.WITHDRAWN)
        ));

        final ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("totalDays"), "totalDays");
        criteria.setProjection(projectionList).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
        return (Map) criteria.uniqueResult();
    }

    //total pending and approved
    @Override
    public Map findToTalPendingAndApprovedLeaveCount(Long userId, Long leaveTypeId) {
        // Counts days that are still held against the balance: requests that are APPROVED, PENDING
        // or PARTIALLYCANCELLED. CANCELLED, REJECTED and WITHDRAWN requests add nothing.
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
        final LogicalExpression logicalExpression = Restrictions.or(
                Restrictions.eq("status", HRLeaveRequestStatusEnum.APPROVED),
                Restrictions.eq("status", HRLeaveRequestStatusEnum.PENDING)
        );
        // The third status is ORed onto the first two as a nested OR, which gives the same
        // three-way test as a flat disjunction.
        criteria.add(
                Restrictions.or(logicalExpression,
                        Restrictions.eq("status", HRLeaveRequestStatusEnum.PARTIALLYCANCELLED))
        );
        final ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("totalDays"), "totalDays");
        criteria.setProjection(projectionList).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
        return (Map) criteria.uniqueResult();
    }

    /**
     * Builds the dashboard list. The inner join on academyLocation leaves out requests without a
     * location. Both the id list and the single location id can apply at once, and then a request
     * must satisfy both. No distinct step runs, because both joins are many-to-one aliases.
     */
    @Override
    public List<HREmpLeaveRequest> findAllEmpLeaveRequestDashlet(List<Long> academyLocationIdses, Long academyLocationId, final Long empId, final Date fromDate, final Date toDate) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser1", JoinType.INNER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty())
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
        if (fromDate != null)
            criteria.add(Restrictions.ge("fromDate", fromDate));
        if (toDate != null)
            criteria.add(Restrictions.le("toDate", toDate));
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        if (empId != null)
            criteria.add(Restrictions.eq("requestUser1.id", empId));
        return criteria.list();
    }

    /**
     * Finds the user's live requests that start on nextFromDate or end on nextToDate, by exact
     * equality. This catches neighbours that share an edge date. Rejected, withdrawn and cancelled
     * requests are ignored, and results are ordered by start date.
     */
    @Override
    public List<HREmpLeaveRequest> findLeaveAppliedBeforeOrAfter(final Staff user, Date nextFromDate, Date nextToDate) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", user.getId()));
        criteria.add(Restrictions.or(Restrictions.eq("fromDate", nextFromDate), Restrictions.eq("toDate", nextToDate)));
        criteria.add(Restrictions.not(Restrictions.in("status", new HRLeaveRequestStatusEnum[]{
                HRLeaveRequestStatusEnum.REJECTED,
                HRLeaveRequestStatusEnum.WITHDRAWN,
                HRLeaveRequestStatusEnum.CANCELLED
        })));
        criteria.addOrder(Order.asc("fromDate"));
        return criteria.list();
    }

    //total pending and approved leave in HREmpLeaveRequest table
    @Override
    public List<HREmpLeaveRequest> findToTalPendingAndApprovedLeave(Long userId, Long leaveTypeId) {
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
        final LogicalExpression logicalExpression = Restrictions.or(
                Restrictions.eq("status", HRLeaveRequestStatusEnum.APPROVED),
                Restrictions.eq("status", HRLeaveRequestStatusEnum.PENDING)
        );
        criteria.add(
                Restrictions.or(logicalExpression,
                        Restrictions.eq("status", HRLeaveRequestStatusEnum.PARTIALLYCANCELLED))
        );
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Always returns APPROVED requests of the leave type. A request is kept when its start or its
     * end falls inside the window, inclusive at both ends. For the 10th–20th, requests for the
     * 5th–12th and the 18th–25th are kept, while the 1st–5th is not.
     */
    @Override
    public List<HREmpLeaveRequest> findAllLeaveByDateRangeAndStatusAndLeaveType(Date fromDate, Date toDate, String status, Long leaveTypeId) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.add(Restrictions.eq("status", HRLeaveRequestStatusEnum.APPROVED));
        criteria.add(Restrictions.or(
                Restrictions.between("fromDate", fromDate, toDate),
                Restrictions.between("toDate", fromDate, toDate)));
        criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
        return criteria.list();
    }

    /**
     * Lists a user's requests of one leave type that are not REJECTED, WITHDRAWN or CANCELLED,
     * with the date window applied below. PARTIALLYCANCELLED requests stay in the result.
     */
    @Override
    public List<HREmpLeaveRequest> getAppliedAndApprovedLeaveList(Long userId, Date fromDate, Date toDate, final Long hrLeaveTypeId, String Status) {
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
        criteria.add(Restrictions.not(Restrictions.in("status", new HRLeaveRequestStatusEnum[]{HRLeaveRequestStatusEnum.REJECTED, HRLeaveRequestStatusEnum.WITHDRAWN, HRLeaveRequestStatusEnum.CANCELLED})));
        if (fromDate != null) {
            // A request either spans fromDate or starts on or after it. For fromDate the 10th,
            // 8–12 and 15–16 are kept and 5–8 is dropped; a toDate drops requests that start
            // after it.
            Criterion bothDate = Restrictions.or(Restrictions.and(Restrictions.le("fromDate", fromDate), Restrictions.ge("toDate", fromDate)), Restrictions.ge("fromDate", fromDate));
            criteria.add(bothDate);
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("fromDate", toDate));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Same fromDate test as the method above, for the user and leave type, restricted to APPROVED,
     * PENDING or PARTIALLYCANCELLED requests. There is no upper date bound.
     */
    @Override
    public List<HREmpLeaveRequest> findHRToTalPendingAndApprovedLeaveByDate(Long userId, Long leaveTypeId, Date fromDate, Date toDate) {
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
        // For a fromDate of the 10th, a request for the 8th–12th is kept because it spans the
        // date, and the 15th–16th because it starts later. The 5th–8th is dropped.
        if (fromDate != null) {
            Criterion bothDate = Restrictions.or(Restrictions.and(Restrictions.le("fromDate", fromDate), Restrictions.ge("toDate", fromDate)), Restrictions.ge("fromDate", fromDate));
            criteria.add(bothDate);
        }
        final LogicalExpression logicalExpression = Restrictions.or(
                Restrictions.eq("status", HRLeaveRequestStatusEnum.APPROVED),
                Restrictions.eq("status", HRLeaveRequestStatusEnum.PENDING)
        );
        criteria.add(
                Restrictions.or(logicalExpression,
                        Restrictions.eq("status", HRLeaveRequestStatusEnum.PARTIALLYCANCELLED))
        );
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    //find leaves of each mapped leave type id that cover or start after the mapped date
    @Override
    public List<HREmpLeaveRequest> getLeaveRequestByLeaveTypeIdsAndDate(Map<Long, Date> ltIdPsDateMap) {
        // Uses the no-argument getCriteria from the base class; property paths such as
        // "hrLeaveType.id" are then resolved against the entity the base class was built with.
        final Criteria criteria = this.getCriteria();
        Disjunction disjunction = Restrictions.disjunction();
        Conjunction conjuction = null;
        for (Map.Entry<Long, Date> ltIdPsDate : ltIdPsDateMap.entrySet()) {
            // A new conjunction is made for each entry, so each type's date test applies only to
            // that type. For {7 → day 10, 9 → day 20}, a type-7 request for days 12–13 matches,
            // but a type-9 request for the same days does not.
            conjuction = Restrictions.conjunction();
            conjuction.add(Restrictions.eq("hrLeaveType.id", ltIdPsDate.getKey()));
            conjuction.add(Restrictions.or(
                    Restrictions.and(Restrictions.le("fromDate", ltIdPsDate.getValue()), Restrictions.ge("toDate", ltIdPsDate.getValue())),
                    Restrictions.ge("fromDate", ltIdPsDate.getValue())));
            disjunction.add(conjuction);
        }
        criteria.add(disjunction);

        final LogicalExpression logicalExpression = Restrictions.or(
                Restrictions.eq("status", HRLeaveRequestStatusEnum.APPROVED),
                Restrictions.eq("status", HRLeaveRequestStatusEnum.PENDING)
        );
        criteria.add(
                Restrictions.or(logicalExpression,
                        Restrictions.eq("status", HRLeaveRequestStatusEnum.PARTIALLYCANCELLED))
        );

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    //check compensate leave applied Or NOt for that claim Date.
    @Override
    public List<HREmpLeaveRequest> checkCompensateLeaveAppliedOrNot(Long userId, Date claimDate, final Long hrLeaveTypeId) {
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        if (hrLeaveTypeId != null) {
            criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
        }
        criteria.add(Restrictions.not(Restrictions.in("status", new HRLeaveRequestStatusEnum[]{HRLeaveRequestStatusEnum.REJECTED, HRLeaveRequestStatusEnum.WITHDRAWN, HRLeaveRequestStatusEnum.CANCELLED, HRLeaveRequestStatusEnum.PARTIALLYCANCELLED})));
        if (claimDate != null) {
            // claimDate is matched by exact equality, so any time part stored with it must match
            // too.
            criteria.add(Restrictions.eq("claimDate", claimDate));

        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    //Find active HrLeave Requests of the user whose from and to dates are not in the given dates

    @Override
    public List<HREmpLeaveRequest> findHrLeaveRequestByUserIdAndDates(List<Date> listDate, Long userId, Long hrLeaveTypeId) {
        Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("requestUser", "requestUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("requestUser.id", userId));
        criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
        criteria.add(Restrictions.not(Restrictions.in("status", new HRLeaveRequestStatusEnum[]{HRLeaveRequestStatusEnum.REJECTED, HRLeaveRequestStatusEnum.WITHDRAWN, HRLeaveRequestStatusEnum.CANCELLED, HRLeaveRequestStatusEnum.PARTIALLYCANCELLED})));
        if (!listDate.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("fromDate", listDate)));
            criteria.add(Restrictions.not(Restrictions.in("toDate", listDate)));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Builds an approver's history, ordered and paged like the pending inbox. Here the status test
     * is on the detail rows, not on the request itself. Because the approver and status
     * restrictions share the same detail alias, one detail row must satisfy both.
     */
    @Override
    public List<HREmpLeaveRequest> findLeaveRequestHistoryByStaffId(DataListCriteria dataListCriteria, Long id, Long requesterId, Date fromDate, Date toDate, String status) {
        final Criteria criteria = this.getCriteria(HREmpLeaveRequest.class);
        criteria.createAlias("hrEmpLeaveRequestDetails", "hrEmpLeaveRequestDetails", JoinType.INNER_JOIN);
        criteria.createAlias("hrEmpLeaveRequestDetails.approver", "approver", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("requestUser", "requestUser", JoinType.INNER_JOIN);
        if (id != null) {
            criteria.add(Restrictions.eq("approver.id", id));
        }
        if (requesterId != null) {
            criteria.add(Restrictions.eq("requestUser.id", requesterId));
        }
        if (fromDate != null) {
            criteria.add(Restrictions.ge("requestDate", fromDate));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("requestDate", toDate));
        }
        // A null status adds no detail-status filter, so PENDING details are included. APPROVED or
        // REJECTED, in any case, select that value. Any other text, including an empty string,
        // matches details that are either approved or rejected.
        if (status != null) {
            if (status.equalsIgnoreCase("APPROVED")) {
                criteria.add(Restrictions.eq("hrEmpLeaveRequestDetails.status", HRLeaveRequestStatusEnum.APPROVED));
            } else if (status.equalsIgnoreCase("REJECTED")) {
                criteria.add(Restrictions.eq("hrEmpLeaveRequestDetails.status", HRLeaveRequestStatusEnum.REJECTED));
            } else {
                criteria.add(Restrictions.or(Restrictions.eq("hrEmpLeaveRequestDetails.status", HRLeaveRequestStatusEnum.APPROVED), Restrictions.eq("hrEmpLeaveRequestDetails.status", HRLeaveRequestStatusEnum.REJECTED)));
            }
        }
        criteria.addOrder(Order.desc("requestDate"));
        criteria.addOrder(Order.desc("lastUpdate"));
        // Several detail rows of one request can match; they are folded into one entity before
        // DAOUtil applies paging.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }
}
