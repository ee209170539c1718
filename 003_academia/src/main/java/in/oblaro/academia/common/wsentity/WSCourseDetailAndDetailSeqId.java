/*
 * Holds a level id, a code-value pair and an evaluation plan id on top of the base entity fields.
 * The hand-written getters and setters store and return each field unchanged, with no checks, so
 * unset fields read as null. The class is a JAXB XML root element, so it can be marshalled on its
 * own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCourseDetailAndDetailSeqId extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long levelId;

	private String code;

	private String value;

	private Long evalPlanId;

	public Long getLevelId() {
		return levelId;
	}

	public void setLevelId(Long levelId) {
		this.levelId = levelId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getEvalPlanId() {
		return evalPlanId;
	}

	public void setEvalPlanId(Long evalPlanId) {
		this.evalPlanId = evalPlanId;
	}
}
