/*
 * Declares a code-value lookup entity stored in school_category_csm with Envers history. It adds
 * no fields of its own beyond those of CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("school_category_csm_history")
@Entity
@Table(name = "school_category_csm")
@SequenceGenerator(name = "generator", sequenceName = "school_category_csm_seq")
@UniqueFieldConstraint.List({
        // Requests a separate uniqueness check on code and on value, reported under the keys
        // item_code_notunique and item_value_notunique at Error severity. Both checks apply in the
        // create and the update validation groups.
        @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = { CreateGroup.class,
                UpdateGroup.class }, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = { CreateGroup.class,
                UpdateGroup.class }, payload = Severity.Error.class)
})
public class SchoolCategoryCSM extends CodeValueBaseEntity {

}
