/*
 * Maps an audited join row that links one signup setup to one Document. It owns both foreign keys,
 * signup_setup_id and document_id.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "signup_setup_document_history")
@Entity
@Table(name="signup_setup_document")
@SequenceGenerator(name = "generator", sequenceName = "signup_setup_document_seq")
public class SignupSetupDocument extends BaseEntity{

    private SignupAdditionalSetup signupAdditionalSetup;
    private Document document;

    /**
     * This is the owning side of SignupAdditionalSetup's signupSetupDocument set, so setting this
     * reference is what persists membership.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "signup_setup_id")
    public SignupAdditionalSetup getSignupAdditionalSetup() {
        return signupAdditionalSetup;
    }
    /**
     * Declared one-to-one, but no unique constraint is placed on document_id here.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "document_id")
    public Document getDocument() {
        return document;
    }

    public void setSignupAdditionalSetup(SignupAdditionalSetup signupAdditionalSetup) {
        this.signupAdditionalSetup = signupAdditionalSetup;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
