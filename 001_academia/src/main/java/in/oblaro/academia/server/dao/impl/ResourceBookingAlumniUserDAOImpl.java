/*
 * Runs Hibernate Criteria queries over the rows that link an alumni user to a resource booking (an
 * event), for lookups, event registration reports and choosing alumni for an event. Each method
 * starts from getCriteria, joins outward from the link's resourceBooking and alumniUser
 * associations to the person, location, program and batch, and adds a restriction only for filters
 * that were supplied. List methods map selected paths onto bean properties through DAOUtil and
 * optionally paginate. Each list method has a count partner with the same joins and filters, so a
 * caller can show a page and a total that agree.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBookingAlumniUser;
import in.oblaro.academia.server.alumni.model.WSAlumniEventRegistrationDetailsModel;
import in.oblaro.academia.server.dao.ResourceBookingAlumniUserDAO;
import in.oblaro.academia.server.entity.ResourceBookingAlumniUser;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the name resourceBookingAlumniUserDAO, so other beans
 * can inject it by that name.
 */
@Repository("resourceBookingAlumniUserDAO")
public class ResourceBookingAlumniUserDAOImpl extends GenericDAOImpl<ResourceBookingAlumniUser, Long> implements ResourceBookingAlumniUserDAO {

    /**
     * Passes the entity class to GenericDAOImpl, which its getCriteria and executeCriteria helpers
     * then work from.
     */
    public ResourceBookingAlumniUserDAOImpl() {
        super(ResourceBookingAlumniUser.class);
    }

