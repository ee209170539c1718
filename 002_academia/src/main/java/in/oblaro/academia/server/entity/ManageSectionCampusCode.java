package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A one-row setting: Whether sections are managed with a campus code. The flag is held in code.
 */
@Audited
@AuditTable(value = "manage_section_campuscode_history")
@Entity
@Table(name = "Manage_Section_CampusCode")
@SequenceGenerator(name = "generator", sequenceName = "manage_section_campuscode_seq")
public class ManageSectionCampusCode extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Boolean code;

    @Column(name = "code")
    public Boolean getCode() {
        return code;
    }

    public void setCode(Boolean code) {
        this.code = code;
    }
}
