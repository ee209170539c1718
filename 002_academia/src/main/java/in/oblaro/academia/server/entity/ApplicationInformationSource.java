/*
 * Links one Application to one EnquirySource, and Envers audits it into
 * application_information_source_history. Both links are lazy many-to-one and nothing here makes a
 * pair unique, so an application can have several of these rows.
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
@AuditTable(value = "application_information_source_history")
@Entity
@Table(name = "application_information_source")
@SequenceGenerator(name = "generator", sequenceName = "application_information_source_seq")
public class ApplicationInformationSource extends BaseEntity {

	/**
	 * Holds an EnquirySource despite its name, joined through the informationSourceId column.
	 */
	private EnquirySource applicationInformationSource;
	private Application application;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "informationSourceId")
	public EnquirySource getApplicationInformationSource() {
		return applicationInformationSource;
	}

	public void setApplicationInformationSource(EnquirySource informationSource) {
		this.applicationInformationSource = informationSource;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return this.application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

}
