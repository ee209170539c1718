/*
 * Academy is a JPA entity stored in the "academies" table and audited by Envers into
 * "academies_history", with ids drawn from the "academies_seq" sequence. Bean Validation
 * constraints on the getters run only for CreateGroup and UpdateGroup, and each one carries an
 * Error severity payload and a message key. It belongs to an Organization and may reference a
 * PlacementTypeOfAgreement. Locations, banks and custom data point back to it through their own
 * "academy" property. It takes part in the custom-field mechanism through ICustomDataEntity,
 * handing out its AcademyCustomData set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.customfields.cr.entity.AcademyCustomData;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * The two class-level uniqueness rules each list a single property, so academyName and shortCode
 * are each checked for uniqueness on their own, not as a pair.
 */
@Audited
@AuditTable(value = "academies_history")
@Entity
@Table(name = "academies")
@SequenceGenerator(name = "generator", sequenceName = "academies_seq")
@UniqueFieldConstraint.List(value = {
        @UniqueFieldConstraint(
                properties = {
                        "academyName"
                },
                message = "academy_name_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class
        ),
        @UniqueFieldConstraint(
                properties = {
                        "shortCode"
                },
                message = "academy_short_code_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class
        ),
})
public class Academy extends VersionableEntity implements ICustomDataEntity<AcademyCustomData> {

    // Required, because the organizationId join column is declared not null; it is loaded lazily
    // on first access.
    private Organization organization;
    // Stored as the enum constant's name, up to 50 characters, so renaming a constant orphans rows
    // that already hold the old name.
    private AcademyType academicTypeCode;
    private String academyName;
    private String shortCode;
    private Date startDate;
    private String academyAfrikaans;
    private Date tillDate;
    // A Boolean wrapper, so a missing value stays null and is caught by @NotNull instead of
    // silently defaulting to false.
    private Boolean status;

    private String companyRegistrationNum;
    private String companySkillLevyNum;
    private String industryCategoryDes;

    private PlacementTypeOfAgreement typeOfAgreement;
    private Date dateCompanySigned;
    private Date dateFBCSigned;

