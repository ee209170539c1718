/*
 * Records each OAuth2 login as a UserLoginHistory row and logs out sessions whose tokens have been
 * idle longer than a per-group limit. saveTokenDetails reads the current HTTP request for client
 * address, User-Agent and portal parameters. It then either publishes a WSUserLoginHistoryQueue
 * message through RabbitMQ or writes the row directly. saveTokenDetailsQueue turns such a message
 * back into a row and is also the fallback when publishing fails. The expiry methods load
 * AutoLogOutTime limits, walk the open rows, resolve each access token in the RedisTokenStore and
 * compare the time since its authentication date against the matching limit.
 * findLoginFacultyportal and expireUsersTokenByUserIds cover per-location faculty counts and
 * forced logout of chosen users.
 */
package in.oblaro.academia.server.service.impl;

import eu.bitwalker.useragentutils.OperatingSystem;
import eu.bitwalker.useragentutils.UserAgent;

import in.oblaro.academia.common.enumeration.PortalEnum;
import in.oblaro.academia.common.wsentity.WSUserLoginHistory;
import in.oblaro.academia.common.wsentity.WSUserLoginHistoryQueue;
import in.oblaro.academia.server.annotations.ValidateTokenExpiryAnnotation;
import in.oblaro.academia.server.config.AcademiaPropertiesFetcher;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.dao.UserLoginHistoryDAO;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AutoLogOutTime;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserLoginHistory;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.schedular.job.ValidateTokenExpiryJob;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.AutoLogOutTimeService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.service.UserLoginHistoryService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The bean id matters: getExpiryTokenForAuthentication fetches beans from the context by id
 * string, and the other beans it reads are looked up the same way.
 */
@Service("userLoginHistoryService")
public class UserLoginHistoryServiceImpl extends GenericServiceImpl<UserLoginHistory> implements UserLoginHistoryService {


    @Autowired
    AcademiaPropertiesFetcher academiaPropertiesFetcher;
    /**
     * Placeholder stored in all three browser fields when parsing the User-Agent header throws. A
     * missing header instead leaves those fields null.
     */
    private static final String UNKNOWN = "Unknown";

    /**
     * The container creates this bean and fills the autowired fields after construction, so none
     * of those fields can be used here.
     */
    UserLoginHistoryServiceImpl() {
    }

    /**
     * Receives the "LOGIN, USERID …" audit line for every login on both save paths, plus the note
     * written when User-Agent parsing fails.
     */
    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

    private static final long DEFAULT_LOGOUT_TIME = 15 * 60 * 1000; // 15 min default if not set in master

    /**
     * Shared by all expiry methods. The scheduled variant and expireUsersTokenByUserIds log
     * through it as well, under the same name.
     */
    private static final Logger logger = LogManager.getLogger("ExpiryAuthenticationJob");

    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
    /**
     * Held for the whole of getExpiryTokenForAuthentication so that two runs on this bean never
     * overlap. It is released in that method's finally block. The scheduled variant does not take
     * it.
     */
    private ReentrantLock resultLock = new ReentrantLock();

    /**
     * Only the text "1", compared ignoring case, lets the scheduled expiry method do any work.
     * With any other value, every three-minute tick returns without touching the store.
     */
    @Value("${isJobTomcat}")
    private String isJobTomcat;

    /**
     * Used only when the queue flag is on. Any exception from sending is caught in
     * saveTokenDetails and handled by writing the row at once.
     */
    @Autowired
    @Qualifier("rabbitTemplateNew")
    RabbitTemplate rabbitTemplate;

    private RedisConnectionFactory connectionFactory;

    /**
     * Read with Boolean.valueOf, so only "true" in any letter case selects the message path. Every
     * other value, such as "yes" or "1", selects the direct database write.
     */
    @Value("${erp.event.driven.saveTokenDetailsUserHistoryQueue.enable}")
    private String saveTokenDetailsUserHistoryQueueEnable;

    /**
     * Passed as the routing key to convertAndSend. No exchange is named at the call.
     */
    @Value("${erp.event.save.token.details.user.history.queue}")
    private String saveTokenDetailsUserHistoryQueue;

    /**
     * Backs every history read and write in this class and is returned from getBaseDAO for the
     * inherited generic operations.
     */
    @Autowired
    private UserLoginHistoryDAO userLoginHistoryDAO;

    @Autowired
    private UserDAO userDao;

    /**
     * Second lookup for the logged-in name, tried only when userDao finds no user by code or
     * email.
     */
    @Autowired
    private UserSocialDetailService userDetailsService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserService userService;

    @Autowired
    private QrtzTriggersService qrtzTriggersService;

    @Autowired
    private AutoLogOutTimeService autoLogOutTimeService;

    /**
     * Resolves stored access-token strings to their OAuth2Authentication. A null result is treated
     * as a session that no longer exists.
     */
    @Autowired
    private RedisTokenStore tokenstore;

