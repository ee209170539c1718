package in.oblaro.academia.server.model;

import java.util.Objects;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * An id, code and value. Two models are equal when their codes are equal, so a list can be
 * searched (contains, indexOf) with a model built from the code alone.
 */
@Getter
@Setter
@NoArgsConstructor
public class CodeValueModel {

	private Long id;
	private String code;
	private String value;

	public CodeValueModel(String code) {
		this.code = code;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return Objects.equals(code, ((CodeValueModel) obj).code);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(code);
	}
}
