/*
 * Maps a person's church details in church_information, audited to church_information_history: an
 * affiliation, a local church name, optional links to a Person and an ApplicantPerson, and three
 * child sets for employments, membership-status mappings and custom data. It implements
 * ICustomDataEntity by handing out and replacing its custom-data set, naming
 * ChurchInformationCustomData as the element class and CHURCH_INFORMATION as its key. Person,
 * applicant person and custom data load with the row. Employments and membership mappings load on
 * first access.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ChurchInformationCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "church_information_history")
@Entity
@Table(name = "church_information")
@SequenceGenerator(name = "generator", sequenceName = "church_information_seq")
public class ChurchInformation extends BaseEntity implements ICustomDataEntity<ChurchInformationCustomData> {

    private String churchAffiliation;
    
    private String localChurchName;

    private Person person;

    private ApplicantPerson applicantPerson;

    /**
     * All three sets start empty. Each child type owns its foreign key through a churchInformation
     * field, which must point back here for a cascaded save to link the child.
     */
    private Set<ChurchEmployment> churchEmployments = new HashSet<ChurchEmployment>(0);
    
    private Set<ChurchMembershipStatusMapping> churchMembershipStatusMappings = new HashSet<ChurchMembershipStatusMapping>(0);

    private Set<ChurchInformationCustomData> churchInformationCustomData = new HashSet<>(0);

    /**
     * This column and localChurchName are declared NOT NULL, so both must be set before insert.
     * The local name is limited to 150 characters.
     */
    @Column(name = "churchAffiliation", nullable = false)
    public String getChurchAffiliation() {
        return churchAffiliation;
    }

    public void setChurchAffiliation(String churchAffiliation) {
        this.churchAffiliation = churchAffiliation;
    }
    
    @Column(name = "localChurchName", nullable = false, length = 150)
    public String getLocalChurchName() {
        return localChurchName;
    }
    
    public void setLocalChurchName(String localChurchName) {
        this.localChurchName = localChurchName;
    }
    
    
    /**
     * Person and applicant person are separate nullable joins. Both load eagerly, so fetching a
     * list of rows also pulls in each linked person.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "personId")
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "churchInformation", cascade = CascadeType.ALL)
    public Set<ChurchEmployment> getChurchEmployments() {
        return churchEmployments;
    }

    public void setChurchEmployments(Set<ChurchEmployment> churchEmployments) {
        this.churchEmployments = churchEmployments;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "applicantPersonId")
    public ApplicantPerson getApplicantPerson() {
        return applicantPerson;
    }

    public void setApplicantPerson(ApplicantPerson applicantPerson) {
        this.applicantPerson = applicantPerson;
    }

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "churchInformation", cascade = CascadeType.ALL)
	public Set<ChurchMembershipStatusMapping> getChurchMembershipStatusMappings() {
		return churchMembershipStatusMappings;
	}

	public void setChurchMembershipStatusMappings(Set<ChurchMembershipStatusMapping> churchMembershipStatusMappings) {
		this.churchMembershipStatusMappings = churchMembershipStatusMappings;
	}

    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "churchInformation")
    public Set<ChurchInformationCustomData> getChurchInformationCustomData() {
        return churchInformationCustomData;
    }

    public void setChurchInformationCustomData(Set<ChurchInformationCustomData> churchInformationCustomData) {
        this.churchInformationCustomData = churchInformationCustomData;
    }

    /**
     * Returns the live mapped set, not a copy, so changes made through it change this entity's
     * collection.
     */
    @Override
    public Set<ChurchInformationCustomData> loadCustomData() {
        return getChurchInformationCustomData();
    }

    /**
     * Replaces the whole set reference instead of merging into it. Elements of the new set still
     * need their churchInformation pointing at this entity.
     */
    @Override
    public void insertCustomData(Set<ChurchInformationCustomData> ChurchInformationCustomDataSet) {
        setChurchInformationCustomData(ChurchInformationCustomDataSet);
    }

    @Override
    public Class<ChurchInformationCustomData> retrieveCustomDataClass() {
        return ChurchInformationCustomData.class;
    }

    @Transient
    @Override
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.CHURCH_INFORMATION;
    }

}