    /**
     * Called with the authenticated name and the token just issued. REQUIRES_NEW gives the history
     * write its own transaction, so it commits or rolls back apart from the caller's. It must run
     * on a request thread: outside one, RequestContextHolder.getRequestAttributes returns null and
     * reading the request fails.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void saveTokenDetails(String name, OAuth2AccessToken accessToken) {

        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = servletRequestAttributes.getRequest();

        // When a proxy sets it, this header is taken as sent and may hold a comma-separated chain
        // of addresses. When it is absent, the socket's remote address is used instead.
        String ipAddress = request.getHeader("X-FORWARDED-FOR");
        String browserInfo = request.getHeader("User-Agent");
        // Both parameters are optional and may be null. A null portal leaves the portal unset on
        // the direct path and unsent on the queue path.
        String appUsageportal = request.getParameter("appUsageportal");
        String googleAccessToken = request.getParameter("googleAccessToken");
        String[] nameSplit = null;
        Long externalUserId = 0L;

        // The name carries the external user id after the marker. For example
        // "APPLICANT_PORTAL_USER42" splits into "" and "42", so externalUserId becomes 42 and the
        // bare marker is then looked up as the user. The text after the marker must parse as a
        // long, otherwise Long.valueOf or the index throws and the login is not recorded.
        if (name.contains("APPLICANT_PORTAL_USER")) {
            nameSplit = name.split("APPLICANT_PORTAL_USER");
            externalUserId = Long.valueOf(nameSplit[1]);
            name = "APPLICANT_PORTAL_USER";
        }

        // The resolved user must not be null. Its academy locations are read without a check, and
        // its id and code go into the log line.
        User user = userDao.findByUserCodeOrEmailId(name);
        if (user == null) {
            user = this.userDetailsService.getUserObjectFromUserSocialDetail(name);
        }

        if (ipAddress == null) {
            ipAddress = request.getRemoteAddr();
        }

        Set<UserAcademyLocation> userlist = new HashSet<UserAcademyLocation>();

        userlist = user.getUserAcademyLocation();

        // Choosing a path here means exactly one of the two branches builds the record. Both apply
        // the same portal, applicant and browser rules, so a change to one usually needs the same
        // change in the other and in saveTokenDetailsQueue.
        if (Boolean.valueOf(saveTokenDetailsUserHistoryQueueEnable)) {

            // The message carries ids and plain values rather than entities. saveTokenDetailsQueue
            // later rebuilds the user, location and external user as id-only references.
            WSUserLoginHistoryQueue wsUserLoginHistoryQueue = new WSUserLoginHistoryQueue();
            wsUserLoginHistoryQueue.setUserId(user.getId());
            wsUserLoginHistoryQueue.setAccessToken(accessToken.getValue());
            wsUserLoginHistoryQueue.setIpAddress(ipAddress);
            // The login time is fixed here, when the message is built. The row therefore shows
            // this moment even if it is written later from the message.
            wsUserLoginHistoryQueue.setLoginTime(new Date());
            wsUserLoginHistoryQueue.setWhetherTimeout(false);
            wsUserLoginHistoryQueue.setWhetherLatest(true);
            wsUserLoginHistoryQueue.setGoogleAccessToken(googleAccessToken);

            //Set Academy Location Id
            if(userlist.size()>0)
            {
            	// Only an entry whose primary flag is true qualifies. When several qualify, the last
            	// one iterated wins, and HashSet
            	// iteration order is not fixed.
            	for (UserAcademyLocation  al : userlist)
            	{
            		  if (al.getAcademyLocation() != null && Boolean.TRUE.equals(al.getWhetherPrimary()))
                      {
                          wsUserLoginHistoryQueue.setAcademyLocationId(al.getAcademyLocation().getId());
                      }
            	    } 
            }
            //Set Portal Info
            if (appUsageportal != null) {
                // Both spellings become the upper-case code. Any other value is sent unchanged,
                // and saveTokenDetailsQueue maps only five known codes to PortalEnum, leaving the
                // portal null for the rest.
                if (appUsageportal.equals("responsive_faculty_portal") || appUsageportal.equals("RESPONSIVE_FACULTY_PORTAL")) {
                    wsUserLoginHistoryQueue.setAppUsageportal("RESPONSIVE_FACULTY_PORTAL");
                } else {
                    wsUserLoginHistoryQueue.setAppUsageportal(appUsageportal);
                }
            }

            // User id 3 always gets the applicant portal, whatever parameter was sent, plus the
            // external id split from the name. If the name had no marker, that id stays 0.
            if (user.getId() == 3l) {
                wsUserLoginHistoryQueue.setAppUsageportal("APPLICANT_PORTAL");
                wsUserLoginHistoryQueue.setExternalUserId(externalUserId);
            }

            //Set Browser Info
            try {
                // The parser runs only when the header is present. If it throws partway, the catch
                // overwrites any field already set, so all three fields become UNKNOWN together
                // and the login itself goes on.
                if (browserInfo != null) {
                    UserAgent userAgent = UserAgent.parseUserAgentString(browserInfo);
                    OperatingSystem agent = userAgent.getOperatingSystem();

                    wsUserLoginHistoryQueue.setBrowserName(userAgent.getBrowser().getName());
                    wsUserLoginHistoryQueue.setLoginDeviceName(agent.getDeviceType().getName());
                    if (userAgent.getBrowserVersion() != null) {
                        wsUserLoginHistoryQueue.setBrowserVersion(userAgent.getBrowserVersion().getVersion());
                    } else {
                        wsUserLoginHistoryQueue.setBrowserVersion(UNKNOWN);
                    }
                }
            } catch (Exception e) {
                wsUserLoginHistoryQueue.setBrowserName(UNKNOWN);
                wsUserLoginHistoryQueue.setLoginDeviceName(UNKNOWN);
                wsUserLoginHistoryQueue.setBrowserVersion(UNKNOWN);
                ENROLLLOGGER.info("Implemented this because Mobile App was facing login issue.");
            }

            try {
                // If publishing throws, the same message is written at once through
                // saveTokenDetailsQueue. That call is made on this object, not through the Spring
                // proxy, so it runs inside this method's REQUIRES_NEW transaction instead of
                // starting its own.
                rabbitTemplate.convertAndSend(saveTokenDetailsUserHistoryQueue, wsUserLoginHistoryQueue);
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                saveTokenDetailsQueue(wsUserLoginHistoryQueue);
            }

            // Written whether the message was published or written through the fallback, so the
            // audit log does not show which happened.
            ENROLLLOGGER.info("LOGIN, USERID " + user.getId() + ", USERNAME " + user.getCode() + ", IP " + ipAddress);
        } else {

            // The direct path keeps the loaded User and AcademyLocation entities rather than
            // id-only references, unlike saveTokenDetailsQueue.
            UserLoginHistory userLoginHistory = new UserLoginHistory();
            userLoginHistory.setUser(user);
            userLoginHistory.setAccessToken(accessToken.getValue());
            userLoginHistory.setIpAddress(ipAddress);
            userLoginHistory.setLoginTime(new Date());
            userLoginHistory.setWhetherTimeout(false);
            userLoginHistory.setWhetherLatest(true);
            userLoginHistory.setGoogleAccessToken(googleAccessToken);

            //Set Academy Location
            if(userlist.size()>0)
            {
            	// This applies the same location rule as the queue path: only a true primary flag
            	// qualifies, and the last one iterated from the unordered set wins.
            	for (UserAcademyLocation  al : userlist)
            	{
            		  if (al.getAcademyLocation() != null && Boolean.TRUE.equals(al.getWhetherPrimary()))
                       {
                           userLoginHistory.setAcademyLocation(al.getAcademyLocation());
                       }
            	    } 
                }
            //Set Portal Info
            if (appUsageportal != null) {
                // Only these six spellings are recognised. Any other non-null value leaves
                // appUsageportal null on the row.
                if (appUsageportal.equals("responsive_faculty_portal") || appUsageportal.equals("RESPONSIVE_FACULTY_PORTAL"))
                    userLoginHistory.setAppUsageportal(PortalEnum.RESPONSIVE_FACULTY_PORTAL);
                else {
                    if (appUsageportal.equals("CORE_ERP_PORTAL"))
                        userLoginHistory.setAppUsageportal(PortalEnum.CORE_ERP_PORTAL);
                    else if (appUsageportal.equals("STUDENT_PORTAL"))
                        userLoginHistory.setAppUsageportal(PortalEnum.STUDENT_PORTAL);
                    else if (appUsageportal.equals("PARENT_PORTAL"))
                        userLoginHistory.setAppUsageportal(PortalEnum.PARENT_PORTAL);
                    else if (appUsageportal.equals("FACULTY_PORTAL"))
                        userLoginHistory.setAppUsageportal(PortalEnum.FACULTY_PORTAL);
                }
            }

            // The ExternalUser is a new object with only its id set, so the row refers to the
            // existing external user by key without loading it.
            if (user.getId() == 3l) {
                userLoginHistory.setAppUsageportal(PortalEnum.APPLICANT_PORTAL);
                ExternalUser extUser = new ExternalUser();
                extUser.setId(externalUserId);
                userLoginHistory.setExternalUser(extUser);
            }

            //Set Browser Info
            try {
                if (browserInfo != null) {
                    UserAgent userAgent = UserAgent.parseUserAgentString(browserInfo);
                    OperatingSystem agent = userAgent.getOperatingSystem();

                    userLoginHistory.setBrowserName(userAgent.getBrowser().getName());
                    userLoginHistory.setLoginDeviceName(agent.getDeviceType().getName());
                    if (userAgent.getBrowserVersion() != null) {
                        userLoginHistory.setBrowserVersion(userAgent.getBrowserVersion().getVersion());
                    } else {
                        userLoginHistory.setBrowserVersion(UNKNOWN);
                    }
                }
            } catch (Exception e) {
                userLoginHistory.setBrowserName(UNKNOWN);
                userLoginHistory.setLoginDeviceName(UNKNOWN);
                userLoginHistory.setBrowserVersion(UNKNOWN);
                ENROLLLOGGER.info("Implemented this because Mobile App was facing login issue.");
            }

            ENROLLLOGGER.info("LOGIN, USERID " + user.getId() + ", USERNAME " + user.getCode() + ", IP " + ipAddress);
            // The existing rows are updated before create, so the row being inserted is not among
            // the rows that update touches. Applicants all share user id 3, so their update is
            // also narrowed by the external user id taken from the name.
            if (user.getId() != 3l) {
                userLoginHistoryDAO.updateWhetherLatest(user.getId());
            } else {
                userLoginHistoryDAO.updateWhetherLatestForApplicant(user.getId(), externalUserId);
            }

            userLoginHistoryDAO.create(userLoginHistory);
        }
    }

    /**
     * Hands this service's DAO to GenericServiceImpl, whose inherited generic operations then work
     * on UserLoginHistory rows.
     */
    @Override
    public GenericDAO<UserLoginHistory, Long> getBaseDAO() {

        return userLoginHistoryDAO;
    }

