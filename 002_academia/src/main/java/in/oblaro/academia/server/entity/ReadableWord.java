/*
 * Maps a single word stored in readable_word, audited into readable_word_history, which must be
 * unique and non-null.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "readable_word_history")
@Entity
@Table(name = "readable_word")
@SequenceGenerator(name = "generator", sequenceName = "readble_word_seq")
@UniqueFieldConstraint.List({@UniqueFieldConstraint(properties = {"word"}, message = "word_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)})
public class ReadableWord extends BaseEntity {

    String word;

    // The column is declared not null, so a word must be set before the row is saved.
    @Column(name = "word", nullable = false)
    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
