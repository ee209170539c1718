/*
 * Records one login: user, access tokens, IP address, time, timeout and latest flags, location,
 * portal, external user id, browser and device.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSUserLoginHistoryQueue {

	private Long userId;
	private String accessToken;
	private String ipAddress;
	private Date loginTime;
	private Boolean whetherTimeout;
	private Boolean whetherLatest;
	private String googleAccessToken;
	private Long academyLocationId;
	private String appUsageportal;
	private Long externalUserId;
	private String browserName;
	private String loginDeviceName;
	private String browserVersion;
}
