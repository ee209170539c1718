/*
 * Pairs an Academia record id with a Moodle id, tagged with a MoodleTransactionType and a location
 * id, in table moodle_ss_transaction_info. Envers records each revision in
 * moodle_ss_transaction_info_history. The entity declares the same sequence name,
 * moodle_transaction_info_seq, as MoodleTransaction, but it has no parent ids or path.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("moodle_ss_transaction_info_history")
@Entity
@Table(name = "moodle_ss_transaction_info")
@SequenceGenerator(name = "generator", sequenceName = "moodle_transaction_info_seq")
public class MoodleSSTransaction extends BaseEntity {

    private Long academiaId;
    private Long moodleId;
    private MoodleTransactionType moodleTransactionType;
    private Long academyLocation;

    @Column(name = "academiaId")
    public Long getAcademiaId() {
        return academiaId;
    }

    public void setAcademiaId(Long academiaId) {
        this.academiaId = academiaId;
    }

    @Column(name = "moodleId")
    public Long getMoodleId() {
        return moodleId;
    }

    public void setMoodleId(Long moodleId) {
        this.moodleId = moodleId;
    }

    /**
     * The constant's name is stored, not its ordinal, so reordering MoodleTransactionType is
     * harmless but renaming a constant leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "moodleTransactionType")
    public MoodleTransactionType getMoodleTransactionType() {
        return moodleTransactionType;
    }

    public void setMoodleTransactionType(MoodleTransactionType moodleTransactionType) {
        this.moodleTransactionType = moodleTransactionType;
    }

    /**
     * A bare number rather than an AcademyLocation association, so JPA makes no join to locations
     * through this column.
     */
    @Column(name = "academyLocationId")
    public Long getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(Long academyLocation) {
        this.academyLocation = academyLocation;
    }
}
