/*
 * Grid row describing an accounting configuration for an iau. It holds the configuration's name,
 * start and end dates, year type, a current-year flag kept both as a Boolean and as a String, the
 * company code and IP, and the config, iau and location ids. It extends BaseEntity and overrides
 * equals and hashCode so identity depends only on the inherited id. As a result, HashSet or
 * HashMap lookups treat rows with the same id as one, whatever their other fields hold.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;
import java.util.Objects;

public class IAUAccountingGridDetailsModel extends BaseEntity {
    private String iau;
    private String configurationName;
    private Date startDate;
    private Date endDate;
    private String accountingYearType;
    /**
     * Separate from currentAccountingYearValue below, and neither setter updates the other, so the
     * two can disagree.
     */
    private Boolean currentAccountingYear;
    private String companyCode;
    private String companyIp;
    private Long accountConfigId;
    private String currentAccountingYearValue;
    private Long iauId;
    private Long academyLocationId;

    public Long getAccountConfigId() {
        return accountConfigId;
    }

    public void setAccountConfigId(Long accountConfigId) {
        this.accountConfigId = accountConfigId;
    }

    public String getIau() {
        return iau;
    }

    public void setIau(String iau) {
        this.iau = iau;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getAccountingYearType() {
        return accountingYearType;
    }

    public void setAccountingYearType(String accountingYearType) {
        this.accountingYearType = accountingYearType;
    }

    public Boolean getCurrentAccountingYear() {
        return currentAccountingYear;
    }

    public void setCurrentAccountingYear(Boolean currentAccountingYear) {
        this.currentAccountingYear = currentAccountingYear;
    }

    public void setCompanyIp(String companyIp) {
        this.companyIp = companyIp;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyIp() {
        return companyIp;
    }

    /**
     * Assigns companyIp exactly as setCompanyIp does, so either setter name changes the same
     * field.
     */
    public void setCompanylp(String companyIp) {
        this.companyIp = companyIp;
    }

    public String getCurrentAccountingYearValue() {
        return currentAccountingYearValue;
    }

    public void setCurrentAccountingYearValue(String currentAccountingYearValue) {
        this.currentAccountingYearValue = currentAccountingYearValue;
    }

    public Long getIauId() {
        return iauId;
    }

    public void setIauId(Long iauId) {
        this.iauId = iauId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    /**
     * The hash is the int value of id, or 0 when id is null, so the model can be put in a HashSet
     * before it has an id.
     */
    @Override
    public int hashCode() {
        // intValue keeps only the low 32 bits of the long. For example, ids 1 and 4294967297 both
        // hash to 1, and equals still tells them apart because it compares the full Long.
        return id == null ? 0 : id.intValue();
    }

    @Override

    public boolean equals(Object o) {
        // The null check comes first, so equals(null) returns false before getClass is reached.
        // Using getClass rather than instanceof means an instance of a subclass never equals an
        // instance of this class, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The cast cannot fail here because the runtime classes were just matched.
        IAUAccountingGridDetailsModel ws = (IAUAccountingGridDetailsModel) o;
        // Two instances whose ids are both null compare equal here, and hashCode gives both 0.
        if (Objects.equals(id, ws.id)) {
            return true;
        } else {
            return false;
        }
    }


}
