/*
 * A general id-value carrier with second and other ids, a code, an other-language value, amount,
 * credits, count, program and group fields, sequence and item text.
 */
package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IdValueOtherLangModel {

	private String secondValue;
	private List<Map<String,Number>> data;
	private String code;
	private Long id;
	private String value;
	private Double amount;
	private Float credits;
	private Long otherId;
	private String otherLanguageValue;
	private Long secondId;
	private Integer count;
	private Long programId;
	private String programCode;
	private String programName;
	private Long groupId;
	private String groupName;
	private String sequenceNo;
	private String itemValue;
	/**
	 * Lombok makes getCheck and setCheck for this Boolean, and the value may be null.
	 */
	private Boolean check;
}
