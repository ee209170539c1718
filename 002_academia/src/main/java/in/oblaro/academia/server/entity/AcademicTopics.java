/*
 * Defines an academic topic by code, value and category, and exposes the roles attached to it
 * through AcademicTopicRole rows. Changes are audited into academic_topics_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AcademicTopicCategoryEnum;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academic_topics_history")
@Entity
@Table(name = "academic_topics")
@SequenceGenerator(name = "generator", sequenceName = "academic_topics_seq")
public class AcademicTopics extends BaseEntity{

	private String itemCode;
	private String itemValue;
	/**
	 * Stored by constant name, so reordering AcademicTopicCategoryEnum is harmless, but renaming a
	 * constant leaves existing rows unreadable.
	 */
	private AcademicTopicCategoryEnum categoryTopic;
	/**
	 * Left null on a new instance, unlike the empty-set default in AcademicTerm. This is the
	 * inverse side owned by AcademicTopicRole's academicTopics, so the foreign key is written from
	 * the role.
	 */
	private List<AcademicTopicRole> academicTopicRoles;
	
	public String getItemCode() {
		return itemCode;
	}
	
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	
	public String getItemValue() {
		return itemValue;
	}
	
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
	
	@Enumerated(EnumType.STRING)
	public AcademicTopicCategoryEnum getCategoryTopic() {
		return categoryTopic;
	}
	
	public void setCategoryTopic(AcademicTopicCategoryEnum categoryTopic) {
		this.categoryTopic = categoryTopic;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academicTopics")
	public List<AcademicTopicRole> getAcademicTopicRoles() {
		return academicTopicRoles;
	}
	
	public void setAcademicTopicRoles(List<AcademicTopicRole> academicTopicRoles) {
		this.academicTopicRoles = academicTopicRoles;
	}
	
}