    // The sets start empty with capacity 0, so a freshly built Academy returns non-null
    // collections before any load.
    private Set<in.oblaro.academia.server.entity.AcademyLocation> academyLocations = new HashSet<in.oblaro.academia.server.entity.AcademyLocation>(0);
    private Set<in.oblaro.academia.server.entity.Bank> banks = new HashSet<Bank>(0);
    private Set<AcademyCustomData> academyCustomDatas = new HashSet<AcademyCustomData>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organizationId", nullable = false)
    public Organization getOrganization() {
        return this.organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    // The empty and null checks give separate message keys; the 100-character limit comes only
    // from the column definition, with no @Length check.
    @Column(name = "academyName", nullable = false, length = 100)
    @NotEmpty(message = "academy_name_empty", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
    @NotNull(message = "academy_name_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public String getAcademyName() {
        return this.academyName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    @Column(name = "academicTypeCode", nullable = false, length = 50)
    @Enumerated(EnumType.STRING)
    public AcademyType getAcademicTypeCode() {
        return this.academicTypeCode;
    }

    public void setAcademicTypeCode(AcademyType academicTypeCode) {
        this.academicTypeCode = academicTypeCode;
    }

    public String getAcademyAfrikaans() {
        return academyAfrikaans;
    }

    public void setAcademyAfrikaans(String academyAfrikaans) {
        this.academyAfrikaans = academyAfrikaans;
    }

    // @Length(max = 10) matches the column length, so an 11-character code such as "ABCDEFGHIJK"
    // is rejected with academy_short_length before it reaches the database.
    @Column(name = "shortCode", nullable = false, length = 10)
    @Length(max = 10, message = "academy_short_length", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    @NotNull(message = "generic_shortcode_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    @NotEmpty(message = "generic_shortcode_empty", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public String getShortCode() {
        return this.shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    // TemporalType.DATE keeps only the calendar date, so any time of day set on the Date is
    // dropped when stored.
    @Temporal(TemporalType.DATE)
    @NotNull(message = "generic_startdate_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    @Column(name = "startDate", nullable = false, length = 10)
    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    // Optional end date; it may be null and nothing in this class compares it with startDate.
    @Temporal(TemporalType.DATE)
    @Column(name = "tillDate", length = 10)
    public Date getTillDate() {
        return this.tillDate;
    }

    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }

    @Column(name = "status", nullable = false)
    @NotNull(message = "generic_status_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public Boolean getStatus() {
        return this.status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    // mappedBy means AcademyLocation's academy property owns the foreign key, so adding to this
    // set without setting that property does not link the row; there is no cascade, so locations
    // are saved on their own.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "academy")
    public Set<AcademyLocation> getAcademyLocations() {
        return this.academyLocations;
    }

    public void setAcademyLocations(Set<AcademyLocation> academyLocations) {
        this.academyLocations = academyLocations;
    }

    // Same inverse, non-cascading mapping as academyLocations, owned by Bank's academy property.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "academy")
    public Set<Bank> getBanks() {
        return this.banks;
    }

    public void setBanks(Set<Bank> banks) {
        this.banks = banks;
    }

    // With cascade ALL and orphanRemoval, custom data rows are saved and deleted along with the
    // academy, and an element removed from this set is deleted.
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "academy", orphanRemoval = true)
    public Set<AcademyCustomData> getAcademyCustomDatas() {
        return this.academyCustomDatas;
    }

    public void setAcademyCustomDatas(Set<AcademyCustomData> academyCustomDatas) {
        this.academyCustomDatas = academyCustomDatas;
    }

    // Returns the mapped set itself, so changes made by the caller act on the persisted
    // collection.
    @Override
    public Set<AcademyCustomData> loadCustomData() {
        return this.getAcademyCustomDatas();
    }

    // Replaces the whole mapped set with the one given, instead of merging into the current one.
    @Override
    public void insertCustomData(Set<AcademyCustomData> academyCustomData) {
        this.setAcademyCustomDatas(academyCustomData);
    }

    // Lets generic custom-field code learn the element type without reflection on the generic
    // interface.
    @Override
    public Class<AcademyCustomData> retrieveCustomDataClass() {
        return AcademyCustomData.class;
    }

    // @Transient keeps this constant out of the mapping; every Academy reports ACADEMY.
    @Transient
    @Override
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.ACADEMY;
    }

    public String getCompanyRegistrationNum() {
        return companyRegistrationNum;
    }

    public void setCompanyRegistrationNum(String companyRegistrationNum) {
        this.companyRegistrationNum = companyRegistrationNum;
    }

    public String getCompanySkillLevyNum() {
        return companySkillLevyNum;
    }

    public void setCompanySkillLevyNum(String companySkillLevyNum) {
        this.companySkillLevyNum = companySkillLevyNum;
    }

    public String getIndustryCategoryDes() {
        return industryCategoryDes;
    }

    public void setIndustryCategoryDes(String industryCategoryDes) {
        this.industryCategoryDes = industryCategoryDes;
    }

    // Optional link, since the typeOfAgreementId join column allows null; loaded lazily.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "typeOfAgreementId")
    public PlacementTypeOfAgreement getTypeOfAgreement() {
        return typeOfAgreement;
    }

    public void setTypeOfAgreement(PlacementTypeOfAgreement typeOfAgreement) {
        this.typeOfAgreement = typeOfAgreement;
    }

    // No @Column here, so the default column name is used; like the other date fields, only the
    // date part is kept.
    @Temporal(TemporalType.DATE)
    public Date getDateCompanySigned() {
        return dateCompanySigned;
    }

    public void setDateCompanySigned(Date dateCompanySigned) {
        this.dateCompanySigned = dateCompanySigned;
    }

    @Temporal(TemporalType.DATE)
    public Date getDateFBCSigned() {
        return dateFBCSigned;
    }

    public void setDateFBCSigned(Date dateFBCSigned) {
        this.dateFBCSigned = dateFBCSigned;
    }
}
