/*
 * Links an evaluation group to one program batch, with names, counts and name/value lists of
 * course variants and other events, as a JAXB root element with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@XmlRootElement
public class WSEvaluationGroupProgramBatches extends WSBaseEntity {

	private Long evaluationGroupId;
	private Long programId;
	private Long batchId;
	private Boolean isPrimaryBatch;
	private String evaluationGroupCode;
	private String programCode;
	private String programName;
	private String batchName;
	private Integer courseCount;
	private Integer otherEventCount;
	private String programMarkGrade;
	/**
	 * The Lombok setter stores the given list reference unchanged, so this may be null.
	 */
	private List<WSNameValue> courseVariantList;
	private List<WSNameValue> otherEventList;
}
