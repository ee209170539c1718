/*
 * Maps a row of blooms_taxonomy_level holding one levelCode string, with id and last-update data
 * from BaseEntity and history in blooms_taxonomy_level_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A level of Bloom's taxonomy that exam questions are tagged with.
 */
@Audited
@AuditTable("blooms_taxonomy_level_history")
@Entity
@Table(name = "blooms_taxonomy_level")
@SequenceGenerator(name = "generator", sequenceName = "blooms_taxonomy_level_seq")
public class BloomsTaxonomyLevelCSM extends BaseEntity {

    /**
     * Stored as free text; no uniqueness is declared, so two rows may share a code.
     */
    private String levelCode;

    @Column(name = "levelCode")
    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }
}
