/*
 * Stores custom field values for a group homework assignment as a Hibernate entity that Envers
 * audits into a separate history table. Insert and update SQL omits null and unchanged columns.
 * Equals and hashCode depend on the inherited id once it is non-zero, and otherwise on the base
 * class. setParent attaches the assignment from an untyped object.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("group_hw_assignment_cd_history")
@Entity
@Table(name = "group_hw_assignment_cd")
@SequenceGenerator(name = "generator", sequenceName = "group_hw_assignment_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class GroupHomeworkAssignmentCustomData extends BaseCustomData {

	private GroupHomeworkAssignment groupHomeworkAssignment;

	/**
	 * LAZY fetch may hand back a proxy, so reading the assignment's fields needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "groupHomeworkAssignmentId")
	public GroupHomeworkAssignment getGroupHomeworkAssignment() {
		return groupHomeworkAssignment;
	}

	public void setGroupHomeworkAssignment(GroupHomeworkAssignment groupHomeworkAssignment) {
		this.groupHomeworkAssignment = groupHomeworkAssignment;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GroupHomeworkAssignmentCustomData other = (GroupHomeworkAssignmentCustomData) obj;
		// Unequal or half-null ids end the comparison with false before the base class is asked.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		// Equal non-zero ids mean the same row. Null or 0 ids on both sides fall back to the
		// superclass comparison.
		if (id != null && !id.equals(0L))
			return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// For example, id 3L hashes to 31 * 1 + 3 = 34. Rows without a real id use the base hash,
		// so adding such a row to a hash set before saving can leave it under the old hash.
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			return result;

		} else {
			return super.hashCode();
		}
	}

	@Override
	public void setParent(Object object) {
		// A non-matching type throws ClassCastException, and null clears the assignment.
		GroupHomeworkAssignment groupHomeworkAssignment = (GroupHomeworkAssignment) object;
		setGroupHomeworkAssignment(groupHomeworkAssignment);
	}

}
