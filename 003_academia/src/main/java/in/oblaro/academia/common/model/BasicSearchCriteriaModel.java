package in.oblaro.academia.common.model;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class BasicSearchCriteriaModel {

	private String paramCode;

	private Object[] paramValues;

	public String getParamCode() {
		return paramCode;
	}

	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}

	public Object[] getParamValues() {
		return paramValues;
	}

	public void setParamValues(Object[] paramValues) {
		this.paramValues = paramValues;
	}
}
