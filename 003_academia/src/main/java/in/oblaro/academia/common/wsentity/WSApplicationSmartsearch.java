/*
 * Holds a flat set of identity and contact fields for an application: a code, the person id,
 * printed and applicant names, a mobile number, a phone number and a primary email.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationSmartsearch extends WSBaseEntity {

    private String printName;

    /**
     * Stored as a Long, unlike phoneNo, so leading zeros and non-digit characters are lost; for
     * example, "0987" becomes 987.
     */
    private Long cellNo;

    private String phoneNo;

    /**
     * The serialized property name follows the accessor name, so it appears as "primaryeEmailId";
     * renaming it changes the key clients see.
     */
    private String primaryeEmailId;

    private String code;


    private Long personId;

    private String applicantName;

    /**
     * Kept separately from printName; nothing here derives one from the other.
     */
    private String applicantPrintName;

    public String getPrintName() {
        return printName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public Long getCellNo() {
        return cellNo;
    }

    public void setCellNo(Long cellNo) {
        this.cellNo = cellNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPrimaryeEmailId() {
        return primaryeEmailId;
    }

    public void setPrimaryeEmailId(String primaryeEmailId) {
        this.primaryeEmailId = primaryeEmailId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantPrintName() {
        return applicantPrintName;
    }

    public void setApplicantPrintName(String applicantPrintName) {
        this.applicantPrintName = applicantPrintName;
    }
}
