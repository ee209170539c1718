/*
 * One day range, from fromDays to toDays, that belongs to an AgeingBracket through a lazy
 * many-to-one link. Envers audits it in ageing_bracket_child_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Table(name = "ageing_bracket_child")
@Entity
@Audited
@AuditTable(value = "ageing_bracket_child_history")
@SequenceGenerator(name = "generator", sequenceName = "ageing_bracket_child_seq")
public class AgeingBracketChild extends BaseEntity {
	/**
	 * The bounds are nullable Long wrappers and are stored exactly as set, so callers must handle
	 * a missing bound.
	 */
	private Long fromDays;
    private Long toDays;
    private AgeingBracket ageingBracket;

    @Column(name = "fromDays")
    public Long getFromDays() {
        return fromDays;
    }
    @Column(name = "toDays")
    public Long getToDays() {
        return toDays;
    }
    public void setFromDays(Long fromDays) {
        this.fromDays = fromDays;
    }
    public void setToDays(Long toDays) {
        this.toDays = toDays;
    }
    /**
     * Lazy, so the bracket is a proxy until it is read inside a session. The link is one-way, as
     * AgeingBracket holds no collection of children.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ageingBracketId")
	public AgeingBracket getAgeingBracket() {
		return ageingBracket;
	}
	public void setAgeingBracket(AgeingBracket ageingBracket) {
		this.ageingBracket = ageingBracket;
	}

}
