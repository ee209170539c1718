/*
 * Holds SMTP sender, host, port and login values; port is an Integer, so it may be null.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmailCredentialsModel {

	private String from;
	private String smtpPassword;
	private String smtpUserName;
	private String host;
	private Integer port;
}
