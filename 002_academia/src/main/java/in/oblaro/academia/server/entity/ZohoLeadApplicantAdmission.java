/*
 * Maps a link row that ties one ZohoLead to an Application and an Admission, through foreign-key
 * columns named leadId, applicationId and admissionId. All three links are many-to-one, so several
 * link rows may point at the same lead, application or admission. Despite their names, the fields
 * hold whole entities, not raw ids.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "zoho_lead_applicant_admission")
@SequenceGenerator(name = "generator", sequenceName = "zoho_lead_applicant_admission_seq")
public class ZohoLeadApplicantAdmission extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private ZohoLead leadId;
	private Application applicationId;
	private Admission admissionId;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Eager fetching means that loading a link row also loads its lead, application and admission.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "leadId")
	public ZohoLead getLeadId() {
		return leadId;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicationId")
	public Application getApplicationId() {
		return applicationId;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "admissionId")
	public Admission getAdmissionId() {
		return admissionId;
	}

	public void setLeadId(ZohoLead leadId) {
		this.leadId = leadId;
	}

	public void setApplicationId(Application applicationId) {
		this.applicationId = applicationId;
	}

	public void setAdmissionId(Admission admissionId) {
		this.admissionId = admissionId;
	}

}
