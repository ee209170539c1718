/*
 * Holds SyllabusPlus settings that Spring injects from keys under syllabusplus: local and FTP file
 * paths for module and student data, plus FTP server, port, credentials and an isftp flag. Every
 * value is stored as a String, so the port and the flag must be converted by whoever reads them.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Registered under this explicit bean name, so any lookup by id must use exactly this string.
 */
@Service("syllabusPlusProperties")
public class SyllabusPlusProperties {
	
	/**
	 * Each placeholder is resolved once, when Spring creates the bean; later edits to the property
	 * source are not seen until the bean is rebuilt.
	 */
	@Value("${syllabusplus.module.filepath}")
	private String moduleFilePath;
	
	@Value("${syllabusplus.module.ftpfilepath}")
	private String moduleFtpFilePath;
	
	@Value("${syllabusplus.student.filepath}")
	private String studentFilePath;
	
	@Value("${syllabusplus.student.ftpfilepath}")
	private String studentFtpFilePath;
	
	@Value("${syllabusplus.ftp.server}")
	private String ftpServer;
	
	/**
	 * Kept as text rather than a number; callers parse it themselves.
	 */
	@Value("${syllabusplus.ftp.port}")
	private String ftpPort;
	
	@Value("${syllabusplus.ftp.username}")
	private String ftpUserName;
	
	@Value("${syllabusplus.ftp.password}")
	private String ftpPassword;
	
	/**
	 * Raw text flag; no getter here turns it into a boolean.
	 */
	@Value("${syllabusplus.ftp.isftp}")
	private String isFtp;


	public String getModuleFilePath() {
		return moduleFilePath;
	}


	/**
	 * Each setter overwrites the injected value with no checks, so a null or empty string is
	 * stored as given.
	 */
	public void setModuleFilePath(String moduleFilePath) {
		this.moduleFilePath = moduleFilePath;
	}


	public String getModuleFtpFilePath() {
		return moduleFtpFilePath;
	}


	public void setModuleFtpFilePath(String moduleFtpFilePath) {
		this.moduleFtpFilePath = moduleFtpFilePath;
	}


	public String getStudentFilePath() {
		return studentFilePath;
	}


	public void setStudentFilePath(String studentFilePath) {
		this.studentFilePath = studentFilePath;
	}


	public String getStudentFtpFilePath() {
		return studentFtpFilePath;
	}


	public void setStudentFtpFilePath(String studentFtpFilePath) {
		this.studentFtpFilePath = studentFtpFilePath;
	}


	public String getFtpServer() {
		return ftpServer;
	}


	public void setFtpServer(String ftpServer) {
		this.ftpServer = ftpServer;
	}


	public String getFtpPort() {
		return ftpPort;
	}


	public void setFtpPort(String ftpPort) {
		this.ftpPort = ftpPort;
	}


	public String getFtpUserName() {
		return ftpUserName;
	}


	public void setFtpUserName(String ftpUserName) {
		this.ftpUserName = ftpUserName;
	}


	public String getFtpPassword() {
		return ftpPassword;
	}


	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}


	public String getIsFtp() {
		return isFtp;
	}


	public void setIsFtp(String isFtp) {
		this.isFtp = isFtp;
	}
	
}
