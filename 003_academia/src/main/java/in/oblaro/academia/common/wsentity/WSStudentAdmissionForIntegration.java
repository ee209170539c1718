/*
 * Shapes one admission record for exchange, with identifiers and codes held as Strings rather than
 * numeric keys and the seat type name held in two separate fields. It does not extend
 * WSBaseEntity, so it carries only the fields declared here. The admission date is the only
 * property with custom JSON handling, through the paired DateSerializer and DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.DateSerializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
public class WSStudentAdmissionForIntegration {

	/**
	 * Identifiers are Strings, so leading zeros or non-numeric codes pass through exactly as
	 * given.
	 */
	private String admissionID;
	private String studentID;
	private String applicantID;
	private String enquiryID;
	private String programmeIntakeCode;
	/**
	 * Status exists twice: admissionStatus as a String and status as an AdmissionStatusType enum.
	 * Neither is derived from the other, so a caller that sets one must also set the other if both
	 * are read.
	 */
	private String admissionStatus;
	private Date admissionDate;
	private String seatTypeCode;
	/**
	 * The two seat type name variants are stored side by side, and nothing here chooses between
	 * them.
	 */
	private String seatTypeNameEng;
	private String seatTypeNameAfr;
	private AdmissionStatusType status;

	public String getAdmissionID() {
		return admissionID;
	}

	public void setAdmissionID(String admissionID) {
		this.admissionID = admissionID;
	}

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public String getApplicantID() {
		return applicantID;
	}

	public void setApplicantID(String applicantID) {
		this.applicantID = applicantID;
	}

	public String getEnquiryID() {
		return enquiryID;
	}

	public void setEnquiryID(String enquiryID) {
		this.enquiryID = enquiryID;
	}

	public String getProgrammeIntakeCode() {
		return programmeIntakeCode;
	}

	public void setProgrammeIntakeCode(String programmeIntakeCode) {
		this.programmeIntakeCode = programmeIntakeCode;
	}

	public String getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(String admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	public String getSeatTypeCode() {
		return seatTypeCode;
	}

	public void setSeatTypeCode(String seatTypeCode) {
		this.seatTypeCode = seatTypeCode;
	}

	public String getSeatTypeNameEng() {
		return seatTypeNameEng;
	}

	public void setSeatTypeNameEng(String seatTypeNameEng) {
		this.seatTypeNameEng = seatTypeNameEng;
	}

	public String getSeatTypeNameAfr() {
		return seatTypeNameAfr;
	}

	public void setSeatTypeNameAfr(String seatTypeNameAfr) {
		this.seatTypeNameAfr = seatTypeNameAfr;
	}

	public AdmissionStatusType getStatus() {
		return status;
	}

	public void setStatus(AdmissionStatusType status) {
		this.status = status;
	}

	/**
	 * Jackson calls DateSerializer for this property when writing, and the setter below uses
	 * DateDeserializer when reading. The two must agree on the date format, or a written date will
	 * not read back.
	 */
	@JsonSerialize(using = DateSerializer.class)
	public Date getAdmissionDate() {
		return admissionDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}
}
