/*
 * Describes an appeal against a disciplinary action: the action being appealed, its outcome,
 * misconduct details, remarks and two appeal dates. Its accessors are written by hand, with no
 * Lombok. Only setAppealDate carries a Jackson annotation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSAppealDetails extends WSCustomDataVersionableEntity {
	
	private WSNameValue disciplinaryAction;
	private Date appealDate;
	private WSNameValue appealOutcome;
	private String misConductDetails;
	private String remarks;
	/**
	 * Plain String with no deserializer, kept next to the typed appealDate; this class does no
	 * conversion between the two.
	 */
	private String studentAppealDate;
	
	public WSNameValue getDisciplinaryAction() {
		return disciplinaryAction;
	}
	public void setDisciplinaryAction(WSNameValue disciplinaryAction) {
		this.disciplinaryAction = disciplinaryAction;
	}
	public Date getAppealDate() {
		return appealDate;
	}
	/**
	 * Jackson reads this setter annotation, so incoming JSON for appealDate is parsed by
	 * DateDeserializer. The getter has no serializer annotation, so output uses the mapper's own
	 * Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAppealDate(Date appealDate) {
		this.appealDate = appealDate;
	}
	public WSNameValue getAppealOutcome() {
		return appealOutcome;
	}
	public void setAppealOutcome(WSNameValue appealOutcome) {
		this.appealOutcome = appealOutcome;
	}
	
	public String getMisConductDetails() {
		return misConductDetails;
	}
	public void setMisConductDetails(String misConductDetails) {
		this.misConductDetails = misConductDetails;
	}
	
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getStudentAppealDate() {
		return studentAppealDate;
	}
	public void setStudentAppealDate(String studentAppealDate) {
		this.studentAppealDate = studentAppealDate;
	}
	

}
