/*
 * Maps a general_education_category_csm row to a code, a name and a status from
 * DublinDescriptorsActiveInactiveEnum, with Envers recording every change in
 * general_education_category_csm_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DublinDescriptorsActiveInactiveEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A general education category (code and name) a course can belong to.
 */
@Audited
@AuditTable(value = "general_education_category_csm_history")
@Entity
@Table(name = "general_education_category_csm")
@SequenceGenerator(name = "generator", sequenceName = "general_education_category_csm_seq")
public class GeneralEducationCategory extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * No length, nullability or uniqueness is declared here, so this mapping lets two rows share a
     * code.
     */
    private String code;
    private String name;
    private DublinDescriptorsActiveInactiveEnum status;

    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Saved as the constant's name, so reordering the enum is harmless, but renaming a constant
     * makes rows holding the old name fail to load.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    public DublinDescriptorsActiveInactiveEnum getStatus() {
        return status;
    }

    public void setStatus(DublinDescriptorsActiveInactiveEnum status) {
        this.status = status;
    }
}
