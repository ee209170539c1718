/*
 * One scholarship award, linked by ids to program, admission, student and scholarship, with the
 * amount, its type, and the applied, awarded and validity dates.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipAwardee {

	private Long programId;
	private Long admissionId;
	/**
	 * Held as Float here, while the awardee grid row WSScholarshipAwardeeListModel carries the
	 * amount as Double.
	 */
	private Float scholarshipAmount;
	private Date appliedOn;
	private Date awardedOn;
	private Date validFrom;
	private Date validUpto;
	private Long studentId;
	private Long scholarshipId;
	private ScholarshipAmountTypeEnum amountType;
	private WSNameValue courseVariant;
}
