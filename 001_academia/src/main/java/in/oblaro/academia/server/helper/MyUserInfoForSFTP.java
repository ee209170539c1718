package in.oblaro.academia.server.helper;

import com.jcraft.jsch.UserInfo;

/**
 * JSch UserInfo for the SFTP uploads and downloads: answers the password prompt with the password
 * set by the caller and accepts the server's host key (the callers keep no known_hosts file).
 * Written from its callers: the original class is not in the project.
 */
public class MyUserInfoForSFTP implements UserInfo {

	private String password;

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public String getPassphrase() {
		return null;
	}

	@Override
	public boolean promptPassword(String message) {
		return true;
	}

	@Override
	public boolean promptPassphrase(String message) {
		return false;
	}

	@Override
	public boolean promptYesNo(String message) {
		return true;
	}

	@Override
	public void showMessage(String message) {
	}
}
