/*
 * Builds Hibernate Criteria queries over InternalResource for its DAO interface. Each public
 * method assembles joins and restrictions from its arguments, then either returns entities or
 * projects rows into model beans through DAOUtil. Most queries drop soft-deleted rows through the
 * whetherDeleted flag. The resource hierarchy is read through the parent and child links: a
 * resource with either link counts as dependent, one with neither as independent. Availability
 * searches test unavailability periods and slots against a requested date and time range, with
 * one-second shifted bounds from buildTime. Classroom availability for timetable slots uses
 * detached subqueries over MasterTimeTable and CalendarSlot to collect the rooms already booked in
 * overlapping slots.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.common.model.WSClassRoomModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceIdName;
import in.oblaro.academia.server.dao.InternalResourceDAO;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name internalResourceDAO; getCriteria and executeCriteria are
 * inherited from GenericDAOImpl and build and run the queries below.
 */
@Repository("internalResourceDAO")
public class InternalResourceDAOImpl extends GenericDAOImpl<InternalResource, Long> implements InternalResourceDAO {

	public InternalResourceDAOImpl() {
		super(InternalResource.class);
	}

	/**
	 * Lists resources matching the ResourceCriteria filters, optionally paged, ordered by name.
	 * The booking-purpose join made in addResourceCriteria can repeat a resource once per purpose
	 * row, so the distinct-root transformer folds those rows back into single entities.
	 */
	@Override
	public List<InternalResource> findByCriteria(ResourceCriteria criteria, DataListCriteria listCriteria) {
		Criteria cri = getCriteria();
		addResourceCriteria(criteria, cri);
		// With a null listCriteria no paging is applied and every matching resource comes back.
		if (listCriteria != null)
			DAOUtil.populatePaginationCriteria(listCriteria, cri);
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		cri.addOrder(Order.asc("name"));
		return executeCriteria(cri);
	}

