/*
 * A serializable message key plus the ordered parameters that fill it in; params starts as an
 * empty list unless a constructor or setter replaces it.
 */
package in.oblaro.academia.server.exception;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One error message of an AcademiaApplicationException: a message key and the parameters that
 * fill it in.
 */
public class ErrorMessageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private List<String> params = new ArrayList<>(0);

	public ErrorMessageModel() {
	}

	public ErrorMessageModel(final String key) {
		this.key = key;
	}

	/**
	 * Adds to the default empty list, so params holds exactly one entry, even when param is null.
	 */
	public ErrorMessageModel(final String key, final String param) {
		this.key = key;
		this.params.add(param);
	}

	/**
	 * Keeps the caller's list itself rather than a copy, and a null list leaves params null.
	 */
	public ErrorMessageModel(final String key, final List<String> params) {
		this.key = key;
		this.params = params;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		this.params = params;
	}

	@Override
	public String toString() {
		return "ErrorMessageModel [key=" + key + ", params=" + params + "]";
	}
}
