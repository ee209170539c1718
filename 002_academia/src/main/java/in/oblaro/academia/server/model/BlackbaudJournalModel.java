/*
 * Lombok @Data generates accessors, equals, hashCode and toString for this journal's description
 * and entries.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Data;

@Data
public class BlackbaudJournalModel {
    public String description;
    public List<JournalEntry> journal_entries;
}