    /**
     * Returns the active, non-deleted alumni users whose non-deleted bookings do not fall after
     * startDate and do not clash-free sit on startDate outside the given window. The disjunction
     * lists the bookings to drop and the query keeps only rows for which it is false. Example:
     * startDate 10 Mar with window 10:00 to 11:00 drops a 12 Mar booking and a 10 Mar booking from
     * 14:00 to 15:00, but keeps a 10 Mar booking from 10:30 to 11:30 and a 5 Mar booking.
     */
    @Override
	public List<ResourceBookingAlumniUser> findBookedUsers(Date startDate, Date timeFrom, Date timeTo) {

		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
		// This condition sits in the WHERE clause, so a link row whose joined booking is missing
		// gives null here and is not returned.
		criteria.add(Restrictions.eq("rb.whetherDeleted", false));

		Disjunction disjunction = Restrictions.disjunction();

		// With no startDate the disjunction stays empty and is never applied, so every active user
		// on a non-deleted booking is returned.
		if (null != startDate) {

			// The single-argument and() only wraps the comparison; the branch means "the event is
			// on a later day".
			disjunction.add(Restrictions.and(Restrictions.gt("rb.eventDate", startDate)));

			// The same-day branch is added only when both times are given. With just startDate,
			// only later-day bookings are excluded.
			if (null != timeFrom && null != timeTo) {

				// Same-day branch: the booking must have both times, fall on startDate, and either
				// start after both given times or end before both, i.e. lie wholly outside the
				// window.
				disjunction.add(Restrictions.and(Restrictions.and(Restrictions.isNotNull("rb.timeFrom"),

						Restrictions.isNotNull("rb.timeTo")),

						Restrictions.and(Restrictions.eq("rb.eventDate", startDate)),

						Restrictions.or(Restrictions.and(Restrictions.gt("rb.timeFrom", timeFrom),

								Restrictions.gt("rb.timeFrom", timeTo)),

								Restrictions.and(Restrictions.lt("rb.timeTo", timeFrom),

										Restrictions.lt("rb.timeTo", timeTo)))));

			}

		}

		criteria.add(Restrictions.eq("alumniUser.whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("alumniUser.whetherActive", true));

		if (null != startDate) {
			// Negating the disjunction keeps the rows that match none of the branches.
			criteria.add(Restrictions.not(disjunction));
		}
		// The joins can return the same link entity more than once; this transformer removes
		// repeats from the result list in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

    /**
     * Suggests alumni by name for a picker, returning id, print name and first name as WSNameValue
     * rows.
     */
    @Override
	public List<WSNameValue> findAlumniName(String name) {
		Criteria criteria = getCriteria();

		// The right outer join keeps alumni users that have no booking link, so the search covers
		// all alumni, not only those already on an event.
		criteria.createCriteria("alumniUser", "alumniUser", JoinType.RIGHT_OUTER_JOIN);
		criteria.createCriteria("alumniUser.alumniPerson", "alumniPerson", JoinType.LEFT_OUTER_JOIN);

		// A null or empty name adds no filter and returns every alumnus. Otherwise the text may
		// occur anywhere in the first or last name, as in SQL like '%name%'.
		if (name != null && !name.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.like("alumniPerson.firstName", name, MatchMode.ANYWHERE),
					Restrictions.like("alumniPerson.lastName", name, MatchMode.ANYWHERE)));
		}

		criteria.addOrder(Order.asc("alumniPerson.printName"));

		// The map pairs each entity path with the WSNameValue property it fills: person id to id,
		// print name to value, first name to code.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("alumniPerson.id", "id");
		projections.put("alumniPerson.printName", "value");
		projections.put("alumniPerson.firstName", "code");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

    /**
     * Suggests alumni codes for a picker. Because of the left join from the link rows, only users
     * that appear on some booking link are found.
     */
    @Override
    public List<WSNameValue> findAlumniCode(String code){
        Criteria criteria = getCriteria();
        criteria.createCriteria("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);

        // A null or empty code adds no filter. Otherwise the code may contain the text at any
        // position.
        if(code!=null && !code.isEmpty()) {
            criteria.add(Restrictions.like("alumniUser.alumniCode", code, MatchMode.ANYWHERE));
        }

        criteria.addOrder(Order.asc("alumniUser.alumniCode"));

        // Fills WSNameValue with the user id as id and the alumni code as value.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("alumniUser.id", "id");
        projections.put("alumniUser.alumniCode", "value");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists registrations for events, one row per link row marked isRegistered, with the alumnus,
     * location, program, batch and the event's last registration date. Every filter field of the
     * model is optional. The joins and filters must stay in step with
     * findAllAlumniEventRegistrationDetailsCount, or page totals will not match the rows.
     */
    @Override
    public List<WSAlumniEventRegistrationDetailsModel> findAllAlumniEventRegistrationDetails(
            WSAlumniEventRegistrationDetailsModel wsAlumniEventRegistrationDetailsModel, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniUser.alumniPerson","alumniPerson", JoinType.LEFT_OUTER_JOIN);
        // The inner join drops persons with no academy location from the report, while program and
        // batch are outer joins and may come back null.
        criteria.createAlias("alumniPerson.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("alumniPerson.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniPerson.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isRegistered", true));

        // The alumniName field carries the person's id as text, not a name. A value that is not a
        // whole number makes Long.valueOf throw NumberFormatException before any query runs.
        if(StringUtils.isNotBlank(wsAlumniEventRegistrationDetailsModel.getAlumniName())) {
            criteria.add(Restrictions.eq("alumniPerson.id",Long.valueOf(wsAlumniEventRegistrationDetailsModel.getAlumniName())));
        }
        if(StringUtils.isNotBlank(wsAlumniEventRegistrationDetailsModel.getAlumniCode())) {
            criteria.add(Restrictions.eq("alumniUser.alumniCode", wsAlumniEventRegistrationDetailsModel.getAlumniCode()));
        }
        if(wsAlumniEventRegistrationDetailsModel.getAcademyLocationId()!=null) {
            criteria.add(Restrictions.eq("academyLocation.id", wsAlumniEventRegistrationDetailsModel.getAcademyLocationId()));
        }
        if(wsAlumniEventRegistrationDetailsModel.getProgramId()!=null) {
            criteria.add(Restrictions.eq("program.id", wsAlumniEventRegistrationDetailsModel.getProgramId()));
        }if(wsAlumniEventRegistrationDetailsModel.getBatchId()!=null) {
            criteria.add(Restrictions.eq("batch.id", wsAlumniEventRegistrationDetailsModel.getBatchId()));
        }

        // With one argument isNoneBlank behaves like isNotBlank. The text is turned into a Date by
        // DAOUtil and compared for exact equality with the booking's lastRegistrationDate.
        if(StringUtils.isNoneBlank(wsAlumniEventRegistrationDetailsModel.getRegistrationDate())) {
            Date registrationDate = DAOUtil.stringToDateConvertion(wsAlumniEventRegistrationDetailsModel.getRegistrationDate());
            criteria.add(Restrictions.eq("resourceBooking.lastRegistrationDate",registrationDate));
        }

        if(wsAlumniEventRegistrationDetailsModel.getEventId()!=null) {
            criteria.add(Restrictions.eq("resourceBooking.id",wsAlumniEventRegistrationDetailsModel.getEventId()));
        }

        // Maps the selected columns onto WSAlumniEventRegistrationDetailsModel properties, with
        // the link row's own id as id.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("alumniPerson.printName", "alumniName");
        projections.put("alumniUser.alumniCode", "alumniCode");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("resourceBooking.lastRegistrationDate", "eventRegistrationDate");

        // Paging and sorting are applied only when dataListCriteria is given; with null, every
        // matching row is returned.
        if(dataListCriteria!=null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        ProjectionList proList = Projections.projectionList();
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAlumniEventRegistrationDetailsModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Counts the rows that findAllAlumniEventRegistrationDetails would return before paging, using
     * the same joins and filters, including the NumberFormatException case for a non-numeric
     * alumniName.
     */
    @Override
    public Long findAllAlumniEventRegistrationDetailsCount(
            WSAlumniEventRegistrationDetailsModel wsAlumniEventRegistrationDetailsModel) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniUser.alumniPerson","alumniPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniPerson.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("alumniPerson.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniPerson.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isRegistered", true));

        if(StringUtils.isNotBlank(wsAlumniEventRegistrationDetailsModel.getAlumniName())) {
            criteria.add(Restrictions.eq("alumniPerson.id",Long.valueOf(wsAlumniEventRegistrationDetailsModel.getAlumniName())));
        }
        if(StringUtils.isNotBlank(wsAlumniEventRegistrationDetailsModel.getAlumniCode())) {
            criteria.add(Restrictions.eq("alumniUser.alumniCode", wsAlumniEventRegistrationDetailsModel.getAlumniCode()));
        }
        if(wsAlumniEventRegistrationDetailsModel.getAcademyLocationId()!=null) {
            criteria.add(Restrictions.eq("academyLocation.id", wsAlumniEventRegistrationDetailsModel.getAcademyLocationId()));
        }
        if(wsAlumniEventRegistrationDetailsModel.getProgramId()!=null) {
            criteria.add(Restrictions.eq("program.id", wsAlumniEventRegistrationDetailsModel.getProgramId()));
        }if(wsAlumniEventRegistrationDetailsModel.getBatchId()!=null) {
            criteria.add(Restrictions.eq("batch.id", wsAlumniEventRegistrationDetailsModel.getBatchId()));
        }

        if(StringUtils.isNoneBlank(wsAlumniEventRegistrationDetailsModel.getRegistrationDate())) {
            Date registrationDate = DAOUtil.stringToDateConvertion(wsAlumniEventRegistrationDetailsModel.getRegistrationDate());
            criteria.add(Restrictions.eq("resourceBooking.lastRegistrationDate",registrationDate));
        }

        if(wsAlumniEventRegistrationDetailsModel.getEventId()!=null) {
            criteria.add(Restrictions.eq("resourceBooking.id",wsAlumniEventRegistrationDetailsModel.getEventId()));
        }

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // rowCount counts the joined rows, and uniqueResult returns that single number as a Long.
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns the link rows of one booking, or an empty list if that booking is marked deleted or
     * does not exist.
     */
    @Override
    public List<ResourceBookingAlumniUser> findResourceAlumniUserByResourceId(Long resourceId) {
        Criteria criteria = getCriteria();
        // An inner join is enough here, since a link without a booking cannot match the id filter
        // anyway.
        criteria.createCriteria("resourceBooking", "resourceBooking", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("resourceBooking.whetherDeleted", false));
        criteria.add(Restrictions.eq("resourceBooking.id", resourceId));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Lists non-deleted alumni users that can still be added to an event, with their person,
     * location, program and batch. Every filter is optional. The right outer join from the link
     * rows to alumniUser brings in users with no booking links at all, so candidates are not
     * limited to users already on some event.
     */
    @Override
    public List<WSResourceBookingAlumniUser> findAlumniEventAllUsers(Long alumniId, Long academyLocationId, Long programId,
                                                                     Long batchId, List<Long> academyLocationAccess, Long eventId,
                                                                     DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("alumniUser", "alumniUser", JoinType.RIGHT_OUTER_JOIN);
        criteria.createCriteria("alumniUser.alumniPerson", "alumniPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniPerson.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniPerson.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniPerson.batch", "batch", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("alumniUser.whetherDeleted", Boolean.FALSE));

        // A null or empty access list means no location restriction; otherwise only persons at the
        // listed locations are returned.
        if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
            criteria.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));
        }
        if (alumniId != null) {
            criteria.add(Restrictions.eq("alumniUser.id", alumniId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        // Example: for event 7, user A linked to 7 is left out, while user B linked only to event
        // 3 and user C with no links both stay.
        if (eventId != null) {
            // exclude alumni already added to the event
            DetachedCriteria subquery = DetachedCriteria.forClass(ResourceBookingAlumniUser.class, "rbu");
            subquery.createAlias("rbu.resourceBooking", "resourceBooking");
            // The subquery selects the alumni user ids already linked to the event, and
            // propertyNotIn removes those users from the outer query.
            subquery.setProjection(Projections.property("rbu.alumniUser.id"));
            subquery.add(Restrictions.eq("resourceBooking.id", eventId));

            criteria.add(Subqueries.propertyNotIn("alumniUser.id", subquery));
        }

        // Ordering by user id keeps pages stable across requests when paging is applied.
        criteria.addOrder(Order.asc("alumniUser.id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("alumniUser.id", "alumniUserId");
        projections.put("alumniPerson.printName", "alumniPrintName");
        // The alumni code goes into the bean property named alumniUser.
        projections.put("alumniUser.alumniCode", "alumniUser");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        ProjectionList proList = Projections.projectionList();
        // The user id is put into the projection list ahead of the map, also under the alias
        // alumniUserId, before DAOUtil fills in the rest.
        proList.add(Projections.property("alumniUser.id"), "alumniUserId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSResourceBookingAlumniUser.class);
        return executeCriteria(criteria);
    }


    /**
     * Lists the non-deleted alumni users already linked to the given event, with the same filters
     * and columns as findAlumniEventAllUsers. All joins here are inner joins, so a user whose
     * person, location, program or batch is missing is not listed.
     */
    @Override
    public List<WSResourceBookingAlumniUser> findAlumniEventsSelectedUsers(Long alumniId, Long academyLocationId, Long programId,
                                                                           Long batchId, List<Long> academyLocationAccess, Long eventId,
                                                                           DataListCriteria dataListCriteria){
        Criteria criteria = getCriteria();

        criteria.createCriteria("alumniUser", "alumniUser", JoinType.INNER_JOIN);
        criteria.createCriteria("alumniUser.alumniPerson", "alumniPerson", JoinType.INNER_JOIN);
        criteria.createCriteria("alumniPerson.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createCriteria("alumniPerson.program", "program", JoinType.INNER_JOIN);
        criteria.createCriteria("alumniPerson.batch", "batch", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("alumniUser.whetherDeleted", Boolean.FALSE));

        // The event is always filtered on, unlike the other filters. The path reads the booking id
        // straight from the link row, so no join to resourceBooking is needed.
        criteria.add(Restrictions.eq("resourceBooking.id", eventId));

        // Here the access list is checked against the academyLocation alias itself. An empty list
        // again means no location restriction.
        if (academyLocationAccess!= null && !academyLocationAccess.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));
        }
        if (alumniId != null) {
            criteria.add(Restrictions.eq("alumniUser.id", alumniId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        criteria.addOrder(Order.asc("alumniUser.id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("alumniUser.id", "alumniUserId");
        projections.put("alumniPerson.printName", "alumniPrintName");
        projections.put("alumniUser.alumniCode", "alumniUser");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");

        // Paging is applied only when dataListCriteria is given, and ordering by user id keeps the
        // pages in order.
        if(dataListCriteria != null){
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        ProjectionList proList = Projections.projectionList();
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSResourceBookingAlumniUser.class);

        return executeCriteria(criteria);

    }


    /**
     * Counts the candidates findAlumniEventAllUsers would list before paging. It uses the same
     * right join, filters and not-in subquery, so the two must change together.
     */
    @Override
    public Long findAlumniEventAllUsersCount(Long alumniId, Long academyLocationId, Long programId,
                                                      Long batchId, List<Long> academyLocationAccess, Long eventId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("alumniUser", "alumniUser", JoinType.RIGHT_OUTER_JOIN);
        criteria.createCriteria("alumniUser.alumniPerson", "alumniPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniPerson.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniPerson.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alumniPerson.batch", "batch", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("alumniUser.whetherDeleted", Boolean.FALSE));

        if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
            criteria.add(Restrictions.in("alumniPerson.academyLocation.id", academyLocationAccess));
        }
        if (alumniId != null) {
            criteria.add(Restrictions.eq("alumniUser.id", alumniId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (eventId != null) {
            DetachedCriteria subquery = DetachedCriteria.forClass(ResourceBookingAlumniUser.class, "rbu");
            subquery.createAlias("rbu.resourceBooking", "resourceBooking");
            subquery.setProjection(Projections.property("rbu.alumniUser.id"));
            subquery.add(Restrictions.eq("resourceBooking.id", eventId));

            criteria.add(Subqueries.propertyNotIn("alumniUser.id", subquery));
        }

        // countDistinct counts each alumni user once, even when a user has several link rows and
        // the joins return more than one row for them.
        criteria.setProjection(Projections.countDistinct("alumniUser.id"));
        return (Long) criteria.uniqueResult();
    }

    /**
     * Counts the users findAlumniEventsSelectedUsers would list before paging, with the same inner
     * joins and filters, so it must change together with that method.
     */
    @Override
    public Long findAlumniEventsSelectedUsersCount(Long alumniId, Long academyLocationId, Long programId,
                                                      Long batchId, List<Long> academyLocationAccess, Long eventId) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("alumniUser", "alumniUser", JoinType.INNER_JOIN);
        criteria.createCriteria("alumniUser.alumniPerson", "alumniPerson", JoinType.INNER_JOIN);
        criteria.createCriteria("alumniPerson.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createCriteria("alumniPerson.program", "program", JoinType.INNER_JOIN);
        criteria.createCriteria("alumniPerson.batch", "batch", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("alumniUser.whetherDeleted", Boolean.FALSE));

        criteria.add(Restrictions.eq("resourceBooking.id", eventId));

        if (academyLocationAccess!= null && !academyLocationAccess.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationAccess));
        }
        if (alumniId != null) {
            criteria.add(Restrictions.eq("alumniUser.id", alumniId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        // rowCount counts the link rows that pass the inner joins and filters, returned as a
        // single Long.
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }
    /**
     * Returns the ids of the link rows that tie any of the given users to the given event. Both
     * filters read foreign-key ids on the link row, so no joins are needed, and only the link id
     * is selected.
     */
    @Override
    public List<Long> findResourceBookingAlumniUsersByUserIds(List<Long> alumniUserIds, Long eventId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("alumniUser.id", alumniUserIds));
        criteria.add(Restrictions.eq("resourceBooking.id", eventId));
        criteria.setProjection(Projections.property("id"));
        // The result comes straight from criteria.list() rather than executeCriteria, and its
        // elements are the projected ids.
        return criteria.list();
    }
}
