/*
 * A JAXB root-element record that links an applicant person to a communication channel, each held
 * as a WSNameValue, on top of the WSBaseEntity fields; its accessors only store and return the two
 * references.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSConsentedCommunicationChannel extends WSBaseEntity {

    private WSNameValue applicantPerson;
    private WSNameValue communicationChannel;

    public WSNameValue getApplicantPerson() {
        return applicantPerson;
    }

    public void setApplicantPerson(WSNameValue applicantPerson) {
        this.applicantPerson = applicantPerson;
    }

    public WSNameValue getCommunicationChannel() {
        return communicationChannel;
    }

    public void setCommunicationChannel(WSNameValue communicationChannel) {
        this.communicationChannel = communicationChannel;
    }
}
