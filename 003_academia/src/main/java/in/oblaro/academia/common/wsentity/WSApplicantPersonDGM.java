package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPersonDGM {

	private DocumentGroupMasterDocumentStatusEnum documentStatus;
	private Date completedOn;
	private Long applicantPersonId;
}
