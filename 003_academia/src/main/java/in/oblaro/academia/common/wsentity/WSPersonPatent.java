/*
 * Carries one person's patent: its name and type, filing, award and defence dates, remarks,
 * employee and department details, and its supervisors and encrypted documents.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PatentType;

import java.util.Date;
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
	/**
	 * This count is set on its own, so nothing here keeps it equal to the size of the documents
	 * list.
	 */
	private Long noOfdocument;
	private String patentName;
	private Date dateOfPatentFiled;
	private Date dateOfPatentAwarded;
	private PatentType patentType;
	private Date defenceDate;
	private String remarks;
	/**
	 * This gives the patent type a second form as a name-value reference, next to the patentType
	 * enum.
	 */
	private WSNameValue patentTypeSM;
	private WSNameValue person;
}
