/*
 * Links one exam center to one Amenities row in each record, with Envers history kept in
 * exam_center_amenities_mapping_history. Its examCenter property owns the foreign key behind the
 * amenities mapping set on ExamCenter, so setting that property is what ties the row to a center.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class is used to create the Exam Center Amenities Mapping table in d/b.
 */
@Audited
@AuditTable(value = "exam_center_amenities_mapping_history")
@Entity
@Table(name = "exam_center_amenities_mapping")
@SequenceGenerator(name = "generator", sequenceName = "exam_center_amenities_mapping_seq")
public class ExamCenterAmenitiesMapping extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	private ExamCenter examCenter;
	private Amenities amenities;
	
	/**
	 * Both links are lazy and required, so a row missing either one fails at insert.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examCenterId", nullable = false)
	public ExamCenter getExamCenter() {
		return examCenter;
	}
	public void setExamCenter(ExamCenter examCenter) {
		this.examCenter = examCenter;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "amenitiesId", nullable = false)
	public Amenities getAmenities() {
		return amenities;
	}
	public void setAmenities(Amenities amenities) {
		this.amenities = amenities;
	}

}
