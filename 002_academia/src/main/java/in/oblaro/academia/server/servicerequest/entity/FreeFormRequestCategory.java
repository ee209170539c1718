package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.CodeValueBaseEntity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Category Master for different types of Service request.
 *
 */
@Audited
@AuditTable("free_form_request_categories_history")
@Entity
@Table(name = "free_form_request_categories")
@SequenceGenerator(name = "generator", sequenceName = "free_form_request_categories_seq")
public class FreeFormRequestCategory extends CodeValueBaseEntity {


}
