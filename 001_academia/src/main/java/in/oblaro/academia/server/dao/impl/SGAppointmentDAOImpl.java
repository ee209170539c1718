/*
 * Runs Hibernate Criteria queries over SGAppointment and the lookup entities around it (visitor
 * categories, reasons for visit, visit statuses, person relationships, admissions, applications),
 * returning entities, id lists or flat models for grids, pickers and reports. Most methods follow
 * one pattern: create a Criteria, add an alias for each association a filter or column needs, add
 * a restriction only for each argument that is supplied, then fill a projection map and pass it
 * with a ProjectionList to DAOUtil.transformResultListToBeanClass before executeCriteria runs the
 * query. The appointment grid is the one two-step path: gridData takes a filtered, sorted page
 * from gridDataMain and then enrichProgramData runs a second query by those ids to copy program,
 * batch and seat configuration onto the page's objects. No state is kept between calls; each
 * method builds its own Criteria from getCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.SGAppointmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.SGReasonForVisit;
import in.oblaro.academia.server.entity.SGVisitStatus;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.model.AppointmentDashboardReportModel;
import in.oblaro.academia.server.model.AppointmentDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ParentSmartSearchModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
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

@Repository("sgAppointmentDAO")
public class SGAppointmentDAOImpl extends GenericIDGenDAOImpl<SGAppointment, Long> implements SGAppointmentDAO {

	/**
	 * Hands the entity class to the generic base so its shared helpers, such as the no-argument
	 * getCriteria used further down, work on SGAppointment.
	 */
	public SGAppointmentDAOImpl() {
		super(SGAppointment.class);
	}

	/**
	 * The order matters: the page is selected and paginated first, and only that page's rows are
	 * then enriched. The list returned is the same list gridDataMain produced, with program, batch
	 * and seat configuration set on its elements.
	 */
	@Override
	public List<SGAppointment> gridData(DataListCriteria dataListCriteria, String bookingID, String appointeeName,
			String personTomeet, String startDate, String endDate, Long academyLocationIds, Long enquiryId,
			Long staffId, Long studentId, Long applicationId, List<Long> academyLocationList) {

		List<SGAppointment> appointments = gridDataMain(dataListCriteria, bookingID, appointeeName, personTomeet,
				startDate, endDate, academyLocationIds, enquiryId, staffId, studentId, applicationId, academyLocationList);
		enrichProgramData(appointments);

		return appointments;
	}

	/**
	 * Every association is joined as a left outer join, so an appointment with no enquiry, staff,
	 * student, document and so on still appears. Each filter is added only when its argument is
	 * non-null and, for strings, non-empty, and all added filters are combined with AND.
	 */
	private List<SGAppointment> gridDataMain(DataListCriteria dataListCriteria, String bookingID, String appointeeName,
			String personTomeet, String startDate, String endDate, Long academyLocationIds, Long enquiryId,
			Long staffId, Long studentId, Long applicationId, List<Long> academyLocationList) {
		Criteria criteria = this.getCriteria(SGAppointment.class);

		criteria.createAlias("visitorCategory", "visitorCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("entryBy", "entryBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sgVisitStatus", "sgVisitStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sgReasonForVisit", "sgReasonForVisit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personToMeetId", "personToMeet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enqIntermediateType", "enqIntermediateTypeEnquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);

		// String filters match exactly here; partial matching for booking ids and names is done by
		// the picker methods findBookingID and findAppointeeName instead.
		if (bookingID != null && !bookingID.isEmpty()) {
			criteria.add(Restrictions.eq("bookingId", bookingID));
		}

		if (appointeeName != null && !appointeeName.isEmpty()) {
			criteria.add(Restrictions.eq("appointeeName", appointeeName));
		}

		if (personTomeet != null && !personTomeet.isEmpty()) {
			criteria.add(Restrictions.eq("personToMeet", personTomeet));
		}

		// The range needs both bounds; with only one bound the else-if chain below adds a
		// single-sided restriction instead.
		if (startDate != null && endDate != null && !startDate.isEmpty() && !endDate.isEmpty()) {
			criteria.add(Restrictions.between("appointmentDate", DAOUtil.stringToDateConvertion(startDate),
					DAOUtil.stringToDateConvertion(endDate)));
		}

		if (enquiryId != null) {
			criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		}
		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A location id of zero or below counts as absent. When both a single id and a list are
		// given, both restrictions apply, so the id must also be in the list to return anything.
		if (academyLocationIds != null && academyLocationIds > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationIds));
		}
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}

		// The single-sided date bounds only apply when no application id is given. Examples: start
		// set, end empty, application null gives appointmentDate >= start; start empty, end set
		// gives appointmentDate <= end; an application id given with only a start date adds no
		// date filter at all. When both dates and no application id are given, the between above
		// and the >= here both apply and agree.
		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		} else if (startDate != null && !startDate.isEmpty()){
			criteria.add(Restrictions.ge("appointmentDate", DAOUtil.stringToDateConvertion(startDate)));
		} else if (endDate != null && !endDate.isEmpty()) {
			criteria.add(Restrictions.le("appointmentDate", DAOUtil.stringToDateConvertion(endDate)));
		}
		
		// Newest ids come first. The order is set before pagination so each page is a stable slice
		// of that ordering.
		criteria.addOrder(Order.desc("id"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	/**
	 * Reloads the given appointments with program, batch, seat configuration and seat type joined,
	 * then copies those three associations onto the original objects by matching ids. The early
	 * return skips the second query for a null or empty page.
	 */
	private void enrichProgramData(List<SGAppointment> appointments) {

	    if (appointments == null || appointments.isEmpty()) {
	    	return;
		}

	    // Appointments that are null or have no id are left out of the id list and are never
	    // matched in the copy step below.
	    List<Long> ids = new ArrayList<>();
	    for (SGAppointment app : appointments) {
	        if (app != null && app.getId() != null) {
	            ids.add(app.getId());
	        }
	    }

	    Criteria criteria = this.getCriteria(SGAppointment.class);
	    criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

	    criteria.add(Restrictions.in("id", ids));

	    List<SGAppointment> enrichedList = criteria.list();

	    // Keyed by id so each original appointment finds its reloaded copy with a single lookup,
	    // whatever order the second query returns.
	    Map<Long, SGAppointment> enrichedMap = new HashMap<>();
	    for (SGAppointment enriched : enrichedList) {
	        if (enriched != null && enriched.getId() != null) {
	            enrichedMap.put(enriched.getId(), enriched);
	        }
	    }

	    for (SGAppointment app : appointments) {

	        SGAppointment enriched = enrichedMap.get(app.getId());

	        // An appointment with no reloaded copy keeps whatever program, batch and seat
	        // configuration it already had.
	        if (enriched != null) {
	            app.setProgram(enriched.getProgram());
	            app.setBatch(enriched.getBatch());
	            app.setProgBatchSeatConfig(enriched.getProgBatchSeatConfig());
	        }
	    }
	}

	/**
	 * Returns every visitor category, sorted by display value, with id, code and value mapped onto
	 * NameValueModel.
	 */
	@Override
	public List<NameValueModel> findVisitorCategory() {

		Criteria criteria = this.getCriteria(SGVisitorCategory.class);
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
	 * Picker for booking ids: the text is matched as a prefix, so "AB" finds "AB123" but not
	 * "XAB1". A blank or null text adds no filter, and a location id of zero or below is ignored.
	 * Only the booking id is projected, into the model's value.
	 */
	@Override
	public List<NameValueModel> findBookingID(String codeOrName, Long academyLocationIds) {
		Criteria criteria = this.getCriteria(SGAppointment.class);
		if (academyLocationIds != null && academyLocationIds > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationIds));
		}
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.like("bookingId", codeOrName + "%"));
		}
		criteria.addOrder(Order.asc("bookingId"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("bookingId", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Picker for appointee names, matched anywhere in the name. It uses like rather than ilike, so
	 * case handling follows the database. There is no location filter here, unlike findBookingID.
	 */
	@Override
	public List<NameValueModel> findAppointeeName(String codeOrName) {
		Criteria criteria = this.getCriteria(SGAppointment.class);
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.like("appointeeName", "%" + codeOrName + "%"));
		}
		criteria.addOrder(Order.asc("appointeeName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("appointeeName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Searches person relationships that are not deleted, joining the person through students and
	 * admissions to the admission's location. Because students and admissions are collections
	 * joined outward, one relationship can yield several rows, one per student and admission
	 * combination.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<ParentSmartSearchModel> findParentGuardian(String codeOrName, Long academyLocationId, List<Long> academyLocationIdss) {
		Criteria criteria = this.getCriteria(PersonRelationship.class);

		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		
		// The text is matched case-insensitively anywhere in the first, middle, last or print name
		// of either the person or the related person; any single match is enough.
		if (StringUtils.isNotBlank(codeOrName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("person.firstName", codeOrName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("person.middleName", codeOrName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("person.lastName", codeOrName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("person.printName", codeOrName, MatchMode.ANYWHERE))

					.add(Restrictions.ilike("relatedPerson.firstName", codeOrName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("relatedPerson.middleName", codeOrName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("relatedPerson.lastName", codeOrName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("relatedPerson.printName", codeOrName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// The single location id and the location list are independent: either, both or neither
		// may be applied, and both combine with AND.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academyLocationIdss != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		criteria.addOrder(Order.asc("relatedPerson.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("relatedPerson.id", "id");
		projections.put("relatedPerson.printName", "parentPrintName");
		projections.put("relatedPerson.firstName", "parentFirstName");
		projections.put("relatedPerson.middleName", "parentMiddleName");
		projections.put("relatedPerson.lastName", "parentLastName");

		// "person.printName" is put twice; under the Map contract the second put replaces the
		// first, so this key ends up mapped to studentPrintName. The value alias is instead added
		// straight to the ProjectionList below.
		projections.put("person.printName", "value");
		projections.put("person.id", "studentId");
		projections.put("admissions.code", "studentCode");
		projections.put("person.printName", "studentPrintName");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.mobileCountryCode", "countryCode");
		projections.put("students.code", "studentCodeId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("person.printName"), "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentSmartSearchModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one person's contact details together with address text. With the address joined
	 * outward, a person with several addresses gives one row per address and a person with none
	 * gives one row with an empty address.
	 */
	@Override
	public List<ParentDetailModel> findParentGuardianDetails(Long id) {
		Criteria criteria = this.getCriteria(Person.class);

		criteria.createAlias("personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("mobileCountryCode", "code");
		projections.put("mobileNumber", "mobileNo");
		projections.put("emailId", "emailId");
		projections.put("printName", "printName");
		projections.put("address.addressText", "addressText");
		projections.put("firstName", "firstName");
		projections.put("lastName", "lastName");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns true only when no appointment already carries this booking id. uniqueResult throws
	 * in Hibernate if more than one row matches, so the check relies on booking ids already being
	 * unique.
	 */
	@Override
	public Boolean bookingIdCheckUniqueness(String bookingId) {
		Boolean flag = true;
		Criteria criteria = this.getCriteria(SGAppointment.class);
		criteria.createAlias("visitorCategory", "visitorCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("entryBy", "entryBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("bookingId", bookingId));
		if (criteria.uniqueResult() != null) {
			flag = false;
		}
		return flag;

	}

	/**
	 * The id filters reasons by their visitor category, not by the reason's own id; a null id
	 * returns reasons for all categories, sorted by reason text.
	 */
	@Override
	public List<WSNameValue> findReasonForVisitById(Long id) {
		Criteria criteria = this.getCriteria(SGReasonForVisit.class);
		criteria.createAlias("visitorCategory", "visitorCategory", JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("visitorCategory.id", id));
		}

		criteria.addOrder(Order.asc("reasonForVisit"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("reasonForVisit", "value");
		// The second put on "reasonForVisit" replaces the first under the Map contract, leaving it
		// mapped to code. The value alias is added directly to the ProjectionList, so the reason
		// text is meant to reach both fields.
		projections.put("reasonForVisit", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("reasonForVisit"), "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * A null id returns every visit status ordered by value; otherwise at most the one matching
	 * status.
	 */
	@Override
	public List<WSNameValue> findSgVisitStatusById(Long id) {
		Criteria criteria = this.getCriteria(SGVisitStatus.class);

		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		criteria.addOrder(Order.asc("value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("value", "value");
		projections.put("code", "code");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Only id, value and code are projected, and the row is transformed back into the entity
	 * class, so the returned object carries just those three properties. Returns null when no
	 * category has that id.
	 */
	@Override
	public SGVisitorCategory findByVisitorCategoryId(Long visitorCategory) {
		Criteria criteria = this.getCriteria(SGVisitorCategory.class);
		criteria.add(Restrictions.eq("id", visitorCategory));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("value", "value");
		projections.put("code", "code");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SGVisitorCategory.class);

		return (SGVisitorCategory) criteria.uniqueResult();
	}

	/**
	 * Report grid of appointments joined to their enquiry. The inner joins drop any appointment
	 * whose enquiry lacks an owner, priority, stage, enquiry type, student details or admission
	 * enquiry details, or that has no person to meet.
	 */
	@Override
	public List<AppointmentDashboardReportModel> appointmentDashboardServiceGridData(
			DataListCriteria dataListCriteria, Long intakeYearId, Long personToMeetId, Long programId, Long batchId,
			Date fromDate, Date toDate, List<Long> academyLocationIdList, Long enquiryId, List<Long> seatTypeIds) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.user", "enquirOwner", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enquiryPriority", "enquiryPriority", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enqIntermediateType", "enqIntermediateType", JoinType.INNER_JOIN);
		criteria.createAlias("personToMeetId", "personToMeetId", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sgVisitStatus", "sgVisitStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryType" , "enquiryType" , JoinType.INNER_JOIN);
		// Both deleted flags must be exactly FALSE, so rows where the flag is null are excluded
		// here, unlike findOpenAppointmentDetailByCriteria, which also accepts null.
		criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("enquiry.whetherDeleted", Boolean.FALSE));
		
		criteria.createAlias("sgReasonForVisit", "sgReasonForVisit", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIdList != null && academyLocationIdList.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (personToMeetId != null) {
			criteria.add(Restrictions.eq("personToMeetId.id", personToMeetId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (intakeYearId != null) {
			// Filters through the batch alias onto its intake year. Because batch is joined
			// outward, appointments with no batch fall out whenever an intake year is given.
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (enquiryId != null) {
			criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		}
		// The date range needs both bounds; with only one of them no date filter is applied.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("appointmentDate", fromDate, toDate));
		}
		// The seat configuration and seat type aliases exist only when seat types are given, which
		// is why the seat type column is projected under the same condition below; projecting it
		// without the alias would refer to a path this query has not joined.
		if(CollectionUtils.isNotEmpty(seatTypeIds)){
			criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("enquiry.code", "enqCode");
		projections.put("enquiry.enquiryDate", "enquiryDate");
		projections.put("enquiry.printName", "enquirerName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("admissionEnquiryDetails.batchPartTime", "registrationType");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("enquirOwner.printName", "assignToUserName");
		projections.put("enquiry.status", "status");
		projections.put("enquiryPriority.priority", "enqPriorityName");
		projections.put("enqIntermediateType.type", "enquiryStage");
		projections.put("appointmentDate", "appointmentDate");
		projections.put("sgReasonForVisit.reasonForVisit", "appointmenType");
		projections.put("personToMeetId.printName", "appointmentOwner");
		projections.put("sgVisitStatus.value", "appointmentStatus");
		projections.put("enquiry.whetherDeleted", "whetherDeleted");
		projections.put("enquiryStudentDetails.id", "studentDetailsId");
		projections.put("enquiryType.enquiryTypeName", "enqType");
		projections.put("enquirOwner.id", "assignToUserId");
		projections.put("enquiryStudentDetails.studentPrintName", "studentName");
		projections.put("enqIntermediateType.id", "enquiryStageId");
		projections.put("enquiryPriority.id", "enqPriorityId");
		projections.put("enquiry.id", "enqId");
		projections.put("additionalReasonToVisit", "additionalReasonToVisit");
		projections.put("appointmentCompletionDateTime", "appointmentCompletionDateTime");
		if(CollectionUtils.isNotEmpty(seatTypeIds)){
			projections.put("seatType.id", "seatTypeIds");
		}

		ProjectionList proList = Projections.projectionList();

		// A group-by on the appointment id is put into the list before the mapped columns are
		// handed to the helper.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AppointmentDashboardReportModel.class);

		// With a null DataListCriteria no pagination is set and every matching row is returned.
		if ( dataListCriteria != null ) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);

	}
	
	/**
	 * Lists people who appear as the person to meet on appointments that have an enquiry,
	 * optionally limited to locations. The name check only skips an empty string; a string of
	 * spaces still becomes a filter.
	 */
	@Override
	public List<NameValueModel> getPersonToMeetByEnquiry(List<Long> academyLocationIds, String name){
		
		Criteria criteria = this.getCriteria();
		criteria.createAlias("personToMeetId", "personToMeetId", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
		
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Matches the text case-insensitively anywhere in either the print name or the code of
			// the person to meet.
			nameDisjunction.add(Restrictions.ilike("personToMeetId.printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("personToMeetId.code", name, MatchMode.ANYWHERE));
			
			criteria.add(nameDisjunction);
		}
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("personToMeetId.id", "id");
		projections.put("personToMeetId.printName", "value");
		projections.put("personToMeetId.code", "code");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
		
	}

	/**
	 * Looks up the visit status whose code is "Booked". Limiting the result to one row keeps
	 * uniqueResult from throwing if more than one status shares that code; null is returned when
	 * none does.
	 */
	@Override
	public SGVisitStatus findSgVisitBookedStatus() {
		Criteria criteria = this.getCriteria(SGVisitStatus.class);
		criteria.addOrder(Order.asc("code"));
		criteria.add(Restrictions.eq("code", "Booked"));
		criteria.setMaxResults(1);
		return (SGVisitStatus) criteria.uniqueResult();
	}

	/**
	 * Returns a reason's visit duration, with the hours entry's value placed in code and the
	 * minutes entry's value in value. Both joins are outer, so a reason missing either duration
	 * still returns a row. A null id returns all reasons.
	 */
	@Override
	public List<WSNameValue> findReasonForVisitTimeById(Long id) {
		Criteria criteria = this.getCriteria(SGReasonForVisit.class);

		criteria.createAlias("visitDurationHours", "visitDurationHours", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("visitDurationMinutes", "visitDurationMinutes", JoinType.LEFT_OUTER_JOIN);

		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("visitDurationHours.value", "code");
		projections.put("visitDurationMinutes.value", "value");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Projects only the id property, so the list holds the matching application ids rather than
	 * entities.
	 */
	@Override
	public List<Long> getApplicationIdsByCode(List<String> codes) {
		Criteria criteria = this.getCriteria(Application.class);
		criteria.add(Restrictions.in("code", codes));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * Reads admissions whose student code is in the list. The id returned is the Admission's own
	 * id, paired with the student's person name and mobile number.
	 */
	@Override
	public List<PersonInfoMsgModel> getStudentIdsByCode(List<String> codes) {
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.code", codes));
		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("person.firstName"), "firstName");
		projectionList.add(Projections.property("person.lastName"), "lastName");
		projectionList.add(Projections.property("person.mobileNumber"), "contact");

		// The projection list is passed to setProjection and then extended with a group-by on the
		// person id. The same list object is used, so the later addition is still part of the
		// query when it runs.
		projectionList.add(Projections.groupProperty("person.mobileNumber"));
		criteria.setProjection(projectionList);
		projectionList.add(Projections.groupProperty("person.id"));
		criteria.addOrder(Order.desc("id"));
		// The transformer is set after setProjection because in Hibernate setProjection replaces
		// any result transformer already set; reversing the two would lose the bean mapping.
		criteria.setResultTransformer(Transformers.aliasToBean(PersonInfoMsgModel.class));
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns appointment rows filtered by enquiry attributes taken from the update model, which
	 * must not be null since its getters are called without a check. Almost every join is outer,
	 * but the enquiry join is inner, so appointments without an enquiry never appear.
	 */
	@Override
	public List<AppointmentDetailsModel> findOpenAppointmentDetailByCriteria(WSEnquiryUpdateModel wsEnquiryUpdateModel, Boolean isAdmission) {

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(SGAppointment.class);

		criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew.campaignSchoolMapping.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryStudentDetails", "enquiryStudentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// seat type, programgroup, intakeyear
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personToMeetId", "personToMeetId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sgReasonForVisit", "sgReasonForVisit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sgVisitStatus", "sgVisitStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);


		// location
		if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())) {
			// The location filter is applied to the admission enquiry detail's location when
			// isAdmission is TRUE and to the enquiry's own location otherwise.
			if (isAdmission.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			} else {
				criteria.add(Restrictions.in("al.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			}
		}

		// enquiry type
		if (wsEnquiryUpdateModel.getEnquiryType()!=null) {
			criteria.add(Restrictions.eq("enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
		}


		// intakeyear
		if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())) {
			criteria.add(Restrictions.in("intakeYear.id",wsEnquiryUpdateModel.getIntakeYearIds()));
		}

		// programgroup
		if (wsEnquiryUpdateModel.getProgramGroup()!=null) {

			criteria.add(Restrictions.eq("programGroup.id", wsEnquiryUpdateModel.getProgramGroup()));
		}

		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getProgramIds())) {
			criteria.add(Restrictions.in("program.id",wsEnquiryUpdateModel.getProgramIds()));
		}

		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getBatchId())) {
			criteria.add(Restrictions.in("batch.id",wsEnquiryUpdateModel.getBatchId()));
		}


		// Seat type is matched through the seat configuration of the admission enquiry detail, not
		// through the appointment's own seat configuration.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSeatTypeId())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsEnquiryUpdateModel.getSeatTypeId()));
		}

		// enquiry owner
		if (wsEnquiryUpdateModel.getEnquiryOwner()!=null) {
			criteria.add(Restrictions.eq("user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
		}


		if (wsEnquiryUpdateModel.getIntermediateType()!=null) {
			criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
		}

		// The school and campaign filters use paths off the enquiry alias directly, not the
		// campaignSchool alias created above.
		if (wsEnquiryUpdateModel.getSchoolId()!=null) {
			criteria.add(Restrictions.eq("enquiry.campaignSchool.id", wsEnquiryUpdateModel.getSchoolId()));
		}

		// campaign name
		if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
			criteria.add(Restrictions.in("enquiry.campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
		}

		// other campaign name
		if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getOthercampaignId())) {
			criteria.add(Restrictions.in("enquiry.campaign.id", wsEnquiryUpdateModel.getOthercampaignId()));
		}

		// point of entry
		if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())) {
			criteria.add(Restrictions.in("enquiryMultipleMode.enquiryMode.id", wsEnquiryUpdateModel.getPointOfEntry()));
		}

		// enquiry priority
		if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())) {
			criteria.add(Restrictions.in("enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
		}

		// source of entry
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())) {
			criteria.add(Restrictions.in("enquirySource.id", wsEnquiryUpdateModel.getSourceOfEntry()));
		}

		if(wsEnquiryUpdateModel.getBatchPartTime()!=null) {
			criteria.add(Restrictions.eq("batch.batchPartTime",wsEnquiryUpdateModel.getBatchPartTime()));
		}

		if(wsEnquiryUpdateModel.getModeofDeliveryId()!=null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id",wsEnquiryUpdateModel.getModeofDeliveryId()));
		}

		// Each bound is passed through DateUtil.getDateWithOutTime before comparison. Both dates
		// give a between; only one date gives a single-sided ge or le; neither adds no date
		// filter.
		if (wsEnquiryUpdateModel.getDateFrom() != null  && wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.between("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()), DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));

		} else if (wsEnquiryUpdateModel.getDateFrom() != null) {
			criteria.add(Restrictions.ge("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));

		} else if (wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.le("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}

		// follwUpUser
		if(wsEnquiryUpdateModel.getFollowUpUser()!=null) {
			criteria.add(Restrictions.eq("followUpUser.id",wsEnquiryUpdateModel.getFollowUpUser()));
		}

		// Enquiry status selects open or closed: null or "O" filters on "O", and any other value
		// filters on "C". For example "C" gives "C", "X" gives "C", and null gives "O".
		if (wsEnquiryUpdateModel.getEnquiryStatus() != null && !wsEnquiryUpdateModel.getEnquiryStatus().equals("O")) {
			criteria.add(Restrictions.eq("enquiry.status" , "C"));
		} else {
			criteria.add(Restrictions.eq("enquiry.status" , "O"));
		}
		// An enquiry counts as not deleted when the flag is null or FALSE.
		criteria.add(Restrictions.disjunction().add(Restrictions.isNull("enquiry.whetherDeleted"))
	            .add(Restrictions.eq("enquiry.whetherDeleted", Boolean.FALSE)));


		projections.put("enquiry.code", "enqCode");
		projections.put("enquiry.printName", "enqPrintName");

		projections.put("bookingId", "bookingId");
		projections.put("enquiry.phoneCountryCode", "countryCode");

		projections.put("enquiry.phoneNo", "MobileNo");
		projections.put("enquiry.primaryeEmailId","email");
		projections.put("sgReasonForVisit.reasonForVisit","reasonForVisit");

		projections.put("appointmentDate","appointmentDate");
		projections.put("visitTime","visitTime");
		projections.put("expectedOutTime","expectedOutTime");
		projections.put("sgVisitStatus.value","visitStatus");
		projections.put("enqIntermediateType.type","enqIntermediateType");
		projections.put("personToMeetId.code","personCode");
		projections.put("personToMeetId.printName","personPrintName");
		// The appointment's reasonToVisit is exposed as remark and isAppointeeAppointment as
		// notifyAppointee in AppointmentDetailsModel.
		projections.put("reasonToVisit","remark");
		projections.put("isAppointeeAppointment", "notifyAppointee");
    	projections.put("additionalReasonToVisit", "additionalReasonToVisit");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AppointmentDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists appointments with the booking id as code and the appointee name as value, sorted by
	 * booking id. A null student id returns appointments for all students.
	 */
	@Override
	public List<NameValueModel> findAppointmentBookingIdAndName(Long studentId)
	{
		Criteria criteria = this.getCriteria(SGAppointment.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		if(studentId!=null)
		{
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.addOrder(Order.asc("bookingId"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("appointeeName", "value");
		projections.put("bookingId", "code");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns only appointments that have a flag user, with the booking id as value and the flag
	 * user's id as secondId.
	 */
	@Override
	public List<NameValueModel> findAllAppointment() {
		Criteria criteria = this.getCriteria(SGAppointment.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("flagUser", "flagUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("flagUser.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("bookingId", "value");
		projections.put("flagUser.id", "secondId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Counts appointments matching the location, program, batch and seat configuration, optionally
	 * narrowed by enquiry and application, and returns true when the count is above zero.
	 */
	@Override
	public Boolean existsByAlProgramBatchSeatType(Long enquiryId, Long applicationId, Long academyLocationId, Long programId, Long batchId, Long seatTypeId) {

		Criteria criteria = this.getCriteria(SGAppointment.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);

		// The enquiry and application aliases are created only when their ids are given; when both
		// are given, both restrictions must hold.
		if(enquiryId != null) {
			criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		}
		if(applicationId != null) {
			criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		// seatTypeId is compared with the seat configuration's own id, not with a seat type id.
		criteria.add(Restrictions.eq("progBatchSeatConfig.id", seatTypeId));

		// A row-count projection makes uniqueResult return a single Long. The null check covers
		// the case where no count comes back, so the method then returns false.
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count != null && count > 0;
	}
}
