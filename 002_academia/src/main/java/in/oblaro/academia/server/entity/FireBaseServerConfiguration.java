/*
 * Maps the fire_base_server_configuration table with Envers history but declares no columns of its
 * own, so each row carries only state inherited from BaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The Firebase server configuration (a standard master).
 */
@Audited
@AuditTable(value = "fire_base_server_configuration_history")
@Entity
@Table(name = "fire_base_server_configuration")
@SequenceGenerator(name = "generator", sequenceName = "fire_base_server_configuration_seq")
public class FireBaseServerConfiguration extends BaseEntity {

    /**
     * Fixed serialization version.
     */
    private static final long serialVersionUID = 1L;




}
