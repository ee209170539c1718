/*
 * Queries CalendarSlot rows through Hibernate Criteria, filtered by calendar, weekday, slot ids
 * and, through the masterTimeTables link, by faculty, course variant, section and academic term.
 * Most filters are skipped when their argument is null. Methods that join the one-to-many
 * masterTimeTables set the distinct-root-entity transformer, so a slot with several timetable
 * entries comes back once. Two methods pass a map of chosen properties to DAOUtil with
 * CalendarSlot as the target class. Results are ordered by period or start time wherever an order
 * is added.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.server.dao.CalendarSlotDAO;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("calendarSlotDAO")
public class CalendarSlotDAOImpl extends GenericDAOImpl<CalendarSlot, Long> implements CalendarSlotDAO {

	public CalendarSlotDAOImpl() {
		super(CalendarSlot.class);
	}

	@Override
	public List<CalendarSlot> findByCalendarIdWeekday(Long calendarId, Weekday weekday) {
		Criteria criteria = this.getCriteria();
		// calendar.id is read without an alias; a null weekday returns the slots of every weekday
		// of the calendar.
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		if (weekday != null) {
			criteria.add(Restrictions.eq("weekday", weekday));
		}
		return criteria.list();
	}

	@Override
	public List<CalendarSlot> findByCalendarSectionId(Long calendarId, Weekday weekday) {

		Criteria criteria = this.getCriteria();

		// The outer join keeps slots that have no timetable entry. It adds no filter but repeats a
		// slot once per entry, and the distinct transformer below folds those repeats.
		criteria.createAlias("masterTimeTables", "masterTimeTables", JoinType.LEFT_OUTER_JOIN);
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}

		if (weekday != null) {
			criteria.add(Restrictions.eq("weekday", weekday));

		}

		criteria.addOrder(Order.asc("period"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarSlot> findCalendarSlotsByCalendarId(Long calendarId) {

		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("calendar.id", calendarId));

		return criteria.list();
	}

	@Override
	public List<CalendarSlot> findByVariantAndFaculty(Long calendarId, Weekday weekday, Long sectionId,
	        Boolean whetherOptional) {
		// Builds the same query as findByCalendarSectionId but returns criteria.list() directly
		// instead of calling executeCriteria.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("masterTimeTables", "masterTimeTables", JoinType.LEFT_OUTER_JOIN);
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}

		if (weekday != null) {
			criteria.add(Restrictions.eq("weekday", weekday));

		}
		criteria.addOrder(Order.asc("period"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<CalendarSlot> getTimeSlot(Long calendarId, Weekday weekday, List<Long> ids) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}
		if (weekday != null) {
			criteria.add(Restrictions.eq("weekday", weekday));
		}

		// A null or empty id list adds no filter, so all slots of the calendar and weekday are
		// returned, not none.
		if (ids != null && ids.size() > 0) {
			criteria.add(Property.forName("id").in(ids));

		}

		criteria.addOrder(Order.asc("startTime"));
		// The map names the properties passed to DAOUtil.transformResultListToBeanClass, with
		// CalendarSlot as the target class.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("startTime", "startTime");
		projections.put("endTime", "endTime");
		projections.put("period", "period");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CalendarSlot.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarSlot> findTimeSlotsBycalendarAndPeriodBased(Long calendarId, Long periodId) {
		Criteria criteria = this.getCriteria();
		// The joins are outer, but the equality on period.id drops slots that have no timetable
		// entry of that period.
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("masterTimeTables", "masterTimeTables", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("masterTimeTables.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		criteria.add(Restrictions.eq("period.id", periodId));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarSlot> getTimeSlotIdsInMasterTime(Long facultyId, Weekday weekday, List<Long> ids,
	        boolean conAttAllow, Long variantId, Long academicTermId) {

		Criteria criteria = this.getCriteria();

		// These joins reach from a slot through its timetable entries to the course variant, then
		// to its course params, and then to their period configuration, aliased period, which
		// carries the academic term.
		criteria.createAlias("masterTimeTables", "masterTimeTables", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("masterTimeTables.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		Criterion completeCase;
		// first matches the faculty's own timetable entries, second the listed slot ids and third
		// the course variant. third starts as the always-false SQL 1=0, so a missing variantId
		// adds nothing to the OR.
		Criterion first = Restrictions.conjunction();
		Criterion third = Restrictions.sqlRestriction("1=0");

		// When a term is given, both the faculty match and the variant match must also lie in that
		// term.
		if (academicTermId != null) {
			first = Restrictions.conjunction().add(Restrictions.and(
			        Restrictions.eq("masterTimeTables.faculty.id", facultyId),
			        Restrictions.eq("period.academicTerm.id", academicTermId)));

			if (variantId != null) {
				third = Restrictions.conjunction().add(Restrictions.and(Restrictions.eq("courseVariant.id", variantId),
				        Restrictions.eq("period.academicTerm.id", academicTermId)));
			}

		} else {

			first = Restrictions.conjunction().add(Restrictions.eq("masterTimeTables.faculty.id", facultyId));
			if (variantId != null) {
				third = Restrictions.conjunction().add(Restrictions.eq("courseVariant.id", variantId));
			}
		}
		if (ids != null && !ids.isEmpty()) {
			Criterion second = Restrictions.conjunction()
			        .add(Restrictions.and(Restrictions.in("id", ids)));
			// When conAttAllow is false, the faculty's slots are included in the OR; when it is
			// true, they are left out and only the variant's slots and the listed slots count.
			if (!conAttAllow) {
				completeCase = Restrictions.disjunction().add(first).add(second).add(third);
			} else {
				completeCase = Restrictions.disjunction().add(third).add(second);
			}
			criteria.add(completeCase);
		} else {
			if (!conAttAllow) {
				completeCase = Restrictions.disjunction().add(first).add(third);
			} else {
				// With no ids and no variantId this OR is only 1=0, so the query returns no slots.
				completeCase = Restrictions.disjunction().add(third);
			}
			criteria.add(completeCase);
		}
		// The weekday is ANDed with whichever OR was built, so it applies to every branch.
		criteria.add(Restrictions.eq("weekday", weekday));
		criteria.addOrder(Order.asc("startTime"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarSlot> getTimeSlotIdsInMasterTimeNotInCalender(Long calendarId, Long variantId, Long facultyId,
	        Weekday weekday, Long sectionId) {

		Criteria criteria = this.getCriteria();
		// The inner join keeps only slots that have timetable entries. ne on the calendar selects
		// slots of every other calendar, and each non-null argument narrows the entries by
		// variant, faculty or section.
		criteria.createAlias("masterTimeTables", "masterTimeTables", JoinType.INNER_JOIN);
		if (calendarId != null) {
			criteria.add(Restrictions.ne("calendar.id", calendarId));
		}
		if (variantId != null) {
			criteria.add(Restrictions.eq("masterTimeTables.courseVariant.id", variantId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("masterTimeTables.faculty.id", facultyId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("masterTimeTables.section.id", sectionId));
		}
		if (weekday != null) {
			criteria.add(Restrictions.eq("weekday", weekday));
		}

		criteria.addOrder(Order.asc("startTime"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarSlot> getCalendarTimeSlot(Long calendarId, Weekday weekday, Long id) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}
		if (weekday != null) {
			criteria.add(Restrictions.eq("weekday", weekday));
		}
		if (id != null) {
			// ne on id leaves out the given slot, so callers get the other slots of the same
			// calendar and weekday.
			criteria.add(Property.forName("id").ne(id));
		}
		criteria.addOrder(Order.asc("startTime"));
		// Besides the timing fields, weekday and calendar are also passed to DAOUtil for each
		// CalendarSlot.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("startTime", "startTime");
		projections.put("endTime", "endTime");
		projections.put("period", "period");
		projections.put("weekday", "weekday");
		projections.put("calendar", "calendar");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CalendarSlot.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Long> getCalendarSlotsByCalendarId(Long calendarId) {

		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The id projection makes the list hold slot ids of the calendar rather than slot objects.
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}
}
