/*
 * Reads calendars and their related rows through Hibernate Criteria queries built on the generic
 * base DAO, and writes nothing. Most list lookups keep only ACTIVE calendars whose type is
 * ACADEMIC or unset. Location lookups reach the academy location through either the
 * calendarAcademyLocations or the academyLocationPurposes association, and the results differ with
 * the path chosen. The paged listing first runs a query for one page of ids, then loads those
 * calendars with their collections joined, and finally restores the page order. Each method builds
 * its own fresh Criteria, so no query state is shared between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.enumeration.CalendarTypeEnum;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCalendarIdName;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.entity.GoogleCalendarIntegration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("calendarDAO")
public class CalendarDAOImpl extends GenericIDGenDAOImpl<Calendar, Long> implements CalendarDAO {

    public CalendarDAOImpl() {
        super(Calendar.class);
    }

    @Override
    public List<Calendar> findByAcademyLocationId(long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("academyLocationPurposes", "alp", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("alp.academyLocation", "alp_al", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("status", CalendarStatus.ACTIVE));
        criteria.add(Restrictions.eq("alp_al.id", academyLocationId));
        criteria.add(Restrictions.or(Restrictions.eq("calendarType", CalendarTypeEnum.ACADEMIC),
                Restrictions.isNull("calendarType")));
        criteria.addOrder(Order.asc("name"));
        return criteria.list();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List<Calendar> findAll(String searchText, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();
        // A null searchText adds no filter. Any other value is a case-insensitive prefix match, so
        // "sci" matches "Science".
        if (searchText != null) {
            criteria.add(Restrictions.ilike("name", (searchText + "%")));
        }

        // The same name filter is repeated on the id query, so the page of ids and the loaded
        // calendars cover the same set of calendars.
        Criteria idCriteria = getCriteria();
        if (searchText != null) {
            idCriteria.add(Restrictions.ilike("name", (searchText + "%")));
        }
        idCriteria.setProjection(Projections.id());
        DAOUtil.populatePaginationCriteria(dataListCriteria, idCriteria);
        List ids = idCriteria.list();
        // An empty page returns before a query with an empty id list is built.
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<Calendar>();
        }
        criteria.add(Restrictions.in("id", ids));

        criteria.createAlias("weeklyOffs", "weeklyOffs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarHolidayses", "calendarHolidayses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationPurposes", "academyLocationPurposes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarSpecialDays", "calendarSpecialDays", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("organizations", "organizations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarAcademyLocations", "calendarAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarWorkingWeekDays.breaks", "breaks", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarSpecialDays.breaks", "specialDayBreaks", JoinType.LEFT_OUTER_JOIN);

        // Collapses the duplicate rows from the nine outer joins into one Calendar each. The IN
        // clause on the ids does not keep the page order, so orderByIds restores it.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        List<Calendar> calendars = executeCriteria(criteria);
        return orderByIds(calendars, ids);
    }

    @SuppressWarnings("rawtypes")
    private List<Calendar> orderByIds(List<Calendar> calendars, List ids) {
        List<Calendar> ordered = new ArrayList<Calendar>();
        for (Object id : ids) {
            for (Calendar calendar : calendars) {
                if (id.equals(calendar.getId())) {
                    ordered.add(calendar);
                }
            }
        }
        return ordered;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List<Calendar> findAll() {
        Criteria criteria = getCriteria();
        return executeCriteria(criteria);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Long findAllCount(String searchText) {
        Criteria criteria = getCriteria(Calendar.class);
        if (searchText != null) {
            criteria.add(Restrictions.ilike("name", (searchText + "%")));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        List list = criteria.list();
        return Long.valueOf(list.size());
    }

    @Override
    public List<Calendar> findAllActive() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("status", CalendarStatus.ACTIVE));
        criteria.add(Restrictions.or(Restrictions.eq("calendarType", CalendarTypeEnum.ACADEMIC),
                Restrictions.isNull("calendarType")));
        criteria.addOrder(Order.asc("name"));
        return executeCriteria(criteria);
    }

    @Override
    public Calendar findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("calendarHolidayses", "calendarHolidayses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarSpecialDays", "calendarSpecialDays", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("weeklyOffs", "weeklyOffs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (Calendar) criteria.uniqueResult();
    }

    @Override
    public List<Calendar> findBySearchCriteria(String calCode, String calName) {
        Criteria criteria = getCriteria();
        if (calCode != null) {
            criteria.add(Restrictions.ilike("code", calCode + "%"));
        }
        if (calName != null) {
            criteria.add(Restrictions.ilike("name", calName + "%"));
        }
        criteria.addOrder(Order.asc("name"));
        return executeCriteria(criteria);
    }

    @Override
    public Calendar findAllById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("weeklyOffs", "weeklyOffs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarHolidayses", "calendarHolidayses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationPurposes", "academyLocationPurposes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarSpecialDays", "calendarSpecialDays", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("organizations", "organizations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarAcademyLocations", "calendarAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarWorkingWeekDays.breaks", "breaks", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarSpecialDays.breaks", "specialDayBreaks", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarSlots", "calendarSlots", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        if (criteria.uniqueResult() != null) {
            return (Calendar) criteria.uniqueResult();
        } else {
            criteria = getCriteria();
            criteria.createAlias("weeklyOffs", "weeklyOffs", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("calendarHolidayses", "calendarHolidayses", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("academyLocationPurposes", "academyLocationPurposes", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("calendarSpecialDays", "calendarSpecialDays", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("organizations", "organizations", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("calendarAcademyLocations", "calendarAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("calendarWorkingWeekDays.breaks", "breaks", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("calendarSpecialDays.breaks", "specialDayBreaks", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("calendarSlots", "calendarSlots", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("id", id));
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            return (Calendar) criteria.uniqueResult();
        }
    }

    @Override
    public List<Calendar> findMappedCalendars(Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("calendarAcademyLocations", "calALs", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("calALs.academyLocation", "calAL", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("status", CalendarStatus.ACTIVE));
        if (academyLocationId != null) {

            criteria.add(Restrictions.eq("calAL.id", academyLocationId));
        }
        criteria.add(Restrictions.or(Restrictions.eq("calendarType", CalendarTypeEnum.ACADEMIC),
                Restrictions.isNull("calendarType")));
        criteria.addOrder(Order.asc("name"));
        return executeCriteria(criteria);
    }

    @Override
    public Calendar findByName(String name) {
        Criteria criteria = getCriteria();
        if (name != null) {
            criteria.add(Restrictions.eq("name", name));
        }
        criteria.setMaxResults(1);
        return (Calendar) criteria.uniqueResult();
    }

    @Override
    public Calendar findCalendarByAcademyLocation(String assignCalFS, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("calendarAcademyLocations", "calALs", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("calALs.academyLocation", "calAL", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("calAL.id", academyLocationId));
        criteria.add(Restrictions.eq("name", assignCalFS));
        return (Calendar) criteria.uniqueResult();
    }

    @Override
    public List<Calendar> findStaffCalendars() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("status", CalendarStatus.ACTIVE));
        criteria.add(Restrictions.eq("calendarType", CalendarTypeEnum.EMPLOYEE));
        criteria.addOrder(Order.asc("name"));
        return executeCriteria(criteria);
    }

    @Override
    public List<Calendar> findAllMappedCalendarByAcademyLocationIDs(List<Long> academyLocationIdList,Weekday weekday) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("calendarAcademyLocations", "calALs", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("calALs.academyLocation", "calAL", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("calendarWorkingWeekDays", "calendarWorkingWeekDays", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("status", CalendarStatus.ACTIVE));
        if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
                criteria.add(Restrictions.in("calAL.id" , academyLocationIdList));
        }
        if(weekday != null) {
            criteria.add(Restrictions.eq("calendarWorkingWeekDays.weekday" , weekday));
        }
        criteria.add(Restrictions.or(Restrictions.eq("calendarType", CalendarTypeEnum.ACADEMIC),
                Restrictions.isNull("calendarType")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.addOrder(Order.asc("name"));
        return executeCriteria(criteria);
    }

    @Override
    public List<CalendarWeeklyOff> findStaffWeeklOffCalByCalId(List<Long> calIDs) {
        Criteria criteria = getCriteria(CalendarWeeklyOff.class);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar.calendarHolidayses", "calendarHolidayses", JoinType.LEFT_OUTER_JOIN);
        if (calIDs != null && calIDs.size() > 0)
            criteria.add(Restrictions.in("calendar.id", calIDs));
        return executeCriteria(criteria);
    }

    @Override
    public boolean isWeeklyOff(Long calendarId, String dayNameByDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("weeklyOffs", "weeklyOffs", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("id", calendarId));
        criteria.add(Restrictions.eq("weeklyOffs.weekday", Weekday.fromCodeName(dayNameByDate.toUpperCase())));
        List list=executeCriteria(criteria);
        if (list!=null && list.size()>0) {
            return true;
        }
        return false;
    }
    
    @Override
    public Integer getDayPerCycle(Long calendarId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", calendarId));
        return (Integer) criteria.setProjection(Projections.property("dayPerCycle")).uniqueResult();
    }

    @Override
    public List<CalendarWeeklyOff> findStaffWeeklOffCalendarsByCalendarId(List<Long> calIDs) {
        Criteria criteria = getCriteria(CalendarWeeklyOff.class);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        if (calIDs != null && calIDs.size() > 0)
            criteria.add(Restrictions.in("calendar.id", calIDs));
        return executeCriteria(criteria);
    }

    @Override
    public List<Calendar> findAllCalendarsSmartSearch(String codeOrName, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("calendarAcademyLocations", "calendarAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (StringUtils.isNotBlank(codeOrName)) {
            criteria.add(Restrictions.or(Restrictions.conjunction()
                            .add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)), Restrictions.disjunction()
                            .add(Restrictions.ilike("name", codeOrName, MatchMode.ANYWHERE))));
        }
        if (academyLocationIds != null && academyLocationIds.size() > 0) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        return executeCriteria(criteria);
    }

	@Override
	public Calendar findCalendarDetails(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("weeklyOffs", "weeklyOffs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarSpecialDays", "calendarSpecialDays", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("organizations", "organizations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendarSpecialDays.breaks", "specialDayBreaks", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (Calendar) criteria.uniqueResult();
	}

	@Override
	public Calendar findHolidayCalendarDetailsByStartDateAndEndDate(Long calendarId, Date startDate, Date endDate) {
		Criteria criteria = getCriteria();
		if(calendarId == null) {
			return null;
		}
		criteria.createAlias("weeklyOffs", "weeklyOffs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendarHolidayses", "calendarHolidayses", JoinType.LEFT_OUTER_JOIN);
		
		if(calendarId != null) {
			criteria.add(Restrictions.eq("id", calendarId));
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("calendarHolidayses.fromDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("calendarHolidayses.fromDate", endDate));
		}
		return (Calendar) criteria.uniqueResult();
	}
	

    @Override
    public List<NameValueModel> findMappedCalByAcademyLocationIdLoader(List<Long> academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("calendarAcademyLocations", "calALs", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("calALs.academyLocation", "calAL", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("status", CalendarStatus.ACTIVE));
        if (academyLocationId != null && !academyLocationId.isEmpty()) {
            criteria.add(Restrictions.in("calAL.id", academyLocationId));
        }
        criteria.add(Restrictions.or(Restrictions.eq("calendarType", CalendarTypeEnum.ACADEMIC),
                Restrictions.isNull("calendarType")));
        criteria.addOrder(Order.asc("name"));

        // Each pair puts a selected path on the left and a NameValueModel property on the right.
        // The id goes to id, the name to value, and the linked location id to secondId, so a
        // calendar mapped to two locations yields two rows.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("name", "value");
        projections.put("calAL.id", "secondId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        return executeCriteria(criteria);
    }
    
    @Override
    public List<CalendarSlot> findCalendarWeekStartDayTimeSlotByCalendarId(Long id) {
        Criteria criteria = getCriteria(CalendarSlot.class);
        criteria.createAlias("calendar", "calendar", JoinType.INNER_JOIN);
        DetachedCriteria subQuery = DetachedCriteria.forClass(Calendar.class);

        if (id != null) {
            subQuery.add(Restrictions.eq("id", id));
        }
        ProjectionList subQueryProjectionList = Projections.projectionList();
  
        subQueryProjectionList.add(Projections.property("weekStart"));
        subQuery.setProjection(subQueryProjectionList);
        criteria.add(Property.forName("weekday").in(subQuery));

        // Ties the slots to the same calendar id as the subquery, so a weekStart value from
        // another calendar cannot pull in slots.
        criteria.add(Restrictions.eq("calendar.id", id));
        return criteria.list();
    }

	@Override
	public List<CalendarSlot> findByCalendarId(Long calendarId) {
		Criteria criteria = getCriteria(CalendarSlot.class);
		
		criteria.createAlias("calendar", "calendar", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("period", 1));
		
		if(calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return executeCriteria(criteria);
	}

	@Override
	public Boolean findHolidayCalendar(Long calendarId, Date startDate, Date endDate) {
		Boolean isHoliday = false;
		Criteria criteria = getCriteria();
		if(calendarId == null) {
			return null;
		}
		criteria.createAlias("weeklyOffs", "weeklyOffs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendarHolidayses", "calendarHolidayses", JoinType.LEFT_OUTER_JOIN);
		
		if(calendarId != null) {
			criteria.add(Restrictions.eq("id", calendarId));
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("calendarHolidayses.fromDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("calendarHolidayses.fromDate", endDate));
		}
		Calendar cal = (Calendar) criteria.uniqueResult();
		// The date filters sit on the joined holiday alias, so a calendar comes back only when a
		// holiday matched. The emptiness check then confirms that holidays are present.
		if(cal != null && cal.getCalendarHolidayses() != null && !cal.getCalendarHolidayses().isEmpty()) {
			isHoliday = true;
		}
		return isHoliday;
	}

	@Override
	public Boolean findHolidayCalendarWithWeeklyDayOffCheck(Long calendarId, Date startDate, Date endDate,
			String dayNameByDate) {
		Boolean isHoliday = false;
		Criteria criteria = getCriteria();
		if(calendarId == null) {
			return null;
		}
		criteria.createAlias("weeklyOffs", "weeklyOffs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendarHolidayses", "calendarHolidayses", JoinType.LEFT_OUTER_JOIN);

		if(calendarId != null) {
			criteria.add(Restrictions.eq("id", calendarId));
		}
		criteria.add(Restrictions.eq("status", CalendarStatus.ACTIVE));
		criteria.add(Restrictions.eq("calendarType", CalendarTypeEnum.ACADEMIC));

		Criterion criterion1 = Restrictions.ge("calendarHolidayses.fromDate", startDate);
		Criterion criterion2 = Restrictions.le("calendarHolidayses.fromDate", endDate);    		 
		Criterion criterion3 = Restrictions.eq("weeklyOffs.weekday", Weekday.fromCodeName(dayNameByDate.toUpperCase()));
		// Combines the two checks as (holiday in range) OR (weekly-off on that day). For example,
		// a calendar with a Sunday weekly-off and dayNameByDate "sunday" matches even when no
		// holiday falls in the range.
		Criterion criterion4 = Restrictions.or(Restrictions.and(criterion1, criterion2), criterion3);
		criteria.add(criterion4);
		Calendar cal = (Calendar) criteria.uniqueResult();
		
		// Only a found calendar with a non-empty code counts as a holiday. A matching calendar
		// whose code is null or empty gives false.
		if(cal != null && cal.getCode() != null && !cal.getCode().isEmpty()) {
			isHoliday = true;
		}
		return isHoliday;
	}
	
	@Override
	public Boolean checkGoogleCalendraConfiguration(String redirectURI) {
		Criteria criteria = getCriteria(GoogleCalendarIntegration.class);
		
		if (redirectURI != null)
		  criteria.add(Restrictions.eq("googleCalendarRedirectUrl", redirectURI));
		
		List<Object> googleCalendarObj = executeCriteria(criteria);
		if(googleCalendarObj != null && !googleCalendarObj.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public List<WSCalendarIdName> findAllCalendarIdName() {
		 Criteria criteria = getCriteria();
		 Map<String, String> projections = DAOUtil.getProjectionInstance();
		 projections.put("id", "id");
		 projections.put("name", "name");
	     ProjectionList proList = Projections.projectionList();
	     DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCalendarIdName.class);
		 return executeCriteria(criteria);
	}

	@Override
	public List<Calendar> findCalendarByAcademyLocationForLegacy(Collection<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("calendarAcademyLocations", "calendarAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("calendarAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", CalendarStatus.ACTIVE));

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
        return executeCriteria(criteria);
	}
}
