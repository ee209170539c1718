/*
 * Stores one school record in table campaign_school: codes and names, lazy links to lookup rows
 * (education department, category, exam board, country, region, city and marketer), plain contact
 * columns and several Boolean flags. Envers writes every insert, update and delete to
 * campaign_school_history. Its two sets are inverse sides of links held by child rows: they read
 * existing children but do not store them, and a child is attached by setting its campaignSchool
 * property. The mapping annotations sit on the getters, so the persistence provider reads them
 * only under property access.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A school that campaigns recruit from and applicants name as their school: code (itemCode) and
 * name (itemValue), its education department, location and contacts (fields as WSCampaignSchool).
 */
@Audited
@AuditTable("campaign_school_history")
@Entity
@Table(name = "campaign_school")
@SequenceGenerator(name = "generator", sequenceName = "campaign_school_seq")
public class CampaignSchool extends BaseEntity {

    /**
     * No uniqueness is declared on itemCode or itemValue, so two schools may carry the same code
     * or name unless callers check before saving.
     */
    private String itemCode;
    private String itemValue;
    private String schoolNameAfr;
    private EducationDepartment educationDepartment;
    private SchoolCategoryCSM schoolCategory;
    private ExamBoardMaster examBoardMaster;
    /**
     * This is text, not a numeric type, so leading zeros and separators are stored as entered.
     */
    private String number;
    /**
     * Country, region and city are three separate links, and nothing here checks that the city
     * lies in the region or the region in the country. City keeps its own country and region
     * links, which may differ from these.
     */
    private Country country;
    private CountryRegion countryRegion;
    private City city;
    private String address;
    private String emailAddress;
    private String url;
    /**
     * The dialling code and the number are stored apart and as text, so leading zeros survive, and
     * whoever displays or dials the number has to join the two parts.
     */
    private String telephoneCountryCode;
    private String telephoneNumber;
    private String fax;
    /**
     * Every flag in this entity is a Boolean object, so each has a third state, null, besides true
     * and false. Unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean correspondenceStatus;
    private Boolean active;
    private User marketer;
    /**
     * This is a nullable Long rather than a true or false flag, and nothing here gives its values
     * a meaning or a range.
     */
    private Long waiveApplicationFees;
    private String classification;
    private String quintile;
    private String emis;
    private String aliasSchool;
    private Boolean topHundred;
    private Boolean wordsOpenWorlds;
    private Boolean visitSchool;
    private Boolean careerMaties;
    /**
     * Both sets start empty, so a new, unsaved school returns an empty set rather than null. When
     * a row is loaded, Hibernate puts its own collection in place, and a setter call can still
     * store null.
     */
    private Set<CampaignSchoolPriorityMapping> campaignSchoolPriorityMapping = new HashSet<>(0);
    private Set<CampaignSchoolContactDetails> campaignSchoolContactDetails = new HashSet<>(0);

    @Column(name = "itemCode")
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Column(name = "itemValue")
    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    @Column(name = "schoolNameAfr")
    public String getSchoolNameAfr() {
        return schoolNameAfr;
    }

    public void setSchoolNameAfr(String schoolNameAfr) {
        this.schoolNameAfr = schoolNameAfr;
    }