	/**
	 * Loads one non-deleted resource by id with a wide set of associations joined: calendar, the
	 * primary academy location with its programs, courses and batches, unavailability info with
	 * reasons, booking purposes, classifications, parent and child. Every join is a left outer
	 * join, so a missing association does not drop the resource. The collection joins multiply the
	 * rows, which is why the distinct-root transformer is set before uniqueResult. A missing or
	 * deleted id yields null.
	 */
	@Override
	public InternalResource findById(Long id) {
		final Criteria cri = getCriteria();
		cri.add(Restrictions.eq("whetherDeleted", false));
		cri.createAlias("calendar", "calendar",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("primaryResourceAcademyLocation", "pral",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral.resource", "resource",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral.resourceAcademyLocationPrograms", "pral_ralp",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp.program", "pral_ralp_p",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp_p.user", "user",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp_p.program", "program",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp_p.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp_p.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp_p.departmentByProgramDepartmentId", "departmentByProgramDepartmentId",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp_p.departmentBySubDepartmentId", "departmentBySubDepartmentId",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp_p.batches", "pral_ralp_p_b",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp.batches", "pral_ralp_b",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralp_b.batch", "pral_ralp_b_b",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("resourceUnavailabilityInfo", "rui",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("rui.reason", "reason",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral.resourceAcademyLocationCourses", "pral_ralc",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("pral_ralc.course", "pral_ralc_c",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("resourceBookingPurposes", "resourceBookingPurposes",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("resourceClassifications", "resourceClassifications",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("child", "child",JoinType.LEFT_OUTER_JOIN);
		cri.createAlias("parent", "parent",JoinType.LEFT_OUTER_JOIN);
		cri.add(Restrictions.eq("id", id));
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (InternalResource) cri.uniqueResult();
	}

	/**
	 * Counts resources under the same filters as findByCriteria, without paging. countDistinct is
	 * needed because the booking-purpose join returns one row per purpose: a resource with three
	 * purposes gives three rows but is counted once.
	 */
	@Override
	public Long count(ResourceCriteria resourceCriteria) {
		final Criteria cri = getCriteria();
		addResourceCriteria(resourceCriteria, cri);
		cri.setProjection(Projections.countDistinct("id"));
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The count projection is read as a Number and converted with longValue, so the exact
		// numeric type returned does not matter.
		return ((Number) cri.uniqueResult()).longValue();
	}

	/**
	 * Adds the filters shared by findByCriteria and count to cri. Soft-deleted resources are
	 * dropped first. Unless the criteria ask for all resources, a status and availability test
	 * follows. Location, hierarchy, group, type and status filters are then appended, all combined
	 * with AND.
	 */
	private void addResourceCriteria(ResourceCriteria resourceCriteria, Criteria cri) {
		cri.add(Restrictions.eq("whetherDeleted", false));
		// Outer join to booking purposes, made even when no filter refers to it; it is why callers
		// need distinct results or countDistinct.
		cri.createCriteria("resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		if (resourceCriteria.getAll() == false) {
			Conjunction dateCriteria = Restrictions.conjunction();
			Conjunction timeCriteria = Restrictions.conjunction();
			// toDate defaults to eventDate, so a single-day search becomes the range eventDate to
			// eventDate. The default is written into the caller's ResourceCriteria object and
			// stays there after the query.
			if (resourceCriteria.getEventDate() != null) {
				if(resourceCriteria.getToDate() == null)
					resourceCriteria.setToDate(resourceCriteria.getEventDate());
				// Both unavailability joins are outer joins. A resource with no unavailability
				// record still yields one row whose rui columns are null, and the null checks
				// below let that row pass. With several records, each joined row is tested on its
				// own.
				cri.createCriteria("resourceUnavailabilityInfo", "rui", JoinType.LEFT_OUTER_JOIN);
				cri.createCriteria("rui.slots", "rui_s", JoinType.LEFT_OUTER_JOIN);
				
				// Together the two date tests require that an unavailability period covers neither
				// eventDate nor toDate, and that neither of its ends falls inside the requested
				// range. Example with eventDate the 10th and toDate the 12th: a period from the
				// 5th to the 8th passes both tests. A period from the 11th to the 15th fails the
				// first test, because its start lies between the 10th and the 12th.
				dateCriteria.add(Restrictions.or(Restrictions.isNull("rui.fromDate"),
						Restrictions.and(Restrictions.or(Restrictions.gt("rui.fromDate", resourceCriteria.getEventDate()),
								Restrictions.lt("rui.toDate", resourceCriteria.getEventDate())),
								Restrictions.not(
										Restrictions.between("rui.fromDate", resourceCriteria.getEventDate(), resourceCriteria.getToDate())))));
				dateCriteria.add(Restrictions.or(Restrictions.isNull("rui.toDate"),
						Restrictions.and(Restrictions.or(Restrictions.gt("rui.fromDate", resourceCriteria.getToDate()),
								Restrictions.lt("rui.toDate", resourceCriteria.getToDate())),
								Restrictions.not(
										Restrictions.between("rui.toDate", resourceCriteria.getEventDate(), resourceCriteria.getToDate())))));
				
				// Time checks apply only to a partial day with both times given; otherwise only
				// the date test takes part in the availability alternatives.
				if (resourceCriteria.getIsCompleteDay() == false && resourceCriteria.getTimeFrom() != null
						&& resourceCriteria.getTimeTo() != null) {
					// A slot passes when it starts at or after timeFrom or ends at or before it,
					// and does not start between timeFrom and one second before timeTo. Example
					// with timeFrom 10:00 and timeTo 11:00: a slot from 11:00 to 12:00 passes,
					// since 11:00 lies outside 10:00 to 10:59:59. A slot from 10:30 to 12:00
					// fails.
					timeCriteria.add(Restrictions.and(
							Restrictions.or(Restrictions.ge("rui_s.fromTime", resourceCriteria.getTimeFrom()),
									Restrictions.le("rui_s.toTime", resourceCriteria.getTimeFrom())),
							Restrictions.not(Restrictions.between("rui_s.fromTime", resourceCriteria.getTimeFrom(),
									buildTime(resourceCriteria.getTimeTo(), -1)))));
					// Mirror test against timeTo: the slot must start at or after timeTo or end at
					// or before it, and must not end between one second after timeFrom and timeTo.
					// For a 10:00 to 11:00 request, a slot from 09:00 to 10:00 passes, because the
					// one-second shift keeps an end equal to timeFrom outside the window. A slot
					// ending at 10:30 fails.
					timeCriteria
							.add(Restrictions
									.and(Restrictions
											.or(Restrictions.ge("rui_s.fromTime", resourceCriteria.getTimeTo()),
													Restrictions.le("rui_s.toTime", resourceCriteria.getTimeTo())),
											Restrictions.not(Restrictions.between("rui_s.toTime",
													buildTime(resourceCriteria.getTimeFrom(), 1), resourceCriteria.getTimeTo()))));
					// The three alternatives are joined with OR. A resource row qualifies when its
					// status is neither INACTIVE nor TEMP_INACTIVE, or when the date test passes,
					// or when the time test passes. So an inactive resource still qualifies if its
					// joined unavailability row clears the dates.
					cri.add(Restrictions.or(Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),
							Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)), dateCriteria, timeCriteria));
				} else {
					// Without a usable time range only the status test and the date test are
					// combined, again with OR.
					cri.add(Restrictions.or(
							Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),
									Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)),
							dateCriteria));
				}
			} else {
				// With no event date the availability tests are skipped, and only resources whose
				// status is neither INACTIVE nor TEMP_INACTIVE remain.
				cri.add(Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),
						Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)));
			}
		}
		// Restricts by the id of the primary academy location through the alias pra.
		if (resourceCriteria.getAcademyLocationId() != null) {
			cri.createCriteria("primaryResourceAcademyLocation", "pra", JoinType.LEFT_OUTER_JOIN);
			cri.add(Restrictions.eq("pra.academyLocation.id", resourceCriteria.getAcademyLocationId()));
		}
		if(resourceCriteria.getLocationId() != null)
		{
			// pra is created here only when the academy-location branch above has not created it
			// already, since one criteria cannot register the same alias twice.
			if (resourceCriteria.getAcademyLocationId() == null)
				cri.createCriteria("primaryResourceAcademyLocation", "pra",JoinType.LEFT_OUTER_JOIN);
			cri.createCriteria("pra.academyLocation", "pra_al",JoinType.LEFT_OUTER_JOIN);
			cri.createCriteria("pra_al.location", "pra_al_l",JoinType.LEFT_OUTER_JOIN);
			cri.add(Restrictions.eq("pra_al_l.id",resourceCriteria.getLocationId()));
		}
		// Independent means neither parent nor child is set. Otherwise a resource must be a
		// facility, an equipment item with a parent or a child, or a hostel, so standalone
		// equipment is left out. The group filter below is ANDed on top: with the independent flag
		// off, asking for EQUIPMENT returns only dependent equipment.
		if (resourceCriteria.getIsIndependantResource()) {
			cri.add(Restrictions.and(Restrictions.isNull("parent"), Restrictions.isNull("child")));
		} else {
			cri.add(Restrictions.or(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY),
					Restrictions.and(Restrictions.eq("resourceGroup", ResourceGroup.EQUIPMENT),
							Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child"))),
					Restrictions.or(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL))
					));
		}
		if (resourceCriteria.getResourceGroup() != null)
			cri.add(Restrictions.eq("resourceGroup", resourceCriteria.getResourceGroup()));
		if (resourceCriteria.getResourceTypeId() != null) {
			cri.createCriteria("resourceType", "rt", JoinType.LEFT_OUTER_JOIN);
			cri.add(Restrictions.eq("rt.id", resourceCriteria.getResourceTypeId()));
		}
		if (resourceCriteria.getResourceStatus() != null)
			cri.add(Restrictions.eq("status", resourceCriteria.getResourceStatus()));
	}

	/**
	 * Returns time shifted by timeValue seconds: 11:00:00 with -1 gives 10:59:59, and 10:00:00
	 * with 1 gives 10:00:01. A null time is not shifted; the current moment from
	 * Calendar.getInstance is returned instead.
	 */
	private Date buildTime(Date time, Integer timeValue) {
		Calendar cal = Calendar.getInstance();
		if (time != null) {
			cal.setTime(time);
			cal.add(Calendar.SECOND, timeValue);
		}
		return cal.getTime();
	}

	/**
	 * Pages through dependent facilities, those with a parent or a child. Optional filters are a
	 * case-insensitive name prefix, a calendar, the location of the primary academy location and a
	 * resource type.
	 */
	@Override
	public List<InternalResource> findDependentResourcesByCalendar(String searchText, DataListCriteria dataListCriteria, Long calendarId, Long locationId, Long resourceTypeId)
	{
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (searchText != null)
		{
			// The text is used as a prefix: "Lab" matches "Lab 2" and "laboratory" but not "Main
			// Lab". A % or _ inside the text keeps its SQL wildcard meaning.
			criteria.add(Restrictions.ilike("name", searchText+"%"));
		}
		criteria.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("parent", "parent", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("child", "child", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("pral.academyLocation", "academyLocation" , JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY));
		if (calendarId != null)
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		if (locationId != null)
			criteria.add(Restrictions.eq("location.id", locationId));
		if (resourceTypeId != null)
			criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
			// These lines run whatever resourceTypeId is; the indentation does not place them
			// under the if above. The disjunction keeps resources whose parent or child link is
			// set.
			Disjunction dependantResources = Restrictions.disjunction();
			dependantResources.add(Restrictions.isNotNull("parent.id"));
			dependantResources.add(Restrictions.isNotNull("child.id"));
			criteria.add(dependantResources);
		// Paging is applied here without a null check on dataListCriteria, unlike several other
		// methods in this class.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Counts for the dependent-facility list, using only the deleted, name and dependency filters
	 * and the FACILITY group. The calendar, location and type filters that the list accepts are
	 * not part of this count.
	 */
	@Override
	public Long findTotalDependentResourcesCount(String searchText) 
	{
		
		// Counts by loading every matching entity and taking the list size. The search text
		// is a case-insensitive prefix match on name, as in the list.
		Criteria cri = getCriteria(InternalResource.class);
		cri.add(Restrictions.eq("whetherDeleted", false));
		Disjunction junction = Restrictions.disjunction();
		if(searchText!= null)
		{
			cri.add(Restrictions.ilike("name", searchText+"%"));
		}
		junction.add(Restrictions.isNotNull("parent.id"));
		junction.add(Restrictions.isNotNull("child.id"));
		cri.add(junction);
		cri.add(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY));
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List list = cri.list();
		return (long) list.size();
		
	}
	
	/**
	 * Pages through independent equipment, that is EQUIPMENT with neither parent nor child.
	 * Optional filters are a name prefix, a calendar and a resource type; unlike the dependent
	 * list there is no location filter.
	 */
	@Override
	public List<InternalResource> findInDependentResourcesByCalendar(String searchText, DataListCriteria dataListCriteria, Long calendarId, Long resourceTypeId)
	{
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (searchText != null)
		{
			criteria.add(Restrictions.ilike("name", searchText+"%"));
		}
		criteria.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("parent", "parent", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("child", "child", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("pral.academyLocation", "academyLocation" , JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.EQUIPMENT));
		if (calendarId != null)
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		if (resourceTypeId != null)
			criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
			// Runs whatever resourceTypeId is, despite the indentation; both links must be null.
			Conjunction independantResources = Restrictions.conjunction();
			independantResources.add(Restrictions.isNull("parent.id"));
			independantResources.add(Restrictions.isNull("child.id"));
			criteria.add(independantResources);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}
	
	/**
	 * Counts independent equipment for the matching list. Here the search text may occur anywhere
	 * in the name, case-insensitively: "lab" matches "Main Lab". The list itself matches only
	 * names that start with the text.
	 */
	@Override
	public Long findTotalInDependentResourcesCount(String searchText) {
		Criteria cri = getCriteria(InternalResource.class);
		cri.add(Restrictions.eq("whetherDeleted", false));
		Conjunction conjunction = Restrictions.conjunction();
		if(searchText!= null)
		{
			cri.add(Restrictions.ilike("name", "%"+searchText+"%"));
		}
		conjunction.add(Restrictions.isNull("parent.id"));
		conjunction.add(Restrictions.isNull("child.id"));
		conjunction.add(Restrictions.eq("resourceGroup", ResourceGroup.EQUIPMENT));

	
		cri.add(conjunction);
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List list = cri.list();
		return (long) list.size();
		
	}

	/**
	 * Lists non-deleted resources of every group, ordered by name. A name matches when it occurs
	 * anywhere in nameToBePrinted or in code, and academyLocatioId restricts the primary academy
	 * location.
	 */
	@Override
	public List<InternalResource> findAllResources(String name, Long academyLocatioId) {
		final Criteria cri = getCriteria(InternalResource.class);
		cri.createCriteria("calendar", "calendar",JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("parent", "parent",JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("child", "child",JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("primaryResourceAcademyLocation", "pral",JoinType.LEFT_OUTER_JOIN);
		
		if (name != null) {
			cri.add(Restrictions.or(Restrictions.like("nameToBePrinted", name, MatchMode.ANYWHERE),Restrictions.like("code", name, MatchMode.ANYWHERE)));
		}
		if (academyLocatioId != null) {
			cri.add(Restrictions.eq("pral.academyLocation.id", academyLocatioId));
		}
		cri.add(Restrictions.eq("whetherDeleted", false));
		cri.addOrder(Order.asc("name"));
		return executeCriteria(cri);
	}
	
	/**
	 * Lists non-deleted resources whose type code is CLASSROOM, ordered by code. The outer joins
	 * to booking purposes and academy-location links can repeat a resource, hence the
	 * distinct-root transformer.
	 */
	@Override
	public List<InternalResource> findAllClassRoomForCourseCoverage(String name, Long academyLocationId,
			Long locationId) {
		final Criteria cri = getCriteria(InternalResource.class);
		cri.createCriteria("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("parent", "parent", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("child", "child", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		cri.add(Restrictions.eq("resourceType.code", "CLASSROOM"));
		cri.add(Restrictions.eq("whetherDeleted",false));
		// locationId is read only when academyLocationId is given. A non-zero locationId then
		// replaces the academy-location test: a resource qualifies when any of its
		// academy-location links, or its primary one, sits at that location. With locationId null
		// or 0, the academy location id must match one of the links or the primary one.
		if (academyLocationId != null) {
			if(locationId != null && locationId != 0) {
				cri.createAlias("resourceAcademyLocations", "resourceAcademyLocations" , JoinType.LEFT_OUTER_JOIN);
				cri.createAlias("resourceAcademyLocations.academyLocation", "academyLocation" , JoinType.LEFT_OUTER_JOIN);
				// A second alias name is needed because the primary academy location is a
				// different path from the one already aliased as academyLocation.
				cri.createAlias("pral.academyLocation", "academieLocation" , JoinType.LEFT_OUTER_JOIN);

				
				cri.add(Restrictions.or(Restrictions.eq("academyLocation.location.id", locationId),Restrictions.eq("academieLocation.location.id", locationId)));

			}else {
			cri.createAlias("resourceAcademyLocations", "resourceAcademyLocations" , JoinType.LEFT_OUTER_JOIN);
			cri.add(Restrictions.or(Restrictions.eq("resourceAcademyLocations.academyLocation.id",academyLocationId),Restrictions.eq("pral.academyLocation.id", academyLocationId)));
			}
		}
		// An empty name is treated like null and adds no filter.
		if (name != null && !name.isEmpty()) {
			cri.add(Restrictions.or(Restrictions.like("name", name, MatchMode.ANYWHERE),Restrictions.like("code", name, MatchMode.ANYWHERE)));
		}
		cri.addOrder(Order.asc("code"));
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return cri.list();
	}

	/**
	 * Returns bookable, non-deleted resources of the given type whose primary academy location is
	 * userAcademyLocation.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<InternalResource> findByResourceType(Long resourceTypeId, Long userAcademyLocation) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherBookingAllowed", true));
		criteria.createCriteria("primaryResourceAcademyLocation", "primaryResourceAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("primaryResourceAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", userAcademyLocation));
		
		return executeCriteria(criteria);
	}

	/**
	 * Returns the direct children of resourceId that are bookable, non-deleted and primarily
	 * located at userAcademyLocation; grandchildren are not included.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<InternalResource> findByResource(Long resourceId, Long userAcademyLocation) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.add(Restrictions.eq("parent.id", resourceId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherBookingAllowed", true));
		criteria.createCriteria("primaryResourceAcademyLocation", "primaryResourceAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("primaryResourceAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", userAcademyLocation));
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists internal classrooms and halls that are free in the given calendar slot or allow
	 * sharing. A subquery gathers the classrooms of MasterTimeTable entries on the same weekday
	 * whose slot overlaps the given one in time, optionally within one academic term. A resource
	 * is excluded when the resource of its primary academy location is in that set and sharing is
	 * not allowed.
	 */
	@Override
	public List<InternalResource> findAllClassRoomByCalendarSlot(Long calendarSlotId, Long academyLocationId, Long academicTermId) {
		// Two single-value subqueries yield the start and end time of the given slot, so the
		// comparisons below run inside the database without loading the slot first.
		DetachedCriteria calendarSlotStartTimeCriteria = DetachedCriteria.forClass(CalendarSlot.class);
		calendarSlotStartTimeCriteria.add(Restrictions.eq("id", calendarSlotId));
		calendarSlotStartTimeCriteria.setProjection(Projections.property("startTime"));
		
		DetachedCriteria calendarSlotEndTimeCriteria = DetachedCriteria.forClass(CalendarSlot.class);
		calendarSlotEndTimeCriteria.add(Restrictions.eq("id", calendarSlotId));
		calendarSlotEndTimeCriteria.setProjection(Projections.property("endTime"));
		
		DetachedCriteria criteria = DetachedCriteria.forClass(MasterTimeTable.class);
		criteria.createAlias("calendarSlot", "calendarSlot" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period" , JoinType.LEFT_OUTER_JOIN);
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// slots overlapping the given slot: enclosing it, starting inside it or ending inside it
		Criterion lastCriterion = Restrictions.conjunction().add(Restrictions.and(Property.forName("calendarSlot.startTime").le(calendarSlotStartTimeCriteria), Property.forName("calendarSlot.endTime").ge(calendarSlotEndTimeCriteria)));
		// Worked example for a given slot 10:00 to 11:00: a timetable slot 09:00 to 12:00 encloses
		// it, 10:30 to 11:30 starts inside it and 09:30 to 10:30 ends inside it, so all three
		// count as busy. An identical 10:00 to 11:00 slot matches the enclosing test, whose bounds
		// are inclusive. A slot 11:00 to 12:00 matches none of the tests, because the inner tests
		// are strict, so back-to-back slots do not conflict.
		Criterion firstCriterion = Restrictions.conjunction().add(Restrictions.and(Property.forName("calendarSlot.startTime").gt(calendarSlotStartTimeCriteria), Property.forName("calendarSlot.startTime").lt(calendarSlotEndTimeCriteria)));
		Criterion middleCriterion = Restrictions.conjunction().add(Restrictions.and(Property.forName("calendarSlot.endTime").gt(calendarSlotStartTimeCriteria), Property.forName("calendarSlot.endTime").lt(calendarSlotEndTimeCriteria)));
		Criterion disjunction = Restrictions.disjunction().add(lastCriterion).add(firstCriterion).add(middleCriterion);
		criteria.add(disjunction);
		DetachedCriteria weekDayCriteria = DetachedCriteria.forClass(CalendarSlot.class);
		weekDayCriteria.add(Restrictions.eq("id", calendarSlotId));
		weekDayCriteria.setProjection(Projections.property("weekday"));
		// Only timetable entries on the slot's own weekday are considered.
		criteria.add(Property.forName("calendarSlot.weekday").eq(weekDayCriteria));
	
		// The subquery yields each busy classroom id once.
		criteria.setProjection(Projections.distinct(Projections.property("classRoom.id")));
		
		Criteria cri = getCriteria(InternalResource.class);
		cri.createCriteria("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("parent", "parent", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("child", "child", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("primaryResourceAcademyLocation.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		cri.add(Restrictions.or(Restrictions.eq("resourceType.code", "CLASSROOM"),Restrictions.eq("resourceType.code", "HALL")));
		cri.add(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY));
		cri.add(Restrictions.eq("category", ResourceCategory.INTERNAL));
		cri.add(Restrictions.eq("whetherDeleted",false));
		
		if (academyLocationId != null) {
			cri.createAlias("resourceAcademyLocations", "resourceAcademyLocations" , JoinType.LEFT_OUTER_JOIN);
			cri.add(Restrictions.or(Restrictions.eq("resourceAcademyLocations.academyLocation.id",academyLocationId),Restrictions.eq("pral.academyLocation.id", academyLocationId)));
		}
		cri.addOrder(Order.asc("code"));
		// A resource stays when the resource of its primary academy location is not among the busy
		// classroom ids, or when sharing is allowed. So a shared room is listed even if it is
		// already timetabled.
		cri.add(Restrictions.or(Property.forName("resource.id").notIn(criteria),Restrictions.eq("whetherSharingAllowed", true)));
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return cri.list();
	}

	/**
	 * Bookable, non-deleted resources of one type across all academy locations; the
	 * academy-location joins add no filter here.
	 */
	@Override
	public List<InternalResource> findByResourceType(Long resourceTypeId) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherBookingAllowed", true));
		criteria.createCriteria("primaryResourceAcademyLocation", "primaryResourceAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("primaryResourceAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Projects bookable, non-deleted resources into NameValueModel rows of id, code and name,
	 * ordered by name. Optional filters are a type and an academy location matched through the
	 * resource's academy-location links. Map keys are property paths of the resource and map
	 * values are the NameValueModel fields they fill, so name ends up in value.
	 */
	@Override
	public List<NameValueModel> findAllParentForInternalCenter(Long resourceTypeId, Long academyLocationId) {
		Criteria criteria = getCriteria(InternalResource.class);
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createCriteria("resourceAcademyLocations", "resourceAcademyLocations" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceAcademyLocations.academyLocation", "academyLocation" ,JoinType.LEFT_OUTER_JOIN);
		projectionsMap.put("id", "id");
		projectionsMap.put("code", "code");
		projectionsMap.put("name", "value");
		if(resourceTypeId!=null)
			criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
		if(academyLocationId!=null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherBookingAllowed", true));
		criteria.addOrder(Order.asc("name"));
		// The projection list starts with a group-by on id and is handed to DAOUtil together with
		// the map.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projectionsMap, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns leaf rooms for a center. The query picks bookable, non-deleted facilities that have
	 * a parent; resourceId limits them to its direct children other than itself, and
	 * academyLocationId to one primary academy location. refineAllRoomsinList then expands each of
	 * them down the hierarchy.
	 */
	@Override
	public List<NameValueModel> findAllRoomsForInternalCenter(Long resourceId, Long academyLocationId) {
		Criteria criteria = getCriteria(InternalResource.class);
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createCriteria("primaryResourceAcademyLocation", "primaryResourceAcademyLocation" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("primaryResourceAcademyLocation.academyLocation", "academyLocation" ,JoinType.LEFT_OUTER_JOIN);
		projectionsMap.put("id", "id");
		projectionsMap.put("code", "code");
		projectionsMap.put("name", "value");
		criteria.add(Restrictions.isNotNull("parent.id"));
		if(resourceId!=null) {
			criteria.add(Restrictions.eq("parent.id", resourceId));
			criteria.add(Restrictions.ne("id", resourceId));
		}
		if(academyLocationId!=null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherBookingAllowed", true));
		criteria.addOrder(Order.asc("name"));
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projectionsMap, proList, NameValueModel.class);
		List<NameValueModel> roomsWithCenters = executeCriteria(criteria);
		return refineAllRoomsinList(roomsWithCenters);
	}

	// Walks down the child hierarchy of each resource and keeps only the leaf resources.
	private List<NameValueModel> refineAllRoomsinList(List<NameValueModel> roomsWithCenters) {
		// The walk is breadth-first: parents serves as a queue and size as its read index, so
		// children appended during the loop are visited later. Example: A has children B and C,
		// and B has child D. Visiting A appends B and C, visiting B appends D, and C and D, having
		// no children, are returned. One query is issued per visited node.
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();
		try {
		for (NameValueModel parent : roomsWithCenters) {
			List<NameValueModel> parents = new ArrayList<NameValueModel>();
			List<NameValueModel> allWithoutCentersResource = new ArrayList<NameValueModel>();
			parents.add(parent);
			int size = 0;
			while(parents.size() > size) {
				allWithoutCentersResource = new ArrayList<NameValueModel>();
				allWithoutCentersResource = findResourseIsParentOrNot(parents.get(size));
				if(allWithoutCentersResource != null && !allWithoutCentersResource.isEmpty()) {
				for (NameValueModel nameValueModel : allWithoutCentersResource) {
					parents.add(nameValueModel);
				}
				}else {
					// A node with no children is a leaf. A leaf also reached from another starting
					// entry is added once per such entry.
					returnList.add(parents.get(size));
				}
				size = size + 1;
			}
		}
		}catch (Exception e) {
			// Any failure ends the walk, and the leaves found before it are still returned.
			e.printStackTrace();
		}
		return returnList;
	}

	/**
	 * Projects the direct children of parent into NameValueModel rows; an empty list marks parent
	 * as a leaf for the caller. Deleted and non-bookable children are not filtered here. With a
	 * null id no restriction is added and every resource is returned.
	 */
	private List<NameValueModel> findResourseIsParentOrNot(NameValueModel parent) {
		Criteria criteria = getCriteria(InternalResource.class);
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projectionsMap.put("id", "id");
		projectionsMap.put("code", "code");
		projectionsMap.put("name", "value");

		if(parent.getId()!= null)
			criteria.add(Restrictions.eq("parent.id", parent.getId()));
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projectionsMap, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists non-deleted facilities and dependent equipment, optionally limited to a set of primary
	 * academy locations, a resource type and a name prefix, and paged when dataList is given. A
	 * null or empty id list applies no location filter.
	 */
	@Override
	public List<InternalResource> findFacilityEquipmentByAcademyLocationIds(DataListCriteria dataList, List<Long> academyLocationIds, Long resourceTypeId, String searchText) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (academyLocationIds != null && academyLocationIds.size() != 0) {
			criteria.createCriteria("primaryResourceAcademyLocation", "pra", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("pra.academyLocation.id", academyLocationIds));
		}
		criteria.add(Restrictions.or(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY),
				Restrictions.and(Restrictions.eq("resourceGroup", ResourceGroup.EQUIPMENT),
						Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")))));
		if (resourceTypeId != null) {
			criteria.createCriteria("resourceType", "rt", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("rt.id", resourceTypeId));
		}
		if (searchText != null) {
			// MatchMode.START appends the wildcard, so "Room" matches "Room 12". Since like is
			// used rather than ilike, case sensitivity follows the database.
			criteria.add(Restrictions.like("name", searchText, MatchMode.START));
		}
		if (dataList != null) {
			DAOUtil.populatePaginationCriteria(dataList, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Same shape as the facility variant, but keeps only equipment with neither parent nor child
	 * and applies no paging.
	 */
	@Override
	public List<InternalResource> findIndependentEquipmentByAcademyLocationIds(DataListCriteria dataList,
			List<Long> academyLocationIds, Long resourceTypeId, String searchText) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (academyLocationIds != null && academyLocationIds.size() != 0) {
			criteria.createCriteria("primaryResourceAcademyLocation", "pra", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("pra.academyLocation.id", academyLocationIds));
		}
		criteria.add(Restrictions.and(Restrictions.eq("resourceGroup", ResourceGroup.EQUIPMENT),
				Restrictions.isNull("parent"), Restrictions.isNull("child")));
		if (resourceTypeId != null) {
			criteria.createCriteria("resourceType", "rt", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("rt.id", resourceTypeId));
		}
		if (searchText != null) {
			criteria.add(Restrictions.like("name", searchText, MatchMode.START));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Reports whether resourceId is an EQUIPMENT resource with neither parent nor child; the
	 * deleted flag is not examined.
	 */
	@Override
	public Boolean whetherIndependentEquipmentByResourceId(Long resourceId) {
		List<InternalResource> list = findIndependentEquipmentById(resourceId);
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * At most one resource can match because the id is fixed; the list form lets the caller test
	 * for emptiness.
	 */
	private List<InternalResource> findIndependentEquipmentById(Long resourceId) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.add(Restrictions.and(Restrictions.eq("resourceGroup", ResourceGroup.EQUIPMENT),
				Restrictions.isNull("parent"), Restrictions.isNull("child")));
		criteria.add(Restrictions.eq("id", resourceId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists non-deleted hostel-group resources whose type code equals resourceType, for one of
	 * four hostel levels. The branch is chosen by a case-insensitive match on "Hostel",
	 * "Building", "Floor" or "Room"; any other value gets only the shared filters at the end.
	 * resourceType must not be null, since equalsIgnoreCase is called on it. Id arguments that are
	 * null or 0 are ignored, and a null or empty status adds no status filter.
	 */
	@Override
	public List<InternalResource> getResourceListByResourceType(DataListCriteria dataListCriteria, String resourceType,
			Long resourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, Long roomTypeId,
			String status, List<Long> userAcademyLocationIds) {

		Criteria criteria = getCriteria(InternalResource.class);

		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("clusterCode", "clusterCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelType", "hostelType", JoinType.LEFT_OUTER_JOIN);
		// Hostels stand alone, without parent or child. resourceId selects the hostel resource
		// itself, and status is checked on the linked hostels rows.
		if (resourceType.equalsIgnoreCase("Hostel")) {
			criteria.createAlias("hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostels.hostelManager", "hostelManager", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostels.hostelWarden", "hostelWarden", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostels.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.and(Restrictions.isNull("parent"), Restrictions.isNull("child")));
			if (resourceId != null && resourceId != 0) {
				criteria.add(Restrictions.eq("id", resourceId));
			}
			if (status != null && !status.equals("")) {
				criteria.add(Restrictions.eq("hostels.status", Status.fromCodeName(status)));
			}
			criteria.addOrder(Order.asc("hostelResource.code"));
			criteria.addOrder(Order.asc("hostelResource.name"));

			criteria.add(Restrictions.eq("hostelResource.whetherDeleted", false));
		} else if (resourceType.equalsIgnoreCase("Building")) {
			// A building is a child resource: resourceId selects its parent hostel and
			// buildingResourceId the building itself. Status is checked on the hostelBuildings
			// rows.
			criteria.createAlias("hostelBuildings", "hostelBuildings", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelBuildings.hostelBuildingWarden", "hostelBuildingWarden",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelBuildings.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostel.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostel.hostelManager", "hostelManager", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostel.hostelWarden", "hostelWarden", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")));
			if (resourceId != null && resourceId != 0) {
				criteria.add(Restrictions.eq("parent.id", resourceId));
			}
			if (buildingResourceId != null && buildingResourceId != 0) {
				criteria.add(Restrictions.eq("id", buildingResourceId));
			}
			if (status != null && !status.equals("")) {
				criteria.add(Restrictions.eq("hostelBuildings.status", Status.fromCodeName(status)));
			}
			criteria.addOrder(Order.asc("hostelResource.code"));
			criteria.addOrder(Order.asc("hostelResource.name"));

			criteria.add(Restrictions.eq("hostelResource.whetherDeleted", false));
		} else if (resourceType.equalsIgnoreCase("Floor")) {
			// A floor is reached through its building and that building's hostel. resourceId
			// selects the hostel resource, buildingResourceId the parent building and
			// floorResourceId the floor. Both the hostel and the building resources must be
			// non-deleted.
			criteria.createAlias("hostelFloors", "hostelFloors", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelFloors.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);

			criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelBuilding.hostelBuildingWarden", "hostelBuildingWarden",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostel.hostelManager", "hostelManager", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostel.hostelWarden", "hostelWarden", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")));
			if (resourceId != null && resourceId != 0) {
				criteria.add(Restrictions.eq("hostelResource.id", resourceId));
			}
			if (buildingResourceId != null && buildingResourceId != 0) {
				criteria.add(Restrictions.eq("parent.id", buildingResourceId));
			}
			if (floorResourceId != null && floorResourceId != 0) {
				criteria.add(Restrictions.eq("id", floorResourceId));
			}
			if (status != null && !status.equals("")) {
				criteria.add(Restrictions.eq("hostelFloors.status", Status.fromCodeName(status)));
			}

			criteria.addOrder(Order.asc("hostelResource.code"));
			criteria.addOrder(Order.asc("hostelResource.name"));
			criteria.add(Restrictions.eq("hostelResource.whetherDeleted", false));
			criteria.add(Restrictions.eq("hostelBuildingResource.whetherDeleted", false));
		} else if (resourceType.equalsIgnoreCase("Room")) {
			// A room carries the whole chain of floor, building and hostel. resourceId,
			// buildingResourceId and floorResourceId select the hostel, the building and the
			// parent floor; roomResourceId selects the room and roomTypeId its room type. Every
			// resource up the chain must be non-deleted.
			criteria.createAlias("hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelRooms.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelFloor.resource", "floorResource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")));

			if (resourceId != null && resourceId != 0) {
				criteria.add(Restrictions.eq("hostelResource.id", resourceId));
			}
			if (buildingResourceId != null && buildingResourceId != 0) {
				criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
			}
			if (floorResourceId != null && floorResourceId != 0) {
				criteria.add(Restrictions.eq("parent.id", floorResourceId));
			}
			if (roomResourceId != null && roomResourceId != 0) {
				criteria.add(Restrictions.eq("id", roomResourceId));
			}
			if (roomTypeId != null && roomTypeId != 0) {
				criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
			}
			if (status != null && !status.equals("")) {
				criteria.add(Restrictions.eq("hostelRooms.roomStatus", Status.fromCodeName(status)));
			}
			criteria.addOrder(Order.asc("hostelResource.code"));
			criteria.addOrder(Order.asc("hostelResource.name"));
			criteria.add(Restrictions.eq("hostelResource.whetherDeleted", false));
			criteria.add(Restrictions.eq("hostelBuildingResource.whetherDeleted", false));
			criteria.add(Restrictions.eq("floorResource.whetherDeleted", false));

		}

		criteria.createAlias("primaryResourceAcademyLocation", "primaryResourceAcademyLocation",
				JoinType.LEFT_OUTER_JOIN);
		// The resource must have a non-deleted academy-location link to one of the given ids; a
		// null or empty list leaves locations unrestricted.
		if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		// Compared as given, so unlike the branch choice above, this test follows the database's
		// own case rules.
		criteria.add(Restrictions.eq("resourceType.code",resourceType));
		// The same status code is also required of the resource's own status, on top of the
		// level-specific status tested in the branch.
		if (status != null && !status.equals("")) {
			criteria.add(Restrictions.eq("status", Status.fromCodeName(status)));
		}

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists the non-deleted direct children of resourceId, paged when dataListCriteria is given.
	 */
	@Override
	public List<InternalResource> findAllChildResources(Long resourceId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("parent.id", resourceId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns the first resource with exactly this name, deleted ones included. setMaxResults(1)
	 * keeps uniqueResult from failing when names repeat. A null name adds no filter, so some
	 * resource is returned if any exists.
	 */
	@Override
	public InternalResource findByResourceName(String resourceName) {
		Criteria criteria = getCriteria();
		if (resourceName != null) {
			criteria.add(Restrictions.eq("name", resourceName));
		}
		criteria.setMaxResults(1);
		return (InternalResource) criteria.uniqueResult();
	}

	/**
	 * Looks up one resource by optional code, academy location and name. These aliases are inner
	 * joins, so resources without an academy-location link or without a calendar are never found.
	 * Null arguments add no filter, and uniqueResult expects at most one matching resource.
	 */
	@Override
	public InternalResource getExistingResource(String resourceCodeFS, Long academyLocationId, String resourceName) {
		InternalResource instance = null;
		Criteria criteria = getCriteria();
 
		criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations");
		criteria.createAlias("resourceAcademyLocations.academyLocation", "academyLocation");
		criteria.createAlias("calendar", "calendar");

		if (resourceCodeFS != null) {
			criteria.add(Restrictions.eq("code", resourceCodeFS));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (resourceName != null) {
			criteria.add(Restrictions.eq("name", resourceName));
		}

		instance = (InternalResource) criteria.uniqueResult();
 
		return instance;
	}
	
	/**
	 * Lists non-deleted internal facilities ordered by code. Optional filters are the classroom or
	 * hall type, academy locations matched through any link or the primary one, a code or name
	 * containing name, a single room id and a calendar id.
	 */
	@Override
	public List<InternalResource> findAllInternalResources(String name, List<Long> academyLocationIds, Boolean onlyClassRoom, Long roomId, Long calendarId) {
		final Criteria cri = getCriteria(InternalResource.class);
		cri.createCriteria("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("parent", "parent", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("child", "child", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		if(onlyClassRoom!=null && onlyClassRoom) {
			cri.add(Restrictions.or(Restrictions.eq("resourceType.code", "CLASSROOM"),Restrictions.eq("resourceType.code", "HALL")));
		}
		cri.add(Restrictions.eq("whetherDeleted",false));
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			cri.createAlias("resourceAcademyLocations", "resourceAcademyLocations" , JoinType.LEFT_OUTER_JOIN);
			cri.add(Restrictions.or(Restrictions.in("resourceAcademyLocations.academyLocation.id",academyLocationIds),Restrictions.in("pral.academyLocation.id", academyLocationIds)));
		}
		if (name != null && !name.isEmpty()) {
			cri.add(Restrictions.or(Restrictions.like("name", name, MatchMode.ANYWHERE),Restrictions.like("code", name, MatchMode.ANYWHERE)));
		}
		if(roomId!=null)
		{
			cri.add(Restrictions.eq("id", roomId));
		}
		if(calendarId!=null)
		{
			cri.add(Restrictions.eq("calendar.id", calendarId));
		}
		cri.add(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY));
		cri.add(Restrictions.eq("category", ResourceCategory.INTERNAL));
		cri.add(Restrictions.eq("whetherDeleted",false));
		cri.addOrder(Order.asc("code"));
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return cri.list();
	}

	/**
	 * Fetches one resource by id, joining its type and primary academy location; null when no row
	 * qualifies.
	 */
	@Override
	public InternalResource findByResourceIdAndALID(Long resourceId, Long userAcademyLocation) {
		Criteria criteria = getCriteria(InternalResource.class);

		criteria.createCriteria("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("pral.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", resourceId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (userAcademyLocation != null) {
			criteria.add(Restrictions.eq("academyLocation.id", userAcademyLocation));
		}

		// Deleted resources are excluded, and a given userAcademyLocation must match the primary academy location.
		return  (InternalResource) criteria.uniqueResult();

	}

	/**
	 * Projects non-deleted classrooms into NameValueModel rows of id, code and name, ordered by
	 * code; the name filter matches anywhere in the name. Unlike findAllClassRooms, no distinct
	 * transformer is set before the projection.
	 */
	@Override
	public List<NameValueModel> findAllClassRoom(String name) {
		final Criteria cri = getCriteria(InternalResource.class);
		cri.createCriteria("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("parent", "parent", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("child", "child", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		cri.add(Restrictions.eq("resourceType.code", "CLASSROOM"));
		cri.add(Restrictions.eq("whetherDeleted",false));
		if (name != null && !name.isEmpty()) {
			cri.add(Restrictions.like("name", name, MatchMode.ANYWHERE));
		}
		cri.addOrder(Order.asc("code"));
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projectionsMap.put("id", "id");
		projectionsMap.put("code", "code");
		projectionsMap.put("name", "value");
		DAOUtil.transformResultListToBeanClass(cri, projectionsMap, proList, NameValueModel.class);

		return  cri.list();
	}

	/**
	 * Entity form of findAllClassRoom: non-deleted classrooms ordered by code, with duplicates
	 * from the collection join removed.
	 */
	@Override
	public List<InternalResource> findAllClassRooms(String name) {
		final Criteria cri = getCriteria(InternalResource.class);
		cri.createCriteria("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("parent", "parent", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("child", "child", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		cri.add(Restrictions.eq("resourceType.code", "CLASSROOM"));
		cri.add(Restrictions.eq("whetherDeleted",false));
		if (name != null && !name.isEmpty()) {
			cri.add(Restrictions.like("name", name, MatchMode.ANYWHERE));
		}
		cri.addOrder(Order.asc("code"));
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return  cri.list();
	}
	

	/**
	 * Returns booking details for resourceId if it is a non-deleted classroom with a booking
	 * purpose whose code is ACAD. The purpose joins are outer, but the test on bookingPurpose.code
	 * still removes rows without a matching purpose. setMaxResults(1) keeps a single row when
	 * several ACAD purposes exist, so capacity and resourcePurposeId come from one of them.
	 */
	@Override
	public ResourceBookingConflictModel findInternalResourceAcademic(Long resourceId) {
		final Criteria cri = getCriteria(InternalResource.class);
		cri.createCriteria("resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceType", "resourceType", JoinType.INNER_JOIN);
		cri.createCriteria("resourceBookingPurposes.bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
		cri.add(Restrictions.eq("resourceType.code", "CLASSROOM"));
		cri.add(Restrictions.eq("bookingPurpose.code", "ACAD"));
		cri.add(Restrictions.eq("whetherDeleted",false));
		cri.add(Restrictions.eq("id",resourceId));
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projectionsMap.put("id", "resourceId");
		projectionsMap.put("whetherSharingAllowed", "whetherSharingAllowed");
		projectionsMap.put("resourceBookingPurposes.capacity", "capacity");
		projectionsMap.put("name", "resourceName");
		projectionsMap.put("resourceBookingPurposes.id", "resourcePurposeId");
		projectionsMap.put("calendar.id", "calendarId");

		cri.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(cri, projectionsMap, proList, ResourceBookingConflictModel.class);

		return  (ResourceBookingConflictModel) cri.uniqueResult();
	}

	/**
	 * Loads a resource by id with its calendar joined, without the deleted check; null when
	 * absent.
	 */
	@Override
	public InternalResource findCalendarById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (InternalResource) criteria.uniqueResult();
	}

	/**
	 * Projects ACAD classrooms into WSClassRoomModel rows grouped by id, using the same date and
	 * time availability tests as addResourceCriteria. Only locationId narrows the location here;
	 * the criteria's academy location id is not consulted. Like addResourceCriteria, it writes
	 * eventDate into a missing toDate of the passed object.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSClassRoomModel> findByResourceCriteria(ResourceCriteria resourceCriteria) {
		Criteria criteria= getCriteria(InternalResource.class);
		criteria.createCriteria("resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceType", "resourceType", JoinType.INNER_JOIN);
		// This join is the default inner join, so classrooms without any booking purpose are
		// dropped even before the ACAD test.
		criteria.createCriteria("resourceBookingPurposes.bookingPurpose", "bookingPurpose");

		criteria.add(Restrictions.eq("resourceType.code", "CLASSROOM"));
		criteria.add(Restrictions.eq("bookingPurpose.code", "ACAD"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Conjunction dateCriteria = Restrictions.conjunction();
		Conjunction timeCriteria = Restrictions.conjunction();
		// Same shape as in addResourceCriteria. With an event date, a resource row qualifies if
		// its status is neither INACTIVE nor TEMP_INACTIVE, or its unavailability dates clear the
		// range, or, for a timed request, its slots clear the times. Without an event date only
		// the status test applies, and there is no getAll switch to skip it.
		if (resourceCriteria.getEventDate() != null) {
			if(resourceCriteria.getToDate() == null)
				resourceCriteria.setToDate(resourceCriteria.getEventDate());
			criteria.createCriteria("resourceUnavailabilityInfo", "rui", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("rui.slots", "rui_s", JoinType.LEFT_OUTER_JOIN);

			dateCriteria.add(Restrictions.or(Restrictions.isNull("rui.fromDate"),
					Restrictions.and(Restrictions.or(Restrictions.gt("rui.fromDate", resourceCriteria.getEventDate()),
							Restrictions.lt("rui.toDate", resourceCriteria.getEventDate())),
							Restrictions.not(
									Restrictions.between("rui.fromDate", resourceCriteria.getEventDate(), resourceCriteria.getToDate())))));
			dateCriteria.add(Restrictions.or(Restrictions.isNull("rui.toDate"),
					Restrictions.and(Restrictions.or(Restrictions.gt("rui.fromDate", resourceCriteria.getToDate()),
							Restrictions.lt("rui.toDate", resourceCriteria.getToDate())),
							Restrictions.not(
									Restrictions.between("rui.toDate", resourceCriteria.getEventDate(), resourceCriteria.getToDate())))));

			if (resourceCriteria.getIsCompleteDay() == false && resourceCriteria.getTimeFrom() != null
					&& resourceCriteria.getTimeTo() != null) {
				timeCriteria.add(Restrictions.and(
						Restrictions.or(Restrictions.ge("rui_s.fromTime", resourceCriteria.getTimeFrom()),
								Restrictions.le("rui_s.toTime", resourceCriteria.getTimeFrom())),
						Restrictions.not(Restrictions.between("rui_s.fromTime", resourceCriteria.getTimeFrom(),
								buildTime(resourceCriteria.getTimeTo(), -1)))));
				timeCriteria
						.add(Restrictions
								.and(Restrictions
										.or(Restrictions.ge("rui_s.fromTime", resourceCriteria.getTimeTo()),
												Restrictions.le("rui_s.toTime", resourceCriteria.getTimeTo())),
										Restrictions.not(Restrictions.between("rui_s.toTime",
												buildTime(resourceCriteria.getTimeFrom(), 1), resourceCriteria.getTimeTo()))));
				criteria.add(Restrictions.or(Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),
						Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)), dateCriteria, timeCriteria));
			} else {
				criteria.add(Restrictions.or(
						Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),
								Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)),
						dateCriteria));
			}
		} else {
			criteria.add(Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),
					Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)));
		}

		if (resourceCriteria.getLocationId() != null) {
			criteria.createCriteria("primaryResourceAcademyLocation", "pra",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("pra.academyLocation", "pra_al",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("pra_al.location", "pra_al_l",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("pra_al_l.id",resourceCriteria.getLocationId()));
		}
		// The map names the WSClassRoomModel field filled from each path; for example, capacity
		// comes from the booking purpose row.
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		projectionsMap.put("id", "internalResourceId");
		projectionsMap.put("code", "internalResourceCode");
		projectionsMap.put("name", "internalResourceName");
		projectionsMap.put("resourceGroup", "resourceGroup");
		projectionsMap.put("resourceBookingPurposes.capacity", "capacity");
		projectionsMap.put("bookingPurpose.id", "bookingPurposeId");
		projectionsMap.put("whetherSharingAllowed", "whetherSharingAllowed");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projectionsMap, proList, WSClassRoomModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists internal classrooms and halls that are not booked in any timetable slot overlapping
	 * one of the selected slots, or that allow sharing. The result holds id and name pairs, one
	 * per resource and calendar slot of its calendar.
	 */
	@Override
	public List<WSNameValue> findAllClassRoomByCalendarSlotIds(List<Long> calendarSlotIds, Long academyLocationId) {
		DetachedCriteria calendarSlotStartTimeCriteria = DetachedCriteria.forClass(CalendarSlot.class);
		if(calendarSlotIds != null && !calendarSlotIds.isEmpty()) {
			calendarSlotStartTimeCriteria.add(Restrictions.in("id", calendarSlotIds));
			calendarSlotStartTimeCriteria.setProjection(Projections.property("startTime"));
		}
		DetachedCriteria calendarSlotEndTimeCriteria = DetachedCriteria.forClass(CalendarSlot.class);
		if(calendarSlotIds != null && !calendarSlotIds.isEmpty()) {
			calendarSlotEndTimeCriteria.add(Restrictions.in("id", calendarSlotIds));
			calendarSlotEndTimeCriteria.setProjection(Projections.property("endTime"));
		}
		
		DetachedCriteria criteria = DetachedCriteria.forClass(MasterTimeTable.class);
		criteria.createAlias("calendarSlot", "calendarSlot" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period" , JoinType.LEFT_OUTER_JOIN);
		
		// Each timetable slot is compared with each selected slot of the same weekday on its own,
		// so overlapping any single selected slot counts: enclosing it, starting inside it or
		// ending inside it.
		DetachedCriteria overlapCriteria = DetachedCriteria.forClass(CalendarSlot.class, "selectedSlot");
		// With a null or empty id list no id filter is added, so every calendar slot on the same
		// weekday takes part in the overlap test.
		if(calendarSlotIds != null && !calendarSlotIds.isEmpty()) {
			overlapCriteria.add(Restrictions.in("selectedSlot.id", calendarSlotIds));
		}
		// Correlates the subquery with the outer timetable row, so each entry is compared only
		// with selected slots on its own weekday.
		overlapCriteria.add(Restrictions.eqProperty("selectedSlot.weekday", "calendarSlot.weekday"));
		// Example with selected slots Monday 10:00 to 11:00 and Tuesday 14:00 to 15:00: a Monday
		// entry 10:30 to 11:30 overlaps the first and counts as busy. A Monday entry 14:00 to
		// 15:00 does not, because it is compared only with the Monday selection.
		Criterion lastCriterion = Restrictions.conjunction().add(Restrictions.and(Restrictions.leProperty("calendarSlot.startTime", "selectedSlot.startTime"), Restrictions.geProperty("calendarSlot.endTime", "selectedSlot.endTime")));
		Criterion firstCriterion = Restrictions.conjunction().add(Restrictions.and(Restrictions.gtProperty("calendarSlot.startTime", "selectedSlot.startTime"), Restrictions.ltProperty("calendarSlot.startTime", "selectedSlot.endTime")));
		Criterion middleCriterion = Restrictions.conjunction().add(Restrictions.and(Restrictions.gtProperty("calendarSlot.endTime", "selectedSlot.startTime"), Restrictions.ltProperty("calendarSlot.endTime", "selectedSlot.endTime")));
		Criterion disjunction = Restrictions.disjunction().add(lastCriterion).add(firstCriterion).add(middleCriterion);
		overlapCriteria.add(disjunction);
		// The projected id does not matter to exists; it only gives the subquery a select list.
		overlapCriteria.setProjection(Projections.id());
		criteria.add(Subqueries.exists(overlapCriteria));
		
		DetachedCriteria weekDayCriteria = DetachedCriteria.forClass(CalendarSlot.class);
		if(calendarSlotIds != null && !calendarSlotIds.isEmpty()) {
			weekDayCriteria.add(Restrictions.in("id", calendarSlotIds));
		}
		weekDayCriteria.setProjection(Projections.property("weekday"));
		// The weekday of each timetable entry must be one of the weekdays returned by this subquery.
		criteria.add(Property.forName("calendarSlot.weekday").in(weekDayCriteria));
	
		criteria.setProjection(Projections.distinct(Projections.property("classRoom.id")));
		
		Criteria cri = getCriteria(InternalResource.class);
		cri.createCriteria("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// Joining calendar slots yields one row per resource and slot of its calendar. Each row
		// becomes one WSNameValue with the slot id as id and the resource name as value.
		cri.createCriteria("calendar.calendarSlots", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("parent", "parent", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("child", "child", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("primaryResourceAcademyLocation.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		cri.add(Restrictions.or(Restrictions.eq("resourceType.code", "CLASSROOM"),Restrictions.eq("resourceType.code", "HALL")));
		cri.add(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY));
		cri.add(Restrictions.eq("category", ResourceCategory.INTERNAL));
		cri.add(Restrictions.eq("whetherDeleted",false));
		
		if (academyLocationId != null) {
			cri.createAlias("resourceAcademyLocations", "resourceAcademyLocations" , JoinType.LEFT_OUTER_JOIN);
			cri.add(Restrictions.or(Restrictions.eq("resourceAcademyLocations.academyLocation.id",academyLocationId),Restrictions.eq("pral.academyLocation.id", academyLocationId)));
			
		}
		cri.addOrder(Order.asc("code"));
		// Same rule as the single-slot version: the primary-location resource must not be among
		// the busy classroom ids unless sharing is allowed.
		cri.add(Restrictions.or(Property.forName("resource.id").notIn(criteria),Restrictions.eq("whetherSharingAllowed", true)));
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projectionsMap.put("calendarSlot.id", "id");
		projectionsMap.put("name", "value");
		DAOUtil.transformResultListToBeanClass(cri, projectionsMap, proList, WSNameValue.class);
		return executeCriteria(cri);
	}

	/**
	 * Projects every resource, deleted ones included, into id and name pairs.
	 */
	@Override
	public List<WSResourceIdName> findAllResourceIdName() {
		Criteria criteria = getCriteria();
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		projectionsMap.put("id", "id");
		projectionsMap.put("name", "name");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projectionsMap, proList, WSResourceIdName.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Projects active resources of the given type code into NameValueModel rows of id and name.
	 * When parentResourceId is given, the resource's parent or grandparent must be in that list,
	 * and the grandparent's id and name are added as secondId and secondValue.
	 */
	@Override
	public List<NameValueModel> findAllResourceNameByCode(String typeCode,List<Long> parentResourceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("resourceType", "resourceType");
		criteria.add(Restrictions.eq("resourceType.code", typeCode));
		criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
		
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		if(parentResourceId!=null) {
			// createAlias defaults to an inner join, so with a parent list, only resources that
			// have both a parent and a grandparent remain, even when the parent alone matches.
			criteria.createAlias("parent", "parent1");
			criteria.createAlias("parent1.parent", "parent2");
			criteria.add(Restrictions.or(Restrictions.in("parent2.id", parentResourceId),Restrictions.in("parent1.id", parentResourceId)));
			projectionsMap.put("parent2.id", "secondId");
			projectionsMap.put("parent2.name", "secondValue");
		}
		projectionsMap.put("id", "id");
		projectionsMap.put("name", "value");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projectionsMap, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * List form of findInternalResourceAcademic for several room ids, grouped by id rather than
	 * cut to one row. A null or empty list applies no id filter and returns every ACAD classroom.
	 */
	@Override
	public List<ResourceBookingConflictModel> findInternalResourceAcademicByRoomIds(List<Long> resourceIds) {
		final Criteria cri = getCriteria(InternalResource.class);
		cri.createCriteria("resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		cri.createCriteria("resourceType", "resourceType", JoinType.INNER_JOIN);
		cri.createCriteria("resourceBookingPurposes.bookingPurpose", "bookingPurpose", JoinType.LEFT_OUTER_JOIN);
		cri.add(Restrictions.eq("resourceType.code", "CLASSROOM"));
		cri.add(Restrictions.eq("bookingPurpose.code", "ACAD"));
		cri.add(Restrictions.eq("whetherDeleted",false));
		if (resourceIds != null && !resourceIds.isEmpty()) {
			cri.add(Restrictions.in("id", resourceIds));
		}
		cri.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projectionsMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projectionsMap.put("id", "resourceId");
		projectionsMap.put("whetherSharingAllowed", "whetherSharingAllowed");
		projectionsMap.put("resourceBookingPurposes.capacity", "capacity");
		projectionsMap.put("name", "resourceName");
		projectionsMap.put("resourceBookingPurposes.id", "resourcePurposeId");
		projectionsMap.put("calendar.id", "calendarId");
		
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(cri, projectionsMap, proList, ResourceBookingConflictModel.class);
		return executeCriteria(cri);
	}

	/**
	 * Finds one active, non-deleted classroom by an academy and location name pair and a resource
	 * code or name. Returns null when either argument is blank or no resource matches.
	 */
	@Override
	public InternalResource findResourceByALAndRoomForLegacy(String academyName, String resourceName) {
		Criteria criteria = getCriteria(InternalResource.class);
		if(!isBlank(academyName) && !isBlank(resourceName)) {
			// academyName is expected in the form academy name, "//", location name. For example,
			// "Main//North" splits into "Main" and "North". A value without "//" has no second
			// element and yields null.
			String[] str =academyName.split("//");
			// A value with more than one separator, such as "Main//North//Annex", uses only its
			// first two parts.
			if (str.length < 2) {
				return null;
			}
			criteria.createCriteria("primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			// The type is reached through the resource of the primary academy location, not
			// directly from the resource being searched.
			criteria.createCriteria("resourceAcademyLocations.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
			criteria.add(Restrictions.eq("resourceType.code", "CLASSROOM"));
			criteria.add(Restrictions.eq("whetherDeleted",false));
			// ilike without wildcards acts as a case-insensitive equality, so "r101" matches a
			// code "R101"; a % or _ inside resourceName still acts as a wildcard.
			criteria.add(Restrictions.or(Restrictions.ilike("code", resourceName),Restrictions.ilike("name", resourceName)));
			// Academy and location names must match exactly.
			criteria.add(Restrictions.eq("academyLocation.academyName", str[0]));
			criteria.add(Restrictions.eq("academyLocation.locationName", str[1]));
			return (InternalResource) criteria.uniqueResult();
		}
		return null;
	}

	/**
	 * Bulk form of the legacy lookup: active, non-deleted classrooms whose primary academy
	 * location id is in the given set and whose code or name equals one of the given values. A
	 * null or empty collection adds no filter.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<InternalResource> findResourceDataForLegacy(Collection<Long> academyLocationIds, Collection<String> resourceName) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createCriteria("primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceAcademyLocations.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
		criteria.add(Restrictions.eq("resourceType.code", "CLASSROOM"));
		criteria.add(Restrictions.eq("whetherDeleted",false));
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(resourceName!=null && !resourceName.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("code", resourceName),Restrictions.in("name", resourceName)));
		}
		
		return executeCriteria(criteria);
	}
	/**
	 * Blank means null, empty, or whitespace only, such as "  ".
	 */
	private boolean isBlank(final String str) {
		return str == null || str.trim().isEmpty();
	}

	/**
	 * Finds resources by code, name or both; when both are given, either may match. For the HOSTEL
	 * and FACILITY groups the resource and its parent must belong to that group, and the inner
	 * join on parent drops resources without one. Other groups add no group filter. With neither
	 * code nor name the result is null, not an empty list, and deleted resources are not excluded.
	 */
	@Override
	public List<InternalResource> getResourceByNameOrCode(String resourceCode, String resourceName,
			ResourceGroup resourceGroup) {
		Criteria criteria = getCriteria();
		if(resourceGroup != null && resourceGroup.equals(ResourceGroup.HOSTEL)) {
			criteria.createAlias("parent", "parent");
			criteria.add(Restrictions.eq("parent.resourceGroup", ResourceGroup.HOSTEL));
			criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		} else if(resourceGroup != null && resourceGroup.equals(ResourceGroup.FACILITY)) {
			criteria.createAlias("parent", "parent");
			criteria.add(Restrictions.eq("parent.resourceGroup", ResourceGroup.FACILITY));
			criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY));
		}
		if (!isBlank(resourceCode) && !isBlank(resourceName)) {
			criteria.add(Restrictions.or(Restrictions.eq("code", resourceCode), Restrictions.eq("name", resourceName)));
		} else if (!isBlank(resourceCode)) {
			
			criteria.add(Restrictions.eq("code", resourceCode));
		} else if (!isBlank(resourceName)) {
			criteria.add(Restrictions.eq("name", resourceName));
		}else {
			return null;
		}
		return criteria.list();
	}
	
	/**
	 * Lists facilities that are classrooms or halls, or of the given type id, filtered by the same
	 * date and time tests as addResourceCriteria, ordered by name. The status defaults to ACTIVE
	 * when the criteria give none, and that status test is ANDed with the availability
	 * alternatives.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<InternalResource> findClassRoomByCriteria(ResourceCriteria resourceCriteria) {
		Criteria criteria= getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.createCriteria("resourceBookingPurposes", "resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		// Unlike addResourceCriteria there is no getAll switch, and without an event date no
		// status alternative is added here; the status filter below still applies.
		if (resourceCriteria.getEventDate() != null) {
			if(resourceCriteria.getToDate() == null)
				resourceCriteria.setToDate(resourceCriteria.getEventDate());
			Conjunction dateCriteria = Restrictions.conjunction();
			Conjunction timeCriteria = Restrictions.conjunction();
			criteria.createCriteria("resourceUnavailabilityInfo", "rui", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("rui.slots", "rui_s", JoinType.LEFT_OUTER_JOIN);

			dateCriteria.add(Restrictions.or(Restrictions.isNull("rui.fromDate"),
					Restrictions.and(Restrictions.or(Restrictions.gt("rui.fromDate", resourceCriteria.getEventDate()),
							Restrictions.lt("rui.toDate", resourceCriteria.getEventDate())),
							Restrictions.not(
									Restrictions.between("rui.fromDate", resourceCriteria.getEventDate(), resourceCriteria.getToDate())))));
			dateCriteria.add(Restrictions.or(Restrictions.isNull("rui.toDate"),
					Restrictions.and(Restrictions.or(Restrictions.gt("rui.fromDate", resourceCriteria.getToDate()),
							Restrictions.lt("rui.toDate", resourceCriteria.getToDate())),
							Restrictions.not(
									Restrictions.between("rui.toDate", resourceCriteria.getEventDate(), resourceCriteria.getToDate())))));

			if (resourceCriteria.getIsCompleteDay() == false && resourceCriteria.getTimeFrom() != null
					&& resourceCriteria.getTimeTo() != null) {
				timeCriteria.add(Restrictions.and(
						Restrictions.or(Restrictions.ge("rui_s.fromTime", resourceCriteria.getTimeFrom()),
								Restrictions.le("rui_s.toTime", resourceCriteria.getTimeFrom())),
						Restrictions.not(Restrictions.between("rui_s.fromTime", resourceCriteria.getTimeFrom(),
								buildTime(resourceCriteria.getTimeTo(), -1)))));
				timeCriteria
						.add(Restrictions
								.and(Restrictions
										.or(Restrictions.ge("rui_s.fromTime", resourceCriteria.getTimeTo()),
												Restrictions.le("rui_s.toTime", resourceCriteria.getTimeTo())),
										Restrictions.not(Restrictions.between("rui_s.toTime",
												buildTime(resourceCriteria.getTimeFrom(), 1), resourceCriteria.getTimeTo()))));
				criteria.add(Restrictions.or(Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),
						Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)), dateCriteria, timeCriteria));
			} else {
				criteria.add(Restrictions.or(
						Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),
								Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)),
						dateCriteria));
			}
		}

		if (resourceCriteria.getAcademyLocationId() != null) {
			criteria.createCriteria("primaryResourceAcademyLocation", "pra", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("pra.academyLocation.id", resourceCriteria.getAcademyLocationId()));
		}
		// As in addResourceCriteria, pra is created only once when both location ids are given.
		if (resourceCriteria.getLocationId() != null) {
			if (resourceCriteria.getAcademyLocationId() == null)
				criteria.createCriteria("primaryResourceAcademyLocation", "pra",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("pra.academyLocation", "pra_al",JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("pra_al.location", "pra_al_l",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("pra_al_l.id",resourceCriteria.getLocationId()));
		}
		// A given type id replaces the classroom-or-hall default.
		if (resourceCriteria.getResourceTypeId() != null) {
			criteria.add(Restrictions.eq("resourceType.id", resourceCriteria.getResourceTypeId())); 
		} else {
			criteria.add(Restrictions.or(Restrictions.eq("resourceType.code", "CLASSROOM"),Restrictions.eq("resourceType.code", "HALL"))); 
		}

		if(resourceCriteria.getResourceStatus() != null) {
			criteria.add(Restrictions.eq("status", resourceCriteria.getResourceStatus()));
		}else {
			criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
		}
        // Applied on top of the type test, so a type id whose resources lie outside the FACILITY
        // group yields nothing.
        criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.addOrder(Order.asc("name"));
		return executeCriteria(criteria);
	}
	
}
