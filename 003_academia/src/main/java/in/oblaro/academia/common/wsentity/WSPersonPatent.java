package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonPatent extends WSBaseEntity {

	private List<WSSupervisorPatentDetails> supervisorId;
	private String empCode;
	private String empName;
	private WSNameValue department;
	private List<WSEncryptedDocument> documents;
	private String otherDetails;
	private Long noOfdocument;
}