    /**
     * Runs at READ_COMMITTED, so a row committed by a concurrent login's REQUIRES_NEW transaction
     * is visible once that transaction has committed.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<UserLoginHistory> findLoginUsers() {

        return this.userLoginHistoryDAO.findLoginUsers();
    }

    /**
     * Maps a stored access-token string back to its history row. What it returns when nothing
     * matches depends on the DAO.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public UserLoginHistory findByAccessToken(String value) {
        return this.userLoginHistoryDAO.findByAccessToken(value);
    }

    /**
     * Returns the open rows that the expiry methods walk each pass. The DAO decides which rows
     * count as mobile.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<UserLoginHistory> findLoginUsersExceptMobileUsers() {

        return this.userLoginHistoryDAO.findLoginUsersExceptMobileUsers();
    }

    /**
     * Builds one summary per academy location, counting distinct users per portal. FACULTY_PORTAL
     * rows add to facultyPortalCount and every other portal adds to resFacultyPortalCount. Each
     * row must have a location, a portal and a user, since all three are read without a check.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<WSUserLoginHistory> findLoginFacultyportal() {
        List<WSUserLoginHistory> finaWsUserLoginHistories = null;
        Map<Long, WSUserLoginHistory> alIdandULHMap = new HashMap<Long, WSUserLoginHistory>();
        Set<String> aLPortalUser = new HashSet<String>();
        List<UserLoginHistory> userLoginHistories = userLoginHistoryDAO.findLoginFacultyportal();

        for (UserLoginHistory userLoginHistory : userLoginHistories) {
            // Count each location/portal/user combination only once
            if (!(aLPortalUser.contains(userLoginHistory.getAcademyLocation().getId() + "-" + userLoginHistory.getAppUsageportal().getCodeName() + "-" + userLoginHistory.getUser().getId()))) {
                // Example: rows (location 5, FACULTY, user 9) twice, (5, RESPONSIVE, 9) and (5,
                // FACULTY, 11) give location 5 a faculty count of 2 and a responsive count of 1.
                // The second row is skipped by the key "5-<codeName>-9" already being in the set.
                if (userLoginHistory.getAppUsageportal().equals(PortalEnum.FACULTY_PORTAL)) {
                    if (alIdandULHMap.containsKey(userLoginHistory.getAcademyLocation().getId())) {
                        WSUserLoginHistory wsUserLoginHistory = alIdandULHMap.get(userLoginHistory.getAcademyLocation().getId());
                        wsUserLoginHistory.setFacultyPortalCount(wsUserLoginHistory.getFacultyPortalCount() + 1L);
                    } else {
                        WSUserLoginHistory wsUserLoginHistory = new WSUserLoginHistory();
                        wsUserLoginHistory.setDisplayName(userLoginHistory.getAcademyLocation().getDisplayName());
                        wsUserLoginHistory.setFacultyPortalCount(1L);
                        alIdandULHMap.put(userLoginHistory.getAcademyLocation().getId(), wsUserLoginHistory);
                    }
                } else {
                    if (alIdandULHMap.containsKey(userLoginHistory.getAcademyLocation().getId())) {
                        WSUserLoginHistory wsUserLoginHistory = alIdandULHMap.get(userLoginHistory.getAcademyLocation().getId());
                        wsUserLoginHistory.setResFacultyPortalCount(wsUserLoginHistory.getResFacultyPortalCount() + 1L);
                    } else {
                        WSUserLoginHistory wsUserLoginHistory = new WSUserLoginHistory();
                        wsUserLoginHistory.setDisplayName(userLoginHistory.getAcademyLocation().getDisplayName());
                        wsUserLoginHistory.setResFacultyPortalCount(1L);
                        alIdandULHMap.put(userLoginHistory.getAcademyLocation().getId(), wsUserLoginHistory);
                    }
                }
                aLPortalUser.add(userLoginHistory.getAcademyLocation().getId() + "-" + userLoginHistory.getAppUsageportal().getCodeName() + "-" + userLoginHistory.getUser().getId());
            }
        }

        // Both branches return a new list, so callers get an empty list rather than null. Entries
        // follow HashMap order, which is not fixed.
        if (!alIdandULHMap.isEmpty()) {
            finaWsUserLoginHistories = new ArrayList<WSUserLoginHistory>(alIdandULHMap.values());
        } else {
            finaWsUserLoginHistories = new ArrayList<WSUserLoginHistory>(0);
        }
        return finaWsUserLoginHistories;
    }


    /**
     * Looks up its collaborators from the application context by bean id and holds them in locals.
     * Those locals hide the autowired fields of the same names for the rest of the method.
     * Failures before the inner try reach only the outer catch, which logs a message without the
     * exception.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void getExpiryTokenForAuthentication() {
        try {
            this.resultLock.lock();
            Date startDateTime = new Date();
            UserLoginHistoryService userLoginHistoryService = (UserLoginHistoryService) ServerApplicationContextUtil.getBeanById("userLoginHistoryService");
            AutoLogOutTimeService autoLogOutTimeService = (AutoLogOutTimeService) ServerApplicationContextUtil.getBeanById("autoLogOutTimeService");
            AcademiaHelper academiaHelper = (AcademiaHelper) ServerApplicationContextUtil.getBeanById("academiaHelper");
            RedisTokenStore tokenstore = (RedisTokenStore) ServerApplicationContextUtil.getBeanById("tokenStore");

            logger.info("Authentication Condition Session Logout Time Out -\\n-\\n-\\n-\\n-\\n-\\n Authentication Condition Session Logout Time Out");

            String jobName = this.getClass().getName().toString();

            QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");

            // The job name is replaced by the name stored for ValidateTokenExpiryJob. If that
            // lookup finds nothing, getValue throws and the run ends in the outer catch before any
            // session is checked.
            jobName = qrtzJobDetailsService.findJobNameByJobClassName("in.oblaro.academia.server.schedular.job.ValidateTokenExpiryJob").getValue();
            AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
            ValidateTokenExpiryJob test = new ValidateTokenExpiryJob();
            academiaHelper.getUserIdFromTheSecurityContext();
            User us = new User();
            us = userService.findById(1L);
            // Opens the job log entry as user 1 and keeps the returned object. The completion call
            // and the exception call both receive it, so they update this same entry.
            academiaJobDetailLogs = test.logExecutedJobsForExpiryToken(startDateTime, jobName, false, academiaJobDetailLogs, true, null, us);
            try {
                // Logout time per user group, defaults used when not configured
                Date currentDate = new Date();
                // Each limit starts at 900,000 ms, which is 15 × 60 × 1000. Group names match
                // ignoring case, a later row for the same group replaces an earlier one, and the
                // Admin limit is also used for Core portal sessions. A limit row without a user
                // group throws and sends the whole pass to the job-exception log.
                long autoLogOutTime = 15 * 60 * 1000;
                long autoLogOutTime_FACULTY = 15 * 60 * 1000;
                long autoLogOutTime_STUDENT = 15 * 60 * 1000;
                long autoLogOutTime_PARENT = 15 * 60 * 1000;
                long autoLogOutTime_APPLICANT = 15 * 60 * 1000;

                List<AutoLogOutTime> logOutTime = autoLogOutTimeService.findAll();

                if (logOutTime != null && !logOutTime.isEmpty()) {

                    for (AutoLogOutTime logOutTimeTemp : logOutTime) {
                        if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Admin")) {
                            autoLogOutTime = logOutTimeTemp.getTotalInMillis();
                        } else if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Faculty")) {
                            autoLogOutTime_FACULTY = logOutTimeTemp.getTotalInMillis();
                        } else if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Student")) {
                            autoLogOutTime_STUDENT = logOutTimeTemp.getTotalInMillis();
                        } else if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Parent")) {
                            autoLogOutTime_PARENT = logOutTimeTemp.getTotalInMillis();
                        } else if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Applicant")) {
                            autoLogOutTime_APPLICANT = logOutTimeTemp.getTotalInMillis();
                        }
                    }
                }


                List<UserLoginHistory> userLoginHistories = this.userLoginHistoryDAO.findLoginUsersExceptMobileUsers();
                for (UserLoginHistory userLoginHistory : userLoginHistories) {
                    // RedisTokenStore returns null when the token is no longer in the store, for
                    // example when it has expired or been removed. Such rows are only marked timed
                    // out, in the else branch below.
                    OAuth2Authentication authentication = tokenstore.readAuthentication(userLoginHistory.getAccessToken());
                    System.out.println("Authentication " + authentication);
                    logger.info("Authentication token:" + authentication);

                    if (userLoginHistory.getUser() != null && userLoginHistory.getUser().getUserGroup() != null) {
                        logger.info("User Group:-" + userLoginHistory.getUser().getUserGroup().getUserGroupName());
                        logger.info("User ID:-" + userLoginHistory.getUser().getId());
                    }

                    if (authentication != null) {
                        System.out.println("Authentication True Condtion");
                        logger.info("Authentication true condition");
                        CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) authentication.getUserAuthentication();
                        if (customUserPasswordAuthenticationToken.getDate() != null) {
                            // Elapsed milliseconds since the token's authentication date. For
                            // example, a date of 10:00:00 checked at 10:20:00 gives 1,200,000,
                            // which exceeds a 900,000 limit, so that session is logged out. The
                            // comparison is strict, so a session exactly at its limit stays.
                            long timeout = currentDate.getTime() - customUserPasswordAuthenticationToken.getDate().getTime();


                            // Rows without a portal are skipped here. Otherwise the first matching
                            // branch wins: user id 1, user id 3, a portal code containing "Core",
                            // one containing "Faculty", then a user group containing "Student" or
                            // "Parent". A row matching none is left alone.
                            if (userLoginHistory.getAppUsageportal() != null) {
                                System.out.println("Authentication True Condtion" + userLoginHistory.getAppUsageportal().getCodeValue());
                                logger.info("Authentication True Condtion" + userLoginHistory.getAppUsageportal().getCodeValue());

                                if (userLoginHistory.getUser().getId() == 1l) {
                                    if (timeout > autoLogOutTime) {
                                        // The history row is updated before logoutUser is called,
                                        // so the row records the timeout even though the token is
                                        // removed afterwards.
                                        academiaHelper.updateUserLoginHistory(userLoginHistory, true);
                                        academiaHelper.logoutUser(authentication);
                                        System.out.println("Successful Logout System Admin");
                                    }
                                } else if (userLoginHistory.getUser().getId() == 3l) {

                                    if (timeout > autoLogOutTime_APPLICANT) {
                                        academiaHelper.updateUserLoginHistory(userLoginHistory, true);
                                        academiaHelper.logoutUser(authentication);
                                    }
                                } else if (userLoginHistory.getAppUsageportal().getCodeValue().contains("Core")) {
                                    if (timeout > autoLogOutTime) {
                                        academiaHelper.updateUserLoginHistory(userLoginHistory, true);
                                        academiaHelper.logoutUser(authentication);
                                    }
                                } else if (userLoginHistory.getAppUsageportal().getCodeValue().contains("Faculty")) {
                                    if (timeout > autoLogOutTime_FACULTY) {
                                        academiaHelper.updateUserLoginHistory(userLoginHistory, true);
                                        academiaHelper.logoutUser(authentication);
                                    }
                                } else if (userLoginHistory.getUser().getUserGroup().getUserGroupName().contains("Student")) {
                                    if (timeout > autoLogOutTime_STUDENT) {
                                        academiaHelper.updateUserLoginHistory(userLoginHistory, true);
                                        academiaHelper.logoutUser(authentication);
                                    }
                                } else if (userLoginHistory.getUser().getUserGroup().getUserGroupName().contains("Parent")) {
                                    if (timeout > autoLogOutTime_PARENT) {
                                        academiaHelper.updateUserLoginHistory(userLoginHistory, true);
                                        academiaHelper.logoutUser(authentication);
                                    }
                                }
                            }

                        }
                    } else {
                        System.out.println("Authentication else Condtion");
                        academiaHelper.updateUserLoginHistory(userLoginHistory, true);
                    }

                }
                // Reached only if every row was handled. An exception on any row, such as a failed
                // cast of the user authentication, stops the loop and is logged against the same
                // job entry instead.
                test.logExecutedJobsForExpiryToken(startDateTime, jobName, true, academiaJobDetailLogs, false);
            } catch (Exception exception) {
                test.logJobExceptionForExpiryToken(startDateTime, jobName, exception, academiaJobDetailLogs);
            }

        } catch (Exception e) {
            logger.info("Catch in Exception getExpiryTokenForAuthentication");
        } finally {
            // Runs on every exit, including exceptions, so the next run can take the lock.
            this.resultLock.unlock();
            logger.info("Lock release Successfully getExpiryTokenForAuthentication ");
        }
    }


    /**
     * The body is empty. The work happens only when this is called through the Spring proxy, so
     * the advice bound to the annotation and the transaction apply; calling it on this object from
     * inside the class skips both.
     */
    @ValidateTokenExpiryAnnotation
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void getExpiryTokenForAuthenticationAspect() {
        // Work is done by the aspect bound to ValidateTokenExpiryAnnotation
    }

