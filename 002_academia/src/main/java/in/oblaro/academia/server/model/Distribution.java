/*
 * Lombok @Data gives these public fields accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Data;

@Data
public class Distribution {
	public String ui_project_id;
	public List<TransactionCodeValue> transaction_code_values;
	public double amount;
}
