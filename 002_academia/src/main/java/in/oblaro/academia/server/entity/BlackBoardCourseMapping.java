/*
 * Audited entity linking an external course id (blackboardCourseId) and an externalId to one
 * application course variant, stored in blackboard_course_mapping.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable("blackboard_course_mapping_history")
@Table(name = "blackboard_course_mapping")
@SequenceGenerator(name = "generator", sequenceName = "blackboard_course_mapping_seq")
public class BlackBoardCourseMapping extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String blackboardCourseId;
	private CourseVariant academiaCourseVariant;
	private String externalId;
	
	/**
	 * Static accessor that only returns the serialization constant; being static, it is not read
	 * as a persistent property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getBlackboardCourseId() {
		return blackboardCourseId;
	}

	/**
	 * Eager: loading a mapping loads its course variant too, so the variant can be read after the
	 * session closes without a lazy-load error.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaCourseVariantId")
	public CourseVariant getAcademiaCourseVariant() {
		return academiaCourseVariant;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setBlackboardCourseId(String blackboardCourseId) {
		this.blackboardCourseId = blackboardCourseId;
	}

	public void setAcademiaCourseVariant(CourseVariant academiaCourseVariant) {
		this.academiaCourseVariant = academiaCourseVariant;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

}
