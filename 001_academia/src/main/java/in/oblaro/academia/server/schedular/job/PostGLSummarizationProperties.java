package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * This bean name must match the id that PostGLSummarizationJob passes to getBeanById.
 */
@Service(value = "postGLSummarizationProperties")
public class PostGLSummarizationProperties {
	
	/**
	 * Each value is a raw String from the postgl.* properties, and the job hands it to the
	 * template generators unchanged.
	 */
	@Value("${postgl.basefilepath}")
	private String basefilepath;

	@Value("${postgl.disbursementfilepath}")
	private String disbursementfilepath;

	@Value("${postgl.ftppath}")
	private String ftppath;

	@Value("${postgl.ftpserver}")
	private String ftpserver;

	/**
	 * The port is kept as text; nothing in the job parses it.
	 */
	@Value("${postgl.ftpport}")
	private String ftpport;

	@Value("${postgl.ftpusername}")
	private String ftpusername;

	@Value("${postgl.ftppassword}")
	private String ftppassword;

	/**
	 * The value is passed through as a String, and how it is read is left to the template
	 * generators.
	 */
	@Value("${postgl.isftp}")
	private String isftp;

	/**
	 * @return the basefilepath
	 */
	public String getBasefilepath() {
		return basefilepath;
	}

	/**
	 * @param basefilepath the basefilepath to set
	 */
	public void setBasefilepath(String basefilepath) {
		this.basefilepath = basefilepath;
	}

	/**
	 * @return the disbursementfilepath
	 */
	public String getDisbursementfilepath() {
		return disbursementfilepath;
	}

	/**
	 * @param disbursementfilepath the disbursementfilepath to set
	 */
	public void setDisbursementfilepath(String disbursementfilepath) {
		this.disbursementfilepath = disbursementfilepath;
	}

	/**
	 * @return the ftppath
	 */
	public String getFtppath() {
		return ftppath;
	}

	/**
	 * @param ftppath the ftppath to set
	 */
	public void setFtppath(String ftppath) {
		this.ftppath = ftppath;
	}

	/**
	 * @return the ftpserver
	 */
	public String getFtpserver() {
		return ftpserver;
	}

	/**
	 * @param ftpserver the ftpserver to set
	 */
	public void setFtpserver(String ftpserver) {
		this.ftpserver = ftpserver;
	}

	/**
	 * @return the ftpport
	 */
	public String getFtpport() {
		return ftpport;
	}

	/**
	 * @param ftpport the ftpport to set
	 */
	public void setFtpport(String ftpport) {
		this.ftpport = ftpport;
	}

	/**
	 * @return the ftpusername
	 */
	public String getFtpusername() {
		return ftpusername;
	}

	/**
	 * @param ftpusername the ftpusername to set
	 */
	public void setFtpusername(String ftpusername) {
		this.ftpusername = ftpusername;
	}

	/**
	 * @return the ftppassword
	 */
	public String getFtppassword() {
		return ftppassword;
	}

	/**
	 * @param ftppassword the ftppassword to set
	 */
	public void setFtppassword(String ftppassword) {
		this.ftppassword = ftppassword;
	}

	/**
	 * @return the isftp
	 */
	public String getIsftp() {
		return isftp;
	}

	/**
	 * @param isftp the isftp to set
	 */
	public void setIsftp(String isftp) {
		this.isftp = isftp;
	}
	
	

}
