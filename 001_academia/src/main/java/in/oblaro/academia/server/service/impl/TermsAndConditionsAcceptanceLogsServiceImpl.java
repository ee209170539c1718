/*
 * Records when a user, external user or alumni user accepts the terms and conditions, and decides
 * whether the acceptance popup must be shown again. save updates the person's existing acceptance
 * log or creates a new one. The three lookup methods share one rule: the popup is due when there
 * is no acceptance log, or when the last acceptance date plus a configured number of days is now
 * or past. They differ in where the day count and the on/off switch come from. gridReport builds a
 * paged report of the logs for a user type and a set of academy locations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.dao.AlumniUserDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.dao.StudentPortalLoginSetupDAO;
import in.oblaro.academia.server.dao.TermsAndConditionsAcceptanceLogsDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.StudentPortalLoginSetup;
import in.oblaro.academia.server.entity.TermsAndConditionsAcceptanceLogs;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSTermsAndCondition;
import in.oblaro.academia.server.entity.WSTermsAndConditionsAcceptanceLogReportModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.LoginPageContentUtilityService;
import in.oblaro.academia.server.service.TermsAndConditionService;
import in.oblaro.academia.server.service.TermsAndConditionsAcceptanceLogsService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("TermsAndConditionsAcceptanceLogsService")
public class TermsAndConditionsAcceptanceLogsServiceImpl extends GenericServiceImpl<TermsAndConditionsAcceptanceLogs> implements TermsAndConditionsAcceptanceLogsService {

	/**
	 * Used only by save's catch block to log failures.
	 */
	private static final Logger feesAndToolEventLogger =LogManager.getLogger("FeesAndToolEventLogger");
	
	@Autowired
	TermsAndConditionsAcceptanceLogsDAO termsAndConditionsAcceptanceLogsdao;
	
	@Autowired
    private DozerBeanMapper mapper;
	
	@Autowired
	DropDownDAO dropDownDAO;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private LoginPageContentUtilityService  loginPageContentUtilityService;

	@Autowired
	private TermsAndConditionService termsAndConditionService;
	
	@Autowired
	private StudentPortalLoginSetupDAO studentPortalLoginSetupDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserDAO userDAO;
	
	@Autowired
	private AlumniUserDAO alumniUserDAO;

	@Autowired
	private ExternalUserDAO externalUserDAO;
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long save(Long userId,Long externalUserId,Long academyLocationId, Integer portalId) {

		try {
			// Neither a user nor an external user is given, so nothing is looked up or written.
			if(userId == null && externalUserId == null) {
				return (long) 0;
			}
			Long alumniId = null;
			// portal 10 is the alumni portal: the given user id refers to an alumni user
			if(portalId.equals(10)) {
				alumniId = userId;
				userId = null;
			}
			// The same DAO lookup is used by the popup checks, so the log found here is the one
			// whose date they test.
			TermsAndConditionsAcceptanceLogs tacal = termsAndConditionsAcceptanceLogsdao.findTermsAndConditionsShowPopup(userId, externalUserId, alumniId);
			if(tacal != null) {
				// Refreshing the date restarts the expiry window. Location and portal are
				// overwritten only when a location id is supplied.
				tacal.setAcceptanceDate(new Date());
				if(academyLocationId !=null) {
					// The location is built with only its id set rather than loaded through a DAO.
					AcademyLocation al = new AcademyLocation();
					al.setId(academyLocationId);
					tacal.setAcademyLocation(al);
					tacal.setPortal(portalId);
				}
				termsAndConditionsAcceptanceLogsdao.update(tacal);
				return tacal.getId();
			}else {
				TermsAndConditionsAcceptanceLogs tacalnew = new TermsAndConditionsAcceptanceLogs();
				// Unlike the update branch, a location is attached even when academyLocationId is
				// null, giving an AcademyLocation with a null id.
				AcademyLocation al = new AcademyLocation();
				al.setId(academyLocationId);
				tacalnew.setAcademyLocation(al);
				tacalnew.setPortal(portalId);
				tacalnew.setAcceptanceDate(new Date());
				// The branch order means at most one owner is linked. If both userId and
				// externalUserId are given on a non-alumni portal, only the user is stored.
				if(userId != null  && !portalId.equals(10)) {
					User user = userDAO.findById(userId);
					tacalnew.setUserId(user);
				}else if (alumniId != null && portalId.equals(10)) {
				    AlumniUser alumniUser = alumniUserDAO.findById(alumniId);
					tacalnew.setAlumniUser(alumniUser);
				}else if(externalUserId != null) {
					ExternalUser externalUser=externalUserDAO.findById(externalUserId);
					tacalnew.setExternalUserId(externalUser);
				}
				return termsAndConditionsAcceptanceLogsdao.create(tacalnew);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
           	feesAndToolEventLogger.error("Exception in TermsAndConditionsAcceptanceLogsServiceImpl",e);
		}
		return (long) 0;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findTermsAndConditionsShowPopup(Long userId,Long externalUserId,String pageName, String url) {
		if(pageName== null  || pageName.isEmpty()) {
			return "Page Name is null";
		}
		boolean isTermsAndConditionsEnabled =loginPageContentUtilityService.isTermsAndConditionsEnabled(pageName,url);
	
		if(!isTermsAndConditionsEnabled) {
			return "isTermsAndConditionsEnabled is false";
		}
		
		int days = dropDownService.getTermsAndConditionsAcceptanceDays().intValue();
		// A negative day count is reported as an undefined setting rather than checked. Example:
		// accepted on the 1st with days = 30, the expiry is the 31st, and from that moment "true"
		// is returned again. With days = 0, any past acceptance is already expired.
		if(days >= 0) {
			TermsAndConditionsAcceptanceLogs tacal = termsAndConditionsAcceptanceLogsdao.findTermsAndConditionsShowPopup(userId, externalUserId, null);
			if(tacal != null  && tacal.getAcceptanceDate() != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(tacal.getAcceptanceDate());
				cal.add(Calendar.DATE, days);
				Date expiryDate =cal.getTime();
				if(new Date().compareTo(expiryDate) >= 0) {
					return "true";
				}
				return "false";
			} else {
				return "true";
			}
		}else {
			return "CSM_DROPDOWN_IS_NOT_DEFINED";
		}
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSTermsAndCondition findTermsAndConditionsForPopup(Long portalId, Long userId,Long externalUserId,String pageName, String url) {
		Long alumnniId = null;
		if(portalId== null) {
			return null;
		}
		// portal 10 is the alumni portal: the given user id refers to an alumni user
		if(portalId.equals(10L)) {
			alumnniId = userId;
			userId = null;  
		} 
		WSTermsAndCondition wsTermsAndCondition =termsAndConditionService.findTermsandConditionByPortalName(portalId,pageName);
		int days = 0;
		// The day count comes from the terms record as a string. A missing record or count yields
		// null, and a non-numeric count makes parseInt throw out of this method.
		if(wsTermsAndCondition != null && wsTermsAndCondition.getNumberOfDays() != null) {
			days =Integer.parseInt(wsTermsAndCondition.getNumberOfDays());
		}else {
			return null;
		}
		if(days >= 0) {
			TermsAndConditionsAcceptanceLogs tacal = termsAndConditionsAcceptanceLogsdao.findTermsAndConditionsShowPopup(userId, externalUserId, alumnniId);
			if(tacal != null  && tacal.getAcceptanceDate() != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(tacal.getAcceptanceDate());
				cal.add(Calendar.DATE, days);
				Date expiryDate =cal.getTime();
				if(new Date().compareTo(expiryDate) >= 0) {
					return wsTermsAndCondition;
				}
				return null;
			} else {
				return wsTermsAndCondition;
			}
		}else {
			return null;
		}
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findTermsAndConditionsForAngularPortal(Long userId, Long externalUserId, String pageName, String url,Long setupId) {
		Boolean check = false;
		Long alumnniId = null;
		if(pageName== null  || pageName.isEmpty()) {
			return "Page Name is null";
		}if(pageName.equals("ALUMNI_PROTAL")){
			alumnniId = userId;
			check = true;
		}else {
			StudentPortalLoginSetup studentPortalSetup = studentPortalLoginSetupDAO.findById(setupId);
			// The check is on only when the setup exists and its flag is Boolean true. A missing
			// setup or a null flag counts as disabled.
			if(studentPortalSetup != null && studentPortalSetup.getTermsAndConditionsCheck() != null && studentPortalSetup.getTermsAndConditionsCheck() ) {
				check = true;
			}
		}
		
		if(!check) return "isTermsAndConditionsEnabled is false";
			
		// The expiry rule and the negative-days result match findTermsAndConditionsShowPopup.
		int days = dropDownService.getTermsAndConditionsAcceptanceDays().intValue();
		if(days >= 0) {
			TermsAndConditionsAcceptanceLogs tacal = termsAndConditionsAcceptanceLogsdao.findTermsAndConditionsShowPopup(userId, externalUserId,alumnniId);
			if(tacal != null  && tacal.getAcceptanceDate() != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(tacal.getAcceptanceDate());
				cal.add(Calendar.DATE, days);
				Date expiryDate =cal.getTime();
				if(new Date().compareTo(expiryDate) >= 0) {
					return "true";
				}
				return "false";
			} else {
				return "true";
			}
		}else {
			return "CSM_DROPDOWN_IS_NOT_DEFINED";
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<WSTermsAndConditionsAcceptanceLogReportModel> gridReport(Integer userType,List<Long> academyLocationIds, Date fromDate,
			Date toDate,DataListCriteria dataListCriteria) {
		if(academyLocationIds == null || academyLocationIds.isEmpty()) {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}
		if(userType == null) {
			userType=1;
		}
		List<WSTermsAndConditionsAcceptanceLogReportModel> list =termsAndConditionsAcceptanceLogsdao.gridReport(userType,academyLocationIds,fromDate,toDate,dataListCriteria);
		if(list == null || list.isEmpty()) { return null; }
		for (WSTermsAndConditionsAcceptanceLogReportModel model : list) {
			// The label depends on the userType argument, not on each row, so every row gets the
			// same label. Codes 1, 2, 3, 6, 7 and 10 are named, and any other code becomes
			// "Other".
			if(userType.equals(1)) {
				model.setUserType("Admin");
			}else if(userType.equals(2)) {
				model.setUserType("Faculty");
			}else if(userType.equals(3)) {
				model.setUserType("Student");
			}else if(userType.equals(6)) {
				model.setUserType("Applicant");
			}else if(userType.equals(7)) {
				model.setUserType("Parent");
			}else if(userType.equals(10)) {
				model.setUserType("Alumni");
			}else {
				model.setUserType("Other");
			}
		}
		// The same query is run again with null criteria to count all matching rows for the grid
		// total. The first query's list gives the page rows and their count.
		List<WSTermsAndConditionsAcceptanceLogReportModel> records =termsAndConditionsAcceptanceLogsdao.gridReport(userType,academyLocationIds,fromDate,toDate,null);
		return new GridData<WSTermsAndConditionsAcceptanceLogReportModel>(Long.valueOf(list.size()),dataListCriteria.getPageNo(),Long.valueOf(records.size()), list);
	}
	
	
	
}
