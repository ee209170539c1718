/*
 * A Spring BindException for a target object that also carries a job id supplied by the caller, so
 * binding errors stay linked to that id.
 */
package in.oblaro.academia.server.exception;

import org.springframework.validation.BindException;

public class CustomBindException extends BindException {

    private Long jobDBid;

    public Long getJobDBid() {
        return jobDBid;
    }

    public void setJobDBid(Long jobDBid) {
        this.jobDBid = jobDBid;
    }

    public CustomBindException(Long jobDBid, Object target, String objectName) {
        super(target, objectName);
        this.jobDBid = jobDBid;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other);
    }

}
