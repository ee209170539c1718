/*
 * Describes one scholarship through Lombok getters and setters: name, organization,
 * ScholarshipTypeEnum type, applied, awarded and validity dates, and amount. Each field starts
 * null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SchlorshipDetailsModel {

	private Long id;
	private String scholarshipName;
	private String organizationName;
	private ScholarshipTypeEnum scholarshipType;
	private Date appliedOn;
	private Date awardedOn;
	private Date validFrom;
	private Date validUpto;
	private Double scholarshipAmount;
}
