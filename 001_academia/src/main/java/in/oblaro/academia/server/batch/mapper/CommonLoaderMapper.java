/*
 * Base for batch row mappers. It holds the current job id and shared error-message templates. Its
 * helper methods fill the "$HeaderName" placeholder with a column name and throw a
 * CustomBindException that carries the job id. It also picks the loader header set based on
 * whether the logged-in academy location's terminology is "School".
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.exception.CustomBindException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class CommonLoaderMapper {

	private static final String HEADER_NAME = "$HeaderName";

	private static final Logger LOGGER = LogManager.getLogger();

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Set by the caller and passed into every exception thrown here. If it is never set,
	 * exceptions carry null.
	 */
	private Long jobDBid;

	/**
	 * "$HeaderName" is replaced by the column name, so for "Fee Plan" this becomes "Fee Plan can't
	 * be empty or null."
	 */
	public static final String ERR_MSG_EMPTY = HEADER_NAME + " can't be empty or null.";
	public static final String ERR_MSG_INVALID = HEADER_NAME + " is not a valid.";
	public static final String ERR_MSG_INVALID_DATE = HEADER_NAME + " is not a valid or not in date format.";
	public static final String DATE_OF_BIRTH_AGE_LIMIT_ERROR_MSG = "Age cannot be less than 18 years. Please check DOB accordingly";
	public static final String DATE_OF_JOINING_AGE_LIMIT_ERROR_MSG = "User\u2019s age cannot be less than 18 years";
	public static final String EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG = "Character limit of 50 exceeds, please verify";

	public static final String ERR_MSG_DUPLICATE = "Found duplicate record for " + HEADER_NAME;

	public static final String YES = "Yes";
	public static final String NO = "No";

	public void setJobDBid(Long jobDBid) {
		this.jobDBid = jobDBid;
	}

	public Long getJobDBid() {
		return jobDBid;
	}

	/**
	 * Logs, then always throws. Subclasses rely on this to stop processing a row at the failing
	 * field.
	 */
	protected void throwBindException(String fieldName, String valueFromFieldSet) throws BindException {
		LOGGER.info("Unable to pars-:" + fieldName + " : " + valueFromFieldSet);
		throw new CustomBindException(jobDBid, fieldName, valueFromFieldSet);
	}

	/**
	 * Always throws, reporting an empty value for the given header.
	 */
	public void empty(String headerName) throws BindException {
		throwBindException(ERR_MSG_EMPTY.replace(HEADER_NAME, headerName), "");
	}

	/**
	 * Throws only when StringUtils.isBlank holds, meaning null, empty or whitespace-only;
	 * otherwise it returns normally.
	 */
	public void emptyString(String headerName, String value) throws BindException {
		if (StringUtils.isBlank(value)) {
			throwBindException(ERR_MSG_EMPTY.replace(HEADER_NAME, headerName), "");
		}
	}

	public void invalid(String headerName, String value) throws BindException {
		throwBindException(ERR_MSG_INVALID.replace(HEADER_NAME, headerName), value);
	}

	public void duplicate(String headerName, String value) throws BindException {
		throwBindException(ERR_MSG_DUPLICATE.replace(HEADER_NAME, headerName), value);
	}

	public void invalidDate(String headerName, String value) throws BindException {
		throwBindException(ERR_MSG_INVALID_DATE.replace(HEADER_NAME, headerName), value);
	}

	/**
	 * The first argument is true only when the current location's terminology code name equals
	 * "School", ignoring case.
	 */
	public Map<String, LoaderHeader> getLoaderHeaderCodeMap(String importUtilityMasterCode) {
		return loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(
				"School".equalsIgnoreCase(academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId())
						.getTerminology().getCodeName()),
				importUtilityMasterCode);
	}
}
