/*
 * Join row that links one program selection process admission configuration to one current
 * activity. It takes its own id from admissionconfig_currentactivity_seq and keeps its history in
 * admissionconfig_currentactivity_history. Several rows may point at the same configuration or the
 * same activity, since both links are many-to-one.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "admissionconfig_currentactivity_history")
@Entity
@Table(name = "admissionconfig_currentactivity")
@SequenceGenerator(name = "generator", sequenceName = "admissionconfig_currentactivity_seq")
public class AdmissionConfigurationCurrentActivity extends BaseEntity {

	private ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration;
	private CurrentActivity currentActivity;
	

	/**
	 * Both links are lazy, so an unloaded proxy can only be read inside a session. The foreign key
	 * columns use snake_case names, which native queries must match exactly.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "prog_slctn_process_admisn_conf_id")
	public ProgramSelectionProcesAdmissionConfiguration getProgramSelectionProcesAdmissionConfiguration() {
		return programSelectionProcesAdmissionConfiguration;
	}

	public void setProgramSelectionProcesAdmissionConfiguration(
			ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration) {
		this.programSelectionProcesAdmissionConfiguration = programSelectionProcesAdmissionConfiguration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "current_activity_id")
	public CurrentActivity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(CurrentActivity currentActivity) {
		this.currentActivity = currentActivity;
	}

}
