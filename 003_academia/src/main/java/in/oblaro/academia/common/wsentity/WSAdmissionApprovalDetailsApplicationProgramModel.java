package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.OfferTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionApprovalDetailsApplicationProgramModel {

	private OfferTypeEnum offerLetterType;
	private Date admissionApproveDate;
	private AdmissionStatusType admissionStatus;
	private Date admissionApproveDeclinedWithdrawnDate;
}
