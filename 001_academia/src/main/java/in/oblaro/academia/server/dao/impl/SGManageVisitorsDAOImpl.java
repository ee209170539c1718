/*
 * Queries visitor records (SGManageVisitors) together with the appointments (SGAppointment) and
 * visitor cards (SGVisitorCard) they relate to. One method filters and pages the visitor grid,
 * several return NameValueModel lookup lists, and others return SGManageVisitorModel detail rows
 * built from visits or appointments. Two methods use a NOT IN subquery: one offers only cards not
 * held by an open visit, the other offers only appointments whose booking id is not already on a
 * visit. Projections share one pattern: a map from queried path to result property name is handed
 * with the Criteria to DAOUtil.transformResultListToBeanClass before the query runs. No instance
 * state is shared between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SGManageVisitorsDAO;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.SGManageVisitors;
import in.oblaro.academia.server.entity.SGVisitorCard;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SGManageVisitorModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sgManageVisitorsDAO")
public class SGManageVisitorsDAOImpl extends GenericIDGenDAOImpl<SGManageVisitors, Long>
		implements SGManageVisitorsDAO {

	/**
	 * The generic base is given SGManageVisitors.class so its inherited operations act on visitor
	 * records.
	 */
	public SGManageVisitorsDAOImpl() {
		super(SGManageVisitors.class);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#gridData(in.oblaro.academia.common.model.DataListCriteria, java.lang.String, java.lang.Long, java.lang.String, java.lang.String, java.lang.Long, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.Boolean, java.lang.Long)
	 */
	@Override
	public List<SGManageVisitors> gridData(DataListCriteria dataListCriteria, String visitorNo, Long visitorCategory,
			String visitorName, String cardNo, Long studentName, String appointmentWith, String bookingId,
			String inTime, String outTime, String startDate, String endDate, Boolean visitorPremises,
			Long academyLocationId) {
		// All joins are left outer, so visits lacking a category, entry user, person, parent,
		// location, enquirer or applicant still appear in the grid.
		Criteria criteria = getCriteria(SGManageVisitors.class);
		criteria.createAlias("visitorCategory", "visitorCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("entryBy", "entryBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentPersonId", "parentPersonId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquirer", "enquirer",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		// A null, zero or negative location id adds no location filter.
		if(academyLocationId!=null && academyLocationId>0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// The Long parameter studentName is compared with person.id, so callers pass a person id
		// here.
		if(studentName!=null) {
			criteria.add(Restrictions.eq("person.id", studentName));
		}
		if (visitorNo != null && !visitorNo.isEmpty()) {
			criteria.add(Restrictions.eq("visitorNo", visitorNo));
		}
		if (bookingId != null && !bookingId.isEmpty()) {
			criteria.add(Restrictions.eq("bookingId", bookingId));
		}
		if (visitorCategory != null) {
			criteria.add(Restrictions.eq("visitorCategory.id", visitorCategory));
		}
		if (visitorName != null && !visitorName.isEmpty()) {
			criteria.add(Restrictions.eq("visitorName", visitorName));
		}
		if (cardNo != null && !cardNo.isEmpty()) {
			criteria.add(Restrictions.eq("visitorCardNo", cardNo));
		}
		// Only Boolean.TRUE narrows the grid to visits with no outTime recorded; null or false
		// adds nothing.
		if (visitorPremises != null && visitorPremises) {
			criteria.add(Restrictions.isNull("outTime"));
		}
		if (appointmentWith != null && !appointmentWith.isEmpty()) {
			criteria.add(Restrictions.eq("personToMeet", appointmentWith));
		}
		// With both bounds the meetingDate range is inclusive at both ends; with one bound only,
		// the range is open on the other side.
		if (startDate != null && endDate != null && !startDate.isEmpty() && !endDate.isEmpty()) {
			criteria.add(Restrictions.between("meetingDate", DAOUtil.stringToDateConvertion(startDate),
					DAOUtil.stringToDateConvertion(endDate)));
		} else if (startDate != null && !startDate.isEmpty()) {
			criteria.add(Restrictions.ge("meetingDate", DAOUtil.stringToDateConvertion(startDate)));
		} else if (endDate != null && !endDate.isEmpty()) {
			criteria.add(Restrictions.le("meetingDate", DAOUtil.stringToDateConvertion(endDate)));
		}
		// With both times set, a visit must have entered at or after inTime and have an outTime at
		// or before outTime; under SQL comparison rules, rows with a null outTime fail that upper
		// bound.
		if (inTime != null && !inTime.isEmpty() && outTime != null && !outTime.isEmpty()) {
			criteria.add(Restrictions.ge("inTime", DateUtil.parseTime(inTime)));
			criteria.add(Restrictions.le("outTime", DateUtil.parseTime(outTime)));
		} else if (inTime != null && !inTime.isEmpty()) {
			criteria.add(Restrictions.ge("inTime", DateUtil.parseTime(inTime)));
		} else if (outTime != null && !outTime.isEmpty()) {
			criteria.add(Restrictions.le("outTime", DateUtil.parseTime(outTime)));
		}
		if (dataListCriteria != null) {
			// The sorters on the caller's criteria object are cleared before paging, so no sorter
			// from the caller is handed to the paging step and the fixed order below applies.
			dataListCriteria.setSorters(null);
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Newest meeting date comes first, and within one date the latest entry time comes first.
		criteria.addOrder(Order.desc("meetingDate"));
		criteria.addOrder(Order.desc("inTime"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findAllVisitorCard()
	 */
	@Override
	public List<NameValueModel> findAllVisitorCard() {
		// cards still held by visitors who have not checked out
		DetachedCriteria query = DetachedCriteria.forClass(SGManageVisitors.class);
		query.add(Restrictions.isNull("outTime"));
		// Excluding null card numbers matters for the NOT IN test below: a single null in the
		// subquery would make the test unknown for every card and return none.
		query.add(Restrictions.isNotNull("visitorCardNo"));
		query.setProjection(Projections.property("visitorCardNo"));
		Criteria criteria2 = getCriteria(SGVisitorCard.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		ProjectionList proList = Projections.projectionList();
		// A card is listed only when its value matches no card number held by an open visit.
		criteria2.add(Property.forName("value").notIn(query));
		criteria2.addOrder(Order.asc("value"));
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, NameValueModel.class);
		return executeCriteria(criteria2);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findVisitorByName(java.lang.String, java.lang.Long)
	 */
	@Override
	public List<NameValueModel> findVisitorByName(String visitorName, Long academyLocationId) {
		Criteria criteria = getCriteria(SGManageVisitors.class);
		// A null, zero or negative location id lists visitors of all locations.
		if(academyLocationId!=null && academyLocationId>0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// A null name lists all visitors; MatchMode.ANYWHERE wraps the text in wildcards, so "an"
		// matches any name containing it.
		if (visitorName != null) {
			criteria.add(Restrictions.like("visitorName", visitorName, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("visitorName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only the visitor name is projected, into value.
		projections.put("visitorName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findVisitorCards()
	 */
	@Override
	public List<NameValueModel> findVisitorCards() {
		// Unlike findAllVisitorCard, every card is listed here, whether or not a visit holds it.
		Criteria criteria = getCriteria(SGVisitorCard.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("value"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findAllVisitorNo(java.lang.String, java.lang.Long)
	 */
	@Override
	public List<NameValueModel> findAllVisitorNo(String visitorNo, Long academyLocationId) {
		Criteria criteria = getCriteria(SGManageVisitors.class);
		if(academyLocationId!=null && academyLocationId>0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// The number is matched as a substring, so "12" matches a visitor number such as "V0120".
		criteria.add(Restrictions.like("visitorNo", "%" + visitorNo + "%"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("visitorNo", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findParentGuardianStudentList(java.lang.Long)
	 */
	@Override
	public List<NameValueModel> findParentGuardianStudentList(Long parentId) {
		Criteria criteria = getCriteria(SGAppointment.class);
		// A null parentId keeps the appointments of all persons.
		if (parentId != null) {
			criteria.add(Restrictions.eq("person.id", parentId));
		}
		// The appointment date must equal a Date created at the moment of the call.
		criteria.add(Restrictions.eq("appointmentDate", new Date()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("bookingId", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findAllVisitorDetailsByName(java.lang.String, java.lang.Long, java.lang.Long)
	 */
	@Override
	public List<SGManageVisitorModel> findAllVisitorDetailsByName(String visitorName, Long academyLocationId, Long visitorCategory) {
		Criteria criteria = getCriteria(SGAppointment.class);
		if(academyLocationId!=null && academyLocationId>0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (visitorName != null) {
			// The name, date and unlinked-person filters apply together only when a name is given;
			// with a null name, appointments of any date and person remain, limited only by
			// location and category.
			criteria.add(Restrictions.ilike("appointeeName", "%" + visitorName + "%"));
			criteria.add(Restrictions.eq("appointmentDate", new Date()));
			// Keeps only appointments that have no linked person record.
			criteria.add(Restrictions.isNull("person.id"));
		}
		if(visitorCategory!=null) {
			criteria.add(Restrictions.eq("visitorCategory.id", visitorCategory));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("bookingId", "bookingId");
		// The appointee's contact number is placed in personContactNo and the appointee name in
		// visitorName.
		projections.put("appointeeContactNo", "personContactNo");
		projections.put("appointeeName", "visitorName");
		projections.put("personToMeet", "personToMeet");
		projections.put("reasonToVisit", "reasonToVisit");
		projections.put("visitTime", "visitTime");
		projections.put("bookingDate", "bookingDate");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SGManageVisitorModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findVisitorImage(java.lang.Long)
	 */
	@Override
	public String findVisitorImage(Long visitorId) {
		Criteria criteria = getCriteria(SGManageVisitors.class);
		// One column is projected, and uniqueResult gives null when no visit has this id.
		criteria.add(Restrictions.eq("id", visitorId));
		criteria.setProjection(Projections.property("personImagePath"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findAllVisitorDetailsByParentName(java.lang.Long, java.lang.String, java.lang.Long, java.lang.Long)
	 */
	@Override
	public List<SGManageVisitorModel> findAllVisitorDetailsByParentName(Long id, String bookingId, Long academyLocationId, Long visitorCategory) {
		// booking ids already used by a recorded visit
		DetachedCriteria query = DetachedCriteria.forClass(SGManageVisitors.class);
		// The parent id takes precedence over the booking id in this subquery. With neither set,
		// the subquery covers every visit with a booking id, optionally limited by location.
		if (id != null) {
			query.add(Restrictions.eq("parentPersonId.id", id));
			query.add(Restrictions.isNotNull("bookingId"));
			} else if (bookingId != null) {
			query.add(Restrictions.eq("bookingId", bookingId));
			query.add(Restrictions.isNotNull("bookingId"));
		}
		// This check applies in every branch and keeps nulls out of the NOT IN subquery below,
		// where a single null would filter out every appointment.
		query.add(Restrictions.isNotNull("bookingId"));
		if(academyLocationId!=null && academyLocationId>0) {
			query.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		query.setProjection(Projections.property("bookingId"));
		Criteria criteria1 = getCriteria(SGAppointment.class);
		criteria1.createAlias("entryBy", "entryBy", JoinType.LEFT_OUTER_JOIN);
		criteria1.createAlias("visitorCategory", "visitorCategory", JoinType.LEFT_OUTER_JOIN);
		criteria1.createAlias("sgReasonForVisit", "sgReasonForVisit", JoinType.LEFT_OUTER_JOIN);
		criteria1.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria1.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// The second-level alias reaches the student's person so its id can be projected as
		// studentPersonId.
		criteria1.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		// With a parent id, only that person's appointments whose date equals a Date created at
		// call time are kept.
		if (id != null) {
			criteria1.add(Restrictions.eq("person.id", id));
			criteria1.add(Restrictions.eq("appointmentDate", new Date()));
		}
		if (bookingId != null) {
			// Here the booking id is matched as a substring; when both a parent id and a booking
			// id are given, both blocks add their filters.
			criteria1.add(Restrictions.like("bookingId", "%" + bookingId + "%"));
			criteria1.add(Restrictions.eq("appointmentDate", new Date()));
		}
		if(academyLocationId!=null && academyLocationId>0) {
			criteria1.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(visitorCategory!=null) {
			criteria1.add(Restrictions.eq("visitorCategory.id", visitorCategory));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("bookingId", "bookingId");
		// Appointment fields are renamed onto SGManageVisitorModel properties, for example
		// appointeeName to visitorName and appointmentDate to meetingDate.
		projections.put("appointeeContactNo", "visitorContactNo");
		projections.put("appointeeName", "visitorName");
		projections.put("personToMeet", "personToMeet");
		projections.put("sgReasonForVisit.reasonForVisit", "reasonToVisit");
		projections.put("bookingDate", "bookingDate");
		projections.put("visitTime", "inTime");
		projections.put("visitTime", "visitTime");
		projections.put("expectedOutTime", "outTime");
		projections.put("entryBy.printName", "entryByName");
		projections.put("entryBy.code", "entryByCode");
		projections.put("visitorCategory.value", "visitorCategoryName");
		projections.put("visitorCategory.id", "visitorCategoryId");
		projections.put("appointeeEmailId", "visitorEmailId");
		projections.put("appointmentDate", "meetingDate");
		projections.put("person.id", "parentId");
		projections.put("student.id", "studentId");
		projections.put("application.id", "applicantId");
		projections.put("staff.id", "staffId");
		projections.put("enquiry.id", "enquiryId");
		projections.put("entryBy.id", "entryById");
		projections.put("studentPerson.id", "studentPersonId");
		ProjectionList proList = Projections.projectionList();
		// An appointment is returned only if its booking id is absent from the subquery, so no
		// visit in that subquery's scope already carries it.
		criteria1.add(Property.forName("bookingId").notIn(query));
		DAOUtil.transformResultListToBeanClass(criteria1, projections, proList, SGManageVisitorModel.class);
		return executeCriteria(criteria1);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#visitorCardCheckUniqueness(java.lang.String, java.lang.Long)
	 */
	@Override
	public List<SGManageVisitors> visitorCardCheckUniqueness(String visitorCard, Long id) {
		Criteria criteria = getCriteria(SGManageVisitors.class);
		if (visitorCard != null) {
			// Card numbers are compared ignoring case, so "c10" and "C10" count as the same card.
			criteria.add(Restrictions.eq("visitorCardNo", visitorCard).ignoreCase());
			// A card counts as in use when its tillDate is not before the current Date, or when
			// the visit has no outTime and its meetingDate equals the current Date.
			criteria.add(Restrictions.or(Restrictions.ge("tillDate", new Date()),
					Restrictions.and(Restrictions.isNull("outTime"), Restrictions.eq("meetingDate", new Date()))));
		}
		if (id != null) {
			// When an existing record is being checked, its own id is excluded so it does not
			// clash with itself; with a null card, only this exclusion applies.
			criteria.add(Restrictions.ne("id", id));
		}
		return criteria.list();
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findAllStudentByName(java.lang.String, java.lang.Long)
	 */
	@Override
	public List<NameValueModel> findAllStudentByName(String studentName, Long academyLocationId) {
		Criteria criteria = getCriteria(SGManageVisitors.class);
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		// The join goes on from the visit's person to that person's students, so a student code
		// can be projected beside the name.
		criteria.createAlias("person.students","students",JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId!=null && academyLocationId>0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(StringUtils.isNotBlank(studentName)) {
			// A blank name lists every visit's person; otherwise printName is matched as a
			// substring.
			criteria.add(Restrictions.like("person.printName", "%" + studentName + "%"));
		}
		criteria.addOrder(Order.asc("person.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.id", "id");
		projections.put("students.code", "code");
		projections.put("person.printName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findVisitorBookingId(java.lang.String)
	 */
	@Override
	public List<NameValueModel> findVisitorBookingId(String bookingId) {
		Criteria criteria = getCriteria(SGManageVisitors.class);
		// Exact match on booking id; the visit id becomes id, the visitor number becomes code and
		// the booking id becomes value, and the list is empty when no visit carries the id.
		criteria.add(Restrictions.eq("bookingId", bookingId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("visitorNo", "code");
		projections.put("bookingId", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @see in.oblaro.academia.server.dao.SGManageVisitorsDAO#findVisitorDetailByEarlierContactId(java.lang.String)
	 */
	@Override
	public List<SGManageVisitorModel> findVisitorDetailByEarlierContactId(String earlierContactId) {
		Criteria criteria = getCriteria(SGManageVisitors.class);
		criteria.createAlias("visitorCategory", "visitorCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("entryBy", "entryBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentPersonId", "parentPersonId",JoinType.LEFT_OUTER_JOIN);
		// Joining through the parent person to its staff rows lets staffId be filled when such
		// rows exist.
		criteria.createAlias("parentPersonId.staffs", "staffs",JoinType.LEFT_OUTER_JOIN);
		// Blank text leaves every visit in the result; otherwise the contact number is matched as
		// a substring, so "9876" matches any number containing those digits.
		if(StringUtils.isNotBlank(earlierContactId)) {
			criteria.add(Restrictions.like("visitorContactNo", "%" + earlierContactId + "%"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("bookingId", "bookingId");
		projections.put("visitorName", "visitorName");
		projections.put("personToMeet","personToMeet");
		projections.put("personContactNo","personContactNo");
		projections.put("reasonToVisit","reasonToVisit");
		projections.put("visitorContactNo", "visitorContactNo");
		projections.put("visitorCategory.value", "visitorCategoryName");
		projections.put("visitorCategory.id", "visitorCategoryId");
		projections.put("visitorVehicleNo", "visitorVehicleNo");
		projections.put("visitorEmailId", "visitorEmailId");
		projections.put("visitorAddress", "visitorAddress");
		projections.put("meetingDate", "meetingDate");
		projections.put("entryBy.code", "entryByCode");
		projections.put("entryBy.printName", "entryByName");
		projections.put("tillDate", "tillDate");
		projections.put("entryBy.id", "entryById");
		projections.put("enquirer.id", "enquiryId");
		projections.put("person.id","studentPersonId");
		projections.put("parentPersonId.id","parentId");
		projections.put("applicant.id","applicantId");
		projections.put("staffs.id", "staffId");
		ProjectionList proList = Projections.projectionList();
		// Rows are sorted by visitor contact number.
		criteria.addOrder(Order.asc("visitorContactNo"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SGManageVisitorModel.class);
		return executeCriteria(criteria);
	}
}
