/*
 * Carries eleven certificate detail strings that CreateCertificateViaPrivyseal nests under
 * certificate_values. Every field is a plain String with no parsing or checks, so values such as
 * date_issued or with_distinction go out exactly as set. With NON_NULL, Jackson writes only the
 * fields that were set; for example, setting just certificate_number and school_name yields an
 * object with two keys. The fields match PrivysealCertificateValues name for name, so values can
 * be copied across one field at a time.
 */
package in.oblaro.academia.server.privyseal.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude (JsonInclude.Include.NON_NULL)
public class CreateCertificateViaPrivysealCustomFields {
	// Kept as a String rather than a boolean, so the caller chooses the exact text written.
	private String with_distinction;
	private String certificate_number;
	// No date type or format is enforced, and the string is serialized as it stands.
	private String date_issued;
	private String dean_and_director;
	private String academic_and_governance_director;
	// Serialized under the key saqa_id. Jackson takes "Saqa_id" from the getter name and
	// lower-cases only its leading letter.
	private String saqa_id;
	private String signatory_2_name;
	private String signatory_2_title;
	private String signatory_1_name;
	private String signatory_1_title;
	private String school_name;
	
	public String getWith_distinction() {
		return with_distinction;
	}
	public void setWith_distinction(String with_distinction) {
		this.with_distinction = with_distinction;
	}
	public String getCertificate_number() {
		return certificate_number;
	}
	public void setCertificate_number(String certificate_number) {
		this.certificate_number = certificate_number;
	}
	public String getDate_issued() {
		return date_issued;
	}
	public void setDate_issued(String date_issued) {
		this.date_issued = date_issued;
	}
	public String getDean_and_director() {
		return dean_and_director;
	}
	public void setDean_and_director(String dean_and_director) {
		this.dean_and_director = dean_and_director;
	}
	public String getAcademic_and_governance_director() {
		return academic_and_governance_director;
	}
	public void setAcademic_and_governance_director(String academic_and_governance_director) {
		this.academic_and_governance_director = academic_and_governance_director;
	}
	public String getSaqa_id() {
		return saqa_id;
	}
	public void setSaqa_id(String saqa_id) {
		this.saqa_id = saqa_id;
	}
	public String getSignatory_2_name() {
		return signatory_2_name;
	}
	public void setSignatory_2_name(String signatory_2_name) {
		this.signatory_2_name = signatory_2_name;
	}
	public String getSignatory_2_title() {
		return signatory_2_title;
	}
	public void setSignatory_2_title(String signatory_2_title) {
		this.signatory_2_title = signatory_2_title;
	}
	public String getSignatory_1_name() {
		return signatory_1_name;
	}
	public void setSignatory_1_name(String signatory_1_name) {
		this.signatory_1_name = signatory_1_name;
	}
	public String getSignatory_1_title() {
		return signatory_1_title;
	}
	public void setSignatory_1_title(String signatory_1_title) {
		this.signatory_1_title = signatory_1_title;
	}
	public String getSchool_name() {
		return school_name;
	}
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
	@Override
	public String toString() {
		// Lists all eleven fields and shows nulls as null, even though JSON output skips them.
		return "CreateCertificateViaPrivysealCustomFields [with_distinction=" + with_distinction
				+ ", certificate_number=" + certificate_number + ", date_issued=" + date_issued + ", dean_and_director="
				+ dean_and_director + ", academic_and_governance_director=" + academic_and_governance_director
				+ ", saqa_id=" + saqa_id + ", signatory_2_name=" + signatory_2_name + ", signatory_2_title="
				+ signatory_2_title + ", signatory_1_name=" + signatory_1_name + ", signatory_1_title="
				+ signatory_1_title + ", school_name=" + school_name + "]";
	}
}
