package in.oblaro.academia.server.nsc.response;

/**
 * Outcome of an NSC request: the message (the API response body, or a failure text) and whether
 * the request succeeded. Starts with an initial message and flag, and is updated through
 * addResponse once the request is done.
 */
public class MessageResponse {

    private String message;
    private Boolean success;

    public MessageResponse(String message, Boolean success) {
        this.message = message;
        this.success = success;
    }

    /**
     * Replaces the message and the success flag with the outcome of the request.
     */
    public void addResponse(String message, Boolean success) {
        this.message = message;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
