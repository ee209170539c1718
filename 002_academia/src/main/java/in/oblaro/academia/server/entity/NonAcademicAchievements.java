/*
 * Stores one non-academic achievement as an audited JPA entity: its history goes to a separate
 * audit table and its ids come from its own sequence. It links to two drop-down values for the
 * sport event and its level, and to an applicant person and a person. Through ICustomDataEntity it
 * exposes its custom-field rows. loadCustomData and insertCustomData read and replace the same set
 * that JPA maps, so custom values persist with the achievement.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.NonAcademicAchievementsCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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
@AuditTable("non_academic_achievements_history")
@Entity
@Table(name = "non_academic_achievements")
@SequenceGenerator(name = "generator", sequenceName = "non_academic_achievements_seq")
public class NonAcademicAchievements extends BaseEntity implements ICustomDataEntity<NonAcademicAchievementsCustomData> {

    private DropDown sportEvent;
    private DropDown levelEvent;

    private ApplicantPerson applicantPerson;
    private Person person;

    /**
     * Drop-down links load lazily, so reading them outside an open session may fail. The person
     * links below load eagerly with the achievement.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sportEventId")
    public DropDown getSportEvent() {
        return sportEvent;
    }

    public void setSportEvent(DropDown sportEvent) {
        this.sportEvent = sportEvent;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "levelEventId")
    public DropDown getLevelEvent() {
        return levelEvent;
    }

    public void setLevelEvent(DropDown levelEvent) {
        this.levelEvent = levelEvent;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "applicant_person_id")
    public ApplicantPerson getApplicantPerson() {
        return applicantPerson;
    }

    public void setApplicantPerson(ApplicantPerson applicantPerson) {
        this.applicantPerson = applicantPerson;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "person_id")
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * Transient keeps this constant out of the mapping. It tags the entity as
     * NON_ACADEMIC_ACHIEVEMENTS for the custom-field layer.
     */
    @Transient
    @Override
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.NON_ACADEMIC_ACHIEVEMENTS;
    }

    /**
     * Starts as an empty set rather than null, so loadCustomData on a new entity returns an empty
     * collection.
     */
    private Set<NonAcademicAchievementsCustomData> nonAcademicAchievementsCustomData = new HashSet<>(0);
    /**
     * The nonAcademicAchievements side of the custom-data rows owns this relation. Cascade ALL
     * saves and deletes those rows with the achievement, and they load eagerly.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "nonAcademicAchievements")
    public Set<NonAcademicAchievementsCustomData> getNonAcademicAchievementsCustomData() {
        return nonAcademicAchievementsCustomData;
    }

    public void setNonAcademicAchievementsCustomData(Set<NonAcademicAchievementsCustomData> nonAcademicAchievementsCustomData) {
        this.nonAcademicAchievementsCustomData = nonAcademicAchievementsCustomData;
    }

    @Override
    public Set<NonAcademicAchievementsCustomData> loadCustomData() {
        return getNonAcademicAchievementsCustomData();
    }

    /**
     * Replaces the whole set reference instead of merging, so rows absent from t drop out of this
     * collection.
     */
    @Override
    public void insertCustomData(Set<NonAcademicAchievementsCustomData> t) {
        setNonAcademicAchievementsCustomData(t);
    }

    @Override
    public Class<NonAcademicAchievementsCustomData> retrieveCustomDataClass() {
        return NonAcademicAchievementsCustomData.class;
    }

}
