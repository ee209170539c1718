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
@AuditTable(value = "application_enquiry_multiple_mode_history")
@Entity
@Table(name = "application_enquiry_multiple_mode")
@SequenceGenerator(name = "generator", sequenceName = "application_enquiry_multiple_mode_seq")
public class ApplicationEnquiryMultipleMode extends BaseEntity {

    private EnquiryMode enquiryMode;
    private Application application;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquiryModeId")
    public EnquiryMode getEnquiryMode() {
        return enquiryMode;
    }

    public void setEnquiryMode(EnquiryMode enquiryMode) {
        this.enquiryMode = enquiryMode;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationId", nullable = false)
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The hash depends only on the class, so it is the same for every instance and does not
     * change when the enquiry mode is missing or replaced while the object sits in a hash set.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + ApplicationEnquiryMultipleMode.class.hashCode();
        return result;

    }
}
