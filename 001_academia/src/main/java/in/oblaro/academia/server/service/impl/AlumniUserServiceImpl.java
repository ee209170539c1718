/*
 * Serves alumni user accounts: searches, grid listing, password reset and soft deletion, each
 * inside a Spring transaction, with storage delegated to AlumniUserDAO and AlumniPersonDAO. Most
 * lookups first ask AcademiaHelper for the academy location ids the current user may access and
 * pass them to the DAO, which keeps results within those locations. Deletion flags users and their
 * linked persons as deleted, then removes each access token recorded in their login history from a
 * Redis store through the static deleteToken helper. Grid rows get their birth dates formatted
 * with the organization's configured date pattern, falling back to dd-MM-yyyy.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.MessageAction;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.model.AdmPasswordResetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.dao.AlumniPersonDAO;
import in.oblaro.academia.server.dao.AlumniUserDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniPerson;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.entity.AlumniUserLoginHistory;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.AlumniNotificationService;
import in.oblaro.academia.server.service.AlumniUserLoginHistoryService;
import in.oblaro.academia.server.service.AlumniUserService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import redis.clients.jedis.Jedis;

@Service("alumniUserService")
public class AlumniUserServiceImpl extends GenericServiceImpl<AlumniUser> implements AlumniUserService {
	/**
	 * Static because deleteToken is static and can only reach static state; token deletion
	 * outcomes and Redis failures are written here.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
	@Autowired
	private AlumniUserDAO alumniUserDAO;
	@Autowired
	private AlumniPersonDAO alumniPersonDAO;

	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AlumniUserLoginHistoryService alumniUserLoginHistoryService;
	@Autowired
	private AlumniNotificationService notificationService;

    /**
     * Host and port of the Redis store that holds access tokens; deleteAlumni passes both to
     * deleteToken, which opens one connection per token.
     */
    @Value("${redis.token.hostname}")
    private String hostName;

    @Value("${redis.token.port}")
    private Integer portName;
    
    /**
     * Fallback birth-date pattern, used when the organization has no "DF" formatter.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Map key under which updateOrganizationFormat stores the organization's date formatter.
	 */
	private static final String DATE_FORMAT = "dateFormat";

	AlumniUserServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<AlumniUser, Long> getBaseDAO() {
		// The generic operations inherited from GenericServiceImpl run against this DAO.
		return alumniUserDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByAlumniName(String name) {
		// Get list of accessible academy locations
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		// The location ids go to the DAO so that only alumni in those locations are matched; the
		// mobile, email, code and student code searches below follow the same pattern.
		return alumniUserDAO.findByAlumniName(name, academyLocationAccess);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByAlumniMobileNo(String mobileNo) {
		// Get list of accessible academy locations
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniUserDAO.findByAlumniMobileNo(mobileNo, academyLocationAccess);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByAlumniEmailId(String emailId) {
		// Get list of accessible academy locations
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniUserDAO.findByAlumniEmailId(emailId, academyLocationAccess);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByAlumniCode(String alumniCode) {
		// Get list of accessible academy locations
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniUserDAO.findByAlumniCode(alumniCode, academyLocationAccess);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByStudentCode(String studentCode) {
		// Get list of accessible academy locations
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniUserDAO.findByStudentCode(studentCode, academyLocationAccess);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AlumniUser findByAlumniCodeOrStudentCodeOrAdmissionCode(String alumniCode) {
		// Takes one code that the DAO matches against alumni, student or admission code; unlike
		// the searches above, no location list is passed.
		return alumniUserDAO.findByAlumniCodeOrStudentCodeOrAdmissionCode(alumniCode);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void resetPassword(AlumniUser alumniUser, AdmPasswordResetModel passwordResetModel) {
		// Decrypt the password
		String newPassword = RSAAlgorithmUtil.decrypt(passwordResetModel.getNewPassword().getBytes());
		// BCrypt adds a fresh random salt on each encode, so the same password gives a different
		// hash each time, and only the hash is stored as the password.
		BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();
		String encodedNewPassword = passwordEncoder.encode(newPassword);
		// Reset the password
		alumniUser.setPassword(encodedNewPassword);
		// Keeps the still RSA-encrypted form from the request next to the hash.
		alumniUser.setEncrypt(passwordResetModel.getNewPassword());
		alumniUser.setResetPassword(null);
		alumniUser.setPasswordResetRequired(false);
		// Marks a reset-password message as pending; the cache eviction below follows the update
		// so the user's next notification read is not served stale data.
		alumniUser.setMessageStatus(MessageStatus.PENDING);
		alumniUser.setMessageAction(MessageAction.RESET_PASSWORD);
		alumniUserDAO.update(alumniUser);
		
		// Evict cached notifications for this user
		notificationService.evictCacheOnNewNotification(alumniUser.getId());
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteAlumni(String alumniUserIds) {

		// A null or blank id string changes nothing and returns "Failed".
		if (StringUtils.isNotBlank(alumniUserIds)) {

			// Ids are comma separated with optional spaces, so "3, 7" becomes [3, 7]; a
			// non-numeric entry makes Long.valueOf throw NumberFormatException, and that unchecked
			// exception rolls the transaction back.
			List<Long> alumniUserIdList = Arrays.stream(alumniUserIds.split(",")).map(String::trim).map(Long::valueOf)
					.collect(Collectors.toList());

			List<AlumniUser> alumniUserDetailList = findAllAlumniUsersDetailsByIds(alumniUserIdList);

			// None of the ids matched a user, so nothing is flagged and "Failed" is returned.
			if (!alumniUserDetailList.isEmpty()) {

				List<AlumniPerson> alumniPersonList = new ArrayList<>();

				alumniUserDetailList.forEach(alumniUser -> {

					AlumniPerson alumniPerson = alumniUser.getAlumniPerson();

					// Only persons not already flagged are collected, so an already-deleted person
					// is not written again; a user without a person is still flagged itself.
					if (alumniPerson != null && !alumniPerson.getWhetherDeleted()) {
						alumniPerson.setWhetherDeleted(true);
						alumniPersonList.add(alumniPerson);
					}

					// Soft delete: the row stays and only the flag changes.
					alumniUser.setWhetherDeleted(true);

					alumniUserDAO.updateAll(alumniUserDetailList);
					// Each login-history entry carries an access token; deleting them from Redis
					// ends those sessions, and because deleteToken only logs failures, the call
					// still returns "Success" when Redis cannot be reached.
					List<AlumniUserLoginHistory> alumniUserLoginHistoryList = alumniUserLoginHistoryService
							.findAlumniUserHistoryByUserId(alumniUser.getId());

					// Remove the user's access tokens from the token store
					for (AlumniUserLoginHistory accessTokens : alumniUserLoginHistoryList) {
						deleteToken(accessTokens.getAccessToken(),hostName,portName);
					}

				});

				// Flagged persons are saved together in one batch after all users are processed.
				if (!alumniPersonList.isEmpty()) {
					alumniPersonDAO.updateAll(alumniPersonList);
				}

				return "Success";
			}

			return "Failed";

		}

		return "Failed";

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AlumniUser> findAllAlumniUsersDetailsByIds(List<Long> alumniUsersIds) {

		return alumniUserDAO.findAllAlumniUsersDetailsByIds(alumniUsersIds);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAlumniPersonModel> findAllAlumniData(DataListCriteria dataListCriteria,
			WSAlumniPersonModel alumniGridModel) {
		// Get list of accessible academy locations
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		// Fallback formatter, replaced below when the organization defines a date format.
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);

		// get date format from organization
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		// The map has no entry when the organization lists no "DF" formatter.
		if (mapDate.get(DATE_FORMAT) != null) {
			dateformatter = mapDate.get(DATE_FORMAT);
		}
		List<WSAlumniPersonModel> wsalumniPersonModelList = alumniUserDAO.findAllAlumniData(dataListCriteria,
				alumniGridModel, academyLocationAccess);
		// Only rows with a birth date get the text form; with the fallback pattern, 5 March 2001
		// becomes "05-03-2001".
		for (WSAlumniPersonModel alumniPersonModel : wsalumniPersonModelList) {
			if (alumniPersonModel.getDateOfBirth() != null) {
				alumniPersonModel.setAlumniDateOfBirth(dateformatter.format(alumniPersonModel.getDateOfBirth()));
			}
		}
		return wsalumniPersonModelList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllAlumniDataCount(WSAlumniPersonModel alumniGridModel) {
		// Get list of accessible academy locations
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniUserDAO.findAllAlumniDataCount(alumniGridModel, academyLocationAccess);
	}

	/**
	 * Looks for the formatter with code "DF" in any letter case and turns its value into a pattern
	 * through DateFormat; if several match, the last one wins, and with none the map stays empty.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put(DATE_FORMAT,
						new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}
	
	@Override
	@Transactional(readOnly=true, propagation = Propagation.REQUIRED)
	public List<AlumniUser> findAllById(List<Long> ids){
		return alumniUserDAO.findAllById(ids);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AlumniUser> findByALProgramBatchIds(Long academyLocationList, Long programList, Long batchList) {
		return alumniUserDAO.findByALProgramBatchIds(academyLocationList, programList, batchList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAlumniPersonModel> findByCriteria(String searchText) {

		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniUserDAO.findByCriteria(searchText, academyLocationAccess);
	
}
	/**
	 * Opens a Redis connection to the given host and port, deletes the token key and closes the
	 * connection through try-with-resources; a delete count of 0 means the key did not exist. Any
	 * exception, such as a refused connection, is logged and not rethrown.
	 */
	public static void deleteToken(String token,String hostName,Integer portName) {
        String tokenKey = token;
        try (Jedis jedis = new Jedis(hostName, portName)) {
            Long result = jedis.del(tokenKey);
            if (result > 0) {
            	feesAndToolEventLogger.info("Token deleted successfully.");
            } else {
            	feesAndToolEventLogger.info("Token not found.");
            }
        } catch (Exception e) {
        	feesAndToolEventLogger.error("Parse Exception : {} ", e);
        }
    }
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByAlumniCodeName(String alumniCodeName) {
		// Get list of accessible academy locations
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		List<WSNameValue> alumniUser =  alumniUserDAO.findByAlumniCodeName(alumniCodeName, academyLocationAccess);
		// peek changes each element in place and the collected list is discarded, so the returned
		// list carries the new codes; code "A1" with value "Name" becomes "A1 / Name".
		alumniUser.stream().peek(ws -> ws.setCode(ws.getCode() + " / " + ws.getValue())).collect(Collectors.toList());
		return alumniUser;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isEmailorMobileNumberDuplicate(String emailId,String mobileNumber) {
		
		// The Boolean comes straight from the DAO, with no location filter applied.
		return alumniUserDAO.isEmailorMobileNumberDuplicate(emailId,mobileNumber);
	}
}
