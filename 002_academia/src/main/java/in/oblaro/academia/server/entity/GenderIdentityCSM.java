/*
 * GenderIdentityCSM is a code/value lookup entity that adds nothing to CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * It only supplies its own table, sequence and Envers history table.
 */
@Entity
@Table(name = "gender_identity_csm")
@SequenceGenerator(name = "generator", sequenceName = "gender_identity_csm_seq")
@AuditTable("gender_identity_csm_history")
@Audited
public class GenderIdentityCSM extends CodeValueBaseEntity {}
