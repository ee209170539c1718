/*
 * Reads and writes the links between resource bookings and the resources they reserve, mostly
 * through Hibernate Criteria built on the inherited getCriteria and executeCriteria helpers.
 * Lookups join to the booking, its purpose and the resource, and usually drop rows whose booking
 * or resource is flagged whetherDeleted. They return either entities or selected columns projected
 * into flat model beans. Three methods test bookings for date overlap against a requested window.
 * createAllObject bulk-inserts link rows with plain JDBC in a session and transaction it opens and
 * closes itself.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.ResourceBookingResourceModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ResourceBookingResourceDAO;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.jdbc.Work;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("resourceBookingResourceDAO")
public class ResourceBookingResourceDAOImpl extends GenericDAOImpl<ResourceBookingResource, Long> implements ResourceBookingResourceDAO {

	public ResourceBookingResourceDAOImpl() {
		super(ResourceBookingResource.class);
	}

	/**
	 * Returns the links of one booking, or an empty list when that booking is flagged deleted; the
	 * distinct root transformer keeps each link entity once.
	 */
	@Override
	public List<ResourceBookingResource> findByResourceBookingId(Long resourceBookingId) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("rb.id", resourceBookingId));
		criteria.add(Restrictions.eq("rb.whetherDeleted", false));

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Joining the booking's link collection and the resource's purpose collection can repeat the
	 * same link row several times. The distinct transformer collapses those repeats so
	 * uniqueResult sees one entity. Returns null when the pair is absent or when either the
	 * booking or the resource is flagged deleted.
	 */
	@Override
	public ResourceBookingResource findByResourceBookingAndResourceId(Long resourceBookingId, Long resourceId) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("resource", "res", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("rb.resourceBookingResources", "rb_rbr", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("res.resourceBookingPurposes", "res_rbp", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("rb.id", resourceBookingId));
		criteria.add(Restrictions.eq("res.id",resourceId));

		criteria.add(Restrictions.eq("rb.whetherDeleted", false));
		criteria.add(Restrictions.eq("res.whetherDeleted", false));

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ResourceBookingResource)criteria.uniqueResult();
	}
	@Override
	public List<ResourceBookingResource> findResourceBookedByResourceAndDateWise(Long resourceId, Long
			bookingPurposeId, Long resBookId, Date fromDate, Date tillDate) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("resource", "res", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("rb.bookingPurpose", "rb_bp", JoinType.LEFT_OUTER_JOIN);
		// The overlap test applies only when both dates are given; otherwise every date matches. A
		// booking matches if its start or its end lies in the window, or if it spans the whole
		// window. Example: window 10–12 matches a booking 11–11 by the first clause, 12–15 by the
		// second and 9–13 by the third.
		if(fromDate!=null && tillDate!=null){
			criteria.add(Restrictions.or(Restrictions.or(Restrictions.between("rb.eventDate", fromDate, tillDate), Restrictions.between("rb.tillDate", fromDate, tillDate)),
					Restrictions.and(Restrictions.le("rb.eventDate", fromDate), Restrictions.ge("rb.tillDate", tillDate))));
		}
		criteria.add(Restrictions.eq("res.id", resourceId));
		criteria.add(Restrictions.eq("rb.whetherDeleted", false));
		criteria.add(Restrictions.eq("res.whetherDeleted", false));
		// Leaves out the booking whose id is resBookId; this path reads the link's own foreign key
		// rather than going through the rb alias.
		criteria.add(Restrictions.ne("resourceBooking.id", resBookId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the links of one resource whose booking is not flagged deleted; isRestriction is
	 * unboxed, so it must not be null.
	 */
	@Override
	public List<ResourceBookingResource> findByResourceId(Long resourceId, Boolean isRestriction) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("resourceBooking", "resourceBooking");
		criteria.add(Restrictions.eq("resource.id", resourceId));
		criteria.add(Restrictions.eq("resourceBooking.whetherDeleted", false));
		// Keeps only bookings whose event date is after the same moment one month ago, e.g. called
		// on 15 March at 10:00 it keeps event dates after 15 February at 10:00.
		if(isRestriction)
			criteria.add(Restrictions.gt("resourceBooking.eventDate", DateUtils.addMonths(new Date(), -1)));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Same filters as findByResourceId, but matches several resources through an IN clause on
	 * resource.id.
	 */
	@Override
	public List<ResourceBookingResource> findByResourceIds(List<Long> resourceIds , Boolean isRestriction) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("resourceBooking", "resourceBooking");
		criteria.add(Restrictions.in("resource.id", resourceIds));
		criteria.add(Restrictions.eq("resourceBooking.whetherDeleted", false));
		if(isRestriction)
			criteria.add(Restrictions.gt("resourceBooking.eventDate", DateUtils.addMonths(new Date(), -1)));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns every link of one booking, inner-joined to its booking and resource, with no
	 * whetherDeleted filter on either.
	 */
	@Override
	public List<ResourceBookingResource> findResourceByResBookingId(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("resourceBooking", "resourceBooking");
		criteria.createAlias("resource", "resource");
		criteria.add(Restrictions.eq("resourceBooking.id", id));

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Projects only the linked resource ids, mapping resource.id onto the id property of
	 * WSNameValue beans through the DAOUtil projection map.
	 */
	@Override
	public List<WSNameValue> findResourceIdByResourceBookingId(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("resourceBooking","resourceBooking");
		criteria.createAlias("resource","resource");

		criteria.add(Restrictions.eq("resourceBooking.id",id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("resource.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList , WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns, as flat conflict rows, the other bookings of a resource that overlap the requested
	 * dates and, when both are given, the requested daily times.
	 */
	@Override
	public List<ResourceBookingConflictModel> findResourceBooking(Long resourceId, Long bookingPurposeId, Long resBookId,
																  Date fromDate, Date tillDate, Date fromTime, Date toTime) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("resource", "res", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("rb.bookingPurpose", "rb_bp", JoinType.LEFT_OUTER_JOIN);
		if(fromDate!=null && tillDate!=null){
			criteria.add(Restrictions.or(Restrictions.or(Restrictions.between("rb.eventDate", fromDate, tillDate), Restrictions.between("rb.tillDate", fromDate, tillDate)),
					Restrictions.and(Restrictions.le("rb.eventDate", fromDate), Restrictions.ge("rb.tillDate", tillDate))));
		}
		// Times overlap when the booking starts no later than toTime and ends no earlier than
		// fromTime. Both bounds are inclusive, so a 09:00–10:00 booking matches a 10:00–11:00
		// request.
		if(fromTime!=null && toTime!=null){
			criteria.add(Restrictions.le("rb.timeFrom", toTime));
			criteria.add(Restrictions.ge("rb.timeTo", fromTime));
		}
		criteria.add(Restrictions.eq("res.id", resourceId));
		criteria.add(Restrictions.eq("rb.whetherDeleted", false));
		criteria.add(Restrictions.eq("res.whetherDeleted", false));
		criteria.add(Restrictions.ne("resourceBooking.id", resBookId));
		// Only the event name, dates, times and participant count are mapped onto
		// ResourceBookingConflictModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("rb.eventName", "eventName");
		projections.put("rb.eventDate", "eventDate");
		projections.put("rb.tillDate", "tillDate");
		projections.put("rb.timeFrom", "timeFrom");
		projections.put("rb.timeTo", "timeTo");
		projections.put("rb.noOfParticipants", "noOfParticipants");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList , ResourceBookingConflictModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Inserts all links through one JDBC batch in a new session and transaction, separate from any
	 * session the caller holds. Because the rows bypass Hibernate, the passed entities get no ids
	 * and this session does not manage them. An empty list runs an empty batch and commits.
	 */
	@Override
	public void createAllObject(List<ResourceBookingResource> resourceBookingResources) {

		Session session = sessionFactory.openSession();
		Transaction tx = null;
		try {
		tx = session.beginTransaction();

		// Hibernate wraps an SQLException thrown inside the work in a runtime JDBCException, so a
		// failed insert reaches the rollback below.
		session.doWork(new Work() {
			@Override
			public void execute(Connection conn) throws SQLException {
				PreparedStatement pstmt = null;
				try {
					String sqlInsert = "INSERT INTO `resource_booking_resources` (`resourceBookingId`, `resourceId`, `lastUpdatedBy`, `lastUpdate`, `version`) values (?,?,?,?,?) ";

					pstmt = conn.prepareStatement(sqlInsert);
					int i = 0;
					for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
						try {

							// Each link needs a booking and a resource with non-null ids, since
							// toString is called on them; both ids are bound as strings.
							pstmt.setString(1, resourceBookingResource.getResourceBooking().getId().toString());
							pstmt.setString(2, resourceBookingResource.getResource().getId().toString());
							pstmt.setString(3, "1");
							// lastUpdatedBy is fixed at 1 and version starts at 0. lastUpdate is
							// the server's current local time, formatted again for every row.
							pstmt.setString(4, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							pstmt.setString(5, "0");

							pstmt.addBatch();

							// flush the batch every 500 rows
							if (i > 0 && (i % 500 == 0)) {
								// i counts the rows added before this one, so the first execute
								// runs once 501 rows are queued (i = 500) and then after each
								// further 500. Leftover rows go out in the final executeBatch.
								pstmt.executeBatch();
							}
							i++;
						} catch (SQLException e1) {
							e1.printStackTrace();
							throw e1;
						}
					}
					pstmt.executeBatch();
				} finally {
					pstmt.close();
				}
			}
		});

		tx.commit();
		} catch (RuntimeException e) {
			if (tx != null) tx.rollback();
			throw e;
		} finally {
			session.close();
		}
	}

	/**
	 * Returns non-deleted bookings of resources whose type code is CLASSROOM or HALL, as flat
	 * ResourceBookingResourceModel rows. A null bookingPurposeId, or a null or empty resourceIds,
	 * drops its filter, so passing both returns such bookings for all resources.
	 */
	@Override
	public List<ResourceBookingResourceModel> findByResIds(List<Long> resourceIds,Long bookingPurposeId) {
		Criteria criteria = this.getCriteria(ResourceBookingResource.class);
		criteria.createCriteria("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBooking.bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceBooking.whetherDeleted",false));
		criteria.add(Restrictions.or(Restrictions.eq("resourceType.code", "CLASSROOM"),
				Restrictions.eq("resourceType.code", "HALL")));
		if(bookingPurposeId!=null) {
			criteria.add(Restrictions.eq("resourceBooking.bookingPurpose.id", bookingPurposeId));
		}
		if(resourceIds != null && !resourceIds.isEmpty()) {
            criteria.add(Restrictions.in("resource.id", resourceIds));
		}
		// The bean property names, including resouceId and resouceBokingId, must match the model's
		// setters exactly as spelled here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("resource.id", "resouceId");
		projections.put("resourceBooking.id", "resouceBokingId");
		projections.put("resourceBooking.eventDate", "eventDate");
		projections.put("resourceBooking.tillDate", "tillDate");
		projections.put("resourceBooking.timeFrom", "timeFrom");
		projections.put("resourceBooking.timeTo", "timeTo");
		projections.put("resourceBooking.noOfParticipants","noOfParticipants");
		projections.put("resource.name", "name");
		projections.put("resource.nameToBePrinted", "nameToBePrinted");
		projections.put("resourceType.typeName", "resourceType");
		ProjectionList proList = Projections.projectionList();
		// Adds a group-by on the link id, which DAOUtil receives in proList alongside the mapped
		// columns.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList , ResourceBookingResourceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns flat rows for non-deleted bookings of the given resources that overlap the requested
	 * dates and, when both times are given, the daily times.
	 */
	@Override
	@Transactional(readOnly=true)
	public List<ResourceBookingResourceModel> findResourceBookingByResIds(Collection<Long> resourceIds, Date reqFromDate, Date reqToDate, Date reqFromTime, Date reqToTime) {

        // A null or empty collection returns at once, before any IN clause is built.
        if(CollectionUtils.isEmpty(resourceIds)) return Collections.emptyList();

        // A missing end date turns the request into the single day reqFromDate.
        if(reqToDate==null) reqToDate=reqFromDate;

		Criteria criteria = this.getCriteria(ResourceBookingResource.class);
        criteria.createAlias("resource", "res");
        criteria.createAlias("resourceBooking", "rb");
		criteria.add(Restrictions.eq("rb.whetherDeleted",false));
        criteria.add(Restrictions.in("res.id",resourceIds));
        criteria.add(Restrictions.le("rb.eventDate", reqToDate));
		// bookings without a till date are matched on their event date alone
		Criterion tillGEFrom = Restrictions.ge("rb.tillDate", reqFromDate);
		// Example: a request for days 5–7 matches a booking 3–6 and an open booking on day 6, but
		// not an open booking on day 4.
		Criterion tillNullAndStartGE = Restrictions.and(Restrictions.isNull("rb.tillDate"), Restrictions.ge("rb.eventDate", reqFromDate));
		criteria.add(Restrictions.or(tillGEFrom, tillNullAndStartGE));

		// Uses the same inclusive time-overlap rule as findResourceBooking.
		if (reqFromTime != null && reqToTime != null) {
			criteria.add(Restrictions.le("rb.timeFrom", reqToTime));
			criteria.add(Restrictions.ge("rb.timeTo", reqFromTime));
		}

		ProjectionList proj = Projections.projectionList();
        proj.add(Projections.property("res.id"), "resouceId");
		proj.add(Projections.property("rb.id"), "resouceBokingId");
		proj.add(Projections.property("rb.eventDate"), "eventDate");
		proj.add(Projections.property("rb.tillDate"), "tillDate");
		proj.add(Projections.property("rb.timeFrom"), "timeFrom");
		proj.add(Projections.property("rb.timeTo"), "timeTo");
		proj.add(Projections.property("rb.noOfParticipants"), "noOfParticipants");
		criteria.setProjection(proj);

		// aliasToBean sets the bean properties named by the projection aliases; resource name and
		// type are not filled here, unlike in findByResIds.
		criteria.setResultTransformer(Transformers.aliasToBean(ResourceBookingResourceModel.class));

		return criteria.list();
	}
}
