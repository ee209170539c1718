package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marked as a JAXB root element. Its fields are private, so JAXB binds it through the public
 * getter and setter pairs below.
 */
@XmlRootElement
public class WSFileAcademyLocation extends WSBaseEntity {
	/**
	 * No defaults here: id and name are null until set.
	 */
	private Long academyLocationId;
	private Long fileInfoId;
	private String academyLocationName;
	
	
	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	/**
	 * @return the fileInfoId
	 */
	public Long getFileInfoId() {
		return fileInfoId;
	}
	/**
	 * @param fileInfoId the fileInfoId to set
	 */
	public void setFileInfoId(Long fileInfoId) {
		this.fileInfoId = fileInfoId;
	}
	/**
	 * @return the academyLocationName
	 */
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	/**
	 * @param academyLocationName the academyLocationName to set
	 */
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	

}
