/*
 * Maps an enquiry type, made of a code and a display name, audited through Envers. A custom
 * class-level constraint reports a non-unique code under the key enquirytype_code_notunique during
 * create and update validation. Its enquiries form the inverse side of the relation owned by
 * Enquiry's enquiryType property.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enquiry_type_history")
@Entity
@Table(name = "enquiry_type")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_type_seq")
@UniqueFieldConstraint.List(
		@UniqueFieldConstraint(properties = { "code" }, message = "enquirytype_code_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) )
public class EnquiryType extends BaseEntity {
	private String code;
	private String enquiryTypeName;
	// Starts empty so callers can add to it before any load. Because mappedBy puts ownership on
	// Enquiry, adding an enquiry here alone does not set its foreign key.
	private Set<Enquiry> enquiries = new HashSet<Enquiry>(0);

	@Column(name = "code", length = 255)
	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "enquiryTypeName", length = 255)
	public String getEnquiryTypeName() {
		return this.enquiryTypeName;
	}

	public void setEnquiryTypeName(String enquiryTypeName) {
		this.enquiryTypeName = enquiryTypeName;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryType")
	public Set<Enquiry> getEnquiries() {
		return enquiries;
	}

	public void setEnquiries(Set<Enquiry> enquiries) {
		this.enquiries = enquiries;
	}

}
