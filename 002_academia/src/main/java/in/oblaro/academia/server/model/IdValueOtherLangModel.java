package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IdValueOtherLangModel {

	private Long secondValue;
	private List<Map<String,Number>> data;
	private String code;
	private Long id;
	private String value;
	private Double amount;
	private Float credits;
	private Long otherId;
	private String otherLanguageValue;
	private Long secondId;
}
