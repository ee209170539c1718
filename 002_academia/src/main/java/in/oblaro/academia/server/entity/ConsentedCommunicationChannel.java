/*
 * Maps consented_communication_channel, pairing an ApplicantPerson with one communication channel
 * value kept as text, with revisions recorded by Envers in
 * consented_communication_channel_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "consented_communication_channel_history")
@Entity
@Table(name = "consented_communication_channel")
@SequenceGenerator(name = "generator", sequenceName = "consented_communication_channel_seq")
public class ConsentedCommunicationChannel extends BaseEntity {

    /**
     * Mapped to a column named communicationChannelId but typed as String, so it keeps whatever
     * text the caller sets rather than a checked reference.
     */
    private String communicationChannel;

    /**
     * Mapped one-to-one through applicantPersonId with no fetch type given, so the JPA default of
     * eager fetch applies and the applicant loads with this row; the foreign key lives in this
     * table.
     */
    private ApplicantPerson applicantPerson;

    /**************
     * Associations
     ***********************/

    @OneToOne
    @JoinColumn(name = "applicantPersonId")
    public ApplicantPerson getApplicantPerson() {
        return applicantPerson;
    }

    public void setApplicantPerson(ApplicantPerson applicantPerson) {
        this.applicantPerson = applicantPerson;
    }

    /*********************
     * Attributes
     ******************************/
    @Column(name = "communicationChannelId")
    public String getCommunicationChannel() {
        return communicationChannel;
    }

    public void setCommunicationChannel(String communicationChannel) {
        this.communicationChannel = communicationChannel;
    }

}