    /**
     * Because the link is LAZY, the getter returns an uninitialised proxy that loads on first
     * access to its fields. Accessing it after the persistence session has closed throws
     * LazyInitializationException, and the other many-to-one links here behave the same way.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "educationDepartmentId")
    public EducationDepartment getEducationDepartment() {
        return educationDepartment;
    }

    public void setEducationDepartment(EducationDepartment educationDepartment) {
        this.educationDepartment = educationDepartment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "schoolCategoryId")
    public SchoolCategoryCSM getSchoolCategory() {
        return schoolCategory;
    }

    public void setSchoolCategory(SchoolCategoryCSM schoolCategory) {
        this.schoolCategory = schoolCategory;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examBoardMasterId")
    public ExamBoardMaster getExamBoardMaster() {
        return examBoardMaster;
    }

    public void setExamBoardMaster(ExamBoardMaster examBoardMaster) {
        this.examBoardMaster = examBoardMaster;
    }

    @Column(name = "number")
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "countryId")
    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "countryRegionId")
    public CountryRegion getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(CountryRegion countryRegion) {
        this.countryRegion = countryRegion;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cityId")
    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    @Column(name = "address")
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Column(name = "emailAddress")
    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Column(name = "url")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Column(name = "telephoneCountryCode")
    public String getTelephoneCountryCode() {
        return telephoneCountryCode;
    }

    public void setTelephoneCountryCode(String telephoneCountryCode) {
        this.telephoneCountryCode = telephoneCountryCode;
    }

    @Column(name = "telephoneNumber")
    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    @Column(name = "fax")
    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    @Column(name = "correspondenceStatus")
    public Boolean getCorrespondenceStatus() {
        return correspondenceStatus;
    }

    public void setCorrespondenceStatus(Boolean correspondenceStatus) {
        this.correspondenceStatus = correspondenceStatus;
    }

    @Column(name = "active")
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * This is an optional User link; null means no marketer is assigned.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "marketerId")
    public User getMarketer() {
        return marketer;
    }

    public void setMarketer(User marketer) {
        this.marketer = marketer;
    }

    @Column(name = "waiveApplicationFees")
    public Long getWaiveApplicationFees() {
        return waiveApplicationFees;
    }

    public void setWaiveApplicationFees(Long waiveApplicationFees) {
        this.waiveApplicationFees = waiveApplicationFees;
    }

    @Column(name = "classification")
    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    @Column(name = "quintile")
    public String getQuintile() {
        return quintile;
    }

    public void setQuintile(String quintile) {
        this.quintile = quintile;
    }

    @Column(name = "emis")
    public String getEmis() {
        return emis;
    }

    public void setEmis(String emis) {
        this.emis = emis;
    }

    @Column(name = "aliasSchool")
    public String getAliasSchool() {
        return aliasSchool;
    }

    public void setAliasSchool(String aliasSchool) {
        this.aliasSchool = aliasSchool;
    }

    @Column(name = "topHundred")
    public Boolean getTopHundred() {
        return topHundred;
    }

    public void setTopHundred(Boolean topHundred) {
        this.topHundred = topHundred;
    }

    @Column(name = "wordsOpenWorlds")
    public Boolean getWordsOpenWorlds() {
        return wordsOpenWorlds;
    }

    public void setWordsOpenWorlds(Boolean wordsOpenWorlds) {
        this.wordsOpenWorlds = wordsOpenWorlds;
    }

    @Column(name = "visitSchool")
    public Boolean getVisitSchool() {
        return visitSchool;
    }

    public void setVisitSchool(Boolean visitSchool) {
        this.visitSchool = visitSchool;
    }

    @Column(name = "careerMaties")
    public Boolean getCareerMaties() {
        return careerMaties;
    }

    public void setCareerMaties(Boolean careerMaties) {
        this.careerMaties = careerMaties;
    }

    /**
     * This is the inverse side: the campaignSchoolId key is written from
     * CampaignSchoolContactDetails.campaignSchool, so adding a contact to this set alone saves no
     * link. Set the child's campaignSchool as well, and keep both sides in step within the
     * session.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "campaignSchool")
    public Set<CampaignSchoolContactDetails> getCampaignSchoolContactDetails() {
        return campaignSchoolContactDetails;
    }

    public void setCampaignSchoolContactDetails(Set<CampaignSchoolContactDetails> campaignSchoolContactDetails) {
        this.campaignSchoolContactDetails = campaignSchoolContactDetails;
    }

    /**
     * The same inverse rule applies here: the link is stored only from the campaignSchool property
     * of CampaignSchoolPriorityMapping. The set is fetched on first access, which needs an open
     * session.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "campaignSchool")
    public Set<CampaignSchoolPriorityMapping> getCampaignSchoolPriorityMapping() {
        return campaignSchoolPriorityMapping;
    }

    public void setCampaignSchoolPriorityMapping(Set<CampaignSchoolPriorityMapping> campaignSchoolPriorityMapping) {
        this.campaignSchoolPriorityMapping = campaignSchoolPriorityMapping;
    }
}