    /**
     * The Spring cron fires at second 0 of every minute divisible by three, for example 10:00:00
     * and 10:03:00. It fires on every instance, but only where isJobTomcat is "1" does anything
     * happen. It does not take resultLock, so it can overlap a getExpiryTokenForAuthentication
     * run.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Scheduled(cron = "0 */3 * ? * *")
    public void getExpiryTokenForAuthenticationSchedular() {
        if (isJobTomcat != null && isJobTomcat.equalsIgnoreCase("1")) {
            try {
                Date startDateTime = new Date();
                logger.info("Authentication Condition Session Logout Time Out -\\n-\\n-\\n-\\n-\\n-\\n Authentication Condition Session Logout Time Out");

                String jobName = "UserLoginHistoryServiceImpl.getExpiryTokenForAuthenticationSchedular";

                AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
                ValidateTokenExpiryJob test = new ValidateTokenExpiryJob();
                // Uses the autowired collaborators rather than context lookups. The job log is
                // filed under a fixed name and user 1.
                User us = userService.findById(1L);
                academiaJobDetailLogs = test.logExecutedJobsForExpiryToken(startDateTime, jobName, false, academiaJobDetailLogs, true, null, us);
                try {
                    // Logout time per user group, defaults used when not configured

                    Date currentDate = new Date();
                    // Held in AtomicLong because the forEach lambda below can capture only
                    // effectively final locals. The holders stay final while the limit loop
                    // replaces their values.
                    AtomicLong autoLogOutTime = new AtomicLong(15 * 60 * 1000);
                    AtomicLong autoLogOutTime_FACULTY = new AtomicLong(15 * 60 * 1000);
                    AtomicLong autoLogOutTime_STUDENT = new AtomicLong(15 * 60 * 1000);
                    AtomicLong autoLogOutTime_PARENT = new AtomicLong(15 * 60 * 1000);
                    AtomicLong autoLogOutTime_APPLICANT = new AtomicLong(15 * 60 * 1000);

                    List<AutoLogOutTime> logOutTime = autoLogOutTimeService.findAll();

                    if (logOutTime != null && !logOutTime.isEmpty()) {

                        for (AutoLogOutTime logOutTimeTemp : logOutTime) {
                            if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Admin")) {
                                autoLogOutTime.getAndSet(logOutTimeTemp.getTotalInMillis());
                            } else if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Faculty")) {
                                autoLogOutTime_FACULTY.getAndSet(logOutTimeTemp.getTotalInMillis());
                            } else if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Student")) {
                                autoLogOutTime_STUDENT.getAndSet(logOutTimeTemp.getTotalInMillis());
                            } else if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Parent")) {
                                autoLogOutTime_PARENT.getAndSet(logOutTimeTemp.getTotalInMillis());
                            } else if (logOutTimeTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Applicant")) {
                                autoLogOutTime_APPLICANT.getAndSet(logOutTimeTemp.getTotalInMillis());
                            }
                        }
                    }


