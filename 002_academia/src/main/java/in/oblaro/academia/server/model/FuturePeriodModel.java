/*
 * Carries a period entry for an admission and a student: ids, code, display values, academic term,
 * minimum credits and a current-period flag.
 */
package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FuturePeriodModel {

	private Boolean whetherAdmissionInCurrentPeriod;
	private Long id;
	private Long batchId;
	private String value;
	private String secondValue;
	private String code;
	private Long admissionId;
	private Long studentId;
	private Float minCredits;
	private Long academicTermId;
	private String academicTermName;
	/**
	 * Each rule is an untyped String-to-Object map, so callers cast the values they read.
	 */
	private List<Map<String,Object>> registrationRules;
}
