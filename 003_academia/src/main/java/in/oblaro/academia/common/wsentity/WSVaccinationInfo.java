package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.Purpose;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSVaccinationInfo extends WSBaseEntity {

	private List<WSEncryptedDocument> documents;
	private String name;
	private WSNameValue person;
	private Purpose purpose;
	private String remarks;
	private Boolean studentStatus;
	private Date vaccinationDate;
}
