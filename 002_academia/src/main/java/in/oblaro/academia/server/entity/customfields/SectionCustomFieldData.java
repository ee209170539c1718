/*
 * Holds custom field values for a Section in section_cf_data, with Envers revisions in
 * section_cf_data_history. setParent links the row to its Section, and equals and hashCode use the
 * id once it is set and nonzero, otherwise the base class.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.Section;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Section custom field data
 *
 */
@Audited
@AuditTable("section_cf_data_history")
@Entity
@Table(name = "section_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "section_cf_data_seq") 
public class SectionCustomFieldData extends CustomFieldDataBaseEntity {
	private Section section;
	
	/**
	 * Lazy many-to-one on sectionId; reading an unloaded Section needs an open session.
	 */
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}
	
	public void setSection(Section section) {
		this.section = section;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		SectionCustomFieldData other = (SectionCustomFieldData) obj;
		if (id == null) {
			if (other.id != null) return false;
		} else if (!id.equals (other.id)) return false;
		// Two rows with id 7 are equal whatever their other fields; two unsaved rows go to
		// super.equals.
		if (id != null && !id.equals(0l)) return true;
		return super.equals(obj);
	}

	/**
	 * Declared final, so no subclass can break its match with equals.
	 */
	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0l)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		Section section = (Section) object;
		setSection(section);
	}
}
