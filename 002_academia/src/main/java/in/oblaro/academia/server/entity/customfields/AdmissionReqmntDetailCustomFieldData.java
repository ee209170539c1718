/*
 * Stores custom field values owned by an AdmissionEnquiryDetail in admission_enq_details_cf_data,
 * and Envers keeps earlier versions in the history table. Shared code attaches the owner through
 * the generic setParent, and equals and hashCode treat a saved id as the entity's identity.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("admission_enq_details_cf_data_history")
@Entity
@Table(name = "admission_enq_details_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "admission_enq_details_cf_data_seq")
public class AdmissionReqmntDetailCustomFieldData extends CustomFieldDataBaseEntity {

	private AdmissionEnquiryDetail admissionEnquiryDetail;

	public AdmissionReqmntDetailCustomFieldData() {
	}

	/**
	 * Lazy, so the enquiry detail is only loaded on first access; the mapping sits on the getter,
	 * which makes this property access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionEnqDetailId")
	public AdmissionEnquiryDetail getAdmissionEnquiryDetail() {
		return admissionEnquiryDetail;
	}

	public void setAdmissionEnquiryDetail(AdmissionEnquiryDetail admissionEnquiryDetail) {
		this.admissionEnquiryDetail = admissionEnquiryDetail;
	}

	/**
	 * Needs the exact same runtime class and matching ids. A non-null id other than 0L decides
	 * equality outright, so ids 7 and 7 give true and 7 and 8 give false. When both ids are null,
	 * or both are 0L, the superclass equals decides.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AdmissionReqmntDetailCustomFieldData admissionReqmntDetailCustomFieldData = (AdmissionReqmntDetailCustomFieldData) obj;
		if (this.id == null) {
			if (admissionReqmntDetailCustomFieldData.id != null)
				return false;
		} else if (!this.id.equals(admissionReqmntDetailCustomFieldData.id))
			return false;
		if (this.id != null && !this.id.equals(0L))
			return true;
		return super.equals(obj);
	}

	/**
	 * Agrees with equals: id 5L gives 31 * 1 + 5 = 36, while a null or 0L id uses the superclass
	 * hash; final so no subclass can break that pairing.
	 */
	@Override
	public final int hashCode() {
		if (this.id == null || this.id.equals(0L))
			return super.hashCode();
		final int prime = 31;
		int result = 1;
		result = prime * result + this.id.hashCode();
		return result;
	}

	/**
	 * The argument must be an AdmissionEnquiryDetail, or the cast throws ClassCastException.
	 */
	@Override
	public void setParent(Object object) {
		AdmissionEnquiryDetail admissionEnquiryDetail = (AdmissionEnquiryDetail) object;
		setAdmissionEnquiryDetail(admissionEnquiryDetail);
	}

}
