/*
 * Sibling record for display: identity and status, the sibling's academic placement from location
 * down to section, and a photo.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Relationship;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSAngularSiblingDetails extends WSBaseEntity{
	
	private String siblingName;
	private String siblingCode;
	/**
	 * Free-text relation kept alongside the typed relationship enum below; nothing here ties the
	 * two together.
	 */
	private String siblingRelation;
	private Boolean siblingStatus;
	
	private String academyLocationName;
	private String programName;
	private String programCode;
	private String batchName;
	private String periodName;
	private String sectionName;
	
	/**
	 * Photo may come as raw bytes or as a URL; each field is set separately.
	 */
	private byte[] photo;
	private String photoUrl;
	private Relationship relationship;

}
