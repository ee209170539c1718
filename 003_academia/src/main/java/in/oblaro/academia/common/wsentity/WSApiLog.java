/*
 * Records one API call's content type, URL, platform, timestamp and exit path as plain strings,
 * with no format enforced.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApiLog {

	private String contentType;
	private String url;
	private String platform;
	private String timestamp;
	private String exitPath;
}
