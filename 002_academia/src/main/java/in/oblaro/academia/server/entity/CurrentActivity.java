/*
 * Code/value lookup entity for current activities, stored in current_activity and audited into
 * current_activity_history, that also exposes the exam mappings pointing at it.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("current_activity_history")
@Entity
@Table(name = "current_activity")
@SequenceGenerator(name = "generator", sequenceName = "current_activity_seq")
public class CurrentActivity extends CodeValueBaseEntity {
	
	/**
	 * Starts as an empty set, so a new instance can take mappings without a null check.
	 */
	private Set<CurrentActivityExamMapping> 			currentActivityExamMapping 					= new HashSet<CurrentActivityExamMapping>(0);


	/**
	 * This is the inverse side: CurrentActivityExamMapping.currentActivity owns the foreign key,
	 * so adding to this set alone writes nothing; set the mapping's currentActivity instead.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="currentActivity")
	public Set<CurrentActivityExamMapping> getCurrentActivityExamMapping() {
		return currentActivityExamMapping;
	}

	public void setCurrentActivityExamMapping(Set<CurrentActivityExamMapping> currentActivityExamMapping) {
		this.currentActivityExamMapping = currentActivityExamMapping;
	}
	
	
	
}
