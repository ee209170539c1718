/*
 * Holds the settings for the report of programs export, read from keys under
 * syllabusplusprogramandcoursescheduling. It stores the output file path, an FTP path, server,
 * port, credentials and isftp flag, all as Strings. Only the output path has a getter name that
 * differs from the other properties classes.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * SyllabusplusReportofProgramsJob fetches this bean by exactly this id.
 */
@Service("syllabusplusReportOfProgramsProperties")
public class SyllabusplusReportOfProgramsProperties {
	
	/**
	 * The property key and its getter use the longer name syllabusplusreportofprogramsfilepath,
	 * not syllabusfilepath as in the other properties classes.
	 */
	@Value("${syllabusplusprogramandcoursescheduling.syllabusplusreportofprogramsfilepath}")
	private String syllabusplusreportofprogramsfilepath;
	
	@Value("${syllabusplusprogramandcoursescheduling.ftpfilepath}")
	private String ftpfilepath;
	
	@Value("${syllabusplusprogramandcoursescheduling.server}")
	private String server;
	
	/**
	 * Port is text; callers must parse it.
	 */
	@Value("${syllabusplusprogramandcoursescheduling.port}")
	private String port;
	
	@Value("${syllabusplusprogramandcoursescheduling.username}")
	private String username;
	
	@Value("${syllabusplusprogramandcoursescheduling.password}")
	private String password;
	
	/**
	 * Unparsed flag String.
	 */
	@Value("${syllabusplusprogramandcoursescheduling.isftp}")
	private String isftp;

	public String getSyllabusplusreportofprogramsfilepath() {
		return syllabusplusreportofprogramsfilepath;
	}

	public void setSyllabusplusreportofprogramsfilepath(String syllabusplusreportofprogramsfilepath) {
		this.syllabusplusreportofprogramsfilepath = syllabusplusreportofprogramsfilepath;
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
