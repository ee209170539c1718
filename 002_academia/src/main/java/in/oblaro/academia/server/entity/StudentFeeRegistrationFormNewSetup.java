/*
 * Holds text settings for the student fee registration form, tied to one Academy and one Location
 * through the lazy academyId and locationId links. The text consists of the registration pop-up
 * content, a finance clause and the content of six document check boxes. Envers copies each change
 * to the history table. Nothing here enforces one row per academy and location pair, so a reader
 * of this setup has to decide what to do when zero or several rows match.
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
@AuditTable(value = "student_fee_registration_form_new_setup_history")
@Entity
@Table(name = "student_fee_registration_form_new_setup")
@SequenceGenerator(name = "generator", sequenceName = "student_fee_registration_form_new_setup_seq")
public class StudentFeeRegistrationFormNewSetup extends BaseEntity {
    private Academy academy;
    private Location location;
    private String registrationPopUpContent;
    private String financeClause;
    /**
     * The six check-box texts are separate properties, not a list. Adding a seventh means adding a
     * new field, a getter and setter pair, and a column.
     */
    private String firstDocumentCheckBoxContent;
    private String secondDocumentCheckBoxContent;
    private String thirdDocumentCheckBoxContent;
    private String fourthDocumentCheckBoxContent;
    private String fifthDocumentCheckBoxContent;
    private String sixthDocumentCheckBoxContent;


    /**
     * Both links are lazy. Reading the academy or location name outside an open session fails
     * unless the query fetched it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyId")
    public Academy getAcademy() {
        return academy;
    }

    public void setAcademy(Academy academy) {
        this.academy = academy;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "locationId")
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getRegistrationPopUpContent() {
        return registrationPopUpContent;
    }

    public void setRegistrationPopUpContent(String registrationPopUpContent) {
        this.registrationPopUpContent = registrationPopUpContent;
    }

    public String getFinanceClause() {
        return financeClause;
    }

    public void setFinanceClause(String financeClause) {
        this.financeClause = financeClause;
    }

    public String getFirstDocumentCheckBoxContent() {
        return firstDocumentCheckBoxContent;
    }

    public void setFirstDocumentCheckBoxContent(String firstDocumentCheckBoxContent) {
        this.firstDocumentCheckBoxContent = firstDocumentCheckBoxContent;
    }

    public String getSecondDocumentCheckBoxContent() {
        return secondDocumentCheckBoxContent;
    }

    public void setSecondDocumentCheckBoxContent(String secondDocumentCheckBoxContent) {
        this.secondDocumentCheckBoxContent = secondDocumentCheckBoxContent;
    }

    public String getThirdDocumentCheckBoxContent() {
        return thirdDocumentCheckBoxContent;
    }

    public void setThirdDocumentCheckBoxContent(String thirdDocumentCheckBoxContent) {
        this.thirdDocumentCheckBoxContent = thirdDocumentCheckBoxContent;
    }

    public String getFourthDocumentCheckBoxContent() {
        return fourthDocumentCheckBoxContent;
    }

    public void setFourthDocumentCheckBoxContent(String fourthDocumentCheckBoxContent) {
        this.fourthDocumentCheckBoxContent = fourthDocumentCheckBoxContent;
    }

    public String getFifthDocumentCheckBoxContent() {
        return fifthDocumentCheckBoxContent;
    }

    public void setFifthDocumentCheckBoxContent(String fifthDocumentCheckBoxContent) {
        this.fifthDocumentCheckBoxContent = fifthDocumentCheckBoxContent;
    }

    public String getSixthDocumentCheckBoxContent() {
        return sixthDocumentCheckBoxContent;
    }

    public void setSixthDocumentCheckBoxContent(String sixthDocumentCheckBoxContent) {
        this.sixthDocumentCheckBoxContent = sixthDocumentCheckBoxContent;
    }
}
