/*
 * Exposes the exam-scheduling export settings read from syllabusplusexamscheduling keys: the local
 * output path, an FTP path, server, port, credentials and an isftp flag. All of them are Strings.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * SyllabusplusExamSchedulingInfoJob passes this bean id to getBeanById, so the two names must
 * change together.
 */
@Service("syllabusplusExamSchedulingProperties")
public class SyllabusplusExamSchedulingProperties {
	
	/**
	 * SyllabusplusExamSchedulingInfoJob reads this path and hands it to
	 * generateExamSchedulingInfoCSV.
	 */
	@Value("${syllabusplusexamscheduling.syllabusfilepath}")
	private String syllabusfilepath;
	
	@Value("${syllabusplusexamscheduling.ftpfilepath}")
	private String ftpfilepath;
	
	@Value("${syllabusplusexamscheduling.server}")
	private String server;
	
	/**
	 * Port and isftp below are raw text; parsing them is left to the caller.
	 */
	@Value("${syllabusplusexamscheduling.port}")
	private String port;
	
	@Value("${syllabusplusexamscheduling.username}")
	private String username;
	
	@Value("${syllabusplusexamscheduling.password}")
	private String password;
	
	@Value("${syllabusplusexamscheduling.isftp}")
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
