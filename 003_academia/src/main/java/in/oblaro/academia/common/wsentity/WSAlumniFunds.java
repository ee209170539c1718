/*
 * Carries a fund's details between the service and its clients: code, title, goal, dates, image,
 * status and description, plus its location mappings and donation bands. Accessors are
 * hand-written rather than Lombok-generated. The two Date setters are marked so Jackson 1.x routes
 * incoming JSON for startDate and endDate through DateDeserializer. The String fields
 * alumniStartDate and alumniEndDate are stored without any parsing, so they are independent of the
 * Date fields.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSAlumniFunds extends WSBaseEntity {

    private String fundsCode;
    private String fundsTitle;
    private String currencyName;
    /**
     * Goal amount as a whole Long, unlike the Double amount in WSAlumniPayment; no unit or
     * currency conversion is applied here.
     */
    private Long donationGoal;
    /**
     * Ties the fund to academy location, program, batch and pass-out year combinations; the getter
     * hands back this same list, so edits by a caller change this object.
     */
    private List<WSAlumniFundsAcademyLocationMapping> alumniFundAcademyLocationMapping;
    private Date startDate;
    private Date endDate;
    private String imageUrl;
    private Boolean status;
    private String description;
    private List<WSAlumniDonationRange> alumniDonationRange;
    /**
     * Both currencyName and this object are set separately; nothing in this class keeps them in
     * step.
     */
    private WSCurrency currency;
    private Boolean whetherDeleted;

    /**
     * Plain-text dates, set and returned exactly as given, with no link to startDate or endDate.
     */
    private String alumniStartDate;
    private String alumniEndDate;
    private String receiptPath;

    public String getFundsCode() {
        return fundsCode;
    }

    public void setFundsCode(String fundsCode) {
        this.fundsCode = fundsCode;
    }

    public String getFundsTitle() {
        return fundsTitle;
    }

    public void setFundsTitle(String fundsTitle) {
        this.fundsTitle = fundsTitle;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public Long getDonationGoal() {
        return donationGoal;
    }

    public void setDonationGoal(Long donationGoal) {
        this.donationGoal = donationGoal;
    }

    public List<WSAlumniFundsAcademyLocationMapping> getAlumniFundAcademyLocationMapping() {
        return alumniFundAcademyLocationMapping;
    }

    public void setAlumniFundAcademyLocationMapping(List<WSAlumniFundsAcademyLocationMapping> alumniFundAcademyLocationMapping) {
        this.alumniFundAcademyLocationMapping = alumniFundAcademyLocationMapping;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Jackson 1.x uses the annotated setter when reading JSON, so the startDate value is built by
     * DateDeserializer instead of the mapper's default date handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Same custom parsing as setStartDate, applied to endDate.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<WSAlumniDonationRange> getAlumniDonationRange() {
        return alumniDonationRange;
    }

    public void setAlumniDonationRange(List<WSAlumniDonationRange> alumniDonationRange) {
        this.alumniDonationRange = alumniDonationRange;
    }

    public WSCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(WSCurrency currency) {
        this.currency = currency;
    }

    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public String getAlumniStartDate() {
        return alumniStartDate;
    }

    public void setAlumniStartDate(String alumniStartDate) {
        this.alumniStartDate = alumniStartDate;
    }

    public String getAlumniEndDate() {
        return alumniEndDate;
    }

    public void setAlumniEndDate(String alumniEndDate) {
        this.alumniEndDate = alumniEndDate;
    }

    public String getReceiptPath() {
        return receiptPath;
    }

    public void setReceiptPath(String receiptPath) {
        this.receiptPath = receiptPath;
    }
}
