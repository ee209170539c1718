/*
 * Enforces and reports alumni license limits by reading the entitlement record through
 * AlumniEntitlementDAO and caching the built AlumniEntitlementInfo in this service. Most public
 * methods first reload that cache when it is null or lacks a chosen feature, then read individual
 * features by AlumniLicenseRestriction. Active-alumni counts come from AlumniUserService filtered
 * on status "Active". Warning windows, percentages and mail recipients come from DropDown rows
 * looked up by fixed type names. Results go back as booleans, thrown exceptions, day counts,
 * message maps, or mails sent through MailUtil.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSEntitlement;
import in.oblaro.academia.license.AlumniEntitlementInfo;
import in.oblaro.academia.license.AlumniLicenseFeature;
import in.oblaro.academia.license.AlumniLicenseRestriction;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.dao.AlumniEntitlementDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.entity.AlumniEntitlement;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.MailUtil;
import in.oblaro.academia.server.service.AlumniEntitlementService;
import in.oblaro.academia.server.service.AlumniUserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * With no scope annotation Spring keeps a single instance of this bean, so the cached entitlement
 * field below is shared by every caller.
 */
@Service("alumniEntitlementService")
public class AlumniEntitlementServiceImpl implements AlumniEntitlementService {

	/**
	 * Mail send failures in sendMailForOblaroAlumniLicense are logged here instead of being
	 * rethrown, so one failed mail does not stop the others.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
	/**
	 * These three constants are the map keys in the list returned by getNoOfDaysForExpiry, one key
	 * for each validity type.
	 */
	private static final String APP_VALIDITY= "APP_VALIDITY";
	private static final String AMC_VALIDITY = "AMC_VALIDITY";
	private static final String HOSTING_VALIDITY = "HOSTING_VALIDITY";
	/**
	 * Cached license view, filled only by loadEntitlementInfo and replaced whole on each reload;
	 * it stays in use until a method's guard finds it null or missing the feature that method
	 * checks.
	 */
	private AlumniEntitlementInfo alumniEntitlementInfo;

	@Autowired
	private AlumniUserService alumniUserService;
	@Autowired
	private AlumniEntitlementDAO AlumniEntitlementDao;
	
	@Autowired
	private DropDownDAO dropDownDAO;
	
	@Autowired
	MailUtil mailUtil;
	

