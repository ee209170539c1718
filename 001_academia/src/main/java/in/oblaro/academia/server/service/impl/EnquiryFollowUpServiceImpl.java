/*
 * Serves enquiry follow-ups: most methods pass straight through to the follow-up DAO inside
 * read-only transactions, while followUpSave writes follow-ups, keeps the enquiry's follow-up
 * count in step and raises an ENQUIRY_FOLLOW_UP event for each follow-up it creates. The two
 * dashlet methods first read the current user and that user's academy-location ids from
 * AcademiaHelper. They pass these, with the search criteria and a Corporate/NonCorporate type, to
 * getEnquiryFollowUpAssigned. enquiryFollowupDashlet turns each result into a map of strings for
 * display, and enquiryFollowupDashletGraphIt counts results per calendar day over a date range.
 * findOpenFollowUpByCriteria works out an admission flag from the ADMISSION enquiry type before
 * querying.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.EnquiryFollowupSearchCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryFollowUpDAO;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.EnquiryFollowUpDetailsModel;
import in.oblaro.academia.server.model.FollowUpDashboardReportModel;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryFollowUpService")
public class EnquiryFollowUpServiceImpl extends GenericServiceImpl<EnquiryFollowUp> implements EnquiryFollowUpService {
	
	/**
	 * Map key under which both dashlet branches store the enquiry code; each branch writes it
	 * twice with the same value.
	 */
	private static final String ENQ_CODE = "enqCode";
	
	/**
	 * Key for the display name built from the first name plus the last or middle name, used only
	 * in non-corporate rows.
	 */
	private static final String ENQUIRER_NAME = "EnquirerName";
	
	/**
	 * Key for the status: non-corporate rows hold Closed or Open, while corporate rows hold the
	 * raw status value.
	 */
	private static final String STATUS = "status";

	/**
	 * The bean is chosen by name; this DAO backs most methods here and is also returned as the
	 * base DAO.
	 */
	@Autowired
	@Qualifier("enquiryFollowUpDAO")
	private EnquiryFollowUpDAO enquiryFollowUpDAO;
	
	/**
	 * Used to store the recounted follow-up total on the enquiry and to resolve an academy and
	 * location pair in the dashlet.
	 */
	@Autowired
	private EnquiryDAO enquiryDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Receives an ENQUIRY_FOLLOW_UP event carrying the new follow-up id after each create in
	 * followUpSave.
	 */
	@Autowired 
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	/**
	 * Used only to look up the ADMISSION enquiry type in findOpenFollowUpByCriteria.
	 */
	@Autowired
	private EnquiryTypeDAO enquiryTypeDAO;

	EnquiryFollowUpServiceImpl() {

	}

	/**
	 * Returns the follow-up DAO as the base DAO for the inherited GenericServiceImpl.
	 */
	@Override
	public GenericDAO<EnquiryFollowUp, Long> getBaseDAO() {
		return enquiryFollowUpDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryFollowUp> getFolloupGridByEnquiryId(Long id) {
		return enquiryFollowUpDAO.getFolloupGridByEnquiryId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getFollowupEnquiry(String enquiryType, DateParam fromDate, DateParam toDate) {
		return enquiryFollowUpDAO.getFollowupEnquiry(enquiryType, fromDate, toDate);
	}

	/**
	 * Runs in one write transaction, so the update, recount, enquiry update and creates share a
	 * single transaction. isFromEnquiry is unboxed and so must be non-null; when true, only
	 * enquiryFollowUpForCreate is used. Returns SUCCESS whenever it completes.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String followUpSave(EnquiryFollowUp enquiryFollowUpForUpdate, Enquiry enquiry,
			EnquiryFollowUp enquiryFollowUpForCreate, Boolean isFromEnquiry) {
		Long id;
		if (isFromEnquiry) {
			// The create returns the new id, which becomes the only element of the event context.
			id = enquiryFollowUpDAO.create(enquiryFollowUpForCreate);
			Object[] contextData = new Object[] { id };
			this.userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOW_UP", contextData);
		} else {
			// Otherwise the existing follow-up is saved first, before the enquiry's count is
			// refreshed.
			enquiryFollowUpDAO.update(enquiryFollowUpForUpdate);
			// The count is read before the optional create below, so a follow-up created later in
			// this call is not part of the stored number.
			enquiry.setNoOfFollowup(enquiryFollowUpDAO.followupCountByEnquiryId(enquiry.getId()));
			enquiryDAO.update(enquiry);
			// A null create object means only the update path runs, and no event is raised.
			if (enquiryFollowUpForCreate != null) {
				id = enquiryFollowUpDAO.create(enquiryFollowUpForCreate);
				Object[] contextData = new Object[] { id };
				this.userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOW_UP", contextData);
			}
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer followupCountByEnquiryId(Long enquiryId) {
		return enquiryFollowUpDAO.followupCountByEnquiryId(enquiryId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryFollowUp> getLastFollowUpByEnquiryId(Long enquiryId) {
		return enquiryFollowUpDAO.getLastFollowUpByEnquiryId(enquiryId);
	}

	/**
	 * Builds one row per display item. For NonCorporate, each student detail of each follow-up's
	 * enquiry gets a row; otherwise each follow-up gets one row. For example, a NonCorporate
	 * follow-up whose enquiry has three student details yields three rows that differ only in
	 * STUDENT_NAME and studentDetailsId, and one with no student details yields no row. type is
	 * compared case-insensitively, and any other value takes the corporate branch.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map<String, String>> enquiryFollowupDashlet(EnquiryFollowupSearchCriteria enquiryFollowupSearchCriteria, String type) {
		WSUser user = academiaHelper.getUserFromTheSecurityContext();
		List<Long> alId = academiaHelper.getUserAcademyLocationIds();
		long userId = user.getId();
		Map<String, String> toAddMap;
		List<Map<String, String>> toSendMapList;
		// When the criteria name both academies and locations, only the first academy and the
		// first location are resolved to an academy-location id. That id is written into the
		// criteria, which the DAO query then receives. The lookup is expected to return at least
		// one match.
		if (enquiryFollowupSearchCriteria != null && CollectionUtils.isNotEmpty(enquiryFollowupSearchCriteria.getAcademyId())
				&& CollectionUtils.isNotEmpty(enquiryFollowupSearchCriteria.getLocationId())) {
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation(
					enquiryFollowupSearchCriteria.getAcademyId().get(0), enquiryFollowupSearchCriteria.getLocationId().get(0));
			enquiryFollowupSearchCriteria.setAcademyLocationId(academyLocationId.get(0).getAcademyLocationId());
		}
		if (type.equalsIgnoreCase("NonCorporate")) {
			List<EnquiryFollowUp> enquiryFollowUpsAssignedToUser = enquiryFollowUpDAO.getEnquiryFollowUpAssigned(enquiryFollowupSearchCriteria, userId, alId,
					"NonCorporate");
			toSendMapList = new ArrayList<Map<String, String>>();
			for (EnquiryFollowUp enquiryFollowup : enquiryFollowUpsAssignedToUser) {
				Set<EnquiryStudentDetail> esdSet = enquiryFollowup.getEnquiry().getEnquiryStudentDetails();
				for (EnquiryStudentDetail enqStudDet : esdSet) {
					toAddMap = new HashMap<String, String>();
					toAddMap.put("enqId", enquiryFollowup.getEnquiry().getId().toString());
					toAddMap.put(ENQ_CODE, enquiryFollowup.getEnquiry().getCode());
					// The name falls back in order: first plus last name if the last name is
					// non-blank, else first plus middle name, else the first name alone.
					if (StringUtils.isNotBlank(enquiryFollowup.getEnquiry().getLastName())) {
						toAddMap.put(ENQUIRER_NAME,
								enquiryFollowup.getEnquiry().getFirstName() + " " + enquiryFollowup.getEnquiry().getLastName());
					} else if (StringUtils.isNotBlank(enquiryFollowup.getEnquiry().getMiddleName())) {
						toAddMap.put(ENQUIRER_NAME,
								enquiryFollowup.getEnquiry().getFirstName() + " " + enquiryFollowup.getEnquiry().getMiddleName());
					} else {
						toAddMap.put(ENQUIRER_NAME, enquiryFollowup.getEnquiry().getFirstName());
					}
					if (enquiryFollowup.getEnquiry() != null
							&& enquiryFollowup.getEnquiry().getEnquiryDate() != null) {
						toAddMap.put("EnquiryDate", enquiryFollowup.getEnquiry().getEnquiryDate().toString());
					}

					toAddMap.put("EnquiryAcademyLocation",
							enquiryFollowup.getEnquiry().getAcademyLocation().getAcademyLocationName());

					if (enquiryFollowup.getFollowUpDate() != null)
						toAddMap.put("FollowUpDate", enquiryFollowup.getFollowUpDate().toString());
					// ID repeats the enquiry id already stored under enqId, and enqCode is written
					// again with the same value.
					toAddMap.put("ID", enquiryFollowup.getEnquiry().getId().toString());
					toAddMap.put(ENQ_CODE, enquiryFollowup.getEnquiry().getCode());
					toAddMap.put("enqType", enquiryFollowup.getEnquiry().getEnquiryType().getCode());
					toAddMap.put("TRACK_ENQUIRER_NAME", enquiryFollowup.getEnquiry().getFirstName() + " "
							+ enquiryFollowup.getEnquiry().getLastName());
					toAddMap.put("ENQ_MIDDLE_NAME", enquiryFollowup.getEnquiry().getMiddleName());
					// ENQ_LAST_NAME gets an empty string rather than null when there is no last
					// name.
					if (enquiryFollowup.getEnquiry().getLastName() != null
							&& !enquiryFollowup.getEnquiry().getLastName().equalsIgnoreCase("")) {
						toAddMap.put("ENQ_LAST_NAME", enquiryFollowup.getEnquiry().getLastName());
					} else {
						toAddMap.put("ENQ_LAST_NAME", "");
					}

					// The only per-student values in the row are this name and studentDetailsId
					// below.
					toAddMap.put("STUDENT_NAME", enqStudDet.getStudentPrintName());
					if (enquiryFollowup.getEnquiry() != null) {
						toAddMap.put("enqPriorityId",
								enquiryFollowup.getEnquiry().getEnquiryPriority().getId().toString());
						toAddMap.put("enqPriorityName",
								enquiryFollowup.getEnquiry().getEnquiryPriority().getPriority());
						toAddMap.put("enquiryStage",
								enquiryFollowup.getEnquiry().getEnqIntermediateType().getType().toString());
						toAddMap.put("enquiryStageId",
								enquiryFollowup.getEnquiry().getEnqIntermediateType().getId().toString());
						if (enquiryFollowup.getEnquiry().getAssignedToUser() != null) {
							toAddMap.put("assignToUserId",
									enquiryFollowup.getEnquiry().getAssignedToUser().getPrintName());
						}
						toAddMap.put("ACADEMY_NAME",
								enquiryFollowup.getEnquiry().getAcademyLocation().getAcademyName());
					}

					toAddMap.put("studentDetailsId", enqStudDet.getId().toString());
					// Status C shows as Closed; every other non-null value shows as Open.
					if (enquiryFollowup.getEnquiry().getStatus().equals("C")) {
						toAddMap.put(STATUS, "Closed");
					} else {
						toAddMap.put(STATUS, "Open");
					}
					toAddMap.put("whetherDeleted", enquiryFollowup.getEnquiry().getWhetherDeleted().toString());
					toSendMapList.add(toAddMap);
				}
			}
		} else {
			// Corporate rows reuse the enquiry name fields: first name goes to the company keys,
			// middle name to the contact-person keys and last name to ENQUIRY_TOTAL_SEAT.
			List<EnquiryFollowUp> enquiryFollowUpsAssignedToUser = enquiryFollowUpDAO.getEnquiryFollowUpAssigned(enquiryFollowupSearchCriteria, userId, alId,
					"Corporate");
			toSendMapList = new ArrayList<Map<String, String>>();
			for (EnquiryFollowUp enquiryFollowup : enquiryFollowUpsAssignedToUser) {

				toAddMap = new HashMap<String, String>();
				toAddMap.put("enqId", enquiryFollowup.getEnquiry().getId().toString());
				toAddMap.put(ENQ_CODE, enquiryFollowup.getEnquiry().getCode());
				toAddMap.put("CompanyName", enquiryFollowup.getEnquiry().getFirstName());
				toAddMap.put("ContactPerson", enquiryFollowup.getEnquiry().getMiddleName());
				toAddMap.put("DateOfEnquiry", enquiryFollowup.getEnquiry().getEnquiryDate().toString());
				if (enquiryFollowup.getFollowUpDate() != null)
					toAddMap.put("FollowUpDate", enquiryFollowup.getFollowUpDate().toString());
				toAddMap.put("COMPANY_NAME", enquiryFollowup.getEnquiry().getFirstName());
				toAddMap.put("ENQUIRER_FIRST_NAME", enquiryFollowup.getEnquiry().getFirstName());
				toAddMap.put("ENQUIRY_CONTACT_PERSON", enquiryFollowup.getEnquiry().getMiddleName());
				toAddMap.put("ENQUIRY_DATE", enquiryFollowup.getEnquiry().getEnquiryDate().toString());
				toAddMap.put("enqPriorityId", enquiryFollowup.getEnquiry().getEnquiryPriority().getId().toString());
				toAddMap.put("enqPriorityName", enquiryFollowup.getEnquiry().getEnquiryPriority().getPriority());
				toAddMap.put("ENQUIRY_TOTAL_SEAT", enquiryFollowup.getEnquiry().getLastName());
				toAddMap.put("enqType", enquiryFollowup.getEnquiry().getEnquiryType().getCode());
				toAddMap.put("enquiryStage", enquiryFollowup.getEnquiry().getEnqIntermediateType().getType().toString());
				toAddMap.put("enquiryStageId", enquiryFollowup.getEnquiry().getEnqIntermediateType().getId().toString());
				// assignToUserId and assignToUserName both carry the follow-up user's print name,
				// whereas the non-corporate branch uses the assigned user.
				toAddMap.put("assignToUserId", enquiryFollowup.getEnquiry().getFollowUpUser().getPrintName());
				toAddMap.put("assignToUserName", enquiryFollowup.getEnquiry().getFollowUpUser().getPrintName());
				toAddMap.put("ID", enquiryFollowup.getEnquiry().getId().toString());
				toAddMap.put(ENQ_CODE, enquiryFollowup.getEnquiry().getCode());
				// Status is passed through without the Closed/Open mapping.
				toAddMap.put(STATUS, enquiryFollowup.getEnquiry().getStatus());
				toAddMap.put("whetherDeleted", enquiryFollowup.getEnquiry().getWhetherDeleted().toString());
				toSendMapList.add(toAddMap);
			}
		}
				return toSendMapList;
		
	}

	/**
	 * Returns one row per day in the range. Each row holds date as yyyy-MM-dd and count as the
	 * number of the user's follow-ups dated that day; days with zero are included. The range comes
	 * from the criteria's start and end dates. If both are null, it comes from the earliest and
	 * latest dates the DAO reports, which are written back into the criteria. With a start date
	 * alone, only the start day is shown; with an end date alone or no data, only today is shown.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map<String, String>> enquiryFollowupDashletGraphIt(EnquiryFollowupSearchCriteria enquiryFollowupSearchCriteria, String type) {
		WSUser user = academiaHelper.getUserFromTheSecurityContext();
		List<Long> alId = academiaHelper.getUserAcademyLocationIds();
		long userId = user.getId();
		Map<String, String> toAddRecord;
		Calendar c = Calendar.getInstance();
		Calendar cStart = Calendar.getInstance();
		Calendar cEnd = Calendar.getInstance();
		// Starts at one because the start day itself is counted, and each loop step below adds a
		// following day. For example, a start date and an end date two days later give three
		// buckets.
		int numberOfDaysInBetween = 1;
		// Day keys use this format, so buckets and follow-up dates match by calendar day whatever
		// the time of day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (enquiryFollowupSearchCriteria.getStartDate() != null) {
			c.setTime(enquiryFollowupSearchCriteria.getStartDate());
			cStart.setTime(enquiryFollowupSearchCriteria.getStartDate());
			if (enquiryFollowupSearchCriteria.getEndDate() != null) {
				cEnd.setTime(enquiryFollowupSearchCriteria.getEndDate());
				// Counting stops when cStart reaches cEnd's day; an end before the start gives the
				// start day alone.
				while (cStart.before(cEnd) && !sdf.format(cStart.getTime()).equals(sdf.format(cEnd.getTime()))) {
					cStart.add(Calendar.DATE, 1);
					numberOfDaysInBetween++;
				}
			}
		} else if (enquiryFollowupSearchCriteria.getStartDate() == null
				&& enquiryFollowupSearchCriteria.getEndDate() == null) {
			List<Map> mapData = enquiryFollowUpDAO.getMaxMinDate(enquiryFollowupSearchCriteria, userId, alId,
					type);
			if (CollectionUtils.isNotEmpty(mapData) && mapData.get(0) != null
					&& mapData.get(0).get("startDate") != null && mapData.get(0).get("endDate") != null) {
				Date startDateLocal = DateUtil.parseDate(mapData.get(0).get("startDate").toString());
				Date endDateLocal = DateUtil.parseDate(mapData.get(0).get("endDate").toString());
				c.setTime(startDateLocal);
				cStart.setTime(startDateLocal);
				cEnd.setTime(endDateLocal);
				// Writing the found range back makes the follow-up query below use the same days
				// as the buckets.
				enquiryFollowupSearchCriteria.setStartDate(startDateLocal);
				enquiryFollowupSearchCriteria.setEndDate(endDateLocal);
				// Counts days from the earliest date to the latest; Calendar.equals compares the
				// instant as well as the calendar settings, so the loop ends once cStart lands
				// exactly on cEnd.
				while (!cStart.equals(cEnd)) {
					cStart.add(Calendar.DATE, 1);
					numberOfDaysInBetween++;
				}
			}
		}
		// nextDays holds the day keys from c onward, and nextDaysCount holds the tally for the
		// same index.
		String nextDays[] = new String[numberOfDaysInBetween];
		int nextDaysCount[] = new int[numberOfDaysInBetween];
		for (int i = 0; i < numberOfDaysInBetween; i++) {
			nextDays[i] = sdf.format(c.getTime());
			nextDaysCount[i] = 0;
			c.add(Calendar.DATE, 1);
		}
		// The query runs only after the range is settled, since the criteria may just have
		// received the DAO's earliest and latest dates.
		List<EnquiryFollowUp> enquiryFollowUpsAssignedToUser = enquiryFollowUpDAO
				.getEnquiryFollowUpAssigned(enquiryFollowupSearchCriteria, userId, alId, type);
		List<Map<String, String>> toSendMapList = new ArrayList<Map<String, String>>();
		for (EnquiryFollowUp enquiryFollowup : enquiryFollowUpsAssignedToUser) {
			Date followUpDate = enquiryFollowup.getFollowUpDate();
			// Follow-ups without a date, or dated outside the range, are not counted; the inner
			// scan stops at the first matching day.
			if (followUpDate != null) {
				String FormatedDate = sdf.format(followUpDate);
				for (int i = 0; i < numberOfDaysInBetween; i++) {
					if (nextDays[i].equals(FormatedDate)) {
						nextDaysCount[i]++;
						break;
					}
				}
			}
		}
		// Counts are turned into strings so the result has the same map shape as the other
		// dashlet.
		for (int i = 0; i < numberOfDaysInBetween; i++) {
			toAddRecord = new HashMap<String, String>();
			toAddRecord.put("date", nextDays[i] + "");
			toAddRecord.put("count", nextDaysCount[i] + "");
			toSendMapList.add(toAddRecord);
		}
		return toSendMapList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getReasonFollowupId() {
		return enquiryFollowUpDAO.gellAllReasonForFollowupId();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getFollowupActivityTypeId(Long followupActivityTypeId) {
		return enquiryFollowUpDAO.gellAllFollowUpActivityTypeId(followupActivityTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getFollowupActivityStatusTypeId(Long followupActivityStatusId) {
		return enquiryFollowUpDAO.gellAllFollowUpActivityStatusId(followupActivityStatusId);
	}

	/**
	 * Passes every filter straight to the DAO's gridDataSearchByFilter; this service adds no
	 * defaults or checks.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FollowUpDashboardReportModel> gridReportDataSearchByFilter(Long enquiryId,
			List<Long> academyLocationIdList, Long intakeYearId, Long owner, Long program, Long batchId,
			Long followUpUser, Date fromDate, Date toDate, List<Long> seatTypeIds) {
		return enquiryFollowUpDAO.gridDataSearchByFilter(enquiryId, academyLocationIdList, intakeYearId, owner, program,
				batchId, followUpUser, fromDate, toDate, seatTypeIds);
	}

	/**
	 * isAdmission stays true when no enquiry type is given or the ADMISSION type cannot be found.
	 * It becomes false only when the given type id differs from the ADMISSION type's id. The DAO
	 * then receives this flag along with the model.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryFollowUpDetailsModel> findOpenFollowUpByCriteria(WSEnquiryUpdateModel wsEnquiryUpdateModel) {
		Boolean isAdmission = true;
		if (wsEnquiryUpdateModel.getEnquiryType() != null) {
			EnquiryType enquirytype = enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
			if (enquirytype != null && enquirytype.getId() != null
					&& !enquirytype.getId().equals(wsEnquiryUpdateModel.getEnquiryType())) {
				isAdmission = false;
			}
		}
		return enquiryFollowUpDAO.findOpenFollowUpByCriteria(wsEnquiryUpdateModel, isAdmission);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, EnquiryFollowUp> findLatestFollowUpByEnquiryId(List<Long> enquiryIds) {
		return enquiryFollowUpDAO.findLatestFollowUpByEnquiryId(enquiryIds);
	}

}
