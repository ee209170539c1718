package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCreditNoteSQSModel {

	private String eventID;
	private String eventType;
	private String eventUserSource;
	private String eventTrigger;
	private String eventTime;
	private String billType;
	private String externalReference1;
	private Long id;
	private RaiseBillType raiseBillType;
	private String studentID;
}
