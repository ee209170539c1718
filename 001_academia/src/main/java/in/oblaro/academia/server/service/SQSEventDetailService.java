/*
 * Declares three String getters and a list of WSSQSEventDetail records on top of GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSSQSEventDetail;
import in.oblaro.academia.server.entity.SQSEventDetail;

import java.util.List;

public interface SQSEventDetailService extends GenericService<SQSEventDetail> {

    public String getAwsSecretKey();

    public String getAwsSecretPassword();

    public String getFifoQueueUrl();

    /**
     * Lacks the public modifier but is public, as every interface method is.
     */
    List<WSSQSEventDetail> getSqsEventDetails();
}