	/**
	 * Builds a fresh AlumniEntitlementInfo from the entitlement row that
	 * AlumniEntitlementDAO.findEntitlement returns and stores it in the cache field, so every
	 * later findLicenseFeature call reads this snapshot.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void loadEntitlementInfo() {
		try {
			AlumniEntitlementInfo.AlumniEntitlementBuilder builder = new AlumniEntitlementInfo.AlumniEntitlementBuilder();
			AlumniEntitlement entitlement = AlumniEntitlementDao.findEntitlement();
			this.alumniEntitlementInfo = builder.build(entitlement);
		} catch (Exception e) {
			// Any failure in the DAO read or the build surfaces only as this message key with
			// GENERIC_ERROR; the caught exception is not passed on.
			throw new AcademiaApplicationException("fail_to_read_license_information", ErrorCodeEnum.GENERIC_ERROR);
		}
	}

	/**
	 * Counts alumni with status "Active" by handing a filter model to AlumniUserService, and
	 * returns 0 for a null or non-positive result so callers can compare and unbox without null
	 * checks.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllAlumniDataCount() {
		// The same guard recurs in most methods: reload when nothing is cached or the cached info
		// has no APPLICATION_VALIDITY feature. Here it runs even though the count itself does not
		// read the cache.
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY) == null) {
			loadEntitlementInfo();
		}
		WSAlumniPersonModel alumniGridModel = new WSAlumniPersonModel();
		alumniGridModel.setStatus("Active");
		Long count = this.alumniUserService.findAllAlumniDataCount(alumniGridModel);
		// A null or negative count is reported as 0, so a service returning -1 or null still
		// yields 0 here.
		if(count != null && (count > 0)){
			return count;
		}else{
			return 0l;
		}
	}

	/**
	 * Fills a WSEntitlement with the licensed active-alumni count, the current active count, their
	 * difference, and for each of application, hosting and AMC validity the expiry date with whole
	 * days left.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSEntitlement getLicenseDetailGrid() {
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY) == null) {
			loadEntitlementInfo();
		}
		
		WSEntitlement entitlement = new WSEntitlement();

		// Expects the ACTIVE_STUDENTS, APPLICATION_VALIDITY, HOSTING_VALIDITY and AMC features all
		// to be present with a detail object; a missing one ends in a NullPointerException. Only a
		// null expiry date is skipped.
		AlumniLicenseFeature activeStudent = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.ACTIVE_STUDENTS);
		entitlement.setActiveStudentCountAsPerLicense(activeStudent.getAlumniLicenseDetail().getCount().longValue());
		Long totalCount = this.findAllAlumniDataCount();
		entitlement.setActiveStudentCountInSystem(totalCount != null ? totalCount : 0l);
		// The balance is the license count minus the active count, and goes negative once the
		// system holds more than the license: license 500 with 520 active gives -20.
		entitlement.setBalanceActiveStudentCount(entitlement.getActiveStudentCountAsPerLicense() - entitlement.getActiveStudentCountInSystem());
		
		AlumniLicenseFeature applicationValidity = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY);
		if(applicationValidity.getAlumniLicenseDetail().getExpiryDate() != null) {
			entitlement.setApplicationValidityToDate(applicationValidity.getAlumniLicenseDetail().getExpiryDate());
			// Days left is the millisecond gap divided by 86,400,000 with long division, which
			// cuts toward zero: 36 hours left gives 1, and an expiry 12 hours past also gives 0,
			// not -1.
			entitlement.setApplicationValidityNumberOfDaysLeft(((applicationValidity.getAlumniLicenseDetail().getExpiryDate().getTime() - (new Date()).getTime()) / (1000 * 60 * 60 * 24)));
		}	
		
		AlumniLicenseFeature HostingValidity = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.HOSTING_VALIDITY);
		if(HostingValidity.getAlumniLicenseDetail().getExpiryDate() != null) {
			entitlement.setHostingValidityToDate(HostingValidity.getAlumniLicenseDetail().getExpiryDate());
			entitlement.setHostingValidityNumberOfDaysLeft(((HostingValidity.getAlumniLicenseDetail().getExpiryDate().getTime() - (new Date()).getTime()) / (1000 * 60 * 60 * 24)));
		}	
		
		AlumniLicenseFeature Amc = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.AMC);
		if(Amc.getAlumniLicenseDetail().getExpiryDate() != null) {
			entitlement.setAmcValadityToDate(Amc.getAlumniLicenseDetail().getExpiryDate());
			entitlement.setAmcValadityNumberOfDaysLeft((Amc.getAlumniLicenseDetail().getExpiryDate().getTime() - (new Date()).getTime()) / (1000 * 60 * 60 * 24));
		}
		
	
		return entitlement;
	}

	/**
	 * Returns FALSE only once today is past the expiry date plus a 15-day grace. Unlike the other
	 * verify methods it does not check for a missing feature or a null expiry date first.
	 */
	@Override
	public Boolean verifyApplicationValidityAlumniEntitlement() {
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY) == null) {
			loadEntitlementInfo();
		}
		AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY);
		Date applicationValidtyDate = licenseFeature.getAlumniLicenseDetail().getExpiryDate();
		
		// Adding 15 days and formatting as "yyyy-MM-dd" drops the time of day before
		// DAOUtil.stringToDateConvertion turns the string back into a Date. Example: an expiry of
		// 10 March gives a grace date of 25 March.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
        c.setTime(applicationValidtyDate);
        c.add(Calendar.DATE, 15);
        String newDate = sdf.format(c.getTime());
        Date graceDate = DAOUtil.stringToDateConvertion(newDate);
        // The comparison uses the current time, so on the grace date itself the result depends on
        // how that date was parsed back; from the next day on it is FALSE.
        if(graceDate.before(Calendar.getInstance().getTime())){
			return Boolean.FALSE;
		}
		return Boolean.TRUE;

	}

	/**
	 * Throws when the active alumni count has already reached the licensed count, so a caller can
	 * run it before adding one more active alumnus.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void verifyTotalActiveAlumniEntitlement() {
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY) == null) {
			loadEntitlementInfo();
		}
		
		AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.ACTIVE_STUDENTS);
		int allowedStudentCount = licenseFeature.getAlumniLicenseDetail().getCount();
		Long totalCount = findAllAlumniDataCount();
		// Uses >= so that being exactly at the limit blocks: licensed 500 with 500 active throws,
		// 499 active passes. The Long count is narrowed with intValue before comparing.
		if(totalCount.intValue() >= allowedStudentCount)
		{
			throw new AcademiaApplicationException("reached_max_active_alumni_limit", ErrorCodeEnum.GENERIC_ERROR);
		}

	}

	/**
	 * Checks AMC validity with no grace period: FALSE as soon as the expiry moment has passed.
	 */
	@Override
	@Transactional(readOnly = true)
	public Boolean verifyAMCValidityEntitlement() {
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY) == null) {
			loadEntitlementInfo();
		}
		AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.AMC);
		if(licenseFeature != null)
		{
		if (licenseFeature.getAlumniLicenseDetail().getExpiryDate() != null) {
			Date amcValidtyDate = licenseFeature.getAlumniLicenseDetail().getExpiryDate();
			// Compares the stored expiry Date, time included, against now, with no 15-day
			// extension as the application and hosting checks have.
			if (amcValidtyDate.before(Calendar.getInstance().getTime())) {
				return Boolean.FALSE;
			}
			return Boolean.TRUE;	
		}
		else
		{
			// An AMC feature without an expiry date counts as valid.
			return Boolean.TRUE;
		}
		}
		else
		{
			// A license with no AMC feature at all also counts as valid.
			return Boolean.TRUE;
		}

	}

	/**
	 * Same rule as the application check, a 15-day grace after the hosting expiry. A missing
	 * hosting feature or a null expiry date returns TRUE.
	 */
	@Override
	@Transactional(readOnly = true)
	public Boolean verifyHostingValidityEntitlement() {
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY) == null) {
			loadEntitlementInfo();
		}
		AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.HOSTING_VALIDITY);
		if(licenseFeature != null)
		{
		if (licenseFeature.getAlumniLicenseDetail().getExpiryDate() != null) {
			Date hostingValidityDate = licenseFeature.getAlumniLicenseDetail().getExpiryDate();
			
			// Grace date is hosting expiry plus 15 days reduced to a date-only value; an expiry of
			// 20 May gives 4 June.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
	        c.setTime(hostingValidityDate);
	        c.add(Calendar.DATE, 15);
	        String newDate = sdf.format(c.getTime());
	        Date graceDate = DAOUtil.stringToDateConvertion(newDate);
	        if(graceDate.before(Calendar.getInstance().getTime())){
				return Boolean.FALSE;
			}
			return Boolean.TRUE;
			
		}
		else
		{
			return Boolean.TRUE;
		}
		}
		else
		{
			return Boolean.TRUE;
		}
		
	}
	
	/**
	 * Gate that never returns FALSE: it returns TRUE or throws once the application license is
	 * past its 15-day grace. A missing feature or a null expiry date passes.
	 */
	@Override
	@Transactional(readOnly = true)
	public Boolean validateApplicationExpiry() {
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY) == null) {
			loadEntitlementInfo();
		}
		AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY);
		if (licenseFeature != null) {
			if (licenseFeature.getAlumniLicenseDetail().getExpiryDate() != null) {
				Date applicationValidtyDate = licenseFeature.getAlumniLicenseDetail().getExpiryDate();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(applicationValidtyDate);
				calendar.add(Calendar.DATE, 15);
				String newDate = sdf.format(calendar.getTime());
				Date graceDate = DAOUtil.stringToDateConvertion(newDate);
				if (graceDate.before(Calendar.getInstance().getTime())) {
					// Spring Security's BadCredentialsException is thrown with a message key, so
					// the failure surfaces as an authentication exception rather than a return
					// value.
					throw new BadCredentialsException("alumni_application_license_expired");
				}
			}
		}
		// Reached when the feature is missing, the expiry date is null, or today is still within
		// expiry plus 15 days.
		return Boolean.TRUE;
	}
	
	/**
	 * Returns DateUtil.getDateDiff between the chosen feature's expiry date and now. Two fixed
	 * sentinels mark the cases where no real count exists: 10000 for a feature with no expiry
	 * date, 100000 for a feature absent from the license.
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getNoOfDaysForExpiryByValidityType(AlumniLicenseRestriction restriction) {
		
		// The reload guard here tests HOSTING_VALIDITY, where most methods test
		// APPLICATION_VALIDITY.
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.HOSTING_VALIDITY) == null) {
			loadEntitlementInfo();
		}
				
		if (restriction == AlumniLicenseRestriction.HOSTING_VALIDITY) {
			AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.HOSTING_VALIDITY);
			if (licenseFeature != null) {
				if (licenseFeature.getAlumniLicenseDetail().getExpiryDate() != null) {
					return DateUtil.getDateDiff(licenseFeature.getAlumniLicenseDetail().getExpiryDate(), new Date());
				}
				else {
					// 10000 stands for a hosting feature whose expiry date is null, as distinct
					// from 100000 for no hosting feature at all.
					return 10000l;
				}
			}
			else {
				// 100000 is returned when the license has no hosting feature; the AMC and
				// application branches use the same two numbers.
				return 100000l;
			}	
		}
		
		else if (restriction == AlumniLicenseRestriction.AMC) {
			AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.AMC);
			if (licenseFeature != null) {
				if (licenseFeature.getAlumniLicenseDetail().getExpiryDate() != null) {
					return DateUtil.getDateDiff(licenseFeature.getAlumniLicenseDetail().getExpiryDate(), new Date());
					
				}else {
					return 10000l;
				}
			}
			else {
				return 100000l;
			}
		}
		
		else if (restriction == AlumniLicenseRestriction.APPLICATION_VALIDITY) {
			AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY);
			if (licenseFeature != null) {
				if (licenseFeature.getAlumniLicenseDetail().getExpiryDate() != null) {
					return DateUtil.getDateDiff(licenseFeature.getAlumniLicenseDetail().getExpiryDate(), new Date());
				}else {
					return 10000l;
				}
			}
			else {
				return 100000l;
			}
		}	
		// Restrictions other than HOSTING_VALIDITY, AMC and APPLICATION_VALIDITY, for example
		// ACTIVE_STUDENTS, get null, so callers must handle a null Long.
		return null;
	}
	
	
	/**
	 * Builds three single-entry maps in a fixed order (hosting, AMC, application). Each value is
	 * an "about to expire" text, an "expired" text, a day count as a string, or "" when the
	 * feature or its expiry date is missing.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<Map<String , String>> getNoOfDaysForExpiry() {
		
		// This guard tests ACTIVE_STUDENTS before reloading, while the body reads only the three
		// validity features.
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.ACTIVE_STUDENTS) == null) {
			loadEntitlementInfo();
		}
		 
		AlumniLicenseFeature hostingValidity = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.HOSTING_VALIDITY);
		AlumniLicenseFeature amcValidity = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.AMC);
		AlumniLicenseFeature appValidity = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY);
		
		// Each validity type has its own map and is added to this list once by whichever branch
		// matches, so the list normally ends with three entries.
		List<Map<String, String>> validityList = new ArrayList<>(0);
		Map<String, String> hostingValidityMap = new HashMap<>(0);
		Map<String, String> amcValidityMap = new HashMap<>(0);
		Map<String, String> appValidityMap = new HashMap<>(0);
		
		//**************************************Hosting Validity Functionality*******************************************
		
		//First Scenario:Checking Wether Hosting Object is not null
		
		if(hostingValidity != null)
		{
			//Checking if hosting validity Expiry Date is null
			if(hostingValidity.getAlumniLicenseDetail().getExpiryDate() != null) 
			{
				//Converting Date to String Format
				Date hostingValidityDate = hostingValidity.getAlumniLicenseDetail().getExpiryDate();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date beforeDate = null;
				// The DropDown row's value must be an integer number of warning days;
				// Integer.parseInt throws NumberFormatException otherwise, and nothing here
				// catches it. Without the row, beforeDate stays null and the "about to expire"
				// message is never chosen.
				DropDown hostingValDetail = dropDownDAO.getValDetailByType("Alumni Hosting Validity");
				//fetching Value from CSM
				if(hostingValDetail != null)
				{
					String hostValidityValue = hostingValDetail.getValue();
					//fetching value from database and Converting String to int
					int hostValidityValueFromCSM = Integer.parseInt(hostValidityValue);
					
					Calendar updatedDate = Calendar.getInstance();
					updatedDate.setTime(hostingValidityDate);
					// The warning window starts that many days before expiry, as a date-only
					// value. Example: expiry 30 June with value "30" gives a start of 31 May, so
					// on 15 June the message is "about to expire".
					updatedDate.add(Calendar.DATE, -hostValidityValueFromCSM);
					String newDate = sdf.format(updatedDate.getTime());
					beforeDate = DAOUtil.stringToDateConvertion(newDate);
					DateUtil.getDateDiff(hostingValidity.getAlumniLicenseDetail().getExpiryDate() , new Date());
					
					//Scenario:Date is before expiry date and after beforeDate
					if(Calendar.getInstance().getTime().before(hostingValidityDate) && Calendar.getInstance().getTime().after(beforeDate)){
						String msg = "Alumni Hosting validity about to expire";
						hostingValidityMap.put(HOSTING_VALIDITY,msg);
						validityList.add(hostingValidityMap);
					}
				}
				// Grace date is expiry plus 15 days, date only; with expiry 30 June it is 15 July,
				// so on 5 July the "expired" text is chosen.
				Calendar updatedgraceDate = Calendar.getInstance();
				updatedgraceDate.setTime(hostingValidityDate);
				updatedgraceDate.add(Calendar.DATE, 15);
				String newGraceDate = sdf.format(updatedgraceDate.getTime());
				Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);
				// Strictly after expiry and strictly before the grace date; at the exact expiry
				// moment neither this test nor the warning test holds, so the day-count branch
				// answers.
				if(Calendar.getInstance().getTime().after(hostingValidityDate) && Calendar.getInstance().getTime().before(graceDate)){
					String msg = "Alumni Hosting validity expired";
					hostingValidityMap.put(HOSTING_VALIDITY,msg);
					validityList.add(hostingValidityMap);
				}
				//Scenario:Neither about to expire nor within the grace period, so report the remaining days
				if(!((Calendar.getInstance().getTime().before(hostingValidityDate) && beforeDate != null ? 
						Calendar.getInstance().getTime().after(beforeDate) : Boolean.FALSE) || 
						(Calendar.getInstance().getTime().after(hostingValidityDate) && 
								Calendar.getInstance().getTime().before(graceDate)))
						){
					// The ternary above groups as (before expiry && beforeDate != null) ?
					// after(beforeDate) : FALSE, so this branch runs exactly when neither message
					// applied: before the warning window, past the grace date, or with no DropDown
					// row and not yet expired. Example: expiry 30 June, value "30", today 1 May
					// gives the day count.
					Long dateDiff = DateUtil.getDateDiff(hostingValidity.getAlumniLicenseDetail().getExpiryDate() , new Date());
					String dateDiffStr = Long.toString(dateDiff);
					hostingValidityMap.put(HOSTING_VALIDITY, dateDiffStr);
					validityList.add(hostingValidityMap);
				}
			}
			else{
				// An empty string marks a hosting feature that has no expiry date.
				hostingValidityMap.put(HOSTING_VALIDITY , "");
				validityList.add(hostingValidityMap);
			}
		}
		
		//hosting validity object is null
		else{
			// A license with no hosting feature also gives an empty string, indistinguishable from
			// a missing expiry date.
			hostingValidityMap.put(HOSTING_VALIDITY , "");
			validityList.add(hostingValidityMap);
		}
		
		//************************************AMC Validity Functionality******************************************
		if(amcValidity != null)
		{
			//Checking if AMC Expiry Date is null
			if(amcValidity.getAlumniLicenseDetail().getExpiryDate() != null) 
			{
				//Converting Date to String Format
				Date amcValidityDate = amcValidity.getAlumniLicenseDetail().getExpiryDate();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date beforeDate = null;
				// AMC follows the same three-way choice as hosting, with the warning days read
				// from the "Alumni AMC Validity" DropDown row and the same 15-day grace, although
				// verifyAMCValidityEntitlement itself allows no grace.
				DropDown amcValDetail = dropDownDAO.getValDetailByType("Alumni AMC Validity");
				//fetching Value from CSM
				if(amcValDetail != null)
				{
					String amcValidityValue = amcValDetail.getValue();
					//fetching value from database and Converting String to int
					int amcValidityValueFromCSM = Integer.parseInt(amcValidityValue);
					
					Calendar updatedDate = Calendar.getInstance();
					updatedDate.setTime(amcValidityDate);
					updatedDate.add(Calendar.DATE, -amcValidityValueFromCSM);
					String newDate = sdf.format(updatedDate.getTime());
					beforeDate = DAOUtil.stringToDateConvertion(newDate);
					DateUtil.getDateDiff(amcValidity.getAlumniLicenseDetail().getExpiryDate() , new Date());

					//Scenario:Date is before expiry date and after beforeDate
					if(Calendar.getInstance().getTime().before(amcValidityDate) && Calendar.getInstance().getTime().after(beforeDate)){
						String msg = "Alumni AMC validity about to expire";
						amcValidityMap.put(AMC_VALIDITY,msg);
						validityList.add(amcValidityMap);
					}
				}
				Calendar updatedgraceDate = Calendar.getInstance();
				updatedgraceDate.setTime(amcValidityDate);
				updatedgraceDate.add(Calendar.DATE, 15);
				String newGraceDate = sdf.format(updatedgraceDate.getTime());
				Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);
				if(Calendar.getInstance().getTime().after(amcValidityDate) && Calendar.getInstance().getTime().before(graceDate)){
					String msg = "Alumni AMC validity expired";
					amcValidityMap.put(AMC_VALIDITY,msg);
					validityList.add(amcValidityMap);
				}
				//Scenario:Neither about to expire nor within the grace period, so report the remaining days
				if(!((Calendar.getInstance().getTime().before(amcValidityDate) && beforeDate != null ?
						Calendar.getInstance().getTime().after(beforeDate) : Boolean.FALSE) || 
						(Calendar.getInstance().getTime().after(amcValidityDate) && 
								Calendar.getInstance().getTime().before(graceDate)))
						){
					// Day count branch for AMC; the result is stored as a decimal string from
					// Long.toString.
					Long dateDiff = DateUtil.getDateDiff(amcValidity.getAlumniLicenseDetail().getExpiryDate() , new Date());
					String dateDiffStr = Long.toString(dateDiff);
					amcValidityMap.put(AMC_VALIDITY, dateDiffStr);
					validityList.add(amcValidityMap);
				}
					
			}
			else{
				// AMC_VALIDITY is already a String, so toString returns the same key used by the
				// other AMC branches.
				amcValidityMap.put(AMC_VALIDITY.toString() , "");
				validityList.add(amcValidityMap);
			}
		}
		
		else{
			amcValidityMap.put(AMC_VALIDITY.toString() , "");
			validityList.add(amcValidityMap);
		}
		
		//**********************************Application Validity Functionality**************************************
		
		if(appValidity != null)
		{
			//Checking if App validity Expiry Date is null
			if(appValidity.getAlumniLicenseDetail().getExpiryDate() != null)
			{
				//Converting Date to String Format
				Date applicationValidtyDate = appValidity.getAlumniLicenseDetail().getExpiryDate();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date beforeDate = null;
				// Application validity uses the "Alumni Application Validity" DropDown row for its
				// warning days and the same 15-day grace.
				DropDown applicationValDetail = dropDownDAO.getValDetailByType("Alumni Application Validity");
				//fetching Value from CSM
				if(applicationValDetail != null)
				{
					String appValidityValue = applicationValDetail.getValue();
					//fetching value from database and Converting String to int
					int appValidityValueFromCSM = Integer.parseInt(appValidityValue);
					
					Calendar updatedDate = Calendar.getInstance();
					updatedDate.setTime(applicationValidtyDate);
					updatedDate.add(Calendar.DATE, -appValidityValueFromCSM);
					String newDate = sdf.format(updatedDate.getTime());
					beforeDate = DAOUtil.stringToDateConvertion(newDate);
					DateUtil.getDateDiff(appValidity.getAlumniLicenseDetail().getExpiryDate() , new Date());
					
					//Scenario:Date is before expiry date and after beforeDate
					if(Calendar.getInstance().getTime().before(applicationValidtyDate) && Calendar.getInstance().getTime().after(beforeDate)){
						String msg = "Alumni Application validity about to expire";
						appValidityMap.put(APP_VALIDITY,msg);
						validityList.add(appValidityMap);
					}
				}
				Calendar updatedgraceDate = Calendar.getInstance();
				updatedgraceDate.setTime(applicationValidtyDate);
				updatedgraceDate.add(Calendar.DATE, 15);
				String newGraceDate = sdf.format(updatedgraceDate.getTime());
				Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);
				if(Calendar.getInstance().getTime().after(applicationValidtyDate) && Calendar.getInstance().getTime().before(graceDate)){
					String msg = "Alumni Application validity expired";
					appValidityMap.put(APP_VALIDITY,msg);
					validityList.add(appValidityMap);
				}
				//Scenario:Neither about to expire nor within the grace period, so report the remaining days
				if(!((Calendar.getInstance().getTime().before(applicationValidtyDate) && beforeDate != null ? 
						Calendar.getInstance().getTime().after(beforeDate) : Boolean.FALSE) || 
						(Calendar.getInstance().getTime().after(applicationValidtyDate) && 
								Calendar.getInstance().getTime().before(graceDate)))
						){
					// Day count branch for application validity, reached under the same conditions
					// traced for hosting.
					Long dateDiff = DateUtil.getDateDiff(appValidity.getAlumniLicenseDetail().getExpiryDate() , new Date());
					String dateDiffStr = Long.toString(dateDiff);
					appValidityMap.put(APP_VALIDITY, dateDiffStr);
					validityList.add(appValidityMap);
				}
				
			}
			else{
				appValidityMap.put(APP_VALIDITY , "");
				validityList.add(appValidityMap);
			}
		}
		
		else{
			appValidityMap.put(APP_VALIDITY, "");
			validityList.add(appValidityMap);
		}
		return validityList;		
	}
	
	/**
	 * Sends up to three notification mails, one each for application validity, hosting validity
	 * and active-alumni usage, and returns an empty string. A failure to load the license returns
	 * early with no mails; a failed send is only logged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String sendMailForOblaroAlumniLicense() {
		
		try {
			if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY) == null) {
				loadEntitlementInfo();
			}
		}catch(Exception e) {
			// A load failure is printed to standard output and the method returns at once, so no
			// mail is attempted when the license cannot be read.
			System.out.println("fail_to_read_license_information");
			return "";
		}
		
		// Each block below runs only when its DropDown row exists. The row's value holds warning
		// days for the two validity types and a percentage for active alumni.
		DropDown applicationValDetail = dropDownDAO.getValDetailByType("Alumni Application Validity Email");
		DropDown hostingValDetail = dropDownDAO.getValDetailByType("Alumni Hosting Validity Email");
		DropDown activeStudentsDetail = dropDownDAO.getValDetailByType("Alumni Active Students");
		String toEmailAddressesAppVal = null;
		String toEmailAddressesHostVal = null;
		String toEmailAddressesActStd = null;
		
		//********************************Send Mail For Application Email Id*************************************
		
		if(applicationValDetail != null)
		{
			//fetching details for mailIds of this particular type from CSM
			List<DropDown> mailIdDetailFromCSM = dropDownDAO.getMsgDetailByType("Alumni Application Validity Email");
			
			// The loop overwrites the address on each pass, so only the last row's name is used as
			// the recipient; with no rows the recipient stays null.
			if(!mailIdDetailFromCSM.isEmpty()){
				for(DropDown emailIds : mailIdDetailFromCSM){
					toEmailAddressesAppVal = emailIds.getName().toString();
				}
			}
			
			AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.APPLICATION_VALIDITY);
			if(licenseFeature != null)
			{
				Date applicationValidtyDate = licenseFeature.getAlumniLicenseDetail().getExpiryDate();
				if(applicationValidtyDate != null){
					
					String appValidityValue = applicationValDetail.getValue();
					// This parseInt sits outside any try block, so a non-integer warning value
					// aborts the whole method before the hosting and active-alumni checks.
					int appValidityValueFromCSM = Integer.parseInt(appValidityValue);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar updatedDate = Calendar.getInstance();
					updatedDate.setTime(applicationValidtyDate);
					updatedDate.add(Calendar.DATE, -appValidityValueFromCSM);
					String newDate = sdf.format(updatedDate.getTime());
					Date beforeDate = DAOUtil.stringToDateConvertion(newDate);
					// The day count shown in the mail comes from DateUtil.getDateDiff between the
					// expiry date and now.
					Long daysRemaining = DateUtil.getDateDiff(licenseFeature.getAlumniLicenseDetail().getExpiryDate() , new Date());
					
					//Scenario:Date is before expiry date and after beforeDate
					if(Calendar.getInstance().getTime().before(applicationValidtyDate) && Calendar.getInstance().getTime().after(beforeDate)){
						String subject = "Alumni Application validity about to expire For "+  applicationValDetail.getDescription();
						String content =  "This is to apprise that your Alumni Application validity will expire in "+ daysRemaining +" days"
								+ ". We anticipate your cooperation in completing the commercial formalities to avoid any service inconveniences."
								+ " Kindly ignore if already processed";
						// An empty from-address is passed; what MailUtil does with it is decided
						// there.
						String fromEmailAddress = "";
						try {
							mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesAppVal ,fromEmailAddress);
						} catch (MessagingException e) {
							// A MessagingException is logged and swallowed, so the expiry check
							// and the later blocks still run.
							feesAndToolEventLogger.error("Parse Exception : {} ", e);
						}
						
					}
					
					Calendar updatedgraceDate = Calendar.getInstance();
					updatedgraceDate.setTime(applicationValidtyDate);
					// Same 15-day grace as elsewhere; the "expired" mail goes out only while now
					// is between expiry and grace date.
					updatedgraceDate.add(Calendar.DATE, 15);
					String newGraceDate = sdf.format(updatedgraceDate.getTime());
					Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);
					
					// The warning and expired windows do not overlap, so at most one application
					// mail is sent per call.
					if(Calendar.getInstance().getTime().after(applicationValidtyDate) && 
							Calendar.getInstance().getTime().before(graceDate)){
						String subject = "Alumni Application validity expired For " + applicationValDetail.getDescription();
						String content = "This is to apprise that your Alumni Application validity has expired. Please renew your license immediately";
						String fromEmailAddress = "";
						try {
							mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesAppVal ,fromEmailAddress );
						} catch (MessagingException e) {
							feesAndToolEventLogger.error("Parse Exception : {} ", e);
						}
					}
					
				}
				
			}
		}
		
		//*****************************Send Mail For Hosting Email Id*************************************
					
		if(hostingValDetail != null)
		{
			//fetching details for mailIds of this particular type from CSM
			List<DropDown> hostingEmailDetailFromCSM = dropDownDAO.getMsgDetailByType("Alumni Hosting Validity Email");
						
			// As with the application block, only the last configured hosting row supplies the
			// recipient.
			if(!hostingEmailDetailFromCSM.isEmpty()){
				for(DropDown emailIds : hostingEmailDetailFromCSM){
					toEmailAddressesHostVal = emailIds.getName().toString();
				}
			}
						
			AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.HOSTING_VALIDITY);
			if(licenseFeature != null)
			{
				if(licenseFeature.getAlumniLicenseDetail().getExpiryDate() != null)
				{
					Date hostingValidityDate = licenseFeature.getAlumniLicenseDetail().getExpiryDate();
					String hostValidityValue = hostingValDetail.getValue();
					int hostValidityValueFromCSM = Integer.parseInt(hostValidityValue);
								
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar updatedDate = Calendar.getInstance();
					updatedDate.setTime(hostingValidityDate);
					updatedDate.add(Calendar.DATE, -hostValidityValueFromCSM);
					String newDate = sdf.format(updatedDate.getTime());
					Date beforeDate = DAOUtil.stringToDateConvertion(newDate);
					// Days remaining for the hosting mail body, computed the same way as for
					// application validity.
					Long daysRemaining = DateUtil.getDateDiff(licenseFeature.getAlumniLicenseDetail().getExpiryDate() , new Date());
									
					//Scenario:Date is before expiry date and after beforeDate
					if(Calendar.getInstance().getTime().before(hostingValidityDate) && Calendar.getInstance().getTime().after(beforeDate)){
						// The hosting subject line takes its instance description from the
						// application-validity DropDown row.
						String subject = "Hosting validity about to expire For " + applicationValDetail.getDescription();
						String content =  "This is to apprise that your Alumni Portal Hosting validity will expire in "+ daysRemaining + " days. We anticipate your cooperation in completing the commercial formalities to avoid any service "
								+ "inconveniences. Kindly ignore if already processed";
						String fromEmailAddress = "";
						try {
							mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesHostVal ,fromEmailAddress);
						} catch (MessagingException e) {

							feesAndToolEventLogger.error("Parse Exception : {} ", e);
						}
										
					}
					
					Calendar updatedgraceDate = Calendar.getInstance();
					updatedgraceDate.setTime(hostingValidityDate);
					updatedgraceDate.add(Calendar.DATE, 15);
					String newGraceDate = sdf.format(updatedgraceDate.getTime());
					Date graceDate = DAOUtil.stringToDateConvertion(newGraceDate);
					
					if(Calendar.getInstance().getTime().after(hostingValidityDate) && 
							Calendar.getInstance().getTime().before(graceDate)){
						String subject = "Hosting validity expired For " + applicationValDetail.getDescription();
						String content = "This is to apprise that your Alumni Portal Hosting validity has expired. Please renew your license immediately";
						String fromEmailAddress = "";
						try {
							mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesHostVal ,fromEmailAddress );
						} catch (MessagingException e) {
							feesAndToolEventLogger.error("Parse Exception : {} ", e);
						}
					}
				}
			}
		}
		
		
		//*****************************Send Mail For Active Students Email Id*************************************
				
		if(activeStudentsDetail != null)
		{
			//fetching details for mailIds of this particular type from CSM
			List<DropDown> hostingEmailDetailFromCSM = dropDownDAO.getMsgDetailByType("Alumni Active Students");
			String instanceName = "";
			// Both the recipient and the instance name come from the last row of the "Alumni
			// Active Students" list; with no rows they stay null and "".
			if(!hostingEmailDetailFromCSM.isEmpty()){
				for(DropDown emailIds : hostingEmailDetailFromCSM){
					toEmailAddressesActStd = emailIds.getName().toString();
					instanceName = emailIds.getDescription();
				}
			}

					AlumniLicenseFeature licenseFeature = alumniEntitlementInfo
					.findLicenseFeature(AlumniLicenseRestriction.ACTIVE_STUDENTS);
			
			
			// Expects an ACTIVE_STUDENTS feature with a detail object; its count is unboxed to
			// int.
			int licenseCount = licenseFeature.getAlumniLicenseDetail().getCount();
			String percentageAllowedCSM = activeStudentsDetail.getValue();
			try {
			int percentageValueFromCSM = Integer.parseInt(percentageAllowedCSM);

			// Percentages outside 0 to 100 skip the check silently, so no mail is sent for them.
			if(percentageValueFromCSM >= 0 && percentageValueFromCSM <= 100){
				
				// Threshold in whole alumni with integer division: license 1000 at 90 percent
				// gives 900, and license 45 at 90 percent gives 40.
				int calValue = licenseCount * percentageValueFromCSM / 100;
				Long actualCount = findAllAlumniDataCount();
				int remainingCount = licenseCount - actualCount.intValue();

				// Mails only when the active count is strictly above the threshold. Example:
				// license 1000, threshold 900, 950 active sends a body with balance "50/1000".
				if(actualCount.intValue() > calValue){
					String subject = "Active Alumni balance is about to expire for " + instanceName;
					String content = "Active Alumni license balance is " + remainingCount + "/" + licenseCount + ". Please renew your license to avoid inconvenience.";
					String fromEmailAddress = "";
					try {
						mailUtil.sendOblaroLicenseMail(subject, content, toEmailAddressesActStd ,fromEmailAddress );
					} catch (MessagingException e) {
						feesAndToolEventLogger.error("Parse Exception : {} ", e);
					}
				}
				
			}
			
			}catch(NumberFormatException e) {
				// Only a non-integer percentage reaches here; it becomes an
				// AcademiaApplicationException, unlike the uncaught parse errors in the validity
				// blocks.
				throw new AcademiaApplicationException("Work only for integer Values. Will not work for decimal values.", ErrorCodeEnum.GENERIC_ERROR);
			}
		
		}
		// The empty string is returned whether or not any mail was sent.
		return "";
	}
	
	/**
	 * Returns the licensed active-alumni count from the ACTIVE_STUDENTS feature without comparing
	 * it to the current count.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public int verifyTotalActiveAlumniCount() {
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.ACTIVE_STUDENTS) == null) {
			loadEntitlementInfo();
		}
			
		AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.ACTIVE_STUDENTS);
			
		int allowedStudentCount = licenseFeature.getAlumniLicenseDetail().getCount();

		return allowedStudentCount;
		
	}
	
	/**
	 * Checks that reactivating reActivateCount alumni fits the license: it throws when the system
	 * is already at the limit or the remaining balance is smaller than the request, and returns ""
	 * otherwise.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String verifyTotalActiveAlumniEntitlementForReActivation(Long reActivateCount) {
		
		if (alumniEntitlementInfo == null || alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.ACTIVE_STUDENTS) == null) {
			loadEntitlementInfo();
		}
			
		AlumniLicenseFeature licenseFeature = alumniEntitlementInfo.findLicenseFeature(AlumniLicenseRestriction.ACTIVE_STUDENTS);	
		int allowedStudentCount = licenseFeature.getAlumniLicenseDetail().getCount();
		
		Long actualCount = this.findAllAlumniDataCount();
		// At or over the limit fails before the balance is computed, so a zero balance never
		// reaches the comparison below.
		if(actualCount.intValue() >= allowedStudentCount)
		{
			throw new AcademiaApplicationException("Alumni Licensing limit exceeded, Maximum Alumni allowed :"+allowedStudentCount, ErrorCodeEnum.GENERIC_ERROR);
		}
		
		// Balance is the allowed count minus the active count: allowed 100 with 95 active gives 5.
		long balanceActiveAlumni = allowedStudentCount - actualCount;
		
		// With a balance of 5, reactivating 5 passes and 6 throws. A null reActivateCount fails
		// with a NullPointerException when it is unboxed.
		if(balanceActiveAlumni < reActivateCount)
		{
			throw new AcademiaApplicationException("Alumni Licensing limit exceeded, Maximum Alumni allowed :"+allowedStudentCount, ErrorCodeEnum.GENERIC_ERROR);
		}
		
		// Success is signalled by an empty string; every failure is thrown instead.
		return "";
		
	}
	
	
}
