/*
 * Flat view of a placement company: registration numbers, signing and validity dates, ownership,
 * location fields and agreement type. The values are plain, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.OwnershipEnum;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementCompanyModel {

	private Long academyId;
	private Long academyLocationId;
	private Long addressId;
	private String companyCode;
	private String companyName;
	private String companyRegistrationNum;
	private String companySkillLevyNum;
	private Date dateCompanySigned;
	private Date dateFBCSigned;
	private String industryCategoryDes;
	private String locationCode;
	private Long locationCombo;
	private Long locationId;
	private String locationName;
	private OwnershipEnum ownership;
	private String path;
	private String printName;
	private Date startDate;
	/**
	 * status is a Boolean here, not an enum. Like every field in this class, it is null until set.
	 */
	private Boolean status;
	private Date tillDate;
	private Long typeOfAgreement;
}
