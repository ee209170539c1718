package in.oblaro.academia.server.model;

import lombok.Data;

/**
 * used to set the camapign code
 *
 */
@Data
public class FreshsalesEnquiryModelExtended extends FreshsalesEnquiryModel {
	private String standardCampaignCode;

}
