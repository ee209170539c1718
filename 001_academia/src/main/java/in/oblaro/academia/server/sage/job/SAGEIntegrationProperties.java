/*
 * Spring bean that injects the SAGE export settings from sage.* properties: an on/off switch, a
 * generation setting, and the SFTP host, port, credentials, switch and remote path. All values
 * stay as raw strings, so every caller has to parse flags and the port itself.
 */
package in.oblaro.academia.server.sage.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("sageIntegrationProperties")
public class SAGEIntegrationProperties {

	/**
	 * Raw property text; how it is compared, for example against true, is up to the reader.
	 */
	@Value("${sage.active}")
	private String isActive;

	@Value("${sage.file.generate.at}")
	private String generateAt;

	@Value("${sage.sftp.server}")
	private String sftpServer;

	/**
	 * Injected as text; callers must convert it to a number before using it as a port.
	 */
	@Value("${sage.sftp.server.port}")
	private String sftpPost;

	@Value("${sage.sftp.server.username}")
	private String sftpUserName;

	/**
	 * Injected as plain text from the property source and returned unchanged by its getter.
	 */
	@Value("${sage.sftp.server.password}")
	private String sftpPassword;

	/**
	 * Separate from sage.active, so file generation can be configured apart from upload.
	 */
	@Value("${sage.sftp.active}")
	private String sftpActive;

	@Value("${sage.sftp.server.filepath}")
	private String sftpFilePath;

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getGenerateAt() {
		return generateAt;
	}

	public void setGenerateAt(String generateAt) {
		this.generateAt = generateAt;
	}

	public String getSftpServer() {
		return sftpServer;
	}

	public void setSftpServer(String sftpServer) {
		this.sftpServer = sftpServer;
	}

	public String getSftpPost() {
		return sftpPost;
	}

	public void setSftpPost(String sftpPost) {
		this.sftpPost = sftpPost;
	}

	public String getSftpUserName() {
		return sftpUserName;
	}

	public void setSftpUserName(String sftpUserName) {
		this.sftpUserName = sftpUserName;
	}

	public String getSftpPassword() {
		return sftpPassword;
	}

	public void setSftpPassword(String sftpPassword) {
		this.sftpPassword = sftpPassword;
	}

	public String getSftpActive() {
		return sftpActive;
	}

	public void setSftpActive(String sftpActive) {
		this.sftpActive = sftpActive;
	}

	public String getSftpFilePath() {
		return sftpFilePath;
	}

	public void setSftpFilePath(String sftpFilePath) {
		this.sftpFilePath = sftpFilePath;
	}

}
