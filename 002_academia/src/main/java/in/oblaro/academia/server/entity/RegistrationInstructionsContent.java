/*
 * Maps one instruction text to a key in the registration_instructions_content table, and Envers
 * writes each change to the history table. Callers look rows up by key and read or set both plain
 * strings through the accessors.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("registration_instructions_content_history")
@Entity
@Table(name = "registration_instructions_content")
@SequenceGenerator(name = "generator", sequenceName = "registration_instructions_content_seq")
public class RegistrationInstructionsContent extends BaseEntity {

	private String instructionKey;
	private String instructionContent;

	public String getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(String instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getInstructionContent() {
		return instructionContent;
	}

	public void setInstructionContent(String instructionContent) {
		this.instructionContent = instructionContent;
	}

}