                    List<UserLoginHistory> userLoginHistories = this.userLoginHistoryDAO.findLoginUsersExceptMobileUsers();
                    // Unlike getExpiryTokenForAuthentication, a live token past its limit is only
                    // logged out here. updateUserLoginHistory is called only for tokens no longer
                    // in the store. An exception on any row ends the forEach, and the remaining
                    // rows wait for the next tick.
                    userLoginHistories.forEach(userLoginHistory -> {
                        OAuth2Authentication authentication = tokenstore.readAuthentication(userLoginHistory.getAccessToken());
                        if (authentication != null) {


                            logger.info("Authentication token:" + authentication);

                            if (userLoginHistory.getUser() != null && userLoginHistory.getUser().getUserGroup() != null) {
                                logger.info("User Group:-" + userLoginHistory.getUser().getUserGroup().getUserGroupName());
                                logger.info("User ID:-" + userLoginHistory.getUser().getId());
                            }

                            if (authentication != null) {
                                logger.info("Authentication true condition");
                                CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) authentication.getUserAuthentication();
                                if (customUserPasswordAuthenticationToken.getDate() != null) {
                                    long timeout = currentDate.getTime() - customUserPasswordAuthenticationToken.getDate().getTime();


                                    if (userLoginHistory.getAppUsageportal() != null) {
                                        logger.info("Authentication True Condtion" + userLoginHistory.getAppUsageportal().getCodeValue());
                                    }

                                    // Uses the same branch order and the same strict comparison as
                                    // getExpiryTokenForAuthentication: user id 1 and Core portal
                                    // sessions use the Admin limit, and user id 3 uses the
                                    // Applicant limit.
                                    if (userLoginHistory.getUser().getId() == 1l) {
                                        if (timeout > autoLogOutTime.get()) {
                                            this.academiaHelper.logoutUser(authentication);
                                            logger.info("Successful Logout System Admin");
                                        }
                                    } else if (userLoginHistory.getUser().getId() == 3l) {

                                        if (timeout > autoLogOutTime_APPLICANT.get()) {
                                            this.academiaHelper.logoutUser(authentication);
                                            logger.info("Successful Logout Applicant");
                                        }
                                    } else if (userLoginHistory.getAppUsageportal().getCodeValue().contains("Core")) {
                                        if (timeout > autoLogOutTime.get()) {
                                            this.academiaHelper.logoutUser(authentication);
                                            logger.info("Successful Logout Core Erp");
                                        }
                                    } else if (userLoginHistory.getAppUsageportal().getCodeValue().contains("Faculty")) {
                                        if (timeout > autoLogOutTime_FACULTY.get()) {
                                            this.academiaHelper.logoutUser(authentication);
                                            logger.info("Successful Logout Faculty");
                                        }
                                    } else if (userLoginHistory.getUser().getUserGroup().getUserGroupName().contains("Student")) {
                                        if (timeout > autoLogOutTime_STUDENT.get()) {
                                            this.academiaHelper.logoutUser(authentication);
                                            logger.info("Successful Logout Student");
                                        }
                                    } else if (userLoginHistory.getUser().getUserGroup().getUserGroupName().contains("Parent")) {
                                        if (timeout > autoLogOutTime_PARENT.get()) {
                                            this.academiaHelper.logoutUser(authentication);
                                            logger.info("Successful Logout Parent");
                                        }
                                    }
                                }
                            }
                        } else {
                            logger.info("Authentication else condition");
                            // A token missing from the store means the session is already gone, so
                            // the row is only marked timed out.
                            this.academiaHelper.updateUserLoginHistory(userLoginHistory, true);
                        }

                    });
                    test.logExecutedJobsForExpiryToken(startDateTime, jobName, true, academiaJobDetailLogs, false);
                } catch (Exception exception) {
                    // The stack trace is logged here, and the failure is also recorded against
                    // this run's job log entry.
                    logger.info("Catch in Exception getExpiryTokenForAuthentication", exception);
                    test.logJobExceptionForExpiryToken(startDateTime, jobName, exception, academiaJobDetailLogs);
                }

            } catch (Exception e) {
                logger.info("Catch in Exception getExpiryTokenForAuthentication");
            } finally {
                logger.info("Lock release Successfully getExpiryTokenForAuthentication ");
            }
        }
    }

    /**
     * Turns a login message into a row. This is also the synchronous fallback used by
     * saveTokenDetails. The user, location and external user are built with only their ids, so the
     * insert refers to existing rows by key without loading them.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void saveTokenDetailsQueue(WSUserLoginHistoryQueue wsUserLoginHistoryQueue) {

        // The existing rows are updated before the insert, in the same order and with the same
        // applicant narrowing by external user id as the direct path.
        if (wsUserLoginHistoryQueue.getUserId() != 3l) {
            userLoginHistoryDAO.updateWhetherLatest(wsUserLoginHistoryQueue.getUserId());
        } else {
            userLoginHistoryDAO.updateWhetherLatestForApplicant(wsUserLoginHistoryQueue.getUserId(), wsUserLoginHistoryQueue.getExternalUserId());
        }

        UserLoginHistory userLoginHistory = new UserLoginHistory();
        User user = new User();
        user.setId(wsUserLoginHistoryQueue.getUserId());
        userLoginHistory.setUser(user);
        userLoginHistory.setAccessToken(wsUserLoginHistoryQueue.getAccessToken());
        userLoginHistory.setIpAddress(wsUserLoginHistoryQueue.getIpAddress());
        userLoginHistory.setLoginTime(wsUserLoginHistoryQueue.getLoginTime());
        userLoginHistory.setWhetherTimeout(wsUserLoginHistoryQueue.getWhetherTimeout());
        userLoginHistory.setWhetherLatest(wsUserLoginHistoryQueue.getWhetherLatest());
        userLoginHistory.setGoogleAccessToken(wsUserLoginHistoryQueue.getGoogleAccessToken());

        //Set Academy Location
        if (wsUserLoginHistoryQueue.getAcademyLocationId() != null && wsUserLoginHistoryQueue.getAcademyLocationId() > 0) {
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(wsUserLoginHistoryQueue.getAcademyLocationId());
            userLoginHistory.setAcademyLocation(academyLocation);
        }

        //Set Portal Info
        String appUsageportal = wsUserLoginHistoryQueue.getAppUsageportal();

        // Messages carry the raw string, so the same six spellings are recognised here as on the
        // direct path. Anything else leaves the portal null.
        if (appUsageportal != null) {
            if (appUsageportal.equals("responsive_faculty_portal") || appUsageportal.equals("RESPONSIVE_FACULTY_PORTAL"))
                userLoginHistory.setAppUsageportal(PortalEnum.RESPONSIVE_FACULTY_PORTAL);
            else {
                if (appUsageportal.equals("CORE_ERP_PORTAL"))
                    userLoginHistory.setAppUsageportal(PortalEnum.CORE_ERP_PORTAL);
                else if (appUsageportal.equals("STUDENT_PORTAL"))
                    userLoginHistory.setAppUsageportal(PortalEnum.STUDENT_PORTAL);
                else if (appUsageportal.equals("PARENT_PORTAL"))
                    userLoginHistory.setAppUsageportal(PortalEnum.PARENT_PORTAL);
                else if (appUsageportal.equals("FACULTY_PORTAL"))
                    userLoginHistory.setAppUsageportal(PortalEnum.FACULTY_PORTAL);
            }
        }

        // The id comes from the message, so user id 3 gets the applicant portal and its external
        // user here even if the message named another portal.
        if (user.getId() == 3l) {
            userLoginHistory.setAppUsageportal(PortalEnum.APPLICANT_PORTAL);
            ExternalUser extUser = new ExternalUser();
            extUser.setId(wsUserLoginHistoryQueue.getExternalUserId());
            userLoginHistory.setExternalUser(extUser);
        }

        //Set Browser Info
        userLoginHistory.setBrowserName(wsUserLoginHistoryQueue.getBrowserName());
        userLoginHistory.setLoginDeviceName(wsUserLoginHistoryQueue.getLoginDeviceName());
        userLoginHistory.setBrowserVersion(wsUserLoginHistoryQueue.getBrowserVersion());

        userLoginHistoryDAO.create(userLoginHistory);

    }

    /**
     * Forces logout of every session the DAO returns for the given user ids. Tokens already
     * missing from the store are skipped, and no history row is changed here.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void expireUsersTokenByUserIds(List<Long> userIds) {
        // Called outside the try, so a failure loading the rows reaches the caller.
        List<UserLoginHistory> userLoginHistories =  this.userLoginHistoryDAO.findLoginUsersByUserIds(userIds);
        try {
            // An exception on any row stops the remaining logouts, and the catch only logs it. The
            // caller is not told that some sessions may still be live.
            userLoginHistories.forEach(userLoginHistory -> {
                OAuth2Authentication authentication = tokenstore.readAuthentication(userLoginHistory.getAccessToken());
                if (authentication != null) {
                    logger.info("Authentication token:"+authentication);
                    this.academiaHelper.logoutUser(authentication);
                    logger.info("User Successful Logout");
                }

            });

        } catch (Exception e) {
            logger.info("Catch in Exception getExpiryTokenForAuthentication");
        } finally {
            logger.info("Lock release Successfully getExpiryTokenForAuthentication ");
        }
    }

}
