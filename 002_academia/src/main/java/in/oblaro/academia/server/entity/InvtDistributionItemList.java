/*
 * Maps one item of an inventory distribution list: a row tying a course reading and its variant to
 * the InvtDistributionList it belongs to, audited into invt_distribution_item_list_history. All
 * three links are lazy, and one Boolean flag lives only in memory.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("invt_distribution_item_list_history")
@Entity
@Table(name = "invt_distribution_item_list")
@SequenceGenerator(name = "generator", sequenceName = "invt_distribution_item_list_seq")
public class InvtDistributionItemList extends BaseEntity {

	private CourseReading courseReading;
	private InvtDistributionList invtDistributionList;
	private CourseReadingVariant courseReadingVariant;
	private Boolean flag;

	/**
	 * Lazy links return proxies; reading them after the session closes fails, so fetch them while
	 * the entity is managed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseReadingId")
	public CourseReading getCourseReading() {
		return courseReading;
	}

	public void setCourseReading(CourseReading courseReading) {
		this.courseReading = courseReading;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "invtDistListId")
	public InvtDistributionList getInvtDistributionList() {
		return invtDistributionList;
	}

	public void setInvtDistributionList(InvtDistributionList invtDistributionList) {
		this.invtDistributionList = invtDistributionList;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseReadingVariantId")
	public CourseReadingVariant getCourseReadingVariant() {
		return courseReadingVariant;
	}

	public void setCourseReadingVariant(CourseReadingVariant courseReadingVariant) {
		this.courseReadingVariant = courseReadingVariant;
	}

	@Transient
	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

}
