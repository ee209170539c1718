/*
 * Join entity that links one StudentThesisTitle to one selected ResearchActivityCSM. A thesis
 * title carries several activities as several rows of research_activity_multiselect, which Envers
 * audits into research_activity_multiselect_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@Entity
@AuditTable(value = "research_activity_multiselect_history")
@Table(name = "research_activity_multiselect")
@SequenceGenerator(name = "generator", sequenceName = "research_activity_multiselect_seq")
public class ResearchActivityMultiselect extends BaseEntity {

    private StudentThesisTitle studentThesisTitle;
    private ResearchActivityCSM researchActivity;

    public ResearchActivityMultiselect() {
	super();
    }

    /**
     * Loaded eagerly with each row through studentThesisTitleId. Many rows may point at the same
     * title.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "studentThesisTitleId")
    public StudentThesisTitle getStudentThesisTitle() {
	return studentThesisTitle;
    }

    public void setStudentThesisTitle(StudentThesisTitle studentThesisTitle) {
	this.studentThesisTitle = studentThesisTitle;
    }

    /**
     * Fetched lazily through researchActivityId, so the activity is read from the database only
     * when first accessed in an open session.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "researchActivityId")
    public ResearchActivityCSM getResearchActivity() {
	return researchActivity;
    }

    public void setResearchActivity(ResearchActivityCSM researchActivity) {
	this.researchActivity = researchActivity;
    }
}
