/*
 * Plain bean whose six fields share their names with fields of WSApplicantEducationHistory. It has
 * getters and setters only and no JAXB or Jackson annotations.
 */
package in.oblaro.academia.common.wsentity;

import java.math.BigInteger;
import java.sql.Date;

public class WSApplicantEducationHistoryDTO {
    private String yearOfExamination;
    /**
     * java.sql.Date is a subclass of java.util.Date, so a value read here can be passed to
     * WSApplicantEducationHistory.setYearOfExam as is. Going the other way needs a conversion such
     * as new java.sql.Date(d.getTime()).
     */
    private Date yearOfExam;
    private String instituteName;
    /**
     * A bare number, unlike the WSNameValue pair the same name holds in
     * WSApplicantEducationHistory. BigInteger has no size limit, and narrowing it with longValue()
     * keeps only the low 64 bits.
     */
    private BigInteger campaignSchool;
    private String startYearCurrentOrLastSchoolAttended;

    private String startYearAtSchoolHighestQaulificatioAttended;

    public String getYearOfExamination() {
        return yearOfExamination;
    }

    public void setYearOfExamination(String yearOfExamination) {
        this.yearOfExamination = yearOfExamination;
    }

    public Date getYearOfExam() {
        return yearOfExam;
    }

    public void setYearOfExam(Date yearOfExam) {
        this.yearOfExam = yearOfExam;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public BigInteger getCampaignSchool() {
        return campaignSchool;
    }

    public void setCampaignSchool(BigInteger campaignSchool) {
        this.campaignSchool = campaignSchool;
    }

    public String getStartYearCurrentOrLastSchoolAttended() {
        return startYearCurrentOrLastSchoolAttended;
    }

    public void setStartYearCurrentOrLastSchoolAttended(String startYearCurrentOrLastSchoolAttended) {
        this.startYearCurrentOrLastSchoolAttended = startYearCurrentOrLastSchoolAttended;
    }

    public String getStartYearAtSchoolHighestQaulificatioAttended() {
        return startYearAtSchoolHighestQaulificatioAttended;
    }

    public void setStartYearAtSchoolHighestQaulificatioAttended(String startYearAtSchoolHighestQaulificatioAttended) {
        this.startYearAtSchoolHighestQaulificatioAttended = startYearAtSchoolHighestQaulificatioAttended;
    }
}
