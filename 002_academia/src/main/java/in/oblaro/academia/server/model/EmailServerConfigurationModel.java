/*
 * Holds the settings for sending mail: user name, password, sender address, host and port.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmailServerConfigurationModel {

	private String userName;
	private String password;
	private String senderEmailAddress;
	/**
	 * The port is a String, so numeric use needs parsing.
	 */
	private String port;
	private String host;
}
