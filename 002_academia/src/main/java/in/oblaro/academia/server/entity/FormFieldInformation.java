/*
 * Maps a form_field_information row with an isEditable flag that points to one ModuleInformation
 * through the moduleInformationId foreign key. Envers records each change in
 * form_field_information_history. Many fields may belong to the same module.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A field of a portal form module and whether users may edit it.
 */
@Audited
@AuditTable(value = "form_field_information_history")
@Entity
@Table(name = "form_field_information")
@SequenceGenerator(name = "generator", sequenceName = "form_field_information_seq")
public class FormFieldInformation extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private ModuleInformation moduleInformation;
    /**
     * Can be null as well as true or false, so callers must decide how to treat an unset flag.
     */
    private Boolean isEditable;

    /**
     * Lazy, so the module loads on first read within a session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "moduleInformationId")
    public ModuleInformation getModuleInformation() {
        return moduleInformation;
    }

    public void setModuleInformation(ModuleInformation moduleInformation) {
        this.moduleInformation = moduleInformation;
    }

    @Column(name = "isEditable")
    public Boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }
}
