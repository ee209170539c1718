/*
 * Holds an enquiry's id, date and type, with hand-written accessors that store and return each
 * value unchanged.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class PendingEnquiryModel {

    private Long id;
    private Date enquiryDate;
    private String enquiryType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getEnquiryDate() {
        // Returns the stored Date object itself, not a copy.
        return enquiryDate;
    }

    public void setEnquiryDate(Date enquiryDate) {
        this.enquiryDate = enquiryDate;
    }

    public String getEnquiryType() {
        return enquiryType;
    }

    public void setEnquiryType(String enquiryType) {
        this.enquiryType = enquiryType;
    }
}
