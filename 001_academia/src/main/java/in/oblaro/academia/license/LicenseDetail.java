/*
 * Holds one kind of license limit read from JSON: a record cap, an expiry date, or an execution
 * count with its cycle. Each constructor fills one group of fields and leaves the rest null, so
 * callers must read the getters that match the feature type given to fromJSON. That factory picks
 * its branch by a case-insensitive match on the type and reads the matching keys. It throws an
 * Exception carrying a fixed message code when the value read is zero or null.
 */
package in.oblaro.academia.license;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.codehaus.jettison.json.JSONObject;

public final class LicenseDetail {

	/**
	 * Set only by the MAX_RECORDS branch; null for the other feature types.
	 */
	private final Integer count;
	/**
	 * Set together with countCycle, and only for EXECUTION_COUNT.
	 */
	private final Integer executionCount;
	private final Date expiryDate;
	private final String countCycle;

	private static final String COUNT = "count";
	private static final String EXPIRY_DATE = "expiryDate";
	private static final String EXECUTION_COUNT = "executionCount";
	private static final String COUNT_CYCLE = "countCycle";

	/**
	 * Day, month, four-digit year; DateUtils.parseDate throws ParseException when the string does
	 * not fit this pattern.
	 */
	private static final String LICENSE_DATE_FORMAT = "dd/MM/yyyy";
	private static final String LICENCE_INFO_FAILED = "failed_to_parse_license_info";

	public LicenseDetail(Integer count) {
		this.count = count;
		this.executionCount = null;
		this.expiryDate = null;
		this.countCycle = null;
	}

	//Constructor for executionCount
	public LicenseDetail(Integer executionCount, String countCycle) {
		this.executionCount = executionCount;
		this.countCycle = countCycle;
		this.count = null;
		this.expiryDate = null;
	}

	//Constructor for ExpiryDate
	public LicenseDetail(Date expiryDate) {
		this.expiryDate = expiryDate;
		this.count = null;
		this.executionCount = null;
		this.countCycle = null;

	}

	public Integer getCount() {
		return count;
	}

	public Integer getExecutionCount() {
		return executionCount;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public String getCountCycle() {
		return countCycle;
	}

	/**
	 * Returns null for any type other than the three names checked, including a null type, because
	 * equalsIgnoreCase(null) is false.
	 */
	public static final LicenseDetail fromJSON(String fetureType, JSONObject jsonObject) throws Exception {

		LicenseDetail licenseDetail = null;

		if ("MAX_RECORDS".equalsIgnoreCase(fetureType)) {

			Integer maxRecordCount = jsonObject.getInt(COUNT);

			// A zero cap is treated as unreadable license data.
			if (maxRecordCount == 0) {
				throw new Exception(LICENCE_INFO_FAILED);
			}
			licenseDetail = new LicenseDetail(maxRecordCount);
		}

		else if ("DATE_VALIDITY".equalsIgnoreCase(fetureType)) {

			String expiryDate = jsonObject.getString(EXPIRY_DATE);

			if (expiryDate == null) {
				throw new Exception(LICENCE_INFO_FAILED);
			}
			// A ParseException from a badly formatted date propagates through the throws clause
			// unchanged.
			Date expDate = DateUtils.parseDate(expiryDate, LICENSE_DATE_FORMAT);
			licenseDetail = new LicenseDetail(expDate);
		}

		else if ("EXECUTION_COUNT".equalsIgnoreCase(fetureType)) {
			Integer executionCountValue = jsonObject.getInt(EXECUTION_COUNT);
			String countCycle = jsonObject.getString(COUNT_CYCLE);

			if (executionCountValue == null || countCycle == null) {
				throw new Exception(LICENCE_INFO_FAILED);
			}
			licenseDetail = new LicenseDetail(executionCountValue, countCycle);
		}

		else {
			licenseDetail = null;
		}
		return licenseDetail;
	}

}
