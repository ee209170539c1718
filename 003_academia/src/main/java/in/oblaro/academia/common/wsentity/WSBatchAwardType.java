/*
 * Links a program completion award type to a batch, both as WSNameValue. Lombok @Data derives
 * equals and hashCode from these two fields, which governs deduplication in WSBatch's award-type
 * set.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSBatchAwardType {
    private WSNameValue programCompletionAwardType;
    private WSNameValue batch;

    public WSNameValue getProgramCompletionAwardType() {
        return programCompletionAwardType;
    }

    public WSNameValue getBatch() {
        return batch;
    }

    public void setProgramCompletionAwardType(WSNameValue programCompletionAwardType) {
        this.programCompletionAwardType = programCompletionAwardType;
    }

    public void setBatch(WSNameValue batch) {
        this.batch = batch;
    }
}
