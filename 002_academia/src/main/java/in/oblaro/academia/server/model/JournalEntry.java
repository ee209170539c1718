/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString over these public
 * fields, including the distributions list.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Data;

@Data
public class JournalEntry {
    public String type_code;
    public String account_number;
    public String post_date;
    public double amount;
    public String journal;
    public String reference;
    public List<Distribution> distributions;
}
