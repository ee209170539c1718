/*
 * A Spring Batch IncorrectTokenCountException, thrown when an input line splits into a different
 * number of tokens than expected, that also carries a caller-supplied job id.
 */
package in.oblaro.academia.server.exception;

import org.springframework.batch.item.file.transform.IncorrectTokenCountException;

public class CustomIncorrectTokenCountException extends IncorrectTokenCountException {

    private Long jobDBid;

    public Long getJobDBid() {
        return jobDBid;
    }

    public void setJobDBid(Long jobDBid) {
        this.jobDBid = jobDBid;
    }

    public CustomIncorrectTokenCountException(Long jobDBid, int expectedCount, int actualCount, String input) {
        super(expectedCount, actualCount, input);
        this.jobDBid = jobDBid;
    }

}
