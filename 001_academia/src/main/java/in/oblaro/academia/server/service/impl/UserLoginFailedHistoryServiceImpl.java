/*
 * Records failed login attempts and, from queued events, updates failure counters and the lock
 * state on the user. saveRecord reads the IP address and User-Agent from the current HTTP request
 * and parses the browser details. It then does one of two things, chosen by a property flag. It
 * can publish a WSUserLoginFailedHistoryQueue message through RabbitTemplate, and persists the
 * same payload directly through saveUserLoginFailedHistory if the send throws. Otherwise it builds
 * and persists the history entity itself. updateLockCountByQueue handles such a message for an
 * existing user: it increments both failure counters, attaches a new history row, can lock the
 * account through updateUserAndInsertLockedReason, and saves the user.
 */
package in.oblaro.academia.server.service.impl;

import eu.bitwalker.useragentutils.OperatingSystem;
import eu.bitwalker.useragentutils.UserAgent;

import in.oblaro.academia.common.enumeration.PortalEnum;
import in.oblaro.academia.common.enumeration.UserAuthenticationErrorsEnum;
import in.oblaro.academia.common.wsentity.WSUserLoginFailedHistoryQueue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.dao.UserLoginFailedHistoryDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAccountLocked;
import in.oblaro.academia.server.entity.UserLoginFailedHistory;
import in.oblaro.academia.server.service.UserLoginFailedHistoryService;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service("userLoginFailedHistoryService")
public class UserLoginFailedHistoryServiceImpl extends GenericServiceImpl<UserLoginFailedHistory> implements UserLoginFailedHistoryService {
	/**
	 * Backs getBaseDAO and every direct insert of a history row in this class.
	 */
	@Autowired
	@Qualifier("userLoginFailedHistoryDAO")
	private UserLoginFailedHistoryDAO userLoginFailedHistoryDAO;
	@Autowired
	private UserDAO userDAO;
			
	/**
	 * Chosen by bean name; saveRecord publishes failure messages through this template.
	 */
	@Autowired
	@Qualifier("rabbitTemplateNew")
	RabbitTemplate rabbitTemplate;
	

	/**
	 * Kept as text and parsed with Boolean.valueOf, so only "true" in any letter case selects the
	 * queue path; "yes" or "1" selects the direct-save path.
	 */
	@Value("${erp.event.driven.saveTokenDetailsUserHistoryQueue.enable}")
	private String saveTokenDetailsUserHistoryQueueEnable;
	
	/**
	 * Passed as the routing key to convertAndSend, which sends through the template's configured
	 * exchange.
	 */
	@Value("${erp.event.save.user.login.failed.history.queue}")
	private String saveUserLoginFailedHistoryQueue;
	
    UserLoginFailedHistoryServiceImpl() {
    }

    /**
     * Hands the history DAO to the generic base class for its inherited operations.
     */
    @Override
    public GenericDAO<UserLoginFailedHistory, Long> getBaseDAO() {
        return this.userLoginFailedHistoryDAO;
    }
	
