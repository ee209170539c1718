/*
 * Splits delimited lines as the Spring Batch parent does, but rethrows a token-count mismatch as
 * CustomIncorrectTokenCountException carrying jobDBid with the expected count, actual count and
 * input line; unless setJobDBid is called before tokenizing, the exception carries null.
 */
package in.oblaro.academia.server.batch.tokenizer;

import in.oblaro.academia.server.exception.CustomIncorrectTokenCountException;

import org.springframework.batch.item.file.transform.DelimitedLineTokenizer;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.batch.item.file.transform.IncorrectTokenCountException;

public class CommonCsvHeaderBasedLineTokenizer extends DelimitedLineTokenizer {

	private Long jobDBid;

	public void setJobDBid(Long jobDBid) {
		this.jobDBid = jobDBid;
	}

	@Override
	public FieldSet tokenize(String line) {
		FieldSet fieldSet = null;
		try {
			fieldSet = super.tokenize(line);
		} catch (IncorrectTokenCountException e) {
			throw new CustomIncorrectTokenCountException(jobDBid, e.getExpectedCount(), e.getActualCount(),
					e.getInput());
		}
		return fieldSet;
	}

}
