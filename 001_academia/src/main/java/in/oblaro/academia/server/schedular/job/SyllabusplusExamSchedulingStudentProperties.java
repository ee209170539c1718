/*
 * Holds the settings for the student exam-scheduling export, read from keys under
 * syllabusplusexamscheduling.student: output path, FTP path, server, port, credentials and isftp
 * flag. Each is a plain String.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * SyllabusplusExamSchedulingStudentInfoJob fetches this bean by exactly this id.
 */
@Service("syllabusplusExamSchedulingStudentProperties")
public class SyllabusplusExamSchedulingStudentProperties {
	
	/**
	 * The only value SyllabusplusExamSchedulingStudentInfoJob reads; it becomes the target path
	 * for generateExamSchedulingStudentInfoCSV.
	 */
	@Value("${syllabusplusexamscheduling.student.syllabusfilepath}")
	private String syllabusfilepath;
	
	@Value("${syllabusplusexamscheduling.student.ftpfilepath}")
	private String ftpfilepath;
	
	@Value("${syllabusplusexamscheduling.student.server}")
	private String server;
	
	/**
	 * Port is stored as text, not as an int.
	 */
	@Value("${syllabusplusexamscheduling.student.port}")
	private String port;
	
	@Value("${syllabusplusexamscheduling.student.username}")
	private String username;
	
	@Value("${syllabusplusexamscheduling.student.password}")
	private String password;
	
	/**
	 * Flag kept as an unparsed String.
	 */
	@Value("${syllabusplusexamscheduling.student.isftp}")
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
