/*
 * Records one failed login: user, time, IP address, error message, browser and device, location,
 * portal, last update time, and the user-update and wheteherToBeLocked flags.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSUserLoginFailedHistoryQueue {

	private Long userId;
	private Date loginTime;
	private String ipAddress;
	private String errorMessage;
	private Boolean isRequiredUserUpdate;
	private String browserName;
	private String loginDeviceName;
	private String browserVersion;
	private Long academyLocationId;
	private String appUsageportal;
	private Date lastUpdate;
	private Boolean wheteherToBeLocked;
}
