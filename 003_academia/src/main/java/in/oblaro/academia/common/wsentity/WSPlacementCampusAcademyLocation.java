/*
 * Pairs one placement campus with one academy location. It carries both ids, their display names
 * and an isMapped flag, and is exposed to JAXB as a root element through plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPlacementCampusAcademyLocation extends WSBaseEntity{
	
	private String         campusCode;
	private String         campusName;
	private String 		   academyLocationName;
	/**
	 * A Boolean wrapper, so null is possible besides true and false. The accessor names
	 * getIsMapped and setIsMapped make the bean property name isMapped, not mapped.
	 */
	private Boolean        isMapped;
	/**
	 * The ids and the names above are set independently; nothing checks that placementCampusId
	 * matches campusCode or campusName.
	 */
	private Long           placementCampusId;
	private Long 	       academyLocationId;
		
	
	
	
	public String getCampusCode() {
		return campusCode;
	}




	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}




	public String getCampusName() {
		return campusName;
	}




	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}




	public String getAcademyLocationName() {
		return academyLocationName;
	}




	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}




	public Boolean getIsMapped() {
		return isMapped;
	}




	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}




	public Long getPlacementCampusId() {
	    return placementCampusId;
	}




	public void setPlacementCampusId(Long placementCampusId) {
	    this.placementCampusId = placementCampusId;
	}




	public Long getAcademyLocationId() {
		return academyLocationId;
	}




	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}




	

}
