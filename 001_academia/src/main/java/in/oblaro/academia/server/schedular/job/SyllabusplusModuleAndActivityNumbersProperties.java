/*
 * Settings for the module and activity numbers export, read from keys under
 * syllabusplusmoduleandactivitynumbers.student: output path, FTP path, server, port, credentials
 * and isftp flag. All are held as Strings.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * SyllabusplusModuleAndActivityNumbersInfoJob looks this bean up by this id.
 */
@Service("syllabusplusModuleAndActivityNumbersProperties")
public class SyllabusplusModuleAndActivityNumbersProperties {
	
	/**
	 * Read by SyllabusplusModuleAndActivityNumbersInfoJob and passed to
	 * generateSyllabusplusModuleAndActivityNumbersInfoUEF as the output location.
	 */
	@Value("${syllabusplusmoduleandactivitynumbers.student.syllabusfilepath}")
	private String syllabusfilepath;
	
	@Value("${syllabusplusmoduleandactivitynumbers.student.ftpfilepath}")
	private String ftpfilepath;
	
	@Value("${syllabusplusmoduleandactivitynumbers.student.server}")
	private String server;
	
	/**
	 * Textual port; conversion is up to the reader.
	 */
	@Value("${syllabusplusmoduleandactivitynumbers.student.port}")
	private String port;
	
	@Value("${syllabusplusmoduleandactivitynumbers.student.username}")
	private String username;
	
	@Value("${syllabusplusmoduleandactivitynumbers.student.password}")
	private String password;
	
	/**
	 * Raw text flag with no parsing here.
	 */
	@Value("${syllabusplusmoduleandactivitynumbers.student.isftp}")
	private String isftp;

	public String getSyllabusfilepath() {
		return syllabusfilepath;
	}

	public void setSyllabusfilepath(String syllabusfilepath) {
		this.syllabusfilepath = syllabusfilepath;
	}

	public String getFtpfilepath() {
		return ftpfilepath;
	}

	public void setFtpfilepath(String ftpfilepath) {
		this.ftpfilepath = ftpfilepath;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIsftp() {
		return isftp;
	}

	public void setIsftp(String isftp) {
		this.isftp = isftp;
	}

	
	
	

}