	/**
	 * Must run on a thread bound to an HTTP request, because the client details come from
	 * RequestContextHolder's ServletRequestAttributes. The login time is taken when this method
	 * runs.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveRecord(Long userId,String errorMessage) {
		ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = sra.getRequest();
		String ipAddress = request.getHeader("X-FORWARDED-FOR");
		final String browserInfo = request.getHeader("User-Agent");
		
		// Both branches fill the same fields. On the queue branch the payload is also what the
		// fallback persists, so its fields must be complete before sending.
		if (Boolean.valueOf(this.saveTokenDetailsUserHistoryQueueEnable)) {
			WSUserLoginFailedHistoryQueue wsUserLoginFailedHistoryQueue = new WSUserLoginFailedHistoryQueue();

			if (ipAddress == null) {
				ipAddress = request.getRemoteAddr();
			}

			wsUserLoginFailedHistoryQueue.setUserId(userId);
			wsUserLoginFailedHistoryQueue.setLoginTime(new Date());
			wsUserLoginFailedHistoryQueue.setIpAddress(ipAddress);
			wsUserLoginFailedHistoryQueue.setErrorMessage(errorMessage);
			wsUserLoginFailedHistoryQueue.setIsRequiredUserUpdate(false);
			
			// If the User-Agent header is absent, browser name, device and version stay unset. If
			// parsing throws, all three become "Unknown", including any set before the failure.
			try {
				if (browserInfo != null) {
					UserAgent userAgent = UserAgent.parseUserAgentString(browserInfo);

					OperatingSystem agent = userAgent.getOperatingSystem();

					wsUserLoginFailedHistoryQueue.setBrowserName(userAgent.getBrowser().getName());
					wsUserLoginFailedHistoryQueue.setLoginDeviceName(agent.getDeviceType().getName());

					// A parsed agent without a version still keeps its browser name and device
					// type; only the version falls back to "Unknown".
					if (userAgent.getBrowserVersion() != null) {
						wsUserLoginFailedHistoryQueue.setBrowserVersion(userAgent.getBrowserVersion().getVersion());
					} else {
						wsUserLoginFailedHistoryQueue.setBrowserVersion("Unknown");
					}
				}
			} catch (Exception e) {
				wsUserLoginFailedHistoryQueue.setBrowserName("Unknown");
				wsUserLoginFailedHistoryQueue.setLoginDeviceName("Unknown");
				wsUserLoginFailedHistoryQueue.setBrowserVersion("Unknown");
			}
			
			// A send failure does not lose the attempt. The message text goes to standard output
			// and the same payload is written as a row in the current transaction.
			try {
				this.rabbitTemplate.convertAndSend(this.saveUserLoginFailedHistoryQueue, wsUserLoginFailedHistoryQueue);
			} catch (Exception ex) {
	            System.out.println(ex.getMessage());
	            // A call on this bypasses the Spring proxy, so it simply runs inside saveRecord's
	            // transaction.
	            this.saveUserLoginFailedHistory(wsUserLoginFailedHistoryQueue);
			}
		} else {
			// Direct path: the user is a new User object that carries only the id. It serves as
			// the reference for the history row, and no lookup is made.
			UserLoginFailedHistory loginFailed = new UserLoginFailedHistory();
			User user = new User();

			user.setId(userId);

			if (ipAddress == null) {
				ipAddress = request.getRemoteAddr();
			}

			loginFailed.setLoginTime(new Date());
			loginFailed.setUser(user);
			loginFailed.setIpAddress(ipAddress);
			loginFailed.setErrorMessage(errorMessage);

			try {
				if (browserInfo != null) {
					UserAgent userAgent = UserAgent.parseUserAgentString(browserInfo);

					OperatingSystem agent = userAgent.getOperatingSystem();

					loginFailed.setBrowserName(userAgent.getBrowser().getName());
					loginFailed.setLoginDeviceName(agent.getDeviceType().getName());

					if (userAgent.getBrowserVersion() != null) {
						loginFailed.setBrowserVersion(userAgent.getBrowserVersion().getVersion());
					} else {
						loginFailed.setBrowserVersion("Unknown");
					}
				}
			} catch (Exception e) {
				loginFailed.setBrowserName("Unknown");
				loginFailed.setLoginDeviceName("Unknown");
				loginFailed.setBrowserVersion("Unknown");
			}

			// The row is inserted in the transaction opened for saveRecord.
			userLoginFailedHistoryDAO.create(loginFailed);
		}
	}
	
	/**
	 * Copies the message into a new history row. The login time is the save time, not the time
	 * carried in the message.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveUserLoginFailedHistory(WSUserLoginFailedHistoryQueue wsUserLoginFailedHistoryQueue) {
		UserLoginFailedHistory loginFailed = new UserLoginFailedHistory();
		User user = new User();

		user.setId(wsUserLoginFailedHistoryQueue.getUserId());
		loginFailed.setLoginTime(new Date());
		loginFailed.setUser(user);
		loginFailed.setIpAddress(wsUserLoginFailedHistoryQueue.getIpAddress());
		loginFailed.setErrorMessage(wsUserLoginFailedHistoryQueue.getErrorMessage());
		loginFailed.setBrowserName(wsUserLoginFailedHistoryQueue.getBrowserName());
		loginFailed.setLoginDeviceName(wsUserLoginFailedHistoryQueue.getLoginDeviceName());
		loginFailed.setBrowserVersion(wsUserLoginFailedHistoryQueue.getBrowserVersion());
		
		userLoginFailedHistoryDAO.create(loginFailed);
	}
	
	/**
	 * The user id must belong to an existing user. Each message adds one to totalLoginFailed and
	 * one to noOfLoginFailed, and a null counter counts as 0. For example, 4 becomes 5, and null
	 * becomes 1.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateLockCountByQueue(WSUserLoginFailedHistoryQueue wsUserLoginFailedHistoryQueue) {
		User user = userDAO.findById(wsUserLoginFailedHistoryQueue.getUserId());
        Long totalLoginFailed = user.getTotalLoginFailed();
		if (totalLoginFailed == null) {
			user.setTotalLoginFailed(1L);
		} else {
			user.setTotalLoginFailed(totalLoginFailed+ 1L);
		}
		
		// This row is not passed to the history DAO. It goes into the user's collection below and
		// is saved through the user update.
		UserLoginFailedHistory loginFailed = new UserLoginFailedHistory();

		// The academy location is a reference object holding only the id, and is set only when the
		// message has one.
		if (wsUserLoginFailedHistoryQueue.getAcademyLocationId() != null) {
			AcademyLocation academyLocation = new AcademyLocation();

			academyLocation.setId(wsUserLoginFailedHistoryQueue.getAcademyLocationId());
			loginFailed.setAcademyLocation(academyLocation);
		}

		String appUsageportal = wsUserLoginFailedHistoryQueue.getAppUsageportal();

		// Only the exact lower-case or upper-case spellings match. For example, "Faculty_Portal"
		// or any other value leaves the portal unset.
		if (appUsageportal != null) {
			if (appUsageportal.equals("responsive_faculty_portal") || appUsageportal.equals("RESPONSIVE_FACULTY_PORTAL")) {
				loginFailed.setAppUsageportal(PortalEnum.RESPONSIVE_FACULTY_PORTAL);
			} else if (appUsageportal.equals("faculty_portal") || appUsageportal.equals("FACULTY_PORTAL")) {
				loginFailed.setAppUsageportal(PortalEnum.FACULTY_PORTAL);
			}
		}

		// Unlike saveUserLoginFailedHistory, this keeps the login time carried in the message.
		loginFailed.setLoginTime(wsUserLoginFailedHistoryQueue.getLoginTime());
		loginFailed.setBrowserName(wsUserLoginFailedHistoryQueue.getBrowserName());
		loginFailed.setLoginDeviceName(wsUserLoginFailedHistoryQueue.getLoginDeviceName());
		loginFailed.setBrowserVersion(wsUserLoginFailedHistoryQueue.getBrowserVersion());
		loginFailed.setIpAddress(wsUserLoginFailedHistoryQueue.getIpAddress());
		loginFailed.setErrorMessage(wsUserLoginFailedHistoryQueue.getErrorMessage());
		loginFailed.setUser(user);

		// Replaces the user's history collection with a new set holding only this row.
		Set<UserLoginFailedHistory> loginFailedHistory = new HashSet<>();
		loginFailedHistory.add(loginFailed);
		user.setUserLoginFailedHistory(loginFailedHistory);

		user.setLastUpdate(new Date());
		user.setLastUpdatedBy(user);
		
		// When the flag is true, the lock is applied and the user updated before the failure
		// counter is incremented. A locked user is therefore updated twice, the second time with
		// the incremented counter.
		Boolean wheteherToBeLocked=wsUserLoginFailedHistoryQueue.getWheteherToBeLocked();
        if(wheteherToBeLocked)
        {
            updateUserAndInsertLockedReason(user);
        }
		Integer noOfLoginFailed = user.getNoOfLoginFailed();
		if(noOfLoginFailed==null)
		{
			noOfLoginFailed=0;
		}
		user.setNoOfLoginFailed(noOfLoginFailed + 1);
		userDAO.update(user);
	}
	
    /**
     * One Date instance feeds lastUpdate, lockedOn and lockedDate, so the three times match. The
     * lock reason text comes from UserAuthenticationErrorsEnum. The new UserAccountLocked row
     * replaces the user's lock collection as a single-element set, and noOfTimesLocked rises by
     * one.
     */
    private void updateUserAndInsertLockedReason(User user) {
        Date currentDate = new Date();
        user.setLastUpdate(currentDate);
        user.setLastUpdatedBy(user);
        user.setLockedStatus(Boolean.TRUE);
        user.setLockedReason(UserAuthenticationErrorsEnum.LOCKED_FOR_WRONG_PASSWORD_ATTEMPT.getErrorMessage());
        user.setNoOfTimesLocked(user.getNoOfTimesLocked() + 1);
        user.setLockedOn(currentDate);

        UserAccountLocked userAccountLocked = new UserAccountLocked();
        userAccountLocked.setLockedDate(currentDate);
        userAccountLocked.setLockedReason(UserAuthenticationErrorsEnum.LOCKED_FOR_WRONG_PASSWORD_ATTEMPT.getErrorMessage());
        userAccountLocked.setUser(user);

        Set<UserAccountLocked> userAccountLockeds = new HashSet<>();
        userAccountLockeds.add(userAccountLocked);
        user.setUserAccountLockeds(userAccountLockeds);
        
        userDAO.update(user);
    }
	
}
