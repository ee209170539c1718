/*
 * Lombok-accessed approval outcome for one application program, typed with OfferTypeEnum,
 * AdmissionStatusType and AdmissionType.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.OfferTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionApprovalDetailsApplicationProgramModel extends WSBaseEntity {

	private OfferTypeEnum offerLetterType;
	private Date admissionApproveDate;
	private AdmissionStatusType admissionStatus;
	/**
	 * One date and one actor id and name serve the approve, decline and withdraw outcomes alike,
	 * so read them together with admissionStatus.
	 */
	private Date admissionApproveDeclinedWithdrawnDate;
	private Long applicationProgramId;
	private AdmissionType admissionType;
	private Long admissionApproveDeclinedWithdrawnById;
	private String admissionApproveDeclinedWithdrawnByName;
}
